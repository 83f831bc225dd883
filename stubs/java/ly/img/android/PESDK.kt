// Stand-in for the editor SDK's PESDK entry class (SDK core, served by no registry; no file holds it
// under another name): the app's resources, from the context the SDK was started with (SdkUtils).
package ly.img.android

import android.content.res.Resources
import editor.license.SdkUtils

object PESDK {
  @JvmStatic
  fun getAppResource(): Resources = SdkUtils.getContext().resources
}
