/*
 * Checks that sendElasticSearchLog sends one entry to the server's log endpoint, with the phone
 * id, the local bookmark count and the flag it was given.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO
import com.pelretra.isiclite.network.CloudTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElasticSearchRepositoryTest {

    @Test
    fun usageLogReachesTheLogEndpoint() {
        // No sign-in is done, so the log is sent without the session the other tests set up.
        val standIn = CloudTestSupport.setUp()
        // One local bookmark, so the count below is 1.
        AppDatabase().bookmarksDao().upsert(BookmarkDTO(localId = "B1"))

        ElasticSearchRepository().sendElasticSearchLog(true).blockingAwait()

        // single() also fails if the call sent more than one entry.
        val log = standIn.logs().single()
        assertEquals("test-phone", log["uuid"].asString)
        assertEquals(1, log["bookmark_count"].asInt)
        assertEquals(true, log["migrate_from_itb_cloud"].asBoolean)
        CloudTestSupport.tearDown()
    }
}
