/*
 * Filters item-selected events so that a listener sees only user picks, including a second pick of
 * the item already shown. The spinner installs its own inner listener on the base class and keeps
 * the caller's listener in pickListener. setSelection raises isUserPick before the base selection,
 * so the inner listener forwards exactly one event and then lowers the flag.
 */
package com.pelretra.isiclite.modules.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner used as a menu: its listener hears only the items the user picks, never the default
 * selection the spinner makes when its adapter is set, and it hears a pick of the item already
 * selected too (a plain Spinner stays silent then).
 */
class NoDefaultSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    private var pickListener: AdapterView.OnItemSelectedListener? = null
    private var isUserPick = false

    init {
        super.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Selections made without going through setSelection, such as the adapter's first
                // item, arrive with the flag down and are dropped.
                if (!isUserPick) return
                isUserPick = false
                pickListener?.onItemSelected(parent, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                pickListener?.onNothingSelected(parent)
            }
        })
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        pickListener = listener
    }

    /**
     * The dropdown reports a pick through here. Re-picking the shown item does not change the
     * selection, so it is passed on directly.
     */
    override fun setSelection(position: Int) {
        val isSameItem = position == selectedItemPosition
        isUserPick = true
        super.setSelection(position)
        if (isSameItem) {
            // The base call raises no event for an unchanged position, so the flag is lowered
            // here; otherwise it would let the next automatic selection through.
            isUserPick = false
            pickListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
