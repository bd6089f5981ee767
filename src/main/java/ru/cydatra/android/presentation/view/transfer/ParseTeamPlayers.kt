/*
 * Non-suspending wrapper: hands the HTML to the activity's parser and returns its list.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.TeamPolicyPlayer

internal fun TransferPolicyActivity.parseTeamPlayers(html: String): List<TeamPolicyPlayer> =
    parser.parseTeamPlayers(html)
