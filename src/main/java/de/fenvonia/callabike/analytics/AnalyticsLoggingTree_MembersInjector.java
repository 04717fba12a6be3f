/*
 * Sets the analyticManager field of an AnalyticsLoggingTree from a provider held since
 * construction, so the tree can be created first and filled in later through injectMembers.
 */
package de.fenvonia.callabike.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsLoggingTree_MembersInjector implements MembersInjector<AnalyticsLoggingTree> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public AnalyticsLoggingTree_MembersInjector(Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<AnalyticsLoggingTree> create(Provider<AnalyticManager> analyticManagerProvider) {
    return new AnalyticsLoggingTree_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(AnalyticsLoggingTree instance) {
    // A null target fails here with a descriptive NullPointerException before the provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider get per injection.
    instance.analyticManager = analyticManagerProvider.get();
  }
}
