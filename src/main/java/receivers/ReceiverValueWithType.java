/*
 * Receiver value that also reports a declared Expression type, separate from getType.
 */
package receivers;

import types.Expression;

public abstract interface ReceiverValueWithType extends ReceiverValue
{
  public abstract Expression getDeclaredType();
}
