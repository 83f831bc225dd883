/*
 * Corrects camera frames for sensor rotation and front-camera mirroring before they enter the
 * preview pipeline. process reads the frame size and orientation from the shared camera session,
 * and rebuilds the rotated texture coordinates and a letterboxed crop quad only when aspect ratio,
 * rotation or mirroring changed. It then renders the input twice: into inputTexture, sized to the
 * camera frame, and into the small outputTexture, which is handed to RoxLoadOperation as the
 * preview texture. initialize must run first to fetch the session and create the shapes, program
 * and framebuffers.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.acs.constants.CameraFacing;

import geometry.CropRect;
import geometry.PooledRect;
import geometry.RectRecycler;

import gl.GlShapeDrawProgram;

import ly.img.android.acs.AcsSession;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;

import operation.GlOperation;

import editor.license.SdkUtils;

import gl.shader.DualInputProgram;

import source.SurfaceSource;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

public class GlCameraInputCorrectionOperation extends GlOperation {
    /**
     * Base texture coordinates, one (u, v) pair per strip vertex, copied into textureCoords before
     * each re-transform so rotations never accumulate.
     */
    public static final float[] TEXTURE_COORDS = new float[] {
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };
    public final float[] cropVertices = new float[] {-1, 1, -1, -1, 1, 1, 1, -1};

    public final float[] textureCoords = new float[] {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
    public final Matrix matrix = new Matrix();

    public final float scaleX = 1F;
    public final float scaleY = 1F;
    /**
     * Only 80% of the operation's width and height is used as the box the camera frame is fitted
     * into.
     */
    public final float marginX = .8F;
    public final float marginY = .8F;

    public DualInputProgram drawProgram;
    public GlShapeDrawProgram cropShape;
    public GlShapeDrawProgram textureShape;

    public AcsSession cameraController;

    public GlFrameBufferTexture inputTexture;
    public GlFrameBufferTexture outputTexture;

    /**
     * A value of -1 for rotation and aspect ratio cannot match real values, so the first process
     * call always builds the geometry.
     */
    public int rotation = -1;
    public float aspectRatio = -1;
    public boolean mirrored = false;

    @Override
    public final void bindStateHandler(StateHandler stateHandler) {
    }

    @Override
    public final GlTexture process(GlTexture input) {
        final float[] cropVertices = this.cropVertices;
        final Matrix cropMatrix = this.matrix;
        final float[] textureCoords = this.textureCoords;

        AcsSession session = cameraController;
        AcsSession.Size size;
        // The size is read while holding the session's monitor, and width and height are then both
        // taken from that one Size object.
        synchronized (session) {
            size = session.size;
        }
        int inputWidth = size.width;
        int inputHeight = size.height;

        inputTexture.setSize(inputWidth, inputHeight);
        inputTexture.bind();

        // Camera surfaces deliver external OES textures, so the program is told its input is OES.
        if (input instanceof SurfaceSource) {
            drawProgram.setOesInput(true);
        }

        int orientation = cameraController.rotation;
        float aspectRatio = ((float) inputWidth) / ((float) inputHeight);
        boolean mirrored = cameraController.getCameraFacing() == CameraFacing.FRONT;

        if (this.aspectRatio != aspectRatio || this.rotation != orientation
                || this.mirrored != mirrored) {
            this.mirrored = mirrored;
            this.aspectRatio = aspectRatio;
            this.rotation = orientation;
            System.arraycopy(TEXTURE_COORDS, 0, textureCoords, 0, TEXTURE_COORDS.length);

            // Rotates the coordinates about the texture centre by the camera orientation, then
            // flips them vertically unless the camera faces front. Example for 90 degrees on a
            // rear camera: (0,0) rotates to (1,0), and the flip makes it (1,1).
            cropMatrix.reset();
            cropMatrix.postRotate(orientation, .5F, .5F);
            cropMatrix.postScale(1F, mirrored ? 1F : -1F, .5F, .5F);
            cropMatrix.mapPoints(textureCoords);

            double minWidth = inputWidth * scaleX;
            double minHeight = inputHeight * scaleY;

            double boxWidth = width * marginX;
            double boxHeight = height * marginY;
            CropRect allowedCenter;
            // Scales the frame to fit the box while keeping its aspect ratio, then centres it.
            // Example: a 1920x1080 frame in a 1000x1000 operation gives an 800x800 box. Since
            // 800/1920 is below 800/1080, the frame becomes 800x450 with oTop = (800-450)/2 = 175,
            // giving the normalized rect 0, 0.21875, 1, 0.78125. If any size is zero, the full
            // unit rect is used instead.
            if (minWidth != 0 && minHeight != 0 && boxWidth != 0 && boxHeight != 0) {
                double scaleX = boxWidth / minWidth;
                double scaleY = boxHeight / minHeight;
                boolean done = minWidth != 0 || minHeight != 0;
                if (done && scaleX <= scaleY) {
                    double zoomHeight = minHeight * boxWidth / minWidth;
                    minHeight = zoomHeight;
                    minWidth = boxWidth;
                } else if (done) {
                    double zoomWidth = minWidth * boxHeight / minHeight;
                    minWidth = zoomWidth;
                    minHeight = boxHeight;
                }
                done = minWidth == boxWidth;
                double oLeft;
                double oTop;
                if (done) {
                    oTop = (boxHeight - minHeight) / 2.0D;
                    oLeft = 0.0D;
                } else if (minHeight == boxHeight) {
                    oLeft = (boxWidth - minWidth) / 2.0D;
                    oTop = 0.0D;
                } else {
                    oLeft = (boxWidth - minWidth) / 2.0D;
                    oTop = (boxHeight - minHeight) / 2.0D;
                }
                double oRight = oLeft + minWidth;
                double oBottom = oTop + minHeight;
                allowedCenter = new CropRect(
                        oLeft / boxWidth,
                        oTop / boxHeight,
                        oRight / boxWidth,
                        oBottom / boxHeight,
                        boxWidth / boxHeight);
            } else {
                allowedCenter = new CropRect(0, 0, 1, 1, 1);
            }

            // The pooled bounds rect is recycled right after fitTo, and transformedVertices after
            // its corners are copied, so neither is held past this block.
            Rect boundBox = RectRecycler.obtain(-1, -1, 1, 1);

            allowedCenter.fitTo(boundBox);

            PooledRect transformedVertices = PooledRect.obtain(
                    allowedCenter.mapX(allowedCenter.minX),
                    allowedCenter.mapY(allowedCenter.minY),
                    allowedCenter.mapX(allowedCenter.maxX),
                    allowedCenter.mapY(allowedCenter.maxY));

            RectRecycler.recycle(boundBox);

            // The corner order left-bottom, left-top, right-bottom, right-top matches the order of
            // the four texture coordinate pairs for the triangle strip.
            cropVertices[0] = transformedVertices.left;
            cropVertices[1] = transformedVertices.bottom;

            cropVertices[2] = transformedVertices.left;
            cropVertices[3] = transformedVertices.top;

            cropVertices[4] = transformedVertices.right;
            cropVertices[5] = transformedVertices.bottom;

            cropVertices[6] = transformedVertices.right;
            cropVertices[7] = transformedVertices.top;

            transformedVertices.recycle();

            cropShape.setData(cropVertices, textureCoords);
            textureShape.setData(GlShapeDrawProgram.FLIPPED_VERTICES, textureCoords);
        }
        // The first pass draws the cropped, corrected frame into inputTexture, which was bound
        // above at the camera frame size.
        cropShape.draw(drawProgram);
        drawProgram.bindTexture(input);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        cropShape.release();

        inputTexture.unbind();
        // The second pass renders the input again into the small outputTexture, using the same
        // coordinates on a flipped full quad; that texture becomes the preview texture.
        outputTexture.bind();
        textureShape.draw(drawProgram);
        drawProgram.bindTexture(input);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        textureShape.release();
        outputTexture.unbind();
        RoxLoadOperation.Companion companion = RoxLoadOperation.Companion;
        companion.setPreviewTexture(outputTexture);
        return inputTexture;
    }

    @Override
    public final void initialize() {
        Context context = SdkUtils.getContext();
        AcsSession session;
        synchronized (AcsSession.class) {
            session = AcsSession.Companion.getInstance(context);
        }
        cameraController = session;

        cropShape = new GlShapeDrawProgram(GlShapeDrawProgram.DEFAULT_SHAPE, false);
        drawProgram = new DualInputProgram();
        textureShape = new GlShapeDrawProgram(GlShapeDrawProgram.DEFAULT_SHAPE, false);

        // Created at the operation size, but process resizes it to the camera frame on each call.
        inputTexture = new GlFrameBufferTexture(width, height);
        inputTexture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);

        // The output side is 72 density-independent pixels, so a density of 2.0 gives a 144x144
        // framebuffer.
        float pixelDensity = SdkUtils.getResources().getDisplayMetrics().density;
        float minReferenceBitmapSize = 72f;
        int w = Math.round(pixelDensity * minReferenceBitmapSize);
        int h = Math.round(pixelDensity * minReferenceBitmapSize);
        outputTexture = new GlFrameBufferTexture(w, h);
        inputTexture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
    }
}
