/*
 * Single-method callback that receives a raw, untyped ArrayList of items.
 */
package app.screen.transition;

import java.util.ArrayList;

public interface ItemsCallback {
  void onItemsLoaded(ArrayList items);
}
