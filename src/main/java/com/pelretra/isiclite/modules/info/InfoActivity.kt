/*
 * Shows the device info menu and opens the storage, about-device or network-info screen. Each
 * screen gets the device id from the launching intent, passed along unchanged.
 */
package com.pelretra.isiclite.modules.info

import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.info.aboutdevice.AboutDeviceActivity
import com.pelretra.isiclite.modules.info.networkinfo.NetworkInfoActivity
import com.pelretra.isiclite.modules.info.storage.StorageActivity

class InfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_info_options)
        setSupportActionBar(findViewById(R.id.toolbarInfo))
        showBackButton()
        // A missing extra becomes an empty id, which is still passed to all three screens.
        val deviceId = intent.getStringExtra("deviceId") ?: ""
        setupView(deviceId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow acts like the back key, and the item is still handed to the
            // superclass afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupView(deviceId: String) {
        // Captured so the click lambdas can use the activity as the context for building and
        // starting each intent.
        val context = this
        findViewById<ConstraintLayout>(R.id.layoutStorage)
            .setOnClickListener {
                context.startActivity(StorageActivity.newConfigIntent(context, deviceId))
            }

        findViewById<ConstraintLayout>(R.id.layoutAboutDevice)
            .setOnClickListener {
                context.startActivity(AboutDeviceActivity.newConfigIntent(context, deviceId))
            }

        findViewById<ConstraintLayout>(R.id.layoutNetworkInfo)
            .setOnClickListener {
                context.startActivity(NetworkInfoActivity.newConfigIntent(context, deviceId))
            }
    }
}
