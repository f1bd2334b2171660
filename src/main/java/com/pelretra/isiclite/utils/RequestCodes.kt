/*
 * Integer request codes for the add-device steps, device selection and Google sign-in. All values
 * are distinct, so results can be told apart.
 */
package com.pelretra.isiclite.utils

object RequestCodes {
    const val ADD_CAMERA_TO_PLAYER = 101
    const val ADD_DEVICE_MANUALLY = 200
    const val ADD_DEVICE_NAME = 201
    const val ADD_DEVICE_USERNAME = 211
    const val ADD_DEVICE_PASSWORD = 212
    const val ADD_DEVICE_SERVICE_PORT = 213
    const val ADD_DEVICE_SUCCESS = 214
    const val ADD_CLOUD_DEVICE = 215
    const val LINK_SECTORS = 216
    const val ADD_DEVICE_PARTITION = 221
    const val SELECT_VIDEO_DEVICES = 222
    const val GOOGLE_SIGN_IN = 223
}
