/*
 * Fills the analyticManager field of an AnalyticsStaticInjectionTarget after that object already
 * exists rather than through its constructor; the provider is stored once and read again on every
 * injectMembers call.
 */
package de.fenvonia.callabike.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsStaticInjectionTarget_MembersInjector implements MembersInjector<AnalyticsStaticInjectionTarget> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public AnalyticsStaticInjectionTarget_MembersInjector(
      Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<AnalyticsStaticInjectionTarget> create(
      Provider<AnalyticManager> analyticManagerProvider) {
    return new AnalyticsStaticInjectionTarget_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(AnalyticsStaticInjectionTarget instance) {
    // Rejects a null target with a descriptive NullPointerException before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticManager = analyticManagerProvider.get();
  }
}
