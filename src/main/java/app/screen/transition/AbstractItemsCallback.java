/*
 * Base for ItemsCallback implementations that adds a public mutable loaded flag, initially false.
 */
package app.screen.transition;

public abstract class AbstractItemsCallback implements ItemsCallback {
  public boolean loaded = false;
}
