/*
 * Throttles download progress reports to at most one per 16 ms, except the final one. It also
 * turns a raw CRLF-separated header block into an ordered map. reportDownloadProgress reads
 * Content-Length and Content-Type from such a map and passes kilobyte counts to the callback's
 * progress listener.
 */
package com.facebook.react.devsupport

import buffer.DataBuffer

/** Reports JS bundle download progress and parses response headers. */
internal class BundleDownloader {
  /**
   * Epoch milliseconds of the last report that passed the throttle, kept between calls.
   */
  var lastProgressTime: Long = 0

  fun reportDownloadProgress(
      headers: LinkedHashMap<String, String>?,
      loadedBytes: Long,
      complete: Boolean,
      callback: BundleDownloadCallback
  ) {
    if (headers == null) {
      return
    }

    val now = System.currentTimeMillis()
    // With the last report at 1000 ms, a call at 1010 ms is dropped unless complete, while one at
    // 1017 ms goes through.
    if (now - lastProgressTime <= 16 && !complete) {
      // Only update progress every 16 milliseconds unless this is the last download progress
      return
    }
    lastProgressTime = now

    // A missing length gives 0 and a non-numeric one throws from toLong; counts are
    // integer-divided by 1024, so 1500 bytes reports as 1.
    val totalBytes = headers["Content-Length"]?.toLong() ?: 0
    if ("application/javascript" == headers["Content-Type"]) {
      callback.progressListener.onProgress(
          "Downloading",
          (loadedBytes / 1024).toInt(),
          (totalBytes / 1024).toInt())
    }
  }

  companion object {
    fun parseHeaders(body: DataBuffer): LinkedHashMap<String, String> {
      val headers = LinkedHashMap<String, String>()

      val lines =
          body.readString().split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
      for (line in lines) {
        val colon = line.indexOf(':')

        if (colon != -1) {
          // Splitting at the first colon keeps later colons in the value, and a repeated key keeps
          // its last value.
          val key = line.substring(0, colon).trim { it <= ' ' }
          val value = line.substring(colon + 1).trim { it <= ' ' }
          headers[key] = value
        }
      }

      return headers
    }
  }
}
