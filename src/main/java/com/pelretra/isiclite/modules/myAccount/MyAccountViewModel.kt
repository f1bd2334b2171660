/*
 * Backs an account screen that loads web pages: it drives a loading dialog, saves a downloaded
 * byte buffer to a user-chosen document, and refreshes tokens with logout as the fallback. Bytes
 * given to setBlobData wait until storeAccountFile writes them, and are then cleared. Each network
 * call keeps its Disposable, so a repeat call or onCleared can cancel it.
 */
package com.pelretra.isiclite.modules.myAccount

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.network.repositories.AuthenticationRepository
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.pelretra.isiclite.utils.helpers.SessionHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException

import timber.log.Timber

class MyAccountViewModel : ViewModel() {

    /**
     * Starts true so the dialog shows before the first page callback arrives; the page callbacks
     * write only when the value actually changes.
     */
    private val _loadingDialogLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _errorLiveData = SingleLiveEvent<Int>()
    private val _refreshPageLiveData = SingleLiveEvent<Boolean>()
    private val _logoutLiveData = MutableLiveData<Boolean>()

    val loadingDialogLiveData: LiveData<Boolean> = _loadingDialogLiveData
    val errorLiveData: LiveData<Int> = _errorLiveData
    val refreshPageLiveData: LiveData<Boolean> = _refreshPageLiveData
    val logoutLiveData: LiveData<Boolean> = _logoutLiveData

    private val authRepository by lazy { AuthenticationRepository() }

    private var refreshDisposable: Disposable? = null
    private var logoutDisposable: Disposable? = null

    private var blobData: ByteArray? = null

    override fun onCleared() {
        refreshDisposable?.dispose()
        logoutDisposable?.dispose()
        blobData = null
        super.onCleared()
    }

    fun onPageStarted() {
        if (_loadingDialogLiveData.value == false) _loadingDialogLiveData.value = true
    }

    fun onPageFinished() {
        if (_loadingDialogLiveData.value == true) _loadingDialogLiveData.value = false
    }

    fun setBlobData(data: ByteArray) {
        blobData = data
    }

    /**
     * A null uri writes nothing. The catch is reached only after a non-null uri, since the write
     * is the only call in the try. It removes the partly written document and emits the download
     * error once.
     */
    fun storeAccountFile(uri: Uri?) {
        try {
            if (uri != null) writeBlobToFile(uri)
        } catch (e: Exception) {
            Timber.e(e)
            deleteAccountFile(uri!!)
            _errorLiveData.value = R.string.error_on_download
        }
        blobData = null
    }

    fun refreshTokens() {
        refreshDisposable?.dispose()
        // Success emits a one-shot refresh event; any error falls through to logout.
        refreshDisposable = authRepository.refreshToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _refreshPageLiveData.value = true }) { tryToLogout() }
    }

    @Throws(IOException::class)
    private fun writeBlobToFile(uri: Uri) {
        val contentResolver: ContentResolver = IsicApplication.applicationContext().contentResolver
        // When no stream can be opened, the document is deleted and nothing is written.
        val fileOutputStream = contentResolver.openOutputStream(uri)
        when {
            fileOutputStream != null -> {
                fileOutputStream.write(blobData)
                fileOutputStream.flush()
                fileOutputStream.close()
            }
            else -> deleteAccountFile(uri)
        }
    }

    private fun deleteAccountFile(uri: Uri) {
        // Failures are only logged, so a delete on the error path cannot throw out of
        // storeAccountFile.
        try {
            DocumentsContract.deleteDocument(IsicApplication.applicationContext().contentResolver, uri)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun tryToLogout() {
        logoutDisposable?.dispose()
        // onErrorComplete turns a failed request into completion, so the session is cleared and
        // logout is signalled even if the server call fails.
        logoutDisposable = authRepository.isicLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe {
                SessionHelper.clearSession()
                _logoutLiveData.value = true
            }
    }
}
