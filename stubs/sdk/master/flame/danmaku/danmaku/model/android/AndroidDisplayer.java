// Stand-in for DanmakuFlameMaster's AndroidDisplayer: only its DisplayerConfig, handed to a cache stuffer.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
