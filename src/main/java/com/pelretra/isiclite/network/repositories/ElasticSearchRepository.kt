/*
 * Builds one usage report from the account names, device id, Android build details and counts over
 * the current video device list, and sends it through the elastic search client as a Completable.
 * The single input, isFromItbCloud, sets the two migration flags to opposite values, so exactly
 * one of them is true.
 */
package com.pelretra.isiclite.network.repositories

import android.os.Build
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.database.dao.BookmarksDao
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.network.NetworkClientHelper
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.getItbAccountUsername
import com.pelretra.isiclite.utils.models.ElasticSearchParams
import io.reactivex.rxjava3.core.Completable

class ElasticSearchRepository {

    /**
     * The bookmark count is read from this DAO while the params are built, which happens when
     * sendElasticSearchLog is called, not when the Completable is subscribed.
     */
    private val bookmarksDao: BookmarksDao = AppDatabase().bookmarksDao()

    fun sendElasticSearchLog(isFromItbCloud: Boolean): Completable {
        return NetworkClientHelper.elasticSearchClient.sendData(
            ElasticSearchParams(
                itbAccUsername = getItbAccountUsername(),
                itbCloudUsername = DatabaseManager.itbCloudUsername ?: "",
                uuid = DatabaseManager.androidId ?: "",
                app = "isic",
                operatingSystem = "Android",
                version = "2.8.6",
                build = 2026041518,
                deviceModel = Build.MODEL,
                deviceManufacturer = Build.MANUFACTURER,
                deviceOs = Build.VERSION.SDK_INT,
                videoDeviceCount = VideoManager.getDeviceModels().size,
                bookmarkCount = bookmarksDao.count(),
                ipv4ConnectionCount = VideoManager.getDeviceModels().count { it.isMainIpEnabled },
                ddnsConnectionCount = VideoManager.getDeviceModels().count { it.isDdnsEnabled },
                p2pConnectionCount = VideoManager.getDeviceModels().count { it.isCloudEnabled },
                extraIpConnectionCount = VideoManager.getDeviceModels().count { it.isExtraIpEnabled },
                zeroedSerialNumberCount = VideoManager.getDeviceModels().count { it.serial.isNotBlank() && it.serial.all { it == '0' } },
                blankSerialNumberCount = VideoManager.getDeviceModels().count { it.serial.isBlank() },
                migrateFromLocalMode = !isFromItbCloud,
                migrateFromItbCloud = isFromItbCloud
            )
        )
    }
}
