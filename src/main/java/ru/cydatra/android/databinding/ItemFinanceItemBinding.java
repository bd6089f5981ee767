/*
 * Binds a LinearLayout row of four text views, for a name, income, expense and result, so callers
 * can set them without further lookups. inflate builds the row and bind collects the four views by
 * id, throwing on the first one it cannot find.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemFinanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemExpense;

  @NonNull
  public final TextView tvItemIncome;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemResult;

  private ItemFinanceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemExpense,
      @NonNull TextView tvItemIncome, @NonNull TextView tvItemName,
      @NonNull TextView tvItemResult) {
    this.rootView = rootView;
    this.tvItemExpense = tvItemExpense;
    this.tvItemIncome = tvItemIncome;
    this.tvItemName = tvItemName;
    this.tvItemResult = tvItemResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps inflation and attaching separate; a parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_finance_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Searched in the order expense, income, name, result, which sets which id the error reports
      // when several are missing: with both tvItemIncome and tvItemResult absent, only
      // tvItemIncome is named.
      id = R.id.tvItemExpense;
      TextView tvItemExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvItemExpense == null) {
        break missingId;
      }

      id = R.id.tvItemIncome;
      TextView tvItemIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvItemIncome == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemResult;
      TextView tvItemResult = ViewBindings.findChildViewById(rootView, id);
      if (tvItemResult == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ItemFinanceItemBinding((LinearLayout) rootView, tvItemExpense, tvItemIncome,
          tvItemName, tvItemResult);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
