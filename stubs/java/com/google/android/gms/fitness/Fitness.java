// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls. Google Fit itself runs in Google Play services and
// cannot run here: the clients hand their writes to GoogleFitService, which stands for it.
package com.google.android.gms.fitness;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

public class Fitness {
  public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
    // This stub ignores the context, which the library's client uses to reach Google Play
    // services.
    return new SessionsClient(Preconditions.checkNotNull(account));
  }

  public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
    return new HistoryClient(Preconditions.checkNotNull(account));
  }
}
