/*
 * Serializer for the Store enum. Its single shared instance is built with a serial name,
 * UNKNOWN_STORE as the enum value it is given, and StoreParser as its mapping function.
 */
package app.purchase.info;

import kotlin.jvm.functions.Function1;

import serialization.EnumSerializer;

public final class StoreSetting extends EnumSerializer<Store> {
    public static final StoreSetting DEFAULT_STORE = new StoreSetting("com.revenuecat.purchases.Store", Store.UNKNOWN_STORE, StoreParser.INSTANCE);

    public StoreSetting(String str, Enum store, Function1 function1) {
        super(str, store, function1);
    }
}
