/*
 * Tells Hilt which concrete class to supply whenever the rest of the app asks for one of the
 * use-case interfaces. Each @Binds method pairs one interface with one implementation. Dagger
 * reads these pairings at compile time and generates the wiring, so none of these methods runs at
 * run time. Most interfaces come from the usecase package and its player, school and shortlist
 * subpackages, with implementations in the matching impl packages. The one exception is the
 * structure upgrade time-and-cost use case, whose implementation lives under modelparser.impl. No
 * method carries a scope annotation, so whether instances are shared depends only on how each
 * implementation class is declared.
 */
package ru.cydatra.android.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.cydatra.android.domain.modelparser.impl.LoadStructureUpgradeTimeAndCostUseCaseImpl
import ru.cydatra.android.domain.usecase.AddYouthPlayerSelectionUseCase
import ru.cydatra.android.domain.usecase.AddYouthPlayerUseCase
import ru.cydatra.android.domain.usecase.BuyInShopUseCase
import ru.cydatra.android.domain.usecase.CancelYouthPlayerSelectionUseCase
import ru.cydatra.android.domain.usecase.CheckNewMessagesUseCase
import ru.cydatra.android.domain.usecase.DeleteMessageUseCase
import ru.cydatra.android.domain.usecase.FirePlayer2UseCase
import ru.cydatra.android.domain.usecase.FirePlayerUseCase
import ru.cydatra.android.domain.usecase.GivePlayerAwardUseCase
import ru.cydatra.android.domain.usecase.HireStaffUseCase
import ru.cydatra.android.domain.usecase.LoadCompositionRequestUseCase
import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase
import ru.cydatra.android.domain.usecase.LoadDeadTeamsUseCase
import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.domain.usecase.LoadFederationsUseCase
import ru.cydatra.android.domain.usecase.LoadFinanceReportUseCase
import ru.cydatra.android.domain.usecase.LoadFreeTeamsUseCase
import ru.cydatra.android.domain.usecase.LoadFriendlyAppointmentUseCase
import ru.cydatra.android.domain.usecase.LoadFutureGamesUseCase
import ru.cydatra.android.domain.usecase.LoadGameYearUseCase
import ru.cydatra.android.domain.usecase.LoadGamesUseCase
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase
import ru.cydatra.android.domain.usecase.LoadGroupTableUseCase
import ru.cydatra.android.domain.usecase.LoadManagerUseCase
import ru.cydatra.android.domain.usecase.LoadMatchGroupsUseCase
import ru.cydatra.android.domain.usecase.LoadMatchQualifyUseCase
import ru.cydatra.android.domain.usecase.LoadMatchReportForCupsUseCase
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.domain.usecase.LoadMessageContentUseCase
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.domain.usecase.LoadMyTrainingMatchesUseCase
import ru.cydatra.android.domain.usecase.LoadNewsContentUseCase
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.domain.usecase.LoadNextGroupTableUseCase
import ru.cydatra.android.domain.usecase.LoadNextTableUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerAdsUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerTrainingsUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerTransferInfoUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerTransfersUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerUseCase
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase
import ru.cydatra.android.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.android.domain.usecase.LoadPressConferencesUseCase
import ru.cydatra.android.domain.usecase.LoadPreviousGroupTableUseCase
import ru.cydatra.android.domain.usecase.LoadPreviousTableUseCase
import ru.cydatra.android.domain.usecase.LoadRelatedClubsUseCase
import ru.cydatra.android.domain.usecase.LoadRiskTeamsUseCase
import ru.cydatra.android.domain.usecase.LoadServerStateUseCase
import ru.cydatra.android.domain.usecase.LoadShopUseCase
import ru.cydatra.android.domain.usecase.LoadSponsorHistoryUseCase
import ru.cydatra.android.domain.usecase.LoadSponsorSignUseCase
import ru.cydatra.android.domain.usecase.LoadStaffListUseCase
import ru.cydatra.android.domain.usecase.LoadStaffMarketUseCase
import ru.cydatra.android.domain.usecase.LoadStructureUpgradeTimeAndCostUseCase
import ru.cydatra.android.domain.usecase.LoadStructuresUseCase
import ru.cydatra.android.domain.usecase.LoadSupercupsUseCase
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase
import ru.cydatra.android.domain.usecase.LoadTableByTeamUseCase
import ru.cydatra.android.domain.usecase.LoadTableFromHtmlUseCase
import ru.cydatra.android.domain.usecase.LoadTableUseCase
import ru.cydatra.android.domain.usecase.LoadTeamUseCase
import ru.cydatra.android.domain.usecase.LoadTicketPricesUseCase
import ru.cydatra.android.domain.usecase.LoadTournamentAllInfoUseCase
import ru.cydatra.android.domain.usecase.LoadTrainingAppointmentUseCase
import ru.cydatra.android.domain.usecase.LoadUsersListUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase
import ru.cydatra.android.domain.usecase.RepairStructureUseCase
import ru.cydatra.android.domain.usecase.RunAppointmentApplyFriendlyUseCase
import ru.cydatra.android.domain.usecase.RunAppointmentFriendlyMatchUseCase
import ru.cydatra.android.domain.usecase.RunAppointmentTrainingMatchUseCase
import ru.cydatra.android.domain.usecase.SaveTicketPricesUseCase
import ru.cydatra.android.domain.usecase.SearchYouthPlayerDuplicatesUseCase
import ru.cydatra.android.domain.usecase.SendCompositionJsonUseCase
import ru.cydatra.android.domain.usecase.SendCompositionUseCase
import ru.cydatra.android.domain.usecase.SendFederationCommentUseCase
import ru.cydatra.android.domain.usecase.SendMessageUseCase
import ru.cydatra.android.domain.usecase.SendPlayerOfferUseCase
import ru.cydatra.android.domain.usecase.SendPlayerToDoctorUseCase
import ru.cydatra.android.domain.usecase.SendPressConferenceCommentUseCase
import ru.cydatra.android.domain.usecase.SignInUseCase
import ru.cydatra.android.domain.usecase.SignPlayerContractUseCase
import ru.cydatra.android.domain.usecase.SignSponsorContractUseCase
import ru.cydatra.android.domain.usecase.SignUpUseCase
import ru.cydatra.android.domain.usecase.TakeTeamUseCase
import ru.cydatra.android.domain.usecase.UpdateAllTeamPlayersUseCase
import ru.cydatra.android.domain.usecase.UpdatePlayerTrainingsUseCase
import ru.cydatra.android.domain.usecase.UpdateScoutSettingsUseCase
import ru.cydatra.android.domain.usecase.UpdateTeamPlayerUseCase
import ru.cydatra.android.domain.usecase.UpgradeStructureUseCase
import ru.cydatra.android.domain.usecase.ViewPlayerContractUseCase
import ru.cydatra.android.domain.usecase.impl.AddYouthPlayerSelectionUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.AddYouthPlayerUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.BuyInShopUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.CancelYouthPlayerSelectionUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.CheckNewMessagesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.DeleteMessageUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.FirePlayer2UseCaseImpl
import ru.cydatra.android.domain.usecase.impl.FirePlayerUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.GivePlayerAwardUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.HireStaffUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadCompositionRequestUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadCupInfoUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadDeadTeamsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadFederationCommentsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadFederationsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadFinanceReportUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadFreeTeamsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadFriendlyAppointmentUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadFutureGamesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadGameYearUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadGamesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadGenerationUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadGroupTableUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadManagerUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMatchGroupsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMatchQualifyUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMatchReportForCupsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMatchReportUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMessageContentUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMessagesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadMyTrainingMatchesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadNewsContentUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadNewsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadNextGroupTableUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadNextTableUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPlayerAdsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPlayerTrainingsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPlayerTransferInfoUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPlayerTransfersUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPlayerUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPlayersByIdsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPressConferenceUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPressConferencesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPreviousGroupTableUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadPreviousTableUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadRelatedClubsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadRiskTeamsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadServerStateUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadShopUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadSponsorHistoryUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadSponsorSignUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadStaffListUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadStaffMarketUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadStructuresUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadSupercupsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTableByFederationUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTableByTeamUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTableFromHtmlUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTableUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTeamUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTicketPricesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTournamentAllInfoUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadTrainingAppointmentUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadUsersListUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadYouthPlayerSelectionsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.LoadYouthPlayersUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.RepairStructureUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.RunAppointmentApplyFriendlyUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.RunAppointmentFriendlyMatchUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.RunAppointmentTrainingMatchUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SaveTicketPricesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SearchYouthPlayerDuplicatesUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendCompositionJsonUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendCompositionUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendFederationCommentUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendMessageUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendPlayerOfferUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendPlayerToDoctorUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SendPressConferenceCommentUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SignInUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SignPlayerContractUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SignSponsorContractUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.SignUpUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.TakeTeamUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.UpdateAllTeamPlayersUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.UpdatePlayerTrainingsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.UpdateScoutSettingsUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.UpdateTeamPlayerUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.UpgradeStructureUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.ViewPlayerContractUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.shortlist.AddToShortListUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.shortlist.ComparePlayersUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.shortlist.DeleteFromShortListUseCaseImpl
import ru.cydatra.android.domain.usecase.impl.shortlist.LoadShortListUseCaseImpl
import ru.cydatra.android.domain.usecase.player.DeletePlayerNoteUseCase
import ru.cydatra.android.domain.usecase.player.LoadMoraleInfoUseCase
import ru.cydatra.android.domain.usecase.player.LoadPlayerInjuriesUseCase
import ru.cydatra.android.domain.usecase.player.LoadPlayerNotesUseCase
import ru.cydatra.android.domain.usecase.player.LoadPlayersByCountryUseCase
import ru.cydatra.android.domain.usecase.player.RaiseMoraleUseCase
import ru.cydatra.android.domain.usecase.player.SavePlayerNoteUseCase
import ru.cydatra.android.domain.usecase.player.SearchPlayersUseCase
import ru.cydatra.android.domain.usecase.player.impl.DeletePlayerNoteUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.LoadMoraleInfoUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.LoadPlayerInjuriesUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.LoadPlayerNotesUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.LoadPlayersByCountryUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.RaiseMoraleUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.SavePlayerNoteUseCaseImpl
import ru.cydatra.android.domain.usecase.player.impl.SearchPlayersUseCaseImpl
import ru.cydatra.android.domain.usecase.school.InstantReleasePlayerUseCase
import ru.cydatra.android.domain.usecase.school.LoadGraduatesHistoryUseCase
import ru.cydatra.android.domain.usecase.school.LoadNewbieChecksUseCase
import ru.cydatra.android.domain.usecase.school.LoadSchoolDraftUseCase
import ru.cydatra.android.domain.usecase.school.LoadSchoolGraduatesUseCase
import ru.cydatra.android.domain.usecase.school.LoadSchoolInfoUseCase
import ru.cydatra.android.domain.usecase.school.LoadSchoolJuniorsRosterUseCase
import ru.cydatra.android.domain.usecase.school.LoadSchoolOldGraduatesUseCase
import ru.cydatra.android.domain.usecase.school.LoadSchoolScoutUseCase
import ru.cydatra.android.domain.usecase.school.SendScoutUseCase
import ru.cydatra.android.domain.usecase.school.impl.InstantReleasePlayerUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadGraduatesHistoryUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadNewbieChecksUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadSchoolDraftUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadSchoolGraduatesUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadSchoolInfoUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadSchoolJuniorsRosterUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadSchoolOldGraduatesUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.LoadSchoolScoutUseCaseImpl
import ru.cydatra.android.domain.usecase.school.impl.SendScoutUseCaseImpl
import ru.cydatra.android.domain.usecase.shortlist.AddToShortListUseCase
import ru.cydatra.android.domain.usecase.shortlist.ComparePlayersUseCase
import ru.cydatra.android.domain.usecase.shortlist.DeleteFromShortListUseCase
import ru.cydatra.android.domain.usecase.shortlist.LoadShortListUseCase

@Module
@InstallIn(SingletonComponent::class)
abstract class UseCaseModule {

    @Binds
    abstract fun bindSignInUseCase(impl: SignInUseCaseImpl): SignInUseCase

    /**
     * The parameter type must be a subtype of the return type. If SignUpUseCaseImpl stopped
     * implementing SignUpUseCase, this would fail at compile time rather than at run time.
     */
    @Binds
    abstract fun bindSignUpUseCase(impl: SignUpUseCaseImpl): SignUpUseCase

    /**
     * Dagger keys the binding by return type, not by method name. Renaming
     * bindLoadServerStateUseCase changes nothing for the classes that inject
     * LoadServerStateUseCase.
     */
    @Binds
    abstract fun bindLoadServerStateUseCase(impl: LoadServerStateUseCaseImpl): LoadServerStateUseCase

    /**
     * The order of methods in this class has no effect. Dagger resolves bindings as a graph, so
     * any implementation here may depend on LoadFederationsUseCase wherever this method sits.
     */
    @Binds
    abstract fun bindLoadFederationsUseCase(impl: LoadFederationsUseCaseImpl): LoadFederationsUseCase

    @Binds
    abstract fun bindLoadGenerationUseCase(impl: LoadGenerationUseCaseImpl): LoadGenerationUseCase

    /**
     * Injection sites may also ask for Provider<LoadGameYearUseCase> or Lazy<LoadGameYearUseCase>.
     * Dagger derives both from this one binding with no extra declaration.
     */
    @Binds
    abstract fun bindLoadGameYearUseCase(impl: LoadGameYearUseCaseImpl): LoadGameYearUseCase

    /**
     * Suppose LoadDeadTeamsUseCaseImpl needed LoadDeadTeamsUseCase, either directly or through
     * other bound use cases. Dagger would then report a dependency cycle at compile time, unless a
     * Provider or Lazy sits somewhere on that path.
     */
    @Binds
    abstract fun bindLoadDeadTeamsUseCase(impl: LoadDeadTeamsUseCaseImpl): LoadDeadTeamsUseCase

    /**
     * Deleting this method breaks the build for every class that injects TakeTeamUseCase, with a
     * missing binding error. Remove it only together with those injection sites.
     */
    @Binds
    abstract fun bindTakeTeamUseCase(impl: TakeTeamUseCaseImpl): TakeTeamUseCase

    /**
     * Only the interface LoadManagerUseCase is served through this binding. A class that injects
     * LoadManagerUseCaseImpl directly does not go through it and is tied to the concrete type.
     */
    @Binds
    abstract fun bindLoadManagerUseCase(impl: LoadManagerUseCaseImpl): LoadManagerUseCase

    @Binds
    abstract fun bindLoadTeamUseCase(impl: LoadTeamUseCaseImpl): LoadTeamUseCase

    @Binds
    abstract fun bindLoadShopUseCase(impl: LoadShopUseCaseImpl): LoadShopUseCase

    /**
     * LoadShopUseCase and BuyInShopUseCase are bound separately. Either implementation can change
     * without touching the other, and nothing here makes them share an instance.
     */
    @Binds
    abstract fun bindBuyInShopUseCase(impl: BuyInShopUseCaseImpl): BuyInShopUseCase

    /**
     * The binding is one-to-one. Even if LoadPlayerAdsUseCaseImpl implemented further interfaces,
     * this method exposes it only as LoadPlayerAdsUseCase.
     */
    @Binds
    abstract fun bindLoadPlayerAdsUseCase(impl: LoadPlayerAdsUseCaseImpl): LoadPlayerAdsUseCase

    /**
     * Marked internal, so the method is visible only inside its Kotlin module. This limits who can
     * reference the method in source, not who can inject SendPlayerOfferUseCase.
     */
    @Binds
    internal abstract fun bindSendPlayerOfferUseCase(impl: SendPlayerOfferUseCaseImpl): SendPlayerOfferUseCase

    /**
     * Another internal method. The modifier affects Kotlin visibility only, and the binding key
     * remains SendPlayerToDoctorUseCase for every consumer of the component.
     */
    @Binds
    internal abstract fun bindSendPlayerToDoctorUseCase(impl: SendPlayerToDoctorUseCaseImpl): SendPlayerToDoctorUseCase

    /**
     * FirePlayerUseCase and FirePlayer2UseCase, bound next, are distinct interfaces with distinct
     * implementations, which is why the two bindings can coexist. Collapsing them into one
     * interface would require deleting one of the two methods to avoid a duplicate binding.
     */
    @Binds
    abstract fun bindFirePlayerUseCase(impl: FirePlayerUseCaseImpl): FirePlayerUseCase

    @Binds
    abstract fun bindFirePlayer2UseCase(impl: FirePlayer2UseCaseImpl): FirePlayer2UseCase

    /**
     * LoadGamesUseCase and LoadFutureGamesUseCase, bound a few lines below, are separate keys.
     * Injecting one never yields the other's implementation.
     */
    @Binds
    abstract fun bindLoadGamesUseCase(impl: LoadGamesUseCaseImpl): LoadGamesUseCase

    @Binds
    abstract fun bindLoadTicketPricesUseCase(impl: LoadTicketPricesUseCaseImpl): LoadTicketPricesUseCase

    /**
     * The load and save ticket-price use cases are bound independently. This module gives them no
     * shared instance, so they share state only if their own classes or dependencies arrange it.
     */
    @Binds
    abstract fun bindSaveTicketPricesUseCase(impl: SaveTicketPricesUseCaseImpl): SaveTicketPricesUseCase

    /**
     * LoadTableUseCase, LoadNextTableUseCase and LoadPreviousTableUseCase are three separate keys.
     * Each needs its own implementation class, and Dagger never falls back from one to another.
     */
    @Binds
    abstract fun bindLoadTableUseCase(impl: LoadTableUseCaseImpl): LoadTableUseCase

    @Binds
    abstract fun bindLoadNextTableUseCase(impl: LoadNextTableUseCaseImpl): LoadNextTableUseCase

    @Binds
    abstract fun bindLoadPreviousTableUseCase(impl: LoadPreviousTableUseCaseImpl): LoadPreviousTableUseCase

    /**
     * Internal, so the method can be referenced only from code in the same Kotlin module.
     * LoadFutureGamesUseCase stays injectable wherever the singleton component reaches.
     */
    @Binds
    internal abstract fun bindLoadFutureGamesUseCase(impl: LoadFutureGamesUseCaseImpl): LoadFutureGamesUseCase

    /**
     * LoadMatchReportForCupsUseCase is bound here and LoadMatchReportUseCase much later. They are
     * independent keys, so changing one implementation leaves the other untouched.
     */
    @Binds
    abstract fun bindLoadMatchReportForCupsUseCase(impl: LoadMatchReportForCupsUseCaseImpl): LoadMatchReportForCupsUseCase

    @Binds
    abstract fun bindLoadPlayerUseCase(impl: LoadPlayerUseCaseImpl): LoadPlayerUseCase

    /**
     * As far as Dagger is concerned, UpdateTeamPlayerUseCase and the later
     * UpdateAllTeamPlayersUseCase are unrelated types. Each is resolved through its own method.
     */
    @Binds
    abstract fun bindUpdateTeamPlayerUseCase(impl: UpdateTeamPlayerUseCaseImpl): UpdateTeamPlayerUseCase

    @Binds
    abstract fun bindLoadFinanceReportUseCase(impl: LoadFinanceReportUseCaseImpl): LoadFinanceReportUseCase

    @Binds
    abstract fun bindLoadPlayerTransferInfoUseCase(impl: LoadPlayerTransferInfoUseCaseImpl): LoadPlayerTransferInfoUseCase

    @Binds
    abstract fun bindLoadFreeTeamsUseCase(impl: LoadFreeTeamsUseCaseImpl): LoadFreeTeamsUseCase

    @Binds
    abstract fun bindLoadPlayersByIdsUseCase(impl: LoadPlayersByIdsUseCaseImpl): LoadPlayersByIdsUseCase

    @Binds
    abstract fun bindLoadPlayerTransfersUseCase(impl: LoadPlayerTransfersUseCaseImpl): LoadPlayerTransfersUseCase

    /**
     * ViewPlayerContractUseCase and SignPlayerContractUseCase, bound next, resolve to their own
     * implementation classes. If both classes are unscoped, each injection creates a separate
     * object.
     */
    @Binds
    abstract fun bindViewPlayerContractUseCase(impl: ViewPlayerContractUseCaseImpl): ViewPlayerContractUseCase

    @Binds
    abstract fun bindSignPlayerContractUseCase(impl: SignPlayerContractUseCaseImpl): SignPlayerContractUseCase

    @Binds
    abstract fun bindLoadCompositionRequestUseCase(impl: LoadCompositionRequestUseCaseImpl): LoadCompositionRequestUseCase

    @Binds
    abstract fun bindUpgradeStructureUseCase(impl: UpgradeStructureUseCaseImpl): UpgradeStructureUseCase

    @Binds
    abstract fun bindHireStaffUseCase(impl: HireStaffUseCaseImpl): HireStaffUseCase

    @Binds
    abstract fun bindLoadRiskTeamsUseCase(impl: LoadRiskTeamsUseCaseImpl): LoadRiskTeamsUseCase

    @Binds
    abstract fun bindLoadRelatedClubsUseCase(impl: LoadRelatedClubsUseCaseImpl): LoadRelatedClubsUseCase

    /**
     * SendCompositionUseCase and SendCompositionJsonUseCase are both bound. A caller picks a
     * variant purely by the interface type it injects, since no qualifier tells them apart.
     */
    @Binds
    abstract fun bindSendCompositionUseCase(impl: SendCompositionUseCaseImpl): SendCompositionUseCase

    @Binds
    abstract fun bindSendCompositionJsonUseCase(impl: SendCompositionJsonUseCaseImpl): SendCompositionJsonUseCase

    /**
     * The federation, team and HTML table loaders follow. If one implementation injects another of
     * these interfaces, Dagger builds the inner one first, regardless of declaration order.
     */
    @Binds
    abstract fun bindLoadTableByFederationUseCase(impl: LoadTableByFederationUseCaseImpl): LoadTableByFederationUseCase

    @Binds
    abstract fun bindLoadTableByTeamUseCase(impl: LoadTableByTeamUseCaseImpl): LoadTableByTeamUseCase

    @Binds
    abstract fun bindLoadTableFromHtmlUseCase(impl: LoadTableFromHtmlUseCaseImpl): LoadTableFromHtmlUseCase

    @Binds
    abstract fun bindLoadStructuresUseCase(impl: LoadStructuresUseCaseImpl): LoadStructuresUseCase

    @Binds
    abstract fun bindLoadMatchQualifyUseCase(impl: LoadMatchQualifyUseCaseImpl): LoadMatchQualifyUseCase

    @Binds
    abstract fun bindLoadSupercupsUseCase(impl: LoadSupercupsUseCaseImpl): LoadSupercupsUseCase

    @Binds
    abstract fun bindLoadMatchGroupsUseCase(impl: LoadMatchGroupsUseCaseImpl): LoadMatchGroupsUseCase

    @Binds
    abstract fun bindLoadGroupTableUseCase(impl: LoadGroupTableUseCaseImpl): LoadGroupTableUseCase

    @Binds
    abstract fun bindLoadNextGroupTableUseCase(impl: LoadNextGroupTableUseCaseImpl): LoadNextGroupTableUseCase

    @Binds
    abstract fun bindLoadPreviousGroupTableUseCase(impl: LoadPreviousGroupTableUseCaseImpl): LoadPreviousGroupTableUseCase

    @Binds
    abstract fun bindLoadTournamentAllInfoUseCase(impl: LoadTournamentAllInfoUseCaseImpl): LoadTournamentAllInfoUseCase

    /**
     * The internal modifier changes only the Kotlin visibility of this method. The binding key is
     * still LoadUsersListUseCase.
     */
    @Binds
    internal abstract fun bindLoadUsersListUseCase(impl: LoadUsersListUseCaseImpl): LoadUsersListUseCase

    @Binds
    abstract fun bindLoadMyTrainingMatchesUseCase(impl: LoadMyTrainingMatchesUseCaseImpl): LoadMyTrainingMatchesUseCase

    /**
     * The training appointment interfaces, load here and run next, are separate keys. A class that
     * needs both injects two objects.
     */
    @Binds
    abstract fun bindLoadTrainingAppointmentUseCase(impl: LoadTrainingAppointmentUseCaseImpl): LoadTrainingAppointmentUseCase

    @Binds
    abstract fun bindRunAppointmentTrainingMatchUseCase(impl: RunAppointmentTrainingMatchUseCaseImpl): RunAppointmentTrainingMatchUseCase

    /**
     * The friendly-match load, run and apply interfaces that follow are three independent
     * bindings. The compiler ensures each implementation matches its interface.
     */
    @Binds
    abstract fun bindLoadFriendlyAppointmentUseCase(impl: LoadFriendlyAppointmentUseCaseImpl): LoadFriendlyAppointmentUseCase

    @Binds
    abstract fun bindRunAppointmentFriendlyMatchUseCase(impl: RunAppointmentFriendlyMatchUseCaseImpl): RunAppointmentFriendlyMatchUseCase

    @Binds
    abstract fun bindRunAppointmentApplyFriendlyUseCase(impl: RunAppointmentApplyFriendlyUseCaseImpl): RunAppointmentApplyFriendlyUseCase

    /**
     * This is the first interface taken from the usecase.player package, with its implementation
     * in usecase.player.impl. The two morale bindings below use the same packages.
     */
    @Binds
    internal abstract fun bindLoadPlayerInjuriesUseCase(impl: LoadPlayerInjuriesUseCaseImpl): LoadPlayerInjuriesUseCase

    @Binds
    abstract fun bindLoadMoraleInfoUseCase(impl: LoadMoraleInfoUseCaseImpl): LoadMoraleInfoUseCase

    @Binds
    abstract fun bindRaiseMoraleUseCase(impl: RaiseMoraleUseCaseImpl): RaiseMoraleUseCase

    /**
     * The five message bindings from here through CheckNewMessagesUseCase are independent. This
     * module gives them no shared scope, so any message state they share must come from their own
     * dependencies.
     */
    @Binds
    abstract fun bindSendMessageUseCase(impl: SendMessageUseCaseImpl): SendMessageUseCase

    @Binds
    abstract fun bindLoadMessagesUseCase(impl: LoadMessagesUseCaseImpl): LoadMessagesUseCase

    @Binds
    abstract fun bindLoadMessageContentUseCase(impl: LoadMessageContentUseCaseImpl): LoadMessageContentUseCase

    @Binds
    abstract fun bindDeleteMessageUseCase(impl: DeleteMessageUseCaseImpl): DeleteMessageUseCase

    @Binds
    abstract fun bindCheckNewMessagesUseCase(impl: CheckNewMessagesUseCaseImpl): CheckNewMessagesUseCase

    /**
     * LoadStaffListUseCase and LoadStaffMarketUseCase are separate keys from HireStaffUseCase,
     * bound earlier. A class needing all three must inject each one.
     */
    @Binds
    abstract fun bindLoadStaffListUseCase(impl: LoadStaffListUseCaseImpl): LoadStaffListUseCase

    @Binds
    abstract fun bindLoadStaffMarketUseCase(impl: LoadStaffMarketUseCaseImpl): LoadStaffMarketUseCase

    /**
     * RepairStructureUseCase is bound apart from UpgradeStructureUseCase and
     * LoadStructuresUseCase. Each structure operation resolves through its own method.
     */
    @Binds
    abstract fun bindRepairStructureUseCase(impl: RepairStructureUseCaseImpl): RepairStructureUseCase

    @Binds
    abstract fun bindGivePlayerAwardUseCase(impl: GivePlayerAwardUseCaseImpl): GivePlayerAwardUseCase

    /**
     * The news, press conference and federation comment bindings that follow each pair one
     * interface with one implementation from usecase.impl.
     */
    @Binds
    abstract fun bindLoadNewsUseCase(impl: LoadNewsUseCaseImpl): LoadNewsUseCase

    @Binds
    abstract fun bindLoadNewsContentUseCase(impl: LoadNewsContentUseCaseImpl): LoadNewsContentUseCase

    @Binds
    abstract fun bindLoadPressConferencesUseCase(impl: LoadPressConferencesUseCaseImpl): LoadPressConferencesUseCase

    @Binds
    abstract fun bindLoadPressConferenceUseCase(impl: LoadPressConferenceUseCaseImpl): LoadPressConferenceUseCase

    /**
     * Like every other binding here, this one has no qualifier. A second implementation of
     * SendPressConferenceCommentUseCase would need a qualifier annotation on both the method and
     * the injection sites.
     */
    @Binds
    abstract fun bindSendPressConferenceCommentUseCase(impl: SendPressConferenceCommentUseCaseImpl): SendPressConferenceCommentUseCase

    @Binds
    abstract fun bindLoadFederationCommentsUseCase(impl: LoadFederationCommentsUseCaseImpl): LoadFederationCommentsUseCase

    @Binds
    abstract fun bindSendFederationCommentUseCase(impl: SendFederationCommentUseCaseImpl): SendFederationCommentUseCase

    /**
     * This starts the shortlist group. Interfaces are imported from usecase.shortlist and
     * implementations from usecase.impl.shortlist, so the two halves of each pair sit in different
     * packages.
     */
    @Binds
    abstract fun bindAddToShortListUseCase(impl: AddToShortListUseCaseImpl): AddToShortListUseCase

    @Binds
    abstract fun bindLoadShortListUseCase(impl: LoadShortListUseCaseImpl): LoadShortListUseCase

    /**
     * ComparePlayersUseCase is bound alongside the shortlist operations. Its implementation is
     * imported from the same usecase.impl.shortlist package.
     */
    @Binds
    abstract fun bindComparePlayersUseCase(impl: ComparePlayersUseCaseImpl): ComparePlayersUseCase

    @Binds
    abstract fun bindDeleteFromShortListUseCase(impl: DeleteFromShortListUseCaseImpl): DeleteFromShortListUseCase

    /**
     * The two player-training bindings and the all-players update below take both interface and
     * implementation from the top-level usecase packages.
     */
    @Binds
    abstract fun bindLoadPlayerTrainingsUseCase(impl: LoadPlayerTrainingsUseCaseImpl): LoadPlayerTrainingsUseCase

    @Binds
    abstract fun bindUpdatePlayerTrainingsUseCase(impl: UpdatePlayerTrainingsUseCaseImpl): UpdatePlayerTrainingsUseCase

    @Binds
    abstract fun bindUpdateAllTeamPlayersUseCase(impl: UpdateAllTeamPlayersUseCaseImpl): UpdateAllTeamPlayersUseCase

    /**
     * The three sponsor bindings here are independent. Injecting LoadSponsorSignUseCase never
     * builds SignSponsorContractUseCase unless its implementation asks for it.
     */
    @Binds
    abstract fun bindLoadSponsorSignUseCase(impl: LoadSponsorSignUseCaseImpl): LoadSponsorSignUseCase

    @Binds
    abstract fun bindLoadSponsorHistoryUseCase(impl: LoadSponsorHistoryUseCaseImpl): LoadSponsorHistoryUseCase

    @Binds
    abstract fun bindSignSponsorContractUseCase(impl: SignSponsorContractUseCaseImpl): SignSponsorContractUseCase

    /**
     * This is an internal binding in the player package, while the save and delete note bindings
     * right below are public. The difference affects only who can reference the methods, not
     * injection.
     */
    @Binds
    internal abstract fun bindLoadPlayerNotesUseCase(impl: LoadPlayerNotesUseCaseImpl): LoadPlayerNotesUseCase

    @Binds
    abstract fun bindSavePlayerNoteUseCase(impl: SavePlayerNoteUseCaseImpl): SavePlayerNoteUseCase

    @Binds
    abstract fun bindDeletePlayerNoteUseCase(impl: DeletePlayerNoteUseCaseImpl): DeletePlayerNoteUseCase

    /**
     * UpdateScoutSettingsUseCase comes from the top-level usecase package, although the scout
     * bindings later in the file take their interfaces from usecase.school.
     */
    @Binds
    abstract fun bindUpdateScoutSettingsUseCase(impl: UpdateScoutSettingsUseCaseImpl): UpdateScoutSettingsUseCase

    /**
     * The implementation comes from the modelparser.impl package, unlike its neighbours, whose
     * implementations sit in usecase.impl. Moving that class means updating its import at the top
     * of this file. Dagger still checks that it implements LoadStructureUpgradeTimeAndCostUseCase.
     */
    @Binds
    abstract fun bindLoadStructureUpgradeTimeAndCostUseCase(impl: LoadStructureUpgradeTimeAndCostUseCaseImpl): LoadStructureUpgradeTimeAndCostUseCase

    @Binds
    abstract fun bindLoadCupInfoUseCase(impl: LoadCupInfoUseCaseImpl): LoadCupInfoUseCase

    /**
     * LoadMatchReportUseCase is bound independently of the cup variant declared earlier. Each key
     * needs its own method.
     */
    @Binds
    abstract fun bindLoadMatchReportUseCase(impl: LoadMatchReportUseCaseImpl): LoadMatchReportUseCase

    /**
     * The six youth-player bindings from here through LoadYouthPlayersUseCase use the top-level
     * usecase and usecase.impl packages, unlike the school bindings that follow them.
     */
    @Binds
    abstract fun bindAddYouthPlayerSelectionUseCase(impl: AddYouthPlayerSelectionUseCaseImpl): AddYouthPlayerSelectionUseCase

    @Binds
    abstract fun bindAddYouthPlayerUseCase(impl: AddYouthPlayerUseCaseImpl): AddYouthPlayerUseCase

    @Binds
    abstract fun bindCancelYouthPlayerSelectionUseCase(impl: CancelYouthPlayerSelectionUseCaseImpl): CancelYouthPlayerSelectionUseCase

    /**
     * SearchYouthPlayerDuplicatesUseCase is bound like any other use case. Its implementation must
     * be constructible by Dagger, or the build fails.
     */
    @Binds
    abstract fun bindSearchYouthPlayerDuplicatesUseCase(impl: SearchYouthPlayerDuplicatesUseCaseImpl): SearchYouthPlayerDuplicatesUseCase

    @Binds
    abstract fun bindLoadYouthPlayerSelectionsUseCase(impl: LoadYouthPlayerSelectionsUseCaseImpl): LoadYouthPlayerSelectionsUseCase

    @Binds
    abstract fun bindLoadYouthPlayersUseCase(impl: LoadYouthPlayersUseCaseImpl): LoadYouthPlayersUseCase

    /**
     * This starts the school group, which runs through InstantReleasePlayerUseCase. Its interfaces
     * come from usecase.school and its implementations from usecase.school.impl. This method is
     * internal; most of the group is public.
     */
    @Binds
    internal abstract fun bindLoadSchoolInfoUseCase(impl: LoadSchoolInfoUseCaseImpl): LoadSchoolInfoUseCase

    @Binds
    abstract fun bindLoadSchoolDraftUseCase(impl: LoadSchoolDraftUseCaseImpl): LoadSchoolDraftUseCase

    /**
     * A second internal school binding. Kotlin visibility of the method has no effect on who can
     * inject LoadSchoolJuniorsRosterUseCase.
     */
    @Binds
    internal abstract fun bindLoadSchoolJuniorsRosterUseCase(impl: LoadSchoolJuniorsRosterUseCaseImpl): LoadSchoolJuniorsRosterUseCase

    @Binds
    abstract fun bindLoadNewbieChecksUseCase(impl: LoadNewbieChecksUseCaseImpl): LoadNewbieChecksUseCase

    @Binds
    abstract fun bindLoadSchoolOldGraduatesUseCase(impl: LoadSchoolOldGraduatesUseCaseImpl): LoadSchoolOldGraduatesUseCase

    /**
     * LoadSchoolScoutUseCase and SendScoutUseCase, bound next, are separate keys. Neither
     * implementation is shared with the other through this module.
     */
    @Binds
    abstract fun bindLoadSchoolScoutUseCase(impl: LoadSchoolScoutUseCaseImpl): LoadSchoolScoutUseCase

    @Binds
    abstract fun bindSendScoutUseCase(impl: SendScoutUseCaseImpl): SendScoutUseCase

    /**
     * LoadSchoolGraduatesUseCase, LoadSchoolOldGraduatesUseCase and LoadGraduatesHistoryUseCase
     * are three distinct interfaces, so each has its own method.
     */
    @Binds
    abstract fun bindLoadSchoolGraduatesUseCase(impl: LoadSchoolGraduatesUseCaseImpl): LoadSchoolGraduatesUseCase

    @Binds
    abstract fun bindLoadGraduatesHistoryUseCase(impl: LoadGraduatesHistoryUseCaseImpl): LoadGraduatesHistoryUseCase

    @Binds
    abstract fun bindInstantReleasePlayerUseCase(impl: InstantReleasePlayerUseCaseImpl): InstantReleasePlayerUseCase

    /**
     * The last two bindings return to the usecase.player package after the school group.
     * SearchPlayersUseCase and LoadPlayersByCountryUseCase are separate keys.
     */
    @Binds
    abstract fun bindSearchPlayersUseCase(impl: SearchPlayersUseCaseImpl): SearchPlayersUseCase

    @Binds
    abstract fun bindLoadPlayersByCountryUseCase(impl: LoadPlayersByCountryUseCaseImpl): LoadPlayersByCountryUseCase

}
