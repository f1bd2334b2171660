/*
 * Shows the help menu as a vertical list and turns each row tap into an external link, a share
 * intent or another screen. On creation it inflates the layout, sets up the toolbar, clears a
 * stored badge flag and gives the adapter every EnumHelp entry. The adapter reports taps back
 * through HelpListener, and onNotificationPressed maps each entry to its target.
 */
package com.pelretra.isiclite.modules.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityHelpBinding
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.help.telephone.TelephoneListActivity
import com.pelretra.isiclite.storage.DatabaseManager
import java.net.URLEncoder

class HelpActivity : BaseActivity(), HelpListener {

    private lateinit var binding: ActivityHelpBinding
    private lateinit var helpAdapter: HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setupView runs, because the toolbar and the list
        // setup both read views from it.
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    private fun setupView() {
        setupToolbar()
        setupBadges()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarHelp)
        showBackButton()
    }

    private fun setupBadges() {
        dontShowBadgesAgain()
    }

    /**
     * Opening this screen sets the stored diagnosis tool badge flag to false, so that badge is
     * cleared once the user has visited help.
     */
    private fun dontShowBadgesAgain() {
        DatabaseManager.shouldShowBadgeDiagnosisTool = false
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The activity passes itself as the listener, so row taps come back to
        // onNotificationPressed.
        helpAdapter = HelpAdapter(this)
        helpAdapter.submitList(EnumHelp.allMenus)
        binding.helpSubmenuList.apply {
            // The list size does not change after the fixed set of entries is submitted.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = helpAdapter
        }
    }

    override fun onNotificationPressed(help: EnumHelp) {
        // The when is exhaustive over EnumHelp, so adding an enum constant will not compile until
        // a branch is added here.
        when (help) {
            // Opens the FAQ in a Custom Tab with sharing turned on, rather than handing the URL to
            // an external browser.
            EnumHelp.COMMON_QUESTIONS -> CustomTabsIntent.Builder().apply {
                setShareState(CustomTabsIntent.SHARE_STATE_ON)
            }.build().run { launchUrl(this@HelpActivity, Uri.parse(AppConfiguration.FAQ_URL)) }
            EnumHelp.USER_MANUAL -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.MANUAL_URL)))
            EnumHelp.ONLINE_CHAT -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.CHAT_URL)))
            EnumHelp.WHATS_APP -> {
               startActivity(
                   Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.WHATSAPP_URL + URLEncoder.encode(getString(R.string.whats_app_message), "UTF-8"))))
           }
            // Sends a plain text share intent addressed to the support email with a set subject.
            // If no app can handle it, the error is caught and a short toast is shown.
            EnumHelp.EMAIL -> {
                try {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConfiguration.SUPPORT_EMAIL))
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
                    }
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.error_open_email), Toast.LENGTH_SHORT).show()
                }
            }
            EnumHelp.TELEPHONE -> startActivity(Intent(this, TelephoneListActivity::class.java))
            EnumHelp.PELRETRA_CLASSES -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.ITEC_URL)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow has the id android.R.id.home. It triggers back navigation, and
        // the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
