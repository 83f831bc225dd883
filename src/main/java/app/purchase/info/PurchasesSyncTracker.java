/*
 * Holds the collaborators for syncing purchases (backend, local cache, loader, sync helper and an
 * optional diagnostics tracker) along with a clock. The static helper reports how a sync ended:
 * the error from the action and the time elapsed since the given start.
 */
package app.purchase.info;

import java.util.Date;

import app.diagnostics.DiagnosticsEntryName;
import app.diagnostics.DiagnosticsTracker;
import app.util.MiscUtils;
import cache.LocalCache;
import collections.MapBuilder;
import common.Backend;
import common.DateUtils;
import json.MapConverter;
import kotlin.Pair;
import time.TimeSpan;

public final class PurchasesSyncTracker {
    public final Backend backend;
    public final LocalCache cache;
    public final Loader loader;
    public final SyncHelper syncHelper;
    public final DiagnosticsTracker diagnosticsTracker;
    public final MiscUtils clock;

    /**
     * The clock is always a new MiscUtils made here, not injected, so durations are measured
     * against its currentDate.
     */
    public PurchasesSyncTracker(Backend backend, LocalCache cache, Loader backendHelper, SyncHelper syncHelper, DiagnosticsTracker diagnosticsTracker) {
        MiscUtils timer = new MiscUtils();
        this.backend = backend;
        this.cache = cache;
        this.loader = backendHelper;
        this.syncHelper = syncHelper;
        this.diagnosticsTracker = diagnosticsTracker;
        this.clock = timer;
    }

    // Reports the error (if any) and the duration of a purchases sync to diagnostics.
    public static final void trackSyncPurchasesResult(PurchasesSyncTracker tracker, Action action, Date startTime) {
        DiagnosticsTracker diagnosticsTracker = tracker.diagnosticsTracker;
        // With no diagnostics tracker nothing is reported, so the tracker may be null.
        if (diagnosticsTracker != null) {
            ActionError error;
            Integer errorCode;
            // A null action, or an action with no error, gives a null code and a null message, as
            // after a successful sync.
            if (action != null && (error = action.error) != null) {
                errorCode = error.getCode();
            } else {
                errorCode = null;
            }
            String errorMessage = action != null && action.error != null ? action.error.getMessage() : null;
            int scale = TimeSpan.SCALE;
            Pair[] pairs = new Pair[3];
            // Elapsed time runs from the caller's startTime to the clock's current date. For
            // example, a start of 1200 ms before now gives 1200 once converted.
            long elapsed = DateUtils.between(startTime, tracker.clock.currentDate());
            DiagnosticsEntryName entryName = DiagnosticsEntryName.SYNC_PURCHASES_RESULT;
            pairs[0] = new Pair<>("error_code", errorCode);
            pairs[1] = new Pair<>("error_message", errorMessage);
            // The span is turned into milliseconds before being boxed into the event map.
            Long elapsedMillis = TimeSpan.toMillis(elapsed);
            pairs[2] = new Pair<>("response_time_millis", elapsedMillis);
            // The three pairs become the properties of one event named for the sync result.
            diagnosticsTracker.trackEvent(entryName, MapConverter.toNonNullMap(MapBuilder.of(pairs)));
        }
    }
}
