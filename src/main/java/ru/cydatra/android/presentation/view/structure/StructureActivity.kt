/*
 * Shows a team's structures in a StructureView under a header naming the team. Clicking a
 * structure type opens StructureInfoActivity with that structure and the team title. The
 * structures, the team title and the tutorial flag come from saved state when there is one,
 * otherwise from the launching intent, and are written back in onSaveInstanceState. The header's
 * global layout triggers the structures tutorial while the flag is still false.
 */
package ru.cydatra.android.presentation.view.structure

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class StructureActivity : Hilt_StructureActivity(), ViewTreeObserver.OnGlobalLayoutListener {

    private var mTutorialShown = false
    private var mStructures: ArrayList<Structure>? = null
    private var mTeamTitle: TeamTitle? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_structure)

        // Saved state wins over the intent, so a recreated activity keeps the flag set after the
        // tutorial was shown instead of reverting to the intent's value.
        if (savedInstanceState != null) {
            mStructures =
                savedInstanceState.getSerializable(DATA_KEY_STRUCTURES) as ArrayList<Structure>?
            mTeamTitle =
                savedInstanceState.getSerializable(DATA_KEY_TEAM_TITLE) as TeamTitle?
            mTutorialShown = savedInstanceState.getBoolean(DATA_KEY_TUTOR_HIDE)
        } else {
            mStructures = intent.getSerializableExtra(DATA_KEY_STRUCTURES) as ArrayList<Structure>?
            mTeamTitle = intent.getSerializableExtra(DATA_KEY_TEAM_TITLE) as TeamTitle?
            mTutorialShown = intent.getBooleanExtra(DATA_KEY_TUTOR_HIDE, true)
        }

        val structureView = findViewById<StructureView>(R.id.structureView)
        structureView.setOnStructureClickListener(object : StructureView.OnStructureClickListener {
            override fun onStructureClick(structureType: StructureTypes) {
                val intent = Intent(this@StructureActivity, StructureInfoActivity::class.java)
                intent.putExtra(
                    StructureInfoActivity.EXTRA_STRUCTURE,
                    getStructureForType(structureType)
                )
                intent.putExtra(StructureInfoActivity.EXTRA_TEAM_TITLE, mTeamTitle)
                startActivity(intent)
            }
        })

        val headerView = findViewById<HeaderView>(R.id.headerView)
            // mTeamTitle must be non-null by this point, or this line throws.
            headerView.setText(getString(R.string.structure) + " " + mTeamTitle!!.name)
        headerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * This is a linear search that returns the first structure of the given type, or null when
     * none matches, and that null is then sent as the extra. mStructures must be non-null.
     */
    private fun getStructureForType(type: StructureTypes): Structure? {
        for (s in mStructures!!) {
            if (s.type == type) {
                return s
            }
        }
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_STRUCTURES, mStructures)
        outState.putSerializable(DATA_KEY_TEAM_TITLE, mTeamTitle)
        outState.putSerializable(DATA_KEY_TUTOR_HIDE, mTutorialShown)
    }

    companion object {
        val DATA_KEY_STRUCTURES = "DATA_KEY_STRUCTURES"
        val DATA_KEY_TEAM_TITLE = "DATA_KEY_TEAM_TITLE"
        val DATA_KEY_TUTOR_HIDE = "DATA_KEY_TUTOR_HIDE"
    }

    override fun onGlobalLayout() {
        // Global layout can fire many times and the listener stays registered, so this flag limits
        // the dialog to a single showing.
        if (!mTutorialShown) {
            Tutorial.STRUCTURES.showTutorialDialog(this)
            mTutorialShown = true
        }
    }
}
