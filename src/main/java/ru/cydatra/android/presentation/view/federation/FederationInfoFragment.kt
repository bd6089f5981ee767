/*
 * Shows the details of one federation passed in as a serialized argument and turns taps on its
 * rows and buttons into requests to the view model. Those requests return as events on
 * viewModel.events. The fragment collects them while it is at least STARTED, and consumeEvent
 * turns each one into a launch of another activity or a message dialog. The federation field is
 * set in onViewCreated. Event handling reads it, so events are expected only after the view has
 * been created.
 */
package ru.cydatra.android.presentation.view.federation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonFederationInfoBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.presentation.model.federation.FederationInfoEvent
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity
import ru.cydatra.android.presentation.viewmodel.federation.FederationInfoViewModel

/**
 * Hilt generates the base class Hilt_FederationInfoFragment, which extends BaseFragment with this
 * view model and binding type.
 */
@AndroidEntryPoint(BaseFragment::class)
class FederationInfoFragment :
    Hilt_FederationInfoFragment<FederationInfoViewModel, MoonFederationInfoBinding>() {

    /**
     * Set only in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var federation: Federation

    override fun getViewModelType(): Class<FederationInfoViewModel> = FederationInfoViewModel::class.java

    override fun getViewBindingType(): Class<MoonFederationInfoBinding> = MoonFederationInfoBinding::class.java

    override fun getViewBinding() = MoonFederationInfoBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs a Federation under EXTRA_NAME_FEDERATION. requireArguments throws when there are
        // no arguments, and the cast throws when the value is absent or of another type.
        federation = requireArguments().getSerializable(EXTRA_NAME_FEDERATION) as Federation

        binding.viewHeader.text = federation.name

        // The dollar sign is added after formatting, so the shown text is the decimalFormat output
        // followed by "$".
        binding.textFinances.text = AndroidUtils.decimalFormat.format(federation.finances) + "$"
        binding.textTreasury.text = AndroidUtils.decimalFormat.format(federation.treasury) + "$"

        // The raw number gets a percent sign, so a transferTax of 5 shows as "5%".
        binding.textTransferTax.text = federation.transferTax.toString() + "%"

        binding.textStadium.text = federation.stadium
        binding.textStadiumCapacity.text =
            AndroidUtils.decimalFormat.format(federation.stadiumCapacity)

        binding.textPresidentNickname.text = federation.president.nickname
        binding.tableRowPresident.setOnClickListener {
            // A ManagerNull stands for a role with no manager, so the tap does nothing. Otherwise
            // the view model is asked for the manager and later answers with a ManagerEvent.
            if (federation.president !is ManagerNull) viewModel.loadManager(federation.president.id)
        }
        binding.textNationalCoachNickname.text = federation.nationalTrainer.nickname
        binding.tableRowNationalCoach.setOnClickListener {
            if (federation.nationalTrainer !is ManagerNull) viewModel.loadManager(federation.nationalTrainer.id)
        }

        binding.textJuniorCoachNickname.text = federation.juniorTrainer.nickname
        binding.tableRowJuniorCoach.setOnClickListener {
            if (federation.juniorTrainer !is ManagerNull) viewModel.loadManager(federation.juniorTrainer.id)
        }

        // Prefer a bundled drawable; otherwise load the image from its path
        val imagePath = ObjectResourceMapper.getDrawable(federation.imagePath)
        // R.drawable.aa_unknown is the result when the mapper finds no bundled drawable. In that
        // case the raw imagePath string goes to the image loader instead.
        if (imagePath != R.drawable.aa_unknown) ImageLoader.get().load(imagePath)
            .into(binding.iconImage)
        else ImageLoader.get().load(federation.imagePath)
            .into(binding.iconImage)

        // The comments request is keyed by federation.part, not by federation.id.
        binding.btnGuestbook.setOnClickListener { viewModel.loadFederationComments(federation.part) }
        // The cup request always passes 0 as its second argument.
        binding.btnCup.setOnClickListener { viewModel.loadCup(federation.id, 0) }
        // btnChampionship is nullable in the binding, so the safe call skips the listener when
        // that view is not in the inflated layout.
        binding.btnChampionship?.setOnClickListener { viewModel.loadTable(federation.id) }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // repeatOnLifecycle starts collecting each time the fragment reaches STARTED and cancels
        // when it drops below. Events are not consumed while the fragment is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> consumeEvent(event) }
            }
        }
    }

    private fun consumeEvent(event: FederationInfoEvent) {
        when (event) {
            is FederationInfoEvent.ManagerEvent -> {
                val intent = Intent(activity, ManagerActivity::class.java)
                intent.putExtra("manager", event.manager)
                requireActivity().startActivity(intent)
            }
            is FederationInfoEvent.CommentsEvent -> {
                // An empty comment list opens nothing and shows nothing.
                if (event.comments.isNotEmpty()) {
                    val intent = Intent(activity, FederationCommentsActivity::class.java)
                    intent.putExtra("federation", federation)
                    // The cast picks the Serializable putExtra overload. It throws if the view
                    // model supplied a list that is not an ArrayList.
                    intent.putExtra("comments", event.comments as ArrayList<Comment>)
                    intent.putExtra("custom_title", federation.name)
                    startActivity(intent)
                }
            }
            is FederationInfoEvent.CupInfoEvent -> {
                val intent = Intent(activity, CupsActivity::class.java)
                intent.putExtra(CupsActivity.DATA_KEY_TABLE, event.cupInfo)
                intent.putExtra(CupsActivity.DATA_KEY_FEDERATION_NAME, federation.name)
                // The federation name is sent twice, once as the federation name and once as the
                // header text.
                intent.putExtra(CupsActivity.DATA_SHOW_IN_HEADER_STRING, federation.name)
                intent.putExtra(CupsActivity.DATA_FEDERATION_ID, federation.id)
                startActivity(intent)
            }
            is FederationInfoEvent.TableEvent -> {
                // A null table means there is nothing to show, so the user gets a dialog instead.
                // This cast requires the host activity to be a CydatraActivity.
                if (event.table == null) {
                    (activity as CydatraActivity).showSimpleMessageDialog(
                        R.string.table,
                        R.string.table_error_message,
                        null
                    )
                } else {
                    val intent = Intent(activity, TablesActivity::class.java)
                    intent.putExtra(TablesActivity.DATA_KEY_TABLE, event.table)
                    intent.putExtra(TablesActivity.DATA_FEDERATION_ID, federation.id)
                    startActivity(intent)
                }
            }
            is FederationInfoEvent.Error -> onErrorReceived(event.error)
        }
    }

    companion object {
        /**
         * Callers must put the Federation into the fragment arguments under this key before the
         * view is created.
         */
        const val EXTRA_NAME_FEDERATION = "federation"
    }
}
