/*
 * UI-thread task that tells ItemAdapter that the one item at the stored position changed, with a
 * count of 1 and a null payload.
 */
package ly.img.android.pesdk.ui.adapter;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class NotifyItemChangedTask extends ThreadUtils.UiThreadTask {
    public final ItemAdapter owner;
    public final int position;

    public NotifyItemChangedTask(ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        this.owner.notifyItemRangeChanged(this.position, 1, null);
    }
}
