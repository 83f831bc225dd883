/*
 * Wraps the CameraX ProcessCameraProvider in one cached Camera per process that binds a preview,
 * takes still pictures into an output URI, and tracks flash mode, facing, focus and the preview
 * transform. startPreview records which way the camera faces and binds the preview. takePicture
 * then goes through shoot, which rebinds an ImageCapture for that same facing. Provider work goes
 * through inCameraContext, which waits for the provider future and runs on the main executor.
 * Transform updates enter through transformListener, which stores rotation and preview size and
 * passes them on to weakly held listeners under a fair lock.
 */
package ly.img.android.acs

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.encoder.Encoder
import ly.img.android.pesdk.utils.ConditionalCache

/**
 * @suppress
 */
class Camera private constructor(context: Context) {

    companion object {
        private var instance = ConditionalCache<Camera>()
        @JvmStatic
        @Synchronized fun getInstance(context: Context): Camera {
            // Reuse the cached camera, or create a new one (finalizing a stale one first).
            val bound = instance._bound
            bound.reuseCache = true
            var cached = bound.parent.cache
            if (cached == null || !bound.reuseCache) {
                if (cached != null) {
                    // The old camera goes through the cache's finalize hook before a new Camera
                    // replaces it.
                    bound.parent.finalize.invoke(cached)
                }
                cached = Camera(context)
                bound.parent.cache = cached
            }
            return cached
        }
    }

    interface OnStateChangeListener {
        fun onCamViewStateChange(camera: Camera)
    }

    interface AutoFocusCallback {
        fun onAutoFocus(success: Boolean, camera: Camera)
    }

    private val camInstance: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(context)

    /**
     * Future.get blocks the caller until the provider is ready. Inside inCameraContext blocks it
     * returns at once, because the future has already completed.
     */
    internal val cameraProvider: ProcessCameraProvider
        get() = camInstance.get()

    val mainExecutor: Executor = ContextCompat.getMainExecutor(context)
    /**
     * This fair lock guards adding, removing and iterating the listener map, so the map is never
     * changed while transformListener walks it.
     */
    private val transformListenerLock = ReentrantLock(true)
    var rotation = 0
    /**
     * Stores the rotation and preview dimensions, then passes the same three values to every
     * registered listener while holding the lock.
     */
    val transformListener = { rot: Int, prevWidth: Int, prevHeight: Int ->
        rotation = rot
        previewSize.width = prevWidth
        previewSize.height = prevHeight
        transformListenerLock.withLock {
            listener.forEach { (l, _) ->
                l.changeCameraTransformInfo(rot, prevWidth, prevHeight)
            }
        }
        Unit
    }
    /**
     * This map is used as a weak set: the keys are listeners and every value is null. A listener
     * that is no longer referenced anywhere else drops out without a call to
     * removeTransformListener.
     */
    private val listener: WeakHashMap<TransformListener, Nothing?> = WeakHashMap()

    fun addTransformListener(listener: TransformListener) {
        transformListenerLock.withLock {
            this.listener[listener] = null
        }
    }

    @get:Synchronized
    var previewSize: Size = Size(1024, 1024)
        private set

    inner class Size(var width: Int, var height: Int) {
        override fun equals(other: Any?): Boolean {
            return other is Size && other.width == width && other.height == height
        }

        override fun hashCode(): Int {
            // Equality is by value. For example, 640 x 480 hashes to 640 * 32713 + 480 = 20936800.
            return width * 32713 + height
        }
    }

    var preview = ConditionalCache<Preview> { }

    internal var captureCallback: CameraView.CaptureCallback? = null
    private var autoFocusCallback: AutoFocusCallback? = null
    private var onStateChangeListener: OnStateChangeListener? = null

    fun setOnStateChangeListener(onStateChangeListener: OnStateChangeListener?) {
        this.onStateChangeListener = onStateChangeListener
    }

    private var flashMode: FlashMode = FlashMode.OFF

    private var cameraFacing = CameraFacing.BACK

    /**
     * Only a front-facing camera gives a mirrored preview.
     */
    fun isPreviewMirrored() = cameraFacing == CameraFacing.FRONT

    fun removeTransformListener(listener: TransformListener) {
        transformListenerLock.withLock {
            this.listener.remove(listener)
        }
    }
    private var currentCamera: androidx.camera.core.Camera? = null

    fun startPreview(lifecycleOwner: LifecycleOwner, preview: Preview, cameraSelector: CameraSelector) {

        // The selector is compared with the two default constants. Any other selector counts as
        // back-facing, which decides both mirroring and the camera that shoot() later binds.
        cameraFacing = when (cameraSelector) {
            CameraSelector.DEFAULT_BACK_CAMERA -> CameraFacing.BACK
            CameraSelector.DEFAULT_FRONT_CAMERA -> CameraFacing.FRONT
            else -> CameraFacing.BACK
        }
        inCameraContext {
            try {
                // Unbinding everything first leaves only this preview bound. If binding fails, the
                // error is logged and currentCamera keeps its earlier value.
                it.unbindAll()
                currentCamera = it.bindToLifecycle(lifecycleOwner, cameraSelector, preview)
            } catch (exc: Exception) {
                Log.e("IMGLY Camera", "Use case binding failed", exc)
            }
        }
    }

    fun inCameraContext(runnable: (ProcessCameraProvider) -> Unit) {
        // The block runs on the main executor once the provider future completes. If the future is
        // already done, it is dispatched right away.
        camInstance.addListener(Runnable {
            runnable.invoke(cameraProvider)
        }, mainExecutor)
    }

    @Synchronized
    private fun shoot(lifecycleOwner: LifecycleOwner) {

        inCameraContext {
            val cameraSelector = when (cameraFacing) {
                CameraFacing.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
                CameraFacing.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
                else -> CameraSelector.DEFAULT_FRONT_CAMERA
            }
            // The served CameraX's ImageCapture.Builder has no camera selector: bindToLifecycle
            // below binds the capture to cameraSelector.
            val imageCapture = ImageCapture.Builder()
                    .build()

            // This also unbinds the preview, so startPreview has to run again before the preview
            // resumes.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, imageCapture)

            imageCapture.flashMode = when (getFlashMode()) {
                FlashMode.AUTO -> ImageCapture.FLASH_MODE_AUTO
                FlashMode.OFF -> ImageCapture.FLASH_MODE_OFF
                FlashMode.ON -> ImageCapture.FLASH_MODE_ON
            }

            // No picture is taken without an output URI. The save and error callbacks both close
            // the stream and clear captureCallback, which lets takePicture accept the next
            // request.
            captureCallback?.outputUri?.let { outputUri ->
                val outputStream = Encoder.createOutputStream(outputUri)!!
                val outputOptions =
                        ImageCapture.OutputFileOptions.Builder(outputStream).build()
                imageCapture.takePicture(outputOptions, mainExecutor,
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                captureCallback = null
                                outputStream.close()
                            }

                            override fun onError(exception: ImageCaptureException) {
                                captureCallback = null
                                outputStream.close()
                            }
                        })
            }
        }
    }

    @Throws(CameraInfoUnavailableException::class)
    fun hasFrontCamera(): Boolean {
        return cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
    }

    fun setFlashModeValue(value: FlashMode) {
        flashMode = value
        stateChanged()
    }

    @Synchronized
    fun getFlashMode() = flashMode

    @Synchronized
    fun setFlashMode(mode: FlashMode): FlashMode {
        setFlashModeValue(mode)
        return flashMode
    }

    @Synchronized
    fun setFocus(focus: FocusMeteringAction) {
        // Does nothing until startPreview has bound a camera. The auto-focus callback reports true
        // as soon as the focus future finishes, without reading its result.
        currentCamera?.cameraControl?.startFocusAndMetering(focus)?.addListener(Runnable {
            autoFocusCallback?.onAutoFocus(true, this)
        }, mainExecutor)
    }


    fun takePicture(lifecycleOwner: LifecycleOwner, callback: CameraView.CaptureCallback?) {
        // While a capture is pending, new requests return without shooting and their callback is
        // dropped.
        if (captureCallback != null) {
            return
        }
        captureCallback = callback
        shoot(lifecycleOwner)
    }

    fun setAutoFocusCallback(autoFocusCallback: AutoFocusCallback?) {
        this.autoFocusCallback = autoFocusCallback
    }

    private fun stateChanged() {
        onStateChangeListener?.let {
            it.onCamViewStateChange(this)
        }
    }
}
