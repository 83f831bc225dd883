/*
 * Applies the filter chosen in FilterSettings to an input texture by drawing it through one of
 * three shaders into an offscreen frame buffer, then returns that buffer in place of the input.
 * bindStateHandler must supply filterSettings, and setup must create the program, shaders and
 * textures, before doOperation runs. doOperation reloads filter state only when the selected
 * filter changes, and redraws only while isDirty is set. Otherwise it hands back the last recorded
 * buffer. A filter that is none of the three handled types leaves the input texture untouched.
 */
package ly.img.android.pesdk.backend.operator.preview;

import utils.MathUtils;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import app.filter.FilterConfig;
import app.filter.FilterStrengthConfig;
import app.filter.LutFilterConfig;
import app.filter.ParcelableSettings;
import app.imagefilter.ColorAdjustFilter;
import app.imagefilter.DuotoneFilter;
import app.imagefilter.PassThroughFilter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import ly.img.android.pesdk.backend.model.state.FilterSettings;

import operation.GlOperation;

import gl.GlShapeDrawProgram;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Renders the {@link FilterSettings} with OpenGL ES.
 */
public class GlFilterOperation extends GlOperation {
  /**
   * Source of the selected filter and its intensity; it stays null until bindStateHandler has run.
   */
  public FilterSettings filterSettings;

  /**
   * The filter last accepted by doOperation, compared with equals to detect a change. Null means
   * no filtering, so doOperation returns its input as is.
   */
  public FilterConfig currentFilter = null;

  public GlShapeDrawProgram glState;
  /**
   * Holds the bitmap of the current LUT filter, which is uploaded only when that filter changes.
   */
  public GlImageTexture lutTexture;
  /**
   * Offscreen target that every filter pass records into, and also what doOperation returns, so a
   * call that is not dirty reuses the last result.
   */
  public GlFrameBufferTexture filterOutputTexture;

  public PassThroughFilter lutShader;
  public ColorAdjustFilter animationShader;
  public DuotoneFilter duotoneShader;

  @Override
  public final void setup() {
    glState = new GlShapeDrawProgram(GlShapeDrawProgram.DEFAULT_SHAPE, true);

    lutShader = new PassThroughFilter();
    animationShader = new ColorAdjustFilter();
    duotoneShader = new DuotoneFilter();

    lutTexture = new GlImageTexture();
    // Nearest sampling for both minification and magnification reads the lookup table's texels
    // without interpolation, and clamping keeps edge reads from wrapping around.
    lutTexture.setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    // Starts at the operation's size; doOperation resizes it to the input texture before each
    // redraw.
    filterOutputTexture = new GlFrameBufferTexture(width, height);
    filterOutputTexture.setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
  }

  @Override
  public final void bindStateHandler(StateHandler stateHandler) {
    // Must run before doOperation, which dereferences filterSettings without a null check.
    filterSettings = stateHandler.getSettingsModel(FilterSettings.class);
  }

  @Override
  public final GlTexture doOperation(GlTexture texture) {
    FilterConfig currentFilter = filterSettings.getFilter();

    // A null cache always counts as a change, so a null or unsupported filter is re-examined on
    // every call. An equal config, by equals, skips reloading the LUT bitmap.
    if (this.currentFilter == null || !this.currentFilter.equals(currentFilter)) {
      // LutFilterConfig is tested before ParcelableSettings, so a config that is both takes the
      // LUT path.
      if (currentFilter instanceof LutFilterConfig) {
        this.currentFilter = currentFilter;
        LutFilterConfig config = (LutFilterConfig) currentFilter;

        Bitmap bitmap = config.loadBitmap();
        lutTexture.setBitmap(bitmap);
        isDirty = true;
      } else if (currentFilter instanceof ParcelableSettings || currentFilter instanceof FilterStrengthConfig) {
        this.currentFilter = currentFilter;
        isDirty = true;
      } else {
        // isDirty is not touched here, and because the cache is now null the input texture is
        // returned unchanged at the end.
        this.currentFilter = null;
      }
    }

    if (isDirty) {
      // Matches the output buffer to the incoming texture, whose size may differ from the
      // operation's own width and height.
      filterOutputTexture.setSizeFrom(texture);

      // The same instanceof order picks the pass: LUT first, then ParcelableSettings, then
      // FilterStrengthConfig, so a config that is both of the last two types gets the
      // ParcelableSettings pass.
      if (this.currentFilter instanceof LutFilterConfig) {
        LutFilterConfig config = (LutFilterConfig) this.currentFilter;

        filterOutputTexture.startRecord();
        lutShader.setExternalTexture(texture.isExternalTexture());

        glState.enable(lutShader);
        lutShader.setTextureSize(config.textureSize);
        lutShader.setRows(config.getRows());
        lutShader.setColumns(config.getColumns());
        // Intensity is read only during a redraw, so an intensity change shows up only once
        // isDirty is set.
        lutShader.setIntensity(filterSettings.getIntensity());
        lutShader.setImage(texture);
        lutShader.setLutTexture(lutTexture);

        // Four vertices as a triangle strip draw the two triangles of the program's quad into the
        // recording buffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // The program is disabled before recording stops, the mirror of enabling it after
        // recording starts, so the draw lands in the frame buffer.
        glState.disable();
        filterOutputTexture.stopRecord();
      } else if (this.currentFilter instanceof ParcelableSettings) {
        filterOutputTexture.startRecord();
        glState.enable(animationShader);

        // Uniform locations are looked up once and cached in the shader.
        float delta = Math.min(width, height) / 60;
        if (animationShader.deltaLocation == -1) {
          animationShader.deltaLocation = animationShader.getUniformLocation("delta");
        }
        // delta is a sixtieth of the smaller of the operation's width and height, not the input
        // texture's; a 1080 by 1920 target gives 18.
        GLES20.glUniform1f(animationShader.deltaLocation, delta);

        float widthValue = width;
        if (animationShader.widthLocation == -1) {
          animationShader.widthLocation = animationShader.getUniformLocation("width");
        }
        // The width and height uniforms also come from the operation's size rather than from the
        // input texture.
        GLES20.glUniform1f(animationShader.widthLocation, widthValue);

        float heightValue = height;
        if (animationShader.heightLocation == -1) {
          animationShader.heightLocation = animationShader.getUniformLocation("height");
        }
        GLES20.glUniform1f(animationShader.heightLocation, heightValue);

        if (animationShader.imageLocation == -1) {
          animationShader.imageLocation = animationShader.getUniformLocation("u_image");
        }
        texture.bindTexture(animationShader.imageLocation, GLES20.GL_TEXTURE0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        glState.disable();
        filterOutputTexture.stopRecord();
      } else if (this.currentFilter instanceof FilterStrengthConfig) {
        FilterStrengthConfig config = (FilterStrengthConfig) this.currentFilter;
        // getStrength supplies the light color and getSharpness the dark color, and both are
        // unpacked below as ARGB ints.
        int lightColor = config.getStrength();
        int darkColor = config.getSharpness();

        filterOutputTexture.startRecord();
        duotoneShader.setExternalTexture(texture.isExternalTexture());

        glState.enable(duotoneShader);
        // The settings intensity is passed to mapRange with 0..1 as the source range and -1..1 as
        // the target range.
        duotoneShader.setIntensity(MathUtils.mapRange(filterSettings.getIntensity(), 0.0F, 1.0F, -1.0F, 1.0F));

        // Each channel is scaled from 0..255 to 0..1 for the vec4 uniform; 255 becomes 1.0 and 51
        // becomes 0.2.
        float lightRed = Color.red(lightColor) / 255.0F;
        float lightGreen = Color.green(lightColor) / 255.0F;
        float lightBlue = Color.blue(lightColor) / 255.0F;
        float lightAlpha = Color.alpha(lightColor) / 255.0F;
        if (duotoneShader.lightColorLocation == -1) {
          duotoneShader.lightColorLocation = duotoneShader.getUniformLocation("u_light");
        }
        GLES20.glUniform4f(duotoneShader.lightColorLocation, lightRed, lightGreen, lightBlue, lightAlpha);

        float darkRed = Color.red(darkColor) / 255.0F;
        float darkGreen = Color.green(darkColor) / 255.0F;
        float darkBlue = Color.blue(darkColor) / 255.0F;
        float darkAlpha = Color.alpha(darkColor) / 255.0F;
        if (duotoneShader.darkColorLocation == -1) {
          duotoneShader.darkColorLocation = duotoneShader.getUniformLocation("u_dark");
        }
        GLES20.glUniform4f(duotoneShader.darkColorLocation, darkRed, darkGreen, darkBlue, darkAlpha);

        duotoneShader.setImage(texture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        glState.disable();
        filterOutputTexture.stopRecord();
      }
    }

    // When no supported filter is cached the input passes through; otherwise the frame buffer is
    // returned, even when nothing was redrawn on this call.
    if (this.currentFilter != null) {
      texture = filterOutputTexture;
    }

    return texture;
  }
}
