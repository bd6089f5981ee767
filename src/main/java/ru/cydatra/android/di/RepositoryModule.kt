/*
 * Maps each domain repository interface, plus the language provider, to its data-layer
 * implementation for the app-wide Hilt component. Every method is an abstract @Binds declaration
 * with no body, so Dagger generates the wiring at compile time and answers a request for an
 * interface with the matching implementation type. The implementation must itself be buildable by
 * the graph, for example through an @Inject constructor; if it is not, the build fails rather than
 * the app at runtime. Because the module is installed in SingletonComponent, these bindings are
 * visible to every component below it, including ViewModels.
 */
package ru.cydatra.android.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.LanguageProviderImpl
import ru.cydatra.android.data.repository.AppointmentRepositoryImpl
import ru.cydatra.android.data.repository.AuthRepositoryImpl
import ru.cydatra.android.data.repository.CompositionRepositoryImpl
import ru.cydatra.android.data.repository.CupInfoRepositoryImpl
import ru.cydatra.android.data.repository.FederationRepositoryImpl
import ru.cydatra.android.data.repository.FinanceRepositoryImpl
import ru.cydatra.android.data.repository.GameYearRepositoryImpl
import ru.cydatra.android.data.repository.GenerationRepositoryImpl
import ru.cydatra.android.data.repository.ManagerRepositoryImpl
import ru.cydatra.android.data.repository.MatchRepositoryImpl
import ru.cydatra.android.data.repository.MessageRepositoryImpl
import ru.cydatra.android.data.repository.NewsRepositoryImpl
import ru.cydatra.android.data.repository.PlayerAdRepositoryImpl
import ru.cydatra.android.data.repository.PlayerRepositoryImpl
import ru.cydatra.android.data.repository.PressConferenceRepositoryImpl
import ru.cydatra.android.data.repository.SchoolRepositoryImpl
import ru.cydatra.android.data.repository.ServerStateRepositoryImpl
import ru.cydatra.android.data.repository.ShopRepositoryImpl
import ru.cydatra.android.data.repository.ShortListRepositoryImpl
import ru.cydatra.android.data.repository.SponsorRepositoryImpl
import ru.cydatra.android.data.repository.StaffRepositoryImpl
import ru.cydatra.android.data.repository.StructureRepositoryImpl
import ru.cydatra.android.data.repository.TeamRepositoryImpl
import ru.cydatra.android.data.repository.TournamentRepositoryImpl
import ru.cydatra.android.data.repository.TournamentTableRepositoryImpl
import ru.cydatra.android.data.repository.UsersRepositoryImpl
import ru.cydatra.android.data.repository.YouthPlayerRepositoryImpl
import ru.cydatra.android.domain.repository.AppointmentRepository
import ru.cydatra.android.domain.repository.AuthRepository
import ru.cydatra.android.domain.repository.CompositionRepository
import ru.cydatra.android.domain.repository.CupInfoRepository
import ru.cydatra.android.domain.repository.FederationRepository
import ru.cydatra.android.domain.repository.FinanceRepository
import ru.cydatra.android.domain.repository.GameYearRepository
import ru.cydatra.android.domain.repository.GenerationRepository
import ru.cydatra.android.domain.repository.ManagerRepository
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.repository.MessageRepository
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.android.domain.repository.PlayerAdRepository
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.repository.ServerStateRepository
import ru.cydatra.android.domain.repository.ShopRepository
import ru.cydatra.android.domain.repository.ShortListRepository
import ru.cydatra.android.domain.repository.SponsorRepository
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.repository.StructureRepository
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.repository.TournamentRepository
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.repository.UsersRepository
import ru.cydatra.android.domain.repository.YouthPlayerRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    
    /**
     * None of these methods carries a scope annotation. Whether callers share one instance or get
     * a new one per injection therefore depends on how the implementation class is scoped, not on
     * this module.
     */
    @Binds
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository
    
    /**
     * The parameter name is never used, because Dagger only reads the parameter and return types.
     * The return type must be a supertype of the parameter type for the binding to compile.
     */
    @Binds
    abstract fun bindServerStateRepository(impl: ServerStateRepositoryImpl): ServerStateRepository
    
    @Binds
    abstract fun bindPlayerAdRepository(impl: PlayerAdRepositoryImpl): PlayerAdRepository
    
    @Binds
    abstract fun bindFederationRepository(impl: FederationRepositoryImpl): FederationRepository
    
    @Binds
    abstract fun bindNewsRepository(impl: NewsRepositoryImpl): NewsRepository
    
    @Binds
    abstract fun bindPressConferenceRepository(impl: PressConferenceRepositoryImpl): PressConferenceRepository
    
    @Binds
    abstract fun bindManagerRepository(impl: ManagerRepositoryImpl): ManagerRepository
    
    @Binds
    abstract fun bindTeamRepository(impl: TeamRepositoryImpl): TeamRepository
    
    @Binds
    abstract fun bindPlayerRepository(impl: PlayerRepositoryImpl): PlayerRepository
    
    @Binds
    abstract fun bindCompositionRepository(impl: CompositionRepositoryImpl): CompositionRepository
    
    /**
     * To swap an implementation, for example for a fake, change only the parameter type here.
     * Classes that inject MatchRepository need no change.
     */
    @Binds
    abstract fun bindMatchRepository(impl: MatchRepositoryImpl): MatchRepository
    
    @Binds
    abstract fun bindSchoolRepository(impl: SchoolRepositoryImpl): SchoolRepository
    
    @Binds
    abstract fun bindYouthPlayerRepository(impl: YouthPlayerRepositoryImpl): YouthPlayerRepository
    
    /**
     * TournamentRepository and TournamentTableRepository are separate keys, so each needs its own
     * binding even if one implementation were meant to serve both.
     */
    @Binds
    abstract fun bindTournamentRepository(impl: TournamentRepositoryImpl): TournamentRepository
    
    @Binds
    abstract fun bindTournamentTableRepository(impl: TournamentTableRepositoryImpl): TournamentTableRepository
    
    @Binds
    abstract fun bindFinanceRepository(impl: FinanceRepositoryImpl): FinanceRepository
    
    @Binds
    abstract fun bindSponsorRepository(impl: SponsorRepositoryImpl): SponsorRepository
    
    @Binds
    abstract fun bindShopRepository(impl: ShopRepositoryImpl): ShopRepository
    
    /**
     * Declaration order has no effect on resolution, because Dagger matches bindings by type. New
     * bindings can go anywhere in the class.
     */
    @Binds
    abstract fun bindAppointmentRepository(impl: AppointmentRepositoryImpl): AppointmentRepository
    
    @Binds
    abstract fun bindGameYearRepository(impl: GameYearRepositoryImpl): GameYearRepository
    
    @Binds
    abstract fun bindMessageRepository(impl: MessageRepositoryImpl): MessageRepository
    
    @Binds
    abstract fun bindUsersRepository(impl: UsersRepositoryImpl): UsersRepository
    
    @Binds
    abstract fun bindCupInfoRepository(impl: CupInfoRepositoryImpl): CupInfoRepository
    
    @Binds
    abstract fun bindStructureRepository(impl: StructureRepositoryImpl): StructureRepository
    
    @Binds
    abstract fun bindStaffRepository(impl: StaffRepositoryImpl): StaffRepository
    
    @Binds
    abstract fun bindShortListRepository(impl: ShortListRepositoryImpl): ShortListRepository
    
    @Binds
    abstract fun bindGenerationRepository(impl: GenerationRepositoryImpl): GenerationRepository
    
    /**
     * LanguageProvider lives in the data package rather than the repository packages, but it is
     * bound the same way and gets the same singleton-component visibility.
     */
    @Binds
    abstract fun bindLanguageProvider(impl: LanguageProviderImpl): LanguageProvider
}
