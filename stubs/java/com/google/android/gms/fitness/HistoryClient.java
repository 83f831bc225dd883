// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import java.util.Collections;

public class HistoryClient {
  private final GoogleSignInAccount account;

  HistoryClient(GoogleSignInAccount account) { this.account = account; }

  /** Inserts the data set; writing needs the account to hold its type's write scope. */
  public Task<Void> insertData(DataSet dataSet) {
    return GoogleFitService.insert(account, Collections.singletonList(dataSet.getDataSource().getDataType().writeScope()), dataSet);
  }
}
