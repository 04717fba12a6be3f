/*
 * Holds the application's object graph. The Builder requires an AppModule, the constructor wires
 * module factories into providers and member injectors once, and each inject overload hands its
 * argument to the matching injector. Providers for AnalyticManager, Context, SharedPreferences,
 * Settings and KeyValueStore are wrapped in DoubleCheck, so each of those module methods runs at
 * most once per component, and every injector sharing a provider sees the same object. Objects are
 * filled by field assignment after they are constructed, so callers must obtain the component and
 * call inject before relying on those fields.
 */
package de.fenvonia.callabike.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.analytics.AnalyticManagerImpl;
import de.fenvonia.callabike.analytics.AnalyticManagerImpl_MembersInjector;
import de.fenvonia.callabike.analytics.AnalyticsLoggingTree;
import de.fenvonia.callabike.analytics.AnalyticsLoggingTree_MembersInjector;
import de.fenvonia.callabike.analytics.AnalyticsStaticInjectionTarget;
import de.fenvonia.callabike.analytics.AnalyticsStaticInjectionTarget_MembersInjector;
import de.fenvonia.callabike.dialogs.RentBikeConfirmDialog;
import de.fenvonia.callabike.dialogs.RentBikeConfirmDialog_MembersInjector;
import de.fenvonia.callabike.dismantling.ui.DismantlingDusseldorfDialog;
import de.fenvonia.callabike.dismantling.ui.DismantlingDusseldorfDialog_MembersInjector;
import de.fenvonia.callabike.fragments.AbstractSearchFragment;
import de.fenvonia.callabike.fragments.AbstractSearchFragment_MembersInjector;
import de.fenvonia.callabike.fragments.SettingsFragment;
import de.fenvonia.callabike.fragments.SettingsFragment_MembersInjector;
import de.fenvonia.callabike.fragments.StationBikeRentFragment;
import de.fenvonia.callabike.fragments.StationBikeRentFragment_MembersInjector;
import de.fenvonia.callabike.particulate.ui.ParticulateAnnouncement;
import de.fenvonia.callabike.particulate.ui.ParticulateAnnouncement_MembersInjector;
import de.fenvonia.callabike.particulate.ui.ParticulateFragment;
import de.fenvonia.callabike.particulate.ui.ParticulateFragment_MembersInjector;
import de.fenvonia.callabike.store.KeyValueStore;
import de.fenvonia.callabike.store.Settings;
import de.fenvonia.callabike.store.Settings_MembersInjector;
import de.fenvonia.callabike.ui.CABCoreMain;
import de.fenvonia.callabike.ui.CABCoreMain_MembersInjector;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by most of the injectors below; because of the DoubleCheck wrapper, all of them receive
   * a single AnalyticManager per component.
   */
  private Provider<AnalyticManager> analyticManagerProvider;

  private MembersInjector<AnalyticsStaticInjectionTarget> analyticsStaticInjectionTargetMembersInjector;

  private MembersInjector<AnalyticsLoggingTree> analyticsLoggingTreeMembersInjector;

  /**
   * Feeds preferencesProvider, keyValueStoreProvider and the Settings injector, so it has to be
   * assigned before any of them.
   */
  private Provider<Context> contextProvider;

  /**
   * Used by the AnalyticManagerImpl and DismantlingDusseldorfDialog injectors, so both receive the
   * same cached SharedPreferences.
   */
  private Provider<SharedPreferences> preferencesProvider;

  private MembersInjector<AnalyticManagerImpl> analyticManagerImplMembersInjector;

  private MembersInjector<CABCoreMain> cABCoreMainMembersInjector;

  /**
   * Cached Settings shared by the CABCoreMain, SettingsFragment and AbstractSearchFragment
   * injectors.
   */
  private Provider<Settings> settingsProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * Gives an existing Settings object its KeyValueStore and Context.
   */
  private MembersInjector<Settings> settingsMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<AbstractSearchFragment> abstractSearchFragmentMembersInjector;

  private MembersInjector<StationBikeRentFragment> stationBikeRentFragmentMembersInjector;

  private MembersInjector<ParticulateFragment> particulateFragmentMembersInjector;

  private MembersInjector<ParticulateAnnouncement> particulateAnnouncementMembersInjector;

  private MembersInjector<RentBikeConfirmDialog> rentBikeConfirmDialogMembersInjector;

  private MembersInjector<DismantlingDusseldorfDialog> dismantlingDusseldorfDialogMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked that an AppModule is
   * present.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create call captures the provider field's value at that moment,
   * so a provider must be assigned before any injector or provider that takes it. Moving
   * contextProvider below preferencesProvider, for example, would hand null to the preferences
   * factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck defers analyticManager() until the first get, then returns that same object for
    // every later get.
    this.analyticManagerProvider =
        DoubleCheck.provider(AppModule_AnalyticManagerFactory.create(builder.appModule));

    this.analyticsStaticInjectionTargetMembersInjector =
        AnalyticsStaticInjectionTarget_MembersInjector.create(analyticManagerProvider);

    this.analyticsLoggingTreeMembersInjector =
        AnalyticsLoggingTree_MembersInjector.create(analyticManagerProvider);

    // The Context is cached as well, so the preferences and the key-value store are both built
    // from one Context.
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(builder.appModule));

    this.preferencesProvider =
        DoubleCheck.provider(
            AppModule_PreferencesFactory.create(builder.appModule, contextProvider));

    this.analyticManagerImplMembersInjector =
        AnalyticManagerImpl_MembersInjector.create(preferencesProvider);

    this.settingsProvider = DoubleCheck.provider(AppModule_SettingsFactory.create(builder.appModule));

    this.cABCoreMainMembersInjector =
        CABCoreMain_MembersInjector.create(settingsProvider, analyticManagerProvider);

    // Depends on the contextProvider assigned above; the store is created on its first request and
    // reused afterwards.
    this.keyValueStoreProvider = DoubleCheck.provider(AppModule_KeyValueStoreFactory.create(builder.appModule, contextProvider));

    this.settingsMembersInjector =
        Settings_MembersInjector.create(keyValueStoreProvider, contextProvider);

    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(analyticManagerProvider, settingsProvider);

    this.abstractSearchFragmentMembersInjector =
        AbstractSearchFragment_MembersInjector.create(settingsProvider);

    this.stationBikeRentFragmentMembersInjector =
        StationBikeRentFragment_MembersInjector.create(analyticManagerProvider);

    this.particulateFragmentMembersInjector =
        ParticulateFragment_MembersInjector.create(analyticManagerProvider);

    this.particulateAnnouncementMembersInjector =
        ParticulateAnnouncement_MembersInjector.create(analyticManagerProvider);

    this.rentBikeConfirmDialogMembersInjector =
        RentBikeConfirmDialog_MembersInjector.create(analyticManagerProvider);

    // Shares preferencesProvider with the AnalyticManagerImpl injector.
    this.dismantlingDusseldorfDialogMembersInjector =
        DismantlingDusseldorfDialog_MembersInjector.create(preferencesProvider);
  }

  @Override
  public void inject(AnalyticsStaticInjectionTarget instance) {
    analyticsStaticInjectionTargetMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(AnalyticsLoggingTree instance) {
    analyticsLoggingTreeMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(AnalyticManagerImpl instance) {
    analyticManagerImplMembersInjector.injectMembers(instance);
  }

  /**
   * AnalyticManager has nothing to inject, so a no-op injector takes the instance and leaves it
   * unchanged.
   */
  @Override
  public void inject(AnalyticManager instance) {
    MembersInjectors.<AnalyticManager>noOp().injectMembers(instance);
  }

  @Override
  public void inject(CABCoreMain instance) {
    cABCoreMainMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(Settings instance) {
    settingsMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(SettingsFragment instance) {
    settingsFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(AbstractSearchFragment instance) {
    abstractSearchFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(StationBikeRentFragment instance) {
    stationBikeRentFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ParticulateFragment instance) {
    particulateFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ParticulateAnnouncement instance) {
    particulateAnnouncementMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(RentBikeConfirmDialog instance) {
    rentBikeConfirmDialogMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(DismantlingDusseldorfDialog instance) {
    dismantlingDusseldorfDialogMembersInjector.injectMembers(instance);
  }

  /**
   * Collects the single required AppModule. Each build call creates a new component with fresh
   * DoubleCheck caches, so objects are shared only within one component.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // A missing module is reported as an IllegalStateException naming the AppModule class,
      // instead of failing later inside initialize.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is refused at once with a NullPointerException, so build only sees a module that was
      // set to a real object.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
