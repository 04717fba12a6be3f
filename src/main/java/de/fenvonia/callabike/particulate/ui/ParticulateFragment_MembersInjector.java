/*
 * Fills the analyticManager field of a ParticulateFragment from a held provider whenever
 * injectMembers is called with a non-null fragment. The constructor and create just store the
 * provider.
 */
package de.fenvonia.callabike.particulate.ui;

import dagger.MembersInjector;

import de.fenvonia.callabike.analytics.AnalyticManager;

import javax.inject.Provider;

public final class ParticulateFragment_MembersInjector implements MembersInjector<ParticulateFragment> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public ParticulateFragment_MembersInjector(Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<ParticulateFragment> create(
      Provider<AnalyticManager> analyticManagerProvider) {
    return new ParticulateFragment_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(ParticulateFragment instance) {
    // Rejecting null first means the provider is never asked for a value that could not be stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticManager = analyticManagerProvider.get();
  }
}
