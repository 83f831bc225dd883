// Stand-in for the editor SDK's glthread.EglContextHelper (SDK core, served by no registry): the EGL
// objects the GL thread builds and tears down (display, config, context, surfaces) and their helpers.
package glthread;

import android.graphics.SurfaceTexture;
import egl.EglConfigChooser;
import eglfactory.DefaultContextFactory;
import globject.PbufferHelper;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglContextHelper {
  public EGL10 egl;
  public EGLDisplay eglDisplay;
  public EGLConfig eglConfig;
  public EGLContext eglContext;
  public EGLSurface surface;
  public SurfaceTexture surfaceTexture;
  public PbufferHelper pbufferHelper;
  public EglConfigChooser configChooser;
  public DefaultContextFactory contextFactory;
}
