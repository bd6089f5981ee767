/*
 * Shows two player lists, assistants and bombardiers, under an uppercased title, and each list has
 * a header label that cannot be clicked. Tapping a player sends that player's id to the view
 * model. The loaded player then comes back as an event that opens the player screen, and errors go
 * to the base error handler. On first creation the lists and title come from the launching intent;
 * after recreation they come from the saved bundle. onSaveInstanceState writes them back under the
 * same companion keys. The arrays assigned in onCydatraActivityCreated serve both click listeners
 * and the save step.
 */
package ru.cydatra.android.presentation.view.tournaments.tables

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.MoonTablesPlayerActivityBinding
import ru.cydatra.android.model.tournament.tables.Player
import ru.cydatra.android.presentation.model.tournaments.tables.TablesPlayerEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.tables.TablesPlayerViewModel

@AndroidEntryPoint(BaseActivity::class)
class TablesPlayerActivity : Hilt_TablesPlayerActivity<TablesPlayerViewModel, MoonTablesPlayerActivityBinding>() {

    companion object {
        /**
         * Each key is prefixed with the class's canonical name. The keys serve as intent extras
         * for whoever starts this screen and as saved-state keys here.
         */
        val DATA_KEY_ASSISTANTS = TablesPlayerActivity::class.java.canonicalName + ".DATA_KEY_ASSISTANTS"
        val DATA_KEY_BOMBARDIERS = TablesPlayerActivity::class.java.canonicalName + ".DATA_KEY_BOMBARDIERS"
        val DATA_KEY_TITLE = TablesPlayerActivity::class.java.canonicalName + ".DATA_KEY_TITLE"
    }

    /**
     * These are assigned in onCydatraActivityCreated, and the click listeners and
     * onSaveInstanceState read them, so both depend on that method having run first.
     */
    private lateinit var mAssistants: Array<Player>
    private lateinit var mBombardiers: Array<Player>
    private var mTitle: String? = null

    override fun getViewModelType() = TablesPlayerViewModel::class.java
    override fun getViewBindingType() = MoonTablesPlayerActivityBinding::class.java
    override fun getViewBinding() = MoonTablesPlayerActivityBinding.inflate(layoutInflater)

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // A non-null bundle means the activity is being recreated, so the saved copies are used
        // instead of the original intent extras.
        if (savedInstanceState != null) {
            mAssistants = castSerializableToPlayerArray(savedInstanceState.getSerializable(DATA_KEY_ASSISTANTS))
            mBombardiers = castSerializableToPlayerArray(savedInstanceState.getSerializable(DATA_KEY_BOMBARDIERS))
            mTitle = savedInstanceState.getString(DATA_KEY_TITLE)
        } else {
            mAssistants = castSerializableToPlayerArray(intent.getSerializableExtra(DATA_KEY_ASSISTANTS))
            mBombardiers = castSerializableToPlayerArray(intent.getSerializableExtra(DATA_KEY_BOMBARDIERS))
            mTitle = intent.getStringExtra(DATA_KEY_TITLE)
        }

        // The title has to be present in whichever source was read, because a missing title throws
        // here.
        binding.headerView.text = mTitle!!.uppercase(Locale.getDefault())

        val paddingStandard = resources.getDimensionPixelSize(R.dimen.activity_margin)
        // The side padding is a fixed 30 dp converted to pixels, while the top and bottom padding
        // come from the activity margin dimension.
        val paddingHorizontal = AndroidUtils.convertDpToPixel(30f, this).toInt()
        val mTextViewTitle = TextView(this).also { view ->
            view.gravity = Gravity.CENTER
            view.setPadding(paddingHorizontal, paddingStandard, paddingHorizontal, paddingStandard)
            view.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
            view.setTextColor(resources.getColor(R.color.moon_button_text))
        }

        mTextViewTitle.setText(R.string.tour_assistants)
        // Passing false for isSelectable makes the header unclickable. Adding it also shifts every
        // item's position up by one.
        binding.listView1.addHeaderView(mTextViewTitle, null, false)
        binding.listView1.adapter = PlayerAdapter(this, mAssistants)
        // Position 0 is the header view, so list items start at 1
        binding.listView1.setOnItemClickListener { _, _, position: Int, _ ->
            val player = mAssistants[position - 1]
            // Only the id is passed on here. The full player arrives later as a PlayerResult event
            // in observeViewModel.
            viewModel.loadPlayer(player.playerId)
        }

        // This second header repeats the first one's styling step by step, so a style change to
        // one has to be copied to the other.
        val mTextViewTitle1 = TextView(this)
        mTextViewTitle1.gravity = Gravity.CENTER
        mTextViewTitle1.setPadding(paddingHorizontal, paddingStandard, paddingHorizontal, paddingStandard)
        mTextViewTitle1.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
        mTextViewTitle1.setTextColor(resources.getColor(R.color.moon_button_text))
        mTextViewTitle1.setText(R.string.tour_bombardiers)
        binding.listView2.addHeaderView(mTextViewTitle1, null, false)
        binding.listView2.adapter = PlayerAdapter(this, mBombardiers)
        // This list has a header too, so it uses the same one-position offset as listView1.
        binding.listView2.setOnItemClickListener { _, _, position: Int, _ ->
            val player = mBombardiers[position - 1]
            viewModel.loadPlayer(player.playerId)
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns, so no player screen is opened while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        // The loaded player opens the player screen under the "player" key it reads.
                        is TablesPlayerEvent.PlayerResult -> startActivity(
                            Intent(this@TablesPlayerActivity, PlayerActivity::class.java).putExtra("player", event.player)
                        )
                        is TablesPlayerEvent.Error -> onErrorReceived(event.error)
                    }
                }
            }
        }
    }

    /**
     * A bundle or intent returns the array as a plain Serializable. Each element is cast to Player
     * and copied in order into a new typed array, so three elements in give three Players out. A
     * null value, a non-array value or a non-Player element throws.
     */
    private fun castSerializableToPlayerArray(s: Serializable?): Array<Player> {
        val objs = s as Array<*>
        return Array(objs.size) {objs[it] as Player}
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys must match the reads in onCydatraActivityCreated, or restored lists and title
        // go missing.
        outState.run {
            putSerializable(DATA_KEY_ASSISTANTS, mAssistants)
            putSerializable(DATA_KEY_BOMBARDIERS, mBombardiers)
            putString(DATA_KEY_TITLE, mTitle)
        }
    }

}
