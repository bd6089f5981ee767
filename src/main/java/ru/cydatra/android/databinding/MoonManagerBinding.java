/*
 * Binds the views of the moon_manager layout to typed fields, so callers reach each child view
 * without calling findViewById themselves. Both inflate methods build the view tree from that
 * layout and hand its root to bind. bind looks up all 28 child views by id in a fixed order, casts
 * the root to LinearLayout and passes everything to the private constructor. The resulting object
 * only holds final references set once, and getRoot returns the same root every time. If any id is
 * absent under the root, binding stops with a NullPointerException that names the first id not
 * found.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.presentation.view.team.TeamView;
import ru.cydatra.android.views.HeaderView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so every field is guaranteed non-null once an instance exists.
 */
public final class MoonManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; its type
   * matches the cast made in bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout achievementsContainer;

  @NonNull
  public final LinearLayout clubHistoryContainer;

  @NonNull
  public final HorizontalScrollView clubHistoryScroll;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout nationalHistoryContainer;

  @NonNull
  public final HorizontalScrollView nationalHistoryScroll;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView tvAchievementsTitle;

  @NonNull
  public final TextView tvClubHistoryTitle;

  @NonNull
  public final TextView tvManagerAbout;

  @NonNull
  public final TextView tvManagerBirthsday;

  @NonNull
  public final TextView tvManagerCity;

  @NonNull
  public final TextView tvManagerCountry;

  @NonNull
  public final TextView tvManagerCurrency;

  @NonNull
  public final TextView tvManagerIcq;

  @NonNull
  public final TextView tvManagerInterests;

  @NonNull
  public final TextView tvManagerInvitations;

  @NonNull
  public final TextView tvManagerName;

  @NonNull
  public final TextView tvManagerOccupation;

  @NonNull
  public final TextView tvManagerRegistrationDate;

  @NonNull
  public final TextView tvManagerReplaces;

  @NonNull
  public final TextView tvManagerSignature;

  @NonNull
  public final TextView tvManagerSkype;

  @NonNull
  public final TextView tvManagerSurname;

  /**
   * Unlike the other tvManager fields, this one is typed TeamView, so bind requires the view with
   * this id to be of that class.
   */
  @NonNull
  public final TeamView tvManagerTeam;

  @NonNull
  public final TextView tvNationalHistoryTitle;

  /**
   * Takes the root first and then each child view in the same order bind finds them; a change to
   * the field list has to be made here, in the assignments and in the call at the end of bind
   * alike.
   */
  private MoonManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout achievementsContainer, @NonNull LinearLayout clubHistoryContainer,
      @NonNull HorizontalScrollView clubHistoryScroll, @NonNull HeaderView headerView,
      @NonNull ImageView imageView1, @NonNull LinearLayout nationalHistoryContainer,
      @NonNull HorizontalScrollView nationalHistoryScroll, @NonNull TableLayout tableLayout1,
      @NonNull TableRow tableRow1, @NonNull TextView tvAchievementsTitle,
      @NonNull TextView tvClubHistoryTitle, @NonNull TextView tvManagerAbout,
      @NonNull TextView tvManagerBirthsday, @NonNull TextView tvManagerCity,
      @NonNull TextView tvManagerCountry, @NonNull TextView tvManagerCurrency,
      @NonNull TextView tvManagerIcq, @NonNull TextView tvManagerInterests,
      @NonNull TextView tvManagerInvitations, @NonNull TextView tvManagerName,
      @NonNull TextView tvManagerOccupation, @NonNull TextView tvManagerRegistrationDate,
      @NonNull TextView tvManagerReplaces, @NonNull TextView tvManagerSignature,
      @NonNull TextView tvManagerSkype, @NonNull TextView tvManagerSurname,
      @NonNull TeamView tvManagerTeam, @NonNull TextView tvNationalHistoryTitle) {
    this.rootView = rootView;
    this.achievementsContainer = achievementsContainer;
    this.clubHistoryContainer = clubHistoryContainer;
    this.clubHistoryScroll = clubHistoryScroll;
    this.headerView = headerView;
    this.imageView1 = imageView1;
    this.nationalHistoryContainer = nationalHistoryContainer;
    this.nationalHistoryScroll = nationalHistoryScroll;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.tvAchievementsTitle = tvAchievementsTitle;
    this.tvClubHistoryTitle = tvClubHistoryTitle;
    this.tvManagerAbout = tvManagerAbout;
    this.tvManagerBirthsday = tvManagerBirthsday;
    this.tvManagerCity = tvManagerCity;
    this.tvManagerCountry = tvManagerCountry;
    this.tvManagerCurrency = tvManagerCurrency;
    this.tvManagerIcq = tvManagerIcq;
    this.tvManagerInterests = tvManagerInterests;
    this.tvManagerInvitations = tvManagerInvitations;
    this.tvManagerName = tvManagerName;
    this.tvManagerOccupation = tvManagerOccupation;
    this.tvManagerRegistrationDate = tvManagerRegistrationDate;
    this.tvManagerReplaces = tvManagerReplaces;
    this.tvManagerSignature = tvManagerSignature;
    this.tvManagerSkype = tvManagerSkype;
    this.tvManagerSurname = tvManagerSurname;
    this.tvManagerTeam = tvManagerTeam;
    this.tvNationalHistoryTitle = tvNationalHistoryTitle;
  }

  /**
   * Returns the root held since construction, not a fresh lookup, so it is the same object that
   * inflate may have added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attaching, so the root gets no layout params
   * derived from a parent and must be added to a container by the caller.
   */
  @NonNull
  public static MoonManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static MoonManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching even when a parent is given; the parent is used only so
    // LayoutInflater can create layout params that fit it for the root.
    View root = inflater.inflate(R.layout.moon_manager, parent, false);
    // Attaching here, after inflation, rather than inside LayoutInflater, keeps root as the
    // inflated layout's own top view; attaching during inflation would make LayoutInflater return
    // the parent instead, which bind could not cast to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a bind failure leaves the already attached root in the
    // parent.
    return bind(root);
  }

  /**
   * Can be called on a root inflated elsewhere, as long as it is a LinearLayout holding every
   * required id below it; otherwise the cast throws ClassCastException or the lookup throws
   * NullPointerException.
   */
  @NonNull
  public static MoonManagerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each id is stored in id before its lookup, so when a break leaves the block, id still names
    // the view that was not found; the block ends in a return, so the code after it runs only
    // after a break.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView, so the root's own id is never
      // matched here; lookups run in declaration order and stop at the first miss, so with two
      // views missing only the earlier one is reported.
      id = R.id.achievements_container;
      LinearLayout achievementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (achievementsContainer == null) {
        break missingId;
      }

      id = R.id.club_history_container;
      LinearLayout clubHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (clubHistoryContainer == null) {
        break missingId;
      }

      id = R.id.club_history_scroll;
      HorizontalScrollView clubHistoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (clubHistoryScroll == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.national_history_container;
      LinearLayout nationalHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (nationalHistoryContainer == null) {
        break missingId;
      }

      id = R.id.national_history_scroll;
      HorizontalScrollView nationalHistoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (nationalHistoryScroll == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tv_achievements_title;
      TextView tvAchievementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementsTitle == null) {
        break missingId;
      }

      id = R.id.tv_club_history_title;
      TextView tvClubHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClubHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_manager_about;
      TextView tvManagerAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerAbout == null) {
        break missingId;
      }

      id = R.id.tv_manager_birthsday;
      TextView tvManagerBirthsday = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerBirthsday == null) {
        break missingId;
      }

      id = R.id.tv_manager_city;
      TextView tvManagerCity = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCity == null) {
        break missingId;
      }

      id = R.id.tv_manager_country;
      TextView tvManagerCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCountry == null) {
        break missingId;
      }

      id = R.id.tv_manager_currency;
      TextView tvManagerCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCurrency == null) {
        break missingId;
      }

      id = R.id.tv_manager_icq;
      TextView tvManagerIcq = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerIcq == null) {
        break missingId;
      }

      id = R.id.tv_manager_interests;
      TextView tvManagerInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerInterests == null) {
        break missingId;
      }

      id = R.id.tv_manager_invitations;
      TextView tvManagerInvitations = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerInvitations == null) {
        break missingId;
      }

      id = R.id.tv_manager_name;
      TextView tvManagerName = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerName == null) {
        break missingId;
      }

      id = R.id.tv_manager_occupation;
      TextView tvManagerOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerOccupation == null) {
        break missingId;
      }

      id = R.id.tv_manager_registration_date;
      TextView tvManagerRegistrationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerRegistrationDate == null) {
        break missingId;
      }

      id = R.id.tv_manager_replaces;
      TextView tvManagerReplaces = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerReplaces == null) {
        break missingId;
      }

      id = R.id.tv_manager_signature;
      TextView tvManagerSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerSignature == null) {
        break missingId;
      }

      id = R.id.tv_manager_skype;
      TextView tvManagerSkype = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerSkype == null) {
        break missingId;
      }

      id = R.id.tv_manager_surname;
      TextView tvManagerSurname = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerSurname == null) {
        break missingId;
      }

      // Found by id and typed as TeamView; a view with this id of any other class fails inside the
      // generic lookup rather than through the null check.
      id = R.id.tv_manager_team;
      TeamView tvManagerTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerTeam == null) {
        break missingId;
      }

      id = R.id.tv_national_history_title;
      TextView tvNationalHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalHistoryTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the cast is unchecked until here, so a root of
      // another type fails at this point even though every child was found.
      return new MoonManagerBinding((LinearLayout) rootView, achievementsContainer,
          clubHistoryContainer, clubHistoryScroll, headerView, imageView1,
          nationalHistoryContainer, nationalHistoryScroll, tableLayout1, tableRow1,
          tvAchievementsTitle, tvClubHistoryTitle, tvManagerAbout, tvManagerBirthsday,
          tvManagerCity, tvManagerCountry, tvManagerCurrency, tvManagerIcq, tvManagerInterests,
          tvManagerInvitations, tvManagerName, tvManagerOccupation, tvManagerRegistrationDate,
          tvManagerReplaces, tvManagerSignature, tvManagerSkype, tvManagerSurname, tvManagerTeam,
          tvNationalHistoryTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable; it throws Resources.NotFoundException instead if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers relying on the
    // @NonNull return never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
