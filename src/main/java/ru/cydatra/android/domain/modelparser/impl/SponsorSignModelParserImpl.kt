/*
 * Parses the reply to a sponsor-signing request. Short status codes become exceptions or an empty
 * result before any splitting happens. Any other content uses the same layout as the history
 * parser: "<br>" between records and a backslash between at least eleven fields. Each record is
 * mapped by the offer id in its first field. A record that is too short, or has a non-numeric
 * value in a numeric position, throws.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.SponsorSignModelParser
import ru.cydatra.android.model.sponsor.SigningClosedException
import ru.cydatra.android.model.sponsor.SigningDoneException
import ru.cydatra.android.model.sponsor.SigningWrongSectionException
import ru.cydatra.android.model.sponsor.Sponsor

class SponsorSignModelParserImpl @Inject constructor() : SponsorSignModelParser {
    override suspend fun parse(content: String): HashMap<Int, Sponsor> {
        // Only exact matches count here. "0", "1" and "-1" throw the signing exceptions to the
        // caller, while "-2" returns an empty map.
        when (content) {
            "0" -> throw SigningClosedException()
            "1" -> throw SigningDoneException()
            "-1" -> throw SigningWrongSectionException()
            "-2" -> return linkedMapOf()
        }
        val sponsors: MutableMap<Int, Sponsor> = linkedMapOf()
        val arSponsors = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (strSponsorParameters in arSponsors) {
            val arSponsorParameters = strSponsorParameters.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val choose_offer_id = arSponsorParameters[0].toInt()
            val id = arSponsorParameters[1].toInt()
            val name = arSponsorParameters[2].replace("&quot;", "\"")
            val betInfoByLeague = arSponsorParameters[3]
            val prizesInfoByLeague = arSponsorParameters[4].toInt()
            val betInfoByCup = arSponsorParameters[5]
            val prizeInfoByCup = arSponsorParameters[6].toInt()
            val betInfoByInterCup = arSponsorParameters[7]
            val prizeInfoByInterCup = arSponsorParameters[8].toInt()
            val betInfoByPromo = arSponsorParameters[9]
            val prizeInfoByPromo = arSponsorParameters[10].toInt()
            // Keys are the offer ids from the first field; a repeated id keeps the last record's
            // value.
            sponsors[choose_offer_id] = Sponsor(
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
        // linkedMapOf builds a LinkedHashMap, which is a HashMap subclass, so this cast succeeds
        // and iteration stays in input order.
        return sponsors as HashMap<Int, Sponsor>
    }

}
