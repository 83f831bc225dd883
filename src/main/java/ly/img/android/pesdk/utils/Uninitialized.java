/*
 * Identity sentinel that PreInit uses to tell an unset value from any stored one, null included.
 */
package ly.img.android.pesdk.utils;

public final class Uninitialized {
    public static final Uninitialized INSTANCE = new Uninitialized();
}
