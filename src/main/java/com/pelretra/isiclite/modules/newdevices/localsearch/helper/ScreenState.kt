/*
 * Lists the three display states of the local device search screen.
 */
package com.pelretra.isiclite.modules.newdevices.localsearch.helper

enum class ScreenState {
    SEARCHING, FOUND_DEVICES, NO_DEVICES_FOUND
}
