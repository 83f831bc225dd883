package ly.img.android.pesdk.ui.activity;

import editor.license.EditorType;

/**
 * Activity for the Photo Editor Module
 */
public class PhotoEditorActivity extends EditorActivity {
    /**
     * Always reports PESDK; being final, subclasses keep this editor type.
     */
    @Override
    public final EditorType getDefaultSettings() {
        return EditorType.PESDK;
    }
}
