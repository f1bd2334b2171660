/*
 * Pairs one diagnosis test with a connection method; its state starts at IDLE and can change.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod

data class DiagnosisTestModel (
    val connectionMethod: ConnectionMethod,
    val test: DiagnosisType,
    var state: DiagnosisState = DiagnosisState.IDLE,
    var infoAboutTest: Any? = null,
)
