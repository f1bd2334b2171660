/*
 * Builds a compound view by inflating a layout into this RelativeLayout and setting up its seek
 * bar with range 0 to 100 and end labels. The left label also serves as a current-value display:
 * updateSeekCurrentValueText overwrites it with a given value.
 */
package com.pelretra.isiclite.modules.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.pelretra.isiclite.R

class CustomSeekBar
constructor(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {

    private var _nSeekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null
    private var customSeekBarView: View? = null

    init {
        val linf = LayoutInflater.from(context)

        onCreateView(linf)
    }

    private fun onCreateView(inflater: LayoutInflater): View? {

        // With this as root, the inflated views are attached here and the root itself is returned,
        // so later lookups search the whole view.
        this.customSeekBarView = inflater.inflate(R.layout.custom_seek_bar, this)
        if (customSeekBarView == null) return null

        customSeekBarView!!.findViewById<TextView>(R.id.minValue)!!.text = "0"
        val seekBar: SeekBar = customSeekBarView!!.findViewById(R.id.seek_bar)!!
        seekBar.max = 100
        // Derived from max, so the label reads 100.
        customSeekBarView!!.findViewById<TextView>(R.id.maxValue)!!.text = "${seekBar.max}"

        return customSeekBarView
    }

    // Updates the shown value only on multiples of 5
    fun updateSeekCurrentValueText(newValue: Int) {

        if (this.customSeekBarView == null) return
        // For example, 35 changes the label to 35, while a following 37 leaves it showing 35.
        if (newValue % 5 == 0) {
            customSeekBarView!!.findViewById<TextView>(R.id.minValue)!!.text = "$newValue"
        }
    }
}
