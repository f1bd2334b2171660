/*
 * Sorts MultiboxModel instances by ascending index, so lower indexes come first.
 */
package com.pelretra.isiclite.devices.video.dahua

import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import kotlin.comparisons.compareValues

class MultiboxIndexComparator<T> : Comparator<MultiboxModel> {
    override fun compare(o1: MultiboxModel, o2: MultiboxModel) =
        compareValues(o1.index, o2.index)
}
