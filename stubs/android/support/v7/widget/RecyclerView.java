package android.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Android Support Library's RecyclerView (for material-dialogs, which only asks
 * an existing one whether it scrolls). It has no adapter or layout manager.
 */
public class RecyclerView extends FrameLayout {
    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public Adapter getAdapter() {
        return null;
    }

    public LayoutManager getLayoutManager() {
        return null;
    }
}
