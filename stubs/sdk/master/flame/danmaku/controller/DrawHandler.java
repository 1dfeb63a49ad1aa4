// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback, through which a danmaku view reports.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** prepare() has finished; start() may be called. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** An added danmaku has reached its time and is on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
