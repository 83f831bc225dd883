package disposables;

import lifecycle.DisposableResource;

/**
 * A callback that receives a single resource and returns nothing.
 */
public interface DisposableConsumer {
    public void accept(DisposableResource resource);
}
