package ly.img.android.pesdk.ui.panels;

import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import editor.license.SdkUtils;

/**
 * Shows the same long toast as mode 0 of ToastOrDefaultFunction, then returns Unit.
 */
public final class ShowSecondToastFunction implements Function0<Object> {
    public ShowSecondToastFunction() {
    }

    @Override
    public final Object invoke() {
        Intent intent = StickerToolPanel.pickImageIntent;
        Toast.makeText(SdkUtils.getContext(), 2131886462, 1).show();
        return kotlin.Unit.INSTANCE;
    }
}
