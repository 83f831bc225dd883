// Stand-in for the editor SDK's camera transform listener (SDK core, served by no registry): told
// the camera's rotation and preview size when they change.
package ly.img.android.acs

interface TransformListener {
  fun changeCameraTransformInfo(rotation: Int, previewWidth: Int, previewHeight: Int)
}
