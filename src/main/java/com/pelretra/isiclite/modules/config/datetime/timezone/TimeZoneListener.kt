package com.pelretra.isiclite.modules.config.datetime.timezone

/**
 * Listener para escutar eventos de [TimeZoneAdapter].
 */
interface TimeZoneListener {

    /**
     * Evento de click de uma opção de fuso horário.
     *
     * @param timeZoneValue Valor de fuso horário selecionado.
     */
    fun onTimeZoneClicked(timeZoneValue: Int)
}
