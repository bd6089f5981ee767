/*
 * Turns model enum values and federation picture paths into Android resource ids, so a screen can
 * show a name, a text or a picture without knowing how each model is labelled. The two public
 * entry points, getString and getDrawable, test the runtime enum type of their argument and send
 * each case to an exhaustive when, written either inline or in one of the private helpers below.
 * The second getDrawable overload parses a picture path into a Country ordinal and picks a bundled
 * federation picture from it. The object holds no mutable state beyond the compiled regex, so each
 * call is an independent lookup. Input that matches nothing gives 0 for strings and
 * R.drawable.aa_unknown for pictures rather than an exception.
 */
package ru.cydatra.android

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.PlayerSkills
import ru.cydatra.android.model.player.PlayerStats
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameYear
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.model.player.transfers.Status as TransferStatus
import ru.cydatra.android.model.structure.school.Status as SchoolStatus

/**
 * Maps model values to the resources that show them: names and texts to string resources;
 * flags, tournament, structure and federation pictures to drawables.
 */
object ObjectResourceMapper {

    /**
     * Federation picture path; the number is the federation id, which is the [Country] ordinal.
     */
    private val FEDERATION_IMAGE = Regex("/big_country/(\\d+)\\.png$")

    /**
     * String resource for [value]: the name of a country, game type, staff post, skill, stat,
     * structure, sort or filter status, the text of a start-up state, and for a [TournamentNew]
     * its regulations. 0 when there is none (null, an unmapped enum or a tournament without
     * regulations).
     */
    @JvmStatic
    @StringRes
    fun getString(value: Enum<*>?): Int = when (value) {
        is Country -> getCountryString(value)
        is GameType -> getGameTypeString(value)
        is TournamentNew -> getRegulationsString(value)
        is SessionData.States -> getStateString(value)
        is PlayerSkills -> getSkillString(value)
        is PlayerStats -> getStatString(value)
        is Post -> getPostString(value)
        is Sort -> getSortString(value)
        is TransferStatus -> when (value) {
            // Every TransferStatus constant has its own branch and there is no else, so this
            // nested when is exhaustive. Adding a constant to TransferStatus stops this file
            // compiling until a string is chosen for it here, which keeps getString from silently
            // returning 0 for it.
            TransferStatus.ALL -> R.string.transfer_all
            TransferStatus.MARKET -> R.string.transfer_at_market
            TransferStatus.AVAILABLE -> R.string.transfer_available
        }
        is SchoolStatus -> when (value) {
            // The same exhaustive rule holds for SchoolStatus. Its constants are matched by their
            // mixed-case names exactly as declared.
            SchoolStatus.Graduate -> R.string.school_status_graduate
            SchoolStatus.License -> R.string.school_status_license
            SchoolStatus.Passport -> R.string.school_status_passport
            SchoolStatus.Ready -> R.string.school_status_ready
        }
        is StructureTypes -> when (value) {
            // getDrawable lists the same seven StructureTypes constants for pictures, so a new
            // structure type needs a branch in both whens. The string and drawable resource names
            // differ, so match the two lists by constant, not by resource name.
            StructureTypes.STADIUM -> R.string.stadium
            StructureTypes.SPORTS_BASE -> R.string.sports_base
            StructureTypes.CLUB_CENTER -> R.string.club_center
            StructureTypes.TRAIN_FIELDS -> R.string.train_fields
            StructureTypes.MEDICAL_CENTER -> R.string.medical_center
            StructureTypes.SHOP -> R.string.shop
            StructureTypes.SCHOOL -> R.string.junior_school
        }
        else -> 0
    }

    /**
     * Drawable for [value]: the flag of a country, the picture of a tournament, structure or
     * calendar tournament; [R.drawable.aa_unknown] when there is none.
     */
    @JvmStatic
    @DrawableRes
    fun getDrawable(value: Enum<*>?): Int = when (value) {
        is Country -> getCountryDrawable(value)
        is TournamentNew -> when (value) {
            // The when has no else, so every TournamentNew constant must name a picture.
            // Tournaments for which getRegulationsString returns 0 still get a real picture here.
            TournamentNew.ChampionsLeague -> R.drawable.tournament_lc
            TournamentNew.ContinentLeague -> R.drawable.tournament_lcon
            TournamentNew.EuropeCup -> R.drawable.tournament_cl
            TournamentNew.HopeCup -> R.drawable.tournament_hope_cup
            TournamentNew.LegionSupercup -> R.drawable.tournament_legion_supercup
            // The adult and youth world championships share one picture, while
            // getRegulationsString gives each its own regulations text.
            TournamentNew.WorldChampionship, TournamentNew.WorldYouthChampionship -> R.drawable.tournament_wc
            // Both federation tournaments share the generic federation icon. For these two
            // constants getString returns 0, because they have no regulations text.
            TournamentNew.FederationTournament, TournamentNew.FederationCup -> R.drawable.ic_federation
        }
        is StructureTypes -> when (value) {
            // Each constant maps to its own picture, and the when is exhaustive over
            // StructureTypes, so no structure type reaches the aa_unknown fallback.
            StructureTypes.STADIUM -> R.drawable.stadium
            StructureTypes.SPORTS_BASE -> R.drawable.sbase
            StructureTypes.CLUB_CENTER -> R.drawable.buildings
            StructureTypes.TRAIN_FIELDS -> R.drawable.trpol
            StructureTypes.MEDICAL_CENTER -> R.drawable.medic
            StructureTypes.SHOP -> R.drawable.magazin
            StructureTypes.SCHOOL -> R.drawable.jun
        }
        is GameYear.Tournament -> when (value) {
            // The lower-case GameYear.Tournament constants are used as declared, and each maps to
            // a numbered calendar picture. getString has no branch for this type, so getString of
            // a GameYear.Tournament falls to its else and returns 0.
            GameYear.Tournament.ch -> R.drawable.calendar_1
            GameYear.Tournament.uc -> R.drawable.calendar_2
            GameYear.Tournament.cp -> R.drawable.calendar_3
            GameYear.Tournament.nat -> R.drawable.calendar_4
            GameYear.Tournament.fr -> R.drawable.calendar_5
            GameYear.Tournament.scw -> R.drawable.calendar_6
            // Two constants share the seventh calendar picture; every other constant of this type
            // has a picture of its own.
            GameYear.Tournament.suc, GameYear.Tournament.scp -> R.drawable.calendar_7
        }
        else -> R.drawable.aa_unknown
    }

    /**
     * Bundled picture of the federation whose picture path is [imagePath]; [R.drawable.aa_unknown]
     * when the app has none (the picture is then loaded from the path).
     */
    @JvmStatic
    @DrawableRes
    fun getDrawable(imagePath: String): Int {
        // Regex.find searches the whole string, and the pattern is anchored only at the end, so a
        // full URL and a relative path both match. For "/img/big_country/12.png", group 1 is "12"
        // and toIntOrNull gives 12, so the next line takes the thirteenth Country entry. A path
        // without the pattern, text after ".png" (such as a query string), or digits too large for
        // an Int each make id null.
        val id = FEDERATION_IMAGE.find(imagePath)?.groupValues?.get(1)?.toIntOrNull()
        // getOrNull returns null for an index past the last entry, so an unknown id falls back
        // instead of throwing; either null case returns the unknown picture early. Because the id
        // is used as an ordinal, reordering or inserting Country constants changes the country
        // that every existing path resolves to.
        val country = id?.let { Country.entries.getOrNull(it) } ?: return R.drawable.aa_unknown
        // Only the countries listed here have a bundled federation picture. These drawables are a
        // separate set from the flag drawables in getCountryDrawable and are named after the whole
        // country rather than a short code.
        return when (country) {
            Country.AUSTRALIA -> R.drawable.australia
            Country.AUSTRIA -> R.drawable.austria
            Country.ENGLAND -> R.drawable.england
            Country.ARGENTINA -> R.drawable.argentina
            Country.BELARUS -> R.drawable.belarus
            Country.BELGIUM -> R.drawable.belgium
            Country.BULGARIA -> R.drawable.bulgaria
            Country.BRAZIL -> R.drawable.brazil
            Country.HUNGARY -> R.drawable.hungary
            Country.GERMANY -> R.drawable.germany
            // HOLLAND uses the drawable named netherlands; the set follows its own resource names,
            // so check each branch by constant when adding pictures.
            Country.HOLLAND -> R.drawable.netherlands
            Country.GREECE -> R.drawable.greece
            Country.DENMARK -> R.drawable.denmark
            Country.EGYPT -> R.drawable.egypt
            Country.ISRAEL -> R.drawable.israel
            Country.IRAN -> R.drawable.iran
            Country.IRELAND -> R.drawable.ireland
            Country.SPAIN -> R.drawable.spain
            Country.ITALY -> R.drawable.italy
            Country.KAZAKHSTAN -> R.drawable.kazakhstan
            Country.CHINA -> R.drawable.china
            Country.SOUTH_KOREA -> R.drawable.korea
            Country.COLOMBIA -> R.drawable.colombia
            Country.LATVIA -> R.drawable.latvia
            Country.MOROCCO -> R.drawable.morocco
            Country.MEXICO -> R.drawable.mexica
            Country.MOLDOVA -> R.drawable.moldova
            Country.NORWAY -> R.drawable.norway
            Country.PARAGUAY -> R.drawable.paraguay
            Country.POLAND -> R.drawable.poland
            Country.PORTUGAL -> R.drawable.portugal
            Country.RUSSIA -> R.drawable.russia
            Country.ROMANIA -> R.drawable.romania
            Country.SERBIA -> R.drawable.serbia
            Country.USA -> R.drawable.usa
            Country.TURKEY -> R.drawable.turkey
            Country.UZBEKISTAN -> R.drawable.uzbekistan
            Country.UKRAINE -> R.drawable.ukraine
            Country.URUGUAY -> R.drawable.uruguay
            Country.WALES -> R.drawable.wales
            Country.FRANCE -> R.drawable.france
            Country.CROATIA -> R.drawable.croatia
            Country.CZECH_REPUBLIC -> R.drawable.czech_republic
            Country.CHILE -> R.drawable.chile
            Country.SWITZERLAND -> R.drawable.switzerland
            Country.SWEDEN -> R.drawable.sweden
            Country.SCOTLAND -> R.drawable.scotland
            Country.ESTONIA -> R.drawable.estonia
            Country.SOUTH_AFRICA -> R.drawable.south_africa
            Country.JAMAICA -> R.drawable.jamaica
            // Any constant not listed above, Country.NULL included, falls to else and gets the
            // unknown picture, just as an unmatched path does.
            Country.JAPAN -> R.drawable.japan
            else -> R.drawable.aa_unknown
        }
    }

    /**
     * Reached only through getString. The when has no else, so a new TournamentNew constant must
     * be placed either on a real string or on the 0 branch below.
     */
    @StringRes
    private fun getRegulationsString(tournament: TournamentNew): Int = when (tournament) {
        // For these four tournaments the regulations suffixes (lc, lcon, cl, hope_cup) match the
        // suffixes of their pictures in getDrawable.
        TournamentNew.ChampionsLeague -> R.string.regulations_lc
        TournamentNew.ContinentLeague -> R.string.regulations_lcon
        TournamentNew.EuropeCup -> R.string.regulations_cl
        TournamentNew.HopeCup -> R.string.regulations_hope_cup
        TournamentNew.WorldChampionship -> R.string.regulations_wc
        // The youth championship has its own regulations text, although getDrawable gives it the
        // same tournament_wc picture as the adult one.
        TournamentNew.WorldYouthChampionship -> R.string.regulations_swc
        // 0 is not a resource id. getString passes it on unchanged, so a caller must test for 0
        // before resolving it, because a resource lookup of id 0 throws
        // Resources.NotFoundException.
        TournamentNew.LegionSupercup, TournamentNew.FederationTournament, TournamentNew.FederationCup -> 0
    }

    /**
     * Name of each game type. The when is exhaustive, so a new GameType needs a string here before
     * the code compiles. The resource suffixes do not follow the constant names, so match entries
     * by constant when editing.
     */
    @StringRes
    private fun getGameTypeString(gameType: GameType): Int = when (gameType) {
        GameType.NATIONAL_CHAMPIONSHIP -> R.string.tournament_ch
        GameType.LEGION_CUP -> R.string.tournament_cl
        GameType.NATIONAL_CUP -> R.string.tournament_cp
        GameType.FRIENDLY_GAME -> R.string.tournament_fr
        GameType.COMMERCIAL_CUP -> R.string.tournament_kt
        GameType.CHAMPIONS_LEAGUE -> R.string.tournament_lc
        GameType.WORLD_CUP_QUALIFYING -> R.string.tournament_otb
        GameType.WORLD_CUP -> R.string.tournament_wc
        GameType.NATIONAL_SUPERCUP -> R.string.tournament_scp
        GameType.LEGION_SUPERCUP -> R.string.tournament_suc
        GameType.JUNIOR_QUALIFYING -> R.string.tournament_sotb
        GameType.JUNIOR_CUP -> R.string.tournament_swc
        GameType.CONTINENT_CUP -> R.string.tournament_ccon
        GameType.CONTINENT_LEAGUE -> R.string.tournament_lcon
        GameType.CONTINENT_SUPERCUP -> R.string.tournament_scw
        // TRAINING_GAME has a string like every other branch, so getString never returns 0 for a
        // GameType.
        GameType.TRAINING_GAME -> R.string.tournament_zzz
        GameType.HOPE_CUP -> R.string.tournament_hc
        GameType.FEDERATION_CUP -> R.string.tournaments_federation_cup
        GameType.FEDERATION_TOURNAMENT -> R.string.tournaments_federation_championship
    }

    /**
     * Text for each start-up state. Every SessionData.States constant has a branch, so getString
     * always returns a real string for a state, and a new state needs a string here.
     */
    @StringRes
    private fun getStateString(state: SessionData.States): Int = when (state) {
        SessionData.States.LoadingServerState -> R.string.init_state_loading_server_state
        SessionData.States.LoadingNews -> R.string.init_state_loading_news
        SessionData.States.LoadingFederations -> R.string.init_state_loading_federations
        SessionData.States.LoadingPressConferences -> R.string.init_state_loading_press_conferences
        SessionData.States.Auth -> R.string.init_state_auth
        SessionData.States.LoadingTeam -> R.string.init_state_loading_team
        SessionData.States.LoadingFreeTeams -> R.string.init_state_loading_free_teams
        SessionData.States.LoadingGenerator -> R.string.init_state_loading_generator
        SessionData.States.LoadingManager -> R.string.init_state_loading_manager
        SessionData.States.LoadingAds -> R.string.init_state_loading_ads
    }

    /**
     * Label for each PlayerSkills constant. The constants with a G_ infix use resources ending in
     * _vrat, which are separate from the resources of their counterparts without the infix. For
     * example, STAT_INDEX_G_VIBOR_POZ and STAT_INDEX_VIBOR_POZ map to different strings.
     */
    @StringRes
    private fun getSkillString(skill: PlayerSkills): Int = when (skill) {
        PlayerSkills.STAT_INDEX_NAVES -> R.string.player_c_naves
        PlayerSkills.STAT_INDEX_DRIBLING -> R.string.player_c_dribling
        PlayerSkills.STAT_INDEX_HEAD -> R.string.player_c_golova
        PlayerSkills.STAT_INDEX_DALNY_UDAR -> R.string.player_c_dalny_udar
        PlayerSkills.STAT_INDEX_UDAR -> R.string.player_c_udar
        PlayerSkills.STAT_INDEX_OPEKA -> R.string.player_c_opeka
        PlayerSkills.STAT_INDEX_PAS -> R.string.player_c_pas
        PlayerSkills.STAT_INDEX_PENALTY -> R.string.player_c_penalty
        PlayerSkills.STAT_INDEX_SHTRAFNIE -> R.string.player_c_shtrafn
        PlayerSkills.STAT_INDEX_UGLOVIE -> R.string.player_c_uglovie
        PlayerSkills.STAT_INDEX_OTBOR -> R.string.player_c_otbor
        PlayerSkills.STAT_INDEX_TEHNIKA -> R.string.player_c_tehnika
        PlayerSkills.STAT_INDEX_VIBOR_POZ -> R.string.player_c_vibor_pos
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST -> R.string.player_c_rabotosposobnost
        PlayerSkills.STAT_INDEX_SKOROST -> R.string.player_c_skorost
        PlayerSkills.STAT_INDEX_MOSCH -> R.string.player_c_mosch
        PlayerSkills.STAT_INDEX_VINOSLIVOST -> R.string.player_c_vinoslivost
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA -> R.string.player_c_videnie_polya
        PlayerSkills.STAT_INDEX_KONROL_MYACHA -> R.string.player_c_kontrol_myacha
        PlayerSkills.STAT_INDEX_LIDERSTVO -> R.string.player_c_liderstvo
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ -> R.string.player_c_vibor_pos_vrat
        PlayerSkills.STAT_INDEX_G_REAKCIA -> R.string.player_c_reakcia_vrat
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH -> R.string.player_c_igra_na_vihodah_vrat
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI -> R.string.player_c_igra_rukami_vrat
    }

    /**
     * Label for each PlayerStats constant. The when is exhaustive, so getString never returns 0
     * for a stat.
     */
    @StringRes
    private fun getStatString(stat: PlayerStats): Int = when (stat) {
        PlayerStats.STAT_INDEX_AGE -> R.string.age
        PlayerStats.STAT_INDEX_TALENT -> R.string.talent
        PlayerStats.STAT_INDEX_REAL_LEVEL -> R.string.real_level
        PlayerStats.STAT_INDEX_CONTRACT -> R.string.contract
        PlayerStats.STAT_INDEX_SALARY -> R.string.salary
        // NOM1 and NOM2 map to two distinct labels. getSortString keeps the same two apart for its
        // sort orders.
        PlayerStats.STAT_INDEX_NOM1 -> R.string.nominal_1
        PlayerStats.STAT_INDEX_NOM2 -> R.string.nominal_2
        PlayerStats.STAT_INDEX_FIZA -> R.string.fiza
        PlayerStats.STAT_INDEX_FORM -> R.string.form
        PlayerStats.STAT_INDEX_MORAL -> R.string.moral
        PlayerStats.STAT_INDEX_GAMES -> R.string.games
        PlayerStats.STAT_INDEX_GOALS -> R.string.goals
        PlayerStats.STAT_INDEX_AVERAGE_RATING -> R.string.average_rating
        PlayerStats.STAT_INDEX_RED_CARDS -> R.string.red_cards
        PlayerStats.STAT_INDEX_YELLOW_CARDS -> R.string.yellow_cards
        PlayerStats.STAT_INDEX_SCHOOL_NAME -> R.string.school
        PlayerStats.STAT_INDEX_TL_PRICE -> R.string.price_on_transfer
    }

    /**
     * Title of each staff post. The when is exhaustive over Post, so a new post fails to compile
     * until it gets a title here.
     */
    @StringRes
    private fun getPostString(post: Post): Int = when (post) {
        Post.CHIEF_TRAINER -> R.string.post_title_chief_trainer
        Post.DEFENDER_TRAINER -> R.string.post_title_defender_trainer
        Post.MIDFIELDER_TRAINER -> R.string.post_title_midfielder_trainer
        Post.GOALKEEPER_TRAINER -> R.string.post_title_goalkeeper_trainer
        Post.FORWARD_TRAINER -> R.string.post_title_forward_trainer
        Post.PHYSICAL_TRAINER -> R.string.post_title_physical_trainer
        Post.TECHNICAL_TRAINER -> R.string.post_title_technical_trainer
        Post.JUNIOR_TRAINER -> R.string.post_title_junior_trainer
        Post.DOCTOR -> R.string.post_title_doctor
        Post.PSYCHOLOGIST -> R.string.post_title_psychologist
        Post.SCOUT -> R.string.post_title_scout
    }

    /**
     * Label for each transfer-list sort order. All twenty Sort constants come as ten DESC/ASC
     * pairs, and each constant has its own string. The order of the branches has no effect on the
     * result.
     */
    @StringRes
    private fun getSortString(sort: Sort): Int = when (sort) {
        Sort.REAL_LEVEL_DESC -> R.string.transfer_sort_real_level_desc
        Sort.REAL_LEVEL_ASC -> R.string.transfer_sort_real_level_asc
        Sort.PRICE_DESC -> R.string.transfer_sort_price_desc
        Sort.PRICE_ASC -> R.string.transfer_sort_price_asc
        Sort.NOM2_DESC -> R.string.transfer_sort_nom2_desc
        Sort.NOM2_ASC -> R.string.transfer_sort_nom2_asc
        Sort.NOM1_DESC -> R.string.transfer_sort_nom1_desc
        Sort.NOM1_ASC -> R.string.transfer_sort_nom1_asc
        // AGE lists ASC before DESC, unlike the other pairs; this changes nothing, because a when
        // on an enum matches by value.
        Sort.AGE_ASC -> R.string.transfer_sort_age_asc
        Sort.AGE_DESC -> R.string.transfer_sort_age_desc
        Sort.TALENT_DESC -> R.string.transfer_sort_talent_desc
        Sort.TALENT_ASC -> R.string.transfer_sort_talent_asc
        Sort.NAME_DESC -> R.string.transfer_sort_name_desc
        Sort.NAME_ASC -> R.string.transfer_sort_name_asc
        Sort.NATION_DESC -> R.string.transfer_sort_nation_desc
        Sort.NATION_ASC -> R.string.transfer_sort_nation_asc
        Sort.TEAM_DESC -> R.string.transfer_sort_team_desc
        Sort.TEAM_ASC -> R.string.transfer_sort_team_asc
        Sort.POSITION_DESC -> R.string.transfer_sort_position_desc
        Sort.POSITION_ASC -> R.string.transfer_sort_position_asc
    }

    /**
     * Name string for every Country constant. The when has no else, so adding a Country constant
     * fails to compile until it gets a string here and a flag in getCountryDrawable. The new
     * constant also takes an ordinal that federation picture paths can point at.
     */
    @StringRes
    private fun getCountryString(country: Country): Int = when (country) {
        // Country.NULL is a real constant and gets the generic unknown text. getString therefore
        // returns a non-zero id for it, while a null argument gives 0.
        Country.NULL -> R.string.unknown
        // The branches are not in English alphabetical order, so find a country by its constant
        // name rather than by its position.
        Country.AUSTRALIA -> R.string.au
        Country.AUSTRIA -> R.string.at
        Country.AZERBAIJAN -> R.string.az
        Country.ALBANIA -> R.string.al
        Country.ALGERIA -> R.string.dz
        Country.ENGLAND -> R.string.en
        Country.ANGOLA -> R.string.ao
        Country.ANDORRA -> R.string.ad
        Country.ANTIGUA_AND_BARBUDA -> R.string.ag
        Country.ARGENTINA -> R.string.ar
        Country.ARMENIA -> R.string.am
        Country.AFGHANISTAN -> R.string.af
        Country.BAHAMAS -> R.string.bs
        Country.BANGLADESH -> R.string.bd
        Country.BARBADOS -> R.string.bb
        Country.BAHRAIN -> R.string.bh
        Country.BELIZE -> R.string.bz
        Country.BELARUS -> R.string.by
        Country.BELGIUM -> R.string.be
        Country.BENIN -> R.string.bj
        Country.BULGARIA -> R.string.bg
        Country.BOLIVIA -> R.string.bo
        Country.BOSNIA_AND_HERZEGOVINA -> R.string.ba
        Country.BOTSWANA -> R.string.bw
        Country.BRAZIL -> R.string.br
        Country.BRUNEI -> R.string.bn
        Country.BURKINA_FASO -> R.string.bf
        Country.BURUNDI -> R.string.bi
        Country.BHUTAN -> R.string.bt
        Country.VANUATU -> R.string.vu
        Country.THE_VATICAN -> R.string.va
        Country.HUNGARY -> R.string.hu
        Country.VENEZUELA -> R.string.ve
        Country.EAST_TIMOR -> R.string.tl
        Country.VIETNAM -> R.string.vn
        Country.GABON -> R.string.ga
        Country.HAITI -> R.string.ht
        Country.GUYANA -> R.string.gy
        Country.GAMBIA -> R.string.gm
        Country.GHANA -> R.string.gh
        Country.GUATEMALA -> R.string.gt
        Country.GUINEA -> R.string.gn
        Country.GUINEA_BISSAU -> R.string.gw
        Country.GERMANY -> R.string.de
        Country.HOLLAND -> R.string.nl
        Country.HONDURAS -> R.string.hn
        Country.GRENADA -> R.string.gd
        Country.GREECE -> R.string.gr
        Country.GEORGIA -> R.string.ge
        // DR_CONGO and ZAIRE both use the cd string, so those two constants show the same name.
        Country.DR_CONGO -> R.string.cd
        Country.DENMARK -> R.string.dk
        Country.DJIBOUTI -> R.string.dj
        Country.DOMINICA -> R.string.dm
        // Most resource names here have two letters; DOMINICAN_REPUBLIC uses the three-letter dom.
        Country.DOMINICAN_REPUBLIC -> R.string.dom
        Country.EGYPT -> R.string.eg
        Country.ZAMBIA -> R.string.zm
        Country.WESTERN_SAHARA -> R.string.eh
        Country.ZIMBABWE -> R.string.zw
        Country.ISRAEL -> R.string.il
        // in and is are Kotlin keywords, so these generated resource fields must be written in
        // backticks. getCountryDrawable needs the same backticks.
        Country.INDIA -> R.string.`in`
        Country.INDONESIA -> R.string.id
        Country.IRAQ -> R.string.iq
        Country.IRAN -> R.string.ir
        Country.IRELAND -> R.string.ie
        Country.ICELAND -> R.string.`is`
        Country.SPAIN -> R.string.es
        Country.ITALY -> R.string.it
        Country.YEMEN -> R.string.ye
        Country.CAPE_VERDE -> R.string.cv
        Country.KAZAKHSTAN -> R.string.kz
        Country.CAMBODIA -> R.string.kh
        Country.CAMEROON -> R.string.cm
        Country.CANADA -> R.string.ca
        Country.QATAR -> R.string.qa
        Country.KENYA -> R.string.ke
        Country.CYPRUS -> R.string.cy
        Country.KYRGYZSTAN -> R.string.kg
        Country.KIRIBATI -> R.string.ki
        Country.CHINA -> R.string.cn
        Country.SOUTH_KOREA -> R.string.kr
        Country.COLOMBIA -> R.string.co
        Country.COMOROS -> R.string.km
        Country.CONGO -> R.string.cg
        Country.COSTA_RICA -> R.string.cr
        Country.COTE_DIVOIRE -> R.string.ci
        Country.CUBA -> R.string.cu
        Country.KUWAIT -> R.string.kw
        Country.LAOS -> R.string.la
        Country.LATVIA -> R.string.lv
        Country.LESOTHO -> R.string.ls
        Country.LIBERIA -> R.string.lr
        Country.LEBANON -> R.string.lb
        Country.LIBYA -> R.string.ly
        Country.LITHUANIA -> R.string.lt
        Country.LIECHTENSTEIN -> R.string.li
        Country.LUXEMBOURG -> R.string.lu
        Country.MAURITIUS -> R.string.mu
        Country.MAURITANIA -> R.string.mr
        Country.MADAGASCAR -> R.string.mg
        Country.MACEDONIA -> R.string.mk
        Country.MALAWI -> R.string.mw
        Country.MALAYSIA -> R.string.my
        Country.MALI -> R.string.ml
        Country.MALDIVES -> R.string.mv
        Country.MALTA -> R.string.mt
        Country.MOROCCO -> R.string.ma
        Country.MARSHALL_ISLANDS -> R.string.mh
        Country.MEXICO -> R.string.mx
        Country.MICRONESIA -> R.string.fm
        Country.MOZAMBIQUE -> R.string.mz
        Country.MOLDOVA -> R.string.md
        Country.MONACO -> R.string.mc
        Country.MONGOLIA -> R.string.mn
        Country.MYANMAR -> R.string.mm
        Country.NAMIBIA -> R.string.na
        Country.NAURU -> R.string.nr
        Country.NEPAL -> R.string.np
        Country.NIGER -> R.string.ne
        Country.NIGERIA -> R.string.ng
        Country.NICARAGUA -> R.string.ni
        Country.NEW_ZEALAND -> R.string.nz
        Country.NORWAY -> R.string.no
        Country.UAE -> R.string.ae
        Country.OMAN -> R.string.om
        Country.PAKISTAN -> R.string.pk
        Country.PALAU -> R.string.pw
        Country.PALESTINE -> R.string.ps
        Country.PANAMA -> R.string.pa
        Country.PAPUA_NEW_GUINEA -> R.string.pg
        Country.PARAGUAY -> R.string.py
        Country.PERU -> R.string.pe
        Country.POLAND -> R.string.pl
        Country.PORTUGAL -> R.string.pt
        Country.NORTH_KOREA -> R.string.kp
        Country.RUSSIA -> R.string.ru
        Country.RWANDA -> R.string.rw
        Country.ROMANIA -> R.string.ro
        Country.EL_SALVADOR -> R.string.sv
        Country.SAMOA -> R.string.ws
        Country.SAN_MARINO -> R.string.sm
        Country.SAO_TOME_AND_PRINCIPE -> R.string.st
        Country.SAUDI_ARABIA -> R.string.sa
        Country.SWAZILAND -> R.string.sz
        // NORTHERN_IRELAND, WALES and SCOTLAND use flag_-prefixed resources instead of short
        // codes. Their drawables in getCountryDrawable use the same names, so rename both
        // together.
        Country.NORTHERN_IRELAND -> R.string.flag_northern_ireland
        Country.SEYCHELLES -> R.string.sc
        Country.SENEGAL -> R.string.sn
        Country.SAINT_VINCENT_AND_THE_GRENADINES -> R.string.vc
        Country.SAINT_KITTS_AND_NEVIS -> R.string.kn
        Country.SAINT_LUCIA -> R.string.lc
        Country.SERBIA -> R.string.rs
        Country.SINGAPORE -> R.string.sg
        Country.SYRIA -> R.string.sy
        Country.SLOVAKIA -> R.string.sk
        Country.SLOVENIA -> R.string.si
        Country.SOLOMON_ISLANDS -> R.string.sb
        Country.SOMALIA -> R.string.so
        Country.SUDAN -> R.string.sd
        Country.SURINAME -> R.string.sr
        Country.USA -> R.string.us
        Country.SIERRA_LEONE -> R.string.sl
        Country.TAJIKISTAN -> R.string.tj
        Country.THAILAND -> R.string.th
        Country.TANZANIA -> R.string.tz
        Country.ORDER -> R.string.tg
        Country.TONGA -> R.string.to
        Country.TRINIDAD_AND_TOBAGO -> R.string.tt
        Country.TUVALU -> R.string.tv
        Country.TUNISIA -> R.string.tn
        Country.TURKMENISTAN -> R.string.tm
        Country.TURKEY -> R.string.tr
        Country.UGANDA -> R.string.ug
        Country.UZBEKISTAN -> R.string.uz
        Country.UKRAINE -> R.string.ua
        Country.URUGUAY -> R.string.uy
        Country.WALES -> R.string.flag_wales
        Country.FIJI -> R.string.fj
        Country.PHILIPPINES -> R.string.ph
        Country.FINLAND -> R.string.fi
        Country.FRANCE -> R.string.fr
        Country.CROATIA -> R.string.hr
        Country.CARS -> R.string.cf
        Country.CHAD -> R.string.td
        Country.CZECH_REPUBLIC -> R.string.cz
        Country.CHILE -> R.string.cl
        Country.SWITZERLAND -> R.string.ch
        Country.SWEDEN -> R.string.se
        Country.SCOTLAND -> R.string.flag_scotland
        Country.SRI_LANKA -> R.string.lk
        Country.ECUADOR -> R.string.ec
        Country.EQUATORIAL_GUINEA -> R.string.gq
        Country.ERITREA -> R.string.er
        Country.ESTONIA -> R.string.ee
        Country.ETHIOPIA -> R.string.et
        Country.SOUTH_AFRICA -> R.string.za
        Country.JAMAICA -> R.string.jm
        Country.JAPAN -> R.string.jp
        // ZAIRE is the second constant on the cd string, together with DR_CONGO above.
        Country.ZAIRE -> R.string.cd
        Country.PUERTO_RICO -> R.string.pr
        Country.JORDAN -> R.string.jo
        Country.FAROE_ISLANDS -> R.string.fo
        Country.NEW_CALEDONIA -> R.string.nc
        Country.VIRGIN_ISLANDS -> R.string.vg
        Country.GUADELOUPE -> R.string.gp
        // This is the last branch. No else follows, which keeps the compile-time check that every
        // Country has a name.
        Country.MONTENEGRO -> R.string.me
    }

    /**
     * Flag picture for every Country, reached from getDrawable(Enum). Each constant uses the same
     * resource name here as in getCountryString, so a change to one list normally goes with the
     * same change in the other.
     */
    @DrawableRes
    private fun getCountryDrawable(country: Country): Int = when (country) {
        // Country.NULL gets the same unknown picture that getDrawable returns for null and for
        // enum types it does not handle, so a caller cannot tell these cases apart from the
        // result.
        Country.NULL -> R.drawable.aa_unknown
        Country.AUSTRALIA -> R.drawable.au
        Country.AUSTRIA -> R.drawable.at
        Country.AZERBAIJAN -> R.drawable.az
        Country.ALBANIA -> R.drawable.al
        Country.ALGERIA -> R.drawable.dz
        Country.ENGLAND -> R.drawable.en
        Country.ANGOLA -> R.drawable.ao
        Country.ANDORRA -> R.drawable.ad
        Country.ANTIGUA_AND_BARBUDA -> R.drawable.ag
        Country.ARGENTINA -> R.drawable.ar
        Country.ARMENIA -> R.drawable.am
        Country.AFGHANISTAN -> R.drawable.af
        Country.BAHAMAS -> R.drawable.bs
        Country.BANGLADESH -> R.drawable.bd
        Country.BARBADOS -> R.drawable.bb
        Country.BAHRAIN -> R.drawable.bh
        Country.BELIZE -> R.drawable.bz
        Country.BELARUS -> R.drawable.by
        Country.BELGIUM -> R.drawable.be
        Country.BENIN -> R.drawable.bj
        Country.BULGARIA -> R.drawable.bg
        Country.BOLIVIA -> R.drawable.bo
        Country.BOSNIA_AND_HERZEGOVINA -> R.drawable.ba
        Country.BOTSWANA -> R.drawable.bw
        Country.BRAZIL -> R.drawable.br
        Country.BRUNEI -> R.drawable.bn
        Country.BURKINA_FASO -> R.drawable.bf
        Country.BURUNDI -> R.drawable.bi
        Country.BHUTAN -> R.drawable.bt
        Country.VANUATU -> R.drawable.vu
        Country.THE_VATICAN -> R.drawable.va
        Country.HUNGARY -> R.drawable.hu
        Country.VENEZUELA -> R.drawable.ve
        Country.EAST_TIMOR -> R.drawable.tl
        Country.VIETNAM -> R.drawable.vn
        Country.GABON -> R.drawable.ga
        Country.HAITI -> R.drawable.ht
        Country.GUYANA -> R.drawable.gy
        Country.GAMBIA -> R.drawable.gm
        Country.GHANA -> R.drawable.gh
        Country.GUATEMALA -> R.drawable.gt
        Country.GUINEA -> R.drawable.gn
        Country.GUINEA_BISSAU -> R.drawable.gw
        Country.GERMANY -> R.drawable.de
        Country.HOLLAND -> R.drawable.nl
        Country.HONDURAS -> R.drawable.hn
        Country.GRENADA -> R.drawable.gd
        Country.GREECE -> R.drawable.gr
        Country.GEORGIA -> R.drawable.ge
        // DR_CONGO and ZAIRE share the cd flag, just as they share the cd string.
        Country.DR_CONGO -> R.drawable.cd
        Country.DENMARK -> R.drawable.dk
        Country.DJIBOUTI -> R.drawable.dj
        Country.DOMINICA -> R.drawable.dm
        Country.DOMINICAN_REPUBLIC -> R.drawable.dom
        Country.EGYPT -> R.drawable.eg
        Country.ZAMBIA -> R.drawable.zm
        Country.WESTERN_SAHARA -> R.drawable.eh
        Country.ZIMBABWE -> R.drawable.zw
        Country.ISRAEL -> R.drawable.il
        // These need backticks for the same keyword reason as in getCountryString.
        Country.INDIA -> R.drawable.`in`
        Country.INDONESIA -> R.drawable.id
        Country.IRAQ -> R.drawable.iq
        Country.IRAN -> R.drawable.ir
        Country.IRELAND -> R.drawable.ie
        Country.ICELAND -> R.drawable.`is`
        Country.SPAIN -> R.drawable.es
        Country.ITALY -> R.drawable.it
        Country.YEMEN -> R.drawable.ye
        Country.CAPE_VERDE -> R.drawable.cv
        Country.KAZAKHSTAN -> R.drawable.kz
        Country.CAMBODIA -> R.drawable.kh
        Country.CAMEROON -> R.drawable.cm
        Country.CANADA -> R.drawable.ca
        Country.QATAR -> R.drawable.qa
        Country.KENYA -> R.drawable.ke
        Country.CYPRUS -> R.drawable.cy
        Country.KYRGYZSTAN -> R.drawable.kg
        Country.KIRIBATI -> R.drawable.ki
        Country.CHINA -> R.drawable.cn
        Country.SOUTH_KOREA -> R.drawable.kr
        Country.COLOMBIA -> R.drawable.co
        Country.COMOROS -> R.drawable.km
        Country.CONGO -> R.drawable.cg
        Country.COSTA_RICA -> R.drawable.cr
        Country.COTE_DIVOIRE -> R.drawable.ci
        Country.CUBA -> R.drawable.cu
        Country.KUWAIT -> R.drawable.kw
        Country.LAOS -> R.drawable.la
        Country.LATVIA -> R.drawable.lv
        Country.LESOTHO -> R.drawable.ls
        Country.LIBERIA -> R.drawable.lr
        Country.LEBANON -> R.drawable.lb
        Country.LIBYA -> R.drawable.ly
        Country.LITHUANIA -> R.drawable.lt
        Country.LIECHTENSTEIN -> R.drawable.li
        Country.LUXEMBOURG -> R.drawable.lu
        Country.MAURITIUS -> R.drawable.mu
        Country.MAURITANIA -> R.drawable.mr
        Country.MADAGASCAR -> R.drawable.mg
        Country.MACEDONIA -> R.drawable.mk
        Country.MALAWI -> R.drawable.mw
        Country.MALAYSIA -> R.drawable.my
        Country.MALI -> R.drawable.ml
        Country.MALDIVES -> R.drawable.mv
        Country.MALTA -> R.drawable.mt
        Country.MOROCCO -> R.drawable.ma
        Country.MARSHALL_ISLANDS -> R.drawable.mh
        Country.MEXICO -> R.drawable.mx
        Country.MICRONESIA -> R.drawable.fm
        Country.MOZAMBIQUE -> R.drawable.mz
        Country.MOLDOVA -> R.drawable.md
        Country.MONACO -> R.drawable.mc
        Country.MONGOLIA -> R.drawable.mn
        Country.MYANMAR -> R.drawable.mm
        Country.NAMIBIA -> R.drawable.na
        Country.NAURU -> R.drawable.nr
        Country.NEPAL -> R.drawable.np
        Country.NIGER -> R.drawable.ne
        Country.NIGERIA -> R.drawable.ng
        Country.NICARAGUA -> R.drawable.ni
        Country.NEW_ZEALAND -> R.drawable.nz
        Country.NORWAY -> R.drawable.no
        Country.UAE -> R.drawable.ae
        Country.OMAN -> R.drawable.om
        Country.PAKISTAN -> R.drawable.pk
        Country.PALAU -> R.drawable.pw
        Country.PALESTINE -> R.drawable.ps
        Country.PANAMA -> R.drawable.pa
        Country.PAPUA_NEW_GUINEA -> R.drawable.pg
        Country.PARAGUAY -> R.drawable.py
        Country.PERU -> R.drawable.pe
        Country.POLAND -> R.drawable.pl
        Country.PORTUGAL -> R.drawable.pt
        Country.NORTH_KOREA -> R.drawable.kp
        Country.RUSSIA -> R.drawable.ru
        Country.RWANDA -> R.drawable.rw
        Country.ROMANIA -> R.drawable.ro
        Country.EL_SALVADOR -> R.drawable.sv
        Country.SAMOA -> R.drawable.ws
        Country.SAN_MARINO -> R.drawable.sm
        Country.SAO_TOME_AND_PRINCIPE -> R.drawable.st
        Country.SAUDI_ARABIA -> R.drawable.sa
        Country.SWAZILAND -> R.drawable.sz
        // These are the flag_ names for the same three countries that use flag_ strings in
        // getCountryString.
        Country.NORTHERN_IRELAND -> R.drawable.flag_northern_ireland
        Country.SEYCHELLES -> R.drawable.sc
        Country.SENEGAL -> R.drawable.sn
        Country.SAINT_VINCENT_AND_THE_GRENADINES -> R.drawable.vc
        Country.SAINT_KITTS_AND_NEVIS -> R.drawable.kn
        Country.SAINT_LUCIA -> R.drawable.lc
        Country.SERBIA -> R.drawable.rs
        Country.SINGAPORE -> R.drawable.sg
        Country.SYRIA -> R.drawable.sy
        Country.SLOVAKIA -> R.drawable.sk
        Country.SLOVENIA -> R.drawable.si
        Country.SOLOMON_ISLANDS -> R.drawable.sb
        Country.SOMALIA -> R.drawable.so
        Country.SUDAN -> R.drawable.sd
        Country.SURINAME -> R.drawable.sr
        Country.USA -> R.drawable.us
        Country.SIERRA_LEONE -> R.drawable.sl
        Country.TAJIKISTAN -> R.drawable.tj
        Country.THAILAND -> R.drawable.th
        Country.TANZANIA -> R.drawable.tz
        Country.ORDER -> R.drawable.tg
        Country.TONGA -> R.drawable.to
        Country.TRINIDAD_AND_TOBAGO -> R.drawable.tt
        Country.TUVALU -> R.drawable.tv
        Country.TUNISIA -> R.drawable.tn
        Country.TURKMENISTAN -> R.drawable.tm
        Country.TURKEY -> R.drawable.tr
        Country.UGANDA -> R.drawable.ug
        Country.UZBEKISTAN -> R.drawable.uz
        Country.UKRAINE -> R.drawable.ua
        Country.URUGUAY -> R.drawable.uy
        Country.WALES -> R.drawable.flag_wales
        Country.FIJI -> R.drawable.fj
        Country.PHILIPPINES -> R.drawable.ph
        Country.FINLAND -> R.drawable.fi
        Country.FRANCE -> R.drawable.fr
        Country.CROATIA -> R.drawable.hr
        Country.CARS -> R.drawable.cf
        Country.CHAD -> R.drawable.td
        Country.CZECH_REPUBLIC -> R.drawable.cz
        Country.CHILE -> R.drawable.cl
        Country.SWITZERLAND -> R.drawable.ch
        Country.SWEDEN -> R.drawable.se
        Country.SCOTLAND -> R.drawable.flag_scotland
        Country.SRI_LANKA -> R.drawable.lk
        Country.ECUADOR -> R.drawable.ec
        Country.EQUATORIAL_GUINEA -> R.drawable.gq
        Country.ERITREA -> R.drawable.er
        Country.ESTONIA -> R.drawable.ee
        Country.ETHIOPIA -> R.drawable.et
        Country.SOUTH_AFRICA -> R.drawable.za
        Country.JAMAICA -> R.drawable.jm
        Country.JAPAN -> R.drawable.jp
        // ZAIRE repeats the cd flag of DR_CONGO.
        Country.ZAIRE -> R.drawable.cd
        Country.PUERTO_RICO -> R.drawable.pr
        Country.JORDAN -> R.drawable.jo
        Country.FAROE_ISLANDS -> R.drawable.fo
        Country.NEW_CALEDONIA -> R.drawable.nc
        Country.VIRGIN_ISLANDS -> R.drawable.vg
        Country.GUADELOUPE -> R.drawable.gp
        // This is the last branch. With no else, a Country constant without a flag is a compile
        // error rather than a silent fallback to aa_unknown.
        Country.MONTENEGRO -> R.drawable.me
    }
}
