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
        final UiStateSticker uiState = panel.c;
        // Only act while the position is within range
        final int position = uiState.f;
        // The range is half-open: minFrame is included and maxFrame is not. With 0 and 10,
        // positions 0 to 9 pass and 10 returns.
        if (position < minFrame || position >= maxFrame) {
            return;
        }
        panel.g.p(position);
        // f is read again, so if p() changed it, z() receives the new value.
        panel.g.z(uiState.f);
    }
}
