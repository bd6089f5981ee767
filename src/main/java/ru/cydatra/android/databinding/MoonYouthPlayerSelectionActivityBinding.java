/*
 * Binds the moon_youth_player_selection_activity layout, a LinearLayout root with twenty-four
 * required views, to typed fields. The inflate overloads build the tree and pass it to bind. bind
 * looks up every id in one fixed order, stops at the first id it cannot find and throws a
 * NullPointerException naming it; otherwise it passes all views to the private constructor. The
 * binding only holds references: it sets no listeners, text or visibility, so how the check box,
 * radio group or manual fields behave is up to the code that uses these fields.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for moon_youth_player_selection_activity: the request card of a junior (level, talent,
 * age, status, season), the manual fields (name, link, duplicates, nationality), the position
 * choice and the save and cancel buttons.
 */
public final class MoonYouthPlayerSelectionActivityBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout so getRoot returns it without a cast; the cast happens once
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  /**
   * Looked up like the other views; nothing here ties its checked state to manualFieldsLayout or
   * nationalityLayout.
   */
  @NonNull
  public final CheckBox checkBoxManual;

  @NonNull
  public final EditText editTextLink;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout manualFieldsLayout;

  @NonNull
  public final LinearLayout nationalityLayout;

  /**
   * The eight radio buttons are separate fields, found by their own ids; the binding does not
   * group them or read which one is checked, so callers use radioGroup1 or the buttons directly.
   */
  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final RadioButton radioButton7;

  @NonNull
  public final RadioButton radioButton8;

  /**
   * Found by id on its own; bind does not check that radioButton1 to radioButton8 sit inside this
   * group, only that each exists somewhere under the root.
   */
  @NonNull
  public final RadioGroup radioGroup1;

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
  public final TextView textViewDuplicates;

  @NonNull
  public final TextView textViewNationality;

  /**
   * Called only by bind, after all twenty-four lookups returned views, so every field is set once
   * and none is null; adding a view to the layout means adding a parameter, a field and a lookup
   * in the same order.
   */
  private MoonYouthPlayerSelectionActivityBinding(@NonNull LinearLayout rootView, @NonNull Button button1, @NonNull Button button2, @NonNull CheckBox checkBoxManual, @NonNull EditText editTextLink, @NonNull EditText editTextName, @NonNull HeaderView headerView, @NonNull LinearLayout manualFieldsLayout, @NonNull LinearLayout nationalityLayout, @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5, @NonNull RadioButton radioButton6, @NonNull RadioButton radioButton7, @NonNull RadioButton radioButton8, @NonNull RadioGroup radioGroup1, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textViewDuplicates, @NonNull TextView textViewNationality) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.checkBoxManual = checkBoxManual;
    this.editTextLink = editTextLink;
    this.editTextName = editTextName;
    this.headerView = headerView;
    this.manualFieldsLayout = manualFieldsLayout;
    this.nationalityLayout = nationalityLayout;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioButton7 = radioButton7;
    this.radioButton8 = radioButton8;
    this.radioGroup1 = radioGroup1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textViewDuplicates = textViewDuplicates;
    this.textViewNationality = textViewNationality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received; it is the view an activity passes to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static MoonYouthPlayerSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no container layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonYouthPlayerSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater derives the root's layout parameters from
    // parent without adding it; the addView below is the only place that attaches it, so it is
    // added once at most.
    View root = inflater.inflate(R.layout.moon_youth_player_selection_activity, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonYouthPlayerSelectionActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // button1 is checked first, so when several views are missing the error always names the
      // earliest in this sequence, for example button1 ahead of textView5.
      id = R.id.button1;
      // findChildViewById searches the views below rootView; a null result means the layout in use
      // has no view with this id.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.checkBoxManual;
      CheckBox checkBoxManual = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxManual == null) {
        break missingId;
      }

      id = R.id.editTextLink;
      EditText editTextLink = ViewBindings.findChildViewById(rootView, id);
      if (editTextLink == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The two layouts are only found here; which of their children are shown is set outside this
      // class.
      id = R.id.manualFieldsLayout;
      LinearLayout manualFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualFieldsLayout == null) {
        break missingId;
      }

      id = R.id.nationalityLayout;
      LinearLayout nationalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (nationalityLayout == null) {
        break missingId;
      }

      // Eight near-identical lookups follow; a missing radioButton5 stops bind at that step, so
      // the buttons after it are not searched.
      id = R.id.radioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.radioButton5;
      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radioButton6;
      RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.radioButton7;
      RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = R.id.radioButton8;
      RadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton8 == null) {
        break missingId;
      }

      // The group is looked up after its buttons, so a layout missing both a radio button and the
      // group reports the button.
      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Near the end of the sequence: if textViewDuplicates were the only missing view, all
      // twenty-two earlier lookups would already have succeeded before the break.
      id = R.id.textViewDuplicates;
      TextView textViewDuplicates = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuplicates == null) {
        break missingId;
      }

      // Last lookup; once it passes, all twenty-four views are known to be present.
      id = R.id.textViewNationality;
      TextView textViewNationality = ViewBindings.findChildViewById(rootView, id);
      if (textViewNationality == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind gets the root of another layout.
      return new MoonYouthPlayerSelectionActivityBinding((LinearLayout) rootView, button1, button2, checkBoxManual, editTextLink, editTextName, headerView, manualFieldsLayout, nationalityLayout, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6, radioButton7, radioButton8, radioGroup1, textView1, textView2, textView3, textView4, textView5, textViewDuplicates, textViewNationality);
    }
    // Only a break reaches this line; id is still the id of the view that was not found, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
