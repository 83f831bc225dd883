/*
 * Renders a live preview of the source image through the selected filter on an OpenGL texture
 * view. setFilter stores the config and raises needsTextureUpdate. drawFrame reads the config once
 * and picks a shader program by its type. It then draws a rect textured with the preview image and
 * reposts itself while the view is attached, so frames keep coming. The flag is shared between the
 * setters and the render pass and is cleared with compareAndSet, so each raise reloads the LUT
 * bitmap at most once.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import ly.img.android.opengl.canvas.GlRect
import app.filter.FilterConfig
import app.filter.FilterStrengthConfig
import app.filter.LutFilterConfig
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import app.imagefilter.DuotoneFilter
import app.imagefilter.PassThroughFilter
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlImageTexture
import app.views.BaseTextureView
import java.util.concurrent.atomic.AtomicBoolean

open class FilterPreviewView(context: Context, attr: AttributeSet) : BaseTextureView(context, attr, 0) {
    /**
     * Set by setFilter and isViewReady, and cleared only in the LUT branch of drawFrame when it
     * uploads a new bitmap.
     */
    private val needsTextureUpdate = AtomicBoolean(false)

    private val shape by LazySetup { GlRect() }
    private val lutProgram by LazySetup { PassThroughFilter() }

    private val duoToneProgram by LazySetup { DuotoneFilter() }
    private val shapeDrawProgram by LazySetup { GlProgramShapeDraw() }
    private var filter: FilterConfig? = null
    private val lutTexture by LazySetup { GlImageTexture() }

    fun setFilter(data: FilterConfig) {
        filter = data
        needsTextureUpdate.set(true)
    }

    override fun isViewReady(): Boolean {
        // Raising the flag on every readiness check means the next LUT frame re-uploads its bitmap
        // into lutTexture.
        needsTextureUpdate.set(true)
        return true
    }

    override fun drawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Copied to a local so the type check below smart-casts and a setFilter during the frame
        // cannot switch the config between branches.
        val currentData = filter

        val srcTex = RoxLoadOperation.Companion.getPreviewTexture()
        // Without a preview texture the frame stays plain black, but rendering is still
        // rescheduled below.
        if (srcTex != null) {
            when (currentData) {
                is LutFilterConfig -> {
                    // Only the call that flips true to false loads the bitmap, so later frames
                    // reuse the uploaded texture.
                    if (needsTextureUpdate.compareAndSet(true, false)) {
                        lutTexture.bitmap = currentData.loadBitmap()
                    }

                    lutProgram.prepare()
                    shape.enable(lutProgram)
                    lutProgram.lutTexture = lutTexture
                    lutProgram.rows = currentData.rows
                    lutProgram.columns = currentData.columns
                    // The preview always shows the filter at full strength, whatever the intensity
                    // chosen elsewhere.
                    lutProgram.intensity = 1f
                    lutProgram.textureSize = currentData.textureSize
                    lutProgram.setImage(srcTex)
                    shape.draw()
                    shape.disable()
                }
                is FilterStrengthConfig -> {
                    duoToneProgram.prepare()
                    shape.enable(duoToneProgram)
                    duoToneProgram.intensity = 1f
                    duoToneProgram.setImage(srcTex)
                    // The config's strength and sharpness values are passed as the light and dark
                    // colours of the duotone program.
                    duoToneProgram.setLightColor(currentData.strength)
                    duoToneProgram.setDarkColor(currentData.sharpness)
                    shape.draw()
                    shape.disable()
                }
                else -> {
                    shapeDrawProgram.useProgram()
                    shape.enable(shapeDrawProgram)
                    shapeDrawProgram.setImage(srcTex)
                    shape.draw()
                    shape.disable()
                }
            }
        }

        // Posting keeps a continuous render loop going and stops it once the view is detached.
        if (attached) post { scheduleRender() }
    }

}
