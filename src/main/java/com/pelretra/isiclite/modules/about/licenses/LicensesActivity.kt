/*
 * Shows the open source licenses list, driven by LicensesViewModel. The activity observes loading,
 * error, list and item-update LiveData, then asks the view model to build the list from resources.
 * Each new list replaces the adapter. A header tap goes back to the view model, whose update event
 * patches one adapter item and may scroll to it.
 */
package com.pelretra.isiclite.modules.about.licenses

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.databinding.ActivityLicensesBinding
import com.pelretra.isiclite.modules.about.licenses.models.LicenseListItem
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.showToast

class LicensesActivity : BaseActivity() {

    private lateinit var binding: ActivityLicensesBinding
    private lateinit var viewModel: LicensesViewModel

    private lateinit var adapter: LicensesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicensesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider keeps the same LicensesViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(LicensesViewModel::class.java)
        setupToolbar()
        // Observers are attached before setupLicensesList, so the list, loading and error values
        // it produces reach the screen.
        registerObservers()
        viewModel.setupLicensesList(resources)
    }

    //Toolbar
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLicenses)
        showBackButton()
    }

    //Observers
    private fun registerObservers() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.errorMessageLiveData.observe(this) { message ->
            showToast(this, message)
        }

        viewModel.licensesLiveData.observe(this) { list ->
            setRecyclerView(list)
        }

        viewModel.itemUpdatedLiveEvent.observe(this) { event ->
            val (position, newItem, scroll) = event

            if (scroll) binding.licenseRecyclerView.scrollToPosition(position)
            // adapter is assigned only once licensesLiveData has delivered a list, so an update
            // event must come after that. Scrolling first brings the changed row into view.
            adapter.updateItem(position, newItem)
        }
    }

    //Recycler view
    private fun setRecyclerView(licenses: List<LicenseListItem>) {
        adapter = LicensesAdapter(licenses, ::onLicenseSelected)
        binding.licenseRecyclerView.adapter = adapter
    }

    fun onLicenseSelected(position: Int) {
        viewModel.updateItemExpanded(position)
    }

    //Toolbar action
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
