/*
 * Injects the app preferences in its constructor, so they are already set for a dialog recreated
 * through the no-argument constructor.
 */
package de.fenvonia.callabike.dismantling.ui;

import android.content.SharedPreferences;

import androidx.fragment.app.DialogFragment;

import de.fenvonia.callabike.App;

import javax.inject.Inject;

public class DismantlingDusseldorfDialog extends DialogFragment {
  @Inject SharedPreferences sharedPreferences;

  public DismantlingDusseldorfDialog() {
    App.getComponent().inject(this);
  }
}
