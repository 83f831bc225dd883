/*
 * Subtype of ScreenContainerHost that adds no methods of its own.
 */
package app.screens.bridge;

public interface ScreenStackHost extends ScreenContainerHost {
}
