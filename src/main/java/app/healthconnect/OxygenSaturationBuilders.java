/*
 * Static forwarders that create an oxygen saturation builder and set single optional values on
 * Health Connect builders. Two view helpers sit alongside them: one creates a SurfaceSyncGroup and
 * one widens a view's handwriting bounds.
 */
package app.healthconnect;

import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Percentage;
import android.window.SurfaceSyncGroup;

import android.view.View;

import java.time.Instant;

public final class OxygenSaturationBuilders {
    public static void applyVitaminA(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminA(mass);
    }

    /**
     * A single-instant record: one time and a Percentage value go to the constructor.
     */
    public static OxygenSaturationRecord.Builder newOxygenSaturationBuilder(Metadata metadata, Instant time, Percentage percentage) {
        return new OxygenSaturationRecord.Builder(metadata, time, percentage);
    }

    /**
     * Each call returns a new group with the same fixed name, so groups from separate calls cannot
     * be told apart by their names.
     */
    public static SurfaceSyncGroup newSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    /**
     * Empty body; has no effect.
     */
    public static void noOp() {
    }

    /**
     * Also empty.
     */
    public static void noOpAlt() {
    }

    public static void applyMetadataDataOrigin(Metadata.Builder builder, DataOrigin dataOrigin) {
        builder.setDataOrigin(dataOrigin);
    }

    public static void applyPantothenicAcid(NutritionRecord.Builder builder, Mass mass) {
        builder.setPantothenicAcid(mass);
    }

    public static void applySleepTitle(SleepSessionRecord.Builder builder, String title) {
        builder.setTitle(title);
    }

    /**
     * The values map to setHandwritingBoundsOffsets(left, top, right, bottom). offsetWidth becomes
     * the left offset and offsetHeight the right one, with top and bottom at 0, so (16, 8) extends
     * the bounds 16 px to the left and 8 px to the right.
     */
    public static void applyHandwritingBoundsOffsets(View searchBar, float offsetWidth, float offsetHeight) {
        searchBar.setHandwritingBoundsOffsets(offsetWidth, 0.0f, offsetHeight, 0.0f);
    }
}
