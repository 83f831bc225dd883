/*
 * Receiver with no extra state. toString prints "{Transient} : " followed by its type.
 */
package receivers;

import base.AbstractReceiver;

import types.Expression;

public final class TransientReceiver extends AbstractReceiver
{
    @Override
    public final String toString()
    {
        return "{Transient} : " + getType();
    }

    public TransientReceiver(Expression type, ReceiverValue value)
    {
        super(type, value);
    }
}
