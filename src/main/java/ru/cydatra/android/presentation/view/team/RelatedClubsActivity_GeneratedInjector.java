/*
 * One-method contract through which a component injects a RelatedClubsActivity.
 */
package ru.cydatra.android.presentation.view.team;

public interface RelatedClubsActivity_GeneratedInjector {
  void injectRelatedClubsActivity(RelatedClubsActivity relatedClubsActivity);
}
