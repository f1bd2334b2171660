/*
 * Predicate for collection calls like filter, keeping each MultiboxModel whose index equals the
 * index given at construction.
 */
package com.pelretra.isiclite.devices.video.dahua

import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel

/**
 * Matches models whose index equals the given index.
 */
internal class MultiboxIndexFilter(private val index: Int) : (MultiboxModel) -> Boolean {
    override fun invoke(multiboxModel: MultiboxModel): Boolean = multiboxModel.index == index
}
