/*
 * Four-argument function type whose invoke takes p1 to p4 and returns R.
 */
package functions;

import kotlin.Function;

public interface Function4<P1, P2, P3, P4, R> extends Function<R>{
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
