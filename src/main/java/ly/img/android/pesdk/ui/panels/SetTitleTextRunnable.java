/*
 * Sets a TextView's title from up to two strings, joining them through a format resource when both
 * are present.
 */
package ly.img.android.pesdk.ui.panels;

import android.widget.TextView;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class SetTitleTextRunnable extends ThreadUtils.UiThreadTask {

    public final TextView textView;
    public final String secondText;
    public final String firstText;

    public SetTitleTextRunnable(String string, String string1, TextView textView) {
        firstText = string;
        secondText = string1;
        this.textView = textView;
    }

    @Override
    public void run() {
        if (firstText != null && secondText != null) {
            // Resource id of a format string that takes firstText and then secondText as its two
            // arguments.
            final int x = 2131886988;
            textView.setText(textView.getResources().getString(x, firstText, secondText));
        } else {
            // If one string is null the other is shown; if both are null, setText receives null.
            textView.setText(firstText != null ? firstText : secondText);
        }
    }
}
