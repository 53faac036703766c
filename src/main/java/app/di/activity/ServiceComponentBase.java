package app.di.activity;

import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import javax.inject.Provider;

/**
 * Service-level base holding just the two component contracts: view model providers and assisted
 * factories are kept by class name and handed to Hilt keyed by class.
 */
public abstract class ServiceComponentBase implements ViewModelComponent,
  HiltViewModelFactory.ViewModelFactoriesEntryPoint,
  GeneratedComponent {

  public abstract ImmutableMap<String, Provider<?>> viewModelClassProviders();

  public abstract ImmutableMap<String, Object> emptyProviders();

  @SuppressWarnings("unchecked")
  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    Map<String, Provider<ViewModel>> providers = new LinkedHashMap<>();
    for (Map.Entry<String, Provider<?>> entry : viewModelClassProviders().entrySet()) {
      providers.put(entry.getKey(), (Provider<ViewModel>) entry.getValue());
    }
    return LazyClassKeyMap.of(providers);
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return LazyClassKeyMap.of(emptyProviders());
  }
}
