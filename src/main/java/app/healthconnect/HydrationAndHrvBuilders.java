/*
 * Static forwarders around Health Connect. Two methods create heart rate variability and hydration
 * builders from their required values, and one reads the integer code from a
 * HealthConnectException. The rest each set one optional value on an existing builder: nutrient
 * masses, start and end zone offsets, a data origin package name, or the device in record
 * metadata. Nothing is kept between calls, so these can be used in any order before the caller
 * builds.
 */
package app.healthconnect;

import android.health.connect.HealthConnectException;
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.BloodGlucoseRecord;
import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.Device;
import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;
import android.health.connect.datatypes.HydrationRecord;
import android.health.connect.datatypes.LeanBodyMassRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Volume;

import java.time.Instant;
import java.time.ZoneOffset;

public final class HydrationAndHrvBuilders {
    public static void applyTotalFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setTotalFat(mass);
    }

    public static void applyChromium(NutritionRecord.Builder builder, Mass mass) {
        builder.setChromium(mass);
    }

    /**
     * Returns the numeric error code carried by the exception, so callers can branch on the kind
     * of failure rather than on the message text.
     */
    public static int errorCodeOf(HealthConnectException healthConnectException) {
        return healthConnectException.getErrorCode();
    }

    /**
     * The RMSSD value is a double recorded at a single instant and passed through with no check
     * here.
     */
    public static HeartRateVariabilityRmssdRecord.Builder newHeartRateVariabilityRmssdBuilder(Metadata metadata, Instant instant, double rmssd) {
        return new HeartRateVariabilityRmssdRecord.Builder(metadata, instant, rmssd);
    }

    /**
     * Hydration spans an interval, so it takes a start and an end time along with a Volume.
     */
    public static HydrationRecord.Builder newHydrationBuilder(Metadata metadata, Instant startTime, Instant endTime, Volume volume) {
        return new HydrationRecord.Builder(metadata, startTime, endTime, volume);
    }

    /**
     * Sets only the start zone offset; the end offset of an active calories builder is set
     * separately, e.g. by applyActiveCaloriesEndZoneOffset.
     */
    public static void applyActiveCaloriesStartZoneOffset(ActiveCaloriesBurnedRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }

    public static void applyBloodGlucoseZoneOffset(BloodGlucoseRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * Sets the package name on a DataOrigin.Builder; the built origin can then go to metadata
     * through applyMetadataDataOrigin.
     */
    public static void applyDataOriginPackageName(DataOrigin.Builder builder, String packageName) {
        builder.setPackageName(packageName);
    }

    public static void applyLeanBodyMassZoneOffset(LeanBodyMassRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * Attaches a built Device to the metadata builder, such as one made with newDeviceBuilder and
     * applyDeviceModel.
     */
    public static void applyMetadataDevice(Metadata.Builder builder, Device device) {
        builder.setDevice(device);
    }

    public static void applyMonounsaturatedFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setMonounsaturatedFat(mass);
    }

    public static void applySleepStartZoneOffset(SleepSessionRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }

    public static void applyStepsEndZoneOffset(StepsRecord.Builder builder, ZoneOffset it) {
        builder.setEndZoneOffset(it);
    }
}
