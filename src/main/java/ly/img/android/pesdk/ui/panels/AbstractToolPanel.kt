package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import editor.license.Feature
import inflater.AsyncInflater
import editor.license.LicenseException
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.activity.EditorActivity2
import ly.img.android.pesdk.ui.activity.EditorContext
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

@Suppress("LeakingThis", "ReplaceJavaStaticMethodWithKotlinAnalog")
/**
 * This is the base tool panel that each tool panel should extend from.
 *
 * A tool implementation provides:
 *
 * @see .getLayoutResource
 *
 * @see .getHistorySettings
 *
 * @see .createExitAnimator
 *
 * @see .createShowAnimator
 *
 * @see .feature
 *
 * @see .getHistoryLevel
 *
 * @see .canDetach
 */
abstract class AbstractToolPanel @Keep constructor(
        /**
         * Get the StateHandler of the ToolPanel.
         */
        val stateHandler: StateHandler) {
    protected var parentView: ViewGroup? = null
    protected var toolView: InflatingToolView? = null
    protected var uiDensity: Float = 0.toFloat()
    private var isActivated = false
    private var isInitiated = false
    /**
     * Read through an open method while the base constructor runs, so an override runs before
     * subclass fields are set and must not depend on them. The same holds for getHistorySettings
     * below.
     */
    protected var toolHistoryLevel: Int = getHistoryLevel()
    /**
     * Any negative value means "not resolved yet". Once a relative level is resolved it is kept
     * for the panel's lifetime.
     */
    private var calculatedHistoryLevel = -999
    private var currentAnimator: Animator? = null

    /**
     * The [Settings] types the tool changes.
     */
    @JvmField
    protected val historySettings: Array<Class<out Settings>> = getHistorySettings() ?: emptyArray()

    open val panelView: View?
        get() = toolView

    private val showState: EditorShowState?

    open val config: AssetConfig
        get() = stateHandler.getState(AssetConfig::class.java)

    open val historyState: HistoryState
        get() = stateHandler.getState(HistoryState::class.java)

    /**
     * Get the Fragment Manager of the editor activity.
     */
    open val supportFragmentManager: FragmentManager?
        get() {
            val editorActivity: EditorActivity2? = getActivity()
            if (editorActivity != null) {
                return editorActivity.supportFragmentManager
            }
            else {
                return null
            }
        }

    /**
     * Determines if the ToolPanel is ready and can be used.
     * <p/>
     * If a Panel is not attached / initiated the user should wait a short time until the Tool is ready.
     *
     * @return `True` if the panel is attached and initiated.
     * @see .isAttached
     * @see .isInitiated
     */
    val isReady: Boolean
        get() = isAttached && isInitiated()

    /**
     * Determines if the Panel tool is cancelable.
     *
     * @return `False` if a panel tool can't be canceled.
     */
    open val isCancelable: Boolean
        get() = true

    /**
     * Determines if a panel is still processing or waiting on user input.
     *
     * @return `False` if the tool can't be accepted at the moment.
     */
    open val isAcceptable: Boolean
        get() = true

    /**
     * Determines if the Panel is in an ready state.
     *
     * @return `True` if this tool view was properly initiated
     * @see isAttached
     */
    @Deprecated("Use isInitiated() instead.")
    fun isInited(): Boolean {
        return isInitiated()
    }

    fun isInitiated(): Boolean {
        return toolView != null && isInitiated
    }

    /**
     * Determines whether the Tool is attached to the editor.
     *
     * @return True if attached, False if not
     */
    val isAttached: Boolean
        get() = toolView != null && isActivated

    @get:LayoutRes
    abstract val layoutResource: Int

    init {
        showState = stateHandler.getState(EditorShowState::class.java)
    }

    private fun getCalculatedHistoryLevel(): Int {
        // Resolves the relative levels -1 (parent level) and -2 (one above the parent level)
        if (calculatedHistoryLevel < 0) {
            val localHistoryLevel = getHistoryLevel()
            when (localHistoryLevel) {
                -2 -> {
                    // Example: with the panel below at level 2, a level of -2 resolves to 3 and a
                    // level of -1 resolves to 2.
                    calculatedHistoryLevel = getParentHistoryLevel()
                    calculatedHistoryLevel++
                }

                -1 -> calculatedHistoryLevel = getParentHistoryLevel()

                else -> return localHistoryLevel
            }
        }
        return calculatedHistoryLevel
    }

    private fun runShowAnimation(view: View) {
        // The previous show or exit animator is cancelled first so two animators never drive the
        // view at once.
        if (currentAnimator != null) {
            currentAnimator!!.cancel()
        }
        view.visibility = View.VISIBLE
        currentAnimator = createShowAnimator(view)
        currentAnimator!!.start()
        if (stateHandler != null) {
            // The observer is attached only after the show animation starts, so state events sent
            // before that do not reach the panel.
            stateHandler.attachObserver(this)
        }
    }

    private fun runOnAttachedView(view: View, context: Context) {
        view.visibility = View.GONE
        onAttached(context, view)
        // The snapshot is taken before refresh and before the user can edit, so it holds the
        // settings as they were when the tool opened.
        saveInitialState()
        // Set before refresh, so isReady can already be true inside refresh.
        isInitiated = true
        refresh()
        view.post { runShowAnimation(view) }
    }

    /**
     * Remove the ToolView from the Ui
     *
     * @see .onDetached
     */
    private fun removeToolViewInternal() {
        // isActivated is true again if attach ran during the exit delay. In that case the view
        // stays in its parent and the references are kept.
        if (isActivated) {
            return
        }
        if (parentView != null) {
            parentView!!.removeView(toolView)
        }
        parentView = null
        toolView = null
    }

    /**
     * Get the history level of the tool panel below this one in the tool stack.
     */
    private fun getParentHistoryLevel(): Int {
        val historyLevelToolPanel = stateHandler.getState(UiStateMenu::class.java)
        val stack = historyLevelToolPanel.toolStack
        val stackList = historyLevelToolPanel.toolStack

        // equals compares classes, so this finds the first stacked panel of the same class. If
        // none is found, the index becomes -2 and the lookup below yields null.
        var index = stackList.indexOfFirst { it.panel == this }
        index--

        val toolStackUntil = stack.getOrNull(index)
        // The lookup recurses down the stack. A panel with nothing below it counts as parent level
        // 0.
        return if (toolStackUntil != null) toolStackUntil.panel.getCalculatedHistoryLevel() else 0
    }

    /**
     * Determine if this AbstractToolPanel can be shown based on the [Feature].
     * A tool without a feature is always allowed.
     */
    fun allowedByLicense(): Boolean {
        return feature() == null || stateHandler.licenseChecker.isAllowed(feature())
    }

    /**
     * Attach the tool to a ViewGroup. If the view is already attached, remove it first and add it again.
     * That way the view will be on the top
     *
     * @return the view attached to the ViewGroup
     * @throws LicenseException if the license do not allow this ToolPanel.
     */
    fun attach(parentView: ViewGroup): View {
        // Checked before any field changes, so a refused panel keeps its previous state.
        if (!allowedByLicense()) {
            throw LicenseException("Sorry but your licence do not cover the feature: \"" + feature()!!.name + "\"")
        }
        uiDensity = parentView.resources.displayMetrics.density
        isActivated = true
        this.parentView = parentView
        var toolView: View? = this.toolView
        if (toolView == null) {
            toolView = InflatingToolView(this, parentView.context, layoutResource)
            this.toolView = toolView
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            toolView.layoutParams = lp
        }
        else {
            val parent: Any? = toolView.parent
            if (parent is ViewGroup) {
                // A view that already has a parent cannot be added again. Removing and re-adding
                // it also puts it on top.
                parent.removeView(toolView)
            }
        }

        parentView.addView(toolView)
        // It is laid out but not drawn until the posted show step. runOnAttachedView then switches
        // it to GONE and later to VISIBLE.
        toolView.visibility = View.INVISIBLE

        return toolView
    }

    /**
     * Initiates the tool view as soon as the given view is attached to the view hierarchy.
     *
     * @param context the context for the Inflater
     * @param view    the view of the InflatingToolView
     * @see InflatingToolView
     */
    fun callAttached(context: Context, view: View) {
        view.post { runOnAttachedView(view, context) }
    }

    /**
     * Prepare the view for attachment.
     *
     * @param context the context
     * @param view    The view the tool is attached too.
     */
    open fun preAttach(context: Context, view: View) {}

    /**
     * Called by a SeekSlider; saves the local state of the tool.
     */
    open fun saveLocalStateOnSeek(slider: SeekSlider) {
        saveLocalState()
    }

    /**
     * Detach the Tool implementation from the Ui.
     *
     * @param reverted True if the Tool has made Changes which needs to be reverted
     */
    fun detach(reverted: Boolean) {
        if (isAttached) {
            // Stops state callbacks before teardown. A second detach call does nothing because
            // isAttached is now false.
            stateHandler?.detachObserver(this)
            isActivated = false

            val parentView = parentView
            if (parentView != null) {
                val timeFromAnimation = onBeforeDetach(toolView!!, reverted)
                // The view is removed only after the exit animation, e.g. 300 ms for
                // ANIMATION_DURATION.
                toolView!!.postDelayed({ removeToolViewInternal() }, timeFromAnimation.toLong())
            }
            onDetach()
        }
    }

    /**
     * Called when the tool gets detached.
     */
    open fun onDetach() {}

    /**
     * This method is called just before the ToolPanel gets removed from the parent view.
     *
     * @param reverted `True` if the changes should be reverted
     * this can be done either by calling [.revertChanges] or [.revertToInitialState]
     * and `False` if the current State should be used.
     * @return the delay in milliseconds before the view is removed.
     */
    open fun onBeforeDetach(view: View, reverted: Boolean): Int {
        // Saving or reverting must happen before resetLevelHistory, which clears this level's
        // steps.
        if (!reverted) {
            saveEndState()
        }
        else {
            revertChanges()
        }
        // clear history
        resetLevelHistory()

        updateStageOverlapping(-1)

        if (currentAnimator != null) {
            currentAnimator!!.cancel()
        }

        // No exit animator is built for a panel that never finished initiating.
        if (isInitiated) {
            try {
                currentAnimator = createExitAnimator(view)
                currentAnimator!!.start()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Cleared so that isReady turns false and a later attach runs initiation again.
        isInitiated = false

        // This is the removal delay in ms. It is 0 when no animator was ever created.
        return currentAnimator?.duration?.toInt() ?: 0
    }

    /**
     * Called when the tool view is attached and ready to be initiated.
     *
     * @param context the context of the application
     * @param view    the view the panel needs too.
     * @see InflatingToolView
     */
    open fun onAttached(context: Context, view: View) {
        // For Override
    }

    /**
     * Called if a detach of the tool was requested but is not allowed.
     *
     * @param reverted do the detach with reverted setting
     */
    open fun onDetachPrevented(reverted: Boolean?) {}

    /**
     * Called when the tool view is detached from the window.
     */
    abstract fun onDetached()

    open fun getActivity(): EditorActivity2 {
        return toolView!!.context as EditorActivity2
    }

    /**
     * Determines if the tool can be detached at the moment.
     *
     * @return True if the tool can be detached, otherwise false
     */
    open fun canDetach(): Boolean {
        return true
    }

    /**
     * Save the settings changed by the tool panel as a history step on the parent history level.
     *
     * @see Settings
     */
    open fun saveEndState() {
        // The end state goes to the parent level (l - 1). Example: level 3 writes to level 2.
        // Levels below 1 have no parent level, so nothing is saved.
        if (historySettings != null && toolHistoryLevel != -1) {
            val l = getCalculatedHistoryLevel()
            if (l >= 1) {
                historyState.addHistoryStep(l - 1, *historySettings)
            }
        }
    }

    /**
     * Revert the changes applied by the tool and call [.revertToInitialState]
     */
    open fun revertChanges() {
        revertToInitialState()
    }

    /**
     * Revert the tool settings in the state handler. This method can reset the tool to the state when the tool was show the first time.
     *
     * @see Settings
     */
    open fun revertToInitialState() {
        if (historySettings != null && toolHistoryLevel != -1) {
            val l = getCalculatedHistoryLevel()
            val histState = historyState
            // Step 0 of this level is the initial step. The index is reset to 0 and that step is
            // applied.
            val stepList = histState.steps[l]

            // activate new undo/redo step
            val nextStep = stepList[0]
            histState.currentIndexes.append(l, 0)

            if (nextStep != null) {
                nextStep.restoreSettings()
                histState.dispatchEvent("HistoryState.REDO", false)
            }
        }
    }

    /**
     * Store the initial values of the tool settings in the parent history level.
     *
     * @see Settings
     */
    open fun saveInitialState() {
        if (toolHistoryLevel != -1) {
            val l = getCalculatedHistoryLevel()
            if (l >= 1) {
                val histState = historyState

                // Cache values from TOOL settings
                val settings = historySettings
                // The snapshot goes into a step of the parent level. Settings classes already
                // present are skipped, so the first snapshot taken wins.
                val stepList = histState.steps[l - 1]

                val oldStep = stepList.getCurrentSnapshot()!!
                for (settingsClassType in settings) {
                    if (!oldStep.settingsByType.containsKey(settingsClassType)) {
                        val s = histState.getStateModel(settingsClassType) as Settings
                        // A value is stored only when s.h is set. Otherwise the class is left out
                        // of the step.
                        val value = if (s.revertible) Settings.SavedState(s) else null

                        if (value != null) {
                            oldStep.settingsByType.put(settingsClassType, value)
                        }
                    }
                }

                histState.dispatchEvent("HistoryState.HISTORY_CREATED", false)

                // Records which settings classes this level covers.
                histState.settingTypesByStep.append(l, this.historySettings)
            }
        }
    }

    /**
     * If the Tool implementation has an action that a user should be able to undo,
     * call this method to enqueue the action to the history stack.
     *
     * @see .undoLocalState
     * @see .redoLocalState
     */
    open fun saveLocalState() {
        // Unlike saveEndState, this writes to the tool's own level.
        historyState.addHistoryStep(getCalculatedHistoryLevel(), *historySettings)
    }

    /**
     * Step localy back. Just like an undo action.
     * Use this to provide a local determinated history for each tool.
     *
     * @see .saveLocalState
     * @see .redoLocalState
     */
    open fun undoLocalState() {
        val l = getCalculatedHistoryLevel()
        val histState = historyState

        // Cache values from TOOL settings
        val settings = historySettings
        val stepList = histState.steps[l]

        // Current values are written into the step before stepping back, so a later redo can
        // return to them.
        val oldStep = stepList.getCurrentSnapshot()!!
        for (settingsClassType in settings) {
            val s = histState.getStateModel(settingsClassType) as Settings
            val value = if (s.revertible) Settings.SavedState(s) else null

            oldStep.settingsByType.put(settingsClassType, value)
        }
        histState.dispatchEvent("HistoryState.HISTORY_CREATED", false)

        // activate new undo/redo step
        val nextStep = stepList[histState.getCurrentIndex(l) - 1]
        histState.currentIndexes.append(l, histState.getCurrentIndex(l) - 1)

        if (nextStep != null) {
            nextStep.restoreSettings()
            histState.dispatchEvent("HistoryState.REDO", false)
        }
    }

    /**
     * Step localy forward. Just like a redo action.
     *
     * @see .saveLocalState
     * @see .undoLocalState
     */
    open fun redoLocalState() {
        val l = getCalculatedHistoryLevel()
        val histState = historyState
        val stepList = histState.steps[l]

        // activate new undo/redo step
        val nextStep = stepList[histState.getCurrentIndex(l) + 1]
        histState.currentIndexes.append(l, histState.getCurrentIndex(l) + 1)

        if (nextStep != null) {
            nextStep.restoreSettings()
            histState.dispatchEvent("HistoryState.UNDO", false)
        }
    }

    /**
     * Clear the history of the tool level. This method is called before the tool gets detached.
     */
    fun resetLevelHistory() {
        if (toolHistoryLevel != -1) {
            val l = getCalculatedHistoryLevel()

            val histState = historyState

            val arrayList = histState.steps[l] // list of undo/redo step for current level

            // Cleared in place, so every holder of this list sees it empty.
            arrayList.clear()
            histState.dispatchEvent("HistoryState.HISTORY_LEVEL_LIST_CREATED", false)
            histState.settingTypesByStep.remove(l)
        }
    }

    /**
     * This method is just a convenience method to set the current stage modification type.
     *
     * @param stageState the type of the stage overlapping
     */
    open fun updateStageOverlapping(stageState: Int) {
        if (showState != null) {
            // showState is fetched once in init and is not re-read here.
            showState.stageOverlap = stageState
            showState.dispatchEvent("EditorShowState.STAGE_OVERLAP", false)
        }
    }

    /**
     * Refresh the ToolPanel by loading all data from states.
     *
     *
     * This is an open point where a Tool usually should refresh from states.
     * This Method is called only if a Tool is activated and ready to be shown.
     */
    open fun refresh() {}

    /**
     * The AbstractToolPanel can create a animator that will be called before the ToolPanel
     * gets removed from the parent View. The animation should hide the toolView.
     *
     * @param panelView the ToolPanel view to hide
     */
    abstract fun createExitAnimator(panelView: View): Animator

    /**
     * The AbstractToolPanel can create a animator that will be called after a the ToolPanel
     * attached to a parent View. The animation should show the toolView.
     *
     * @param panelView the ToolPanel view to show
     */
    abstract fun createShowAnimator(panelView: View): Animator

    /**
     * This Method tells what level of history this tool uses.
     * -1 means the level of the parent tool,
     * -2 means the level above the parent tool.
     *
     * @return The current history level
     */
    open fun getHistoryLevel(): Int {
        // By default each panel gets its own level, one above the panel below it.
        return -2
    }

    /**
     * Get a list of [Settings] the tool changes.
     */
    open fun getHistorySettings(): Array<Class<out Settings>>? {
        return emptyArray()
    }

    /**
     * Any two panels of the same class are equal and hash alike, so stack and map lookups match by
     * class, not by instance.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }


    override fun equals(o: Any?): Boolean {
        return o != null && javaClass == o.javaClass
    }

    override fun toString(): String {
        return javaClass.name
    }

    open fun feature(): Feature? {
        return null
    }

    @SuppressLint("ViewConstructor")
    class InflatingToolView(val panel: AbstractToolPanel, context: Context, layoutResource: Int) : RelativeLayout(context) {

        init {

            val imgLyContext = context
            val flag = EditorActivity2.DEFAULT_FLAG
            // Only an f_2 context can supply the panel manager needed for async inflation.
            if (imgLyContext !is EditorContext) {
                throw IllegalArgumentException("Context needs to be an ImgLyContext")
            }
            val panelManager = imgLyContext.getPanelManager()!!
            val inflater = AsyncInflater(panelManager)

            // Enqueue an async inflate request for the layout with this view as parent and callback
            val inflateThread = inflater.inflateThread
            var request = inflateThread.requestPool.acquire()
            // A pooled request is reused when one is available. Otherwise a new one is made.
            if (request == null) {
                request = AsyncInflater.InflateRequest()
            }
            request.inflater = inflater
            request.resId = layoutResource
            request.parent = this
            request.callback = this
            try {
                // put may block while the queue is full. Interruption is rethrown unchecked.
                inflateThread.queue.put(request)
            } catch (e: InterruptedException) {
                throw RuntimeException("Failed to enqueue async inflate request", e)
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // onDetached runs before the references are cleared. Clearing them makes the next
            // attach inflate a new view.
            panel.onDetached()
            panel.toolView = null
            panel.parentView = null
        }
    }

    companion object {
        /**
         * Milliseconds, as it is passed as an Animator duration.
         */
        protected const val ANIMATION_DURATION = 300
        protected const val USE_PARENT_HISTORY = -1
        protected const val HIGHER_THEN_CHILD_HISTORY = -2
    }

}
