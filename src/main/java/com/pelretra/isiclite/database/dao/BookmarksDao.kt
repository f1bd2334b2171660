package com.pelretra.isiclite.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO

@Dao
abstract class BookmarksDao : BaseDao<BookmarkDTO>() {

    @Query("SELECT * FROM bookmark")
    abstract fun loadBookmarks(): List<BookmarkDTO>

    @Transaction
    @Query("SELECT * FROM bookmark WHERE local_id = :localId")
    abstract fun getBookmarkByLocalId(localId: String): BookmarkDTO?

    @Transaction
    open fun eraseAndInsert(bookmarks: List<BookmarkDTO>) {
        // Only rows with sync_status = 1 are removed, so unsynced bookmarks survive and may be
        // updated by the upsert that follows.
        deleteAll()
        upsert(bookmarks)
    }

    /**
     * Despite the name, this deletes only synced rows (sync_status = 1).
     */
    @Transaction
    @Query("DELETE FROM bookmark WHERE sync_status = 1")
    abstract fun deleteAll()

    @Transaction
    @Query("SELECT COUNT(*) FROM bookmark")
    protected abstract fun getCount(): Int

    fun count(): Int = getCount()
    val isEmpty: Boolean get() = getCount() == 0
    val isNotEmpty: Boolean get() = getCount() > 0

    /**
     * Counts rows that are not synced or still carry the placeholder id -1.
     */
    @Transaction
    @Query("SELECT count(*) FROM bookmark where sync_status != 1 OR id = -1")
    protected abstract fun getPendingSyncOrInvalidIdCount(): Int

    fun hasPendingSyncOrInvalidId(): Boolean {
        return getPendingSyncOrInvalidIdCount() > 0
    }
}
