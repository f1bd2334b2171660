/*
 * Declares the pan, tilt, zoom, focus and iris operations with their Int codes. Codes reuse
 * numbers across groups; for example, IN, MENU_OPEN and ADD are all 0. A code is therefore only
 * meaningful to the method that receives it.
 */
package com.pelretra.isiclite.modules.ptz

interface PtzController {
    fun stop()

    fun move(direction: Int, speed: Int)

    fun zoom(zoomModifier: Int, start: Boolean)

    fun focus(focusModifier: Int, start: Boolean)

    fun iris(irisModifier: Int, start: Boolean)

    /**
     * id, presetId and startStopTour default to 0 when omitted.
     */
    fun callPtzFunction(cmd: Int, id: Int = 0, presetId: Int = 0, startStopTour: Int = 0)

    companion object {
        const val OUT = 1
        const val IN = 0

        const val PATTERN_START = 10
        const val PATTERN_STOP = 11

        const val SCAN_START = 12
        const val SCAN_STOP = 13

        const val PAN_START = 14
        const val PAN_STOP = 15

        const val MENU_OPEN = 0
        const val MENU_CLOSE = 1
        const val MENU_OK = 2
        const val MENU_CANCEL = 3

        const val MENU_UP = 4
        const val MENU_DOWN = 5
        const val MENU_RIGHT = 6
        const val MENU_LEFT = 7

        const val PRESET = 8
        const val TOUR = 9

        const val TOUR_START = 76
        const val TOUR_STOP = 96

        // The four directions are distinct single bits: 1, 2, 4 and 8.
        const val UP = 1
        const val DOWN = 2
        const val LEFT = 8
        const val RIGHT = 4

        const val DEC = 1
        const val ADD = 0
    }
}
