/*
 * Turns a match report into an expandable list of notable player events, with one group per kind
 * of event that occurred (goals, substitutions, cards, injuries) and one child row per event. The
 * constructor merges each kind's two team arrays into one list sorted by minute, records the team
 * of every player it meets, and appends that kind's type code to mTypesAvailable. Group positions
 * map through mTypesAvailable to a type code, and getGroup, getChildrenCount, getChild,
 * getChildView and getGroupView all branch on that code. The screen diagonal is measured once, so
 * card and injury rows can choose between one line and two.
 */
package ru.cydatra.android.presentation.view.match.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

import kotlin.math.pow
import kotlin.math.sqrt

import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.match.report.PlayerSpecial.PlayerAssist
import ru.cydatra.android.model.match.report.PlayerSpecial.PlayerGoal
import ru.cydatra.android.model.match.report.PlayerSpecial.PlayerInjury
import ru.cydatra.android.model.match.report.PlayerSpecial.PlayerReplace
import ru.cydatra.android.model.match.report.PlayerSpecial.PlayerWarn
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.TeamTitle

/**
 * Both constructor arguments are dereferenced with !!, so a null report or context throws
 * NullPointerException when the adapter is constructed.
 */
class MatchReportSpecialPlayersAdapter(rep: MatchReport?, val context: Context?) : BaseExpandableListAdapter() {

	private var mOnItemClickListener: OnItemClickListener? = null

	/**
	 * Callbacks a host can supply through setmOnItemClickListener, which stores the listener in
	 * mOnItemClickListener.
	 */
	interface OnItemClickListener {
		fun onTeamClick(t: TeamTitle)
		fun onPlayerClick(p: Player)
	}

	/**
	 * Type codes are added in a fixed order: goals, replacements, warnings, injuries. Only kinds
	 * with entries are added, and a code's index is its group position. For example, a report with
	 * only cards gives [3], so group 0 shows warnings.
	 */
	private val mTypesAvailable = ArrayList<Int>()
	private var mPlayerGoalsList: ArrayList<PlayerGoal>? = null
	private var mPlayerAssistList: ArrayList<PlayerAssist>? = null
	private var mPlayerReplaceList: ArrayList<PlayerReplace>? = null
	private var mPlayerWarnList: ArrayList<PlayerWarn>? = null
	private var mPlayerInjuryList: ArrayList<PlayerInjury>? = null
	/**
	 * Declared read-only but built as a HashMap and filled through the cast in init. Lookups rely
	 * on Player equality. If the same player is put twice, the later put wins, and the puts run in
	 * the order goals, replacements, warnings, injuries, with team 1 before team 2 for each kind.
	 */
	private val mPlayerTeamMap: Map<Player, TeamTitle> = HashMap<Player, TeamTitle>()
	private val mScreenInches: Double

	/**
	 * The codes double as group ids through getGroupId, so every dispatch compares against these
	 * values.
	 */
	companion object {
		private const val TYPE_PLAYER_GOAL = 0
		private const val TYPE_PLAYER_ASSIST = 1
		private const val TYPE_PLAYER_REPLACE = 2
		private const val TYPE_PLAYER_WARN = 3
		private const val TYPE_PLAYER_INJURY = 4
	}

	init {
		// screen diagonal in inches
		val smv = context!!.resources.displayMetrics
		// Pixels divided by dpi gives inches per side. For example, 1080 px at 420 xdpi is about
		// 2.571 in, and 1920 px at 420 ydpi is about 4.571 in. The squares sum to about 27.51, so
		// the diagonal is about 5.245 in.
		val x = (smv.widthPixels / smv.xdpi).toDouble().pow(2.0)
		val y = (smv.heightPixels / smv.ydpi).toDouble().pow(2.0)
		mScreenInches = sqrt(x + y)

		// The cast is what lets init write into mPlayerTeamMap, which is typed as a read-only Map.
		val teamMap = mPlayerTeamMap as HashMap<Player, TeamTitle>

		// A null array counts as empty. The group is added when the combined length is positive,
		// even if every entry is null, in which case the group has zero children.
		var types = rep!!.playerGoals1 ?: emptyArray<PlayerGoal?>()
		var types2 = rep.playerGoals2 ?: emptyArray<PlayerGoal?>()
		if (types.size + types2.size > 0) {
			mTypesAvailable.add(TYPE_PLAYER_GOAL)
			mPlayerGoalsList = ArrayList(types.size + types2.size)
			for (it in types) {
				it?.let {
					mPlayerGoalsList!!.add(it)

					// A team is recorded only when both the player and that side's team are
					// non-null. getChildView dereferences the lookup with !!, so a shown player
					// without an entry makes the row throw.
					it.player?.let { player ->
						rep.team1?.let { team ->
							teamMap.put(player, team)
						}
					}
				}
			}
			for (it in types2) {
				it?.let {
					mPlayerGoalsList!!.add(it)

					it.player?.let { player ->
						rep.team2?.let { team ->
							teamMap.put(player, team)
						}
					}
				}
			}
			// Subtracting minutes orders rows ascending. Java's list sort is stable, so equal
			// minutes keep team 1 entries before team 2. For example, team 1 at minute 30 and team
			// 2 at minute 12 sort to [12, 30].
			mPlayerGoalsList?.sortWith(Comparator { lhs, rhs -> lhs.minute - rhs.minute })
		}

		val types3 = rep.playerReplace1 ?: emptyArray<PlayerReplace?>()
		val types4 = rep.playerReplace2 ?: emptyArray<PlayerReplace?>()
		if (types3.size + types4.size > 0) {
			mTypesAvailable.add(TYPE_PLAYER_REPLACE)
			mPlayerReplaceList = ArrayList(types3.size + types4.size)
			for (it in types3) {
				it?.let {
					mPlayerReplaceList!!.add(it)

					// Both players in a replacement are mapped to the same side's team.
					rep.team1?.let {
						team ->
						it.player?.let { it2 -> teamMap.put(it2, team) }
						it.player2?.let { it2 -> teamMap.put(it2, team) }
					}
				}
			}
			for (it in types4) {
				it?.let {
					mPlayerReplaceList!!.add(it)

					rep.team2?.let {
						team ->
						it.player?.let { it2 -> teamMap.put(it2, team) }
						it.player2?.let { it2 -> teamMap.put(it2, team) }
					}
				}
			}
			mPlayerReplaceList?.sortWith(Comparator { lhs, rhs -> lhs.minute - rhs.minute })
		}

		val types5 = rep.playerWarn1 ?: emptyArray<PlayerWarn?>()
		val types6 = rep.playerWarn2 ?: emptyArray<PlayerWarn?>()
		if (types5.size + types6.size > 0) {
			mTypesAvailable.add(TYPE_PLAYER_WARN)
			mPlayerWarnList = ArrayList(types5.size + types6.size)
			for (it in types5) {
				it?.let {
					mPlayerWarnList!!.add(it)

					it.player?.let { player ->
						rep.team1?.let { team ->
							teamMap.put(player, team)
						}
					}
				}
			}
			for (it in types6) {
				it?.let {
					mPlayerWarnList!!.add(it)

					it.player?.let { player ->
						rep.team2?.let { team ->
							teamMap.put(player, team)
						}
					}
				}
			}
			mPlayerWarnList?.sortWith(Comparator { lhs, rhs -> lhs.minute - rhs.minute })
		}

		val types7 = rep.playerInjury1 ?: emptyArray<PlayerInjury?>()
		val types8 = rep.playerInjury2 ?: emptyArray<PlayerInjury?>()
		if (types7.size + types8.size > 0) {
			mTypesAvailable.add(TYPE_PLAYER_INJURY)
			mPlayerInjuryList = ArrayList(types7.size + types8.size)
			for (it in types7) {
				it?.let {
					mPlayerInjuryList!!.add(it)

					it.player?.let { player ->
						rep.team1?.let { team ->
							teamMap.put(player, team)
						}
					}
				}
			}
			for (it in types8) {
				it?.let {
					mPlayerInjuryList!!.add(it)

					it.player?.let { player ->
						rep.team2?.let { team ->
							teamMap.put(player, team)
						}
					}
				}
			}
			mPlayerInjuryList?.sortWith(Comparator { lhs, rhs -> lhs.minute - rhs.minute })
		}
	}

	/**
	 * Indexes into the group's list, so an out-of-range child position throws
	 * IndexOutOfBoundsException.
	 */
	override fun getChild(groupPosition: Int, childPosition: Int): Any {
		val list = getGroup(groupPosition)
		return list[childPosition]
	}

	/**
	 * The id is just the position within the group, consistent with hasStableIds returning false.
	 */
	override fun getChildId(groupPosition: Int, childPosition: Int): Long {
		return childPosition.toLong()
	}

	fun setmOnItemClickListener(onItemClickListener: OnItemClickListener?) {
		mOnItemClickListener = onItemClickListener
	}

	/**
	 * A new row is inflated on every call and convertView is never reused. The branch is chosen by
	 * type code, and a code without a branch throws IllegalArgumentException.
	 */
	override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
		
		val v: View
		
		if (getGroupId(groupPosition) == TYPE_PLAYER_GOAL.toLong()) {
			
			v = LayoutInflater.from(context).inflate(R.layout.moon_row_match_report_warn, null)
			
			val playerGoal = getChild(groupPosition, childPosition) as PlayerGoal
			
			// 1 player name 		| 3 time
			// 2 team name
			val textView1: TextView = v.findViewById(R.id.textView1)
			val textView2: TextView = v.findViewById(R.id.textView2)
			val textView3: TextView = v.findViewById(R.id.textView3)
			val imageView1: ImageView = v.findViewById(R.id.imageView1)
			
			textView1.text = playerGoal.player?.header 
			// The team name comes from the map filled in init, not from the event itself.
			textView2.text = mPlayerTeamMap[playerGoal.player]!!.name
			
			// The action_time string is used as a format pattern that receives the minute.
			textView3.text = String.format(context!!.resources.getString(R.string.action_time), playerGoal.minute)
			
			val textView4: TextView = v.findViewById(R.id.textView4)
			// Goal rows have no second detail, so the fourth text view is hidden.
			textView4.visibility = View.GONE

			// The image comes from the drawable that ObjectResourceMapper maps from the player's
			// country.
			ImageLoader.get().load(ObjectResourceMapper.getDrawable(playerGoal.player?.country)).into(imageView1)
		}

		else if (getGroupId(groupPosition) == TYPE_PLAYER_ASSIST.toLong()) {

			v = LayoutInflater.from(context).inflate(R.layout.moon_row_match_report_warn, null)

			val playerAssist = getChild(groupPosition, childPosition) as PlayerAssist

			val textView1: TextView = v.findViewById(R.id.textView1)
			val textView2: TextView = v.findViewById(R.id.textView2)
			val textView3: TextView = v.findViewById(R.id.textView3)
			val imageView1: ImageView = v.findViewById(R.id.imageView1)

			textView1.text = playerAssist.player?.header
			textView2.text = mPlayerTeamMap[playerAssist.player]!!.name

			textView3.text = String.format(context!!.resources.getString(R.string.action_time), playerAssist.minute)

			val textView4: TextView = v.findViewById(R.id.textView4)
			textView4.visibility = View.GONE

			ImageLoader.get().load(ObjectResourceMapper.getDrawable(playerAssist.player?.country)).into(imageView1)
		}

		else if (getGroupId(groupPosition) == TYPE_PLAYER_REPLACE.toLong()) {
			
			// Replacement rows use their own layout, which has two name, team and image slots.
			v = LayoutInflater.from(context).inflate(R.layout.moon_row_match_report_replace, null)
			
			val replace = getChild(groupPosition, childPosition) as PlayerReplace
			
			// 1 player name 		| 3 player2 name		| 5. time
			// 2 team name 			| 4 team 2 name			| 
			val textView1: TextView = v.findViewById(R.id.textView1)
			val textView2: TextView = v.findViewById(R.id.textView2)
			val textView3: TextView = v.findViewById(R.id.textView3)
			val textView4: TextView = v.findViewById(R.id.textView4)
			val textView5: TextView = v.findViewById(R.id.textView5)
			val imageView1: ImageView = v.findViewById(R.id.imageView1)
			val imageView2: ImageView = v.findViewById(R.id.imageView2)
			
			textView1.text = replace.player?.header
			textView2.text = mPlayerTeamMap[replace.player]!!.name
			
			textView3.text = replace.player2?.header
			// player2 was mapped in the replacement loop too, so its team is looked up the same
			// way as player's.
			textView4.text = mPlayerTeamMap[replace.player2]!!.name
			
			textView5.text = String.format(context!!.resources.getString(R.string.action_time), replace.minute)
			
			ImageLoader.get().load(ObjectResourceMapper.getDrawable(replace.player?.country)).into(imageView1)
			ImageLoader.get().load(ObjectResourceMapper.getDrawable(replace.player2?.country)).into(imageView2)
		}
		
		else if (getGroupId(groupPosition) == TYPE_PLAYER_WARN.toLong()) {
			
			v = LayoutInflater.from(context).inflate(R.layout.moon_row_match_report_warn, null)
			
			val playerWarn = getChild(groupPosition, childPosition) as PlayerWarn
			
			// 1 player name 		| 3 time
			// 2 team name   		| 4 card
			val textView1: TextView = v.findViewById(R.id.textView1)
			val textView2: TextView = v.findViewById(R.id.textView2)
			val textView3: TextView = v.findViewById(R.id.textView3)
			val textView4: TextView = v.findViewById(R.id.textView4)
			val imageView1: ImageView = v.findViewById(R.id.imageView1)
			
			textView1.text = playerWarn.player?.header
			textView2.text = mPlayerTeamMap[playerWarn.player]!!.name
			
			// A warning code of 1 shows red, 0 shows yellow, and any other value shows the
			// platform's unknownName string.
			val card = when {
				playerWarn.warning == 1 -> context!!.resources.getString(R.string.red_card)
				playerWarn.warning == 0 -> context!!.resources.getString(R.string.yellow_card)
				else -> context!!.resources.getString(android.R.string.unknownName)
			}
			
			val time = String.format(context!!.resources.getString(R.string.action_time), playerWarn.minute)
			// small screens show time and card on separate lines
			if (mScreenInches < 4.5) {
				// Below 4.5 in, time and card fill the third and fourth text views. On the 5.245
				// in example screen, the else branch joins them instead.
				textView3.text = time
				textView4.text = card
			}
			else {
				// Card comes first, then time, separated by a comma, and the fourth view is
				// hidden.
				textView3.text = "$card, $time"
				textView4.visibility = View.GONE
			}

			ImageLoader.get().load(ObjectResourceMapper.getDrawable(playerWarn.player?.country)).into(imageView1)
		}
		
		else if (getGroupId(groupPosition) == TYPE_PLAYER_INJURY.toLong()) {
		
			v = LayoutInflater.from(context).inflate(R.layout.moon_row_match_report_warn, null)
		
			val playerInjury = getChild(groupPosition, childPosition) as PlayerInjury
		  
			// 1 player name 		| 3 term
			// 2 team name   		| 4 injury
			val textView1: TextView = v.findViewById(R.id.textView1)
			val textView2: TextView = v.findViewById(R.id.textView2)
			val textView3: TextView = v.findViewById(R.id.textView3)
			val textView4: TextView = v.findViewById(R.id.textView4)
			val imageView1: ImageView = v.findViewById(R.id.imageView1)
			
			textView1.text = playerInjury.player?.header
			textView2.text = mPlayerTeamMap[playerInjury.player]!!.name
		
			val injury = playerInjury.injury
			// The injury_term string is used as a format pattern that receives the term.
			val term = String.format(context!!.resources.getString(R.string.injury_term), playerInjury.term)
			// This threshold is higher than the 4.5 used for warnings. A 5.245 in screen therefore
			// shows warnings on one line but splits injuries over two.
			if (mScreenInches < 5.5) {
				textView3.text = term
				textView4.text = injury
			}
			else {
				// Injury comes first, then term, in one view, mirroring the warning layout.
				textView3.text = "$injury, $term"
				textView4.visibility = View.GONE
			}

			ImageLoader.get().load(ObjectResourceMapper.getDrawable(playerInjury.player?.country)).into(imageView1)
		}
		else
			throw IllegalArgumentException()
		
		return v
	}

	/**
	 * The child count is the size of the list chosen by getGroup, so it stays in step with
	 * getChild.
	 */
	override fun getChildrenCount(groupPosition: Int): Int {
		return getGroup(groupPosition).size
	}

	/**
	 * Resolves the group's type code and returns the list init built for it. If that list was
	 * never created, the !! throws NullPointerException.
	 */
	override fun getGroup(groupPosition: Int): ArrayList<out Any> {
		if (getGroupId(groupPosition) == TYPE_PLAYER_GOAL.toLong()) 
			return mPlayerGoalsList!!
		else if (getGroupId(groupPosition) == TYPE_PLAYER_ASSIST.toLong())
			return mPlayerAssistList!!
		else if (getGroupId(groupPosition) == TYPE_PLAYER_REPLACE.toLong())
			return mPlayerReplaceList!!
		else if (getGroupId(groupPosition) == TYPE_PLAYER_WARN.toLong())
			return mPlayerWarnList!!
		else if (getGroupId(groupPosition) == TYPE_PLAYER_INJURY.toLong())
			return mPlayerInjuryList!!
		else
			throw IllegalArgumentException()
	}

	/**
	 * There is one group per kind that had entries in the report.
	 */
	override fun getGroupCount(): Int {
		return mTypesAvailable.size
	}

	/**
	 * Returns the type code rather than the position. For example, with mTypesAvailable equal to
	 * [0, 3], position 1 yields id 3.
	 */
	override fun getGroupId(groupPosition: Int): Long {
		return mTypesAvailable[groupPosition].toLong()
	}

	/**
	 * A fresh header is inflated every time. The title is the kind's string resource uppercased
	 * with the default locale, and an id matching no branch leaves the layout's own text.
	 */
	override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
		val v = LayoutInflater.from (context).inflate(R.layout.row_group_item, null)
		val tv = v.findViewById<TextView>(R.id.textView1)
		
		if (getGroupId(groupPosition) == TYPE_PLAYER_GOAL.toLong()) {
			tv.text = context!!.getString(R.string.goals).uppercase(Locale.getDefault())
		} else if (getGroupId(groupPosition) == TYPE_PLAYER_ASSIST.toLong()) {
			tv.text = context!!.getString(R.string.assistants).uppercase(Locale.getDefault())
		} else if (getGroupId(groupPosition) == TYPE_PLAYER_REPLACE.toLong()) {
			tv.text = context!!.getString(R.string.replaces).uppercase(Locale.getDefault())
		} else if (getGroupId(groupPosition) == TYPE_PLAYER_WARN.toLong()) {
			tv.text = context!!.getString(R.string.warnigs).uppercase(Locale.getDefault())
		} else if (getGroupId(groupPosition) == TYPE_PLAYER_INJURY.toLong()) {
			tv.text = context!!.getString(R.string.injuries).uppercase(Locale.getDefault())
		}
		return v
	}

	/**
	 * Child ids are positions, not tied to data, so they are declared unstable.
	 */
	override fun hasStableIds(): Boolean {
		return false
	}

	/**
	 * Every child row reports itself as not selectable.
	 */
	override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
		return false
	}

}
