/*
 * The one component for the app. Each class that calls App.getComponent().inject(this) has its own
 * method here. Because of the @Singleton scope, the AnalyticManager, Settings, SharedPreferences
 * and KeyValueStore from AppModule are created once and shared by every target. Dagger picks the
 * method by the argument's static type, so only the fields declared on that type and its
 * superclasses are filled.
 */
package de.fenvonia.callabike.di;

import dagger.Component;

import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.analytics.AnalyticManagerImpl;
import de.fenvonia.callabike.analytics.AnalyticsLoggingTree;
import de.fenvonia.callabike.analytics.AnalyticsStaticInjectionTarget;
import de.fenvonia.callabike.dialogs.RentBikeConfirmDialog;
import de.fenvonia.callabike.dismantling.ui.DismantlingDusseldorfDialog;
import de.fenvonia.callabike.fragments.AbstractSearchFragment;
import de.fenvonia.callabike.fragments.SettingsFragment;
import de.fenvonia.callabike.fragments.StationBikeRentFragment;
import de.fenvonia.callabike.particulate.ui.ParticulateAnnouncement;
import de.fenvonia.callabike.particulate.ui.ParticulateFragment;
import de.fenvonia.callabike.store.Settings;
import de.fenvonia.callabike.ui.CABCoreMain;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
  void inject(AnalyticsStaticInjectionTarget instance);

  void inject(AnalyticsLoggingTree instance);

  void inject(AnalyticManagerImpl instance);

  void inject(AnalyticManager instance);

  void inject(CABCoreMain instance);

  void inject(Settings instance);

  void inject(SettingsFragment instance);

  void inject(AbstractSearchFragment instance);

  void inject(StationBikeRentFragment instance);

  void inject(ParticulateFragment instance);

  void inject(ParticulateAnnouncement instance);

  void inject(RentBikeConfirmDialog instance);

  void inject(DismantlingDusseldorfDialog instance);
}
