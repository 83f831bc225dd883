// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness;

import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
  public static final int ACCESS_READ = 0;
  public static final int ACCESS_WRITE = 1;

  private final Set<String> scopes;

  private FitnessOptions(Set<String> scopes) { this.scopes = scopes; }

  public static Builder builder() { return new Builder(); }

  @Override public int getExtensionType() { return FITNESS; }

  /** The OAuth scopes the requested data types and access imply. */
  @Override public List<Scope> getImpliedScopes() {
    List<Scope> list = new ArrayList<>();
    for (String scope : scopes) list.add(new Scope(scope));
    return list;
  }

  @Override public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("scopes", new ArrayList<>(scopes));
    return bundle;
  }

  public static final class Builder {
    private final Set<String> scopes = new LinkedHashSet<>();

    public Builder addDataType(DataType dataType, int access) {
      // Any access other than ACCESS_WRITE counts as read in this stub, while the library's
      // builder rejects an access that is neither ACCESS_READ nor ACCESS_WRITE.
      scopes.add(access == ACCESS_WRITE ? dataType.writeScope() : dataType.readScope());
      return this;
    }

    public FitnessOptions build() { return new FitnessOptions(scopes); }
  }
}
