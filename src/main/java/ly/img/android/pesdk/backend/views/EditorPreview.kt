/*
 * Keeps the show state's preview rectangle in step with this view's screen position and size, then
 * fires the size-change and preview-dirty events so listeners can react.
 */
package ly.img.android.pesdk.backend.views

import android.content.Context
import android.util.AttributeSet

import ly.img.android.pesdk.backend.model.state.EditorShowState

import preview.PreviewView

class EditorPreview(context: Context, attrs: AttributeSet?) : PreviewView(context, attrs, 0) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val location = IntArray(2)
        getLocationOnScreen(location)
        val editorShowState: EditorShowState = showState
        // Right and bottom are the screen origin plus the size; a view at (0,100) that is
        // 1080x1920 gives the rectangle (0,100,1080,2020).
        editorShowState.previewRect.set(location[0], location[1], w + location[0], h + location[1])
        editorShowState.dispatchEvent("EditorShowState.CHANGE_SIZE", false)
        showState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
    }
}
