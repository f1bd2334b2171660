/*
 * Drives the camera notification configuration screen. On creation it reads the notification type
 * and device id from the Intent, builds index-aligned lists of channel names and ids from
 * VideoManager, shows loading and asks the interactor for the device. When the device arrives, the
 * notification type decides which parameters are fetched. Save presses go to the interactor's
 * subscribe calls, and the subscribe results drive the loading dialog, the messages shown and the
 * closing of the activity through the router.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity.NotificationConfig
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity.NotificationConfig.*

class CamConfigurationPresenter(private var view: CamConfigurationContracts.View?):
	CamConfigurationContracts.Presenter, CamConfigurationContracts.InteractorOutput {

	// The router gets the view only if it is an AppCompatActivity; otherwise it holds null and
	// closeActivity does nothing.
	private val router: CamConfigurationRouter = CamConfigurationRouter(view as? AppCompatActivity)
	// The interactor reports back through this presenter's InteractorOutput methods below.
	private val interactor: CamConfigurationContracts.Interactor = CamConfigurationInteractor(this)

	var device: DahuaDevice? = null
	var channels: ArrayList<DahuaChannelModel>? = null
	var deviceId: String? = null

	var notificationConfig: NotificationConfig? = null

	var channelsName: ArrayList<String>? = null
	// Kept the same length as channelsName: a channel with a null id adds "", so three channels
	// with the second id null give ["a", "", "c"].
	var channelsId: ArrayList<String>? = null

	var intent: Intent? = null

	//Lifecycle (Presenter vs View Activity)
	override fun onCreate(intent: Intent) {
		super.onCreate(intent)
		this.intent = intent

		// The Intent must carry a "notification_config" extra, because the non-null cast throws on
		// a missing one.
		this.notificationConfig = intent.extras?.getSerializable("notification_config") as NotificationConfig
		this.deviceId = intent.getStringExtra("deviceId")

		// This is null when the device or its videoDevice is absent, and then both lists below
		// stay empty.
		this.channels = VideoManager.getDevice(deviceId)?.videoDevice?.channels

		this.channelsName = ArrayList()
		this.channelsId = ArrayList()

		this.channels?.let {
			for (channel in it) {
				this.channelsName?.add(channel.name)
				this.channelsId?.add(channel.id ?: "")
			}
		}

		// The loading shown here is hidden again in onDeviceLoaded.
		view?.showLoading()
		interactor.getDeviceById(deviceId)
	}

	override fun onSaveState(outState: Bundle?) {
		outState?.let {
			// Only deviceId is saved, and restore uses it to request the device again.
			deviceId?.let { str -> it.putString("deviceId", str) }
		}
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
		savedInstanceState?.let {
			interactor.getDeviceById(it.getString("deviceId"))
		}
	}

	override fun onPause() {
		super<Presenter>.onPause()
	}

	override fun onResume() {
		super<Presenter>.onResume()
	}

	override fun onDestroy() {
		super<Presenter>.onDestroy()
	}

	override fun onAndroidIDReceived(android_id: String) {
		interactor.updateAndroidId(android_id)
	}

	override fun onFirebaseIDReceived(firebaseId: String) {
		interactor.updateFirebaseID(firebaseId)
	}

	//Lifecycle (Interator vs Presenter)
	override fun onDeviceLoaded(device: DahuaDevice?) {
		this.device = device

		view?.hideLoadingDialog()

		// The four camera types share one fetch that takes the channel lists, and any other type
		// requests nothing. This runs even when the loaded device is null.
		notificationConfig?.run {
			when (this) {
				MOVEMENT_DETECTION, VIDEO_MASK, VIDEO_LOSS, IVS ->
					interactor.getCamParams(deviceId, channelsName, channelsId)
				LOCAL_ALARM_IN -> interactor.getLocalAlarmParams(deviceId)
				MULTIBOX_ALARM_IN -> interactor.getMultiboxParams(deviceId)
				ABNORMALITY -> interactor.getGeneralNotificationParams(deviceId)
				else -> {
				}
			}
		}
	}

	override fun onDeviceConnectionError() {
		view?.showDeviceConnectionError()
	}

	override fun onDeviceLoadedFail() {
		router.closeActivity()
	}

	override fun onCamParamsLoaded() {
		view?.camParamsReceived()
	}

	override fun onAlarmParamsLoaded() {
		view?.alarmParamsReceived()
	}

	override fun onGeneralNotificationParamsLoaded() {
		view?.generalNotificationParamsReceived()
	}

	override fun onSavePressed() {
		interactor.newSubscribeWithCamConfiguration()
	}

	override fun onSaveAlarmPressed() {
		interactor.newSubscribeWithLocalAlarmConfiguration()
	}

	override fun onSaveMultiboxPressed() {
		interactor.newSubscribeWithMultiboxConfiguration()
	}

	override fun onSaveGeneralNotificationPressed() {
		interactor.newSubscribeWithLocalGeneralNotificationConfiguration()
	}

	override fun onSubscribeProgress() {
		view?.showLoading()
	}

	// With the low-space warning, the saved message and the closing wait for the warning's
	// callback. Without it, both happen at once.
	override fun onSubscribeSucessfull(showLowSpaceWarning: Boolean) {
		view?.hideLoadingDialog()
		if (showLowSpaceWarning) {
			view?.run {
				showWarningLowStorage {
					this@CamConfigurationPresenter.view?.showConfigurationSaved()
					router.closeActivity()
				}
			}
		} else {
			view?.showConfigurationSaved()
			router.closeActivity()
		}
	}

	override fun onSubscribeFail(errorMessage: String?) {
		// On failure the activity stays open, so the user can retry.
		view?.hideLoadingDialog()
		view?.showConfigurationNotSaved(errorMessage)
	}
}
