/*
 * Activity that edits one player's group and individual training choices. It loads PlayerTraining
 * and Player from the launching intent or from saved state, shows the current choices in two rows,
 * and opens a spinner dialog for each row. The groupIndex and indivIndex properties turn
 * PlayerTraining's 1-based stored values, keyed by the player's team index, into 0-based list
 * positions. The button returns the edited PlayerTraining as an OK result. mPlayerTraining,
 * mPlayer and mPlayerIndex must be set before either property is read, which is why they are
 * loaded first.
 */
package ru.cydatra.android.presentation.view.player.training

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import java.io.Serializable

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CydatraActivity::class)
class TrainingIndividual : Hilt_TrainingIndividual() {
    private lateinit var mTextView1: TextView
    private lateinit var mTextView2: TextView
    private lateinit var mTableRow1: LinearLayout
    private lateinit var mTableRow2: LinearLayout
    private lateinit var mButton: Button

    /**
     * Receives every picker edit; it is returned by the button and written in onSaveInstanceState.
     */
    private var mPlayerTraining: PlayerTraining? = null
    private lateinit var mHeaderView: HeaderView

    private var mPlayer: Player? = null
    private lateinit var mValues: Array<String>
    /**
     * Index of mPlayer in the team; every PlayerTraining get/set call is keyed by it.
     */
    private var mPlayerIndex: Int = 0

    private lateinit var valuesGK: Array<String>

    private lateinit var valuesNoGK: Array<String>

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        mValues = resources.getStringArray(R.array.trainings_group)

        // Saved state wins over the intent, so edits made before recreation are kept.
        if (savedInstanceState == null) {
            mPlayerTraining = intent.getSerializableExtra(DATA_KEY_TRAININGS) as PlayerTraining?
            mPlayer = intent.getSerializableExtra(DATA_KEY_PLAYER) as Player?
        } else {
            mPlayerTraining = savedInstanceState.getSerializable(DATA_KEY_TRAININGS) as PlayerTraining?
            mPlayer = savedInstanceState.getSerializable(DATA_KEY_PLAYER) as Player?
        }

        // Both !! assertions throw NullPointerException if the team or player is missing.
        val team = getTeam()!!
        mPlayerIndex = team.indexOfPlayer(mPlayer!!)

        setContentView(R.layout.dialog_training)

        mHeaderView = findViewById<HeaderView>(R.id.headerView)
        mTableRow1 = findViewById<LinearLayout>(R.id.tableRow1)
        mTableRow2 = findViewById<LinearLayout>(R.id.tableRow2)
        mTextView1 = findViewById<TextView>(R.id.textView1)
        mTextView2 = findViewById<TextView>(R.id.textView2)
        mButton = findViewById<Button>(R.id.button1)
        // Has 24 entries: the 20 of valuesNoGK plus four more. Through hackIndex, stored 23 and 24
        // show at 1-based positions 19 and 20, and stored 19–22 show at positions 21–24.
        valuesGK = arrayOf(
                getString(R.string.player_c_naves),
                getString(R.string.player_c_dribling),
                getString(R.string.player_c_golova),
                getString(R.string.player_c_dalny_udar),
                getString(R.string.player_c_udar),
                getString(R.string.player_c_opeka),
                getString(R.string.player_c_pas),
                getString(R.string.player_c_penalty),
                getString(R.string.player_c_shtrafn),
                getString(R.string.player_c_uglovie),
                getString(R.string.player_c_otbor),
                getString(R.string.player_c_tehnika),
                getString(R.string.player_c_vibor_pos),
                getString(R.string.player_c_rabotosposobnost),
                getString(R.string.player_c_skorost),
                getString(R.string.player_c_mosch),
                getString(R.string.player_c_vinoslivost),
                getString(R.string.player_c_videnie_polya),
                getString(R.string.player_c_kontrol_myacha),
                getString(R.string.player_c_liderstvo),
                getString(R.string.player_c_vibor_pos_vrat),
                getString(R.string.player_c_reakcia_vrat),
                getString(R.string.player_c_igra_na_vihodah_vrat),
                getString(R.string.player_c_igra_rukami_vrat))

        // Has only the first 20 entries of valuesGK. A non-goalkeeper can therefore pick only
        // stored values 1–18, 23 and 24.
        valuesNoGK = arrayOf(
                getString(R.string.player_c_naves),
                getString(R.string.player_c_dribling),
                getString(R.string.player_c_golova),
                getString(R.string.player_c_dalny_udar),
                getString(R.string.player_c_udar),
                getString(R.string.player_c_opeka),
                getString(R.string.player_c_pas),
                getString(R.string.player_c_penalty),
                getString(R.string.player_c_shtrafn),
                getString(R.string.player_c_uglovie),
                getString(R.string.player_c_otbor),
                getString(R.string.player_c_tehnika),
                getString(R.string.player_c_vibor_pos),
                getString(R.string.player_c_rabotosposobnost),
                getString(R.string.player_c_skorost),
                getString(R.string.player_c_mosch),
                getString(R.string.player_c_vinoslivost),
                getString(R.string.player_c_videnie_polya),
                getString(R.string.player_c_kontrol_myacha),
                getString(R.string.player_c_liderstvo))

        // groupIndex is used unchecked, so the stored group must fall within 1..mValues.size.
        mTextView1.setText(mValues[groupIndex])

        // The stored choice may not fit the list for this player. For example, stored 19 on a
        // non-goalkeeper maps to hackIndex 21, which is position 20, past valuesNoGK's last index
        // 19. A stored 0 gives position -1.
        try {
            if (mPlayerTraining!!.getPlayer(mPlayerIndex)?.position == Position.GK) {
                mTextView2.setText(valuesGK[indivIndex])
            } else {
                mTextView2.setText(valuesNoGK[indivIndex])
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            // This assignment goes through the setter: 0 → 1 → hackIndexBack(1) = 1. The reset is
            // therefore written into PlayerTraining, not just shown.
            indivIndex = 0

            if (mPlayerTraining!!.getPlayer(mPlayerIndex)?.position == Position.GK) {
                mTextView2.setText(valuesGK[indivIndex])
            } else {
                mTextView2.setText(valuesNoGK[indivIndex])
            }
        }

        mHeaderView.setTextNormal(mPlayer!!.header)

        // The chosen 0-based position is written back and stored plus one.
        mTableRow1.setOnClickListener {
            showSpinnerDialog(mValues, groupIndex) { _, _, position, _ ->
                mTextView1.setText(mValues[position])
                groupIndex = position
            }
        }

        mTableRow2.setOnClickListener {
            // The list is chosen at click time, so it follows the player's current position.
            val array = if (mPlayerTraining!!.getPlayer(mPlayerIndex)?.position == Position.GK) {
                valuesGK
            } else {
                valuesNoGK
            }
            showSpinnerDialog(array, indivIndex) { _, _, position, _ ->
                if (mPlayerTraining!!.getPlayer(mPlayerIndex)?.position == Position.GK) {
                    mTextView2.setText(valuesGK[position])
                } else {
                    mTextView2.setText(valuesNoGK[position])
                }
                // For example, position 18 → 19 → hackIndexBack gives 23 stored.
                indivIndex = position
            }
        }

        // Only the training is returned; mPlayer is not put in the result.
        mButton.setOnClickListener {
            val intent = Intent()
            intent.putExtra(DATA_KEY_TRAININGS, mPlayerTraining as Serializable?)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * For example, stored 23 → hackIndex 19 → minus one gives 18, the 19th list entry.
     */
    private var indivIndex: Int
        get() = hackIndex(mPlayerTraining!!.getIndivIndex(mPlayerIndex)) - 1
        set(value) {
            mPlayerTraining!!.setIndivIndex(mPlayerIndex, hackIndexBack(value + 1))
        }

    /**
     * A plain one-step shift with no remapping, unlike indivIndex.
     */
    private var groupIndex: Int
        get() = mPlayerTraining!!.getGroupIndex(mPlayerIndex) - 1
        set(value) {
            mPlayerTraining!!.setGroupIndex(mPlayerIndex, value + 1)
        }

    // Converts a 1-based position in the displayed skill list back to the stored index
    private fun hackIndexBack(index: Int): Int {
        // Inverse of hackIndex: hackIndexBack(hackIndex(i)) equals i for every i, e.g. 23 → 19 →
        // 23.
        return when (index) {
            19 -> 23
            20 -> 24
            21 -> 19
            22 -> 20
            23 -> 21
            24 -> 22
            else -> index
        }
    }

    // Converts a stored index to its 1-based position in the displayed skill list
    private fun hackIndex(index: Int): Int {
        // Values outside 19–24 pass through unchanged, so stored 1–18 equal their display
        // positions.
        return when (index) {
            19 -> 21
            20 -> 22
            21 -> 23
            22 -> 24
            23 -> 19
            24 -> 20
            else -> index
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCydatraActivityCreated when savedInstanceState is not null.
        outState.putSerializable(DATA_KEY_TRAININGS, mPlayerTraining as Serializable?)
        outState.putSerializable(DATA_KEY_PLAYER, mPlayer as Serializable?)
    }

    companion object {
        /**
         * The same keys serve the launching intent, the saved state and the result intent, so
         * callers must use these constants.
         */
        const val DATA_KEY_TRAININGS = "DATA_KEY_TRAININGS"
        const val DATA_KEY_PLAYER = "DATA_KEY_PLAYER"
    }

}
