// Stand-in for Google Fit's store in Google Play services, which cannot run here: it keeps what the
// Fitness clients insert, in order, and refuses a write whose account lacks the write scope, as
// Google Fit answers SIGN_IN_REQUIRED then.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public final class GoogleFitService {
  /** Inserted SessionInsertRequests and DataSets, oldest first. */
  public static final List<Object> stored = new ArrayList<>();

  static Task<Void> insert(GoogleSignInAccount account, List<String> writeScopes, Object data) {
    for (String scope : writeScopes) {
      if (!GoogleSignIn.hasPermissions(account, new Scope(scope))) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Missing " + scope)));
      }
    }
    stored.add(data);
    return Tasks.forResult(null);
  }
}
