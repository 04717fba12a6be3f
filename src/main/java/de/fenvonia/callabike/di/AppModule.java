/*
 * Supplies the component's objects: the Context given at construction, the preferences file named
 * by R.string.pref_filename, and one AnalyticManagerImpl, Settings and KeyValueStore each.
 */
package de.fenvonia.callabike.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import de.fenvonia.callabike.R;
import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.analytics.AnalyticManagerImpl;
import de.fenvonia.callabike.store.KeyValueStore;
import de.fenvonia.callabike.store.Settings;

import javax.inject.Singleton;

@Module
public class AppModule {
  private final Context context;

  public AppModule(Context context) {
    this.context = context;
  }

  @Provides
  @Singleton
  Context context() {
    return context;
  }

  /**
   * The app preferences file, the one the particulate code opens by the same name.
   */
  @Provides
  @Singleton
  SharedPreferences preferences(Context context) {
    // MODE_PRIVATE limits the file to this app. Android keeps one instance per file name, so every
    // opener of this name shares one object.
    return context.getSharedPreferences(context.getString(R.string.pref_filename), Context.MODE_PRIVATE);
  }

  @Provides
  @Singleton
  AnalyticManager analyticManager() {
    return new AnalyticManagerImpl(context);
  }

  @Provides
  @Singleton
  Settings settings() {
    // The Settings constructor injects itself through App.getComponent(), so providing it calls
    // back into the component. That works only once App has stored the component.
    return new Settings();
  }

  @Provides
  @Singleton
  KeyValueStore keyValueStore(Context context) {
    return new KeyValueStore(context);
  }
}
