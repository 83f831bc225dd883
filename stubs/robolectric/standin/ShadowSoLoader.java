/*
 * Nothing is loaded: loadLibrary returns true for any name, even one that does not exist, and
 * getLibraryPath gives null.
 */
package standin;

import android.content.Context;
import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.NativeLoaderDelegate;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SoLoader without native code: init only installs a NativeLoader delegate (fbjni's HybridData etc.
 * load through NativeLoader), loadLibrary records the name and claims success.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
  public static final List<String> requested = new ArrayList<>();

  static final NativeLoaderDelegate NOOP = new NativeLoaderDelegate() {
    @Override public boolean loadLibrary(String name, int flags) { requested.add(name); return true; }
    @Override public String getLibraryPath(String name) { return null; }
    @Override public int getSoSourcesVersion() { return 0; }
  };

  /**
   * initIfUninitialized keeps a delegate already installed, so NOOP takes effect only when none
   * was.
   */
  static void noopNativeLoader() { NativeLoader.initIfUninitialized(NOOP); }

  @Implementation protected static void init(Context c, ExternalSoMapping m) { noopNativeLoader(); }
  @Implementation protected static void init(Context c, boolean nativeExopackage) { noopNativeLoader(); }
  @Implementation protected static void init(Context c, int flags) { noopNativeLoader(); }
  @Implementation protected static boolean loadLibrary(String name) { noopNativeLoader(); requested.add(name); return true; }
  @Implementation protected static boolean loadLibrary(String name, int flags) { noopNativeLoader(); requested.add(name); return true; }
}
