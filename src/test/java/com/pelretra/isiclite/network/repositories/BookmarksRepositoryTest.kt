/*
 * Tests BookmarksRepository against a CloudStandIn account that CloudTestSupport prepares and
 * signs in. Local state is read through a freshly built bookmarks DAO, and account state through
 * remoteNames. The first test fetches to merge both sides, then updates and deletes. It finally
 * stops syncing through SyncManager and checks that a delete is refused. The second test edits a
 * bookmark locally while the account changes it, catches the BookmarksSyncException from the fetch
 * and resolves it.
 */
package com.pelretra.isiclite.network.repositories

import com.google.gson.JsonArray
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO
import com.pelretra.isiclite.modules.base.model.toBookmarkModel
import com.pelretra.isiclite.network.CloudTestSupport
import com.pelretra.isiclite.network.CloudTestSupport.item
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.utils.BookmarksSyncException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStandIn
import standin.cloud.CloudStandIn.BOOKMARKS

@RunWith(RobolectricTestRunner::class)
class BookmarksRepositoryTest {

    private lateinit var standIn: CloudStandIn
    /**
     * A getter, so every use builds AppDatabase() again instead of keeping one DAO from before
     * setUp.
     */
    private val dao get() = AppDatabase().bookmarksDao()
    private val repository = BookmarksRepository()

    @Before
    fun setUp() {
        standIn = CloudTestSupport.setUp()
        CloudTestSupport.signIn(standIn)
    }

    /**
     * Builds account bookmark JSON keyed by app_pk. An id is passed only to address a bookmark the
     * account already holds, as the conflict test does.
     */
    private fun bookmark(localId: String, name: String, id: Int? = null) =
        item("app_pk", localId, id).apply {
            addProperty("name", name)
            add("data", JsonArray())
        }

    /**
     * Maps each account bookmark's app_pk to its name. If an app_pk repeats, associate keeps only
     * the last one.
     */
    private fun remoteNames() = standIn.bookmarks().associate { it["app_pk"].asString to it["name"].asString }

    @After
    fun tearDown() = CloudTestSupport.tearDown()

    @Test
    fun fetchSyncsBothWaysAndEditsAndDeletesReachTheAccount() {
        // Three account bookmarks and one local one, so the fetch has to both download and upload.
        listOf("R0", "R1", "R2").forEach { standIn.putFromElsewhere(BOOKMARKS, bookmark(it, "Remote $it")) }
        dao.upsert(BookmarkDTO(localId = "L1", name = "Local"))

        repository.fetchBookmarks().blockingAwait()

        assertEquals(setOf("R0", "R1", "R2", "L1"), dao.loadBookmarks().map { it.localId }.toSet())
        // No row is left at -1, so every bookmark now carries an account id.
        assertTrue(dao.loadBookmarks().none { it.id == -1 })
        assertEquals("Local", remoteNames()["L1"])

        repository.updateBookmark(dao.getBookmarkByLocalId("R0")!!.toBookmarkModel().apply { name = "Renamed" })
            .blockingAwait()
        repository.deleteBookmark(dao.getBookmarkByLocalId("R1")!!.toBookmarkModel()).blockingAwait()

        // R1 is gone and R0 renamed, while R2 and L1 are unchanged on the account.
        assertEquals(mapOf("R0" to "Renamed", "R2" to "Remote R2", "L1" to "Local"), remoteNames())
        assertNull(dao.getBookmarkByLocalId("R1"))

        // While syncing is stopped, an uploaded bookmark can't be deleted, and the caller is told so.
        SyncManager.updateSyncFlags(canSync = false)
        val delete = { repository.deleteBookmark(dao.getBookmarkByLocalId("R2")!!.toBookmarkModel()).blockingAwait() }
        // failureOf runs the block and returns what it threw. The is check also accepts subclasses
        // of IllegalStateException.
        assertTrue(CloudTestSupport.failureOf(delete) is IllegalStateException)
        // The refused delete leaves R2 on both the account and the phone.
        assertTrue("R2" in remoteNames() && dao.getBookmarkByLocalId("R2") != null)
    }

    @Test
    fun keepingTheAccountSideOfAConflictReplacesTheLocalEdit() {
        val remote = standIn.putFromElsewhere(BOOKMARKS, bookmark("B1", "First"))
        repository.fetchBookmarks().blockingAwait()
        // pendingSync marks the local rename as not yet sent. The next fetch then finds both sides
        // changed.
        dao.upsert(dao.getBookmarkByLocalId("B1")!!.apply { name = "Local edit"; pendingSync = true })
        // Reuses the account id of the first put, so this changes B1 rather than adding a second
        // bookmark.
        standIn.putFromElsewhere(BOOKMARKS, bookmark("B1", "Edited elsewhere", remote["id"].asInt))

        val conflict = CloudTestSupport.failureOf { repository.fetchBookmarks().blockingAwait() }

        // Smart-casts conflict. Any other exception type fails the test with a ClassCastException.
        conflict as BookmarksSyncException
        assertEquals("Local edit", conflict.localBookmarks.single().name)

        // Passes true with the account and local lists from the exception. The assertions below
        // show the account's name winning on both sides.
        repository.syncConflictedBookmarks(true, conflict.remoteBookmarks, conflict.localBookmarks).blockingAwait()

        assertEquals("Edited elsewhere", dao.getBookmarkByLocalId("B1")!!.name)
        assertEquals("Edited elsewhere", remoteNames()["B1"])
    }
}
