/*
 * Callback through which a tapped About row reports its option.
 */
package com.pelretra.isiclite.modules.about

interface AboutOptionListener {
    fun onItemSelected(option: AboutOption)
}
