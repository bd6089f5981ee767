package ru.cydatra.android.presentation.view.structure.school

/**
 * Ключ группы для молодёжной школы: сезон + группа (синие/красные манишки)
 */
data class YouthPlayerGroupKey(
    val season: Int,
    val group: Int
) : Comparable<YouthPlayerGroupKey> {
    
    // 1 = синие манишки, 0 = красные манишки
    companion object {
        const val GROUP_BLUE = 1
        const val GROUP_RED = 0
    }

    /**
     * Arguments are swapped to sort descending: newest season first, and within a season blue (1)
     * before red (0).
     */
    override fun compareTo(other: YouthPlayerGroupKey): Int {
        // Сначала сортируем по сезону (в обратном порядке)
        val seasonCompare = other.season.compareTo(this.season)
        if (seasonCompare != 0) return seasonCompare
        // Затем по группе (в обратном порядке)
        return other.group.compareTo(this.group)
    }
}
