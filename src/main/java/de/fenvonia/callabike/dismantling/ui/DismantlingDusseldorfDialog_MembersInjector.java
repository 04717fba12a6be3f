/*
 * Sets the sharedPreferences field of a DismantlingDusseldorfDialog from a held SharedPreferences
 * provider. The constructor and create only store the provider, and each injectMembers call
 * fetches a value from it anew.
 */
package de.fenvonia.callabike.dismantling.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DismantlingDusseldorfDialog_MembersInjector implements MembersInjector<DismantlingDusseldorfDialog> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DismantlingDusseldorfDialog_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DismantlingDusseldorfDialog> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DismantlingDusseldorfDialog_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DismantlingDusseldorfDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay visible to this class in the same package;
    // making it private breaks compilation.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
