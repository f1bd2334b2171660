/*
 * Hosts the add-device screen: a toolbar with a back button, and tabs bound to a view pager
 * holding the cloud QR code, search and IP/DDNS pages. setupView builds the three fragment
 * instances once and shares that list with the adapter and the page listener. The listener tells
 * the previously shown fragment it is hidden and the newly selected one it is visible. The view
 * model is fetched after the view is set up.
 */
package com.pelretra.isiclite.modules.newdevices

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.newdevices.fragments.cloud.QrCodeFragment
import com.pelretra.isiclite.modules.newdevices.fragments.ipddns.IpDdnsFragment
import com.pelretra.isiclite.modules.newdevices.fragments.search.SearchFragment
import com.journeyapps.barcodescanner.CompoundBarcodeView

class NewDevicesActivity : BaseActivity(){
    var viewModel: NewDevicesViewModel? = null
    private var pagerAdapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_devices)
        setupView()
        viewModel = ViewModelProvider(this)[NewDevicesViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu each time the screen returns to the foreground.
        invalidateOptionsMenu()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupView(){
        val viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarNewDevices))
        showBackButton()
        findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(viewPager)
        supportFragmentManager?.let {
            pagerAdapter = ViewPagerAdapter(it, this)
        }
        // Each pair holds a tab title resource and its fragment; list order is tab order, and the
        // page listener indexes this same list by position.
        val fragments = listOf(
                Pair(R.string.cloud, QrCodeFragment()),
                Pair(R.string.search, SearchFragment()),
                Pair(R.string.ip_or_ddns, IpDdnsFragment())
        )
        pagerAdapter?.fragments = fragments
        viewPager.adapter = pagerAdapter
        // A limit above the three pages keeps every page within range, so no page is torn down
        // while swiping.
        viewPager.offscreenPageLimit = 4
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            var previousFragment: BaseFragment? = null
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // toString never yields null on an existing object, so this holds only while no
                // page has been selected yet; the first selection pauses the scanner view if the
                // current layout has one.
                if(previousFragment?.toString() == null){
                    findViewById<CompoundBarcodeView>(R.id.scannerView)?.pause()
                }
                previousFragment?.onFragmentNotVisible()
                val newSelectedFragment = fragments[position].second
                newSelectedFragment.onFragmentVisible()
                previousFragment = newSelectedFragment
            }
        })
    }
}
