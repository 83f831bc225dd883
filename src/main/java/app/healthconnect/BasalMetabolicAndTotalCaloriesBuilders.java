/*
 * Forwards Health Connect builder construction and setter calls as static methods, with no state
 * of its own. The two new... methods pass a record's required metadata, time and measured value to
 * its builder and return it unbuilt. The apply... methods set single optional values: zone
 * offsets, nutrient masses, an exercise title and a device model.
 */
package app.healthconnect;

import android.health.connect.datatypes.BasalMetabolicRateRecord;
import android.health.connect.datatypes.Device;
import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.FloorsClimbedRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Power;

import java.time.Instant;
import java.time.ZoneOffset;

public final class BasalMetabolicAndTotalCaloriesBuilders {
    /**
     * Interval records such as total calories keep separate start and end zone offsets; this sets
     * only the end one and leaves the start offset as the builder had it.
     */
    public static void applyTotalCaloriesEndZoneOffset(TotalCaloriesBurnedRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }

    /**
     * Empty body; has no effect.
     */
    public static void noOp() {
    }

    public static void applyVitaminK(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminK(mass);
    }

    /**
     * Basal metabolic rate is a single-instant record, so it takes one time and a Power value
     * rather than a start and an end.
     */
    public static BasalMetabolicRateRecord.Builder newBasalMetabolicRateBuilder(Metadata metadata, Instant time, Power power) {
        return new BasalMetabolicRateRecord.Builder(metadata, time, power);
    }

    public static TotalCaloriesBurnedRecord.Builder newTotalCaloriesBurnedBuilder(Metadata metadata, Instant startTime, Instant endTime, Energy energy) {
        return new TotalCaloriesBurnedRecord.Builder(metadata, startTime, endTime, energy);
    }

    /**
     * Also empty, and the same in effect as noOp.
     */
    public static void noOpAlt() {
    }

    /**
     * Sets the model on a Device.Builder, for example one made by newDeviceBuilder, before that
     * device is built and attached to metadata.
     */
    public static void applyDeviceModel(Device.Builder builder, String model) {
        builder.setModel(model);
    }

    public static void applyDistanceStartZoneOffset(DistanceRecord.Builder builder, ZoneOffset it) {
        builder.setStartZoneOffset(it);
    }

    public static void applyExerciseTitle(ExerciseSessionRecord.Builder builder, String title) {
        builder.setTitle(title);
    }

    public static void applyFloorsClimbedStartZoneOffset(FloorsClimbedRecord.Builder builder, ZoneOffset it) {
        builder.setStartZoneOffset(it);
    }

    public static void applyIron(NutritionRecord.Builder builder, Mass mass) {
        builder.setIron(mass);
    }

    /**
     * Nutrition records span an interval, so their end zone offset is set apart from any start
     * offset.
     */
    public static void applyNutritionEndZoneOffset(NutritionRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }
}
