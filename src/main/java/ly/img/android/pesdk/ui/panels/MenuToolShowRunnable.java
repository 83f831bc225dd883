package ly.img.android.pesdk.ui.panels;

import lists.ObservableItemList;
import ly.img.android.pesdk.ui.panels.item.A_2;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuToolShowRunnable extends ThreadUtils.f_2 {
    public final MenuToolPanel panel;

    public MenuToolShowRunnable(MenuToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // The flag makes a repeat run a no-op. It is set before notifying, even when there is no
        // item list to notify.
        if (!panel.i) {
            panel.i = true;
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
