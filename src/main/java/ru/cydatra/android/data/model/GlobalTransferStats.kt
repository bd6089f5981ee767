/*
 * Summarises a list of transfers into a count, total and average price, average age, ru and
 * talent, and the highest-priced entries, all computed by calculate.
 */
package ru.cydatra.android.data.model

/**
 * Статистика по трансферам.
 */
data class GlobalTransferStats(
    val totalCount: Int,
    val totalVolume: Long,
    val averagePrice: Long,
    val averageAge: Double,
    val averageRu: Double,
    val averageTalent: Double,
    val topTransfers: List<GlobalTransfer>
) {
    companion object {
        /**
         * Вычисляет статистику из списка трансферов.
         */
        fun calculate(transfers: List<GlobalTransfer>, topCount: Int = 5): GlobalTransferStats {
            // Returning early keeps the division below from dividing by zero and average() from
            // returning NaN on an empty list.
            if (transfers.isEmpty()) {
                return GlobalTransferStats(
                    totalCount = 0,
                    totalVolume = 0,
                    averagePrice = 0,
                    averageAge = 0.0,
                    averageRu = 0.0,
                    averageTalent = 0.0,
                    topTransfers = emptyList()
                )
            }

            val totalVolume = transfers.sumOf { it.price }
            // Integer division truncates: a volume of 10 over 3 transfers gives 3.
            val averagePrice = totalVolume / transfers.size
            val averageAge = transfers.map { it.age.toDouble() }.average()
            val averageRu = transfers.map { it.ruAtTransfer }.average()
            val averageTalent = transfers.map { it.talent.toDouble() }.average()
            // The stable sort keeps equal prices in input order; take returns fewer than topCount
            // when the list is shorter, and a negative topCount throws.
            val topTransfers = transfers.sortedByDescending { it.price }.take(topCount)

            return GlobalTransferStats(
                totalCount = transfers.size,
                totalVolume = totalVolume,
                averagePrice = averagePrice,
                averageAge = averageAge,
                averageRu = averageRu,
                averageTalent = averageTalent,
                topTransfers = topTransfers
            )
        }
    }
}
