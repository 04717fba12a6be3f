/*
 * Injects an AnalyticManager and a Settings object into a SettingsFragment. An instance built by
 * create holds both providers, and injectMembers writes both fields in one call, analyticManager
 * first. The two static helpers each set one field from a provider passed in, so a caller can fill
 * the fields separately.
 */
package de.fenvonia.callabike.fragments;

import dagger.MembersInjector;

import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.store.Settings;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<Settings> settingsProvider;

  public SettingsFragment_MembersInjector(Provider<AnalyticManager> analyticManagerProvider,
      Provider<Settings> settingsProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AnalyticManager> analyticManagerProvider, Provider<Settings> settingsProvider) {
    return new SettingsFragment_MembersInjector(analyticManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The null check runs before either provider is asked, so a null fragment leaves both
    // providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticManager = analyticManagerProvider.get();
    instance.settings = settingsProvider.get();
  }

  /**
   * This helper has no null check, unlike injectMembers.
   */
  public static void injectAnalyticManager(SettingsFragment instance,
      Provider<AnalyticManager> analyticManagerProvider) {
    instance.analyticManager = analyticManagerProvider.get();
  }

  public static void injectSettings(SettingsFragment instance,
      Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
