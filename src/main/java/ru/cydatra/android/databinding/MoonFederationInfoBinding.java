/*
 * Binds the views of the moon_federation_info layout to typed final fields, so callers reach each
 * button, text, table row, icon and header without repeated ID lookups. Both inflate overloads
 * create the view tree and end in bind, and bind can also be called directly on a tree that is
 * already inflated. bind looks up each child ID in a fixed order and builds the instance only when
 * every required view is present. Otherwise it throws, naming the first ID it could not find. The
 * private constructor sets each field once, and no field is reassigned afterwards.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

public final class MoonFederationInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to RelativeLayout, so a
   * binding exists only when the layout root is one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the only nullable field. bind stores whatever the lookup returns without checking it,
   * so this is null when the tree has no view with that ID, and callers must test it before use.
   */
  @Nullable
  public final Button btnChampionship;

  @NonNull
  public final Button btnCup;

  @NonNull
  public final Button btnGuestbook;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TableRow tableRowJuniorCoach;

  @NonNull
  public final TableRow tableRowNationalCoach;

  @NonNull
  public final TableRow tableRowPresident;

  @NonNull
  public final TextView textFinances;

  @NonNull
  public final TextView textJuniorCoachNickname;

  @NonNull
  public final TextView textNationalCoachNickname;

  @NonNull
  public final TextView textPresidentNickname;

  @NonNull
  public final TextView textStadium;

  @NonNull
  public final TextView textStadiumCapacity;

  @NonNull
  public final TextView textTransferTax;

  @NonNull
  public final TextView textTreasury;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * Private, so instances come only from bind, which has already checked every non-null argument.
   * The constructor itself checks nothing and only stores the references.
   */
  private MoonFederationInfoBinding(@NonNull RelativeLayout rootView, @Nullable Button btnChampionship,
      @NonNull Button btnCup, @NonNull Button btnGuestbook, @NonNull ImageView iconImage,
      @NonNull TableRow tableRowJuniorCoach, @NonNull TableRow tableRowNationalCoach,
      @NonNull TableRow tableRowPresident, @NonNull TextView textFinances,
      @NonNull TextView textJuniorCoachNickname, @NonNull TextView textNationalCoachNickname,
      @NonNull TextView textPresidentNickname, @NonNull TextView textStadium,
      @NonNull TextView textStadiumCapacity, @NonNull TextView textTransferTax,
      @NonNull TextView textTreasury, @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.btnChampionship = btnChampionship;
    this.btnCup = btnCup;
    this.btnGuestbook = btnGuestbook;
    this.iconImage = iconImage;
    this.tableRowJuniorCoach = tableRowJuniorCoach;
    this.tableRowNationalCoach = tableRowNationalCoach;
    this.tableRowPresident = tableRowPresident;
    this.textFinances = textFinances;
    this.textJuniorCoachNickname = textJuniorCoachNickname;
    this.textNationalCoachNickname = textNationalCoachNickname;
    this.textPresidentNickname = textPresidentNickname;
    this.textStadium = textStadium;
    this.textStadiumCapacity = textStadiumCapacity;
    this.textTransferTax = textTransferTax;
    this.textTreasury = textTreasury;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonFederationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonFederationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type without adding the view. Because of this the inflater returns the layout root
    // rather than the parent, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.moon_federation_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonFederationInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below; btnChampionship is optional.
    int id;
    missingId: {
      id = R.id.btn_championship;
      // Unlike every lookup after it, this one has no null check, and a null result goes into the
      // field unchanged.
      Button btnChampionship = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_cup;
      Button btnCup = ViewBindings.findChildViewById(rootView, id);
      if (btnCup == null) {
        break missingId;
      }

      id = R.id.btn_guestbook;
      Button btnGuestbook = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestbook == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.table_row_junior_coach;
      TableRow tableRowJuniorCoach = ViewBindings.findChildViewById(rootView, id);
      if (tableRowJuniorCoach == null) {
        break missingId;
      }

      id = R.id.table_row_national_coach;
      TableRow tableRowNationalCoach = ViewBindings.findChildViewById(rootView, id);
      if (tableRowNationalCoach == null) {
        break missingId;
      }

      id = R.id.table_row_president;
      TableRow tableRowPresident = ViewBindings.findChildViewById(rootView, id);
      if (tableRowPresident == null) {
        break missingId;
      }

      id = R.id.text_finances;
      TextView textFinances = ViewBindings.findChildViewById(rootView, id);
      if (textFinances == null) {
        break missingId;
      }

      id = R.id.text_junior_coach_nickname;
      TextView textJuniorCoachNickname = ViewBindings.findChildViewById(rootView, id);
      if (textJuniorCoachNickname == null) {
        break missingId;
      }

      id = R.id.text_national_coach_nickname;
      TextView textNationalCoachNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNationalCoachNickname == null) {
        break missingId;
      }

      id = R.id.text_president_nickname;
      TextView textPresidentNickname = ViewBindings.findChildViewById(rootView, id);
      if (textPresidentNickname == null) {
        break missingId;
      }

      id = R.id.text_stadium;
      TextView textStadium = ViewBindings.findChildViewById(rootView, id);
      if (textStadium == null) {
        break missingId;
      }

      id = R.id.text_stadium_capacity;
      TextView textStadiumCapacity = ViewBindings.findChildViewById(rootView, id);
      if (textStadiumCapacity == null) {
        break missingId;
      }

      id = R.id.text_transfer_tax;
      TextView textTransferTax = ViewBindings.findChildViewById(rootView, id);
      if (textTransferTax == null) {
        break missingId;
      }

      id = R.id.text_treasury;
      TextView textTreasury = ViewBindings.findChildViewById(rootView, id);
      if (textTreasury == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, so bind must
      // receive the layout's own root view.
      return new MoonFederationInfoBinding((RelativeLayout) rootView, btnChampionship, btnCup,
          btnGuestbook, iconImage, tableRowJuniorCoach, tableRowNationalCoach, tableRowPresident,
          textFinances, textJuniorCoachNickname, textNationalCoachNickname, textPresidentNickname,
          textStadium, textStadiumCapacity, textTransferTax, textTreasury, viewHeader);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null.
    // getResourceName turns that number into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
