/*
 * Lazily produces one of four values each time invoke runs, chosen by the kind set at
 * construction: a one-entry view manager spec map, a new Matrix2, the value held by
 * Singletons.lazyInstance, or a combined extension set. Kinds 0 to 2 have their own cases, and
 * every other value, including negatives, builds the extensions.
 */
package app.bridge3;

import builtin.BuiltinExtension;

import com.facebook.react.bridge.ModuleSpec;

import extensions.Extension;
import extensions.Extensions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import maps.MapFactory;

import matrix.Matrix2;

import sequences.SequenceOps;
import sequences.SequenceSources;

import shared.SharedComponent;
import shared.Singletons;

public final class ProviderFactory implements Function0 {
    public final int kind;

    public ProviderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The view manager is not built here; the spec holds a ViewManagerSupplier of kind
                // 0, which creates a DebuggingOverlayManager only when asked.
                return MapFactory.mapOf(new Pair("DebuggingOverlay", ModuleSpec.Companion.viewManagerSpec(new ViewManagerSupplier(0))));
            case 1:
                return new Matrix2();
            case 2:
                // Unlike the other kinds, this reads the value of an existing field instead of
                // constructing something new.
                return (SharedComponent) Singletons.lazyInstance.getValue();
            default:
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new Extension[]{new BuiltinExtension()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return Extensions.combine(SequenceOps.toList(SequenceSources.asSequence(iterator)));
        }
    }
}
