/*
 * A screen for setting up one substitution. The user picks the outgoing and incoming players
 * through PlayerSelectActivity, enters the minute and optional conditions, and the screen returns
 * a Replace as the activity result when OK is pressed. Input arrives through intent extras on
 * first launch, or through the saved-state bundle after recreation, under the keys in the
 * companion object. The chosen players are kept only as the two buttons' tags. selectedButton
 * records which button opened the picker, so onActivityResult knows which one to fill. Every
 * change to a field, the checkbox or a button text calls doSome, which rewrites the summary in tv.
 */
package ru.cydatra.android.presentation.view.composition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.composition.Replace
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Окно добавления замены
 */
@AndroidEntryPoint(CydatraActivity::class)
class ReplaceActivity : Hilt_ReplaceActivity(), View.OnClickListener {

    // Выбрать игрока, которого заменяют, нажатие
    private lateinit var selectPlayerViewFrom: Button
    // Выбрать игрока на замену, нажатие
    private lateinit var selectPlayerViewTo: Button

    // Текст с результатом
    private lateinit var tv: TextView
    /**
     * Confirms the input. Its handler validates the fields, builds a Replace and finishes the
     * activity with it as the result.
     */
    private lateinit var btnOK: Button
    // На какой минуте заменить
    private lateinit var etMinute: EditText
    // При какой разнице в мячах?
    private lateinit var etMinBallDiff: EditText
    // При какой разнице в мячах?
    private lateinit var etMaxBallDiff: EditText
    // При каком числе забитых мячей?
    private lateinit var etBallsHit: EditText
    // При каком числе пропущенных мячей?
    private lateinit var etBallsMissed: EditText
    // При какой физической форме заменять?
    private lateinit var etFiza: EditText
    // При наличии желтой карточки?
    private lateinit var isYellowCard: CheckBox

    /**
     * Candidates offered for the outgoing player. All of them are passed to the picker unchanged.
     */
    private lateinit var mPlayersFrom: Array<Player>
    /**
     * Candidates for the incoming player. Entries may be null, and null entries are dropped before
     * the picker is opened.
     */
    private lateinit var mPlayersTo: Array<Player?>

    /**
     * The Replace used to prefill the form when editing one; null for a new replacement. It is
     * also kept in the saved state.
     */
    private var mReplace: Replace? = null
    /**
     * Maps between players and the indices a Replace stores. It is dereferenced with !! both when
     * OK is pressed and when a Replace is prefilled, so it must be present in those cases.
     */
    private var mComposition: Composition? = null
    /**
     * Признак того, нажатие на какую кнопку обрабатывается в данный момент
     */
    private var selectedButton = -1

    /**
     * Reads the input data, wires the views, listeners and input ranges, prefills the form from
     * mReplace if one is given, and renders the summary once at the end. Both player arrays must
     * be present in whichever source is read, or the !! throws.
     */
    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_replace)

        selectPlayerViewFrom = findViewById(R.id.selectPlayerView1)
        selectPlayerViewTo = findViewById(R.id.selectPlayerView2)

        selectPlayerViewFrom.setOnClickListener(this)
        selectPlayerViewTo.setOnClickListener(this)

        if (savedInstanceState != null) {
            val obj1 = savedInstanceState.getSerializable(DATA_KEY_PLAYERS_FROM)
            mPlayersFrom = ModelUtils.castSerializableToPlayerArray(obj1!!)
            val obj2 = savedInstanceState.getSerializable(DATA_KEY_PLAYERS_TO)
            mPlayersTo = ModelUtils.castSerializableToNullablePlayerArray(obj2!!)

            mReplace = savedInstanceState.getSerializable(DATA_KEY_REPLACE) as Replace?
            mComposition = savedInstanceState.getSerializable(DATA_KEY_COMPOSITION) as Composition?
            selectedButton = savedInstanceState.getInt(DATA_KEY_SEL_BUTTON, -1)

            // Each of these keys is absent when nothing was picked, which gives null and leaves
            // that button untouched.
            val playerFrom = savedInstanceState.getSerializable(DATA_KEY_BTN_FROM) as Player?
            val playerTo = savedInstanceState.getSerializable(DATA_KEY_BTN_TO) as Player?
            if (playerFrom != null) {
                // These texts are set before the text watchers are attached further down.
                // Otherwise the watchers would run doSome while tv and the fields are still
                // unassigned, and lateinit would throw.
                selectPlayerViewFrom.tag = playerFrom
                selectPlayerViewFrom.text = if (playerFrom.name != null) playerFrom.name!!.toUpperCase(Locale.getDefault()) else null
            }
            if (playerTo != null) {
                selectPlayerViewTo.tag = playerTo
                selectPlayerViewTo.text = if (playerTo.name != null) playerTo.name!!.toUpperCase(Locale.getDefault()) else null
            }
        } else {
            // On first launch selectedButton keeps -1 and both buttons start with no tag.
            val obj1 = intent.getSerializableExtra(DATA_KEY_PLAYERS_FROM)
            mPlayersFrom = ModelUtils.castSerializableToPlayerArray(obj1!!)
            val obj2 = intent.getSerializableExtra(DATA_KEY_PLAYERS_TO)
            mPlayersTo = ModelUtils.castSerializableToNullablePlayerArray(obj2!!)

            mReplace = intent.getSerializableExtra(DATA_KEY_REPLACE) as Replace?
            mComposition = intent.getSerializableExtra(DATA_KEY_COMPOSITION) as Composition?
        }

        tv = findViewById(R.id.tv_synopsis)

        etMinute = findViewById(R.id.editText1)
        etMinBallDiff = findViewById(R.id.editText2)
        etMaxBallDiff = findViewById(R.id.editText3)
        etBallsHit = findViewById(R.id.editText4)
        etBallsMissed = findViewById(R.id.editText5)
        etFiza = findViewById(R.id.editText6)

        isYellowCard = findViewById(R.id.checkBox1)
        // Every input that can change the summary goes through doSome, so the text under the form
        // always matches the current fields.
        isYellowCard.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                doSome()
            }
        })

        // One watcher is shared by all fields and both player buttons, and only afterTextChanged
        // acts.
        val textWatcher1 = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                doSome()
            }
        }

        etMinute.addTextChangedListener(textWatcher1)
        // Each field accepts only whole numbers within its bounds: minute 1 to 120, ball
        // difference -20 to 20, goals 0 to 30, form 0 to 100. A keystroke that would leave the
        // text outside that range is rejected.
        etMinute.filters = arrayOf<InputFilter>(InputFilterMinMax(0x1, 0x78))
        etMinBallDiff.addTextChangedListener(textWatcher1)
        etMinBallDiff.filters = arrayOf<InputFilter>(InputFilterMinMax(-0x14, 0x14))
        etMaxBallDiff.addTextChangedListener(textWatcher1)
        etMaxBallDiff.filters = arrayOf<InputFilter>(InputFilterMinMax(-0x14, 0x14))
        etBallsHit.addTextChangedListener(textWatcher1)
        etBallsHit.filters = arrayOf<InputFilter>(InputFilterMinMax(0x0, 0x1e))
        etBallsMissed.addTextChangedListener(textWatcher1)
        etBallsMissed.filters = arrayOf<InputFilter>(InputFilterMinMax(0x0, 0x1e))
        etFiza.addTextChangedListener(textWatcher1)
        etFiza.filters = arrayOf<InputFilter>(InputFilterMinMax(0x0, 0x64))
        // A button text changes when a player is picked or restored, and that refreshes the
        // summary through the same watcher.
        selectPlayerViewFrom.addTextChangedListener(textWatcher1)
        selectPlayerViewTo.addTextChangedListener(textWatcher1)

        btnOK = findViewById(R.id.button1)
        btnOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The minute and both players are required, and each missing one shows its own
                // message and keeps the screen open. All other fields are optional.
                if (etMinute.getText().toString().trim { it <= ' ' } == "") {
                    showSimpleMessageDialog(R.string.replace, R.string.replace_err_minute, null)
                    return
                } else {
                    if (selectPlayerViewFrom.tag == null) {
                        showSimpleMessageDialog(R.string.replace, R.string.replace_err_player_from, null)
                        return
                    }
                    if (selectPlayerViewTo.tag == null) {
                        showSimpleMessageDialog(R.string.replace, R.string.replace_err_player_to, null)
                        return
                    }
                }

                // Fallbacks for empty optional fields, set to the widest values the input ranges
                // allow: the full -20..20 difference, zero goals and form 100.
                var minute = 45
                var minBallDif = -20
                var maxBallDif = 20
                var goalsHit = 0
                var goalsMissed = 0
                var minFiza = 100

                val minuteString = etMinute.getText().toString().trim { it <= ' ' }
                val minBallDifString = etMinBallDiff.getText().toString().trim { it <= ' ' }
                val maxBallDifString = etMaxBallDiff.getText().toString().trim { it <= ' ' }
                val goalsHitString = etBallsHit.getText().toString().trim { it <= ' ' }
                val goalsMissedString = etBallsMissed.getText().toString().trim { it <= ' ' }
                val minFizaString = etFiza.getText().toString().trim { it <= ' ' }

                if (!TextUtils.isEmpty(minuteString))
                    minute = Integer.valueOf(minuteString)
                // The filter lets a lone "-" through so a negative number can be typed, but it is
                // not a number. It is treated as empty here so it never reaches Integer.valueOf,
                // which would throw on it.
                if (!TextUtils.isEmpty(minBallDifString) && minBallDifString != "-")
                    minBallDif = Integer.valueOf(minBallDifString)
                if (!TextUtils.isEmpty(maxBallDifString) && maxBallDifString != "-")
                    maxBallDif = Integer.valueOf(maxBallDifString)

                // For example, min 3 with max -1 is rejected. Min 3 with max left empty is
                // compared against the default 20 and passes.
                if (minBallDif > maxBallDif) {
                    showSimpleMessageDialog(R.string.error, R.string.dialog_min_ball_diff_must_be_less_than_max, null)
                    return
                }

                if (!TextUtils.isEmpty(goalsHitString))
                    goalsHit = Integer.valueOf(goalsHitString)
                if (!TextUtils.isEmpty(goalsMissedString))
                    goalsMissed = Integer.valueOf(goalsMissedString)
                if (!TextUtils.isEmpty(minFizaString))
                    minFiza = Integer.valueOf(minFizaString)
                val yellowCard = isYellowCard.isChecked

                // The outgoing player is looked up among the composition's players and the
                // incoming one among its replacements. The Replace keeps only these two indices,
                // which the loading block in onCydatraActivityCreated turns back into players.
                val indexFrom = mComposition!!.indexOfPlayer(selectPlayerViewFrom.tag as Player)
                val indexTo = mComposition!!.indexOfReplace(selectPlayerViewTo.tag as Player)

                val replace = Replace(minute, minBallDif, maxBallDif,
                        goalsHit, goalsMissed, yellowCard, minFiza, indexFrom, indexTo)

                // The new Replace goes back under DATA_KEY_REPLACE, the same key used to pass one
                // in for editing.
                val intent = Intent()
                intent.putExtra(DATA_KEY_REPLACE, replace)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        val mHeaderView = findViewById<View>(R.id.headerView) as HeaderView
        mHeaderView.setText(getString(R.string.add_replace))

        // When editing an existing Replace, every numeric field is filled, so conditions that were
        // left empty now show their defaults. Each setText and the checkbox change run doSome
        // through the listeners attached above.
        if (mReplace != null) {
            etMinute.setText(mReplace!!.minute.toString())
            etMinBallDiff.setText(mReplace!!.minBallDif.toString())
            etMaxBallDiff.setText(mReplace!!.maxBallDif.toString())
            etBallsHit.setText(mReplace!!.goalsHit.toString())
            etBallsMissed.setText(mReplace!!.goalsMissed.toString())
            etFiza.setText(mReplace!!.minFiza.toString())
            isYellowCard.isChecked = mReplace!!.isYellowCard
            // After recreation the tags were already restored from the bundle, possibly holding a
            // newer pick. So the stored indices are turned into players only on first launch.
            if (savedInstanceState == null) {
                selectPlayerViewFrom.tag = mComposition!!.getPlayer(mReplace!!.pFromIndex)
                selectPlayerViewTo.tag = mComposition!!.getPlayerReplace(mReplace!!.pToIndex)
            }


        }

        // Covers the case where no listener fired, such as a new replacement with all fields
        // empty.
        doSome()
    }

    /**
     * Saves everything the restore branch of onCydatraActivityCreated reads back. This includes
     * the pending picker request in selectedButton, so its result lands on the right button after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(DATA_KEY_PLAYERS_FROM, mPlayersFrom)
        outState.putSerializable(DATA_KEY_PLAYERS_TO, mPlayersTo)

        outState.putSerializable(DATA_KEY_REPLACE, mReplace)
        outState.putSerializable(DATA_KEY_COMPOSITION, mComposition)
        outState.putInt(DATA_KEY_SEL_BUTTON, selectedButton)
        // Tags are saved only when they are set, and the restore code treats a missing key as no
        // selection.
        if (selectPlayerViewFrom.tag != null) {
            outState.putSerializable(DATA_KEY_BTN_FROM, selectPlayerViewFrom.tag as Player)
        }
        if (selectPlayerViewTo.tag != null) {
            outState.putSerializable(DATA_KEY_BTN_TO, selectPlayerViewTo.tag as Player)
        }
    }

    /**
     * Rebuilds the Russian summary from the raw field texts, adding a condition only for fields
     * that are not blank. The ball difference can appear as both bounds, only the lower one or
     * only the upper one. The goals, form and yellow-card part is added only if at least one of
     * them is set. An unselected player shows a placeholder, and a player without a name shows an
     * empty string.
     */
    fun doSome() {
        val player1 = if (selectPlayerViewFrom.tag != null)
            (selectPlayerViewFrom.tag as Player).name ?: ""
        else
            "<Не выбрано>"
        val player2 = if (selectPlayerViewTo.tag != null)
            (selectPlayerViewTo.tag as Player).name ?: ""
        else
            "<Не выбрано>"
        val s = StringBuilder("На ")
                .append(etMinute.getText())
                .append(" минуте заменить игрока ")
                .append(player1)
                .append(" на ")
                .append(player2)

        // For example, minute 60 and lower difference -1, with the upper bound empty, gives a
        // sentence stating only the ">= -1" condition. Checking the yellow card then adds a
        // separate sentence about the card.
        var tmp = etMinBallDiff.getText().toString().trim { it <= ' ' }
        if (tmp != "") {
            s.append(" при условии, что разница между забитыми и пропущенными мячами >= ").append(tmp)
            tmp = etMaxBallDiff.getText().toString().trim { it <= ' ' }
            if (tmp != "") {
                s.append(" и <= ").append(tmp)
            }
        } else {
            tmp = etMaxBallDiff.getText().toString().trim { it <= ' ' }
            if (tmp != "") {
                s.append(" при условии, что разница между забитыми и пропущенными мячами <= ").append(tmp)
            }
        }
        tmp = etBallsHit.getText().toString().trim { it <= ' ' }
        if (tmp != ""
                || etBallsMissed.getText().toString().trim { it <= ' ' } != ""
                || etFiza.getText().toString().trim { it <= ' ' } != ""
                || isYellowCard.isChecked()) {
            if (tmp != "") {
                s.append(" а также число забитых мячей >= ").append(etBallsHit.getText())
                tmp = etBallsMissed.getText().toString().trim { it <= ' ' }
                if (tmp != "") {
                    s.append(", а число пропущенных мячей >= ").append(etBallsMissed.getText())
                }
            } else {
                tmp = etBallsMissed.getText().toString().trim { it <= ' ' }
                if (tmp != "") {
                    s.append(" а также число пропущенных мячей >= ").append(etBallsMissed.getText())
                }
            }

            // The form and card clauses start a new sentence. When both are set, the card is
            // joined to the form clause.
            tmp = etFiza.getText().toString().trim { it <= ' ' }
            if (tmp != "") {
                s.append(". Физа уходящего игрока должна быть <= ").append(etFiza.getText())
                if (isYellowCard.isChecked()) {
                    s.append(" и у уходящего игрока должна быть желтая карточка")
                }
            } else {
                if (isYellowCard.isChecked()) {
                    s.append(". У уходящего игрока должна быть желтая карточка")
                }
            }
        }
        // The summary always ends with a period, whatever was appended.
        s.append(".")
        tv.setText(s.toString())
    }

    /**
     * Opens the picker with request code 1. selectedButton records which button asked, so
     * onActivityResult knows which one to fill.
     */
    override fun onClick(v: View) {
        val intent = Intent(this, PlayerSelectActivity::class.java)
        var list: ArrayList<Player>
        if (v === selectPlayerViewFrom) {
            selectedButton = 1
            list = ArrayList(Arrays.asList(*mPlayersFrom))
        } else {
            selectedButton = 2
            // Null entries are skipped so the picker gets only real players.
            list = ArrayList(mPlayersTo.size)
            for (p in mPlayersTo) {
                if (p != null) {
                    list.add(p)
                }
            }
        }
        // The list goes out under "players", and onActivityResult reads the chosen player back
        // under "player".
        intent.putExtra("players", list)
        startActivityForResult(intent, 1)
    }

    /**
     * Stores the chosen player as the tag of the button recorded in selectedButton, shows its name
     * upper-cased, and refreshes the summary. A cancel or missing data clears selectedButton. A
     * selectedButton other than 1 or 2 makes the result be ignored. Requests other than 1 go to
     * the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                val p = data.getSerializableExtra("player") as Player?
                val b: Button
                if (selectedButton == 1) {
                    b = selectPlayerViewFrom
                } else if (selectedButton == 2) {
                    b = selectPlayerViewTo
                } else {
                    return
                }
                b.tag = p
                // A successful result must carry a player, because p!! throws otherwise.
                b.text = if (p!!.name != null) p.name!!.toUpperCase(Locale.getDefault()) else null
                doSome()
            } else {
                selectedButton = -1
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    inner class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
        // Accepts the change when the text it would produce is a number in range; deletions always pass
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            if (start == end)
                return null
            // The would-be text is dest with dstart..dend replaced by the inserted characters.
            // Example for minute 1..120: dest "12" with the cursor at the end and "5" typed gives
            // "125", so "" is returned and the keystroke is dropped. Typing "0" instead gives
            // "120", so null is returned and the keystroke is kept.
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)
            // A lone minus sign is let through where the range has negative values, so one can be
            // typed a character at a time, because "-" on its own does not parse as a number.
            if (result == "-")
                return if (minOf(min, max) < 0) null else ""

            try {
                val input = Integer.parseInt(result)
                if (isInRange(min, max, input))
                    return null
            } catch (nfe: NumberFormatException) {
            }

            // Text that is not a number, or is out of range, returns "", which replaces the
            // inserted characters with nothing.
            return ""
        }

        /**
         * The bounds may come in either order, and equal bounds allow only that one value.
         */
        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            return if (b > a) c in a..b else c in b..a
        }

    }

    /**
     * These keys are shared by the intent extras, the result intent and the saved-state bundle, so
     * a caller must use the same names.
     */
    companion object {

        val DATA_KEY_PLAYERS_FROM = "playersFrom"
        val DATA_KEY_PLAYERS_TO = "playersTo"
        val DATA_KEY_REPLACE = "replace"
        val DATA_KEY_SEL_BUTTON = "selectedButton"
        val DATA_KEY_COMPOSITION = "DATA_KEY_COMPOSITION"
        val DATA_KEY_BTN_FROM = "btnFrom"
        val DATA_KEY_BTN_TO = "btnTo"
    }
}
