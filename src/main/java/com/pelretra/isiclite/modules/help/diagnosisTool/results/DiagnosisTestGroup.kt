package com.pelretra.isiclite.modules.help.diagnosisTool.results

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod

/**
 * One result card: the tests run for one connection method.
 */
data class DiagnosisTestGroup(
    val connectionMethod: ConnectionMethod,
    val diagnosisTestList: List<DiagnosisTest>
)
