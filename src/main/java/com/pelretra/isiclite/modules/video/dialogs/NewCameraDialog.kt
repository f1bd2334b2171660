/*
 * Builds an "add cameras" dialog in which the user first picks a device and then picks channels of
 * that device, hiding every channel whose "deviceId#index" key is in the filter_ids argument. A
 * device list leads to a grid of channels. The grid is backed by the shared _cams list, which
 * createGridAdapter rebuilds whenever a device is chosen and which Back clears. Without add_many,
 * tapping a cell reports that single channel at once. With add_many, taps toggle selection and the
 * positive button reports every selected channel. Results reach only the listener given to
 * setListener; newInstance puts only filter_ids in the arguments, so add_many stays false unless
 * the caller adds it.
 */
package com.pelretra.isiclite.modules.video.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.utils.getContextString

class NewCameraDialog : DialogFragment() {

  private var _listener: OnFinishListener? = null
  /**
   * Starts empty but becomes null when the arguments lack "filter_ids"; a null filter makes
   * availableCams and canAddCam treat every channel as available.
   */
  private var _filterOut: java.util.ArrayList<String>? = java.util.ArrayList()
  private val _devSerialsAndCams = ArrayList<DevsListAdapter.DevSerialAndCams>()
  private val _cams = ArrayList<CamCell>()
  private var _selectedDev: String? = null
  private var _cameraGridAdapter: ChannelsGridAdapter? = null
  private var _addMany: Boolean = false

  fun setListener(listener: OnFinishListener) {
    _listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = requireContext()
    val activity = requireActivity()

    if (arguments != null) {
      _filterOut = requireArguments().getStringArrayList("filter_ids")
      _addMany = requireArguments().getBoolean("add_many", false)
    }

    val builder = AlertDialog.Builder(activity, R.style.MaterialThemeDialog)
      .setTitle(context.getContextString(R.string.add_cameras))
    // The positive button exists only in add_many mode. Its empty handler is replaced in the show
    // listener, so a press no longer dismisses the dialog before the selection is read.
    if (_addMany) builder.setPositiveButton(
      context.getContextString(R.string.ok)
    ) { _, _ -> }

    builder.setNegativeButton(context.getContextString(R.string.cancel)) { di, _ -> di.dismiss() }

    // Devices whose channels are all filtered out get no row at all.
    VideoManager.getDeviceModels().forEach { el ->
      val availCams = availableCams(el.localID, el.visibleChannels)
      if (availCams > 0)
        _devSerialsAndCams.add(DevsListAdapter.DevSerialAndCams(el.localID, availCams))
    }

    // A null listener here is fine, because the real handler is attached once the dialog is shown.
    if (_devSerialsAndCams.size != 0) {
      builder.setNeutralButton(R.string.back, null)
    }

    val view = activity.layoutInflater.inflate(R.layout.dialog_new_channel, null)
    view.findViewById<GridView>(R.id.cameraGrid)!!.visibility = View.GONE
    builder.setView(view)
    val dialog = builder.create()

    dialog.setOnShowListener {
      // A button never added is still in the dialog's layout, hidden, so getButton finds both.
      val backCameraSelection: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
      val addCameraButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

      // Back returns to the device list, disables adding until a device is picked again, and
      // empties _cams.
      backCameraSelection.setOnClickListener {
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).visibility = View.GONE
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        view.findViewById<ListView>(R.id.deviceList)!!.visibility = View.VISIBLE
        view.findViewById<GridView>(R.id.cameraGrid)!!.visibility = View.GONE
        _cams.clear()
      }

      // Every cell in _cams comes from the one device createGridAdapter was given, so deviceId
      // ends up as that device's id. With nothing selected, it reports "" and an empty list.
      addCameraButton.setOnClickListener {
        var deviceId = ""
        val selectedCam: ArrayList<Long> = ArrayList()
        _cams.forEach { cell ->
          if (cell.selected) {
            selectedCam.add(cell.index)
            deviceId = cell.deviceId ?: ""
          }
        }
        _listener?.onFinishListener(deviceId, selectedCam)
        dialog.cancel()
      }
    }

    val devListAdapter = DevsListAdapter(
      activity, android.R.layout.simple_list_item_1, _devSerialsAndCams
    )
    val listView = view.findViewById<ListView>(R.id.deviceList)!!
    listView.adapter = devListAdapter

    // With zero devices only the feedback text is shown. With one device the list is skipped and
    // its grid opens directly. With several devices the list is shown first.
    when (_devSerialsAndCams.size) {
      0 -> {
        view.findViewById<TextView>(R.id.feedbackText)!!.visibility = View.VISIBLE
        view.findViewById<ListView>(R.id.deviceList)!!.visibility = View.GONE
        view.findViewById<GridView>(R.id.cameraGrid)!!.visibility = View.GONE
      }
      1 -> {
        _selectedDev = _devSerialsAndCams[0].id
        _selectedDev?.let { _cameraGridAdapter = createGridAdapter(activity, it) }
        view.findViewById<GridView>(R.id.cameraGrid)!!.adapter = _cameraGridAdapter
        view.findViewById<ListView>(R.id.deviceList)!!.visibility = View.GONE
        view.findViewById<GridView>(R.id.cameraGrid)!!.visibility = View.VISIBLE
      }
      else -> {
        // Posted so the change runs after the dialog is shown and its buttons exist, which is not
        // yet the case right after create().
        view.post {
          dialog.getButton(AlertDialog.BUTTON_NEUTRAL).visibility = View.GONE
          dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        }
      }
    }

    view.findViewById<ListView>(R.id.deviceList)!!.setOnItemClickListener { _, _, position, _ ->
      _selectedDev = _devSerialsAndCams[position].id
      _cameraGridAdapter = createGridAdapter(activity, _selectedDev!!)

      view.findViewById<GridView>(R.id.cameraGrid)!!.adapter = _cameraGridAdapter

      // For example, a device with 2 addable channels gets 2 columns, and one with 3 or more gets
      // 3.
      view.findViewById<GridView>(R.id.cameraGrid)!!.numColumns =
        if (view.findViewById<GridView>(R.id.cameraGrid)!!.adapter.count <= 2) 2 else 3

      view.findViewById<ListView>(R.id.deviceList)!!.visibility = View.GONE
      view.findViewById<GridView>(R.id.cameraGrid)!!.visibility = View.VISIBLE

      // Undoes what the several-devices branch and Back set up, so the user can go back or
      // confirm.
      dialog.getButton(AlertDialog.BUTTON_NEUTRAL).visibility = View.VISIBLE
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true

    }

    view.findViewById<GridView>(R.id.cameraGrid)!!
      .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
      if (_addMany) {
        // In add_many mode a tap only flips the cell's flag; the indices are gathered later by the
        // positive button.
        _cams[position].selected = !_cams[position].selected
        try {
          _cameraGridAdapter?.notifyDataSetChanged()
        } catch (ex: Exception) {
          ex.printStackTrace()
        }
      } else {
        // In single mode the tapped channel is reported on its own and the dialog closes at once.
        val selectedCam: ArrayList<Long> = ArrayList()
        selectedCam.add(_cams[position].index)

        _listener?.onFinishListener(
          _cams[position].deviceId ?: "", selectedCam
        )

        dialog.cancel()

      }
    }

    return dialog
  }

  companion object {
    fun newInstance(ids: java.util.ArrayList<String>): NewCameraDialog {
      val fragment: NewCameraDialog = NewCameraDialog()
      val b = Bundle()
      b.putStringArrayList("filter_ids", ids)
      fragment.arguments = b
      return fragment
    }
  }

  // Channels are filtered out by keys of the form "deviceId#channelIndex"
  private fun availableCams(deviceId: String, arrayList: ArrayList<ChannelModel>): Int {
    // Counts channels whose key is absent from the filter. For example, with channels 0 to 3 and a
    // filter holding "A#1" and "A#3", device "A" gets 4 - 2 = 2. Each channel is tested once, so a
    // key repeated in the filter is not counted twice.
    var filtered = 0
    arrayList.forEach { el ->
      _filterOut?.let {
        if (it.contains("$deviceId#${el.index.toInt()}"))
          filtered++
      }
    }
    return arrayList.size - filtered
  }

  /**
   * Applies the same "deviceId#index" key rule to a single channel.
   */
  private fun canAddCam(deviceId: String, index: Int): Boolean {
    _filterOut?.let {
      if (it.contains("$deviceId#${index}"))
        return false
    }

    return true
  }

  private fun createGridAdapter(ctx: Context, deviceId: String): ChannelsGridAdapter {
    // Cleared first so the grid never mixes devices; an unknown device yields an empty grid.
    _cams.clear()
    VideoManager.getDevice(deviceId)?.videoDevice?.visibleChannels?.forEach { el ->
      if (canAddCam(deviceId, el.index.toInt()))
        _cams.add(CamCell(deviceId, el.index))
    }

    val imgAdapter =
      ChannelsGridAdapter(
        ctx,
        R.layout.simple_gallery_item,
        deviceId,
        _cams
      )
    return imgAdapter
  }

  /**
   * Being a data class, equality covers deviceId and index only, since selected is declared in the
   * body.
   */
  data class CamCell(var deviceId: String?, var index: Long) {
    var selected: Boolean = false
  }

  /**
   * channelsIndex carries channel indices, never grid positions, and deviceId is "" when nothing
   * was selected.
   */
  interface OnFinishListener {
    fun onFinishListener(deviceId: String?, channelsIndex: ArrayList<Long>)
  }

}
