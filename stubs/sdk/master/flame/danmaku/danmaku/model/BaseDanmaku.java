// Stand-in for DanmakuFlameMaster's BaseDanmaku: one danmaku item (text, colour, priority, time, tag).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolling from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int textColor;
    public byte priority;
    public boolean isLive;
    public Object tag;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
