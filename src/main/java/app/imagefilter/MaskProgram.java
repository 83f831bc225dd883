/*
 * Builds one of two GLSL programs from an integer type: 1 gives a color matrix pass that can apply
 * a mask and draws diagonal stripes outside the background area, and 0 or any other value gives a
 * blur whose radius grows along a start-to-end direction. Static factories build the shaders
 * before super runs; the type is then stored and resetLocations clears the cached uniform
 * locations. uploadLodRect binds a VirtualMipMapTexture on unit 0 and uploads its level-of-detail
 * rectangles for the blur's mipmapped image lookups.
 */
package app.imagefilter;

import android.opengl.GLES20;

import glprogram.FragmentShader;
import glprogram.GlProgramHelper;
import glprogram.VertexShader;
import gltexture.VirtualMipMapTexture;

public abstract class MaskProgram extends GlProgramHelper {
	private static final int EFFECT_BLUR = 0;
	private static final int EFFECT_COLOR_MATRIX = 1;

	/**
	 * Assigned before resetLocations runs, because that method switches on it.
	 */
	public final int type;

	public MaskProgram(int type) {
        super(vertexShader(type), fragmentShader(type));
		this.type = type;
		resetLocations();
    }

	// Any type other than the color matrix gets the blur shaders.
	private static VertexShader vertexShader(int effect) {
		switch (effect) {
			case EFFECT_BLUR:
			// Margin-trimming vertex shader: offset.xy is removed and the span 1 - xy - zw is
			// stretched back to 0..1.
			default: return new VertexShader(
					"attribute highp vec4 a_position;\n" +
							"attribute highp vec4 a_texCoord;\n" +
							"uniform highp vec4 offset;\n" +
							"varying mediump vec2 v_texCoord;\n" +
							"\n" +
							"void main() {\n" +
							"    gl_Position = a_position;\n" +
							"    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
							"    v_texCoord = offsetCords.xy;\n" +
							"}",
					GLES20.GL_VERTEX_SHADER);
			// Passes a second coordinate set, v_backgroundTexCoord, which the color matrix shader
			// uses to find pixels outside the 0..1 background area.
			case EFFECT_COLOR_MATRIX: return new VertexShader(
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
			case EFFECT_BLUR:
			// Projects the pixel onto the line from u_startPosition to u_endPosition (y divided by
			// aspect), clamps that fraction to 0..1 and eases it with smoothstep. The radius is
			// therefore 0 at or behind the start and the full u_blurRadius at or past the end; at
			// the midpoint smoothstep gives 0.5, so half the radius. Sampling is the eleven-tap
			// tent blur, with weights 1 - |t|/5 summing to 5.0 and mip level log2(radius / 5).
			default: return new FragmentShader(
					"precision highp float;\n" +
							"\n" +
							"virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
							"uniform #ABSOLUTE float u_blurRadius;\n" +
							"\n" +
							"uniform #RELATIVE vec2 u_startPosition;\n" +
							"uniform #RELATIVE vec2 u_endPosition;\n" +
							"\n" +
							"uniform vec2 u_delta;\n" +
							"uniform vec2 u_texSize;\n" +
							"\n" +
							"varying vec2 v_texCoord;\n" +
							"\n" +
							"const float blurSteps = 5.0;\n" +
							"const float EPSILON = 0.000001;\n" +
							"\n" +
							"void main() {\n" +
							"    vec4 color = vec4(0.0);\n" +
							"    float total = 0.0;\n" +
							"    float aspect = u_texSize.x / u_texSize.y;\n" +
							"\n" +
							"    vec2 vector = u_endPosition - u_startPosition;\n" +
							"    vector.y /= aspect;\n" +
							"\n" +
							"    vec2 vector2 = v_texCoord - u_startPosition;\n" +
							"    vector2.y /= aspect;\n" +
							"\n" +
							"    float radius = smoothstep(0.0, 1.0, abs(clamp(dot(vector2, vector) / dot(vector, vector), 0.0, 1.0))) * u_blurRadius;\n" +
							"\n" +
							"    float percent;\n" +
							"    float weight;\n" +
							"    vec4 samplePix;\n" +
							"\n" +
							"    float lod = max(log2(radius / blurSteps), 0.0);\n" +
							"    for (float t = -blurSteps; t <= blurSteps; t++) {\n" +
							"        percent = t / blurSteps;\n" +
							"\n" +
							"        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n" +
							"\n" +
							"        weight = (1.0 - abs(percent));\n" +
							"        color += samplePix * weight;\n" +
							"        total += weight;\n" +
							"    }\n" +
							"\n" +
							"    color /= max(total, EPSILON);\n" +
							"\n" +
							"    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
							"}",
					false,
					VirtualMipMapTexture.MipMapType.NATIVE_MIP_MAP,
					1);
			// Unpremultiplies only when alpha is above 0, applies color * u_colorMatrix +
			// u_colorOffset and premultiplies again; when u_applyMask is 1, all four channels are
			// scaled by the mask's alpha. Outside the 0..1 background rectangle the color is
			// replaced by stripes. Coordinates mapped through u_outsideRangeRect give s = 50 * (x
			// * u_outsideLineAspect + y), and a pixel shows the yxzw-swizzled line color times
			// alpha when mod(s, 2) < 1.5, otherwise it is transparent. That draws 75% of each
			// stripe period.
			case EFFECT_COLOR_MATRIX: return new FragmentShader(
					"precision mediump float;\n" +
							"\n" +
							"uniform mediump #INPUT_TYPE u_image;\n" +
							"uniform sampler2D u_maskTexture;\n" +
							"uniform int u_applyMask;\n" +
							"\n" +
							"uniform mat4 u_colorMatrix;\n" +
							"uniform vec4 u_colorOffset;\n" +
							"\n" +
							"uniform vec4 u_outsideLineColor;\n" +
							"uniform vec4 u_outsideRangeRect; //(left, top, width, height)\n" +
							"uniform float u_outsideLineAspect;\n" +
							"\n" +
							"varying vec2 v_texCoord;\n" +
							"varying vec2 v_backgroundTexCoord;\n" +
							"\n" +
							"const float lineCount   = 50.0;\n" +
							"const float lineWeight  = 1.5;\n" +
							"\n" +
							"void main() {\n" +
							"    vec4 color = texture2D(u_image, v_texCoord);\n" +
							"\n" +
							"    if (color.a > 0.0) color.rgb /= color.a; // Undo premultiply alpha\n" +
							"\n" +
							"    // Apply Color Matrix\n" +
							"    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
							"\n" +
							"    color.rgb *= color.a; // Do premultiply alpha\n" +
							"\n" +
							"    // Apply mask\n" +
							"    if (u_applyMask == 1) {\n" +
							"        vec4 maskColor = clamp(texture2D(u_maskTexture, v_texCoord), 0.0, 1.0);\n" +
							"        color = color.rgba * maskColor.a;\n" +
							"    }\n" +
							"\n" +
							"    // Calculate outside stripes\n" +
							"    vec2 fullStageCoords = (v_backgroundTexCoord.xy * u_outsideRangeRect.zw) + u_outsideRangeRect.xy;\n" +
							"    bool vis = lineWeight > mod(lineCount * (fullStageCoords.x * u_outsideLineAspect + fullStageCoords.y), 2.0);\n" +
							"\n" +
							"    // Check if outside\n" +
							"    gl_FragColor = mix(\n" +
							"        color,\n" +
							"        mix(\n" +
							"          vec4(0.,0.,0., 0.),\n" +
							"          clamp(u_outsideLineColor.yxzw * color.a, 0.0, 1.0),\n" +
							"          float(vis)\n" +
							"        ),\n" +
							"        float(\n" +
							"            v_backgroundTexCoord.x < 0.0 || // Left\n" +
							"            v_backgroundTexCoord.y < 0.0 || // Top\n" +
							"            v_backgroundTexCoord.x > 1.0 || // Right\n" +
							"            v_backgroundTexCoord.y > 1.0    // Bottom\n" +
							"        )\n" +
							"    );\n" +
							"\n" +
							"}",
					false,
					VirtualMipMapTexture.MipMapType.NATIVE_MIP_MAP,
					1);
		}
	}

	/**
	 * Cached uniform locations, -1 until queried; only lodRectLocation and textureLocation are
	 * filled here, by uploadLodRect.
	 */
	public int colorMatrixLocation;
	public int colorOffsetLocation;
	public int outsideLineColorLocation;
	public int outsideRangeRectLocation;
	public int outsideLineAspectLocation;
	public int applyMaskLocation;

	public int lodRectLocation;
	public int textureLocation;
	@Override
	public final void resetLocations() {
		switch (type) {
			case EFFECT_BLUR:
				colorMatrixLocation = -1;
				colorOffsetLocation = -1;
				outsideLineColorLocation = -1;
				outsideRangeRectLocation = -1;
				outsideLineAspectLocation = -1;
				applyMaskLocation = -1;
				lodRectLocation = -1;
				textureLocation = -1;
				break;
			case EFFECT_COLOR_MATRIX:
			default:
				colorMatrixLocation = -1;
				colorOffsetLocation = -1;
				outsideLineColorLocation = -1;
				outsideRangeRectLocation = -1;
				outsideLineAspectLocation = -1;
				applyMaskLocation = -1;
				lodRectLocation = -1;
				textureLocation = -1;
				break;
		}
	}

	/**
	 * Binds vmmt to texture unit 0 and sends getLodRectCount() ivec4 rectangles from lodRects. The
	 * array needs at least four ints per counted rectangle, and the uniforms land in whichever
	 * program is in use.
	 */
	public void uploadLodRect(VirtualMipMapTexture vmmt) {
		if (lodRectLocation == -1) lodRectLocation = getUniformLocation("lodRectu_image");
		if (textureLocation == -1) textureLocation = getUniformLocation("texu_image");

		vmmt.bindTexture(textureLocation, GLES20.GL_TEXTURE0);

		int[] lodRect = vmmt.lodRects;
		int lodRectSize = vmmt.getLodRectCount();

		GLES20.glUniform4iv(lodRectLocation, lodRectSize, lodRect, 0);
	}
}
