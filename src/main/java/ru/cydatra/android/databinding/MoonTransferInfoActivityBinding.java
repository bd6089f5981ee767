/*
 * Binds the moon_transfer_info_activity layout, a ScrollView root with thirteen required views, to
 * typed fields. inflate builds the view tree from the layout and passes it to bind. bind looks up
 * each id in a fixed order and either builds the binding with all thirteen views or throws a
 * NullPointerException naming the first id it could not find. Callers then work with the public
 * fields and getRoot instead of searching the tree themselves.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.presentation.view.team.TeamView;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for moon_transfer_info_activity.
 */
public final class MoonTransferInfoActivityBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView, so getRoot returns it with no cast; bind does the cast once
   * when building the binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView position;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final TableLayout tableLayout1;

  /**
   * TeamView comes from the app's presentation package; bind finds it by id like any other view,
   * so its own setup runs during inflation, not here.
   */
  @NonNull
  public final TeamView teamView1;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private and called from bind alone, after all thirteen lookups succeeded,
   * so no field is ever null.
   */
  private MoonTransferInfoActivityBinding(@NonNull ScrollView rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull EditText editText1, @NonNull HeaderView headerView,
      @NonNull ImageView listImage, @NonNull TextView position, @NonNull SeekBar seekBar1,
      @NonNull TableLayout tableLayout1, @NonNull TeamView teamView1, @NonNull TextView textCount,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.editText1 = editText1;
    this.headerView = headerView;
    this.listImage = listImage;
    this.position = position;
    this.seekBar1 = seekBar1;
    this.tableLayout1 = tableLayout1;
    this.teamView1 = teamView1;
    this.textCount = textCount;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonTransferInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which suits an activity that passes getRoot to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonTransferInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent
    // without adding it, so the root is added at most once, by the addView below. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.moon_transfer_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonTransferInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order listed; if both editText1 and title are missing, the error
    // names editText1 because it is looked up first.
    missingId: {
      id = R.id.button1;
      // findChildViewById searches the views below rootView for the id; null means the inflated
      // layout lacks that view.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The layout id list_image differs in spelling from the field listImage; renaming the id in
      // the layout means changing this lookup and the field together.
      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.teamView1;
      TeamView teamView1 = ViewBindings.findChildViewById(rootView, id);
      if (teamView1 == null) {
        break missingId;
      }

      // As with list_image, the id text_count is stored in the field textCount.
      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, so bind must be given
      // the root of this layout.
      return new MoonTransferInfoActivityBinding((ScrollView) rootView, button1, button2, editText1,
          headerView, listImage, position, seekBar1, tableLayout1, teamView1, textCount, textView2,
          textView3, title);
    }
    // Reached only through a break, with id still set; for example, a missing title gives a
    // message ending in a name like ru.cydatra.android:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
