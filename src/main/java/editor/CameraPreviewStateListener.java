package editor;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.utils.O_2;

public final class CameraPreviewStateListener implements O_2.a_2 {
    public final CameraPreviewActivity activity;

    public CameraPreviewStateListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts the same for every state value: calls A(false) only while the activity's z flag is
     * true.
     */
    @Override
    public final void g(Enum enumLikeState) {
        int previewState = CameraPreviewActivity.B;
        if (activity.z) {
            activity.A(false);
        }
    }
}
