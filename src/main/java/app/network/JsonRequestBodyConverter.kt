/*
 * Serializes value with adapter through a UTF-8 OutputStreamWriter into buffer. It then pairs the
 * buffered content with the JSON media type.
 */
package app.network

import Pl.f_2
import Yk.B_2
import Yk.v_2
import gc.u_2
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import ml.g_2
import ml.`g_2$c`

internal class JsonRequestBodyConverter<T>(
    private val gson: gc.f_2,
    private val adapter: u_2<T>
) : f_2 {

    override fun d(value: Any?): Any {
        val buffer = g_2()
        val writer = OutputStreamWriter(`g_2$c`(buffer), UTF_8)
        val jsonWriter = gson.e(writer)
        adapter.b(jsonWriter, value as T)
        jsonWriter.close()
        val content = buffer.T0(buffer.b)
        return B_2(JSON_MEDIA_TYPE, content)
    }

    companion object {
        /**
         * Both values are built once in the companion and shared by every converter instance.
         */
        private val JSON_MEDIA_TYPE = v_2.a_2.a("application/json; charset=UTF-8")
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
