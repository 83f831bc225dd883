/*
 * Draws an input texture as a full-screen quad, optionally into a given framebuffer. initialize
 * must run first to create the shape and program; renderFilter then rewrites the quad's positions
 * into fullScreenVertices, uploads them to the shape, binds the input texture and draws a
 * four-vertex triangle strip. The output framebuffer is only bound, unbound and returned when
 * unbindFbo is true; otherwise the draw goes to whatever framebuffer is already bound and null is
 * returned.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;
import android.util.Log;

import gl.GlProgramHelper;
import gl.GlShapeDrawProgram;

import ly.img.android.pesdk.utils.DebugUtils;

import gl.shader.DualInputProgram;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

public class GlCameraDrawOperation extends GlScreenOperation {

    public DualInputProgram drawProgram;
    public GlShapeDrawProgram vertexShape;

    public final float[] cameraVertices = new float[8];
    /**
     * Four interleaved vertices of x, y, u, v: positions (-1,1), (-1,-1), (1,1), (1,-1) span clip
     * space in triangle-strip order, each paired with texture coordinates running from (0,0) to
     * (1,1).
     */
    public final float[] fullScreenVertices = new float[] {-1, 1, 0, 0, -1, -1, 0, 1, 1, 1, 1, 0, 1, -1, 1, 1};

    @Override
    public final GlFrameBufferTexture renderFilter(
            GlTexture input,
            boolean unbindFbo,
            GlFrameBufferTexture outputFbo) {
        if (unbindFbo) {
            outputFbo.bind();
        }

        GlProgramHelper.setupProgram(drawProgram, input.isExternalTexture(), 0, 6);

        cameraVertices[0] = -1;
        cameraVertices[1] = 1;
        cameraVertices[2] = -1;
        cameraVertices[3] = -1;
        cameraVertices[4] = 1;
        cameraVertices[5] = 1;
        cameraVertices[6] = 1;
        cameraVertices[7] = -1;

        fullScreenVertices[0] = -1;
        fullScreenVertices[1] = 1;

        fullScreenVertices[4] = -1;
        fullScreenVertices[5] = -1;

        // Indices 8 and 9 are the third vertex's position, copied from cameraVertices so it stays
        // at (1,1).
        fullScreenVertices[8] = cameraVertices[4];
        fullScreenVertices[9] = cameraVertices[5];

        fullScreenVertices[12] = 1;
        fullScreenVertices[13] = -1;

        GlShapeDrawProgram shape = vertexShape;
        // Static shapes are not meant to get new vertex data; report it and mark the shape.
        if (shape.isStatic) {
            Log.e("OpenGl", "Do not change the vertices data of an static GlShape! " + DebugUtils.callerInfo(1));
            shape.staticDataChanged = true;
        }
        shape.beginUpdate();
        shape.setVertices(fullScreenVertices);
        shape.endUpdate();
        vertexShape.draw(drawProgram);

        drawProgram.bindTexture(input);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        vertexShape.release();

        if (unbindFbo) {
            outputFbo.unbind();
            return outputFbo;
        }

        return null;
    }

    @Override
    public final void bindStateHandler(StateHandler stateHandler) {
    }

    @Override
    public final void initialize() {
        vertexShape = new GlShapeDrawProgram(fullScreenVertices, false);
        drawProgram = new DualInputProgram();
    }
}
