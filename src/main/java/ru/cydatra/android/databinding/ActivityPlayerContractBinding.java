/*
 * Gives typed access to the two buttons, the header and the two text views of
 * activity_player_contract. Both inflate overloads build the layout and hand its root to bind,
 * which can also wrap a tree inflated elsewhere. bind finds the five children by id in a fixed
 * order and constructs the binding only when all exist. Otherwise it throws NullPointerException
 * with the missing id's resource name.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for activity_player_contract.
 */
public final class ActivityPlayerContractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so the only instances are those bind makes with every view present.
   */
  private ActivityPlayerContractBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull HeaderView headerView, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.headerView = headerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_player_contract, parent, false);
    if (attachToParent) {
      // parent must be non-null when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerContractBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button1, button2, headerView, textView1, textView2; id holds the current
    // one, so a break reports it.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityPlayerContractBinding((LinearLayout) rootView, button1, button2,
          headerView, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with only textView2 absent, the four earlier lookups succeed and the message
    // names textView2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
