/*
 * Lets a view take part in window-insets dispatch by forwarding each callback to the static
 * PermissionsRationaleActivity.applyWindowInsets and returning whatever insets it gives back.
 */
package com.bradelix.healthconnect;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class HealthConnectInsetsListener implements OnApplyWindowInsetsListener {
  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    return PermissionsRationaleActivity.applyWindowInsets(view, insets);
  }
}
