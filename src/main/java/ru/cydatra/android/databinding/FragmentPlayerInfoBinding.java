/*
 * Holds typed references to the views of the fragment_player_info layout, whose root is a
 * ScrollView, so code that reaches its child views needs no repeated lookups or casts. Instances
 * come only from the static methods. Each inflate overload builds the view tree from
 * R.layout.fragment_player_info and hands its root to bind, which looks up all 29 child views by
 * id and passes them to the private constructor. If any lookup comes back empty, bind throws
 * instead of returning a partial binding, so every public field is non-null once an instance
 * exists. The object holds nothing but final view references.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * Final with a private constructor, so an instance can only be produced through bind, either
 * directly or via inflate.
 */
public final class FragmentPlayerInfoBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot; it is the very view passed to bind,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout attributesContainer;

  @NonNull
  public final TextView coefDefender;

  @NonNull
  public final TextView coefForward;

  @NonNull
  public final TextView coefHalf;

  @NonNull
  public final FrameLayout frameLayout1;

  /**
   * HeaderView and TeamView are app view classes. The generic lookup casts to them at assignment,
   * so a view of another type under that id throws ClassCastException in bind.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView position;

  @NonNull
  public final TableRow rowPlayerContract;

  @NonNull
  public final TableRow rowPlayerGoldStar;

  @NonNull
  public final TableRow rowPlayerInjury;

  @NonNull
  public final TableRow rowPlayerMinus;

  @NonNull
  public final TableRow rowPlayerPens;

  @NonNull
  public final TableRow rowPlayerPlus;

  @NonNull
  public final TableRow rowPlayerSilverStar;

  @NonNull
  public final TableRow rowPlayerStop;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final HorizontalScrollView statsScrollView;

  @NonNull
  public final TextView statsTitle;

  @NonNull
  public final TeamView teamView1;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout transfersContainer;

  @NonNull
  public final TextView transfersTitle;

  @NonNull
  public final TextView tvPlayerGoldStar;

  @NonNull
  public final TextView tvPlayerInjury;

  @NonNull
  public final TextView tvPlayerMinus;

  @NonNull
  public final TextView tvPlayerPlus;

  @NonNull
  public final TextView tvPlayerSilverStar;

  @NonNull
  public final TextView tvPlayerStop;

  /**
   * Only stores references, because all lookups and checks happen in bind first. Many parameters
   * share a type, so a swapped pair of arguments would still compile and would bind the wrong
   * views.
   */
  private FragmentPlayerInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout attributesContainer, @NonNull TextView coefDefender,
      @NonNull TextView coefForward, @NonNull TextView coefHalf, @NonNull FrameLayout frameLayout1,
      @NonNull HeaderView headerView, @NonNull ImageView listImage, @NonNull TextView position,
      @NonNull TableRow rowPlayerContract, @NonNull TableRow rowPlayerGoldStar,
      @NonNull TableRow rowPlayerInjury, @NonNull TableRow rowPlayerMinus,
      @NonNull TableRow rowPlayerPens, @NonNull TableRow rowPlayerPlus,
      @NonNull TableRow rowPlayerSilverStar, @NonNull TableRow rowPlayerStop,
      @NonNull LinearLayout statsContainer, @NonNull HorizontalScrollView statsScrollView,
      @NonNull TextView statsTitle, @NonNull TeamView teamView1, @NonNull TextView title,
      @NonNull LinearLayout transfersContainer, @NonNull TextView transfersTitle,
      @NonNull TextView tvPlayerGoldStar, @NonNull TextView tvPlayerInjury,
      @NonNull TextView tvPlayerMinus, @NonNull TextView tvPlayerPlus,
      @NonNull TextView tvPlayerSilverStar, @NonNull TextView tvPlayerStop) {
    this.rootView = rootView;
    this.attributesContainer = attributesContainer;
    this.coefDefender = coefDefender;
    this.coefForward = coefForward;
    this.coefHalf = coefHalf;
    this.frameLayout1 = frameLayout1;
    this.headerView = headerView;
    this.listImage = listImage;
    this.position = position;
    this.rowPlayerContract = rowPlayerContract;
    this.rowPlayerGoldStar = rowPlayerGoldStar;
    this.rowPlayerInjury = rowPlayerInjury;
    this.rowPlayerMinus = rowPlayerMinus;
    this.rowPlayerPens = rowPlayerPens;
    this.rowPlayerPlus = rowPlayerPlus;
    this.rowPlayerSilverStar = rowPlayerSilverStar;
    this.rowPlayerStop = rowPlayerStop;
    this.statsContainer = statsContainer;
    this.statsScrollView = statsScrollView;
    this.statsTitle = statsTitle;
    this.teamView1 = teamView1;
    this.title = title;
    this.transfersContainer = transfersContainer;
    this.transfersTitle = transfersTitle;
    this.tvPlayerGoldStar = tvPlayerGoldStar;
    this.tvPlayerInjury = tvPlayerInjury;
    this.tvPlayerMinus = tvPlayerMinus;
    this.tvPlayerPlus = tvPlayerPlus;
    this.tvPlayerSilverStar = tvPlayerSilverStar;
    this.tvPlayerStop = tvPlayerStop;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scroll methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's own
   * layout_width and layout_height are not applied until the view is added somewhere with params.
   */
  @NonNull
  public static FragmentPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with parent.addView;
   * with false, parent only supplies layout params for the root.
   */
  @NonNull
  public static FragmentPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater returns the parent, not the layout root,
    // when it attaches. bind must receive the layout root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. Lookups run in field order, and the first
   * id not found aborts the whole bind, so later views are never searched.
   */
  @NonNull
  public static FragmentPlayerInfoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the view that was not found; for
    // example, if coefDefender is absent, id still equals R.id.coefDefender when control leaves
    // the block.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below; only a complete set of views reaches the return.
    missingId: {
      id = R.id.attributesContainer;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing has the id.
      LinearLayout attributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributesContainer == null) {
        break missingId;
      }

      id = R.id.coefDefender;
      TextView coefDefender = ViewBindings.findChildViewById(rootView, id);
      if (coefDefender == null) {
        break missingId;
      }

      id = R.id.coefForward;
      TextView coefForward = ViewBindings.findChildViewById(rootView, id);
      if (coefForward == null) {
        break missingId;
      }

      id = R.id.coefHalf;
      TextView coefHalf = ViewBindings.findChildViewById(rootView, id);
      if (coefHalf == null) {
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

      // The layout id is snake case, list_image, while the field is camel case; the same mapping
      // gives the row_player_* and tv_player_* fields.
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

      id = R.id.row_player_contract;
      TableRow rowPlayerContract = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerContract == null) {
        break missingId;
      }

      id = R.id.row_player_gold_star;
      TableRow rowPlayerGoldStar = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerGoldStar == null) {
        break missingId;
      }

      id = R.id.row_player_injury;
      TableRow rowPlayerInjury = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerInjury == null) {
        break missingId;
      }

      id = R.id.row_player_minus;
      TableRow rowPlayerMinus = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerMinus == null) {
        break missingId;
      }

      id = R.id.row_player_pens;
      TableRow rowPlayerPens = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerPens == null) {
        break missingId;
      }

      id = R.id.row_player_plus;
      TableRow rowPlayerPlus = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerPlus == null) {
        break missingId;
      }

      id = R.id.row_player_silver_star;
      TableRow rowPlayerSilverStar = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerSilverStar == null) {
        break missingId;
      }

      id = R.id.row_player_stop;
      TableRow rowPlayerStop = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerStop == null) {
        break missingId;
      }

      id = R.id.statsContainer;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.statsScrollView;
      HorizontalScrollView statsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (statsScrollView == null) {
        break missingId;
      }

      id = R.id.statsTitle;
      TextView statsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle == null) {
        break missingId;
      }

      id = R.id.teamView1;
      TeamView teamView1 = ViewBindings.findChildViewById(rootView, id);
      if (teamView1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transfersContainer;
      LinearLayout transfersContainer = ViewBindings.findChildViewById(rootView, id);
      if (transfersContainer == null) {
        break missingId;
      }

      id = R.id.transfersTitle;
      TextView transfersTitle = ViewBindings.findChildViewById(rootView, id);
      if (transfersTitle == null) {
        break missingId;
      }

      id = R.id.tv_player_gold_star;
      TextView tvPlayerGoldStar = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerGoldStar == null) {
        break missingId;
      }

      id = R.id.tv_player_injury;
      TextView tvPlayerInjury = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerInjury == null) {
        break missingId;
      }

      id = R.id.tv_player_minus;
      TextView tvPlayerMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerMinus == null) {
        break missingId;
      }

      id = R.id.tv_player_plus;
      TextView tvPlayerPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerPlus == null) {
        break missingId;
      }

      id = R.id.tv_player_silver_star;
      TextView tvPlayerSilverStar = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerSilverStar == null) {
        break missingId;
      }

      id = R.id.tv_player_stop;
      TextView tvPlayerStop = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerStop == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the view given to bind has another
      // type, even though every child lookup has succeeded by this point.
      return new FragmentPlayerInfoBinding((ScrollView) rootView, attributesContainer, coefDefender,
          coefForward, coefHalf, frameLayout1, headerView, listImage, position, rowPlayerContract,
          rowPlayerGoldStar, rowPlayerInjury, rowPlayerMinus, rowPlayerPens, rowPlayerPlus,
          rowPlayerSilverStar, rowPlayerStop, statsContainer, statsScrollView, statsTitle,
          teamView1, title, transfersContainer, transfersTitle, tvPlayerGoldStar, tvPlayerInjury,
          tvPlayerMinus, tvPlayerPlus, tvPlayerSilverStar, tvPlayerStop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/coefHalf, so the message names the failing layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException, and no binding is returned in that
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
