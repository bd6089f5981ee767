package ru.cydatra.android.domain.modelparser

/**
 * A player record of api/playerinfo.php: 57 backslash-separated fields (0..56), in the order the
 * parser reads them.
 */
internal fun playerRecord(
    id: Int,
    teamName: String = "Спартак",
    country: String = "2",
    disqualifications: String = "ch:2;xx:5",
    statPlus: String = "3;7",
    statMinus: String = "0",
): String {
    val fields = mutableListOf(
        "$id", "10", "Иван Петров", "cd", country, teamName, "7", "24", "5", "61.5",
        "3", "1200", "150", "160", "95", "90", "85", "12", "4", "6.75", "0", "2", "Школа"
    )
    // 23..46: the 24 skills, 41..64
    fields.addAll((1..24).map { "${40 + it}" })
    // 47 injury, 48 pension, 49 contract, 50 national team, 51..53 lists, 54 transfer, 55 firing,
    // 56 tl_price
    fields.addAll(listOf("0", "1", "1", "0", disqualifications, statPlus, statMinus, "1", "0", "250000"))
    return fields.joinToString("\\")
}
