// Stand-in for the editor SDK's video library tool (SDK code, served by no registry; no file of the
// project holds it under any name). Only its class is named: the composition list (VideoComposerView)
// looks up its static `openIfEnabled` by reflection and, as when the library module is left out of an
// app, starts the system video picker when that lookup fails. It is not in the tool lookup (UiState).
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class VideoLibraryToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler)
