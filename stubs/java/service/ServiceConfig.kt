// Stand-in for the editor SDK's ServiceConfig (SDK core, served by no registry): the export service
// an app may register to export in the background; none is registered here, so the editor exports
// itself.
package service

import android.app.Service

object ServiceConfig {
  @JvmStatic
  var serviceClass: Class<out Service>? = null

  val ENABLED: Boolean
    get() = serviceClass != null

  val editorEnabledClass: Class<out Service>
    get() = serviceClass!!
}
