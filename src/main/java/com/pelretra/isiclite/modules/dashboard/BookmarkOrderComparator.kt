/*
 * Orders bookmark data in ascending order of their order field; equal values compare as 0.
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.modules.base.model.BookmarkDataModel

import java.util.Comparator

class BookmarkOrderComparator: Comparator<BookmarkDataModel> {
    override fun compare(o1: BookmarkDataModel, o2: BookmarkDataModel): Int {
        return compareValues(o1.order, o2.order)
    }
}
