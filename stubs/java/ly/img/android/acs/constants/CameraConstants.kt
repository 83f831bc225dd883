// Stand-in for the editor SDK's camera constants (SDK core, served by no registry; the camera
// activity also names them cameraconfig.*): which camera faces the scene, and the flash mode.
package ly.img.android.acs.constants

enum class CameraFacing { BACK, FRONT }

enum class FlashMode { AUTO, OFF, ON }
