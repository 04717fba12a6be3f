/*
 * Sets the analyticManager field of a RentBikeConfirmDialog from a held AnalyticManager provider.
 * The constructor and create only store the provider, and injectMembers asks it for a value on
 * every call.
 */
package de.fenvonia.callabike.dialogs;

import dagger.MembersInjector;

import de.fenvonia.callabike.analytics.AnalyticManager;

import javax.inject.Provider;

public final class RentBikeConfirmDialog_MembersInjector implements MembersInjector<RentBikeConfirmDialog> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public RentBikeConfirmDialog_MembersInjector(Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<RentBikeConfirmDialog> create(
      Provider<AnalyticManager> analyticManagerProvider) {
    return new RentBikeConfirmDialog_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(RentBikeConfirmDialog instance) {
    // A null dialog is rejected before the provider is asked, so no value is fetched that could
    // not be stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticManager = analyticManagerProvider.get();
  }
}
