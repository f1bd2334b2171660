/*
 * Keeps the app's local state in one singleton. That state is several SharedPreferences files for
 * login tokens, flags, counters and JSON-encoded lists, plus Room DAOs and repositories for video
 * devices, bookmarks, notifications and per-device capabilities. init(context) must run first;
 * until it does, each preference-backed getter returns its default or null, and each setter does
 * nothing. load() reads the legacy user JSON written by save() and installs it in UserManager; on
 * the first run only, it also moves that JSON's devices and bookmarks, plus the notification
 * settings from the older preference files, into Room. The @Synchronized members and the
 * synchronized(this) blocks all lock this same object, so saving, loading, survey updates and the
 * login flags don't interleave.
 */
package com.pelretra.isiclite.storage

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.enums.DahuaDeviceType
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.devices.video.dahua.models.DahuaAlarmInput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaAlarmOutput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.DahuaMultibox
import com.pelretra.isiclite.devices.video.dahua.models.DahuaMultiboxInput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaMultiboxOutput
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.ChannelCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.local.LocalDeviceCapabilitiesModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDTO
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.base.model.toBookmarkDTO
import com.pelretra.isiclite.modules.cloud.CloudReturn
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.LocalDeviceCapabilitiesRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.user.LocalUser
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.dialogs.survey.SurveyType
import com.pelretra.isiclite.utils.models.SurveyCapabilities
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID

/**
 * As a Kotlin object, its fields are created on first access, so the DAOs below exist even before
 * init() has run, while the preference handles stay null until then.
 */
object DatabaseManager {
    private const val ISIC_AUTH_PREFERENCES = "ISIC_AUTH_PREFERENCES"
    private const val ACCESS_TOKEN = "ACCESS_TOKEN"
    private const val REFRESH_TOKEN = "REFRESH_TOKEN"
    private const val IS_LOGOUT_PENDING = "IS_LOGOUT_PENDING"
    private const val ID_TOKEN = "ID_TOKEN"
    private const val IS_LOGGED = "IS_LOGGED"
    private const val IS_LOGGED_BY_OTP = "IS_LOGGED_BY_OTP"
    private const val VIDEO_DEVICE_LATEST_UPDATE = "VIDEO_DEVICE_LATEST_UPDATE"
    private const val BOOKMARKS_LATEST_UPDATE = "BOOKMARKS_LATEST_UPDATE"
    private const val SETTINGS_LATEST_UPDATE = "SETTINGS_LATEST_UPDATE"
    private const val SURVEY_CAPABILITIES = "SURVEY_CAPABILITIES"

    /**
     * Each DAO comes from its own AppDatabase() call made at object creation, with no Context from
     * init().
     */
    private val videoDevicesDao = AppDatabase().videoDevicesDao()
    private val localDeviceCapabilitiesDao = AppDatabase().localDeviceCapabilitiesDao()
    private val bookmarksDao = AppDatabase().bookmarksDao()
    private val notificationsDao = AppDatabase().notificationsDao()

    /**
     * All the preference handles below are nullable and only assigned in init(); every read and
     * write goes through ?. so a missing handle yields the default instead of a crash.
     */
    private var sharedPref: SharedPreferences? = null
    private var authPrefs: SharedPreferences? = null
    private var fcmPref: SharedPreferences? = null
    private var generalPref: SharedPreferences? = null
    /**
     * Filled from Settings.Secure.ANDROID_ID in init(); null until then.
     */
    var androidId: String? = null
    private var sharedCamerasPreferences: SharedPreferences? = null
    private var sharedLocalAlarmPreferences: SharedPreferences? = null
    private var sharedMultiboxPreferences: SharedPreferences? = null
    private var sharedLocalAlarmConfigurationPreferences: SharedPreferences? = null
    private var sharedMultiboxConfigurationPreferences: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * A PublishSubject only delivers values emitted after a subscriber attaches, so earlier cloud
     * errors are not replayed.
     */
    val cloudErrorPublisher = PublishSubject.create<CloudReturn>()

    /**
     * The three repositories are built lazily, on first use, which for most callers is inside
     * load() during the one-time migration.
     */
    private val localDeviceCapabilitiesRepository by lazy {
        LocalDeviceCapabilitiesRepository()
    }

    private val videoDevicesRepository by lazy {
        VideoDevicesRepository()
    }

    private val bookmarksRepository by lazy {
        BookmarksRepository()
    }

    /**
     * Set to true at the end of every load() call that gets that far, whether or not a stored user
     * was found.
     */
    var hasLoaded: Boolean = false

    /**
     * Gson needs these TypeTokens to keep the generic element types, which are erased at runtime;
     * each is used both to parse and to write its JSON value.
     */
    private val stringArrayListBaseType = object : TypeToken<ArrayList<String>>() {}.type

    private val bookmarkDataBaseType = object : TypeToken<List<BookmarkDataModel>>() {}.type

    private val surveyCapabilitiesType = object : TypeToken<Map<SurveyType, SurveyCapabilities>>() {}.type

    /**
     * Opens every preference file the object uses and caches the analytics instance and Android
     * ID. Any exception is caught and printed, so a failure part-way leaves the handles after it
     * null and their properties at defaults.
     */
    fun init(context: Context) {
        try {
            authPrefs = context.getSharedPreferences(ISIC_AUTH_PREFERENCES, Context.MODE_PRIVATE)
            // Mode 0 is the value of Context.MODE_PRIVATE, so this file is private like the
            // others.
            sharedPref = context.getSharedPreferences("appData", 0)
            fcmPref = context.getSharedPreferences("FCM_PREFERENCES", Context.MODE_PRIVATE)
            generalPref = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE)
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            androidId = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            sharedCamerasPreferences =
                context.getSharedPreferences("NotificationEnabledCameras", Context.MODE_PRIVATE)
            sharedLocalAlarmPreferences =
                context.getSharedPreferences("NotificationEnabledLocalAlarm", Context.MODE_PRIVATE)
            sharedMultiboxPreferences =
                context.getSharedPreferences("NotificationEnabledMultibox", Context.MODE_PRIVATE)
            sharedMultiboxConfigurationPreferences =
                context.getSharedPreferences("AllMultiboxOutputsConfiguration", Context.MODE_PRIVATE)
            sharedLocalAlarmConfigurationPreferences =
                context.getSharedPreferences("AllLocalAlarmOutputsConfiguration", Context.MODE_PRIVATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Ends the session but keeps IS_LOGGED_BY_OTP and IS_LOGOUT_PENDING, unlike clear(), which
     * wipes every auth key.
     */
    @Synchronized
    fun clearLoginData() {
        authPrefs?.edit()?.remove(ACCESS_TOKEN)?.remove(REFRESH_TOKEN)
            ?.remove(ID_TOKEN)?.putBoolean(IS_LOGGED, false)?.apply()
    }
    /**
     * Wipes the whole auth file and only the three sync timestamps in the general file; other
     * general flags, including migrationDone, survive, so the Room migration is not run again
     * after this.
     */
    fun clear() {
        authPrefs?.edit()?.clear()?.apply()
        generalPref?.edit()?.remove(VIDEO_DEVICE_LATEST_UPDATE)?.remove(BOOKMARKS_LATEST_UPDATE)
            ?.remove(SETTINGS_LATEST_UPDATE)?.apply()
    }

    /**
     * The getter ignores the backing field and reads FCM_TOKEN from the FCM file, giving "" when
     * the key is absent and null before init().
     */
    var firebaseId: String? = null
        get() = fcmPref?.getString("FCM_TOKEN", "")
        set(value) {
            field = value
        }

    /**
     * Returns null when no username has been stored.
     */
    var itbCloudUsername
        get() = generalPref?.getString("ITB_CLOUD_USERNAME", null)
        set(value) {
            generalPref?.edit()?.putString("ITB_CLOUD_USERNAME", value)?.apply()
        }

    var guardianDialogAlreadyDisplayed
        get() = generalPref?.getBoolean("GUARDIAN_DIALOG_ALREADY_DISPLAYED", false) ?: false
        set(value) {
            generalPref?.edit()?.putBoolean("GUARDIAN_DIALOG_ALREADY_DISPLAYED", value)?.apply()
        }

    var hasOnboardingNewsAlreadyDisplayed
        get() = generalPref?.getBoolean("HAS_ONBOARDING_NEWS_V27_ALREADY_DISPLAYED", false) ?: false
        set(value) {
            generalPref?.edit()?.putBoolean("HAS_ONBOARDING_NEWS_V27_ALREADY_DISPLAYED", value)?.apply()
        }

    var migrationFullScreenDialogLastExhibition
        get() = generalPref?.getLong("SHOULD_SHOW_MIGRATION_FULL_SCREEN_DIALOG", 0) ?: 0L
        set(value) {
            generalPref?.edit()?.putLong("SHOULD_SHOW_MIGRATION_FULL_SCREEN_DIALOG", value)?.apply()
        }

    /**
     * All SHOULD_SHOW_BADGE_* flags default to true, so a badge stays visible until its setter
     * stores false.
     */
    var shouldShowBadgeDiagnosisTool
        get() = generalPref?.getBoolean("SHOULD_SHOW_BADGE_DIAGNOSIS_TOOL", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_BADGE_DIAGNOSIS_TOOL", value)?.apply()
        }

    var shouldShowBadgeAdvancedSearch
        get() = generalPref?.getBoolean("SHOULD_SHOW_BADGE_ADVANCED_SEARCH", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_BADGE_ADVANCED_SEARCH", value)?.apply()
        }

    var shouldShowBadgeFaceDetection
        get() = generalPref?.getBoolean("SHOULD_SHOW_BADGE_FACE_DETECTION", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_BADGE_FACE_DETECTION", value)?.apply()
        }

    var shouldShowBadgeFaceRecognition
        get() = generalPref?.getBoolean("SHOULD_SHOW_BADGE_FACE_RECOGNITION", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_BADGE_FACE_RECOGNITION", value)?.apply()
        }

    var shouldShowBadgeAppThemeConfig
        get() = generalPref?.getBoolean("SHOULD_SHOW_BADGE_APP_THEME_CONFIG", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_BADGE_APP_THEME_CONFIG", value)?.apply()
        }

    var shouldShowBadgeBiometry
        get() = generalPref?.getBoolean("SHOULD_SHOW_BADGE_BIOMETRY", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_BADGE_BIOMETRY", value)?.apply()
        }

    /**
     * Each read parses the stored JSON afresh; a missing key gives a null string, Gson returns
     * null for it, and the getter falls back to an empty map. Each write replaces the whole map,
     * so callers must read, change and write back under the object lock, as
     * updateSurveyCapabilities does.
     */
    private var surveyCapabilities: Map<SurveyType, SurveyCapabilities>
        get() {
            val json = generalPref?.getString(SURVEY_CAPABILITIES, null)
            return Gson().fromJson<Map<SurveyType, SurveyCapabilities>>(json, surveyCapabilitiesType)
                ?: emptyMap()
        }
        set(value) {
            val serialized = Gson().toJson(value, surveyCapabilitiesType)
            generalPref?.edit()?.putString(SURVEY_CAPABILITIES, serialized)?.apply()
        }


    /**
     * Writes the legacy user JSON. Callers still pass the flags of the older save(...) form; no
     * flag changes what is written.
     */
    fun save(@Suppress("UNUSED_PARAMETER") vararg flags: Boolean) {
        // The lock keeps a save from interleaving with load() or another save on the same stored
        // JSON.
        synchronized(this) {
            // Called before the snapshot so that UserManager.appUser holds the current device
            // models when it is serialized.
            UserManager.setDeviceModels()
            val user = LocalUser()
            user.user = UserManager.appUser
            // The user is wrapped in LocalUser; load() reads this wrapped form first.
            val json = Gson().toJson(user)
            sharedPref?.edit()?.putString("jsondata", json)?.apply()
        }
    }

    /**
     * Restores UserManager.appUser from the stored JSON and, when needed, runs the one-time move
     * of its devices and bookmarks into Room.
     */
    fun load() {
        synchronized(this) {
            val string = sharedPref?.getString("jsondata", null)
            // First tries the LocalUser wrapper written by save(); if that parses to null or has
            // no user, the same string is parsed as a bare User. If nothing is stored, both parses
            // give null and only hasLoaded changes.
            val user = Gson().fromJson(string, LocalUser::class.java)?.user
                ?: Gson().fromJson(string, User::class.java)
            if (user != null) {
                UserManager.appUser = user
                // The migration into Room runs once: migrationDone is set right after it, so later
                // loads don't upsert the devices and bookmarks again.
                if (!migrationDone) {
                    // Only the second element of the pair returned by mergeDevices is migrated;
                    // those device models feed migrateDevicesToRoom.
                    val devices = videoDevicesRepository.mergeDevices(user.devices).second

                    // Groups whose migrate() returns null are dropped, so they are neither merged
                    // nor written to Room.
                    val bookmarks = user.groups.mapNotNull { it.migrate() }

                    bookmarksRepository.mergeBookmarks(bookmarks)

                    // Devices go first, then bookmarks; migrationDone is written only after both,
                    // so an exception in either leaves the flag false.
                    migrateDevicesToRoom(devices)
                    migrateBookmarksToRoom(bookmarks)
                    migrationDone = true
                }
            }
            hasLoaded = true
        }
    }

    // Moves legacy devices, including notification and output settings kept in
    // SharedPreferences, into the Room database.
    private fun migrateDevicesToRoom(videoDevices: ArrayList<DahuaDeviceModel>) {
        // Each flag records that a legacy file was read for at least one device. The files are
        // cleared only after the loop, because every device re-reads the same full string, and
        // clearing early would lose the entries of later devices.
        var shouldClearCameraNotifications = false
        var shouldClearMultiboxDevicesNotifications = false
        // Set when the local alarm output configuration was read; it clears
        // sharedLocalAlarmConfigurationPreferences, not a multibox file.
        var shouldClearMultiboxArrayListsNotifications = false
        var shouldClearOutputConfiguration = false
        var shouldClearInputNotifications = false
        videoDevices.forEachIndexed { index, device ->
            if (device.type == null) {
                // A device with no stored type is treated as a DVR.
                device.type = DahuaDeviceType.DVR
            }
            if (device.channels.isNullOrEmpty()) {
                device.channels = arrayListOf()
            }
            if (device.notifications.isNullOrEmpty()) {
                device.notifications = arrayListOf()
            }
            if (device.alarmInputs.isNullOrEmpty()) {
                device.alarmInputs = arrayListOf()
            }
            if (device.alarmOutputs.isNullOrEmpty()) {
                device.alarmOutputs = arrayListOf()
            }
            if (device.multiboxInputs.isNullOrEmpty()) {
                device.multiboxInputs = arrayListOf()
            }
            if (device.multiboxOutputs.isNullOrEmpty()) {
                device.multiboxOutputs = arrayListOf()
            }
            if (device.multiboxes.isNullOrEmpty()) {
                device.multiboxes = arrayListOf()
            }
            if (device.extraIp.isNullOrEmpty()) {
                // The IP list gets two empty slots.
                device.extraIp = arrayOf("", "")
            }
            if (device.ddns.isNullOrBlank()) {
                device.ddns = ""
            }
            if (device.ipv4.isNullOrBlank()) {
                device.ipv4 = ""
            }
            // A set with fewer than four methods is replaced whole, not padded: a device holding
            // [DDNS, P2P] ends up with MAIN_IP, EXTRA_IP, DDNS, P2P in that order.
            if (device.connectionMethods.isNullOrEmpty() || device.connectionMethods.size < 4) {
                device.connectionMethods = arrayOf(
                    ConnectionMethod.MAIN_IP,
                    ConnectionMethod.EXTRA_IP,
                    ConnectionMethod.DDNS,
                    ConnectionMethod.P2P
                )
            }
            // The camera file holds one '#'-joined string under notifKey, with one encoded channel
            // per segment. Blank segments, such as the empty piece after a trailing '#', are
            // skipped. A channel's presence in this list means its notifications were on, so a
            // match gets isNotificationsEnabled = true and copies the four event flags. Segments
            // for other devices or unknown channel indexes are ignored.
            if (device.channels.isNotEmpty()) {
                val oldCameraNotif = sharedCamerasPreferences?.getString("notifKey", "")

                if (!oldCameraNotif.isNullOrEmpty()) {
                    val notifications: List<String> = oldCameraNotif.split("#")
                    for (notification in notifications) {
                        if (notification.isNotBlank()) {
                            val channelModel = DahuaChannelModel.decode(notification)
                            if (channelModel.deviceId == device.id) {

                                val deviceChannel = device.channels.firstOrNull {
                                    it.index == channelModel.index
                                }

                                if (deviceChannel != null) {
                                    deviceChannel.apply {
                                        this.isNotificationsEnabled = true
                                        this.isMovementEnabled = channelModel.isMovementEnabled
                                        this.isMaskEnabled = channelModel.isMaskEnabled
                                        this.isLossEnabled = channelModel.isLossEnabled
                                        this.isIvsEnabled = channelModel.isIvsEnabled
                                    }
                                }
                            }
                        }
                    }
                    shouldClearCameraNotifications = true
                }
            }
            // Only a device with flat multibox inputs or outputs but no multibox objects gets one
            // built here, with index 0 and this device's id, holding those lists. Only such
            // devices take values from the multibox preference files.
            if ((device.multiboxInputs.isNotEmpty() || device.multiboxOutputs.isNotEmpty()) &&
                device.multiboxes.isEmpty()
            ) {
                device.multiboxes.add(DahuaMultibox(0, device.id))
                device.multiboxes[0].apply {
                    multiboxInputs = device.multiboxInputs
                    multiboxOutputs = device.multiboxOutputs
                }

                val multiboxesOutputConfiguration =
                    sharedMultiboxConfigurationPreferences?.getString("outputConfigurationKey", "")

                // Each decoded output is matched on device id and then on index within multibox 0;
                // its duration, name, state, type and device id overwrite the existing entry.
                // Segments with no matching output are ignored.
                if (!multiboxesOutputConfiguration.isNullOrEmpty()) {
                    val outputConfigurations = multiboxesOutputConfiguration.split("#")

                    for (outputConfiguration in outputConfigurations) {
                        if (outputConfiguration.isNotBlank()) {
                            val multiboxOutput = DahuaMultiboxOutput.decode(outputConfiguration)
                            val deviceId = multiboxOutput.deviceId
                            if (device.id == deviceId) {
                                val deviceOutput =
                                    device.multiboxes[0].multiboxOutputs.firstOrNull {
                                        it.index == multiboxOutput.index
                                    }

                                deviceOutput?.apply {
                                    this.duration = multiboxOutput.duration
                                    this.name = multiboxOutput.name
                                    this.state = multiboxOutput.state
                                    this.type = multiboxOutput.type
                                    this.deviceId = multiboxOutput.deviceId
                                }
                            }
                        }
                    }
                    shouldClearOutputConfiguration = true

                }
                val multiboxesNotifications =
                    sharedMultiboxPreferences?.getString("notifKey", "")
                // Decoded multibox inputs are matched the same way, and only their notification
                // flag and device id are copied.
                if (!multiboxesNotifications.isNullOrEmpty()) {
                    val items = multiboxesNotifications.split("#")

                    for (i in items) {
                        if (i.isNotBlank()) {
                            val multiboxInput = DahuaMultiboxInput.decode(i)
                            val deviceId = multiboxInput.deviceId
                            if (device.id == deviceId) {
                                val deviceInput =
                                    device.multiboxes[0].multiboxInputs.firstOrNull {
                                        it.index == multiboxInput.index
                                    }

                                deviceInput?.apply {
                                    this.isMultiboxNotificationEnabled =
                                        multiboxInput.isMultiboxNotificationEnabled
                                    this.deviceId = multiboxInput.deviceId
                                }
                            }
                        }
                    }
                    shouldClearMultiboxDevicesNotifications = true
                }
            }
            // Local alarm outputs follow the same decode-and-match-by-index scheme as the multibox
            // outputs, but against device.alarmOutputs.
            if (device.alarmOutputs.isNotEmpty()) {
                val outputConfiguration =
                    sharedLocalAlarmConfigurationPreferences?.getString("outputConfigurationKey", "")

                if (!outputConfiguration.isNullOrEmpty()) {
                    val alarmOutputs = outputConfiguration.split("#")

                    for (alarmOutput in alarmOutputs) {
                        if (alarmOutput.isNotBlank()) {
                            val localAlarmOutput = DahuaAlarmOutput.decode(alarmOutput)
                            val deviceId = localAlarmOutput.deviceId
                            if (device.id == deviceId) {
                                val deviceOutput = device.alarmOutputs.firstOrNull {
                                    it.index == localAlarmOutput.index
                                }

                                deviceOutput?.apply {
                                    this.duration = localAlarmOutput.duration
                                    this.name = localAlarmOutput.name
                                    this.state = localAlarmOutput.state
                                    this.type = localAlarmOutput.type
                                    this.deviceId = localAlarmOutput.deviceId
                                }
                            }
                        }
                    }
                    shouldClearMultiboxArrayListsNotifications = true
                }
            }

            // The local alarm input file holds notification flags only; each match copies
            // isAlarmNotificationEnabled and the device id.
            if (device.alarmInputs.isNotEmpty()) {
                val inputs = sharedLocalAlarmPreferences?.getString("notifKey", "")
                if (!inputs.isNullOrEmpty()) {
                    val items = inputs.split("#")

                    for (i in items) {
                        if (i.isNotBlank()) {
                            val localAlarmInput = DahuaAlarmInput.decode(i)
                            if (localAlarmInput.deviceId == device.id) {
                                val deviceInput = device.alarmInputs.firstOrNull {
                                    it.index == localAlarmInput.index
                                }

                                deviceInput?.apply {
                                    this.isAlarmNotificationEnabled =
                                        localAlarmInput.isAlarmNotificationEnabled
                                    this.deviceId = localAlarmInput.deviceId
                                }
                            }
                        }
                    }
                    shouldClearInputNotifications = true
                }
            }


            // Missing or UNKNOWN qualities get defaults before the capabilities row copies them:
            // HIGH for playback and LOW for live.
            device.channels.forEach { channel ->
                if (channel.playbackQuality == VideoQuality.UNKNOWN || channel.playbackQuality == null) {
                    channel.playbackQuality = VideoQuality.HIGH
                }

                if (channel.liveQuality == VideoQuality.UNKNOWN || channel.liveQuality == null) {
                    channel.liveQuality = VideoQuality.LOW
                }
            }

            // Devices with a blank serial are not written to the video device table. Neither are
            // those for which migrate() or toVideoDeviceDTO() returns null. A written row is
            // marked pendingSync.
            device.takeIf { it.serial.isNotBlank() }?.let {
                it.migrate()?.let { deviceDto ->
                    deviceDto.toVideoDeviceDTO()?.let { unwrappedDeviceDto ->
                        unwrappedDeviceDto.pendingSync = true
                        videoDevicesDao.upsert(unwrappedDeviceDto)

                        // Each legacy notification is converted and stamped with the device serial
                        // before the list is upserted.
                        val deviceNotifications = device.notifications.map { videoDeviceNotif ->
                            videoDeviceNotif.migrate().apply {
                                this.serial = device.serial
                            }
                        }

                        notificationsDao.upsert(deviceNotifications)
                    }
                }
            }

            // Runs for every device, blank serial included. The device's position in the migrated
            // list becomes its order, and each channel's order is its own index; for example, the
            // third device gets order 2, and its channel with index 5 gets order 5, not hidden.
            localDeviceCapabilitiesDao.upsert(
                LocalDeviceCapabilitiesDTO(
                    serial = device.serial,
                    data = LocalDeviceCapabilitiesDataDTO(
                        channels = device.channels.map { channel ->
                            ChannelCapabilitiesDTO(
                                index = channel.index,
                                order = channel.index.toInt(),
                                hidden = false,
                                liveQuality = channel.liveQuality,
                                playbackQuality = channel.playbackQuality
                            )
                        }.toCollection(ArrayList()),
                        firmwareUpdateInfo = device.firmwareUpdateInfo,
                        lastUpdateCheck = device.lastUpdateCheck,
                        connectionMethods = device.connectionMethods,
                        order = index
                    )
                )
            )
        }

        // Each file read during the loop is cleared here, once, whether or not any of its entries
        // matched a device.
        if (shouldClearCameraNotifications) {
            sharedCamerasPreferences?.edit()?.clear()?.apply()
        }

        if (shouldClearOutputConfiguration) {
            sharedMultiboxConfigurationPreferences?.edit()?.clear()?.apply()
        }

        if (shouldClearMultiboxDevicesNotifications) {
            sharedMultiboxPreferences?.edit()?.clear()?.apply()
        }

        if (shouldClearMultiboxArrayListsNotifications) {
            sharedLocalAlarmConfigurationPreferences?.edit()?.clear()?.apply()
        }

        if (shouldClearInputNotifications) {
            sharedLocalAlarmPreferences?.edit()?.clear()?.apply()
        }
    }

    /**
     * Writes each migrated bookmark as a new Room row marked pendingSync.
     */
    private fun migrateBookmarksToRoom(bookmarks: List<BookmarkModel>) {
        bookmarks.forEach { bookmark ->
            val dto = bookmark.toBookmarkDTO().apply {
                // Every migrated bookmark gets a fresh random localId; load() runs the migration
                // only once, so no duplicate rows arise.
                this.localId = UUID.randomUUID().toString()
                pendingSync = true
            }

            bookmarksDao.upsert(dto)
        }
    }

    /**
     * Wraps the single model in a one-element list for the repository's batch update.
     */
    fun updateLocalDeviceCapabilities(model: LocalDeviceCapabilitiesModel) {
        localDeviceCapabilitiesRepository.update(listOf(model))
    }

    /**
     * Replaces the model's channel list with the one from getOrCreateChannels and persists the
     * whole capabilities object; the model itself is changed in place.
     */
    fun updateLocalDeviceChannelsCapabilities(model: VideoDeviceModel) {
        model.localCapabilities.channels =
            localDeviceCapabilitiesRepository.getOrCreateChannels(model)
        updateLocalDeviceCapabilities(model.localCapabilities)
    }

    /**
     * Sorts case-insensitively by lowercased name and gives each device its rank as
     * localCapabilities.order, then saves all of them in one update. For example, "beta", "Alpha"
     * and "gamma" get orders 1, 0 and 2. The models held by VideoManager are changed in place.
     */
    fun sortDevicesByName() {
        VideoManager.getDeviceModels().sortedBy {
            it.name.lowercase()
        }.mapIndexed { index, model ->
            model.apply {
                this.localCapabilities.order = index
            }.localCapabilities
        }.apply {
            localDeviceCapabilitiesRepository.update(this)
        }
    }

    fun updateVideoDevicesLocally(model: VideoDeviceModel, mustSync: Boolean = false) {
        val deviceDto = model.toVideoDeviceDTO().apply {
            // The existing row's id is reused so the upsert overwrites that row rather than adding
            // one; the !! throws if no row has this serial.
            id = videoDevicesDao.getVideoDeviceBySerial(model.serial)!!.id
        }
        // When mustSync is false, pendingSync keeps whatever value toVideoDeviceDTO produced.
        if (mustSync) {
            deviceDto.pendingSync = true
        }
        videoDevicesDao.upsert(deviceDto)
    }

    fun updateSurveyCapabilities(survey: SurveyType, doNotShowMarked: Boolean) {
        synchronized(this) {
            // Read, change and write happen under the object lock, so two concurrent updates can't
            // drop each other's entry. Each call stamps the current time as lastShown and
            // overwrites the previous flag for that survey.
            surveyCapabilities = surveyCapabilities.toMutableMap().apply {
                this[survey] = SurveyCapabilities(System.currentTimeMillis(), doNotShowMarked)
            }
        }
    }

    /**
     * Null when no entry has been recorded for this survey.
     */
    fun getSurveyLastShown(survey: SurveyType) = synchronized(this) {
        surveyCapabilities[survey]?.lastShown
    }

    /**
     * Returns the survey types whose last update set doNotShowMarked.
     */
    fun getSurveyDoNotShowMarkedSet() = synchronized(this) {
        surveyCapabilities.filter {
            it.value.doNotShowMarked
        }.keys
    }

    var isLoggedByOtp
        /**
         * Defaults to false when the key is absent or before init(); clearLoginData() leaves this
         * flag untouched.
         */
        @Synchronized get() = authPrefs?.getBoolean(IS_LOGGED_BY_OTP, false) ?: false
        @Synchronized set(value) {
            authPrefs?.edit()?.putBoolean(IS_LOGGED_BY_OTP, value)?.apply()
        }

    var isLogged
        @Synchronized get() = authPrefs?.getBoolean(IS_LOGGED, false) ?: false
        @Synchronized set(value) {
            authPrefs?.edit()?.putBoolean(IS_LOGGED, value)?.apply()
        }

    /**
     * The three tokens are null when absent; clearLoginData() and clear() both remove them.
     */
    var idToken
        get() = authPrefs?.getString(ID_TOKEN, null)
        set(value) {
            authPrefs?.edit()?.putString(ID_TOKEN, value)?.apply()
        }

    var accessToken
        get() = authPrefs?.getString(ACCESS_TOKEN, null)
        set(value) {
            authPrefs?.edit()?.putString(ACCESS_TOKEN, value)?.apply()
        }

    var refreshToken
        get() = authPrefs?.getString(REFRESH_TOKEN, null)
        set(value) {
            authPrefs?.edit()?.putString(REFRESH_TOKEN, value)?.apply()
        }


    /**
     * The three *LatestUpdate strings are null until set, and clear() removes all three.
     */
    var videoDeviceLatestUpdate
        get() = generalPref?.getString(VIDEO_DEVICE_LATEST_UPDATE, null)
        set(value) {
            generalPref?.edit()?.putString(VIDEO_DEVICE_LATEST_UPDATE, value)?.apply()
        }

    var bookmarksLatestUpdate
        get() = generalPref?.getString(BOOKMARKS_LATEST_UPDATE, null)
        set(value) {
            generalPref?.edit()?.putString(BOOKMARKS_LATEST_UPDATE, value)?.apply()
        }

    var userSettingsLatestUpdate
        get() = generalPref?.getString(SETTINGS_LATEST_UPDATE, null)
        set(value) {
            generalPref?.edit()?.putString(SETTINGS_LATEST_UPDATE, value)?.apply()
        }

    /**
     * Both API limits read as 0 until a value has been stored.
     */
    var apiMaxPageSize
        get() = generalPref?.getInt("API_MAX_PAGE_SIZE", 0) ?: 0
        set(value) {
            generalPref?.edit()?.putInt("API_MAX_PAGE_SIZE", value)?.apply()
        }

    var apiUploadMaxListSize
        get() = generalPref?.getInt("API_UPLOAD_MAX_LIST_SIZE", 0) ?: 0
        set(value) {
            generalPref?.edit()?.putInt("API_UPLOAD_MAX_LIST_SIZE", value)?.apply()
        }

    /**
     * Kept in the general file, so clearLoginData() and clear() leave it set; only a full data
     * wipe would make load() migrate again.
     */
    var migrationDone: Boolean
        get() = generalPref?.getBoolean("MIGRATION_DONE", false) ?: false
        set(value) {
            generalPref?.edit()?.putBoolean("MIGRATION_DONE", value)?.apply()
        }

    /**
     * Stored in the auth file, so clear() resets it to false, while clearLoginData() keeps it.
     */
    var isLogoutPending
        get() = authPrefs?.getBoolean(IS_LOGOUT_PENDING, false) ?: false
        set(value) {
            authPrefs?.edit()?.putBoolean(IS_LOGOUT_PENDING, value)?.apply()
        }

    var shouldSendLogToElasticSearch
        get() = generalPref?.getBoolean("SHOULD_SEND_LOG_TO_ELASTIC_SEARCH", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SEND_LOG_TO_ELASTIC_SEARCH", value)?.apply()
        }

    var shouldShowWelcome
        get() = generalPref?.getBoolean("SHOULD_SHOW_WELCOME", false) ?: false
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_WELCOME", value)?.apply()
        }

    var shouldShowConnectionMethodCoachMark
        get() = generalPref?.getBoolean("SHOULD_SHOW_CONNECTION_METHOD_COACH_MARK", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_CONNECTION_METHOD_COACH_MARK", value)?.apply()
        }

    var reviewAlreadyRequestedInVersion2_4
        get() = generalPref?.getBoolean("REVIEW_ALREADY_REQUESTED_IN_VERSION_2_4", false) ?: false
        set(value) {
            generalPref?.edit()?.putBoolean("REVIEW_ALREADY_REQUESTED_IN_VERSION_2_4", value)
                ?.apply()
        }

    /**
     * Reading and then writing back is not atomic, so an increment is done by the caller as get,
     * add one, set.
     */
    var launchCounter: Int
        get() = generalPref?.getInt("LAUNCH_COUNTER", 0) ?: 0
        set(value) {
            generalPref?.edit()?.putInt("LAUNCH_COUNTER", value)?.apply()
        }

    /**
     * Stored as a Long, with 0 when unset or before init().
     */
    var unreadNotifications: Long
        get() = generalPref?.getLong("UNREAD_NOTIFICATIONS", 0) ?: 0
        set(value) {
            generalPref?.edit()?.putLong("UNREAD_NOTIFICATIONS", value)?.apply()
        }

    var lastTimelineScale: Int
        get() {
            // getInt throws ClassCastException if the key was stored with another type; the catch
            // turns that into the default 1.
            return try {
                generalPref?.getInt("LAST_TIMELINE_SCALE", 1) ?: 1
            } catch (e: Exception) {
                1
            }
        }
        set(value) {
            generalPref?.edit()?.putInt("LAST_TIMELINE_SCALE", value)?.apply()
        }

    var lastVisualizationGrid: Long
        get() {
            // The same guard applies here, with a default of 4.
            return try {
                generalPref?.getLong("LAST_VISUALIZATION_GRID", 4) ?: 4
            } catch (e: Exception) {
                4L
            }
        }
        set(value) {
            generalPref?.edit()?.putLong("LAST_VISUALIZATION_GRID", value)?.apply()
        }

    var shouldShowEncoderConfigWarningDialog
        get() = generalPref?.getBoolean("SHOULD_SHOW_ENCODER_CONFIG_WARNING_DIALOG", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_ENCODER_CONFIG_WARNING_DIALOG", value)?.apply()
        }

    var shouldShowItbAccMaintenanceWarning
        get() = generalPref?.getBoolean("SHOULD_SHOW_ITB_ACC_MAINTENANCE_WARNING", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_ITB_ACC_MAINTENANCE_WARNING", value)?.apply()
        }

    var shouldShowMeetPelretraAccount
        get() = generalPref?.getBoolean("SHOULD_SHOW_MEET_PELRETRA_ACCOUNT", false) ?: false
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_MEET_PELRETRA_ACCOUNT", value)?.apply()
        }

    var shouldShowLastVisualization
        get() = generalPref?.getBoolean("SHOULD_SHOW_LAST_VISUALIZATION", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_LAST_VISUALIZATION", value)?.apply()
        }

    var shouldShowGrid16Dialog
        get() = generalPref?.getBoolean("SHOULD_SHOW_GRID_16_DIALOG", true) ?: true
        set(value) {
            generalPref?.edit()?.putBoolean("SHOULD_SHOW_GRID_16_DIALOG", value)?.apply()
        }

    /**
     * Each read parses the JSON into a new list, empty when nothing is stored; changing the
     * returned list does not persist it, so callers must assign a new value.
     */
    var lastVisualizationChannels: List<BookmarkDataModel>
        @Synchronized get() {
            val json = generalPref?.getString("LAST_VISUALIZATION_CHANNELS", null)
            return Gson().fromJson<List<BookmarkDataModel>>(json, bookmarkDataBaseType) ?: emptyList()
        }
        @Synchronized set(value) {
            val serialized = Gson().toJson(value, bookmarkDataBaseType)
            generalPref?.edit()?.putString("LAST_VISUALIZATION_CHANNELS", serialized)?.apply()
        }

    /**
     * Works like lastVisualizationChannels, as a list of strings: each read returns a new
     * ArrayList, so an added item is only stored once the list is assigned back.
     */
    var lastConnectedDevices: ArrayList<String>
        @Synchronized get() {
            val json = generalPref?.getString("LAST_CONNECTED_DEVICES", null)
            return Gson().fromJson<ArrayList<String>>(json, stringArrayListBaseType) ?: arrayListOf()
        }
        @Synchronized set(value) {
            val serialized = Gson().toJson(value, stringArrayListBaseType)
            generalPref?.edit()?.putString("LAST_CONNECTED_DEVICES", serialized)?.apply()
        }
}
