/*
 * Draws the preview texture of RoxLoadOperation into an OpenGL view and keeps re-rendering while
 * the view is attached.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import app.views.BaseTextureView
import app.views.BaseTextureView.LazySetup

/**
 * Draws the texture from RoxLoadOperation.getPreviewTexture() each frame.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) : BaseTextureView(context, attrs, 0) {

    /**
     * The rectangle and the shader program are each held by a LazySetup property and read through
     * a private delegate.
     */
    val shapeProperty = LazySetup { GlRect() }
    private val shape by shapeProperty

    val shapeDrawProgramProperty = LazySetup { GlProgramShapeDraw() }
    private val shapeDrawProgram by shapeDrawProgramProperty

    final override fun isViewReady(): Boolean = true

    final override fun drawFrame() {
        // Cleared to opaque black first, so the view stays black in frames with no preview
        // texture.
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        RoxLoadOperation.getPreviewTexture()?.also {
            shapeDrawProgram.useProgram()
            shape.enable(shapeDrawProgram)
            shapeDrawProgram.setImage(it)
            shape.draw()
            shape.disable()
        }

        // Each frame posts the next scheduleRender, so frames keep coming until attached turns
        // false.
        if (attached)
            post { scheduleRender() }
    }

}
