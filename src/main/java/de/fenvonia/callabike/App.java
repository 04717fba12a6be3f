/*
 * Builds the app-wide Dagger component once in onCreate, keeps it in a static field that stays
 * null until then, and then plants the Timber tree that forwards logs to analytics.
 */
package de.fenvonia.callabike;

import android.app.Application;

import de.fenvonia.callabike.analytics.AnalyticsLoggingTree;
import de.fenvonia.callabike.di.AppComponent;
import de.fenvonia.callabike.di.AppModule;
import de.fenvonia.callabike.di.DaggerAppComponent;

import timber.log.Timber;

/**
 * Builds the component that every injection target asks for through getComponent().
 */
public class App extends Application {
  private static AppComponent component;

  public static AppComponent getComponent() {
    return component;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // This must run before Timber.plant, because AnalyticsLoggingTree injects itself from
    // getComponent() in its initializer and would otherwise get null.
    component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    Timber.plant(new AnalyticsLoggingTree());
  }
}
