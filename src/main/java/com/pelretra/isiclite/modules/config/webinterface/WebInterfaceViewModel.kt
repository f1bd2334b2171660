/*
 * Builds the address of a video device's web interface and hands it to a screen through LiveData,
 * together with error messages and a loading flag. onCreate stores the device id and asks the
 * device for its ports info on an IO thread, and the result is handled on the main thread. The
 * reported HTTP port is joined to the host picked by the device's connection method. For P2P a
 * local tunnel is opened, and its port is kept so onDestroy can close it. onCreate must run first,
 * because every lookup uses the stored id.
 */
package com.pelretra.isiclite.modules.config.webinterface

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.P2PConnection
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.P2PException
import com.pelretra.isiclite.devices.video.dahua.models.model.PortsInfoModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class WebInterfaceViewModel : ViewModel() {
  private var deviceId: String? = null
  private var disposable: Disposable? = null

  private val _deviceUriLiveData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
  private val _errorLiveData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
  /**
   * Starts as true, so a loading dialog shows before the first page load.
   */
  private val _loadingDialogLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(true) }

  val deviceUriLiveData: LiveData<String?> = _deviceUriLiveData
  val errorLiveData: LiveData<String?> = _errorLiveData
  val loadingDialogLiveData: LiveData<Boolean> = _loadingDialogLiveData

  private var localPort = -1

  fun onCreate(deviceId: String) {
    this.deviceId = deviceId
    getDeviceUri()
  }

  fun onDestroy() {
    // Disposing first stops a late ports result from opening a tunnel after teardown.
    disposable?.dispose()
    val device = VideoManager.getDevice(deviceId)
    val connectionMethod = device?.videoDevice?.getConnectionMethod()
    if (connectionMethod == ConnectionMethod.P2P) {
      if (localPort != -1) {
        P2PConnection.disconnect(localPort)
      }
    }
  }

  fun onPageStarted() {
    // Only switches a false value back to true, so repeated page starts do not re-post an
    // unchanged value.
    if (_loadingDialogLiveData.value == false) {
      _loadingDialogLiveData.value = true
    }
  }

  private fun getDeviceUri() {
    // The exception escapes from onCreate when the id matches no device.
    val device = VideoManager.getDevice(deviceId)
        ?: throw IllegalArgumentException("Video device cannot be null.")

    // Drops any earlier request so that only one ports query is ever in flight.
    disposable?.dispose()
    disposable =
      device
        .channelOperations(operation = ChannelOperation.GET_PORTS_INFO)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
          disposable?.dispose()

          val videoDevice = device.videoDevice
          val portsInfoModel = (result as? PortsInfoModel)
          // Fall back to the default HTTP port when none (or zero) is reported
          var httpPort = portsInfoModel?.httpPorts?.toInt()
          if (httpPort == null || httpPort == 0) {
            httpPort = 80
          }

          when (videoDevice.getConnectionMethod()) {
            ConnectionMethod.MAIN_IP -> {
              _deviceUriLiveData.value = "http://${videoDevice.mainIp}:${httpPort}"
            }
            ConnectionMethod.EXTRA_IP -> {
              _deviceUriLiveData.value = "http://${videoDevice.extraIp.first()}:${httpPort}"
            }
            ConnectionMethod.DDNS -> {
              _deviceUriLiveData.value = "http://${videoDevice.ddns}:${httpPort}"
            }
            ConnectionMethod.P2P -> {
              val port = httpPort
              try {
                // Runs on the main thread because of observeOn, and it targets the device's HTTP
                // port through the tunnel.
                val p2pTunnelPort = P2PConnection.connect(device.videoDevice.serial, port)
                // localPort holds the local tunnel port, which onDestroy hands to disconnect. It
                // stays -1 until a P2P result arrives, so nothing is disconnected if the screen
                // closes first.
                localPort = p2pTunnelPort
                // The P2P URI is the local tunnel endpoint returned by connect.
                _deviceUriLiveData.value = "http://127.0.0.1:$p2pTunnelPort"
              } catch (exception: P2PException) {
                Timber.tag("WebInterface").e("P2P Connection failed: ${exception.message}")
                _errorLiveData.value = exception.message
              }
            }
            else -> {}
          }
        }, { throwable ->
          disposable?.dispose()
          // Failures of the ports query are surfaced only through their message, which may be
          // null.
          _errorLiveData.value = throwable.message
        })
  }
}
