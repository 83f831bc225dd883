/*
 * Image view that accepts bitmaps, drawables, resource ids and ImageSource objects through one
 * content path. Each setter wraps its value in an ImageContent, and setContent picks the first
 * field that is present. Direct images show at once. An animated ImageSource is parked in
 * lazyContent, and sourceLoader is started. Worker results come back through applyContentAsync,
 * are posted to the main thread as a ContentApplyTask, and reach setContent again. lazyContent is
 * read across threads; PendingContentFunction claims it through its pending flag.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import app.media3.ImageSize
import androidx.appcompat.widget.AppCompatImageView
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import editor.license.EditorType
import editor.license.SdkUtils
import loaders.SourceLoaderCounter
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ProviderState
import ly.img.android.pesdk.ui.activity.EditorContext
import ly.img.android.pesdk.utils.ThreadUtils

open class ImageSourceView constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context,
    attrs, 0) {
    @Volatile
    private var currentContent: ImageContent? = null
    @Volatile
    internal var lazyContent: ImageContent? = null
    /**
     * Each ImageContent takes the next value here as its default contentId, so later content
     * always gets a larger id.
     */
    private var contentIdCounter = 0
    /**
     * When true, the old image stays visible while an animated source loads, instead of being
     * cleared.
     */
    var lazyUpdate: Boolean = false
    val editorType: EditorType = this.context.let { viewContext ->
        if (viewContext is EditorContext) viewContext.assetConfig.getEditorType() else EditorType.UNKNOWN
    }
    internal val sourceLoader: ImageSourceLoadTask = run {
        // The shared counter cycles through 0 to 7, so loader names repeat across views.
        SourceLoaderCounter.counter = (SourceLoaderCounter.counter + 1) % 8
        ImageSourceLoadTask(
            "ImageSourceView-SourceLoader-" + SourceLoaderCounter.counter + System.identityHashCode(null),
            this
        )
    }

    /**
     * Stays null when the context holds no StateHandler, and ProviderState registration is then
     * skipped.
     */
    val stateHandler: StateHandler? = try {
        StateHandler.findInViewContext(context)
    } catch (notFound: StateHandler.MissingActivityException) {
        null
    }

    private fun setContent(content: ImageContent) {
        content.run {
            // Fields are checked in order: bitmap, then resourceId, then drawable, then
            // imageSource. When the same ImageSource is set again, no branch runs, but
            // currentContent is still replaced.
            when {
                // consistent with `currentContent`
                bitmap != null -> {
                    lazyContent = null
                    // The super setters are called here because this class overrides them to enter
                    // setContent, which would recurse.
                    super.setImageBitmap(bitmap)
                }

                // consistent with `currentContent`
                resourceId != 0 -> {
                    lazyContent = null
                    super.setImageResource(resourceId)
                }

                // consistent with `currentContent`
                drawable != null -> {
                    lazyContent = null
                    super.setImageDrawable(drawable)
                }

                // consider if update is necessary
                imageSource != null && imageSource != currentContent?.imageSource -> {
                    if (content.isAnimated) {
                        lazyContent = content

                        if (!lazyUpdate) {
                            super.setImageDrawable(null)
                        }

                        sourceLoader.start()
                    } else {
                        lazyContent = null
                        // A static source with a resource id is shown straight from that resource,
                        // without the loader.
                        super.setImageResource(imageSource.resourceId)
                    }
                }

                imageSource == null -> {
                    lazyContent = null
                    super.setImageDrawable(null)
                }
            }
        }
        // currentContent is updated on every path, including when no branch ran.
        content.pending = false
        currentContent = content
    }

    private fun setContentFromWorker(result: ImageContent) {
        // Worker results must not touch the view directly, so they are posted to the main thread.
        ThreadUtils.runOnMainThread(ContentApplyTask(result, this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (stateHandler?.optional(ProviderState::class) as ProviderState?)?.registeredViews?.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (stateHandler?.optional(ProviderState::class) as ProviderState?)?.registeredViews?.remove(this, false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only the first change from no size to a real size restarts loading. Clearing pending
        // lets PendingContentFunction hand the content out again.
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0) {
            lazyContent?.let {
                it.pending = false
                sourceLoader.start()
            }
        }
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        setContent(ImageContent(bitmap = bitmap))
    }

    override fun setImageDrawable(drawable: Drawable?) {
        setContent(ImageContent(drawable = drawable))
    }

    override fun setImageResource(resourceId: Int) {
        setContent(ImageContent(resourceId = resourceId))
    }

    fun setImageSource(source: ImageSource?) {
        // The source gets the view's context before it is wrapped.
        source?.setContext(context)
        setContent(ImageContent(imageSource = source))
    }

    inner class ImageContent(
        val contentId: Int = contentIdCounter++,
        val resourceId: Int = 0,
        val bitmap: Bitmap? = null,
        val drawable: Drawable? = null,
        val imageSource: ImageSource? = null,
    ) {
        /**
         * Fixed when the content is created, so a later scaleType change does not affect it.
         */
        val scaledToView: Boolean = scaleType != ImageView.ScaleType.CENTER

        /**
         * An ImageSource counts as animated when it has no resource id or is not a static image.
         */
        val isAnimated: Boolean = (imageSource != null)
                && (!imageSource.hasResourceId() || !imageSource.isStaticImage)

        private var cachedSize: ImageSize = ImageSize(0, 0, 0)
        private var measuredSize: ImageSize = ImageSize(0, 0, 0)
        var pending: Boolean = false

        fun resolveSize(): ImageSize {
            if (cachedSize.isEmpty()) {
                // The size is cached only once it is non-empty. An empty result is computed again
                // on the next call.
                cachedSize = when {
                    scaledToView -> measureView()

                    bitmap != null -> ImageSize(bitmap.width, bitmap.height, 0)

                    // A drawable without an intrinsic size, such as one reporting -1, takes that
                    // dimension from the view.
                    drawable != null -> ImageSize(
                        if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth
                        else measureView().width,
                        if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight
                        else measureView().height,
                        0
                    )

                    resourceId != 0 -> {
                        val resources = SdkUtils.getResources()
                        // Only read the bounds, the bitmap itself is not decoded
                        val options = BitmapFactory.Options()
                        // Only the bounds are decoded, so outWidth and outHeight are filled
                        // without allocating pixels.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeResource(resources, resourceId, options)
                        ImageSize(options.outWidth, options.outHeight, 0)
                    }

                    imageSource != null -> imageSource.size
                    else -> ImageSize(1, 1, 0)
                }
            }

            return cachedSize
        }

        /**
         * If the view has no size yet, this call returns the empty size. The main-thread read
         * fills measuredSize for a later call.
         */
        fun measureView(): ImageSize {
            if (measuredSize.isEmpty()) {
                val width = this@ImageSourceView.width
                val height = this@ImageSourceView.height

                if (width > 0 && height > 0) {
                    measuredSize = ImageSize(width, height, 0)
                } else {
                    ThreadUtils.runOnMainThread {
                        measuredSize = ImageSize(this@ImageSourceView.width, this@ImageSourceView.height, 0)
                    }
                }
            }

            return measuredSize
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        internal fun applyContent(content: ImageContent, view: ImageSourceView) {
            view.setContent(content)
        }

        @JvmStatic
        fun applyContentAsync(content: ImageContent, view: ImageSourceView) {
            view.setContentFromWorker(content)
        }
    }
}
