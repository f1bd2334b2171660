/*
 * Orders bookmarks by name through compareValues, which uses the names' natural, case-sensitive
 * ordering.
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.modules.base.model.BookmarkModel

import java.util.Comparator

class BookmarkNameComparator: Comparator<BookmarkModel> {
    override fun compare(o1: BookmarkModel, o2: BookmarkModel): Int {
        return compareValues(o1.name, o2.name)
    }
}
