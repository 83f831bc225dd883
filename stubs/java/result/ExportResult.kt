// Stand-in for the editor SDK's ExportResult (SDK core, served by no registry): what the editor
// hands back to its caller, as the result intent's extras: how it ended (kind), the product, the
// source and result Uris and the session id.
package result

import android.content.Intent
import android.net.Uri
import android.os.Bundle

object ExportResult {
  /** CANCELED sets RESULT_CANCELED; EXPORT_DONE and DONE_WITHOUT_EXPORT set RESULT_OK. */
  enum class Kind { CANCELED, EXPORT_STARTED, EXPORT_DONE, FAILED, DONE_WITHOUT_EXPORT }

  enum class Key(val key: String) {
    KIND("EDITOR_RESULT_KIND"), PRODUCT("EDITOR_PRODUCT"), SOURCE_URI("SOURCE_IMAGE_URI"),
    RESULT_URI("RESULT_IMAGE_URI"), SESSION_ID("SESSION_ID")
  }

  class Result(val kind: Kind) {
    val extras = Bundle().apply { putString(Key.KIND.key, kind.name) }

    val exportResult: Result
      get() = this

    /** The result intent, carrying the extras. */
    val intent: Intent
      get() = Intent().putExtras(extras)

    fun setSource(uri: Uri?) = extras.putParcelable(Key.SOURCE_URI.key, uri)
    fun setResult(uri: Uri?) = extras.putParcelable(Key.RESULT_URI.key, uri)
    fun setSessionId(id: String?) = extras.putString(Key.SESSION_ID.key, id)
  }
}
