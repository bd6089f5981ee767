/*
 * Collects twelve views of activity_morale_bonus into one holder: content and error containers, a
 * header, a progress bar, a recycler of options, a retry button and several text views. inflate
 * builds the layout and calls bind. bind resolves each id in turn and, only when all twelve are
 * found, casts the root to LinearLayout and constructs the instance. The fields are final and set
 * once in the private constructor, so a binding stays tied to the tree it was bound to.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for activity_morale_bonus.
 */
public final class ActivityMoraleBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ProgressBar progressMorale;

  @NonNull
  public final RecyclerView recyclerViewOptions;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView tvClubBalance;

  @NonNull
  public final TextView tvCurrentMorale;

  @NonNull
  public final TextView tvMoraleToMax;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so bind is the only way to build an instance and every field is non-null by the time
   * a caller sees it.
   */
  private ActivityMoraleBonusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull HeaderView headerView,
      @NonNull ProgressBar progressMorale, @NonNull RecyclerView recyclerViewOptions,
      @NonNull Button retryButton, @NonNull TextView tvClubBalance,
      @NonNull TextView tvCurrentMorale, @NonNull TextView tvMoraleToMax,
      @NonNull TextView tvPlayerName, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerView = headerView;
    this.progressMorale = progressMorale;
    this.recyclerViewOptions = recyclerViewOptions;
    this.retryButton = retryButton;
    this.tvClubBalance = tvClubBalance;
    this.tvCurrentMorale = tvCurrentMorale;
    this.tvMoraleToMax = tvMoraleToMax;
    this.tvPlayerName = tvPlayerName;
    this.tvWarning = tvWarning;
  }

  /**
   * Gives the LinearLayout root, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent, so the root is not in any hierarchy until
   * the caller adds it.
   */
  @NonNull
  public static ActivityMoraleBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoraleBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root, not parent, which bind needs;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_morale_bonus, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoraleBonusBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Lookups run in field order, contentLayout through tvWarning; the first null leaves the
    // labeled block and skips the rest.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.progressMorale;
      ProgressBar progressMorale = ViewBindings.findChildViewById(rootView, id);
      if (progressMorale == null) {
        break missingId;
      }

      id = R.id.recyclerViewOptions;
      RecyclerView recyclerViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptions == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.tvClubBalance;
      TextView tvClubBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvClubBalance == null) {
        break missingId;
      }

      id = R.id.tvCurrentMorale;
      TextView tvCurrentMorale = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMorale == null) {
        break missingId;
      }

      id = R.id.tvMoraleToMax;
      TextView tvMoraleToMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMoraleToMax == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityMoraleBonusBinding((LinearLayout) rootView, contentLayout, errorText,
          errorView, headerView, progressMorale, recyclerViewOptions, retryButton, tvClubBalance,
          tvCurrentMorale, tvMoraleToMax, tvPlayerName, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tvMoraleToMax fails here after the nine earlier lookups
    // succeeded, with a message ending in a name of the form package:id/tvMoraleToMax.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
