/*
 * Maps the fragment_moon_general_account layout, rooted in a ScrollView, onto six final fields:
 * four buttons and two text views. Each inflate overload inflates the layout and passes its root
 * to bind. bind looks up btn_1, btn_2, btn_3, btn_buy_manager_finances, text_1 and text_2 in that
 * order and throws for the first one missing.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Holds the views of fragment_moon_general_account: the manager, team and messages buttons, the
 * two money texts and the support button.
 */
public final class FragmentMoonGeneralAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btnBuyManagerFinances;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentMoonGeneralAccountBinding(@NonNull ScrollView rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btnBuyManagerFinances,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btnBuyManagerFinances = btnBuyManagerFinances;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoonGeneralAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params for the root, so layout
    // attributes set on it are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoonGeneralAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_moon_general_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoonGeneralAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Layout ids use underscores while fields use camel case, so btn_1 is stored in btn1 and
      // btn_buy_manager_finances in btnBuyManagerFinances.
      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_buy_manager_finances;
      Button btnBuyManagerFinances = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyManagerFinances == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The ScrollView cast is the only check on the root type; it throws ClassCastException if
      // the layout's root changes.
      return new FragmentMoonGeneralAccountBinding((ScrollView) rootView, btn1, btn2, btn3,
          btnBuyManagerFinances, text1, text2);
    }
    // Example: if only text_2 is missing, id still holds R.id.text_2 here and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
