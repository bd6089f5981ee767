/*
 * Holds direct references to the twenty-six text views of one player skills layout whose root is a
 * LinearLayout: a name field, a position field and twenty-four skill fields. Callers get an
 * instance through inflate, which inflates the layout and delegates to bind, or through bind on a
 * view that is already inflated. bind resolves each child by ID in a fixed order and fails on the
 * first one absent. After construction the fields never change, so one instance can be kept and
 * its text views rewritten many times without further lookups.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemPlayerSkillsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.player_name, and position to R.id.position; each field name is the camel-case
   * form of its layout ID, as with the skill_ IDs below.
   */
  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView skillBallControl;

  @NonNull
  public final TextView skillCorners;

  @NonNull
  public final TextView skillCrosses;

  @NonNull
  public final TextView skillDribbling;

  @NonNull
  public final TextView skillFreeKicks;

  @NonNull
  public final TextView skillGkHandling;

  @NonNull
  public final TextView skillGkPositioning;

  @NonNull
  public final TextView skillGkReflexes;

  @NonNull
  public final TextView skillGkRushing;

  @NonNull
  public final TextView skillHeading;

  @NonNull
  public final TextView skillLeadership;

  @NonNull
  public final TextView skillLongShots;

  @NonNull
  public final TextView skillMarking;

  @NonNull
  public final TextView skillPassing;

  @NonNull
  public final TextView skillPenalties;

  @NonNull
  public final TextView skillPositioning;

  @NonNull
  public final TextView skillShooting;

  @NonNull
  public final TextView skillSpeed;

  @NonNull
  public final TextView skillStamina;

  @NonNull
  public final TextView skillStrength;

  @NonNull
  public final TextView skillTackling;

  @NonNull
  public final TextView skillTechnique;

  @NonNull
  public final TextView skillVision;

  @NonNull
  public final TextView skillWorkRate;

  /**
   * Every view parameter is a TextView, so the compiler cannot catch two arguments swapped between
   * bind's call and this list; the order here must match the call at the end of bind exactly, or
   * text would land in the wrong field.
   */
  private ItemPlayerSkillsBinding(@NonNull LinearLayout rootView, @NonNull TextView playerName,
      @NonNull TextView position, @NonNull TextView skillBallControl,
      @NonNull TextView skillCorners, @NonNull TextView skillCrosses,
      @NonNull TextView skillDribbling, @NonNull TextView skillFreeKicks,
      @NonNull TextView skillGkHandling, @NonNull TextView skillGkPositioning,
      @NonNull TextView skillGkReflexes, @NonNull TextView skillGkRushing,
      @NonNull TextView skillHeading, @NonNull TextView skillLeadership,
      @NonNull TextView skillLongShots, @NonNull TextView skillMarking,
      @NonNull TextView skillPassing, @NonNull TextView skillPenalties,
      @NonNull TextView skillPositioning, @NonNull TextView skillShooting,
      @NonNull TextView skillSpeed, @NonNull TextView skillStamina, @NonNull TextView skillStrength,
      @NonNull TextView skillTackling, @NonNull TextView skillTechnique,
      @NonNull TextView skillVision, @NonNull TextView skillWorkRate) {
    this.rootView = rootView;
    this.playerName = playerName;
    this.position = position;
    this.skillBallControl = skillBallControl;
    this.skillCorners = skillCorners;
    this.skillCrosses = skillCrosses;
    this.skillDribbling = skillDribbling;
    this.skillFreeKicks = skillFreeKicks;
    this.skillGkHandling = skillGkHandling;
    this.skillGkPositioning = skillGkPositioning;
    this.skillGkReflexes = skillGkReflexes;
    this.skillGkRushing = skillGkRushing;
    this.skillHeading = skillHeading;
    this.skillLeadership = skillLeadership;
    this.skillLongShots = skillLongShots;
    this.skillMarking = skillMarking;
    this.skillPassing = skillPassing;
    this.skillPenalties = skillPenalties;
    this.skillPositioning = skillPositioning;
    this.skillShooting = skillShooting;
    this.skillSpeed = skillSpeed;
    this.skillStamina = skillStamina;
    this.skillStrength = skillStrength;
    this.skillTackling = skillTackling;
    this.skillTechnique = skillTechnique;
    this.skillVision = skillVision;
    this.skillWorkRate = skillWorkRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout rather than View, narrowing the ViewBinding return type so callers
    // can use layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static ItemPlayerSkillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must add the returned root to a
    // container itself if it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerSkillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's own root; with true, inflate would
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_player_skills, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerSkillsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Control leaves this block either by the return at its end or by a break, and only a break
    // reaches the exception below; id is set before each lookup, so it always names the view being
    // sought.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported; with both skill_corners and skill_vision absent, the message names
      // skill_corners.
      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.skill_ball_control;
      TextView skillBallControl = ViewBindings.findChildViewById(rootView, id);
      if (skillBallControl == null) {
        break missingId;
      }

      id = R.id.skill_corners;
      TextView skillCorners = ViewBindings.findChildViewById(rootView, id);
      if (skillCorners == null) {
        break missingId;
      }

      id = R.id.skill_crosses;
      TextView skillCrosses = ViewBindings.findChildViewById(rootView, id);
      if (skillCrosses == null) {
        break missingId;
      }

      id = R.id.skill_dribbling;
      TextView skillDribbling = ViewBindings.findChildViewById(rootView, id);
      if (skillDribbling == null) {
        break missingId;
      }

      id = R.id.skill_free_kicks;
      TextView skillFreeKicks = ViewBindings.findChildViewById(rootView, id);
      if (skillFreeKicks == null) {
        break missingId;
      }

      // The four gk views are required just like the rest, so a layout without them cannot be
      // bound by this class and fails here.
      id = R.id.skill_gk_handling;
      TextView skillGkHandling = ViewBindings.findChildViewById(rootView, id);
      if (skillGkHandling == null) {
        break missingId;
      }

      id = R.id.skill_gk_positioning;
      TextView skillGkPositioning = ViewBindings.findChildViewById(rootView, id);
      if (skillGkPositioning == null) {
        break missingId;
      }

      id = R.id.skill_gk_reflexes;
      TextView skillGkReflexes = ViewBindings.findChildViewById(rootView, id);
      if (skillGkReflexes == null) {
        break missingId;
      }

      id = R.id.skill_gk_rushing;
      TextView skillGkRushing = ViewBindings.findChildViewById(rootView, id);
      if (skillGkRushing == null) {
        break missingId;
      }

      id = R.id.skill_heading;
      TextView skillHeading = ViewBindings.findChildViewById(rootView, id);
      if (skillHeading == null) {
        break missingId;
      }

      id = R.id.skill_leadership;
      TextView skillLeadership = ViewBindings.findChildViewById(rootView, id);
      if (skillLeadership == null) {
        break missingId;
      }

      id = R.id.skill_long_shots;
      TextView skillLongShots = ViewBindings.findChildViewById(rootView, id);
      if (skillLongShots == null) {
        break missingId;
      }

      id = R.id.skill_marking;
      TextView skillMarking = ViewBindings.findChildViewById(rootView, id);
      if (skillMarking == null) {
        break missingId;
      }

      id = R.id.skill_passing;
      TextView skillPassing = ViewBindings.findChildViewById(rootView, id);
      if (skillPassing == null) {
        break missingId;
      }

      id = R.id.skill_penalties;
      TextView skillPenalties = ViewBindings.findChildViewById(rootView, id);
      if (skillPenalties == null) {
        break missingId;
      }

      id = R.id.skill_positioning;
      TextView skillPositioning = ViewBindings.findChildViewById(rootView, id);
      if (skillPositioning == null) {
        break missingId;
      }

      id = R.id.skill_shooting;
      TextView skillShooting = ViewBindings.findChildViewById(rootView, id);
      if (skillShooting == null) {
        break missingId;
      }

      id = R.id.skill_speed;
      TextView skillSpeed = ViewBindings.findChildViewById(rootView, id);
      if (skillSpeed == null) {
        break missingId;
      }

      id = R.id.skill_stamina;
      TextView skillStamina = ViewBindings.findChildViewById(rootView, id);
      if (skillStamina == null) {
        break missingId;
      }

      id = R.id.skill_strength;
      TextView skillStrength = ViewBindings.findChildViewById(rootView, id);
      if (skillStrength == null) {
        break missingId;
      }

      id = R.id.skill_tackling;
      TextView skillTackling = ViewBindings.findChildViewById(rootView, id);
      if (skillTackling == null) {
        break missingId;
      }

      id = R.id.skill_technique;
      TextView skillTechnique = ViewBindings.findChildViewById(rootView, id);
      if (skillTechnique == null) {
        break missingId;
      }

      id = R.id.skill_vision;
      TextView skillVision = ViewBindings.findChildViewById(rootView, id);
      if (skillVision == null) {
        break missingId;
      }

      id = R.id.skill_work_rate;
      TextView skillWorkRate = ViewBindings.findChildViewById(rootView, id);
      if (skillWorkRate == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeeded; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new ItemPlayerSkillsBinding((LinearLayout) rootView, playerName, position,
          skillBallControl, skillCorners, skillCrosses, skillDribbling, skillFreeKicks,
          skillGkHandling, skillGkPositioning, skillGkReflexes, skillGkRushing, skillHeading,
          skillLeadership, skillLongShots, skillMarking, skillPassing, skillPenalties,
          skillPositioning, skillShooting, skillSpeed, skillStamina, skillStrength, skillTackling,
          skillTechnique, skillVision, skillWorkRate);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message is readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to handle
    // it; a missing view fails at bind time rather than later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
