/*
 * Adapts a string list for a spinner whose dropdown rows show each item's own text, while the
 * closed view shows one string set by the caller. Calling setCustomText stores that string and
 * asks the view to redraw.
 */
package com.pelretra.isiclite.modules.timeline

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

// Always shows the custom text in the closed spinner, whatever item is selected
internal class AdapterWithCustomItem(context: Context, layoutId: Int, texts: ArrayList<String>) :
    ArrayAdapter<String>(context, layoutId, texts) {
    private var mCustomText = ""

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The layout passed in must hold a TextView with the framework id text1, or this cast
        // throws.
        val textView = view.findViewById<View>(android.R.id.text1) as TextView
        textView.text = mCustomText
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        return view
    }

    fun setCustomText(customText: String) {
        this.mCustomText = customText
        notifyDataSetChanged()
    }
}
