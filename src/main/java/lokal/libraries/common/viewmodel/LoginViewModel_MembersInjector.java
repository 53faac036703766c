/*
 * Sets the lokalServerOTPRepo field of an existing LoginViewModel. injectMembers takes the value
 * from the stored provider, and the static helper takes a given value; LoginViewModel_Factory
 * calls the static helper. That helper writes the field directly, so the field must stay visible
 * to this package.
 */
package lokal.libraries.common.viewmodel;

import javax.inject.Provider;

import dagger.MembersInjector;
import app.remote.repo.OtpServiceHolder;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<OtpServiceHolder> lokalServerOTPRepoProvider;

  public LoginViewModel_MembersInjector(Provider<OtpServiceHolder> lokalServerOTPRepoProvider) {
    this.lokalServerOTPRepoProvider = lokalServerOTPRepoProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<OtpServiceHolder> lokalServerOTPRepoProvider) {
    return new LoginViewModel_MembersInjector(lokalServerOTPRepoProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    injectLokalServerOTPRepo(instance, lokalServerOTPRepoProvider.get());
  }

  public static void injectLokalServerOTPRepo(LoginViewModel instance,
      OtpServiceHolder lokalServerOTPRepo) {
    instance.lokalServerOTPRepo = lokalServerOTPRepo;
  }
}
