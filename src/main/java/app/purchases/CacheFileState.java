/*
 * Mutable holder of a cache mode, starting at CacheMode.DEFAULT, a file that starts null, and a
 * list of entries.
 */
package app.purchases;

import java.io.File;
import java.util.ArrayList;

import app.storage.CacheMode;

public final class CacheFileState {
  public CacheMode mode;

  public File file;

  public final ArrayList<LegacyVersion> entries;

  public CacheFileState() {
    this.mode = CacheMode.DEFAULT;
    this.entries = new ArrayList<>();
  }
}
