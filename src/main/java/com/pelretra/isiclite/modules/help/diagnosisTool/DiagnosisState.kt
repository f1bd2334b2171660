/*
 * Lists diagnosis outcomes; only SUCCESS, IN_PROGRESS and FAIL have a check helper.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool

enum class DiagnosisState {
    IDLE, SUCCESS, FAIL, IN_PROGRESS, WARNING, INFO;

    fun isSuccess() = this == SUCCESS
    fun isInProgress() = this == IN_PROGRESS
    fun isFail() = this == FAIL
}
