// Stand-in for DanmakuFlameMaster's DanmakuTimer: the danmaku clock's current time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
