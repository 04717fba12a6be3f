/*
 * Exposes AppModule.settings() as a Factory whose get calls the module every time and turns a null
 * result into a NullPointerException.
 */
package de.fenvonia.callabike.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.fenvonia.callabike.store.Settings;

public final class AppModule_SettingsFactory implements Factory<Settings> {
  private final AppModule module;

  public AppModule_SettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return Preconditions.checkNotNull(module.settings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used when the component wires its providers.
   */
  public static Factory<Settings> create(AppModule module) {
    return new AppModule_SettingsFactory(module);
  }
}
