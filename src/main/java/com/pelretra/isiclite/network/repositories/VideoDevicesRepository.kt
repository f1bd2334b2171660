/*
 * Keeps a local database of video devices in step with whichever backend fits the current login,
 * checked on every call: a cloud login syncs through CloudManager, an account login talks to the
 * REST client, and no login writes only to the local DAO. Fetching either merges cloud records and
 * pushes them back when merging changed something, or pages through the remote list and reconciles
 * it with local rows by serial in syncVideoDevices. That reconcile uploads pending creates and
 * updates, then reports clashes as a VideoDevicesSyncException, which syncConflictedVideoDevices
 * resolves by keeping one side. Local rows with id -1 have never been created remotely, and
 * pendingSync and notificationPendingSync mark local edits still waiting to be uploaded.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceModel
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.cloud.ItbCloudException
import com.pelretra.isiclite.network.NetworkClientHelper
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.repositories.BookmarksRepository.Companion.idsMap
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.Validator.Companion.validateIfIsIp
import com.pelretra.isiclite.utils.VideoDevicesSyncException
import com.pelretra.isiclite.utils.extensions.disposedBy
import com.pelretra.isiclite.utils.helpers.SessionHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.UUID

import timber.log.Timber

class VideoDevicesRepository {
    /**
     * Holds subscriptions that are started inside Completable.create bodies, so they are tied to
     * the repository rather than to the local scope.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each repository instance builds its own DAO. It is internal so other code in the module can
     * reach the same DAO.
     */
    internal val videoDevicesDao = AppDatabase().videoDevicesDao()

    /**
     * Every write method checks this before the account login, so a cloud login takes precedence
     * when both are true.
     */
    private fun isLoggedInItbCloud() = UserManager.isConnectedToCloud()
    private fun isLoggedInItbAccount() = SessionHelper.checkIfIsLogged()

    /**
     * With a cloud login, devices are downloaded, merged, applied locally, and uploaded again only
     * if merging changed them. In every other case the REST list is paged and reconciled, without
     * checking for an account login first.
     */
    fun fetchVideoDevices(): Completable {
        return if (isLoggedInItbCloud()) {
            CloudManager.cloudOperations(
                CloudManager.CloudOperation.SYNC_FROM_CLOUD,
                UserManager.appUser.cloudUser,
                cloudPassword = UserManager.appUser.cloudPassword
            ).flatMapSingle { cr ->
                return@flatMapSingle if (cr.success) {
                    // hasChanged is true when at least one serial group had no record marked main,
                    // so mergeDevices had to pick and mark one.
                    val (hasChanged, syncedDevices) = mergeDevices(cr.cloudDevices)
                    val cloudDevices = syncedDevices.map { it.migrate() }

                    // This runs synchronously inside flatMapSingle, so the local database and
                    // VideoManager are updated before the upload decision is emitted.
                    syncFromPelretraCloud(cloudDevices)

                    Single.just(hasChanged)
                } else {
                    // A failed cloud response becomes an error that carries its status, so the
                    // upload step below is skipped.
                    Single.error(ItbCloudException(cr.status))
                }
            }.flatMapCompletable { hasChanged ->
                if (hasChanged) {
                    // Pushes the merged state back so the cloud also holds the records
                    // mergeDevices marked as main; anything emitted is discarded.
                    CloudManager.cloudOperations(
                        CloudManager.CloudOperation.SYNC_TO_CLOUD,
                        UserManager.appUser.cloudUser,
                        cloudPassword = UserManager.appUser.cloudPassword
                    ).ignoreElements()
                } else {
                    Completable.complete()
                }
            }
        } else {
            // Paging is sequential via concatMap and stops at the first response whose next is
            // null. The offset grows with index, so page 0 requests offset 0; with apiMaxPageSize
            // 100, page 2 requests 200.
            Observable.range(0, Int.MAX_VALUE)
                .concatMap { index ->
                    NetworkClientHelper.isicClient
                        .fetchVideoDevices(offset = DatabaseManager.apiMaxPageSize * index)
                }
                .takeUntil { response -> response.next == null }
                .reduceWith(Supplier { emptyList<VideoDeviceDTO>() }) { devices, response ->
                    devices + response.results
                }.flatMapCompletable {
                    // Runs once, after every page has been concatenated into a single list.
                    syncVideoDevices(it)
                }
        }
    }

    /**
     * Converts the model to a DTO and routes it through the list-based create, so a single device
     * follows the same backend choice as a batch.
     */
    fun createVideoDevice(model: VideoDeviceModel): Completable {
        return createVideoDevice(
            listOf(model.toVideoDeviceDTO())
        )
    }

    /**
     * Under a cloud login, the local upsert runs for each cloud emission and also on error, while
     * the error still reaches the caller. Under an account login, failures are swallowed after the
     * rows are stored locally and a channel sync is flagged. With no login, the rows are written
     * locally only.
     */
    private fun createVideoDevice(dtos: List<VideoDeviceDTO>): Completable {
        return if (isLoggedInItbCloud()) {
            CloudManager.cloudOperations(
                CloudManager.CloudOperation.SYNC_TO_CLOUD,
                UserManager.appUser.cloudUser,
                cloudPassword = UserManager.appUser.cloudPassword
            ).map {
                // The upsert happens once for each item cloudOperations emits, before those items
                // are dropped by ignoreElements.
                videoDevicesDao.upsert(dtos)
            }.doOnError {
                // The rows are kept locally even though the error still propagates downstream.
                videoDevicesDao.upsert(dtos)
            }.ignoreElements()
        } else if (isLoggedInItbAccount()) {
            if (SyncManager.canSync) {
                // The DAO stores whatever the client returns, not the DTOs that were sent.
                NetworkClientHelper.isicClient
                    .createVideoDevice(
                        modifiedUnix = DatabaseManager.videoDeviceLatestUpdate,
                        videoDevices = dtos
                    )
                    .map { videoDevicesDao.upsert(it) }
                    .doOnError {
                        // Because onErrorComplete follows, the caller sees success, and the only
                        // trace of the failure is the stored row and the needsSyncChannels flag.
                        handleUnperformedSync(dtos)
                    }.onErrorComplete().ignoreElements()
            } else {
                // Sync is not possible right now, so the devices are stored and flagged instead of
                // being sent.
                handleUnperformedSync(dtos)
                Completable.complete()
            }
        } else {
            videoDevicesDao.upsert(dtos)
            Completable.complete()
        }
    }

    /**
     * Loads the stored row by serial, and the !! throws if no row exists. It then replaces the
     * row's data and marks it pending before routing it through the list-based update.
     */
    fun updateVideoDevice(
        model: VideoDeviceModel,
        hasNotificationChanged: Boolean = false
    ): Completable {
        val deviceModel = videoDevicesDao.getVideoDeviceBySerial(model.serial)!!
        deviceModel.data = model.toVideoDeviceDataDTO()
        // The OR keeps an unsent notification change from being lost to a later edit without one.
        // For example, a stored true with hasNotificationChanged false stays true.
        deviceModel.notificationPendingSync =
            deviceModel.notificationPendingSync || hasNotificationChanged
        // This is set before any upload. If the upload is skipped or fails, syncVideoDevices still
        // treats the row as a local edit waiting to be pushed.
        deviceModel.pendingSync = true

        // Passes the combined flag, not the argument, so an earlier pending notification change
        // still sends the header.
        return updateVideoDevice(
            listOf(deviceModel),
            deviceModel.notificationPendingSync
        )
    }

    /**
     * Uses the same three-way routing and error handling as the list-based createVideoDevice. The
     * only difference is the optional notification header.
     */
    private fun updateVideoDevice(
        dtos: List<VideoDeviceDTO>,
        hasNotificationChanged: Boolean = false
    ): Completable {
        return if (isLoggedInItbCloud()) {
            CloudManager.cloudOperations(
                CloudManager.CloudOperation.SYNC_TO_CLOUD,
                UserManager.appUser.cloudUser,
                cloudPassword = UserManager.appUser.cloudPassword
            ).map {
                videoDevicesDao.upsert(dtos)
            }.doOnError {
                videoDevicesDao.upsert(dtos)
            }.ignoreElements()
        } else if (isLoggedInItbAccount()) {
            if (SyncManager.canSync) {
                val headers = mutableMapOf<String, String>()

                // The header is added only when a notification change is pending; otherwise the
                // map goes out empty.
                if (hasNotificationChanged) {
                    headers["X-UPDATE-NOTIFICATION-TIMESTAMP"] = "true"
                }

                NetworkClientHelper.isicClient
                    .updateVideoDevice(
                        modifiedUnix = DatabaseManager.videoDeviceLatestUpdate,
                        header = headers,
                        videoDevices = dtos
                    )
                    .map { videoDevicesDao.upsert(it) }
                    .doOnError {
                        // The error is swallowed by onErrorComplete below, so the stored row and
                        // the sync flag are what record the failed upload.
                        handleUnperformedSync(dtos)
                    }.onErrorComplete().ignoreElements()
            } else {
                // Sync is not possible right now, so the edit is stored locally and the
                // channel-sync flag is raised.
                handleUnperformedSync(dtos)
                Completable.complete()
            }
        } else {
            videoDevicesDao.upsert(dtos)
            Completable.complete()
        }
    }

    /**
     * Uses the stored row rather than the model so that the remote id is known. The !! throws if
     * the serial is not stored.
     */
    fun deleteVideoDevice(model: VideoDeviceModel): Completable {
        return deleteVideoDevice(videoDevicesDao.getVideoDeviceBySerial(model.serial)!!)
    }

    /**
     * Unlike create and update, errors here reach the caller, and the local row is removed only
     * after the remote side succeeds.
     */
    private fun deleteVideoDevice(dto : VideoDeviceDTO): Completable {
        return if (isLoggedInItbCloud()) {
            // This runs as soon as the method is called, not on subscription, so the device leaves
            // VideoManager even if the Completable is never subscribed.
            VideoManager.removeDevice(dto.serial)
            CloudManager.cloudOperations(
                CloudManager.CloudOperation.SYNC_TO_CLOUD,
                UserManager.appUser.cloudUser,
                cloudPassword = UserManager.appUser.cloudPassword
            ).map {
                // The local row is deleted only when cloud sync emits; if sync errors, the row
                // stays.
                videoDevicesDao.delete(dto)
            }.ignoreElements()
        } else if (isLoggedInItbAccount()) {
            // id -1 means the device was never created remotely, so it is deleted only locally.
            // With a remote id but canSync false nothing is deleted, and the caller is told.
            if (dto.id != -1 && SyncManager.canSync) {
                // The local row is deleted only after the server completes, so a failed request
                // leaves the row in place and propagates the error.
                NetworkClientHelper.isicClient
                    .deleteVideoDevice(
                        modifiedUnix = DatabaseManager.videoDeviceLatestUpdate,
                        videoDeviceId = dto.id
                    ).doOnComplete {
                        videoDevicesDao.delete(dto)
                    }
            } else if (dto.id == -1) {
                videoDevicesDao.delete(dto)
                Completable.complete()
            } else {
                Completable.error(IllegalStateException("Sync is unavailable"))
            }
        } else {
            videoDevicesDao.delete(dto)
            Completable.complete()
        }
    }

    /**
     * Used whenever an account-login create or update could not reach the server. The DTOs are
     * stored locally as they are, keeping their pendingSync state.
     */
    private fun handleUnperformedSync(dtos: List<VideoDeviceDTO>) {
        videoDevicesDao.upsert(dtos)
        // canSync is passed back unchanged: false when the device was offline, and true when an
        // online request failed.
        SyncManager.updateSyncFlags(
            needsSyncChannels = true,
            canSync = SyncManager.canSync
        )
    }

    /**
     * Reconciles the paged remote list with local rows, matching by serial. For example, local
     * synced A with pendingSync and modifiedUnix 100 is uploaded when remote A also has 100. If
     * remote A has 120 instead, A is reported as a conflict. If A is absent remotely, it is
     * deleted locally.
     */
    private fun syncVideoDevices(
        remoteVideoDevices: List<VideoDeviceDTO>
    ): Completable {
        return Completable.create { emitter ->
            val localDevices = videoDevicesDao.loadVideoDevices().blockingFirst().orEmpty()
            val localSyncedDevices = localDevices.filter { it.id != -1 }
            // Never-uploaded rows whose serial is not on the remote are created there. Those whose
            // serial already exists are left to checkForConflicts.
            val devicesToCreateInRemote = localDevices.filter { localDevice ->
                localDevice.id == -1 && remoteVideoDevices.none { it.serial == localDevice.serial }
            }
            // Remote rows are taken only when the local copy differs in modifiedUnix and has no
            // unsent local edit.
            val devicesToUpdateFromRemote = remoteVideoDevices.filter { remoteDevice ->
                localSyncedDevices.any {
                    it.serial == remoteDevice.serial &&
                            it.modifiedUnix != remoteDevice.modifiedUnix &&
                            !it.pendingSync
                }
            }
            // This is a subset of the devices above: those whose notification timestamp also
            // differs and that have no pending local notification change.
            val notificationsToUpdateFromRemote = devicesToUpdateFromRemote.filter { remoteDevice ->
                localSyncedDevices.any {
                    it.serial == remoteDevice.serial &&
                            it.notificationModifiedUnix != remoteDevice.notificationModifiedUnix &&
                            !it.notificationPendingSync
                }
            }
            // These serials are unknown locally, including unsynced rows with id -1, so they are
            // added as new.
            val newDevicesToAddToLocal = remoteVideoDevices.filter { remoteDevice ->
                localDevices.none { it.serial == remoteDevice.serial }
            }
            // Only rows that were synced before are deleted when their serial disappears remotely.
            // Unsynced rows are kept for creation.
            val devicesToDeleteFromLocal = localSyncedDevices.filter { localDevice ->
                remoteVideoDevices.none { it.serial == localDevice.serial }
            }
            // Local edits are pushed only while the remote timestamp still equals the local one,
            // so they never overwrite a newer remote change.
            val devicesToUpdateInRemote = localSyncedDevices.filter { localDevice ->
                localDevice.pendingSync && remoteVideoDevices.any {
                    it.serial == localDevice.serial && it.modifiedUnix == localDevice.modifiedUnix
                }
            }

            if (devicesToDeleteFromLocal.isNotEmpty()) {
                // This runs as its own subscription and is not awaited by the emitter. The rows
                // are deleted from the database whether or not disconnect and snapshot removal
                // succeed.
                Observable.fromIterable(devicesToDeleteFromLocal)
                    .flatMapCompletable { device ->
                        return@flatMapCompletable  Completable.mergeArray(
                            VideoManager.unsubscribeAndDisconnect(device.serial),
                            VideoManager.deleteSnapshots(device.serial)
                        ).subscribeOn(Schedulers.io())
                    }.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe({
                        videoDevicesDao.delete(devicesToDeleteFromLocal)
                    }, {
                        Timber.e(it)
                        videoDevicesDao.delete(devicesToDeleteFromLocal)
                    }).disposedBy(disposables)
            }

            (newDevicesToAddToLocal + notificationsToUpdateFromRemote).forEach {
                // Mutates the remote DTOs before they are written, so every new or
                // notification-changed row is stored with notificationPendingConfig set.
                it.notificationPendingConfig = true
            }
            // One upsert covers all three lists. ifEmpty(null) skips the DAO call when there is
            // nothing to write.
            devicesToUpdateFromRemote.run {
                newDevicesToAddToLocal + notificationsToUpdateFromRemote + this
            }.ifEmpty { null }?.let {
                videoDevicesDao.upsert(it)
            }
            // Only devices whose notification timestamp changed are handed to VideoManager and
            // connected here. New devices are only stored.
            notificationsToUpdateFromRemote.map { it.toVideoDeviceModel() }.forEach {
                VideoManager.addDevice(it)
            }
            VideoManager.connectAndSubscribe(notificationsToUpdateFromRemote.toCollection(ArrayList()))

            // Batches are split by notificationPendingSync so the notification header is sent only
            // for the batches that need it.
            val devicesWithNotificationToUpdateInRemote =
                devicesToUpdateInRemote.filter { it.notificationPendingSync }

            val devicesWithoutNotificationToUpdateInRemote =
                devicesToUpdateInRemote.filter { !it.notificationPendingSync }

            // chunked caps each upload. With a limit of 100, 250 devices would go out as batches
            // of 100, 100 and 50.
            val dataToCreateInRemote =
                devicesToCreateInRemote.chunked(DatabaseManager.apiUploadMaxListSize)
            val dataWithNotificationToUpdateInRemote =
                devicesWithNotificationToUpdateInRemote.chunked(DatabaseManager.apiUploadMaxListSize)
            val dataWithoutNotificationToUpdateInRemote =
                devicesWithoutNotificationToUpdateInRemote.chunked(DatabaseManager.apiUploadMaxListSize)

            // Runs in a fixed order: creates, then updates with notification changes, then other
            // updates, then the conflict check. Each batch is made to complete on error, so a
            // failed batch never stops the rest. Only checkForConflicts can fail the whole sync.
            Observable.fromIterable(dataToCreateInRemote)
                .concatMapCompletable {
                    createVideoDevice(it)
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                }.andThen(
                    Observable.fromIterable(dataWithNotificationToUpdateInRemote)
                        .concatMapCompletable {
                            updateVideoDevice(it, true)
                                .subscribeOn(Schedulers.io())
                                .onErrorComplete()
                        }).andThen(
                    Observable.fromIterable(dataWithoutNotificationToUpdateInRemote)
                        .concatMapCompletable {
                            updateVideoDevice(it, false)
                                .subscribeOn(Schedulers.io())
                                .onErrorComplete()
                        }
                ).andThen(
                    checkForConflicts(
                        localDevices,
                        remoteVideoDevices,
                        localSyncedDevices
                    )
                ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe({
                    // This is logged at error level even though the sync succeeded.
                    Timber.e("SYNC COMPLETE")
                    emitter.onComplete()
                }, {
                    Timber.e("ERROR ON SYNC")
                    // Reaching here means checkForConflicts found conflicts, since every upload
                    // step above completes on error.
                    emitter.onError(it)
                }).disposedBy(disposables)
        }
    }

    /**
     * Uses the lists captured before any uploads ran, so it judges conflicts against the state at
     * the start of the sync.
     */
    private fun checkForConflicts(
        localVideoDevices: List<VideoDeviceDTO>,
        remoteVideoDevices: List<VideoDeviceDTO>,
        syncVideoDevices: List<VideoDeviceDTO>
    ): Completable {
        // Evaluated only on subscription, which happens after every upload batch in
        // syncVideoDevices has finished.
        return Completable.create { emitter ->
            val conflicts: List<VideoDeviceDTO> =
                localVideoDevices
                    .filter { localDevice -> localDevice.id == -1 && remoteVideoDevices.any { it.serial == localDevice.serial } } // unsynced local device whose serial already exists on remote
                    .plus(
                        // deviceModel updated on remote and local that is waiting sync
                        syncVideoDevices
                            .filter { videoDeviceDTO -> remoteVideoDevices.any { it.serial == videoDeviceDTO.serial && it.modifiedUnix != videoDeviceDTO.modifiedUnix && videoDeviceDTO.pendingSync } }
                    )

            // With no conflicts the sync finishes normally.
            if (conflicts.isEmpty()) emitter.onComplete()
            else {
                // Both sides are collected by serial so the caller can show them and pass them
                // back to syncConflictedVideoDevices.
                val errorRemoteDevices =
                    remoteVideoDevices.filter { conflicts.any { conflict -> conflict.serial == it.serial } }
                val errorLocalDevices =
                    localVideoDevices.filter { conflicts.any { conflict -> it.serial == conflict.serial } }
                emitter.onError(
                    VideoDevicesSyncException(
                        "CONFLICT_IN_SYNC_ERROR",
                        errorRemoteDevices,
                        errorLocalDevices
                    )
                )
            }
        }
    }

    /**
     * With useRemote, the remote rows overwrite local ones in a single upsert. Otherwise the local
     * rows are kept, given remote ids, stored, and uploaded as updates in batches, completing on
     * the main thread.
     */
    fun syncConflictedVideoDevices(
        useRemote: Boolean,
        remoteVideoDevices: List<VideoDeviceDTO>,
        localVideoDevices: List<VideoDeviceDTO>
    ): Completable {
        return Completable.create { emitter ->
            if (useRemote) {
                // Flags a notification reconfiguration only where both versions exist and their
                // notification timestamps differ.
                remoteVideoDevices.forEach { remote ->
                    localVideoDevices.forEach { local ->
                        if (remote.serial == local.serial && remote.notificationModifiedUnix != local.notificationModifiedUnix) {
                            remote.notificationPendingConfig = true
                        }
                    }
                }
                videoDevicesDao.upsert(remoteVideoDevices)
                emitter.onComplete()
            } else {
                localVideoDevices.forEach { local ->
                    local.id = remoteVideoDevices.firstOrNull { it.serial == local.serial }?.id ?: -1
                }
                // Stored before uploading, so the chosen local version stays even if an upload
                // fails.
                videoDevicesDao.upsert(localVideoDevices)

                val devicesWithNotificationToUpdateInRemote =
                    localVideoDevices.filter { it.notificationPendingSync }

                val devicesWithoutNotificationToUpdateInRemote =
                    localVideoDevices.filter { !it.notificationPendingSync }

                val dataWithNotificationToUpdateInRemote =
                    devicesWithNotificationToUpdateInRemote.chunked(DatabaseManager.apiUploadMaxListSize)
                val dataWithoutNotificationToUpdateInRemote =
                    devicesWithoutNotificationToUpdateInRemote.chunked(DatabaseManager.apiUploadMaxListSize)

                // Devices go through updateVideoDevice even when their id is still -1. Each batch
                // is made to complete on error.
                Observable.fromIterable(dataWithNotificationToUpdateInRemote)
                    .concatMapCompletable {
                        updateVideoDevice(it, true)
                            .subscribeOn(Schedulers.io())
                            .onErrorComplete()
                    }.andThen(
                        Observable.fromIterable(dataWithoutNotificationToUpdateInRemote)
                            .concatMapCompletable {
                                updateVideoDevice(it, false)
                                    .subscribeOn(Schedulers.io())
                                    .onErrorComplete()
                            }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        emitter.onComplete()
                    }, { emitter.onError(it) })
                    .disposedBy(disposables)
            }
        }
    }

    /**
     * Compares the summed hash codes of in-memory and cloud device models, and does nothing when
     * the sums are equal.
     */
    private fun syncFromPelretraCloud(cloudDevices: List<VideoDeviceModel>) {
        val appDeviceHashcode = VideoManager.getDeviceModels().sumOf { it.hashCode() }
        val cloudDeviceHashcode = cloudDevices.sumOf { it.hashCode() }

        // Only merge when the cloud list differs from the local one
        if (appDeviceHashcode != cloudDeviceHashcode) {
            // VideoManager is updated first, so the getDeviceModels calls below already see the
            // cloud changes.
            VideoManager.mergeWithCloud(cloudDevices)

            val matchedDevicesId = cloudDevices.map { it.localID }
            // Under an account login nothing is removed. Otherwise, in-memory devices whose
            // localID is missing from the cloud list are removed.
            val notFoundId = if (isLoggedInItbAccount()) {
                emptySet<String>()
            } else {
                VideoManager.getDeviceModels().map { it.localID }.subtract(matchedDevicesId)
            }

            notFoundId.forEach {
                // Snapshot files are deleted for each channel index before the rows are dropped
                // from the database. Unknown IDs are skipped.
                val sdkDevice = VideoManager.getDevice(it)
                sdkDevice?.videoDevice?.channels?.forEach { channel ->
                    FileManager.deleteSnapshot(sdkDevice.videoDevice.localID, channel.index.toInt())
                }
            }

            // One DAO call upserts the devices matched to cloud IDs and deletes the IDs the cloud
            // no longer has.
            videoDevicesDao.upsertAndDelete(
                VideoManager.getDeviceModels()
                    .filter { matchedDevicesId.contains(it.localID) }
                    .map { it.toVideoDeviceDTO() },
                notFoundId.toList()
            )
        }
    }

    /**
     * Collapses records that share a serial into one main record per serial. The connection
     * details of the other records are folded into flags on the main one, and the addresses are
     * registered in idsMap.
     */
    fun mergeDevices(unmergedDevices: List<DahuaDeviceModel>): Pair<Boolean, ArrayList<DahuaDeviceModel>> {
        var changeDone = false
        var uuid: String
        val mergedDevices = ArrayList<DahuaDeviceModel>()

        unmergedDevices.forEach {
            // A blank serial gets a random UUID, which puts each such record in its own group.
            // This changes the passed-in object.
            if (it.serial.isBlank()) {
                uuid = UUID.randomUUID().toString()
                it.serial = uuid
            }
        }

        unmergedDevices.groupBy { it.serial }
            .forEach { (_, devices) ->
                val mainDevice = devices.firstOrNull { it.isMain }
                if (mainDevice != null) {
                    mergedDevices.add(mainDevice)
                } else {
                    changeDone = true
                    if (devices.size > 1) {
                        // sortedBy puts P2P records first, because false sorts before true, and
                        // otherwise keeps the input order.
                        val sortedByP2PAndIp = devices.sortedBy { !it.isP2P }
                        // The choice is tried in order: a P2P record, then a non-blank address
                        // that is not an IP (handled as DDNS), then a valid IP. So a record with a
                        // host name is chosen over one with a numeric IP.
                        val possibleMainDevice =
                            sortedByP2PAndIp.firstOrNull { it.isP2P } ?: sortedByP2PAndIp.firstOrNull {
                                it.ip.isNotBlank() && !validateIfIsIp(
                                    it.ip
                                )
                            } ?: sortedByP2PAndIp.firstOrNull {
                                it.ip.isNotBlank() && validateIfIsIp(
                                    it.ip
                                )
                            }

                        // If no record qualifies, the whole group is left out of mergedDevices.
                        if (possibleMainDevice != null) {
                            if (possibleMainDevice.isP2P) {
                                possibleMainDevice.isCloudEnabled = true
                            } else {
                                if (validateIfIsIp(possibleMainDevice.ip)) {
                                    possibleMainDevice.isIpEnabled = true
                                    possibleMainDevice.ipv4 = possibleMainDevice.ip
                                    // idsMap is the BookmarksRepository companion map. It maps
                                    // "address:port" to the serial of the main record.
                                    idsMap["${possibleMainDevice.ipv4}:${possibleMainDevice.servicePort}"] =
                                        possibleMainDevice.serial
                                } else {
                                    possibleMainDevice.isDdnsEnabled = true
                                    possibleMainDevice.ddns = possibleMainDevice.ip
                                    idsMap["${possibleMainDevice.ddns}:${possibleMainDevice.servicePort}"] =
                                        possibleMainDevice.serial
                                }
                            }

                            // Each other record adds its connection type to the main one. A later
                            // record of the same kind overwrites ipv4 or ddns, so the last one
                            // wins.
                            devices.forEach { device ->
                                if (device != possibleMainDevice) {
                                    device.isMain = false
                                    if (device.isP2P) {
                                        possibleMainDevice.isCloudEnabled = true
                                    } else {
                                        if (validateIfIsIp(device.ip)) {
                                            possibleMainDevice.isIpEnabled = true
                                            possibleMainDevice.ipv4 = device.ip
                                            idsMap["${possibleMainDevice.ipv4}:${possibleMainDevice.servicePort}"] =
                                                possibleMainDevice.serial
                                        } else {
                                            possibleMainDevice.isDdnsEnabled = true
                                            possibleMainDevice.ddns = device.ip
                                            idsMap["${possibleMainDevice.ddns}:${possibleMainDevice.servicePort}"] =
                                                possibleMainDevice.serial
                                        }
                                    }
                                }
                            }
                            possibleMainDevice.isMain = true
                            mergedDevices.add(possibleMainDevice)
                        }
                    } else {
                        // A lone record without the main flag is enabled for its own connection
                        // type and promoted.
                        val device = devices.first()
                        if (device.isP2P) {
                            device.isCloudEnabled = true
                        } else {
                            if (validateIfIsIp(device.ip)) {
                                device.isIpEnabled = true
                                device.ipv4 = device.ip
                                idsMap["${device.ipv4}:${device.servicePort}"] = device.serial
                            } else {
                                device.isDdnsEnabled = true
                                device.ddns = device.ip
                                idsMap["${device.ddns}:${device.servicePort}"] = device.serial
                            }
                        }
                        device.isMain = true
                        mergedDevices.add(device)
                    }
                }
            }
        // changeDone is true exactly when some group had no main record, which tells
        // fetchVideoDevices to push the result back to the cloud.
        return Pair(changeDone, mergedDevices)
    }

    /**
     * Looks the device up by serial; the argument is used as a serial.
     */
    fun hasDevice(id: String) = videoDevicesDao.getVideoDeviceBySerial(id) != null
}
