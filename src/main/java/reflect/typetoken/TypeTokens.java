/*
 * Keeps one shared anonymous TypeCapture.Token subclass whose generic argument is ItemData.
 */
package reflect.typetoken;

import model.ItemData;
import typeinfo.TypeCapture;

public final class TypeTokens {
  public static final TypeCapture.Token<ItemData> itemListType =
      new TypeCapture.Token<ItemData>() {};
}
