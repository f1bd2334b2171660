/*
 * Shows a welcome screen whose description gets bold spans at positions read from a resource, and
 * may reveal a continue button. newInstance stores one boolean in the arguments. After the view is
 * inflated, setupView reads that boolean and shows the button only when it is false. Clicks on the
 * button are forwarded to the host activity when it implements the listener. The binding is
 * assigned in onCreateView, and onViewCreated relies on it.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentWelcomePelretraAccountBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.utils.extensions.toSpannableString

class WelcomePelretraAccountFragment : BaseFragment() {

    private lateinit var binding: FragmentWelcomePelretraAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the framework attaches the returned root view to the
        // container itself.
        binding = FragmentWelcomePelretraAccountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    private fun setupView() {
        setupDescriptionText()

        // Bundle.getBoolean gives false when the key is absent, and the whole expression is null
        // when the fragment has no arguments.
        val hasLocalDevices = arguments?.getBoolean(HAS_LOCAL_DEVICES)
        // This is a safe cast, so a host that does not implement the interface gives null, and
        // clicks then do nothing.
        val listener = activity as? WelcomePelretraAccountListener

        // Comparing with false keeps the null case, meaning no arguments, out of this branch, so
        // the button keeps the visibility set in its layout.
        if (hasLocalDevices == false) {
            binding.continueButton.visibility = View.VISIBLE
            binding.continueButton.setOnClickListener {
                listener?.onContinueClicked()
            }
        }
    }

    /**
     * Setup description text changing font style in specific points.
     *
     */
    private fun setupDescriptionText() {
        val descriptionText = getString(R.string.welcome_pelretra_account)
        // The whole int array becomes the single element of boldPositions.
        val boldPositionsArray = resources.getIntArray(R.array.welcome_pelretra_account_span)

        binding.descriptionTxt.text = descriptionText
            .toSpannableString(null, boldPositions = arrayOf(boldPositionsArray))
    }

    //region Listener
    interface WelcomePelretraAccountListener {
        fun onContinueClicked()
    }
    //endregion

    //region Static
    companion object {
        const val HAS_LOCAL_DEVICES = "HAS_LOCAL_DEVICES"

        fun newInstance(hasLocalDevices: Boolean) = WelcomePelretraAccountFragment().apply {
            arguments = Bundle().apply {
                putBoolean(HAS_LOCAL_DEVICES, hasLocalDevices)
            }
        }
    }
    //endregion
}
