package ly.img.android.pesdk.ui.panels;

import Ti.T_2;

import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import editor.license.SdkUtils;

public final class ToastOrDefaultFunction implements Function0<Object> {

    public final int mode;

    public ToastOrDefaultFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {

        // Mode 0 shows a long toast and returns kh.B_2.a.
        switch (this.mode) {
            case 0:
                Intent intent = StickerToolPanel.pickImageIntent;
                Toast.makeText(SdkUtils.getContext(), 2131886462, 1).show();
                return kh.B_2.a;
            // Any other mode returns the result of Ti.E_2.a(Zi.o_2.a).
            default:
                bj.c_2 dispatcher = T_2.a;
                return Ti.E_2.a(Zi.o_2.a);
        }


    }
}
