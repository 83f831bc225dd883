/*
 * UI-thread task that reports a single removed item to ItemAdapter as a range of length 1 starting
 * at the stored position.
 */
package ly.img.android.pesdk.ui.adapter;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class NotifyItemRemovedTask extends ThreadUtils.UiThreadTask {
    public final ItemAdapter owner;
    public final int position;

    public NotifyItemRemovedTask(ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        this.owner.notifyItemRangeRemoved(this.position, 1);
    }
}
