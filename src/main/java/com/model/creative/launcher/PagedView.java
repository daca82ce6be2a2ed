/*
 * Base class for horizontal or vertical paging containers. onInterceptTouchEvent watches gestures
 * and takes them from the pages once one passes the slop in determineGestureStart. onTouchEvent
 * then scrolls by the finger's moves and, on release, picks a page in snapAfterDrag. snapToPage
 * drives an OverScroller one frame at a time through scrollStep until completeSnap sets
 * mCurrentPage, calls onPageSwitched and updates the PageIndicator. mNextPage marks a snap in
 * progress. mIsPageMoving makes sure onPageBeginMoving and onPageEndMoving run only once for each
 * move. Subclasses hook in through those callbacks.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

/**
 * A row of pages (a column when mVertical), each filling the view, that the user swipes between.
 * Dragging past the touch slop along the paging axis scrolls the pages; on release a fling moves
 * one page on and a slow drag goes to the nearest page (more than half a page away means the next
 * one), and the scroll snaps there.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {

    protected static final int INVALID_PAGE = -1;
    protected static final int INVALID_POINTER = -1;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * In milliseconds, like MIN_FLING_SNAP_DURATION below.
     */
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    private static final int MIN_FLING_SNAP_DURATION = 200;
    /** In dp per second: a release faster than this along the paging axis is a fling. */
    private static final int FLING_THRESHOLD_VELOCITY = 500;

    protected int mCurrentPage;
    /**
     * INVALID_PAGE except while a snap is running, when it holds the page being snapped to.
     */
    protected int mNextPage = INVALID_PAGE;
    protected int mTouchState = TOUCH_STATE_REST;
    protected int mTouchSlop;
    protected boolean mVertical;
    /** When true the scroll is not moved as the snap animation runs. */
    protected boolean mDeferScrollUpdate;
    protected boolean mContentIsRefreshable = true;
    protected boolean mAllowLongPress = true;
    protected PageIndicator mPageIndicator;

    protected float mDownMotionX;
    protected float mDownMotionY;
    protected int mActivePointerId = INVALID_POINTER;

    private final OverScroller mScroller;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the frame already posted.
     */
    private final Runnable mScrollStep = this::scrollStep;
    private VelocityTracker mVelocityTracker;
    private long mLastTrackedTime = -1;
    /**
     * Together with mLastTrackedTime, used to skip an event the velocity tracker has already
     * taken.
     */
    private int mLastTrackedAction = -1;
    private float mLastMotion;
    /**
     * Kept as a float so moves of less than a pixel add up instead of being cut off by the int
     * scroll.
     */
    private float mTouchScroll;
    private final int mMaximumVelocity;
    private final int mFlingThresholdVelocity;
    private boolean mIsPageMoving;
    private boolean mIsDataReady;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingThresholdVelocity = (int) (FLING_THRESHOLD_VELOCITY
                * getResources().getDisplayMetrics().density);
        setOnHierarchyChangeListener(this);
        setHapticFeedbackEnabled(false);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page a running snap goes to, else the current page. */
    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /** Shows the page at once, without animating and without telling onPageSwitched. */
    public void setCurrentPage(int currentPage) {
        // Cancels any running snap before jumping, so no frame posted earlier moves the scroll
        // back.
        removeCallbacks(mScrollStep);
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mNextPage = INVALID_PAGE;
        // Clamped to the pages there are. With no pages, min gives -1 and max makes it 0.
        mCurrentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        scrollPrimaryTo(mCurrentPage * getPageSize());
        // During a drag the move is not ended here; the release will end it.
        if (mTouchState != TOUCH_STATE_SCROLLING) {
            pageEndMoving();
        }
        updatePageIndicator();
        invalidate();
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        snapToPage(whichPage, duration, false);
    }

    /** Scrolls to the page over duration ms, or jumps there when immediate. */
    public void snapToPage(int whichPage, int duration, boolean immediate) {
        // Out-of-range pages go to the first or last page.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        removeCallbacks(mScrollStep);
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        // Set before the indicator update, so getNextPage makes the indicator show the target page
        // at once.
        mNextPage = whichPage;
        pageBeginMoving();
        updatePageIndicator();
        int target = whichPage * getPageSize();
        int delta = target - getPrimaryScroll();
        // Nothing to animate: the snap completes in the same call, so onPageSwitched runs before
        // this method returns.
        if (immediate || duration <= 0 || delta == 0) {
            scrollPrimaryTo(target);
            completeSnap();
            return;
        }
        if (mVertical) {
            mScroller.startScroll(0, getScrollY(), 0, delta, duration);
        } else {
            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }
        // Each frame runs scrollStep, which posts itself again until the scroller ends.
        postOnAnimation(mScrollStep);
        invalidate();
    }

    /** Moves the snap animation on by one frame and ends the snap when it is done. */
    private void scrollStep() {
        if (mScroller.computeScrollOffset()) {
            if (!mDeferScrollUpdate) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            postOnAnimation(mScrollStep);
        } else if (mNextPage != INVALID_PAGE) {
            completeSnap();
        }
    }

    private void completeSnap() {
        mCurrentPage = mNextPage;
        mNextPage = INVALID_PAGE;
        notifyPageSwitchListener();
        // If a new drag has already begun, the page stays moving until that drag ends.
        if (mTouchState != TOUCH_STATE_SCROLLING) {
            pageEndMoving();
        }
    }

    private void snapToDestination() {
        int pageSize = getPageSize();
        if (pageSize > 0) {
            // Rounds to the nearest page: with pages 1000 px, a scroll of 1499 gives page 1 and
            // 1500 gives page 2.
            snapToPage((getPrimaryScroll() + pageSize / 2) / pageSize);
        }
    }

    /**
     * After a drag: a fling goes to the next page in its direction, otherwise the nearest page.
     */
    private void snapAfterDrag(float velocity, float totalDelta) {
        int pageSize = getPageSize();
        if (pageSize <= 0) {
            return;
        }
        int scroll = getPrimaryScroll();
        // Both a fast release and a drag longer than the slop are needed, so a quick tap-and-flick
        // of a few pixels is not a fling.
        boolean isFling = Math.abs(velocity) > mFlingThresholdVelocity
                && Math.abs(totalDelta) > mTouchSlop;
        int page;
        if (isFling) {
            // Integer division gives the page whose start is left of the scroll. At scroll 2300
            // with 1000 px pages that is page 2, and a fling towards the next page makes it 3.
            // Without a fling, (2300 + 500) / 1000 = 2.
            page = scroll / pageSize;
            // A finger moving left (up) brings the next page in.
            if (velocity < 0) {
                page++;
            }
        } else {
            page = (scroll + pageSize / 2) / pageSize;
        }
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int duration = PAGE_SNAP_ANIMATION_DURATION;
        if (isFling) {
            int distance = Math.abs(page * pageSize - scroll);
            // About twice the time the release speed would take to cover the distance, limited to
            // 200..550 ms. For 700 px at 3500 px/s it is 400 ms; at 1000 px/s it is 1400, cut to
            // 550.
            duration = Math.max(MIN_FLING_SNAP_DURATION, Math.min(duration,
                    Math.round(2000f * distance / Math.abs(velocity))));
        }
        snapToPage(page, duration);
    }

    /**
     * Runs after mCurrentPage is set, so the listener and indicator see the new page.
     */
    protected void notifyPageSwitchListener() {
        onPageSwitched(mCurrentPage);
        updatePageIndicator();
    }

    /** Called when a snap has come to rest on a page. */
    protected void onPageSwitched(int page) {
    }

    private void pageBeginMoving() {
        // Guards against calling onPageBeginMoving twice when a snap starts during a drag or a
        // snap follows one.
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    /**
     * Only sets the flag.
     */
    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    /** Refills the page's items; pages here keep their items, so there is nothing to do. */
    protected void syncPageItems(int page) {
    }

    protected void setAllowLongPress(boolean allowLongPress) {
        mAllowLongPress = allowLongPress;
    }

    /** Cancels a pending long press on the current page or any view inside it. */
    protected void cancelCurrentPageLongPress() {
        // Does nothing when the page list is empty or mCurrentPage is past its end.
        View currentPage = getPageAt(mCurrentPage);
        if (currentPage != null) {
            currentPage.cancelLongPress();
        }
    }

    protected void setPageIndicator(PageIndicator pageIndicator) {
        mPageIndicator = pageIndicator;
        updatePageIndicator();
    }

    private void updatePageIndicator() {
        if (mPageIndicator != null) {
            // Uses getNextPage, so during a snap the dot shown is the target page's.
            mPageIndicator.setup(getChildCount(), getNextPage());
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        updatePageIndicator();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // The child is still counted while this runs, so the dots are counted afterwards.
        post(this::updatePageIndicator);
    }

    /**
     * The full measured size along the paging axis, padding included. Pages are placed at
     * multiples of it.
     */
    private int getPageSize() {
        return mVertical ? getMeasuredHeight() : getMeasuredWidth();
    }

    private int getPrimaryScroll() {
        return mVertical ? getScrollY() : getScrollX();
    }

    private int getMaxScroll() {
        // For three 1000 px pages the scroll runs from 0 to 2000. With no pages it is 0.
        return Math.max(0, getChildCount() - 1) * getPageSize();
    }

    private void scrollPrimaryTo(int position) {
        if (mVertical) {
            scrollTo(0, position);
        } else {
            scrollTo(position, 0);
        }
    }

    private float getPrimary(MotionEvent ev, int pointerIndex) {
        return mVertical ? ev.getY(pointerIndex) : ev.getX(pointerIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page is measured to exactly the view's size minus padding, so all pages are the
        // same size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageSize = getPageSize();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Page i is offset by i page sizes along the paging axis, so a page's scroll position
            // is i * getPageSize().
            int left = getPaddingLeft() + (mVertical ? 0 : i * pageSize);
            int top = getPaddingTop() + (mVertical ? i * pageSize : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Pulls the current page back when pages were removed, before the scroll is set from it.
        if (mCurrentPage > Math.max(0, count - 1)) {
            mCurrentPage = Math.max(0, count - 1);
        }
        // Keeps the current page in view when the size or the pages change.
        if (mScroller.isFinished() && mTouchState != TOUCH_STATE_SCROLLING) {
            scrollPrimaryTo(mCurrentPage * pageSize);
        }
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // The same event can come through onInterceptTouchEvent and then onTouchEvent.
        if (ev.getEventTime() != mLastTrackedTime || ev.getActionMasked() != mLastTrackedAction) {
            mLastTrackedTime = ev.getEventTime();
            mLastTrackedAction = ev.getActionMasked();
            mVelocityTracker.addMovement(ev);
        }
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mLastTrackedTime = -1;
        mLastTrackedAction = -1;
    }

    private void resetTouchState() {
        releaseVelocityTracker();
        mTouchState = TOUCH_STATE_REST;
        mActivePointerId = INVALID_POINTER;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event reaches the velocity tracker, including those before a drag has begun, so
        // the release velocity has the whole gesture.
        acquireVelocityTrackerAndAddMovement(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getActionMasked();
        // Once a drag has begun, moves go to onTouchEvent without going through the switch.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownMotionX = ev.getX();
                mDownMotionY = ev.getY();
                mLastMotion = getPrimary(ev, 0);
                mActivePointerId = ev.getPointerId(0);
                mAllowLongPress = true;
                int remaining = mVertical ? mScroller.getFinalY() - mScroller.getCurrY()
                        : mScroller.getFinalX() - mScroller.getCurrX();
                // A snap that is within a third of the slop of its end counts as finished; with a
                // 24 px slop that is 8 px.
                boolean finishedScrolling = mScroller.isFinished()
                        || Math.abs(remaining) < mTouchSlop / 3;
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    if (!mScroller.isFinished()) {
                        // Nearly there: land the snap now and let the touch go to the page.
                        removeCallbacks(mScrollStep);
                        mScroller.abortAnimation();
                        // Jumps to the scroller's final position, so the page is exactly in place
                        // before the touch goes to it.
                        scrollTo(mScroller.getFinalX(), mScroller.getFinalY());
                        if (mNextPage != INVALID_PAGE) {
                            completeSnap();
                        }
                    }
                } else {
                    // A touch during a snap catches the pages where they are.
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    determineGestureStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // Returning true takes the rest of the gesture from the pages and sends it to
        // onTouchEvent.
        return mTouchState != TOUCH_STATE_REST;
    }

    protected void determineGestureStart(MotionEvent ev) {
        determineGestureStart(ev, 1.0f);
    }

    /**
     * Starts paging once the move along the paging axis passes the touch slop times
     * touchSlopScale. Any move past it cancels a pending long press.
     */
    protected void determineGestureStart(MotionEvent ev, float touchSlopScale) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        float primaryDiff = Math.abs(mVertical ? y - mDownMotionY : x - mDownMotionX);
        float secondaryDiff = Math.abs(mVertical ? x - mDownMotionX : y - mDownMotionY);
        // A scale below 1 starts paging sooner: 0.5 with a 24 px slop needs just over 12 px.
        int slop = Math.round(touchSlopScale * mTouchSlop);
        boolean primaryMoved = primaryDiff > slop;
        if (primaryMoved) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // The drag starts from the point that passed the slop, so the pages do not jump by the
            // slop distance.
            mLastMotion = mVertical ? y : x;
            mTouchScroll = getPrimaryScroll();
            pageBeginMoving();
        }
        if (primaryMoved || secondaryDiff > slop) {
            cancelCurrentPageLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running snap where it is. mNextPage is left set until a later
                // snap or setCurrentPage replaces it.
                if (!mScroller.isFinished()) {
                    removeCallbacks(mScrollStep);
                    mScroller.forceFinished(true);
                }
                mDownMotionX = ev.getX();
                mDownMotionY = ev.getY();
                mLastMotion = getPrimary(ev, 0);
                mActivePointerId = ev.getPointerId(0);
                mTouchScroll = getPrimaryScroll();
                // Reached when onInterceptTouchEvent caught a running snap and set the scrolling
                // state on the down event.
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        return true;
                    }
                    float position = getPrimary(ev, pointerIndex);
                    // A finger moving left or up lowers the position, so delta is positive and the
                    // scroll moves towards the next page.
                    float delta = mLastMotion - position;
                    mLastMotion = position;
                    // Clamped to 0..getMaxScroll, so dragging cannot scroll past the first or last
                    // page.
                    mTouchScroll = Math.max(0, Math.min(mTouchScroll + delta, getMaxScroll()));
                    scrollPrimaryTo((int) mTouchScroll);
                } else if (mTouchState == TOUCH_STATE_REST) {
                    determineGestureStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    // If the active pointer is no longer in the event, the last tracked position
                    // is used instead.
                    float position = pointerIndex == -1 ? mLastMotion : getPrimary(ev, pointerIndex);
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float velocity = mVertical ? mVelocityTracker.getYVelocity(mActivePointerId)
                            : mVelocityTracker.getXVelocity(mActivePointerId);
                    // Measured from the down point, which onSecondaryPointerUp resets when another
                    // finger takes over.
                    float totalDelta = position - (mVertical ? mDownMotionY : mDownMotionX);
                    snapAfterDrag(velocity, totalDelta);
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag has no release velocity, so it settles on the nearest page.
                    snapToDestination();
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // Consumes every event while there are pages, so the whole gesture keeps coming here.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            // The finger that led the drag went up: another one takes over.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mDownMotionY = ev.getY(newPointerIndex);
            mLastMotion = getPrimary(ev, newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                // Cleared so the new finger's velocity does not mix with the old one's.
                mVelocityTracker.clear();
            }
        }
    }

    /**
     * Gives children width and height only; onMeasure sizes every page the same whatever these
     * say.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
