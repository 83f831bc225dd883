/*
 * Kotlin one-argument callback that holds a store name, block key, module and promise. When
 * invoked, it casts the received value to Boolean, passes it with those four fields to
 * BlockStoreModule.performStore, and returns Unit.
 */
package com.bradelix;

import com.facebook.react.bridge.Promise;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BlockStoreBooleanCallback implements Function1 {
    
    public final String storeName;
    public final String blockKey;
    public final BlockStoreModule blockStoreModule;
    public final Promise promise;
    
    public BlockStoreBooleanCallback(String storeName, String blockKey, BlockStoreModule blockStoreModule, Promise promise){
        this.storeName = storeName;
        this.blockKey = blockKey;
        this.blockStoreModule = blockStoreModule;
        this.promise = promise;
    }
    
    @Override
    public final Object invoke(Object o) {
        BlockStoreModule.performStore(storeName, blockKey, blockStoreModule, promise, (Boolean)o);
        return Unit.INSTANCE;
    }
}
