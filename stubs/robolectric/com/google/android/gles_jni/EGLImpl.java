// Stand-in for the device's EGL driver bridge (com.google.android.gles_jni.EGLImpl, the JNI side of
// EGLContext.getEGL()): Robolectric never acquires javax.* classes, so EGL10/EGLContext and the
// EGLImpl they create load outside its sandbox, cannot be shadowed, and EGLImpl's static init calls
// a native method that does not exist on this host. Placed on the test class path ahead of the
// platform jar. One display with one config (RGBA 8888, depth 24, stencil 8, window and pbuffer
// surfaces, OpenGL ES 2); contexts and surfaces are live handles; the display, surfaces and context
// made current are kept per thread.
package com.google.android.gles_jni;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
  private static final long DISPLAY = 1L;
  private static final int[] CONFIG = {
    EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8,
    EGL_DEPTH_SIZE, 24, EGL_STENCIL_SIZE, 8,
    EGL_SURFACE_TYPE, EGL_WINDOW_BIT | EGL_PBUFFER_BIT, EGL_RENDERABLE_TYPE, 4
  };
  private static final AtomicLong handles = new AtomicLong(DISPLAY);
  private static final Set<Long> live = Collections.synchronizedSet(new HashSet<>());
  /** display, draw surface, read surface, context current on the thread. */
  private static final ThreadLocal<long[]> current = ThreadLocal.withInitial(() -> new long[4]);
  private static final ThreadLocal<Integer> error = ThreadLocal.withInitial(() -> EGL_SUCCESS);

  private static int attrib(int attribute) {
    for (int i = 0; i < CONFIG.length; i += 2) if (CONFIG[i] == attribute) return CONFIG[i + 1];
    return 0;
  }

  private static boolean fail(int code) {
    error.set(code);
    return false;
  }

  private static long create() {
    long handle = handles.incrementAndGet();
    live.add(handle);
    return handle;
  }

  private static long handle(EGLSurface surface) {
    return surface instanceof EGLSurfaceImpl ? ((EGLSurfaceImpl) surface).mEGLSurface : 0L;
  }

  private static long handle(EGLContext context) {
    return context instanceof EGLContextImpl ? ((EGLContextImpl) context).mEGLContext : 0L;
  }

  @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return new EGLDisplayImpl(DISPLAY); }

  @Override
  public boolean eglInitialize(EGLDisplay display, int[] version) {
    // Any display is accepted and reported as version 1.4, where real EGL fails with
    // EGL_BAD_DISPLAY for a display it does not know.
    if (version != null) { version[0] = 1; version[1] = 4; }
    return true;
  }

  @Override
  public boolean eglChooseConfig(EGLDisplay display, int[] spec, EGLConfig[] configs, int size, int[] count) {
    boolean matches = true;
    for (int i = 0; spec != null && i + 1 < spec.length && spec[i] != EGL_NONE; i += 2) {
      int value = attrib(spec[i]);
      boolean mask = spec[i] == EGL_SURFACE_TYPE || spec[i] == EGL_RENDERABLE_TYPE;
      // Every attribute but the two masks matches as at least, and one absent from CONFIG reads 0,
      // so asking for EGL_SAMPLES 4 matches nothing; real EGL matches some attributes exactly.
      matches &= mask ? (value & spec[i + 1]) == spec[i + 1] : value >= spec[i + 1];
    }
    count[0] = matches ? 1 : 0;
    if (matches && configs != null && size > 0) configs[0] = new EGLConfigImpl(1L);
    return true;
  }

  @Override
  public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
    if (config == null) return fail(EGL_BAD_CONFIG);
    // An attribute absent from CONFIG answers 0 with success, where real EGL reports the config's
    // own value.
    value[0] = attrib(attribute);
    return true;
  }

  @Override
  public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
    return eglChooseConfig(display, null, configs, size, count);
  }

  @Override
  public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
    if (config == null) { fail(EGL_BAD_CONFIG); return EGL_NO_CONTEXT; }
    return new EGLContextImpl(create());
  }

  @Override
  public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
    if (config == null) { fail(EGL_BAD_CONFIG); return EGL_NO_SURFACE; }
    return new EGLSurfaceImpl(create());
  }

  @Override
  public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
    return eglCreateWindowSurface(display, config, null, attribs);
  }

  @Override
  public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
    return eglCreateWindowSurface(display, config, pixmap, attribs);
  }

  @Override
  public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
    long[] state = {display instanceof EGLDisplayImpl ? DISPLAY : 0L, handle(draw), handle(read), handle(context)};
    for (int i = 1; i < 4; i++) if (state[i] != 0 && !live.contains(state[i])) return fail(EGL_BAD_MATCH);
    current.set(state);
    return true;
  }

  @Override public EGLDisplay eglGetCurrentDisplay() { return current.get()[0] == 0 ? EGL_NO_DISPLAY : new EGLDisplayImpl(DISPLAY); }

  @Override
  public EGLSurface eglGetCurrentSurface(int readdraw) {
    long surface = current.get()[readdraw == EGL_READ ? 2 : 1];
    return surface == 0 ? EGL_NO_SURFACE : new EGLSurfaceImpl(surface);
  }

  @Override
  public EGLContext eglGetCurrentContext() {
    long context = current.get()[3];
    return context == 0 ? EGL_NO_CONTEXT : new EGLContextImpl(context);
  }

  @Override
  public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
    return live.remove(handle(surface)) || fail(EGL_BAD_SURFACE);
  }

  @Override
  public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
    return live.remove(handle(context)) || fail(EGL_BAD_CONTEXT);
  }

  @Override public boolean eglTerminate(EGLDisplay display) { return true; }

  @Override
  public int eglGetError() {
    int code = error.get();
    error.set(EGL_SUCCESS);
    return code;
  }

  /**
   * These always fail or give null, where real EGL answers surface sizes, context attributes and
   * its vendor and version strings.
   */
  @Override public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return fail(EGL_BAD_ATTRIBUTE); }
  @Override public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return fail(EGL_BAD_ATTRIBUTE); }
  @Override public String eglQueryString(EGLDisplay display, int name) { return null; }
  @Override public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return live.contains(handle(surface)); }
  @Override public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return fail(EGL_BAD_NATIVE_PIXMAP); }
  @Override
  public boolean eglReleaseThread() {
    current.remove();
    return true;
  }

  @Override public boolean eglWaitGL() { return true; }
  @Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
