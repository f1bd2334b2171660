/*
 * Holds the stored state of one video recorder or camera, and converts it to and from the DTO tree
 * used for storage or transfer. VideoDeviceModel keeps the account, address and notification
 * settings. It reads localCapabilities, which is filled separately after construction, to work out
 * visible channels, update availability and which connection method to try first. The to*DTO
 * extension functions walk the model tree down to channels, alarms and multiboxes, and the
 * to*Model functions walk it back, filling in defaults wherever the DTO holds null. Identity rests
 * on serial alone, so lists and sets match devices by serial.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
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
import com.pelretra.isiclite.devices.video.dahua.models.model.local.LocalDeviceCapabilitiesModel
import com.pelretra.isiclite.utils.shiftLeft
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Mutable device record. Every constructor field takes part in copy() and toString(), but equals
 * and hashCode are overridden below to use the serial only. extraIp starts with two empty slots
 * here, while a model built from a DTO without data gets an empty array.
 */
data class VideoDeviceModel(
    var serial: String = "",
    var type: VideoDeviceType = VideoDeviceType.DVR,
    var name: String = "",
    var model: String = "",
    var servicePort: Int = Defaults.SERVICE_PORT,
    var firmwareVersion: String = "",
    var buildDate: String = "",
    var username: String = Defaults.USER,
    var password: String = Defaults.PASSWORD,
    var mainIp: String = "",
    var extraIp: Array<String> = arrayOf("", ""),
    var ddns: String = "",
    var compatibilityMode: Boolean = false,
    var channels: ArrayList<ChannelModel> = arrayListOf(),
    var localAlarm: LocalAlarmModel = LocalAlarmModel(),
    var multiboxes: ArrayList<MultiboxModel> = arrayListOf(),
    var generalNotifications: GeneralNotificationsModel = GeneralNotificationsModel(),
    var localChannelsCount: Int = 0,
    var remoteChannelsCount: Int = 0,
    var isCloudEnabled: Boolean = false,
    var isDdnsEnabled: Boolean = false,
    var isMainIpEnabled: Boolean = false,
    var isExtraIpEnabled: Boolean = false,
    var hasPendingSyncOrInvalidId: Boolean = false
) {
    /**
     * Declared in the body, so it is not a constructor parameter: copy() and toVideoDeviceModel()
     * each produce a fresh LocalDeviceCapabilitiesModel. It must be assigned again before
     * visibleChannels, hasUpdateAvailable or getConnectionMethod give device-specific answers.
     */
    var localCapabilities = LocalDeviceCapabilitiesModel()

    val localID: String
        get() = serial

    /**
     * Keeps the stored channels, in their stored order, whose index matches a capability channel
     * that is not hidden. A channel with no capability entry is dropped, so an empty capability
     * list gives an empty result. For example, stored indices 0, 1, 2 with capabilities 0 (shown)
     * and 1 (hidden) yield only channel 0. A new list is built on each read.
     */
    val visibleChannels: ArrayList<ChannelModel>
        get() {
            val ret = arrayListOf<ChannelModel>()

            channels.forEach {
                // The non-hidden index list is rebuilt for every stored channel, so the cost grows
                // with channels times capabilities.
                if (localCapabilities.channels.filter { channel ->
                    !channel.hidden
                }.map { channel -> channel.index }.contains(it.index))
                    ret.add(it)
            }

            return ret
        }

    /**
     * True as soon as one capability channel is marked hidden; false when the capability list is
     * empty.
     */
    val hasHiddenChannels: Boolean
        get() = localCapabilities.channels.firstOrNull { it.hidden } != null

    val hasMultibox: Boolean
        get() {
            return multiboxes.isNotEmpty()
        }

    /**
     * Either an input or an output is enough for the device to count as having a local alarm.
     */
    val hasLocalAlarm: Boolean
        get() {
            return localAlarm.inputs.isNotEmpty() || localAlarm.outputs.isNotEmpty()
        }

    /**
     * False when there is no firmware update info, no new version date, or a build date that
     * cannot be parsed. Otherwise it is true only when the build date is strictly earlier than the
     * new version date, so equal dates mean no update.
     */
    val hasUpdateAvailable: Boolean
        get() {
            return localCapabilities.firmwareUpdateInfo?.getFormatedNewVersion()?.let { newVersion ->
                formatedBuildDate?.before(newVersion)
            } ?: false
        }

    /**
     * Parses buildDate as day/month/year, so "05/03/2021" gives 5 March 2021. An empty or
     * non-matching string throws ParseException, which is turned into null. A new formatter is
     * created on each read.
     */
    val formatedBuildDate: Date?
        get() {
            return try {
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
                ).parse(buildDate)
            } catch (e: ParseException) {
                null
            }
        }

    /**
     * Matches on the model prefix regardless of case, so "mvd1004" and "DCM-x" both count as
     * vehicle devices.
     */
    @Suppress("NewApi")
    fun isVehicleType(): Boolean {
        return model.startsWith(
            prefix = "MVD",
            ignoreCase = true
        ) || model.startsWith(
            prefix = "DCM",
            ignoreCase = true
        )
    }

    /**
     * Overwrites connection and account settings from user input. The four trailing nullable
     * arguments are applied only when not null, so passing null keeps the current model, build
     * date and channel counts. The array passed as extraIp is stored as it is, not copied.
     */
    fun updateVideoDevice(
        serial: String,
        name: String,
        user: String,
        password: String,
        port: String,
        mainIp: String,
        extraIp: Array<String>,
        ddns: String,
        isCloudEnabled: Boolean,
        isDdnsEnabled: Boolean,
        isMainIpEnabled: Boolean,
        isExtraIpEnabled: Boolean,
        model: String? = null,
        buildDate: String? = null,
        localChannelsCount: Int? = null,
        remoteChannelsCount: Int? = null
    ) {
        this.serial = serial
        this.name = name
        this.username = user
        this.password = password
        // toInt() throws NumberFormatException for a non-numeric port. Serial, name, user and
        // password are already assigned by then and keep their new values.
        this.servicePort = port.toInt()
        this.mainIp = mainIp
        this.extraIp = extraIp
        this.ddns = ddns
        this.isCloudEnabled = isCloudEnabled
        this.isMainIpEnabled = isMainIpEnabled
        this.isDdnsEnabled = isDdnsEnabled
        this.isExtraIpEnabled = isExtraIpEnabled

        if(model != null) {
            this.model = model
        }

        if(buildDate != null) {
            this.buildDate = buildDate
        }

        if(localChannelsCount != null) {
            this.localChannelsCount = localChannelsCount
        }

        if(remoteChannelsCount != null) {
            this.remoteChannelsCount = remoteChannelsCount
        }
    }

    fun updatePassword(newPassword: String) {
        this.password = newPassword
    }

    /**
     * Exact model match ignoring case; models in the same family with other suffixes return false.
     */
    fun devicePartnumberIsForbiddenToGetIvsEvents(): Boolean {
        return model.equals("MHDX1204", ignoreCase = true) ||
                model.equals("MHDX1208", ignoreCase = true)
    }

    /**
     * toVideoDeviceModel writes the same port and account values as literals, so a change here
     * must be repeated there.
     */
    object Defaults {
        const val SERVICE_PORT = 37777
        const val USER = "admin"
        const val PASSWORD = "admin"
    }

    /**
     * Picks the connection method from the ordered preference list in localCapabilities, returning
     * the first entry whose flag is enabled on this device.
     */
    fun getConnectionMethod(): ConnectionMethod {
        // With no method enabled nothing can match, so MAIN_IP is returned without touching the
        // preference list.
        if (!this.isMainIpEnabled && !this.isDdnsEnabled && !this.isCloudEnabled && !this.isExtraIpEnabled) {
            return ConnectionMethod.MAIN_IP
        }

        // Rotate the preferred methods until the first one is enabled on this device; after one
        // full turn without a match the list is back in its order and MAIN_IP is used.
        repeat(localCapabilities.connectionMethods.size) {
            // Only the current head of the list is checked on each turn. For example, with
            // preferences DDNS, MAIN_IP, P2P and only the main IP enabled, DDNS fails on the first
            // turn, the list is shifted, and MAIN_IP matches on the second. An entry other than
            // these four methods never matches.
            when {
                localCapabilities.connectionMethods.first() == ConnectionMethod.MAIN_IP && this.isMainIpEnabled-> {
                    return localCapabilities.connectionMethods.first()
                }
                localCapabilities.connectionMethods.first() == ConnectionMethod.EXTRA_IP && this.isExtraIpEnabled -> {
                    return localCapabilities.connectionMethods.first()
                }
                localCapabilities.connectionMethods.first() == ConnectionMethod.DDNS && this.isDdnsEnabled -> {
                    return localCapabilities.connectionMethods.first()
                }
                localCapabilities.connectionMethods.first() == ConnectionMethod.P2P && this.isCloudEnabled -> {
                    return localCapabilities.connectionMethods.first()
                }
            }
            localCapabilities.connectionMethods.shiftLeft(1)
        }
        // Reached when no listed method is enabled, or when the preference list is empty, since
        // repeat then runs zero times and first() is never called.
        return ConnectionMethod.MAIN_IP
    }

    /**
     * Two devices are equal when their serials match, whatever their other fields hold, so all
     * devices with an empty serial are equal to one another.
     */
    override fun equals(other: Any?): Boolean {
        (other as? VideoDeviceModel)?.let { otherObjectt ->
            return otherObjectt.localID == this.localID
        } ?: return false
    }

    /**
     * Kept consistent with equals by hashing the same serial.
     */
    override fun hashCode(): Int = localID.hashCode()
}

/**
 * serial and type go on the outer DTO; everything else goes into its data part.
 */
fun VideoDeviceModel.toVideoDeviceDTO() : VideoDeviceDTO {
    return VideoDeviceDTO(
        serial = this.serial,
        type = this.type,
        data = this.toVideoDeviceDataDTO()
    )
}

/**
 * localCapabilities and hasPendingSyncOrInvalidId are not written out, so they are lost in a round
 * trip through the DTO. The four connection flags are grouped into a ConnectionsDTO, and the
 * extraIp array is passed by reference.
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
 * Inputs and outputs are mapped one to one in their original order.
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
 * A null data part yields a model with default values for every field except serial and type.
 * Lists are collected into ArrayList because the model fields are declared with that type.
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
        hasPendingSyncOrInvalidId = this.pendingSync || id == -1
    )
}

/**
 * A null channel name becomes an empty string; the notification flags are copied as they are.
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
 * Collects the mapped lists into ArrayList to match the model's field types, keeping the DTO
 * order.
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

/**
 * Field-for-field copy of the three disk notification switches.
 */
fun GeneralNotificationsDTO.toGeneralNotificationsModel(): GeneralNotificationsModel {
    return GeneralNotificationsModel(
        notificationDiskFullEnabled = this.notificationDiskFullEnabled,
        notificationNoDiskEnabled = this.notificationNoDiskEnabled,
        notificationDiskErrorEnabled = this.notificationDiskErrorEnabled
    )
}
