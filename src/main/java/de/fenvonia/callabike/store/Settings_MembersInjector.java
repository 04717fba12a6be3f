/*
 * Supplies a Settings object with its KeyValueStore and Android Context. injectMembers sets both
 * fields from the held providers, keyValueStore before context. injectKeyValueStore and
 * injectContext each set one field from a provider given per call, so a caller can fill the fields
 * independently.
 */
package de.fenvonia.callabike.store;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Settings_MembersInjector implements MembersInjector<Settings> {
  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<Context> contextProvider;

  public Settings_MembersInjector(Provider<KeyValueStore> keyValueStoreProvider,
      Provider<Context> contextProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<Settings> create(Provider<KeyValueStore> keyValueStoreProvider,
      Provider<Context> contextProvider) {
    return new Settings_MembersInjector(keyValueStoreProvider, contextProvider);
  }

  @Override
  public void injectMembers(Settings instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten on every call, so injecting the same Settings twice replaces the
    // earlier values.
    instance.keyValueStore = keyValueStoreProvider.get();
    instance.context = contextProvider.get();
  }

  public static void injectKeyValueStore(Settings instance,
      Provider<KeyValueStore> keyValueStoreProvider) {
    instance.keyValueStore = keyValueStoreProvider.get();
  }

  public static void injectContext(Settings instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
