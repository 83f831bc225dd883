// Stand-in for the editor SDK's RevertStrategy (SDK core, served by no registry): how a settings
// value is copied into a history snapshot. NONE values are not recorded, PRIMITIVE values are.
package ly.img.android.pesdk.backend.model.constant

enum class RevertStrategy { NONE, PRIMITIVE }
