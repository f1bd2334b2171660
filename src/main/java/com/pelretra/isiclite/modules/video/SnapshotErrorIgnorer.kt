/*
 * Error callback that swallows any Throwable without logging or rethrowing it.
 */
package com.pelretra.isiclite.modules.video

internal object SnapshotErrorIgnorer : (Throwable) -> Unit {

    // Erros sao ignorados
    override fun invoke(e: Throwable) {
    }
}
