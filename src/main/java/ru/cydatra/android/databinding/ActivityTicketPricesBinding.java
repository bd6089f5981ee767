// Generated from layout/activity_ticket_prices.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Holds the activity_ticket_prices root and twelve child views, among them the save, reset and
 * retry buttons, two cards, the empty and error containers and the price list, each resolved once
 * in bind.
 */
public final class ActivityTicketPricesBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; every other field is a child found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * Typed as a plain Button, unlike the three MaterialButton fields, so only Button members are
   * reachable through it without a cast.
   */
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnSetAllRecommended;

  @NonNull
  public final MaterialCardView cardBottomActions;

  @NonNull
  public final MaterialCardView cardStadiumInfo;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final LinearLayout errorStateContainer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerViewPrices;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvStadiumCapacity;

  /**
   * Called only from bind once every lookup has produced a view, which is why each field can be
   * final and non-null.
   */
  private ActivityTicketPricesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnReset, @NonNull Button btnRetry, @NonNull MaterialButton btnSave, @NonNull MaterialButton btnSetAllRecommended, @NonNull MaterialCardView cardBottomActions, @NonNull MaterialCardView cardStadiumInfo, @NonNull LinearLayout emptyStateContainer, @NonNull LinearLayout errorStateContainer, @NonNull HeaderView headerView, @NonNull RecyclerView recyclerViewPrices, @NonNull TextView tvErrorMessage, @NonNull TextView tvStadiumCapacity) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnRetry = btnRetry;
    this.btnSave = btnSave;
    this.btnSetAllRecommended = btnSetAllRecommended;
    this.cardBottomActions = cardBottomActions;
    this.cardStadiumInfo = cardStadiumInfo;
    this.emptyStateContainer = emptyStateContainer;
    this.errorStateContainer = errorStateContainer;
    this.headerView = headerView;
    this.recyclerViewPrices = recyclerViewPrices;
    this.tvErrorMessage = tvErrorMessage;
    this.tvStadiumCapacity = tvStadiumCapacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketPricesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the block below adds the root to parent when asked, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ticket_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketPricesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Searches run in alphabetical order of id name, so when several ids are absent the message
    // names the alphabetically first; with errorStateContainer and tvErrorMessage both gone, seven
    // searches succeed, the eighth breaks at errorStateContainer, and tvErrorMessage is never
    // checked.
    missingId: {
      id = R.id.btnReset;
      // The lookup's result type is taken from this assignment, so a view under btnReset that is
      // not a MaterialButton throws ClassCastException here instead of reaching the missing-id
      // path.
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSetAllRecommended;
      MaterialButton btnSetAllRecommended = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAllRecommended == null) {
        break missingId;
      }

      id = R.id.cardBottomActions;
      MaterialCardView cardBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomActions == null) {
        break missingId;
      }

      id = R.id.cardStadiumInfo;
      MaterialCardView cardStadiumInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardStadiumInfo == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.errorStateContainer;
      LinearLayout errorStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorStateContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewPrices;
      // Only the reference is stored; this class sets no adapter or layout manager on the list.
      RecyclerView recyclerViewPrices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPrices == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvStadiumCapacity;
      TextView tvStadiumCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvStadiumCapacity == null) {
        break missingId;
      }

      // All twelve views are non-null here; rootView is cast to LinearLayout last, so a different
      // root type fails only after every search.
      return new ActivityTicketPricesBinding((LinearLayout) rootView, btnReset, btnRetry, btnSave, btnSetAllRecommended, cardBottomActions, cardStadiumInfo, emptyStateContainer, errorStateContainer, headerView, recyclerViewPrices, tvErrorMessage, tvStadiumCapacity);
    }
    // id still holds the value that caused the break, and getResourceName expands it to its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
