// Stand-in for the editor SDK's Stateful (SDK core, served by no registry; the files name it
// state.Stateful too): an object bound to an editor session's StateHandler.
package ly.img.android.pesdk.backend.model.state.manager

interface Stateful {
  var stateHandler: StateHandler

  fun bindStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }
}
