/*
 * Callback contract that accepts one Result per onResult call.
 */
package app.events3;

import results.Result;

public interface ResultListener {
    void onResult(Result result);
}
