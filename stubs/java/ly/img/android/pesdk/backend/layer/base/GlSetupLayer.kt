// Stand-in for the editor SDK's GlSetupLayer (SDK core, served by no registry; no file holds it under
// another name): a GL layer that sets itself up once per GL context and then draws itself into the
// layer combination's frame (glDrawLayer -> onDrawLayer) while it should be drawn.
package ly.img.android.pesdk.backend.layer.base

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import request.OperationRequest

abstract class GlSetupLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler) {
  var isSetupDone = false
    private set

  open fun shouldDrawLayer(): Boolean = true

  // A layer draws the requested region (its request as an operation request, or as the region alone).
  open fun onDrawLayer(requested: OperationRequest) = onDrawLayer(requested as request.RequestedRegion)

  open fun onDrawLayer(requested: request.RequestedRegion) {}

  fun glDrawLayer(requested: OperationRequest) {
    if (!isSetupDone) {
      isSetupDone = glSetup()
      if (isSetupDone) afterGlSetupDone()
    }
    if (isSetupDone && shouldDrawLayer()) onDrawLayer(requested)
  }

  // The sprite layers (issues 12/13): told once the layer's GL setup is done, on the GL thread.
  open fun afterGlSetupDone() {}
}
