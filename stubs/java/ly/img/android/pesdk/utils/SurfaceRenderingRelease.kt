// Stand-ins for the editor SDK's GL supervisor releases (SDK core, served by no registry), posted
// to the supervisor when rendering ends: SurfaceRenderingRelease (a preview surface stopped
// rendering an export) and ExportRenderingRelease (a headless export queued by the editor ended).
package ly.img.android.pesdk.utils

object SurfaceRenderingRelease : Runnable {
  override fun run() {
    ThreadUtils.glSupervisorInstance.surfacesRenderingCount.updateAndGet { if (it > 0) it - 1 else 0 }
  }
}

object ExportRenderingRelease : Runnable {
  override fun run() {
    ThreadUtils.glSupervisorInstance.pendingCount.updateAndGet { if (it > 0) it - 1 else 0 }
  }
}
