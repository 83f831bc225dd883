/*
 * Checks the ShareStories and Tiktok bridge modules against target apps registered in
 * Robolectric's package manager. Each test installs packages, activities and intent filters so the
 * modules' intent lookups find them. It then calls the module as JS would and inspects the intent
 * the activity started. Shared bytes reach targets as FileProvider content URIs. The tests read
 * them back through the provider or from the matching app folder and compare them with what was
 * shared. The TikTok test also plays TikTok's reply by starting TikTokEntryActivity with result
 * extras, and reads the events the recording React context received.
 */
package com.bradelix

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import com.bradelix.tiktokapi.TikTokEntryActivity
import com.facebook.react.ReactApplication
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** ShareStories and TikTok: Instagram, Snapchat and TikTok are apps installed in Robolectric's package manager. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SharingTest {
  @Before fun flags() {
    // Sets up React Native's test feature flags before every test.
    ReactNativeFeatureFlagsForTests.setUp()
    // FileProvider keeps each authority's roots statically; each Robolectric test has new folders.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
  }

  /**
   * The sticker image bytes, used as a data URL, as a file on disk and as the expected content of
   * every read-back.
   */
  private val sticker = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==", Base64.DEFAULT)

  /**
   * Registers pkg with one activity. Without a filter, only intents naming the component
   * explicitly can reach it.
   */
  private fun install(pkg: String, activity: String, filter: IntentFilter? = null) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.installPackage(PackageInfo().apply { packageName = pkg })
    val component = ComponentName(pkg, activity)
    pm.addActivityIfNotPresent(component)
    // Matching filters make the activity findable by action, category, scheme and MIME type.
    filter?.let { pm.addIntentFilterForActivity(component, it) }
  }

  /**
   * The Instagram story target accepts ADD_TO_STORY with image or video data in the default
   * category.
   */
  private fun installInstagram() = install("com.instagram.android", "com.instagram.share.AddToStoryActivity",
    IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*"); addDataType("video/*") })

  // The file a content URI of the app's provider names (its last path segment, in the shared folders).
  private fun bytes(activity: Activity, uri: Uri) = listOf(activity.cacheDir, activity.filesDir, File(activity.externalCacheDir, "shareinstagramstories"))
    .map { File(it, uri.lastPathSegment!!) }.first { it.exists() }.readBytes()

  @Test fun stickerGoesToInstagramThroughTheSharedFile() {
    installInstagram()
    val activity = AppLauncher.launch()
    // Wraps the sticker as a base64 data URL with no line breaks, the form the module decodes.
    val data = "data:image/png;base64," + Base64.encodeToString(sticker, Base64.NO_WRAP)
    assertEquals("resolve: \"success\"", AppLauncher.call(AppLauncher.context(activity), "ShareStories", "shareToInstagram",
      """[{"stickerImage":"$data","backgroundTopColor":"#111111","attributionURL":"https://hevy.com"}]"""))
    // The Instagram shares are started for a result, so the intent is taken from the for-result
    // queue.
    val intent = shadowOf(activity).nextStartedActivityForResult.intent
    assertEquals("com.instagram.share.ADD_TO_STORY", intent.action)
    assertEquals("#111111", intent.getStringExtra("top_background_color"))
    // The sticker is handed over as a content URI extra, not as inline bytes.
    val uri = intent.getParcelableExtra<Uri>("interactive_asset_uri")!!
    assertEquals("com.bradelix.fileprovider", uri.authority)
    // The decoded sticker is what Instagram reads through the provider.
    assertArrayEquals(sticker, activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
  }

  @Test fun videoGoesToInstagramAsIntentData() {
    installInstagram()
    val activity = AppLauncher.launch()
    // The video's bytes 1, 2, 3 are what must arrive through the URI.
    val video = File(activity.cacheDir, "story.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
    assertEquals("resolve: \"success\"", AppLauncher.call(AppLauncher.context(activity), "ShareStories", "shareVideoToInstagram",
      """[{"backgroundVideo":"file://${video.path}"}]"""))
    val intent = shadowOf(activity).nextStartedActivityForResult.intent
    // The video is sent as the intent's data with type video/mp4, rather than as an extra.
    assertEquals("video/mp4", intent.type)
    assertArrayEquals(byteArrayOf(1, 2, 3), bytes(activity, intent.data!!))
  }

  @Test fun stickerGoesToSnapchatThroughTheRnshareAuthority() {
    // Snapchat's activity receives ACTION_SEND with the snapchat scheme and any MIME type.
    install("com.snapchat.android", "com.snap.CreativeKitActivity", IntentFilter(Intent.ACTION_SEND).apply {
      addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("snapchat"); addDataType("*/*") })
    val activity = AppLauncher.launch()
    val image = File(activity.filesDir, "card.png").apply { writeBytes(sticker) }
    assertEquals("resolve: \"success\"", AppLauncher.call(AppLauncher.context(activity), "ShareStories", "shareToSnapchat",
      """[{"path":"file://${image.path}","caption":"PR!"}]"""))
    // This share uses a plain start, so it appears in nextStartedActivity and is aimed at the
    // package.
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals("com.snapchat.android", intent.`package`)
    assertEquals("PR!", intent.getStringExtra("captionText"))
    // The sticker extra is a JSON string, and its "uri" field holds the content URI.
    val uri = Uri.parse(JSONObject(intent.getStringExtra("sticker")!!).getString("uri"))
    // This URI uses a different provider authority from the Instagram shares.
    assertEquals("com.bradelix.rnshare.fileprovider", uri.authority)
    assertArrayEquals(sticker, bytes(activity, uri))
  }

  @Test fun missingTargetAppOrInputRejects() {
    // No target app is installed in this test.
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    val image = File(activity.filesDir, "card.png").apply { writeBytes(sticker) }
    // "AAAA" is a well-formed base64 payload, and the call still rejects with "Couldn't open
    // intent".
    assertEquals("reject: An unknown error occured in ShareStories module Couldn't open intent",
      AppLauncher.call(context, "ShareStories", "shareToInstagram", """[{"stickerImage":"AAAA"}]"""))
    // The Snapchat share, given a bare path, also rejects with "Couldn't open intent".
    assertEquals("reject: An unknown error occured in ShareStories module Couldn't open intent",
      AppLauncher.call(context, "ShareStories", "shareToSnapchat", """[{"path":"${image.path}"}]"""))
    // With no sticker at all, the reject message reports the null stickerAsset instead.
    assertEquals("reject: Error in ShareStories Share: No asset path provided stickerAsset is not allowed to be null.",
      AppLauncher.call(context, "ShareStories", "shareToInstagram", "[{}]"))
    // None of the three calls started an activity.
    assertEquals(null, shadowOf(activity).nextStartedActivity)
  }

  @Test fun tiktokShareStartsTikTokAndItsAnswersReachJs() {
    // TikTok is installed without an intent filter, so only an explicit request can reach it.
    install("com.zhiliaoapp.musically", "com.ss.android.ugc.aweme.share.SystemShareActivity")
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    val video = File(activity.cacheDir, "workout.mp4").apply { writeBytes(byteArrayOf(9)) }
    // init with a client key resolves true, and share depends on it having been called.
    assertEquals("resolve: true", AppLauncher.call(context, "Tiktok", "init", """["client-key"]"""))
    assertEquals("resolve: true", AppLauncher.call(context, "Tiktok", "share", """["${video.path}"]"""))
    val request = shadowOf(activity).nextStartedActivity
    assertEquals("com.zhiliaoapp.musically", request.component!!.packageName)
    // The video goes out as the first entry of a string list extra holding a content URI.
    val uri = Uri.parse(request.getStringArrayListExtra("_aweme_open_sdk_params_video_path")!![0])
    assertArrayEquals(byteArrayOf(9), bytes(activity, uri))

    // TikTok answers by starting the entry activity named in the request; its result goes to JS.
    val manager = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
    // Makes the recording context the manager's current React context, so events sent by the entry
    // activity are recorded.
    manager.javaClass.getDeclaredField("mCurrentReactContext").apply { isAccessible = true }.set(manager, context)
    // The entry activity to start is the class named in the request.
    val entry = Intent().setClassName(activity, request.getStringExtra("_aweme_open_sdk_params_caller_local_entry")!!)
    // Type 4 with error code -2 and the message "cancelled" is the share result, which is sent to
    // JS as onShareCompleted.
    val share = Robolectric.buildActivity(TikTokEntryActivity::class.java, Intent(entry)
      .putExtra("_bytedance_params_type", 4).putExtra("_bytedance_params_error_code", -2)
      .putExtra("_bytedance_params_error_msg", "cancelled")).setup().get()
    // Type 2 with an auth code is the authorisation result, which is sent as onAuthCompleted.
    val auth = Robolectric.buildActivity(TikTokEntryActivity::class.java, Intent(entry)
      .putExtra("_bytedance_params_type", 2).putExtra("_bytedance_params_authcode", "code-1")).setup().get()
    assertEquals(listOf("onShareCompleted", "onAuthCompleted"), context.jsCalls.map { it.third[0] })
    // JS numbers arrive as doubles. subErrorCode is 0 because no extra set it.
    assertEquals(mapOf("errorCode" to -2.0, "errorMsg" to "cancelled", "subErrorCode" to 0.0),
      (context.jsCalls[0].third[1] as com.facebook.react.bridge.ReadableMap).toHashMap())
    assertEquals("code-1", (context.jsCalls[1].third[1] as com.facebook.react.bridge.ReadableMap).getString("authCode"))
    // Both entry activities finish after forwarding their result.
    assertTrue(share.isFinishing && auth.isFinishing)
  }

  @Test fun tiktokShareWithoutTikTokAnswersFalse() {
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    // The init answer is not checked here.
    AppLauncher.call(context, "Tiktok", "init", """["client-key"]""")
    val video = File(activity.cacheDir, "workout.mp4").apply { writeBytes(byteArrayOf(9)) }
    // With TikTok absent, share resolves false instead of rejecting, and nothing is started.
    assertEquals("resolve: false", AppLauncher.call(context, "Tiktok", "share", """["${video.path}"]"""))
    assertEquals(null, shadowOf(activity).nextStartedActivity)
  }
}
