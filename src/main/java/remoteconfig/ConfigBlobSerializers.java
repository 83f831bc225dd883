/*
 * Builds one shared serializer for blob content when the class loads.
 */
package remoteconfig;

import ij.h0_2;

public final class ConfigBlobSerializers {
    public static final ij.G_2 configBlobSerializer = fj.a_2.a(h0_2.a, RemoteConfigBlob.Content.Companion.serializer());
}
