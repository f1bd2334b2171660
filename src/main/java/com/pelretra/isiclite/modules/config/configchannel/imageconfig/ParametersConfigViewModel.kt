/*
 * Loads one channel's image colour settings from a device and pushes edits back to it, reporting
 * progress through three LiveData streams. onCreate must run first, because its GET_IMAGE_CONFIG
 * result fills baseConfig and imageConfigModel. Every setter then edits that model in place, and
 * sendImageConfig converts it onto baseConfig and issues SET_IMAGE_CONFIG. Only one request is
 * tracked at a time in disposable, and each new request disposes the one before it. Results are
 * observed on the main thread, so the LiveData values are set directly.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.company.NetSDK.AV_CFG_ChannelVideoColor
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.ImageConfigModel
import com.pelretra.isiclite.devices.video.dahua.models.toAVCFGChannelVideoColor
import com.pelretra.isiclite.devices.video.dahua.models.toImageConfigModel
import com.pelretra.isiclite.devices.video.dahua.models.ImageInfoModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class ParametersConfigViewModel : ViewModel() {

    private var deviceId: String? = null
    private var channelIndex: Long? = null

    private val _imageLiveData by lazy { MutableLiveData<ImageInfoModel>() }
    private val _loadingLiveData by lazy { MutableLiveData<Boolean>() }
    private val _errorLiveData by lazy { MutableLiveData<String>() }

    val imageLiveData: LiveData<ImageInfoModel> = _imageLiveData
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData
    val errorLiveData: LiveData<String> = _errorLiveData

    /**
     * Raw device config kept from the last successful load. Outgoing settings are written onto it,
     * so fields the model does not carry are sent back as they were loaded.
     */
    private var baseConfig: AV_CFG_ChannelVideoColor? = null
    /**
     * Set only by a successful load. Calling any setter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageConfigModel: ImageConfigModel

    private var disposable: Disposable? = null

    fun onCreate(deviceId: String, channelIndex: Int) {
        this.deviceId = deviceId
        this.channelIndex = channelIndex.toLong()

        _loadingLiveData.value = true

        // Cancels an earlier load so that a repeated call cannot deliver its result after the new
        // one.
        disposable?.dispose()
        disposable = VideoManager
            .getDevice(deviceId)
            ?.channelOperations(channelIndex.toLong(), ChannelOperation.GET_IMAGE_CONFIG)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ result ->
                disposable?.dispose()

                (result as? AV_CFG_ChannelVideoColor)?.also { channelVideoColor ->
                    baseConfig = channelVideoColor
                    imageConfigModel = channelVideoColor.toImageConfigModel()
                    _imageLiveData.value = imageConfigModel.imageInfo
                    _loadingLiveData.value = false
                } ?: run {
                    // A result of any other type is reported as an error with a null message.
                    _errorLiveData.value = null
                    _loadingLiveData.value = false
                }
            }, { throwable ->
                disposable?.dispose()

                _errorLiveData.value = throwable.message
                _loadingLiveData.value = false

                Timber.e(throwable)
            })

        // The safe-call chain yields null when getDevice or channelOperations returns null. In
        // that case no request was started, and nothing else would clear the loading flag.
        if (disposable == null) {
            _loadingLiveData.value = false
            // Posted, so that the starting screen gets it once it is resumed and can show dialogs.
            _errorLiveData.postValue(null)
        }
    }

    fun setDefaultImageConfig() {
        with(imageConfigModel) {
            with(imageInfo) {
                // All four values reset to 50 and are then sent as one request.
                brightness = 50
                contrast = 50
                saturation = 50
                hue = 50
            }
            sendImageConfig(this)
        }
    }

    fun setBrightnessConfig(value: Int) {
        imageConfigModel.imageInfo.brightness = value
        sendImageConfig(imageConfigModel)
    }

    fun setContrastConfig(value: Int) {
        imageConfigModel.imageInfo.contrast = value
        sendImageConfig(imageConfigModel)
    }

    fun setHueConfig(value: Int) {
        imageConfigModel.imageInfo.hue = value
        sendImageConfig(imageConfigModel)
    }

    fun setSaturationConfig(value: Int) {
        imageConfigModel.imageInfo.saturation = value
        sendImageConfig(imageConfigModel)
    }

    private fun sendImageConfig(imageConfig: ImageConfigModel) {
        _loadingLiveData.value = true

        disposable?.dispose()

        // Without a loaded baseConfig this throws, after the loading flag has already been set to
        // true.
        baseConfig?.also {
            disposable = VideoManager
                .getDevice(deviceId)
                ?.channelOperations(channelIndex, ChannelOperation.SET_IMAGE_CONFIG, config = imageConfig.toAVCFGChannelVideoColor(baseConfig!!))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    disposable?.dispose()

                    _loadingLiveData.value = false
                    // On success the edited values are published. On error the model keeps the
                    // edited values while imageLiveData still holds the last published ones.
                    _imageLiveData.value = imageConfigModel.imageInfo
                }, { throwable ->
                    disposable?.dispose()

                    _errorLiveData.value = throwable.message
                    _loadingLiveData.value = false
                })
        } ?: throw Exception("BaseConfig cannot be null")
    }
}
