// Stand-in for the editor SDK's blend mode constants (SDK core, served by no registry; the files name
// it blend.BlendMode, config.blend.BlendMode and constant.BlendMode): how an overlay is blended onto
// the image. sdk/config/BlendMode maps the configuration's names onto these.
package blend

enum class BlendMode { NORMAL, MULTIPLY, OVERLAY, SCREEN, LIGHTEN, SOFT_LIGHT, HARD_LIGHT, DARKEN, COLOR_BURN }
