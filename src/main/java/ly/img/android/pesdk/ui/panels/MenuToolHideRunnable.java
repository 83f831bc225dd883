package ly.img.android.pesdk.ui.panels;

import lists.ObservableItemList;
import ly.img.android.pesdk.ui.panels.item.A_2;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuToolHideRunnable extends ThreadUtils.f_2 {
    public final MenuToolPanel panel;

    public MenuToolHideRunnable(MenuToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // This mirrors the show task: a run only acts if the flag is set, and clears it first.
        if (panel.i) {
            panel.i = false;
            final ObservableItemList<A_2> items = panel.b;
            if (items != null) {
                items.notifyItemsChanged();
                final ly.img.android.pesdk.ui.adapter.d_2 itemAdapter = panel.a;
                if (itemAdapter != null) {
                    // The adapter is refreshed only when both the list and the adapter exist.
                    itemAdapter.o();
                    itemAdapter.k = true;
                }
            }
        }
    }
}
