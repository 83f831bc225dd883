/*
 * Adapts a React Native promise to Google Play services task listeners. A successful task resolves
 * the promise with its result object; a failed one passes the exception to
 * BlockStoreModule.rejectStoreError.
 */
package com.bradelix;

import com.facebook.react.bridge.Promise;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class PromiseCallback implements OnSuccessListener, OnFailureListener {
    
    public final Promise promise;
    
    public PromiseCallback(Promise promise) {
        this.promise = promise;
    }
    
    @Override
    public void onFailure(final Exception exception) {
        BlockStoreModule.rejectStoreError(this.promise, exception);
    }
    
    @Override
    public void onSuccess(final Object o) {
        this.promise.resolve(o);
    }
}
