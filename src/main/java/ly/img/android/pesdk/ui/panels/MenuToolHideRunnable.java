/*
 * Hides the menu panel's quick options. It clears the panel's visibility flag, then forces the
 * item list and the adapter to refresh so the change shows.
 */
package ly.img.android.pesdk.ui.panels;

import support.ObservableItemList;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuToolHideRunnable extends ThreadUtils.UiThreadTask {
    public final MenuToolPanel panel;

    public MenuToolHideRunnable(MenuToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Acts only while the options are visible, so a second run does nothing.
        if (panel.quickOptionsVisible) {
            // The flag is cleared before the null checks, so it changes even when no list or
            // adapter exists yet.
            panel.quickOptionsVisible = false;
            final ObservableItemList<PanelItem> items = panel.quickOptionsList;
            if (items != null) {
                items.forceChange();
                final ItemAdapter itemAdapter = panel.quickOptionsAdapter;
                if (itemAdapter != null) {
                    itemAdapter.refreshItems();
                    itemAdapter.itemsChanged = true;
                }
            }
        }
    }
}
