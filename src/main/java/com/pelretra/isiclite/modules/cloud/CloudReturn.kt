/*
 * Carries the outcome of a cloud request: a Status plus whichever payload the call produced, such
 * as devices, groups, JSON or a bitmap. Each constructor delegates to the matching set overload.
 * Every set overload makes success true only when the status is OK, so success follows status as
 * long as callers go through set.
 */
package com.pelretra.isiclite.modules.cloud

import android.graphics.Bitmap

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.base.Group

import org.json.JSONObject

class CloudReturn {
    enum class Status {
        OK,
        INVALID_USER,
        INVALID_PASS,
        INVALID_CODE,
        CODE_TIMEOUT,
        ACCOUNT_ALREADY_EXISTS,
        ACCOUNT_DOESNT_EXISTS,
        SEND_EMAIL,
        NO_EMAIL,
        REQUEST_FAILED,
        UNKNOWN,
        JSON_ERROR,
        HTTP_ERROR,
        NOT_CONNECTED,
        NULL;

        /**
         * Only the wrong-user, wrong-password and missing-account statuses map to the
         * account-error string; every other status, including OK and NULL, falls back to the
         * generic request-error string.
         */
        fun getMessageResource(): Int = when (this) {
            INVALID_USER,
            INVALID_PASS,
            ACCOUNT_DOESNT_EXISTS -> R.string.cloud_error_wrong_account
            else -> R.string.cloud_error_request
        }
    }

    var success = false
    /**
     * Starts as NULL, so success is false until a set overload runs; every constructor runs one.
     */
    var status = Status.NULL
    var cloudDevices = ArrayList<DahuaDeviceModel>()
    var cloudGroups = ArrayList<Group>()
    var json: JSONObject? = null
    var img: Bitmap? = null

    constructor(img: Bitmap, status: Status) {
        set(img, status)
    }

    constructor(status: Status) {
        set(status)
    }

    constructor(status: Status, cloudDevices: ArrayList<DahuaDeviceModel>) {
        set(status, cloudDevices)
    }

    constructor(cloudGroups: ArrayList<Group>, status: Status) {
        set(cloudGroups, status)
    }

    constructor(json: JSONObject, status: Status) {
        set(json, status)
    }

    fun set(status: Status) {
        this.status = status
        this.success = status == Status.OK
    }

    fun set(cloudGroups: ArrayList<Group>, status: Status) {
        this.cloudGroups = cloudGroups
        this.status = status
        this.success = status == Status.OK
    }

    fun set(json: JSONObject, status: Status) {
        this.json = json
        this.status = status
        this.success = status == Status.OK
    }

    /**
     * Replaces only the device list and the status; groups, JSON and image keep their earlier
     * values.
     */
    fun set(status: Status, cloudDevices: ArrayList<DahuaDeviceModel>) {
        this.cloudDevices = cloudDevices
        this.cloudGroups = this.cloudGroups
        this.status = status
        this.success = status == Status.OK
    }

    fun set(img: Bitmap, status: Status) {
        this.img = img
        this.status = status
        this.success = status == Status.OK
    }
}
