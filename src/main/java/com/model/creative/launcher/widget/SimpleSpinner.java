/*
 * Keeps its own copy of the items and builds a fresh ListPopupWindow each time the list opens,
 * with an adapter over that copy. setSpinnerAdapter is the call that also makes a tap on the
 * button open the list. setItems only replaces the items, so a caller using it must open the list
 * through toggleDropDownList. The listener receives the tapped item after the list has closed.
 */
package com.model.creative.launcher.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A "more" button whose items show in a drop-down list anchored at a view; a tap on an enabled
 * item closes the list and goes to the listener.
 */
public class SimpleSpinner extends ImageView {

    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    /**
     * Shared by reference with each adapter made on opening, so changes here reach the next list
     * shown.
     */
    private final List<SimpleDropDownAdapter.DropDownItem> mItems = new ArrayList<>();
    private OnDropDownListener mListener;
    /**
     * The list currently or last shown; null before the first opening.
     */
    private ListPopupWindow mPopup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public void setItems(List<SimpleDropDownAdapter.DropDownItem> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        setDropDownListener(listener);
    }

    /** Takes the adapter's items; a tap on the button then shows or closes their list. */
    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        // Only the items are copied out; the given adapter itself is not kept.
        mItems.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            mItems.add(adapter.getItem(i));
        }
        setOnClickListener(v -> toggleDropDownList(this));
    }

    /** Shows the list below the anchor, or closes it when it shows. */
    public void toggleDropDownList(View anchor) {
        // A tap while the list shows only closes it.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            return;
        }
        // Sizes scale with density: at 2.0 the list is 480 px wide with 16 px corners.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(8 * density);
        SimpleDropDownAdapter adapter = new SimpleDropDownAdapter(getContext(), mItems);
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(adapter);
        mPopup.setAnchorView(anchor);
        mPopup.setWidth((int) (240 * density));
        // A modal list takes all touch input, and a touch outside it closes it.
        mPopup.setModal(true);
        mPopup.setBackgroundDrawable(background);
        // The list closes first, then the item is taken from the adapter made for this opening.
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onDropDownItemClick(adapter.getItem(position));
            }
        });
        mPopup.show();
    }
}
