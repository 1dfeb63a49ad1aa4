// Stand-in for DanmakuFlameMaster's ViewCacheStuffer: draws each danmaku through a view holder the user binds.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {

    public abstract void prepare(BaseDanmaku danmaku, boolean fromWorkerThread);

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    public abstract void releaseResource(BaseDanmaku danmaku);

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            // A null view is accepted; the library's ViewHolder throws IllegalArgumentException
            // for null.
            this.itemView = itemView;
        }
    }
}
