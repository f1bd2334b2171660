/*
 * Keeps one in-memory registry of video recorders, a map of DahuaDevice objects keyed by local ID,
 * and keeps it in step with the local database, the cloud device list and LAN searches.
 * setupDatabaseObserver passes each database emission to handleDatabaseChanges, which drops, adds
 * or refreshes entries and republishes the model list on databaseObserver. mergeWithCloud updates
 * held devices and runs a first connection for new ones. Most map reads and writes are wrapped in
 * synchronized(this), and list getters return new lists. Channel quality, visibility and
 * update-check state live on each device's localCapabilities and are saved through
 * DatabaseManager.
 */
package com.pelretra.isiclite.devices.video

import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.P2PConnection
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceModel
import com.pelretra.isiclite.network.repositories.LocalDeviceCapabilitiesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.extensions.disposedBy
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.ArrayList
import java.util.Calendar

object VideoManager {

    /**
     * Holds the subscription to the DAO stream made in setupDatabaseObserver, so it is not tied to
     * the shared composite below.
     */
    private var databaseDisposable: Disposable? = null
    /**
     * Collects the subscriptions started by automaticUpdateCheck and connectAndSubscribe; each is
     * added once it is created.
     */
    private val disposables = CompositeDisposable()
    /**
     * Insertion order is kept, so getDevices and getDeviceModels list devices in the order they
     * were first added, and replacing a model in addDevice keeps its place.
     */
    private var dahuaDevices: LinkedHashMap<String, DahuaDevice> = linkedMapOf()
    private val videoDevicesDao = AppDatabase().videoDevicesDao()
    private val localDeviceCapabilitiesRepository = LocalDeviceCapabilitiesRepository()

    /**
     * Replays the latest device list to new subscribers; handleDatabaseChanges pushes a fresh
     * snapshot after every database emission.
     */
    var databaseObserver: BehaviorRelay<List<VideoDeviceModel>> = BehaviorRelay.create()

    /**
     * Must run before the registry is relied on: it returns only after the first database emission
     * has been handled and published.
     */
    fun setupDatabaseObserver() {
        val devices = videoDevicesDao.loadVideoDevices()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())

        databaseDisposable = devices.subscribe {
            handleDatabaseChanges(it)
        }

        // Blocks the calling thread until the relay holds a value, which happens at the end of the
        // first handleDatabaseChanges call, or returns at once if a value was already published.
        databaseObserver.blockingFirst()
    }

    /**
     * Reconciles the registry with one database snapshot: removal first, then add or refresh, then
     * a notification subscribe for the rows that need it, then publish.
     */
    internal fun handleDatabaseChanges(videoDevices: List<VideoDeviceDTO>) {
        val devicesToAdd = videoDevices.map { it.serial }
        // Held IDs missing from the snapshot are dropped; with an empty snapshot every held device
        // is removed.
        val devicesToRemove = dahuaDevices.entries.map { it.key }.subtract(devicesToAdd.toSet()).toList()

        devicesToRemove.forEach { removeDevice(it) }

        val devicesToConnectAndSubscribe = arrayListOf<VideoDeviceDTO>()

        videoDevices.forEach {
            // The held-device check runs before addDevice below, so only rows still flagged and
            // not yet in the registry when this emission arrives are queued.
            if (it.notificationPendingConfig && getDevice(it.serial) == null) {
                devicesToConnectAndSubscribe.add(it)
            }

            val videoDeviceModel = it.toVideoDeviceModel()
            // Attaches the stored local capabilities, or new ones from getOrCreate, before the
            // model reaches the registry, so the quality and hidden-channel lookups below find
            // them.
            videoDeviceModel.localCapabilities = localDeviceCapabilitiesRepository.getOrCreate(videoDeviceModel)

            addDevice(videoDeviceModel)
        }

        // Runs after the loop, so every queued row has already been added and the device lookups
        // inside connectAndSubscribe run against the updated registry.
        if (devicesToConnectAndSubscribe.isNotEmpty()) {
            connectAndSubscribe(devicesToConnectAndSubscribe)
        }

        databaseObserver.accept(getDeviceModels().toList())
    }

    /**
     * An existing entry keeps its DahuaDevice and only has its model swapped, on both the device
     * and its connection; the dahuaDevice argument is used only when no entry exists. Returns the
     * key used.
     */
    fun addDevice(videoDevice: VideoDeviceModel, dahuaDevice: DahuaDevice? = null): String {
        synchronized(this) {
            dahuaDevices[videoDevice.localID]?.apply {
                this.videoDevice = videoDevice
                dahuaConnection.device = videoDevice
            } ?: run {
                dahuaDevices[videoDevice.localID] = dahuaDevice ?: DahuaDevice(videoDevice)
            }

            return videoDevice.localID
        }
    }

    fun removeDevice(deviceId: String) {
        synchronized(this) {
            if (dahuaDevices.containsKey(deviceId)) {
                dahuaDevices.remove(deviceId)
            }
        }
    }

    /**
     * partition puts devices whose localID is already held in the first list and the rest in the
     * second; only the second list gets the first connection.
     */
    fun mergeWithCloud(cloudDevices: List<VideoDeviceModel>) {
        val (cloudDevicesToUpdate, cloudDevicesToAdd) = cloudDevices.partition { dahuaDevices.containsKey(it.localID) }

        cloudDevicesToUpdate.forEach {
            updateCloudDevice(it)
        }

        cloudDevicesToAdd.forEach {
            // New cloud devices start with both disk notifications on; doFirstConnection turns
            // them off again if the notification subscribe fails.
            it.generalNotifications.notificationNoDiskEnabled = true
            it.generalNotifications.notificationDiskErrorEnabled = true

            addDevice(it)
        }

        try {
            // Blocks the calling thread until every first connection has finished; errors are
            // logged rather than thrown.
            doFirstConnection(cloudDevicesToAdd).blockingAwait()
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    // método para atualizar os dados de um device já existente
    private fun updateCloudDevice(cloudDevice: VideoDeviceModel) {
        val device = getDevice(cloudDevice.localID)

        device ?: return

        // Only address, access, login and naming fields are copied; notification settings and
        // localCapabilities of the held model stay as they were.
        device.videoDevice.apply {
            mainIp = cloudDevice.mainIp
            extraIp = cloudDevice.extraIp
            ddns = cloudDevice.ddns

            isCloudEnabled = cloudDevice.isCloudEnabled
            isDdnsEnabled = cloudDevice.isDdnsEnabled
            isMainIpEnabled = cloudDevice.isMainIpEnabled
            isExtraIpEnabled = cloudDevice.isExtraIpEnabled

            name = cloudDevice.name
            compatibilityMode = cloudDevice.compatibilityMode
            username = cloudDevice.username
            password = cloudDevice.password
            servicePort = cloudDevice.servicePort
            model = cloudDevice.model
        }
    }

    // método para fazer a primeira conexão a fim de obter algumas informações de inicialização
    private fun doFirstConnection(devices: List<VideoDeviceModel>): Completable {
        // Devices are handled in parallel by flatMap; for each one a CONNECT that emits false ends
        // that device's work, and any other emission starts the input/output query and the
        // notification subscribe side by side on io threads.
        return Observable.fromIterable(devices)
            .flatMap { model ->
                getDevice(model.serial)!!.channelOperations(
                    operation = ChannelOperation.CONNECT,
                    isFirstConnection = true
                )
                    .flatMap { connected ->
                        if (connected == false) {
                            Observable.just(false)
                        } else {
                            val deviceInputs = getDevice(model.serial)!!.channelOperations(operation = ChannelOperation.MULTIBOX_INPUTS_OUTPUTS)
                                .onErrorReturn {}
                                .subscribeOn(Schedulers.io())

                            val notificationsSubscribe = getDevice(model.serial)!!.channelOperations(
                                operation = ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                                firebaseId = DatabaseManager.firebaseId,
                                androidId = DatabaseManager.androidId
                            )
                                .onErrorReturn {
                                    // On a failed subscribe, the disk notifications enabled in
                                    // mergeWithCloud are switched back off on the model.
                                    model.generalNotifications.apply {
                                        notificationDiskErrorEnabled = false
                                        notificationNoDiskEnabled = false
                                    }
                                }
                                .subscribeOn(Schedulers.io())

                            // zip waits for one item from each of the two calls before emitting,
                            // so a device's work ends only after both have answered or been mapped
                            // from an error.
                            return@flatMap Observable.zip(
                                deviceInputs,
                                notificationsSubscribe,
                                { _, _ -> }
                            )
                        }
                    }
                    .onErrorComplete()
                    .subscribeOn(Schedulers.io())
            }
            .ignoreElements()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun getDevice(deviceId: String?): DahuaDevice? {
        synchronized(this) {
            return dahuaDevices[deviceId]
        }
    }

    fun getDeviceByLoginId(loginId: Long): DahuaDevice? {
        synchronized(this) {
            // Matches on the login handle of the live connection, so a device whose connection has
            // no matching loginId is not found.
            return dahuaDevices.values.firstOrNull { it.dahuaConnection.loginId == loginId }
        }
    }

    fun getDeviceBySerial(serial: String): DahuaDevice? {
        synchronized(this) {
            return dahuaDevices.values.firstOrNull { it.videoDevice.serial == serial }
        }
    }

    fun getDeviceModels(): ArrayList<VideoDeviceModel> {
        synchronized(this) {
            return dahuaDevices.values.map { it.videoDevice }.toCollection(ArrayList())
        }
    }

    fun getDevices(): ArrayList<DahuaDevice> {
        synchronized(this) {
            return ArrayList(dahuaDevices.values)
        }
    }

    /** Property form of getDeviceModels(), read so by most callers. */
    val deviceModels: ArrayList<VideoDeviceModel>
        @JvmName("deviceModelsList") get() = getDeviceModels()

    /** Property form of getDevices(). */
    val devices: ArrayList<DahuaDevice>
        @JvmName("devicesList") get() = getDevices()

    /** Whether a device found by a LAN search is already held, matched by its address. */
    fun hasDevice(device: DahuaDeviceModel): Boolean {
        synchronized(this) {
            // Compares only the main IP; a held device reached through another address does not
            // count as found.
            return dahuaDevices.values.any { it.videoDevice.mainIp == device.ip }
        }
    }

    fun getDeviceTime(deviceId: String?): Calendar {
        synchronized(this) {
            val cal = Calendar.getInstance()
            val time: Long = cal.timeInMillis
            // timeDifference is the offset in milliseconds added to the phone clock; an unknown ID
            // adds 0. Example: phone time 10:00:00 with an offset of 5000 gives 10:00:05.
            val timeDifference = getDevice(deviceId)?.dahuaConnection?.timeDifference ?: 0

            cal.timeInMillis = time + timeDifference
            return cal
        }
    }

    // método para obter a qualidade de vídeo salva do canal (para reprodução ao vivo)
    fun getChannelLiveVideoQuality(deviceId: String?, channelIndex: Long): VideoQuality {
        synchronized(this) {
            val channelQuality = dahuaDevices[deviceId]
                ?.videoDevice
                ?.localCapabilities
                ?.channels
                ?.firstOrNull { it.index == channelIndex }

            // A device or channel without a saved setting streams live in low quality.
            return channelQuality?.liveQuality ?: VideoQuality.LOW
        }
    }

    // método para obter a qualidade de vídeo salva do canal (para reprodução de vídeos gravados)
    fun getChannelPlaybackVideoQuality(deviceId: String?, channelIndex: Long): VideoQuality {
        synchronized(this) {
            val channelQuality = dahuaDevices[deviceId]
                ?.videoDevice
                ?.localCapabilities
                ?.channels
                ?.firstOrNull { it.index == channelIndex }

            // Recorded playback defaults the other way, to high quality, when nothing is saved.
            return channelQuality?.playbackQuality ?: VideoQuality.HIGH
        }
    }

    // método para saber se o canal é reproduzido ao vivo
    fun isChannelConnected(deviceId: String?, channelIndex: Long, isFromChangeSpeed: Boolean = false): Boolean {
        synchronized(this) {
            val device = dahuaDevices[deviceId]
            val channel = device?.channelsStream?.firstOrNull { it.channelIndex == channelIndex }

            // When called from a speed change a paused stream still counts as connected, since its
            // speed can be changed; otherwise only a playing stream does. A missing device or
            // channel gives false in both cases.
            if (isFromChangeSpeed) {
                return channel?.playerState == PlayerState.PLAYING ||
                        channel?.playerState == PlayerState.PAUSED
            }

            return channel?.playerState == PlayerState.PLAYING
        }
    }

    fun getChannelAudioEnabled(deviceId: String?, channelIndex: Long): Boolean {
        synchronized(this) {
            return dahuaDevices[deviceId]?.channelsStream?.firstOrNull { it.channelIndex == channelIndex }?.isAudioEnabled ?: false
        }
    }

    fun getDeviceTwoWayAudioEnabled(deviceId: String?): Boolean {
        synchronized(this) {
            return dahuaDevices[deviceId]?.isTwoWayAudioEnabled ?: false
        }
    }

    fun hasDeviceId(deviceId: String): Boolean {
        synchronized(this) {
            return dahuaDevices.containsKey(deviceId)
        }
    }

    fun alreadyConnectedDevice(deviceId: String): Boolean {
        synchronized(this) {

            return true
        }

    }

    fun getChannel(deviceId: String, channelIndex: Long): ChannelModel? {
        synchronized(this) {
            val device = dahuaDevices[deviceId]
            // null is returned when the device, its list or a channel with this index is missing.
            return device?.videoDevice?.channels?.firstOrNull { channelModel -> channelModel.index == channelIndex }
        }
    }

    fun getStream(channelPair: ChannelPair): DahuaChannelStream? {
        synchronized(this) {
            val device = dahuaDevices[channelPair.deviceId]
            // Both indexes are compared as Int, so the two index types need not match.
            return device?.channelsStream?.firstOrNull { it.channelIndex.toInt() == channelPair.index.toInt() }
        }
    }

    fun hideChannel(deviceId: String, channelIndex: Long) {
        synchronized(this) {
            val channel = dahuaDevices[deviceId]
                ?.videoDevice
                ?.localCapabilities
                ?.channels
                ?.firstOrNull { it.index == channelIndex }

            // The flag is changed in memory first and the whole capabilities object is then saved;
            // when the device is missing nothing is saved.
            channel?.hidden = true

            dahuaDevices[deviceId]?.videoDevice?.localCapabilities?.let {
                DatabaseManager.updateLocalDeviceCapabilities(model = it)
            }
        }
    }

    fun showChannels(deviceId: String) {
        synchronized(this) {
            dahuaDevices[deviceId]
                ?.videoDevice
                ?.localCapabilities
                ?.channels
                ?.forEach {
                    // Unhides every channel of the device, then saves the capabilities in one
                    // write.
                    it.hidden = false
                }

            dahuaDevices[deviceId]?.videoDevice?.localCapabilities?.let {
                DatabaseManager.updateLocalDeviceCapabilities(model = it)
            }
        }
    }

    fun clear() {
        synchronized(this) {
            dahuaDevices.clear()
        }
    }

    fun searchDevices(): Observable<ArrayList<VideoDeviceModel>> {
        // The lock covers only building the Observable; the LAN search itself runs on an io thread
        // when it is subscribed, and results arrive on the main thread.
        synchronized(this) {
            val deviceList = Observable.fromCallable {
                val devicesFound = P2PConnection.lanSearch()
                val devicesToAdd = arrayListOf<VideoDeviceModel>()

                val devicesFilteredToAdd = devicesFound.filterNot { device ->
                    devicesToAdd.any { it.mainIp == device.mainIp }
                }

                devicesToAdd.addAll(devicesFilteredToAdd)
                devicesToAdd
            }

            return deviceList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun searchDeviceWithDahuaSearching(serialUnderTest: String): Maybe<VideoDeviceModel> {
        synchronized(this) {
            // The search runs when the Maybe is subscribed, on the subscriber's thread; if no
            // device with this serial is found the callable gives null and the Maybe completes
            // empty.
            return Maybe.fromCallable {
                val devicesFound = DahuaDevice.executeSearch()
                devicesFound.firstOrNull { it.serial == serialUnderTest }
            }
        }
    }

    // método que verifica se a câmera possui atualização
    fun automaticUpdateCheck(callback: () -> Unit) {
        // A device is checked when it was never checked (lastUpdateCheck is 0) or its last check
        // is more than a week old; one checked three days ago is skipped.
        val devicesToUpdate = getDevices()
            .filter {
                val lastUpdateCheck = it.videoDevice.localCapabilities.lastUpdateCheck
                val currentCheck = System.currentTimeMillis()
                val checkDiff = currentCheck - lastUpdateCheck
                val maxInterval = 604800000L // (24h * 60min * 60sec * 1000ms) e multiplicado por 7 para obter uma semana

                if (lastUpdateCheck != 0L && checkDiff <= maxInterval) {
                    return@filter false
                }

                true
            }

        val updateDisposable = Observable.fromIterable(devicesToUpdate)
            .flatMap {
                // Each check saves the device's capabilities on every emission, and a failing
                // check becomes a single false so the others go on.
                it.channelOperations(operation = ChannelOperation.CHECK_UPDATE)
                    .doOnNext { _ ->
                        DatabaseManager.updateLocalDeviceCapabilities(it.videoDevice.localCapabilities)
                    }
                    .onErrorResumeWith(Observable.just(false))
                    .subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // Força a notificação da conclusão da sequência quando todas as verificações forem concluídas
            .take(devicesToUpdate.size.toLong())
            .subscribe(
                {}, // onNext - ignorado
                {}, // onError - ignorado
                { callback() } // onComplete - executa posteriormente à conclusão
            )

        // The callback runs on the main thread once the take count is reached; with no devices to
        // check, take(0) completes at once and the callback runs right away.
        updateDisposable.disposedBy(disposables)
    }

    fun unsubscribeAndDisconnect(serial: String): Completable {
        val device = getDeviceBySerial(serial) ?: return Completable.complete()

        // A failed unsubscribe becomes false so the DISCONNECT still runs; an unknown serial
        // completes without doing anything.
        return device.channelOperations(operation = ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE, firebaseId = DatabaseManager.firebaseId)
            .onErrorResumeWith(Observable.just(false))
            .flatMap { device.channelOperations(operation = ChannelOperation.DISCONNECT) }
            .ignoreElements()
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun deleteSnapshots(serial: String): Completable {
        val device = getDeviceBySerial(serial) ?: return Completable.complete()

        // Deletes the saved snapshot of each channel by local ID and channel index on an io
        // thread; a failed deletion ends the Completable normally.
        return Completable.fromCallable {
            device.videoDevice.channels.forEach {
                FileManager.deleteSnapshot(
                    device.videoDevice.localID, it.index.toInt()
                )
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorComplete()
    }

    fun isEmpty(): Boolean {
        return dahuaDevices.isEmpty()
    }

    fun connectAndSubscribe(dtos: ArrayList<VideoDeviceDTO>) {

        val deviceDisposable = Observable.fromIterable(dtos)
            .flatMap {
                // Each DTO is subscribed in parallel, and any result other than true, including an
                // error, counts as failure.
                getDevice(it.serial)!!.channelOperations(
                    operation = ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                    firebaseId = DatabaseManager.firebaseId,
                    androidId = DatabaseManager.androidId,
                )
                    .subscribeOn(Schedulers.io())
                    .flatMap { success ->
                        Observable.just(success == true)
                    }
                    .onErrorReturn { false }
                    .doOnNext { success ->
                        it.notificationPendingConfig = !success
                    }
            }
            .ignoreElements()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

        // The whole list of DTOs is written to the database once all subscribes have finished; an
        // error is only logged.
        val dbDisposable = deviceDisposable.subscribe({ videoDevicesDao.update(dtos) }, { t -> Timber.e(t) })

        dbDisposable.disposedBy(disposables)
    }

}
