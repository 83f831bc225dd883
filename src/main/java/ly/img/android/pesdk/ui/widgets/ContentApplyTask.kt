/*
 * Main-thread step that applies worker-loaded content to its view, or restarts loading.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.ui.widgets.ImageSourceView.ImageContent

internal class ContentApplyTask(
    private val content: ImageContent,
    private val view: ImageSourceView
) : () -> Unit {
    override fun invoke() {
        // A different contentId means newer content replaced this one. An empty size means it
        // cannot be shown yet.
        if (view.lazyContent?.contentId == content.contentId && !content.resolveSize().isEmpty()) {
            ImageSourceView.applyContent(content, view)
        } else if (view.lazyContent != null) {
            view.sourceLoader.start()
        }
    }
}
