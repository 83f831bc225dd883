// Stand-in for the editor SDK's DebugUtils (SDK core, served by no registry; no file holds it under
// another name): names the caller of a method for a log line (GlCameraDrawOperation's warning).
package ly.img.android.pesdk.utils

object DebugUtils {
  /** "Class.method(File:line)" of the frame [depth] steps above the method calling this. */
  @JvmStatic
  fun callerInfo(depth: Int): String =
      Throwable().stackTrace.getOrNull(depth + 1)?.let { "${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" } ?: ""
}
