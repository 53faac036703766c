/*
 * Builds ServerDowntimeViewModel instances from a single ServerDowntimeRepository provider. get
 * asks the provider for a repository and constructs a new view model on every call. create wraps a
 * provider in a factory, while newInstance builds a view model from a repository already in hand.
 */
package lokal.libraries.common.viewmodel;

import javax.inject.Provider;

import app.remote.repo.ServerDowntimeRepository;

public final class ServerDowntimeViewModel_Factory implements Provider<ServerDowntimeViewModel> {
  private final Provider<ServerDowntimeRepository> serverDowntimeRepositoryProvider;

  public ServerDowntimeViewModel_Factory(
      Provider<ServerDowntimeRepository> serverDowntimeRepositoryProvider) {
    this.serverDowntimeRepositoryProvider = serverDowntimeRepositoryProvider;
  }

  @Override
  public ServerDowntimeViewModel get() {
    return newInstance(serverDowntimeRepositoryProvider.get());
  }

  public static ServerDowntimeViewModel_Factory create(
      Provider<ServerDowntimeRepository> serverDowntimeRepositoryProvider) {
    return new ServerDowntimeViewModel_Factory(serverDowntimeRepositoryProvider);
  }

  public static ServerDowntimeViewModel newInstance(
      ServerDowntimeRepository serverDowntimeRepository) {
    return new ServerDowntimeViewModel(serverDowntimeRepository);
  }
}
