/*
 * Builds a vertical RecyclerView of players in code and returns it as the fragment's view. Players
 * come from the DATA_KEY_PLAYERS argument, or from the hosting CydatraActivity's team when that
 * argument is absent. Clicks go to the parent fragment if there is one, otherwise to the activity,
 * and either must implement OnPlayerClickListener. Extra padding is added only when the container
 * is a ViewPager.
 */
package ru.cydatra.android.presentation.view.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.adapters.PlayerArrayAdapter
import ru.cydatra.android.utils.setFadeInAnimator

class PlayerListFragment : Fragment() {
    private var mCallbacks: OnPlayerClickListener? = null
    private var players: List<Player>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A detached or finishing activity gets the base implementation's view, and no list is
        // built.
        if (activity == null || requireActivity().isFinishing) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        // The parent fragment takes priority over the activity, and a host that does not implement
        // OnPlayerClickListener makes this cast throw.
        mCallbacks = if (getParentFragment() != null) getParentFragment() as OnPlayerClickListener? else activity as OnPlayerClickListener?
        val boxParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The same margin value is reused as the RecyclerView padding below.
        val pxMargin = resources.getDimensionPixelSize(R.dimen.activity_margin)
        boxParams.setMargins(pxMargin, pxMargin, pxMargin, pxMargin)

        // recycler
        val recyclerView = RecyclerView(requireActivity())
        recyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // Missing or non-ArrayList arguments give null, so the list falls back to the hosting
        // CydatraActivity's team, which must then be set.
        @Suppress("UNCHECKED_CAST")
        players = requireArguments().getSerializable(DATA_KEY_PLAYERS) as? ArrayList<Player>
        var playerList = players
        if (playerList == null) {
            playerList = (activity as CydatraActivity?)!!.getTeam()!!.players
        }

        val playerArrayAdapter = PlayerArrayAdapter(
            playerList, 0
        ) { player: Player ->
            if (mCallbacks != null) mCallbacks!!.onPlayerClick(player)
        }
        recyclerView.adapter = playerArrayAdapter
        recyclerView.setFadeInAnimator()

        // container must be non-null, and the exact class check means a ViewPager subclass gets no
        // padding.
        if (container!!.javaClass == ViewPager::class.java) {
            recyclerView.setPadding(pxMargin, pxMargin, pxMargin, pxMargin)
        }
        return recyclerView
    }

    companion object {
        /**
         * The value stored under this key must be a serializable ArrayList of Player.
         */
        const val DATA_KEY_PLAYERS: String = "players"
    }
}
