/*
 * Lifecycle observer bound to one StickerToolPanel that sets its clickInProgress flag back to
 * false when the observed owner's onCreate fires.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StickerLifecycleObserver implements DefaultLifecycleObserver {
    public final StickerToolPanel panel;

    public StickerLifecycleObserver(StickerToolPanel stickerToolPanel) {
        this.panel = stickerToolPanel;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        this.panel.clickInProgress = false;
    }
}
