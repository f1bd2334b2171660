package com.pelretra.isiclite.modules.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Hides the soft keyboard of the currently focused view before launching, so it does not stay
     * open over the next screen; the cast throws if the fragment has no activity.
     */
    override fun startActivity(intent: Intent, options: Bundle?) {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        super.startActivity(intent, options)
    }

    /**
     * Does nothing when the host is not a BaseActivity.
     */
    fun showLoadingDialog(cancellable: Boolean = false, cancelCallback: ((Boolean) -> Unit)? = null) {
        (activity as? BaseActivity)?.showLoadingDialog(cancellable, cancelCallback = cancelCallback)
    }

    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    /**
     * Page callbacks of a pager host (NewDevicesActivity): a page told it is shown or left can
     * start or stop work such as a camera preview. Nothing to do by default.
     */
    open fun onFragmentVisible() {}

    open fun onFragmentNotVisible() {}

}
