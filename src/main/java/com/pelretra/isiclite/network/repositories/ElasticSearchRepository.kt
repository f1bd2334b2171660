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

    private val bookmarksDao: BookmarksDao = AppDatabase().bookmarksDao()

    /**
     * Completes once the log is sent; builds a usage snapshot from device and bookmark counts at
     * the moment of the call.
     */
    fun sendElasticSearchLog(isFromItbCloud: Boolean): Completable {
        return NetworkClientHelper.elasticSearchClient.sendData(
            ElasticSearchParams(
                itbAccountLogin = getItbAccountUsername(),
                isicLiteLogin = DatabaseManager.itbCloudUsername ?: "",
                androidId = DatabaseManager.androidId ?: "",
                appType = "isic",
                systemPlatform = "Android",
                appVersion = "2.8.6",
                appVersionCode = 2026041518,
                phoneModel = Build.MODEL,
                phoneManufacturer = Build.MANUFACTURER,
                androidSdkVersion = Build.VERSION.SDK_INT,
                totalDevices = VideoManager.deviceModels.size,
                totalBookmarks = bookmarksDao.count(),
                totalUsingMainIpDevices = VideoManager.deviceModels.count { it.isMainIpEnabled },
                totalUsingDdnsDevices = VideoManager.deviceModels.count { it.isDdnsEnabled },
                totalUsingCloudDevices = VideoManager.deviceModels.count { it.isCloudEnabled },
                totalUsingExtraIpDevices = VideoManager.deviceModels.count { it.isExtraIpEnabled },
                totalAllZeroSerialDevices = VideoManager.deviceModels.count { it.serial.isNotBlank() && it.serial.all { it == '0' } },
                totalEmptySerialDevices = VideoManager.deviceModels.count { it.serial.isBlank() },
                isFromTerminal = !isFromItbCloud,
                isLogin = isFromItbCloud
            )
        )
    }
}
