/*
 * Builds a KeyValueStore by passing the Context from contextProvider into AppModule.keyValueStore;
 * nothing is cached here, so each get fetches a context and calls the module again.
 */
package de.fenvonia.callabike.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.fenvonia.callabike.store.KeyValueStore;

import javax.inject.Provider;

public final class AppModule_KeyValueStoreFactory implements Factory<KeyValueStore> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_KeyValueStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueStore get() {
    // The context is fetched first and the module result is then null-checked; a null store throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.keyValueStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyValueStore> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_KeyValueStoreFactory(module, contextProvider);
  }
}
