// Stand-in for the device's EGL context handle (com.google.android.gles_jni.EGLContextImpl): the
// platform one builds a GLImpl whose static init calls a native method missing on this host (see
// EGLImpl). A handle only; no GL device exists here, so it has no GL interface.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
  long mEGLContext;

  public EGLContextImpl(long ctx) {
    mEGLContext = ctx;
  }

  @Override
  public GL getGL() {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
  }

  @Override
  public int hashCode() {
    // Bare Long hash here; the platform class adds 17 times 31 to it.
    return Long.hashCode(mEGLContext);
  }
}
