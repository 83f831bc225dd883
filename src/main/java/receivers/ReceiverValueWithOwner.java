/*
 * Receiver value that also reports a SourceDescriptor alongside its type.
 */
package receivers;

import source.SourceDescriptor;

public abstract interface ReceiverValueWithOwner extends ReceiverValue
{
  public abstract SourceDescriptor getSourceDescriptor();
}
