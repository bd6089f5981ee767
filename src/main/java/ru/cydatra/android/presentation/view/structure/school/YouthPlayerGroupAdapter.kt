/*
 * Turns a map of season numbers to youth players into an expandable list in which each group is
 * one season's blue-bib or red-bib squad. The constructor splits each season's players by their
 * group field and keys each non-empty part with a YouthPlayerGroupKey. It then sorts the keys and
 * fills two parallel lists that share one index per group. The list widget reads counts and items
 * from those lists, building a coloured header row per group and a player row per child.
 */
package ru.cydatra.android.presentation.view.structure.school

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.team.Team
import java.util.Locale

/**
 * sparseArray maps a season to its players and may be null, which yields an adapter with no
 * groups; mMyTeam supplies only the country used for the flag image in player rows.
 */
class YouthPlayerGroupAdapter(
    val context: Context,
    sparseArray: HashMap<Int, ArrayList<YouthPlayer>>?,
    private val mMyTeam: Team,
) :
    BaseExpandableListAdapter() {

    /**
     * Групповые ключи (сезон + группа)
     */
    private var groupKeys: ArrayList<YouthPlayerGroupKey>

    /**
     * Дочерние значения (игроки в группе)
     */
    private var groupValues: ArrayList<ArrayList<YouthPlayer>>

    /**
     * groupKeys[i] and groupValues[i] always describe the same group; both start empty, so a null
     * map leaves zero groups.
     */
    init {
        groupKeys = ArrayList()
        groupValues = ArrayList()
        
        if (sparseArray != null) {
            // Создаем список групп с группировкой по группам в сезоне
            val groupedData = mutableMapOf<YouthPlayerGroupKey, ArrayList<YouthPlayer>>()
            
            for (entry in sparseArray.entries) {
                val season = entry.key
                val players = entry.value
                
                // Группируем по полю group (1 = синие манишки, 0 = красные манишки)
                val bluePlayers = players.filter { it.group == 1 }
                // Players whose group is neither 1 nor 0 land in neither list and are not shown.
                // Example: a season 5 list with groups 1, 0, 1 gives key (5, 1) with two players
                // and key (5, 0) with one.
                val redPlayers = players.filter { it.group == 0 }

                // A colour with no players gets no key, so no empty header appears.
                if (bluePlayers.isNotEmpty()) {
                    groupedData[YouthPlayerGroupKey(season, YouthPlayerGroupKey.GROUP_BLUE)] = ArrayList(bluePlayers)
                }
                if (redPlayers.isNotEmpty()) {
                    groupedData[YouthPlayerGroupKey(season, YouthPlayerGroupKey.GROUP_RED)] = ArrayList(redPlayers)
                }
            }
            
            // Сортируем ключи (сезон по убыванию, затем группа по убыванию)
            val sortedKeys = groupedData.keys.sorted()
            // Sorting uses YouthPlayerGroupKey.compareTo, so seasons 4 and 5 with both colours
            // come out as (5, 1), (5, 0), (4, 1), (4, 0).
            groupKeys = ArrayList(sortedKeys)
            // Every sorted key was taken from groupedData, so the non-null assertion holds, and
            // mapping in sortedKeys order keeps the values aligned with groupKeys.
            groupValues = ArrayList(sortedKeys.map { groupedData[it]!! })
        }
    }

    @Deprecated("Use groupKeys instead")
    private var keys: ArrayList<Int>? = null

    @Deprecated("Use groupValues instead")
    private var values: ArrayList<ArrayList<YouthPlayer>>? = null

    override fun getChild(groupPosition: Int, childPosition: Int): YouthPlayer {
        return getGroup(groupPosition)[childPosition]
    }

    /**
     * Ids are the positions themselves, so a child's id is unique only within its group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int = this.getGroup(groupPosition).size

    override fun getGroup(groupPosition: Int): ArrayList<YouthPlayer> {
        return groupValues[groupPosition]
    }

    override fun getGroupCount(): Int = groupValues.size

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val v: View
        // convertView is ignored and a new header row is inflated on each call, so the title and
        // colour always match the current group.
        v = LayoutInflater.from(context).inflate(R.layout.row_group_item, null)

        // Формируем заголовок с сезоном и группой
        val groupKey = groupKeys[groupPosition]
        val bibName = if (groupKey.group == YouthPlayerGroupKey.GROUP_BLUE) {
            context.getString(R.string.school_blue_bibs)
        } else {
            context.getString(R.string.school_red_bibs)
        }
        // The format resource receives the season number and the localized bib name, and the
        // result is uppercased with the default locale below.
        val groupTitle = context.getString(R.string.format_school_season_with_bibs, groupKey.season, bibName)

        // Устанавливаем цвет фона в зависимости от группы
        val backgroundColor = if (groupKey.group == YouthPlayerGroupKey.GROUP_BLUE) {
            ContextCompat.getColor(context, R.color.school_blue_bib_bg)
        } else {
            ContextCompat.getColor(context, R.color.school_red_bib_bg)
        }
        v.setBackgroundColor(backgroundColor)

        val tv = v.findViewById<TextView>(R.id.textView1)
        tv.text = groupTitle.uppercase(Locale.getDefault())

        return v
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // Only a freshly inflated row gets the team flag, the placeholder name and a hidden
        // textView3. A recycled convertView keeps what it got when first inflated, and only
        // textView2 is rewritten for the current child.
        val rowView = if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val rowView = inflater.inflate(R.layout.row_staff, null)
            val imageView = rowView.findViewById<ImageView>(R.id.list_image)
            ImageLoader.get().load(ObjectResourceMapper.getDrawable(mMyTeam.country))
                .into(imageView)
            val tw1 = rowView.findViewById<TextView>(R.id.textView1)
            tw1.text = "???"
            rowView.findViewById<View>(R.id.textView3).visibility = View.GONE
            rowView
        } else {
            convertView
        }

        // The row text is built from the child's realLevel as a string, its age and its talent,
        // each read through getChild on the same positions.
        val tvw2 = rowView.findViewById<TextView>(R.id.textView2)
        tvw2.text = context.getString(
            R.string.youth_player_row, this.getChild(groupPosition, childPosition).realLevel.toString(),
            this.getChild(groupPosition, childPosition).age,
            this.getChild(groupPosition, childPosition).talent
        )
        return rowView
    }
}
