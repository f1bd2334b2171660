/*
 * Handles incoming Firebase Cloud Messaging pushes in two independent passes over the message's
 * data map. The JSON in the "data" entry can trigger a logout when code 2001 arrives, or raise
 * sync flags when a pushed timestamp differs from the stored one. The "msg" entry holds a
 * "::"-separated event, which becomes a system notification whose tap opens playback, the alarm
 * list or the storage screen, and which is then saved through the repository while the unread
 * counter is bumped. New FCM tokens are kept in private shared preferences, and the companion's
 * notificationId carries the fallback id counter between messages.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceModel
import com.pelretra.isiclite.modules.info.storage.StorageActivity
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.repositories.NotificationsRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.fromJsonOrNull
import com.pelretra.isiclite.utils.helpers.SessionHelper
import com.pelretra.isiclite.utils.models.AccountRevokedOrDeletedNotification
import com.pelretra.isiclite.utils.models.TimestampNotification
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Runs as a Firebase messaging service, so each push reaches onMessageReceived and each token
 * rotation reaches onNewToken.
 */
class PushReceiver : FirebaseMessagingService() {

    /**
     * The database and DAO are built only when the first "msg" event needs a device lookup, so
     * data-only pushes never open them.
     */
    private val videoDevicesDao by lazy { AppDatabase().videoDevicesDao() }
    /**
     * Created on first use, when the first event notification is saved.
     */
    private val notificationsRepository by lazy { NotificationsRepository() }

    /**
     * The "data" pass always runs before the "msg" pass, and a single push may carry both entries,
     * so a sync or logout signal and an event can arrive together.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Inicializa o DatabaseManager

        DatabaseManager.init(this)

        // Processamento de 'data'
        val dataJson = message.data["data"]
        // The stored timestamps compared below come from DatabaseManager, which is initialised
        // just above before any of them is read.
        if (dataJson != null) {
            // The same JSON string is parsed against two model types in turn, and a null result
            // only skips that check, so one payload may match both.
            val gson = Gson()

            // Verifica se a notificação é de conta revogada ou excluída
            gson.fromJsonOrNull(dataJson, AccountRevokedOrDeletedNotification::class.java)?.let { notification ->
                if (notification.code == 2001) {
                    // Only code 2001 triggers the logout path, and any other code in this model is
                    // ignored.
                    handleAccountRevokedOrDeleted()
                }
            }

            // Verifica se a notificação contém timestamps e atualiza os status de sincronização
            gson.fromJsonOrNull(dataJson, TimestampNotification::class.java)?.let { notification ->
                when (notification.code) {
                    // Each code compares the pushed latestTimestamp with the matching stored value
                    // and passes true only when they differ.
                    9101 -> {  // Canais atualizados
                        // Example: a stored value equal to the pushed one gives false, so
                        // updateSyncFlags receives needsSyncChannels = false.
                        val hasChannelsChanged = DatabaseManager.videoDeviceLatestUpdate != notification.latestTimestamp
                        SyncManager.updateSyncFlags(needsSyncChannels = hasChannelsChanged)
                    }
                    9102 -> {  // Marcadores atualizados
                        val hasBookmarksChanged = DatabaseManager.bookmarksLatestUpdate != notification.latestTimestamp
                        SyncManager.updateSyncFlags(needsSyncBookmarks = hasBookmarksChanged)
                    }
                    9103 -> {  // User Settings atualizados
                        val hasSettingsChanged = DatabaseManager.userSettingsLatestUpdate != notification.latestTimestamp
                        SyncManager.updateSyncFlags(needsSyncSettings = hasSettingsChanged)
                    }
                }
            }
        }

        // Processamento do campo 'msg' para mostrar a notificação e salvá-la
        try {
            // When there is no "msg" entry, the method returns here with nothing shown or saved,
            // and an empty string also skips everything below.
            val event = message.data["msg"]
            if (event == null) {
                return
            }
            if (event.isNotEmpty()) {
                // Trailing empty parts are dropped. Index 0 is the device serial, 3 is the channel
                // or alarm index, 4 is the event type and 5 is the "yyyy-MM-dd HH:mm:ss" time
                // text. A message with fewer than six parts throws here, and the outer catch ends
                // processing.
                val evento = event.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val evendev = evento[0]
                val evestate = evento[5]
                val event_result = evento[2]
                // Convertido só no primeiro uso
                val event_cam_index by lazy { evento[3].toInt() }

                // Notificação de evento
                val videoDevoce = videoDevicesDao.getVideoDeviceBySerial(evendev)!!.toVideoDeviceModel()
                // The channel whose index equals the event index is looked up on first use; when
                // none matches it stays null, and channelName falls back to "".
                val channel by lazy {
                    videoDevoce.channels.find {
                        it.index.toInt() == event_cam_index
                    }
                }

                // conversão da string recebida para o formato de data, utilizado no registro do evento
                var newDate: Date? = null
                // A parse failure is swallowed and leaves newDate null, which in turn leaves
                // playbackTime null in the intents.
                try {
                    // The pattern has no explicit locale or time zone, so the device defaults
                    // apply when reading the time text.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    newDate = sdf.parse(evestate)
                } catch (e: ParseException) { }
                // Produces the locale-dependent display form, with a short date and medium time,
                // that is saved as the notification's date field.
                val date = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.MEDIUM,
                    Locale.getDefault()
                ).format(newDate)

                // channelName and channelHash keep "" and 0 for storage events, which have no
                // camera; the AlarmLocal branch also leaves channelHash at 0.
                var channelName = ""
                var channelHash = 0
                val title: String
                val stackBuilder = TaskStackBuilder.create(this)
                // Every branch overwrites code, and the value is both saved as the notification
                // type and added into the PendingIntent request code.
                var code = 12
                // Only this builder is turned into the PendingIntent below, after the final intent
                // is added to it.
                val builder = TaskStackBuilder.create(this)
                var intent_welcome: Intent

                // Event types are compared against index 4 ignoring case, in this order. For
                // VideoMotion the whole raw message is searched, case-sensitively, for "Human"
                // first and then "Vehicle", giving codes 12, 13 or 0.
                if (evento[4].equals("VideoMotion", true)) {
                    title = if (event.contains("Human")) {
                        code = 12
                        resources.getString(R.string.smart_motion_human)
                    } else if (event.contains("Vehicle")) {
                        code = 13
                        resources.getString(R.string.smart_motion_vehicle)
                    } else {
                        code = 0
                        resources.getString(R.string.video_motion)
                    }
                    // A named channel shows its name, an unnamed one shows "CAM <index>", and a
                    // channel that is not found shows an empty string.
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    // Playback is opened for this device serial and channel, with the event time
                    // in epoch milliseconds so the player can seek to it.
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    // addParentStack pushes the activity's declared parents, so back navigation
                    // from the opened screen goes up the app's hierarchy.
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("VideoBlind", true)) {
                    code = 1
                    title = resources.getString(R.string.video_masking)
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("VideoLoss", true)) {
                    code = 2
                    title = resources.getString(R.string.video_loss)
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("AlarmBoxAlarm", true)) {
                    code = 3
                    title = resources.getString(R.string.multibox_alarm)
                    channelName =
                        "Multibox " + ((event_cam_index / 16) + 1) + " - " + getString(R.string.alarm_input_index, (event_cam_index - ((event_cam_index / 16) * 16) + 1))
                    // Alarm events open the notifications list rather than playback, so no device,
                    // channel or time extras are passed.
                    intent_welcome = Intent(this, NotificationsListActivity::class.java)
                    stackBuilder.addParentStack(NotificationsListActivity::class.java)
                    intent_welcome.putExtra("fromAlarmPushNotification", true)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(NotificationsListActivity::class.java)
                } else if (evento[4].equals("AlarmLocal", true)) {
                    code = 4
                    title = resources.getString(R.string.local_alarm)
                    channelName = getString(R.string.alarm_input_index, (event_cam_index + 1))
                    intent_welcome = Intent(this, NotificationsListActivity::class.java)
                    stackBuilder.addParentStack(NotificationsListActivity::class.java)
                    intent_welcome.putExtra("fromAlarmPushNotification", true)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(NotificationsListActivity::class.java)
                } else if (evento[4].equals("CrossLineDetection", true)) {
                    title = if (event.contains("Human")) {
                        code = 14
                        resources.getString(R.string.cross_line_detection_human)
                    } else if (event.contains("Vehicle")) {
                        code = 15
                        resources.getString(R.string.cross_line_detection_vehicle)
                    } else {
                        code = 5
                        resources.getString(R.string.cross_line_detection)
                    }
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("CrossRegionDetection", true)) {
                    title = if (event.contains("Human")) {
                        code = 16
                        resources.getString(R.string.cross_region_detection_human)
                    } else if (event.contains("Vehicle")) {
                        code = 17
                        resources.getString(R.string.cross_region_detection_vehicle)
                    } else {
                        code = 6
                        resources.getString(R.string.cross_region_detection)
                    }
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("TakenAwayDetection", true)) {
                    code = 7
                    title = resources.getString(R.string.taken_away_detection)
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("LeftDetection", true)) {
                    code = 8
                    title = resources.getString(R.string.left_detection)
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("StorageLowSpace", true)) {
                    code = 9
                    title = resources.getString(R.string.storage_low_space)
                    intent_welcome = Intent(this, StorageActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("fromStorageLowSpacePushNotification", true)
                    stackBuilder.addParentStack(StorageActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(StorageActivity::class.java)
                } else if (evento[4].equals("StorageNotExist", true)) {
                    code = 10
                    title = resources.getString(R.string.storage_not_exist)
                    intent_welcome = Intent(this, StorageActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("fromStorageNotExistPushNotification", true)
                    stackBuilder.addParentStack(StorageActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(StorageActivity::class.java)
                } else if (evento[4].equals("StorageFailure", true)) {
                    code = 11
                    title = resources.getString(R.string.storage_failure)
                    intent_welcome = Intent(this, StorageActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("fromStorageFailurePushNotification", true)
                    stackBuilder.addParentStack(StorageActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(StorageActivity::class.java)
                } else if (evento[4].equals("SmartMotionHuman", true)) {
                    code = 12
                    title = resources.getString(R.string.smart_motion_human)
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else if (evento[4].equals("SmartMotionVehicle", true)) {
                    code = 13
                    title = resources.getString(R.string.smart_motion_vehicle)
                    channelName = channel?.let { it.name ?: "CAM ${it.index}" } ?: ""
                    channelHash = channelName.hashCode()
                    intent_welcome = Intent(this, PlaybackActivity::class.java)
                    intent_welcome.putExtra("deviceId", evendev)
                    intent_welcome.putExtra("channelIndex", channel?.index)
                    intent_welcome.putExtra("playbackTime", newDate?.time)
                    intent_welcome.putExtra("fromPushNotification", true)
                    stackBuilder.addParentStack(PlaybackActivity::class.java)
                    stackBuilder.addNextIntent(intent_welcome)
                    builder.addParentStack(PlaybackActivity::class.java)
                } else {
                    Log.e("EVENTO", evento[4])
                    return
                }

                // Added after the parents, so this intent sits on top of the synthesized back
                // stack.
                builder.addNextIntent(intent_welcome)

                //Pending Intent para não dar erro no android 12
                val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //API 31 - android 12
                    builder.getPendingIntent(
                        (channelHash + code + videoDevoce.name.hashCode() + evestate.hashCode()),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    builder.getPendingIntent(
                        (channelHash + code + videoDevoce.name.hashCode() + evestate.hashCode()),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // Notification channels exist from API 26, and creating the same channel id again
                // on each message does not add a second channel.
                if (Build.VERSION.SDK_INT >= 26) {
                    val channelId = "default_channel_id"
                    val channelDescription = "Notificações"
                    val notificationChannel =
                        NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                // The channel id must match the one registered above. The expanded body has three
                // lines: the raw time text, the device name and the channel or alarm label.
                // Tapping fires pendingIntent and auto-cancel removes the notification.
                val builderNotification =
                    NotificationCompat.Builder(this, "default_channel_id").apply {
                        setDefaults(NotificationCompat.DEFAULT_ALL)
                        setContentTitle(title)
                        setStyle(NotificationCompat.BigTextStyle().bigText("$evestate \n${videoDevoce.name} \n$channelName"))
                        setSmallIcon(R.drawable.icon_notify)
                        setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        setContentIntent(pendingIntent)
                        setAutoCancel(true)
                    }

                // Reutiliza o menor id livre entre 0 e 48
                var notificationsId = ArrayList<Int>()
                // Candidate ids are 0 to 48, and the ids of this app's currently shown
                // notifications are removed. Example: with 0, 1 and 3 active, the smallest free id
                // is 2.
                val notificationId_db = (0..48).toCollection(ArrayList())
                notificationManager.getActiveNotifications().forEach {
                    notificationsId.add(it.id)
                }
                //removendo o id's utilizados do Array Inicial
                val notificationId_final = notificationId_db.minus(notificationsId).toCollection(ArrayList())
                //getting minimum value for add in the Notification
                if (notificationId_final.isNotEmpty()) {
                    // The list is not empty here, so minOrNull always returns a value and the 0
                    // fallback only satisfies the nullable type.
                    notificationId = notificationId_final.minOrNull() ?: 0
                } else {
                    // When all 49 ids are in use, the shared counter advances and wraps from 48
                    // back to 0, so posting replaces whichever notification already holds that id.
                    if (notificationId < 48) {
                        notificationId++
                    } else {
                        notificationId = 0
                    }
                }

                // Posting with an id that is already shown replaces that notification instead of
                // adding a new one.
                notificationManager.notify(notificationId, builderNotification.build())

                // A second, fixed "yyyy/MM/dd HH:mm:ss" form of the event time is stored as
                // receivedDate, separate from the locale-formatted date.
                val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                val dateString: String = formatter.format(newDate)

                //Save notification
                val newNotification = NotificationModel(
                    serial = videoDevoce.serial,
                    date = date,
                    receivedDate = dateString,
                    type = code,
                    channel = event_cam_index
                )
                // The record is created only after the notification has been posted, and the
                // unread counter is incremented right after this call.
                notificationsRepository.createNotification(newNotification)

                // Incrementa o unreadNotifications diretamente
                DatabaseManager.unreadNotifications += 1
            }
        } catch (e: Throwable) {
            // Any failure above, such as a missing device, a short message, or a bad index or
            // date, ends the event silently with a log line. Work already done stays done,
            // including the "data" handling and any notification that was posted.
            Log.e("Push", "Push failed!")
        }
    }

    /**
     * Each new token overwrites the previous one under FCM_TOKEN, and apply() writes to disk
     * asynchronously.
     */
    override fun onNewToken(token: String) {
        val sharedPreferences = getSharedPreferences("FCM_PREFERENCES", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("FCM_TOKEN", token)
        editor.apply()
    }

    /**
     * Lida com a notificação de conta revogada ou excluída.
     * Se o aplicativo estiver em foreground, executa a ação imediatamente,
     * caso contrário, cria um logout pendente para ser executado quando o app voltar ao foreground.
     */
    private fun handleAccountRevokedOrDeleted() {
        // Use ProcessLifecycleOwner para verificar o estado do processo
        val isInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        // STARTED means at least one activity of the process is visible, which is the condition
        // for logging out immediately.
        if (isInForeground) {
            // App em foreground - executa ação imediatamente
            clearSessionAndRedirect()
        } else {
            // App em background - cria ação pendente
            SessionHelper.createPendingLogout()
        }
    }

    /**
     * Limpa a sessão do usuário e redireciona para a tela de boas-vindas.
     */
    private fun clearSessionAndRedirect() {
        // The session is cleared before the welcome screen starts. FLAG_ACTIVITY_NEW_TASK is
        // required when starting an activity from a service, and CLEAR_TASK removes the existing
        // activities so back cannot return to them.
        SessionHelper.clearSession()

        val intent = Intent(this, WelcomeActivity::class.java).apply {
            putExtra("ACCOUNT_DELETED", true)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    companion object {
        /**
         * This counter is shared by every service instance in the process and only lives in
         * memory, so it starts again at 0 after a process restart.
         */
        var notificationId: Int = 0
    }
}
