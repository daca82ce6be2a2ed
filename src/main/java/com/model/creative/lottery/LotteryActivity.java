/*
 * Daily prize wheel screen: the user spends spins to turn a turntable and gets nothing, extra
 * spins, a theme or a wallpaper in a result dialog. Spin counters and the time of the last reset
 * persist in private preferences and are reset when the calendar day changes. Package-visible
 * fields are shared state that helper listeners in this package read and write: the click listener
 * picks prizeIndex and resultType and calls showSpinResult before the wheel turns, and
 * runResultAction shows the prepared dialog. Theme and wallpaper candidates come from
 * configuration strings parsed in onCreate.
 */
package com.model.creative.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.theme.store.config.ThemeConfigService;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.theme.store.beans.ThemeDataBeans;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.net.EventReporter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryActivity extends Activity {

    /**
     * Reports the entry event, then launches this activity from the given context.
     */
    public static void start(Context context) {
        EventReporter.reportEvent(context, "jackpot_click_from_drawer_icon");
        Intent intent = new Intent(context, LotteryActivity.class);
        context.startActivity(intent);
    }

    private ImageView turntable;
    ImageView goButton;
    /**
     * These views come from the separately inflated result dialog layout, not the activity's own
     * content.
     */
    View turntableResultContainer;
    ViewGroup dialogContainer;
    View spinsOrNothingContainer;
    View themeOrWallpaperContainer;
    View buttonContainer;
    Button dismissButton;
    Button openButton;
    ImageView giftBoxImage;
    TextView spinBonusText;
    TextView spinMessageText;
    TextView spinLeftText;
    TextView themeNameText;
    ImageView themePreview;
    ImageView wallpaperPreview;
    TextView themeOrWallpaperMsg;

    SharedPreferences prefs;
    MaterialDialog resultDialog;

    /**
     * Created in the constructor, so it posts to the Looper of the thread that creates the
     * activity.
     */
    Handler handler;
    /**
     * Reposts itself through handler while spins remain; removed in onDestroy.
     */
    Runnable idleRunnable;
    AnimatorSet bounceAnimator;
    ObjectAnimator rotationAnimator;

    boolean isPrimeUser;
    /**
     * Set by the click listener when a spin starts; taps and idle bounces are skipped while it is
     * true.
     */
    boolean spinning;

    /**
     * The key of the spins left today.
     */
    final String spinNumKey = "spin_num";
    /**
     * Keys for the extra spins won today, the time the counter was last full or reset, and how
     * many bonus prizes were drawn today.
     */
    private final String extraSpinNumKey = "extra_spin_num";
    private final String spinTimeKey = "spin_time";
    private final String getSpinKey = "get_spin";
    /**
     * Daily allowance, and the default when no count is stored.
     */
    private final int maxSpins = 10;
    /**
     * 1080 degrees is three full turns.
     */
    final int fullRotation = 1080;

    /**
     * Indexed by prizeIndex, which the click listener draws from 0 to 3 to match the four boxes.
     */
    int[] giftBoxIcons = {
            R.drawable.ic_red_box,
            R.drawable.ic_blue_box,
            R.drawable.ic_purple_box,
            R.drawable.ic_green_box
    };

    int spinsLeft;
    int getSpinCount = 0;
    int extraSpinCount = 0;
    int resultType;
    int prizeIndex;
    float targetRotation;
    /**
     * isThemeResult and isWallpaperResult mark the prize kind drawn; if isDefaultResult is false
     * while either is set, runResultAction replaces the prize with the no-luck content.
     */
    boolean isThemeResult;
    boolean isDefaultResult;
    boolean isWallpaperResult;
    List<ThemeDataBeans> themeList;
    List<WallpaperDataBeans> wallpaperList;
    /**
     * Each stays -1 until its kind of prize is drawn, then holds the index into its list.
     */
    int themeIndex;
    int wallpaperIndex;

    public LotteryActivity() {
        spinning = false;
        handler = new Handler();
        idleRunnable = new IdleAnimationRunnable(this);

        themeList = new ArrayList<>();
        wallpaperList = new ArrayList<>();
        themeIndex = -1;
        wallpaperIndex = -1;
        isThemeResult = false;
        isWallpaperResult = false;
        isDefaultResult = true;
        isPrimeUser = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        prefs = getSharedPreferences("lottery_spin", Context.MODE_PRIVATE);
        // With no stored count, the full allowance of 10 is used.
        spinsLeft = prefs.getInt(spinNumKey, maxSpins);
        getSpinCount = prefs.getInt(getSpinKey, 0);
        extraSpinCount = prefs.getInt(extraSpinNumKey, 0);

        // While spins are full, the stored time is refreshed on every launch, so a new day is
        // measured from the last launch with full spins or the last reset.
        if (spinsLeft == maxSpins) {
            prefs.edit().putLong(spinTimeKey, System.currentTimeMillis()).apply();
        }

        // Reset the daily spins once the day has changed.
        if (spinsLeft != maxSpins) {
            long lastSpinTime = prefs.getLong(spinTimeKey, 0);
            Calendar calendar = Calendar.getInstance();
            // Year times 1000 plus day of year gives one number per calendar day, because day of
            // year never reaches 1000; for example, day 45 of year Y is Y*1000+45. A missing
            // stored time reads as 0, which falls on a long-past day and so also triggers the
            // reset.
            int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(lastSpinTime);
            if (today != calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)) {
                prefs.edit().putLong(spinTimeKey, System.currentTimeMillis()).apply();
                prefs.edit().putInt(spinNumKey, maxSpins).apply();
                prefs.edit().putInt(getSpinKey, 0).apply();
                prefs.edit().putInt(extraSpinNumKey, 0).apply();
                spinsLeft = maxSpins;
                getSpinCount = 0;
                extraSpinCount = 0;
            }
        }

        turntable = findViewById(R.id.iv_lottery_turntable);
        goButton = findViewById(R.id.iv_lottery_go_btn);
        spinLeftText = findViewById(R.id.tv_spin_left);

        // Formats the remaining count and colours the range from index 8 to ten characters before
        // the end, so the formatted text must be at least 18 characters long or setSpan throws;
        // runResultAction repeats this after each spin.
        String spinLeftMsg = String.format(
                getResources().getString(R.string.text_lottery_spin_left), spinsLeft);
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder(spinLeftMsg);
        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#ffeb3b"));
        builder.setSpan(yellow, 8, spinLeftMsg.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spinLeftText.setText(builder);
        goButton.setOnClickListener(new GoButtonClickListener(this));

        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the view is handed to the dialog below.
        View contentView = inflater.inflate(R.layout.lottery_result_dialog, null);
        dialogContainer = contentView.findViewById(R.id.dialog_container);
        turntableResultContainer = contentView.findViewById(R.id.turntable_result_container);
        spinsOrNothingContainer = contentView.findViewById(R.id.spins_or_nothing_container);
        themeOrWallpaperContainer = contentView.findViewById(R.id.theme_or_wallpaper_container);
        buttonContainer = contentView.findViewById(R.id.button_container);
        giftBoxImage = contentView.findViewById(R.id.iv_gift_box_color);
        spinBonusText = contentView.findViewById(R.id.tv_spin_bonus);
        spinMessageText = contentView.findViewById(R.id.tv_spin_message);
        dismissButton = contentView.findViewById(R.id.btn_dismiss_dialog);
        openButton = contentView.findViewById(R.id.btn_open_theme_or_wallpaper);
        wallpaperPreview = contentView.findViewById(R.id.iv_wallpaper_preview_or_blur_theme);
        themePreview = contentView.findViewById(R.id.iv_theme_preview);
        themeNameText = contentView.findViewById(R.id.tv_theme_name);
        themeOrWallpaperMsg = contentView.findViewById(R.id.tv_theme_or_wallpaper_msg);

        dismissButton.setOnClickListener(new LotteryCloseClickListener(this));
        resultDialog = new MaterialDialog(this);
        resultDialog.setOnDismissListener(new LotteryDialogDismissListener(this));
        resultDialog.setBackground(new ColorDrawable(Color.TRANSPARENT));
        resultDialog.setView(contentView);

        openButton.setOnClickListener(new LotteryStoreClickListener(this));

        if (goButton != null) {
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
                bounceAnimator = null;
            }
            // The bounce plays the squash set, then the stretch set; setDuration on the outer set
            // applies 200 ms to each child set, replacing their own 100 ms.
            bounceAnimator = new AnimatorSet();
            AnimatorSet tmpAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleYAnimatorStop = ObjectAnimator.ofFloat(goButton, View.SCALE_Y, 1.0f, 0.5f, 1.0f);
            ObjectAnimator scaleXAnimatorStop = ObjectAnimator.ofFloat(goButton, View.SCALE_X, 1.0f, 1.5f, 1.0f);
            tmpAnimatorSet.playTogether(scaleYAnimatorStop, scaleXAnimatorStop);
            tmpAnimatorSet.setDuration(100);

            AnimatorSet tmpAnimatorSetReverse = new AnimatorSet();
            ObjectAnimator scaleXAnimatorStopReverse = ObjectAnimator.ofFloat(goButton, View.SCALE_X, 1.0f, 0.5f, 1.0f);
            ObjectAnimator scaleYAnimatorStopReverse = ObjectAnimator.ofFloat(goButton, View.SCALE_Y, 1.0f, 1.5f, 1.0f);
            tmpAnimatorSetReverse.playTogether(scaleXAnimatorStopReverse, scaleYAnimatorStopReverse);
            tmpAnimatorSetReverse.setDuration(100);

            bounceAnimator.playSequentially(tmpAnimatorSetReverse, tmpAnimatorSet);
            bounceAnimator.setDuration(200);
            bounceAnimator.addListener(new LotteryScaleResetListener(this));
        }

        if (turntable != null) {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
            // SpinAnimatorListener replaces this 0-to-1080 range and sets the duration,
            // interpolator and repeat count before each spin.
            rotationAnimator = ObjectAnimator.ofFloat(turntable, View.ROTATION, 0.0f, fullRotation);
            rotationAnimator.addListener(new LotteryAnimationListener(this));
        }

        loadThemes();

        // The wallpaper list is replaced only when a non-empty config string exists; otherwise the
        // empty list from the constructor stays.
        String lotteryWallpaperJsonStr = WallpaperUtil.getOnLineWallpaperConfig();
        if (lotteryWallpaperJsonStr != null && lotteryWallpaperJsonStr.length() != 0) {
            wallpaperList = WallpaperUtil.getOnLineWallpaperUri(lotteryWallpaperJsonStr);
        }

        Context context = getApplicationContext();
        // Decides which range of result types the click listener draws from.
        isPrimeUser = AppUtil.isPrimeUser(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the animators and removing the pending idle callback keeps them from touching
        // views after the activity is gone.
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        handler.removeCallbacks(idleRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the idle bounce loop one second after returning to the screen, unless a spin is
        // running or no spins remain.
        if (!spinning && spinsLeft != 0) {
            handler.postDelayed(idleRunnable, 1000);
        }
    }

    private void loadThemes() {
        String jsonStrSum = null;
        try {
            // Any failure to read the config leaves jsonStrSum null and the theme list empty.
            jsonStrSum = ThemeConfigService.getThemeConfig();
        } catch (Exception e) {
            // ignored, no themes are offered
        }

        if (jsonStrSum == null) {
            return;
        }

        JSONObject jsonObject;
        ArrayList<ThemeDataBeans> currentThemeList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(jsonStrSum);
            JSONArray themes = jsonObject.getJSONArray("themes");

            int position = 0;
            for (int i = 0; i < themes.length(); i++) {
                JSONObject theme = themes.getJSONObject(i);
                int minVersionCode = theme.optInt("min_version");
                // Themes that need a newer app version code are skipped.
                if (minVersionCode > AppUtil.getVersionCode(this)) {
                    continue;
                }
                ThemeDataBeans themeDataBeans = new ThemeDataBeans();
                themeDataBeans.mThemePackageName = theme.optString("package_name");
                boolean isChineseLang = AppUtil.isChineseLang();
                // The name comes from the Chinese or the English field, depending on the current
                // language.
                themeDataBeans.mThemeName = theme.optString(isChineseLang ?  "theme_name_cn" : "theme_name_en");
                themeDataBeans.mImgFilePath = FileUtil.THEME_FILE_PATH;
                themeDataBeans.mImgUrl = theme.optString("theme_preview");
                themeDataBeans.mNewHotType = theme.optInt("new_hot_tag");
                themeDataBeans.mImgZipUrl = theme.optString("apk_url");
                themeDataBeans.mIsNewStyleTheme = true;
                // The image file name is the package name minus its first 19 characters; a shorter
                // name throws, and the catch below absorbs it.
                String imgFileName = themeDataBeans.mThemePackageName.substring(19);
                File imgFile = new File(themeDataBeans.mImgFilePath + imgFileName);
                // Only themes whose preview file is not already on disk are offered, numbered 0,
                // 1, 2 in the order kept.
                if (!imgFile.exists()) {
                    themeDataBeans.mPosition = position;
                    currentThemeList.add(themeDataBeans);
                    position++;
                }
            }

            // Themes are appended only after the whole array parses, so an exception anywhere adds
            // none from this config.
            for (ThemeDataBeans themeDataBeans : currentThemeList) {
                themeList.add(themeDataBeans);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the result dialog: 1 nothing, 2 theme, 3 wallpaper, 4 extra spins.
     */
    final void showSpinResult() {
        // The result container must stay first in dialogContainer; any other view in that slot is
        // removed before the result is filled.
        if (dialogContainer.getChildCount() > 0 &&
                !dialogContainer.getChildAt(0).equals(turntableResultContainer)) {
            dialogContainer.removeViewAt(0);
        }
        turntableResultContainer.setVisibility(View.VISIBLE);
        switch (resultType) {
            case 3:
                spinsOrNothingContainer.setVisibility(View.GONE);
                themeOrWallpaperContainer.setVisibility(View.VISIBLE);
                isWallpaperResult = true;
                isThemeResult = false;
                isDefaultResult = false;
                if (!wallpaperList.isEmpty()) {
                    // The index runs from 0 to size - 1: for example, 5 wallpapers and a random
                    // 0.73 give 3.
                    wallpaperIndex = (int) (wallpaperList.size() * Math.random());
                    WallpaperDataBeans wallpaperInfo = wallpaperList.get(wallpaperIndex);
                    // An empty thumbnail URI shows the no-luck content instead; otherwise the full
                    // WallpaperUri is loaded into the preview.
                    if (!wallpaperInfo.WallpaperThumbUri.isEmpty()) {
                        themeNameText.setVisibility(View.GONE);
                        themePreview.setVisibility(View.INVISIBLE);
                        wallpaperPreview.setVisibility(View.VISIBLE);
                        String getWallpaperMsg = getResources().getString(R.string.get_wallpaper);
                        SpannableStringBuilder builder;
                        builder = new SpannableStringBuilder(getWallpaperMsg);
                        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#ff5151"));
                        // Colour and a 15 dp text size, converted to pixels, apply from index 25
                        // to two characters before the end, so the message must be at least 27
                        // characters long.
                        builder.setSpan(red, 25,
                                getWallpaperMsg.length() - 2,
                                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(Utilities.pxFromDp(15.0f, getResources().getDisplayMetrics()), false),
                                25,
                                getWallpaperMsg.length() - 2,
                                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        themeOrWallpaperMsg.setText(builder);
                        // LotteryLoadedListener receives Picasso's success or error callback for
                        // this load.
                        Picasso.get()
                                .load(wallpaperInfo.WallpaperUri)
                                .placeholder(R.drawable.ic_images)
                                .into(wallpaperPreview, new LotteryLoadedListener(this));
                    } else {
                        showNoSpinResult();
                    }
                }
                break;
            case 2:
                spinsOrNothingContainer.setVisibility(View.GONE);
                themeOrWallpaperContainer.setVisibility(View.VISIBLE);
                isThemeResult = true;
                isWallpaperResult = false;
                isDefaultResult = false;
                if (!themeList.isEmpty()) {
                    // Same uniform pick as for wallpapers; a theme with no preview URL, or an
                    // empty list, shows the no-luck content.
                    themeIndex = (int) (themeList.size() * Math.random());
                    ThemeDataBeans themeInfo = themeList.get(themeIndex);
                    if (!themeInfo.mImgUrl.isEmpty()) {
                        themeNameText.setVisibility(View.VISIBLE);
                        themePreview.setVisibility(View.VISIBLE);
                        themeNameText.setText(themeInfo.mThemeName);
                        themeOrWallpaperMsg.setText(R.string.get_theme);
                        // The wallpaper view is cleared and hidden so a preview left from an
                        // earlier wallpaper prize does not show.
                        wallpaperPreview.setImageDrawable(null);
                        wallpaperPreview.setVisibility(View.INVISIBLE);
                        Picasso.get()
                                .load(themeInfo.mImgUrl)
                                .placeholder(R.drawable.theme_default_background)
                                .into(themePreview, new LotteryBlurReadyListener(this));
                    } else {
                        showNoSpinResult();
                    }
                } else {
                    showNoSpinResult();
                }
                break;
            case 4:
                // A bonus of 1 to 3 spins is added to the already decremented count, so the total
                // can pass the daily 10: 9 left plus 3 gives 12.
                getSpinCount++;
                int spinNum = (int) (Math.random() * 3 + 1);
                extraSpinCount += spinNum;
                spinsLeft += spinNum;
                giftBoxImage.setImageResource(giftBoxIcons[prizeIndex]);
                spinBonusText.setText(String.format(getResources().getString(R.string.get_spin_num), spinNum));
                spinMessageText.setText(String.format(getResources().getString(R.string.spin_num_text), spinNum, spinsLeft));
                // All three counters are saved so that a restart on the same day keeps the bonus.
                prefs.edit().putInt(extraSpinNumKey, extraSpinCount).apply();
                prefs.edit().putInt(getSpinKey, getSpinCount).apply();
                prefs.edit().putInt(spinNumKey, spinsLeft).apply();
                spinsOrNothingContainer.setVisibility(View.VISIBLE);
                themeOrWallpaperContainer.setVisibility(View.GONE);
                break;
            // Case 1 hides the prize layout and then runs the default branch; any other value,
            // including 5, shows only the no-luck content.
            case 1:
                themeOrWallpaperContainer.setVisibility(View.GONE);
                // fall through
            default:
                showNoSpinResult();
                break;
        }
    }

    /**
     * Shows the result that showSpinResult prepared, then refreshes the remaining-spins label.
     */
    final void runResultAction() {
        MaterialDialog dialog = resultDialog;
        if (dialog != null) {
            if (dialog.getDialog() != null) {
                // Keeps the keyboard hidden when the dialog window appears.
                resultDialog.getDialog().getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            // Theme or wallpaper prize that is not ready: fall back to the no-luck result.
            if ((isThemeResult || isWallpaperResult) && !isDefaultResult) {
                showNoSpinResult();
                // The pending wallpaper load is cancelled so it cannot overwrite the fallback
                // content later.
                Picasso.get().cancelRequest(wallpaperPreview);
            }
            // The prize-type event is reported only when the prize itself is shown.
            if (isThemeResult && isDefaultResult) {
                EventReporter.reportEventWithType(getApplicationContext(), "jackpot_click_go_show_para", "theme");
            } else if (isWallpaperResult && isDefaultResult) {
                EventReporter.reportEventWithType(getApplicationContext(), "jackpot_click_go_show_para", "wallpaper");
            }
            resultDialog.show();
        }
        String spinLeftMsg = String.format(
                getResources().getString(R.string.text_lottery_spin_left), spinsLeft);
        SpannableStringBuilder builder = new SpannableStringBuilder(spinLeftMsg);
        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#ffeb3b"));
        builder.setSpan(yellow, 8, spinLeftMsg.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spinLeftText.setText(builder);
    }

    /**
     * Switches the dialog to the no-luck layout and reports a result of none; the prize flags are
     * left unchanged.
     */
    final void showNoSpinResult() {
        EventReporter.reportEventWithType(getApplicationContext(), "jackpot_click_go_show_para", "none");
        spinsOrNothingContainer.setVisibility(View.VISIBLE);
        themeOrWallpaperContainer.setVisibility(View.GONE);
        giftBoxImage.setImageResource(R.drawable.ic_luck_next_time);
        spinBonusText.setText(R.string.no_spin);
        spinMessageText.setText(R.string.luck_next_time);
    }

}
