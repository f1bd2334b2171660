/*
 * Sends account and backup requests to the ITB cloud and turns every outcome into a CloudReturn.
 * cloudOperations wraps perform in an Observable. perform checks connectivity, builds one JSON
 * body from whichever arguments are non-null, and routes the operation to post. post returns an
 * Answer that carries either a transport failure or the parsed JSON, and Answer.status maps it to
 * a status. The captcha operations share captchaSession, so the session sent with a captcha is the
 * one from the last successful GET_CAPTCHA. Device and bookmark models are converted to the legacy
 * shapes the cloud stores before they are uploaded.
 */
package com.pelretra.isiclite.modules.cloud

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.DahuaDeviceType
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.DahuaAlarmInput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaAlarmOutput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.DahuaMultibox
import com.pelretra.isiclite.devices.video.dahua.models.DahuaMultiboxInput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaMultiboxOutput
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.Group
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.network.RetrofitUtils
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.Backup
import com.pelretra.isiclite.user.BackupUser
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Client of the older ITB account cloud: account checks and registration with a captcha, password
 * reset and change, and the per-account backup of devices and bookmark groups. Each operation is
 * one JSON POST; the server answers with a "status" named after [CloudReturn.Status].
 */
object CloudManager {

    /**
     * Each value selects one branch of perform and one endpoint path. The when there is
     * exhaustive, so adding a value requires adding a branch.
     */
    enum class CloudOperation {
        CHECK_USER_EXISTS,
        CHECK_USER_CREATE,
        CHECK_CAPTCHA,
        GET_CAPTCHA,
        REGISTER_ACCOUNT,
        RESET_PASSWORD,
        MODIFY_PASSWORD,
        GET_BACKUP,
        SET_BACKUP,
        SYNC_FROM_CLOUD,
        SYNC_TO_CLOUD
    }

    /**
     * Appended to the cloud host to form the base that every endpoint path in perform is added to.
     */
    private const val PATH = "/itbcloud/"
    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val gson = Gson()

    /**
     * Stays null until init is called. Without it isNetworkAvailable answers true, so requests go
     * out unchecked.
     */
    private var appContext: Context? = null
    /**
     * One client shared by all operations. A connect or read that exceeds 30 seconds fails with an
     * IOException, which post reports as REQUEST_FAILED.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** The captcha the server issued last; checks, registration and reset are answered against it. */
    @Volatile
    private var captchaSession: String? = null

    /**
     * Keeps the application context rather than the caller's, so this singleton does not hold on
     * to an activity.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Emits one [CloudReturn] and completes; failures come as statuses, never as onError. The HTTP
     * call runs on the subscribing thread, so callers subscribe on io. Failed backup and device
     * syncs are also published on [DatabaseManager.cloudErrorPublisher] for the open screen.
     */
    fun cloudOperations(
        operation: CloudOperation,
        user: String? = null,
        email: String? = null,
        captcha: String? = null,
        cloudPassword: String? = null,
        newPassword: String? = null,
        cloudDevices: List<VideoDeviceModel>? = null,
        cloudGroups: List<BookmarkModel>? = null
    ): Observable<CloudReturn> = Observable.fromCallable {
        val result = perform(operation, user, email, captcha, cloudPassword, newPassword, cloudDevices, cloudGroups)
        // Only backup and device syncs are broadcast. Account and captcha failures reach only the
        // subscriber.
        if (!result.success && operation in SYNC_OPERATIONS) {
            DatabaseManager.cloudErrorPublisher.onNext(result)
        }
        result
    }

    /**
     * The operations whose failures cloudOperations also publishes on the error publisher.
     */
    private val SYNC_OPERATIONS = setOf(
        CloudOperation.GET_BACKUP, CloudOperation.SET_BACKUP,
        CloudOperation.SYNC_FROM_CLOUD, CloudOperation.SYNC_TO_CLOUD
    )

    private fun perform(
        operation: CloudOperation,
        user: String?,
        email: String?,
        captcha: String?,
        password: String?,
        newPassword: String?,
        devices: List<VideoDeviceModel>?,
        groups: List<BookmarkModel>?
    ): CloudReturn {
        // Returns before any body is built or request is sent.
        if (!isNetworkAvailable()) return CloudReturn(CloudReturn.Status.NOT_CONNECTED)
        // Only the non-null arguments become properties, so one builder serves every endpoint. A
        // call without email, for example, sends no "email" key at all.
        val body = JsonObject().apply {
            user?.let { addProperty("user", it) }
            email?.let { addProperty("email", it) }
            password?.let { addProperty("password", it) }
            newPassword?.let { addProperty("newPassword", it) }
            // The session goes out only together with a captcha. If no captcha has been fetched
            // yet, Gson writes "session" as JSON null.
            captcha?.let {
                addProperty("captcha", it)
                addProperty("session", captchaSession)
            }
        }
        return when (operation) {
            CloudOperation.CHECK_USER_EXISTS -> statusOf(post("user/exists", body))
            CloudOperation.CHECK_USER_CREATE -> statusOf(post("user/available", body))
            CloudOperation.CHECK_CAPTCHA -> statusOf(post("captcha/check", body))
            CloudOperation.REGISTER_ACCOUNT -> statusOf(post("user/register", body))
            CloudOperation.RESET_PASSWORD -> statusOf(post("user/reset", body))
            CloudOperation.MODIFY_PASSWORD -> statusOf(post("user/password", body))
            // The "image" field is Base64 text decoded into a bitmap. When the status is OK but no
            // bitmap results, the reply counts as JSON_ERROR. A failed fetch leaves the previous
            // captchaSession in place.
            CloudOperation.GET_CAPTCHA -> post("captcha", body).let { answer ->
                val status = answer.status()
                val png = answer.json?.get("image")?.asString
                val bitmap = png?.let { Base64.decode(it, Base64.DEFAULT) }
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                if (status == CloudReturn.Status.OK && bitmap != null) {
                    captchaSession = answer.json?.get("session")?.asString
                    CloudReturn(bitmap, status)
                } else {
                    CloudReturn(if (status == CloudReturn.Status.OK) CloudReturn.Status.JSON_ERROR else status)
                }
            }
            // The return inside let leaves perform at once on a non-OK status. An OK reply without
            // a "backup" field gives an empty group list.
            CloudOperation.GET_BACKUP -> post("backup/get", body).let { answer ->
                val status = answer.status()
                if (status != CloudReturn.Status.OK) return CloudReturn(status)
                val backup = answer.json?.get("backup")?.let { gson.fromJson(it, Backup::class.java) }
                CloudReturn(backup?.backupUser?.groups ?: ArrayList(), status)
            }
            // If groups is null, an empty backup is uploaded.
            CloudOperation.SET_BACKUP -> {
                body.add("backup", gson.toJsonTree(Backup(BackupUser(ArrayList(groups.orEmpty().map { it.toGroup() })))))
                statusOf(post("backup/set", body))
            }
            // A missing "devices" array yields an OK result with an empty list. Each element is
            // parsed in the legacy DahuaDeviceModel shape.
            CloudOperation.SYNC_FROM_CLOUD -> post("devices/get", body).let { answer ->
                val status = answer.status()
                if (status != CloudReturn.Status.OK) return CloudReturn(status)
                val list = answer.json?.getAsJsonArray("devices")
                    ?.map { gson.fromJson(it, DahuaDeviceModel::class.java) } ?: emptyList()
                CloudReturn(status, ArrayList(list))
            }
            CloudOperation.SYNC_TO_CLOUD -> {
                // If no devices are passed, every model VideoManager holds is uploaded.
                val toUpload = devices ?: VideoManager.getDeviceModels()
                body.add("devices", gson.toJsonTree(toUpload.map { it.toCloudDevice() }))
                statusOf(post("devices/set", body))
            }
        }
    }

    /**
     * transportStatus is set when the HTTP call or JSON parsing failed, and json is set otherwise.
     * status() prefers the transport failure. It then matches "status" against the enum names
     * exactly, so {"status":"OK"} gives OK, {"status":"ok"} gives UNKNOWN, and a reply without
     * "status" gives JSON_ERROR.
     */
    private class Answer(val transportStatus: CloudReturn.Status?, val json: JsonObject?) {
        fun status(): CloudReturn.Status = transportStatus
            ?: json?.get("status")?.asString?.let { name ->
                CloudReturn.Status.values().firstOrNull { it.name == name } ?: CloudReturn.Status.UNKNOWN
            }
            ?: CloudReturn.Status.JSON_ERROR
    }

    private fun statusOf(answer: Answer) = CloudReturn(answer.status())

    /**
     * A non-2xx reply gives HTTP_ERROR. A body that is not a JSON object gives JSON_ERROR, because
     * both the parse error and the asJsonObject cast are RuntimeExceptions. Connection failures
     * and timeouts give REQUEST_FAILED. use closes the response on every path, including the early
     * return.
     */
    private fun post(path: String, body: JsonObject): Answer {
        val request = Request.Builder()
            .url(RetrofitUtils.baseUrl("https://${AppConfiguration.PELRETRA_CLOUD_URL}$PATH") + path)
            .post(body.toString().toRequestBody(JSON))
            .build()
        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return Answer(CloudReturn.Status.HTTP_ERROR, null)
                try {
                    Answer(null, JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject)
                } catch (e: RuntimeException) {
                    Answer(CloudReturn.Status.JSON_ERROR, null)
                }
            }
        } catch (e: IOException) {
            Answer(CloudReturn.Status.REQUEST_FAILED, null)
        }
    }

    /**
     * Only an active network that reports itself disconnected yields false. With no context, no
     * service or no active network info, the method answers true, and a failed request then shows
     * up as REQUEST_FAILED.
     */
    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(): Boolean {
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        return manager.activeNetworkInfo?.isConnected != false
    }

    /** The backup keeps each bookmark as a group of "deviceId#channel" entries (see [Group.migrate]). */
    private fun BookmarkModel.toGroup() = Group(
        name,
        data.sortedBy { it.order }.mapTo(ArrayList()) { "${it.localDeviceId}#${it.channelIndex}" }
    )

    /** The cloud stores devices in the legacy shape that [DahuaDeviceModel.migrate] reads back. */
    private fun VideoDeviceModel.toCloudDevice(): DahuaDeviceModel {
        // Inside apply, the name model resolves to the DahuaDeviceModel's own property. This alias
        // keeps access to the source model.
        val model = this
        return DahuaDeviceModel(
            name = name, user = username, password = password, servicePort = servicePort,
            serial = serial, isP2P = isCloudEnabled, ipv4 = mainIp, ddns = ddns, extraIp = extraIp
        ).apply {
            // Every type other than DVR is stored as CAMERA.
            type = if (model.type == VideoDeviceType.DVR) DahuaDeviceType.DVR else DahuaDeviceType.CAMERA
            this.model = model.model
            firmwareVersion = model.firmwareVersion
            buildDate = model.buildDate
            compatibilityMode = model.compatibilityMode
            channels = model.channels.mapTo(ArrayList()) {
                // Null channel names are stored as empty strings. Every child object is tagged
                // with the device serial.
                DahuaChannelModel(it.name ?: "", it.index, serial).apply {
                    isMovementEnabled = it.notificationMovementDetectionEnabled
                    isLossEnabled = it.notificationVideoLossEnabled
                    isMaskEnabled = it.notificationMaskDetectionEnabled
                    isIvsEnabled = it.notificationIVSEnabled
                }
            }
            alarmInputs = model.localAlarm.inputs.mapTo(ArrayList()) {
                DahuaAlarmInput(it.name, it.index, serial).apply { isAlarmNotificationEnabled = it.notificationEnabled }
            }
            alarmOutputs = model.localAlarm.outputs.mapTo(ArrayList()) {
                // A null output type becomes 1 and a null timer becomes 0. The same defaults apply
                // to multibox outputs below.
                DahuaAlarmOutput(it.index, it.name ?: "", type = it.type ?: 1, deviceId = serial, duration = it.timer ?: 0)
            }
            multiboxes = model.multiboxes.mapTo(ArrayList()) { box ->
                DahuaMultibox(box.index, serial).apply {
                    multiboxInputs = box.inputs.mapTo(ArrayList()) {
                        DahuaMultiboxInput(it.name, it.index, serial).apply {
                            isMultiboxNotificationEnabled = it.notificationEnabled
                        }
                    }
                    multiboxOutputs = box.outputs.mapTo(ArrayList()) {
                        DahuaMultiboxOutput(it.index, it.name ?: "", type = it.type ?: 1, deviceId = serial, duration = it.timer ?: 0)
                    }
                }
            }
            isStorageLowSpaceNotificationEnabled = model.generalNotifications.notificationDiskFullEnabled
            isStorageNotExistNotificationEnabled = model.generalNotifications.notificationNoDiskEnabled
            isStorageFailureNotificationEnabled = model.generalNotifications.notificationDiskErrorEnabled
            localChannelsCount = model.localChannelsCount
            remoteChannelsCount = model.remoteChannelsCount
            isCloudEnabled = model.isCloudEnabled
            isDdnsEnabled = model.isDdnsEnabled
            isIpEnabled = model.isMainIpEnabled
            isExtraIpEnabled = model.isExtraIpEnabled
        }
    }
}
