/*
 * Registers a subscription with a composite, so clearing or disposing the composite disposes it
 * too.
 */
package com.pelretra.isiclite.utils.extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.disposedBy(disposables: CompositeDisposable) {
    disposables.add(this)
}
