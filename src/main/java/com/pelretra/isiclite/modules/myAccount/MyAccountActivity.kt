/*
 * Shows the signed-in user's account web page in a WebView and handles two things the page cannot
 * do alone: token refresh and file downloads. The page loads with a Bearer header built from
 * DatabaseManager's access token. A 401 on the main frame asks the view model to refresh the
 * tokens, after which refreshPageLiveData reloads the page or logoutLiveData sends the user to the
 * welcome screen. A blob download is read by injected JavaScript and returned as base64 through
 * BlobReceiver. The bytes are held in the view model and written to a document the user picks.
 */
package com.pelretra.isiclite.modules.myAccount

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityMyAccountBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.network.RetrofitUtils
import com.pelretra.isiclite.storage.DatabaseManager

/**
 * The Pelretra account's own web page, opened with the app's access token. The WebView sits in a
 * ViewStub so it is created only when this screen opens.
 */
class MyAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityMyAccountBinding
    private lateinit var viewModel: MyAccountViewModel
    private lateinit var webView: WebView

    /** The document the user picks receives the blob the page handed over for download. */
    private val createAccountFile = registerForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        viewModel.storeAccountFile(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MyAccountViewModel::class.java]

        setSupportActionBar(binding.customToolbar.toolbar)
        setCloseButton()
        title = getString(R.string.my_account)

        binding.viewStub.layoutResource = R.layout.web_view_stub
        // inflate swaps the stub for web_view_stub and returns that layout's root, which must be a
        // WebView or the cast throws.
        webView = binding.viewStub.inflate() as WebView
        // The client and the download listener are set before the first load, so they already see
        // the first page start and any 401.
        setupWebView()
        registerObservers()
        loadAccountPage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The bridge is exposed to page scripts under the BLOB_RECEIVER name, which readBlobScript
        // also calls. The two must stay the same string.
        webView.addJavascriptInterface(BlobReceiver(), BLOB_RECEIVER)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel.onPageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.onPageFinished()
            }

            /** An expired access token answers 401: the tokens are refreshed and the page reloaded. */
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Only main-frame responses count, so a 401 on an image or script inside the page
                // does not start a refresh.
                if (request?.isForMainFrame == true && errorResponse?.statusCode == 401) viewModel.refreshTokens()
            }
        }

        // A blob: URL lives only inside the page, so the page itself reads it and passes it back.
        webView.setDownloadListener { url, _, contentDisposition, mimeType, _ ->
            if (url.startsWith("blob:")) {
                // guessFileName builds a name from the Content-Disposition header and the MIME
                // type, and falls back to the URL.
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                // No result callback is needed, because the data comes back through
                // BlobReceiver.onBlob.
                webView.evaluateJavascript(readBlobScript(url, fileName), null)
            }
        }
    }

    private fun registerObservers() {
        viewModel.loadingDialogLiveData.observe(this) { isLoading ->
            if (isLoading) showLoadingDialog() else dismissLoadingDialog()
        }

        viewModel.errorLiveData.observe(this) { messageId ->
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
        }

        viewModel.refreshPageLiveData.observe(this) { loadAccountPage() }

        // The refresh failed, so the session is over: the welcome screen tells the user to log in again.
        viewModel.logoutLiveData.observe(this) {
            startActivity(
                Intent(this, WelcomeActivity::class.java)
                    .putExtra("LOGIN_EXPIRED", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    private fun loadAccountPage() {
        // The token is read on every call, so a reload after a refresh sends whatever token is
        // stored at that moment.
        val headers = mapOf("Authorization" to "Bearer ${DatabaseManager.accessToken}")
        webView.loadUrl(RetrofitUtils.baseUrl(ACCOUNT_PAGE_URL), headers)
    }

    /**
     * The page fetches the blob and reads it as a data URL. It then passes the text after the
     * first comma, which is the base64 payload, to the bridge along with the file name.
     */
    private fun readBlobScript(url: String, fileName: String) = """
        fetch('$url').then(r => r.blob()).then(blob => {
            const reader = new FileReader();
            reader.onloadend = () => $BLOB_RECEIVER.onBlob(reader.result.split(',')[1], '$fileName');
            reader.readAsDataURL(blob);
        });
    """.trimIndent()

    /** Called by the page script on a WebView thread. */
    private inner class BlobReceiver {
        @JavascriptInterface
        fun onBlob(base64: String, fileName: String) {
            val data = Base64.decode(base64, Base64.DEFAULT)
            // The bridge call arrives off the main thread, so the view model update and the picker
            // launch are posted to the UI thread. The bytes are stored first, so they are ready
            // when the picker returns a uri.
            runOnUiThread {
                viewModel.setBlobData(data)
                createAccountFile.launch(fileName)
            }
        }
    }

    companion object {
        private const val ACCOUNT_PAGE_URL = "https://auth.vendor-account.example/auth/realms/pelretra/account"
        private const val BLOB_RECEIVER = "AccountFile"
    }
}
