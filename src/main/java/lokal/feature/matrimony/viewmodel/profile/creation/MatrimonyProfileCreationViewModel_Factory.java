/*
 * Builds MatrimonyProfileCreationViewModel objects from four dependencies, each held as its own
 * Provider. The four are a ProfileRepository, a CoroutineDispatcher, a FormTransformer and a
 * DynamicFormDataSource. The constructor and create() only store the providers and fetch nothing.
 * Every get() call pulls one value from each provider and passes them to newInstance, so each call
 * yields a new view model.
 */
package lokal.feature.matrimony.viewmodel.profile.creation;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.matrimony.form.ProfileRepository;

import dynamicform.LokalDynamicFormUseCase;

import formtransform.FormTransformer;

public final class MatrimonyProfileCreationViewModel_Factory implements Provider {
  /**
   * Despite the field name, this provider supplies the ProfileRepository; newInstance receives
   * that value as useCase.
   */
  private final Provider<ProfileRepository> useCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<FormTransformer> transformerProvider;

  /**
   * Supplies the DynamicFormDataSource, which newInstance receives as dynamicFormUseCase.
   */
  private final Provider<LokalDynamicFormUseCase> dynamicFormUseCaseProvider;

  public MatrimonyProfileCreationViewModel_Factory(Provider<ProfileRepository> useCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FormTransformer> transformerProvider,
      Provider<LokalDynamicFormUseCase> dynamicFormUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.transformerProvider = transformerProvider;
    this.dynamicFormUseCaseProvider = dynamicFormUseCaseProvider;
  }

  @Override
  public MatrimonyProfileCreationViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in this order:
    // repository, dispatcher, transformer, data source. The four parameter types all differ, so
    // passing them in the wrong order fails to compile rather than wiring the wrong value.
    return newInstance(useCaseProvider.get(), ioDispatcherProvider.get(), transformerProvider.get(), dynamicFormUseCaseProvider.get());
  }

  public static MatrimonyProfileCreationViewModel_Factory create(
      Provider<ProfileRepository> useCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FormTransformer> transformerProvider,
      Provider<LokalDynamicFormUseCase> dynamicFormUseCaseProvider) {
    return new MatrimonyProfileCreationViewModel_Factory(useCaseProvider, ioDispatcherProvider, transformerProvider, dynamicFormUseCaseProvider);
  }

  public static MatrimonyProfileCreationViewModel newInstance(ProfileRepository useCase,
      CoroutineDispatcher ioDispatcher, FormTransformer transformer,
      LokalDynamicFormUseCase dynamicFormUseCase) {
    return new MatrimonyProfileCreationViewModel(useCase, ioDispatcher, transformer, dynamicFormUseCase);
  }
}
