/*
 * Exposes Entry.key as one shared function object from Entry to Any?.
 */
package lookup

import model.Entry

object KeyExtractor : (Entry) -> Any? {
  override fun invoke(entry: Entry): Any? {
    return entry.key()
  }
}
