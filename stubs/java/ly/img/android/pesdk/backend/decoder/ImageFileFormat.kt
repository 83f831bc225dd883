// Stand-in for the editor SDK's image file formats (SDK core, served by no registry): a GIF (shown
// animated), or any other format.
package ly.img.android.pesdk.backend.decoder

enum class ImageFileFormat { GIF, OTHER }
