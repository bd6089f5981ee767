/*
 * Shows player notes as ItemPlayerNoteBinding rows, while ListAdapter works out updates through
 * PlayerNoteDiffCallback. bind fills in the name, short text, category badge, formatted creation
 * time and optional team name. It sends taps on the name or the row to onNoteClick and taps on the
 * two buttons to onEditClick and onDeleteClick. The category label comes from getCategoryName,
 * which reads string resources through the item view's context.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemPlayerNoteBinding
import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNote

import timber.log.Timber

/**
 * Адаптер для списка заметок о игроках
 * 
 * Отображает заметки с возможностью:
 * - Просмотра полной заметки
 * - Редактирования существующей заметки
 * - Удаления заметки
 */
class PlayerNoteAdapter(
    private val onNoteClick: (PlayerNote) -> Unit,
    private val onEditClick: (PlayerNote) -> Unit,
    private val onDeleteClick: (PlayerNote) -> Unit
) : ListAdapter<PlayerNote, PlayerNoteAdapter.ViewHolder>(PlayerNoteDiffCallback()) {
    
    /**
     * Created once per adapter and reused on every bind. It renders day.month.year hours:minutes
     * in the default locale at the time the adapter is built.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    
    inner class ViewHolder(
        private val binding: ItemPlayerNoteBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(note: PlayerNote) {
            val context = itemView.context
            
            // Имя игрока
            binding.tvPlayerName.text = note.playerName
            binding.tvPlayerName.setOnClickListener {
                onNoteClick(note)
            }
            
            // Текст заметки (краткий)
            binding.tvNoteText.text = note.shortText
            
            // Категория заметки
            val categoryName = getCategoryName(note.category)
            binding.tvCategory.text = categoryName
            // The badge background is set again on every bind, so a recycled row always shows it.
            binding.tvCategory.setBackgroundResource(R.drawable.bg_badge)
            
            // Дата создания
            val formattedDate = dateFormat.format(Date(note.createdAt))
            // The note_created_format string takes the formatted date as its argument.
            binding.tvDate.text = context.getString(R.string.note_created_format, formattedDate)
            
            // Команда игрока (если есть)
            note.playerTeamName?.let { teamName ->
                binding.tvTeamName.text = teamName
                // Visibility is set in both branches because a recycled row may have hidden the
                // view for an earlier note with no team.
                binding.tvTeamName.visibility = View.VISIBLE
            } ?: run {
                binding.tvTeamName.visibility = View.GONE
            }
            
            // Кнопки действий
            binding.btnEdit.setOnClickListener {
                // Each bind replaces the listener, so the lambda always holds the note now shown
                // in the row.
                onEditClick(note)
            }
            
            binding.btnDelete.setOnClickListener {
                onDeleteClick(note)
            }
            
            // Клик на весь элемент
            binding.root.setOnClickListener {
                onNoteClick(note)
            }
        }
        
        // Maps seven categories onto four labels. POTENTIAL_BUY and POTENTIAL_SELL both show the
        // transfer label, and GENERAL, SCOUTING and CONTRACT all show the general one.
        private fun getCategoryName(category: NoteCategory): String {
            val context = itemView.context
            return when (category) {
                NoteCategory.GENERAL -> context.getString(R.string.player_notes_category_general)
                NoteCategory.POTENTIAL_BUY -> context.getString(R.string.player_notes_category_transfer)
                NoteCategory.POTENTIAL_SELL -> context.getString(R.string.player_notes_category_transfer)
                NoteCategory.SCOUTING -> context.getString(R.string.player_notes_category_general)
                NoteCategory.TACTICS -> context.getString(R.string.player_notes_category_tactics)
                NoteCategory.CONTRACT -> context.getString(R.string.player_notes_category_general)
                // OTHER is shown with the personal-category label.
                NoteCategory.OTHER -> context.getString(R.string.player_notes_category_personal)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlayerNoteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val note = getItem(position)
        // Logs every bind with the note id, so this runs each time a row scrolls into view.
        Timber.d("PlayerNoteAdapter: onBindViewHolder pos=$position, note=${note.noteId}")
        holder.bind(note)
    }
}
