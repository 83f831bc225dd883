/*
 * hasPermissions checks the signed-in scopes, not the given account's own as GoogleSignIn does, so
 * any non-null account passes when those suffice.
 */
package standin;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Sign-In's account state lives with Google Play services, which cannot run here: this keeps
 * the signed-in account and the OAuth scopes the user granted it, as Google's sign-in screen leaves
 * them ({@link #signIn}), and answers Google Sign-In's account and permission questions from them.
 */
@Implements(className = "com.google.android.gms.auth.api.signin.GoogleSignIn", isInAndroidSdk = false)
public class ShadowGoogleSignIn {
  private static Set<Scope> granted;

  /** The user signed in and granted these scopes. */
  public static void signIn(String... scopes) {
    granted = new LinkedHashSet<>();
    for (String scope : scopes) granted.add(new Scope(scope));
  }

  @Implementation
  public static GoogleSignInAccount getLastSignedInAccount(Context context) {
    return granted == null ? null : GoogleSignInAccount.createDefault().requestExtraScopes(granted.toArray(new Scope[0]));
  }

  @Implementation
  public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
    return account != null && granted != null && granted.containsAll(Arrays.asList(scopes));
  }

  /** Signed out (each test starts so). */
  public static void reset() {
    granted = null;
  }
}
