// Stand-in for the editor SDK's surface renderer (SDK core, served by no registry): the preview
// surface that redraws when an operation turns dirty.
package surface

interface SurfaceRenderer {
  fun setDirty(force: Boolean)
}
