// Stand-in for the editor SDK's image-loader counter (SDK core, served by no registry): numbers the
// image views' loader tasks in turn.
package loaders

object SourceLoaderCounter {
  @JvmStatic
  var counter = 0
}
