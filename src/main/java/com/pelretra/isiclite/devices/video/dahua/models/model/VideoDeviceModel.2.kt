package com.pelretra.isiclite.devices.video.dahua.models.model

import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.dto.ChannelDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.GeneralNotificationsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.LocalAlarmDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.LocalAlarmInputDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.LocalAlarmOutputDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.MultiboxDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.MultiboxInputDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.MultiboxOutputDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO

/**
 * Nests every device field under data, so serial and type stay at the top level and everything
 * else is reachable only through data. The reverse mapping reads the same nesting back with null
 * checks at each level.
 */
fun VideoDeviceModel.toVideoDeviceDTO() : VideoDeviceDTO {
    return VideoDeviceDTO(
        serial = this.serial,
        type = this.type,
        data = this.toVideoDeviceDataDTO()
    )
}

/**
 * Flattens the four connection flags of the model into one ConnectionsDTO. When data or
 * connections is null, toVideoDeviceModel falls back to false for each flag, so those four fields
 * come back false after the round trip.
 */
fun VideoDeviceModel.toVideoDeviceDataDTO(): VideoDeviceDataDTO {
    return VideoDeviceDataDTO(
        name = this.name,
        model = this.model,
        servicePort = this.servicePort,
        firmwareVersion = this.firmwareVersion,
        buildDate = this.buildDate,
        localChannelsCount = this.localChannelsCount,
        remoteChannelsCount = this.remoteChannelsCount,
        username = this.username,
        password = this.password,
        mainIp = this.mainIp,
        extraIp = this.extraIp,
        ddns = this.ddns,
        compatibilityMode = this.compatibilityMode,
        channels = this.channels.map { it.toChannelDTO() },
        localAlarm = this.localAlarm.toLocalAlarmDTO(),
        multiboxes = this.multiboxes.map { it.toMultiboxDTO() },
        generalNotifications = this.generalNotifications.toGeneralNotificationsDTO(),
        connections = ConnectionsDTO(
            isCloudEnabled = this.isCloudEnabled,
            isDdnsEnabled = this.isDdnsEnabled,
            isMainIpEnabled = this.isMainIpEnabled,
            isExtraIpEnabled = this.isExtraIpEnabled
        )
    )
}

fun ChannelModel.toChannelDTO(): ChannelDTO {
    return ChannelDTO(
        index = this.index,
        name = this.name,
        notificationMovementDetectionEnabled = this.notificationMovementDetectionEnabled,
        notificationVideoLossEnabled = this.notificationVideoLossEnabled,
        notificationMaskDetectionEnabled = this.notificationMaskDetectionEnabled,
        notificationIVSEnabled = this.notificationIVSEnabled
    )
}

/**
 * Output order follows the model lists, and each entry keeps its own index. Empty lists map to
 * empty lists.
 */
fun LocalAlarmModel.toLocalAlarmDTO(): LocalAlarmDTO {
    return LocalAlarmDTO(
        inputs = this.inputs.map { it.toLocalAlarmInputDTO() },
        outputs = this.outputs.map { it.toLocalAlarmOutputDTO() }
    )
}

fun LocalAlarmInputModel.toLocalAlarmInputDTO(): LocalAlarmInputDTO {
    return LocalAlarmInputDTO(
        index = this.index,
        name = this.name,
        notificationEnabled = this.notificationEnabled
    )
}

fun LocalAlarmOutputModel.toLocalAlarmOutputDTO(): LocalAlarmOutputDTO {
    return LocalAlarmOutputDTO(
        index = this.index,
        name = this.name,
        timer = this.timer,
        type = this.type
    )
}

/**
 * Inputs and outputs keep their order through map. Index values are copied as they stand and are
 * not renumbered, so gaps or duplicates pass through.
 */
fun MultiboxModel.toMultiboxDTO(): MultiboxDTO {
    return MultiboxDTO(
        index = this.index,
        name = this.name,
        inputs = this.inputs.map { it.toMultiboxInputDTO() },
        outputs = this.outputs.map { it.toMultiboxOutputDTO() }
    )
}

fun MultiboxInputModel.toMultiboxInputDTO(): MultiboxInputDTO {
    return MultiboxInputDTO(
        index = this.index,
        name = this.name,
        notificationEnabled = this.notificationEnabled
    )
}

fun MultiboxOutputModel.toMultiboxOutputDTO(): MultiboxOutputDTO {
    return MultiboxOutputDTO(
        index = this.index,
        name = this.name,
        timer = this.timer,
        type = this.type
    )
}

fun GeneralNotificationsModel.toGeneralNotificationsDTO(): GeneralNotificationsDTO {
    return GeneralNotificationsDTO(
        notificationDiskFullEnabled = this.notificationDiskFullEnabled,
        notificationNoDiskEnabled = this.notificationNoDiskEnabled,
        notificationDiskErrorEnabled = this.notificationDiskErrorEnabled
    )
}

/**
 * Rebuilds a model from a DTO whose data block may be absent. Each missing field gets a fixed
 * fallback: empty strings, port 37777, "admin" for both credentials, false for every flag, zero
 * channel counts and empty lists. A DTO with null data still yields a complete model, so callers
 * never need to null-check the result.
 */
fun VideoDeviceDTO.toVideoDeviceModel(): VideoDeviceModel {
    return VideoDeviceModel(
        serial = this.serial,
        type = this.type,
        name = this.data?.name ?: "",
        model = this.data?.model ?: "",
        servicePort = this.data?.servicePort ?: 37777,
        firmwareVersion = this.data?.firmwareVersion ?: "",
        buildDate = this.data?.buildDate ?: "",
        username = this.data?.username ?: "admin",
        password = this.data?.password ?: "admin",
        mainIp = this.data?.mainIp ?: "",
        extraIp = this.data?.extraIp ?: arrayOf(),
        ddns = this.data?.ddns ?: "",
        compatibilityMode = this.data?.compatibilityMode ?: false,
        channels = this.data?.channels?.map { it.toChannelModel() }?.toCollection(ArrayList()) ?: ArrayList(),
        localAlarm = this.data?.localAlarm?.toLocalAlarmModel() ?: LocalAlarmModel(),
        multiboxes = this.data?.multiboxes?.map { it.toMultiboxModel() }?.toCollection(ArrayList()) ?: ArrayList(),
        generalNotifications = this.data?.generalNotifications?.toGeneralNotificationsModel() ?: GeneralNotificationsModel(),
        localChannelsCount = this.data?.localChannelsCount ?: 0,
        remoteChannelsCount = this.data?.remoteChannelsCount ?: 0,
        isCloudEnabled = this.data?.connections?.isCloudEnabled ?: false,
        isDdnsEnabled = this.data?.connections?.isDdnsEnabled ?: false,
        isMainIpEnabled = this.data?.connections?.isMainIpEnabled ?: false,
        isExtraIpEnabled = this.data?.connections?.isExtraIpEnabled ?: false,
        // a device with id -1 always has to be synced
        pendingSync = this.pendingSync || id == -1
    )
}

/**
 * A null channel name becomes an empty string. The flags and the index are copied unchanged, so a
 * model built from a DTO and sent back out carries "" instead of null for the name.
 */
fun ChannelDTO.toChannelModel(): ChannelModel {
    return ChannelModel(
        index = this.index,
        name = this.name ?: "",
        notificationMovementDetectionEnabled = this.notificationMovementDetectionEnabled,
        notificationVideoLossEnabled = this.notificationVideoLossEnabled,
        notificationMaskDetectionEnabled = this.notificationMaskDetectionEnabled,
        notificationIVSEnabled = this.notificationIVSEnabled
    )
}

/**
 * Unlike the device-level lists, inputs and outputs are mapped without a null check. They are
 * copied into ArrayList so the model holds lists of its own type, independent of the DTO list
 * type.
 */
fun LocalAlarmDTO.toLocalAlarmModel(): LocalAlarmModel {
    return LocalAlarmModel(
        inputs = this.inputs.map { it.toLocalAlarmInputModel() }.toCollection(ArrayList()),
        outputs = this.outputs.map { it.toLocalAlarmOutputModel() }.toCollection(ArrayList())
    )
}

fun LocalAlarmInputDTO.toLocalAlarmInputModel(): LocalAlarmInputModel {
    return LocalAlarmInputModel(
        index = this.index,
        name = this.name,
        notificationEnabled = this.notificationEnabled
    )
}

fun LocalAlarmOutputDTO.toLocalAlarmOutputModel(): LocalAlarmOutputModel {
    return LocalAlarmOutputModel(
        index = this.index,
        name = this.name,
        timer = this.timer,
        type = this.type
    )
}

/**
 * MultiboxModel gets no name here although toMultiboxDTO writes one. Going model to DTO to model
 * therefore leaves each multibox with whatever default name MultiboxModel supplies.
 */
fun MultiboxDTO.toMultiboxModel(): MultiboxModel {
    return MultiboxModel(
        index = this.index,
        inputs = this.inputs.map { it.toMultiboxInputModel() }.toCollection(ArrayList()),
        outputs = this.outputs.map { it.toMultiboxOutputModel() }.toCollection(ArrayList())
    )
}

fun MultiboxInputDTO.toMultiboxInputModel(): MultiboxInputModel {
    return MultiboxInputModel(
        index = this.index,
        name = this.name,
        notificationEnabled = this.notificationEnabled
    )
}

fun MultiboxOutputDTO.toMultiboxOutputModel(): MultiboxOutputModel {
    return MultiboxOutputModel(
        index = this.index,
        name = this.name,
        timer = this.timer,
        type = this.type
    )
}

fun GeneralNotificationsDTO.toGeneralNotificationsModel(): GeneralNotificationsModel {
    return GeneralNotificationsModel(
        notificationDiskFullEnabled = this.notificationDiskFullEnabled,
        notificationNoDiskEnabled = this.notificationNoDiskEnabled,
        notificationDiskErrorEnabled = this.notificationDiskErrorEnabled
    )
}
