// Stand-in for the editor SDK's uri helpers for bundled assets (SDK core, served by no registry):
// whether a uri names a file in the app's assets (file:///android_asset/...) and that file's path.
package ly.img.android.pesdk.utils

import android.net.Uri

object AssetUris {
  private const val PREFIX = "/android_asset/"

  @JvmStatic
  fun isAssetUri(uri: Uri): Boolean = "file" == uri.scheme && uri.path?.startsWith(PREFIX) == true

  @JvmStatic
  fun assetPath(uri: Uri): String = uri.path!!.removePrefix(PREFIX)
}
