/*
 * Abstract GL program that takes its shaders from the subclass and caches five uniform locations;
 * resetLocations sets all five to -1, and because it is final, subclasses cannot replace it.
 */
package app.imagefilter;

import glprogram.FragmentShader;
import glprogram.GlProgramHelper;
import glprogram.VertexShader;

public abstract class TextureProgram extends GlProgramHelper {
    public TextureProgram(VertexShader vShader, FragmentShader fShader) {
        super(vShader, fShader);
    }

    public int colorMatrixLocation;
    public int colorOffsetLocation;
    public int maskLocation;
    public int outsideLineColorLocation;
    public int outsideRangeRectLocation;
    @Override
    public final void resetLocations() {
        colorMatrixLocation      = -1;
        colorOffsetLocation      = -1;
        maskLocation             = -1;
        outsideLineColorLocation = -1;
        outsideRangeRectLocation = -1;
    }
}
