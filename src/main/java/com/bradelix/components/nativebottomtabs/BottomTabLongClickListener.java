/*
 * Long-click listener that delegates each long press to
 * ReactBottomNavigationView.handleTabLongClick and returns its result as the consumed flag.
 */
package com.bradelix.components.nativebottomtabs;

import android.view.View;

public final class BottomTabLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(final View view) {
        return ReactBottomNavigationView.handleTabLongClick(view);
    }
}
