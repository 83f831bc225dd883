/*
 * Static forwarders that create cervical mucus and weight builders, and that set nutrient and
 * metadata values on existing Health Connect builders.
 */
package app.healthconnect;

import android.health.connect.datatypes.CervicalMucusRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;

public final class CervicalMucusAndWeightBuilders {
    public static void applyPolyunsaturatedFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setPolyunsaturatedFat(mass);
    }

    public static void applyBiotin(NutritionRecord.Builder builder, Mass mass) {
        builder.setBiotin(mass);
    }

    /**
     * Arguments are taken as appearance then sensation, but the platform constructor receives them
     * as sensation then appearance. Callers must use this method's order:
     * newCervicalMucusBuilder(m, t, a, s) builds with sensation s and appearance a.
     */
    public static CervicalMucusRecord.Builder newCervicalMucusBuilder(Metadata metadata, Instant time, int appearance, int sensation) {
        return new CervicalMucusRecord.Builder(metadata, time, sensation, appearance);
    }

    public static WeightRecord.Builder newWeightBuilder(Metadata metadata, Instant time, Mass mass) {
        return new WeightRecord.Builder(metadata, time, mass);
    }

    /**
     * Empty body; has no effect.
     */
    public static void noOp() {
    }

    /**
     * The client record version is a long, forwarded unchanged to the metadata builder.
     */
    public static void applyClientRecordVersion(Metadata.Builder builder, long clientRecordVersion) {
        builder.setClientRecordVersion(clientRecordVersion);
    }

    public static void applyDietaryFiber(NutritionRecord.Builder builder, Mass mass) {
        builder.setDietaryFiber(mass);
    }
}
