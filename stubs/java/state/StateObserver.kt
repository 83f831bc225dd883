// Stand-in for the editor SDK's StateObserver (SDK core, served by no registry): a view or object
// that belongs to an editor session and observes its events.
package state

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface StateObserver {
  val stateHandler: StateHandler
}
