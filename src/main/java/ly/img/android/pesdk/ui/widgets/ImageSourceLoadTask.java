/*
 * Loads the content of an ImageSourceView as a named thread task and hands the result back through
 * applyContentAsync. run first gets the view's pending content through runSync. When that content
 * has a source and a non-empty resolved size, it rebuilds the content in one of three forms: the
 * source's drawable for GIFs outside the PESDK editor type, a state-list drawable for stateful
 * sources, or a bitmap at the resolved size otherwise. An empty size passes the original content
 * through unchanged. Missing content or a missing source ends the task with nothing applied.
 */
package ly.img.android.pesdk.ui.widgets;

import app.media3.ImageSize;
import editor.license.EditorType;

import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ImageSourceLoadTask extends ThreadUtils.NamedThreadTask
{
    public final ImageSourceView imageSourceView;

    @Override
    public final void run()
    {
        ImageSourceView view = this.imageSourceView;
        PendingContentFunction pendingContent = new PendingContentFunction(view);
        ImageSourceView.ImageContent content =
                (ImageSourceView.ImageContent) ThreadUtils.runSync(pendingContent);
        if (content != null)
        {
            ImageSource imageSource = content.getImageSource();
            if (imageSource != null)
            {
                ImageSize size = content.resolveSize();
                if (!size.isEmpty())
                {
                    int defaultResId = ImageSourceView.DEFAULT_VALUE;
                    // GIF handling is skipped when the editor type is PESDK, so there a GIF takes
                    // the stateful or bitmap path.
                    boolean isGif = view.getEditorType() != EditorType.PESDK &&
                            imageSource.getImageFormat() == ImageFileFormat.GIF;

                    boolean isStateful = imageSource.isStateful();
                    if (isGif)
                    {
                        content = view.new ImageContent(content.getContentId(), 0, null, imageSource.getDrawable(),
                                imageSource);
                    }
                    else if (isStateful)
                    {
                        content = view.new ImageContent(content.getContentId(), 0, null,
                                imageSource.createStateListDrawable(size), imageSource);
                    }
                    else
                    {
                        // The bitmap is requested at the resolved width and height for the view's
                        // current drawable state.
                        content = view.new ImageContent(content.getContentId(), 0,
                                imageSource.getBitmap(size.width, size.height, true,
                                view.getDrawableState()), null, imageSource);
                    }
                }
                ImageSourceView.applyContentAsync(content, view);
            }
        }
    }

    public ImageSourceLoadTask(String name, ImageSourceView imageSourceView)
    {
        super(name);
        this.imageSourceView = imageSourceView;
    }
}
