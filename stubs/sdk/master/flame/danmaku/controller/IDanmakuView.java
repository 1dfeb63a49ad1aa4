// Stand-in for DanmakuFlameMaster's IDanmakuView: the danmaku view as its users drive it.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    /** Milliseconds of danmaku time since start(), paused time not counted. */
    long getCurrentTime();

    void addDanmaku(BaseDanmaku danmaku);

    /** Every danmaku parsed or added so far. */
    IDanmakus getDanmakus();

    void show();

    void hide();

    void pause();

    void resume();

    void release();
}
