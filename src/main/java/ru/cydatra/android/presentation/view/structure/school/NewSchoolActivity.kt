/*
 * Shows a two-tab screen over one ExpandableListView: youth players grouped by an integer key, or
 * youth player selections grouped the same way. The `mode` field picks the active tab. It is kept
 * across recreation through the saved state, sets the tab colors and decides which of the view
 * model's flows may redraw the list. Data is requested again on every resume, and four collectors
 * react to loading state, the two data maps and one-off events while the activity is started.
 * Tapping a player asks for confirmation and then asks the view model to add it, while tapping a
 * selection opens YouthPlayerSelectionActivity for it.
 */
package ru.cydatra.android.presentation.view.structure.school

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ExpandableListAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.databinding.MoonLayoutSchoolPlayersBinding
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.presentation.viewmodel.structure.school.NewSchoolViewModel
import ru.cydatra.android.presentation.viewmodel.structure.school.SchoolUiEvent
import ru.cydatra.android.core.presentation.view.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class NewSchoolActivity :
    Hilt_NewSchoolActivity<NewSchoolViewModel, MoonLayoutSchoolPlayersBinding>() {

    override fun getViewModelType() = NewSchoolViewModel::class.java
    override fun getViewBindingType() = MoonLayoutSchoolPlayersBinding::class.java

    /**
     * Holds MODE_PLAYERS or MODE_SELECTION. The collectors and the child click listener read it at
     * the moment they run, so any change to it must be followed by redrawing the list, as
     * showPlayers and showSelection do.
     */
    private var mode: Int = MODE_PLAYERS

    override fun getViewBinding() = MoonLayoutSchoolPlayersBinding.inflate(layoutInflater)

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Restores the tab only when the activity is recreated. A bundle without the key falls
        // back to the players tab.
        savedInstanceState?.let {
            mode = it.getInt(KEY_MODE, MODE_PLAYERS)
        }

        binding.headerView.text = getString(R.string.special_players)
        binding.textView1.setOnClickListener {
            showPlayers()
        }
        binding.textView2.setOnClickListener {
            showSelection()
        }
        // Runs after the restore so that the tab colors match the restored mode before any data
        // arrives.
        updateTabsAppearance()
        setupSwipeRefreshWithRecreate(binding.swipeRefreshLayout)
        
        // Настраиваем обработчики для ExpandableListView
        setupExpandableListViewListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current tab so that a configuration change reopens the same one.
        outState.putInt(KEY_MODE, mode)
    }

    /**
     * Reloads every time the screen comes back to the foreground, for example after returning from
     * YouthPlayerSelectionActivity, so the lists pick up changes made there.
     */
    override fun onResume() {
        super.onResume()
        // Загружаем данные
        viewModel.loadSchoolData()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Подписываемся на состояние загрузки
        lifecycleScope.launch {
            // Collection stops when the activity is stopped and restarts on start, so the binding
            // is never touched while the screen is not visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isLoading.collect { isLoading ->
                    if (isLoading) {
                        binding.swipeRefreshLayout.isRefreshing = true
                    } else {
                        // When loading ends, the list is redrawn from the current value of the
                        // flow that matches the tab. This covers data that arrived while the other
                        // tab was active and was therefore skipped by its collector.
                        binding.swipeRefreshLayout.isRefreshing = false
                        // Когда загрузка завершена, обновляем UI с текущими данными
                        if (mode == MODE_PLAYERS) {
                            updatePlayersUI(viewModel.youthPlayers.value)
                        } else {
                            updateSelectionsUI(viewModel.youthPlayerSelections.value)
                        }
                    }
                }
            }
        }

        // Подписываемся на youthPlayers
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An emission is drawn only while the players tab is active. Otherwise it is
                // dropped, and showPlayers reads the latest value later.
                viewModel.youthPlayers.collect { players ->
                    Log.d("NewSchoolActivity", "youthPlayers flow: size=${players.size}, mode=$mode, isLoading=${viewModel.isLoading.value.toString()}")
                    // Используем текущий mode для определения, какой UI нужно обновить
                    if (mode == MODE_PLAYERS) {
                        updatePlayersUI(players)
                    }
                }
            }
        }

        // Подписываемся на youthPlayerSelections
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This mirrors the players collector, but only redraws while the selection tab is
                // active.
                viewModel.youthPlayerSelections.collect { selections ->
                    Log.d("NewSchoolActivity", "youthPlayerSelections flow: size=${selections.size}, mode=$mode, isLoading=${viewModel.isLoading.value.toString()}")
                    // Используем текущий mode для определения, какой UI нужно обновить
                    if (mode == MODE_SELECTION) {
                        updateSelectionsUI(selections)
                    }
                }
            }
        }

        // Подписываемся на события
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event is handled once: an error goes to the base error handler, and the two
                // add outcomes either open the new selection or report a message.
                viewModel.events.collect { event ->
                    when (event) {
                        is SchoolUiEvent.Error -> onErrorReceived(event.exception)
                        is SchoolUiEvent.PlayerAdded -> {
                            // The selection carried by the event is passed to the detail screen
                            // under that screen's extra key.
                            val intent = Intent(this@NewSchoolActivity, YouthPlayerSelectionActivity::class.java)
                            intent.putExtra(YouthPlayerSelectionActivity.DATA_KEY_YOUTH_PLAYER_SELECTION, event.selection)
                            startActivity(intent)
                        }
                        is SchoolUiEvent.PlayerAddedWithoutSelection -> {
                            showSimpleMessageDialog(
                                getString(R.string.school_management),
                                event.message,
                                null
                            )
                            // After the message is shown, the screen switches to the selection tab
                            // so the result of the add is visible.
                            showSelection()
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode is set first because updateTabsAppearance and any later flow emission both read it.
     */
    private fun showPlayers() {
        mode = MODE_PLAYERS
        updateTabsAppearance()
        updatePlayersUI(viewModel.youthPlayers.value)
    }

    private fun showSelection() {
        mode = MODE_SELECTION
        updateTabsAppearance()
        updateSelectionsUI(viewModel.youthPlayerSelections.value)
    }
    
    /**
     * The active tab gets a transparent background and the inactive one gets moon_light_plate, so
     * the highlighted plate marks the tab you can switch to.
     */
    private fun updateTabsAppearance() {
        if (mode == MODE_PLAYERS) {
            // Вкладка "Игроки" активна
            binding.textView1.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            binding.textView2.setBackgroundColor(
                ContextCompat.getColor(this, R.color.moon_light_plate)
            )
        } else {
            // Вкладка отбора активна
            binding.textView1.setBackgroundColor(
                ContextCompat.getColor(this, R.color.moon_light_plate)
            )
            binding.textView2.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    /**
     * Does nothing beyond logging when getTeam returns null, which leaves the previous list on
     * screen. The team check runs on the calling thread, before the posted UI work.
     */
    private fun updatePlayersUI(players: Map<Int, ArrayList<YouthPlayer>>) {
        Log.d("NewSchoolActivity", "updatePlayersUI: players.size=${players.size}, isLoading=${viewModel.isLoading.value.toString()}")
        val team = getTeam()
        if (team == null) {
            Log.e("NewSchoolActivity", "updatePlayersUI: team is null!")
            return
        }
        
        // Проверяем, что players не пустой
        if (players.isEmpty()) {
            Log.d("NewSchoolActivity", "updatePlayersUI: players is empty")
            // The cast picks the ExpandableListAdapter overload of setAdapter, because a bare null
            // would match more than one overload.
            runOnUiThread { binding.expandableListView.setAdapter(null as ExpandableListAdapter?) }
            return
        }
        
        // Убеждаемся, что обновление UI происходит на главном потоке
        runOnUiThread {
            // The adapter gets its own HashMap, so later changes to the flow's map do not affect
            // it. The ArrayList values are still the same instances.
            val adapter = YouthPlayerGroupAdapter(this, HashMap(players), team)
            binding.expandableListView.setAdapter(adapter)
            Log.d("NewSchoolActivity", "updatePlayersUI: adapter set, groupCount=${adapter.groupCount}")
            // Разворачиваем все группы по умолчанию
            for (i in 0 until adapter.groupCount) {
                // Expands every group by index, so with three groups it calls expandGroup for 0, 1
                // and 2.
                binding.expandableListView.expandGroup(i)
            }
            // Гарантируем, что индикатор загрузки скрыт
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Returns without logging when there is no team, unlike updatePlayersUI.
     */
    private fun updateSelectionsUI(selections: Map<Int, ArrayList<YouthPlayerSelection>>) {
        Log.d("NewSchoolActivity", "updateSelectionsUI: selections.size=${selections.size}")
        val team = getTeam() ?: return
        
        // Убеждаемся, что обновление UI происходит на главном потоке
        runOnUiThread {
            // The empty check happens inside the UI block, and besides clearing the list it also
            // stops the refresh indicator.
            if (selections.isEmpty()) {
                Log.d("NewSchoolActivity", "updateSelectionsUI: selections is empty, clearing adapter")
                binding.expandableListView.setAdapter(null as ExpandableListAdapter?)
                binding.swipeRefreshLayout.isRefreshing = false
                return@runOnUiThread
            }
            
            // As with players, the adapter receives its own copy of the map.
            val adapter = YouthPlayerSelectionGroupAdapter(this, HashMap(selections), team)
            binding.expandableListView.setAdapter(adapter)
            Log.d("NewSchoolActivity", "updateSelectionsUI: adapter set, groupCount=${adapter.groupCount}")
            // Разворачиваем все группы по умолчанию
            for (i in 0 until adapter.groupCount) {
                binding.expandableListView.expandGroup(i)
            }
            // Гарантируем, что индикатор загрузки скрыт
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }
    
    private fun setupExpandableListViewListeners() {
        binding.expandableListView.setOnGroupExpandListener {
            // The relayout is posted so that it runs after the list has finished applying the
            // expanded or collapsed state.
            binding.expandableListView.post {
                binding.expandableListView.requestLayout()
            }
        }
        // Обработчик для сжатия группы
        binding.expandableListView.setOnGroupCollapseListener {
            binding.expandableListView.post {
                binding.expandableListView.requestLayout()
            }
        }
        // Обработчик для элементов
        binding.expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            if (mode == MODE_PLAYERS) {
                val title = getString(R.string.school_management)
                val message = getString(R.string.school_select_player)

                showYesNoDialog(title, message) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The child is looked up only when Yes is pressed, from whatever adapter
                        // is set at that moment. If the lookup is null or not a YouthPlayer,
                        // nothing is added.
                        val player = binding.expandableListView.expandableListAdapter?.getChild(groupPosition, childPosition) as? YouthPlayer
                        player?.let { viewModel.addYouthPlayer(it) }
                    }
                }
            } else {
                // A selection opens directly, without a confirmation dialog.
                val selection = binding.expandableListView.expandableListAdapter?.getChild(groupPosition, childPosition) as? YouthPlayerSelection
                selection?.let {
                    val intent = Intent(this, YouthPlayerSelectionActivity::class.java)
                    intent.putExtra(YouthPlayerSelectionActivity.DATA_KEY_YOUTH_PLAYER_SELECTION, it)
                    startActivity(intent)
                }
            }
            // Returning true marks the click as handled.
            true
        }
    }

    companion object {
        /**
         * Key under which the active tab is saved in the instance state bundle.
         */
        private const val KEY_MODE = "key_mode"
        private const val MODE_PLAYERS = 0
        private const val MODE_SELECTION = 1
    }
}
