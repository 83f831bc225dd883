/*
 * Hands a view's lazy content to one caller at a time, marking it pending until it is released.
 */
package ly.img.android.pesdk.ui.widgets

internal class PendingContentFunction constructor(private val view: ImageSourceView):
    () -> ImageSourceView.ImageContent? {
    override fun invoke(): ImageSourceView.ImageContent? {
        val lazyContent = view.lazyContent

        return lazyContent
            ?.takeIf { !it.pending }
            ?.also { it.pending = true }
    }
}
