/*
 * Exception that carries the remote and local bookmark lists alongside the sync failure message.
 */
package com.pelretra.isiclite.utils

import com.pelretra.isiclite.modules.base.dto.BookmarkDTO

data class BookmarksSyncException(override val message: String,
                             val remoteBookmarks: List<BookmarkDTO>,
                             val localBookmarks: List<BookmarkDTO>) : Exception(message)
