/*
 * Applies a shared bitmap and rotation to a gallery button as a no-argument callback, reading both
 * from mutable reference holders at call time.
 */
package app.gallery

import android.graphics.Bitmap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton

class ApplyBitmapToButton(
    val button: GalleryButton,
    val bitmap: Ref.ObjectRef<Bitmap>,
    val rotation: Ref.FloatRef
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val image = bitmap.element
        button.setImageBitmap(image)
        button.rotation = rotation.element
    }
}
