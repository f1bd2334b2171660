/*
 * Holds an optional dialog message and title, and its factory turns string resource ids into that
 * text through a resource provider.
 */
package com.pelretra.isiclite.modules.base

class DialogContent(val message: String? = null,
                    val title: String? = null) {

    companion object {
        /**
         * A field stays null when its id is null or when no provider is given.
         */
        fun create(
            resourceProvider: BaseResourceProvider? = null,
            messageId: Int? = null,
            titleId: Int? = null
        ) = DialogContent(
                message = messageId?.let { resourceProvider?.getString(it) },
                title = titleId?.let { resourceProvider?.getString(it) }
        )
    }
}
