// Stand-in for DanmakuFlameMaster's DanmakuView: keeps the added danmaku and draws those whose time has come, one per row, right to left.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * prepare() reports Callback.prepared() on the main looper. Danmaku time runs from start() and
 * stops while paused. Each added danmaku is reported through danmakuShown once its time comes
 * (while started and not released).
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long CROSS_MS = 3800L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus();
    private boolean started, paused, released;
    private long baseTime, pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        IDanmakus parsed = parser == null ? null : parser.getDanmakus();
        if (parsed != null) danmakus = parsed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && callback != null) callback.prepared();
            }
        });
    }

    /**
     * Ignored in this stub; the library switches its drawing cache on or off.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        if (released) return;
        started = true;
        paused = false;
        baseTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    @Override
    public void addDanmaku(final BaseDanmaku danmaku) {
        if (released) return;
        danmakus.addItem(danmaku);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!started || released) return;
                if (callback != null) callback.danmakuShown(danmaku);
                invalidate();
            }
        }, Math.max(0, danmaku.getTime() - getCurrentTime()));
    }

    @Override
    public IDanmakus getDanmakus() {
        return danmakus;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void release() {
        released = true;
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only scrollSpeedFactor, scaleTextSize, danmakuMargin, maximumLines and cacheStuffer are
        // read; duplicate merging, overlap prevention and the danmaku style have no effect, unlike
        // in the library.
        if (!started || config == null) return;
        long now = getCurrentTime();
        long cross = (long) (CROSS_MS * config.scrollSpeedFactor);
        Integer lines = config.maximumLines == null ? null : config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        // Without a limit for TYPE_SCROLL_RL this stub draws 5 rows; the library then uses as many
        // rows as the view holds.
        int rows = lines == null || lines < 1 ? 5 : lines;
        List<BaseDanmaku> onScreen = new ArrayList<>();
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (d.getTime() <= now && now - d.getTime() < cross) onScreen.add(d);
        }
        // The newest ones, one per row.
        List<BaseDanmaku> shown = onScreen.subList(Math.max(0, onScreen.size() - rows), onScreen.size());
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity * config.scaleTextSize);
        int rowHeight = (int) (paint.getFontSpacing() + config.danmakuMargin / 4);
        for (int i = 0; i < shown.size(); i++) {
            BaseDanmaku d = shown.get(i);
            float progress = (now - d.getTime()) / (float) cross;
            float x = getWidth() - (getWidth() * 1.5f) * progress;
            canvas.save();
            canvas.translate(x, i * rowHeight);
            ViewCacheStuffer stuffer = config.cacheStuffer;
            if (stuffer != null) {
                // A new holder is bound for each danmaku on each frame, and the stuffer's prepare
                // and releaseResource are never called, whereas the library calls both around its
                // drawing cache.
                ViewCacheStuffer.ViewHolder holder = stuffer.onCreateViewHolder(0);
                stuffer.onBindViewHolder(0, holder, d, new AndroidDisplayer.DisplayerConfig(), paint);
                View item = holder.itemView;
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
                item.draw(canvas);
            } else {
                paint.setColor(d.textColor);
                canvas.drawText(String.valueOf(d.text), 0, -paint.ascent(), paint);
            }
            canvas.restore();
        }
    }
}
