/*
 * Runs a Google advertising-id lookup as a two-argument suspend lambda for a coroutine. invoke
 * calls create to get a fresh instance bound to the same Context and the new completion, then runs
 * that instance's invokeSuspend with Unit right away. The lookup returns the info object. Any
 * Exception it throws is logged and becomes null, so callers get either the info or null.
 */
package advertising;

import scope.CoroutineScope;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import continuation.Continuation;

import intrinsics.CoroutineSingletons;

import lambdas.DebugMetadata;
import lambdas.SuspendLambda;

import logging.AppLogger;

import runtime.ErrorLogger;
import runtime.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Suspend body that reads the Google advertising id info, or returns null when that fails.
 */
@DebugMetadata(c = "io.branch.coroutines.AdvertisingIdsKt$getGoogleAdvertisingInfoObject$2", f = "AdvertisingIds.kt", l = {}, m = "invokeSuspend")
public final class GoogleAdvertisingInfoLoader extends SuspendLambda implements Function2 {

    public final Context context;

    public GoogleAdvertisingInfoLoader(Context context, Continuation<? super GoogleAdvertisingInfoLoader> completion) {
        // Arity 2 matches Function2: a scope plus a completion.
        super(2, (Continuation) completion);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GoogleAdvertisingInfoLoader(context, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is cast here, but create ignores its value argument and reuses only the stored
        // Context.
        return ((GoogleAdvertisingInfoLoader) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        try {
            // There is no suspension point, so this call blocks whichever thread runs the body.
            return AdvertisingIdClient.getAdvertisingIdInfo(this.context);
        } catch (Exception exception) {
            AppLogger.log("Caught getGoogleAdvertisingInfoObject exception: " + exception);
            return null;
        }
    }
}
