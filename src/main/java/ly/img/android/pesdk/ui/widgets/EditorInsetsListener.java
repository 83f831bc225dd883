package ly.img.android.pesdk.ui.widgets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Copies one inset value into rootView.topInset and returns the insets object it received, so
 * dispatch continues with unchanged insets.
 */
public final class EditorInsetsListener implements OnApplyWindowInsetsListener {
    public final EditorRootView rootView;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // read the inset for the type mask 519 and keep it on the root view
        int topInset = insets.a.f(519).d;

        this.rootView.topInset = topInset;
        return insets;
    }

    public EditorInsetsListener(EditorRootView rootView) {
        this.rootView = rootView;
    }
}
