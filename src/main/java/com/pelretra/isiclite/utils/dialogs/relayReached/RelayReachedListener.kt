/*
 * Callbacks fired by the relay-reached dialogs' know-more and continue buttons.
 */
package com.pelretra.isiclite.utils.dialogs.relayReached

interface RelayReachedListener {
    fun onKnowMoreClicked()
    fun onContinueWatchingClick()
}
