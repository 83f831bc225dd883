// Stand-in for the editor SDK's GlSetupLayer (SDK core, served by no registry; no file holds it under
// another name): a GL layer that sets itself up once per GL context and then draws itself into the
// layer combination's frame (glDrawLayer -> onDrawLayer) while it should be drawn.
package ly.img.android.pesdk.backend.layer.base

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import request.RequestedRegion

abstract class GlSetupLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler) {
  var isSetupDone = false
    private set

  open fun shouldDrawLayer(): Boolean = true

  abstract fun onDrawLayer(requested: RequestedRegion)

  fun glDrawLayer(requested: RequestedRegion) {
    if (!isSetupDone) isSetupDone = glSetup()
    if (isSetupDone && shouldDrawLayer()) onDrawLayer(requested)
  }
}
