/*
 * Full-screen dialog that lets the user narrow face-event search results after a search has run.
 * It is created through newInstance, which packs the similarity flag and the before- and
 * after-search filter models into arguments. onViewCreated unpacks them, then builds the toolbar,
 * the optional similarity slider and the attribute list, in that order. Slider releases, row
 * choices forwarded from the adapter and the apply button are all passed to the host activity,
 * which must implement FilterAfterSearchDialogListener.
 */
package com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogFilterAfterSearchBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceAttributes
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel

import kotlin.math.roundToInt

class FilterAfterSearchFullScreenDialog : AppCompatDialogFragment(), FilterAfterSearchListener {

    /**
     * One list row: the full set of options for one attribute, and the enum value to show as
     * selected, or null when none is.
     */
    data class FilterAfterSearchRecyclerViewItem(
        var attributesList: ArrayList<FaceAttributes>,
        var selectedAttribute: Int? = null,
    )

    private lateinit var binding: DialogFilterAfterSearchBinding

    private var applyButton: MaterialButton? = null

    /**
     * Resolved on first use, not at creation. If the host activity does not implement the
     * interface, the cast throws a ClassCastException at that point.
     */
    private val listener: FilterAfterSearchDialogListener by lazy { activity as FilterAfterSearchDialogListener }

    private var showSimilarity: Boolean = false
    private var filtersBeforeSearch: FaceEventFiltersModel? = null
    private var filtersAfterSearch: FaceEventFiltersModel? = null

    companion object {
        const val TAG = "FilterAfterSearchDialog"

        /**
         * Values travel in the argument bundle, so they come back when the system recreates the
         * fragment. The keys must match those read in setupArguments.
         */
        fun newInstance(
            showSimilarity: Boolean,
            filtersBeforeSearch: FaceEventFiltersModel,
            filtersAfterSearch: FaceEventFiltersModel
        ): FilterAfterSearchFullScreenDialog {
            val args = Bundle()
            args.putBoolean("SHOW_SIMILARITY", showSimilarity)
            args.putParcelable("FILTERS_BEFORE_SEARCH", filtersBeforeSearch)
            args.putParcelable("FILTERS_AFTER_SEARCH", filtersAfterSearch)
            val fragment = FilterAfterSearchFullScreenDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogFilterAfterSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because setupView and setupRecyclerView branch on
        // showSimilarity and on the two filter models.
        setupArguments()
        setupToolbar()
        setupView()
        setupListeners()
    }

    private fun setupArguments() {
        // A missing bundle leaves similarity hidden and both models null, which in turn leaves the
        // attribute list without an adapter.
        showSimilarity = arguments?.getBoolean("SHOW_SIMILARITY") ?: false
        filtersBeforeSearch = arguments?.getParcelable("FILTERS_BEFORE_SEARCH")
        filtersAfterSearch = arguments?.getParcelable("FILTERS_AFTER_SEARCH")
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // The as? cast yields null when the action view is not a MaterialButton. In that case no
        // click handler is set and the toolbar offers no apply action.
        applyButton = binding.toolbar.menu.findItem(R.id.applyButton).actionView as? MaterialButton

        applyButton?.setOnClickListener {
            // The activity is told to apply before the dialog closes. The navigation icon above
            // closes the dialog without making this call.
            listener.applyFiltersAfterSearch()
            dismiss()
        }
    }

    private fun setupView() {
        if (showSimilarity) {
            binding.similarityTextLayout.visibility = View.VISIBLE
            binding.sliderLayout.visibility = View.VISIBLE
            setupSimilarityView()
        } else {
            binding.similarityTextLayout.visibility = View.GONE
            binding.sliderLayout.visibility = View.GONE
        }

        setupRecyclerView()
    }

    private fun setupSimilarityView() {
        binding.similaritySlider.setLabelFormatter {
            val roundedIntValue = it.roundToInt()
            "$roundedIntValue"
        }

        // Falls back to 80 when no similarity was set before the search, and the after-search
        // value falls back to the before-search one. For example, before null and after null puts
        // 80 on the slider, in the value text and in the range text.
        val similarityBeforeSearch = filtersBeforeSearch?.similarity ?: 80
        val similarityAfterSearch = filtersAfterSearch?.similarity ?: similarityBeforeSearch
        binding.similaritySlider.value = similarityAfterSearch.toFloat()
        binding.similarityValue.text =
            getString(R.string.similarity_value, similarityAfterSearch.toString())
        binding.similarityRange.text =
            getString(R.string.similarity_range_filter, similarityBeforeSearch.toString())

        // At 99 the slider is disabled and dimmed, and its lower bound is set to 80. Otherwise the
        // lower bound is the before-search value, so with 85 before, the user can pick only 85 or
        // higher.
        if (similarityBeforeSearch == 99) {
            binding.similaritySlider.isEnabled = false
            binding.similaritySlider.alpha = 0.25F
            binding.similarityValue.alpha = 0.25F
            binding.similaritySlider.valueFrom = 80F
        } else {
            binding.similaritySlider.valueFrom = similarityBeforeSearch.toFloat()
        }
    }

    private fun setupRecyclerView() {
        // Without both models, no adapter is attached and the list stays empty.
        if (filtersBeforeSearch != null && filtersAfterSearch != null) {
            val layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            val adapter = FilterAfterSearchAdapter(this, filtersBeforeSearch!!, filtersAfterSearch!!)
            binding.attributesRecyclerView.apply {
                setHasFixedSize(true)
                this.layoutManager = layoutManager
                this.adapter = adapter
            }
            adapter.addAttributesList(createListItems())
        }

    }

    /**
     * Builds five rows in a fixed order: gender, age, beard, glasses, mask. Each row pairs the
     * attribute's full option list with its preselected value.
     */
    private fun createListItems(): ArrayList<FilterAfterSearchRecyclerViewItem> {
        return if (filtersBeforeSearch != null && filtersAfterSearch != null) {

            val genderList = FaceEventFilters.Gender.getAllOptions()
            // The before-search choice wins, and the after-search one is used only when nothing
            // was chosen before. For example, before gender null with after gender set gives the
            // after value; both null leaves the row unselected.
            val genderFilterValue =
                (filtersBeforeSearch!!.gender ?: filtersAfterSearch!!.gender)?.value

            val ageList = FaceEventFilters.Age.getAllOptions()
            val ageFilterValue = (filtersBeforeSearch!!.age ?: filtersAfterSearch!!.age)?.value

            val beardList = FaceEventFilters.Beard.getAllOptions()
            val beardFilterValue =
                (filtersBeforeSearch!!.beard ?: filtersAfterSearch!!.beard)?.value

            val glassesList = FaceEventFilters.Glasses.getAllOptions()
            val glassesFilterValue =
                (filtersBeforeSearch!!.glasses ?: filtersAfterSearch!!.glasses)?.value

            val maskList = FaceEventFilters.Mask.getAllOptions()
            val maskFilterValue =
                (filtersBeforeSearch!!.mask ?: filtersAfterSearch!!.mask)?.value

            arrayListOf(
                FilterAfterSearchRecyclerViewItem(genderList, genderFilterValue),
                FilterAfterSearchRecyclerViewItem(ageList, ageFilterValue),
                FilterAfterSearchRecyclerViewItem(beardList, beardFilterValue),
                FilterAfterSearchRecyclerViewItem(glassesList, glassesFilterValue),
                FilterAfterSearchRecyclerViewItem(maskList, maskFilterValue)
            )
        } else {
            arrayListOf()
        }
    }

    private fun setupListeners() {
        // Runs even when similarity is hidden, so the slider listeners are attached either way.
        setupSimilarityListener()
    }

    private fun setupSimilarityListener() {
        // Reports only when the finger lifts, so a whole drag sends one rounded value rather than
        // one per step.
        binding.similaritySlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                listener.setSimilarityFilterAfterSearch(slider.value.roundToInt())
            }
        })

        // Added after setupSimilarityView sets the slider value, so that initial value does not
        // fire it. From then on it refreshes the label on every change.
        binding.similaritySlider.addOnChangeListener { _, value, _ ->
            binding.similarityValue.text =
                getString(R.string.similarity_value, value.roundToInt().toString())
        }
    }

    /**
     * Each attribute callback from the adapter's rows is forwarded to the host activity unchanged,
     * including a null value.
     */
    override fun genderFilterAfterSearchApplied(enumValue: Int?) {
        listener.genderFilterAfterSearchApplied(enumValue)
    }

    override fun ageFilterAfterSearchApplied(enumValue: Int?) {
        listener.ageFilterAfterSearchApplied(enumValue)
    }

    override fun beardFilterAfterSearchApplied(enumValue: Int?) {
        listener.beardFilterAfterSearchApplied(enumValue)
    }

    override fun glassesFilterAfterSearchApplied(enumValue: Int?) {
        listener.glassesFilterAfterSearchApplied(enumValue)
    }

    override fun maskFilterAfterSearchApplied(enumValue: Int?) {
        listener.maskFilterAfterSearchApplied(enumValue)
    }

    /**
     * Implemented by the host activity. It receives the similarity value, each attribute choice
     * and the final apply signal.
     */
    interface FilterAfterSearchDialogListener {
        fun setSimilarityFilterAfterSearch(value: Int)
        fun genderFilterAfterSearchApplied(enumValue: Int?)
        fun ageFilterAfterSearchApplied(enumValue: Int?)
        fun beardFilterAfterSearchApplied(enumValue: Int?)
        fun glassesFilterAfterSearchApplied(enumValue: Int?)
        fun maskFilterAfterSearchApplied(enumValue: Int?)
        fun applyFiltersAfterSearch()
    }
}
