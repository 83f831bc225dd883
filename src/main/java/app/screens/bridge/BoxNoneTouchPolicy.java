/*
 * Reports BOX_NONE to React Native, so the view itself ignores touches while its children can
 * still receive them.
 */
package app.screens.bridge;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;

public final class BoxNoneTouchPolicy implements ReactPointerEventsView {
    public final PointerEvents pointerEvents = PointerEvents.BOX_NONE;

    @Override
    public final PointerEvents getPointerEvents() {
        return pointerEvents;
    }
}
