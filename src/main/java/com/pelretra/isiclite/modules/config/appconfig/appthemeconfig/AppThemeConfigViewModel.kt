/*
 * Thin view model that reads and writes the theme code kept by LocalCapabilitiesManager. It holds
 * no state of its own, so every instance sees the same value.
 */
package com.pelretra.isiclite.modules.config.appconfig.appthemeconfig

import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.network.LocalCapabilitiesManager

class AppThemeConfigViewModel : ViewModel() {

    fun getAppThemeConfig(): Int {
        return LocalCapabilitiesManager.appThemeConfig
    }

    fun setAppThemeConfig(appThemeConfig: Int) {
        LocalCapabilitiesManager.updateAppThemeConfig(appThemeConfig)
    }

}
