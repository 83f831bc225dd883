// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class SessionsClient {
  private final GoogleSignInAccount account;

  SessionsClient(GoogleSignInAccount account) { this.account = account; }

  /** Inserts the session with its data sets; writing needs the account to hold the types' write scopes. */
  public Task<Void> insertSession(SessionInsertRequest request) {
    List<String> scopes = new ArrayList<>();
    scopes.add(com.google.android.gms.fitness.data.DataType.TYPE_ACTIVITY_SEGMENT.writeScope());
    for (DataSet dataSet : request.getDataSets()) scopes.add(dataSet.getDataSource().getDataType().writeScope());
    return GoogleFitService.insert(account, scopes, request);
  }
}
