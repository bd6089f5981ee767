/*
 * Shows a list of sponsors and lets the user sign the contract of the sponsor they tap.
 * onCreateView reads two parallel collections from the fragment arguments, sponsors and contract
 * ids, and fills a ListView built in code. A tap asks for confirmation, then passes the contract
 * id at the same position to the view model. observeViewModel collects the view model's events and
 * turns each one into a dialog or error handling.
 */
package ru.cydatra.android.presentation.view.sponsor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.presentation.model.sponsor.SponsorSigningEvent
import ru.cydatra.android.presentation.viewmodel.sponsor.SponsorSigningViewModel

@AndroidEntryPoint(BaseFragment::class)
class SponsorSigningFragment : Hilt_SponsorSigningFragment<SponsorSigningViewModel, ViewBinding>() {
    /**
     * Contract ids, matched to mSponsors by list position, so index i here must belong to sponsor
     * i.
     */
    private var mContractIds: IntArray? = null
    private var mSponsors: ArrayList<Sponsor>? = null

    override fun getViewModelType(): Class<SponsorSigningViewModel> = SponsorSigningViewModel::class.java

    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java

    /**
     * No binding is supplied because onCreateView builds its own ListView instead of inflating a
     * layout.
     */
    override fun getViewBinding(): ViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list is built only when an activity is attached and not finishing; otherwise the
        // base class's view creation is used.
        if ((activity != null) && !requireActivity().isFinishing) {
            // The sponsor list is read as a Serializable under DATA_KEY_SPONSORS, so callers must
            // put an ArrayList of Sponsor there.
            mSponsors = requireArguments().getSerializable(DATA_KEY_SPONSORS) as ArrayList<Sponsor>?
            mContractIds = requireArguments().getIntArray(DATA_KEY_CONTRACT_IDS)

            val rootView = ListView(requireActivity())
            val dp10 = resources.getDimensionPixelSize(R.dimen.activity_margin)
            rootView.setPadding(dp10, dp10, dp10, dp10)
            val adapter = SponsorAdapter(requireActivity(), mSponsors)
            rootView.adapter = adapter
            // The tapped position indexes both arrays. String.replace swaps every "%s" in the
            // prompt for the sponsor's name.
            rootView.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, pos: Int, itemId: Long ->
                (activity as CydatraActivity?)!!.showYesNoDialog(
                    getString(R.string.sponsor_sign),
                    getString(R.string.sponsor_sign_are_you_sure)
                        .replace("%s", mSponsors!![pos].name),
                    { dialogInterface: DialogInterface?, clickedBtn: Int ->
                        if (clickedBtn == DialogInterface.BUTTON_POSITIVE) {
                            // Signing runs only on the positive button; the result comes back
                            // later through viewModel.events.
                            viewModel.signContract(mContractIds!![pos])
                        }
                    }
                )
            }
            return rootView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Collect events only while the fragment is at least started
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    consumeEvent(it)
                }
            }
        }
    }

    /**
     * The when block covers both event kinds, SignResult and Error.
     */
    private fun consumeEvent(event: SponsorSigningEvent) {
        when (event) {
            is SponsorSigningEvent.SignResult -> onSignResultReceived(event.message)
            is SponsorSigningEvent.Error -> onErrorReceived(event.error)
        }
    }

    private fun onSignResultReceived(message: String) {
        (activity as CydatraActivity?)!!.showSimpleMessageDialog(
            getString(R.string.sponsor_sign),
            message,
            null
        )
    }

    /**
     * These keys are used to pass the two argument collections to the fragment.
     */
    companion object {
        const val DATA_KEY_SPONSORS = "DATA_KEY_SPONSORS"
        const val DATA_KEY_CONTRACT_IDS = "DATA_KEY_CONTRACT_IDS"
    }
}
