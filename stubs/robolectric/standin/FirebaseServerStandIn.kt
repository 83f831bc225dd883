// Stand-in for Firebase's server side in the Robolectric runs: Google Play services (the
// com.google.android.gms app that firebase-messaging asks for a registration token over its
// Messenger IPC, and that talks to the FCM server) and the Firebase Installations server
// (firebaseinstallations.googleapis.com). firebase-messaging and firebase-installations run for
// real up to that point; nothing goes over the network.
package standin

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import org.robolectric.Shadows.shadowOf

object FirebaseServerStandIn {
  private const val GMS = "com.google.android.gms"
  private const val REGISTER = "com.google.android.c2dm.intent.REGISTER"

  /** Installs Play services (version 24.x, allowed to send c2dm) with its registration service. */
  fun install(context: Context) {
    val app = context.applicationContext as android.app.Application
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = GMS
      longVersionCode = 243000000
      requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
      requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
    })
    val service = ComponentName(GMS, "com.google.android.gms.gcm.GcmService")
    shadowOf(app.packageManager).addServiceIfNotPresent(service)
    shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(REGISTER))
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
      Intent(REGISTER).setPackage(GMS), service, registrations().binder)
    installInstallationsServer()
  }

  /** The registration service: answers a token request (what 1) with a token for the installation id. */
  private fun registrations() = Messenger(Handler(Looper.getMainLooper()) { msg ->
    val request = msg.data.getBundle("data") ?: Bundle()
    val reply = Message.obtain().apply {
      arg1 = msg.arg1
      data = Bundle().apply {
        putBundle("data", Bundle().apply {
          // Every request gets a token built from its appid and sender, never an error reply,
          // whatever its what or other extras.
          putString("registration_id", "${request.getString("appid")}:APA91b-${request.getString("sender")}")
        })
      }
    }
    msg.replyTo.send(reply)
    true
  })

  /** The Installations server: registers an installation id and hands out its auth tokens. */
  private fun installInstallationsServer() {
    try {
      // Once set, every https URL in this JVM goes through InstallationsHandler, so other hosts
      // fail with IOException instead of reaching the network.
      URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") InstallationsHandler else null }
    } catch (e: Error) {
      // Already set in this JVM by an earlier run.
    }
  }

  private object InstallationsHandler : URLStreamHandler() {
    override fun openConnection(u: URL): URLConnection {
      if (u.host != "firebaseinstallations.googleapis.com") throw IOException("no network here: ${u.host}")
      return object : HttpURLConnection(u) {
        private val body = ByteArrayOutputStream()
        override fun connect() {}
        override fun disconnect() {}
        override fun usingProxy() = false
        override fun getOutputStream() = body
        // Every request to the Installations host answers 200, with no check of its API key.
        override fun getResponseCode() = 200
        override fun getInputStream() = ByteArrayInputStream(response().toByteArray())
        private fun response(): String {
          val auth = """{"token":"standin-auth-token","expiresIn":"604800s"}"""
          if (u.path.endsWith("authTokens:generate")) return auth
          val request = java.util.zip.GZIPInputStream(ByteArrayInputStream(body.toByteArray())).reader().readText()
          val fid = Regex("\"fid\":\"([^\"]+)\"").find(request)?.groupValues?.get(1).orEmpty()
          return """{"name":"${u.path.removePrefix("/v1/")}/$fid","fid":"$fid","refreshToken":"standin-refresh","authToken":$auth}"""
        }
      }
    }
  }
}
