package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Folder name field. It ends name editing on back and controls soft-keyboard visibility for the
 * host activity.
 */
public class FolderEditText extends EditText {
   private Activity activity;
   private Folder mFolder;

   public FolderEditText(Context context) {
      super(context);
   }

   public FolderEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      // The activity is null until showSoftInputFromWindow runs. Losing focus after that hides the
      // keyboard.
      if(!focused && this.activity != null) {
         this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }

      super.onFocusChanged(focused, direction, previouslyFocusedRect);
   }

   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      // Back finishes editing before the input method handles it. setFolder must be called first.
      if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         this.mFolder.doneEditingFolderName();
      }

      return super.onKeyPreIme(keyCode, event);
   }

   public final void setFolder(Folder folder) {
      this.mFolder = folder;
   }

   public final void showSoftInputFromWindow(Activity activity) {
      this.activity = activity;
      // The field must be focusable and hold focus before the visible-keyboard mode takes effect.
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      this.requestFocus();
      activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
   }
}
