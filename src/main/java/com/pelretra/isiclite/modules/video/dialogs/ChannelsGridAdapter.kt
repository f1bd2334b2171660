/*
 * Renders each channel cell of the camera-picking grid as a thumbnail that shows the stored
 * snapshot for that channel, or a placeholder icon when no snapshot comes back. Every snapshot
 * lookup uses the single devId given at construction, so one adapter serves one device's channels,
 * and the cell list it draws is the one the dialog fills and clears.
 */
package com.pelretra.isiclite.modules.video.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.dashboard.ThumbnailVideoView
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ChannelsGridAdapter(
  ctx: Context,
  resource: Int,
  var devId: String,
  objects: java.util.ArrayList<NewCameraDialog.CamCell>
) : ArrayAdapter<NewCameraDialog.CamCell>(ctx, resource, objects) {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var _convertView = convertView
    // Views handed back for reuse are kept as they are, and a new cell is inflated only when there
    // is none to reuse.
    if (_convertView == null) {
      val inflater = LayoutInflater.from(context)
      _convertView = inflater.inflate(R.layout.item_video_thumbnail, parent, false)
    }
    val thumbnailView = _convertView!!.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!
    val item = getItem(position)

    // A missing item or a null index skips the lookup entirely, leaving image null so the
    // placeholder branch runs.
    val image: Bitmap? = item?.index?.let { FileManager.getLocalSnapshot(devId, it) }
    if (image == null) {

      // Both branches set the scale type because a reused cell keeps whatever the previous
      // position set: CENTER_INSIDE keeps the icon from being stretched, while FIT_XY fills the
      // cell with the snapshot.
      thumbnailView.findViewById<ImageView>(R.id.thumbnail)!!.setImageResource(R.drawable.ic_no_snapshot)
      thumbnailView.findViewById<ImageView>(R.id.thumbnail)!!.scaleType = ImageView.ScaleType.CENTER_INSIDE

    } else {
      thumbnailView.findViewById<ImageView>(R.id.thumbnail)!!.setImageBitmap(image)
      thumbnailView.findViewById<ImageView>(R.id.thumbnail)!!.scaleType = ImageView.ScaleType.FIT_XY

    }
    // The play/pause control inside the thumbnail layout is always hidden in this grid.
    thumbnailView.findViewById<ImageButton>(R.id.playPauseButton)!!.visibility = View.GONE

    // Positions count from one in the tag, so position 0 is tagged "1".
    ContentDescriptionValues.setContentId(
      thumbnailView.findViewById<ImageView>(R.id.thumbnail)!!,
      "THUMBNAIL",
      (position + 1).toString()
    )
    return _convertView
  }

}
