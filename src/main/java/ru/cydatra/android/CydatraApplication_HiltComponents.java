/*
 * Declares the dependency-injection component tree that Dagger and Hilt turn into the app's object
 * graph, from one application-wide root down to per-activity, per-fragment, per-view, per-service
 * and per-ViewModel children. Each child is attached to its parent through a small module whose
 * subcomponents attribute names it and whose binding exposes its builder under the Hilt base
 * builder type, which is how Hilt's component managers create children at runtime. The chain runs
 * SingletonC, then ActivityRetainedC and ServiceC, then ActivityC and ViewModelC under
 * ActivityRetainedC, then FragmentC and ViewC under ActivityC, and finally ViewWithFragmentC under
 * FragmentC. Screens get their dependencies through the injector interfaces each component
 * extends, and ViewModels through a pair of key and binding modules split across two levels.
 */
package ru.cydatra.android;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.cydatra.android.di.CacheModule;
import ru.cydatra.android.di.DataProviderModule;
import ru.cydatra.android.di.ModelParserModule;
import ru.cydatra.android.di.NetworkModule;
import ru.cydatra.android.di.RepositoryModule;
import ru.cydatra.android.di.SharedUseCasesModule;
import ru.cydatra.android.di.UseCaseModule;
import ru.cydatra.android.di.ViewModelModule;
import ru.cydatra.android.presentation.view.appointment.AppointmentActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.appointment.AppointmentListActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.auth.SignupActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.auth.SplashActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.championship.ChampionshipTableActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.championship.TableJsonActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.comment.CommentFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.composition.CompositionActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.composition.CompositionManagerActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.cup.CupsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.federation.FederationCommentsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.federation.FederationInfoActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.federation.FederationInfoFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.finance.FinanceReportActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.finance.TicketPricesActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.manager.ManagerActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.MatchViewerActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.MyTrainingMatchesActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.ScheduleActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.ScheduleActivity_MatchesListFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.report.MatchReportMainFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.match.report.MatchReportPlayersSpecialFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.message.MessageListFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.message.MessageMasterDetailActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.message.MessageMasterDetailFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.message.MessageWriteActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.message.MessageWriteFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.news.NewsArticleFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.news.NewsMasterDetailFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.MoraleBonusActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerAwardActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerContractActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerContractsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerInfoFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerInjuriesActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerNotesActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayerSearchActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.PlayersByCountryActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.training.TrainingActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.transfers.PlayerMarketFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.transfers.TransferListFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.player.transfers.TransferStatusActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.pressconference.PressConferenceActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.pressconference.PressConferenceFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.school.GraduatesHistoryActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.school.NewbieChecksActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.shortlist.ShortListFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.sponsor.SponsorHistoryActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.sponsor.SponsorSigningActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.sponsor.SponsorSigningFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.staff.StaffInfoActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.staff.StaffListMarketFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.structure.StructureInfoActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.structure.StructureWorksActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.structure.school.NewSchoolActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.structure.school.SchoolActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.structure.school.YouthPlayerSelectionActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.structure.shop.ShopActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.DeadTeamsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.RelatedClubsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.RiskTeamsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.SelectTeamFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.TeamActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.TeamRosterFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.team.TeamViewerActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.TournamentFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.TournamentInfoFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.calendar.CalendarFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.group.GroupTableActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.national_cup.NationalCupActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.playoff.PlayoffActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.qualify.MatchQualifyListActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.supercup.SuperCupFragment_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.tournaments.tables.TablesPlayerActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.training.PlayerSkillsActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.training.SkillChangesActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.transfer.GlobalTransferHistoryActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.transfer.TransferHistoryActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.transfer.TransferMarketActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.transfer.TransferPolicyActivity_GeneratedInjector;
import ru.cydatra.android.presentation.view.user.UsersListActivity_GeneratedInjector;
import ru.cydatra.android.presentation.viewmodel.MainViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.appointment.AppointmentListViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.appointment.AppointmentViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.auth.SignupViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.auth.SplashViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.championship.ChampionshipTableViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.comment.CommentViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.common.CydatraViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.common.GeneralAccountViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.common.RosterViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.composition.CompositionManagerViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.composition.CompositionViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.composition.IndividualTaskMasterViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.cup.CupsViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.federation.FederationCommentsViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.federation.FederationInfoViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.finance.FinanceReportViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.finance.TicketPricesViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.manager.ManagerViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.match.MatchesListViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.match.MyTrainingMatchesViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.match.ScheduleViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.match.report.MatchReportMainViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.match.report.MatchReportPlayersSpecialViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.match.report.MatchReportViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.message.MessageListViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.message.MessageMasterDetailActivityViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.message.MessageMasterDetailViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.message.MessageWriteViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.news.NewsArticleViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.news.NewsMasterDetailViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.MoraleBonusViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerAwardViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerContractViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerContractsViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerInfoViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerInjuriesViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerNotesViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerSearchViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayerViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.PlayersByCountryViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.training.TrainingViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.transfers.PlayerMarketViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.transfers.TransferListViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.player.transfers.TransferStatusViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.pressconference.PressConferenceActivityViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.pressconference.PressConferenceViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.school.GraduatesHistoryViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.school.NewbieChecksViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.shortlist.ShortListViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.sponsor.SponsorHistoryViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.sponsor.SponsorSigningActivityViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.sponsor.SponsorSigningViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.staff.StaffInfoViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.staff.StaffListMarketViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.structure.StructureInfoViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.structure.StructureWorksViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.structure.school.NewSchoolViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.structure.school.SchoolViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.structure.school.YouthPlayerSelectionViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.structure.shop.ShopViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.team.DeadTeamsViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.team.RelatedClubsViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.team.RiskTeamsViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.team.SelectTeamViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.team.TeamViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.TournamentInfoViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.TournamentViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.calendar.CalendarViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.group.GroupTableViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.national_cup.NationalCupViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.playoff.PlayoffViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.qualify.MatchQualifyListViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.supercup.SuperCupViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.tables.TablesPlayerViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.tournaments.tables.TablesViewModel_HiltModules;
import ru.cydatra.android.presentation.viewmodel.user.UsersListViewModel_HiltModules;

/**
 * Serves only as a namespace for the nested components and builder modules; all real wiring lives
 * in the annotations on the nested types, so moving a module or injector between nested classes
 * changes which lifetime its objects get.
 */
public final class CydatraApplication_HiltComponents {
  /**
   * The private constructor keeps the outer class from being instantiated, since nothing in it
   * needs an instance and every member is static or an interface.
   */
  private CydatraApplication_HiltComponents() {
  }

  /**
   * Innermost level, created per view that sits inside a fragment; it declares no modules and no
   * injectors, so whatever it hands out comes from the bindings it inherits from FragmentC and the
   * levels above it. Its builder reaches FragmentC through ViewWithFragmentCBuilderModule, and
   * FragmentC exposes that builder through
   * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger supplies the implementation of this builder; extending
     * ViewWithFragmentComponentBuilder is what lets Hilt's view manager call it without knowing
     * the concrete component type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment level, a child of ActivityC, so a fragment can use activity-level and
   * application-level bindings as well as anything installed here. Its only module is the builder
   * module for ViewWithFragmentC, which makes that child reachable from fragment-hosted views.
   * Each fragment injector interface in the list gives this component an inject method for that
   * fragment type; a new fragment that expects field injection needs its injector added here or
   * injection for it will not compile into this component.
   * DefaultViewModelFactories.FragmentEntryPoint is how fragments obtain their default ViewModel
   * factory from this level.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      GeneralAccountFragment_GeneratedInjector,
      RosterFragment_GeneratedInjector,
      CommentFragment_GeneratedInjector,
      FederationInfoFragment_GeneratedInjector,
      ScheduleActivity_MatchesListFragment_GeneratedInjector,
      MatchReportMainFragment_GeneratedInjector,
      MatchReportPlayersSpecialFragment_GeneratedInjector,
      MessageListFragment_GeneratedInjector,
      MessageMasterDetailFragment_GeneratedInjector,
      MessageWriteFragment_GeneratedInjector,
      NewsArticleFragment_GeneratedInjector,
      NewsMasterDetailFragment_GeneratedInjector,
      PlayerInfoFragment_GeneratedInjector,
      PlayerMarketFragment_GeneratedInjector,
      TransferListFragment_GeneratedInjector,
      PressConferenceFragment_GeneratedInjector,
      ShortListFragment_GeneratedInjector,
      SponsorSigningFragment_GeneratedInjector,
      StaffListMarketFragment_GeneratedInjector,
      SelectTeamFragment_GeneratedInjector,
      TeamRosterFragment_GeneratedInjector,
      TournamentFragment_GeneratedInjector,
      TournamentInfoFragment_GeneratedInjector,
      CalendarFragment_GeneratedInjector,
      SuperCupFragment_GeneratedInjector {
    /**
     * Dagger fills in this builder; the FragmentComponentBuilder base type is what Hilt's fragment
     * manager asks for, so the concrete type stays hidden behind FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Per-view level for views hosted directly by an activity; like ViewWithFragmentC it has no
   * modules or injectors of its own and relies on bindings inherited from ActivityC and above.
   * Views inside fragments use ViewWithFragmentC instead, so a binding meant for both kinds of
   * view has to be reachable from both parents.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder implemented by Dagger and exposed as ViewComponentBuilder through
     * ViewCBuilderModule, which ActivityC installs; ActivityC also offers it via
     * ViewComponentManager.ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Short-lived level created each time a Hilt-managed ViewModel is built; it is a child of
   * ActivityRetainedC, so ViewModels can use retained-level and application-level bindings but not
   * activity or fragment ones. Each ViewModel's BindsModule contributes the actual construction
   * binding, while the matching KeyModule sits in ActivityRetainedC; the two lists pair up name
   * for name and must stay in step when a ViewModel is added or removed, or the factory will
   * either not recognise the class or fail to build it. ViewModelModule from the app's di package
   * is also installed only at this level.
   */
  @Subcomponent(
      modules = {
          AppointmentListViewModel_HiltModules.BindsModule.class,
          AppointmentViewModel_HiltModules.BindsModule.class,
          CalendarViewModel_HiltModules.BindsModule.class,
          ChampionshipTableViewModel_HiltModules.BindsModule.class,
          CommentViewModel_HiltModules.BindsModule.class,
          CompositionManagerViewModel_HiltModules.BindsModule.class,
          CompositionViewModel_HiltModules.BindsModule.class,
          CupsViewModel_HiltModules.BindsModule.class,
          DeadTeamsViewModel_HiltModules.BindsModule.class,
          FederationCommentsViewModel_HiltModules.BindsModule.class,
          FederationInfoViewModel_HiltModules.BindsModule.class,
          FinanceReportViewModel_HiltModules.BindsModule.class,
          CydatraViewModel_HiltModules.BindsModule.class,
          GeneralAccountViewModel_HiltModules.BindsModule.class,
          GraduatesHistoryViewModel_HiltModules.BindsModule.class,
          GroupTableViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IndividualTaskMasterViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ManagerViewModel_HiltModules.BindsModule.class,
          MatchQualifyListViewModel_HiltModules.BindsModule.class,
          MatchReportMainViewModel_HiltModules.BindsModule.class,
          MatchReportPlayersSpecialViewModel_HiltModules.BindsModule.class,
          MatchReportViewModel_HiltModules.BindsModule.class,
          MatchesListViewModel_HiltModules.BindsModule.class,
          MessageListViewModel_HiltModules.BindsModule.class,
          MessageMasterDetailActivityViewModel_HiltModules.BindsModule.class,
          MessageMasterDetailViewModel_HiltModules.BindsModule.class,
          MessageWriteViewModel_HiltModules.BindsModule.class,
          MoraleBonusViewModel_HiltModules.BindsModule.class,
          MyTrainingMatchesViewModel_HiltModules.BindsModule.class,
          NationalCupViewModel_HiltModules.BindsModule.class,
          NewSchoolViewModel_HiltModules.BindsModule.class,
          NewbieChecksViewModel_HiltModules.BindsModule.class,
          NewsArticleViewModel_HiltModules.BindsModule.class,
          NewsMasterDetailViewModel_HiltModules.BindsModule.class,
          PlayerAwardViewModel_HiltModules.BindsModule.class,
          PlayerContractViewModel_HiltModules.BindsModule.class,
          PlayerContractsViewModel_HiltModules.BindsModule.class,
          PlayerInfoViewModel_HiltModules.BindsModule.class,
          PlayerInjuriesViewModel_HiltModules.BindsModule.class,
          PlayerMarketViewModel_HiltModules.BindsModule.class,
          PlayerNotesViewModel_HiltModules.BindsModule.class,
          PlayerSearchViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          PlayersByCountryViewModel_HiltModules.BindsModule.class,
          PlayoffViewModel_HiltModules.BindsModule.class,
          PressConferenceActivityViewModel_HiltModules.BindsModule.class,
          PressConferenceViewModel_HiltModules.BindsModule.class,
          RelatedClubsViewModel_HiltModules.BindsModule.class,
          RiskTeamsViewModel_HiltModules.BindsModule.class,
          RosterViewModel_HiltModules.BindsModule.class,
          ScheduleViewModel_HiltModules.BindsModule.class,
          SchoolViewModel_HiltModules.BindsModule.class,
          SelectTeamViewModel_HiltModules.BindsModule.class,
          ShopViewModel_HiltModules.BindsModule.class,
          ShortListViewModel_HiltModules.BindsModule.class,
          SignupViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SponsorHistoryViewModel_HiltModules.BindsModule.class,
          SponsorSigningActivityViewModel_HiltModules.BindsModule.class,
          SponsorSigningViewModel_HiltModules.BindsModule.class,
          StaffInfoViewModel_HiltModules.BindsModule.class,
          StaffListMarketViewModel_HiltModules.BindsModule.class,
          StructureInfoViewModel_HiltModules.BindsModule.class,
          StructureWorksViewModel_HiltModules.BindsModule.class,
          SuperCupViewModel_HiltModules.BindsModule.class,
          TablesPlayerViewModel_HiltModules.BindsModule.class,
          TablesViewModel_HiltModules.BindsModule.class,
          TeamViewModel_HiltModules.BindsModule.class,
          TicketPricesViewModel_HiltModules.BindsModule.class,
          TournamentInfoViewModel_HiltModules.BindsModule.class,
          TournamentViewModel_HiltModules.BindsModule.class,
          TrainingViewModel_HiltModules.BindsModule.class,
          TransferListViewModel_HiltModules.BindsModule.class,
          TransferStatusViewModel_HiltModules.BindsModule.class,
          UsersListViewModel_HiltModules.BindsModule.class,
          ViewModelModule.class,
          YouthPlayerSelectionViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder; Hilt's ViewModel factory receives it as
    // ViewModelComponentBuilder through ViewModelCBuilderModule in the retained level and builds a
    // fresh ViewModelC per creation request.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity level, a child of ActivityRetainedC, so an activity sees retained-level bindings
   * that survive configuration changes plus anything added here. FragmentCBuilderModule and
   * ViewCBuilderModule attach the fragment and view levels, and the builder entry points let
   * Hilt's fragment and view managers fetch those builders from the host activity's component,
   * which is why fragments and views can only be injected once their activity's component exists.
   * The ViewModel factory entry points here let activities and their fragments obtain the Hilt
   * ViewModel factory. Each activity injector interface gives this component an inject method for
   * that activity type, so a new injected activity must be listed here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      CydatraActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OldMainActivity_GeneratedInjector,
      AppointmentActivity_GeneratedInjector,
      AppointmentListActivity_GeneratedInjector,
      SignupActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ChampionshipTableActivity_GeneratedInjector,
      TableJsonActivity_GeneratedInjector,
      CompositionActivity_GeneratedInjector,
      CompositionManagerActivity_GeneratedInjector,
      CupsActivity_GeneratedInjector,
      FederationCommentsActivity_GeneratedInjector,
      FederationInfoActivity_GeneratedInjector,
      FinanceReportActivity_GeneratedInjector,
      TicketPricesActivity_GeneratedInjector,
      ManagerActivity_GeneratedInjector,
      MatchViewerActivity_GeneratedInjector,
      MyTrainingMatchesActivity_GeneratedInjector,
      ScheduleActivity_GeneratedInjector,
      MatchReportActivity_GeneratedInjector,
      MessageMasterDetailActivity_GeneratedInjector,
      MessageWriteActivity_GeneratedInjector,
      MoraleBonusActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      PlayerAwardActivity_GeneratedInjector,
      PlayerContractActivity_GeneratedInjector,
      PlayerContractsActivity_GeneratedInjector,
      PlayerInjuriesActivity_GeneratedInjector,
      PlayerNotesActivity_GeneratedInjector,
      PlayerSearchActivity_GeneratedInjector,
      PlayersByCountryActivity_GeneratedInjector,
      TrainingActivity_GeneratedInjector,
      TransferStatusActivity_GeneratedInjector,
      PressConferenceActivity_GeneratedInjector,
      GraduatesHistoryActivity_GeneratedInjector,
      NewbieChecksActivity_GeneratedInjector,
      SponsorHistoryActivity_GeneratedInjector,
      SponsorSigningActivity_GeneratedInjector,
      StaffInfoActivity_GeneratedInjector,
      StructureInfoActivity_GeneratedInjector,
      StructureWorksActivity_GeneratedInjector,
      NewSchoolActivity_GeneratedInjector,
      SchoolActivity_GeneratedInjector,
      YouthPlayerSelectionActivity_GeneratedInjector,
      ShopActivity_GeneratedInjector,
      DeadTeamsActivity_GeneratedInjector,
      RelatedClubsActivity_GeneratedInjector,
      RiskTeamsActivity_GeneratedInjector,
      TeamActivity_GeneratedInjector,
      TeamViewerActivity_GeneratedInjector,
      GroupTableActivity_GeneratedInjector,
      NationalCupActivity_GeneratedInjector,
      PlayoffActivity_GeneratedInjector,
      MatchQualifyListActivity_GeneratedInjector,
      TablesActivity_GeneratedInjector,
      TablesPlayerActivity_GeneratedInjector,
      PlayerSkillsActivity_GeneratedInjector,
      SkillChangesActivity_GeneratedInjector,
      GlobalTransferHistoryActivity_GeneratedInjector,
      TransferHistoryActivity_GeneratedInjector,
      TransferMarketActivity_GeneratedInjector,
      TransferPolicyActivity_GeneratedInjector,
      UsersListActivity_GeneratedInjector {
    // Dagger implements this builder; ActivityComponentManager reaches it through
    // ActivityRetainedC's entry point as the ActivityComponentBuilder base type, bound in
    // ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Level whose instance outlives a single activity object across configuration changes, a child
   * of SingletonC. It installs the KeyModule of every ViewModel that also has a BindsModule in
   * ViewModelC; the keys tell the factory which ViewModel classes are Hilt-managed before any
   * ViewModelC exists. ActivityCBuilderModule and ViewModelCBuilderModule make this the parent of
   * both the activity and ViewModel levels, so an activity and the ViewModels it asks for share
   * the same retained-level instances. The lifecycle module supplies the retained lifecycle object
   * used by this level.
   */
  @Subcomponent(
      modules = {
          AppointmentListViewModel_HiltModules.KeyModule.class,
          AppointmentViewModel_HiltModules.KeyModule.class,
          CalendarViewModel_HiltModules.KeyModule.class,
          ChampionshipTableViewModel_HiltModules.KeyModule.class,
          CommentViewModel_HiltModules.KeyModule.class,
          CompositionManagerViewModel_HiltModules.KeyModule.class,
          CompositionViewModel_HiltModules.KeyModule.class,
          CupsViewModel_HiltModules.KeyModule.class,
          DeadTeamsViewModel_HiltModules.KeyModule.class,
          FederationCommentsViewModel_HiltModules.KeyModule.class,
          FederationInfoViewModel_HiltModules.KeyModule.class,
          FinanceReportViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CydatraViewModel_HiltModules.KeyModule.class,
          GeneralAccountViewModel_HiltModules.KeyModule.class,
          GraduatesHistoryViewModel_HiltModules.KeyModule.class,
          GroupTableViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          IndividualTaskMasterViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ManagerViewModel_HiltModules.KeyModule.class,
          MatchQualifyListViewModel_HiltModules.KeyModule.class,
          MatchReportMainViewModel_HiltModules.KeyModule.class,
          MatchReportPlayersSpecialViewModel_HiltModules.KeyModule.class,
          MatchReportViewModel_HiltModules.KeyModule.class,
          MatchesListViewModel_HiltModules.KeyModule.class,
          MessageListViewModel_HiltModules.KeyModule.class,
          MessageMasterDetailActivityViewModel_HiltModules.KeyModule.class,
          MessageMasterDetailViewModel_HiltModules.KeyModule.class,
          MessageWriteViewModel_HiltModules.KeyModule.class,
          MoraleBonusViewModel_HiltModules.KeyModule.class,
          MyTrainingMatchesViewModel_HiltModules.KeyModule.class,
          NationalCupViewModel_HiltModules.KeyModule.class,
          NewSchoolViewModel_HiltModules.KeyModule.class,
          NewbieChecksViewModel_HiltModules.KeyModule.class,
          NewsArticleViewModel_HiltModules.KeyModule.class,
          NewsMasterDetailViewModel_HiltModules.KeyModule.class,
          PlayerAwardViewModel_HiltModules.KeyModule.class,
          PlayerContractViewModel_HiltModules.KeyModule.class,
          PlayerContractsViewModel_HiltModules.KeyModule.class,
          PlayerInfoViewModel_HiltModules.KeyModule.class,
          PlayerInjuriesViewModel_HiltModules.KeyModule.class,
          PlayerMarketViewModel_HiltModules.KeyModule.class,
          PlayerNotesViewModel_HiltModules.KeyModule.class,
          PlayerSearchViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          PlayersByCountryViewModel_HiltModules.KeyModule.class,
          PlayoffViewModel_HiltModules.KeyModule.class,
          PressConferenceActivityViewModel_HiltModules.KeyModule.class,
          PressConferenceViewModel_HiltModules.KeyModule.class,
          RelatedClubsViewModel_HiltModules.KeyModule.class,
          RiskTeamsViewModel_HiltModules.KeyModule.class,
          RosterViewModel_HiltModules.KeyModule.class,
          ScheduleViewModel_HiltModules.KeyModule.class,
          SchoolViewModel_HiltModules.KeyModule.class,
          SelectTeamViewModel_HiltModules.KeyModule.class,
          ShopViewModel_HiltModules.KeyModule.class,
          ShortListViewModel_HiltModules.KeyModule.class,
          SignupViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SponsorHistoryViewModel_HiltModules.KeyModule.class,
          SponsorSigningActivityViewModel_HiltModules.KeyModule.class,
          SponsorSigningViewModel_HiltModules.KeyModule.class,
          StaffInfoViewModel_HiltModules.KeyModule.class,
          StaffListMarketViewModel_HiltModules.KeyModule.class,
          StructureInfoViewModel_HiltModules.KeyModule.class,
          StructureWorksViewModel_HiltModules.KeyModule.class,
          SuperCupViewModel_HiltModules.KeyModule.class,
          TablesPlayerViewModel_HiltModules.KeyModule.class,
          TablesViewModel_HiltModules.KeyModule.class,
          TeamViewModel_HiltModules.KeyModule.class,
          TicketPricesViewModel_HiltModules.KeyModule.class,
          TournamentInfoViewModel_HiltModules.KeyModule.class,
          TournamentViewModel_HiltModules.KeyModule.class,
          TrainingViewModel_HiltModules.KeyModule.class,
          TransferListViewModel_HiltModules.KeyModule.class,
          TransferStatusViewModel_HiltModules.KeyModule.class,
          UsersListViewModel_HiltModules.KeyModule.class,
          YouthPlayerSelectionViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder; the SingletonC entry point for
    // ActivityRetainedComponentBuilder is how activities ask the root for a new retained
    // component, bound in ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service level, a direct child of SingletonC, so a service sees only application-wide
   * bindings and nothing from activity or retained levels. It declares no modules and no service
   * injectors in this file, so any service that needs its own field injection would require an
   * injector added here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Dagger implements this builder; ServiceComponentManager gets it through SingletonC's
     * ServiceComponentBuilderEntryPoint as the ServiceComponentBuilder type bound in
     * ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CacheModule.class,
          DataProviderModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ModelParserModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          SharedUseCasesModule.class,
          UseCaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      CydatraApplication_GeneratedInjector {
  }

  /**
   * Attaches ViewWithFragmentC as a child of whatever component installs this module, which in
   * this file is FragmentC; the subcomponents attribute is what makes the child's builder
   * injectable there.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete builder under the Hilt base type so code that only knows
     * ViewWithFragmentComponentBuilder can request it; Dagger implements the abstract method, and
     * no body is needed.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Attaches FragmentC as a child of ActivityC, the only component that installs this module here;
   * installing it elsewhere would move the fragment level to a different parent and change which
   * bindings fragments can see.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to FragmentComponentBuilder so the fragment manager, which requests
     * only the base type, receives the builder for this app's fragment level.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Attaches ViewC as a child of ActivityC, giving views hosted directly by an activity their own
   * component built from the activity's graph.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewC.Builder onto ViewComponentBuilder, the type requested through ActivityC's view
     * builder entry point; without it that request would have no binding and the graph would fail
     * to build.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC is created from the retained level rather
   * than from an activity, letting ViewModels outlive the activity instance that first requested
   * them.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC.Builder to ViewModelComponentBuilder, the type Hilt's ViewModel factory
     * asks for when it needs a new component to build one ViewModel.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes each ActivityC a child of the retained level; this
   * is why an activity recreated after rotation receives the same retained-scoped objects.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, matching what ActivityRetainedC exposes
     * through ActivityComponentManager.ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, placing the retained level directly under the application root so
   * retained components can use every application-wide binding.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds ActivityRetainedC.Builder to ActivityRetainedComponentBuilder, the type SingletonC
     * exposes through its retained-builder entry point for activities to create their retained
     * component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, placing each ServiceC directly under the application root with no
   * activity-level parent.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceC.Builder to ServiceComponentBuilder, the type ServiceComponentManager requests
     * through SingletonC's service builder entry point when a service needs its component.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
