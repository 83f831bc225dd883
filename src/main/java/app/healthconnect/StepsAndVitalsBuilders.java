/*
 * Static forwarders that create a steps builder and set single optional values on Health Connect
 * builders: nutrient masses, a meal name, start or end zone offsets and the metadata last-modified
 * time. One more helper sets a SurfaceView's surface lifecycle. Nothing is stored between calls.
 */
package app.healthconnect;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.BodyTemperatureRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.SexualActivityRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.units.Mass;
import android.view.SurfaceView;

import java.time.Instant;
import java.time.ZoneOffset;

public final class StepsAndVitalsBuilders {
    public static void applyCopper(NutritionRecord.Builder builder, Mass mass) {
        builder.setCopper(mass);
    }

    /**
     * Steps span an interval; the count is a long, passed through with the start and end times and
     * not checked here.
     */
    public static StepsRecord.Builder newStepsBuilder(Metadata metadata, Instant startTime, Instant endTime, long count) {
        return new StepsRecord.Builder(metadata, startTime, endTime, count);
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

    public static void applyActiveCaloriesEndZoneOffset(ActiveCaloriesBurnedRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }

    public static void applyBodyTemperatureZoneOffset(BodyTemperatureRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * Writes the given Instant as the metadata's last-modified time exactly as passed.
     */
    public static void applyMetadataLastModifiedTime(Metadata.Builder builder, Instant lastModifiedTime) {
        builder.setLastModifiedTime(lastModifiedTime);
    }

    public static void applyTransFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setTransFat(mass);
    }

    /**
     * The meal name is a free-form String, forwarded unchanged to the nutrition builder.
     */
    public static void applyMealName(NutritionRecord.Builder builder, String mealName) {
        builder.setMealName(mealName);
    }

    public static void applySexualActivityZoneOffset(SexualActivityRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * Sleep sessions span an interval, so only the end offset is set here; the start offset goes
     * through applySleepStartZoneOffset.
     */
    public static void applySleepEndZoneOffset(SleepSessionRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }

    /**
     * Always passes the fixed lifecycle value 2, whatever state the view is in.
     */
    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
