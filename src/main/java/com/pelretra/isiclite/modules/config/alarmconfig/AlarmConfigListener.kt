/*
 * Callbacks from list rows to the hosting screen: a press on a local alarm output, or a press on a
 * multibox output together with an index that the implementer forwards.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel

interface AlarmConfigListener {

    fun onAlarmOutputConfigPressed(alarmOutput: LocalAlarmOutputModel)

    fun onMultiboxOutputConfigPressed(multiboxOutput: MultiboxOutputModel, multiboxIndex: Int)

}
