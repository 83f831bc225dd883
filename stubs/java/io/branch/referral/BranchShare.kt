// Stand-in for Branch's native link sharing (Branch Android SDK, served only up to 5.2.0; its share
// manager and listener wrapper are internal to it), for the link validator row's share click that
// app/clicks ShareDialogClickListener kind 0 inlines: the link's control parameters and object, the
// link made from them, the share chooser opened with it, the SHARE event and the log. Branch's link
// service is a host that cannot be reached here: the link is the object's canonical id with the
// control parameters as its query.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

class Branch private constructor(val context: Context) {
  /** Told how a share went; the validator row's listener. */
  fun interface BranchNativeLinkShareListener {
    fun onLinkShareResponse(sharedLink: String?, error: String?)
  }

  /** Told the link made for an object. */
  fun interface BranchLinkCreateListener {
    fun onLinkCreate(url: String)
  }

  companion object {
    private var instance: Branch? = null

    /** The instance the app made on start ([getAutoInstance]); Branch is not usable before. */
    @JvmStatic
    fun getInstance(): Branch = checkNotNull(instance) { "Branch is not initialised" }

    @JvmStatic
    fun getAutoInstance(context: Context): Branch =
        instance ?: Branch(context.applicationContext).also { instance = it }
  }
}

/** A link's control parameters. */
class LinkProperties {
  val controlParams = HashMap<String, String?>()
}

/** The object a link points at. */
class BranchUniversalObject {
  var canonicalIdentifier: String? = null

  /**
   * The listener is answered before this call returns, with no error argument. In the Branch SDK
   * the short link comes back later from Branch's servers, and onLinkCreate also takes a
   * BranchError.
   */
  fun generateShortUrl(context: Context?, properties: LinkProperties, listener: Branch.BranchLinkCreateListener) {
    val link = Uri.Builder().scheme("https").authority("app.link").appendPath(canonicalIdentifier.orEmpty())
    for ((key, value) in properties.controlParams) link.appendQueryParameter(key, value)
    listener.onLinkCreate(link.build().toString())
  }
}

/** Opens the share chooser with the created link under the row's title and message. */
class ShareLinkCreateListener(
    private val title: String,
    private val message: String?,
    private val activity: Activity?,
    private val callback: Branch.BranchNativeLinkShareListener,
) : Branch.BranchLinkCreateListener {
  override fun onLinkCreate(url: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, listOfNotNull(message, url).joinToString("\n"))
    checkNotNull(activity).startActivity(Intent.createChooser(send, title))
    callback.onLinkShareResponse(url, null)
  }
}

/** Holds the listener of the share in progress. */
class NativeShareLinkManager private constructor() {
  var linkShareListenerCallback: NativeLinkShareListenerWrapper? = null

  class NativeLinkShareListenerWrapper(
      val callback: Branch.BranchNativeLinkShareListener,
      val universalObject: BranchUniversalObject,
  )

  companion object {
    private val instance = NativeShareLinkManager()

    @JvmStatic
    fun getInstance() = instance
  }
}

/** An event logged on Branch: its name and custom data. */
class BranchEvent(val name: String) {
  val customData = HashMap<String, String>()

  fun addCustomDataProperty(key: String, value: String): BranchEvent = apply { customData[key] = value }

  /**
   * This only writes the event's name and custom data to Logcat under the tag BranchSDK. The
   * Branch SDK's logEvent sends the event to Branch's servers instead.
   */
  fun logEvent(context: Context) {
    Log.i("BranchSDK", "$name $customData (${context.packageName})")
  }
}

object BranchLogger {
  @JvmStatic
  fun e(message: String) {
    Log.e("BranchSDK", message)
  }

  @JvmStatic
  fun v(message: String) {
    Log.v("BranchSDK", message)
  }
}
