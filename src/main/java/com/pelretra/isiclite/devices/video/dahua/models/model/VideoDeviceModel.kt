package com.pelretra.isiclite.devices.video.dahua.models.model

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.model.local.LocalDeviceCapabilitiesModel
import com.pelretra.isiclite.utils.shiftLeft
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
    var localCapabilities = LocalDeviceCapabilitiesModel()

    val localID: String
        get() = serial

    /**
     * Keeps only channels whose index belongs to a capability channel not marked hidden, in the
     * order of channels.
     */
    val visibleChannels: ArrayList<ChannelModel>
        get() {
            val ret = arrayListOf<ChannelModel>()

            channels.forEach {
                if (localCapabilities.channels.filter { channel ->
                    !channel.hidden
                }.map { channel -> channel.index }.contains(it.index))
                    ret.add(it)
            }

            return ret
        }

    /**
     * True as soon as one capability channel is hidden, even if that channel is not in channels.
     */
    val hasHiddenChannels: Boolean
        get() = localCapabilities.channels.firstOrNull { it.hidden } != null

    val hasMultibox: Boolean
        get() {
            return multiboxes.isNotEmpty()
        }

    val hasLocalAlarm: Boolean
        get() {
            return localAlarm.inputs.isNotEmpty() || localAlarm.outputs.isNotEmpty()
        }

    val hasUpdateAvailable: Boolean
        get() {
            // Returns false unless both the new version and the build date parse; only a new
            // version dated strictly after the build date counts.
            return localCapabilities.firmwareUpdateInfo?.formatedNewVersion?.let { newVersion ->
                formatedBuildDate?.before(newVersion)
            } ?: false
        }

    /**
     * Expects "dd/MM/yyyy", e.g. "05/03/2021"; an empty or malformed buildDate gives null instead
     * of throwing.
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
     * Case-insensitive prefix match, so "mvd1234" and "DCM-X" both count as vehicle models.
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
     * The nullable trailing arguments leave their fields unchanged when null; all other fields are
     * always overwritten.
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
        // toInt throws NumberFormatException for an empty or non-numeric port, after the earlier
        // fields are already set.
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
     * Exact model match, ignoring case only; "MHDX1204-A" is not included.
     */
    fun devicePartnumberIsForbiddenToGetIvsEvents(): Boolean {
        return model.equals("MHDX1204", ignoreCase = true) ||
                model.equals("MHDX1208", ignoreCase = true)
    }

    object Defaults {
        const val SERVICE_PORT = 37777
        const val USER = "admin"
        const val PASSWORD = "admin"
    }

    fun getConnectionMethod(): ConnectionMethod {
        // Falls back to MAIN_IP when no method is enabled, so the loop below is only entered when
        // at least one flag is true.
        if (!this.isMainIpEnabled && !this.isDdnsEnabled && !this.isCloudEnabled && !this.isExtraIpEnabled) {
            return ConnectionMethod.MAIN_IP
        }

        // Rotate the preferred methods until the first one is enabled on this device
        loop@ while(true) {
            when {
                // Each branch pairs a method with its own flag; a method whose flag is false is
                // skipped by the rotation.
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
            // The rotation works on the capabilities' own list, so the order of preferred methods
            // decides which enabled method wins.
            localCapabilities.connectionMethods.shiftLeft(1)
            continue@loop
        }
    }

    /**
     * Two devices are equal when their serials match, whatever their names, addresses or channels.
     */
    override fun equals(other: Any?): Boolean {
        (other as? VideoDeviceModel)?.let { otherObjectt ->
            return otherObjectt.localID == this.localID
        } ?: return false
    }
}
