package app.editor

import export.ExportEngine
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.operator.rox.k_2
import ly.img.android.pesdk.backend.operator.rox.l_2
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.D_2
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.i_2
import states.StateHandler

class ExportRunnable(
    val saveState: EditorSaveState,
    val activity: EditorActivity,
    val exporter: ExportEngine
) : Runnable {

    override fun run() {
        // The save state's handler is reused when present. Otherwise a new one is built from its
        // settings list.
        var stateHandler = this.saveState.d()
        if (stateHandler == null) {
            val settingsList = this.saveState.e() as SettingsList
            stateHandler = StateHandler(this.activity, settingsList.b, settingsList)
        }
        val loadState = stateHandler.get(LoadState::class) as LoadState
        loadState.q()
        val editorShowState = stateHandler.get(EditorShowState::class) as EditorShowState
        // The show-state rectangle becomes 0,0 to 1000,1000 before the size-change event fires, so
        // listeners read the new bounds.
        editorShowState.p.set(0, 0, 1000, 1000)
        editorShowState.c("EditorShowState.CHANGE_SIZE", false)
        val roxOperator = l_2(stateHandler, true)
        val operations = D_2.c(k_2::class.java, 2130903058)
        // A copy of the operation array is handed to d, not the array returned by D_2.c.
        val operationsCopy = java.util.Arrays.copyOf(operations, operations.size)
        roxOperator.d(operationsCopy, true)
        val progressState = stateHandler.get(ProgressState::class) as ProgressState
        // compareAndSet fires EXPORT_START only on the false-to-true transition. If the flag was
        // already set, no event is sent.
        if (progressState.f.compareAndSet(false, true)) {
            progressState.c("ProgressState.EXPORT_START", false)
        }
        i_2.l("Renderer", "start rendering")
        // Render at least one frame, then keep going while the save state asks for more.
        while (true) {
            i_2.l("Renderer", "render frame")
            roxOperator.render(false)
            i_2.l("Renderer", "after render frame")
            // The loop stops once the save state's f is false, after at least one render.
            if (!this.saveState.f) {
                break
            }
        }
        i_2.l("Renderer", "render done")
        val loadSettings = stateHandler.get(LoadSettings::class) as LoadSettings
        val sourceUri = loadSettings.t()
        val outputUri = this.saveState.g
        // The source URI comes from the load settings and the output URI from the save state.
        val task = SourceLoadTask(this.exporter, stateHandler, sourceUri, outputUri)
        ThreadUtils.e(task)
    }
}
