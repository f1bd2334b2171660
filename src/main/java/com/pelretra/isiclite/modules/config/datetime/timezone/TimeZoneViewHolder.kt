package com.pelretra.isiclite.modules.config.datetime.timezone

import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemTimeZoneBinding
import com.pelretra.isiclite.devices.video.dahua.enums.TimeZone

/**
 * ViewHolder de um item da [TimeZoneAdapter].
 *
 * @property binding Item da RecyclerView de fuso horário.
 *
 * @param binding View Binding do item da RecyclerView de fuso horário.
 */
class TimeZoneViewHolder(private val binding: ItemTimeZoneBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Configurar itens e eventos de click do item de uma opção de fuso horário.
     *
     * @param timeZone Informações de uma opção de fuso horário.
     * @param listener [TimeZoneListener] para escutar eventos de click do item de uma opção de fuso horário.
     */
    fun bind(timeZone: TimeZone, listener: TimeZoneListener) {
        // The title shows the enum's timeZone text and the description its description; only value
        // is sent on click.
        binding.textViewTitle.text = timeZone.timeZone
        binding.textViewDescription.text = timeZone.description

        // The listener is set again on every bind, so a recycled row reports the zone it is
        // showing now, not one from an earlier position.
        binding.layoutTimeZone.setOnClickListener {
            listener.onTimeZoneClicked(timeZone.value)
        }
    }
}
