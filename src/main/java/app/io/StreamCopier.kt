package app.io

import android.os.Build
import android.os.FileUtils
import com.facebook.react.bridge.ReadableMap
import java.io.InputStream
import java.io.OutputStream

class StreamCopier(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(t: Any?, u: Any?): Any? {
        when (this.kind) {
            0 -> {
                val inputStream = t as InputStream
                val outputStream = u as OutputStream
                // Both streams are closed when the copy ends, even if it throws. API 29 and later
                // use FileUtils.copy, and older versions use Kotlin's copyTo.
                return inputStream.use { input ->
                    outputStream.use { output ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            FileUtils.copy(input, output)
                        } else {
                            input.copyTo(output)
                        }
                    }
                }
            }
            else -> return (t as ReadableMap).getDynamic(u as String)
        }
    }
}
