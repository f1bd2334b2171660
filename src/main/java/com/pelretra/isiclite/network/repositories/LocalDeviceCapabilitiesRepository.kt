/*
 * Keeps local per-device capabilities, keyed by serial, holding channel order, visibility, live
 * and playback quality, connection methods and device order. getOrCreate returns the stored record
 * for a device, or builds a default one, saves it and returns it, so a row exists for that serial
 * afterwards. getOrCreateChannels fills in defaults for device channels missing from the model's
 * current capabilities without touching the database. update converts a batch of models to DTOs
 * and writes them with one upsert.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.database.dao.LocalDeviceCapabilitiesDao
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.ChannelCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.toLocalDeviceCapabilitiesModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.local.LocalDeviceCapabilitiesModel
import com.pelretra.isiclite.devices.video.dahua.models.model.local.toLocalDeviceCapabilitiesDTO

class LocalDeviceCapabilitiesRepository {

    private val localDeviceCapabilitiesDao: LocalDeviceCapabilitiesDao =
        AppDatabase().localDeviceCapabilitiesDao()

    /**
     * The order is worked out even when a stored record exists but is only used for a new one;
     * e.g. with three devices and this serial at index 1 the new record gets order 1, and a serial
     * not in the list gets order 3.
     */
    fun getOrCreate(videoDevice: VideoDeviceModel): LocalDeviceCapabilitiesModel {
        // Position of the device in the current list; unknown devices go to the end
        val favoriteStatus = VideoManager.getDeviceModels()
            .indexOfFirst { it.serial == videoDevice.serial }
            .takeIf { it != -1 } ?: VideoManager.getDeviceModels().size
        val localCapabilitiesDTO = localDeviceCapabilitiesDao.get(videoDevice.serial)
        val localCapabilities = localCapabilitiesDTO?.toLocalDeviceCapabilitiesModel()
        // A stored record is returned unchanged, so channels the device gained later are not added
        // to it here.
        return localCapabilities
            ?: LocalDeviceCapabilitiesDTO(
                serial = videoDevice.serial,
                data = LocalDeviceCapabilitiesDataDTO(
                    channels = videoDevice.channels.map {
                        // New channels start shown, live on LOW and playback of recordings on HIGH.
                        ChannelCapabilitiesDTO(
                            index = it.index,
                            order = it.index.toInt(),
                            hidden = false,
                            liveQuality = VideoQuality.LOW,
                            playbackQuality = VideoQuality.HIGH,
                        )
                    }.toCollection(ArrayList()),
                    firmwareUpdateInfo = null,
                    lastUpdateCheck = 0,
                    connectionMethods = videoDevice.localCapabilities.connectionMethods,
                    order = favoriteStatus
                )
            ).apply {
                // The default is upserted before conversion, so the next call for the same serial
                // finds it in the DAO instead of creating another one.
                localDeviceCapabilitiesDao.upsert(this)
            }.toLocalDeviceCapabilitiesModel()
    }

    /**
     * Channels are matched by index and the result follows model.channels in order and length;
     * e.g. stored indices 0, 1, 5 with device channels 0, 1, 2 give the stored 0 and 1 plus a
     * default for 2, and stored 5 is dropped. The defaults match getOrCreate, and nothing is saved
     * here.
     */
    fun getOrCreateChannels(model: VideoDeviceModel): ArrayList<ChannelCapabilitiesDTO> {
        return model.channels.map { deviceChannel ->
            model.localCapabilities.channels.find { it.index == deviceChannel.index }
                ?: ChannelCapabilitiesDTO(
                    index = deviceChannel.index,
                    order = deviceChannel.index.toInt(),
                    hidden = false,
                    liveQuality = VideoQuality.LOW,
                    playbackQuality = VideoQuality.HIGH,
                )
        }.toCollection(ArrayList())
    }

    /**
     * All models are converted first and then written in one upsert call, which inserts new
     * records and updates existing ones.
     */
    fun update(models: List<LocalDeviceCapabilitiesModel>) {
        val localDeviceCapabilitiesDTOs =
            models.map { it.toLocalDeviceCapabilitiesDTO() }
        updateDTOs(localDeviceCapabilitiesDTOs)
    }

    private fun updateDTOs(localDeviceCapabilitiesDTOs: List<LocalDeviceCapabilitiesDTO>) =
        localDeviceCapabilitiesDao.upsert(localDeviceCapabilitiesDTOs)
}
