/*
 * Holds one video device's stored settings and discovered state as a Gson-mapped object, where
 * each @SerializedName fixes the JSON key and the Kotlin @Transient fields become JVM transient
 * fields, which Gson skips by default. Several of those transient values, and the hasLocalAlarm
 * and hasMultibox flags, are worked out in getters from other fields on every read. Identity comes
 * from the id getter, and equals and hashCode both rely on it alone. The updateVideoDevice
 * overloads overwrite editable fields from string input, and migrate copies the data into a
 * VideoDeviceModel tree.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.enums.AppConnectionType
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.enums.DahuaDeviceType
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.GeneralNotificationsModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmInputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxInputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.config.notifications.Notification
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * isP2P has no default, so every construction must pass it; the other parameters fall back to
 * empty strings, the admin credentials and service port 37777.
 */
class DahuaDeviceModel(
    @SerializedName("name") var name: String = "",
    @SerializedName("username")  var user: String = Defaults.USER,
    @SerializedName("password")  var password: String = Defaults.PASSWORD,
    @SerializedName("ip")  var ip: String = "",
    @SerializedName("service_port")  var servicePort: Int = Defaults.SERVICE_PORT,
    @SerializedName("serial")  var serial: String = "",
    @SerializedName("p2p")  var isP2P: Boolean,
    @SerializedName("ipv4") var ipv4: String = "",
    @SerializedName("ddns") var ddns: String = "",
    @SerializedName("extra_ip") var extraIp: Array<String> = arrayOf()
) {

    /**
     * Fallback values for the constructor parameters and the httpPort field; the HTTP min and max
     * constants describe the range 1024 to 2000.
     */
    object Defaults {
        const val PASSWORD = "admin"
        const val USER = "admin"
        const val LOCAL_HOST_IP = "127.0.0.1"
        const val SERVICE_PORT = 37777
        const val HTTP_PORT = 80
        const val HTTP_MAX_PORT = 2000
        const val HTTP_MIN_PORT = 1024
    }

    /**
     * Starts as ALL until a stored or assigned value replaces it.
     */
    @SerializedName("connection_type")
    var connectionType: AppConnectionType = AppConnectionType.ALL

    @SerializedName("http")
    var httpPort: Int = Defaults.HTTP_PORT


    @SerializedName("type")
    var type: DahuaDeviceType = DahuaDeviceType.DVR

    @SerializedName("cameras")
    var channels: ArrayList<DahuaChannelModel> = ArrayList()


    @SerializedName("firmware_version")
    var firmwareVersion: String? = null

    @SerializedName("build_date")
    var buildDate: String? = null

    @SerializedName("device_model")
    var model: String? = null

    @SerializedName("compatibility_mode")
    var compatibilityMode: Boolean = false

    @SerializedName("is_main")
    var isMain: Boolean = false

    /**
     * The getter never reads the backing field, so with 0 outputs and 2 inputs it reports true
     * whatever was assigned or stored.
     */
    @SerializedName("local_alarm")
    var hasLocalAlarm: Boolean = false
        get() = alarmOutputs.size > 0 || alarmInputs.size > 0

    @SerializedName("alarm_inputs")
    var alarmInputs: ArrayList<DahuaAlarmInput> = ArrayList()

    @SerializedName("alarm_outputs")
    var alarmOutputs: ArrayList<DahuaAlarmOutput> = ArrayList()

    /**
     * Like hasLocalAlarm, the getter ignores the backing field and is true as soon as multiboxes
     * holds one entry.
     */
    @SerializedName("multibox")
    var hasMultibox: Boolean = false
        get() = !multiboxes.isEmpty()

    @SerializedName("multiboxes")
    var multiboxes: ArrayList<DahuaMultibox> = ArrayList()

    @SerializedName("multibox_inputs")
    var multiboxInputs: ArrayList<DahuaMultiboxInput> = ArrayList()

    @SerializedName("multibox_outputs")
    var multiboxOutputs: ArrayList<DahuaMultiboxOutput> = ArrayList()

    @SerializedName("notifications")
    var notifications: ArrayList<Notification> = ArrayList()

    @SerializedName("already_connected")
    var isAlreadyConnected = false

    @SerializedName("already_registered_events_server")
    var isAlreadyRegisteredEventsServer = false

    @SerializedName("already_registered_storage_notifications")
    var isAlreadyRegisteredStorageNotifications = false

    @SerializedName("already_connected_new_version")
    var isAlreadyConnectedNewVersion : Boolean = false

    @SerializedName("is_cloud_enabled")
    var isCloudEnabled : Boolean = false

    @SerializedName("is_ddns_enabled")
    var isDdnsEnabled : Boolean = false

    @SerializedName("is_extra_ip_enabled")
    var isExtraIpEnabled : Boolean = false

    @SerializedName("is_ip_enabled")
    var isIpEnabled : Boolean = false

    @SerializedName("local_channels_count")
    var localChannelsCount : Int = 0

    @SerializedName("remote_channels_count")
    var remoteChannelsCount : Int = 0

    @SerializedName("storage_failure_notification")
    var isStorageFailureNotificationEnabled : Boolean = false

    @SerializedName("storage_low_space_notification")
    var isStorageLowSpaceNotificationEnabled : Boolean = false

    @SerializedName("storage_not_exist_notification")
    var isStorageNotExistNotificationEnabled : Boolean = false

    @SerializedName("sdkType")
    var sdkType = 0

    /**
     * Defaults to all four methods, in the order main IP, extra IP, DDNS, then P2P.
     */
    @SerializedName("connection_methods")
    var connectionMethods : Array<ConnectionMethod> = arrayOf(
        ConnectionMethod.MAIN_IP,
        ConnectionMethod.EXTRA_IP,
        ConnectionMethod.DDNS,
        ConnectionMethod.P2P
    )

    @SerializedName("firmware_update_info")
    var firmwareUpdateInfo : FirmwareUpdateInfo? = null

    @SerializedName("cloud")
    var isFromCloud : Boolean = false

    @SerializedName("last_update_check")
    var lastUpdateCheck : Long = 0L

    /**
     * Reads buildDate as day/month/year on each access; a null buildDate is parsed as an empty
     * string, which throws ParseException and yields null, as does any text not matching the
     * pattern.
     */
    @Transient
    var formatedBuildDate : Date? = null
        get() {
            return try {
                // A new formatter is built on every read, so no formatter state is shared between
                // calls.
                val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                dateFormatter.parse(buildDate ?: "")
            } catch (error: ParseException) {
                null
            }
        }

    // True when the firmware build date is older than the newest available version
    @Transient
    var hasUpdateAvailable: Boolean = false
        get() = firmwareUpdateInfo?.getFormatedNewVersion()?.let { newVersion ->
            formatedBuildDate?.before(newVersion)
        } ?: false

    /**
     * True as soon as one channel has isHidden set; with no channels it is false.
     */
    @Transient
    var hasHiddenChannels: Boolean = false
        get() = channels.any{ c -> c.isHidden }

    // Main and P2P devices are identified by serial, the others by address and port
    @Transient
    var id: String = ""
        get() = if (isMain || isP2P) {
            serial
        } else {
            "$ip:$servicePort"
        }

    /**
     * Same as id except that isMain is ignored, so a main device that is not P2P gets
     * "ip:servicePort" here but its serial from id.
     */
    @Transient
    var legacyId: String = ""
        get() = if (isP2P) {
            serial
        } else {
            "$ip:$servicePort"
        }

    /**
     * The password is left out, so logging a model does not expose it.
     */
    override fun toString(): String {
        return "Name: $name - ID: $id - User: $user - Service Port: $servicePort"
    }

    /**
     * Filters channels into a new list on every read, so adding to or removing from the returned
     * list leaves channels unchanged.
     */
    @Transient
    var visibleChannels : ArrayList<DahuaChannelModel> = ArrayList()
        get() = channels.filterTo(ArrayList()) { !it.isHidden }

    /**
     * Sums the character codes of id, the only field equals compares, so equal models hash alike.
     * The sum is an Int and wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var hash = 0
        // For an id of "ab" the sum is 97 + 98 = 195. Because only the sum counts, "ba" hashes the
        // same.
        id.forEach { hash += it.code }

        return hash
    }

    /**
     * Equality compares only id, so two models with the same serial (main or P2P) or the same
     * ip:port are equal even when name, credentials or channels differ.
     */
    override fun equals(other: Any?): Boolean {
        // A null or non-DahuaDeviceModel argument makes the safe cast yield null, and null never
        // equals the non-null id, so the result is false. Since id is read from serial, ip,
        // servicePort, isMain and isP2P on each call, changing those fields changes both equality
        // and hash for a model already held in a hash-based collection.
        return (other as? DahuaDeviceModel)?.id == this.id
    }

    /**
     * Assigns the fields in order and parses port with toInt, which throws NumberFormatException
     * on non-numeric text such as "" or "80a". In that case serial, name, user and password have
     * already been overwritten, while the port and every later field keep their old values.
     */
    fun updateVideoDevice(serial: String, name: String, user: String, password: String, port: String, ipv4: String, ddns: String, isCloudEnabled: Boolean, isDdnsEnabled: Boolean, isIpEnabled: Boolean) {
        this.serial = serial
        this.name = name
        this.user = user
        this.password = password
        this.servicePort = port.toInt()
        this.ipv4 = ipv4
        this.ddns = ddns
        this.isCloudEnabled = isCloudEnabled
        this.isIpEnabled = isIpEnabled
        this.isDdnsEnabled = isDdnsEnabled
    }

    /**
     * The same as the longer overload for name, credentials and port, with the same partial update
     * if port does not parse; for example "37777" becomes 37777.
     */
    fun updateVideoDevice(name: String, user: String, password: String, port: String) {
        this.name = name
        this.user = user
        this.password = password
        this.servicePort = port.toInt()
    }

    /**
     * Only the values passed here carry over. httpPort, connectionType, connectionMethods,
     * notifications, isP2P, ip and the already_* flags are not passed. Null model, firmwareVersion
     * and buildDate become empty strings.
     */
    fun migrate() : VideoDeviceModel {
        return VideoDeviceModel(
            this.serial,
            when(this.type) {
                // Only DVR keeps its kind; every other DahuaDeviceType maps to CAM.
                DahuaDeviceType.DVR -> VideoDeviceType.DVR
                else -> VideoDeviceType.CAM
            },
            this.name,
            this.model ?: "",
            this.servicePort,
            this.firmwareVersion ?: "",
            this.buildDate ?: "",
            this.user,
            this.password,
            this.ipv4,
            this.extraIp,
            this.ddns,
            this.compatibilityMode,
            this.channels.mapTo(ArrayList()) {
                // Each channel is rebuilt with its index, name and the movement, loss, mask and
                // IVS flags; isHidden is not passed.
                ChannelModel(
                    it.index,
                    it.name,
                    it.isMovementEnabled,
                    it.isLossEnabled,
                    it.isMaskEnabled,
                    it.isIvsEnabled
                )
            },
            LocalAlarmModel(
                this.alarmInputs.mapTo(ArrayList()) {
                    // Each alarm input keeps its index, name and notification flag.
                    LocalAlarmInputModel(
                        it.index,
                        it.name,
                        it.isAlarmNotificationEnabled
                    )
                },
                this.alarmOutputs.mapTo(ArrayList()) {
                    // Each alarm output keeps its index, name, duration and type.
                    LocalAlarmOutputModel(
                        it.index,
                        it.name,
                        it.duration,
                        it.type
                    )
                }
            ),
            this.multiboxes.mapTo(ArrayList()) {
                // Each multibox's inputs and outputs come from that multibox's own lists, not from
                // the top-level multiboxInputs and multiboxOutputs fields, which are not passed.
                MultiboxModel(
                    it.index,
                    it.multiboxInputs.mapTo(ArrayList()) { mb ->
                        MultiboxInputModel(
                            mb.index,
                            mb.name,
                            mb.isMultiboxNotificationEnabled
                        )
                    },
                    it.multiboxOutputs.mapTo(ArrayList()) { mb ->
                        MultiboxOutputModel(
                            mb.index,
                            mb.name,
                            mb.duration,
                            mb.type
                        )
                    }
                )
            },
            GeneralNotificationsModel(
                this.isStorageLowSpaceNotificationEnabled,
                this.isStorageNotExistNotificationEnabled,
                this.isStorageFailureNotificationEnabled
            ),
            this.localChannelsCount,
            this.remoteChannelsCount,
            this.isCloudEnabled,
            this.isDdnsEnabled,
            this.isIpEnabled,
            this.isExtraIpEnabled
        )
    }
}
