/*
 * Describes one-time tutorial screens and shows each as a blurred dialog whose text comes from a
 * string resource looked up by the constant's ordinal. showTutorialDialog shows nothing for a step
 * that CydatraPreferences already records as shown. A tap on the dialog marks the step as shown
 * and then opens the paired follow-up step or dismisses the dialog.
 */
package ru.cydatra.android.tutorial

import android.view.LayoutInflater
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.R
import ru.cydatra.android.databinding.DialogTutorialBinding

enum class Tutorial() {

	WELCOME,
	WELCOME2,
	COMPOSITION_MANAGER,
	TRANSFER_MARKET1,
	TRANSFER_MARKET2,
	SCHEDULE,
	CONFERENCE,
	SPONSORS,
	TEAM,
	CONTRACTS,
	TABLES,
	STRUCTURES,
	STAFF,
	TRAININGS,
	COMPOSITION1,
	COMPOSITION2,
	COMPOSITION3,
	COMPOSITION4,
	COMPOSITION5,
	COMPOSITION6,
	COMPOSITION7,
	COMPOSITION8,
	COMPOSITION9,
	COMPOSITION10,
	CUP, ;

	/**
	 * Reads the slot filled in the companion init. A constant added without its own line there
	 * keeps 0, which is not a valid resource id.
	 */
	val text: Int
		get() = TEXT_RESOURCE_IDS[this.ordinal]

	fun showTutorialDialog(activity: CydatraActivity) {
		if (!CydatraPreferences.isTutorialShown(activity, this)) {
			val binding = DialogTutorialBinding.inflate(LayoutInflater.from(activity))
			// The flag is saved before any chaining, so reopening the same step later is skipped.
			binding.container.setOnClickListener {
				CydatraPreferences.setTutorialShown(activity, this, true)
				// The three paired steps open their follow-up instead of dismissing. If the
				// follow-up was already shown, its call does nothing.
				if (this == WELCOME) {
					WELCOME2.showTutorialDialog(activity)
				} else if (this == TRANSFER_MARKET1) {
					TRANSFER_MARKET2.showTutorialDialog(activity)
				} else if (this == COMPOSITION1) {
					COMPOSITION2.showTutorialDialog(activity)
				} else {
					activity.dismissDialog()
				}
			}
			binding.text.setText(text)
			activity.showBlurredDialog(BlurredDialog.create(activity).apply {
				// Clears whatever children the created dialog starts with, so only the tutorial
				// layout is shown.
				removeAllViews()
				addView(binding.root)
			})
		}
	}

	companion object {

		/**
		 * Has one slot per constant, indexed by ordinal, so reordering constants needs no change
		 * here.
		 */
		private val TEXT_RESOURCE_IDS = IntArray(
			values().size
		)

		/**
		 * Runs when the companion is first initialized, which happens before any text getter can
		 * read the array.
		 */
		init {
			TEXT_RESOURCE_IDS[WELCOME.ordinal] = R.string.tutorial_welcome
			TEXT_RESOURCE_IDS[WELCOME2.ordinal] = R.string.tutorial_welcome2
			TEXT_RESOURCE_IDS[COMPOSITION_MANAGER.ordinal] = R.string.tutorial_composition_manager
			TEXT_RESOURCE_IDS[TRANSFER_MARKET1.ordinal] = R.string.tutorial_transfer_market1
			TEXT_RESOURCE_IDS[TRANSFER_MARKET2.ordinal] = R.string.tutorial_transfer_market2
			TEXT_RESOURCE_IDS[SCHEDULE.ordinal] = R.string.tutorial_schedule
			TEXT_RESOURCE_IDS[CONFERENCE.ordinal] = R.string.tutorial_conference
			TEXT_RESOURCE_IDS[SPONSORS.ordinal] = R.string.tutorial_sponsors
			TEXT_RESOURCE_IDS[TEAM.ordinal] = R.string.tutorial_team
			TEXT_RESOURCE_IDS[CONTRACTS.ordinal] = R.string.tutorial_contract
			TEXT_RESOURCE_IDS[TABLES.ordinal] = R.string.tutorial_table
			TEXT_RESOURCE_IDS[CUP.ordinal] = R.string.tutorial_cup
			TEXT_RESOURCE_IDS[STRUCTURES.ordinal] = R.string.tutorial_structures
			TEXT_RESOURCE_IDS[STAFF.ordinal] = R.string.tutorial_staff
			TEXT_RESOURCE_IDS[TRAININGS.ordinal] = R.string.tutorial_trainings
			TEXT_RESOURCE_IDS[COMPOSITION1.ordinal] = R.string.tutorial_composition1
			TEXT_RESOURCE_IDS[COMPOSITION2.ordinal] = R.string.tutorial_composition2
			TEXT_RESOURCE_IDS[COMPOSITION3.ordinal] = R.string.tutorial_composition3
			TEXT_RESOURCE_IDS[COMPOSITION4.ordinal] = R.string.tutorial_composition4
			TEXT_RESOURCE_IDS[COMPOSITION5.ordinal] = R.string.tutorial_composition5
			TEXT_RESOURCE_IDS[COMPOSITION6.ordinal] = R.string.tutorial_composition6
			TEXT_RESOURCE_IDS[COMPOSITION7.ordinal] = R.string.tutorial_composition7
			TEXT_RESOURCE_IDS[COMPOSITION8.ordinal] = R.string.tutorial_composition8
			TEXT_RESOURCE_IDS[COMPOSITION9.ordinal] = R.string.tutorial_composition9
			TEXT_RESOURCE_IDS[COMPOSITION10.ordinal] = R.string.tutorial_composition10
		}
	}
}
