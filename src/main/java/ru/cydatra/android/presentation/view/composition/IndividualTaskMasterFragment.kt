/*
 * Lists the hosting activity's players and edits each player's RequestPlayerConfig. Editing
 * happens either in place through an IndividualTaskDetailFragment when multiPane is set, or by
 * launching CompositionPlayerTaskActivity and storing the config it returns. The host must
 * implement IPosition, which supplies players, positions, configs and the opponent and takes
 * configs back through setPlayerConfig. The list index held in position is the key for every
 * write. onActivityResult handles both request codes: code 1 stores a returned config, and code 2
 * passes a chosen opponent player to the current detail fragment. The fragment also serves as the
 * detail fragment's Callbacks, answering with the host's opponent.
 */
package ru.cydatra.android.presentation.view.composition

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import java.io.Serializable
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentRequestIndividualTaskMasterBinding
import ru.cydatra.android.model.composition.RequestPlayerConfig
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.presentation.view.player.adapters.PlayerArrayAdapter
import ru.cydatra.android.presentation.viewmodel.composition.IndividualTaskMasterViewModel
import ru.cydatra.android.utils.setFadeInAnimator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class IndividualTaskMasterFragment : Hilt_IndividualTaskMasterFragment<IndividualTaskMasterViewModel, FragmentRequestIndividualTaskMasterBinding>(), IndividualTaskDetailFragment.Callbacks {

    /**
     * Assigned in setUpViews. Later methods dereference it with !!, so they depend on that running
     * first.
     */
    private var mParent: IPosition? = null

    private var currentDetail : IndividualTaskDetailFragment? = null

    /**
     * This is the index, within the host's player list, of the player being edited, and it decides
     * where setPlayerConfig writes.
     */
    private var position: Int = 0
    private var multiPane: Boolean = false

    override fun getViewModelType(): Class<IndividualTaskMasterViewModel> {
        return IndividualTaskMasterViewModel::class.java
    }

    override fun getViewBindingType(): Class<FragmentRequestIndividualTaskMasterBinding> {
        return FragmentRequestIndividualTaskMasterBinding::class.java
    }

    override fun getViewBinding(): FragmentRequestIndividualTaskMasterBinding {
        return FragmentRequestIndividualTaskMasterBinding.inflate(layoutInflater)
    }

    override fun setUpViews(view: View) {
        // The cast throws if the host activity does not implement IPosition. Null players are
        // dropped from the adapter, and a null list shows nothing.
        mParent = activity as IPosition?
        val adapter =
            PlayerArrayAdapter(
                mParent?.players?.filterNotNull() ?: emptyList(),
                0
            ) { player -> onPlayerClick(player) }
        binding.recycler.adapter = adapter

        binding.recycler.setFadeInAnimator()
    }

    override fun onPause() {
        super.onPause()

        // Unsaved edits in the visible detail fragment are flushed to the host when the fragment
        // pauses.
        if (multiPane) {
            mParent!!.setPlayerConfig(position, currentDetail?.currentConfig)
        }
    }

    fun onPlayerClick(player: Player) {
        // The index is found by equality in the host list. Without a host, it defaults to 0.
        val i = mParent?.players?.indexOfFirst { it == player } ?: 0
        // Index 0 always maps to the GK ordinal. For example, i = 3 uses getPosition(3).ordinal,
        // and a null from the host falls back to 0.
        val positionOrdinal = if (i != 0) {
            mParent?.getPosition(i)?.ordinal
        } else {
            Position.GK.ordinal
        } ?: 0
        val playerConfig = mParent!!.getPlayerConfig(i)

        if (multiPane) {
            // Tapping the player already shown keeps the current detail fragment and its edits.
            if (position != i) {
                // Save changes to the previous position
                mParent!!.setPlayerConfig(position, currentDetail?.currentConfig)
                position = i
                currentDetail = IndividualTaskDetailFragment()
                val args = bundleOf(
                    IndividualTaskDetailFragment.DATA_KEY_POSITION_ORDINAL to positionOrdinal,
                    IndividualTaskDetailFragment.DATA_KEY_PLAYER_CONFIG to playerConfig,
                    IndividualTaskDetailFragment.DATA_KEY_PLAYER to player
                )
                currentDetail?.arguments = args
            }
        } else {
            // The position is recorded before launching so that the returned config lands on this
            // player's index.
            position = i
            val intent = Intent(activity, CompositionPlayerTaskActivity::class.java)
            intent.putExtra(CompositionPlayerTaskActivity.DATA_KEY_POSITION_ORDINAL, positionOrdinal)
            intent.putExtra(
                CompositionPlayerTaskActivity.DATA_KEY_PLAYER_CONFIG,
                playerConfig as Serializable?
            )
            intent.putExtra(CompositionPlayerTaskActivity.DATA_KEY_PLAYER, player as Serializable?)
            intent.putExtra(
                CompositionPlayerTaskActivity.DATA_KEY_OPPONENT,
                mParent?.opponent as Serializable?
            )
            startActivityForResult(intent, REQUEST_CODE_ACT_REQ_INDIV_TASK)
        }
    }

    override fun onStart() {
        super.onStart()
        // When the host has no players, the empty text replaces the list.
        if (mParent!!.isNoPlayers) {
            binding.textEmpty.visibility = View.VISIBLE
            binding.recycler.visibility = View.INVISIBLE
        }
    }

    override fun onSaveClick(config: RequestPlayerConfig?) {
        // The config is written at the currently selected index, whether it came from the detail
        // fragment or from the result of code 1.
        mParent!!.setPlayerConfig(position, config)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ACT_REQ_INDIV_TASK) {
                // "playerConfig" is the value of
                // CompositionPlayerTaskActivity.DATA_KEY_PLAYER_CONFIG.
                val config = data.getSerializableExtra("playerConfig") as RequestPlayerConfig?
                onSaveClick(config)
                return
            }
            if (requestCode == REQUEST_CODE_SELECT_PLAYER) {
                val p = data.getSerializableExtra("player") as Player?
                currentDetail!!.setPlayerOpeka(p)
                return
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getOpponent(): TeamTitle? {
        return mParent?.opponent
    }

    override fun selectOpponentPlayer() {
        // Only a Team opponent has players to choose from. Anything else ends in an
        // AssertionError.
        if (mParent?.opponent is Team) {
            val oppTeam = mParent?.opponent as Team
            val opponentPlayers = oppTeam.players
            val intent = Intent(activity, PlayerSelectActivity::class.java)
            intent.putExtra("players", opponentPlayers as Serializable)
            startActivityForResult(intent, REQUEST_CODE_SELECT_PLAYER)
        } else {
            throw AssertionError("This should not happen")
        }
    }

    companion object {
        /**
         * These codes match the ones CompositionPlayerTaskActivity uses for the same purposes, so
         * results are told apart by value.
         */
        private const val REQUEST_CODE_ACT_REQ_INDIV_TASK = 1
        private const val REQUEST_CODE_SELECT_PLAYER = 2
    }
}
