/*
 * Holds the app's local settings as an object that Gson reads and writes. Each property is stored
 * under its SerializedName key and starts from an AppConfiguration default, false or an empty
 * string. Because the class has a no-argument constructor, a key missing from the JSON leaves that
 * starting value in place.
 */
package com.pelretra.isiclite.modules.base

import com.google.gson.annotations.SerializedName

class LocalConfiguration {

    /**
     * Stored data is matched by these key strings, not by property names, so renaming a property
     * is harmless only while its key stays unchanged.
     */
    @SerializedName("protection")
    var protection: Boolean = false

    @SerializedName("ptz_velocity")
    var ptzVelocity = AppConfiguration.DEFAULT_CAM_PTZ_VELOCITY

    @SerializedName("capture_mode")
    var captureMode = AppConfiguration.DEFAULT_CAPTURE_MODE

    @SerializedName("local_files")
    var localFiles = AppConfiguration.DEFAULT_APP_FILES

    @SerializedName("protection_password")
    var protectionPassword: String = ""

    @SerializedName("cloud_sync")
    var cloudSync = AppConfiguration.DEFAULT_CLOUD_SYNC

    @SerializedName("auto_backup")
    var backupMode = AppConfiguration.DEFAULT_AUTO_BACKUP

    @SerializedName("backup_storage")
    var backupStorage = AppConfiguration.DEFAULT_APP_BACKUP_FILE

    @SerializedName("no_idle_name")
    var idleMode = AppConfiguration.DEFAULT_NO_IDLE

    @SerializedName("last_visualization")
    var lastVisualization = AppConfiguration.DEFAULT_LAST_VISUALIZATION
}
