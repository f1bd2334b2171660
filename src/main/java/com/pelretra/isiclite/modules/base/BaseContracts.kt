/*
 * Declares router, interactor and presenter roles; presenter lifecycle hooks do nothing by
 * default, so implementers override only what they need.
 */
package com.pelretra.isiclite.modules.base

import android.content.Intent

interface BaseContracts {

    interface Router {
        fun unregister()
    }

    interface Interactor {
        fun unregister()
    }

    interface Presenter {
        fun onCreate(intent: Intent) {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}
    }
}
