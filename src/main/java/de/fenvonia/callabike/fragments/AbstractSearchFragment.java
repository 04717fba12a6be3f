/*
 * The constructor runs before any subclass body, so settings is filled before subclass code runs.
 */
package de.fenvonia.callabike.fragments;

import androidx.fragment.app.Fragment;

import de.fenvonia.callabike.App;
import de.fenvonia.callabike.store.Settings;

import javax.inject.Inject;

public abstract class AbstractSearchFragment extends Fragment {
  @Inject Settings settings;

  public AbstractSearchFragment() {
    App.getComponent().inject(this);
  }
}
