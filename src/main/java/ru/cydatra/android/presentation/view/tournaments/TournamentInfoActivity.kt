/*
 * Shows one tournament screen inside a FrameLayout built in code. It restores the tournament index
 * and the super cup payload from saved state or from the launching intent. It then shows
 * SuperCupFragment for the LegionSupercup index and TournamentInfoFragment for any other index,
 * and passes both values to the fragment as arguments.
 */
package ru.cydatra.android.presentation.view.tournaments

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.presentation.view.tournaments.supercup.SuperCupFragment

@AndroidEntryPoint(CydatraActivity::class)
class TournamentInfoActivity : Hilt_TournamentInfoActivity() {
  private var mIndex = 0
  private var mSupercups: Serializable? = null

  override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
    val CONTENT_VIEW_ID = 10101011
    // Saved state takes priority over the intent, so the values survive recreation; a missing
    // index defaults to 0.
    if (savedInstanceState != null) {
      mIndex = savedInstanceState.getInt(EXTRA_NAME_TOURNAMENT_INDEX)
      mSupercups = savedInstanceState.getSerializable(EXTRA_NAME_SUPERCUP)
    } else {
      mIndex = intent.getIntExtra(EXTRA_NAME_TOURNAMENT_INDEX, 0)
      mSupercups = intent.getSerializableExtra(EXTRA_NAME_SUPERCUP)
    }
    val frame = FrameLayout(this)
    frame.id = CONTENT_VIEW_ID
    setContentView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    // The index is compared with an enum ordinal, so callers must pass TournamentNew ordinals.
    val f = if (mIndex != TournamentNew.LegionSupercup.ordinal) {
      TournamentInfoFragment()
    } else {
      SuperCupFragment()
    }
    val b = Bundle()
    b.putInt(TournamentInfoFragment.EXTRA_NAME_TOURNAMENT_INDEX, mIndex)
    b.putSerializable(SuperCupFragment.DATA_KEY_SUPERCUPS, mSupercups)
    f.arguments = b
    // Replace removes any fragment the container already holds, so the container never ends up
    // with two fragments.
    supportFragmentManager.beginTransaction().replace(CONTENT_VIEW_ID, f).commit()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(EXTRA_NAME_TOURNAMENT_INDEX, mIndex)
    outState.putSerializable(EXTRA_NAME_SUPERCUP, mSupercups)
  }

  companion object {
    val EXTRA_NAME_TOURNAMENT_INDEX = "tournament_index"
    val EXTRA_NAME_SUPERCUP = "EXTRA_NAME_SUPERCUP"
  }
}
