/*
 * Keeps the latest internet state in a BehaviorSubject that a default-network callback feeds, and
 * answers one-off questions straight from ConnectivityManager. startNetworkMonitor has to run
 * before observers receive anything: until then the subject holds no value, so
 * observeInternetConnection emits nothing. After that, each new subscriber gets the last known
 * state at once.
 */
package com.pelretra.isiclite.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.pelretra.isiclite.IsicApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Follows the phone's default network so screens can tell when the internet comes and goes.
 */
object NetworkConnectionMonitor {

    private val connectionSubject = BehaviorSubject.create<Boolean>()
    /**
     * Read and set only inside the synchronized startNetworkMonitor. The callback is never
     * unregistered, so it stays registered for the life of the process.
     */
    private var isMonitoring = false

    private val connectivityManager: ConnectivityManager
        get() = IsicApplication.applicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Registers once per process; later calls only refresh the current state.
     */
    @Synchronized
    fun startNetworkMonitor() {
        if (!isMonitoring) {
            isMonitoring = true
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Asks for the current active network's capabilities rather than reading them
                    // from the network passed in.
                    connectionSubject.onNext(isNetworkConnected())
                }

                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                    // Checks only the INTERNET capability of the default network; the network does
                    // not have to be validated.
                    connectionSubject.onNext(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                }

                override fun onLost(network: Network) {
                    // Emits false even if another network becomes the default right after; that
                    // network's onAvailable then emits true.
                    connectionSubject.onNext(false)
                }
            })
        }
        // Emits on every call, so a later call corrects any state the callback missed;
        // distinctUntilChanged keeps an unchanged value from reaching observers.
        connectionSubject.onNext(isNetworkConnected())
    }

    /**
     * Calls back on the main thread with the current state first, then on every change.
     */
    fun observeInternetConnection(onChange: (Boolean) -> Unit): Disposable =
        connectionSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onChange)

    /**
     * False when there is no active network or its capabilities are unknown, since null == true is
     * false.
     */
    fun isNetworkConnected(): Boolean = activeCapabilities()
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * True for a Wi-Fi transport even when that network has no internet.
     */
    fun isInWiFi(): Boolean = activeCapabilities()
        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    private fun activeCapabilities(): NetworkCapabilities? =
        connectivityManager.let { it.getNetworkCapabilities(it.activeNetwork) }
}
