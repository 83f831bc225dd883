package ly.img.android.pesdk.ui.activity;

import editor.license.EditorType;

/**
 * Activity for the Video Editor Module
 */
public class VideoEditorActivity extends EditorActivity {

    /**
     * Always reports VESDK; being final, subclasses keep this editor type.
     */
    @Override
    public final EditorType getDefaultSettings() {
        return EditorType.VESDK;
    }
}
