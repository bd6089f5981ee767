/*
 * Builds a plain ListView of a team's players and their replacements from two serialized arrays
 * passed as fragment arguments. onCreateView reads both arrays, hands them to PlayersGameAdapter
 * and passes this fragment as its player click listener. A click then opens PlayerActivity with
 * the chosen player.
 */
package ru.cydatra.android.presentation.view.match.report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import java.io.Serializable
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.OnPlayerClickListener
import ru.cydatra.android.presentation.view.player.PlayerActivity

/**
 * Displays team players and their replaces
 */
@Suppress("UNCHECKED_CAST")
class MatchReportPlayersFragment : Fragment(), OnPlayerClickListener {
	companion object {

		/**
		 * Argument keys; the caller must put both arrays into the fragment arguments before the
		 * view is created.
		 */
		val DATA_KEY_PLAYERS = "DATA_KEY_PLAYERS"
		val DATA_KEY_REPLACES = "DATA_KEY_REPLACES"
	}

	private var mListView: ListView? = null
	private lateinit var mPlayers: Array<Player>
	private lateinit var mReplaces: Array<Player>

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// With no host, or a finishing one, the default Fragment view is returned and no list or
		// adapter is built.
		if (activity == null || requireActivity().isFinishing) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		mListView = ListView(activity)

		// Copy the serialized arrays element by element into fresh player arrays
		val players = requireArguments().getSerializable(DATA_KEY_PLAYERS) as Array<Any?>?
		mPlayers = arrayOfNulls<Player>(players!!.size) as Array<Player>
		// A missing players argument makes the preceding !! throw a NullPointerException instead
		// of yielding an empty list; the same holds for the replaces below.
		for (i in players.indices) {
			(mPlayers as Array<Any?>)[i] = players[i]
		}

		val replaces = requireArguments().getSerializable(DATA_KEY_REPLACES) as Array<Any?>?
		mReplaces = arrayOfNulls<Player>(replaces!!.size) as Array<Player>
		for (i in replaces.indices) {
			(mReplaces as Array<Any?>)[i] = replaces[i]
		}

		// The host must be a CydatraActivity, otherwise this cast throws.
		mListView!!.adapter = PlayersGameAdapter(activity as CydatraActivity, this, mPlayers, mReplaces)

		return mListView
	}

	/**
	 * Receives clicks through the listener given to PlayersGameAdapter; the player, possibly null,
	 * is passed to PlayerActivity under the "player" extra.
	 */
	override fun onPlayerClick(p: Player?) {
		val i = Intent(activity, PlayerActivity::class.java)
		i.putExtra("player", p as Serializable?)
		startActivity(i)
	}
}
