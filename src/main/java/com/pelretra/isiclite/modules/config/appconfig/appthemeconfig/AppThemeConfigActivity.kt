/*
 * Lets the user choose a light, dark or system-default theme for the app. onCreate inflates the
 * binding, gets the view model, shows the stored choice and then wires the row clicks. The view
 * model has to exist before setupView reads it. Each row click checks its own radio button, stores
 * a numeric code through the view model, applies the matching night mode and logs an analytics
 * event.
 */
package com.pelretra.isiclite.modules.config.appconfig.appthemeconfig

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityAppThemeConfigBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.analytics.FirebaseHelper

class AppThemeConfigActivity : BaseActivity() {

    private lateinit var binding: ActivityAppThemeConfigBinding
    private lateinit var viewModel: AppThemeConfigViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppThemeConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before setupView, which reads the lateinit viewModel and would throw if it
        // were still unset.
        setupViewModel()
        setupView()
        setupListeners()
    }

    private fun setupView() {
        setupToolbar()

        // Stored theme: 0 = dark, 1 = light, anything else = system default
        when (viewModel.getAppThemeConfig()) {
            0 -> binding.darkModeRadioButton.isChecked = true
            1 -> binding.lightModeRadioButton.isChecked = true
            else -> binding.defaultSystemModeRadioButton.isChecked = true
        }
    }

    private fun setupViewModel() {
        // ViewModelProvider scoped to this activity returns the same instance when the activity is
        // recreated, for example after a configuration change.
        viewModel = ViewModelProvider(this).get(AppThemeConfigViewModel::class.java)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarAppThemeConfig)
        showBackButton()
        title = getString(R.string.app_appearance)
    }

    private fun setupListeners() {
        // Each handler sets all three buttons itself so exactly one stays checked. The codes it
        // stores (0 dark, 1 light, 2 system) must match what setupView reads back.
        binding.darkModeLayout.setOnClickListener {
            binding.darkModeRadioButton.isChecked = true
            binding.lightModeRadioButton.isChecked = false
            binding.defaultSystemModeRadioButton.isChecked = false
            viewModel.setAppThemeConfig(0)
            // setDefaultNightMode applies to the whole app right away, not only to this screen.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            FirebaseHelper.sendEvent("habilitar_tema_escuro")
        }
        binding.lightModeLayout.setOnClickListener {
            binding.darkModeRadioButton.isChecked = false
            binding.lightModeRadioButton.isChecked = true
            binding.defaultSystemModeRadioButton.isChecked = false
            viewModel.setAppThemeConfig(1)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            FirebaseHelper.sendEvent("habilitar_tema_claro")
        }
        binding.defaultSystemModeLayout.setOnClickListener {
            binding.darkModeRadioButton.isChecked = false
            binding.lightModeRadioButton.isChecked = false
            binding.defaultSystemModeRadioButton.isChecked = true
            viewModel.setAppThemeConfig(2)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            FirebaseHelper.sendEvent("habilitar_tema_padrao_sistema")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's back arrow arrives as android.R.id.home and is handled as a back
            // press.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
