/*
 * Holds a selected DVR device and turns its notification flags into subscribe or unsubscribe
 * requests, reporting each outcome to the presenter-side output. getDeviceById looks the device up
 * in VideoManager, runs a CONNECT channel operation and keeps the device in a shared field. The
 * four newSubscribe methods read that field, so getDeviceById must have loaded a device first, and
 * updateAndroidId and updateFirebaseID must run first so the ids they send are current. Each
 * request runs on the io scheduler and reports on the Android main thread, and unregister cuts the
 * link to output.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Works as the interactor of a contract pair: presenter calls arrive through the Interactor
 * methods, and results go back only through the nullable output reference. Every callback uses a
 * safe call, so nothing is reported once output is null.
 */
class CamConfigurationInteractor constructor(private var output: CamConfigurationContracts.InteractorOutput?) : CamConfigurationContracts.Interactor {

    /**
     * Holds the subscription of the running CONNECT request; getDeviceById disposes it before
     * starting another one, so an older attempt cannot report after a newer one has started.
     */
    var connectDisposable: Disposable? = null
    /**
     * One subscription shared by all four subscribe methods. Each method disposes it before it
     * assigns a new request, so only the latest subscribe or unsubscribe call reaches output.
     */
    private var subscribeDisposable: Disposable? = null
    /**
     * Sent to the device only by the subscribe operation, never by the unsubscribe one. Set it
     * through updateAndroidId before any newSubscribe call.
     */
    var androidId: String = ""
    /**
     * Sent to the device by both the subscribe and the unsubscribe operation, always as the
     * fourteenth argument of channelOperations.
     */
    var firebaseId: String = ""
    /**
     * Set only by getDeviceById and read by every newSubscribe method. If it is null, those
     * methods send no request and call nothing on output.
     */
    var device: DahuaDevice? = null

    override fun updateAndroidId(android_id: String) {
        androidId = android_id
    }

    override fun updateFirebaseID(firebaseId: String) {
        this.firebaseId = firebaseId
    }

    /**
     * Reports exactly one of onDeviceLoaded or onDeviceLoadedFail for a request that is not
     * disposed early. The device field is overwritten even when the connection attempt later
     * fails, so the subscribe methods can still use a device whose connection failed.
     */
    override fun getDeviceById(id: String?) {

        if (id != null) {
            // If VideoManager returns null, channelOperations is never called, connectDisposable
            // becomes null and onDeviceLoadedFail is called once the chain is skipped.
            device = VideoManager.getDevice(id)

            // Drops a connect request that is still pending, so its result cannot overwrite the
            // outcome of this newer lookup.
            connectDisposable?.dispose()
            connectDisposable = device?.channelOperations(
                null, DahuaDevice.ChannelOperation.CONNECT, null,
                null, null, false, false, null, null, false, null, null,
                null, null, null, null, null, null, false, null, null, null, null, null
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        connectDisposable?.dispose()
                        // The result is typed Any?, so only a Boolean true counts as success. A
                        // false, a null or any other value is reported as a failed load.
                        if (result == true) {
                            output?.onDeviceLoaded(device)
                        } else {
                            output?.onDeviceLoadedFail()
                        }
                    }
                ) { error: Throwable? ->

                    connectDisposable?.dispose()
                    // Any error from the connect chain is reported the same way as a false result,
                    // and the throwable is not passed on.
                    output?.onDeviceLoadedFail()
                }
            if (device == null) {
                output?.onDeviceLoadedFail()
            }
        } else {
            // A null id reports failure at once. The device field and any pending connect request
            // stay untouched, so a device loaded earlier is still in use.
            output?.onDeviceLoadedFail()
        }

    }

    /**
     * None of the arguments is read. Each params method reports its loaded callback at once, with
     * no device access.
     */
    override fun getCamParams(
        deviceId: String?,
        camerasName: ArrayList<String>?,
        camerasId: ArrayList<String>?
    ) {
        output?.onCamParamsLoaded()
    }

    override fun getLocalAlarmParams(deviceId: String?) {
        output?.onAlarmParamsLoaded()
    }

    /**
     * Reports through onAlarmParamsLoaded, the same callback that getLocalAlarmParams uses.
     */
    override fun getMultiboxParams(deviceId: String?) {
        output?.onAlarmParamsLoaded()
    }

    override fun getGeneralNotificationParams(deviceId: String?) {
        output?.onGeneralNotificationParamsLoaded()
    }

    /**
     * This one differs from the three methods below in that it makes no onSubscribeProgress call
     * before it builds the request.
     */
    override fun newSubscribeWithCamConfiguration() {

        // If device is null, videoDevice is null too and each flag below becomes false, because
        // null == true is false.
        val videoDevice = device?.videoDevice

        // The three storage flags count as one group: any one of them set to true keeps the device
        // subscribed.
        val isAnyDeviceChecked = videoDevice?.isStorageLowSpaceNotificationEnabled == true ||
                videoDevice?.isStorageFailureNotificationEnabled == true ||
                videoDevice?.isStorageNotExistNotificationEnabled == true
        // A channel counts if any of its four event flags is on. An empty channel list gives false
        // from any, and a null list gives false from the == true comparison.
        val isAnyOnlineChannelChecked = videoDevice?.channels?.any { channel ->
            channel.isMovementEnabled ||
                    channel.isMaskEnabled ||
                    channel.isLossEnabled ||
                    channel.isIvsEnabled
        } == true
        val isAnyAlarmInputChecked = videoDevice?.alarmInputs?.any { alarmInput -> alarmInput.isAlarmNotificationEnabled } == true
        // The any calls are nested, so a multibox counts when at least one of its inputs has
        // notifications enabled. A multibox with no inputs never counts.
        val isAnyMultiboxInputChecked = videoDevice?.multiboxes?.any { multibox ->
            multibox.multiboxInputs.any { input -> input.isMultiboxNotificationEnabled }
        } == true

        // Nenhuma notificação ativa: cancela a inscrição no dispositivo
        if (!isAnyDeviceChecked && !isAnyOnlineChannelChecked && !isAnyAlarmInputChecked && !isAnyMultiboxInputChecked) {

            // Example: all storage flags false, every channel flag false, no alarm inputs and no
            // multiboxes leads to this branch. Setting a single channel's isIvsEnabled to true
            // sends the request to the subscribe branch.
            subscribeDisposable?.dispose()
            // The unsubscribe call passes only firebaseId, in the fourteenth position. The
            // androidId slot right after it stays null.
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        // As in getDeviceById, any value other than Boolean true is treated as
                        // failure and reported with a null message.
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    // An error whose message is exactly this literal is reported with a null
                    // message, just like a false result. Any other message is passed through
                    // unchanged.
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        } else {

            subscribeDisposable?.dispose()
            // The subscribe call sends firebaseId and then androidId in the fourteenth and
            // fifteenth positions. All other arguments match the unsubscribe call.
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                androidId,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        }
    }

    override fun newSubscribeWithLocalAlarmConfiguration() {

        // Progress is reported before the flags are read, so output gets it even when device is
        // null and no request, and so no later callback, follows.
        output?.onSubscribeProgress()
        val videoDevice = device?.videoDevice

        val isAnyDeviceChecked = videoDevice?.isStorageLowSpaceNotificationEnabled == true ||
                videoDevice?.isStorageFailureNotificationEnabled == true ||
                videoDevice?.isStorageNotExistNotificationEnabled == true
        // Same channel rule as in newSubscribeWithCamConfiguration. A change to which channel
        // flags count has to be made in all four methods to keep them the same.
        val isAnyOnlineChannelChecked = videoDevice?.channels?.any { channel ->
            channel.isMovementEnabled ||
                    channel.isMaskEnabled ||
                    channel.isLossEnabled ||
                    channel.isIvsEnabled
        } == true
        val isAnyAlarmInputChecked = videoDevice?.alarmInputs?.any { alarmInput -> alarmInput.isAlarmNotificationEnabled } == true
        val isAnyMultiboxInputChecked = videoDevice?.multiboxes?.any { multibox ->
            multibox.multiboxInputs.any { input -> input.isMultiboxNotificationEnabled }
        } == true

        // The rule and both requests are the same as in newSubscribeWithCamConfiguration. This
        // method differs only in the progress call above.
        if (!isAnyDeviceChecked && !isAnyOnlineChannelChecked && !isAnyAlarmInputChecked && !isAnyMultiboxInputChecked) {

            subscribeDisposable?.dispose()
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    // Same literal check as in the other methods. A failure matching it reaches
                    // output with a null message.
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        } else {

            subscribeDisposable?.dispose()
            // Subscribe request for the alarm screen, with both ids sent. Its result replaces any
            // request still pending in subscribeDisposable, including one from another screen's
            // method.
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                androidId,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        }
    }

    override fun newSubscribeWithMultiboxConfiguration() {

        // Reports progress first, as the local alarm and general notification methods also do.
        output?.onSubscribeProgress()
        val videoDevice = device?.videoDevice

        val isAnyDeviceChecked = videoDevice?.isStorageLowSpaceNotificationEnabled == true ||
                videoDevice?.isStorageFailureNotificationEnabled == true ||
                videoDevice?.isStorageNotExistNotificationEnabled == true
        val isAnyOnlineChannelChecked = videoDevice?.channels?.any { channel ->
            channel.isMovementEnabled ||
                    channel.isMaskEnabled ||
                    channel.isLossEnabled ||
                    channel.isIvsEnabled
        } == true
        val isAnyAlarmInputChecked = videoDevice?.alarmInputs?.any { alarmInput -> alarmInput.isAlarmNotificationEnabled } == true
        val isAnyMultiboxInputChecked = videoDevice?.multiboxes?.any { multibox ->
            multibox.multiboxInputs.any { input -> input.isMultiboxNotificationEnabled }
        } == true

        // The decision covers all four groups, not only multiboxes. For example, a device whose
        // only enabled flag is a storage flag still subscribes from this screen.
        if (!isAnyDeviceChecked && !isAnyOnlineChannelChecked && !isAnyAlarmInputChecked && !isAnyMultiboxInputChecked) {

            subscribeDisposable?.dispose()
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        } else {

            subscribeDisposable?.dispose()
            // Subscribe request with the same arguments as in the other methods. Success calls
            // onSubscribeSucessfull without an argument.
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                androidId,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        }
    }

    /**
     * Same flag rule as the other methods. In addition, the success report on the subscribe path
     * carries whether the low-space storage warning is enabled.
     */
    override fun newSubscribeWithLocalGeneralNotificationConfiguration() {

        output?.onSubscribeProgress()
        val videoDevice = device?.videoDevice

        val isAnyDeviceChecked = videoDevice?.isStorageLowSpaceNotificationEnabled == true ||
                videoDevice?.isStorageFailureNotificationEnabled == true ||
                videoDevice?.isStorageNotExistNotificationEnabled == true

        val isAnyOnlineChannelChecked = videoDevice?.channels?.any { channel ->
            channel.isMovementEnabled ||
                    channel.isMaskEnabled ||
                    channel.isLossEnabled ||
                    channel.isIvsEnabled
        } == true
        val isAnyAlarmInputChecked = videoDevice?.alarmInputs?.any { alarmInput -> alarmInput.isAlarmNotificationEnabled } == true
        val isAnyMultiboxInputChecked = videoDevice?.multiboxes?.any { multibox ->
            multibox.multiboxInputs.any { input -> input.isMultiboxNotificationEnabled }
        } == true

        // Verifica se o aviso de pouco espaço deve ser exibido
        val shouldSendWarning = videoDevice?.isStorageLowSpaceNotificationEnabled == true

        // Same four conditions as in the other methods, in a different order. The checks have no
        // side effects, so the order does not change the branch taken.
        if (!isAnyAlarmInputChecked && !isAnyMultiboxInputChecked && !isAnyOnlineChannelChecked && !isAnyDeviceChecked) {

            subscribeDisposable?.dispose()
            // Unsubscribe path: success here calls onSubscribeSucessfull with no warning argument.
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            output?.onSubscribeSucessfull()
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    output?.onSubscribeFail(errorMessage)
                }
        } else {

            subscribeDisposable?.dispose()
            // This path also covers every case where shouldSendWarning is true, because the
            // low-space flag alone makes isAnyDeviceChecked true.
            subscribeDisposable = device?.channelOperations(
                null,
                DahuaDevice.ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                null,
                null,
                firebaseId,
                androidId,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result: Any? ->

                        subscribeDisposable?.dispose()
                        if (result == true) {
                            // Example: with only isStorageLowSpaceNotificationEnabled on, the
                            // request is a subscribe, and a true result calls
                            // onSubscribeSucessfull(true). With only a channel flag on, it calls
                            // onSubscribeSucessfull(false).
                            output?.onSubscribeSucessfull(shouldSendWarning)
                        } else {
                            output?.onSubscribeFail(null)
                        }
                    }
                ) { error: Throwable? ->

                    subscribeDisposable?.dispose()
                    var errorMessage = error?.message
                    if (errorMessage == "Falha de conexão") {
                        errorMessage = null
                    }

                    // An error is reported without the warning flag, with the message after the
                    // literal check.
                    output?.onSubscribeFail(errorMessage)
                }
        }
    }

    /**
     * Only the output reference is cleared. The connect and subscribe requests stay active, and
     * their results are silently dropped because every callback goes through output.
     */
    override fun unregister() {
        output = null
    }
}
