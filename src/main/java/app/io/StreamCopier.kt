package app.io

import android.os.Build
import android.os.FileUtils
import com.facebook.react.bridge.DynamicFromMap
import com.facebook.react.bridge.ReadableMap
import java.io.InputStream
import java.io.OutputStream
import ly.img.android.pesdk.utils.i_2

class StreamCopier(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(t: Any?, u: Any?): Any? {
        when (this.kind) {
            0 -> {
                val inputStream = t as InputStream
                val outputStream = u as OutputStream
                // Both streams are closed when the copy ends, even if it throws. API 29 and later
                // use FileUtils.copy, and older versions use i_2.g.
                return inputStream.use { input ->
                    outputStream.use { output ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            FileUtils.copy(input, output)
                        } else {
                            i_2.g(input, output)
                        }
                    }
                }
            }
            else -> return DynamicFromMap.g(t as ReadableMap, u as String)
        }
    }
}
