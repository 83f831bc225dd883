package app.purchase.info

import Hd.a3_2
import Hd.n_2
import Hd.r_2
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.widgets.TrimSlider

/** Several merged callbacks; [kind] selects which one runs. */
public class EventHandlerLambda(val kind: Int, val target: Any) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      J6.c_2.z(target as Ti.j, p1 as r_2)
      Unit
    }
    1 -> {
      J6.c_2.z((target as n_2).a, p1 as a3_2)
      Unit
    }
    2 -> {
      p1 as Void?
      (target as C.B_2).k
    }
    3 -> {
      (target as Ref.ObjectRef<Any?>).element = Qi.s_2.S(Qi.s_2.R(p1 as Qi.i_2, 50))
      Unit
    }
    4 -> {
      p1 as Throwable?
      (target as Ti.m0_2).e(null)
      Unit
    }
    5 -> {
      val longValue = (p1 as Number).toLong()
      val slider = target as TrimSlider
      val clamped = Ti.H_2.j(longValue, slider.startTimeInNanoseconds, slider.endTimeInNanoseconds)
      val state: VideoState = TrimSlider.f(slider)
      val selectedVideo = slider.selectedVideo
      // With no selected video, the clamped value is used without conversion.
      val time = if (selectedVideo != null) selectedVideo.c(clamped) else clamped
      // Sets the state to the last nanosecond of the frame that starts at time. For example, time
      // 1000 with a frame duration of 40 gives 1039.
      state.r(slider.singleFrameDuration + time - 1L)
      // Returns the value clamped to the trim range, the same value the state above was set
      // from.
      clamped
    }
    else -> {
      val activity = target as CameraPreviewActivity
      // Settings open only when p1 is true.
      if (p1 as Boolean) {
        // Opens the system settings page of this app.
        val intent = Intent()
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null))
        activity.startActivity(intent)
      }
      Unit
    }
  }
}
