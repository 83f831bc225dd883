/*
 * Marker type for functions with five parameters; it declares no invoke method.
 */
package functions;

import kotlin.Function;

public interface Function5<P1, P2, P3, P4, P5, R> extends Function<R>{

}
