/*
 * Shows the support phone entries in a list that the user can search, sort with chips and tap to
 * dial. On each resume it reads the SIM number through the view model. A foreign country code
 * raises a warning, and a matching area code highlights one entry. The full list from
 * EnumTelephone.getAllTelephones stays in telephoneList as the search source, while the adapter's
 * items hold the current filtered and sorted view. Every sort puts highlighted entries first, then
 * orders by assistanceText, then by the checked chip's key.
 */
package com.pelretra.isiclite.modules.help.telephone

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.modules.help.telephone.EnumTelephone.Companion.getDDD
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityTelephoneBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

/**
 * Activity for displaying a list of contact support phones.
 * Requests READ_PHONE_STATE and READ_PHONE_NUMBERS to read the SIM card number.
 */
class TelephoneListActivity : BaseActivity(), TelephoneListener {

    private lateinit var binding: ActivityTelephoneBinding

    private lateinit var telephoneListViewModel: TelephoneListViewModel
    private lateinit var telephoneAdapter: TelephoneListAdapter
    /**
     * Unfiltered source list. Searches always filter this rather than the adapter's current items,
     * so shortening the query brings entries back.
     */
    private lateinit var telephoneList: List<EnumTelephone>

    /**
     * The result callback is empty; the grant takes effect through verifySIMCardNumber, which
     * onResume runs again after the permission dialog closes.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelephoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        telephoneListViewModel = ViewModelProvider(this)[TelephoneListViewModel::class.java]
        setupView()
        // Runs after setupView, so the adapter exists before any resume-time highlighting needs
        // it.
        askPermissions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a foreign-code warning can reappear each time the screen
        // returns to the foreground.
        verifySIMCardNumber()
        binding.telephoneList.visibility = View.VISIBLE
    }

    private fun setupView() {
        setupToolbar()
        setupSorter()
        setupRecyclerView()
        setupSearchBar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarTelephone)
        showBackButton()
    }

    private fun setupSorter() {
        binding.chipGroup.setOnCheckedChangeListener { _, _ -> sortPhones() }
    }

    private fun sortPhones() {
        // When no chip is checked, no branch runs and items keep their current order.
        when (binding.chipGroup.checkedChipId) {
            binding.chipDDDSorter.id -> sortItemsBy { it.phone }
            binding.chipCitySorter.id -> sortItemsBy { it.city }
            binding.chipStateSorter.id -> sortItemsBy { it.stateAcronym }
        }
        // A full rebind is needed because sortItemsBy replaces the whole list and nothing else
        // tells the adapter.
        telephoneAdapter.notifyDataSetChanged()
    }

    private fun setupSearchBar() {
        binding.customSearchBar.fillSearchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No actions needed before text changes
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The filtered result replaces the adapter's items and is then re-sorted, so the
                // chip order and the highlighted entry survive a search.
                telephoneAdapter.items = telephoneListViewModel.searchSupportContact(s, telephoneList)
                sortPhones()
            }

            override fun afterTextChanged(s: Editable) {
                // No actions needed after text changes
            }
        })
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        telephoneAdapter = TelephoneListAdapter(listener = this)
        // Must be set before the search listener fires, since onTextChanged filters this list.
        telephoneList = EnumTelephone.getAllTelephones()
        telephoneAdapter.items = telephoneList
        binding.telephoneList.apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = telephoneAdapter
        }
    }

    override fun onNotificationPressed(telephone: EnumTelephone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        val uri = Uri.parse("tel:${telephone.phone}")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow acts as a back press; the event still goes on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun askPermissions() {
        val permissionsRequestList = mutableListOf<String>()
        if (shouldAskPermission(android.Manifest.permission.READ_PHONE_STATE))
            permissionsRequestList.add(android.Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (shouldAskPermission(android.Manifest.permission.READ_PHONE_NUMBERS))
                permissionsRequestList.add(android.Manifest.permission.READ_PHONE_NUMBERS)
        }
        if (permissionsRequestList.isNotEmpty()) requestPermissionLauncher.launch(permissionsRequestList.toTypedArray())
    }

    /**
     * True only when the permission is not granted and no rationale is due. A permission whose
     * rationale should be shown is left out of the request.
     */
    private fun shouldAskPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale(permission)
    }

    private fun verifySIMCardNumber() {
        val simNumber = telephoneListViewModel.getSimNumber(this)
        val countryCode = simNumber.first
        val ddd = simNumber.second
        // A known country code other than Brazil's (55) shows a warning instead of highlighting
        if (countryCode != "55" && !countryCode.isNullOrEmpty()) {
            val message = getString(R.string.foreign_country_code)
            val dialog = MessageDialog.newInstance(R.string.warning, message, false)
            showDialogFragment(dialog, "MessageDialog")
        } else {
            // A country code of 55, null or empty falls here. A null area code highlights nothing.
            ddd?.let { highlightSupportTelephone(it) }
        }
    }

    private fun highlightSupportTelephone(ddd: String) {
        // Searches only the current adapter items, so an active filter can hide the match. Prefix
        // matching means ddd "1" would pick the first entry whose getDDD starts with "1".
        val telephone = telephoneAdapter.items.firstOrNull {
            it.getDDD().startsWith(ddd)
        }
        telephone?.let {
            // The flag is set on an enum constant, so it persists for the whole process; nothing
            // shown ever sets it back to false.
            telephone.highlight = true
            // Re-sorting moves the highlighted entry to the top under the current chip order.
            sortPhones()
        }
    }

    private fun <T : Comparable<T>> sortItemsBy(propertySelector: (EnumTelephone) -> T?) {
        // Descending on the Boolean puts true first. For example, a highlighted entry precedes all
        // others, and the rest are ordered by assistanceText and then by the selected key.
        telephoneAdapter.items = telephoneAdapter.items.sortedWith(
            compareByDescending<EnumTelephone> { it.highlight }
                .thenBy { it.assistanceText }
                .thenBy(propertySelector)
        )
    }
}
