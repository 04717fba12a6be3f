/*
 * Sets the analyticManager field of a StationBikeRentFragment from an AnalyticManager provider,
 * either through an injector instance from create or through the static injectAnalyticManager
 * helper.
 */
package de.fenvonia.callabike.fragments;

import dagger.MembersInjector;

import de.fenvonia.callabike.analytics.AnalyticManager;

import javax.inject.Provider;

public final class StationBikeRentFragment_MembersInjector implements MembersInjector<StationBikeRentFragment> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public StationBikeRentFragment_MembersInjector(
      Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<StationBikeRentFragment> create(
      Provider<AnalyticManager> analyticManagerProvider) {
    return new StationBikeRentFragment_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(StationBikeRentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever the provider returns is stored as is, including null, and each call replaces any
    // earlier value.
    instance.analyticManager = analyticManagerProvider.get();
  }

  /**
   * Static form of the same assignment that needs no injector instance. It has no null guard for
   * the fragment.
   */
  public static void injectAnalyticManager(StationBikeRentFragment instance,
      Provider<AnalyticManager> analyticManagerProvider) {
    instance.analyticManager = analyticManagerProvider.get();
  }
}
