/*
 * Static forwarders. One creates a height record builder from metadata, an instant and a Length.
 * The others set single optional values on existing builders: nutrient masses, two zone offsets, a
 * metadata client record id and sleep stages.
 */
package app.healthconnect;

import android.health.connect.datatypes.BodyWaterMassRecord;
import android.health.connect.datatypes.HeightRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.units.Length;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;

public final class HeightRecordBuilders {
    public static void applyVitaminB6(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminB6(mass);
    }

    public static HeightRecord.Builder newHeightBuilder(Metadata metadata, Instant time, Length length) {
        return new HeightRecord.Builder(metadata, time, length);
    }

    /**
     * Empty body; has no effect.
     */
    public static void noOp() {
    }

    public static void applyBodyWaterMassZoneOffset(BodyWaterMassRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * Sets the caller-chosen client record id on the metadata builder, with no check done here.
     */
    public static void applyClientRecordId(Metadata.Builder builder, String clientRecordId) {
        builder.setClientRecordId(clientRecordId);
    }

    public static void applyPhosphorus(NutritionRecord.Builder builder, Mass mass) {
        builder.setPhosphorus(mass);
    }

    public static void applyRestingHeartRateZoneOffset(RestingHeartRateRecord.Builder builder, ZoneOffset it) {
        builder.setZoneOffset(it);
    }

    /**
     * The stages list is a raw ArrayList, handed to the builder as is with no conversion or
     * copying here.
     */
    public static void applySleepStages(SleepSessionRecord.Builder builder, ArrayList stages) {
        builder.setStages(stages);
    }
}
