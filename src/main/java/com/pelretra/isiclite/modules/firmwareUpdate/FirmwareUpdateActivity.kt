/*
 * Hosts a two-page firmware update flow: a warning page at index 0 and a progress page at index 1,
 * held in a ViewPager2 with swiping turned off. The page index is the only navigation state.
 * FirmwareUpdateViewModel is created in onCreate and given the intent extras before the pages are
 * built, so the device id is assigned, when extras exist, before any page is created. The warning
 * page's callbacks either advance to page 1 or leave. From the progress page the user goes to
 * DashboardActivity, and a message opens a dialog whose closing finishes this activity.
 */
package com.pelretra.isiclite.modules.firmwareUpdate

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.firmwareUpdate.fragments.FirmwareUpdateProgressFragment
import com.pelretra.isiclite.modules.firmwareUpdate.fragments.FirmwareUpdateWarnFragment
import com.pelretra.isiclite.utils.dialogs.FirmwareUpdateDialog

import androidx.core.app.ActivityCompat
import androidx.viewpager2.widget.ViewPager2

class FirmwareUpdateActivity : BaseActivity(),
    FirmwareUpdateWarnFragment.FirmwareUpdateWarnListener,
    FirmwareUpdateProgressFragment.FirmwareUpdateProgressListener,
    FirmwareUpdateDialog.FirmwareUpdateDialogListener {

    lateinit var viewModel: FirmwareUpdateViewModel
    /**
     * Looked up on every access rather than cached; requireViewById throws if the id is absent, so
     * it must only be read after setContentView.
     */
    private val viewPager: ViewPager2 get() = ActivityCompat.requireViewById(this, R.id.viewPager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_firmware_update)

        viewModel = ViewModelProvider(this).get(FirmwareUpdateViewModel::class.java)
        viewModel.initWithExtras(intent.extras)

        setupFragments()
    }

    override fun onBackPressed() {
        // Index 1 is the progress page, so back is swallowed there, while on the warning page at
        // index 0 it falls through to the default handling.
        if (viewPager.currentItem == 1) return // user can't go back
        super.onBackPressed()
    }

    private fun setupFragments() {
        val fragments = mutableListOf<BaseFragment>(
            FirmwareUpdateWarnFragment.newInstance(),
            FirmwareUpdateProgressFragment.newInstance()
        )

        // With swiping off, pages change only through the setCurrentItem call in
        // onUpdateNowClicked.
        viewPager.isUserInputEnabled = false
        viewPager.adapter =
            FirmwareUpdatePagerAdapter(fragments, supportFragmentManager, lifecycle)
    }

    /* FirmwareUpdateWarnListener */

    override fun onUpdateNowClicked() {
        viewPager.setCurrentItem(1, true)
    }

    override fun onLaterClicked() {
        // Routes through onBackPressed, which on page 0 does the default back handling.
        onBackPressed()
    }

    /* FirmwareUpdateProgressListener */

    override fun onGoToDevicesClicked() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP brings an existing DashboardActivity in this task to the front and removes the
        // activities above it, this one included.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onMessage(message: String) {
        val dialog = FirmwareUpdateDialog.newInstance(R.string.warning, message)
        showDialogFragment(dialog, "FirmwareUpdateDialog")
    }

    /* FirmwareUpdateDialogListener */

    override fun onFirmwareUpdateDialogClosed() {
        finish()
    }

}
