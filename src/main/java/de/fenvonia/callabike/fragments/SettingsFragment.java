/*
 * Gets the shared AnalyticManager and Settings in its constructor, so both are set before any
 * lifecycle call.
 */
package de.fenvonia.callabike.fragments;

import androidx.fragment.app.Fragment;

import de.fenvonia.callabike.App;
import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.store.Settings;

import javax.inject.Inject;

public class SettingsFragment extends Fragment {
  @Inject AnalyticManager analyticManager;
  @Inject Settings settings;

  public SettingsFragment() {
    App.getComponent().inject(this);
  }
}
