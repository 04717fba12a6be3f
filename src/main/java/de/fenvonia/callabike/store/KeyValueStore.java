/*
 * Keeps the Context it was built with in a package-private field for other classes in this
 * package.
 */
package de.fenvonia.callabike.store;

import android.content.Context;

/**
 * The app's key-value storage, created from the Context by AppModule.
 */
public class KeyValueStore {
  final Context context;

  public KeyValueStore(Context context) {
    this.context = context;
  }
}
