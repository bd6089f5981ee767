/*
 * Gives typed access to a category card: an expand indicator image and five text views. inflate
 * creates the card from its layout and hands the root to bind. bind looks up the six children in a
 * fixed order and returns a binding only when every one is present; otherwise it throws, naming
 * the first missing id. Fields are final and set once in the private constructor.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cydatra.android.R;

public final class ItemFinanceCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivExpandIndicator;

  @NonNull
  public final TextView tvCategoryExpense;

  @NonNull
  public final TextView tvCategoryIncome;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCategoryResult;

  @NonNull
  public final TextView tvItemCount;

  private ItemFinanceCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivExpandIndicator, @NonNull TextView tvCategoryExpense,
      @NonNull TextView tvCategoryIncome, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCategoryResult, @NonNull TextView tvItemCount) {
    this.rootView = rootView;
    this.ivExpandIndicator = ivExpandIndicator;
    this.tvCategoryExpense = tvCategoryExpense;
    this.tvCategoryIncome = tvCategoryIncome;
    this.tvCategoryName = tvCategoryName;
    this.tvCategoryResult = tvCategoryResult;
    this.tvItemCount = tvItemCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no parent-based layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of the argument, so any parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_finance_category, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, and it needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceCategoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order: ivExpandIndicator, tvCategoryExpense, tvCategoryIncome, tvCategoryName,
      // tvCategoryResult, tvItemCount. For example, if only tvItemCount is absent, the five
      // earlier lookups succeed, id ends as R.id.tvItemCount, and the error names that view.
      id = R.id.ivExpandIndicator;
      ImageView ivExpandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandIndicator == null) {
        break missingId;
      }

      id = R.id.tvCategoryExpense;
      TextView tvCategoryExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryExpense == null) {
        break missingId;
      }

      id = R.id.tvCategoryIncome;
      TextView tvCategoryIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryIncome == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvCategoryResult;
      TextView tvCategoryResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryResult == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root throws
      // ClassCastException.
      return new ItemFinanceCategoryBinding((MaterialCardView) rootView, ivExpandIndicator,
          tvCategoryExpense, tvCategoryIncome, tvCategoryName, tvCategoryResult, tvItemCount);
    }
    // Converts the first missing id, still held in id, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
