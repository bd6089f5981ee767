/*
 * Loads a manager or team by id, then opens its screen with the loaded object as an intent extra.
 * Each loader starts a coroutine on the main dispatcher and shows a progress dialog. It runs the
 * load on the IO dispatcher, then back on main dismisses the dialog and either starts the activity
 * or shows an exception dialog.
 */
package ru.cydatra.android

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity

object TaskTemplates {
    fun loadManager(context: CydatraActivity, id: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            CydatraActivity.showProgressDialog(context)
            try {
                val manager = withContext(Dispatchers.IO) {
                    // Throws if the activity has no session data; the catch below turns that into
                    // an exception dialog like any other load failure.
                    Manager.loadManager(context.getSessionData()!!, context.getManagerCache(), id)
                }
                CydatraActivity.dismissProgressDialog(context)
                val intent = Intent(context, ManagerActivity::class.java)
                intent.putExtra("manager", manager)
                context.startActivity(intent)
            } catch (e: Exception) {
                // The dialog is dismissed on both paths, so a failed load does not leave the
                // progress dialog showing.
                CydatraActivity.dismissProgressDialog(context)
                context.showExceptionDialog(e, null)
            }
        }
    }

    fun loadTeam(context: CydatraActivity, id: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            CydatraActivity.showProgressDialog(context)
            try {
                val team = withContext(Dispatchers.IO) {
                    Team.loadTeam(context.getSessionData()!!, id)
                }
                CydatraActivity.dismissProgressDialog(context)
                val intent = Intent(context, TeamActivity::class.java)
                intent.putExtra("team", team)
                context.startActivity(intent)
            } catch (e: Exception) {
                CydatraActivity.dismissProgressDialog(context)
                context.showExceptionDialog(e, null)
            }
        }
    }
}
