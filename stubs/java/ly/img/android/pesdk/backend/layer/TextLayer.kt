// Minimal stand-in for the tree's backend/layer/TextLayer.kt, which draws a text layer with GL
// (GlCanvasTexture, GlProgramStickerDraw: the preview issue's classes) and stays out until those
// land; delete this file when it comes in. Holds only the flag the text tool reads: whether text is
// checked for characters that need an extra outline (then the tool keeps the field's own filters).
package ly.img.android.pesdk.backend.layer

class TextLayer private constructor() {
  companion object {
    @JvmField
    var CHECK_SPECIAL_CHARACTERS = false
  }
}
