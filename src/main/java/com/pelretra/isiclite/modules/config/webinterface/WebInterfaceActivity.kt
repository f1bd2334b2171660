/*
 * Shows a video device's own web page in a WebView and helps it log in. The view model supplies
 * the device URI, the activity loads it, and after each page finishes it injects a script from
 * assets. That script talks back through a JavaScript bridge that can read the device's username
 * and password, but only while the current page shares scheme, host and port with the device URI.
 * Bridge callbacks close the loading dialog or raise error dialogs, and the toolbar can close the
 * screen or flip its orientation.
 */
package com.pelretra.isiclite.modules.config.webinterface

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityWebInterfaceBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.io.use

class WebInterfaceActivity : BaseActivity(), MessageDialog.MessageDialogListener {
    private lateinit var binding: ActivityWebInterfaceBinding
    var deviceId: String = ""

    lateinit var viewModel: WebInterfaceViewModel

    lateinit var device: VideoDeviceModel
    private var shouldTryLogin: Boolean = true

    /**
     * Both URL fields are written on the main thread and read by bridge methods, which the WebView
     * calls on its own background thread; volatile makes the latest write visible there.
     */
    @Volatile
    private var deviceUri: String? = null

    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Returns false if either URL is missing or the device URI has no host; otherwise scheme and
     * host are compared ignoring case, and ports are compared after defaulting.
     */
    private fun isDeviceOrigin(url: String?): Boolean {
        val expected = deviceUri?.let { Uri.parse(it) } ?: return false
        val actual = url?.let { Uri.parse(it) } ?: return false
        val expectedHost = expected.host ?: return false
        return expected.scheme.equals(actual.scheme, ignoreCase = true) &&
            expectedHost.equals(actual.host, ignoreCase = true) &&
            effectivePort(expected) == effectivePort(actual)
    }

    /**
     * An explicit port wins; otherwise http gives 80 and https 443, so a device URI over http with
     * no port matches a page on the same host at port 80. Any other scheme without a port yields
     * -1.
     */
    private fun effectivePort(uri: Uri): Int {
        if (uri.port != -1) return uri.port
        return when (uri.scheme?.lowercase()) {
            "http" -> 80
            "https" -> 443
            else -> -1
        }
    }

    private fun isLandscape(): Boolean {
        return resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebInterfaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra leaves the id empty, and the view model receives it as is.
        deviceId = intent.getStringExtra("deviceId") ?: ""

        setupViewModel()
        registerObservers()
        setupToolbar()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[WebInterfaceViewModel::class.java]
        viewModel.onCreate(deviceId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rotate_toolbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.action_rotate -> {
                handleOrientation()
            }
        }

        // super still runs after either action, including after finish.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dialogs do not outlive the foreground: the loading dialog and every AppCompatDialogFragment
     * in the fragment manager are dismissed.
     */
    override fun onPause() {
        super.onPause()
        dismissLoadingDialog()
        supportFragmentManager.fragments
            .filterIsInstance(AppCompatDialogFragment::class.java)
            .forEach {
                it.dismiss()
            }
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.customToolbar.toolbar)
        setCloseButton()
    }

    private fun registerObservers() {
        // The lambda handed to showLoadingDialog closes both the dialog and the whole screen.
        viewModel.loadingDialogLiveData.observe(this) {
            if (it) {
                showLoadingDialog(true) {
                    dismissLoadingDialog()
                    finish()
                }
            } else {
                dismissLoadingDialog()
            }
        }

        // Any error from the view model ends the screen after a short toast.
        viewModel.errorLiveData.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            finish()
        }

        viewModel.deviceUriLiveData.observe(this) {
            val webView = binding.webView
            // Stored before loading so that isDeviceOrigin has the reference origin once pages
            // start.
            deviceUri = it
            webView.loadUrl(it)

            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Tracking the page URL at both start and finish keeps the credential getters
                    // tied to the page that is currently loaded.
                    currentPageUrl = url
                    viewModel.onPageStarted()
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)

                    // A null request counts as main-frame; failures of sub-resources such as
                    // images raise no dialog.
                    if (request?.isForMainFrame != false) {
                        dismissLoadingDialog()
                        val errorMessage = getString(R.string.webview_error)
                        showErrorDialog(errorMessage)
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    currentPageUrl = url

                    // No script is injected when the device or its video device can't be found;
                    // the device field is only assigned here, before the script runs.
                    val device = VideoManager.getDevice(deviceId) ?: return
                    val videoDevice = device.videoDevice ?: return

                    this@WebInterfaceActivity.device = videoDevice
                    webView.evaluateJavascript(loadJavaScriptFromAssets("webViewScript.js")) {}
                }
            }

            val settings = webView.settings
            // Exposes this activity's @JavascriptInterface methods to page script under the name
            // JSInterface.
            webView.addJavascriptInterface(this, "JSInterface")

            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
            }
        }
    }

    /**
     * Lines are appended without their line breaks, so the asset must not depend on newlines, for
     * example through line comments.
     */
    internal fun loadJavaScriptFromAssets(filePath: String): String {
        val stringBuilder = StringBuilder()
        val inputStream: InputStream = this.assets.open(filePath)
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            reader.lineSequence().forEach { line ->
                stringBuilder.append(line)
            }
        }
        return stringBuilder.toString()
    }

    internal fun showErrorDialog(error: String) {
        val dialog = MessageDialog.newInstance(
            R.string.warning,
            error
        )

        showDialogFragment(dialog, "MessageDialog")
    }

    private fun handleOrientation() {
        // Toggles the orientation: landscape requests portrait, and anything else requests
        // landscape.
        requestedOrientation = if (isLandscape())
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    @JavascriptInterface
    fun getShouldTryLogin(): Boolean {
        return shouldTryLogin
    }

    @JavascriptInterface
    fun getUserName(): String? {
        // Credentials are handed out only when the page now shown has the device's origin; on any
        // other page the script gets null.
        if (!isDeviceOrigin(currentPageUrl)) return null
        return device.username
    }

    @JavascriptInterface
    fun getPassword(): String? {
        if (!isDeviceOrigin(currentPageUrl)) return null
        return device.password
    }

    @JavascriptInterface
    fun onPageFinished() {
        // From here on getShouldTryLogin returns false for the rest of this activity instance.
        shouldTryLogin = false
        dismissLoadingDialog()
    }

    @JavascriptInterface
    fun onTimeout() {
        dismissLoadingDialog()
        val error = getString(R.string.web_interface_timeout_error)
        showErrorDialog(error)
    }

    @JavascriptInterface
    fun onPluginRequired() {
        dismissLoadingDialog()
        val error = getString(R.string.plugin_required_error)
        showErrorDialog(error)
    }

    /**
     * Only a confirmation that asks for the action closes the screen.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }
}
