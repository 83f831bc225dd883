/*
 * Back callback that iconifies its search view on each back press; its base is constructed with
 * true.
 */
package app.screens.bridge;

import backpress.BackCallback;

public final class SearchBackCallback extends BackCallback {
    public final SearchView controller;

    public SearchBackCallback(SearchView controller) {
        super(true);
        this.controller = controller;
    }

    @Override
    public final void onBackPressed() {
        controller.setIconified(true);
    }
}
