/*
 * Runs a full-screen camera screen with a live preview, a filter strip, an intensity slider, and
 * shutter, flash, camera-switch and gallery buttons. onCreate wires the views and listeners and
 * resolves an optional CameraLifecycleHandler from CameraSettings. onResume creates a fresh
 * CameraController and posts PreviewReadyRunnable, which waits until the CameraView has a width
 * before openCamera builds a 16:9 Preview and starts it on the shared AcsSession. Camera facing
 * and flash mode live in CameraState, so reopening the camera can restore them. Filter clicks and
 * slider moves write to FilterSettings, and a gallery pick (request 1) either launches
 * PhotoEditorActivity (request 2, whose result is passed back) or queues a LoadPickedImageTask.
 */
package ly.img.android.pesdk.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.core.view.ViewCompat
import ly.img.android.acs.CameraView
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
import ly.img.android.pesdk.ui.widgets.ExpandableView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.ListenerHolder
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.get
import ly.img.android.pesdk.utils.set
import ly.img.android.acs.ActionRunnable
import editor.CameraPreviewStateListener
import editor.InsetsListener
import editor.LoadPickedImageTask
import editor.ToggleListener
import editor.license.EditorType
import editor.license.Feature
import editor.license.SdkUtils
import camera.CameraLifecycleHandler
import cameraactions.CameraStartAction
import cameraactions.CaptureAction
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import app.filter.FilterConfig
import animation.HiddenViewsListener
import permission.PermissionHelper
import ly.img.android.acs.AcsSession
import ly.img.android.acs.CameraController
import ly.img.android.pesdk.ui.widgets.SeekSlider.SeekSliderListener

/**
 * Can be used to open the PhotoEditor with a camera preview.
 */
open class CameraPreviewActivity() : EditorActivity2(), ItemAdapter.ItemClickListener<AdapterItem?>, SeekSliderListener {
    companion object {
        @JvmField
        val RESET_VALUE = 0
    }

    /**
     * Both state models are fetched from stateHandler on first access and cached after that, so
     * they must not be read before stateHandler can supply them.
     */
    val cameraState: CameraState by lazy<CameraState>() { stateHandler[CameraState::class] }
    val filterSettings: FilterSettings by lazy<FilterSettings>() {
        stateHandler[FilterSettings::class]
    }
    /**
     * Slider moves, filter clicks and showing the slider all set this holder to 3000; onCreate
     * registers a CameraPreviewStateListener on it, which is the only listener added in this
     * class.
     */
    val autoHideTimer: ListenerHolder<Enum<*>> = ListenerHolder(null)
    var cameraLifecycle: CameraLifecycleHandler? = null
    var cameraView: CameraView? = null
    /**
     * Becomes true at the end of openCamera and false at the start of onPause.
     */
    var previewActive: Boolean = false
    var switchCameraButton: View? = null
    var infoText: TextView? = null
    var thumbnailView: ImageSourceView? = null
    var filterListView: HorizontalListView? = null
    var expandableContainer: ExpandableView? = null
    var intensitySlider: SeekSlider? = null
    var cameraController: CameraController? = null
    /**
     * Assigned in onCreate; openCamera, onTakePicture, onToggleFlashLight and setFlashMode all
     * read it, so calling any of them before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var camera: AcsSession
    val threadPriority = 5


    /**
     * Retries through view.post until the view has a nonzero width, then opens the camera saved in
     * cameraFacingState; any value other than BACK or FRONT opens the front camera.
     */
    class PreviewReadyRunnable(val view: CameraView, val activity: CameraPreviewActivity) :
        Runnable {
        override fun run() {
            if (view.width > 0) {
                val i = RESET_VALUE
                when (activity.cameraState.cameraFacingState.get()) {
                    CameraFacing.BACK -> activity.openCamera(CameraSelector.DEFAULT_BACK_CAMERA)
                    CameraFacing.FRONT -> activity.openCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                    else -> activity.openCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                }
            } else {
                // Re-posting to the view's message queue polls once per loop pass until layout
                // gives the view a width, so opening the camera waits for a measured surface.
                view.post(this)
            }
        }
    }

    /**
     * Returns without doing anything while cameraController or cameraView is null; the controller
     * is only created in onResume, so a call before the first onResume is ignored.
     */
    fun openCamera(cameraSelector: CameraSelector) {
        val controller = cameraController ?: return
        val view = cameraView ?: return

        Log.i("CameraActivity", "onResume: ${Size(view.width, view.height)}")

        // Preview creation and the start action run inside the block handed to runWithCamera,
        // while setPreview, the flash update and previewActive below are executed directly by
        // openCamera.
        camera.runWithCamera {
            val builder = Preview.Builder()
            builder.setTargetAspectRatio(AspectRatio.RATIO_16_9)
            val preview = builder.build()

            // Hand the new preview to the controller's output and connect it to the surface, if one exists.
            synchronized(controller) {
                // Holding the controller's lock swaps the pipeline's preview and attaches its
                // surface provider as one step for any other code that also locks the controller;
                // without an output target the preview is stored but has no surface provider.
                val pipeline = controller.previewPipeline
                pipeline.preview = preview
                val target = pipeline.output.target
                if (target != null) {
                    val session = pipeline.session
                    val executor = session.executor
                    preview.setSurfaceProvider(ActionRunnable(target, executor, session))
                }
                controller.stateHandler[CameraState::class].dispatchEvent("CameraState.IS_READY", false)
            }

            // Any selector other than the two defaults is recorded as BACK, whereas
            // PreviewReadyRunnable and onSwitchCamera turn an unknown facing into the front
            // camera.
            camera.cameraFacing = when (cameraSelector) {
                CameraSelector.DEFAULT_BACK_CAMERA -> CameraFacing.BACK
                CameraSelector.DEFAULT_FRONT_CAMERA -> CameraFacing.FRONT
                else -> CameraFacing.BACK
            }

            camera.runWithCamera(CameraStartAction(camera, this, cameraSelector, preview))
        }

        view.setPreview(controller)
        // Reapplies the flash mode stored in CameraState, so a camera switch or resume keeps the
        // user's last choice.
        setFlashMode(cameraState.flashModeState.get())
        previewActive = true
        // Registering this activity lets setFlashMode reach switchCameraButton for a redraw;
        // onPause clears the reference again.
        camera.previewActivity = this
    }

    /**
     * Fades the slider's alpha from its current value to 1 or 0. Only the visible case restarts
     * autoHideTimer, and HiddenViewsListener is attached to the animation in both cases.
     */
    fun animateSliderVisibility(visible: Boolean) {
        val slider = intensitySlider ?: return
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    slider,
                    "alpha",
                    slider.alpha,
                    if (visible) 1f else 0f
                )
            )
            if (visible) {
                autoHideTimer.set(3000)
            }
            addListener(HiddenViewsListener(slider))
        }.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        cameraView?.invalidate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(stateHandler.getStateModel(UiConfigTheme::class.java).theme)

        setContentView(R.layout.imgly_activity_camera2)
        val contentView = findViewById<View>(R.id.imgly_content_id)
        ViewCompat.setOnApplyWindowInsetsListener(contentView, InsetsListener())
        ViewCompat.requestApplyInsets(findViewById(R.id.imgly_content_id))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back always ends the screen with RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        )

        camera = AcsSession.getInstance(this)

        // These are unchecked casts, so a layout whose ids point at other widget types fails here
        // with ClassCastException.
        val shutterButton = findViewById<View>(R.id.imgly_button_shutter) as ShutterButton
        val flashLightToggle: View = findViewById<View>(R.id.imgly_flash_toggle) as GalleryButton
        val gallery = findViewById<View>(R.id.imgly_gallery) as ImageSourceView
        cameraView = findViewById<View>(R.id.imgly_camera_view) as CameraView
        switchCameraButton = findViewById(R.id.imgly_button_switch_camera)
        thumbnailView = findViewById<View>(R.id.imgly_capturedImage) as ImageSourceView
        infoText = findViewById<View>(R.id.imgly_infoText) as TextView

        val switchGallery = findViewById<View>(R.id.imgly_gallery_toggle_button)
        // The gallery toggle is hidden only when the view is a ToggleButton; a missing view or any
        // other type is left as it is.
        if (switchGallery is ToggleButton) {
            switchGallery.visibility = View.INVISIBLE
        }

        filterListView = findViewById<View>(R.id.imgly_filterList) as HorizontalListView
        expandableContainer = findViewById<View>(R.id.imgly_expandableContainer) as ExpandableView
        val expandToggle = findViewById<View>(R.id.imgly_expandToggle) as ExpandToggleButton

        shutterButton.setOnClickListener { v -> onTakePicture(v) }
        gallery.setOnClickListener {
            // Request code 1 is the value onActivityResult checks to recognise a gallery pick.
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 1)
        }
        switchCameraButton?.setOnClickListener { v -> onSwitchCamera(v) }
        flashLightToggle.setOnClickListener { v -> onToggleFlashLight(v) }
        expandToggle.setOnCheckedChangeListener(ToggleListener(this))

        gallery.setImageSource(ImageSource.create(R.drawable.imgly_icon_gallery))
        thumbnailView?.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_thumbnail))

        autoHideTimer.listeners.add(CameraPreviewStateListener(this))

        val slider = findViewById<SeekSlider>(R.id.imgly_filterIntensity)
        if (slider != null) {
            slider.min = 0f
            slider.max = 1f

            // On a 0..1 range, 255 steps give a step width of 1/255, about 0.0039.
            slider.steps = 255

            // The slider starts at the current filter's scale, which is also its snap point, with
            // the filter's offset as the neutral start point.
            val currentIntensity = filterSettings.filter.scale
            slider.value = currentIntensity
            slider.snapValue = currentIntensity
            slider.neutralStartPoint = filterSettings.filter.offset
            slider.setOnSeekBarChangeListener(this)
        }
        intensitySlider = slider

        // Without the FILTER feature the strip is hidden and no adapter is created, so onItemClick
        // is never reached from it.
        if (!EditorType.PESDK.hasFeature(Feature.FILTER)) {
            filterListView?.visibility = View.GONE
        } else {
            val filterAdapter = ItemAdapter()
            val list = stateHandler.settingsList().getSettingsModel(UiConfigFilter::class.java).filters
            val selection = filterAdapter.selectionState
            // Clearing the selection and bumping its version resets any earlier selection before
            // the new data is loaded.
            selection.selectedItems.clear()
            selection.version.incrementAndGet()
            val dataHolder = filterAdapter.dataHolder
            // Identity comparison: the data is replaced and the change reported only when a
            // different list instance arrives, not when an equal list is given.
            if (dataHolder.data !== list) {
                dataHolder.changed = true
                dataHolder.setData(list)
                filterAdapter.onDataChanged()
            }
            filterAdapter.itemClickListener = this
            val filterCurrent = filterSettings.filter.id
            // Preselects the entry whose id matches the active filter, so the strip reflects
            // FilterSettings on open.
            filterAdapter.setSelection(list.findById(filterCurrent, false))
            filterListView?.adapter = filterAdapter
        }


        // Resolution order: reuse CameraSettings.stateBridge if set; otherwise create
        // gpsLocationProviderClass through its no-argument constructor and store the result back
        // as stateBridge for later instances. Any failure leaves the handler null, and
        // onStart/onStop then skip it.
        var cameraLifecycle: CameraLifecycleHandler?
        try {
            val cameraSettings = stateHandler.getStateModel(CameraSettings::class.java)
            cameraLifecycle = cameraSettings.stateBridge
            if (cameraLifecycle == null) {
                val aClass = cameraSettings.gpsLocationProviderClass
                if (aClass == null) {
                    cameraLifecycle = null
                } else {
                    try {
                        // A class that is not a CameraLifecycleHandler throws ClassCastException
                        // here; the outer catch turns it into null, and in that case stateBridge
                        // is not written.
                        cameraLifecycle = aClass.newInstance() as CameraLifecycleHandler
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        cameraLifecycle = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        cameraLifecycle = null
                    }
                }
                cameraSettings.stateBridge = cameraLifecycle
            }
        } catch (e: Exception) {
            cameraLifecycle = null
            e.printStackTrace()
        }

        this.cameraLifecycle = cameraLifecycle
    }

    override fun onItemClick(item: AdapterItem?) {
        // Clicks on items that are not FilterOptionItem, or whose config cannot be found in the
        // asset map, are ignored.
        val filterItem = item as? FilterOptionItem ?: return
        val filterConfigMap = stateHandler.getStateModel(AssetConfig::class.java).getAssetMap(FilterConfig::class.java)
        val filterConfig = filterItem.getData(filterConfigMap) ?: return
        val currentFilter = filterSettings.filter

        val snapIntensity = filterConfig.scale

        intensitySlider?.snapValue = snapIntensity

        // With equal scales only the neutral start point moves, without animation and without
        // touching intensity. Example: current scale 0.5 and new scale 0.8 set intensity to 0.8
        // and animate the slider value from its current position to 0.8 and its start point to the
        // new offset.
        if (snapIntensity == currentFilter.scale) {
            // Filter with the same intensity was selected.
            intensitySlider?.neutralStartPoint = filterConfig.offset
        } else {
            intensitySlider?.snapValue = snapIntensity

            filterSettings.intensity = snapIntensity

            // Animate everything to the new values and start point.
            val newStartPoint = filterConfig.offset
            intensitySlider?.let { slider ->
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(
                            slider,
                            "neutralStartPoint",
                            slider.neutralStartPoint,
                            newStartPoint
                        ),
                        ObjectAnimator.ofFloat(
                            slider,
                            "value",
                            slider.value,
                            snapIntensity
                        )
                    )
                }.start()
            }
        }

        // The new filter is assigned only after the intensity and slider updates above.
        filterSettings.filter = filterConfig
        filterListView?.revealEntity(filterItem)
        // The slider is faded in only for FilterMarker configs and faded out for every other
        // config.
        animateSliderVisibility(filterConfig is FilterConfig.FilterMarker)
        autoHideTimer.set(3000)
    }

    /**
     * Locks the CameraView while pausing its renderer; the !! requires the renderer to be set by
     * then.
     */
    override fun onPause() {
        previewActive = false
        cameraView?.let {
            synchronized(it) {
                it.renderer!!.pause()
            }
            camera.previewActivity = null
        }
        // 5 equals Thread.NORM_PRIORITY.
        Thread.currentThread().priority = threadPriority
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()

        // A new controller is built on every resume, so openCamera always works with the
        // controller of the current resume.
        cameraController = CameraController(this)

        val view = cameraView ?: return

        view.post(PreviewReadyRunnable(view, this))
    }

    override fun onStart() {
        // The lifecycle handler starts before super.onStart and stops before super.onStop, and
        // both calls are skipped when no handler was resolved.
        cameraLifecycle?.start()
        super.onStart()
    }

    override fun onStop() {
        cameraLifecycle?.stop()
        super.onStop()
    }

    fun onSwitchCamera(switchButton: View) {
        // FRONT switches to BACK, and any other value, including BACK or an unset state, switches
        // to FRONT; the event is dispatched before the camera is reopened.
        val newFacing =
            if (cameraState.cameraFacingState.get() != CameraFacing.FRONT) CameraFacing.FRONT else CameraFacing.BACK
        cameraState.cameraFacingState.set(newFacing)
        cameraState.dispatchEvent("CameraState.CAMERA_FACE_SWITCH", false)

        when (cameraState.cameraFacingState.get()) {
            CameraFacing.BACK -> openCamera(CameraSelector.DEFAULT_BACK_CAMERA)
            CameraFacing.FRONT -> openCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
            else -> openCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
        }
    }

    fun onTakePicture(button: View) {
        // The event is dispatched on every tap. A tap while captureRequester is already set
        // returns here, so only one CaptureAction is started until that field is cleared.
        cameraState.dispatchEvent("CameraState.PICTURE_TAKE", false)
        if (camera.captureRequester != null) {
            return
        }
        camera.captureRequester = this

        synchronized(camera) {
            camera.runWithCamera(CaptureAction(camera, this))
        }
    }

    fun onToggleFlashLight(flashButton: View) {
        val currentMode = synchronized(camera) {
            camera.flashMode
        }
        // Cycles AUTO to ON to OFF to AUTO, and any other mode goes to ON; a null result from
        // setFlashMode is stored as OFF.
        val flashMode = when (currentMode) {
            FlashMode.AUTO -> setFlashMode(FlashMode.ON)
            FlashMode.ON -> setFlashMode(FlashMode.OFF)
            FlashMode.OFF -> setFlashMode(FlashMode.AUTO)
            else -> setFlashMode(FlashMode.ON)
        } ?: FlashMode.OFF

        cameraState.flashModeState.set(flashMode)
        cameraState.dispatchEvent("CameraState.FLASH_MODE", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The fullscreen flags are reapplied each time the window regains focus.
            cameraView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    override fun onSeekChanged(slider: SeekSlider, value: Float) {
        // Intensity follows the slider live, and each move restarts the auto-hide timer with 3000.
        filterSettings.intensity = value
        autoHideTimer.set(3000)
    }

    override fun saveLocalStateOnSeek(slider: SeekSlider) {}

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        // A request 1 result with null data dispatches no event at all; a non-OK result or an
        // unsupported file dispatches PHOTO_ROLL_CANCELED.
        if (requestCode == 1 && data != null) {
            // Images was picked
            if (resultCode == RESULT_OK) {
                val imageSource = ImageSource.create(data.data)
                if (imageSource.isSupportedImage()) {
                    loadPickedImage(data.data)
                } else {
                    val context = SdkUtils.getContext()
                    Toast.makeText(context, R.string.imgly_message_unsupported_file, Toast.LENGTH_LONG)
                        .show()
                    cameraState.dispatchEvent("CameraState.PHOTO_ROLL_CANCELED", false)
                }
            } else {
                cameraState.dispatchEvent("CameraState.PHOTO_ROLL_CANCELED", false)
            }
        } else if (requestCode == 2) {
            // Request 2 comes from the editor started in loadPickedImage; its result and data are
            // passed on unchanged, and this screen closes.
            setResult(resultCode, data)
            finish()
        }
    }

    fun loadPickedImage(intentData: Uri?) {
        // The source is stored first, so both the editor path and the background task see the
        // picked Uri.
        stateHandler[LoadSettings::class].source = intentData
        val cameraSettings = stateHandler[CameraSettings::class]
        if (cameraSettings.doOpenEditorAfterCapture) {
            val settingsList = stateHandler.settingsList()
            val builder: EditorLauncher = PhotoActivityLauncher(this, PhotoEditorActivity::class.java)
            builder.putSettings(settingsList)
            // Request code 2 is the value onActivityResult forwards as this screen's own result.
            builder.requestPermissionsAndStart(EditorLauncher.PermissionRequest2(this), 2, PermissionHelper.PERMISSIONS)
        } else {
            // Without the editor step, loading is queued on the ThreadUtils instance instead of
            // blocking this call.
            ThreadUtils.currentInstance.value.addTask(LoadPickedImageTask(this, intentData, intentData))
        }
    }

    /**
     * Sets the mode and then reads it back under the session lock, so the returned value is the
     * one the session holds. The redraw of the registered activity's switch button is posted to
     * that view instead of being run directly.
     */
    fun setFlashMode(mode: FlashMode) = synchronized(camera) {
        camera.flashMode = mode
        camera.previewActivity?.let { activity ->
            activity.switchCameraButton?.post {
                activity.switchCameraButton?.invalidate()
            }
        }
        camera.flashMode
    }
}
