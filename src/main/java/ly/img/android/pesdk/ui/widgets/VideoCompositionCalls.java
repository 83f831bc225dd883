/*
 * A CallRegistry that routes three event names to handlers registered for the main thread: two
 * from VideoCompositionSettings and one from VideoState. It supplies a SynchronyActionHandler as
 * its init call. Only the main-thread map is filled; the synchrony and worker-thread maps start
 * empty. Because all four are static, every instance hands out the same objects.
 */
package ly.img.android.pesdk.ui.widgets;

import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.SynchronyActionHandler;
import app.media3.CallRegistry;
import app.media3.CallRegistry.ActionHandler;

import java.util.Map;
import java.util.TreeMap;

public final class VideoCompositionCalls implements CallRegistry
{
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();

    /**
     * Static initializers run in textual order, so this block must stay below the mainThreadCalls
     * declaration. A simple-name use before that declaration would not compile.
     */
    static
    {
        mainThreadCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new EditorUpdateHandler(9));
        mainThreadCalls.put("VideoCompositionSettings.VIDEO_START_TIME", new MainThreadActionHandler(8));
        mainThreadCalls.put("VideoState.PRESENTATION_TIME", new LeaveToolActionHandler(10));
    }

    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();

    public static final SynchronyActionHandler initCall = new SynchronyActionHandler(10);

    public VideoCompositionCalls()
    {
    }

    @Override
    public final ActionHandler getInitCall()
    {
        return initCall;
    }

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls()
    {
        return synchronyCalls;
    }

    @Override
    public final Map<String, ActionHandler> getMainThreadCalls()
    {
        return mainThreadCalls;
    }

    /**
     * The live static map is returned, so entries added by any caller show up for every instance.
     */
    @Override
    public final Map<String, ActionHandler> getWorkerThreadCalls()
    {
        return workerThreadCalls;
    }
}
