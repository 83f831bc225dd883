/*
 * Minimal receiver contract: any object that can report its Expression type.
 */
package receivers;

import types.Expression;

public abstract interface ReceiverValue
{
  public abstract Expression getType();
}
