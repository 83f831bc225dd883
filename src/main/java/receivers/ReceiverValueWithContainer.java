/*
 * Receiver value that also reports an OwnerDescriptor for the code that contains it.
 */
package receivers;

import descriptors.OwnerDescriptor;

public abstract interface ReceiverValueWithContainer extends ReceiverValue
{
  public abstract OwnerDescriptor getOwnerDescriptor();
}
