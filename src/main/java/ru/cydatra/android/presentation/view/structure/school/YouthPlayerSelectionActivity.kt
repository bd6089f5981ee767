/*
 * Shows one youth player selection (level, age, talent, season and status) and lets the user
 * either issue a passport for it or cancel it. The selection comes from saved state or the
 * launching intent. The form collects a position and, in manual mode, a name, link and
 * nationality, and button1 sends them to viewModel.save after validation. Each edit of the name
 * field asks the view model for duplicate players, shown as a tappable count that opens a list
 * linking to player profiles. View model events are collected while the activity is started; a
 * save with code 0, or any cancel result, reloads school info, and that result is returned to the
 * caller before the activity finishes.
 */
package ru.cydatra.android.presentation.view.structure.school

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.databinding.MoonYouthPlayerSelectionActivityBinding
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.structure.school.PlayerDuplicate
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.presentation.model.structure.school.YouthPlayerSelectionEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.viewmodel.structure.school.YouthPlayerSelectionViewModel
import ru.cydatra.android.core.presentation.view.BaseActivity

/**
 * Hilt generates Hilt_YouthPlayerSelectionActivity as the superclass and makes it extend
 * BaseActivity, which is the value given here.
 */
@AndroidEntryPoint(BaseActivity::class)
class YouthPlayerSelectionActivity : Hilt_YouthPlayerSelectionActivity<YouthPlayerSelectionViewModel, MoonYouthPlayerSelectionActivityBinding>() {
    override fun getViewModelType(): Class<YouthPlayerSelectionViewModel> {
        return YouthPlayerSelectionViewModel::class.java
    }

    override fun getViewBindingType(): Class<MoonYouthPlayerSelectionActivityBinding> {
        return MoonYouthPlayerSelectionActivityBinding::class.java
    }

    override fun getViewBinding(): MoonYouthPlayerSelectionActivityBinding {
        return MoonYouthPlayerSelectionActivityBinding.inflate(layoutInflater)
    }

    /**
     * Null until onCydatraActivityCreated reads it. Later code dereferences it with !!, so the
     * launcher must supply it under DATA_KEY_YOUTH_PLAYER_SELECTION.
     */
    private var mYouthPlayerSelection: YouthPlayerSelection? = null
    /**
     * Country.NULL means no nationality is chosen yet. validateForm rejects it in manual mode, and
     * onSaveInstanceState keeps it across recreation.
     */
    private var selectedCountry: Country = Country.NULL
    /**
     * Kept so that opening the country list again dismisses the previous dialog first.
     */
    private var countryDialog: BlurredDialog? = null
    private var duplicatesDialog: BlurredDialog? = null
    /**
     * Latest list from a DuplicatesResult event; item positions in the duplicates dialog index
     * straight into it.
     */
    private var currentDuplicates: List<PlayerDuplicate> = emptyList()

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // On recreation the saved state wins over the intent, so the country picked before a
        // rotation survives; on first launch the country stays NULL.
        if (savedInstanceState != null) {
            mYouthPlayerSelection = savedInstanceState.getSerializable(DATA_KEY_YOUTH_PLAYER_SELECTION) as YouthPlayerSelection?
            selectedCountry = savedInstanceState.getSerializable(KEY_SELECTED_COUNTRY) as? Country ?: Country.NULL
        } else {
            mYouthPlayerSelection = intent.getSerializableExtra(DATA_KEY_YOUTH_PLAYER_SELECTION) as YouthPlayerSelection?
        }

        binding.headerView.text = getString(R.string.school_player_selection_card)
        binding.textView1.text = mYouthPlayerSelection!!.realLevel.toString()
        binding.textView3.text = mYouthPlayerSelection!!.age.toString()
        binding.textView2.text = mYouthPlayerSelection!!.talent.toString()
        binding.textView5.text = mYouthPlayerSelection!!.season.toString()
        binding.textView4.setText(ObjectResourceMapper.getString(mYouthPlayerSelection!!.status))

        // One checkbox drives both the name/link block and the nationality block, so they are
        // always shown or hidden together.
        binding.checkBoxManual.setOnCheckedChangeListener { buttonView, isChecked ->
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.manualFieldsLayout.visibility = visibility
            binding.nationalityLayout.visibility = visibility
        }
        binding.manualFieldsLayout.visibility = View.VISIBLE
        binding.nationalityLayout.visibility = View.VISIBLE

        binding.textViewNationality.setOnClickListener {
            showCountrySelectionDialog()
        }
        updateCountryDisplay()

        // afterTextChanged runs after every edit, so each keystroke sends the trimmed name to
        // searchDuplicates, and the matches come back later as a DuplicatesResult event.
        binding.editTextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val name = s?.toString()?.trim() ?: ""
                viewModel.searchDuplicates(name)
            }
        })

        binding.button1.setOnClickListener {
            Log.d("YouthPlayerSelection", "Button clicked")
            // validateForm shows its own error dialog, so the failure branch only logs.
            if (validateForm()) {
                // A checked button id that getSelectedPosition does not map gives null, and the
                // click then ends silently without saving.
                val position = getSelectedPosition() ?: return@setOnClickListener
                val isManual = binding.checkBoxManual.isChecked
                // In automatic mode name and link are sent as empty strings, while selectedCountry
                // is passed as it stands, possibly NULL.
                val name = if (isManual) binding.editTextName.text.toString().trim() else ""
                val link = if (isManual) binding.editTextLink.text.toString().trim() else ""
                Log.d("YouthPlayerSelection", "Calling save: id=${mYouthPlayerSelection!!.id}, manual=$isManual, name=$name, country=${selectedCountry.ordinal}, position=${position.ordinal}")
                Toast.makeText(this, "Сохранение...", Toast.LENGTH_SHORT).show()
                // The outcome arrives asynchronously as a SaveResult event and is handled in
                // onSaveResultReceived.
                viewModel.save(mYouthPlayerSelection!!.id, isManual, name, link, selectedCountry, position)
            } else {
                Log.d("YouthPlayerSelection", "Validation failed")
            }
        }

        // Cancelling needs a confirmation; only the positive button calls viewModel.cancel, whose
        // result arrives as a CancelResult event.
        binding.button2.setOnClickListener { _ ->
            val title = getString(R.string.school_cancel_passport)
            val message = getString(R.string.school_cancel_promt)
            showYesNoDialog(title, message) { _, whichButton ->
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.cancel(mYouthPlayerSelection!!.id)
                }
            }
        }
    }

    /**
     * Writes the same two keys that the restore branch of onCydatraActivityCreated reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_YOUTH_PLAYER_SELECTION, mYouthPlayerSelection)
        outState.putSerializable(KEY_SELECTED_COUNTRY, selectedCountry)
    }

    /**
     * Checks run in a fixed order (position, then name, then country) and stop at the first
     * failure, so the user sees exactly one error dialog. Name and country are checked only in
     * manual mode.
     */
    private fun validateForm(): Boolean {
        val isManual = binding.checkBoxManual.isChecked

        // RadioGroup reports -1 when no button is checked.
        if (binding.radioGroup1.checkedRadioButtonId == -1) {
            showSimpleMessageDialog(getString(R.string.error), getString(R.string.position_required), null)
            return false
        }

        if (isManual) {
            val name = binding.editTextName.text.toString().trim()
            if (name.isEmpty()) {
                showSimpleMessageDialog(getString(R.string.error), getString(R.string.passport_name_required), null)
                return false
            }

            if (selectedCountry == Country.NULL) {
                showSimpleMessageDialog(getString(R.string.error), getString(R.string.passport_country_required), null)
                return false
            }
        }

        return true
    }

    /**
     * Maps each of the eight radio button ids to its Position; any other id gives null.
     */
    private fun getSelectedPosition(): Position? {
        return when (binding.radioGroup1.checkedRadioButtonId) {
            R.id.radioButton1 -> Position.GK
            R.id.radioButton2 -> Position.LD
            R.id.radioButton3 -> Position.CD
            R.id.radioButton4 -> Position.RD
            R.id.radioButton5 -> Position.LM
            R.id.radioButton6 -> Position.CM
            R.id.radioButton7 -> Position.RM
            R.id.radioButton8 -> Position.FW
            else -> null
        }
    }

    private fun showCountrySelectionDialog() {
        // NULL is filtered out, so dialog positions index this filtered list rather than Country
        // ordinals.
        val countries = Country.entries.filter { it != Country.NULL }
        val countryNames = countries.map { getString(ObjectResourceMapper.getString(it)) }

        countryDialog?.dismiss()
        countryDialog = BlurredDialog.create(this)
        // The preselected item is the current country's index in the filtered list, or the first
        // entry when nothing has been chosen.
        countryDialog?.initList(countryNames.toTypedArray(),
            if (selectedCountry != Country.NULL) countries.indexOf(selectedCountry) else 0,
            { _, _, position, _ ->
                selectedCountry = countries[position]
                updateCountryDisplay()
                countryDialog?.dismiss()
            })
        // The activity itself is registered as the dismiss listener.
        countryDialog?.setOnDismissListener(this)
        countryDialog?.show()
    }

    private fun updateCountryDisplay() {
        if (selectedCountry != Country.NULL) {
            binding.textViewNationality.text = getString(ObjectResourceMapper.getString(selectedCountry))
        } else {
            binding.textViewNationality.text = getString(R.string.select_country)
        }
    }

    /**
     * repeatOnLifecycle cancels collection when the activity stops and starts it again on each
     * return to STARTED.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // Collect events only while the activity is at least started
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event: YouthPlayerSelectionEvent ->
                    consumeEvent(event)
                }
            }
        }
    }

    private fun consumeEvent(event: YouthPlayerSelectionEvent) {
        when (event) {
            is YouthPlayerSelectionEvent.Error -> onErrorReceived(event.error)
            is YouthPlayerSelectionEvent.CancelResult -> onCancelResultReceived(event.result)
            is YouthPlayerSelectionEvent.SaveResult -> onSaveResultReceived(event.result)
            is YouthPlayerSelectionEvent.SchoolInfoResult -> onSchoolInfoResultReceived(event.youthPlayers!!, event.youthPlayerSelections!!)
            is YouthPlayerSelectionEvent.DuplicatesResult -> onDuplicatesResultReceived(event.duplicates, event.totalCount)
        }
    }

    /**
     * The label shows totalCount, while the dialog lists only the entries in duplicates. When the
     * count is zero the label is hidden and its click listener removed, so a stale list cannot be
     * opened.
     */
    private fun onDuplicatesResultReceived(duplicates: List<PlayerDuplicate>, totalCount: Int) {
        currentDuplicates = duplicates
        if (totalCount > 0) {
            binding.textViewDuplicates.text = getString(R.string.passport_duplicates_found, totalCount)
            binding.textViewDuplicates.visibility = View.VISIBLE
            binding.textViewDuplicates.setOnClickListener {
                showDuplicatesDialog()
            }
        } else {
            binding.textViewDuplicates.visibility = View.GONE
            binding.textViewDuplicates.setOnClickListener(null)
        }
    }

    /**
     * Returns early on an empty list, so no dialog with zero rows is ever shown.
     */
    private fun showDuplicatesDialog() {
        if (currentDuplicates.isEmpty()) return

        duplicatesDialog?.dismiss()
        duplicatesDialog = BlurredDialog.create(this)
        // Each row reads as the player's name followed by the team name in parentheses.
        val duplicateNames = currentDuplicates.map { "${it.name} (${it.teamName})" }.toTypedArray()
        // Passing -1 as the selected index opens the list with no row preselected.
        duplicatesDialog?.initList(duplicateNames, -1) { _, _, position, _ ->
            duplicatesDialog?.dismiss()
            // The row position indexes currentDuplicates, the same list the row names were built
            // from.
            val duplicate = currentDuplicates[position]
            openPlayerProfile(duplicate.playerId)
        }
        duplicatesDialog?.show()
    }

    private fun openPlayerProfile(playerId: Int) {
        val intent = Intent(this, PlayerActivity::class.java)
        // The player id travels under the literal key "player_id".
        intent.putExtra("player_id", playerId)
        startActivity(intent)
    }

    /**
     * Reloading school info leads to a SchoolInfoResult event, which returns data to the caller
     * and closes this screen.
     */
    private fun onCancelResultReceived(result: String) {
        viewModel.loadSchoolInfo()
    }

    // The server answers with a numeric code: 0 means success, other values name the error
    private fun onSaveResultReceived(result: String) {
        // Whitespace is trimmed before parsing, so a response of " 3\n" becomes 3 and shows the
        // empty-link error. Non-numeric text gives null and falls through to the unknown-error
        // message.
        val errorCode = result.trim().toIntOrNull()
        when (errorCode) {
            0 -> {
                showSimpleMessageDialog(getString(R.string.school_management), getString(R.string.school_passport_success), null)
                // Runs after the success dialog is shown; the SchoolInfoResult that follows
                // finishes the activity.
                viewModel.loadSchoolInfo()
            }
            1 -> showPassportError(getString(R.string.passport_error_name_empty))
            2 -> showPassportError(getString(R.string.passport_error_name_uppercase))
            3 -> showPassportError(getString(R.string.passport_error_link_empty))
            4 -> showPassportError(getString(R.string.passport_error_link_invalid))
            5 -> showPassportError(getString(R.string.passport_error_name_cyrillic))
            6 -> showPassportError(getString(R.string.passport_error_nationality))
            7 -> showPassportError(getString(R.string.passport_error_position))
            8 -> showPassportError(getString(R.string.passport_error_invalid_id))
            9 -> showPassportError(getString(R.string.passport_error_no_team))
            10 -> showPassportError(getString(R.string.passport_error_name_short))
            11 -> showPassportError(getString(R.string.passport_error_name_generation))
            else -> showPassportError(getString(R.string.passport_error_unknown))
        }
    }

    private fun showPassportError(message: String) {
        showSimpleMessageDialog(getString(R.string.error), message, null)
    }

    /**
     * Both maps are cast to HashMap so they can go into the intent as Serializable extras under
     * SchoolActivity's keys. The result is RESULT_OK, and finish hands it back to the launching
     * screen.
     */
    private fun onSchoolInfoResultReceived(youthPlayers: Map<Int, ArrayList<YouthPlayer>>, youthPlayerSelections: Map<Int, ArrayList<YouthPlayerSelection>>) {
        val intent = Intent()
        intent.putExtra(SchoolActivity.DATA_KEY_YOUTH_PLAYERS, youthPlayers as HashMap<Int, ArrayList<YouthPlayer>>)
        intent.putExtra(SchoolActivity.DATA_KEY_YOUTH_PLAYER_SELECTION, youthPlayerSelections as HashMap<Int, ArrayList<YouthPlayerSelection>>)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * Private because it is used only for saved instance state.
         * DATA_KEY_YOUTH_PLAYER_SELECTION serves both as the intent extra key and as the saved
         * state key.
         */
        private const val KEY_SELECTED_COUNTRY = "KEY_SELECTED_COUNTRY"
        val RESULT_CODE_ERROR: Int = 1003
        val DATA_KEY_YOUTH_PLAYER_SELECTION: String = "DATA_KEY_YOUTH_PLAYER_SELECTION"
    }
}
