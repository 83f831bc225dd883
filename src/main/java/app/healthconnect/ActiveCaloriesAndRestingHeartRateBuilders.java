/*
 * Forwards Android Health Connect builder calls through plain static methods, and keeps no state
 * of its own. The new... methods pass a record's required values to its builder's constructor and
 * return the builder unbuilt. The apply... methods each set one optional value on a builder the
 * caller already holds, such as a zone offset, a nutrient mass, sleep notes or a metadata id. A
 * caller creates a builder, applies what it needs in any order, then builds the record itself.
 */
package app.healthconnect;

import android.health.connect.HealthConnectException;
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;
import android.health.connect.datatypes.MenstruationFlowRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.RespiratoryRateRecord;
import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;
import java.time.ZoneOffset;

public final class ActiveCaloriesAndRestingHeartRateBuilders {
    public static void applySleepNotes(SleepSessionRecord.Builder builder, String notes) {
        builder.setNotes(notes);
    }

    public static void applyUnsaturatedFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setUnsaturatedFat(mass);
    }

    /**
     * Start time, end time and energy go to the platform constructor unchanged; the caller still
     * has to call build() on the result to get a record.
     */
    public static ActiveCaloriesBurnedRecord.Builder newActiveCaloriesBuilder(Metadata metadata, Instant startTime, Instant endTime, Energy energy) {
        return new ActiveCaloriesBurnedRecord.Builder(metadata, startTime, endTime, energy);
    }

    /**
     * The heart rate is a long passed through as is, with no range check done here.
     */
    public static RestingHeartRateRecord.Builder newRestingHeartRateBuilder(Metadata metadata, Instant time, long beatsPerMinute) {
        return new RestingHeartRateRecord.Builder(metadata, time, beatsPerMinute);
    }

    /**
     * Returns the exception's text, which is null if the exception was created without a message.
     */
    public static String errorMessageOf(HealthConnectException healthConnectException) {
        return healthConnectException.getMessage();
    }

    /**
     * Empty body, so calling it changes nothing.
     */
    public static void noOp() {
    }

    /**
     * Records measured at one instant, like this one, take a single zone offset rather than
     * separate start and end offsets.
     */
    public static void applyHeartRateVariabilityZoneOffset(HeartRateVariabilityRmssdRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    public static void applyMenstruationZoneOffset(MenstruationFlowRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    public static void applyMetadataId(Metadata.Builder builder, String id) {
        builder.setId(id);
    }

    public static void applyNiacin(NutritionRecord.Builder builder, Mass mass) {
        builder.setNiacin(mass);
    }

    public static void applyRespiratoryRateZoneOffset(RespiratoryRateRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }
}
