/*
 * Shows the onboarding screen for a data migration and starts that migration as soon as its view
 * exists. The migration syncs video devices and then bookmarks. The launch flag chooses between
 * two sets of description text, clickable spans and logo. The fragment observes three LiveData
 * streams from its view model. Progress states update the warning text and the progress bar, while
 * conflicts and errors go to the hosting activity through listener interfaces, so the activity
 * decides what screen comes next.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentAccountMigrationOnboardingBinding
import com.pelretra.isiclite.devices.video.dahua.models.DataConflictInfo
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.utils.dialogs.DataConflictDialog
import com.pelretra.isiclite.utils.extensions.toSpannableString

class AccountMigrationOnboardingFragment : BaseFragment() {

    companion object {

        private const val IS_FROM_ITB_CLOUD = "IsFromItbCloud"

        /**
         * The flag is stored in the arguments Bundle rather than a field, so it survives when the
         * system recreates the fragment; onViewCreated reads it back under the same key.
         */
        fun newInstance(isFromItbCloud: Boolean) =
            AccountMigrationOnboardingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_ITB_CLOUD, isFromItbCloud)
                }
            }
    }

    private lateinit var binding: FragmentAccountMigrationOnboardingBinding
    private lateinit var viewModel: AccountMigrationOnboardingViewModel

    /**
     * Holds the default false only until onViewCreated copies the argument into it, so setupView
     * and the listener calls must run after that.
     */
    private var isFromItbCloud: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentAccountMigrationOnboardingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so it outlives a view rebuild within the same
        // fragment instance.
        viewModel = ViewModelProvider(this).get(AccountMigrationOnboardingViewModel::class.java)
        // Falls back to false when the fragment was created without arguments, which gives the
        // local mode texts.
        isFromItbCloud = arguments?.getBoolean(IS_FROM_ITB_CLOUD) ?: false
        // The flag must be read before setupView, which branches on it, and the observers are
        // registered before the migration starts so its first state update reaches this view.
        setupView()
        registerObservers()
        startDataMigrationProcess()
    }

    private fun setupView() {
        val migrationDescription: String
        // Each entry is an int array read from resources and handed unchanged to
        // toSpannableString.
        val migrationDescriptionClicableSpans: Array<IntArray>
        val migrateDeviceLogoImage: Int

        // true gives the cloud texts and logo, false gives the local mode set; the two branches
        // must assign all three vals, or the code does not compile.
        if (isFromItbCloud) {
            migrationDescription = getString(R.string.pelretra_cloud_migration_description)
            migrationDescriptionClicableSpans = arrayOf(
                resources.getIntArray(R.array.pelretra_cloud_migration_description_first_span),
                resources.getIntArray(R.array.pelretra_cloud_migration_description_second_span)
            )
            migrateDeviceLogoImage = R.drawable.img_migrate_cloud_logo
        } else {
            migrationDescription = getString(R.string.local_mode_migration_description)
            migrationDescriptionClicableSpans = arrayOf(
                resources.getIntArray(R.array.local_mode_migration_description_first_span),
                resources.getIntArray(R.array.local_model_migration_description_second_span)
            )
            migrateDeviceLogoImage = R.drawable.img_migrate_local_logo
        }

        binding.migrationDescriptionTxt.text = migrationDescription.toSpannableString(spans = migrationDescriptionClicableSpans)
        binding.migrateDeviceLogo.setImageResource(migrateDeviceLogoImage)
    }

    private fun startDataMigrationProcess() {
        viewModel.migrateDevices()
    }

    /**
     * Public, so it can also be called from outside, but here it runs when the view model reports
     * MIGRATION_DONE. It sends the log first, then updates the UI and notifies the activity.
     */
    fun setMigrationDoneState() {
        viewModel.sendLogToElasticSearch(isFromItbCloud)

        binding.successImage.visibility = View.VISIBLE
        binding.migrationDescriptionWarnTxt.text = getString(R.string.successfully_migrated_data)
        // Indeterminate mode must be turned off, or the bar keeps animating and ignores the
        // progress value set next.
        binding.migrationProgressBar.isIndeterminate = false
        binding.migrationProgressBar.progress = binding.migrationProgressBar.max

        // Copying the activity property into a local val lets the is check smart-cast it, which a
        // property getter does not allow.
        val activity = activity
        // If the host activity does not implement the listener, the done state is shown but
        // nothing navigates onward.
        if (activity is AccountMigrationOnboardingListener) {
            activity.onMigrationDone()
        }
    }

    private fun setBookmarkMigrationState() {
        binding.migrationDescriptionWarnTxt.text = getString(R.string.bookmarks_migration_warn)
    }

    private fun registerObservers() {
        viewModel.dataConflictInfoLiveData.observe(viewLifecycleOwner) { dataConflictInfo ->
            val activity = activity
            if (activity is AccountMigrationOnboardingListener) {
                // The flag goes along with the conflict so the activity can tell which migration
                // source produced it.
                activity.onDataConflict(dataConflictInfo, isFromItbCloud)
            }
        }

        // A sync failure that is no conflict ends the migration as a failed conflict resolution
        // does.
        viewModel.migrationErrorLiveData.observe(viewLifecycleOwner) {
            (activity as? DataConflictDialog.DataConflictListener)?.onConflictError()
        }

        viewModel.migrationStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                DataMigrationState.BOOKMARK_MIGRATION -> setBookmarkMigrationState()
                DataMigrationState.MIGRATION_DONE -> setMigrationDoneState()
                else -> Unit
            }
        }
    }

    /**
     * Implemented by the hosting activity. The fragment checks for it at each use instead of
     * holding a reference.
     */
    interface AccountMigrationOnboardingListener {
        fun onDataConflict(dataConflictInfo: DataConflictInfo, isFromItbCloud: Boolean)
        fun onMigrationDone()
    }
}
