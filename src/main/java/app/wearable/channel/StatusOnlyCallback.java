/*
 * CallbackAdapter whose Status callback ignores the status it receives.
 */
package app.wearable.channel;

import com.google.android.gms.common.api.Status;

public final class StatusOnlyCallback
extends CallbackAdapter {
    @Override
    public final void onStatusResult(Status status) {
    }
}
