/*
 * Static pass-throughs to Health Connect builders. Two methods create blood pressure and body
 * water mass builders from their required values, and the rest each set one optional nutrient or
 * zone offset on an existing builder.
 */
package app.healthconnect;

import android.health.connect.datatypes.BloodPressureRecord;
import android.health.connect.datatypes.BodyWaterMassRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.SpeedRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Pressure;

import java.time.Instant;
import java.time.ZoneOffset;

public final class BloodPressureAndBodyWaterBuilders {
    public static void applyVitaminC(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminC(mass);
    }

    /**
     * The parameter order differs from the platform constructor's. bodyPosition is taken third but
     * passed last, and measurementLocation is taken last but passed third. Callers must follow
     * this method's order, e.g. (meta, t, position, sys, dia, location).
     */
    public static BloodPressureRecord.Builder newBloodPressureBuilder(Metadata metadata, Instant time, int bodyPosition, Pressure systolic, Pressure diastolic, int measurementLocation) {
        return new BloodPressureRecord.Builder(metadata, time, measurementLocation, systolic, diastolic, bodyPosition);
    }

    public static BodyWaterMassRecord.Builder newBodyWaterMassBuilder(Metadata metadata, Instant time, Mass mass) {
        return new BodyWaterMassRecord.Builder(metadata, time, mass);
    }

    /**
     * Empty body; has no effect.
     */
    public static void noOp() {
    }

    /**
     * Unlike the other nutrient setters here, this one takes an Energy value rather than a Mass.
     */
    public static void applyEnergyFromFat(NutritionRecord.Builder builder, Energy energy) {
        builder.setEnergyFromFat(energy);
    }

    public static void applyPotassium(NutritionRecord.Builder builder, Mass mass) {
        builder.setPotassium(mass);
    }

    public static void applyOxygenSaturationZoneOffset(OxygenSaturationRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * Speed records cover an interval, so only the end offset is set here.
     */
    public static void applySpeedEndZoneOffset(SpeedRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }
}
