/*
 * One click listener whose behavior depends on an integer kind, which also decides the type the
 * stored target is cast to. Kind 0 forwards a search view click and then registers its back
 * handling, kind 1 triggers a sticker view model, and any other kind toggles password masking on a
 * text field.
 */
package app.screens.bridge;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import stickers.GiphyStickerViewModel;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                SearchView searchView = (SearchView) this.target;
                View.OnClickListener onClickListener = searchView.searchClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                // Runs after the search view's own listener; BackPressHandler ignores repeat
                // calls, so later clicks register nothing new.
                searchView.backPressHandler.dispatchBack();
                return;
            case 1:
                GiphyStickerViewModel vm = ((giphy.GiphyStickerFragment) this.target).getAdapter()
                        .host.page.viewModel;
                // When the view model is absent, the click is ignored.
                if (vm == null) {
                    return;
                }
                vm.trigger();
                return;
            default:
                textinput.starticon.PasswordToggle toggle = (textinput.starticon.PasswordToggle) this.target;
                TextView editText = toggle.editText;
                if (editText != null) {
                    // Read before the transformation changes so the cursor can go back to the same
                    // position; -1, meaning no selection, is skipped below.
                    int selectionEnd = editText.getSelectionEnd();
                    TextView editText2 = toggle.editText;
                    // Text that is currently masked is unmasked; any other transformation,
                    // including none, switches it to masked.
                    if (editText2 == null
                            || !(editText2.getTransformationMethod()
                                    instanceof PasswordTransformationMethod)) {
                        toggle.editText.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                    } else {
                        toggle.editText.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        toggle.editText.setSelection(selectionEnd);
                    }
                    // The toggle is told only when a field exists; with no field the click does
                    // nothing at all.
                    toggle.onToggled();
                    return;
                }
                return;
        }
    }
}
