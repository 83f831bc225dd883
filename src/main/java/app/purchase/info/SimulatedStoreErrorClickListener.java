/*
 * Dialog click listener that forwards every click to the stored activity by calling its a method.
 * It ignores which dialog was clicked and which button was pressed.
 */
package app.purchase.info;

import android.content.DialogInterface;

import com.revenuecat.purchases.SimulatedStoreErrorDialogActivity;

public final class SimulatedStoreErrorClickListener implements DialogInterface.OnClickListener {
    public final SimulatedStoreErrorDialogActivity activity;

    public SimulatedStoreErrorClickListener(SimulatedStoreErrorDialogActivity simulatedStoreErrorDialogActivity) {
        this.activity = simulatedStoreErrorDialogActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The static a field is read but its value is not used.
        int ignored = SimulatedStoreErrorDialogActivity.a;
        this.activity.a();
    }
}
