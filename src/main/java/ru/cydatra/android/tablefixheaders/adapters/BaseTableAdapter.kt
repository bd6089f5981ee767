package ru.cydatra.android.tablefixheaders.adapters

import android.view.View
import android.view.ViewGroup

/**
 * Адаптер таблицы с закреплёнными заголовками.
 *
 * Строка -1 - строка заголовков, столбец -1 - закреплённый первый столбец; ячейка (-1, -1) - угол.
 */
abstract class BaseTableAdapter {

    /** Число строк без строки заголовков */
    abstract fun getRowCount(): Int

    /** Число столбцов без закреплённого первого столбца */
    abstract fun getColumnCount(): Int

    /** Ширина столбца в пикселях, для столбца -1 тоже */
    abstract fun getWidth(column: Int): Int

    /** Высота строки в пикселях, для строки -1 тоже */
    abstract fun getHeight(row: Int): Int

    /** View ячейки; convertView - ранее созданная ячейка того же типа или null */
    abstract fun getView(row: Int, column: Int, convertView: View?, parent: ViewGroup): View

    /** Тип ячейки от 0 до getViewTypeCount() - 1 */
    abstract fun getItemViewType(row: Int, column: Int): Int

    abstract fun getViewTypeCount(): Int
}
