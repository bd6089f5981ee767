// Generated from layout/activity_finance_report.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Typed holder for the finance report screen's twenty views, from its filter card to its summary
 * totals, each found by id once in bind and then reachable as a final public field.
 */
public final class ActivityFinanceReportBinding implements ViewBinding {
  /**
   * Only getRoot exposes it; bind casts the incoming view to LinearLayout after all twenty lookups
   * succeed, so a root of another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four buttons are typed as the lookups in bind expect: btnExpandFilter is an ImageButton,
   * the other three plain Buttons.
   */
  @NonNull
  public final Button btnApplyFilter;

  @NonNull
  public final ImageButton btnExpandFilter;

  @NonNull
  public final Button btnResetFilter;

  @NonNull
  public final Button btnRetry;

  /**
   * findChildViewById casts unchecked, so if the layout gives these ids another view class the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardFilter;

  @NonNull
  public final MaterialCardView cardSummary;

  /**
   * Both state containers are bound whatever their visibility, since lookup by id does not depend
   * on whether a view is shown.
   */
  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final LinearLayout errorStateContainer;

  /**
   * The four TextInputEditText fields are looked up max before min and day before season, so a
   * layout missing every one of them reports etDayMax.
   */
  @NonNull
  public final TextInputEditText etDayMax;

  @NonNull
  public final TextInputEditText etDayMin;

  @NonNull
  public final TextInputEditText etSeasonMax;

  @NonNull
  public final TextInputEditText etSeasonMin;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final LinearLayout filterFieldsContainer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvCurrentPeriod;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvTotalExpense;

  @NonNull
  public final TextView tvTotalIncome;

  @NonNull
  public final TextView tvTotalResult;

  /**
   * Private and takes every view already checked; callers get instances only from bind or the
   * inflate methods.
   */
  private ActivityFinanceReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnApplyFilter, @NonNull ImageButton btnExpandFilter, @NonNull Button btnResetFilter, @NonNull Button btnRetry, @NonNull MaterialCardView cardFilter, @NonNull MaterialCardView cardSummary, @NonNull LinearLayout emptyStateContainer, @NonNull LinearLayout errorStateContainer, @NonNull TextInputEditText etDayMax, @NonNull TextInputEditText etDayMin, @NonNull TextInputEditText etSeasonMax, @NonNull TextInputEditText etSeasonMin, @NonNull ExpandableListView expandableListView, @NonNull LinearLayout filterFieldsContainer, @NonNull HeaderView headerView, @NonNull TextView tvCurrentPeriod, @NonNull TextView tvErrorMessage, @NonNull TextView tvTotalExpense, @NonNull TextView tvTotalIncome, @NonNull TextView tvTotalResult) {
    this.rootView = rootView;
    this.btnApplyFilter = btnApplyFilter;
    this.btnExpandFilter = btnExpandFilter;
    this.btnResetFilter = btnResetFilter;
    this.btnRetry = btnRetry;
    this.cardFilter = cardFilter;
    this.cardSummary = cardSummary;
    this.emptyStateContainer = emptyStateContainer;
    this.errorStateContainer = errorStateContainer;
    this.etDayMax = etDayMax;
    this.etDayMin = etDayMin;
    this.etSeasonMax = etSeasonMax;
    this.etSeasonMin = etSeasonMin;
    this.expandableListView = expandableListView;
    this.filterFieldsContainer = filterFieldsContainer;
    this.headerView = headerView;
    this.tvCurrentPeriod = tvCurrentPeriod;
    this.tvErrorMessage = tvErrorMessage;
    this.tvTotalExpense = tvTotalExpense;
    this.tvTotalIncome = tvTotalIncome;
    this.tvTotalResult = tvTotalResult;
  }

  /**
   * Returns the root as LinearLayout, narrower than the View that ViewBinding declares, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root comes back detached, with layout params left for whoever
   * adds it.
   */
  @NonNull
  public static ActivityFinanceReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so bind always receives the layout's own root rather than the
   * parent; attaching happens afterwards through addView when attachToParent is true.
   */
  @NonNull
  public static ActivityFinanceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finance_report, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each of the twenty ids under rootView and returns a binding only if all are found;
   * otherwise it throws NullPointerException naming the first missing id, and any view found
   * before it is dropped.
   */
  @NonNull
  public static ActivityFinanceReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a single break skip straight to the error path; id always holds the
    // id being searched, so after a break it is the missing one.
    missingId: {
      // Lookups run in the order of the constructor's parameters; with btnRetry and tvTotalResult
      // both missing, the exception names btnRetry.
      id = R.id.btnApplyFilter;
      Button btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      id = R.id.btnExpandFilter;
      ImageButton btnExpandFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandFilter == null) {
        break missingId;
      }

      id = R.id.btnResetFilter;
      Button btnResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilter == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cardFilter;
      MaterialCardView cardFilter = ViewBindings.findChildViewById(rootView, id);
      if (cardFilter == null) {
        break missingId;
      }

      id = R.id.cardSummary;
      MaterialCardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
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

      id = R.id.etDayMax;
      TextInputEditText etDayMax = ViewBindings.findChildViewById(rootView, id);
      if (etDayMax == null) {
        break missingId;
      }

      id = R.id.etDayMin;
      TextInputEditText etDayMin = ViewBindings.findChildViewById(rootView, id);
      if (etDayMin == null) {
        break missingId;
      }

      id = R.id.etSeasonMax;
      TextInputEditText etSeasonMax = ViewBindings.findChildViewById(rootView, id);
      if (etSeasonMax == null) {
        break missingId;
      }

      id = R.id.etSeasonMin;
      TextInputEditText etSeasonMin = ViewBindings.findChildViewById(rootView, id);
      if (etSeasonMin == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.filterFieldsContainer;
      LinearLayout filterFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterFieldsContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tvCurrentPeriod;
      TextView tvCurrentPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPeriod == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvTotalExpense;
      TextView tvTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExpense == null) {
        break missingId;
      }

      id = R.id.tvTotalIncome;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      id = R.id.tvTotalResult;
      TextView tvTotalResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalResult == null) {
        break missingId;
      }

      // All twenty found: the cast and the constructor give each field its view in parameter
      // order.
      return new ActivityFinanceReportBinding((LinearLayout) rootView, btnApplyFilter, btnExpandFilter, btnResetFilter, btnRetry, cardFilter, cardSummary, emptyStateContainer, errorStateContainer, etDayMax, etDayMin, etSeasonMax, etSeasonMin, expandableListView, filterFieldsContainer, headerView, tvCurrentPeriod, tvErrorMessage, tvTotalExpense, tvTotalIncome, tvTotalResult);
    }
    // getResourceName turns the numeric id into its full resource name, which the message carries
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced, so callers handling a
    // missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
