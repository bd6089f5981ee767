/*
 * Holds typed references to the views of the fragment_game_report_main layout, whose root is a
 * RelativeLayout. It works like the other binding: inflate creates the view tree and can attach it
 * to a parent, and bind finds each required child by ID and then casts the root. Two buttons, two
 * images, two ManagerView and two TeamView instances, four text views and two containers are
 * collected. The first lookup that fails ends bind with a NullPointerException naming that ID.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.presentation.view.manager.ManagerView;
import ru.cydatra.android.presentation.view.team.TeamView;

public final class FragmentGameReportMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ManagerView managerView1;

  @NonNull
  public final ManagerView managerView2;

  @NonNull
  public final RelativeLayout relativeLayout1;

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
   * Only bind calls this, after checking each argument, which keeps every public field non-null.
   * The parameters are positional, so their order must stay in step with the call in bind.
   */
  private FragmentGameReportMainBinding(@NonNull RelativeLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout1, @NonNull ManagerView managerView1,
      @NonNull ManagerView managerView2, @NonNull RelativeLayout relativeLayout1,
      @NonNull TeamView teamView1, @NonNull TeamView teamView2, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linearLayout1 = linearLayout1;
    this.managerView1 = managerView1;
    this.managerView2 = managerView2;
    this.relativeLayout1 = relativeLayout1;
    this.teamView1 = teamView1;
    this.teamView2 = teamView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameReportMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameReportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout's own top view, and the parent
    // only guides its layout parameters.
    View root = inflater.inflate(R.layout.fragment_game_report_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameReportMainBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this labeled block means no lookup failed, and the method returns inside
    // it. A break jumps to the error path with id still set to the failing ID, so the order of
    // these steps decides which ID is reported when several are missing.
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

      id = R.id.linearLayout1;
      // The variable's type decides the cast inside findChildViewById, so a view of another class
      // under this ID fails with ClassCastException.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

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

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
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

      // The root is cast last, so a root that is not a RelativeLayout fails here with
      // ClassCastException, only after every child lookup has passed.
      return new FragmentGameReportMainBinding((RelativeLayout) rootView, button1, button2,
          imageView1, imageView2, linearLayout1, managerView1, managerView2, relativeLayout1,
          teamView1, teamView2, textView1, textView2, textView3, textView4);
    }
    // Turns the failing numeric ID into its full resource name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
