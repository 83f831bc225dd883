/*
 * Callback shape for code that is handed a Disposable resource.
 */
package disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableConsumer {
    public void accept(Disposable resource);
}
