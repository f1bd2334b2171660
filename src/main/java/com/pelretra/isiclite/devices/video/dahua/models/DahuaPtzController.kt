/*
 * Drives pan, tilt, zoom, focus, iris and menu functions on one channel of a logged-in device. It
 * maps the app's small command numbers to codes for INetSDK.SDKPTZControlEx. Every action goes
 * through that one call, which is passed false when starting and true in stopControl and stop.
 * Only move keeps state between calls, through a timestamp and a busy flag.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.util.Log
import com.company.NetSDK.INetSDK
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.ptz.PtzController

class DahuaPtzController(var loginId: Long, var channelIndex: Int, var deviceType: VideoDeviceType) :
    PtzController {
    private var _lastDir = 0
    /**
     * This is the time of the last accepted move, and move drops calls that arrive within 200 ms
     * of it.
     */
    private var _timeLastMove: Long = 0
    /**
     * This flag is set while move runs, so an overlapping call returns at once.
     */
    private var processing = false

    private fun ptzControl(cmd: Int, speed: Int): Boolean {
        return INetSDK.SDKPTZControlEx(loginId, channelIndex, cmd, speed, speed, 0, false)
    }

    /**
     * A DVR uses the DVR default velocity, and every other device type uses the camera default.
     */
    private fun ptzControl(cmd: Int): Boolean {
        return ptzControl(
            cmd,
            if (deviceType == VideoDeviceType.DVR) {
                AppConfiguration.DEFAULT_DVR_PTZ_VELOCITY
            } else {
                AppConfiguration.DEFAULT_CAM_PTZ_VELOCITY
            }
        )
    }

    /**
     * id, presetId and startStopTour are passed straight into the SDK's three value slots, whereas
     * ptzControl sends the speed twice and then 0.
     */
    private fun ptzFunction(cmd: Int, id: Int, presetId: Int, startStopTour: Int): Boolean {
        return INetSDK.SDKPTZControlEx(
            loginId,
            channelIndex,
            cmd,
            id,
            presetId,
            startStopTour,
            false
        )
    }

    private fun stopControl(cmd: Int) {
        INetSDK.SDKPTZControlEx(loginId, channelIndex, cmd, -1, -1, 0, true)
    }

    override fun move(direction: Int, speed: Int) {
        if (processing) return
        else processing = true
        // Calls at t and t+150 ms send only the first, while a call at t+250 ms is sent and
        // restarts the window. Dropped calls are not queued.
        if (System.currentTimeMillis() - _timeLastMove > 200) {
            _timeLastMove = System.currentTimeMillis()
            _lastDir = direction
            // direction is a bit mask: vertical bits 1/2, horizontal bits 4/8
            if ((direction and 1) > 0) {
                ptzControl(0, speed)
            } else if ((direction and 2) > 0) {
                ptzControl(1, speed)
            }
            if ((direction and 4) > 0) {
                ptzControl(3, speed)
            } else if ((direction and 8) > 0) {
                ptzControl(2, speed)
            }
        }
        processing = false
    }

    /**
     * Sends the stop form of all four move codes, which covers any direction move can start.
     */
    override fun stop() {
        INetSDK.SDKPTZControlEx(loginId, channelIndex, 3, -1, -1, 0, true)
        INetSDK.SDKPTZControlEx(loginId, channelIndex, 2, -1, -1, 0, true)
        INetSDK.SDKPTZControlEx(loginId, channelIndex, 0, -1, -1, 0, true)
        INetSDK.SDKPTZControlEx(loginId, channelIndex, 1, -1, -1, 0, true)
    }

    override fun zoom(zoomModifier: Int, start: Boolean) {
        // Modifier 0 or 1 picks one of two codes, and anything else logs an error and yields 0,
        // which the check below skips. focus and iris follow the same pattern.
        val cmd = when (zoomModifier) {
            0 -> 4
            1 -> 5
            else -> {
                Log.e("PTZ", "Invalid command")
                0
            }
        }
        if (cmd != 0) {
            if (start) ptzControl(cmd) else stopControl(cmd)
        }
    }

    override fun focus(focusModifier: Int, start: Boolean) {
        val cmd = when (focusModifier) {
            0 -> 6
            1 -> 7
            else -> {
                Log.e("PTZ", "Invalid command")
                0
            }
        }
        if (cmd != 0) {
            if (start) ptzControl(cmd) else stopControl(cmd)
        }
    }

    override fun iris(irisModifier: Int, start: Boolean) {
        val cmd = when (irisModifier) {
            0 -> 8
            1 -> 9
            else -> {
                Log.e("PTZ", "Invalid command")
                0
            }
        }
        if (cmd != 0) {
            if (start) ptzControl(cmd) else stopControl(cmd)
        }
    }

    override fun callPtzFunction(menuCommand: Int, id: Int, presetId: Int, startStopTour: Int) {
        // maps the app's menu command to the SDK's PTZ command code
        val intCmd: Int = when (menuCommand) {
            0 -> 54
            1 -> 55
            2 -> 56
            3 -> 57
            4 -> 58
            5 -> 59
            6 -> 61
            7 -> 60
            8 -> 10
            9 -> 13
            10 -> 47
            11 -> 48
            12 -> 43
            13 -> 44
            14 -> 39
            15 -> 40
            else -> {
                // Unknown menu commands are logged and map to 0, so no SDK call is made.
                Log.e("PTZ", "Invalid PTZ command")
                0
            }
        }
        if (intCmd != 0) ptzFunction(intCmd, id, presetId, startStopTour)
    }
}
