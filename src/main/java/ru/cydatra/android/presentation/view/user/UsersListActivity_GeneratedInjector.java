/*
 * Declares the one call that fills a UsersListActivity's injected fields.
 */
package ru.cydatra.android.presentation.view.user;

public interface UsersListActivity_GeneratedInjector {
  void injectUsersListActivity(UsersListActivity usersListActivity);
}
