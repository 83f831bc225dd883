// Stand-in for the editor SDK's VideoPartListener (SDK core, served by no registry): told when a
// part of the video composition changes its trim.
package video

interface VideoPartListener {
  fun onPartChanged(part: CompositionPart)
}
