/*
 * Fetches a URL on behalf of an inspector network listener and reports the outcome through that
 * listener's callbacks. One shared client is built on the first call with builder settings of 10
 * seconds, 10 seconds and 0 minutes, and reused afterwards. The callback object sends status and
 * headers first, then the body as text chunks of up to 1024 bytes, then completion. An IOException
 * ends the report with onError instead.
 */
package app.network2

import Yk.E_2
import Yk.e_2
import Yk.f_2
import Yk.x_2
import Yk.z_2
import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit

object NetworkFetcher {
    /**
     * Assigned inside fetchUrl; reading it before the first fetchUrl call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: x_2

    @JvmStatic
    fun fetchUrl(url: String, listener: InspectorNetworkRequestListener) {
        if (!::client.isInitialized) {
            client = x_2(x_2.a_2().apply {
                a(10L, TimeUnit.SECONDS)
                d(10L, TimeUnit.SECONDS)
                b(0L, TimeUnit.MINUTES)
            })
        }

        // A malformed URL is reported through onError, and the function returns before any request
        // is made.
        val request: z_2 = try {
            z_2.a_2().apply { h(url) }.b()
        } catch (err: IllegalArgumentException) {
            listener.onError("Not a valid URL: $url")
            return
        }

        client.a(request).t0(object : f_2 {
            override fun k(call: e_2, response: E_2) {
                val headers = response.f
                val responseHeaders = HashMap<String, String>()
                // Header names, case-insensitive and without duplicates
                val names = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
                for (i in 0 until headers.size) {
                    names.add(headers.b(i))
                }
                for (header: String in Collections.unmodifiableSet(names)) {
                    responseHeaders[header] = headers.a(header)!!
                }
                // Headers are delivered before any body data.
                val status = response.d
                listener.onHeaders(status, responseHeaders)

                try {
                    // use closes the body and the stream even if a listener callback throws. A
                    // null body still ends in onCompletion, while a read failure goes to onError
                    // instead of onCompletion.
                    response.g.use { body ->
                        if (body != null) {
                            body.b().use { stream ->
                                val buffer = ByteArray(1024)
                                var bytesRead: Int

                                while (stream.read(buffer).also { bytesRead = it } != -1) {
                                    val chunk = String(buffer, 0, bytesRead)
                                    listener.onData(chunk)
                                }
                            }
                        }

                        listener.onCompletion()
                    }
                } catch (err: IOException) {
                    listener.onError(err.message)
                }
            }

            override fun m(call: e_2, err: IOException) {
                // When call.B() is true, the failure is dropped without calling onError.
                if (call.B()) {
                    return
                }
                listener.onError(err.message)
            }
        })
    }
}
