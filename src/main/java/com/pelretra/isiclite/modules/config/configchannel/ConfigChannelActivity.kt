/*
 * Shows a channel settings menu for one device and opens either the encoder list or the image
 * parameter list for it. The device id comes in as the "deviceId" extra and is passed on under the
 * same key to whichever list is opened. If the extra is missing, an empty string is forwarded
 * unchanged.
 */
package com.pelretra.isiclite.modules.config.configchannel

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelretra.isiclite.databinding.ActivityConfigChannelBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.configchannel.encoder.list.EncoderConfigListActivity
import com.pelretra.isiclite.modules.config.configchannel.imageconfig.list.ParametersConfigListActivity

class ConfigChannelActivity : BaseActivity() {

    private lateinit var binding: ActivityConfigChannelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val deviceId = intent.getStringExtra("deviceId") ?: ""
        setupView(deviceId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item triggers a back press, and the method then returns the superclass result
        // for every item, home included.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupView(deviceId: String) {
        setupToolbar()
        setupListeners(deviceId)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarConfigChannel)
        showBackButton()
    }

    /**
     * deviceId is captured here once, so both click handlers forward the value that onCreate read.
     */
    private fun setupListeners(deviceId: String) {
        binding.layoutEncoder.setOnClickListener {
            val intent = Intent(this, EncoderConfigListActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            startActivity(intent)
        }
        binding.layoutParameters.setOnClickListener {
            val intent = Intent(this, ParametersConfigListActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            startActivity(intent)
        }
    }

}
