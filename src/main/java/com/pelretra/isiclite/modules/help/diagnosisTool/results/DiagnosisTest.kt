package com.pelretra.isiclite.modules.help.diagnosisTool.results

import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisState
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisType

/**
 * One row of a result card; state and info are updated in place as results arrive.
 */
data class DiagnosisTest(
    val diagnosisType: DiagnosisType,
    var diagnosisState: DiagnosisState = DiagnosisState.IDLE,
    var infoAboutTest: Any? = null
)
