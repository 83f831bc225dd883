/*
 * Empty marker interface that ties delegate types to Android's IInterface binder contract.
 */
package maps.remote;

import android.os.IInterface;

public interface BaseDelegate extends IInterface {
}
