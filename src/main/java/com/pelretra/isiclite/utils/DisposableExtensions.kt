/*
 * Adds a subscription to a CompositeDisposable with infix syntax, so clearing the composite
 * disposes of it.
 */
package com.pelretra.isiclite.utils

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

infix fun Disposable.disposedBy(disposables: CompositeDisposable) { disposables.add(this) }
