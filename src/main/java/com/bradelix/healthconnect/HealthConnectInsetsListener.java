package com.bradelix.healthconnect;

import android.view.View;

import androidx.core.view.b0_2;
import androidx.core.view.u_2;

/**
 * Hands every window-insets callback to PermissionsRationaleActivity.applyWindowInsets.
 */
public final class HealthConnectInsetsListener implements u_2 {
  @Override
  public final b0_2 i(View view, b0_2 insets) {
    return PermissionsRationaleActivity.applyWindowInsets(view, insets);
  }
}
