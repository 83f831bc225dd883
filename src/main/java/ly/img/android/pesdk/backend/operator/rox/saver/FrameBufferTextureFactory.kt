/*
 * Builds a 1x1 offscreen framebuffer texture for callers to resize before rendering into it.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.opengl.GLES20

import ly.img.android.opengl.textures.GlFrameBufferTexture

internal object FrameBufferTextureFactory : () -> GlFrameBufferTexture {
    override fun invoke(): GlFrameBufferTexture {
        return GlFrameBufferTexture(1, 1).apply {
            // Nearest filtering copies texels without blending neighbours, and edge clamping stops
            // sampling past the borders.
            setFilterAndWrap(
                GLES20.GL_NEAREST,
                GLES20.GL_NEAREST,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
            )
        }
    }
}
