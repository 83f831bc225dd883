/*
 * Static forwarders that create bone mass and device builders, and that set single optional values
 * on other Health Connect builders: start or end zone offsets, nutrient masses and an exercise
 * route. Each call touches only the builder it is given and keeps nothing.
 */
package app.healthconnect;

import android.health.connect.datatypes.BoneMassRecord;
import android.health.connect.datatypes.Device;
import android.health.connect.datatypes.ExerciseRoute;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.PowerRecord;
import android.health.connect.datatypes.WheelchairPushesRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;
import java.time.ZoneOffset;

public final class BoneMassAndDeviceBuilders {
    public static void applyWheelchairPushesStartZoneOffset(WheelchairPushesRecord.Builder builder, ZoneOffset it) {
        builder.setStartZoneOffset(it);
    }

    public static void noOp() {
    }

    public static void applyThiamin(NutritionRecord.Builder builder, Mass mass) {
        builder.setThiamin(mass);
    }

    public static void applyCalcium(NutritionRecord.Builder builder, Mass mass) {
        builder.setCalcium(mass);
    }

    /**
     * Bone mass is recorded at one instant, so the builder takes a single time together with the
     * Mass.
     */
    public static BoneMassRecord.Builder newBoneMassBuilder(Metadata metadata, Instant time, Mass mass) {
        return new BoneMassRecord.Builder(metadata, time, mass);
    }

    /**
     * Returns an empty Device.Builder; its fields, such as the model, are filled in later through
     * the builder's setters.
     */
    public static Device.Builder newDeviceBuilder() {
        return new Device.Builder();
    }

    /**
     * Empty body, with the same effect as noOp.
     */
    public static void noOpAlt() {
    }

    /**
     * Attaches a route to an exercise session builder, passing the route object on as given.
     */
    public static void applyExerciseRoute(ExerciseSessionRecord.Builder builder, ExerciseRoute route) {
        builder.setRoute(route);
    }

    public static void applyHeartRateEndZoneOffset(HeartRateRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }

    public static void applyManganese(NutritionRecord.Builder builder, Mass mass) {
        builder.setManganese(mass);
    }

    public static void applyPowerStartZoneOffset(PowerRecord.Builder builder, ZoneOffset it) {
        builder.setStartZoneOffset(it);
    }
}
