/*
 * Hosts a two-page onboarding pager, with the welcome page at index 0 and the migration page at
 * index 1, and handles callbacks from those fragments and from the conflict and message dialogs.
 * onCreate reads intent flags, builds the pages, then wires up the tabs and the next button; the
 * starting page and the visible controls depend on those flags. A conflict reported by the
 * migration fragment opens DataConflictDialog, and its result either marks the migration fragment
 * done or shows a failure MessageDialog. Leaving onboarding opens the dashboard in a fresh task.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.database.dao.BookmarksDao
import com.pelretra.isiclite.database.dao.VideoDevicesDao
import com.pelretra.isiclite.databinding.ActivityOnboardingPelretraAccountBinding
import com.pelretra.isiclite.devices.video.dahua.models.DataConflictInfo
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.fragments.AccountMigrationOnboardingFragment
import com.pelretra.isiclite.modules.onboardingPelretraAccount.fragments.WelcomePelretraAccountFragment
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.DataConflictDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class OnboardingPelretraAccountActivity :
    BaseActivity(),
    AccountMigrationOnboardingFragment.AccountMigrationOnboardingListener,
    WelcomePelretraAccountFragment.WelcomePelretraAccountListener,
    DataConflictDialog.DataConflictListener,
    MessageDialog.MessageDialogListener {

    /**
     * Set from the FROM_WELCOME extra; startNewActivity reads it to decide whether to clear the
     * welcome flag.
     */
    private var isFromWelcome = false

    /**
     * These DAOs are read only when the failure dialog is confirmed, to recompute the sync flags.
     */
    private val videoDevicesDao: VideoDevicesDao = AppDatabase().videoDevicesDao()
    private val bookmarksDao: BookmarksDao = AppDatabase().bookmarksDao()

    private lateinit var binding: ActivityOnboardingPelretraAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingPelretraAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extras bundle or a missing key both fall back to false.
        val wasLoggedInItbCloud = intent.extras?.getBoolean("WasLoggedInItbCloud") ?: false
        val isMigrating = intent.extras?.getBoolean("MIGRATE_DEVICES") ?: false
        val hasLocalDevices = intent.extras?.getBoolean("HAS_LOCAL_DEVICES") ?: false
        isFromWelcome = intent.extras?.getBoolean("FROM_WELCOME") ?: false

        setupFragments(wasLoggedInItbCloud, isMigrating, hasLocalDevices)
        setupTabLayout()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        dismissPendingSyncSnackbar()
    }

    private fun setupFragments(
        wasLoggedInItbCloud: Boolean,
        isMigrating: Boolean,
        hasLocalDevices: Boolean
    ) {
        // The order fixes the page indexes that other code checks with currentItem == 1. The
        // migration page gets true when the user was logged in before or is migrating.
        val list: MutableList<BaseFragment> =
            arrayListOf(
                WelcomePelretraAccountFragment.newInstance(hasLocalDevices),
                AccountMigrationOnboardingFragment.newInstance(wasLoggedInItbCloud || isMigrating)
            )

        // Swiping is off, so the user cannot drag between pages.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter =
            OnboardingAccountPagerAdapter(list, supportFragmentManager, lifecycle)

        // Migrating opens on page 1 and hides the tabs but keeps their space. Having no local
        // devices keeps page 0 and removes the tabs and the next button, so leaving then depends
        // on onContinueClicked. With local devices and no migration, page 0 opens with every
        // control shown.
        if (isMigrating) {
            binding.viewPager.currentItem = 1
            binding.onboardingTabLayout.visibility = View.INVISIBLE
        } else if (!hasLocalDevices) {
            binding.viewPager.currentItem = 0
            binding.onboardingTabLayout.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
        }
    }

    private fun setupTabLayout() {
        TabLayoutMediator(binding.onboardingTabLayout, binding.viewPager) { _, _ -> }.attach()
        // Run once here because the listener added below fires only on later selection changes,
        // not for the starting page.
        setButtonsState(binding.viewPager.currentItem)

        binding.onboardingTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { setButtonsState(tab.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun setupListeners() {
        binding.nextButton.setOnClickListener {
            // On page 1 this button leaves onboarding; on any other page it advances to page 1.
            if (binding.viewPager.currentItem == 1) {
                startNewActivity()
            } else {
                binding.viewPager.currentItem = 1
            }
        }
    }

    /**
     * On page 1 the button reads close and stays disabled until onMigrationDone enables it. The
     * else branch changes only the text and leaves isEnabled as it was.
     */
    private fun setButtonsState(position: Int) {
        if (position == 1) {
            binding.nextButton.text = getString(R.string.close)
            binding.nextButton.isEnabled = false
        } else binding.nextButton.text = getString(R.string.next_alt)
    }

    private fun startDataConflictDialog(info: DataConflictInfo, isFromItbCloud: Boolean) {
        val dialog = DataConflictDialog.newInstance(info, isFromItbCloud)
        showDialogFragment(dialog, "DataConflictDialog")
    }

    private fun startNewActivity() {
        if (isFromWelcome) DatabaseManager.shouldShowWelcome = false
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes this activity and everything below it, so back
        // from the dashboard cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun onDataConflict(info: DataConflictInfo, isFromItbCloud: Boolean) {
        startDataConflictDialog(info, isFromItbCloud)
    }

    override fun onMigrationDone() {
        binding.nextButton.isEnabled = true
    }

    override fun onConflictSolved() {
        // Looked up by type: when the pager opens at page 1 the welcome page may not exist and the
        // conflict dialog can sit at index 1.
        val syncFragment =
            supportFragmentManager.fragments.filterIsInstance<AccountMigrationOnboardingFragment>().first()
        // first() throws NoSuchElementException if no AccountMigrationOnboardingFragment is
        // attached.
        syncFragment.setMigrationDoneState()
    }

    override fun onConflictError() {
        val message = getString(R.string.sync_failure_dialog_message)
        val dialog = MessageDialog.newInstance(R.string.sync_failure_dialog_title, message, true)
        showDialogFragment(dialog, "MessageDialog")
    }

    override fun onContinueClicked() {
        startNewActivity()
    }

    /**
     * Only a positive confirmation acts. finish() only schedules destruction, so the flag update
     * after it still runs, passing each DAO's pending-sync-or-invalid-id result to SyncManager.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
            SyncManager.updateSyncFlags(
                videoDevicesDao.hasPendingSyncOrInvalidId(),
                bookmarksDao.hasPendingSyncOrInvalidId()
            )
        }
    }

    /**
     * super is not called, so back does nothing and the screen is left only through the next
     * button, onContinueClicked or a confirmed failure dialog.
     */
    override fun onBackPressed() {
        // block 'back pressed'
    }
}
