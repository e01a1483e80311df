/*
 * Runs a floating video player as an Android service. An overlay window added through
 * WindowManager holds a WebView that loads a local HTML player page, and the service drives that
 * page with "javascript:" URLs. The page reports readiness, time and state back through a
 * JavaScript bridge, which only posts messages to handlers, so view work runs on the main thread.
 * A queue of VideoObject items and an index drive next, previous, shuffle and repeat, and an
 * adapter lists that queue with the current item highlighted. Touch handling drags, expands and
 * collapses the window, and settings, history, broadcasts and a sleep-timer thread all share the
 * service's fields, which initializeService must set up before anything else uses them.
 */
package com.zenletra.floatingviewer.helper;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenletra.floatingviewer.MainActivity;
import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.utils.HardwareReceiver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.ColorScheme;
import unnamed.ImageAction;
import unnamed.ImageLoader;
import unnamed.BookmarkDao;
import unnamed.AppPreferences;
import unnamed.TimeFormatUtils;
import unnamed.YouTubeClient;
import unnamed.NotificationController;
import unnamed.AppUtils;
import unnamed.CompatHelper;
import unnamed.HandlerCallback;
import unnamed.PlayerServiceOnlineReceiver;
import unnamed.PlayerDialogDontShowListener;
import unnamed.PlayerDialogOkListener;
import unnamed.UpNextItemClickListener;
import unnamed.ScrollUpNextRunnable;
import unnamed.OptionArrayAdapter;
import unnamed.AutoCloseRunnable;
import unnamed.QueueOptionsClickListener;
import unnamed.OptionsItemClickListener;
import unnamed.WeakServiceHandler;

/**
 * The service is itself the click, seek-bar, touch and hardware listener for the overlay. onClick
 * and onStopTrackingTouch dispatch on view ids, and onTouch handles the single drag surface wired
 * in initWebView.
 */
public class PlayerServiceOnline extends Service
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, HardwareReceiver.Listener {
    /**
     * Longest press, in milliseconds, that still counts as a tap. If ACTION_UP comes within 200 ms
     * of ACTION_DOWN on the collapsed window, the window expands however far the finger moved: a
     * press released after 150 ms expands it, one released after 250 ms does not. The field is
     * static, so a change applies to every instance.
     */
    public static int tapTimeout = 200;
    /**
     * Most controls come in pairs, one from each control bar of the overlay layout (btnX and
     * btnX2). bindViews gives both members of a pair the same listener, and the update methods set
     * their images and colours together.
     */
    public ImageView btnPlayPause;
    public NotificationController playbackController;
    public ImageView btnPlayPause2;
    public ImageView btnShuffle;
    public ImageView btnShuffle2;
    public ImageView btnRepeat;
    public ImageView btnRepeat2;
    public ImageView btnPrev;
    public View upNextFrame;
    public ImageView btnNext;
    public ListView upNextList;
    public ImageView btnPrev2;
    public TextView txtUpNext;
    public ImageView btnNext2;
    /**
     * Built in initUpNextList. It holds the list shown in the up-next ListView, which
     * updateQueueAdapter replaces and highlightInQueue marks.
     */
    public VideoQueueAdapter queueAdapter;
    public ImageView btnAddPlaylist;
    public Button btnQuality;
    /**
     * The sleep timer and its thread are replaced together by startSleepTimer. Cancelling only
     * sets a flag, so an older thread keeps sleeping but does nothing when it wakes.
     */
    public SleepTimer sleepTimer;
    public ImageView btnLock;
    public ImageView btnBack;
    public Thread sleepThread;
    public ImageView btnFullscreen;
    public ImageView btnFullscreen2;
    public SeekBar seekBar2;
    public SeekBar seekBar;
    public TextView txtCurrentTime;
    public TextView txtTotalTime;
    public TextView txtTimePlayer;
    public TextView txtTitle;
    public TextView txtNumber;
    public ProgressBar progressBar;
    public Context appContext;
    public View rootView;
    public View blackView;
    public AudioManager audioManager;
    public WebView webView;
    public View touchView;
    public HardwareReceiver hardwareReceiver;
    public WindowManager.LayoutParams windowParams;
    /**
     * Set on ACTION_DOWN to the window position and finger position at that moment. ACTION_MOVE
     * places the window at the start position plus the finger's raw movement, so the window
     * follows the finger without jumping to it.
     */
    public int touchStartX;
    public long touchDownTime;
    public int touchStartY;
    public float touchDownRawX;
    public float touchDownRawY;
    public DisplayMetrics displayMetrics;
    public YouTubeClient upNextManager;
    public PopupWindow popupWindow;
    public AppPreferences settings;
    public WindowManager windowManager;
    public BookmarkDao historyManager;
    public LayoutInflater layoutInflater;
    public LinearLayout floatingLayout;
    public LinearLayout rootLayout;
    public RelativeLayout containerLayout;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public ImageView btnBack2;
    /**
     * Runs on the main looper. Code 1 is the delayed "hide controls" request, and every caller
     * removes pending code-1 messages before posting a new one, so at most one hide is scheduled
     * and each interaction restarts the countdown.
     */
    public final Handler playerHandler = new MessageHandler(this);
    public boolean isStarted = false;
    /**
     * Size in pixels of the collapsed player's root layout. bindViews sets a default from
     * dimensions, updateSizeForMode replaces it from the size setting, and the collapsed branch of
     * updateLayoutForState applies it.
     */
    public int dragWidth = 0;
    public int dragHeight = 0;
    /**
     * onTouch reloads this from windowParams on every event, so it always refers to the same
     * LayoutParams object that resizeWindow and resetPlayer change.
     */
    public WindowManager.LayoutParams touchParams = windowParams;
    /**
     * Set during ACTION_MOVE while the collapsed window sits in the top or bottom edge zone.
     * ACTION_UP acts on whichever flag is set and then clears it.
     */
    public boolean isDraggedToTop = false;
    public boolean isDraggedToBottom = false;
    /**
     * True while the player fills the screen and false for the small draggable window. A tap, a
     * drag to the top, the back and full-screen buttons and the hardware callback change it, and
     * updateLayoutForState reads it.
     */
    public boolean isExpanded = false;
    public LocalBinder binderLocal = new LocalBinder();
    /**
     * Becomes true only at the end of initializeService. onBind and onConfigurationChanged check
     * it so they never touch views or settings that do not exist yet.
     */
    public boolean serviceReady = false;
    public boolean isPlaying = false;
    public boolean isPlayerReady = false;
    public boolean isLocked = false;
    /**
     * True only for the expanded landscape layout. hideControls keeps the thin seek bar hidden in
     * that layout, and a tap then shows the controls again instead of hiding them.
     */
    public boolean isLandscapeFull = false;
    public boolean dialogShowing = false;
    /**
     * The two values written through settings.setFloatStatus: portraitMode (0) when the player
     * collapses and fullScreenMode (1) when it expands.
     */
    public int portraitMode = 0;
    public int fullScreenMode = 1;
    /**
     * Playback order. queueIndex is the position of currentVideo in this list, and playVideoAt
     * sets both together. The up-next adapter gets its list separately through updateQueueAdapter.
     */
    public ArrayList<VideoObject> videoQueue = new ArrayList<>();
    public int queueIndex = 0;
    public Random randomGenerator = new Random();
    public VideoObject currentVideo = null;
    /**
     * The id last sent to the page by loadVideoById. onCurrentTimeChanged forwards time updates
     * only while the current video has this id, which filters out updates that belong to another
     * video.
     */
    public String currentVideoId = null;
    public boolean isHdQuality = false;
    /**
     * Length of the current video in milliseconds. The time labels and the seek bars' buffered
     * position are computed from it, and it stays 1000 until something calls setVideoDuration.
     */
    public int videoDuration = 1000;
    public boolean isVideoLoaded = false;
    public boolean controlsShown = true;
    /**
     * Delay in milliseconds before code 1 hides the landscape controls after showControls or
     * playNewVideo. The repeat and shuffle buttons use a shorter 3000 ms delay instead.
     */
    public int controlsHideDelay = 5000;
    /**
     * playVideoAt sets this after loading a video and resetPlayer clears it. autoPlayIfNeeded does
     * nothing while it is false, so no notification starts playback once the player has been
     * reset.
     */
    public boolean isVideoPending = false;
    /**
     * checkPauseForLock sets this, and it makes autoPlayIfNeeded call startPlayback instead of
     * loadVideoWithAutoPlay.
     */
    public boolean shouldResumeAfterLock = false;
    /**
     * Receives the bundles built by sendPlayerMessage, with type 7 for a player state and type 8
     * for a time update, through the HandlerCallback given here.
     */
    public final Handler callbackHandler = new Handler(new HandlerCallback(this));
    /**
     * A single receiver for every action listed in registerActionReceiver. It is registered during
     * initialization and unregistered in onDestroy.
     */
    public BroadcastReceiver actionReceiver = new PlayerServiceOnlineReceiver(this);
    public boolean isFloatingHidden = false;
    /**
     * Runs the AutoCloseRunnable that showSleepTimerToast posts. startSleepTimer clears every
     * pending callback on it before scheduling a new one.
     */
    public final Handler delayHandler = new Handler();
    /**
     * Sleep duration in milliseconds, copied from settings when the toast is shown. toMinutes
     * converts it for the message.
     */
    public int sleepDuration = 0;
    public boolean sleepTimerActive = false;

    /**
     * Keeps all navigation inside the player WebView. The page-start and page-finish hooks only
     * call super.
     */
    public class PlayerWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        /**
         * Loads every requested URL in the same WebView and returns true, so a link followed by
         * the page never opens another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * An inner class because its constructor reads the outer service's settings. initServices must
     * therefore create settings before setupFloatingWindow builds this adapter.
     */
    public class VideoQueueAdapter extends BaseAdapter {
        public ArrayList<VideoObject> queueItems;
        /**
         * Row drawn with the divider colour. The default -1 matches no row, and
         * setHighlightedIndex redraws the list whenever it changes.
         */
        public int highlightedIndex = -1;
        public Context context;
        public ColorScheme theme;

        /**
         * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        private class ViewHolder {
            public ImageView ivImage;
            public View btnOption;
            public TextView txtName;
            public TextView txtDate;
            public TextView txtAuthor;
            public TextView txtView;
            public TextView txtDuration;
            public ImageView ivDot;
            public View viewRoot;

            public ViewHolder() {
            }
        }

        public VideoQueueAdapter(Context ctx) {
            context = ctx;
            theme = settings.getColors();
        }

        /**
         * Returns 0 for a null queue, so the list stays empty until setQueue supplies a list.
         */
        @Override
        public int getCount() {
            if (getQueue() == null) {
                return 0;
            }
            return getQueue().size();
        }

        /**
         * Indexes the queue directly. It assumes a non-null queue and a position below getCount,
         * which the ListView guarantees.
         */
        @Override
        public Object getItem(int arg0) {
            return getQueue().get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Binds a row for the video at this position, reusing the holder cached in a recycled
         * view's tag. It returns the row unfilled when the queue is null or empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.row_video_queue_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.img_thumb);
                viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.txtAuthor = (TextView) convertView.findViewById(R.id.txt_author);
                viewHolder.txtView = (TextView) convertView.findViewById(R.id.txt_view);
                viewHolder.txtDuration = (TextView) convertView.findViewById(R.id.txt_duration);
                viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
                viewHolder.btnOption = convertView.findViewById(R.id.btn_option);
                viewHolder.ivDot = (ImageView) convertView.findViewById(R.id.img_dot);
                viewHolder.viewRoot = convertView.findViewById(R.id.view_root);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (getQueue() == null || getQueue().size() <= 0) {
                return convertView;
            }
            VideoObject video = getQueue().get(position);
            viewHolder.txtName.setText(video.getTitle());
            viewHolder.txtAuthor.setText(video.getAuthor());
            String date = video.getPublishedTime();
            // With a mode above 0, an empty or missing date hides the date view. With mode 0, the
            // date text is set as is and the view's visibility is left unchanged.
            if (settings.getMode() > 0) {
                if (!TextUtils.isEmpty(date)) {
                    viewHolder.txtDate.setVisibility(View.VISIBLE);
                    viewHolder.txtDate.setText(date);
                } else {
                    viewHolder.txtDate.setVisibility(View.GONE);
                }
            } else {
                viewHolder.txtDate.setText(date);
            }
            // Counts above 1 take the plural suffix. A count of 1 or 0 takes "view", and a count
            // of 0 is then hidden below.
            String viewText = video.getViewCount() > 1 ? TimeFormatUtils.formatCount(video.getViewCount()) + " views" : TimeFormatUtils.formatCount(video.getViewCount()) + " view";
            viewHolder.txtView.setText(viewText);
            if (video.getViewCount() > 0) {
                viewHolder.txtView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtView.setVisibility(View.GONE);
            }
            // Any live-broadcast value that contains "live" shows the dot and the "LIVE" label
            // instead of a duration. The value must be non-null for contains to run.
            if (video.getLiveBroadcastContent().contains("live")) {
                viewHolder.ivDot.setVisibility(View.VISIBLE);
                viewHolder.txtDuration.setText("LIVE");
            } else {
                viewHolder.ivDot.setVisibility(View.GONE);
                viewHolder.txtDuration.setText(TimeFormatUtils.formatSeconds(video.getDuration()));
            }
            // A non-empty thumbnail URL is loaded into the row with the no-image drawable as
            // placeholder and as error image.
            if (!TextUtils.isEmpty(video.getThumbnailUrl())) {
                ImageAction builder = ImageLoader.with(context).load(video.getThumbnailUrl());
                builder.placeholder(R.drawable.thumb_no_fill_image);
                builder.error(R.drawable.thumb_no_fill_image);
                builder.into(viewHolder.ivImage);
            } else {
                // With no URL, the row gets the placeholder as background and its image drawable
                // is cleared, so a recycled row cannot keep the previous video's thumbnail.
                viewHolder.ivImage.setBackgroundResource(R.drawable.thumb_no_fill_image);
                ImageLoader.cancelExistingRequest(ImageLoader.with(context), viewHolder.ivImage);
                viewHolder.ivImage.setImageDrawable(null);
            }
            // A new listener is made on every bind so the options button always acts on the video
            // now shown in this row, not the one the recycled row showed before.
            viewHolder.btnOption.setOnClickListener(new QueueOptionsClickListener(this, video));
            // Rows other than the highlighted one are reset to the content background, which
            // clears the highlight that a recycled row may carry.
            if (highlightedIndex == position) {
                viewHolder.viewRoot.setBackgroundColor(CompatHelper.getColor(context, R.color.divider_color));
            } else {
                viewHolder.viewRoot.setBackgroundColor(CompatHelper.getColor(context, R.color.view_content_background));
            }
            return convertView;
        }

        public ArrayList<VideoObject> getQueue() {
            return this.queueItems;
        }

        /**
         * Keeps the caller's list itself rather than a copy, then asks the ListView to redraw.
         */
        public void setQueue(ArrayList<VideoObject> queue) {
            this.queueItems = queue;
            notifyDataSetChanged();
        }

        public void setHighlightedIndex(int idx) {
            this.highlightedIndex = idx;
            notifyDataSetChanged();
        }

        /**
         * Linear search by video id. It returns the first matching position, and returns 0 when
         * the id is missing or the queue is empty. For ids [a, b, c], "c" gives 2 and "z" gives 0,
         * the same as a match at the first row.
         */
        public int findIndexOf(String videoId) {
            if (getQueue().size() > 0) {
                int i = 0;
                while (i < getQueue().size()) {
                    if (!getQueue().get(i).getVideoId().equals(videoId)) {
                        i++;
                    } else {
                        return i;
                    }
                }
            }
            return 0;
        }

        /**
         * Builds a new popup on each call. The width is half the screen on tablets and two thirds
         * elsewhere (1080 px gives 720 px), and the height is -2, which is WRAP_CONTENT. The list
         * is filled from createOptionsAdapter, and a click is handled for the given video.
         */
        public final void showOptionsMenu(View anchor, VideoObject video) {
            String[] items = new String[]{"Add to favorite", "Add to Playlist", "Share"};
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            PopupWindow popupWindow = new PopupWindow(context);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(CompatHelper.getDrawable(context, R.drawable.abc_popup_background_mtrl_mult));
            if (AppUtils.isTablet(context)) {
                popupWindow.setWidth(dm.widthPixels / 2);
            } else {
                popupWindow.setWidth((dm.widthPixels * 2) / 3);
            }
            popupWindow.setHeight(-2);
            ListView optionList = new ListView(context);
            optionList.setDrawSelectorOnTop(true);
            optionList.setDivider(new ColorDrawable(PlayerServiceOnline.this.getResources().getColor(R.color.divider)));
            optionList.setDividerHeight(0);
            optionList.setAdapter(createOptionsAdapter(items));
            optionList.setOnItemClickListener(new OptionsItemClickListener(this, video, popupWindow));
            popupWindow.setContentView(optionList);
            popupWindow.update();
            // Opens below the anchor, shifted 5 pixels left.
            popupWindow.showAsDropDown(anchor, -5, 0);
        }
    }

    /**
     * Returned from onBind. It declares no members, so a client that binds gets no methods from
     * it.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * Holds the service through WeakServiceHandler, and handleMessage returns early when
     * getService yields null, so no message acts on a service that is gone.
     */
    private static class MessageHandler extends WeakServiceHandler<PlayerServiceOnline> {
        public MessageHandler(PlayerServiceOnline owner) {
            super(owner);
        }

        /**
         * Codes: 1 hides the controls, 2 runs onPlaybackFinished and then marks the video not
         * loaded, 4 skips to the next video, 6 shows the video-error toast, and 9 reveals the
         * player and loads the current video. Code 5 and unknown codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            PlayerServiceOnline playerService = getService();
            if (playerService == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    playerService.hideControls();
                    return;
                case 2:
                    PlayerServiceOnline.triggerPlaybackFinished(playerService);
                    PlayerServiceOnline.setVideoLoaded(playerService, false);
                    return;
                case 4:
                    PlayerServiceOnline.triggerNext(playerService);
                    return;
                case 5:
                    return;
                case 6:
                    Toast.makeText(PlayerServiceOnline.getServiceContext(playerService), "Video error. Player will auto play next video!", Toast.LENGTH_SHORT).show();
                    return;
                // Sent by the bridge's onPlayerReady. A video chosen before the page was ready,
                // which reloadCurrentVideo skips, is loaded here, and the black cover view is
                // removed first.
                case 9:
                    playerService.blackView.setVisibility(View.GONE);
                    PlayerServiceOnline.triggerLoadCurrent(playerService);
                    return;
                default:
                    return;
            }
        }
    }

    private class JavaScriptBridge {
        public PlayerServiceOnline owner;

        public JavaScriptBridge(PlayerServiceOnline ctx) {
            owner = ctx;
        }

        /**
         * Lets the page's script learn whether the device runs an API level below 19.
         */
        @JavascriptInterface
        public boolean isPreKitKat() {
            return Build.VERSION.SDK_INT < 19;
        }

        /**
         * The page reports times in seconds. The update is forwarded only when the current video's
         * id equals currentVideoId and currentTime is above 0.
         */
        @JavascriptInterface
        public void onCurrentTimeChanged(long currentTime, long totalTime) {
            if (PlayerServiceOnline.getCurrentVideoOf(PlayerServiceOnline.this) != null && PlayerServiceOnline.getCurrentVideoOf(PlayerServiceOnline.this).getVideoId().equals(PlayerServiceOnline.getCurrentVideoId(PlayerServiceOnline.this)) && currentTime > 0) {
                // The cast applies to currentTime before the multiplication, so 75 seconds becomes
                // 75000 ms, as type 8 with the current time under "state" and the total under
                // "totaltime". Values must stay under about 2147483 seconds to fit in an int.
                PlayerServiceOnline.this.sendPlayerMessage(8, (int) currentTime * 1000, (int) totalTime * 1000);
            }
        }

        /**
         * Marks the player ready so reloadCurrentVideo can load videos, then sends code 9 so the
         * main thread loads the video that is already current.
         */
        @JavascriptInterface
        public void onPlayerReady() {
            PlayerServiceOnline.setPlayerReady(PlayerServiceOnline.this, true);
            PlayerServiceOnline.getPlayerHandler(PlayerServiceOnline.this).sendEmptyMessage(9);
        }

        /**
         * Forwards the page's state code as message type 7, with the code under the "state" key.
         */
        @JavascriptInterface
        public void onPlayerStateChanged(int state) {
            PlayerServiceOnline.this.sendPlayerMessage(7, state, 0);
        }

        @JavascriptInterface
        public void onPlayerError(String errmsg) {
        }

        @JavascriptInterface
        public void onSizeScreen(int x, int y) {
        }
    }

    /**
     * Supplies a default video poster that is never null.
     */
    class PlayerWebChromeClient extends WebChromeClient {
        public PlayerWebChromeClient() {
        }

        /**
         * super can throw or return null. In either case a 2×1 RGB_565 bitmap is returned instead,
         * so the WebView always gets a bitmap.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap poster = null;
            try {
                poster = super.getDefaultVideoPoster();
            } catch (Exception ex) {
            }
            if (poster == null) {
                poster = Bitmap.createBitmap(2, 1, Bitmap.Config.RGB_565);
            }
            return poster;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    // Accessors used by the receiver, listener and handler helper classes.
    public static void triggerLoadPlayerHtml(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.loadPlayerHtml();
    }

    public static void triggerPlayingState(PlayerServiceOnline playerServiceOnline, boolean playing) {
        playerServiceOnline.applyPlayingState(playing);
    }

    public static LinearLayout getFloatingLayout(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.floatingLayout;
    }

    public static ArrayList triggerGetQueue(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.videoQueue;
    }

    public static void triggerLayoutUpdate(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.updateLayoutForState();
    }

    public static int getPortraitMode(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.portraitMode;
    }

    public static boolean isLockedOf(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.isLocked;
    }

    public static void triggerPrevious(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.skipToPrevious();
    }

    public static void triggerNext(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.skipToNext();
    }

    public static void triggerPauseForLock(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.checkPauseForLock();
    }

    public static int getQueueIndex(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.queueIndex;
    }

    public static void triggerSleepTimer(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.startSleepTimer();
    }

    public static void triggerBindTheme(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.updateColors();
    }

    public static boolean isFloatingHiddenOf(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.isFloatingHidden;
    }

    public static VideoObject getCurrentVideoOf(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.currentVideo;
    }

    public static Context getServiceContext(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.appContext;
    }

    public static ListView getUpNextList(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.upNextList;
    }

    public static AppPreferences getSettings(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.settings;
    }

    public static boolean isSleepTimerActive(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.sleepTimerActive;
    }

    public static void triggerPlaybackFinished(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.onPlaybackFinished();
    }

    public static void triggerLoadCurrent(PlayerServiceOnline playerServiceOnline) {
        playerServiceOnline.loadCurrentVideo();
    }

    public static String getCurrentVideoId(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.currentVideoId;
    }

    public static Handler getPlayerHandler(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.playerHandler;
    }

    public static int getVideoDuration(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.videoDuration;
    }

    public static SeekBar getMainSeekBar(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.seekBar;
    }

    public static SeekBar getSecondSeekBar(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.seekBar2;
    }

    public static boolean isPlayerReadyOf(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.isPlayerReady;
    }

    public static ProgressBar getProgressBar(PlayerServiceOnline playerServiceOnline) {
        return playerServiceOnline.progressBar;
    }

    public static void triggerUpdateQueue(PlayerServiceOnline playerServiceOnline, ArrayList list) {
        playerServiceOnline.updateQueueAdapter(list);
    }

    public static void triggerFullScreenBroadcast(PlayerServiceOnline playerServiceOnline, boolean fullScreen) {
        playerServiceOnline.sendFullScreenBroadcast(fullScreen);
    }

    public static void triggerResetPlayer(PlayerServiceOnline playerServiceOnline, boolean hideOnly) {
        playerServiceOnline.resetPlayer(hideOnly);
    }

    /**
     * Each set accessor assigns the field and returns the same value, so a caller can use the
     * assignment as an expression.
     */
    public static boolean setFloatingHidden(PlayerServiceOnline playerServiceOnline, boolean hidden) {
        playerServiceOnline.isFloatingHidden = hidden;
        return hidden;
    }

    public static boolean setDialogShowing(PlayerServiceOnline playerServiceOnline, boolean showing) {
        playerServiceOnline.dialogShowing = showing;
        return showing;
    }

    public static boolean setVideoLoaded(PlayerServiceOnline playerServiceOnline, boolean loaded) {
        playerServiceOnline.isVideoLoaded = loaded;
        return loaded;
    }

    public static boolean setPlayerReady(PlayerServiceOnline playerServiceOnline, boolean ready) {
        playerServiceOnline.isPlayerReady = ready;
        return ready;
    }

    public static ArrayList setVideoQueue(PlayerServiceOnline playerServiceOnline, ArrayList queue) {
        playerServiceOnline.videoQueue = queue;
        return queue;
    }

    public static boolean setExpanded(PlayerServiceOnline playerServiceOnline, boolean expanded) {
        playerServiceOnline.isExpanded = expanded;
        return expanded;
    }

    public static void triggerStartTimer(PlayerServiceOnline playerServiceOnline, int sleepTime) {
        playerServiceOnline.startTimer(sleepTime);
    }

    public static int setVideoDuration(PlayerServiceOnline playerServiceOnline, int duration) {
        playerServiceOnline.videoDuration = duration;
        return duration;
    }

    public static void triggerUpdateProgress(PlayerServiceOnline playerServiceOnline, int progress) {
        playerServiceOnline.updateProgress(progress);
    }

    public static void triggerSecondaryProgress(PlayerServiceOnline playerServiceOnline, int percent) {
        playerServiceOnline.updateSecondaryProgress(percent);
    }

    public static int setQueueIndex(PlayerServiceOnline playerServiceOnline, int index) {
        playerServiceOnline.queueIndex = index;
        return index;
    }

    public static ArrayAdapter triggerCreateOptionsAdapter(PlayerServiceOnline playerServiceOnline, String[] items) {
        return playerServiceOnline.createOptionsAdapter(items);
    }

    /**
     * Calls the page's pauseVideo function. isPlaying is not changed here, since it follows
     * applyPlayingState.
     */
    public void pauseVideo() {
        this.webView.loadUrl("javascript:pauseVideo();");
    }

    /**
     * Chooses pause or play from isPlaying, the last state passed to applyPlayingState, not from
     * the page's actual player state.
     */
    public void togglePlayPause() {
        if (this.isPlaying) {
            pauseVideo();
            if (this.isVideoLoaded) {
            }
            return;
        }
        resumeVideo();
        if (this.isVideoLoaded) {
        }
    }

    public void resumeVideo() {
        this.webView.loadUrl("javascript:playVideo();");
    }

    /**
     * Formats with Locale.US so the number in the script is written in ASCII digits whatever the
     * device locale.
     */
    public void seekToTime(int timeSec) {
        this.webView.loadUrl(String.format(Locale.US, "javascript:seekTo(%d)", new Object[]{Integer.valueOf(timeSec)}));
    }

    /**
     * Takes milliseconds and drops the remainder when converting to whole seconds: 75900 ms seeks
     * to 75 s.
     */
    public void seekToSeconds(int timeMs) {
        seekToTime(timeMs / 1000);
    }

    /**
     * Records the id before the script runs, so time updates already arriving are filtered against
     * the new id.
     */
    public void loadVideoById(String videoId) {
        this.currentVideoId = videoId;
        this.webView.loadUrl(String.format(Locale.US, "javascript:loadVideo(\"%s\");", new Object[]{videoId}));
    }

    /**
     * Repeat mode 1 replays the current index, and it is checked before shuffle, so it wins when
     * both are on. Shuffle picks any index from 0 to size - 1, which may be the current one.
     * Otherwise the previous index goes to playVideoAt, which handles a position below 0. An empty
     * or null queue does nothing.
     */
    public void goToPreviousVideo() {
        if (this.videoQueue != null && this.videoQueue.size() > 0) {
            if (this.settings.getIsRepeat() == 1) {
                playVideoAt(this.queueIndex);
            } else if (this.settings.isRandom()) {
                this.queueIndex = this.randomGenerator.nextInt(this.videoQueue.size());
                playVideoAt(this.queueIndex);
            } else {
                playVideoAt(this.queueIndex - 1);
            }
        }
    }

    /**
     * Same rules as goToPreviousVideo, stepping forward instead. With 3 videos at index 2, it
     * calls playVideoAt(3), which wraps to 0 only under repeat mode 2 and otherwise does nothing.
     */
    public void goToNextVideo() {
        if (this.videoQueue != null && this.videoQueue.size() > 0) {
            if (this.settings.getIsRepeat() == 1) {
                playVideoAt(this.queueIndex);
            } else if (this.settings.isRandom()) {
                this.queueIndex = this.randomGenerator.nextInt(this.videoQueue.size());
                playVideoAt(this.queueIndex);
            } else {
                playVideoAt(this.queueIndex + 1);
            }
        }
    }

    public final void skipToPrevious() {
        goToPreviousVideo();
    }

    public final void skipToNext() {
        goToNextVideo();
    }

    /**
     * getCurrentVideo gives an empty VideoObject when the queue is empty, so the empty-id check
     * stops a load with no id.
     */
    public final void loadCurrentVideo() {
        if (getCurrentVideo() != null && !TextUtils.isEmpty(getCurrentVideo().getVideoId())) {
            loadVideoById(getCurrentVideo().getVideoId());
        }
    }

    /**
     * Same sizing as the adapter's options popup. The result is kept in popupWindow, which
     * hideControls dismisses.
     */
    public PopupWindow createPopupWindow() {
        PopupWindow aPopupWindow = new PopupWindow(this);
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        aPopupWindow.setFocusable(true);
        aPopupWindow.setBackgroundDrawable(CompatHelper.getDrawable(this.appContext, R.drawable.abc_popup_background_mtrl_mult));
        if (AppUtils.isTablet(this.appContext)) {
            aPopupWindow.setWidth(dm.widthPixels / 2);
        } else {
            aPopupWindow.setWidth((dm.widthPixels * 2) / 3);
        }
        aPopupWindow.setHeight(-2);
        aPopupWindow.setFocusable(true);
        return aPopupWindow;
    }

    /**
     * Does nothing until the page has called onPlayerReady. Before that, code 9 loads the current
     * video once the page is ready. Otherwise it stops the current video and loads currentVideo's
     * id.
     */
    public final void reloadCurrentVideo() {
        if (this.isPlayerReady) {
            stopVideoPlayback();
            if (this.currentVideo != null) {
                loadVideoById(this.currentVideo.getVideoId());
            }
        }
    }

    /**
     * Registers one receiver for the app's own actions and for the system SCREEN_ON and SCREEN_OFF
     * broadcasts. Those two system broadcasts only reach receivers registered at runtime like this
     * one.
     */
    public void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.zenletra.floatingviewer.ACTION_MEDIA_READY_TO_PLAY");
        filter.addAction("action.zenletra.floatingviewer.ACTION_MEDIA_WAITING_FOR_LOADING");
        filter.addAction("action.zenletra.floatingviewer.ACTION_UPDATE_SEEKBAR");
        filter.addAction("action.zenletra.floatingviewer.ACTION_MEDIA_BUFFERING_UPDATED");
        filter.addAction("action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED");
        filter.addAction("action.zenletra.floatingviewer.INTENT_FLOAT_SHOW");
        filter.addAction("action.zenletra.floatingviewer.ACTION_PLAY_NEXT_VIDEO");
        filter.addAction("action.zenletra.floatingviewer.ACTION_PLAY_BACK_VIDEO");
        filter.addAction("action.zenletra.floatingviewer.notification.play.pause");
        filter.addAction("action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE");
        filter.addAction("action.zenletra.floatingviewer.ACTION_SHOW_MESSAGE");
        filter.addAction("action.zenletra.floatingviewer.INTENT_VOLUME_CHANGE");
        filter.addAction("action.zenletra.floatingviewer.ACTION_PLAY_THIS_POSITION");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_END");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_START");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP");
        filter.addAction("action.zenletra.floatingviewer.INTENT_PLAYER_SIZE_CHANGED");
        filter.addAction("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE");
        filter.addAction("action.zenletra.floatingviewer.ACTION_REFESH_BOOKMARKS");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE");
        registerReceiver(this.actionReceiver, filter);
    }

    public void stopVideoPlayback() {
        stopWebVideo();
    }

    /**
     * Releases the NotificationController. resetPlayer and onDestroy both call this.
     */
    public void releaseDownloader() {
        this.playbackController.release();
    }

    /**
     * Switches the UI to currentVideo, which playVideoAt sets just before. It records history,
     * broadcasts the video, resets times and icons, and highlights the row in the up-next list. In
     * landscape it restarts the hide countdown; in portrait it cancels any pending hide.
     */
    public final void playNewVideo() {
        recordPlayedVideo();
        Intent intentSwitch = new Intent("action.zenletra.floatingviewer.INTENT_PLAY_NEW_VIDEO");
        intentSwitch.putExtra("videoObject", this.currentVideo);
        sendBroadcast(intentSwitch);
        resetPlaybackUi();
        prepareNewVideo();
        updateHdButton();
        updateControlIcons();
        updateLockIcon();
        highlightInQueue(this.currentVideo);
        if (this.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.playerHandler.removeMessages(1);
            this.playerHandler.sendEmptyMessageDelayed(1, this.controlsHideDelay);
        } else {
            this.playerHandler.removeMessages(1);
        }
    }

    /**
     * Resets both time labels, both seek bars and the play icons. The counter is 1-based, so index
     * 0 in a queue of 5 shows "1/5".
     */
    public final void resetPlaybackUi() {
        this.txtTitle.setText(this.currentVideo.getTitle());
        this.txtNumber.setText((this.queueIndex + 1) + "/" + getVideoQueue().size());
        this.txtCurrentTime.setText("00:00");
        this.txtTotalTime.setText("00:00");
        updateTimeText(0, 0);
        this.seekBar.setProgress(0);
        this.seekBar2.setProgress(0);
        this.btnPlayPause.setImageResource(R.drawable.play_play_on);
        this.btnPlayPause2.setImageResource(R.drawable.icon_play);
    }

    /**
     * Does nothing in portrait. In landscape it slides both control bars in over 300 ms and
     * restarts the code-1 hide countdown.
     */
    public void showControls() {
        if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.controlsShown = true;
            this.bottomLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_to_top);
            animation.setDuration(300);
            this.bottomLayout.setAnimation(animation);
            this.bottomLayout.animate();
            animation.start();
            this.topLayout.setVisibility(View.VISIBLE);
            Animation animTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_top_to_bottom);
            animTop.setDuration(300);
            this.topLayout.setAnimation(animTop);
            this.topLayout.animate();
            animTop.start();
            this.playerHandler.removeMessages(1);
            this.playerHandler.sendEmptyMessageDelayed(1, this.controlsHideDelay);
        }
    }

    /**
     * Asks the NotificationController to show the current video with both flags true.
     * autoPlayIfNeeded calls this after a pause for the lock dialog.
     */
    public void startPlayback() {
        this.playbackController.showNotification(getCurrentVideo(), true, true);
    }

    /**
     * Cancels any earlier timer by flag, and clears the delay handler, which also removes a
     * pending AutoCloseRunnable. It then marks the timer active, shows the toast and starts a new
     * thread.
     */
    public final void startSleepTimer() {
        if (this.sleepTimer != null) {
            this.sleepTimer.setCancelled(true);
            this.sleepTimer = null;
        }
        this.delayHandler.removeCallbacksAndMessages(null);
        this.sleepTimerActive = true;
        showSleepTimerToast();
        long timeToSleep = this.settings.getTimeSleep();
        // A thread starts only when the setting is above 1000 ms. Smaller values still show the
        // toast and leave sleepTimerActive true.
        if (timeToSleep > 1000) {
            this.sleepTimer = new SleepTimer(timeToSleep);
            this.sleepThread = new Thread(this.sleepTimer);
            this.sleepThread.start();
        }
    }

    /**
     * The minute count uses integer division: 900000 ms shows 15 minutes, and 90000 ms shows 1.
     * The AutoCloseRunnable is posted to run 1 s later.
     */
    public final void showSleepTimerToast() {
        this.sleepDuration = this.settings.getTimeSleep();
        Toast.makeText(getApplicationContext(), "The app will auto close in about " + toMinutes(this.sleepDuration) + " minutes from now!", Toast.LENGTH_SHORT).show();
        this.delayHandler.postDelayed(new AutoCloseRunnable(this), 1000);
    }

    /**
     * Does nothing unless a video is pending from playVideoAt. After a lock pause it calls
     * startPlayback; otherwise it shows the notification with auto-play matching isPlaying.
     */
    public void autoPlayIfNeeded() {
        if (this.isVideoPending) {
            if (this.shouldResumeAfterLock) {
                startPlayback();
            } else if (this.isPlaying) {
                loadVideoWithAutoPlay(true);
            } else {
                loadVideoWithAutoPlay(false);
            }
        }
    }

    /**
     * Stops the page's video before stopSelf. onDestroy then runs resetPlayer and the remaining
     * teardown.
     */
    public void stopAndCloseService() {
        stopVideoPlayback();
        stopSelf();
    }

    public void stopWebVideo() {
        this.webView.loadUrl("javascript:stopVideo();");
    }

    public void haltPlayback() {
        stopVideoPlayback();
    }

    /**
     * Stamps the current video with the running history counter, updates or inserts it by id,
     * bumps the counter and tells listeners to refresh. With the counter at 41, the video is
     * stored with 41 and the setting becomes 42.
     */
    public void recordPlayedVideo() {
        getCurrentVideo().setCountHistory(this.settings.getCountHistory());
        if (this.historyManager.exists(getCurrentVideo().getVideoId())) {
            this.historyManager.update(getCurrentVideo());
        } else {
            this.historyManager.insert(getCurrentVideo());
        }
        this.settings.setCountHistory(this.settings.getCountHistory() + 1);
        sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_HISTORY"));
    }

    /**
     * onCreate normally initializes first, so this usually returns the binder straight away. The
     * check covers a bind that arrives before initialization.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (!this.serviceReady) {
            initializeService();
        }
        return this.binderLocal;
    }

    /**
     * Dispatches on view id. The touch view and the root layout also use this listener but match
     * no case, so their clicks do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_playlist: {
                Intent intent = new Intent("action.zenletra.floatingviewer.INTENT_SHOW_DIALOG_ADD_PLAYLIST");
                intent.putExtra("videoObject", this.currentVideo);
                this.appContext.sendBroadcast(intent);
                return;
            }
            case R.id.btn_back_player:
            case R.id.btn_back_player2:
                // In landscape with auto-rotate on and the player unlocked, back collapses the
                // player and asks for the screen to rotate back. In landscape otherwise, it only
                // requests full-screen mode. In portrait, it collapses the player and sends one
                // more broadcast.
                if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppUtils.isAutoRotateEnabled(this) && !this.isLocked) {
                        this.settings.setFloatStatus(this.portraitMode);
                        this.isExpanded = false;
                        this.settings.setColorStatus(false);
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN"));
                        updateLayoutForState();
                        return;
                    }
                    sendFullScreenBroadcast(true);
                    return;
                }
                this.settings.setFloatStatus(this.portraitMode);
                this.isExpanded = false;
                this.settings.setColorStatus(false);
                sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                updateLayoutForState();
                sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER"));
                return;
            case R.id.btn_full_player:
            case R.id.btn_full_player2:
                // In landscape, the full-screen buttons act like back when auto-rotate is on and
                // the player is unlocked, and otherwise request full-screen mode. In portrait,
                // they request that full-screen mode end.
                if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppUtils.isAutoRotateEnabled(this) && !this.isLocked) {
                        this.settings.setFloatStatus(this.portraitMode);
                        this.isExpanded = false;
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN"));
                        updateLayoutForState();
                        return;
                    }
                    sendFullScreenBroadcast(true);
                    return;
                }
                sendFullScreenBroadcast(false);
                return;
            // The lock broadcast goes out before the flag flips. isLocked decides whether back and
            // full-screen may take the auto-rotate path.
            case R.id.btn_lock_screen:
                sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_LOCK_SCREEN"));
                if (!this.isLocked) {
                    this.isLocked = true;
                    this.btnLock.setImageResource(R.drawable.ic_lock_on_active);
                    return;
                }
                this.isLocked = false;
                this.btnLock.setImageResource(R.drawable.ic_lock_off_normal);
                return;
            case R.id.btn_next_player:
            case R.id.btn_next_player2:
                skipToNext();
                return;
            case R.id.btn_pause_play_player:
            case R.id.btn_pause_play_player2:
                togglePlayPause();
                return;
            case R.id.btn_prev_player:
            case R.id.btn_prev_player2:
                skipToPrevious();
                return;
            // Flips the label and the flag, then sends the new quality to the page.
            case R.id.btn_quality:
                if (this.isHdQuality) {
                    this.btnQuality.setText("SD");
                    this.isHdQuality = false;
                } else {
                    this.btnQuality.setText("HD");
                    this.isHdQuality = true;
                }
                setQuality(this.isHdQuality);
                return;
            case R.id.btn_repeat:
            case R.id.btn_repeat2:
                // Keeps the controls on screen for another 3 s after a repeat or shuffle change.
                this.playerHandler.removeMessages(1);
                this.playerHandler.sendEmptyMessageDelayed(1, 3000);
                cycleRepeatMode();
                return;
            case R.id.btn_shuffle:
            case R.id.btn_shuffle2:
                this.playerHandler.removeMessages(1);
                this.playerHandler.sendEmptyMessageDelayed(1, 3000);
                toggleShuffle();
                return;
            default:
                return;
        }
    }

    /**
     * Rebuilds the layout for the new orientation, but only after initialization has created the
     * views.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.serviceReady) {
            updateLayoutForState();
        }
    }

    /**
     * Initializes before starting ServiceFloating. onDestroy stops that service again.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initializeService();
        startService(new Intent(this, ServiceFloating.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resetPlayer calls updateViewLayout, which needs floatingLayout still attached to the
        // WindowManager, so it must run before removeView below.
        resetPlayer(false);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped in a try.
        try {
            if (this.actionReceiver != null) {
                unregisterReceiver(this.actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.floatingLayout != null) {
            this.windowManager.removeView(this.floatingLayout);
        }
        stopService(new Intent(this, ServiceFloating.class));
        this.settings.setServices(false);
        releaseDownloader();
        // The receiver is set to null after unregistering so that initHardwareReceiver would
        // create and register a new one.
        this.hardwareReceiver.unregister();
        this.hardwareReceiver = null;
    }

    @Override
    public void onStopTrackingTouch(SeekBar s) {
        switch (s.getId()) {
            case R.id.seekbar_player:
            case R.id.seekbar_player2:
                this.txtCurrentTime.setText(TimeFormatUtils.formatMillis(s.getProgress()));
                updateTimeText(s.getProgress(), this.videoDuration);
                seekToSeconds(s.getProgress());
                this.seekBar.setProgress(s.getProgress());
                this.seekBar2.setProgress(s.getProgress());
                this.progressBar.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Moves the overlay window with the finger and treats edge zones and short taps as commands.
     * It always returns false, so the view's click handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.touchParams = this.windowParams;
        boolean isRet = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownTime = System.currentTimeMillis();
                // Only the collapsed window shows the delete target while it is dragged.
                if (!this.isExpanded) {
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_DELETE_FLOATING"));
                }
                this.touchStartX = this.touchParams.x;
                this.touchStartY = this.touchParams.y;
                this.touchDownRawX = event.getRawX();
                this.touchDownRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!this.isExpanded) {
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_HIDDEN_DELETE_FLOATING"));
                    // Releasing in the top zone expands the player, opens the main activity and
                    // moves the window back to offset (0, 0).
                    if (this.isDraggedToTop) {
                        this.isExpanded = true;
                        this.settings.setColorStatus(true);
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        updateLayoutForState();
                        openMainActivity();
                        this.isDraggedToTop = false;
                        this.touchParams.x = 0;
                        this.touchParams.y = 0;
                        this.windowManager.updateViewLayout(this.floatingLayout, this.touchParams);
                    }
                    // Releasing in the bottom zone resets the player. It only hides the window
                    // when the activity is running and otherwise stops the service.
                    if (this.isDraggedToBottom) {
                        resetPlayer(this.settings.isActivityRunning());
                        this.isDraggedToBottom = false;
                    }
                }
                // When expanded, a tap hides the controls unless the landscape layout has them
                // hidden, in which case it shows them. A portrait expanded player therefore always
                // hides them.
                if (this.isExpanded) {
                    if (this.controlsShown || !this.isLandscapeFull) {
                        hideControls();
                    } else {
                        showControls();
                    }
                } else if (System.currentTimeMillis() - this.touchDownTime < tapTimeout) {
                    // A short tap on the floating window expands the player.
                    this.isExpanded = true;
                    // A short tap on the collapsed window expands it, with the same steps as a
                    // drag to the top except that the window position is left unchanged.
                    this.settings.setColorStatus(true);
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                    updateLayoutForState();
                    openMainActivity();
                }
                isRet = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The new position is the ACTION_DOWN window position plus the finger's movement
                // in raw screen pixels.
                this.touchParams.x = this.touchStartX + ((int) (event.getRawX() - this.touchDownRawX));
                this.touchParams.y = this.touchStartY + ((int) (event.getRawY() - this.touchDownRawY));
                this.windowManager.updateViewLayout(this.floatingLayout, this.touchParams);
                // Distance from the screen centre to the top or bottom edge for the dragged view.
                int edgeDistance = (this.displayMetrics.heightPixels / 2) - (view.getHeight() / 2);
                // The checks treat y as an offset from the screen centre. With a 1920 px screen, a
                // 400 px view and 2 px per dp, edgeDistance is 760. The bottom zone starts at 760
                // - 160 = 600 and y is set to 760 there, which reaches the window with the next
                // updateViewLayout. The top zone starts at -(760 - 120) = -640.
                if (this.touchParams.y > 0 && this.touchParams.y >= edgeDistance - dpToPixels(80)) {
                    this.touchParams.y = edgeDistance;
                    if (!this.isExpanded) {
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_BOTTOM"));
                        this.isDraggedToBottom = true;
                    }
                } else if (this.touchParams.y > 0 && this.touchParams.y < edgeDistance - dpToPixels(80)) {
                    if (!this.isExpanded) {
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_BOTTOM"));
                        this.isDraggedToBottom = false;
                    }
                } else if (this.touchParams.y < 0 && this.touchParams.y <= -(edgeDistance - dpToPixels(60))) {
                    if (!this.isExpanded) {
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_TOP"));
                        this.isDraggedToTop = true;
                    }
                } else if (this.touchParams.y < 0 && this.touchParams.y > -(edgeDistance - dpToPixels(60)) && !this.isExpanded) {
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_TOP"));
                    this.isDraggedToTop = false;
                }
                isRet = false;
                break;
        }
        return isRet;
    }

    /**
     * Acts only while playing and when settings.getIsHd() is 0 or less. It shows the dialog,
     * pauses, then lets autoPlayIfNeeded restart playback through the notification if a video is
     * pending.
     */
    public final void checkPauseForLock() {
        if (this.settings.getIsHd() <= 0 && this.isPlaying) {
            this.shouldResumeAfterLock = true;
            showLockDialog();
            pauseVideo();
            autoPlayIfNeeded();
        }
    }

    @SuppressLint({"SetTextI18n"})
    public final void updateHdButton() {
        if (isHdQuality) {
            btnQuality.setText("HD");
        } else {
            btnQuality.setText("SD");
        }
    }

    /**
     * sleepTimerActive is cleared only when a timer object exists. With no timer, the flag stays
     * as it was.
     */
    public void cancelSleepTimer() {
        if (this.sleepTimer != null) {
            this.sleepTimer.setCancelled(true);
            this.sleepTimer = null;
            this.sleepTimerActive = false;
        }
    }

    /**
     * Shows at most one dialog at a time and none while settings report the screen off.
     * dialogShowing stays true until something resets it, such as the dialog's listeners through
     * setDialogShowing.
     */
    public final void showLockDialog() {
        if (!this.settings.isScreenOff() && !this.dialogShowing) {
            this.dialogShowing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.appContext, R.style.AppCompatAlertDialogStyle));
            ColorScheme colorScheme = this.settings.getColors();
            builder.setTitle("Oops");
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.oops_lock_screen_message));
            builder.setNegativeButton("Don't show again", new PlayerDialogDontShowListener(this));
            builder.setPositiveButton("Ok", new PlayerDialogOkListener(this));
            AlertDialog alertDialog = builder.create();
            int LAYOUT_FLAG;
            // A service has no activity window, so the dialog needs an overlay window type:
            // TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ERROR below.
            if (Build.VERSION.SDK_INT < 26) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            alertDialog.getWindow().setType(LAYOUT_FLAG);
            alertDialog.show();
            // AlertDialog creates its buttons only when the dialog is shown, so getButton returns
            // null before show(). The colours are set afterwards for that reason.
            Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            nbutton.setTextColor(colorScheme.getAccentColor());
            Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            pbutton.setTextColor(colorScheme.getAccentColor());
        }
    }

    /**
     * Applies one of three layouts: expanded landscape fills the whole screen, expanded portrait
     * fills the screen below the status bar, and collapsed shrinks the window to the drag size.
     * The current display metrics are read again on each call.
     */
    public final void updateLayoutForState() {
        this.displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.rootLayout.getLayoutParams();
        int screenHeight = this.displayMetrics.heightPixels;
        int screenWidth = this.displayMetrics.widthPixels;
        // Other components learn the expanded state before any view changes.
        sendScreenBroadcast(this.isExpanded);
        if (this.isExpanded) {
            // Any exception in the expanded branch is printed and stops the remaining steps,
            // leaving that layout partly applied.
            try {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
                this.settings.setFloatStatus(this.fullScreenMode);
                if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showControls();
                    this.isLandscapeFull = true;
                    resizeWindow(screenWidth, screenHeight);
                    this.playerHandler.removeMessages(1);
                    this.playerHandler.sendEmptyMessageDelayed(1, 5000);
                    ViewGroup.LayoutParams containerParams = this.containerLayout.getLayoutParams();
                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.containerLayout.setLayoutParams(containerParams);
                    this.seekBar.setVisibility(View.GONE);
                    this.txtTitle.setVisibility(View.VISIBLE);
                    this.btnFullscreen.setVisibility(View.GONE);
                    this.btnBack.setVisibility(View.GONE);
                } else {
                    this.isLandscapeFull = false;
                    hideControls();
                    // The portrait window height leaves out the status bar. The video container's
                    // height comes from AppUtils.scaleTo720p of the screen width.
                    resizeWindow(screenWidth, screenHeight - AppUtils.getStatusBarHeight(getAppContext()));
                    ViewGroup.LayoutParams containerParams = this.containerLayout.getLayoutParams();
                    containerParams.height = AppUtils.scaleTo720p(screenWidth);
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.containerLayout.setLayoutParams(containerParams);
                    this.txtTitle.setVisibility(View.GONE);
                    this.btnFullscreen.setVisibility(View.VISIBLE);
                    this.btnBack.setVisibility(View.VISIBLE);
                    // The thin seek bar shows in portrait only while the control bars are hidden.
                    if (!this.controlsShown) {
                        this.seekBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Collapsing hides every control, cancels the pending hide, lets the window wrap its
            // content and sizes the root to dragWidth by dragHeight from the current size setting.
            this.isLandscapeFull = false;
            hideControls();
            this.settings.setFloatStatus(this.portraitMode);
            resizeWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.controlsShown = false;
            this.playerHandler.removeMessages(1);
            this.topLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.txtTitle.setVisibility(View.GONE);
            this.seekBar.setVisibility(View.GONE);
            this.btnFullscreen.setVisibility(View.GONE);
            this.btnBack.setVisibility(View.GONE);
            ViewGroup.LayoutParams containerParams = this.containerLayout.getLayoutParams();
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.containerLayout.setLayoutParams(containerParams);
            updateSizeForMode();
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(this.dragWidth, this.dragHeight);
            this.rootLayout.setLayoutParams(rootParams);
        }
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Returns a new empty VideoObject when the queue is null, empty or queueIndex is past its end,
     * so those callers get a non-null object. Otherwise it returns currentVideo, which is null
     * after resetPlayer.
     */
    public VideoObject getCurrentVideo() {
        if (this.videoQueue == null || this.videoQueue.size() <= 0 || this.queueIndex >= this.videoQueue.size()) {
            return new VideoObject();
        }
        return this.currentVideo;
    }

    public ArrayList<VideoObject> getVideoQueue() {
        return this.videoQueue;
    }

    /**
     * Size settings 0 to 3 select the small, default, medium and large dimensions. Any other value
     * leaves the previous drag size in place.
     */
    public final void updateSizeForMode() {
        if (this.settings.getFloatingSize() == 0) {
            this.dragWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_small);
            this.dragHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_small);
        } else if (this.settings.getFloatingSize() == 1) {
            this.dragWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width);
            this.dragHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height);
        } else if (this.settings.getFloatingSize() == 2) {
            this.dragWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_medium);
            this.dragHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_medium);
        } else if (this.settings.getFloatingSize() == 3) {
            this.dragWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_large);
            this.dragHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_large);
        }
    }

    /**
     * Reads the raw player page line by line and joins the lines with "\n". Any exception is
     * printed and gives "", so the WebView then loads an empty page.
     */
    public final String readPlayerHtml() {
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.player);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append("\n");
            }
            inputStream.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The null check means repeated calls register the receiver only once, with this service as
     * its listener.
     */
    public final void initHardwareReceiver() {
        if (this.hardwareReceiver == null) {
            this.hardwareReceiver = new HardwareReceiver(this);
            this.hardwareReceiver.setListener(this);
            this.hardwareReceiver.register();
        }
    }

    /**
     * Plays the slide-out animations only for bars that were visible. It also restores the thin
     * seek bar outside landscape full screen and dismisses the service's popup window.
     */
    public void hideControls() {
        this.controlsShown = false;
        if (this.bottomLayout.getVisibility() == View.VISIBLE) {
            this.bottomLayout.setVisibility(View.GONE);
            Animation animSlide = AnimationUtils.loadAnimation(this, R.anim.slide_out_top_to_bottom);
            animSlide.setDuration(300);
            this.bottomLayout.setAnimation(animSlide);
            this.bottomLayout.animate();
        }
        if (this.topLayout.getVisibility() == View.VISIBLE) {
            this.topLayout.setVisibility(View.GONE);
            Animation animTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom_to_top);
            animTop.setDuration(300);
            this.topLayout.setAnimation(animTop);
            this.topLayout.animate();
        }
        if (!this.isLandscapeFull) {
            this.seekBar.setVisibility(View.VISIBLE);
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Order matters here. appContext must exist before the up-next adapter is built, settings must
     * exist before the views and adapter read colours, and the receiver is registered last so
     * broadcasts only arrive once the views are bound.
     */
    public final void initializeService() {
        this.appContext = getApplicationContext();
        initServices();
        setupFloatingWindow();
        updateColors();
        registerActionReceiver();
        this.serviceReady = true;
    }

    /**
     * Creates the settings, history and notification objects and registers the hardware receiver.
     * setupFloatingWindow depends on all of these.
     */
    public final void initServices() {
        this.playbackController = new NotificationController(this);
        this.settings = new AppPreferences(this);
        this.historyManager = new BookmarkDao(this);
        initHardwareReceiver();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    public void initPopupWindow() {
        this.popupWindow = createPopupWindow();
    }

    /**
     * Adds the overlay to the WindowManager hidden (GONE), then binds its views and builds the
     * up-next list. windowParams becomes the single LayoutParams object that resizing, touch and
     * reset code later change.
     */
    public final void setupFloatingWindow() {
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT < 26) {
            // TYPE_PHONE below API 26, TYPE_APPLICATION_OVERLAY from 26. FLAG_NOT_FOCUSABLE and
            // FLAG_NOT_TOUCH_MODAL let touches outside the window and key input reach the apps
            // underneath.
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        this.windowParams = layoutParams;
        this.floatingLayout = (LinearLayout) this.layoutInflater.inflate(R.layout.player_layout_sonl, null);
        this.rootLayout = (LinearLayout) this.floatingLayout.findViewById(R.id.layout_root_player);
        this.rootLayout.setOnClickListener(this);
        this.floatingLayout.setVisibility(View.GONE);
        this.windowManager.addView(this.floatingLayout, this.windowParams);
        bindViews(this.floatingLayout);
        initFloatingUpNext(this.floatingLayout);
    }

    /**
     * Opens MainActivity only when settings say it is not running. FLAG_ACTIVITY_NEW_TASK is
     * needed to start an activity from a non-activity context.
     */
    public final void openMainActivity() {
        if (!this.settings.isActivityRunning()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Loads the page with the YouTube origin as base URL, so the page's relative references and
     * its origin resolve against that site rather than a local data URL.
     */
    public final void loadPlayerHtml() {
        this.webView.loadDataWithBaseURL("https://www.youtube.com", readPlayerHtml(), "text/html", "utf-8", null);
    }

    /**
     * progress is in milliseconds. Both seek bars, the current and total labels and the combined
     * "current/total" text move together.
     */
    public final void updateProgress(int progress) {
        this.txtCurrentTime.setText(TimeFormatUtils.formatMillis(progress));
        int remaining = this.videoDuration - progress;
        if (remaining > 0) {
            String remainingText = "- " + TimeFormatUtils.formatMillis(remaining);
        } else {
            TimeFormatUtils.formatMillis(remaining);
        }
        updateTimeText(progress, this.videoDuration);
        this.txtTotalTime.setText(TimeFormatUtils.formatMillis(this.videoDuration));
        this.seekBar.setProgress(progress);
        this.seekBar2.setProgress(progress);
    }

    public final void toggleShuffle() {
        if (this.settings.isRandom()) {
            this.settings.setIsRandom(false);
        } else {
            this.settings.setIsRandom(true);
        }
        updateControlIcons();
    }

    /**
     * Cycles repeat mode 0 → 1 → 2 → 0. Any other stored value becomes 1.
     */
    public final void cycleRepeatMode() {
        if (this.settings.getIsRepeat() == 2) {
            this.settings.setIsRepeat(0);
        } else if (this.settings.getIsRepeat() == 1) {
            this.settings.setIsRepeat(2);
        } else {
            this.settings.setIsRepeat(1);
        }
        updateControlIcons();
    }

    /**
     * Looks up every control in the inflated overlay and wires it to this service. It then creates
     * the WebView setup and the popup, so updateColors can only run after it.
     */
    public final void bindViews(View flLayout) {
        this.rootView = flLayout.findViewById(R.id.view_root);
        this.blackView = flLayout.findViewById(R.id.view_black);
        this.containerLayout = (RelativeLayout) flLayout.findViewById(R.id.containerPlayer);
        this.progressBar = (ProgressBar) flLayout.findViewById(R.id.progressBarPlayer);
        this.progressBar.setVisibility(View.VISIBLE);
        this.topLayout = (RelativeLayout) flLayout.findViewById(R.id.layout_top_player);
        this.bottomLayout = (RelativeLayout) flLayout.findViewById(R.id.layout_bottom_player);
        this.topLayout.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        this.btnBack2 = (ImageView) flLayout.findViewById(R.id.btn_back_player2);
        this.btnBack = (ImageView) flLayout.findViewById(R.id.btn_back_player);
        this.btnLock = (ImageView) flLayout.findViewById(R.id.btn_lock_screen);
        this.btnFullscreen = (ImageView) flLayout.findViewById(R.id.btn_full_player);
        this.btnFullscreen2 = (ImageView) flLayout.findViewById(R.id.btn_full_player2);
        this.btnRepeat2 = (ImageView) flLayout.findViewById(R.id.btn_repeat2);
        this.btnShuffle2 = (ImageView) flLayout.findViewById(R.id.btn_shuffle2);
        this.btnRepeat = (ImageView) flLayout.findViewById(R.id.btn_repeat);
        this.btnShuffle = (ImageView) flLayout.findViewById(R.id.btn_shuffle);
        this.btnQuality = (Button) flLayout.findViewById(R.id.btn_quality);
        this.btnAddPlaylist = (ImageView) flLayout.findViewById(R.id.btn_add_playlist);
        this.btnBack2.setOnClickListener(this);
        this.btnRepeat.setOnClickListener(this);
        this.btnShuffle.setOnClickListener(this);
        this.btnRepeat2.setOnClickListener(this);
        this.btnShuffle2.setOnClickListener(this);
        this.btnQuality.setOnClickListener(this);
        this.btnAddPlaylist.setOnClickListener(this);
        this.btnFullscreen.setOnClickListener(this);
        this.btnFullscreen2.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);
        this.btnPrev = (ImageView) flLayout.findViewById(R.id.btn_prev_player);
        this.btnPrev.setOnClickListener(this);
        this.btnNext = (ImageView) flLayout.findViewById(R.id.btn_next_player);
        this.btnNext.setOnClickListener(this);
        this.btnPrev2 = (ImageView) flLayout.findViewById(R.id.btn_prev_player2);
        this.btnPrev2.setOnClickListener(this);
        this.btnNext2 = (ImageView) flLayout.findViewById(R.id.btn_next_player2);
        this.btnNext2.setOnClickListener(this);
        this.btnPlayPause = (ImageView) flLayout.findViewById(R.id.btn_pause_play_player);
        this.btnPlayPause2 = (ImageView) flLayout.findViewById(R.id.btn_pause_play_player2);
        this.btnPlayPause2.setOnClickListener(this);
        this.btnPlayPause.setOnClickListener(this);
        this.btnLock.setOnClickListener(this);
        this.seekBar = (SeekBar) flLayout.findViewById(R.id.seekbar_player);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar2 = (SeekBar) flLayout.findViewById(R.id.seekbar_player2);
        this.seekBar2.setOnSeekBarChangeListener(this);
        this.txtCurrentTime = (TextView) flLayout.findViewById(R.id.txt_current_time);
        this.txtTotalTime = (TextView) flLayout.findViewById(R.id.txt_total_time);
        this.txtTimePlayer = (TextView) flLayout.findViewById(R.id.txt_time_player);
        this.txtTitle = (TextView) flLayout.findViewById(R.id.txt_title_landscape);
        this.txtNumber = (TextView) flLayout.findViewById(R.id.txt_number_landscape);
        this.dragWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width);
        this.dragHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height);
        initWebView(flLayout);
        initPopupWindow();
    }

    /**
     * Picks the icons from isPlaying. applyPlayingState ends with this call, so both set the same
     * images.
     */
    public final void refreshPlayIcons() {
        if (!this.isPlaying) {
            this.btnPlayPause.setImageResource(R.drawable.play_play_on);
            this.btnPlayPause2.setImageResource(R.drawable.icon_play);
        } else {
            this.btnPlayPause.setImageResource(R.drawable.play_pause_on);
            this.btnPlayPause2.setImageResource(R.drawable.icon_pause);
        }
    }

    public final void applyPlayingState(boolean playing) {
        if (!playing) {
            this.isPlaying = false;
            this.btnPlayPause.setImageResource(R.drawable.play_play_on);
            this.btnPlayPause2.setImageResource(R.drawable.icon_play);
        } else {
            this.isPlaying = true;
            this.btnPlayPause.setImageResource(R.drawable.play_pause_on);
            this.btnPlayPause2.setImageResource(R.drawable.icon_pause);
        }
        refreshPlayIcons();
    }

    /**
     * Cancels the pending video, clears currentVideo and recentres the window at (0, 0). With
     * hideOnly it only hides the window; otherwise it stops the video and the service. In both
     * cases it stops playback and releases the notification controller.
     */
    public final void resetPlayer(boolean hideOnly) {
        this.isVideoPending = false;
        this.currentVideo = null;
        WindowManager.LayoutParams params = this.windowParams;
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        this.windowManager.updateViewLayout(this.floatingLayout, params);
        this.settings.setColorStatus(false);
        if (hideOnly) {
            this.floatingLayout.setVisibility(View.GONE);
        } else {
            stopAndCloseService();
        }
        this.settings.setServices(false);
        haltPlayback();
        releaseDownloader();
    }

    /**
     * Converts a buffered percentage into milliseconds on both seek bars: 40% of 200000 ms gives
     * 80000. The product percent × videoDuration must fit in an int.
     */
    public final void updateSecondaryProgress(int percent) {
        int secondaryProgress = (percent * this.videoDuration) / 100;
        this.seekBar.setSecondaryProgress(secondaryProgress);
        this.seekBar2.setSecondaryProgress(secondaryProgress);
    }

    /**
     * Changes the shared windowParams in place, so later drags keep the new size.
     */
    public final void resizeWindow(int width, int height) {
        WindowManager.LayoutParams params = this.windowParams;
        params.width = width;
        params.height = height;
        this.windowManager.updateViewLayout(this.floatingLayout, params);
    }

    /**
     * Zero or negative times are ignored. Otherwise the time is saved and broadcast under the
     * "timer" extra.
     */
    public final void startTimer(int sleepTime) {
        if (sleepTime > 0) {
            this.settings.setTimeSleep(sleepTime);
            Intent intentSleep = new Intent("action.zenletra.floatingviewer.INTENT_TIMER_SENDER");
            intentSleep.putExtra("timer", sleepTime);
            sendBroadcast(intentSleep);
        }
    }

    /**
     * Configures the player WebView with JavaScript, DOM storage and no cache, disables zoom,
     * enables a hardware layer and attaches the bridge and both clients. touchView gets both the
     * touch and click listeners.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void initWebView(View rootView) {
        this.touchView = rootView.findViewById(R.id.viewTouch);
        this.webView = (WebView) rootView.findViewById(R.id.webView);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets the page start media without a user tap, as the setting allows from API 17 on.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setPluginState(WebSettings.PluginState.ON);
        this.webView.setWebViewClient(new PlayerWebViewClient());
        this.webView.addJavascriptInterface(new JavaScriptBridge(this), "PlayerJavaInterface");
        this.webView.setWebChromeClient(new PlayerWebChromeClient());
        this.touchView.setOnClickListener(this);
        this.touchView.setOnTouchListener(this);
    }

    /**
     * Integer division by 60000: 125000 ms gives 2.
     */
    public int toMinutes(int timeMlSec) {
        return timeMlSec / 60000;
    }

    /**
     * Asks the notification controller to show the current video, passing whether it should play,
     * with the second flag false.
     */
    public final void loadVideoWithAutoPlay(boolean isPlay) {
        this.playbackController.showNotification(getCurrentVideo(), isPlay, false);
    }

    /**
     * Passes the screen width and the flag to the page: 1080 px in HD becomes setQuality("1080",
     * true).
     */
    public void setQuality(boolean highQuality) {
        int viewPortWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        this.webView.loadUrl(String.format(Locale.US, "javascript:setQuality(\"%s\", %b);", new Object[]{Integer.valueOf(viewPortWidth), Boolean.valueOf(highQuality)}));
    }

    /**
     * Colours the shuffle and both repeat buttons from the settings. Active states use the theme
     * accent, and inactive states use fixed colours and the alpha icons.
     */
    public final void updateControlIcons() {
        ColorScheme colorScheme = this.settings.getColors();
        if (this.settings.isRandom()) {
            this.btnShuffle.setImageResource(R.drawable.ic_shuffle_selected);
            this.btnShuffle.setColorFilter(colorScheme.getAccentColor());
            this.btnShuffle2.setImageResource(R.drawable.icon_shuffle_white);
            this.btnShuffle2.setColorFilter(colorScheme.getAccentColor());
        } else {
            this.btnShuffle.setImageResource(R.drawable.ic_shuffle);
            this.btnShuffle.setColorFilter(-4671304);
            this.btnShuffle2.setImageResource(R.drawable.icon_shuffle_alpha);
            this.btnShuffle2.setColorFilter(-1);
        }
        if (this.settings.getIsRepeat() == 2) {
            this.btnRepeat.setImageResource(R.drawable.ic_repeat_selected);
            this.btnRepeat.setColorFilter(colorScheme.getAccentColor());
            this.btnRepeat2.setImageResource(R.drawable.icon_repeat_white);
            this.btnRepeat2.setColorFilter(colorScheme.getAccentColor());
        } else if (this.settings.getIsRepeat() == 1) {
            this.btnRepeat.setImageResource(R.drawable.ic_repeat_selected_one);
            this.btnRepeat.setColorFilter(colorScheme.getAccentColor());
            this.btnRepeat2.setImageResource(R.drawable.icon_repeat_one_white);
            this.btnRepeat2.setColorFilter(colorScheme.getAccentColor());
        } else {
            this.btnRepeat.setImageResource(R.drawable.ic_repeat);
            this.btnRepeat.setColorFilter(-4671304);
            this.btnRepeat2.setImageResource(R.drawable.icon_repeat_alpha);
            this.btnRepeat2.setColorFilter(-1);
        }
    }

    public final void updateLockIcon() {
        if (!this.isLocked) {
            this.btnLock.setImageResource(R.drawable.ic_lock_off_normal);
        } else {
            this.btnLock.setImageResource(R.drawable.ic_lock_on_active);
        }
    }

    public final void updateTimeText(int current, int end) {
        this.txtTimePlayer.setText(TimeFormatUtils.formatMillis(current) + "/" + TimeFormatUtils.formatMillis(end));
    }

    /**
     * The adapter is built with appContext, which initializeService sets before this runs.
     */
    public final void initUpNextList(View rootView) {
        this.txtUpNext = (TextView) rootView.findViewById(R.id.txt_upnext);
        this.upNextList = (ListView) rootView.findViewById(R.id.listview_upnext);
        this.queueAdapter = new VideoQueueAdapter(this.appContext);
        this.upNextList.setAdapter(this.queueAdapter);
        this.upNextList.setOnItemClickListener(new UpNextItemClickListener(this));
    }

    public final void initFloatingUpNext(View rootView) {
        this.upNextManager = new YouTubeClient(this);
        this.upNextFrame = rootView.findViewById(R.id.frameUpnext);
        initUpNextList(rootView);
    }

    /**
     * Posted to the list's queue, so the scroll runs after the current call chain, including the
     * redraw requested by setHighlightedIndex, has returned.
     */
    public void scrollUpNextTo(int position) {
        this.upNextList.post(new ScrollUpNextRunnable(this, position));
    }

    /**
     * Collapses the player with the activity marked as running, and clears that mark at the end.
     * When the float setting is 0 or less it also resets the player, and because the activity
     * counts as running at that point, the reset only hides the window.
     */
    @Override
    public void onHardwareEvent() {
        if (this.settings.getFloatEnabled() <= 0) {
            this.settings.setActivityRunning(true);
            this.settings.setFloatStatus(this.portraitMode);
            this.isExpanded = false;
            this.settings.setColorStatus(false);
            sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
            updateLayoutForState();
            resetPlayer(this.settings.isActivityRunning());
        } else {
            this.settings.setActivityRunning(true);
            this.settings.setFloatStatus(this.portraitMode);
            this.isExpanded = false;
            this.settings.setColorStatus(false);
            sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
            updateLayoutForState();
        }
        this.settings.setActivityRunning(false);
    }

    public final void sendFullScreenBroadcast(boolean isFullScreen) {
        Intent intent = new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_FULL_SCREEN");
        intent.putExtra("full", isFullScreen);
        sendBroadcast(intent);
    }

    /**
     * Scales by xdpi / 160 and rounds. At 320 xdpi, 80 dp gives 160 px.
     */
    public int dpToPixels(int dp) {
        return Math.round(((float) dp) * (getApplicationContext().getResources().getDisplayMetrics().xdpi / 160.0F));
    }

    /**
     * Packs the type, a value and a total into a bundle for callbackHandler. For type 8 the
     * "state" key holds the current time in milliseconds, and for type 7 it holds the page's state
     * code.
     */
    public void sendPlayerMessage(int type, int current, int total) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("message1", type);
        bundle.putInt("state", current);
        bundle.putInt("totaltime", total);
        msg.setData(bundle);
        this.callbackHandler.sendMessage(msg);
    }

    public final void updateQueueAdapter(ArrayList<VideoObject> result) {
        this.queueAdapter.setQueue(result);
    }

    public int findVideoPosition(String videoId) {
        return this.queueAdapter.findIndexOf(videoId);
    }

    /**
     * Highlights the row and scrolls to it. A video missing from the adapter's list maps to
     * position 0, so the first row is highlighted.
     */
    public void highlightInQueue(VideoObject videoObject) {
        int pos = findVideoPosition(videoObject.getVideoId());
        this.queueAdapter.setHighlightedIndex(pos);
        scrollUpNextTo(pos);
    }

    public final ArrayAdapter<String> createOptionsAdapter(String[] items) {
        return new OptionArrayAdapter(this, this, android.R.layout.simple_list_item_1, items);
    }

    public final void sendScreenBroadcast(boolean isScreen) {
        Intent intent = new Intent("action.zenletra.floatingviewer.INTENT_IS_SCREEN");
        intent.putExtra("isScreen", isScreen);
        sendBroadcast(intent);
    }

    /**
     * Applies the theme accent colour to the main buttons, the seek-bar tracks and thumbs and the
     * quality label, then refreshes the shuffle and repeat icons.
     */
    public final void updateColors() {
        ColorScheme colorScheme = this.settings.getColors();
        this.btnPlayPause.setColorFilter(colorScheme.getAccentColor());
        this.btnPrev.setColorFilter(colorScheme.getAccentColor());
        this.btnNext.setColorFilter(colorScheme.getAccentColor());
        AppUtils.setSeekBarColor(this.seekBar, colorScheme.getAccentColor());
        AppUtils.setSeekBarColor(this.seekBar2, colorScheme.getAccentColor());
        this.seekBar.getThumb().setColorFilter(colorScheme.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
        this.seekBar2.getThumb().setColorFilter(colorScheme.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
        this.btnQuality.setTextColor(colorScheme.getAccentColor());
        this.btnAddPlaylist.setColorFilter(colorScheme.getAccentColor());
        updateControlIcons();
    }

    public void showToast(String msg) {
        Toast.makeText(this.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Below 0 it wraps to the last item, and at size it wraps to the first, but only in repeat
     * mode 2; otherwise nothing happens. A position above size is not handled and throws in get,
     * so callers pass at most size.
     */
    public void playVideoAt(int position) {
        if (position < 0) {
            if (this.settings.getIsRepeat() == 2) {
                this.queueIndex = this.videoQueue.size() - 1;
                playVideoAt(this.queueIndex);
            }
        } else if (position == this.videoQueue.size()) {
            if (this.settings.getIsRepeat() == 2) {
                this.queueIndex = 0;
                playVideoAt(this.queueIndex);
            }
        } else {
            // Sets the video and index first, because playNewVideo reads both. It then updates the
            // UI, reloads in the page, and marks the video pending before autoPlayIfNeeded checks
            // that mark.
            this.currentVideo = this.videoQueue.get(position);
            this.queueIndex = position;
            playNewVideo();
            reloadCurrentVideo();
            this.isVideoPending = true;
            autoPlayIfNeeded();
        }
    }

    public final void prepareNewVideo() {
    }

    @Override
    public void onSecondaryHardwareEvent() {
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar s) {
    }

    public final void onPlaybackFinished() {
    }

    /**
     * Waits on its own thread for the timer length, then asks the app to close unless it was
     * cancelled or sleep was turned off.
     */
    private class SleepTimer implements Runnable {
        public boolean cancelled = false;
        public long durationMs;

        public SleepTimer(long timeMs) {
            this.durationMs = timeMs;
        }

        public void setCancelled(boolean value) {
            this.cancelled = value;
        }

        @Override
        public void run() {
            try {
                // An interrupt ends the wait early and falls through to the same check, so it can
                // still close the app.
                Thread.sleep(this.durationMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Sleep is disabled before the close broadcast, so this timer fires at most once until
            // sleep is enabled again.
            if (!this.cancelled && PlayerServiceOnline.this.settings.isEnableSleep()) {
                PlayerServiceOnline.this.settings.setEnableSleep(false);
                PlayerServiceOnline.this.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP"));
            }
        }
    }
}
