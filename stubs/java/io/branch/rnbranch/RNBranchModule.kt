// Stand-in for Branch's React Native module (io.branch:react-native-branch), which no registry here
// serves. Branch resolves deep links on its own servers; this keeps only the session's link.
package io.branch.rnbranch

import android.app.Activity
import android.net.Uri

object RNBranchModule {
  /** The link that started the current session, or null when the app was opened without one. */
  @JvmStatic
  var sessionLink: Uri? = null
    private set

  @JvmStatic
  fun initSession(uri: Uri?, activity: Activity) {
    sessionLink = uri
  }
}
