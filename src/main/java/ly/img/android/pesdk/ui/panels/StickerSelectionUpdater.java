package ly.img.android.pesdk.ui.panels;

/**
 * Posted task that selects and scrolls the sticker category list to a position, only if it still matches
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
        // Skips the update if the selected category no longer equals the position captured when
        // this task was created.
        if (stickerToolPanel.uiState.selectedCategory == this.position) {
            stickerToolPanel.categoryAdapter.selectItem(stickerToolPanel.categoryAdapter.getDataList().get(this.position));
            stickerToolPanel.categoryList.scrollToPosition(this.position);
        }
    }
}
