package android.support.v7.widget;

/** Stand-in for the Android Support Library's LinearLayoutManager (for material-dialogs). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Always -1, which the real one returns only when no item is visible.
     */
    public int findLastVisibleItemPosition() {
        return -1;
    }
}
