/*
 * Builds one of two GLSL programs from an integer type: 0 gives a color adjustment pass
 * (temperature, gamma, shadows and highlights, color matrix, whites and blacks), and 1 gives a
 * blur whose strength grows with distance from a center point. The static shader factories run
 * before the superclass constructor so their output can be passed to it; the constructor then
 * records the type and marks every cached uniform location as -1. uploadLodRect looks up its two
 * locations lazily, binds a VirtualMipMapTexture to texture unit 0 and uploads its level-of-detail
 * rectangles, so the program must be in use when it is called.
 */
package app.imagefilter;

import android.opengl.GLES20;

import glprogram.FragmentShader;
import glprogram.GlProgramHelper;
import glprogram.VertexShader;
import gltexture.VirtualMipMapTexture;

public abstract class EffectProgram extends GlProgramHelper {
	/**
	 * Type codes accepted by the constructor; both shader factories switch on them.
	 */
	private static final int EFFECT_COLOR_ADJUST = 0;
	private static final int EFFECT_RADIAL_BLUR = 1;

	/**
	 * Shader variant chosen at construction and fixed afterwards.
	 */
	public final int type;

	/**
	 * Cached uniform locations, -1 until queried; this class itself fills only lodRectLocation and
	 * textureLocation, inside uploadLodRect.
	 */
	public int blurRadiusLocation;
	public int gradientSizeLocation;
	public int sizeLocation;
	public int startPositionLocation;
	public int deltaLocation;
	public int texSizeLocation;
	public int colorOffsetLocation;
	public int lodRectLocation;
	public int textureLocation;
	@Override
	public final void resetLocations() {
		blurRadiusLocation = -1;
		gradientSizeLocation = -1;
		sizeLocation = -1;
		startPositionLocation = -1;
		deltaLocation = -1;
		texSizeLocation = -1;
		colorOffsetLocation = -1;
		lodRectLocation = -1;
		textureLocation = -1;
	}

	public EffectProgram(int type) {
        // The shader factories are static because no instance state may be read before super
        // returns.
        super(vertexShader(type), fragmentShader(type));
		this.type = type;
		// Starts the instance with every location marked as not yet queried.
		resetLocations();
    }

	// Any type other than the radial blur gets the color adjustment shaders.
	private static VertexShader vertexShader(int effect) {
		switch (effect) {
			// The offset uniform trims margins: offset.xy is subtracted and the remaining span 1 -
			// xy - zw is stretched back to 0..1, so with offset (0.1, 0.1, 0.1, 0.1) a texCoord of
			// 0.1 maps to 0.0 and 0.9 maps to 1.0.
			case EFFECT_RADIAL_BLUR: return new VertexShader(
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
			case EFFECT_COLOR_ADJUST:
			// Plain pass-through: texture coordinates reach the fragment shader unchanged.
			default: return new VertexShader(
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
		}
	}

	/**
	 * The #INPUT_TYPE, #ABSOLUTE, #RELATIVE and virtualMipMap2D# markers are not GLSL, so these
	 * sources only compile after those markers are rewritten.
	 */
	private static FragmentShader fragmentShader(int effect) {
		switch (effect) {
			// Radius is zero within u_size of u_startPosition and rises with smoothstep to
			// u_blurRadius across u_gradientSize; y is divided by the aspect ratio so the falloff
			// is circular in pixels. Eleven taps at t = -5..5 along u_delta, spread over radius
			// pixels divided by u_texSize, use tent weights 1 - |t|/5 that sum to 5.0. The mip
			// level log2(radius / 5) keeps tap spacing near one texel: radius 40 reads level 3,
			// and any radius below 5 reads level 0.
			case EFFECT_RADIAL_BLUR: return new FragmentShader(
					"precision highp float;\n" +
							"\n" +
							"virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
							"uniform #ABSOLUTE float u_blurRadius;\n" +
							"uniform #RELATIVE float u_gradientSize;\n" +
							"uniform #RELATIVE float u_size;\n" +
							"\n" +
							"uniform #RELATIVE vec2 u_startPosition;\n" +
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
							"    vec2 diff = v_texCoord - u_startPosition;\n" +
							"    diff.y /= aspect;\n" +
							"\n" +
							"    // Acually the same as distance(), but distance() is broken on some divices, with no highp prescison.\n" +
							"    float pointDistance = sqrt(diff.x * diff.x + diff.y * diff.y);\n" +
							"\n" +
							"    float gradientSize = u_gradientSize / aspect;\n" +
							"    float size = u_size / aspect;\n" +
							"    float radius = u_blurRadius * smoothstep(\n" +
							"        0.0,\n" +
							"        1.0,\n" +
							"        (abs(pointDistance) - size) / gradientSize\n" +
							"    );\n" +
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
			case EFFECT_COLOR_ADJUST:
			// Works on straight alpha: it divides rgb by alpha, applies temperature (a YIQ round
			// trip, then an overlay blend with warmFilter mixed in by u_temperature), gamma as
			// pow(rgb, 1/u_gamma), luminance-based shadows and highlights, then color *
			// u_colorMatrix + u_colorOffset, and premultiplies at the end. Optional stages are
			// skipped at neutral values. Whites and blacks remap 0..1 to u_blacks/2 .. 1 +
			// u_whites/2, so blacks 0.2 and whites 0.4 send 0 to 0.1 and 1 to 1.2, which the clamp
			// cuts to 1.0; gamma 2 turns 0.25 into 0.5.
			default: return new FragmentShader(
					"precision mediump float;\n" +
							"\n" +
							"varying vec2 v_texCoord;\n" +
							"uniform #INPUT_TYPE u_image;\n" +
							"\n" +
							"uniform float u_blacks;\n" +
							"uniform float u_whites;\n" +
							"uniform float u_temperature;\n" +
							"\n" +
							"uniform float u_gamma;\n" +
							"uniform float u_shadows;\n" +
							"uniform float u_highlights;\n" +
							"\n" +
							"uniform mat4 u_colorMatrix;\n" +
							"uniform vec4 u_colorOffset;\n" +
							"\n" +
							"const float EPSILON = 0.0000001;\n" +
							"\n" +
							"const mediump vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
							"const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
							"const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
							"\n" +
							"vec3 map(vec3 x, float in_min, float in_max, float out_min, float out_max) {\n" +
							"  return (x - in_min) * (out_max - out_min) / (in_max - in_min) + out_min;\n" +
							"}\n" +
							"\n" +
							"const float tint = 0.0;\n" +
							"vec4 temprature(vec4 color) {\n" +
							"\n" +
							"  vec3 yiq = RGBtoYIQ * color.rgb;\n" +
							"  yiq.b = clamp(yiq.b + tint * 0.5226 * 0.1, -0.5226, 0.5226);\n" +
							"\n" +
							"  vec3 rgb = YIQtoRGB * yiq;\n" +
							"  vec3 processed = mix(\n" +
							"    (1.0 - 2.0 * (1.0 - rgb) * (1.0 - warmFilter)),\n" +
							"    (2.0 * rgb * warmFilter),\n" +
							"    vec3(rgb.r < 0.5, rgb.g < 0.5, rgb.b < 0.5)\n" +
							"  );\n" +
							"\n" +
							"  return vec4(mix(rgb, processed, u_temperature), color.a);\n" +
							"}\n" +
							"\n" +
							"\n" +
							"float calculateLuminance(vec3 rgb) {\n" +
							"    // This is the luminance calculation part of the RGB to HSL formular.\n" +
							"    vec4 p = mix(\n" +
							"        vec4(rgb.gb, 0.0, -1.0 / 3.0),\n" +
							"        vec4(rgb.bg, -1.0, 2.0 / 3.0),\n" +
							"        vec4(rgb.g < rgb.b)\n" +
							"    );\n" +
							"\n" +
							"    vec4 q = mix(\n" +
							"        vec4(rgb.r, p.yzx),\n" +
							"        vec4(p.xyw, rgb.r),\n" +
							"        vec4(rgb.r < p.x)\n" +
							"    );\n" +
							"\n" +
							"    float croma = q.x - min(q.w, q.y);\n" +
							"    float luminance = q.x - croma * 0.5;\n" +
							"    return luminance;\n" +
							"}\n" +
							"\n" +
							"vec4 shadowAndHighlight(vec4 color) {\n" +
							"  // Apply shadows and highlights\n" +
							"  float luminance = calculateLuminance(color.rgb);\n" +
							"  float shadow = u_shadows >= 0.0\n" +
							"    ? clamp(\n" +
							"            pow(luminance, 1.0 / (u_shadows + 1.0))\n" +
							"          + pow(luminance, 2.0 / (u_shadows + 1.0))  * -0.76\n" +
							"          - luminance\n" +
							"    , 0.0, max(u_shadows, 1.0))\n" +
							"    : -clamp(\n" +
							"            pow(luminance, 1.0 / (-u_shadows + 1.0))\n" +
							"          + pow(luminance, 2.0 / (-u_shadows + 1.0)) * -0.76\n" +
							"          - luminance\n" +
							"    , 0.0, max(-u_shadows, 1.0));\n" +
							"\n" +
							"  float highlight = u_highlights < 0.0\n" +
							"    ? clamp(\n" +
							"          1.0\n" +
							"          - pow(1.0 - luminance, 1.0 / (1.0 - u_highlights))\n" +
							"          - pow(1.0 - luminance, 2.0 / (1.0 - u_highlights)) * -0.8\n" +
							"          - luminance\n" +
							"     , -1.0, 0.0)\n" +
							"    : -clamp(\n" +
							"          1.0\n" +
							"          - pow(1.0 - luminance, 1.0 / (1.0 + u_highlights))\n" +
							"          - pow(1.0 - luminance, 2.0 / (1.0 + u_highlights)) * -0.8\n" +
							"          - luminance\n" +
							"     , -1.0, 0.0);\n" +
							"\n" +
							"  // Bright color need more contrast and dark color need more brightness.\n" +
							"  // This is to keep saturatation because the color information of a dark colors is lost.\n" +
							"  float shadowContrast   = shadow * luminance * luminance;\n" +
							"  float shadowBrightness = shadow - shadowContrast;\n" +
							"  color.rgb = clamp((luminance + highlight + shadowContrast) * ((color.rgb + shadowBrightness) / max(luminance, EPSILON)), 0.0, 1.0);\n" +
							"  return color;\n" +
							"}\n" +
							"\n" +
							"void main() {\n" +
							"\n" +
							"  vec4 color = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
							"  color.rgb /= max(color.a, EPSILON); // Revert premultiplied alpha\n" +
							"\n" +
							"  // Apply Temperature\n" +
							"  if (u_temperature != 0.0) {\n" +
							"    color = temprature(color);\n" +
							"  }\n" +
							"\n" +
							"  // Apply gamma\n" +
							"  if (u_gamma != 1.0) {\n" +
							"    color.rgb = pow(color.rgb, vec3(1.0 / max(u_gamma, EPSILON)));\n" +
							"  }\n" +
							"\n" +
							"  // Apply shadows and highlights\n" +
							"  if (u_shadows != 0.0 || u_highlights != 0.0) {\n" +
							"    color = shadowAndHighlight(color);\n" +
							"  }\n" +
							"\n" +
							"  // Apply Color Matrix\n" +
							"  color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
							"\n" +
							"  // Apply whites and blacks\n" +
							"  if (u_whites != 0.0 || u_blacks != 0.0) {\n" +
							"    color.rgb = clamp(map(color.rgb, 0.0, 1.0, u_blacks / 2.0, 1.0 + u_whites / 2.0), 0.0, 1.0);\n" +
							"  }\n" +
							"\n" +
							"  color.rgb *= color.a; // Do premultiplie alpha\n" +
							"\n" +
							"  gl_FragColor = color;\n" +
							"}",
					false,
					VirtualMipMapTexture.MipMapType.NATIVE_MIP_MAP,
					1);
		}
	}

	/**
	 * Binds vmmt to texture unit 0 through the sampler location and uploads getLodRectCount()
	 * ivec4 rectangles from lodRects. The count passed to glUniform4iv is in vec4s, so lodRects
	 * must hold at least four ints per rectangle. Both uniform names end in u_image, the image
	 * name given in the virtualMipMap2D# marker.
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
