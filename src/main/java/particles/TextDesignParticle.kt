package particles

import geometry.PooledRect

/**
 * The caller owns the copy returned by insetFrame and must recycle it.
 */
data class TextDesignParticle(val frame: PooledRect) {
  // Returns a pooled copy of the frame, shrunk on every side by a tenth of its width.
  fun insetFrame(): PooledRect {
    val inset = 0.1f * frame.width()
    val poolFrame = PooledRect.obtainCopy(frame)
    poolFrame.top = poolFrame.top + inset
    poolFrame.left = poolFrame.left + inset
    poolFrame.right = poolFrame.right - inset
    poolFrame.bottom = poolFrame.bottom - inset
    return poolFrame
  }
}
