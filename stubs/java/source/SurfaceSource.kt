// Stand-in for the editor SDK's source.SurfaceSource (SDK core, served by no registry; no file holds
// it under another name): the camera view renderer's camera texture, the external (OES) texture the
// preview's surface writes frames into. No GL context and no camera device exist here: it holds an
// empty image of the view's size (see GlTexture), no frame arrives.
package source

import android.graphics.Bitmap
import ly.img.android.opengl.textures.GlTexture

class SurfaceSource(width: Int, height: Int) : GlTexture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
  override fun isExternalTexture(): Boolean = true
}
