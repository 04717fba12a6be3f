/*
 * Gets its KeyValueStore and Context from the component in the constructor, so a Settings can
 * exist only after App has built the component.
 */
package de.fenvonia.callabike.store;

import android.content.Context;

import de.fenvonia.callabike.App;

import javax.inject.Inject;

public class Settings {
  @Inject KeyValueStore keyValueStore;
  @Inject Context context;

  public Settings() {
    App.getComponent().inject(this);
  }
}
