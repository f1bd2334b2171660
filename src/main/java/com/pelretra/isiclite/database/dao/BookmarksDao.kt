/*
 * Gives Room access to the bookmarks table: full loads, lookup by app_pk, wholesale replacement,
 * and count checks built on BaseDao's upsert.
 */
package com.pelretra.isiclite.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO

@Dao
abstract class BookmarksDao : BaseDao<BookmarkDTO>() {

    @Query("SELECT * FROM bookmarks")
    abstract fun loadBookmarks(): List<BookmarkDTO>

    /**
     * Returns null when no row has that app_pk.
     */
    @Transaction
    @Query("SELECT * FROM bookmarks WHERE app_pk = :localId")
    abstract fun getBookmarkByLocalId(localId: String): BookmarkDTO?

    @Transaction
    open fun eraseAndInsert(bookmarks: List<BookmarkDTO>) {
        // Every row is removed, so the table ends up holding exactly the given bookmarks.
        deleteAll()
        upsert(bookmarks)
    }

    @Transaction
    @Query("DELETE FROM bookmarks")
    abstract fun deleteAll()

    @Transaction
    @Query("SELECT COUNT(*) FROM bookmarks")
    protected abstract fun getCount(): Int

    fun count(): Int = getCount()
    /**
     * isEmpty and isNotEmpty run a fresh COUNT query on each read, and nothing is cached between
     * reads.
     */
    val isEmpty: Boolean get() = getCount() == 0
    val isNotEmpty: Boolean get() = getCount() > 0

    @Transaction
    @Query("SELECT COUNT(*) FROM bookmarks WHERE (pending_sync = 1 OR id = -1)")
    protected abstract fun getPendingSyncOrInvalidIdCount(): Int

    /**
     * True when at least one row is flagged pending_sync or still has id -1.
     */
    fun hasPendingSyncOrInvalidId(): Boolean {
        return getPendingSyncOrInvalidIdCount() > 0
    }
}
