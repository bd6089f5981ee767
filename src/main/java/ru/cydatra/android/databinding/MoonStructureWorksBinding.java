// Generated from layout/moon_structure_works.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Holds the LinearLayout root and thirteen typed view references for the moon_structure_works
 * layout. Instances come only from bind, which finds every view before calling the private
 * constructor, so all fields are set once and none is null.
 */
public final class MoonStructureWorksBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout, so getRoot returns it with no cast; bind casts the given
   * view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final TableLayout tableLayout1;

  /**
   * The two tables are found by separate ids; the binding does not fill or read them.
   */
  @NonNull
  public final TableLayout tableLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Only bind calls this, and only after all thirteen lookups returned views; adding a view to the
   * layout means adding a parameter, a field and a lookup in the same order.
   */
  private MoonStructureWorksBinding(@NonNull LinearLayout rootView, @NonNull Button button1, @NonNull FrameLayout frameLayout1, @NonNull HeaderView headerView, @NonNull LinearLayout linearLayout1, @NonNull SeekBar seekBar1, @NonNull TableLayout tableLayout1, @NonNull TableLayout tableLayout2, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.button1 = button1;
    this.frameLayout1 = frameLayout1;
    this.headerView = headerView;
    this.linearLayout1 = linearLayout1;
    this.seekBar1 = seekBar1;
    this.tableLayout1 = tableLayout1;
    this.tableLayout2 = tableLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, typed as the layout's root class, so an activity can hand it
    // to setContentView.
    return rootView;
  }

  @NonNull
  public static MoonStructureWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonStructureWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the inflater builds the root's layout parameters from parent but
    // leaves attaching to the addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.moon_structure_works, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonStructureWorksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each lookup means a break carries the exact id that was not found out of
    // the block. The order is fixed, so if both button1 and textView6 are missing, the error names
    // button1.
    missingId: {
      id = R.id.button1;
      // findChildViewById searches the views below rootView; a null result means this layout has
      // no view with the id.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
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

      id = R.id.tableLayout2;
      TableLayout tableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout2 == null) {
        break missingId;
      }

      // The six text views are looked up one after another; if textView3 is missing, bind stops
      // there and textView4 to textView6 are never searched.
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Last lookup; once it passes, all thirteen views are known to exist.
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so bind must be
      // given the root of this layout.
      return new MoonStructureWorksBinding((LinearLayout) rootView, button1, frameLayout1, headerView, linearLayout1, seekBar1, tableLayout1, tableLayout2, textView1, textView2, textView3, textView4, textView5, textView6);
    }
    // Reached only by a break, with id still set; getResourceName gives a package:type/entry name,
    // such as one ending in id/seekBar1, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
