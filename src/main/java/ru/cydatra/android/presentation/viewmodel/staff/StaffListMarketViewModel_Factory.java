/*
 * Assembles a StaffListMarketViewModel from three inputs: the staff repository, a staff-list model
 * parser and the market-loading use case. The three providers are stored at construction. Every
 * get() call resolves them and forwards the values to newInstance. create() is the static way to
 * build the factory from the same providers.
 */
package ru.cydatra.android.presentation.viewmodel.staff;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.modelparser.StaffListModelParser;
import ru.cydatra.android.domain.repository.StaffRepository;
import ru.cydatra.android.domain.usecase.LoadStaffMarketUseCase;

public final class StaffListMarketViewModel_Factory implements Factory<StaffListMarketViewModel> {
  /**
   * Holding a Provider defers fetching the repository until a view model is actually requested.
   */
  private final Provider<StaffRepository> staffRepositoryProvider;

  private final Provider<StaffListModelParser> staffListModelParserProvider;

  private final Provider<LoadStaffMarketUseCase> loadStaffMarketUseCaseProvider;

  public StaffListMarketViewModel_Factory(Provider<StaffRepository> staffRepositoryProvider,
      Provider<StaffListModelParser> staffListModelParserProvider,
      Provider<LoadStaffMarketUseCase> loadStaffMarketUseCaseProvider) {
    this.staffRepositoryProvider = staffRepositoryProvider;
    this.staffListModelParserProvider = staffListModelParserProvider;
    this.loadStaffMarketUseCaseProvider = loadStaffMarketUseCaseProvider;
  }

  @Override
  public StaffListMarketViewModel get() {
    // Argument order must match the StaffListMarketViewModel constructor: repository, then parser,
    // then use case. The three types differ, so type checking rejects a swapped order.
    return newInstance(staffRepositoryProvider.get(), staffListModelParserProvider.get(), loadStaffMarketUseCaseProvider.get());
  }

  public static StaffListMarketViewModel_Factory create(
      Provider<StaffRepository> staffRepositoryProvider,
      Provider<StaffListModelParser> staffListModelParserProvider,
      Provider<LoadStaffMarketUseCase> loadStaffMarketUseCaseProvider) {
    return new StaffListMarketViewModel_Factory(staffRepositoryProvider, staffListModelParserProvider, loadStaffMarketUseCaseProvider);
  }

  public static StaffListMarketViewModel newInstance(StaffRepository staffRepository,
      StaffListModelParser staffListModelParser,
      LoadStaffMarketUseCase loadStaffMarketUseCase) {
    return new StaffListMarketViewModel(staffRepository, staffListModelParser, loadStaffMarketUseCase);
  }
}
