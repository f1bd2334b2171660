/*
 * Holds app-wide settings in one object: the host checked for reachability, the help and support
 * links, the file-sharing and thumbnail constants, and the default values of PTZ speed and other
 * preferences. Every member is a compile-time constant except STARTED_FROM_SPLASH, which is
 * mutable state shared across screens.
 */
package com.pelretra.isiclite.modules.base

/**
 * App-wide constants. [STARTED_FROM_SPLASH] is the one mutable value: the splash sets it once the
 * start-up ran, so that [BaseActivity] stops sending every screen back to the root.
 */
object AppConfiguration {

    /**
     * This is a plain var on a singleton, so it lives only as long as the process. A recreated
     * process starts with it false again, whatever was set before.
     */
    var STARTED_FROM_SPLASH = false

    /** Host probed for reachability; same host as the cloud API that NetworkClientHelper calls. */
    const val PELRETRA_CLOUD_URL = "api.vendor-cloud.example"
    const val YOUTUBE_MIGRATION_VIDEO_ID = "migration-video"
    const val PRIVACY_POLICY_URL = "https://www.vendor-cloud.example/privacy"
    const val FAQ_URL = "https://www.vendor-cloud.example/faq"
    const val MANUAL_URL = "https://www.vendor-cloud.example/manual"
    const val CHAT_URL = "https://www.vendor-cloud.example/chat"
    const val WHATSAPP_URL = "https://www.vendor-cloud.example/whatsapp"
    const val ITEC_URL = "https://www.vendor-cloud.example/classes"
    const val USER_SURVEY = "https://www.vendor-cloud.example/survey"
    const val SUPPORT_EMAIL = "support@vendor-cloud.example"

    /** FileProvider authority; the manifest declares the provider with the same value. */
    const val AUTHORITY = "com.pelretra.isiclite.fileprovider"
    const val THUMB_EXTENSION = ".jpg"
    const val TYPE_MP4 = "video/mp4"
    /**
     * 320 by 180 keeps a 16:9 ratio.
     */
    const val THUMBNAIL_WIDTH = 320
    const val THUMBNAIL_HEIGHT = 180

    const val DEFAULT_CAM_PTZ_VELOCITY = 5
    const val DEFAULT_DVR_PTZ_VELOCITY = 5
    const val DEFAULT_CAPTURE_MODE = 0
    const val DEFAULT_APP_FILES = 0
    const val DEFAULT_CLOUD_SYNC = false
    const val DEFAULT_AUTO_BACKUP = false
    const val DEFAULT_APP_BACKUP_FILE = 0
    const val DEFAULT_NO_IDLE = false
    const val DEFAULT_LAST_VISUALIZATION = false
}
