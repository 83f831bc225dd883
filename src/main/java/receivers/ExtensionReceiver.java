/*
 * Receiver for an extension call. It keeps the callable's function descriptor alongside the type
 * and value that it passes to the base class.
 */
package receivers;

import base.AbstractReceiver;

import callables.FunctionDescriptor;

import descriptors.CallableDescriptor;

import org.jetbrains.annotations.NotNull;

import types.Expression;

public final class ExtensionReceiver extends AbstractReceiver {
    public final FunctionDescriptor functionDescriptor;

    public ExtensionReceiver(CallableDescriptor functionDescriptor, @NotNull Expression receiverType, ReceiverValue receiverValue) {
        super(receiverType, receiverValue);
        // The cast throws ClassCastException unless the descriptor is a FunctionDescriptor.
        this.functionDescriptor = ((FunctionDescriptor) functionDescriptor);
    }

    @Override
    public final String toString() {
        // A type T and a descriptor d print as "T: Ext {d}".
        return getType() + ": Ext {" + this.functionDescriptor + "}";
    }
}
