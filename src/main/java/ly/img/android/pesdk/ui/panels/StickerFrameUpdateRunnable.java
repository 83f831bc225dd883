package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.ui.model.state.UiStateSticker;

public final class StickerFrameUpdateRunnable implements Runnable {

    public final int minFrame;
    public final StickerToolPanel stickerPanel;
    public final int maxFrame;

    public StickerFrameUpdateRunnable(StickerToolPanel stickerPanel, int minFrame, int maxFrame) {
        this.stickerPanel = stickerPanel;
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
    }


    @Override
    public void run() {
        final StickerToolPanel panel = this.stickerPanel;
        final UiStateSticker uiState = panel.uiState;
        // Only act while the position is within range
        final int position = uiState.selectedCategory;
        // The range is half-open: minFrame is included and maxFrame is not. With 0 and 10,
        // positions 0 to 9 pass and 10 returns.
        if (position < minFrame || position >= maxFrame) {
            return;
        }
        panel.categoryAdapter.notifyItemChanged(position);
        // selectedCategory is read again, so if the redraw changed it, the selection follows the new value.
        panel.categoryAdapter.selectItem(panel.categoryAdapter.getDataList().get(uiState.selectedCategory));
    }
}
