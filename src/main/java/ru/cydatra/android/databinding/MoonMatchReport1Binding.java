/*
 * Binds the moon_match_report1 layout's ten child views to typed fields under a LinearLayout root.
 * inflate builds the view tree and passes its root to bind, which finds each view by id, casts the
 * root and hands all of them to the private constructor. The fields come in numbered pairs of
 * image, manager, team and text views, and bind requires every one to be present. The first id not
 * found ends binding with a NullPointerException carrying that id's resource name, so a partial
 * binding is never returned.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.presentation.view.manager.ManagerView;
import ru.cydatra.android.presentation.view.team.TeamView;

public final class MoonMatchReport1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ManagerView managerView1;

  @NonNull
  public final ManagerView managerView2;

  @NonNull
  public final TeamView teamView1;

  @NonNull
  public final TeamView teamView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Parameter order follows the lookups in bind one to one; adding a view means changing the
   * field, this signature, the assignments and the constructor call together.
   */
  private MoonMatchReport1Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ManagerView managerView1,
      @NonNull ManagerView managerView2, @NonNull TeamView teamView1, @NonNull TeamView teamView2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.managerView1 = managerView1;
    this.managerView2 = managerView2;
    this.teamView1 = teamView1;
    this.teamView2 = teamView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonMatchReport1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonMatchReport1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the inflated root itself, while parent, if given,
    // still decides its layout params.
    View root = inflater.inflate(R.layout.moon_match_report1, parent, false);
    // Attaching after inflation keeps the returned object bound to the layout root, not the
    // parent; parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonMatchReport1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Because id is set before every lookup, a break leaves it holding the id that was not found,
    // which the code after the block needs for the message.
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // ManagerView and TeamView are looked up the same way as the platform widgets; the generic
      // call infers the type, so a view of another class with this id fails inside the lookup
      // instead of at the null check.
      id = R.id.managerView1;
      ManagerView managerView1 = ViewBindings.findChildViewById(rootView, id);
      if (managerView1 == null) {
        break missingId;
      }

      id = R.id.managerView2;
      ManagerView managerView2 = ViewBindings.findChildViewById(rootView, id);
      if (managerView2 == null) {
        break missingId;
      }

      id = R.id.teamView1;
      TeamView teamView1 = ViewBindings.findChildViewById(rootView, id);
      if (teamView1 == null) {
        break missingId;
      }

      id = R.id.teamView2;
      TeamView teamView2 = ViewBindings.findChildViewById(rootView, id);
      if (teamView2 == null) {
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast without a check, so a root
      // other than LinearLayout throws ClassCastException here.
      return new MoonMatchReport1Binding((LinearLayout) rootView, imageView1, imageView2,
          managerView1, managerView2, teamView1, teamView2, textView1, textView2, textView3,
          textView4);
    }
    // Turns the numeric id into its package:type/entry name, so the exception shows which view is
    // absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
