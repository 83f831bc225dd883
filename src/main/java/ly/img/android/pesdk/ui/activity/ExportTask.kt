/*
 * Runs on a worker thread to begin saving the edited result. It first decides from the output mode
 * whether the export path is needed or ResultSaver can handle the source directly. It then picks a
 * result URI from the output type (temporary file, configured URI or content resolver) and invokes
 * SaveStateAction, which shares the startService flag. While a previous export is still running it
 * only logs.
 */
package ly.img.android.pesdk.ui.activity

import app.dispatch.Logger
import android.net.Uri
import android.util.Log
import editor.SaveResultHandler
import editor.ResultSaver
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.utils.ContentResolverUtils
import ly.img.android.pesdk.utils.ThreadUtils
import java.io.File
import java.io.IOException

class ExportTask(name: String, val activity: EditorActivity) : ThreadUtils.NamedThreadTask(name) {
  override fun run() {
    val stateHandler = activity.stateHandler

    val editorSaveState = stateHandler[EditorSaveState::class]
    if (editorSaveState.isExporting) {
      Log.e("IMGLY", "Still in export")
    } else {
      // A Ref so that SaveStateAction sees the value decided below.
      val startService = Ref.BooleanRef()
      val editorSaveStateModel = stateHandler[EditorSaveState::class]
      if (activity.broadcastName == null) {
        activity.prepareForExport(stateHandler)
        val saveSettings = stateHandler[SaveSettings::class]
        // Ordinal 0 always exports, 1 exports when prepareSave(false) returns true, and 2 never
        // does.
        startService.element = when (saveSettings.outputMode.ordinal) {
          0 -> true
          1 -> editorSaveStateModel.prepareSave(false)
          2 -> false
          else -> throw NoWhenBranchMatchedException()
        }
        // Without an export, the source is handed to ResultSaver as both input and output.
        if (!startService.element) {
          val source = stateHandler[LoadSettings::class].source
          ResultSaver(Logger.createName(System.identityHashCode(null), "OnResultSaving"), false, activity, source, source).start()
        }
      }
      // A broadcast action forces the export path even though the mode check above was skipped.
      if (activity.broadcastName != null || startService.element) {
        val resultHandler = SaveResultHandler(activity)
        val exportAction = SaveStateAction(activity, editorSaveStateModel, startService)
        // Cleared so that a URI from an earlier run is not reused.
        editorSaveStateModel.resultUri = null
        editorSaveStateModel.pendingUri = null
        val saveSettings = editorSaveStateModel.getStateModel(SaveSettings::class.java)
        when (saveSettings.outputTypeValue.ordinal) {
          0 -> {
            val extension = editorSaveStateModel.outputInfo.extension
            try {
              // The file name starts with "imgly_" and ends with the output extension; on
              // IOException the trace is printed and no export starts.
              editorSaveStateModel.resultUri = Uri.fromFile(File.createTempFile("imgly_", extension))
              exportAction.invoke()
            } catch (e: IOException) {
              e.printStackTrace()
            }
          }
          1 -> {
            editorSaveStateModel.resultUri = saveSettings.outputUri
            exportAction.invoke()
          }
          // A null folder becomes empty, and a null name becomes the current time in milliseconds
          // before placeholder mapping.
          2 -> ContentResolverUtils.writeTo(
            editorSaveStateModel.outputInfo,
            activity,
            saveSettings.outputFolder ?: "",
            SaveSettings.placeholderMapper.invoke(saveSettings.outputName ?: System.currentTimeMillis().toString()),
            {
              // The export starts only for a non-null URI that the result handler accepts.
              if (it != null) {
                editorSaveStateModel.resultUri = it
                if (resultHandler.setUri(it)) {
                  exportAction.invoke()
                }
              }
            }
          )
        }
      }
    }
  }
}
