/*
 * Shows a long toast announcing a license's expiry time. License posts it to the main looper, and
 * run() converts the stored timestamp into a Date for the message.
 */
package editor.license;

import android.widget.Toast;

import java.util.Date;

public final class ExpiryWarning implements Runnable {
    public final License mLicense;
    public final long mTimestamp;

    public ExpiryWarning(License license, long timestamp) {
        mLicense = license;
        mTimestamp = timestamp;
    }

    @Override
    public void run() {
        // The timestamp is in seconds since the epoch, as read from expires_at, but Date expects
        // milliseconds.
        final long milliSeconds = mTimestamp * 1000L;
        final Date expiry = new Date(milliSeconds);
        Toast.makeText(SdkUtils.getContext(), "Your PESDK license expire soon at: " + expiry.toString(), Toast.LENGTH_LONG).show();
    }
}
