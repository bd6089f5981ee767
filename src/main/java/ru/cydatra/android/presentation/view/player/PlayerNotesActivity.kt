/*
 * Shows a paged list of player notes that can be filtered by category, and lets the user add, edit
 * and delete notes through dialogs. setUpViews wires each view to a view-model call, and
 * observeViewModel collects two flows while the screen is at least STARTED. Notes go straight into
 * the list adapter. Events go to handleEvent, which either switches between the list, empty and
 * error views or opens dialogs and navigation. The dialog buttons call back into saveNote and
 * deleteNote, so each user action goes through the view model before the screen reacts.
 */
package ru.cydatra.android.presentation.view.player

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPlayerNotesBinding
import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.presentation.model.player.PlayerNotesEvent
import ru.cydatra.android.presentation.view.player.adapters.PlayerNoteAdapter
import ru.cydatra.android.presentation.viewmodel.player.PlayerNotesViewModel
import ru.cydatra.android.utils.startActivityWithFade

import timber.log.Timber

/**
 * Экран заметок об игроках.
 * Позволяет просматривать, добавлять, редактировать и удалять заметки об игроках.
 */
@AndroidEntryPoint(BaseActivity::class)
class PlayerNotesActivity :
    Hilt_PlayerNotesActivity<PlayerNotesViewModel, ActivityPlayerNotesBinding>() {

    companion object {
        const val TAG = "PlayerNotesActivity"
    }

    /**
     * Assigned only in setupRecyclerView and read by the notes collector, so setUpViews must run
     * before notes arrive, otherwise lateinit access throws.
     */
    private lateinit var adapter: PlayerNoteAdapter

    override fun getViewModelType() = PlayerNotesViewModel::class.java
    override fun getViewBindingType() = ActivityPlayerNotesBinding::class.java
    /**
     * Inflates with the activity's own layoutInflater and no parent, so the binding root becomes
     * the content supplied to the base class.
     */
    override fun getViewBinding(): ActivityPlayerNotesBinding {
        return ActivityPlayerNotesBinding.inflate(layoutInflater)
    }

    /**
     * setupRecyclerView must stay before anything that could deliver notes, since it creates the
     * list adapter; the remaining calls only attach listeners.
     */
    override fun setUpViews() {
        setupHeader()
        setupRecyclerView()
        setupFab()
        setupRetryButton()
        setupCategoryFilter()
    }

    private fun setupHeader() {
        binding.headerView.setText(getString(R.string.player_notes_title))
        binding.headerView.isBackEnabled = true
    }

    private fun setupRecyclerView() {
        // Each callback passes the tapped note unchanged to the view model and does no work on the
        // screen itself.
        adapter = PlayerNoteAdapter(
            onNoteClick = { note -> viewModel.onPlayerClicked(note) },
            onEditClick = { note -> viewModel.onEditClicked(note) },
            onDeleteClick = { note -> viewModel.onDeleteClicked(note) }
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Пагинация
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast holds only because setupRecyclerView installs a LinearLayoutManager
                // just above.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Loads more when one of the last three rows is visible: with 20 items,
                // lastVisibleItem 17 or more triggers it. totalItemCount > 0 skips the empty list,
                // where the last position is -1. This runs on every scroll delta, so loadMoreNotes
                // can be called many times while the end stays in view.
                if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 3) {
                    viewModel.loadMoreNotes()
                }
            }
        })
    }

    private fun setupFab() {
        binding.fabAdd.setOnClickListener { viewModel.onAddClicked() }
    }

    private fun setupRetryButton() {
        binding.retryButton.setOnClickListener { viewModel.retry() }
    }

    /**
     * Spinner positions index this list directly, so position 0 (null) means no filter and
     * position 2 selects POTENTIAL_BUY. Buy and sell share the transfer label, and SCOUTING and
     * CONTRACT have no entry here, so they cannot be chosen as a filter.
     */
    private fun setupCategoryFilter() {
        // Категории для фильтрации
        val categories = listOf(
            Pair(getString(R.string.player_notes_category_all), null),
            Pair(getString(R.string.player_notes_category_general), NoteCategory.GENERAL),
            Pair(getString(R.string.player_notes_category_transfer), NoteCategory.POTENTIAL_BUY),
            Pair(getString(R.string.player_notes_category_transfer), NoteCategory.POTENTIAL_SELL),
            Pair(getString(R.string.player_notes_category_tactics), NoteCategory.TACTICS),
            Pair(getString(R.string.player_notes_category_personal), NoteCategory.OTHER)
        )

        // This local adapter shadows the notes adapter field and is used only by the spinner.
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            categories.map { it.first }
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerCategory.adapter = adapter

        // A Spinner normally reports its initial selection once laid out, so
        // filterByCategory(null) can run without the user touching it.
        binding.spinnerCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.filterByCategory(categories[position].second)
            }
            // Leaves the current filter unchanged.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Each flow gets its own coroutine so that a long-running collect on one does not block the
     * other. repeatOnLifecycle cancels both below STARTED and relaunches them when the screen
     * returns.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // Наблюдаем за событиями
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { handleEvent(it) }
            }
        }

        // Наблюдаем за списком заметок
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notes.collect { notes ->
                    adapter.submitList(notes)
                }
            }
        }
    }

    /**
     * Event types not listed below fall into the empty else branch and change nothing.
     */
    private fun handleEvent(event: PlayerNotesEvent) {
        Timber.d("PlayerNotesActivity: handleEvent: $event")

        when (event) {
            is PlayerNotesEvent.DataLoaded -> {
                showContent()
            }
            is PlayerNotesEvent.EmptyResult -> {
                showEmptyState()
            }
            is PlayerNotesEvent.Error -> {
                // Uses the exception's message, or the generic unknown-error text when that
                // message is null.
                showErrorState(event.error.message ?: getString(R.string.error_unknown))
            }
            is PlayerNotesEvent.NoteSaved -> {
                Toast.makeText(this, R.string.note_saved_success, Toast.LENGTH_SHORT).show()
            }
            is PlayerNotesEvent.NoteDeleted -> {
                Toast.makeText(this, R.string.note_deleted_success, Toast.LENGTH_SHORT).show()
            }
            is PlayerNotesEvent.NavigateToPlayer -> {
                navigateToPlayer(event.playerId)
            }
            is PlayerNotesEvent.ShowEditDialog -> {
                showEditNoteDialog(event.note)
            }
            is PlayerNotesEvent.ShowDeleteConfirmation -> {
                showDeleteConfirmationDialog(event.note)
            }
            else -> {}
        }
    }

    /**
     * These three state methods keep exactly one of list, empty view and error view visible.
     */
    private fun showContent() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
    }

    private fun showErrorState(message: String) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = message
    }

    /**
     * A null note means adding a new note. A non-null note pre-fills the fields and locks the
     * player id, so editing cannot move a note to another player.
     */
    private fun showEditNoteDialog(note: PlayerNote?) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_note, null)
        val etNoteText = dialogView.findViewById<EditText>(R.id.etNoteText)
        val etPlayerId = dialogView.findViewById<EditText>(R.id.etPlayerId)
        val spinnerCategory = dialogView.findViewById<Spinner>(R.id.spinnerCategory)

        // The dialog spinner lists every NoteCategory in entries order, so its selected position
        // maps straight back to a category through this array.
        val categories = NoteCategory.entries.toTypedArray()
        val categoryAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            categories.map { getCategoryName(it) }
        )
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCategory.adapter = categoryAdapter

        // Если это редактирование существующей заметки — заполняем поля
        note?.let {
            etNoteText.setText(it.noteText)
            etPlayerId.setText(it.playerId.toString())
            etPlayerId.isEnabled = false
            // Works because the category comes from the same entries array used to build the
            // spinner.
            spinnerCategory.setSelection(categories.indexOf(it.category))
        }

        AlertDialog.Builder(this)
            .setTitle(if (note == null) R.string.add_note else R.string.edit_note)
            .setView(dialogView)
            .setPositiveButton(R.string.save) { _, _ ->
                val playerIdText = etPlayerId.text.toString()
                val noteText = etNoteText.text.toString()
                // For a new note nothing is pre-selected, so this is 0, the first NoteCategory
                // entry.
                val categoryIndex = spinnerCategory.selectedItemPosition

                // Both fields must be non-blank. toIntOrNull gives null for "abc" or for
                // "99999999999", which overflows Int, and "0" fails the > 0 check. The dialog
                // closes on this button either way, so after a warning toast the typed text is
                // gone.
                if (playerIdText.isNotBlank() && noteText.isNotBlank()) {
                    val playerId = playerIdText.toIntOrNull()
                    if (playerId != null && playerId > 0) {
                        viewModel.saveNote(playerId, noteText, categories[categoryIndex])
                    } else {
                        Toast.makeText(this, R.string.invalid_player_id, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The player's name is formatted into the confirmation text, and deleteNote runs only on the
     * positive button.
     */
    private fun showDeleteConfirmationDialog(note: PlayerNote) {
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_note)
            .setMessage(getString(R.string.delete_note_confirmation, note.playerName))
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteNote(note)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The when has no else, so adding a NoteCategory constant fails compilation here until it is
     * given a label. Several categories share a label, which is why selection works by position
     * and not by text.
     */
    private fun getCategoryName(category: NoteCategory): String {
        return when (category) {
            NoteCategory.GENERAL -> getString(R.string.player_notes_category_general)
            NoteCategory.POTENTIAL_BUY -> getString(R.string.player_notes_category_transfer)
            NoteCategory.POTENTIAL_SELL -> getString(R.string.player_notes_category_transfer)
            NoteCategory.SCOUTING -> getString(R.string.player_notes_category_general)
            NoteCategory.TACTICS -> getString(R.string.player_notes_category_tactics)
            NoteCategory.CONTRACT -> getString(R.string.player_notes_category_general)
            NoteCategory.OTHER -> getString(R.string.player_notes_category_personal)
        }
    }

    /**
     * The id travels under the literal key "player_id", so any rename must match wherever
     * PlayerActivity reads that extra.
     */
    private fun navigateToPlayer(playerId: Int) {
        val intent = Intent(this, PlayerActivity::class.java)
        intent.putExtra("player_id", playerId)
        startActivityWithFade(intent)
    }
}
