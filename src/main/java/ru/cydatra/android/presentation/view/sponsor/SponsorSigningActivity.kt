/*
 * Shows a screen for choosing and signing a sponsor contract, with up to three sections built from
 * sponsor and id data held by the view model. onCydatraActivityCreated fills the section lists,
 * then builds the layout in code: a header above an expandable list backed by SponsorSignAdapter.
 * Tapping an item asks for confirmation, and a yes passes the contract id to the view model.
 * observeViewModel collects the view model's events while the screen is at least started and hands
 * each one to consumeEvent.
 */
package ru.cydatra.android.presentation.view.sponsor

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.presentation.model.sponsor.SponsorSigningActivityEvent
import ru.cydatra.android.presentation.viewmodel.sponsor.SponsorSigningActivityViewModel
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class SponsorSigningActivity : Hilt_SponsorSigningActivity<SponsorSigningActivityViewModel, ViewBinding>() {

    companion object {
        const val DATA_KEY_SEASONS1 = "DATA_KEY_SEASONS1"
        const val DATA_KEY_SPONSORS1 = "DATA_KEY_SPONSORS1"
        const val DATA_KEY_SEASONS2 = "DATA_KEY_SEASONS2"
        const val DATA_KEY_SPONSORS2 = "DATA_KEY_SPONSORS2"
        const val DATA_KEY_SEASONS3 = "DATA_KEY_SEASONS3"
        const val DATA_KEY_SPONSORS3 = "DATA_KEY_SPONSORS3"
    }

    /**
     * Parallel lists: index i in mTitles, mSponsorIdsList and mSponsorsList describes one section,
     * so they must always be appended together, as each block below does, or the adapter would
     * pair a title with another section's data.
     */
    private val mTitles = ArrayList<Int>()
    private val mSponsorIdsList = ArrayList<IntArray>()
    private val mSponsorsList = ArrayList<ArrayList<Sponsor>>()

    override fun getViewModelType(): Class<SponsorSigningActivityViewModel> = SponsorSigningActivityViewModel::class.java
    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java
    /**
     * Returns no binding; the view tree is built in code and set with setContentView at the end of
     * onCydatraActivityCreated.
     */
    override fun getViewBinding(): ViewBinding? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Только непустые разделы попадают в список

        // Сезоны 1 дивизиона с интеркубком
        if (viewModel.sponsors1 != null && viewModel.sponsorIds1 != null) {
            // A section is added only when both its sponsors and its ids are non-null, and the
            // section order is fixed. For example, if only groups 2 and 3 exist, the no-intercup
            // section gets index 0.
            mSponsorIdsList.add(viewModel.sponsorIds1!!)
            mSponsorsList.add(viewModel.sponsors1!!)
            mTitles.add(R.string.sponsor_section_1division_with_intercup)
        }

        // Сезоны 1 дивизиона без интеркубка
        if (viewModel.sponsors2 != null && viewModel.sponsorIds2 != null) {
            mSponsorIdsList.add(viewModel.sponsorIds2!!)
            mSponsorsList.add(viewModel.sponsors2!!)
            mTitles.add(R.string.sponsor_section_1division_no_intercup)
        }

        // Остальные дивизионы
        if (viewModel.sponsors3 != null && viewModel.sponsorIds3 != null) {
            mSponsorIdsList.add(viewModel.sponsorIds3!!)
            mSponsorsList.add(viewModel.sponsors3!!)
            mTitles.add(R.string.sponsor_section_other_divisions)
        }

        // GUI

        val linearLayout = LinearLayout(this)
        linearLayout.setBackgroundResource(R.drawable.moon_background)
        linearLayout.orientation = LinearLayout.VERTICAL

        // Шапка окна
        val headerTextView = HeaderView(this)
        headerTextView.setText(getString(R.string.sponsor_sign))
        linearLayout.addView(headerTextView)

        // Тело
        val expandableListView = ExpandableListView(this)
        linearLayout.addView(expandableListView)

        // Адаптер
        val adapter = SponsorSignAdapter(this, mSponsorIdsList, mSponsorsList,
            mTitles, object : SponsorSignAdapter.Callbacks {
                override fun onItemClick(contractId: Int, sponsor: Sponsor) {
                    // The sponsor's name fills the placeholder in the confirmation text. Only the
                    // positive button starts signing; any other button does nothing here.
                    showYesNoDialog(getString(R.string.sponsor_sign),
                        String.format(getString(R.string.sponsor_sign_are_you_sure), sponsor.name)) { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            viewModel.signContract(contractId)
                        }
                    }
                }
            })
        // The adapter holds the lists filled above, so they must be complete before this point.
        expandableListView.setAdapter(adapter)

        setContentView(linearLayout)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val events = viewModel.events
        // Сбор событий, пока экран в состоянии STARTED
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return, so no dialogs are shown while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
    }

    /**
     * A sign result becomes a message dialog; an error is handed to onErrorReceived.
     */
    fun consumeEvent(event: SponsorSigningActivityEvent) {
        when (event) {
            is SponsorSigningActivityEvent.SignResult -> onSignResultReceived(event.message)
            is SponsorSigningActivityEvent.Error -> onErrorReceived(event.error)
        }
    }

    private fun onSignResultReceived(message: String) {
        // A null listener means closing the dialog triggers no further action from this screen.
        showSimpleMessageDialog(getString(R.string.sponsor_sign), message, null)
    }
}
