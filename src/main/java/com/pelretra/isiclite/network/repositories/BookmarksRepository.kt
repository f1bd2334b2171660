/*
 * Keeps a local bookmarks table in step with one of three back ends, chosen on every call: a cloud
 * backup when the cloud login check passes, the remote API when the account session check passes,
 * or local storage alone. Every public operation returns an RxJava Completable. In cloud mode,
 * create, update and delete each build the full bookmark list from the DAO with the change applied
 * and upload it as a backup. In API mode, writes go to the client only while SyncManager.canSync
 * is set, and otherwise rows are stored locally and flagged for a later sync. fetchBookmarks
 * drives reconciliation through syncBookmarks and checkForConflicts, whose BookmarksSyncException
 * is resolved through syncConflictedBookmarks.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.base.model.toBookmarkDTO
import com.pelretra.isiclite.modules.base.model.toBookmarkDataDTO
import com.pelretra.isiclite.modules.base.model.toBookmarkModel
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.network.NetworkClientHelper
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.BookmarksSyncException
import com.pelretra.isiclite.utils.extensions.disposedBy
import com.pelretra.isiclite.utils.helpers.SessionHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.UUID

class BookmarksRepository {
    /**
     * Each repository instance gets its own DAO handle from a new AppDatabase.
     */
    private val bookmarksDao = AppDatabase().bookmarksDao()
    /**
     * Collects the inner subscriptions started inside syncBookmarks and syncConflictedBookmarks,
     * whose emitters are signalled from those subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * The cloud check is made before the account check in every branch, so a user passing both
     * always takes the cloud path.
     */
    private fun isLoggedInItbCloud() = UserManager.isConnectedToCloud()
    private fun isLoggedInItbAccount() = SessionHelper.checkIfIsLogged()

    companion object {
        // Shared by every instance: keys are device ids found in bookmark data, and values are the
        // ids that mergeBookmarks puts in their place.
        val idsMap = HashMap<String, String>()
    }

    /**
     * In the API branch, pages are requested one at a time at offset page * apiMaxPageSize (page 2
     * with a size of 50 asks for offset 100). takeUntil still passes on the response whose next is
     * null before stopping. All results are then concatenated and passed to syncBookmarks.
     */
    fun fetchBookmarks(): Completable {
        if (isLoggedInItbCloud()) {
            val cloudBookmarksObservable =
                CloudManager.cloudOperations(
                    CloudManager.CloudOperation.GET_BACKUP,
                    UserManager.appUser.cloudUser,
                    cloudPassword = UserManager.appUser.cloudPassword
                )

            // Each emission carries cloud groups; groups whose migrate() returns null are dropped.
            return cloudBookmarksObservable.flatMapSingle { cloudReturn ->
                val unmergedBookmarks = cloudReturn.cloudGroups.mapNotNull { cloudGroup ->
                    cloudGroup.migrate()
                }

                // mergeBookmarks edits the models in place, so it must run before they are stored
                // or the table would keep the old device ids and duplicate cameras.
                val bookmarkIdsPendingUpdate = mergeBookmarks(unmergedBookmarks)
                // This wipes the table and stores the cloud copy under freshly generated localIds,
                // so localIds from an earlier fetch do not survive.
                syncBookmarksFromPelretraCloud(unmergedBookmarks)

                // The local write above has already happened whatever this flag says; the flag
                // only decides whether a re-upload follows.
                Single.just(bookmarkIdsPendingUpdate)
            }.flatMapCompletable { pendingSync ->
                // Remapped device ids have to be written back to the cloud backup
                if (pendingSync) {
                    // This reads the rows written by syncBookmarksFromPelretraCloud, so the cloud
                    // backup is sent the merged data.
                    val localBookmarks = bookmarksDao.loadBookmarks().map { it.toBookmarkModel() }
                    // The re-upload's emitted value is discarded, so only completion or error
                    // reaches the caller.
                    CloudManager.cloudOperations(
                        CloudManager.CloudOperation.SET_BACKUP,
                        UserManager.appUser.cloudUser,
                        cloudPassword = UserManager.appUser.cloudPassword,
                        cloudGroups = localBookmarks
                    )
                        .ignoreElements()
                } else {
                    // No remap happened, so the cloud backup already matches what was stored.
                    Completable.complete()
                }
            }
        } else {
            // Request pages until the API reports no next page, then sync everything collected
            return Observable.range(0, Int.MAX_VALUE)
                .concatMap { page ->
                    NetworkClientHelper.isicClient.fetchBookmarks(page * DatabaseManager.apiMaxPageSize)
                }
                .takeUntil { response -> response.next == null }
                .reduceWith({ emptyList<BookmarkDTO>() }, { acc, response -> acc + response.results })
                .flatMapCompletable { bookmarks -> syncBookmarks(bookmarks) }
        }
    }

    /**
     * Converts the model and goes through the same mode selection as the batch path used by
     * syncBookmarks.
     */
    fun createBookmark(model: BookmarkModel): Completable {
        return createBookmark(listOf(model.toBookmarkDTO()))
    }

    /**
     * The DAO read and, in the offline or sync-disabled branches, the DAO writes run immediately
     * when this is called rather than on subscribe. Only the network branches defer their work to
     * subscription.
     */
    private fun createBookmark(bookmarkDTOs: List<BookmarkDTO>): Completable {
        if (isLoggedInItbCloud()) {
            // The uploaded backup is all current rows followed by the new ones, because SET_BACKUP
            // sends the whole list.
            val createdBookmarks =
                (bookmarksDao.loadBookmarks() + bookmarkDTOs).map { it.toBookmarkModel() }

            val cloudUploadObservable =
                CloudManager.cloudOperations(
                    CloudManager.CloudOperation.SET_BACKUP,
                    UserManager.appUser.cloudUser,
                    cloudPassword = UserManager.appUser.cloudPassword,
                    cloudGroups = createdBookmarks
                )

            // Rows are stored locally on success and also on failure, but doOnError does not
            // swallow the error, so the caller still sees it.
            return cloudUploadObservable.map { bookmarksDao.upsert(bookmarkDTOs) }
                .doOnError { bookmarksDao.upsert(bookmarkDTOs) }
                .ignoreElements()
        } else if (isLoggedInItbAccount()) {
            // On a failed API call the rows are kept locally, flagged for sync, and the
            // Completable completes without error.
            if (SyncManager.canSync) {
                return NetworkClientHelper.isicClient.createBookmark(
                    DatabaseManager.bookmarksLatestUpdate,
                    bookmarkDTOs
                )
                    .map { bookmarksDao.upsert(it) }
                    .doOnError { handleUnperformedSync(bookmarkDTOs) }
                    .onErrorComplete()
                    .ignoreElements()
            } else {
                // Sync is disabled, so the rows are stored now and flagged for a later sync
                // instead of being sent.
                handleUnperformedSync(bookmarkDTOs)
            }
        } else {
            bookmarksDao.upsert(bookmarkDTOs)
        }
        return Completable.complete()
    }

    /**
     * The row for model.localId must exist, or the !! throws at call time, before any Completable
     * is returned. Marking pendingSync makes syncBookmarks treat the row as a local edit to push.
     */
    fun updateBookmark(model: BookmarkModel): Completable {
        val updatedBookmark = bookmarksDao.getBookmarkByLocalId(model.localId)!!
        updatedBookmark.name = model.name
        updatedBookmark.data = model.data.map { it.toBookmarkDataDTO() }
        updatedBookmark.pendingSync = true

        return updateBookmark(listOf(updatedBookmark))
    }

    /**
     * Unlike the cloud branch of createBookmark, a failed upload here leaves the local rows
     * unchanged.
     */
    private fun updateBookmark(updatedBookmarks: List<BookmarkDTO>): Completable {
        if (isLoggedInItbCloud()) {
            val updatedBookmarksLocalIds = updatedBookmarks.map { it.localId }

            // Rows with an updated localId are swapped for their new versions, so local [A, B, C]
            // with an update B' gives [A, C, B'] for the backup.
            val mergedBookmarks = bookmarksDao.loadBookmarks().toMutableList()
            mergedBookmarks.removeAll { updatedBookmarksLocalIds.contains(it.localId) }
            mergedBookmarks.addAll(updatedBookmarks)

            val updatedBookmarksForCloud = mergedBookmarks.map { it.toBookmarkModel() }

            val cloudUploadObservable =
                CloudManager.cloudOperations(
                    CloudManager.CloudOperation.SET_BACKUP,
                    UserManager.appUser.cloudUser,
                    cloudPassword = UserManager.appUser.cloudPassword,
                    cloudGroups = updatedBookmarksForCloud
                )

            // The local upsert runs only after the backup upload emits.
            return cloudUploadObservable.map { bookmarksDao.upsert(updatedBookmarks) }.ignoreElements()
        } else if (isLoggedInItbAccount()) {
            // The API branch follows createBookmark: the server's returned rows are stored, and on
            // failure the given rows are stored and flagged.
            if (SyncManager.canSync) {
                return NetworkClientHelper.isicClient.updateBookmark(
                    DatabaseManager.bookmarksLatestUpdate,
                    updatedBookmarks
                )
                    .map { bookmarksDao.upsert(it) }
                    .doOnError { handleUnperformedSync(updatedBookmarks) }
                    .onErrorComplete()
                    .ignoreElements()
            } else {
                handleUnperformedSync(updatedBookmarks)
            }
        } else {
            bookmarksDao.upsert(updatedBookmarks)
        }
        return Completable.complete()
    }

    /**
     * As in updateBookmark, a missing local row makes the !! throw at call time.
     */
    fun deleteBookmark(model: BookmarkModel): Completable {
        val bookmarkToBeDeleted = bookmarksDao.getBookmarkByLocalId(model.localId)!!
        return deleteBookmark(bookmarkToBeDeleted)
    }

    /**
     * In cloud mode the backup is uploaded without this bookmark, and the local row is deleted
     * only after the upload emits.
     */
    private fun deleteBookmark(bookmarkDTO: BookmarkDTO): Completable {
        if (isLoggedInItbCloud()) {
            val mergedBookmarks = bookmarksDao.loadBookmarks().toMutableList()
            mergedBookmarks.removeAll { it.localId == bookmarkDTO.localId }

            val updatedBookmarksForCloud = mergedBookmarks.map { it.toBookmarkModel() }

            val cloudUploadObservable =
                CloudManager.cloudOperations(
                    CloudManager.CloudOperation.SET_BACKUP,
                    UserManager.appUser.cloudUser,
                    cloudPassword = UserManager.appUser.cloudPassword,
                    cloudGroups = updatedBookmarksForCloud
                )

            return cloudUploadObservable.map { bookmarksDao.delete(bookmarkDTO) }.ignoreElements()
        } else if (isLoggedInItbAccount()) {
            // An id of -1 means the bookmark was never uploaded, so only the local copy exists
            return if (bookmarkDTO.id != -1 && SyncManager.canSync) {
                // The local row is removed only once the remote delete completes, so a failed
                // request keeps it and passes the error on.
                NetworkClientHelper.isicClient.deleteBookmark(
                    DatabaseManager.bookmarksLatestUpdate,
                    bookmarkDTO.id
                ).doOnComplete { bookmarksDao.delete(bookmarkDTO) }
            } else if (bookmarkDTO.id == -1) {
                // This delete runs at call time, before the returned Completable is subscribed.
                bookmarksDao.delete(bookmarkDTO)
                Completable.complete()
            } else {
                // An uploaded bookmark can't be deleted while syncing is off, so the caller is told.
                Completable.error(IllegalStateException("Sync is unavailable"))
            }
        } else {
            // With no login, the row is removed locally at call time.
            bookmarksDao.delete(bookmarkDTO)
        }
        return Completable.complete()
    }

    /**
     * The current canSync value is passed back unchanged, so only the needs-sync flag is raised.
     */
    private fun handleUnperformedSync(bookmarks: List<BookmarkDTO>) {
        bookmarksDao.upsert(bookmarks)
        SyncManager.updateSyncFlags(
            needsSyncBookmarks = true,
            canSync = SyncManager.canSync
        )
    }

    /**
     * Rows are matched by localId, and the outcome is decided by id (-1 means not uploaded),
     * pendingSync and modifiedUnix. Worked case: a local row with id 5, modifiedUnix 100 and
     * pendingSync set is pushed when the remote row has 100; if the remote row has 120, it is
     * neither pushed nor overwritten and is reported as a conflict.
     */
    private fun syncBookmarks(remoteBookmarks: List<BookmarkDTO>): Completable {
        return Completable.create { emitter ->
            val localBookmarks: List<BookmarkDTO> = bookmarksDao.loadBookmarks()
            // Rows with a remote id are the only ones that can be overwritten by remote data or
            // deleted for being absent remotely.
            val localBookmarksSynced = localBookmarks.filter { it.id != -1 }

            val localBookmarksToSync = localBookmarks.filter { localBookmark ->
                localBookmark.id == -1 && remoteBookmarks.none { it.localId == localBookmark.localId }
            }

            // A remote row wins when its modifiedUnix differs and the local copy has no unsent
            // edits.
            val remoteBookmarksToUpdate = remoteBookmarks.filter { remoteBookmark ->
                localBookmarksSynced.any { localBookmark ->
                    localBookmark.localId == remoteBookmark.localId
                            && localBookmark.modifiedUnix != remoteBookmark.modifiedUnix
                            && !localBookmark.pendingSync
                }
            }

            val remoteBookmarksToAdd = remoteBookmarks.filter { remoteBookmark ->
                localBookmarks.none { localBookmark ->
                    localBookmark.localId == remoteBookmark.localId
                }
            }

            // An uploaded row missing from the remote list was removed elsewhere, so it is deleted
            // locally.
            val bookmarksToDelete = localBookmarksSynced.filter { localBookmark ->
                remoteBookmarks.none { remoteBookmark ->
                    remoteBookmark.localId == localBookmark.localId
                }
            }

            val localBookmarksToUpdate =
                localBookmarksSynced.filter { localBookmark ->
                    remoteBookmarks.any { remoteBookmark ->
                        remoteBookmark.localId == localBookmark.localId
                                && remoteBookmark.modifiedUnix == localBookmark.modifiedUnix
                                && localBookmark.pendingSync
                    }
                }

            // Remote-driven writes are done before any upload, so the uploads below work on the
            // updated table.
            if (remoteBookmarksToAdd.isNotEmpty()) {
                bookmarksDao.upsert(remoteBookmarksToAdd)
            }
            if (bookmarksToDelete.isNotEmpty()) {
                bookmarksDao.delete(bookmarksToDelete)
            }
            if (remoteBookmarksToUpdate.isNotEmpty()) {
                bookmarksDao.upsert(remoteBookmarksToUpdate)
            }

            // Uploads are split by apiUploadMaxListSize: 25 rows with a limit of 10 go as chunks
            // of 10, 10 and 5.
            val localZonesToSyncChunks = localBookmarksToSync.chunked(DatabaseManager.apiUploadMaxListSize)
            val localBookmarksChunks = localBookmarksToUpdate.chunked(DatabaseManager.apiUploadMaxListSize)

            // Chunks are sent one after another, and onErrorComplete lets a failed chunk be
            // skipped without stopping the rest.
            val localBookmarksCompletable = Observable.fromIterable(localZonesToSyncChunks)
                .concatMapCompletable { chunk ->
                    createBookmark(chunk)
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                }

            val pendingSyncCompletable = Observable.fromIterable(localBookmarksChunks)
                .concatMapCompletable { chunk ->
                    updateBookmark(chunk)
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                }

            // Creates run first, then updates, then the conflict check. The check uses the lists
            // read before any upload; the synced rows are passed as its third argument.
            localBookmarksCompletable
                .andThen(pendingSyncCompletable)
                .andThen(
                    checkForConflicts(
                        localBookmarks, remoteBookmarks, localBookmarksSynced
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        Timber.e("SYNC COMPLETE")
                        // The outer Completable completes only when the inner chain does.
                        emitter.onComplete()
                    },
                    { error ->
                        Timber.e("ERROR ON SYNC")
                        // A BookmarksSyncException raised by the conflict check reaches the caller
                        // of fetchBookmarks here.
                        emitter.onError(error)
                    }
                )
                .disposedBy(disposables)
        }
    }

    /**
     * A conflict is either a never-uploaded local row whose localId already exists remotely, or an
     * uploaded row with unsent edits whose modifiedUnix differs from the remote one.
     */
    private fun checkForConflicts(
        localBookmarks: List<BookmarkDTO>,
        remoteBookmarks: List<BookmarkDTO>,
        localBookmarksToUpdate: List<BookmarkDTO>,
    ): Completable {
        return Completable.create { emitter ->
            val localBookmarksInConflict =
                localBookmarks.filter { localBookmark ->
                    localBookmark.id == -1 && remoteBookmarks.any { it.localId == localBookmark.localId }
                }

            val pendingSyncBookmarksInConflict =
                localBookmarksToUpdate.filter { localBookmark ->
                    remoteBookmarks.any {
                        it.localId == localBookmark.localId && it.modifiedUnix != localBookmark.modifiedUnix
                                && localBookmark.pendingSync
                    }
                }

            val bookmarksInConflict = localBookmarksInConflict + pendingSyncBookmarksInConflict

            if (bookmarksInConflict.isEmpty()) {
                emitter.onComplete()
            } else {
                // The exception carries both versions of each conflicting localId, taken from the
                // full local and remote lists, so the caller can pass them to
                // syncConflictedBookmarks.
                val bookmarksInConflictIds = bookmarksInConflict.map { it.localId }
                val localBookmarksInConflict =
                    localBookmarks.filter { bookmarksInConflictIds.contains(it.localId) }
                val remoteBookmarksInConflict =
                    remoteBookmarks.filter { bookmarksInConflictIds.contains(it.localId) }

                emitter.onError(
                    BookmarksSyncException(
                        "CONFLICT_IN_SYNC_ERROR",
                        remoteBookmarksInConflict, localBookmarksInConflict,
                    )
                )
            }
        }
    }

    /**
     * With useRemote, the remote versions are written locally and nothing is uploaded. Otherwise
     * the local versions are stored and then sent through updateBookmark in chunks.
     */
    fun syncConflictedBookmarks(
        useRemote: Boolean,
        remoteBookmarks: List<BookmarkDTO>,
        localBookmarks: List<BookmarkDTO>,
    ): Completable {
        return Completable.create { emitter ->
            if (useRemote) {
                bookmarksDao.upsert(remoteBookmarks)
                emitter.onComplete()
            } else {
                // Each local row takes the id of the remote row with the same localId, or -1 if
                // there is none. For example, local "x" with id -1 and remote "x" with id 42 gives
                // local id 42, so the update targets that remote record.
                localBookmarks.forEach { it.id = remoteBookmarks.find { remoteBookmark -> it.localId == remoteBookmark.localId }?.id ?: -1 }
                bookmarksDao.upsert(localBookmarks)
                localBookmarks
                    .chunked(DatabaseManager.apiUploadMaxListSize)
                    .let {
                        // Failed chunks complete instead of erroring, and completion is delivered
                        // on the Android main thread.
                        Observable.fromIterable(it)
                            .concatMapCompletable { chunk ->
                                updateBookmark(chunk)
                                    .subscribeOn(Schedulers.io())
                                    .onErrorComplete()
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    emitter.onComplete()
                                },
                                { error ->
                                    emitter.onError(error)
                                }
                            )
                            .disposedBy(disposables)
                    }
            }
        }
    }

    private fun syncBookmarksFromPelretraCloud(cloudBookmarks: List<BookmarkModel>) {
        // The new localIds are written into the caller's models as well as into the stored DTOs.
        bookmarksDao.eraseAndInsert(cloudBookmarks.map {
            it.localId = UUID.randomUUID().toString()
            it.toBookmarkDTO()
        })
    }

    // Replaces device ids found in idsMap and drops duplicated cameras; returns true if any id was replaced
    fun mergeBookmarks(unmergedBookmarks: List<BookmarkModel>): Boolean {
        // The flag turns true only when an idsMap lookup replaces an id; removing duplicates alone
        // leaves it false.
        var pendingSync = false

        unmergedBookmarks.forEach { group ->
            group.data.forEach { camera ->
                val remappedUID = idsMap[camera.localDeviceId]

                if (remappedUID != null) {
                    camera.localDeviceId = remappedUID
                    pendingSync = true
                }
            }

            // Duplicates are removed after remapping, keeping the first of each (device id,
            // channel) pair. Cameras (old1, 0) and (new1, 0) with old1 mapped to new1 both become
            // (new1, 0), and one is kept.
            group.data = group.data.distinctBy { it.localDeviceId to it.channelIndex }.toCollection(ArrayList())
        }

        return pendingSync
    }
}
