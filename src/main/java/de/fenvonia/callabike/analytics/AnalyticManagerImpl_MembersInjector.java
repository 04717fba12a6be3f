/*
 * Sets the settings field of an AnalyticManagerImpl from a SharedPreferences provider captured at
 * construction, and pulls from that provider again on each injectMembers call.
 */
package de.fenvonia.callabike.analytics;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticManagerImpl_MembersInjector implements MembersInjector<AnalyticManagerImpl> {
  private final Provider<SharedPreferences> settingsProvider;

  public AnalyticManagerImpl_MembersInjector(Provider<SharedPreferences> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AnalyticManagerImpl> create(Provider<SharedPreferences> settingsProvider) {
    return new AnalyticManagerImpl_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AnalyticManagerImpl instance) {
    // A null target is rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment, so the target's settings field cannot be private.
    instance.settings = settingsProvider.get();
  }
}
