/*
 * Hosts a four-page swipeable editor for a Combination and answers the ICombinations queries that
 * its pages make. On first start it reads players, opponent and an optional Combination from the
 * Intent, and builds a fresh Combination from the schema extra when none is given. After
 * recreation the same three values come from the saved Bundle instead. The pages read and change
 * the shared mCombination through the getters and setters here, and onBtnOkClick returns it as the
 * Activity result. setSchema replaces both position arrays and all player configs at once, so
 * configs edited beforehand are dropped when the schema actually changes.
 */
package ru.cydatra.android.presentation.view.composition.combination

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jfeinstein.jazzyviewpager.JazzyViewPager
import java.util.Locale
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.Point
import ru.cydatra.android.model.composition.RequestPlayerConfig
import ru.cydatra.android.model.composition.combination.Combination
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.view.composition.IndividualTaskMasterFragment
import ru.cydatra.android.presentation.view.composition.PositioningFragment
import ru.cydatra.android.views.viewpagerindicator.PageIndicator
import ru.cydatra.android.views.viewpagerindicator.TitlePageIndicator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CydatraActivity::class)
class CombinationActivity : Hilt_CombinationActivity(), ICombinations {
	/**
	 * These keys name the Intent extras, the saved-state entries and the result extra alike.
	 */
	companion object {
		val DATA_KEY_PLAYERS = "players"
		val DATA_KEY_COMBINATION = "combination"
		val DATA_KEY_OPPONENT = "opponent"
		val DATA_KEY_SCHEMA = "schema"
		/**
		 * Must match the branches of getItem and getPageTitle, which throw for any index outside
		 * 0..3.
		 */
		private val NUMBER_OF_FRAGMENTS = 4
	}

	/**
	 * Set in onCydatraActivityCreated from a required extra or saved entry; reading it earlier
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var players: Array<Player?>
	private var opponent: TeamTitle? = null
	/**
	 * Null only until onCydatraActivityCreated finishes; every ICombinations method below
	 * dereferences it with !!.
	 */
	private var mCombination: Combination? = null
	private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
	private var mViewPager: JazzyViewPager? = null
	private var mIndicator: PageIndicator? = null

	override fun getOpponent() = opponent

	override fun getPlayers(): Array<Player?> = players

	override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
		setContentView(R.layout.activity_request)

		// Configure the JazzyViewPager
		mViewPager = findViewById(R.id.pager)
		mViewPager!!.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet)
		mViewPager!!.setFadeEnabled(true)

		mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
		// Set up the ViewPager with the sections adapter.
		mViewPager!!.adapter = mSectionsPagerAdapter

		// The title indicator follows the pager, so it must be bound after the adapter is set.
		mIndicator = findViewById<TitlePageIndicator>(R.id.indicator)
		mIndicator!!.setViewPager(mViewPager)

		// A Bundle means the Activity is being recreated, so the values from onSaveInstanceState
		// take precedence over the Intent.
		if (savedInstanceState != null) {
			// The !! turns a missing players entry into a NullPointerException in either branch.
			this.players = ModelUtils.castSerializableToNullablePlayerArray(savedInstanceState.getSerializable(DATA_KEY_PLAYERS)!!)
			this.opponent = savedInstanceState.getSerializable(DATA_KEY_OPPONENT) as TeamTitle?
			mCombination = savedInstanceState.getSerializable(DATA_KEY_COMBINATION) as Combination?
		} else {
			this.players = ModelUtils.castSerializableToNullablePlayerArray(intent.getSerializableExtra(DATA_KEY_PLAYERS)!!)
			this.opponent = intent.getSerializableExtra(DATA_KEY_OPPONENT) as TeamTitle?
			mCombination = intent.getSerializableExtra(DATA_KEY_COMBINATION) as Combination?
			if (mCombination == null) {
				// This is -1 when the extra is absent, and it is passed on unchanged to
				// ModelUtils.
				val schema = intent.getIntExtra(DATA_KEY_SCHEMA, -1)
				mCombination = Combination()
				mCombination!!.apply {
					this.schema = schema
					// DEFENSE
					val positionsDefense = ModelUtils.getCoordsDefense(this.schema)
					// FragmentPagerAdapter tags its pages "android:switcher:<pager
					// id>:<position>", and position 0 is the defense page. On a fresh start the
					// page may not exist yet, and the safe call then skips the reload.
					val defensePositioningFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + 0) as PositioningFragment?
					this.positionsDefense = positionsDefense
					defensePositioningFragment?.loadPlayerViews()
					// ATTACK
					val positionsAttack = ModelUtils.getCoordsAttack(this.schema)
					val attackPositioningFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + 1) as PositioningFragment?
					this.positionsAttack = positionsAttack
					attackPositioningFragment?.loadPlayerViews()
					// CONFIGS

					this.configs = Array(11) {
						val averagePos = ModelUtils.getPositionForPoint(ModelUtils.getAveragePoint(positionsDefense[it], positionsAttack[it]))
						val config = RequestPlayerConfig()
						if (averagePos == Position.LD || averagePos == Position.RD || averagePos == Position.CD) {
							config.isCenter = true
							config.isLeftFlang = true
							config.isRightFlang = true
							config.isLongPas = true
							config.isShortPas = true
						} else if (averagePos == Position.LM || averagePos == Position.RM || averagePos == Position.CM) {
							config.isCenter = true
							config.isLeftFlang = true
							config.isRightFlang = true
							config.isLongPas = true
							config.isShortPas = true
							config.isLongKicks = true
							config.isVolley = true
						} else if (averagePos == Position.FW) {
							config.isSearchFreeZones = true
						}
						// Slot 0 keeps its default aggression and style, while every other slot
						// copies the combination's current values.
						if (it != 0) {
							config.aggression = mCombination!!.aggression
							config.style = mCombination!!.style
						}
						config
					}
				}
			}
		}
		// The schema was just stored or restored in mCombination, so this call returns at its
		// equality check; it rebuilds only when the value differs.
		setSchema(mCombination!!.schema)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		outState.putSerializable(DATA_KEY_PLAYERS, players)
		outState.putSerializable(DATA_KEY_OPPONENT, opponent)
		outState.putSerializable(DATA_KEY_COMBINATION, mCombination)
	}

	override fun setViewPagerEnabled(f: Boolean) {
		mViewPager!!.setPagingEnabled(f)
	}

	override fun getPlayer(at: Int): Player? {
		return players[at]
	}

	override fun getPlayersCount(): Int {
		return players.size
	}

	override fun isNoPlayers(): Boolean {
		return false
	}

	override fun getPlayerPositionsAttack(): Array<Point> {
		return mCombination!!.positionsAttack!!
	}

	override fun getPlayerPositionsDefense(): Array<Point> {
		return mCombination!!.positionsDefense!!
	}

	/**
	 * A null config throws here, and position must lie within the configs array.
	 */
	override fun setPlayerConfig(position: Int, p: RequestPlayerConfig?) {
		mCombination!!.configs!![position] = p!!
	}

	override fun getPlayerConfig(position: Int): RequestPlayerConfig {
		return mCombination!!.configs!![position]
	}

	/**
	 * Copies the timing and score conditions into the combination, then returns it with RESULT_OK
	 * under DATA_KEY_COMBINATION and closes the Activity.
	 */
	override fun onBtnOkClick(minute: Int, minBallDif: Int, maxBallDif: Int, goalsHit: Int, goalsMissed: Int, pause: Boolean) {
		mCombination!!.minute = minute
		mCombination!!.minBallDif = minBallDif
		mCombination!!.maxBallDif = maxBallDif
		mCombination!!.goalsHit = goalsHit
		mCombination!!.goalsMissed = goalsMissed
		mCombination!!.isPause = pause

		val intent = Intent()
		intent.putExtra(DATA_KEY_COMBINATION, mCombination)
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	override fun getMinute() = mCombination!!.minute

	override fun getMinBallDif() = mCombination!!.minBallDif

	override fun getMaxBallDif() = mCombination!!.maxBallDif

	override fun getGoalsHit() = mCombination!!.goalsHit

	override fun getGoalsMissed() = mCombination!!.goalsMissed

	override fun isPause() = mCombination!!.isPause

	override fun getSchema(): Int = mCombination!!.schema

	/**
	 * For example, with schema 3 stored, setSchema(3) does nothing. setSchema(4) replaces both
	 * position arrays, makes pages 0 and 1 reload their views if they exist, and rebuilds all 11
	 * configs.
	 */
	override fun setSchema(schema: Int) {
		if (mCombination!!.schema == schema) return
		mCombination!!.schema = schema

		// DEFENSE
		val defencePoint = ModelUtils.getCoordsDefense(schema)
		// Uses the same adapter tag scheme as the creation path; the fragment is null if the page
		// was never created.
		val defensePositioningFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + 0) as PositioningFragment?
		mCombination!!.positionsDefense = defencePoint
		defensePositioningFragment?.loadPlayerViews()

		// ATTACK
		val attackPoint = ModelUtils.getCoordsAttack(schema)
		val attackPositioningFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + 1) as PositioningFragment?
		mCombination!!.positionsAttack = attackPoint
		attackPositioningFragment?.loadPlayerViews()

		// This mirrors the config building in onCydatraActivityCreated. Keep both in step.
		val config = Array(11) {
			val position = ModelUtils.getPositionForPoint(ModelUtils.getAveragePoint(defencePoint[it], attackPoint[it]))
			val cfg = RequestPlayerConfig()
			// Forwards are tested first here, but each position falls into only one branch, so the
			// result matches the creation code.
			if (position == Position.FW) {
				cfg.isSearchFreeZones = true
			} else if (position == Position.LD || position == Position.RD || position == Position.CD) {
				cfg.isCenter = true
				cfg.isLeftFlang = true
				cfg.isRightFlang = true
				cfg.isLongPas = true
				cfg.isShortPas = true
			} else if (position == Position.LM || position == Position.RM || position == Position.CM) {
				cfg.isCenter = true
				cfg.isLeftFlang = true
				cfg.isRightFlang = true
				cfg.isLongPas = true
				cfg.isShortPas = true
				cfg.isLongKicks = true
				cfg.isVolley = true
			}
			// Copies aggression and style as they stand now; a later setAggression or setStyle
			// does not reach configs already built.
			if (it != 0) {
				cfg.aggression = mCombination!!.aggression
				cfg.style = mCombination!!.style
			}
			cfg
		}
		mCombination!!.configs = config
	}

	override fun getAggression() = mCombination!!.aggression

	/**
	 * Changes only the stored value; configs built earlier keep what they copied.
	 */
	override fun setAggression(aggression: Int) {
		mCombination!!.aggression = aggression
	}

	override fun getStyle() = mCombination!!.style

	override fun setStyle(style: Int) {
		mCombination!!.style = style
	}

	override fun setPlayer(index: Int, player: Player?) {
		throw AssertionError("cannot happen")
	}

	/**
	 * Classifies a slot by the average of its attack and defense points, the same rule used when
	 * building default configs.
	 */
	override fun getPosition(index: Int): Position {
		return ModelUtils.getPositionForPoint(ModelUtils.getAveragePoint(getPlayerPositionsAttack()[index], getPlayerPositionsDefense()[index]))
	}

	override fun getPositionAttack(index: Int): Point {
		return mCombination!!.positionsAttack!![index]
	}

	override fun getPositionDefense(index: Int): Point {
		return mCombination!!.positionsDefense!![index]
	}

	/**
	 * Writes into the existing array in place, so fragments holding that array see the change; a
	 * null point throws.
	 */
	override fun setPositionAttack(index: Int, point: Point?) {
		mCombination!!.positionsAttack!![index] = point!!
	}

	override fun setPositionDefense(index: Int, point: Point?) {
		mCombination!!.positionsDefense!![index] = point!!
	}

	/**
	 * FragmentPagerAdapter keeps its pages in the FragmentManager under the switcher tags, which
	 * is how the positioning fragments above are found.
	 */
	inner class SectionsPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
		override fun getItem(i: Int): Fragment {
			return when (i) {
				0 -> PositioningFragment.Defense()
				1 -> PositioningFragment.Attack()
				2 -> IndividualTaskMasterFragment()
				3 -> CombinationInfoFragment()
				else -> throw IllegalArgumentException()
			}
		}

		/**
		 * Registers each page object with the JazzyViewPager for its transition effect, including
		 * fragments that super returns from an earlier instance.
		 */
		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			val obj = super.instantiateItem(container, position)
			mViewPager!!.setObjectForPosition(obj, position)
			return obj
		}

		override fun getCount(): Int {
			return NUMBER_OF_FRAGMENTS
		}

		/**
		 * Titles are upper-cased in the device's default locale.
		 */
		override fun getPageTitle(i: Int): String {
			return when (i) {
				0 -> resources.getString(R.string.request_page_position_defense).toUpperCase(Locale.getDefault())
				1 -> resources.getString(R.string.request_page_position_attack).toUpperCase(Locale.getDefault())
				2 -> resources.getString(R.string.request_page_tasks).toUpperCase(Locale.getDefault())
				3 -> resources.getString(R.string.combination).toUpperCase(Locale.getDefault())
				else -> throw IllegalArgumentException()
			}
		}
	}
}
