/*
 * Keeps the sheet screen's layout in step with a BottomSheetBehavior. While the sheet is dragged,
 * the offset comes from the slide fraction. When it settles into expanded, collapsed or
 * half-expanded, the offset comes from that state.
 */
package app.screens.bridge;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetScreen screen;

    public SheetCallback(BottomSheetScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        BottomSheetScreen sheet = this.screen;
        // Negative offsets, which occur below the collapsed height, are clamped to 0, and the
        // value is stored even while updates are suspended.
        sheet.slideOffset = Math.max(slideOffset, 0.0f);
        if (sheet.updatesSuspended) {
            return;
        }
        sheet.applyLayout(
                sheet.layoutTarget,
                BottomSheetScreen.baselineOf(sheet),
                BottomSheetScreen.offsetForSlide(sheet, sheet.slideOffset),
                sheet.layoutFlags);
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // These are BottomSheetBehavior's settled states: 3 expanded, 4 collapsed, 5 hidden and 6
        // half-expanded. Dragging (1) and settling (2) return here.
        int[] stableStates = {3, 4, 5, 6};
        boolean stable = false;
        for (int s : stableStates) {
            if (s == newState) {
                stable = true;
                break;
            }
        }
        if (!stable) {
            return;
        }

        // Hidden (5) passes the first check but stops here, so a hidden sheet keeps its last
        // layout.
        int[] forceTransitionStates = {3, 4, 6};
        boolean forceTransition = false;
        for (int s : forceTransitionStates) {
            if (s == newState) {
                forceTransition = true;
                break;
            }
        }
        if (!forceTransition) {
            return;
        }

        BottomSheetScreen sheet = this.screen;
        // Unlike onSlide, this ignores updatesSuspended and always reapplies the layout.
        sheet.applyLayout(sheet.layoutTarget, BottomSheetScreen.baselineOf(sheet),
                sheet.offsetForState(newState), sheet.layoutFlags);
    }
}
