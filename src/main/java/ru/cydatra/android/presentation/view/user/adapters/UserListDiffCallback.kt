/*
 * Tells DiffUtil how to match user list rows across updates: by userId for identity, and by full
 * equality for whether a matched row must be rebound.
 */
package ru.cydatra.android.presentation.view.user.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.user.UserListItem

class UserListDiffCallback : DiffUtil.ItemCallback<UserListItem>() {
    override fun areItemsTheSame(oldItem: UserListItem, newItem: UserListItem): Boolean {
        return oldItem.userId == newItem.userId
    }

    /**
     * UserListItem is a data class, so this compares every field.
     */
    override fun areContentsTheSame(oldItem: UserListItem, newItem: UserListItem): Boolean {
        return oldItem == newItem
    }
}
