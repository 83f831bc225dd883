// Stand-in for the editor SDK's camera lifecycle handler (SDK core, served by no registry; the
// camera activity names it cameraactions.CameraLifecycleHandler too): told when the camera screen
// starts and stops (e.g. a location provider for the photos' EXIF).
package camera

interface CameraLifecycleHandler {
  fun start()
  fun stop()
}
