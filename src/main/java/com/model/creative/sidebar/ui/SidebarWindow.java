package com.model.creative.sidebar.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.net.EventReporter;
import com.model.creative.sidebar.SampleListView;
import com.model.creative.sidebar.SidebarController;
import com.model.creative.sidebar.SidebarSettings;
import com.model.creative.sidebar.SidebarUtils;

/*
      Tampilan side bar sebagai jendela overlay di WindowManager
 */

public final class SidebarWindow {
    /**
     * Must be set through setCallback before show() or hide(). onShowDone and onHideDone use it
     * directly, and the touch and back-key listeners call hideSidebar on it.
     */
    SidebarController callback;
    private Context context;// Android Context
    private WindowManager windowManager;//Access to the service that handles windows.
    private LayoutInflater inflater;//instantiates a layout XML file into its corresponding View objects
    /*
       konfigurasi sidebar seperti dim, posisi, lebar, animasi
     */
    private SidebarSettings settings;
    private SampleListView sampleList;
    private boolean dismissPending;
    FrameLayout container;
    private Handler handler = new Handler();
    private AnimationSet animationSet;
    private TranslateAnimation slideAnimation;
    private View contentView;
    boolean shown;

    /**
     * Only looks up services and settings here. The views are built on the first show().
     */
    public SidebarWindow(Context context) {
            /*
               Mendapatkan os service dengan param window/layout inflater
            */
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        settings = SidebarSettings.getInstance(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
          Parameter layout untuk container sidebar:
          lebar dari setting, tinggi penuh, dim opsional dan gravity atas kiri/kanan
    */
    private WindowManager.LayoutParams createLayoutParams(float dimAmount) {
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        WindowManager.LayoutParams params;
        // Width comes from settings and height fills the screen. FLAG_DIM_BEHIND is set only when
        // dimBehind is on, so dimAmount has an effect only then.
        params = new WindowManager.LayoutParams(
                settings.getSidebarWidth(context),
                height,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                settings.dimBehind ? WindowManager.LayoutParams.FLAG_DIM_BEHIND : 0,
                PixelFormat.TRANSLUCENT);
        if (settings.dimBehind) {
            params.dimAmount = dimAmount;
        }
        // Position 0 docks the window on the right and any other value docks it on the left,
        // always at the top.
        params.gravity = getGravity() | Gravity.TOP;
        return params;
    }

   /*
     Run the animation side bar control
    */
    private void animateSlide(final boolean show) {
        // The slide distance equals the sidebar width, so the content moves fully off its edge.
        // With a width of 300 on the right, showing runs from 300 to 0; on the left it runs from
        // -300 to 0.
        int dx = settings.getSidebarWidth(context);
        animationSet = new AnimationSet(true);
        if (show) {
            slideAnimation = (settings.position == 0) ? new TranslateAnimation(dx, 0, 0, 0) : new TranslateAnimation(-dx, 0, 0, 0);
        } else {
            slideAnimation = (settings.position == 0) ? new TranslateAnimation(0, dx, 0, 0) : new TranslateAnimation(0, -dx, 0, 0);
        }
        slideAnimation.setDuration(200);
        // Keeps the end position after the animation, so slid-out content does not jump back into
        // view before the window is removed.
        animationSet.setFillAfter(true);
        slideAnimation.setAnimationListener(new SlideAnimationListener(this, show));
        animationSet.addAnimation(slideAnimation);
        contentView.startAnimation(animationSet);
    }

 /*
                 Membuat tampilan sidebar dan container beserta listener-nya
 */
    private synchronized void initViews() {

        // Inflated without a parent because it is added to the container by hand.
        contentView = inflater.inflate(R.layout.new_view, null, false);

        int color = SettingData.getSideBarBackgroundColor(context);
        contentView.setBackgroundColor(color);
        sampleList = contentView.findViewById(R.id.new_samplelistfragment);

        contentView.setOnTouchListener(new BlankTouchListener(this));

        container = new FrameLayout(context);

        //Set View to The Frame Layout
        container.addView(contentView);

        //set container touch listener dari luar Side bar
        container.setOnTouchListener(new OutsideTouchListener(this));

        //set ketika key BACK ditekan jika sidebar show maka hide
        container.setOnKeyListener(new BackKeyListener(this));
    }

/*
Metode untuk mengatur ulang tata letak simpel dan konten layar
 */
    private synchronized void resetLayout() {

        //LinearLayout.LayoutParams (int width LinearLayout.LayoutParams.MATCH_PARENT,int height);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The scale and visibility are restored and dismissPending is cleared on every show.
        sampleList.setLayoutParams(layoutParam);
        sampleList.setScaleX(1);
        sampleList.setVisibility(View.VISIBLE);
        contentView.setScaleX(1);
        dismissPending = false;
    }

    /*
      Metode ketika sidebar selesai tampil
     */
    final synchronized void onShowDone() {

        // Focus in touch mode is needed so the Back key reaches BackKeyListener.
        container.setFocusableInTouchMode(true);
        container.requestFocus();

        //setings delay 500 milli second untuk Runnable
        container.postDelayed(new DelayedShowTask(this), 500);
        // When animated, shown becomes true only here. Until then hide() returns early and the
        // touch and back listeners ignore input.
        shown = true;
        callback.getStateListener().onShown();
    }

    /*
       Metode ketika anim hide telah selesai
       Mencoba untuk menghapus tampilan dari WindowManager
       lalu memberi tahu listener bahwa sidebar tersembunyi
    */
    final synchronized void onHideDone() {
        // A failed removal is ignored, so the hidden listener is still notified.
        try {
            // Remove the view object from the Windows Service.
            windowManager.removeView(container);
        } catch (Exception e) {
            // if failed to remove
        }
        this.callback.getStateListener().onHidden();

        // The pending action runs only after the window has been removed.
        if (dismissPending && !settings.pendingActionDisabled) {
            SidebarUtils.runPendingAction(handler);
        }
    }

    private int getGravity() {
        return (settings.position == 0) ? Gravity.RIGHT : Gravity.LEFT;
    }

    /*
     Menampilkan sidebar
    */
    public final synchronized void show() {

        // A repeated show while already shown does nothing.
        if (shown) {
            return;
        }
        if (container == null) {
            initViews();
        }

        // set layout parameter size
        resetLayout();
        // If adding fails, the container is removed and added once more. A second failure
        // propagates out of show().
        try {
            windowManager.addView(container, createLayoutParams(settings.dimAmount));
        } catch (Exception e) {
            // try to clean up the Window and add again
            windowManager.removeView(container);
            windowManager.addView(container, createLayoutParams(settings.dimAmount));
        }
        // Without animation onShowDone runs at once, so shown is true before show() returns.
        if (settings.animationEnabled) {
            animateSlide(true);
        } else {
            onShowDone();
        }
        EventReporter.reportEventWithType(context, "Sidebar_everywhere", "open");
    }

    /*
    set call back from sidbar controller
    */
    public final void setCallback(SidebarController cb) {
        this.callback = cb;
    }

    /*
          Method sama dengan show tetapi dengan nilai show=false
    */
    public final synchronized void hide() {
        if (!shown) {
            return;
        }
        // Cleared before the slide-out starts, so repeated hide() calls and the listeners stop
        // immediately.
        shown = false;
        try {
            // Drops the dim to 0 so the screen behind is not dimmed while the sidebar slides out.
            // A failure here does not stop hiding.
            if (settings.dimBehind) {
                // hilangkan dim sebelum sidebar disembunyikan
                windowManager.updateViewLayout(container, createLayoutParams(0));
            }
        } catch (Exception e) {
            // updateViewLayout failed
        }
        if (settings.animationEnabled) {
            animateSlide(false);
        } else {
            onHideDone();
        }
        EventReporter.reportEventWithType(context, "Sidebar_everywhere", "close");
    }

    //shown= true
    public final boolean isShown() {
        return shown;
    }

    /*
          method update parameter layout
   */
    public final void updateLayout() {
        try {
            // Updates only while shown, because the container is not attached otherwise. Errors
            // are ignored.
            if (shown) {
                windowManager.updateViewLayout(container, createLayoutParams(settings.dimAmount));
            }
        } catch (Exception e) {
            // to update parameter layout window manager
        }
    }
}
