/*
 * A Function0 that branches on a mode fixed at construction, so one class serves two roles. invoke
 * returns Object because the result type differs by mode, and a caller has to know the mode to use
 * it.
 */
package ly.img.android.pesdk.ui.panels;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import editor.license.SdkUtils;

public final class ToastOrDefaultFunction implements Function0<Object> {

    /**
     * The field is final, so each instance always takes the same branch.
     */
    public final int mode;

    public ToastOrDefaultFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {

        // Mode 0 shows a long toast and returns Unit.
        switch (this.mode) {
            case 0:
                Intent intent = StickerToolPanel.pickImageIntent;
                Toast.makeText(SdkUtils.getContext(), 2131886462, 1).show();
                return kotlin.Unit.INSTANCE;
            // Any other mode returns a coroutine scope on the main dispatcher.
            default:
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        }


    }
}
