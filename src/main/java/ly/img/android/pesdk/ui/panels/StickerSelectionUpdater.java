package ly.img.android.pesdk.ui.panels;

/**
 * Posted task that selects and scrolls the sticker list to a position, only if it still matches
 * when the task runs.
 */
public final class StickerSelectionUpdater implements Runnable {
    public final StickerToolPanel panel;

    public final int position;

    public StickerSelectionUpdater(StickerToolPanel stickerToolPanel, int position) {
        this.panel = stickerToolPanel;
        this.position = position;
    }

    @Override
    public final void run() {
        StickerToolPanel stickerToolPanel = this.panel;
        // Skips the update if stackItem.toolStack no longer equals the position captured when this
        // task was created.
        if (stickerToolPanel.stackItem.toolStack == this.position) {
            stickerToolPanel.listView.setSelectedPosition(this.position);
            stickerToolPanel.listView.scrollToPosition(this.position);
        }
    }
}
