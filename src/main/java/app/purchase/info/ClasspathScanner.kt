/*
 * Each kind casts target to its own type, so a kind paired with the wrong target throws
 * ClassCastException. Kind 0 calls p0_2.a with MONTHLY. Kind 1 snapshots clock values and passes
 * them to N_2.p. Kind 2 returns a slider time. Any other kind lists classpath roots.
 */
package app.purchase.info

import Hd.p0_2
import Hd.w0_2
import java.io.File
import java.net.URI
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.ui.widgets.TrimSlider

/** Several merged value providers; [kind] selects which one runs. */
public class ClasspathScanner(val kind: Int, val target: Any) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> p0_2.a(target as p0_2, w0_2.MONTHLY)
    1 -> {
      val clock = target as c2.k_2
      val now = (clock.e.invoke() as Number).toLong()
      val elapsed = Ref.LongRef()
      val interval = Ref.LongRef()
      // The lock on clock.g makes elapsed (now minus i) and interval come from one snapshot of i
      // and h. For example, h = 60 gives an interval of 16666666.
      synchronized(clock.g) {
        elapsed.element = now - clock.i
        interval.element = 1000000000L / clock.h
      }
      com.facebook.react.uimanager.N_2.p(clock.a, null, null, c2.i_2(elapsed, interval, clock, now, null), 3)
      Unit
    }
    2 -> {
      val b = target as TrimSlider
      val videoClip = b.selectedVideo
      // The result is the larger of the time and startTimeInNanoseconds, so it never falls below
      // the start. With no selected clip, h.a() is used unconverted.
      maxOf(if (videoClip != null) videoClip.r(TrimSlider.f(b).h.a()) else TrimSlider.f(b).h.a(), b.startTimeInNanoseconds)
    }
    else -> {
      val fileSystem = target as nl.e_2
      val classLoader = fileSystem.c
      val system = fileSystem.d
      // Directory roots from "file:" URLs, followed by the jar roots found through their manifests.
      classLoader.getResources("")
        .toList()
        .mapNotNull {
          // Non-file URLs become null, and mapNotNull drops them.
          if (it.protocol != "file") null else Pair(system, ml.A_2.a_2.b(File(it.toURI())))
        }
        .plus(
          classLoader.getResources("META-INF/MANIFEST.MF")
            .toList()
            .mapNotNull {
              val s = it.toString()
              // Only jar:file: URLs get a search for "!", and -1 drops the entry. substring(4,
              // end) strips the 4-character "jar:" prefix, keeping the file URI up to the "!".
              val end = if (s.startsWith("jar:file:")) Ri.q_2.h0(0, 6, s, "!") else -1
              if (end == -1) null else Pair(nl.m_2.c(ml.A_2.a_2.b(File(URI.create(s.substring(4, end)))), system, nl.f_2.a), nl.e_2.f)
            }
        )
    }
  }
}
