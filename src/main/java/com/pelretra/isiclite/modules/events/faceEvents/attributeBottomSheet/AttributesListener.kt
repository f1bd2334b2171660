/*
 * Lets a list row report a tapped face attribute to its owner, here the bottom sheet.
 */
package com.pelretra.isiclite.modules.events.faceEvents.attributeBottomSheet

import com.pelretra.isiclite.devices.video.dahua.enums.FaceAttributes

interface AttributesListener {
    fun onAttributeFromRecyclerViewClicked(attribute: FaceAttributes)
}
