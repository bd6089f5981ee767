/*
 * Shows a finance report in an ExpandableListView, with categories as groups and their items as
 * child rows. updateCategories swaps the whole data set and asks the list to redraw. Group and
 * child rows reuse recycled views where possible, and every field is rewritten on each bind. All
 * amounts go through formatMoney, and each result's colour comes from getResultColor according to
 * its sign.
 */
package ru.cydatra.android.presentation.view.finance.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import java.text.NumberFormat
import java.util.Locale
import ru.cydatra.android.R
import ru.cydatra.android.model.finance.FinanceCategory
import ru.cydatra.android.model.finance.FinanceItem

/**
 * Адаптер расширяемого списка для отображения финансового отчёта.
 * Группы - категории, дочерние элементы - операции.
 */
class FinanceCategoryAdapter(
    private val context: Context,
    private var categories: List<FinanceCategory> = emptyList(),
    private val onItemClick: ((FinanceCategory, FinanceItem) -> Unit)? = null
) : BaseExpandableListAdapter() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Formats whole amounts with Russian digit grouping, and negative values keep their minus
     * sign.
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale("ru", "RU"))

    /**
     * Stores the given list reference as it is. notifyDataSetChanged then makes the list query
     * counts and views again from scratch.
     */
    fun updateCategories(newCategories: List<FinanceCategory>) {
        categories = newCategories
        notifyDataSetChanged()
    }

    // === Группы (категории) ===

    override fun getGroupCount(): Int = categories.size

    override fun getGroup(groupPosition: Int): FinanceCategory = categories[groupPosition]

    /**
     * The id is simply the position, so the group at index 3 has id 3.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // The list passes back an older row as convertView when it can, so every field below is
        // set again to overwrite values from the previous category.
        val view = convertView ?: layoutInflater.inflate(
            R.layout.item_finance_category,
            parent,
            false
        )

        val category = getGroup(groupPosition)

        // Заполняем данные
        view.findViewById<TextView>(R.id.tvCategoryName).text = category.name
        // A zero subtotal shows as "-" through formatMoney.
        view.findViewById<TextView>(R.id.tvCategoryIncome).text = formatMoney(category.subtotalIncome)
        view.findViewById<TextView>(R.id.tvCategoryExpense).text = formatMoney(category.subtotalExpense)

        val resultView = view.findViewById<TextView>(R.id.tvCategoryResult)
        resultView.text = formatMoney(category.subtotalResult)
        // The colour follows the sign of the result, for example 1500 takes the positive colour.
        resultView.setTextColor(getResultColor(category.subtotalResult))

        // Количество операций
        val itemCount = category.activeItemsCount
        // The count comes from activeItemsCount, while the child rows come from the full items
        // list, so the two numbers can differ.
        view.findViewById<TextView>(R.id.tvItemCount).text = if (itemCount > 0) {
            context.getString(R.string.finance_item_count, itemCount)
        } else {
            context.getString(R.string.finance_no_operations)
        }

        // Индикатор раскрытия
        val indicator = view.findViewById<ImageView>(R.id.ivExpandIndicator)
        // The rotation is set in both branches because a recycled view may still carry the
        // rotation of another group.
        indicator.rotation = if (isExpanded) 180f else 0f

        return view
    }

    // === Дочерние элементы (операции) ===

    override fun getChildrenCount(groupPosition: Int): Int {
        // Counts all items, including those without operations, which getChildView shows dimmed.
        return getGroup(groupPosition).items.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): FinanceItem {
        return getGroup(groupPosition).items[childPosition]
    }

    /**
     * The id is the position within the group, so children of different groups share ids 0, 1 and
     * so on.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view = convertView ?: layoutInflater.inflate(
            R.layout.item_finance_item,
            parent,
            false
        )

        val item = getChild(groupPosition, childPosition)

        // Заполняем данные
        view.findViewById<TextView>(R.id.tvItemName).text = item.name
        view.findViewById<TextView>(R.id.tvItemIncome).text = formatMoney(item.income)
        view.findViewById<TextView>(R.id.tvItemExpense).text = formatMoney(item.expense)

        val resultView = view.findViewById<TextView>(R.id.tvItemResult)
        resultView.text = formatMoney(item.result)
        resultView.setTextColor(getResultColor(item.result))

        // Дим неактивных
        val alpha = if (item.hasOperations) 1.0f else 0.5f
        // Items without operations are drawn at half opacity. The full value of 1.0 is set
        // explicitly so that a recycled row from an inactive item does not stay dim.
        view.findViewById<TextView>(R.id.tvItemName).alpha = alpha
        view.findViewById<TextView>(R.id.tvItemIncome).alpha = alpha
        view.findViewById<TextView>(R.id.tvItemExpense).alpha = alpha
        resultView.alpha = alpha

        return view
    }

    /**
     * Every child row reports itself as selectable, so the list lets it receive clicks.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun hasStableIds(): Boolean = true

    // === Вспомогательные методы ===

    private fun formatMoney(amount: Long): String {
        // Zero shows as "-" rather than "0", so 0 gives "-" and 2500 gives the grouped digits "2
        // 500".
        return if (amount == 0L) "-" else numberFormat.format(amount)
    }

    private fun getResultColor(result: Long): Int {
        // Positive values take the positive colour, negative values the negative colour and
        // exactly zero the neutral colour.
        return when {
            result > 0 -> context.getColor(R.color.finance_positive)
            result < 0 -> context.getColor(R.color.finance_negative)
            else -> context.getColor(R.color.finance_neutral)
        }
    }
}
