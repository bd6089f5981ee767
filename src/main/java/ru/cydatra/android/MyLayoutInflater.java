/*
 * Builds list-row views for a player from XML layouts and fills their text, colours and images
 * from a Player object. Each public builder inflates a fresh row with no parent, finds child views
 * by id, picks the comment text by an integer scheme code, loads the country flag through the
 * shared ImageLoader, and attaches the caller's click listeners. The detailed row also colours
 * several stats through the private helpers at the bottom and appends a run of small status icons
 * to a LinearLayout. No state is kept between calls.
 */
package ru.cydatra.android;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.cydatra.android.initializer.ImageLoader;
import ru.cydatra.android.model.player.Player;
import ru.cydatra.android.model.player.Position;

/**
 * All members are static, so callers use the class name directly.
 */
public class MyLayoutInflater {

	/**
	 * Builds a selectable row in which a tap on the row runs clickListener1 and a tap on its
	 * button runs clickListener2. Scheme codes work as in inflatePlayerRow, except that 7 has no
	 * case here and so falls to the long comment.
	 */
	public static RelativeLayout inflateSelectPlayerRow(
		CydatraActivity context, 
		Player player, 
		int scheme, 
		View.OnClickListener clickListener1,
		String caption_button_1, 
		View.OnClickListener clickListener2
	) {
		// player
		RelativeLayout rowView = (RelativeLayout) LayoutInflater.from(context).inflate(
			R.layout.moon_row_player_select, null, false
		);
        // The row was inflated with a null parent, so the root's XML layout_ attributes are
        // dropped and the row gets its params from whichever container it is later added to.
        TextView txtTitle = (TextView) rowView.findViewById(R.id.title);
        TextView txtPosition = (TextView) rowView.findViewById(R.id.position);
        TextView txtComment = (TextView) rowView.findViewById(R.id.comment);
		ImageView countryFlag = (ImageView) rowView.findViewById(R.id.list_image);

		txtTitle.setText(player.getHeader());
		txtPosition.setText(player.getPosition().toString());
		// Scheme picks the comment getter: 0 long, -1 short, 1 leadership, 2 penalty, 3 Shtrafn, 4
		// corner, 5 Skills1, 6 contract. Any other value, such as 9, falls back to the long
		// comment.
		if (scheme == 0) {
			txtComment.setText(player.getCommentLong(context));
		} else if (scheme == -1) {
			txtComment.setText(player.getCommentShort(context));
		} else if (scheme == 1) {
			txtComment.setText(player.getCommentLeadership(context));
		} else if (scheme == 2) {
			txtComment.setText(player.getCommentPenalty(context));
		} else if (scheme == 4) {
			txtComment.setText(player.getCommentCorner(context));
		} else if (scheme == 3) {
			txtComment.setText(player.getCommentShtrafn(context));
		} else if (scheme == 5) {
			txtComment.setText(player.getCommentSkills1(context));
		} else if (scheme == 6) {
			txtComment.setText(player.getCommentContract(context));
		} else {
			txtComment.setText(player.getCommentLong(context));
		}
		// The flag resource is looked up from the player's country through ObjectResourceMapper
		// and handed to the shared loader, which puts it into the list_image view.
		ImageLoader.Companion.get().load(ObjectResourceMapper.getDrawable(player.getCountry())).into(countryFlag);
		// The listener covers the whole row, and the button's own listener takes taps on the
		// button.
		rowView.setOnClickListener(clickListener1);

		// button
		Button oneBut = (Button) rowView.findViewById(R.id.button1);
		oneBut.setText(caption_button_1);
		oneBut.setOnClickListener(clickListener2);

		return rowView;
	}
	
	/**
	 * Builds the detailed roster row. It shows number, name, position, age, talent, level values,
	 * condition values and season statistics, then a comment chosen by scheme, a transfer-status
	 * image and the status icons. Only clickListener1 is wired, and it goes to the whole row.
	 */
	public static ViewGroup inflatePlayerRow(
			CydatraActivity context, 
			Player player, 
			int scheme, 
			View.OnClickListener clickListener1
	) {
		// player
		ViewGroup rowView = (ViewGroup) LayoutInflater.from(context).inflate(
			R.layout.moon_row_player, null, false
		);

		// Initialize all TextViews
		TextView txtNumber = (TextView) rowView.findViewById(R.id.player_number);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.title);
		TextView txtPosition = (TextView) rowView.findViewById(R.id.position);
		TextView txtComment = (TextView) rowView.findViewById(R.id.comment);
		ImageView countryFlag = (ImageView) rowView.findViewById(R.id.list_image);

		// New Stats TextViews
		TextView txtTalent = (TextView) rowView.findViewById(R.id.player_talent);
		TextView txtAge = (TextView) rowView.findViewById(R.id.player_age);
		TextView txtRealLevel = (TextView) rowView.findViewById(R.id.player_real_level);
		TextView txtFiza = (TextView) rowView.findViewById(R.id.player_fiza);
		TextView txtForm = (TextView) rowView.findViewById(R.id.player_form);
		TextView txtMoral = (TextView) rowView.findViewById(R.id.player_moral);
		TextView txtCurrentRL = (TextView) rowView.findViewById(R.id.player_current_real_level);

		// Statistics TextViews
		TextView txtGames = (TextView) rowView.findViewById(R.id.player_games);
		TextView txtGoals = (TextView) rowView.findViewById(R.id.player_goals);
		TextView txtRating = (TextView) rowView.findViewById(R.id.player_rating);
		TextView txtYellowCards = (TextView) rowView.findViewById(R.id.player_yellow_cards);
		TextView txtRedCards = (TextView) rowView.findViewById(R.id.player_red_cards);

		// Transfer status ImageView
		ImageView imageViewTransferStatus = (ImageView) rowView.findViewById(R.id.player_transfer_status);

		// Set basic info
		txtNumber.setText(String.valueOf(player.getNumber()));
		txtTitle.setText(player.getHeader());
		txtPosition.setText(player.getPosition().toString());

		// Set new stats
		txtTalent.setText(String.valueOf(player.getTalent()));
		// Text colours come from the helpers below. Talent 5, 4 and 3 each get their own colour,
		// and any other value, such as 2 or 0, shares the low colour.
		txtTalent.setTextColor(getTalentColor(context, player.getTalent()));

		txtPosition.setTextColor(getPositionColor(context, player.getPosition()));
		txtAge.setText(String.valueOf(player.getAge()));
		txtAge.setTextColor(getAgeColor(context, player.getAge()));

		// %.1f uses the default locale, so 7.46 shows as 7.5 in an English locale but as 7,5 where
		// a comma is the decimal separator.
		txtRealLevel.setText(String.format("%.1f", player.getRealLevel()));
		txtCurrentRL.setText(String.format("%.1f", player.getCurrentRealLevel()));
		txtFiza.setText(String.valueOf(player.getFiza()));
		// Fiza, form and moral share one condition scale, so form 80 is coloured good and moral 24
		// critical.
		txtFiza.setTextColor(getConditionColor(context, player.getFiza()));
		txtForm.setText(String.valueOf(player.getForm()));
		txtForm.setTextColor(getConditionColor(context, player.getForm()));
		txtMoral.setText(String.valueOf(player.getMoral()));
		txtMoral.setTextColor(getConditionColor(context, player.getMoral()));

		// Set statistics
		txtGames.setText(String.valueOf(player.getGames()));
		txtGoals.setText(String.valueOf(player.getGoals()));
		txtRating.setText(String.format("%.1f", player.getAverageRating()));
		txtYellowCards.setText(String.valueOf(player.getYellowCards()));
		txtRedCards.setText(String.valueOf(player.getRedCards()));

		// Set comment based on scheme
		if (scheme == 0) {
			txtComment.setText(player.getCommentLong(context));
		} else if (scheme == -1) {
			txtComment.setText(player.getCommentShort(context));
		} else if (scheme == 1) {
			txtComment.setText(player.getCommentLeadership(context));
		} else if (scheme == 2) {
			txtComment.setText(player.getCommentPenalty(context));
		} else if (scheme == 4) {
			txtComment.setText(player.getCommentCorner(context));
		} else if (scheme == 3) {
			txtComment.setText(player.getCommentShtrafn(context));
		} else if (scheme == 5) {
			txtComment.setText(player.getCommentSkills1(context));
		} else if (scheme == 6) {
			txtComment.setText(player.getCommentContract(context));
		} else if (scheme == 7) {
			// Scheme 7 is the only code here with no twin in the select row. Only this transfer
			// comment is parsed as HTML, so its tags become styling instead of literal text.
			txtComment.setText(Html.fromHtml(player.getCommentTransfer(context)));
		} else {
			txtComment.setText(player.getCommentLong(context));
		}

		// Load country flag
		ImageLoader.Companion.get().load(
			ObjectResourceMapper.getDrawable(player.getCountry())
		).into(countryFlag);

		// Set transfer status image
		String transferStatusUrl;
		// Transfer status codes -1 to 3 each map to their own remote image, and any other code
		// shows the same image as -1.
		switch (player.stat_transf) {
			case -1:
				transferStatusUrl = "https://game.example/images/player/transfer-1.png";
				break;
			case 0:
				transferStatusUrl = "https://game.example/images/player/transfer0.png";
				break;
			case 1:
				transferStatusUrl = "https://game.example/images/player/transfer1.png";
				break;
			case 2:
				transferStatusUrl = "https://game.example/images/player/transfer2.png";
				break;
			case 3:
				transferStatusUrl = "https://game.example/images/player/transfer3.png";
				break;
			default:
				transferStatusUrl = "https://game.example/images/player/transfer-1.png";
				break;
		}
		// The chosen image is fetched by its URL through the same loader as the flag.
		ImageLoader.Companion.get().load(transferStatusUrl).into(imageViewTransferStatus);

		// Status icons
		LinearLayout layout_statuses = rowView.findViewById(R.id.linearLayoutStatuses);

		// Icons are appended in a fixed order: national-team star, pension, injury, one plus per
		// getStatPlus entry, one minus per getStatMinus entry, the stop icon for stat_is_diskv,
		// and contract. A stat_nat_team of 1 or -1 adds a gold star.
		if (player.stat_nat_team == 1 || player.stat_nat_team == -1) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			// setMargins takes pixels, not dp, so these 5-pixel gaps look narrower on denser
			// screens.
			imgParams.setMargins(5, 0, 5, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.gold_star).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		// A value of 2 or -2 gives a silver star instead. One value can't pass both star tests, so
		// at most one star is added.
		if (player.stat_nat_team == 2 || player.stat_nat_team == -2) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			imgParams.setMargins(5, 0, 5, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.silver_star).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		if (player.isStat_is_pension) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			imgParams.setMargins(5, 0, 5, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.pens).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		// Any nonzero stat_travm shows the injury icon, negative values included.
		if (player.stat_travm != 0) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			imgParams.setMargins(5, 0, 5, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.injury).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		// Only the list size is used, so three entries give three plus icons. Their 1-pixel side
		// margins pack them closer together than the single icons.
		for (int i = 0; i < player.getStatPlus().size(); i++) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			imgParams.setMargins(1, 0, 1, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.plus).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		// Minus icons follow the same rule as the plus icons, one per list entry, placed after all
		// of the plus icons.
		for (int i = 0; i < player.getStatMinus().size(); i++) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			imgParams.setMargins(1, 0, 1, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.minus).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		if (player.stat_is_diskv) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			imgParams.setMargins(5, 0, 5, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.stop).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		if (player.stat_is_contract) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			);
			imgParams.gravity = Gravity.CENTER_VERTICAL;
			// The contract icon sits between the other two spacings, with 2-pixel side margins.
			imgParams.setMargins(2, 0, 2, 0);
			img.setLayoutParams(imgParams);
			ImageLoader.Companion.get().load(R.drawable.contract).into(img);
			img.setVisibility(View.VISIBLE);
			layout_statuses.addView(img);
		}

		rowView.setOnClickListener(clickListener1);

		return rowView;
	}

	// Helper methods for color coding stats
	private static int getTalentColor(CydatraActivity context, int talent) {
		// Only exact matches get their own colour, so a talent of 6 also falls to the low colour.
		if (talent == 5) return ContextCompat.getColor(context, R.color.talent_5);
		else if (talent == 4) return ContextCompat.getColor(context, R.color.talent_4);
		else if (talent == 3) return ContextCompat.getColor(context, R.color.talent_3);
		else return ContextCompat.getColor(context, R.color.talent_low);
	}

	private static int getPositionColor(CydatraActivity context, Position position) {
		// Null is checked first because a switch on a null enum throws NullPointerException. A
		// null position and any position other than GK, the three defenders, the three midfielders
		// and FW get the secondary text colour.
		if (position == null) return ContextCompat.getColor(context, R.color.glass_text_secondary);

		switch (position) {
			case GK: return ContextCompat.getColor(context, R.color.position_gk);
			case LD: case CD: case RD: return ContextCompat.getColor(context, R.color.position_def);
			case LM: case CM: case RM: return ContextCompat.getColor(context, R.color.position_mid);
			case FW: return ContextCompat.getColor(context, R.color.position_fwd);
			default: return ContextCompat.getColor(context, R.color.glass_text_secondary);
		}
	}

	private static int getAgeColor(CydatraActivity context, int age) {
		// The bands use inclusive upper bounds: 22 and younger is success, 23 to 28 is secondary,
		// 29 to 32 is warning, and 33 or older is error. For example, age 28 is secondary and 29
		// is warning.
		if (age <= 22) return ContextCompat.getColor(context, R.color.glass_accent_success);
		else if (age <= 28) return ContextCompat.getColor(context, R.color.glass_text_secondary);
		else if (age <= 32) return ContextCompat.getColor(context, R.color.glass_accent_warning);
		else return ContextCompat.getColor(context, R.color.glass_accent_error);
	}

	private static int getConditionColor(CydatraActivity context, int value) {
		// The bands use inclusive lower bounds checked from the top: 90 and above excellent, 75 to
		// 89 good, 50 to 74 medium, 25 to 49 low, and anything below 25, negatives included,
		// critical. For example, 75 is good and 74 is medium.
		if (value >= 90) return ContextCompat.getColor(context, R.color.stat_excellent);
		else if (value >= 75) return ContextCompat.getColor(context, R.color.stat_good);
		else if (value >= 50) return ContextCompat.getColor(context, R.color.stat_medium);
		else if (value >= 25) return ContextCompat.getColor(context, R.color.stat_low);
		else return ContextCompat.getColor(context, R.color.stat_critical);
	}
}
