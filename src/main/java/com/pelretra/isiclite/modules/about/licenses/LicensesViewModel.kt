/*
 * Loads the license list once from a raw JSON resource and exposes it to a licenses screen as
 * LiveData, together with a loading flag, error events and per-row update events.
 * setupLicensesList parses the file with Moshi on a computation thread and publishes the result on
 * the main thread, where assigning licenseItems also pushes the list to licensesLiveData.
 * updateItemExpanded then flips rows in place, collapsing the first other expanded row it finds,
 * and reports each changed row through itemUpdatedLiveEvent so single positions can be redrawn.
 */
package com.pelretra.isiclite.modules.about.licenses

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.about.licenses.models.LicenseListItem
import com.pelretra.isiclite.modules.about.licenses.models.LicensesData
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException

import timber.log.Timber

class LicensesViewModel : ViewModel() {
    /**
     * Kept so onCleared can dispose a parse that is still running when the view model is cleared.
     */
    private var licensesDisposable: Disposable? = null
    private val _licensesLiveData = MutableLiveData<List<LicenseListItem>>()
    private val _loadingLiveData = MutableLiveData(false)
    private val _errorMessageLiveEvent = SingleLiveEvent<Int>()
    /**
     * Holds the row index, the changed item, and true for the row that was tapped or false for a
     * row being collapsed.
     */
    private val _itemUpdatedLiveEvent = SingleLiveEvent<Triple<Int, LicenseListItem, Boolean>>()
    val licensesLiveData: LiveData<List<LicenseListItem>> = _licensesLiveData
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData
    val errorMessageLiveData: LiveData<Int> = _errorMessageLiveEvent
    val itemUpdatedLiveEvent: LiveData<Triple<Int, LicenseListItem, Boolean>> = _itemUpdatedLiveEvent
    /**
     * The setter mirrors every assignment into licensesLiveData; updateItemExpanded later changes
     * these same item objects in place.
     */
    private var licenseItems: List<LicenseListItem> = emptyList()
        set(value) {
            field = value
            _licensesLiveData.value = value
        }

    override fun onCleared() {
        licensesDisposable?.dispose()
        super.onCleared()
    }

    fun setupLicensesList(resources: Resources) {
        // Skips reloading when items already exist; if the file parsed to an empty list, this
        // check passes and each call parses again.
        if (licenseItems.isNotEmpty()) {
            return
        }

        _loadingLiveData.value = true

        val single =
            Single
                .create<List<LicenseListItem>> { emitter ->
                    try {
                        Moshi
                            .Builder()
                            .build()
                            .adapter(LicensesData::class.java)
                            .fromJson(getLicensesJson(resources))
                            ?.licenses
                            ?.map { LicenseListItem(it) }
                            ?.also { if (!emitter.isDisposed) emitter.onSuccess(it) }
                            ?: run {
                                // Reached only when fromJson yields null instead of a
                                // LicensesData.
                                if (!emitter.isDisposed) {
                                    emitter.onError(IllegalStateException("Licenses cannot be null"))
                                }
                            }
                    } catch (e: IOException) {
                        // Only IOException is caught here; other exceptions from parsing, such as
                        // a missing field, are turned into onError by Single.create and reach the
                        // same error callback.
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        }
                    }
                }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        // observeOn puts both callbacks on the main thread, which the LiveData value setters need.
        licensesDisposable =
            single.subscribe(
                {
                    _loadingLiveData.value = false
                    licenseItems = it
                },
                {
                    _loadingLiveData.value = false
                    // Sends a string resource id rather than text, so the observer resolves it.
                    _errorMessageLiveEvent.value = R.string.cant_load_licenses
                    Timber.e(it, "Error trying to load licenses file")
                },
            )
    }

    /**
     * Example with rows 0 to 2 where row 2 is expanded: tapping 0 emits (2, item, false) and then
     * (0, item, true). Tapping row 2 again emits only (2, item, true), and row 2 is now collapsed.
     */
    fun updateItemExpanded(index: Int) {
        // An out-of-range index gives null: another expanded row is still collapsed, but nothing
        // is toggled.
        val item = licenseItems.getOrNull(index)

        // Pairs each item with its index so the index survives filtering; filterIndexed sees the
        // same index because mapIndexed keeps the order.
        licenseItems
            .mapIndexed { i, licenseListItem -> i to licenseListItem }
            .filterIndexed { i, (_, items) -> i != index && items.isExpanded }
            .firstOrNull()
            ?.let {
                val (i, openedItem) = it
                openedItem.isExpanded = false
                _itemUpdatedLiveEvent.value = Triple(i, openedItem, false)
            }

        item?.let {
            it.isExpanded = !it.isExpanded
            _itemUpdatedLiveEvent.value = Triple(index, it, true)
        }
    }

    /**
     * Reads the whole raw resource as UTF-8 text; use closes the reader even when reading throws.
     */
    private fun getLicensesJson(resources: Resources) =
        resources
            .openRawResource(R.raw.open_source_licenses)
            .bufferedReader()
            .use { it.readText() }
}
