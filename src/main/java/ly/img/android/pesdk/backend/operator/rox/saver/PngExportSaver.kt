/*
 * Exports the edited image as a PNG. startExport sets the output size and opens a stream to the
 * save state's output uri. processChunk then draws the crop region through a PNG-preparation
 * shader into an offscreen texture, reads the pixels back and compresses them into that stream.
 * The texture and the program come from the two factories through delegates, and finishingExport
 * drops the stream reference.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20

import units.asPx

import geometry.PooledRect

import editor.license.SdkUtils

import java.io.OutputStream

import kotlin.math.min

import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

import programs.GlProgramPreparePNGData

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture

/**
 * Saves the edited image as PNG into the output uri of the [EditorSaveState].
 */
internal class PngExportSaver(operation: RoxSaveOperation) : AbstractRoxSaver(operation) {
    /**
     * Each state model is fetched from the state handler on first access, not at construction.
     */
    private val showStateLazy: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val transformSettingsLazy: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val saveStateLazy: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

    /**
     * Written by startExport; sizes both the offscreen texture and the bitmap built from its
     * pixels.
     */
    private var exportWidth: Int = 0
    private var exportHeight: Int = 0
    /**
     * Stays null when the save state has no output uri, and processChunk then writes nothing.
     */
    private var outputStream: OutputStream? = null

    private val prepareTextureDelegate = Delegate(FrameBufferTextureFactory)
    private val colorShiftGlProgramDelegate = Delegate(ColorShiftProgramFactory)
    private val prepareTexture: GlFrameBufferTexture by prepareTextureDelegate
    private val colorShiftGlProgram: GlProgramPreparePNGData by colorShiftGlProgramDelegate

    override fun finishingExport() {
        outputStream = null
    }

    override fun startChunkBench() {
    }

    override fun interruptChunkBench() {
    }

    /**
     * The whole crop rectangle is requested as one tile, so a single successful call returns DONE.
     */
    override fun processChunk(chunkIndex: Int): ChunkResult {
        val tileRect = PooledRect.obtain()
        transformSettingsLazy.getCropRect(tileRect)
        val previewTexture: GlTexture? = requestTile(tileRect)
        tileRect.recycle()
        // A null tile means the preview cannot be rendered yet, so the chunk reports INIT_PHASE.
        if (previewTexture == null) {
            return ChunkResult.INIT_PHASE
        }
        updatePreviewTexture(previewTexture)

        val prepareTexture = prepareTexture
        prepareTexture.setSize(exportWidth, exportHeight)
        try {
            // stopRecord in the finally block always ends recording, even when drawing throws.
            prepareTexture.startRecord(0, true)

            val colorShiftGlProgram = colorShiftGlProgram
            colorShiftGlProgram.useProgram()
            // The value -1 marks the uniform location as not yet fetched, so the lookup runs only
            // once per program.
            if (colorShiftGlProgram.imageUniformHandle == -1) {
                colorShiftGlProgram.imageUniformHandle = colorShiftGlProgram.getUniform("u_image")
            }
            previewTexture.bindTexture(colorShiftGlProgram.imageUniformHandle, GLES20.GL_TEXTURE0)
            colorShiftGlProgram.draw()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            prepareTexture.stopRecord()
        }

        // Reads the rendered pixels back and writes them as PNG.
        outputStream?.use { outputStream ->
            val bitmap = Bitmap.createBitmap(
                prepareTexture.readPixels().pixels,
                exportWidth,
                exportHeight,
                Bitmap.Config.ARGB_8888
            )
            // PNG is lossless, so the quality value has no effect. The use block closes the stream
            // after writing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            bitmap.recycle()
        }

        return ChunkResult.DONE
    }

    override fun startExport() {
        val viewportRect = showStateLazy.obtainViewportRect()
        // Each side is capped at the maximum GL texture size; for example, a viewport 5000 wide
        // with a limit of 4096 gets a width bound of 4096.
        val cropRect = PooledRect.obtainFitted(
            viewportRect.width(),
            viewportRect.height(),
            min(viewportRect.width().toDouble(), GlTexture.maxTextureSize.toDouble()),
            min(viewportRect.height().toDouble(), GlTexture.maxTextureSize.toDouble())
        )
        val transformSettings: TransformSettings = transformSettingsLazy
        // A fixed export size in the transform settings takes precedence over the size fitted from
        // the viewport.
        if (transformSettings.exportSize.fixed) {
            exportWidth = transformSettings.exportSize.width
            exportHeight = transformSettings.exportSize.height
        } else {
            exportWidth = cropRect.width().asPx
            exportHeight = cropRect.height().asPx
        }
        cropRect.recycle()
        viewportRect.recycle()

        // Without an output uri no stream is opened, and the PNG output is skipped.
        saveStateLazy.outputUri?.let {
            outputStream = SdkUtils.getContext().contentResolver.openOutputStream(it)
        } ?: return
    }
}
