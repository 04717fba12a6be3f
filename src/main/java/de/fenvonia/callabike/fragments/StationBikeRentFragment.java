/*
 * Injects the shared AnalyticManager in its constructor, so it is ready before any lifecycle call.
 */
package de.fenvonia.callabike.fragments;

import androidx.fragment.app.Fragment;

import de.fenvonia.callabike.App;
import de.fenvonia.callabike.analytics.AnalyticManager;

import javax.inject.Inject;

public class StationBikeRentFragment extends Fragment {
  @Inject AnalyticManager analyticManager;

  public StationBikeRentFragment() {
    App.getComponent().inject(this);
  }
}
