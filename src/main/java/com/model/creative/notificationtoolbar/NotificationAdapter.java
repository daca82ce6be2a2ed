/*
 * Builds the notification center list from two caller-owned lists, the recent notifications and
 * the app groups, read live on every bind. No row is stored. getItemCount, getItemViewType and
 * bindNotification each derive a row's meaning from notifications.size(), groups.size() and
 * expandedGroup. The caller must therefore call refresh or a notify method after changing either
 * list. Holders keep the adapter, so their click listeners can reach the lists and the open group.
 */
package com.model.creative.notificationtoolbar;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.blur.BlurView;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification center's rows: row 0 is the media row (its placeholder while no player has a
 * session), rows 1..n the recent notifications, row n+1 the "earlier" header and then one row per
 * app group, the expanded group's notifications right after its own row.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_NOTIFICATION serves both recent rows and group rows, which bindNotification tells apart
     * by position.
     */
    private static final int TYPE_PLACEHOLDER = 0, TYPE_MEDIA = 1, TYPE_NOTIFICATION = 2, TYPE_CLEAR = 3;
    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final NotificationCenterListener listener;
    final ArrayList<StatusBarNotification> notifications;
    final List<NotificationGroup> groups;
    /**
     * Index into groups of the group whose notifications are listed under its row, or -1 when none
     * is open.
     */
    int expandedGroup = -1;

    public NotificationAdapter(Context context, ArrayList<StatusBarNotification> notifications,
            ArrayList<NotificationGroup> groups, NotificationCenterListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.groups = groups;
        this.listener = listener;
    }

    /** Redraws every row with the groups closed. */
    public void refresh() {
        // Resetting expandedGroup means the redraw counts no child rows.
        expandedGroup = -1;
        notifyDataSetChanged();
    }

    /** A new notification went to the top of the recent ones. */
    void notifyItemInserted() {
        // Row p shows notifications.get(p - 1), so the caller must already have put the new
        // notification at index 0. The rows after it shift down by one.
        notifyItemInserted(1);
    }

    /** Cancels the recent notification at the row, without opening it. */
    void dismiss(int position) {
        // Only rows 1 to size are recent notifications. The item leaves the list before the
        // adapter is told. The cancel goes to the listener service only while its instance is set;
        // otherwise the notification simply leaves this list.
        if (position < 1 || position > notifications.size()) return;
        StatusBarNotification sbn = notifications.remove(position - 1);
        notifyItemRemoved(position);
        if (ShowBadgeListenerService.myService != null) {
            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
        }
    }

    private int expandedCount() {
        // An index past the end of groups, as after the list shrank, counts as no child rows.
        return expandedGroup != -1 && expandedGroup < groups.size()
                ? groups.get(expandedGroup).getNotificationCount() : 0;
    }

    private static MediaController controller() {
        // Null while the listener service has no instance; row 0's type follows this on every
        // call.
        return ShowBadgeListenerService.myService != null ? ShowBadgeListenerService.myService.getMediaController() : null;
    }

    @Override
    public int getItemCount() {
        // For example, 3 recent notifications and 4 groups with group 1 open holding 2 give 1 + 3
        // + (1 + 4 + 2) = 11 rows. With no groups, the header is left out too.
        return 1 + notifications.size() + (groups.isEmpty() ? 0 : 1 + groups.size() + expandedCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return controller() != null ? TYPE_MEDIA : TYPE_PLACEHOLDER;
        // Position size + 1 is the header only when groups exist; with no groups the count stops
        // before it.
        return position == notifications.size() + 1 ? TYPE_CLEAR : TYPE_NOTIFICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_MEDIA:
                return new MediaViewHolder(inflater.inflate(R.layout.notification_item_media, parent, false), this);
            case TYPE_PLACEHOLDER:
                return new PlaceholderViewHolder(inflater.inflate(R.layout.notification_item_placeholder, parent, false), this);
            case TYPE_CLEAR:
                return new ClearViewHolder(inflater.inflate(R.layout.notification_item_clear, parent, false), this);
            default:
                return new NotificationViewHolder(inflater.inflate(R.layout.notification_item, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaViewHolder) {
            ((MediaViewHolder) holder).bind(controller());
        } else if (holder instanceof ClearViewHolder) {
            ((ClearViewHolder) holder).clearGroup.setVisibility(expandedCount() > 0 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof NotificationViewHolder) {
            bindNotification((NotificationViewHolder) holder, position);
        }
    }

    private void bindNotification(NotificationViewHolder holder, int position) {
        // group stays -1 for recent rows and for the open group's children, and holds the groups
        // index for a group row, the only kind that shows a count.
        int group = -1;
        StatusBarNotification sbn;
        if (position <= notifications.size()) {
            sbn = notifications.get(position - 1);
        } else {
            // index counts rows after the header; position size + 2 is index 0.
            int index = position - notifications.size() - 2;
            int expanded = expandedCount();
            // Trace with 3 recent notifications and group 1 open holding 2: position 7 gives index
            // 2, inside 2 to 3, so it shows child 2 - 1 - 1 = 0 of group 1.
            if (expanded > 0 && index > expandedGroup && index <= expandedGroup + expanded) {
                sbn = groups.get(expandedGroup).getNotifications().get(index - expandedGroup - 1);
            } else {
                // Group rows after the children shift by the child count: position 9 gives index 4
                // and group 4 - 2 = 2. A group row shows its group's first notification.
                group = expanded > 0 && index > expandedGroup ? index - expanded : index;
                sbn = groups.get(group).getNotifications().get(0);
            }
        }
        // The big title and big text stand in for an empty one, as NotificationCenterView keeps them.
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        holder.title.setText(TextUtils.isEmpty(title) ? extras.getCharSequence(Notification.EXTRA_TITLE_BIG) : title);
        holder.text.setText(TextUtils.isEmpty(text) ? extras.getCharSequence(Notification.EXTRA_BIG_TEXT) : text);
        // A package that cannot be looked up falls back to the platform's default app icon.
        try {
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(sbn.getPackageName()));
        } catch (Exception e) {
            holder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        holder.time.setText(DateFormat.getTimeFormat(context).format(sbn.getPostTime()));
        if (group >= 0) {
            final int g = group;
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(groups.get(g).getNotificationCount()));
            // The count opens the group's list, or closes it when it is the open one.
            holder.count.setOnClickListener(v -> {
                expandedGroup = expandedGroup == g ? -1 : g;
                notifyDataSetChanged();
                // After the toggle, no group before g is open, so g's row is at size + 2 + g,
                // whether it was opened or closed.
                listener.scrollTo(notifications.size() + 2 + g);
            });
        } else {
            holder.count.setVisibility(View.GONE);
        }
        if (holder.blur instanceof BlurView) listener.applyBlur((BlurView) holder.blur);
    }

    /**
     * Holds one notification row's views; a tap on the whole row goes to
     * NotificationItemClickListener with this holder and the adapter.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter adapter;
        final ImageView icon;
        final TextView title, text, time, count;
        final View blur;

        NotificationViewHolder(View view, NotificationAdapter adapter) {
            super(view);
            this.adapter = adapter;
            icon = view.findViewById(R.id.notification_icon);
            title = view.findViewById(R.id.notification_title);
            text = view.findViewById(R.id.notification_text);
            time = view.findViewById(R.id.notification_time);
            count = view.findViewById(R.id.notification_count);
            blur = view.findViewById(R.id.view_blur_bg);
            view.setOnClickListener(new NotificationItemClickListener(this, adapter));
        }
    }

    /**
     * The header between recent notifications and groups. The row itself, its collapse button and
     * its clear-group button each get their own listener.
     */
    public static final class ClearViewHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter adapter;
        final View clearGroup;

        ClearViewHolder(View view, NotificationAdapter adapter) {
            super(view);
            this.adapter = adapter;
            view.setOnClickListener(new NoOpClickListener(this, adapter));
            view.findViewById(R.id.notification_clear_collapse).setOnClickListener(new ClearClickListener(this, adapter));
            clearGroup = view.findViewById(R.id.notification_clear_group);
            clearGroup.setOnClickListener(new DismissNotificationClickListener(this, adapter));
        }
    }

    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter adapter;

        PlaceholderViewHolder(View view, NotificationAdapter adapter) {
            super(view);
            this.adapter = adapter;
            view.setOnClickListener(new PlaceholderClickListener(this, adapter));
            view.findViewById(R.id.media_play).setOnClickListener(new StartThreadClickListener(this, adapter));
        }
    }

    /**
     * Row 0 while a media controller exists. The control listeners are made once here, and bind
     * only refreshes values.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter adapter;
        final Handler delayHandler = new Handler(Looper.getMainLooper());
        final SeekBar seekBar, volumeSeekBar;
        final TextView title, play;

        MediaViewHolder(View view, NotificationAdapter adapter) {
            super(view);
            this.adapter = adapter;
            title = view.findViewById(R.id.media_title);
            play = view.findViewById(R.id.media_play);
            play.setOnClickListener(new PlayPauseClickListener(this, adapter));
            view.findViewById(R.id.media_next).setOnClickListener(new NextTrackClickListener(this, adapter));
            view.findViewById(R.id.media_previous).setOnClickListener(new PreviousTrackClickListener(this, adapter));
            view.findViewById(R.id.media_stop).setOnClickListener(new MediaStopClickListener(this, adapter));
            seekBar = view.findViewById(R.id.media_seek);
            seekBar.setOnSeekBarChangeListener(new SeekPositionListener(this, adapter));
            volumeSeekBar = view.findViewById(R.id.media_volume);
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, adapter));
        }

        /** Track, position in seconds and music volume of the playing session. */
        void bind(MediaController controller) {
            // Metadata and playback state are read separately. A missing one leaves its views as
            // they were, except the button label, which falls back to play.
            MediaMetadata metadata = controller != null ? controller.getMetadata() : null;
            if (metadata != null) {
                title.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
                // The bar counts whole seconds: a duration of 215,000 ms sets the maximum to 215,
                // and a position of 61,500 ms sets progress 61.
                seekBar.setMax((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000));
            }
            PlaybackState state = controller != null ? controller.getPlaybackState() : null;
            if (state != null) seekBar.setProgress((int) (state.getPosition() / 1000));
            play.setText(state != null && state.getState() == PlaybackState.STATE_PLAYING
                    ? R.string.notification_media_pause : R.string.notification_media_play);
            AudioManager audioManager = (AudioManager) adapter.context.getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
