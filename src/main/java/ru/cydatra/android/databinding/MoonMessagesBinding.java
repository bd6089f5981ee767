/*
 * Wraps one inflated moon_messages tree and exposes its buttons, edit fields, text views and
 * FrameLayout as final public fields. inflate creates the tree and passes its root to bind, which
 * resolves every id in a fixed order and only then calls the private constructor. Nothing else can
 * create an instance. Because every field is final and non-null once built, code holding the
 * binding can use any view without null checks, and the binding keeps no other state.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Typed references to the views of the moon_messages layout (13 bound ids).
 */
public final class MoonMessagesBinding implements ViewBinding {
  /**
   * This is the same object bind received, narrowed to LinearLayout. getRoot returns it so a
   * caller can attach or show the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReply;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final EditText editTheme;

  @NonNull
  public final EditText editTo;

  @NonNull
  public final FrameLayout fragmentDetail;

  @NonNull
  public final TextView textIncoming;

  @NonNull
  public final TextView textNotifications;

  @NonNull
  public final TextView textOutgoing;

  @NonNull
  public final TextView textReadContent;

  @NonNull
  public final TextView textReadFrom;

  @NonNull
  public final TextView textReadTitle;

  @NonNull
  public final TextView textWrite;

  /**
   * The constructor is private, so bind is the only path to an instance, and every argument has
   * already passed a null check there.
   */
  private MoonMessagesBinding(@NonNull LinearLayout rootView, @NonNull Button btnReply, @NonNull
      Button btnSend, @NonNull EditText editMessage, @NonNull EditText editTheme, @NonNull EditText
      editTo, @NonNull FrameLayout fragmentDetail, @NonNull TextView textIncoming, @NonNull TextView
      textNotifications, @NonNull TextView textOutgoing, @NonNull TextView textReadContent, @NonNull
      TextView textReadFrom, @NonNull TextView textReadTitle, @NonNull TextView textWrite) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.btnSend = btnSend;
    this.editMessage = editMessage;
    this.editTheme = editTheme;
    this.editTo = editTo;
    this.fragmentDetail = fragmentDetail;
    this.textIncoming = textIncoming;
    this.textNotifications = textNotifications;
    this.textOutgoing = textOutgoing;
    this.textReadContent = textReadContent;
    this.textReadFrom = textReadFrom;
    this.textReadTitle = textReadTitle;
    this.textWrite = textWrite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so LayoutInflater returns the inflated root itself and not parent, while
    // parent still supplies layout params. Attaching is then done by hand below. That step needs a
    // non-null parent when attachToParent is true, otherwise addView throws.
    View root = inflater.inflate(R.layout.moon_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static MoonMessagesBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent, the earliest one in this
      // sequence is reported. Example: if btn_send and text_write are both missing, the search
      // stops at btn_send and text_write is never checked.
      id = R.id.btn_reply;
      Button btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_message;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.edit_theme;
      EditText editTheme = ViewBindings.findChildViewById(rootView, id);
      if (editTheme == null) {
        break missingId;
      }

      id = R.id.edit_to;
      EditText editTo = ViewBindings.findChildViewById(rootView, id);
      if (editTo == null) {
        break missingId;
      }

      id = R.id.fragment_detail;
      FrameLayout fragmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetail == null) {
        break missingId;
      }

      id = R.id.text_incoming;
      TextView textIncoming = ViewBindings.findChildViewById(rootView, id);
      if (textIncoming == null) {
        break missingId;
      }

      id = R.id.text_notifications;
      TextView textNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textNotifications == null) {
        break missingId;
      }

      id = R.id.text_outgoing;
      TextView textOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (textOutgoing == null) {
        break missingId;
      }

      id = R.id.text_read_content;
      TextView textReadContent = ViewBindings.findChildViewById(rootView, id);
      if (textReadContent == null) {
        break missingId;
      }

      id = R.id.text_read_from;
      TextView textReadFrom = ViewBindings.findChildViewById(rootView, id);
      if (textReadFrom == null) {
        break missingId;
      }

      id = R.id.text_read_title;
      TextView textReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReadTitle == null) {
        break missingId;
      }

      id = R.id.text_write;
      TextView textWrite = ViewBindings.findChildViewById(rootView, id);
      if (textWrite == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new MoonMessagesBinding((LinearLayout) rootView, btnReply, btnSend, editMessage,
          editTheme, editTo, fragmentDetail, textIncoming, textNotifications, textOutgoing,
          textReadContent, textReadFrom, textReadTitle, textWrite);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/btn_send in the case above, so the exception shows exactly which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
