/*
 * Builds one of three GLSL programs from an integer type. Type 1 sharpens or blurs with a five-tap
 * cross kernel, type 2 applies a color matrix to straight-alpha color, and 0 or any other value
 * draws point sprites textured from u_image for brush strokes. Static factories produce the
 * shaders before super runs; the constructor then stores the type and resets the three cached
 * uniform locations to -1.
 */
package app.imagefilter;

import android.opengl.GLES20;

import glprogram.FragmentShader;
import glprogram.GlProgramHelper;
import glprogram.VertexShader;
import gltexture.VirtualMipMapTexture;

public abstract class SharpenProgram extends GlProgramHelper {
	/**
	 * Type codes; the shader factories and resetLocations switch on them.
	 */
	private static final int EFFECT_BRUSH = 0;
	private static final int EFFECT_SHARPNESS = 1;
	private static final int EFFECT_CONTRAST = 2;

	public SharpenProgram(int type) {
		super(vertexShader(type), fragmentShader(type));
		this.type = type;
		resetLocations();
	}

	// Any type other than sharpness or contrast gets the brush shaders.
	private static VertexShader vertexShader(int effect) {
		switch (effect) {
			case EFFECT_BRUSH:
			default:
				// Each vertex becomes a point sprite u_brushSize pixels wide, and gl_PointCoord in
				// the fragment shader spans 0..1 across that sprite.
				return new VertexShader(
						"uniform float u_brushSize;\n" +
								"attribute vec4 a_position;\n" +
								"\n" +
								"void main() {\n" +
								"    gl_Position = vec4(a_position.xy, 0.0, 1.0);\n" +
								"    gl_PointSize = u_brushSize;\n" +
								"}",
						GLES20.GL_VERTEX_SHADER);
			case EFFECT_SHARPNESS:
				return new VertexShader(
						"attribute vec4 a_position;\n" +
								"attribute vec4 a_texCoord;\n" +
								"\n" +
								"varying highp vec2 v_texCoord;\n" +
								"\n" +
								"void main() {\n" +
								"    gl_Position = a_position;\n" +
								"    v_texCoord = a_texCoord.xy;\n" +
								"}",
						GLES20.GL_VERTEX_SHADER);
			case EFFECT_CONTRAST:
				return new VertexShader(
						"attribute vec4 a_position;\n" +
								"attribute vec4 a_texCoord;\n" +
								"attribute vec4 a_backgroundTexCoord;\n" +
								"\n" +
								"varying vec2 v_texCoord;\n" +
								"varying vec2 v_backgroundTexCoord;\n" +
								"\n" +
								"void main() {\n" +
								"    gl_Position = a_position;\n" +
								"    v_texCoord = a_texCoord.xy;\n" +
								"    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
								"}",
						GLES20.GL_VERTEX_SHADER);
		}
	}

	private static FragmentShader fragmentShader(int effect) {
		switch (effect) {
			case EFFECT_BRUSH:
			default:
				// Samples the image across the sprite and scales all four channels, premultiplied
				// color included, by u_stepAlpha.
				return new FragmentShader(
						"precision mediump float;\n" +
								"\n" +
								"uniform mediump #INPUT_TYPE u_image;\n" +
								"uniform float u_stepAlpha;\n" +
								"\n" +
								"const float EPSILON = 0.0000001;\n" +
								"\n" +
								"void main() {\n" +
								"    vec4 faceColor = texture2D(u_image, gl_PointCoord);\n" +
								"    gl_FragColor = faceColor * u_stepAlpha;\n" +
								"}",
						false,
						VirtualMipMapTexture.MipMapType.NATIVE_MIP_MAP,
						1);
			case EFFECT_SHARPNESS:
				// For u_sharpness > 0 the kernel is 5 at the center and -1 at the four neighbours,
				// which sums to 1 and sharpens; otherwise it is 0.2 at all five taps, a box blur
				// that also sums to 1. The result is mixed with the original by |u_sharpness|, so
				// -0.5 lands halfway to the blur and 1.0 gives the full sharpen. u_pixelDimension
				// is the texture-coordinate step to each neighbour, so (1/width, 1/height) reaches
				// the adjacent texels.
				return new FragmentShader(
						"precision mediump float;\n" +
								"\n" +
								"varying vec2 v_texCoord;\n" +
								"uniform #INPUT_TYPE u_image;\n" +
								"\n" +
								"uniform vec2 u_pixelDimension;\n" +
								"uniform float u_sharpness;\n" +
								"\n" +
								"const float EPSILON = 0.000001;\n" +
								"\n" +
								"\n" +
								"void main() {\n" +
								"\n" +
								"    vec4 color = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
								"\n" +
								"    float factor        = mix(0.2, -1.0, float(u_sharpness > 0.0));\n" +
								"    vec4 sharpenedColor = mix(0.2,  5.0, float(u_sharpness > 0.0)) * color;\n" +
								"\n" +
								"    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2(-1.0,  0.0)), 0.0, 1.0);\n" +
								"    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 0.0, -1.0)), 0.0, 1.0);\n" +
								"    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 0.0,  1.0)), 0.0, 1.0);\n" +
								"    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 1.0,  0.0)), 0.0, 1.0);\n" +
								"\n" +
								"    color.rgb /= max(color.a, EPSILON); // unpremultiply\n" +
								"    sharpenedColor.rgb /= max(sharpenedColor.a, EPSILON); // unpremultiply\n" +
								"\n" +
								"    sharpenedColor = clamp(sharpenedColor, 0.0, 1.0);\n" +
								"\n" +
								"    color = clamp(mix(color, sharpenedColor, abs(u_sharpness)), 0.0, 1.0);\n" +
								"\n" +
								"    color.rgb *= color.a; // Do premultiplie alpha\n" +
								"\n" +
								"    gl_FragColor = color;\n" +
								"\n" +
								"}",
						false,
						VirtualMipMapTexture.MipMapType.NATIVE_MIP_MAP,
						1);
			case EFFECT_CONTRAST:
				// Color matrix pass on straight alpha: divides rgb by alpha (floored at 0.000001),
				// applies color * u_colorMatrix + u_colorOffset, clamps to 0..1 and premultiplies
				// again.
				return new FragmentShader(
						"precision mediump float;\n" +
								"\n" +
								"uniform mediump #INPUT_TYPE u_image;\n" +
								"uniform mat4 u_colorMatrix;\n" +
								"uniform vec4 u_colorOffset;\n" +
								"\n" +
								"varying vec2 v_texCoord;\n" +
								"\n" +
								"void main() {\n" +
								"    vec4 color = texture2D(u_image, v_texCoord);\n" +
								"\n" +
								"    color.rgb /= max(color.a, 0.000001); // Undo premultiply alpha\n" +
								"\n" +
								"    // Apply Color Matrix\n" +
								"    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
								"\n" +
								"    color.rgb *= color.a; // Do premultiply alpha\n" +
								"\n" +
								"    gl_FragColor = color;\n" +
								"}",
						false,
						VirtualMipMapTexture.MipMapType.NATIVE_MIP_MAP,
						1);
		}
	}

	/**
	 * Chosen shader variant, assigned in the constructor before resetLocations reads it.
	 */
	public final int type;

	public int pixelDimensionLocation;
	public int sharpnessLocation;
	public int stepAlphaLocation;
	@Override
	public final void resetLocations() {
		switch (type) {
			case EFFECT_BRUSH:
				pixelDimensionLocation = -1;
				sharpnessLocation = -1;
				stepAlphaLocation = -1;
				break;
			case EFFECT_SHARPNESS:
				pixelDimensionLocation = -1;
				sharpnessLocation = -1;
				stepAlphaLocation = -1;
				break;
			case EFFECT_CONTRAST:
			default:
				pixelDimensionLocation = -1;
				sharpnessLocation = -1;
				stepAlphaLocation = -1;
				break;
		}
	}
}
