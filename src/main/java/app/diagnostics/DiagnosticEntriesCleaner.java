/*
 * Clears persisted diagnostics state. deleteEventsFile first removes a stored failure counter from
 * lazily created shared preferences. It then deletes the store's backing file while holding the
 * store's monitor. A failed delete is only logged, at verbose level, and is never thrown to the
 * caller.
 */
package app.diagnostics;

import Hd.j0_2;
import Hd.k0_2;
import Hd.n0_2;

import Ke.m_2;

import Sd.Q_2;
import Sd.v_2;

import android.content.Context;
import android.content.SharedPreferences;

import kh.o_2;

import kotlin.Lazy;

public final class DiagnosticEntriesCleaner {

    public final DiagnosticsFileStore store;

    public final Lazy<SharedPreferences> preferences;

    public DiagnosticEntriesCleaner(Context context, DiagnosticsFileStore store) {
        // Held as a Lazy, so the preferences are only produced when deleteEventsFile first calls
        // getValue.
        o_2 preferences = kh.i_2.a(new n0_2(2, context));
        this.store = store;
        this.preferences = preferences;
    }


    public final void deleteEventsFile() {
        // apply writes the removal in the background, so the counter reset does not block the
        // caller before the file delete.
        preferences.getValue().edit().remove("consecutive_failures_count").apply();
        m_2 fileStore = this.store;
        // Locking on the store serialises this delete with any other code that synchronizes on the
        // same store object.
        synchronized (fileStore) {
            // A false result from delete is the only failure signal here; it leads to a log line,
            // not an exception.
            if (!fileStore.a.b(fileStore.b).delete()) {
                k0_2 level = k0_2.VERBOSE;
                j0_2 logHandler = Q_2.a;
                // Only log when the configured level allows verbose output
                if (v_2.a.compareTo(level) <= 0) {
                    logHandler.h("[Purchases] - " + level.name(), "Failed to delete events file in " + fileStore.b + ".");
                }
            }
        }
    }

}
