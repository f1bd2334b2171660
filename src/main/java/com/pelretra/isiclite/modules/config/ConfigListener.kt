/*
 * Callback through which a tapped row reports its menu entry to the hosting screen.
 */
package com.pelretra.isiclite.modules.config

interface ConfigListener {
    fun onMenuPressed(config: EnumConfig)
}
