/*
 * Declares the capture lifecycle contract: start, stop and pause, plus setters for a node callback
 * and a listener. A nested factory builds a ProcessingRequest from a done listener.
 */
package app.dispatch2;

import imaging.CaptureDoneListener;
import imaging.CaptureFailure;

public interface CaptureController {
    void start();

    void stop();

    void setCallback(CaptureNode callback);

    void setListener(CaptureListener listener);

    void pause();

    interface CaptureControllerFactory {
        ProcessingRequest create(CaptureDoneListener listener);
    }

    abstract class CaptureControllerBase {
        public abstract CaptureFailure getRequest();

        public abstract int getPriority();
    }
}
