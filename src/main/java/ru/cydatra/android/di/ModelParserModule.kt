/*
 * Maps every page-parser interface to its implementation class for Hilt, so any class in the
 * singleton component can inject a parser by its interface alone. Nothing is built here: each
 * abstract @Binds method tells Dagger that a request for the return type is served by the
 * parameter type, which Dagger must be able to construct on its own. The bindings are independent
 * of each other, so their order carries no meaning, and adding a parser means adding one import
 * pair and one method.
 */
package ru.cydatra.android.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.cydatra.android.domain.modelparser.AppointmentModelParser
import ru.cydatra.android.domain.modelparser.CommentModelParser
import ru.cydatra.android.domain.modelparser.CountryPlayersParser
import ru.cydatra.android.domain.modelparser.DeadTeamsParser
import ru.cydatra.android.domain.modelparser.FinanceReportParser
import ru.cydatra.android.domain.modelparser.GraduatesHistoryParser
import ru.cydatra.android.domain.modelparser.MatchFutureListModelParser
import ru.cydatra.android.domain.modelparser.MatchFutureTrainingListModelParser
import ru.cydatra.android.domain.modelparser.MatchGroupListModelParser
import ru.cydatra.android.domain.modelparser.MatchGroupTableModelParser
import ru.cydatra.android.domain.modelparser.MatchQualifyModelParser
import ru.cydatra.android.domain.modelparser.MatchReportModelParser
import ru.cydatra.android.domain.modelparser.MatchScheduleModelParser
import ru.cydatra.android.domain.modelparser.MessageModelParser
import ru.cydatra.android.domain.modelparser.MoraleBonusParser
import ru.cydatra.android.domain.modelparser.NewbieChecksParser
import ru.cydatra.android.domain.modelparser.NewsListModelParser
import ru.cydatra.android.domain.modelparser.NotificationModelParser
import ru.cydatra.android.domain.modelparser.PlayerAdListModelParser
import ru.cydatra.android.domain.modelparser.PlayerComparisonParser
import ru.cydatra.android.domain.modelparser.PlayerInjuryParser
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.modelparser.PlayerNotesParser
import ru.cydatra.android.domain.modelparser.PlayerSearchParser
import ru.cydatra.android.domain.modelparser.PlayerTrainingModelParser
import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.domain.modelparser.PressConferenceListModelParser
import ru.cydatra.android.domain.modelparser.PressConferenceModelParser
import ru.cydatra.android.domain.modelparser.RelatedClubsParser
import ru.cydatra.android.domain.modelparser.RiskTeamsParser
import ru.cydatra.android.domain.modelparser.SchoolDraftParser
import ru.cydatra.android.domain.modelparser.SchoolGraduatesParser
import ru.cydatra.android.domain.modelparser.SchoolJuniorsRosterParser
import ru.cydatra.android.domain.modelparser.SchoolPageParser
import ru.cydatra.android.domain.modelparser.SchoolScoutParser
import ru.cydatra.android.domain.modelparser.ShortListPlayerParser
import ru.cydatra.android.domain.modelparser.SponsorHistoryModelParser
import ru.cydatra.android.domain.modelparser.SponsorSignModelParser
import ru.cydatra.android.domain.modelparser.StaffListModelParser
import ru.cydatra.android.domain.modelparser.StaffModelParser
import ru.cydatra.android.domain.modelparser.StructureListModelParser
import ru.cydatra.android.domain.modelparser.SupercupModelParser
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.modelparser.TeamListModelParser
import ru.cydatra.android.domain.modelparser.TeamModelParser
import ru.cydatra.android.domain.modelparser.TicketPriceParser
import ru.cydatra.android.domain.modelparser.TransferInfoModelParser
import ru.cydatra.android.domain.modelparser.UsersListParser
import ru.cydatra.android.domain.modelparser.YouthPlayerListModelParser
import ru.cydatra.android.domain.modelparser.YouthPlayerSelectionListModelParser
import ru.cydatra.android.domain.modelparser.impl.AppointmentModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.CommentModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.CountryPlayersParserImpl
import ru.cydatra.android.domain.modelparser.impl.DeadTeamsParserImpl
import ru.cydatra.android.domain.modelparser.impl.FinanceReportParserImpl
import ru.cydatra.android.domain.modelparser.impl.GraduatesHistoryParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchFutureListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchFutureTrainingListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchGroupListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchGroupTableModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchQualifyModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchReportModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MatchScheduleModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MessageModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.MoraleBonusParserImpl
import ru.cydatra.android.domain.modelparser.impl.NewbieChecksParserImpl
import ru.cydatra.android.domain.modelparser.impl.NewsListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.NotificationModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerAdListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerComparisonParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerInjuryParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerNotesParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerSearchParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerTrainingModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.PlayerTransferListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.PressConferenceListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.PressConferenceModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.RelatedClubsParserImpl
import ru.cydatra.android.domain.modelparser.impl.RiskTeamsParserImpl
import ru.cydatra.android.domain.modelparser.impl.SchoolDraftParserImpl
import ru.cydatra.android.domain.modelparser.impl.SchoolGraduatesParserImpl
import ru.cydatra.android.domain.modelparser.impl.SchoolJuniorsRosterParserImpl
import ru.cydatra.android.domain.modelparser.impl.SchoolPageParserImpl
import ru.cydatra.android.domain.modelparser.impl.SchoolScoutParserImpl
import ru.cydatra.android.domain.modelparser.impl.ShortListPlayerParserImpl
import ru.cydatra.android.domain.modelparser.impl.SponsorHistoryModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.SponsorSignModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.StaffListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.StaffModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.StructureListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.SupercupModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.TableModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.TeamListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.TeamModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.TicketPriceParserImpl
import ru.cydatra.android.domain.modelparser.impl.TransferInfoModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.UsersListParserImpl
import ru.cydatra.android.domain.modelparser.impl.YouthPlayerListModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.YouthPlayerSelectionListModelParserImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class ModelParserModule {

    /**
     * Dagger checks at compile time that AppointmentModelParserImpl is assignable to
     * AppointmentModelParser and can itself be provided. If either check fails, or another module
     * binds the same interface, the build fails rather than the app at runtime.
     */
    @Binds
    abstract fun bindAppointmentModelParser(impl: AppointmentModelParserImpl): AppointmentModelParser

    @Binds
    abstract fun bindCommentModelParser(impl: CommentModelParserImpl): CommentModelParser

    @Binds
    abstract fun bindCountryPlayersParser(impl: CountryPlayersParserImpl): CountryPlayersParser

    @Binds
    abstract fun bindDeadTeamsParser(impl: DeadTeamsParserImpl): DeadTeamsParser

    @Binds
    abstract fun bindFinanceReportParser(impl: FinanceReportParserImpl): FinanceReportParser

    @Binds
    abstract fun bindGraduatesHistoryParser(impl: GraduatesHistoryParserImpl): GraduatesHistoryParser

    @Binds
    abstract fun bindMatchFutureListModelParser(impl: MatchFutureListModelParserImpl): MatchFutureListModelParser

    @Binds
    abstract fun bindMatchFutureTrainingListModelParser(impl: MatchFutureTrainingListModelParserImpl): MatchFutureTrainingListModelParser

    @Binds
    abstract fun bindMatchGroupListModelParser(impl: MatchGroupListModelParserImpl): MatchGroupListModelParser

    @Binds
    abstract fun bindMatchGroupTableModelParser(impl: MatchGroupTableModelParserImpl): MatchGroupTableModelParser

    @Binds
    abstract fun bindMatchQualifyModelParser(impl: MatchQualifyModelParserImpl): MatchQualifyModelParser

    @Binds
    abstract fun bindMatchReportModelParser(impl: MatchReportModelParserImpl): MatchReportModelParser

    @Binds
    abstract fun bindMatchScheduleModelParser(impl: MatchScheduleModelParserImpl): MatchScheduleModelParser

    @Binds
    abstract fun bindMessageModelParser(impl: MessageModelParserImpl): MessageModelParser

    @Binds
    abstract fun bindMoraleBonusParser(impl: MoraleBonusParserImpl): MoraleBonusParser

    @Binds
    abstract fun bindNewbieChecksParser(impl: NewbieChecksParserImpl): NewbieChecksParser

    @Binds
    abstract fun bindNewsListModelParser(impl: NewsListModelParserImpl): NewsListModelParser

    @Binds
    abstract fun bindNotificationModelParser(impl: NotificationModelParserImpl): NotificationModelParser

    @Binds
    abstract fun bindPlayerAdListModelParser(impl: PlayerAdListModelParserImpl): PlayerAdListModelParser

    @Binds
    abstract fun bindPlayerComparisonParser(impl: PlayerComparisonParserImpl): PlayerComparisonParser

    @Binds
    abstract fun bindPlayerInjuryParser(impl: PlayerInjuryParserImpl): PlayerInjuryParser

    @Binds
    abstract fun bindPlayerModelParser(impl: PlayerModelParserImpl): PlayerModelParser

    @Binds
    abstract fun bindPlayerNotesParser(impl: PlayerNotesParserImpl): PlayerNotesParser

    @Binds
    abstract fun bindPlayerSearchParser(impl: PlayerSearchParserImpl): PlayerSearchParser

    @Binds
    abstract fun bindPlayerTrainingModelParser(impl: PlayerTrainingModelParserImpl): PlayerTrainingModelParser

    @Binds
    abstract fun bindPlayerTransferListModelParser(impl: PlayerTransferListModelParserImpl): PlayerTransferListModelParser

    @Binds
    abstract fun bindPressConferenceListModelParser(impl: PressConferenceListModelParserImpl): PressConferenceListModelParser

    @Binds
    abstract fun bindPressConferenceModelParser(impl: PressConferenceModelParserImpl): PressConferenceModelParser

    @Binds
    abstract fun bindRelatedClubsParser(impl: RelatedClubsParserImpl): RelatedClubsParser

    @Binds
    abstract fun bindRiskTeamsParser(impl: RiskTeamsParserImpl): RiskTeamsParser

    @Binds
    abstract fun bindSchoolDraftParser(impl: SchoolDraftParserImpl): SchoolDraftParser

    @Binds
    abstract fun bindSchoolGraduatesParser(impl: SchoolGraduatesParserImpl): SchoolGraduatesParser

    @Binds
    abstract fun bindSchoolJuniorsRosterParser(impl: SchoolJuniorsRosterParserImpl): SchoolJuniorsRosterParser

    @Binds
    abstract fun bindSchoolPageParser(impl: SchoolPageParserImpl): SchoolPageParser

    @Binds
    abstract fun bindSchoolScoutParser(impl: SchoolScoutParserImpl): SchoolScoutParser

    @Binds
    abstract fun bindShortListPlayerParser(impl: ShortListPlayerParserImpl): ShortListPlayerParser

    @Binds
    abstract fun bindSponsorHistoryModelParser(impl: SponsorHistoryModelParserImpl): SponsorHistoryModelParser

    @Binds
    abstract fun bindSponsorSignModelParser(impl: SponsorSignModelParserImpl): SponsorSignModelParser

    @Binds
    abstract fun bindStaffListModelParser(impl: StaffListModelParserImpl): StaffListModelParser

    @Binds
    abstract fun bindStaffModelParser(impl: StaffModelParserImpl): StaffModelParser

    @Binds
    abstract fun bindStructureListModelParser(impl: StructureListModelParserImpl): StructureListModelParser

    @Binds
    abstract fun bindSupercupModelParser(impl: SupercupModelParserImpl): SupercupModelParser

    /**
     * No qualifier annotations are used here, so each interface has exactly one binding key, and a
     * second unqualified binding for TableModelParser anywhere in the graph would be a duplicate.
     */
    @Binds
    abstract fun bindTableModelParser(impl: TableModelParserImpl): TableModelParser

    @Binds
    abstract fun bindTeamListModelParser(impl: TeamListModelParserImpl): TeamListModelParser

    /**
     * Unlike the other bindings, this method is internal, which limits its visibility in Kotlin
     * code; Dagger still treats it as an ordinary binding.
     */
    @Binds
    internal abstract fun bindTeamModelParser(impl: TeamModelParserImpl): TeamModelParser

    @Binds
    abstract fun bindTicketPriceParser(impl: TicketPriceParserImpl): TicketPriceParser

    @Binds
    abstract fun bindTransferInfoModelParser(impl: TransferInfoModelParserImpl): TransferInfoModelParser

    @Binds
    abstract fun bindUsersListParser(impl: UsersListParserImpl): UsersListParser

    @Binds
    abstract fun bindYouthPlayerListModelParser(impl: YouthPlayerListModelParserImpl): YouthPlayerListModelParser

    /**
     * Dagger matches bindings on the return type only, not the method name, so renaming a method
     * is harmless while changing its return type moves the binding.
     */
    @Binds
    abstract fun bindYouthPlayerSelectionListModelParser(impl: YouthPlayerSelectionListModelParserImpl): YouthPlayerSelectionListModelParser
}
