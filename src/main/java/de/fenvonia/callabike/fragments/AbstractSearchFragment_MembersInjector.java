/*
 * Supplies the settings field of an AbstractSearchFragment from a Settings provider, either
 * through an injector instance built by create or through the static injectSettings helper, which
 * needs no instance.
 */
package de.fenvonia.callabike.fragments;

import dagger.MembersInjector;

import de.fenvonia.callabike.store.Settings;

import javax.inject.Provider;

public final class AbstractSearchFragment_MembersInjector implements MembersInjector<AbstractSearchFragment> {
  private final Provider<Settings> settingsProvider;

  public AbstractSearchFragment_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AbstractSearchFragment> create(
      Provider<Settings> settingsProvider) {
    return new AbstractSearchFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AbstractSearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check: a null fragment fails with a plain
   * NullPointerException. A value is requested from the provider on every call.
   */
  public static void injectSettings(AbstractSearchFragment instance,
      Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
