/*
 * Parses the sponsor history reply into a map keyed by season, kept in input order. Records are
 * separated by "<br>", and fields within a record by a single backslash. Each record needs at
 * least eleven fields. Positions 0, 1, 4, 6, 8 and 10 are read with toInt, so a short record or a
 * non-numeric value throws and aborts the whole parse.
 */
package ru.cydatra.android.domain.modelparser.impl

import android.text.TextUtils
import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.SponsorHistoryModelParser
import ru.cydatra.android.model.sponsor.Sponsor

class SponsorHistoryModelParserImpl @Inject constructor() : SponsorHistoryModelParser {
    override suspend fun parse(content: String): Map<Int, Sponsor> {
        val sponsors = linkedMapOf<Int, Sponsor>()
        // Empty content returns the empty map instead of failing on the field reads below.
        if (TextUtils.isEmpty(content)) return sponsors
        val sponsorsDataList = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (aSponsorsDataList in sponsorsDataList) {
            // The regex "\\\\" matches one literal backslash, the field separator.
            val sponsorDataString = aSponsorsDataList.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val season = sponsorDataString[0].toInt()
            val id = sponsorDataString[1].toInt()
            // Only the &quot; entity is decoded in names; any other entity stays as written.
            val name = sponsorDataString[2].replace("&quot;", "\"")
            val betInfoByLeague = sponsorDataString[3]
            val prizesInfoByLeague = sponsorDataString[4].toInt()
            val betInfoByCup = sponsorDataString[5]
            val prizeInfoByCup = sponsorDataString[6].toInt()
            val betInfoByInterCup = sponsorDataString[7]
            val prizeInfoByInterCup = sponsorDataString[8].toInt()
            val betInfoByPromo = sponsorDataString[9]
            val prizeInfoByPromo = sponsorDataString[10].toInt()
            // A later record with the same season replaces the earlier value but keeps the first
            // record's place in the LinkedHashMap.
            sponsors[season] = Sponsor(
                id,
                name,
                betInfoByLeague,
                prizesInfoByLeague,
                betInfoByCup,
                prizeInfoByCup,
                betInfoByInterCup,
                prizeInfoByInterCup,
                betInfoByPromo,
                prizeInfoByPromo
            )
        }
        return sponsors
    }
}
