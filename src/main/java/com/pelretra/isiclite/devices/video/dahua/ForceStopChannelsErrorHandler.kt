package com.pelretra.isiclite.devices.video.dahua

/**
 * Ignora os erros ao forçar a parada dos canais.
 * */
internal object ForceStopChannelsErrorHandler : (Throwable) -> Unit {
    /**
     * Empty on purpose, so errors while force-stopping channels are dropped.
     */
    override fun invoke(throwable: Throwable) {
    }
}
