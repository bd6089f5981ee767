/*
 * Displays users in a ListAdapter, so rows come from lists passed to submitList and
 * UserListDiffCallback decides which rows changed. Each UserViewHolder receives both click
 * callbacks when it is created. bind then fills the row's texts and click listeners from one
 * UserListItem. Taps on the row or the nickname go to onUserClick, and a tap on the team name goes
 * to onTeamClick only for users with a team.
 */
package ru.cydatra.android.presentation.view.user.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.model.user.UserListItem

class UserListAdapter(
    private val onUserClick: (UserListItem) -> Unit,
    private val onTeamClick: (UserListItem) -> Unit
) : ListAdapter<UserListItem, UserListAdapter.UserViewHolder>(UserListDiffCallback()) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_list, parent, false)
        return UserViewHolder(view, onUserClick, onTeamClick)
    }
    
    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    class UserViewHolder(
        itemView: View,
        private val onUserClick: (UserListItem) -> Unit,
        private val onTeamClick: (UserListItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        
        private val nicknameText: TextView = itemView.findViewById(R.id.nicknameText)
        private val teamText: TextView = itemView.findViewById(R.id.teamText)
        private val locationText: TextView = itemView.findViewById(R.id.locationText)
        private val registrationText: TextView = itemView.findViewById(R.id.registrationText)
        private val messageCountText: TextView = itemView.findViewById(R.id.messageCountText)
        
        fun bind(user: UserListItem) {
            nicknameText.text = user.nickname
            
            // Команда
            if (user.teamId != null && user.teamName != null) {
                // A team link needs both teamId and teamName. If either is null, the row shows the
                // no_team string instead.
                teamText.text = user.teamName
                teamText.visibility = View.VISIBLE
                teamText.setOnClickListener {
                    onTeamClick(user)
                }
            } else {
                teamText.text = itemView.context.getString(R.string.no_team)
                teamText.visibility = View.VISIBLE
                // Clearing the listener stops a recycled row from still opening the team of the
                // user it showed before. Visibility is set in both branches for the same reason.
                teamText.setOnClickListener(null)
            }
            
            // Локация
            val locationParts = mutableListOf<String>()
            // City is optional. City "A" with country "B" gives "A, B", and a null city gives just
            // "B".
            user.city?.let { locationParts.add(it) }
            locationParts.add(user.country)
            locationText.text = locationParts.joinToString(", ")
            
            // Дата регистрации
            registrationText.text = user.registrationDate
            
            // Количество сообщений
            messageCountText.text = itemView.context.getString(R.string.messages_count_format, user.messageCount)
            
            // Клики
            nicknameText.setOnClickListener {
                // The nickname has its own listener, so a tap on it reaches onUserClick directly
                // instead of going through the row listener.
                onUserClick(user)
            }
            
            itemView.setOnClickListener {
                onUserClick(user)
            }
        }
    }
}
