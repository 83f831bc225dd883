package ly.img.android.pesdk.ui.panels;

import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import editor.license.SdkUtils;

/**
 * Shows a long toast from the SDK context and returns Unit.
 */
public final class ShowToastFunction implements Function0<Object> {
    public ShowToastFunction() {
    }

    @Override
    public final Object invoke() {
        Intent intent = StickerToolPanel.pickImageIntent;
        Toast.makeText(SdkUtils.getContext(), 2131886365, 1).show();
        return kotlin.Unit.INSTANCE;
    }
}
