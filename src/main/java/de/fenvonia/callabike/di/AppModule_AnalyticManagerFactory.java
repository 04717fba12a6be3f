/*
 * Wraps AppModule.analyticManager() as a Factory that calls the module method on each get and
 * refuses a null result.
 */
package de.fenvonia.callabike.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.fenvonia.callabike.analytics.AnalyticManager;

public final class AppModule_AnalyticManagerFactory implements Factory<AnalyticManager> {
  private final AppModule module;

  public AppModule_AnalyticManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticManager get() {
    // A null from the module becomes a NullPointerException with this message, so consumers never
    // receive null.
    return Preconditions.checkNotNull(module.analyticManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticManager> create(AppModule module) {
    return new AppModule_AnalyticManagerFactory(module);
  }
}
