/*
 * Builds three shared streams when initConnectionHelper is called and hands them out to callers.
 * They report general internet reachability, reachability of the configured cloud host through a
 * socket check, and network connectivity state for the given context. Each stream does its work on
 * the io scheduler and delivers results on the main thread. The getters return null until
 * initConnectionHelper has run.
 */
package com.pelretra.isiclite.modules.base

import android.content.Context

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ConnectionHelper {

    private var connectionObservable: Observable<Boolean>? = null
    private var cloudObservable: Observable<Boolean>? = null
    private var connectivityObservable: Observable<Connectivity>? = null

    /**
     * Calling this again replaces the streams, and existing subscribers keep the old ones.
     */
    fun initConnectionHelper(context: Context) {
        connectionObservable = ReactiveNetwork
                .observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .share()

        cloudObservable = ReactiveNetwork
                .observeInternetConnectivity(InternetObservingSettings.builder()
                        .strategy(SocketInternetObservingStrategy())
                        .host(AppConfiguration.PELRETRA_CLOUD_URL).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .share()

        connectivityObservable =
                ReactiveNetwork.observeNetworkConnectivity(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .share()

    }

    fun getInternetConnection(): Observable<Boolean>? {
        return connectionObservable
    }

    fun getCloudConnection(): Observable<Boolean>? {
        return cloudObservable
    }

    fun getConnectivity(): Observable<Connectivity>? {
        return connectivityObservable
    }


}
