// Stand-in for the editor SDK's GL-bound object base (SDK core, served by no registry): an object
// that is told when its GL context is released and rebound.
package base

abstract class BaseOperation {
  open fun onRelease() {}

  open fun onRebound() {}

  /** Releases what the object holds in the GL context. */
  fun releaseGlContext() = onRelease()
}
