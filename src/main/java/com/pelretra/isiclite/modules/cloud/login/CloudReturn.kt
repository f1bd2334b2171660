/*
 * Holds the outcome of one cloud request: a Status plus whichever payload that request produced,
 * which is a JSON object, lists of devices and groups, or a captcha-style bitmap. Each constructor
 * hands off to the matching set overload. That overload stores the payload and the status, then
 * derives success from the status. As a result, success is true only when the status is OK.
 */
package com.pelretra.isiclite.modules.cloud.login

import android.graphics.Bitmap

import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.base.Group

import org.json.JSONObject

class CloudReturn {
    var status: Status = Status.NULL
    /**
     * This is never assigned on its own; every set overload recomputes it. For example,
     * set(Status.SEND_EMAIL) leaves it false.
     */
    var success: Boolean = false
    var json: JSONObject? = null
    /**
     * Starts as an empty list rather than null, so callers can iterate it even when the result was
     * built from a status-only, JSON or bitmap constructor.
     */
    var cloudDevices: ArrayList<DahuaDeviceModel> = ArrayList()
    var cloudGroups: ArrayList<Group> = ArrayList()
    var img: Bitmap? = null
    
    //Enum to return cloud status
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
        MAIN_THREAD,
        ALREADY_RUNNING,
        HTTP_ERROR,
        NOT_CONNECTED,
        NULL
    }

    //Enum to return varied data
    enum class Type {
        BOOL,
        JSON,
        BITMAP
    }

    /**
     * Only the status changes here; any payload fields stored earlier keep their values.
     */
    fun set(status: Status){
        this.status = status
        this.success = status == Status.OK
    }

    fun set(json: JSONObject, status: Status){
        this.json = json
        this.status = status
        this.success = status == Status.OK
    }

    /**
     * Both lists are replaced by reference, not merged with what was held before.
     */
    fun set(cloudDevices: ArrayList<DahuaDeviceModel>, cloudGroups: ArrayList<Group>, status: Status){
        this.cloudDevices = cloudDevices
        this.cloudGroups = cloudGroups
        this.status = status
        this.success = status == Status.OK
    }

    fun set(img: Bitmap, status: Status){
        this.img = img
        this.status = status
        this.success = status == Status.OK
    }

    constructor(status: Status){
        set(status)
    }

    constructor(json: JSONObject, status: Status){
        set(json, status)
    }

    constructor(cloudDevices: ArrayList<DahuaDeviceModel>, cloudGroups: ArrayList<Group>, status: Status){
        set(cloudDevices, cloudGroups, status)
    }

    constructor(img: Bitmap, status: Status){
        set(img, status)
    }


}
