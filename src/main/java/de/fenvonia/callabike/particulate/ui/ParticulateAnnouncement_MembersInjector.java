/*
 * Sets the analyticManager field of a ParticulateAnnouncement from a held AnalyticManager
 * provider. create only wraps the provider, and injectMembers fetches a value on every call.
 */
package de.fenvonia.callabike.particulate.ui;

import dagger.MembersInjector;

import de.fenvonia.callabike.analytics.AnalyticManager;

import javax.inject.Provider;

public final class ParticulateAnnouncement_MembersInjector implements MembersInjector<ParticulateAnnouncement> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public ParticulateAnnouncement_MembersInjector(Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<ParticulateAnnouncement> create(
      Provider<AnalyticManager> analyticManagerProvider) {
    return new ParticulateAnnouncement_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(ParticulateAnnouncement instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay accessible from this package for this line
    // to compile.
    instance.analyticManager = analyticManagerProvider.get();
  }
}
