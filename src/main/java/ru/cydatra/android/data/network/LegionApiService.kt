/*
 * Declares the HTTP calls the app makes to one game server as a Retrofit interface, which Retrofit
 * turns into a working implementation at runtime. Each suspend method packs its arguments into a
 * query string, a URL-encoded form body or a multipart body, sends the request, and suspends until
 * the reply arrives. Most methods return the raw body as a String for callers to parse, while a
 * few return model types that need a matching converter. The methods share no state and can be
 * called in any order; paths come from the private constants in the companion object or from
 * literals. Because the return types are plain bodies, a non-2xx status is thrown as an exception,
 * and so is a network failure.
 */
package ru.cydatra.android.data.network

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import ru.cydatra.android.data.model.AuthResponse
import ru.cydatra.android.data.model.CupInfoResponse
import ru.cydatra.android.data.model.ErrorResponse
import ru.cydatra.android.data.model.TakeTeamResponse
import ru.cydatra.android.data.model.TeamsResponse
import ru.cydatra.android.data.model.TournamentAllInfoResponse
import ru.cydatra.android.data.model.composition.SendOrderResponse

interface LegionApiService {

    /**
     * Both credentials travel in a form-encoded POST body rather than in the URL, and a 2xx reply
     * is converted into AuthResponse by the registered converter.
     */
    @FormUrlEncoded
    @POST(API_SIGN_IN)
    suspend fun signIn(
        @Field("username") username: String,
        @Field("password") password: String
    ): AuthResponse

    /**
     * All ten fields are always posted together, and Int country goes as decimal text, so 7
     * becomes country=7. Only a 2xx reply is converted into ErrorResponse; other statuses are
     * thrown instead.
     */
    @FormUrlEncoded
    @POST(API_SIGN_UP)
    suspend fun signUp(
        @Field("username") username: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("password2") password2: String,
        @Field("country") country: Int,
        @Field("city") city: String,
        @Field("question") question: String,
        @Field("replay") replay: String,
        @Field("inviteId") inviteId: String,
        @Field("agreement") agreement: String
    ): ErrorResponse

    /**
     * The language code is appended to the URL as a query parameter, and the whole body comes back
     * unparsed.
     */
    @GET(API_GENERATION)
    suspend fun loadGeneration(@Query("language") language: String): String

    /**
     * A null id, which is the default, drops the id parameter from the URL so that only language
     * is sent. With id = 12 the query becomes language=…&id=12.
     */
    @GET(API_TEAM)
    suspend fun loadTeam(@Query("language") language: String, @Query("id") id: Int? = null): String

    @GET(API_TEAMS)
    suspend fun loadTeams(@Query("language") language: String): TeamsResponse

    /**
     * Here id comes first and has a default, while language has none, so a caller relying on the
     * default must name the argument, as in loadManager(language = lang). A null id leaves the id
     * parameter out of the URL.
     */
    @GET(API_MANAGER)
    suspend fun loadManager(@Query("id") id: Int? = null, @Query("language") language: String): String

    /**
     * Unlike loadTeam and loadManager, the id here is required and is always present in the query.
     */
    @GET(API_PLAYER)
    suspend fun loadPlayer(@Query("id") id: Int, @Query("language") language: String): String

    /**
     * The year argument is sent under the key c_year, and both parameters are always present in
     * the query.
     */
    @GET(API_TOURNAMENT_CALENDAR)
    suspend fun loadTournamentCalendar(
        @Query("c_year") year: Int,
        @Query("language") language: String
    ): String

    @GET(API_FEDERATIONS)
    suspend fun loadFederations(@Query("language") language: String): String

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and discards any
     * path segment of the base URL. Relative constants such as "api/team.php" stay under that
     * segment. The three loadTournamentTable methods share this script and differ only in the
     * query keys they send.
     */
    @GET("/api/tournament_tables.php")
    suspend fun loadTournamentTable(
        @Query("id") tournament: String,
        @Query("season") season: Int,
        @Query("round") tour: Int,
        @Query("language") language: String
    ): String

    /**
     * This call uses the same script as loadTournamentTable, but selects the table by team_id
     * instead of by id, season and round.
     */
    @GET("/api/tournament_tables.php")
    suspend fun loadTournamentTableByTeam(
        @Query("team_id") teamId: Int,
        @Query("language") language: String
    ): String

    /**
     * This is a third way of selecting from the same script: only federation_id and language are
     * sent.
     */
    @GET("/api/tournament_tables.php")
    suspend fun loadTournamentTableByFederation(
        @Query("federation_id") federationId: Int,
        @Query("language") language: String
    ): String

    /**
     * The path is also rooted at the host, but it names the singular tournament_table script and
     * sends teamId with no language.
     */
    @GET("/api/tournament_table.php")
    suspend fun loadTournamentTableJson(@Query("teamId") teamId: Int): String

    @GET(API_SERVER_STATE)
    suspend fun loadServerState(@Query("language") language: String): String

    /**
     * Two overloads reach the same script. This one sends round and no language, and the next one
     * sends language and no round. Kotlin picks between them by the type of the third argument: an
     * Int selects this overload and a String selects the next.
     */
    @GET(API_TOURNAMENT_GROUP_TABLE)
    suspend fun loadGroupTable(
        @Query("id") id: String,
        @Query("season") season: Int,
        @Query("round") tour: Int
    ): String

    /**
     * This overload is chosen when the third argument is a String, and the query then carries id,
     * season and language only.
     */
    @GET(API_TOURNAMENT_GROUP_TABLE)
    suspend fun loadGroupTable(
        @Query("id") id: String,
        @Query("season") season: Int,
        @Query("language") language: String
    ): String

    /**
     * rand defaults to null, and the parameter is then omitted. When a value such as 0.42 is
     * passed, it is appended as rand=0.42.
     */
    @GET("/load/federation/tables/table_load.php")
    suspend fun loadTableFromLoadEndpoint(
        @Query("round") round: Int,
        @Query("t_id") tournamentId: String,
        @Query("season") season: Int,
        @Query("rand") rand: Double? = null
    ): String

    /**
     * This call fetches a rendered .htm page rather than an api script, so the String returned is
     * page markup. The path is rooted at the host like the tournament table literals.
     */
    @GET("/federation/table.htm")
    suspend fun loadTableHtmlPage(
        @Query("id") federationId: Int,
        @Query("tournament") tournament: String,
        @Query("language") language: String
    ): String

    /**
     * The request has no body annotations, so teamId goes into the query string and Retrofit sends
     * an empty POST body. A 2xx reply is converted into TakeTeamResponse.
     */
    @POST("api/take_free_club.php")
    suspend fun takeTeam(@Query("teamId") id: Int): TakeTeamResponse

    /**
     * start is passed straight through as an offset; this method does not fix any page size.
     */
    @GET(API_FREE_TEAMS)
    suspend fun loadFreeTeams(@Query("start") start: Int): String

    @GET(API_TOURNAMENT_QUALIFY)
    suspend fun loadMatchQualify(
        @Query("id") tournament: String,
        @Query("season") season: Int,
        @Query("language") language: String
    ): String

    /**
     * The query keys are tournamentKat and season, not id, and the reply is typed
     * TournamentAllInfoResponse rather than String.
     */
    @GET(API_TOURNAMENT_PLAYOFF_NEW)
    suspend fun loadAllCupInfo(
        @Query("tournamentKat") tournament: String,
        @Query("season") season: Int
    ): TournamentAllInfoResponse

    @GET(API_TOURNAMENT_GROUP)
    suspend fun loadMatchGroups(
        @Query("id") tournament: String,
        @Query("season") season: Int
    ): String

    /**
     * season defaults to null and is then left out of the query. language has no default, so when
     * season is skipped, language must be passed by name.
     */
    @GET(API_COUNTRY_CUP)
    suspend fun loadCupInfo(
        @Query("federationId") federationId: Int,
        @Query("season") season: Int? = null,
        @Query("language") language: String
    ): CupInfoResponse

    @GET(SUPERCUP)
    suspend fun loadSupercup(@Query("language") language: String): String

    /**
     * mode is sent under the key sparring. loadMatchReportForCups below calls the same script with
     * the same keys except nat.
     */
    @GET(API_MATCH_REPORT)
    suspend fun loadMatchReport(
        @Query("id") id: Int,
        @Query("nat") nat: Int,
        @Query("sparring") mode: Int,
        @Query("language") language: String
    ): String

    /**
     * This is the same match report script, with nat left out of the query.
     */
    @GET(API_MATCH_REPORT)
    suspend fun loadMatchReportForCups(
        @Query("id") id: Int,
        @Query("sparring") mode: Int,
        @Query("language") language: String
    ): String

    @GET(API_SCHEDULE_GAMES)
    suspend fun loadScheduleGames(
        @Query("team_id") teamId: Int,
        @Query("season") season: Int,
        @Query("language") language: String
    ): String

    /**
     * Nothing is added to the URL here, unlike loadScheduleGames, which names the team, the season
     * and the language.
     */
    @GET(API_SCHEDULE_TRAINING)
    suspend fun loadScheduleTraining(): String

    @Streaming
    @GET
    suspend fun loadCompositionRequest(@Url url: String): ResponseBody

    /**
     * This is a GET on the same path that uploadCompositionFile POSTs to, because
     * UPCOMING_MATCHES_LOAD and SEND_COMPOSITION hold one value.
     */
    @GET(UPCOMING_MATCHES_LOAD)
    suspend fun loadFutureGames(
        @Query("language") language: String
    ): String

    /**
     * This is a GET on the same path that uploadCompositionTrainingFile POSTs to.
     */
    @GET(UPCOMING_SPARRING_LOAD)
    suspend fun loadFutureTrainingGames(
        @Query("language") language: String
    ): String

    @GET(APPOINT_FRIENDLY_LIST)
    suspend fun loadFriendlyAppointments(): String

    @GET(APPOINT_TRAINING_LIST)
    suspend fun loadTrainingAppointments(): String

    /**
     * All five fields are always in the body. appointTrainingMatch below posts the same set plus
     * time to a different script.
     */
    @FormUrlEncoded
    @POST(APPOINT_FRIENDLY)
    suspend fun appointFriendlyMatch(
        @Field("team2") teamId: Int,
        @Field("restriction_type") restrictionType: Int,
        @Field("restriction_min") restrictionMin: Int,
        @Field("restriction_max") restrictionMax: Int,
        @Field("text") text: String
    ): String

    @FormUrlEncoded
    @POST(APPOINT_TRAINING)
    suspend fun appointTrainingMatch(
        @Field("team2") teamId: Int,
        @Field("restriction_type") restrictionType: Int,
        @Field("restriction_min") restrictionMin: Int,
        @Field("restriction_max") restrictionMax: Int,
        @Field("text") text: String,
        @Field("time") time: Int
    ): String

    /**
     * Only a single team1 field is posted, whereas the two appoint calls above post team2.
     */
    @FormUrlEncoded
    @POST(APPOINT_APPLY_FRIENDLY)
    suspend fun appointApplyFriendly(@Field("team1") teamId: Int): String

    /**
     * This method and the next two post an identical ten-field form and differ only in their
     * endpoint. orderContent is one String field, so any structure it has must already be
     * serialized by the caller. The Long timeStart is written as decimal text.
     */
    @FormUrlEncoded
    @POST(SEND_ORDER_JSON)
    suspend fun sendOrderJson(
        @Field("timeStart") timeStart: Long,
        @Field("gameGameday") gameGameday: Int,
        @Field("gameSeason") gameSeason: Int,
        @Field("gameTournamentCat") gameTournamentCat: String,
        @Field("gameNat") gameNat: Int,
        @Field("orderContent") orderContent: String,

        @Field("members_id") membersId: String,
        @Field("country_id") countryId: String,
        @Field("country_nat") countryNat: String,
        @Field("teams_id") teamsId: String
    ): SendOrderResponse

    /**
     * The fields match sendOrderJson exactly, but they go to the SEND_ORDER_TRAINING_JSON script.
     */
    @FormUrlEncoded
    @POST(SEND_ORDER_TRAINING_JSON)
    suspend fun sendOrderTrainingJson(
        @Field("timeStart") timeStart: Long,
        @Field("gameGameday") gameGameday: Int,
        @Field("gameSeason") gameSeason: Int,
        @Field("gameTournamentCat") gameTournamentCat: String,
        @Field("gameNat") gameNat: Int,
        @Field("orderContent") orderContent: String,

        @Field("members_id") membersId: String,
        @Field("country_id") countryId: String,
        @Field("country_nat") countryNat: String,
        @Field("teams_id") teamsId: String
    ): SendOrderResponse

    /**
     * The same ten fields are sent once more, this time to the SEND_ORDER_NAT_JSON script.
     */
    @FormUrlEncoded
    @POST(SEND_ORDER_NAT_JSON)
    suspend fun sendOrderNatJson(
        @Field("timeStart") timeStart: Long,
        @Field("gameGameday") gameGameday: Int,
        @Field("gameSeason") gameSeason: Int,
        @Field("gameTournamentCat") gameTournamentCat: String,
        @Field("gameNat") gameNat: Int,
        @Field("orderContent") orderContent: String,

        @Field("members_id") membersId: String,
        @Field("country_id") countryId: String,
        @Field("country_nat") countryNat: String,
        @Field("teams_id") teamsId: String
    ): SendOrderResponse

    @GET(RISK_TEAMS)
    suspend fun loadRiskTeams(): String

    @Multipart
    @POST(SEND_COMPOSITION)
    suspend fun uploadCompositionFile(
        @Query("language") language: String,
        @Part("match") matchId: Int,
        @Part("random") random: Int,
        @Part file: MultipartBody.Part
    ): String

    /**
     * Every map entry becomes one named part, so the caller chooses the field names. The file part
     * is added exactly as given, and language goes in the query.
     */
    @Multipart
    @POST(SEND_COMPOSITION_TRAINING)
    suspend fun uploadCompositionTrainingFile(
        @Query("language") language: String,
        @PartMap params: Map<String, String>,
        @Part file: MultipartBody.Part
    ): String

    @GET(DEAD_TEAMS)
    suspend fun loadDeadTeams(): String

    @GET(PLAYERS_BY_COUNTRY)
    suspend fun loadPlayersByCountry(): String

    @GET(RELATED_CLUBS)
    suspend fun loadRelatedClubs(): String

    @GET(API_MESSAGE_CHECK_NEW)
    suspend fun checkNewMessages(): String

    /**
     * Both values are required and are posted as decimal text; neither has a default.
     */
    @FormUrlEncoded
    @POST(MESSAGE_LIST)
    suspend fun loadMessages(
        @Field("type") type: Int,
        @Field("page") page: Int
    ): String

    /**
     * All three identifiers are Strings here, so numeric ids must be converted by the caller
     * before the call. All three are always posted.
     */
    @FormUrlEncoded
    @POST(MESSAGE_SHOW)
    suspend fun loadMessageContent(
        @Field("message") message: String,
        @Field("sender") sender: String,
        @Field("recipient") recipient: String
    ): String

    /**
     * Only the message key is posted, and the reply text is returned unparsed.
     */
    @FormUrlEncoded
    @POST(MESSAGE_DELETE)
    suspend fun deleteMessage(
        @Field("message") message: String
    ): String

    /**
     * text, subject and recipient are always posted together in one form body.
     */
    @FormUrlEncoded
    @POST(MESSAGE_SEND)
    suspend fun sendMessage(
        @Field("text") text: String,
        @Field("subject") subject: String,
        @Field("recipient") recipient: String
    ): String

    /**
     * Both finance calls GET the same page. This one adds nothing to the URL.
     */
    @GET(FINANCE_REPORT)
    suspend fun loadFinanceReport(): String

    /**
     * Each map entry is appended as key=value in the map's iteration order. An empty map produces
     * the same request as loadFinanceReport.
     */
    @GET(FINANCE_REPORT)
    suspend fun loadFinanceReportWithFilters(
        @QueryMap params: Map<String, String>
    ): String

    /**
     * loadShop and buyInShop post the same tovar and cost pair to two different scripts.
     */
    @FormUrlEncoded
    @POST(SHOP_LOAD)
    suspend fun loadShop(
        @Field("tovar") tovar: Int,
        @Field("cost") cost: Int
    ): String

    /**
     * No return type is declared, so the reply body is discarded. Only a failed status or a
     * network error reaches the caller, as a thrown exception.
     */
    @FormUrlEncoded
    @POST(SHOP_BUY)
    suspend fun buyInShop(
        @Field("tovar") tovar: Int,
        @Field("cost") cost: Int
    )

    @GET(API_YOUTH_PLAYER_LIST)
    suspend fun loadYouthPlayers(): String

    /**
     * player_name is URL-encoded into the form body, so spaces and non-Latin letters arrive
     * percent-encoded.
     */
    @FormUrlEncoded
    @POST(YOUTH_PLAYER_DUPLICATES_SEARCH)
    suspend fun searchYouthPlayerDuplicates(@Field("player_name") playerName: String): String

    @FormUrlEncoded
    @POST(YOUTH_PLAYER_ADD)
    suspend fun addYouthPlayer(@Field("player") id: Int): String

    @GET(API_YOUTH_PLAYER_SELECTION_LIST)
    suspend fun loadYouthPlayerSelections(): String

    /**
     * The link is posted as link1 and the country as nation1. All seven fields are required on
     * every call.
     */
    @FormUrlEncoded
    @POST(YOUTH_PLAYER_SELECTION_ADD)
    suspend fun addYouthPlayerSelection(
        @Field("id") id: Int,
        @Field("manual_player") manualPlayer: String,
        @Field("random_player") randomPlayer: String,
        @Field("name") name: String,
        @Field("link1") link: String,
        @Field("nation1") country: Int,
        @Field("position") position: Int
    ): String

    @FormUrlEncoded
    @POST(YOUTH_PLAYER_SELECTION_CANCEL)
    suspend fun cancelYouthPlayerSelection(@Field("player") id: Int): String

    /**
     * The default on=1 is supplied on the Kotlin side at the call site, so the field is posted
     * even when the caller omits it. loadSchoolJuniorsRoster works the same way.
     */
    @FormUrlEncoded
    @POST(SCHOOL_GRADUATES_LIST)
    suspend fun loadSchoolGraduates(@Field("on") on: Int = 1): String

    @GET(SCHOOL_PAGE)
    suspend fun loadSchoolPage(): String

    @GET(SCHOOL_GRADUATES_HISTORY)
    suspend fun loadSchoolGraduatesHistory(): String

    @FormUrlEncoded
    @POST(SCHOOL_JUNIORS_ROSTER)
    suspend fun loadSchoolJuniorsRoster(@Field("on") on: Int = 1): String

    @GET(SCHOOL_CHECKS)
    suspend fun loadSchoolNewcomersStatus(): String

    /**
     * sort defaults to 0, and that value is still posted when the caller leaves it out.
     */
    @FormUrlEncoded
    @POST(PLAYER_SKILLS_PAGE)
    suspend fun loadPlayerSkillsPage(@Field("sort") sort: Int = 0): String

    @GET(SKILL_CHANGES_PAGE)
    suspend fun loadSkillChangesPage(): String

    /**
     * Unlike the other structure calls, this one is a GET that puts the team id in the query.
     */
    @GET(API_STRUCTURE)
    suspend fun loadStructures(@Query("id") teamId: Int): String

    /**
     * One str code is used to select the structure for the info, upgrade and repair calls. This
     * call posts only that code.
     */
    @FormUrlEncoded
    @POST(STRUCTURE_UPGRADE_INFO)
    suspend fun loadUpgradeTimeAndCost(@Field("str") type: Int): String

    /**
     * This call posts the same single str field as loadUpgradeTimeAndCost, but to the save script.
     */
    @FormUrlEncoded
    @POST(STRUCTURE_UPGRADE)
    suspend fun upgradeStructure(@Field("str") type: Int): String

    /**
     * The procents argument is posted as percent, next to the same str code used by the upgrade
     * calls.
     */
    @FormUrlEncoded
    @POST(STRUCTURE_REPAIR)
    suspend fun repairStructure(
        @Field("str") type: Int,
        @Field("percent") procents: Int
    ): String

    /**
     * The id and type pair identifies the player and contract for the view, sign and both fire
     * calls.
     */
    @FormUrlEncoded
    @POST(PLAYER_CONTRACT_VIEW)
    suspend fun viewPlayerContract(
        @Field("id") playerId: Int,
        @Field("type") type: Int
    ): String

    /**
     * On top of id and type, term is posted as srok2 and salary as money2.
     */
    @FormUrlEncoded
    @POST(PLAYER_CONTRACT_SIGN)
    suspend fun signPlayerContract(
        @Field("id") playerId: Int,
        @Field("type") type: Int,
        @Field("srok2") term: Int,
        @Field("money2") salary: Int
    ): String

    /**
     * firePlayer and firePlayer2 post the same id and type fields to two different scripts,
     * PLAYER_FIRE and PLAYER_FIRE2.
     */
    @FormUrlEncoded
    @POST(PLAYER_FIRE)
    suspend fun firePlayer(
        @Field("id") playerId: Int,
        @Field("type") type: Int
    ): String

    @FormUrlEncoded
    @POST(PLAYER_FIRE2)
    suspend fun firePlayer2(
        @Field("id") playerId: Int,
        @Field("type") type: Int
    ): String

    /**
     * The price is an Int here, while the status and nominal calls below take Long prices.
     */
    @FormUrlEncoded
    @POST(PLAYER_TRANSFER_OFFER)
    suspend fun sendTransferOffer(
        @Field("players_id") playerId: Int,
        @Field("tr_m_text") comment: String,
        @Field("tr_a_price") money: Int
    ): String

    /**
     * The three-argument overload posts a category field. The two-argument overload below leaves
     * that field out of the body entirely, which differs from posting a blank category.
     */
    @FormUrlEncoded
    @POST(SAVE_PLAYER_NOTE)
    suspend fun savePlayerNote(
        @Field("player") playerId: Int,
        @Field("note") noteText: String,
        @Field("category") category: String
    ): String

    @FormUrlEncoded
    @POST(SAVE_PLAYER_NOTE)
    suspend fun savePlayerNote(
        @Field("player") playerId: Int,
        @Field("note") noteText: String
    ): String

    /**
     * page defaults to 0 and is always present in the query.
     */
    @GET(PLAYER_NOTES)
    suspend fun loadPlayerNotes(@Query("page") page: Int = 0): String

    @FormUrlEncoded
    @POST(SHOW_PLAYER_NOTE)
    suspend fun showPlayerNote(@Field("player") playerId: Int): String

    @FormUrlEncoded
    @POST(DELETE_PLAYER_NOTE)
    suspend fun deletePlayerNote(@Field("id") noteId: Int): String

    /**
     * Retrofit expands the list into one playerid[] field per element, so [5, 9] posts two fields
     * whose names have percent-encoded brackets. An empty list posts no such field at all.
     */
    @FormUrlEncoded
    @POST(COMPARE_PLAYERS)
    suspend fun comparePlayers(@Field("playerid[]") playerIds: List<Int>): String

    /**
     * The path is a relative literal, and each map entry becomes one query parameter.
     */
    @GET("team/search_players.htm")
    suspend fun searchPlayers(
        @QueryMap params: Map<String, String>
    ): String

    @GET(TRANSFER_POLICY_PAGE)
    suspend fun loadTransferPolicyPage(): String

    /**
     * The Int replaces {id} in the path template, so id 42 requests player/id-42/profile.htm.
     */
    @GET(PLAYER_PROFILE_HTML)
    suspend fun loadPlayerProfileHtml(@Path("id") id: Int): String

    /**
     * Path substitution works as in loadPlayerProfileHtml, so id 42 gives user/id-42/profile.htm.
     */
    @GET(MANAGER_PROFILE_HTML)
    suspend fun loadManagerProfileHtml(@Path("id") id: Int): String

    /**
     * The team and user notification calls each post a single start offset to their own script.
     */
    @FormUrlEncoded
    @POST(NOTIFICATION_TEAM)
    suspend fun loadTeamNotifications(@Field("start") start: Int): String

    @FormUrlEncoded
    @POST(NOTIFICATION_USER)
    suspend fun loadUserNotifications(@Field("start") start: Int): String

    /**
     * name and city default to null and are then dropped from the query, while start defaults to 0
     * and is always sent. loadUsersList(city = c) therefore sends city and start=0 only.
     */
    @GET(USERS_LIST)
    suspend fun loadUsersList(
        @Query("name") name: String? = null,
        @Query("city") city: String? = null,
        @Query("start") start: Int = 0
    ): String

    /**
     * The project news, federation news and newspaper calls share one pattern: a single start
     * offset posted in the form body.
     */
    @FormUrlEncoded
    @POST(NEWS_PROJECT)
    suspend fun loadProjectNews(@Field("start") start: Int): String

    @FormUrlEncoded
    @POST(NEWS_FEDERATIONS)
    suspend fun loadFederationNews(@Field("start") start: Int): String

    @FormUrlEncoded
    @POST(NEWS_NEWSPAPERS)
    suspend fun loadNewspapers(@Field("start") start: Int): String

    @GET
    suspend fun loadNewsContent(@Url url: String): String

    @FormUrlEncoded
    @POST(PRESSCONFERENCE)
    suspend fun loadPressConference(
        @Field("id") id: Int,
        @Field("nat") nat: Int,
        @Query("language") language: String
    ): String

    /**
     * The same split applies here: start is posted in the body and language goes in the query.
     */
    @FormUrlEncoded
    @POST(PRESSCONFERENCE_LIST)
    suspend fun loadPressConferences(
        @Field("start") start: Int,
        @Query("language") language: String
    ): String

    /**
     * All four fields are required, and each is posted in the same form body.
     */
    @FormUrlEncoded
    @POST(PRESSCONFERENCE_SEND_COMMENT)
    suspend fun sendPressConferenceComment(
        @Field("id") id: Int,
        @Field("nat") nat: Int,
        @Field("text") text: String,
        @Field("fanat") fanat: Int
    ): String

    /**
     * The staff info and staff list calls send the same id and language pair to two different api
     * scripts.
     */
    @GET("api/staff.php")
    suspend fun loadStaffInfo(@Query("id") id: Int, @Query("language") language: String): String

    @GET("api/staff_list.php")
    suspend fun loadStaffList(@Query("id") id: Int, @Query("language") language: String): String

    @GET("api/trainings.php")
    suspend fun loadPlayerTrainings(@Query("language") language: String): String

    /**
     * Every map entry becomes one form field, so the caller has to build the exact field names
     * that the save script reads.
     */
    @FormUrlEncoded
    @POST(TRAININGS_SAVE)
    suspend fun updateTrainings(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * As in signPlayerContract, the term is posted as srok2 and the money as money2.
     */
    @FormUrlEncoded
    @POST(STAFF_SIGN)
    suspend fun signStaffContract(
        @Field("id") staffId: Int,
        @Field("srok2") srok: Int,
        @Field("money2") money: Int
    ): String

    /**
     * The page argument is sent under the key start, alongside status, sort and language.
     */
    @GET("api/transfer_market.php")
    suspend fun loadPlayerTransfers(
        @Query("status") status: Int,
        @Query("sort") sort: Int,
        @Query("start") page: Int,
        @Query("language") language: String
    ): String

    @GET("api/transfer_info.php")
    suspend fun loadPlayerTransferInfo(
        @Query("id") id: Int,
        @Query("language") language: String
    ): String

    /**
     * The filters are appended after start and language. A filter key that repeats one of those
     * adds a second parameter rather than replacing the first.
     */
    @GET("api/transfer_market.php")
    suspend fun loadPlayerTransfersWithFilter(
        @Query("start") page: Int,
        @Query("language") language: String,
        @QueryMap filters: Map<String, String>
    ): String

    @GET("api/transfer_ad.php")
    suspend fun loadPlayersAds(@Query("start") start: Int): String

    @FormUrlEncoded
    @POST(STAFF_DOCTOR_HEAL)
    suspend fun sendPlayerToDoctor(@Field("medic") playerId: Int): String

    /**
     * postId is sent under the key personal, and page under start.
     */
    @GET("api/staff_market.php")
    suspend fun loadStaffMarket(
        @Query("start") page: Int,
        @Query("personal") postId: Int
    ): String

    @FormUrlEncoded
    @POST(SPONSOR_SIGN)
    suspend fun signSponsorContract(@Field("id") id: Int): String

    @GET("api/sponsor_sign.php")
    suspend fun loadSponsorSigns(@Query("id") id: Int): String

    @GET("api/sponsor_history.php")
    suspend fun loadSponsorHistory(@Query("language") language: String): String

    /**
     * part is sent under t_id, in the query of a GET.
     */
    @GET(FEDERATION_COMMENTS)
    suspend fun loadFederationComments(
        @Query("start") start: Int,
        @Query("t_id") part: Int
    ): String

    /**
     * text is posted as text_guest, and all four fields are required.
     */
    @FormUrlEncoded
    @POST(FEDERATION_COMMENT_SEND)
    suspend fun sendFederationComment(
        @Field("text_guest") text: String,
        @Field("part") part: Int,
        @Field("id") id: Int,
        @Field("status") status: Int
    ): String

    /**
     * This POST has no parameters, so Retrofit sends an empty body. loadOutgoingOffers does the
     * same.
     */
    @POST(TRANSFER_POLICY_INCOMING)
    suspend fun loadIncomingOffers(): String

    /**
     * extendedSearch is a String field and is always posted with the name and start offset.
     */
    @FormUrlEncoded
    @POST(TRANSFER_MARKET_NAME_SEARCH)
    suspend fun searchTransferMarketByName(
        @Field("player_name") playerName: String,
        @Field("start") start: Int,
        @Field("ext_search") extendedSearch: String
    ): String

    /**
     * openAuction and startPrice default to 0. Because Kotlin fills in those defaults, an omitted
     * value is still posted, as tr_type=0 and tr_l_price=0.
     */
    @FormUrlEncoded
    @POST(TRANSFER_POLICY_SAVE_STATUS)
    suspend fun updateTransferStatus(
        @Field("players_id") playerId: Int,
        @Field("players_tr") status: Int,
        @Field("tr_type") openAuction: Int = 0,
        @Field("tr_l_price") startPrice: Long = 0
    ): String

    /**
     * The nominal is a Long, posted as players_price2.
     */
    @FormUrlEncoded
    @POST(TRANSFER_POLICY_SAVE_NOMINAL)
    suspend fun updatePlayerNominal(
        @Field("players_id") playerId: Int,
        @Field("players_price2") nominal: Long
    ): String

    /**
     * This is a GET with the player id in the query, while givePlayerAward below posts to a
     * different script.
     */
    @GET(RAISING_MORALE)
    suspend fun loadMoraleBonusPage(@Query("player") playerId: Int): String

    /**
     * player and morale are posted in the body, while language rides in the URL.
     */
    @FormUrlEncoded
    @POST(PLAYER_AWARD)
    suspend fun givePlayerAward(
        @Field("player") playerId: Int,
        @Field("morale") moral: Int,
        @Query("language") language: String
    ): String

    @POST(TRANSFER_POLICY_OUTGOING)
    suspend fun loadOutgoingOffers(): String

    /**
     * All three values are required, and they are posted as decimal text.
     */
    @FormUrlEncoded
    @POST(TRANSFER_HISTORY)
    suspend fun loadTransferHistory(
        @Field("sort") sort: Int,
        @Field("start") start: Int,
        @Field("team") teamId: Int
    ): String

    /**
     * The team id fills {teamId} in the literal path.
     */
    @GET("team/id-{teamId}/transfer.htm")
    suspend fun loadTransferHistoryPage(@Path("teamId") teamId: Int): String

    /**
     * Every field has a default, and all nine are always posted. Called with no arguments, the
     * body carries sort=0, start=0 and "0" for each of the six string filters.
     */
    @FormUrlEncoded
    @POST("load/team/transfer/history.php")
    suspend fun loadGlobalTransferHistoryPage(
        @Field("sort") sort: Int = 0,
        @Field("start") start: Int = 0,
        @Field("player_name") name: String = "",
        @Field("poz_player") position: String = "0",
        @Field("tal_player") talent: String = "0",
        @Field("seas_player") season: String = "0",
        @Field("federation") federation: String = "0",
        @Field("ru_player_min") ruFrom: String = "0",
        @Field("ru_player_max") ruTo: String = "0"
    ): String

    /**
     * sendSchoolScout and updateScoutSettings post to the same script. This one sends whatever
     * fields the map holds.
     */
    @FormUrlEncoded
    @POST(SCHOOL_SCOUT_SEND)
    suspend fun sendSchoolScout(@FieldMap params: Map<String, String>): String

    /**
     * This call uses the fixed-field form of the scout post: position goes as ampl and realLevel
     * as ru1.
     */
    @FormUrlEncoded
    @POST(SCHOOL_SCOUT_SEND)
    suspend fun updateScoutSettings(
        @Field("age1") ageFrom: Int,
        @Field("age2") ageTo: Int,
        @Field("region") region: Int,
        @Field("ampl") position: String,
        @Field("ru1") realLevel: Int
    ): String

    /**
     * This POST has no parameters, so Retrofit sends an empty body. The school scout view and
     * draft calls work the same way.
     */
    @POST(SCHOOL_OLD_GRADUATES)
    suspend fun loadSchoolOldGraduates(): String

    @POST(SCHOOL_SCOUT_VIEW)
    suspend fun loadSchoolScoutInfo(): String

    @GET(SCHOOL_SCOUT_HISTORY)
    suspend fun loadSchoolScoutHistory(): String

    @FormUrlEncoded
    @POST(SCHOOL_INSTANT_RELEASE)
    suspend fun instantReleasePlayer(@Field("player") playerId: Int): String

    @POST(SCHOOL_DRAFT_VIEW)
    suspend fun loadSchoolDraft(): String

    /**
     * The start offset and sort code are both required and are posted together.
     */
    @FormUrlEncoded
    @POST(SHORT_LIST_PLAYERS)
    suspend fun loadShortListPlayers(
        @Field("start") start: Int,
        @Field("sort") sort: Int
    ): String

    @GET(TICKET_PRICES)
    suspend fun loadTicketPrices(): String

    /**
     * Retrofit takes only String keys for a field map: the price fields are named price_N.
     */
    @FormUrlEncoded
    @POST(TICKET_PRICES_SAVE)
    suspend fun saveTicketPrices(@FieldMap prices: Map<String, Int>): String

    /**
     * The add and delete calls each post one player field to a literal relative path.
     */
    @FormUrlEncoded
    @POST("load/player/add_in_short_list.php")
    suspend fun addToShortList(@Field("player") playerId: Int): String

    @FormUrlEncoded
    @POST("load/player/delete_from_short_list.php")
    suspend fun deleteFromShortList(@Field("player") playerId: Int): String

    /**
     * A null teamId, which is the default, omits the id parameter from the query.
     */
    @GET(TEAM_INJURIES)
    suspend fun loadTeamInjuries(@Query("id") teamId: Int? = null): String

    // Each repeated "[]" field is sent twice: the lower and the upper bound of the range.
    @FormUrlEncoded
    @POST(TRANSFER_MARKET_SEARCH)
    suspend fun searchTransferMarket(
        @Field("start") start: Int,
        @Field("country") country: String,
        @Field("pos1") position: String,
        @Field("age[]") ageFrom: Int,
        @Field("age[]") ageTo: Int,
        @Field("talant[]") talentFrom: Int,
        @Field("talant[]") talentTo: Int,
        @Field("ru[]") ruFrom: Int,
        @Field("ru[]") ruTo: Int,
        @Field("tru[]") truFrom: Int,
        @Field("tru[]") truTo: Int,
        @Field("tr_l_price[]") startPriceFrom: Long,
        @Field("tr_l_price[]") startPriceTo: Long,
        @Field("price[]") nominal1From: Long,
        @Field("price[]") nominal1To: Long,
        @Field("price2[]") nominal2From: Long,
        @Field("price2[]") nominal2To: Long,
        @Field("dlit[]") durationFrom: Int,
        @Field("dlit[]") durationTo: Int,
        @Field("sknav[]") crossesFrom: Int,
        @Field("sknav[]") crossesTo: Int,
        @Field("skdrib[]") dribblingFrom: Int,
        @Field("skdrib[]") dribblingTo: Int,
        @Field("skgol[]") headingFrom: Int,
        @Field("skgol[]") headingTo: Int,
        @Field("skdlu[]") longShotsFrom: Int,
        @Field("skdlu[]") longShotsTo: Int,
        @Field("skudar[]") shootingFrom: Int,
        @Field("skudar[]") shootingTo: Int,
        @Field("skpso[]") markingFrom: Int,
        @Field("skpso[]") markingTo: Int,
        @Field("skpas[]") passingFrom: Int,
        @Field("skpas[]") passingTo: Int,
        @Field("skpen[]") penaltiesFrom: Int,
        @Field("skpen[]") penaltiesTo: Int,
        @Field("skstr[]") freeKicksFrom: Int,
        @Field("skstr[]") freeKicksTo: Int,
        @Field("skugl[]") cornersFrom: Int,
        @Field("skugl[]") cornersTo: Int,
        @Field("skotb[]") tacklingFrom: Int,
        @Field("skotb[]") tacklingTo: Int,
        @Field("sktechn[]") techniqueFrom: Int,
        @Field("sktechn[]") techniqueTo: Int,
        @Field("skvpz[]") positioningFrom: Int,
        @Field("skvpz[]") positioningTo: Int,
        @Field("skrab[]") workRateFrom: Int,
        @Field("skrab[]") workRateTo: Int,
        @Field("sksco[]") speedFrom: Int,
        @Field("sksco[]") speedTo: Int,
        @Field("skmsh[]") strengthFrom: Int,
        @Field("skmsh[]") strengthTo: Int,
        @Field("skvyn[]") staminaFrom: Int,
        @Field("skvyn[]") staminaTo: Int,
        @Field("skvid[]") visionFrom: Int,
        @Field("skvid[]") visionTo: Int,
        @Field("skagr[]") ballControlFrom: Int,
        @Field("skagr[]") ballControlTo: Int,
        @Field("sklid[]") leadershipFrom: Int,
        @Field("sklid[]") leadershipTo: Int,
        @Field("skvpz2[]") gkPositioningFrom: Int,
        @Field("skvpz2[]") gkPositioningTo: Int,
        @Field("skrea[]") gkReflexesFrom: Int,
        @Field("skrea[]") gkReflexesTo: Int,
        @Field("skvyhod[]") gkRushingFrom: Int,
        @Field("skvyhod[]") gkRushingTo: Int,
        @Field("skhand[]") gkHandlingFrom: Int,
        @Field("skhand[]") gkHandlingTo: Int,
        @Field("sort") sort: String,
        @Field("status") status: String,
        @Field("contract") contract: String
    ): String

    /**
     * These paths are compile-time constants, which is what lets the annotations above use them.
     * All but API_TOURNAMENT_TABLES are relative, so they resolve under the base URL's path.
     */
    companion object {
        private const val API_SIGN_IN = "api/login.php"
        private const val API_SIGN_UP = "api/registration.php"
        private const val API_TEAM = "api/team.php"
        private const val API_MANAGER = "api/manager.php"
        private const val API_PLAYER = "api/playerinfo.php"
        private const val API_TEAMS = "api/teams.php"
        private const val API_TOURNAMENT_CALENDAR = "api/calendar.php"
        private const val API_FEDERATIONS = "api/federations.php"
        /**
         * The leading slash here makes this path resolve from the host root, as the tournament
         * table literals do.
         */
        private const val API_TOURNAMENT_TABLES = "/api/tournament_tables.php"
        private const val API_SERVER_STATE = "api/server_state.php"
        private const val API_FREE_TEAMS = "api/free_teams.php"
        private const val API_TOURNAMENT_QUALIFY = "api/qualify.php"
        private const val API_TOURNAMENT_PLAYOFF_NEW = "api/tournament_playoff.php"
        private const val API_TOURNAMENT_GROUP_TABLE = "api/group_table.php"
        private const val API_TOURNAMENT_GROUP = "api/group.php"
        private const val API_COUNTRY_CUP = "api/cup_games.php"
        private const val API_MATCH_REPORT = "api/match_report.php"
        private const val API_SCHEDULE_GAMES = "api/games.php"
        private const val API_SCHEDULE_TRAINING = "api/games_sparring.php"
        private const val API_GENERATION = "api/generation.php"
        private const val API_YOUTH_PLAYER_LIST = "api/school_list.php"
        private const val API_YOUTH_PLAYER_SELECTION_LIST = "api/school_selection.php"
        private const val SEND_COMPOSITION = "team/send_composition.htm"
        private const val SEND_COMPOSITION_TRAINING = "sparring/send_composition.htm"
        private const val SEND_ORDER_JSON = "api/send_order.php"
        private const val SEND_ORDER_TRAINING_JSON = "api/sendOrderTrainJson.php"
        private const val SEND_ORDER_NAT_JSON = "api/send_order_nat2.php"
        /**
         * This holds the same value as SEND_COMPOSITION, so the GET and the multipart POST reach
         * one page.
         */
        private const val UPCOMING_MATCHES_LOAD = "team/send_composition.htm"
        /**
         * This holds the same value as SEND_COMPOSITION_TRAINING.
         */
        private const val UPCOMING_SPARRING_LOAD = "sparring/send_composition.htm"
        private const val APPOINT_FRIENDLY_LIST = "friendly/appoint.htm"
        private const val APPOINT_TRAINING_LIST = "sparring/appoint_match.htm"
        private const val APPOINT_FRIENDLY = "load/friendly/appoint_match.php"
        private const val APPOINT_TRAINING = "load/online/appoint_match.php"
        private const val APPOINT_APPLY_FRIENDLY = "load/friendly/apply_match.php"
        private const val APPOINT_APPLY_TRAINING = "load/online/apply_match.php"
        private const val RISK_TEAMS = "risk_teams.htm"
        private const val DEAD_TEAMS = "dead_teams.htm"
        private const val PLAYERS_BY_COUNTRY = "team/players_by_country.htm"
        private const val RELATED_CLUBS = "relatives.htm"
        private const val API_MESSAGE_CHECK_NEW = "api/pm.php"
        private const val MESSAGE_LIST = "load/user/private_message/load_pm.php"
        private const val MESSAGE_SHOW = "load/user/private_message/show_message.php"
        private const val MESSAGE_DELETE = "load/user/private_message/delete_message.php"
        private const val MESSAGE_SEND = "load/user/private_message/send_message.php"
        private const val FINANCE_REPORT = "team/finance.htm"
        private const val SHOP_LOAD = "load/team/purchase_product.php"
        private const val SHOP_BUY = "load/team/add_cart.php"
        private const val RAISING_MORALE = "user/raising_morale.htm"
        private const val YOUTH_PLAYER_ADD = "load/team/new_school/add_player.php"
        private const val YOUTH_PLAYER_DUPLICATES_SEARCH = "load/team/school/search.php"
        private const val YOUTH_PLAYER_SELECTION_ADD = "load/team/new_school/add.php"
        private const val YOUTH_PLAYER_SELECTION_CANCEL = "load/team/new_school/remove_request.php"
        private const val SCHOOL_PAGE = "team/juniors_school.htm"
        private const val SCHOOL_GRADUATES_LIST = "load/team/new_school/players_list.php"
        private const val SCHOOL_GRADUATES_HISTORY = "team/jun_players.htm"
        private const val SCHOOL_JUNIORS_ROSTER = "load/team/new_school/juniors_roster.php"
        private const val SCHOOL_CHECKS = "school_checks.htm"
        private const val SCHOOL_OLD_GRADUATES = "load/team/new_school/juniors_prev.php"
        private const val SCHOOL_INSTANT_RELEASE = "load/team/new_school/instant_release.php"
        private const val PLAYER_SKILLS_PAGE = "load/team/players_list_skills.php"
        private const val SKILL_CHANGES_PAGE = "team/last_increase_skill.htm"
        private const val STRUCTURE_UPGRADE = "load/team/structure/save_build.php"
        private const val STRUCTURE_UPGRADE_INFO = "load/team/structure/build.php"
        private const val STRUCTURE_REPAIR = "load/team/structure/save_repair.php"
        private const val STRUCTURE_REPAIR_INFO = "load/team/structure/repair.php"
        private const val PLAYER_CONTRACT_VIEW = "load/team/contract/view_contract.php"
        private const val PLAYER_CONTRACT_SIGN = "load/team/contract/write_contract.php"
        private const val PLAYER_FIRE = "load/team/contract/smart_money.php"
        private const val PLAYER_FIRE2 = "load/team/contract/breaking_contract.php"
        private const val SAVE_PLAYER_NOTE = "load/player/save_note.php"
        private const val PLAYER_NOTES = "user/players_notes.htm"
        private const val SHOW_PLAYER_NOTE = "load/player/show_note.php"
        private const val DELETE_PLAYER_NOTE = "load/player/delete_note.php"
        private const val COMPARE_PLAYERS = "load/player/compare_players.php"
        private const val SEARCH_PLAYERS = "team/search_players.htm"
        private const val TRANSFER_POLICY_PAGE = "team/transfer_policy.htm"
        private const val PLAYER_PROFILE_HTML = "player/id-{id}/profile.htm"
        private const val MANAGER_PROFILE_HTML = "user/id-{id}/profile.htm"
        private const val NOTIFICATION_TEAM = "load/team/notif/view.php"
        private const val NOTIFICATION_USER = "load/user/notif/view.php"
        private const val STAFF_DOCTOR_HEAL = "load/team/send_from_medical_center.php"
        private const val STAFF_SIGN = "load/personal/write_application.php"
        private const val SPONSOR_SIGN = "load/sponsor/write.php"
        private const val FEDERATION_COMMENTS = "load/federation/guest/view.php"
        private const val FEDERATION_COMMENT_SEND = "load/federation/guest/add.php"
        private const val TRANSFER_POLICY_INCOMING = "load/team/transfer/transfer_policy_in.php"
        private const val TRANSFER_POLICY_OUTGOING = "load/team/transfer/transfer_policy_out.php"
        private const val TRANSFER_MARKET_SEARCH = "load/team/transfer/search_player.php"
        private const val TRANSFER_MARKET_NAME_SEARCH = "load/team/transfer/name_search_player.php"
        private const val TRANSFER_POLICY_SAVE_STATUS = "load/team/transfer/save_transfer_status.php"
        private const val TRANSFER_HISTORY = "load/team/transfer/history_team.php"
        private const val SCHOOL_SCOUT_SEND = "load/team/scout/send_scout.php"
        private const val SCHOOL_SCOUT_VIEW = "load/team/scout/view_scout.php"
        private const val SCHOOL_SCOUT_HISTORY = "team/scout_players.htm"
        private const val SCHOOL_DRAFT_VIEW = "load/team/new_school/view_draft.php"
        private const val TEAM_INJURIES = "team/injure.htm"
        private const val TICKET_PRICES = "team/tickets.htm"
        private const val TICKET_PRICES_SAVE = "load/team/tickets/save.php"
        private const val PLAYER_TRANSFER_OFFER = "load/team/transfer/send_offer.php"
        private const val SHORT_LIST_ADD = "load/player/add_in_short_list.php"
        private const val SHORT_LIST_DELETE = "load/player/delete_from_short_list.php"
        private const val SHORT_LIST_PLAYERS = "load/user/short_list/players_view.php"
        private const val API_STRUCTURE = "api/structure.php"
        private const val API_STAFF_INFO = "api/staff.php"
        private const val API_STAFF_MARKET = "api/staff_market.php"
        private const val API_STAFF_LIST = "api/staff_list.php"
        private const val API_TRAININGS = "api/trainings.php"
        private const val TRAININGS_SAVE = "load/team/training/save.php"
        private const val STAFF_SCOUT_SETTINGS = "load/team/scout/send_scout.php"
        private const val API_SPONSOR_SIGN_LIST = "api/sponsor_sign.php"
        private const val API_SPONSOR_HISTORY = "api/sponsor_history.php"
        private const val API_TRANSFER_INFO = "api/transfer_info.php"
        private const val API_TRANSFER_MARKET = "api/transfer_market.php"
        private const val API_TRANSFER_AD = "api/transfer_ad.php"
        private const val TRANSFER_POLICY_SAVE_NOMINAL = "load/team/transfer/save_par_value.php"
        private const val PLAYER_AWARD = "load/user/send_raising_morale.php"
        private const val USERS_LIST = "users.htm"
        private const val NEWS_PROJECT = "load/legion/news/news_view.php"
        private const val NEWS_FEDERATIONS = "load/federation/news/all_news_view.php"
        private const val NEWS_NEWSPAPERS = "load/legion/articles/articles_view.php"
        private const val PRESSCONFERENCE = "load/press_conference/id.php"
        private const val PRESSCONFERENCE_LIST = "load/press_conference/list.php"
        private const val PRESSCONFERENCE_SEND_COMMENT = "load/press_conference/save.php"
        private const val TAKE_FREE_TEAM = "api/take_free_club.php"
        private const val SUPERCUP = "load/inter/load_supercup.php"
    }
}
