package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import operation.GlOperation;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Base class for operations that render through {@link #renderFilter}.
 */
public abstract class GlScreenOperation extends GlOperation {

  public GlFrameBufferTexture frameBuffer;
  public boolean bufferExists;

  /**
   * Renders the given texture; a freshly created frame buffer is passed along when there is one.
   */
  public abstract GlFrameBufferTexture renderFilter(
    GlTexture lastFilterTexture, boolean bufferExists, GlFrameBufferTexture mipMapBucket
  );

  @Override
  public final GlTexture doOperation(GlTexture texture) {
    // Until bufferExists is set, each call allocates a new frame buffer of width × height and
    // passes it along with true. Once it is set, renderFilter gets false and null.
    if (bufferExists) {
      return renderFilter(texture, false, null);
    }
    frameBuffer = new GlFrameBufferTexture(width, height);
    frameBuffer.setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    return renderFilter(texture, true, frameBuffer);
  }
}
