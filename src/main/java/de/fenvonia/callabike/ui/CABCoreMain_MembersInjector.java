/*
 * Wires a CABCoreMain with its Settings and AnalyticManager. An injector from create keeps both
 * providers, and injectMembers fetches and assigns settings and then analyticManager.
 * injectSettings and injectAnalyticManager each do one assignment from a caller-supplied provider
 * and need no injector instance.
 */
package de.fenvonia.callabike.ui;

import dagger.MembersInjector;

import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.store.Settings;

import javax.inject.Provider;

/**
 * Injects settings and analyticManager into a CABCoreMain. Subclasses such as GartaLiaActivity are
 * accepted, since the parameter type is the superclass.
 */
public final class CABCoreMain_MembersInjector implements MembersInjector<CABCoreMain> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public CABCoreMain_MembersInjector(Provider<Settings> settingsProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<CABCoreMain> create(Provider<Settings> settingsProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new CABCoreMain_MembersInjector(settingsProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(CABCoreMain instance) {
    // The null check comes before both assignments, so a null activity never reaches either
    // provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.analyticManager = analyticManagerProvider.get();
  }

  /**
   * Neither static helper checks the instance for null, so a null activity throws a
   * NullPointerException without the descriptive message.
   */
  public static void injectSettings(CABCoreMain instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectAnalyticManager(CABCoreMain instance,
      Provider<AnalyticManager> analyticManagerProvider) {
    instance.analyticManager = analyticManagerProvider.get();
  }
}
