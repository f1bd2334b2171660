/*
 * Shows the About screen: a toolbar with a back button and a list of every AboutOption, with this
 * activity passed to the adapter as its click listener. A tapped row calls back into
 * onItemSelected. The terms and privacy options open a web page through an ACTION_VIEW intent,
 * with the account language added as a lang query parameter. The licenses option starts
 * LicensesActivity, and the version row does nothing.
 */
package com.pelretra.isiclite.modules.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.pelretra.isiclite.databinding.ActivityAboutBinding
import com.pelretra.isiclite.modules.about.licenses.LicensesActivity
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.helpers.LanguageHelper

class AboutActivity : BaseActivity(), AboutOptionListener {

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    override fun onDestroy() {
        // Detaching the adapter before destruction drops the RecyclerView's hold on an adapter
        // that itself keeps this activity as its listener.
        binding.aboutRecyclerView.adapter = null
        super.onDestroy()
    }

    private fun setupView() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarAboutApp)
        showBackButton()
    }

    private fun setupRecyclerView() {
        val adapter = AboutOptionAdapter(this)
        binding.aboutRecyclerView.adapter = adapter
    }

    /**
     * The language is added after any query the base URL already has, so the terms URL keeps its
     * sp parameter and gains lang after it.
     */
    private fun openUri(baseUrl: String) {
        val languageCode = LanguageHelper.getPelretraAccountLocale()
        val uri = Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("lang", languageCode)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun openLicensesActivity() {
        val intent = Intent(this, LicensesActivity::class.java)
        startActivity(intent)
    }

    override fun onItemSelected(option: AboutOption) {
        when (option) {
            AboutOption.TERMS_OF_USE -> {
                openUri(BASE_TERMS_OF_USE_PATH)
            }

            AboutOption.PRIVACY_POLICY -> {
                openUri(BASE_PRIVACY_POLICY_PATH)
            }

            AboutOption.OPEN_SOURCE_LICENSES -> {
                openLicensesActivity()
            }

            AboutOption.APP_VERSION -> {
                //do nothing. versions does not open anything.
            }
        }
    }

    //Toolbar action
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id comes from the action bar's up arrow; after it is handled, the superclass
        // result is still returned.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val BASE_PRIVACY_POLICY_PATH = "https://terms.account.example/doc/public/Politica"
        private const val BASE_TERMS_OF_USE_PATH = "https://terms.account.example/doc/public/Termo?&sp=App%20ISIC"
    }
}
