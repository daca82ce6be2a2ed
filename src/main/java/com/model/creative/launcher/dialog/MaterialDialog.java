/*
 * Wraps an android Dialog with no title bar around the inflated dialog_material layout, sized to
 * the dialog_width dimension and as tall as its content. Each setter fills one part of the layout
 * and makes it visible. Text can come as a resource id, which is resolved with the dialog's
 * context and passed to the CharSequence form. show, dismiss, isShowing and getDialog pass
 * straight through to the Dialog.
 */
package com.model.creative.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;

/**
 * The launcher's own dialog: a title, a message or a view of the caller's, and up to two text
 * buttons, on a white card. The setters return the dialog so that they chain. The buttons run
 * their listeners and do not close the dialog: the listeners call dismiss().
 */
public class MaterialDialog {

    private final Dialog mDialog;
    private final View mRoot;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final TextView mPositive;
    private final TextView mNegative;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // Requested before setContentView, as Android requires for window features.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No root here; the layout parameters are given to setContentView instead.
        mRoot = LayoutInflater.from(context).inflate(R.layout.dialog_material, null);
        mTitle = (TextView) mRoot.findViewById(R.id.dialog_title);
        mMessage = (TextView) mRoot.findViewById(R.id.dialog_message);
        mContent = (FrameLayout) mRoot.findViewById(R.id.dialog_content);
        mPositive = (TextView) mRoot.findViewById(R.id.dialog_positive);
        mNegative = (TextView) mRoot.findViewById(R.id.dialog_negative);
        mDialog.setContentView(mRoot, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        // getWindow is checked before use, so the background is set only when there is a window.
        if (window != null) {
            // Transparent, so the only visible background is the card's own.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public MaterialDialog setTitle(int titleId) {
        return setTitle(mDialog.getContext().getText(titleId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        // Made visible on every call, whatever visibility the layout gave it.
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int messageId) {
        return setMessage(mDialog.getContext().getText(messageId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(int textId, View.OnClickListener listener) {
        return setPositiveButton(mDialog.getContext().getText(textId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        // setButton serves both buttons, setting text, listener and visibility with no dismiss
        // wired in.
        setButton(mPositive, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int textId, View.OnClickListener listener) {
        return setNegativeButton(mDialog.getContext().getText(textId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(mNegative, text, listener);
        return this;
    }

    private static void setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        // Setting a button again replaces its text and listener.
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /** Puts the view below the message, in place of any view set before. */
    public MaterialDialog setView(View view) {
        // Cleared first, so at most one of the caller's views is held.
        mContent.removeAllViews();
        mContent.addView(view);
        mContent.setVisibility(View.VISIBLE);
        return this;
    }

    /** The card's background, white with rounded corners unless set. */
    public MaterialDialog setBackground(Drawable background) {
        // Replaces the layout's background on the card's root; the window stays transparent.
        mRoot.setBackground(background);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Passed straight to the Dialog, so it runs for every dismissal, including a cancel by
        // back or by an outside touch.
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * The underlying Dialog, for settings this class does not forward.
     */
    public Dialog getDialog() {
        return mDialog;
    }
}
