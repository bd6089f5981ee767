/*
 * Shows and edits a RequestPlayerConfig for one player at a given Position. onCreateView reads the
 * position ordinal and the config from the arguments, hides the checkboxes and rows that do not
 * apply to that position, and fills the widgets from the config. Style and aggression are kept as
 * indexes into string arrays, chosen through the host CydatraActivity's spinner dialog.
 * currentConfig reads every widget back into a new config. The host, which is the parent fragment
 * if there is one and otherwise the activity, is reached through Callbacks for saving, picking a
 * marked opponent player and getting the opponent.
 */
package ru.cydatra.android.presentation.view.composition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Locale
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.composition.RequestPlayerConfig
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

class IndividualTaskDetailFragment : Fragment() {
    /**
     * Implemented by the host. Whether getOpponent returns a Team decides if the marking checkbox
     * (index 9) and button2 are offered at all.
     */
    interface Callbacks {
        fun onSaveClick(data: RequestPlayerConfig?)
        fun selectOpponentPlayer()
        fun getOpponent(): TeamTitle?
    }

    /**
     * Assigned only in onCreateView, so both click listeners need the view to have been created
     * first.
     */
    private var mParent: Callbacks? = null
    private var tableRow3: TableRow? = null
    private var textView3: TextView? = null
    private var tableRow4: TableRow? = null
    private var textView4: TextView? = null
    private var button1: Button? = null
    private var button2: Button? = null
    /**
     * 13 slots. Each index maps to the same RequestPlayerConfig field in onCreateView and in
     * currentConfig, so the two must change together.
     */
    private lateinit var mCheckBoxes: Array<CheckBox?>
    private var mSelectedStyle = 0
    /**
     * Index into aggressions. For Position.GK it is never set and stays 0.
     */
    private var mSelectedAggression = 0
    private lateinit var styles: Array<String>
    /**
     * Loaded only when position is not Position.GK. It is read only on paths that exclude GK or
     * through tableRow4, which GK hides.
     */
    private lateinit var aggressions: Array<String>
    private var position: Position? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no activity, or one that is finishing, the default view is returned and no widget
        // or mParent is bound.
        return if (activity == null || requireActivity().isFinishing) super.onCreateView(inflater, container, savedInstanceState) else {
            // Inflate the layout for this fragment
            val rootView = inflater.inflate(R.layout.fragment_request_individual_task_detail, container, false)
            button1 = rootView.findViewById(R.id.button1) as Button
            button2 = rootView.findViewById(R.id.button2) as Button
            button1!!.setOnClickListener(onButton1ClickListener)
            button2!!.setOnClickListener(onButton2ClickListener)
            // A parent fragment wins over the activity as host. When nested, button1 is hidden, so
            // onSaveClick is only reachable when the host is the activity itself. The cast throws
            // if the host does not implement Callbacks.
            if (parentFragment != null) { //parentFragment may be null here!
                mParent = parentFragment as Callbacks
                button1!!.visibility = View.GONE
            } else {
                mParent = activity as Callbacks
            }
            tableRow3 = rootView.findViewById(R.id.tableRow3) as TableRow
            tableRow4 = rootView.findViewById(R.id.tableRow4) as TableRow
            textView3 = rootView.findViewById(R.id.textView3) as TextView
            textView4 = rootView.findViewById(R.id.textView4) as TextView
            // Slots stay null for ids missing from the layout, which is why most accesses below
            // check for null.
            mCheckBoxes = arrayOfNulls<CheckBox>(13)
            mCheckBoxes[0] = rootView.findViewById(R.id.checkBox1)
            mCheckBoxes[1] = rootView.findViewById(R.id.checkBox2)
            mCheckBoxes[2] = rootView.findViewById(R.id.checkBox3)
            mCheckBoxes[3] = rootView.findViewById(R.id.checkBox4) //"короткие"
            mCheckBoxes[4] = rootView.findViewById(R.id.checkBox5) //"длинные"
            mCheckBoxes[5] = rootView.findViewById(R.id.checkBox6) //"длинные С"
            mCheckBoxes[6] = rootView.findViewById(R.id.checkBox7) //"навесами"
            mCheckBoxes[7] = rootView.findViewById(R.id.checkBox8) //"оттяг."
            mCheckBoxes[8] = rootView.findViewById(R.id.checkBox9) //"в прогресс"
            mCheckBoxes[9] = rootView.findViewById(R.id.checkBox10) //"опека"
            // Checking the marking box reveals button2 so an opponent player can be chosen.
            // Unchecking hides it but keeps its tag.
            if (mCheckBoxes[9] != null) mCheckBoxes[9]?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) button2!!.visibility = View.VISIBLE else button2!!.visibility = View.GONE
            }
            mCheckBoxes[10] = rootView.findViewById(R.id.checkBox11)
            mCheckBoxes[11] = rootView.findViewById(R.id.checkBox12)
            mCheckBoxes[12] = rootView.findViewById(R.id.checkBox13)

            /*
             * Получить позицию этого игрока (полевого). Если вратарь то отключить чекбоксы
             */
            if (arguments == null) throw AssertionError("there must be positionOrdinal and playerConfig parameters!")
            // -1 means the key is absent. Any other value indexes Position.values(), so it must be
            // an ordinal of that enum.
            val ord = requireArguments().getInt(DATA_KEY_POSITION_ORDINAL, -1)
            if (ord == -1) throw AssertionError("no positionOrdinal!")
            position = Position.values()[ord]
            // Position.GK uses its own style list and has no aggression list.
            if (position === Position.GK) {
                styles = resources.getStringArray(R.array.goalkeeper_style)
            } else {
                styles = resources.getStringArray(R.array.style)
                aggressions = resources.getStringArray(R.array.agression)
            }
            // Hiding a box does not clear it. Hidden boxes are still checked from cfg below and
            // read back in currentConfig, so their fields are carried over unchanged. For example,
            // FW with cfg.isCenter true keeps isCenter true.
            if (position === Position.FW) {
                if (mCheckBoxes[0] != null) mCheckBoxes[0]?.setVisibility(View.GONE)
                if (mCheckBoxes[1] != null) mCheckBoxes[1]?.setVisibility(View.GONE)
                if (mCheckBoxes[2] != null) mCheckBoxes[2]?.setVisibility(View.GONE)
                if (mCheckBoxes[3] != null) mCheckBoxes[3]?.setVisibility(View.GONE) //"короткие"
                if (mCheckBoxes[4] != null) mCheckBoxes[4]?.setVisibility(View.GONE) //"длинные"
                if (mCheckBoxes[6] != null) mCheckBoxes[6]?.setVisibility(View.GONE) //"навесами"
                val tableRow2 = rootView.findViewById<View>(R.id.tableRow2)
                tableRow2.visibility = View.GONE
                mCheckBoxes[12]!!.visibility = View.GONE
            } else if (position === Position.CM || position === Position.RM || position === Position.LM) {
                val tableRow2 = rootView.findViewById<View>(R.id.tableRow2)
                tableRow2.visibility = View.GONE //выключаем нижнюю панельку
            } else if (position === Position.CD || position === Position.RD || position === Position.LD) {
                if (mCheckBoxes[5] != null) mCheckBoxes[5]?.setVisibility(View.GONE) //"длинные С"
                if (mCheckBoxes[6] != null) mCheckBoxes[6]?.setVisibility(View.GONE) //"навесами"
                if (mCheckBoxes[11] != null) mCheckBoxes[11]?.setVisibility(View.GONE)
            } else if (position === Position.GK) {
                if (mCheckBoxes[0] != null) mCheckBoxes[0]?.setVisibility(View.GONE)
                if (mCheckBoxes[1] != null) mCheckBoxes[1]?.setVisibility(View.GONE)
                if (mCheckBoxes[2] != null) mCheckBoxes[2]?.setVisibility(View.GONE)
                if (mCheckBoxes[3] != null) mCheckBoxes[3]?.setVisibility(View.GONE) //"короткие"
                if (mCheckBoxes[4] != null) mCheckBoxes[4]?.setVisibility(View.GONE) //"длинные"
                if (mCheckBoxes[5] != null) mCheckBoxes[5]?.setVisibility(View.GONE) //"длинные С"
                if (mCheckBoxes[6] != null) mCheckBoxes[6]?.setVisibility(View.GONE) //"навесами"
                if (mCheckBoxes[7] != null) mCheckBoxes[7]?.setVisibility(View.GONE) //"оттяг."
                if (mCheckBoxes[8] != null) mCheckBoxes[8]?.setVisibility(View.GONE) //"в прогресс"

                val tableRow2 = rootView.findViewById<View>(R.id.tableRow2)
                tableRow2.visibility = View.GONE
                if (mCheckBoxes[10] != null) mCheckBoxes[10]?.setVisibility(View.GONE) //"задержка"
                if (mCheckBoxes[11] != null) mCheckBoxes[11]?.setVisibility(View.GONE)
                if (mCheckBoxes[12] != null) mCheckBoxes[12]?.setVisibility(View.GONE)
                if (tableRow4 != null) tableRow4!!.visibility = View.GONE
            }
            // The config is required. Without it the fragment fails fast instead of showing
            // defaults.
            if (requireArguments().getSerializable(DATA_KEY_PLAYER_CONFIG) == null) throw AssertionError("no playerConfig!")
            val cfg = requireArguments().getSerializable(DATA_KEY_PLAYER_CONFIG) as RequestPlayerConfig
            if (mCheckBoxes[0] != null) mCheckBoxes[0]?.setChecked(cfg.isCenter)
            if (mCheckBoxes[1] != null) mCheckBoxes[1]?.setChecked(cfg.isLeftFlang)
            if (mCheckBoxes[2] != null) mCheckBoxes[2]?.setChecked(cfg.isRightFlang)
            if (mCheckBoxes[3] != null) mCheckBoxes[3]?.setChecked(cfg.isShortPas)
            if (mCheckBoxes[4] != null) mCheckBoxes[4]?.setChecked(cfg.isLongPas)
            if (mCheckBoxes[5] != null) mCheckBoxes[5]?.setChecked(cfg.isLongKicks)
            if (mCheckBoxes[6] != null) mCheckBoxes[6]?.setChecked(cfg.isVolley)
            if (mCheckBoxes[7] != null) mCheckBoxes[7]?.setChecked(cfg.isGoBackSet)
            if (mCheckBoxes[8] != null) mCheckBoxes[8]?.setChecked(cfg.isGoForwardSet)
            // Marking is offered only against a Team. For example, markPlayerNumber 7 checks box
            // 9, shows button2 and looks up the player numbered 7. If none matches, the tag stays
            // null and currentConfig reports 0.
            if (mParent!!.getOpponent() is Team) {
                if (cfg.markPlayerNumber != 0) {
                    if (mCheckBoxes[9] != null) mCheckBoxes[9]?.setChecked(true)
                    button2!!.visibility = View.VISIBLE
                    val opeka: Player? = (mParent!!.getOpponent() as Team).players.firstOrNull { cfg.markPlayerNumber == it.number }
                    if (opeka != null) setPlayerOpeka(opeka)
                } else {
                    if (mCheckBoxes[9] != null) mCheckBoxes[9]?.setChecked(false)
                    button2!!.visibility = View.GONE
                }
            } else {
                // For any other opponent, marking is hidden and unchecked, so currentConfig always
                // returns markPlayerNumber 0.
                if (mCheckBoxes[9] != null) mCheckBoxes[9]?.setVisibility(View.GONE)
                if (mCheckBoxes[9] != null) mCheckBoxes[9]?.setChecked(false)
                if (button2 != null) button2!!.visibility = View.GONE
            }
            if (mCheckBoxes[10] != null) mCheckBoxes[10]?.setChecked(cfg.isHoldBall)
            if (mCheckBoxes[11] != null) mCheckBoxes[11]?.setChecked(cfg.isSearchFreeZones)
            if (mCheckBoxes[12] != null) mCheckBoxes[12]?.setChecked(cfg.isActivePressing)
            // cfg.aggression and cfg.style are used directly as array indexes and must be within
            // the bounds of the loaded arrays.
            if (position !== Position.GK) {
                mSelectedAggression = cfg.aggression
                textView4!!.text = aggressions[mSelectedAggression]
            }
            mSelectedStyle = cfg.style
            if (textView3 != null) textView3!!.text = styles[mSelectedStyle]
            // The choice dialog starts from the current index, and the picked item comes back
            // through spinner2Listener.
            if (tableRow3 != null) tableRow3!!.setOnClickListener {
                // The host activity must be a CydatraActivity for the choice dialog.
                val fa = activity as CydatraActivity?
                fa!!.showSpinnerDialog(styles, mSelectedStyle, spinner2Listener)
            }
            // Hidden for Position.GK, so the aggressions array, which GK never loads, cannot be
            // shown from here.
            if (tableRow4 != null) tableRow4!!.setOnClickListener {
                val fa = activity as CydatraActivity?
                fa!!.showSpinnerDialog(aggressions, mSelectedAggression, spinner3Listener)
            }
            rootView
        }
    }

    /**
     * Builds a new object on every read. It needs onCreateView to have run and all 13 checkboxes
     * to exist, because each one is dereferenced with !!.
     */
    val currentConfig: RequestPlayerConfig
        get() {
            val newCfg = RequestPlayerConfig()
            newCfg.isCenter = mCheckBoxes[0]!!.isChecked
            newCfg.isLeftFlang = mCheckBoxes[1]!!.isChecked
            newCfg.isRightFlang = mCheckBoxes[2]!!.isChecked
            newCfg.isShortPas = mCheckBoxes[3]!!.isChecked
            newCfg.isLongPas = mCheckBoxes[4]!!.isChecked
            newCfg.isLongKicks = mCheckBoxes[5]!!.isChecked
            newCfg.isVolley = mCheckBoxes[6]!!.isChecked
            newCfg.isGoBackSet = mCheckBoxes[7]!!.isChecked
            newCfg.isGoForwardSet = mCheckBoxes[8]!!.isChecked
            // The marked player's number comes from button2's tag, set by setPlayerOpeka. An
            // unchecked box or an empty tag both give 0.
            if (mCheckBoxes[9]!!.isChecked) {
                if (button2!!.tag == null) newCfg.markPlayerNumber = 0 else newCfg.markPlayerNumber = (button2!!.tag as Player).number
            } else newCfg.markPlayerNumber = 0
            newCfg.isHoldBall = mCheckBoxes[10]!!.isChecked
            newCfg.isSearchFreeZones = mCheckBoxes[11]!!.isChecked
            newCfg.isActivePressing = mCheckBoxes[12]!!.isChecked
            // For Position.GK this is always 0, because nothing changes mSelectedAggression for
            // that position.
            newCfg.aggression = mSelectedAggression
            newCfg.style = mSelectedStyle
            return newCfg
        }

    /**
     * Here position is the clicked item index, which shadows the field. It becomes the new style
     * index and updates textView3.
     */
    private val spinner2Listener = AdapterView.OnItemClickListener { parent, view, position, id ->
        mSelectedStyle = position
        textView3!!.text = styles[position]
    }
    /**
     * Same as spinner2Listener, but for aggression and textView4.
     */
    private val spinner3Listener = AdapterView.OnItemClickListener { parent, view, position, id ->
        mSelectedAggression = position
        textView4!!.text = aggressions[position]
    }
    /**
     * Sends a freshly built config to the host.
     */
    var onButton1ClickListener = View.OnClickListener { mParent!!.onSaveClick(currentConfig) }
    /**
     * Asks the host to choose an opponent player. setPlayerOpeka is where a chosen player is
     * stored for currentConfig.
     */
    var onButton2ClickListener = View.OnClickListener { mParent!!.selectOpponentPlayer() }

    /**
     * Stores the player in button2's tag, which currentConfig reads for markPlayerNumber, and
     * shows the name in upper case. p must not be null. A null name leaves the text null.
     */
    fun setPlayerOpeka(p: Player?) {
        button2!!.tag = p
        button2!!.text = p!!.name?.uppercase(Locale.getDefault())
    }

    companion object {
        /**
         * Argument keys. onCreateView reads the position ordinal as an Int and the player config
         * as a Serializable.
         */
        val DATA_KEY_POSITION_ORDINAL = "positionOrdinal"
        val DATA_KEY_PLAYER_CONFIG = "playerConfig"
        val DATA_KEY_PLAYER = "player"
    }
}
