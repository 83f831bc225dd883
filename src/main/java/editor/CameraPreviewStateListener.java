package editor;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.utils.ListenerHolder;

public final class CameraPreviewStateListener implements ListenerHolder.EnumListener<Enum> {
    public final CameraPreviewActivity activity;

    public CameraPreviewStateListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts the same for every state value: hides the intensity slider only while the preview is
     * active.
     */
    @Override
    public final void onEvent(Enum enumLikeState) {
        int previewState = CameraPreviewActivity.RESET_VALUE;
        if (activity.getPreviewActive()) {
            activity.animateSliderVisibility(false);
        }
    }
}
