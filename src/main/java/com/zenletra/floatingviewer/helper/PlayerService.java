/*
 * Runs a video player as a floating overlay window: the window holds a WebView loaded with the
 * bundled player HTML. The service drives that page by loading javascript: URLs, and the page
 * reports back through JavaScriptBridge, whose callbacks become messages on progressHandler and
 * messageHandler. Setup runs once through initComponents, and touches on the overlay drag it, snap
 * it into top or bottom zones, or switch it between floating and full-screen layouts via
 * updateLayoutForMode. Playback walks videoQueue by currentIndex, with repeat and shuffle modes
 * kept in AppPreferences. Three tabs below the player show related videos, details and comments,
 * and most state changes are also sent out as app-wide broadcasts.
 */
package com.zenletra.floatingviewer.helper;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ScrollView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import unnamed.PlayerServiceReceiver;
import unnamed.ImageAction;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BookmarkDao;
import unnamed.ColorScheme;
import unnamed.CommentAdapter;
import unnamed.CommentObject;
import unnamed.CommentScrollListener;
import unnamed.CommentTabListener;
import unnamed.CommentsLoadMoreTask;
import unnamed.CompatHelper;
import unnamed.PlayerServiceDialogListener;
import unnamed.ImageLoader;
import unnamed.InfoTabListener;
import unnamed.NotificationController;
import unnamed.OkListener;
import unnamed.OptionArrayAdapter;
import unnamed.OptionButtonListener;
import unnamed.OptionItemListener;
import unnamed.ServiceTask;
import unnamed.VideoDetailsLoadTask;
import unnamed.ProgressCallback;
import unnamed.RelatedItemListener;
import unnamed.CommentsLoadTask;
import unnamed.RelatedRefreshRunnable;
import unnamed.RelatedTabListener;
import unnamed.TimeFormatUtils;
import unnamed.ToastDelayRunnable;
import unnamed.WeakServiceHandler;
import unnamed.YouTubeClient;

/**
 * The service registers itself as click, touch, seek-bar and hardware listener on its own views,
 * so each callback below tells its sources apart by view id or event action.
 */
@SuppressLint("ClickableViewAccessibility")
public class PlayerService extends Service implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, HardwareReceiver.Listener {
    /**
     * A touch whose down-to-up span is shorter than this many milliseconds counts as a tap in
     * onTouch, and a tap on the floating window expands it to full screen.
     */
    public static int TAP_TIMEOUT_MS = 200;
    /**
     * Main-thread handler used only for the sleep-timer toast chain; startSleepTimer clears every
     * callback on it before scheduling a new one.
     */
    public final Handler mainHandler = new Handler();
    public Context appContext;
    public PopupWindow popupWindow;
    public NotificationController notificationController;
    public WindowManager windowManager;
    /**
     * Overlay layout params shared by resizeFloating, onTouch (through dragParams) and
     * closeFloatingPlayer; each change takes effect only when passed to
     * windowManager.updateViewLayout.
     */
    public WindowManager.LayoutParams floatingParams;
    public AppPreferences playerSettings;
    /**
     * The play list that currentIndex points into; moveToNextVideo, moveToPreviousVideo and
     * playVideoAt read its size to decide wrapping.
     */
    public ArrayList<VideoObject> videoQueue = new ArrayList<>();

    public YouTubeClient commentsClient;
    public LayoutInflater layoutInflater;
    public LinearLayout floatingRoot;
    /**
     * Single slot shared by the first-page and load-more comment tasks, so starting one cancels
     * whichever is still running.
     */
    public ServiceTask loadTask;
    public BookmarkDao historyManager;
    /**
     * Returned from onBind; LocalBinder declares no methods, so a bound client gains nothing
     * beyond keeping the service alive.
     */
    public LocalBinder binder = new LocalBinder();
    public View blackView;

    public RelativeLayout playerContainer;
    public ProgressBar playerProgress;
    public TextView currentTimeText;
    public TextView totalTimeText;

    public View rootView;
    public WebView webView;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView prevButton2;
    public ImageView nextButton2;
    public ImageView playPauseButton;
    public ImageView playPauseButton2;
    public ImageView fullButton;
    public ImageView fullButton2;
    public ImageView repeatButton;
    public ImageView repeatButton2;
    public ImageView shuffleButton;
    public ImageView shuffleButton2;
    public RelativeLayout topControls;
    public RelativeLayout bottomControls;
    public TextView timeText;
    public ImageView backButton2;
    public ImageView backButton;
    public SeekBar seekBar;
    public SeekBar seekBar2;
    public TextView titleLandscapeText;
    public TextView numberLandscapeText;
    public Button qualityButton;
    public ImageView addPlaylistButton;
    public ImageView lockButton;

    public ScrollView infoScrollView;
    public TextView titleText;
    public TextView viewsText;
    public TextView likesText;
    public TextView dislikesText;
    public TextView channelText;
    public TextView subscribedText;
    public TextView categoryNameText;
    public TextView addedText;
    public TextView informationText;
    public TextView categoryText;
    public TextView dateAddedText;
    public ImageView likesButton;
    public ImageView dislikesButton;
    public ImageView thumbImage;
    public ImageView channelImage;
    public ProgressBar infoProgress;

    public ProgressBar commentProgress;
    public ListView commentListView;
    public CommentAdapter commentAdapter;
    public View loadingFooter;
    public TextView noDataCommentText;
    public ArrayList<CommentObject> comments;

    public ListView relatedListView;
    public VideoQueueAdapter relatedAdapter;

    /**
     * Set by playVideoAt and cleared by closeFloatingPlayer; autoResumePlayback does nothing while
     * it is false.
     */
    public boolean isVideoLoaded = false;
    /**
     * Mirrors the page's playing state through updatePlayingState, and togglePlayPause uses it to
     * pick pause or play.
     */
    public boolean isPlaying = false;
    public boolean isEndOfVideo = false;

    /**
     * normalMode and fullMode are the two values handed to playerSettings.setFloatStatus for
     * floating and full-screen layouts.
     */
    public int normalMode = 0;
    public int fullMode = 1;

    /**
     * Registered for the action list in registerActionReceiver; onStartCommand also passes started
     * intents straight to it.
     */
    public BroadcastReceiver actionReceiver = new PlayerServiceReceiver(this);
    public VideoObject currentVideo = null;
    /**
     * Id most recently sent to the page by loadVideo; onCurrentTimeChanged compares against it to
     * ignore time reports meant for an earlier video.
     */
    public String currentVideoId = null;

    /**
     * Receives the bundles built by sendProgressMessage, which ProgressCallback handles on the
     * main thread.
     */
    public final Handler progressHandler = new Handler(new ProgressCallback(this));
    public boolean isHdQuality = false;
    /**
     * Video length in milliseconds, used as the scale for both seek bars; it starts at 1000 so the
     * percentage math in updateSecondaryProgress has a non-zero length before the first report.
     */
    public int totalDuration = 1000;
    public int currentIndex = 0;
    public boolean isLoadingVideo = false;
    public boolean isControlsVisible = true;
    /**
     * Delay in milliseconds before message 1 on messageHandler hides the landscape controls.
     */
    public int controlsHideDelay = 5000;

    public boolean isLandscape = false;

    public View touchView;

    /**
     * tabRelated, tabInfo and tabComment are the ids setCurrentTab understands, and currentTab
     * holds the one last selected.
     */
    public int tabRelated = 0;
    public int tabInfo = 1;
    public int tabComment = 2;
    public int currentTab = 0;

    public boolean isScreenLocked = false;

    public View relatedTab;
    public View infoTab;
    public View commentTab;

    public View relatedContainer;
    public View infoContainer;
    public View commentContainer;

    public TextView relatedLabel;
    public TextView infoLabel;
    public TextView commentLabel;

    /**
     * Sleep duration in milliseconds as read back by showSleepTimerToast.
     */
    public int sleepTimerMs = 0;
    public Thread sleepThread;

    /**
     * Picks the next index in shuffle mode; any index can come out, including the current one.
     */
    public Random random = new Random();
    public boolean isSleepTimerRunning = false;

    public boolean isFullScreen = false;
    /**
     * floatingAtTop and floatingAtBottom record which snap zone the window was last dragged into;
     * onTouch acts on them at ACTION_UP and then clears them.
     */
    public boolean floatingAtTop = false;
    public boolean floatingAtBottom = false;

    /**
     * Drag state captured at ACTION_DOWN: the time, the window position, and the raw finger
     * position that later moves are measured against.
     */
    public long lastTouchTime;
    public int dragStartX;
    public int dragStartY;
    public float touchStartRawX;
    public float touchStartRawY;

    /**
     * inputDateFormat parses a video's published date in loadVideoInfo, and outputDateFormat
     * renders the result for the info tab.
     */
    public SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd/MM/yyy");

    /**
     * Guards showLockDialog so no second dialog is raised while this stays true.
     */
    public boolean isLockDialogShown = false;
    public boolean isStopPending = false;
    public SleepTimerTask sleepTimer;
    public AudioManager audioManager;

    public LinearLayout playerRootLayout;
    public DisplayMetrics displayMetrics;

    /**
     * Pixel size of the floating player, set to the default dimensions in bindPlayerViews and
     * replaced by updateFloatingSize from the size preference.
     */
    public int floatingWidth = 0;
    public int floatingHeight = 0;
    public boolean isActive = false;
    /**
     * Set from the page's onPlayerReady callback; reloadVideoIfReady does nothing until it is
     * true.
     */
    public boolean isPlayerReady = false;

    /**
     * Tracks whether the loading footer is attached to the comment list so it is added and removed
     * at most once each.
     */
    public boolean isLoadingFooterShown = false;

    public boolean isRelatedLoading = false;

    public boolean isCommentsLoaded = false;

    public HardwareReceiver hardwareReceiver;
    /**
     * Points at the same object as floatingParams, reassigned on every touch, so moving dragParams
     * moves the overlay's own params.
     */
    public WindowManager.LayoutParams dragParams = floatingParams;

    public PlayerService() {
    }

    /**
     * initComponents sets isInitialized, so a bind after onCreate reuses the overlay already on
     * screen instead of adding a second one.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (!isInitialized) {
            initComponents();
        }
        return binder;
    }

    @Override
    public void onClick(View v) {
        // Every clickable player view routes here; the paired ids (name and name2) are the same
        // action placed in two control layouts.
        switch (v.getId()) {
            case R.id.btn_add_playlist:

                // Hands the current video to whichever component listens for the add-to-playlist
                // dialog broadcast.
                Intent playlistIntent = new Intent("action.zenletra.floatingviewer.INTENT_SHOW_DIALOG_ADD_PLAYLIST");
                playlistIntent.putExtra("videoObject", currentVideo);
                appContext.sendBroadcast(playlistIntent);
                break;
            case R.id.btn_back_player:
            case R.id.btn_back_player2: {
                // In landscape with auto-rotate on and the screen not locked, the back button
                // returns to the floating layout and asks for the rotation to be undone; otherwise
                // in landscape it only broadcasts a full-screen request.
                if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppUtils.isAutoRotateEnabled(this) && !isScreenLocked) {
                        playerSettings.setFloatStatus(normalMode);
                        isFullScreen = false;
                        playerSettings.setColorStatus(false);
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN"));
                        updateLayoutForMode();
                        return;
                    }
                    broadcastFullScreen(true);
                } else {
                    // In portrait, back drops to the floating layout, resets the status bar
                    // colour, and broadcasts that the player was left.
                    playerSettings.setFloatStatus(normalMode);
                    isFullScreen = false;
                    playerSettings.setColorStatus(false);
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                    updateLayoutForMode();
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER"));
                }
                break;
            }
            case R.id.btn_full_player:
            case R.id.btn_full_player2: {
                // Same orientation test as back: landscape with auto-rotate and no lock returns to
                // floating, landscape otherwise asks for full screen, and portrait asks to leave
                // full screen.
                if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppUtils.isAutoRotateEnabled(this) && !isScreenLocked) {
                        playerSettings.setFloatStatus(normalMode);
                        isFullScreen = false;
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN"));
                        updateLayoutForMode();
                        break;
                    }
                    broadcastFullScreen(true);
                } else {
                    broadcastFullScreen(false);
                }
                break;
            }
            case R.id.btn_lock_screen:

                // The lock broadcast is sent before the flag flips, so listeners get the request
                // while isScreenLocked still holds the old value.
                sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_LOCK_SCREEN"));
                if (!isScreenLocked) {
                    isScreenLocked = true;
                    lockButton.setImageResource(R.drawable.ic_lock_on_active);
                } else {
                    isScreenLocked = false;
                    lockButton.setImageResource(R.drawable.ic_lock_off_normal);
                }
                break;
            case R.id.btn_next_player:
            case R.id.btn_next_player2:

                playNextVideo();
                break;
            case R.id.btn_pause_play_player:
            case R.id.btn_pause_play_player2:

                togglePlayPause();
                break;
            case R.id.btn_prev_player:
            case R.id.btn_prev_player2:

                playPreviousVideo();
                break;
            case R.id.btn_quality:
                // The label flips first and then the new choice is pushed to the page with
                // setQuality.
                if (isHdQuality) {
                    qualityButton.setText("SD");
                    isHdQuality = false;
                } else {
                    qualityButton.setText("HD");
                    isHdQuality = true;
                }
                setQuality(isHdQuality);
                break;
            case R.id.btn_repeat:
            case R.id.btn_repeat2: {
                // Restarts the three-second hide timer so the controls stay up after the tap.
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 3000L);
                toggleRepeat();
                break;
            }
            case R.id.btn_shuffle:
            case R.id.btn_shuffle2: {
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 3000L);
                toggleShuffle();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes can arrive before initComponents has bound the views, and
        // updateLayoutForMode needs them.
        if (isInitialized) {
            updateLayoutForMode();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the overlay and receivers first, then starts the companion ServiceFloating, which
        // onDestroy stops again.
        initComponents();
        startService(new Intent(this, ServiceFloating.class));
    }

    /**
     * A start that carries an action (a tapped row's play request) goes to the receiver, as its
     * broadcast would.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            actionReceiver.onReceive(this, intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Teardown order: closeFloatingPlayer resets and stops playback, the receiver is
        // unregistered, the overlay is removed, the companion service is stopped, and the
        // notification and hardware receiver are released.
        super.onDestroy();
        closeFloatingPlayer(false);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped to keep the rest of onDestroy running.
        try {
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (floatingRoot != null) {
            windowManager.removeView(floatingRoot);
        }
        stopService(new Intent(this, ServiceFloating.class));
        playerSettings.setServices(false);
        releaseController();
        hardwareReceiver.unregister();
        hardwareReceiver = null;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_player:
            case R.id.seekbar_player2: {
                currentTimeText.setText(TimeFormatUtils.formatMillis(seekBar.getProgress()));
                updateTimeText(seekBar.getProgress(), totalDuration);

                // The chosen position goes to the page in whole seconds, then both bars are set to
                // it so they agree, and the spinner shows until the page reports again.
                seekToProgress(seekBar.getProgress());
                this.seekBar.setProgress(seekBar.getProgress());
                this.seekBar2.setProgress(seekBar.getProgress());
                this.playerProgress.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Aliasing means each x and y change below moves floatingParams itself.
        dragParams = floatingParams;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down time feeds the tap test at ACTION_UP, and showing the delete target
                // invites a drag toward the bottom zone; returning false leaves the event to other
                // listeners.
                lastTouchTime = System.currentTimeMillis();
                if (!isFullScreen) {
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_DELETE_FLOATING"));
                }
                dragStartX = dragParams.x;
                dragStartY = dragParams.y;
                touchStartRawX = event.getRawX();
                touchStartRawY = event.getRawY();
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // New position is the start position plus finger travel: a window at x 100 whose
                // finger moves from 300 to 350 goes to x 150.
                dragParams.x = dragStartX + (int) (event.getRawX() - touchStartRawX);
                dragParams.y = dragStartY + (int) (event.getRawY() - touchStartRawY);
                windowManager.updateViewLayout(floatingRoot, dragParams);
                // Half the display height minus half the touched view's height; with a 1920 px
                // display and a 400 px view this gives 760, the limit used by both snap zones.
                int height = (displayMetrics.heightPixels / 2) - (v.getHeight() / 2);
                // Bottom zone starts 80 dp short of that limit; y is clamped to the limit here,
                // which reaches the screen at the next updateViewLayout.
                if (dragParams.y > 0 && dragParams.y >= height - dpToPixels(80)) {
                    dragParams.y = height;
                    if (!isFullScreen) {
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_BOTTOM"));
                        floatingAtBottom = true;
                    }
                    break;
                }
                // Dragging back above the bottom zone while y is still positive clears the bottom
                // flag and its highlight.
                if (dragParams.y > 0 && dragParams.y < height - dpToPixels(80)) {
                    if (!isFullScreen) {
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_BOTTOM"));
                        floatingAtBottom = false;
                    }
                } else if (dragParams.y < 0 && dragParams.y <= (-(height - dpToPixels(60)))) {
                    if (!isFullScreen) {
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_TOP"));
                        floatingAtTop = true;
                    }
                } else if (dragParams.y < 0 && dragParams.y > (-(height - dpToPixels(60))) && !isFullScreen) {
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_TOP"));
                    floatingAtTop = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // On release in floating mode the delete target is hidden, the top zone expands to
                // full screen and recentres the window, and the bottom zone closes the player.
                if (!isFullScreen) {
                    sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_HIDDEN_DELETE_FLOATING"));
                    if (floatingAtTop) {
                        isFullScreen = true;
                        playerSettings.setColorStatus(true);
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        updateLayoutForMode();
                        openMainActivity();
                        floatingAtTop = false;
                        dragParams.x = 0;
                        dragParams.y = 0;
                        windowManager.updateViewLayout(floatingRoot, dragParams);
                    }
                    if (floatingAtBottom) {
                        // With the activity running the window is only hidden; otherwise
                        // closeFloatingPlayer stops the service.
                        closeFloatingPlayer(playerSettings.isActivityRunning());
                        floatingAtBottom = false;
                    }
                }
                // This test runs after the zone handling, so a top-zone drop that just set full
                // screen skips the tap check and falls to the controls branches.
                if (!isFullScreen) {
                    if (System.currentTimeMillis() - this.lastTouchTime < TAP_TIMEOUT_MS) {
                        isFullScreen = true;
                        playerSettings.setColorStatus(true);
                        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        updateLayoutForMode();
                        openMainActivity();
                    }
                } else if (!isControlsVisible && isLandscape) {
                    showControls();
                } else {
                    hideControls();
                }
                return false;
            }
            default:
                return false;
        }
        return false;
    }

    public final void createFloatingView() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Wrap-content overlay whose window type depends on the API level, TYPE_PHONE before O and
        // the application-overlay type from O; not focusable so keys go to other apps, and not
        // touch-modal so touches outside it pass through.
        floatingParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);

        // The layout is inflated with no parent and added hidden; bindPlayerViews and
        // bindRelatedViews then look up children inside it.
        floatingRoot = (LinearLayout) layoutInflater.inflate(R.layout.player_layout, null);
        playerRootLayout = (LinearLayout) floatingRoot.findViewById(R.id.layout_root_player);
        playerRootLayout.setOnClickListener(this);
        floatingRoot.setVisibility(View.GONE);
        windowManager.addView(floatingRoot, floatingParams);
        bindPlayerViews(floatingRoot);
        bindRelatedViews(floatingRoot);
    }

    public final void openMainActivity() {
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, and SINGLE_TOP reuses
        // an instance already on top instead of stacking another.
        if (!playerSettings.isActivityRunning()) {
            Intent startIntent = new Intent(this, MainActivity.class);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getApplicationContext().startActivity(startIntent);
        }
    }


    /**
     * Asks for the next comment page; the flag is cleared first so the result can set it again.
     */
    public void loadComments() {
        isCommentsLoaded = false;
        if (commentsClient == null) {
            return;
        }
        // Fewer than 24 comments in the adapter is read as no further page: 18 loaded removes the
        // footer and stops here.
        if (24 > commentAdapter.getCount()) {
            removeLoadingFooter();
            return;
        }
        // The first and the later comment pages share loadTask, so starting either one cancels
        // whichever is running.
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = new CommentsLoadMoreTask(this, appContext);
        loadTask.start();
    }

    public final void loadPlayerHtml() {
        // The base URL gives the inline page the youtube.com origin, so it behaves as if loaded
        // from that site.
        this.webView.loadDataWithBaseURL("https://www.youtube.com", readPlayerHtml(), "text/html", "utf-8", null);
    }


    public final void handleEndOfVideo() {
        // Returns at once when the preference reads above zero; otherwise a playing video is
        // marked ended, the dialog shown, the page paused, and autoResumePlayback sees
        // isEndOfVideo and calls startPlayback.
        if (playerSettings.getIsHd() > 0) {
            return;
        }
        if (isPlaying) {
            isEndOfVideo = true;
            showLockDialog();
            pauseVideo();
            autoResumePlayback();
        }
    }


    public void pauseVideo() {
        // Each of these playback calls runs a function defined in the page loaded by
        // loadPlayerHtml; nothing happens until that page has loaded.
        this.webView.loadUrl("javascript:pauseVideo();");
    }

    public void playWebVideo() {
        this.webView.loadUrl("javascript:playVideo();");
    }

    public void togglePlayPause() {
        // Relies on isPlaying, which only changes when the page reports its state, so a second
        // quick tap may repeat the first command.
        if (isPlaying) {
            pauseVideo();
        } else {
            playWebVideo();
        }
    }

    public final void playPreviousVideo() {
        moveToPreviousVideo();
    }

    public final void playNextVideo() {
        moveToNextVideo();
    }


    /**
     * An empty queue is a no-op; repeat-one (1) replays the same index, shuffle picks any index,
     * and otherwise the index moves on by one and playVideoAt handles running past the end.
     */
    public void moveToNextVideo() {
        if (videoQueue == null || videoQueue.size() <= 0) {
            return;
        }
        if (playerSettings.getIsRepeat() == 1) {
            playVideoAt(currentIndex);
            return;
        }
        if (playerSettings.isRandom()) {
            currentIndex = this.random.nextInt(videoQueue.size());
            playVideoAt(currentIndex);
            return;
        }
        playVideoAt(currentIndex + 1);
    }

    /**
     * Mirror of moveToNextVideo stepping back; at index 0 it asks for position -1, which
     * playVideoAt wraps or ignores.
     */
    public void moveToPreviousVideo() {
        if (videoQueue == null || videoQueue.size() <= 0) {
            return;
        }
        if (playerSettings.getIsRepeat() == 1) {
            playVideoAt(currentIndex);
            return;
        }
        if (playerSettings.isRandom()) {
            currentIndex = this.random.nextInt(videoQueue.size());
            playVideoAt(currentIndex);
            return;
        }
        playVideoAt(currentIndex - 1);
    }

    public final void loadCurrentVideo() {
        // getCurrentVideoObject falls back to a fresh VideoObject when currentIndex is outside the
        // queue, and the empty-id check keeps that object from reaching loadVideo.
        if (getCurrentVideoObject() != null && !TextUtils.isEmpty(getCurrentVideoObject().getVideoId())) {
            loadVideo(getCurrentVideoObject().getVideoId());
        }
    }

    public PopupWindow createPopupWindow() {
        PopupWindow window = new PopupWindow(this);
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        window.setFocusable(true);
        window.setBackgroundDrawable(CompatHelper.getDrawable(appContext, R.drawable.abc_popup_background_mtrl_mult));
        // Tablets get half the display width for the popup.
        if (AppUtils.isTablet(appContext)) {
            window.setWidth(metrics.widthPixels / 2);
        } else {
            // Phones get two thirds of the display width (1080 px gives 720); tablets get half.
            window.setWidth((metrics.widthPixels * 2) / 3);
        }
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        return window;
    }

    // Reloads the current video once the web player has reported it is ready
    public final void reloadVideoIfReady() {
        // Before the page is ready nothing is sent; the ready callback posts message 9, which
        // loads the current video then.
        if (!isPlayerReady) {
            return;
        }
        stopPlayback();
        if (currentVideo != null) {
            loadVideo(currentVideo.getVideoId());
        }
    }

    public void registerActionReceiver() {
        // Screen on and off are among the actions; Android delivers those two only to receivers
        // registered at runtime, not to manifest ones.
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
        registerReceiver(actionReceiver, filter);
    }

    @SuppressLint("SetTextI18n")
    public final void updateQualityText() {
        // Brings the label in line with isHdQuality after a new video starts, without sending
        // anything to the page.
        if (isHdQuality) {
            qualityButton.setText("HD");
        } else {
            qualityButton.setText("SD");
        }
    }

    public void cancelSleepTimer() {
        // Cancelling only sets the task's flag; its thread keeps sleeping but finds the flag when
        // it wakes and sends nothing.
        if (sleepTimer != null) {
            sleepTimer.cancel(true);
            sleepTimer = null;
            isSleepTimerRunning = false;
        }
    }

    @SuppressLint("NewApi")
    public final void showLockDialog() {
        // Skipped when the screen-off preference is set or the dialog is already up.
        if (playerSettings.isScreenOff() || isLockDialogShown) {
            return;
        }
        isLockDialogShown = true;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(appContext, R.style.AppCompatAlertDialogStyle));

        ColorScheme colorTheme = playerSettings.getColors();
        dialogBuilder.setTitle("Oops");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(getResources().getString(R.string.oops_lock_screen_message));
        dialogBuilder.setNegativeButton("Don't show again", new PlayerServiceDialogListener(this));
        dialogBuilder.setPositiveButton("Ok", new OkListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        // A plain service has no activity window, so the dialog gets an overlay window type chosen
        // by API level.
        alertDialog.getWindow().setType(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        alertDialog.show();
        // AlertDialog creates its buttons during show, so their colours are applied only after it.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colorTheme.getColor());
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colorTheme.getColor());
    }

    /**
     * Chooses one of three layouts: full screen in landscape, full screen in portrait, or the
     * small floating window.
     */
    public final void updateLayoutForMode() {
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) playerRootLayout.getLayoutParams();
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Announces full-screen state first so listeners can react before the window is resized.
        broadcastScreenOn(isFullScreen);
        if (isFullScreen) {
            try {
                // The root fills the window.
                rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rootParams.setMargins(0, 0, 0, 0);
                playerSettings.setFloatStatus(fullMode);

                // Landscape fills the display, shows the overlaid controls and schedules them to
                // hide after 5 seconds, and hides the separate seek bar, full and back buttons.
                if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showControls();
                    isLandscape = true;
                    resizeFloating(displayWidth, displayHeight);
                    messageHandler.removeMessages(1);
                    messageHandler.sendEmptyMessageDelayed(1, 5000L);
                    ViewGroup.LayoutParams containerParams = playerContainer.getLayoutParams();
                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    playerContainer.setLayoutParams(containerParams);
                    seekBar.setVisibility(View.GONE);
                    titleLandscapeText.setVisibility(View.VISIBLE);
                    fullButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                } else {
                    isLandscape = false;
                    hideControls();
                    // Portrait full screen leaves room for the status bar, and the player area's
                    // height comes from AppUtils.scaleTo720p applied to the display width.
                    resizeFloating(displayWidth, displayHeight - AppUtils.getStatusBarHeight(getAppContext()));
                    ViewGroup.LayoutParams containerParams = playerContainer.getLayoutParams();
                    containerParams.height = AppUtils.scaleTo720p(displayWidth);
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    playerContainer.setLayoutParams(containerParams);
                    titleLandscapeText.setVisibility(View.GONE);
                    fullButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    // The thin seek bar shows only while the overlaid controls are hidden.
                    if (!isControlsVisible) {
                        seekBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Floating mode hides every control, cancels the pending hide, and sizes the root from
            // the size preference through updateFloatingSize.
            isLandscape = false;
            hideControls();
            playerSettings.setFloatStatus(normalMode);
            resizeFloating(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            isControlsVisible = false;
            messageHandler.removeMessages(1);
            topControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
            titleLandscapeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            fullButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            ViewGroup.LayoutParams containerParams = playerContainer.getLayoutParams();
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(containerParams);
            updateFloatingSize();
            playerRootLayout.setLayoutParams(new LinearLayout.LayoutParams(floatingWidth, floatingHeight));
        }
    }


    public Context getAppContext() {
        return getApplicationContext();
    }


    /**
     * Returns currentVideo while currentIndex lies inside a non-empty queue and a new empty
     * VideoObject otherwise.
     */
    public VideoObject getCurrentVideoObject() {
        return (videoQueue != null && videoQueue.size() > 0 && currentIndex < videoQueue.size()) ? currentVideo : new VideoObject();
    }

    public ArrayList<VideoObject> getVideoQueue() {
        return videoQueue;
    }

    public final void updateFloatingSize() {
        // Preference values 0 to 3 select small, default, medium and large dimensions; any other
        // value keeps the previous size.
        if (playerSettings.getFloatingSize() == 0) {
            floatingWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_small);
            floatingHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_small);
            return;
        }
        if (playerSettings.getFloatingSize() == 1) {
            floatingWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width);
            floatingHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height);
            return;
        }
        if (playerSettings.getFloatingSize() == 2) {
            floatingWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_medium);
            floatingHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_medium);
        } else if (playerSettings.getFloatingSize() == 3) {
            floatingWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_large);
            floatingHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_large);
        }
    }


    /**
     * Starts over for the current video: the list is emptied, ids of three characters or fewer are
     * skipped, any running comment task is cancelled, and the list is cleared before the first
     * page loads.
     */
    public void loadFirstCommentPage() {
        comments = new ArrayList<>();
        if (currentVideo == null || currentVideo.getVideoId().length() <= 3) {
            return;
        }
        commentProgress.setVisibility(View.VISIBLE);
        if (loadTask != null) {
            loadTask.cancel();
        }
        clearComments();
        this.loadTask = new CommentsLoadTask(this, appContext);
        this.loadTask.start();
    }

    public void loadInfoTab() {
        // Shows the spinner and hides the details until VideoDetailsLoadTask calls loadVideoInfo.
        if (currentVideo == null || currentVideo.getVideoId().length() <= 3) {
            return;
        }
        this.infoProgress.setVisibility(View.VISIBLE);
        this.infoScrollView.setVisibility(View.GONE);
        VideoDetailsLoadTask task = new VideoDetailsLoadTask(this, this.appContext);
        task.start();
    }


    /**
     * Reads the raw player page line by line, adding back the newline that readLine strips; on any
     * error it logs and returns an empty page.
     */
    public final String readPlayerHtml() {
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.player);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder html = new StringBuilder();
            String line = "";
            for (; ; ) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                html.append(line);
                html.append("\n");
            }
            inputStream.close();
            return html.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Message codes: 1 hides controls, 2 clears isLoadingVideo, 4 plays the next video, 6 shows an
     * error toast, 9 uncovers the player and loads the current video.
     */
    public final Handler messageHandler = new PlayerHandler(this);
    public boolean isInitialized = false;


    public final void initHardwareReceiver() {
        // The null check registers the receiver once; onDestroy unregisters it and sets it back to
        // null.
        if (hardwareReceiver == null) {
            hardwareReceiver = new HardwareReceiver(this);
            hardwareReceiver.setListener(this);
            hardwareReceiver.register();
        }
    }

    /**
     * Hides both control bars with a slide-out animation if shown, keeps the thin seek bar visible
     * in portrait, and closes any open popup.
     */
    public void hideControls() {
        isControlsVisible = false;
        if (bottomControls.getVisibility() == View.VISIBLE) {
            bottomControls.setVisibility(View.GONE);
            Animation bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top_to_bottom);
            bottomAnimation.setDuration(300L);
            bottomControls.setAnimation(bottomAnimation);
            bottomControls.animate();
        }
        if (topControls.getVisibility() == View.VISIBLE) {
            topControls.setVisibility(View.GONE);
            Animation topAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom_to_top);
            topAnimation.setDuration(300L);
            topControls.setAnimation(topAnimation);
            topControls.animate();
        }
        if (!isLandscape) {
            seekBar.setVisibility(View.VISIBLE);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Order matters: preferences must exist before the views are built because VideoQueueAdapter
     * reads them, and colours can only be applied once the views are bound.
     */
    public final void initComponents() {
        appContext = getApplicationContext();
        initManagers();
        createFloatingView();
        applyThemeColors();
        registerActionReceiver();
        isInitialized = true;
    }

    public final void initManagers() {
        notificationController = new NotificationController(this);
        playerSettings = new AppPreferences(this);
        historyManager = new BookmarkDao(this);
        initHardwareReceiver();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    public void initPopupWindow() {
        popupWindow = createPopupWindow();
    }

    /**
     * Shows the notification for the current video with both flags true, where syncPlaybackState
     * passes the playing state and false.
     */
    public void startPlayback() {
        notificationController.showNotification(getCurrentVideoObject(), true, true);
    }

    public final void startSleepTimer() {
        // Any earlier timer is cancelled and the toast chain cleared so only one countdown is
        // live.
        if (sleepTimer != null) {
            sleepTimer.cancel(true);
            sleepTimer = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        isSleepTimerRunning = true;
        showSleepTimerToast();
        int sleepDuration = playerSettings.getTimeSleep();
        // Durations of 1000 ms or less show the toast but start no timer thread.
        if (sleepDuration > 1000) {
            sleepTimer = new SleepTimerTask(sleepDuration);
            sleepThread = new Thread(sleepTimer);
            sleepThread.start();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showSleepTimerToast() {
        sleepTimerMs = playerSettings.getTimeSleep();
        Toast.makeText(getApplicationContext(), "The app will auto close in about " + formatMinutes(sleepTimerMs) + " minutes from now!", Toast.LENGTH_SHORT).show();
        mainHandler.postDelayed(new ToastDelayRunnable(this), 1000L);
    }

    /**
     * Only acts once a video is loaded: an ended video refreshes the notification through
     * startPlayback, and otherwise the notification is synced to isPlaying.
     */
    public void autoResumePlayback() {
        if (isVideoLoaded) {
            if (!isEndOfVideo) {
                if (isPlaying) {
                    syncPlaybackState(true);
                    return;
                }
                syncPlaybackState(false);
                return;
            }
            startPlayback();
        }
    }

    public void stopSelfAndPlayer() {
        stopPlayback();
        stopSelf();
    }


    public void stopWebVideo() {
        this.webView.loadUrl("javascript:stopVideo();");
    }

    public void stopPlaybackOnly() {
        stopPlayback();
    }


    /**
     * Stamps the video with the running history counter, adds it or updates its entry, then bumps
     * the counter: a count of 7 stamps 7 and stores 8.
     */
    public void recordPlayedVideo() {
        getCurrentVideoObject().setCountHistory(playerSettings.getCountHistory());
        if (historyManager.containsVideo(getCurrentVideoObject().getVideoId())) {
            historyManager.updateVideo(getCurrentVideoObject());
        } else {
            historyManager.addVideo(getCurrentVideoObject());
        }
        playerSettings.setCountHistory(playerSettings.getCountHistory() + 1);
        sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_HISTORY"));
    }


    /**
     * Gives the adapter a fresh list before binding so bindCommentViews wraps it, then starts the
     * first page.
     */
    public void initCommentTab(View root) {
        comments = new ArrayList<>();
        bindCommentViews(root);
        loadFirstCommentPage();
    }


    public void initInformationTab(View root) {
        bindInfoViews(root);
    }


    public void showControls() {
        // Only landscape uses the overlaid controls; each show restarts the hide timer with
        // controlsHideDelay.
        if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isControlsVisible = true;
            bottomControls.setVisibility(View.VISIBLE);
            Animation bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_to_top);
            bottomAnimation.setDuration(300L);
            bottomControls.setAnimation(bottomAnimation);
            bottomControls.animate();
            bottomAnimation.start();
            topControls.setVisibility(View.VISIBLE);
            Animation topAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top_to_bottom);
            topAnimation.setDuration(300L);
            topControls.setAnimation(topAnimation);
            topControls.animate();
            topAnimation.start();
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, controlsHideDelay);
        }
    }


    public void stopPlayback() {
        stopWebVideo();
    }


    public void releaseController() {
        notificationController.release();
    }


    public final void clearComments() {
        // Empties the list and shows the loading footer, then removes that footer at the end, so
        // only isLoadingFooterShown decides whether a footer remains.
        noDataCommentText.setText("");
        showCommentLoading();
        comments = new ArrayList<>();
        if (commentAdapter != null) {
            commentAdapter.setComments(comments);
            commentListView.setAdapter(commentAdapter);
        }
        removeLoadingFooter();
    }


    public void removeLoadingFooter() {
        if (isLoadingFooterShown) {
            commentListView.removeFooterView(loadingFooter);
            isLoadingFooterShown = false;
        }
    }

    /**
     * Per-video sequence: record history, load details, restart comments, announce the new video,
     * reset the player UI and icons, then highlight it in the related list.
     */
    public final void startNewVideo() {
        recordPlayedVideo();
        loadInfoTab();
        onVideoIdChanged(currentVideo.getVideoId());
        Intent broadcastIntent = new Intent("action.zenletra.floatingviewer.INTENT_PLAY_NEW_VIDEO");
        broadcastIntent.putExtra("videoObject", currentVideo);
        sendBroadcast(broadcastIntent);
        updateTitleAndTimeUi();
        updateQualityText();
        updateRepeatShuffleIcons();
        updateLockIcon();
        selectRelatedVideo(currentVideo);
        // The landscape controls hide after controlsHideDelay; in portrait any pending hide is
        // cancelled.
        if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, controlsHideDelay);
        } else {
            messageHandler.removeMessages(1);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateTitleAndTimeUi() {
        titleLandscapeText.setText(currentVideo.getTitle());
        numberLandscapeText.setText((currentIndex + 1) + "/" + getVideoQueue().size());
        currentTimeText.setText("00:00");
        totalTimeText.setText("00:00");
        updateTimeText(0, 0);
        seekBar.setProgress(0);
        seekBar2.setProgress(0);
        playPauseButton.setImageResource(R.drawable.play_play_on);
        playPauseButton2.setImageResource(R.drawable.icon_play);
    }

    @SuppressLint("InflateParams")
    public void showCommentLoading() {
        // The footer is inflated fresh each time it is attached and recorded so
        // removeLoadingFooter can detach the same view.
        if (!isLoadingFooterShown) {
            loadingFooter = ((LayoutInflater) appContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_loading_adapter, null, false);
            commentListView.addFooterView(loadingFooter);
            isLoadingFooterShown = true;
        }
    }

    public final void updatePlayIcons() {
        if (!isPlaying) {
            playPauseButton.setImageResource(R.drawable.play_play_on);
            playPauseButton2.setImageResource(R.drawable.icon_play);
            return;
        }
        playPauseButton.setImageResource(R.drawable.play_pause_on);
        playPauseButton2.setImageResource(R.drawable.icon_pause);
    }

    public final void updateLockIcon() {
        if (!isScreenLocked) {
            lockButton.setImageResource(R.drawable.ic_lock_off_normal);
        } else {
            lockButton.setImageResource(R.drawable.ic_lock_on_active);
        }
    }

    /**
     * Re-applies the saved tab to the newly bound views; a value matching no tab leaves them as
     * they are.
     */
    public final void restoreSavedTab() {
        if (currentTab == tabRelated) {
            setCurrentTab(tabRelated);
            return;
        }
        if (currentTab == tabInfo) {
            setCurrentTab(tabInfo);
        } else if (currentTab == tabComment) {
            setCurrentTab(tabComment);
        }
    }

    /**
     * Shuffle and repeat icons take the theme colour when active; repeat 2 shows repeat-all, 1
     * shows repeat-one, and off states use a fixed tint on one bar and white on the other.
     */
    public final void updateRepeatShuffleIcons() {
        ColorScheme colorTheme = playerSettings.getColors();
        if (playerSettings.isRandom()) {
            shuffleButton.setImageResource(R.drawable.ic_shuffle_selected);
            shuffleButton.setColorFilter(colorTheme.getColor());
            shuffleButton2.setImageResource(R.drawable.icon_shuffle_white);
            shuffleButton2.setColorFilter(colorTheme.getColor());
        } else {
            shuffleButton.setImageResource(R.drawable.ic_shuffle);
            shuffleButton.setColorFilter(-4671304);
            shuffleButton2.setImageResource(R.drawable.icon_shuffle_alpha);
            shuffleButton2.setColorFilter(Color.WHITE);
        }
        if (playerSettings.getIsRepeat() == 2) {
            repeatButton.setImageResource(R.drawable.ic_repeat_selected);
            repeatButton.setColorFilter(colorTheme.getColor());
            repeatButton2.setImageResource(R.drawable.icon_repeat_white);
            repeatButton2.setColorFilter(colorTheme.getColor());
        } else if (playerSettings.getIsRepeat() == 1) {
            repeatButton.setImageResource(R.drawable.ic_repeat_selected_one);
            repeatButton.setColorFilter(colorTheme.getColor());
            repeatButton2.setImageResource(R.drawable.icon_repeat_one_white);
            repeatButton2.setColorFilter(colorTheme.getColor());
        } else {
            repeatButton.setImageResource(R.drawable.ic_repeat);
            repeatButton.setColorFilter(-4671304);
            repeatButton2.setImageResource(R.drawable.icon_repeat_alpha);
            repeatButton2.setColorFilter(Color.WHITE);
        }
    }

    public final void updateSecondaryProgress(int secondaryProgress) {
        // The page reports buffering as a percentage and the bars count milliseconds: 50 percent
        // of 200000 ms sets 100000.
        int actualProgress = (secondaryProgress * totalDuration) / 100;
        seekBar.setSecondaryProgress(actualProgress);
        seekBar2.setSecondaryProgress(actualProgress);
    }

    public final void toggleRepeat() {
        // Cycles the repeat preference 0 to 1 to 2 and back to 0, then refreshes both sets of
        // icons.
        if (playerSettings.getIsRepeat() == 2) {
            playerSettings.setIsRepeat(0);
        } else if (playerSettings.getIsRepeat() == 1) {
            playerSettings.setIsRepeat(2);
        } else {
            playerSettings.setIsRepeat(1);
        }
        updateRepeatShuffleIcons();
    }

    public final void toggleShuffle() {
        if (playerSettings.isRandom()) {
            playerSettings.setIsRandom(false);
        } else {
            playerSettings.setIsRandom(true);
        }
        updateRepeatShuffleIcons();
    }

    public final void broadcastScreenOn(boolean screenOn) {
        Intent screenIntent = new Intent("action.zenletra.floatingviewer.INTENT_IS_SCREEN");
        screenIntent.putExtra("isScreen", screenOn);
        sendBroadcast(screenIntent);
    }


    /**
     * Controls start hidden, every button reports to onClick, the floating size starts at the
     * default dimensions, and the WebView and popup are set up last.
     */
    public final void bindPlayerViews(View root) {
        rootView = root.findViewById(R.id.view_root);
        blackView = root.findViewById(R.id.view_black);
        playerContainer = (RelativeLayout) root.findViewById(R.id.containerPlayer);
        playerProgress = (ProgressBar) root.findViewById(R.id.progressBarPlayer);
        playerProgress.setVisibility(View.VISIBLE);

        topControls = (RelativeLayout) root.findViewById(R.id.layout_top_player);
        bottomControls = (RelativeLayout) root.findViewById(R.id.layout_bottom_player);
        topControls.setVisibility(View.GONE);
        bottomControls.setVisibility(View.GONE);
        backButton2 = (ImageView) root.findViewById(R.id.btn_back_player2);
        backButton = (ImageView) root.findViewById(R.id.btn_back_player);
        lockButton = (ImageView) root.findViewById(R.id.btn_lock_screen);
        fullButton = (ImageView) root.findViewById(R.id.btn_full_player);
        fullButton2 = (ImageView) root.findViewById(R.id.btn_full_player2);
        repeatButton2 = (ImageView) root.findViewById(R.id.btn_repeat2);
        shuffleButton2 = (ImageView) root.findViewById(R.id.btn_shuffle2);
        repeatButton = (ImageView) root.findViewById(R.id.btn_repeat);
        shuffleButton = (ImageView) root.findViewById(R.id.btn_shuffle);
        qualityButton = (Button) root.findViewById(R.id.btn_quality);
        addPlaylistButton = (ImageView) root.findViewById(R.id.btn_add_playlist);
        backButton2.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        repeatButton2.setOnClickListener(this);
        shuffleButton2.setOnClickListener(this);
        qualityButton.setOnClickListener(this);
        addPlaylistButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        fullButton2.setOnClickListener(this);
        backButton.setOnClickListener(this);
        prevButton = (ImageView) root.findViewById(R.id.btn_prev_player);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) root.findViewById(R.id.btn_next_player);
        nextButton.setOnClickListener(this);
        prevButton2 = (ImageView) root.findViewById(R.id.btn_prev_player2);
        prevButton2.setOnClickListener(this);
        nextButton2 = (ImageView) root.findViewById(R.id.btn_next_player2);
        nextButton2.setOnClickListener(this);
        playPauseButton = (ImageView) root.findViewById(R.id.btn_pause_play_player);
        playPauseButton2 = (ImageView) root.findViewById(R.id.btn_pause_play_player2);
        playPauseButton2.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar_player);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar2 = (SeekBar) root.findViewById(R.id.seekbar_player2);
        seekBar2.setOnSeekBarChangeListener(this);
        currentTimeText = (TextView) root.findViewById(R.id.txt_current_time);
        totalTimeText = (TextView) root.findViewById(R.id.txt_total_time);
        timeText = (TextView) root.findViewById(R.id.txt_time_player);
        titleLandscapeText = (TextView) root.findViewById(R.id.txt_title_landscape);
        numberLandscapeText = (TextView) root.findViewById(R.id.txt_number_landscape);
        floatingWidth = getResources().getDimensionPixelSize(R.dimen.floating_drag_width);
        floatingHeight = getResources().getDimensionPixelSize(R.dimen.floating_drag_height);

        bindWebView(root);
        initPopupWindow();
    }

    /**
     * Records the page's reported state and switches both play buttons between play and pause
     * icons.
     */
    public final void updatePlayingState(boolean playing) {
        if (!playing) {
            isPlaying = false;
            playPauseButton.setImageResource(R.drawable.play_play_on);
            playPauseButton2.setImageResource(R.drawable.icon_play);
        } else {
            isPlaying = true;
            playPauseButton.setImageResource(R.drawable.play_pause_on);
            playPauseButton2.setImageResource(R.drawable.icon_pause);
        }
        updatePlayIcons();
    }

    /**
     * Clears the current video, recentres the window and resets the status bar colour; closeApp
     * true only hides the overlay and keeps the service, false stops the service.
     */
    public final void closeFloatingPlayer(boolean closeApp) {
        isVideoLoaded = false;
        currentVideo = null;
        floatingParams.gravity = Gravity.CENTER;
        floatingParams.x = 0;
        floatingParams.y = 0;
        windowManager.updateViewLayout(floatingRoot, floatingParams);
        playerSettings.setColorStatus(false);
        if (closeApp) {
            floatingRoot.setVisibility(View.GONE);
        } else {
            stopSelfAndPlayer();
        }
        playerSettings.setServices(false);
        stopPlaybackOnly();
        releaseController();
    }

    /**
     * The WindowManager applies new sizes only through updateViewLayout.
     */
    public final void resizeFloating(int width, int height) {
        floatingParams.width = width;
        floatingParams.height = height;
        windowManager.updateViewLayout(floatingRoot, floatingParams);
    }

    /**
     * Bars count milliseconds but the page seeks in whole seconds: 65400 ms becomes 65.
     */
    public void seekToProgress(int progressMs) {
        seekToSeconds(progressMs / 1000);
    }


    /**
     * Writes the elapsed time, total time, combined label and both bar positions, all in
     * milliseconds.
     */
    public final void updateProgressUi(int progressMs) {
        int remaining;
        String remainingText;
        currentTimeText.setText(TimeFormatUtils.formatMillis(progressMs));
        remaining = totalDuration - progressMs;
        if (remaining > 0) {
            remainingText = "- " + TimeFormatUtils.formatMillis(remaining);
        } else {
            remainingText = TimeFormatUtils.formatMillis(remaining);
        }
        updateTimeText(progressMs, totalDuration);
        totalTimeText.setText(TimeFormatUtils.formatMillis(totalDuration));
        seekBar.setProgress(progressMs);
        seekBar2.setProgress(progressMs);
    }


    public void refreshRelatedInBackground(String videoId) {
        // Posting to the list's queue runs RelatedRefreshRunnable on the main thread after the
        // current work there finishes.
        this.relatedListView.post(new RelatedRefreshRunnable(this, videoId));
    }


    /**
     * The adapter wraps the comments list current at bind time, and the scroll listener can ask
     * for later pages.
     */
    public final void bindCommentViews(View root) {
        commentListView = (ListView) root.findViewById(R.id.lv_comment);
        commentProgress = (ProgressBar) root.findViewById(R.id.progressbar_comment);
        commentAdapter = new CommentAdapter(this.appContext, comments);
        noDataCommentText = (TextView) root.findViewById(R.id.txt_nodata_comment);
        noDataCommentText.setText("");
        commentListView.setOnScrollListener(new CommentScrollListener(this));
    }

    public final void setSleepTimer(int durationMs) {
        // Zero or negative durations are ignored; otherwise the value is stored and broadcast for
        // the components that run the timer.
        if (durationMs > 0) {
            playerSettings.setTimeSleep(durationMs);
            Intent sleepIntent = new Intent("action.zenletra.floatingviewer.INTENT_TIMER_SENDER");
            sleepIntent.putExtra("timer", durationMs);
            sendBroadcast(sleepIntent);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void bindWebView(View root) {
        touchView = root.findViewById(R.id.viewTouch);
        webView = (WebView) root.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new PlayerWebViewClient());
        // The page reaches JavaScriptBridge under the name PlayerJavaInterface.
        webView.addJavascriptInterface(new JavaScriptBridge(this), "PlayerJavaInterface");
        webView.setWebChromeClient(new PlayerWebChromeClient());
        // touchView sits over the WebView and receives the touches that drag and expand the
        // window.
        touchView.setOnClickListener(this);
        touchView.setOnTouchListener(this);
    }


    /**
     * Binds the details views with both the details and their spinner hidden, then loadInfoTab
     * shows the spinner if there is a video.
     */
    public final void bindInfoViews(View root) {
        infoScrollView = (ScrollView) root.findViewById(R.id.scrollView);
        infoScrollView.setVisibility(View.GONE);
        titleText = (TextView) root.findViewById(R.id.txt_name);
        viewsText = (TextView) root.findViewById(R.id.txt_view);
        likesText = (TextView) root.findViewById(R.id.txt_likes);
        dislikesText = (TextView) root.findViewById(R.id.txt_dislikes);
        channelText = (TextView) root.findViewById(R.id.txt_channel);
        subscribedText = (TextView) root.findViewById(R.id.txt_subscribed);
        categoryNameText = (TextView) root.findViewById(R.id.txt_category_name);
        addedText = (TextView) root.findViewById(R.id.txt_added);
        informationText = (TextView) root.findViewById(R.id.txt_information);
        categoryText = (TextView) root.findViewById(R.id.txt_category);
        dateAddedText = (TextView) root.findViewById(R.id.txt_date_added);
        likesButton = (ImageView) root.findViewById(R.id.btn_likes);
        dislikesButton = (ImageView) root.findViewById(R.id.btn_dislikes);
        thumbImage = (ImageView) root.findViewById(R.id.img_thumb);
        channelImage = (ImageView) root.findViewById(R.id.circularImageView);
        infoProgress = (ProgressBar) root.findViewById(R.id.progressbar_info);
        infoProgress.setVisibility(View.GONE);
        loadInfoTab();
    }

    public void playVideoAt(int position) {
        // Position -1 wraps to the last item only in repeat-all mode (2): a queue of five plays
        // index 4; otherwise nothing happens.
        if (position < 0) {
            if (playerSettings.getIsRepeat() == 2) {
                currentIndex = videoQueue.size() - 1;
                playVideoAt(currentIndex);
                return;
            }
            return;
        }
        // One past the end wraps to the first item in repeat-all mode and otherwise stops.
        if (position == videoQueue.size()) {
            if (playerSettings.getIsRepeat() == 2) {
                currentIndex = 0;
                playVideoAt(currentIndex);
                return;
            }
            return;
        }
        // The video is selected and its UI reset before the page is told to load it, so the id
        // check in onCurrentTimeChanged already sees the new video.
        currentVideo = videoQueue.get(position);
        currentIndex = position;
        startNewVideo();
        reloadVideoIfReady();
        isVideoLoaded = true;
        autoResumePlayback();
    }


    public void showToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }


    public final void setCurrentTab(int tabId) {
        // Sets exactly one tab, its label and its container to selected and visible, and clears
        // the other two.
        currentTab = tabId;
        if (tabId == tabRelated) {
            relatedTab.setSelected(true);
            infoTab.setSelected(false);
            commentTab.setSelected(false);
            relatedLabel.setSelected(true);
            infoLabel.setSelected(false);
            commentLabel.setSelected(false);
            relatedContainer.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.GONE);
            commentContainer.setVisibility(View.GONE);
        } else if (tabId == tabInfo) {
            relatedTab.setSelected(false);
            infoTab.setSelected(true);
            commentTab.setSelected(false);
            relatedLabel.setSelected(false);
            infoLabel.setSelected(true);
            commentLabel.setSelected(false);
            relatedContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.VISIBLE);
            commentContainer.setVisibility(View.GONE);
        } else if (tabId == tabComment) {
            relatedTab.setSelected(false);
            infoTab.setSelected(false);
            commentTab.setSelected(true);
            relatedLabel.setSelected(false);
            infoLabel.setSelected(false);
            commentLabel.setSelected(true);
            relatedContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
            commentContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Integer division truncates: 150000 ms gives 2.
     */
    public int formatMinutes(int durationMs) {
        return durationMs / 60000;
    }

    public final void broadcastFullScreen(boolean fullScreen) {
        Intent screenIntent = new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_FULL_SCREEN");
        screenIntent.putExtra("full", fullScreen);
        sendBroadcast(screenIntent);
    }

    @SuppressLint("SetTextI18n")
    public final void updateTimeText(int current, int total) {
        timeText.setText(TimeFormatUtils.formatMillis(current) + "/" + TimeFormatUtils.formatMillis(total));
    }


    /**
     * Scales by the screen's horizontal dots per inch over 160: at 320 xdpi, 80 dp gives 160 px.
     */
    public int dpToPixels(int dp) {
        return Math.round(dp * (getApplicationContext().getResources().getDisplayMetrics().xdpi / 160.0F));
    }


    /**
     * Wires the tab bar, re-applies the saved tab, creates the comments client, then builds the
     * related list and the details and comments tabs.
     */
    public final void bindRelatedViews(View root) {
        relatedContainer = root.findViewById(R.id.containerRelated);
        infoContainer = root.findViewById(R.id.containerInfo);
        commentContainer = root.findViewById(R.id.containerComment);

        relatedLabel = (TextView) root.findViewById(R.id.txt_lb_related);
        infoLabel = (TextView) root.findViewById(R.id.txt_lb_info);
        commentLabel = (TextView) root.findViewById(R.id.txt_lb_comment);

        relatedTab = root.findViewById(R.id.tabRelated);
        infoTab = root.findViewById(R.id.tabInfo);
        commentTab = root.findViewById(R.id.tabComment);
        relatedTab.setOnClickListener(new RelatedTabListener(this));
        infoTab.setOnClickListener(new InfoTabListener(this));
        commentTab.setOnClickListener(new CommentTabListener(this));

        restoreSavedTab();
        // initCommentTab below starts the first comment load, which returns early while this
        // client is null.
        commentsClient = new YouTubeClient(appContext);
        bindRelatedList(root);
        initInformationTab(root);
        initCommentTab(root);
    }

    /**
     * Refreshes the notification to show the given playing state without the start flag used by
     * startPlayback.
     */
    public final void syncPlaybackState(boolean playing) {
        notificationController.showNotification(getCurrentVideoObject(), playing, false);
    }

    /**
     * Packs a kind code (7 for a state change, 8 for a time update), a state or position, and a
     * duration under the keys ProgressCallback reads, then posts it to progressHandler.
     */
    public void sendProgressMessage(int kind, int state, int duration) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("message1", kind);
        bundle.putInt("state", state);
        bundle.putInt("totaltime", duration);
        msg.setData(bundle);
        progressHandler.sendMessage(msg);
    }


    /**
     * Runs on its own thread; after sleeping it fires the close broadcast only if it was not
     * cancelled and the sleep preference is still on, and turns that preference off so it fires
     * once.
     */
    private class SleepTimerTask implements Runnable {
        public boolean isCancelled = false;
        public long durationMs;

        public SleepTimerTask(long durationMs) {
            this.durationMs = durationMs;
        }

        public void cancel(boolean cancel) {
            isCancelled = cancel;
        }

        @Override
        public void run() {
            try {
                // An interrupt ends the sleep early, and the flags are still checked after it.
                Thread.sleep(durationMs);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            if (!isCancelled && playerSettings.isEnableSleep()) {
                playerSettings.setEnableSleep(false);
                sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP"));
            }
        }
    }

    public final void setRelatedVideos(ArrayList<VideoObject> videos) {
        // Ignored until bindRelatedList has created the adapter.
        if (relatedAdapter != null) {
            relatedAdapter.setVideos(videos);
        }
    }


    public int findVideoIndex(String videoId) {
        return relatedAdapter.findPositionOf(videoId);
    }


    /**
     * Highlights the row matching the video's id, which falls back to row 0 when absent, then
     * queues a refresh of the related list.
     */
    public void selectRelatedVideo(VideoObject video) {
        relatedAdapter.setSelectedPosition(findVideoIndex(video.getVideoId()));
        refreshRelatedInBackground(video.getVideoId());
    }

    public class LocalBinder extends Binder {
    }

    public final void applyTabColors(ColorScheme colorTheme) {
        // The selected state takes the theme colour and the empty state set matches every other
        // case, so unselected labels get the fixed colour.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_selected}, new int[0]}, new int[]{colorTheme.getColor(), -9934744});
        relatedLabel.setTextColor(colorStateList);
        infoLabel.setTextColor(colorStateList);
        commentLabel.setTextColor(colorStateList);
    }

    @SuppressLint("SetTextI18n")
    public final void loadVideoInfo(VideoObject videoObject) {
        if (TextUtils.isEmpty(videoObject.getVideoId())) {
            return;
        }
        String thumbUrl = currentVideo.getThumbnailUrl();
        infoProgress.setVisibility(View.GONE);
        infoScrollView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageAction action = ImageLoader.with(appContext).load(thumbUrl);
            action.placeholder(R.drawable.thumb_no_fill_image);
            action.error(R.drawable.thumb_no_fill_image);
            action.into(thumbImage);
        }
        if (!TextUtils.isEmpty(videoObject.getChannelThumbnailUrl())) {
            ImageAction channelAction = ImageLoader.with(appContext).load(videoObject.getChannelThumbnailUrl());
            channelAction.placeholder(R.drawable.thumb_no_fill_image);
            channelAction.error(R.drawable.thumb_no_fill_image);
            channelAction.into(channelImage);
        }
        titleText.setText(videoObject.getTitle());
        viewsText.setText("Views : " + TimeFormatUtils.formatCount(videoObject.getViewCount()));
        likesText.setText(TimeFormatUtils.formatCount(videoObject.getLikeCount()));
        dislikesText.setText(TimeFormatUtils.formatCount(videoObject.getDislikeCount()));
        channelText.setText(videoObject.getChannelTitle());
        subscribedText.setText(TimeFormatUtils.formatCount(videoObject.getSubscriberCount()) + " subscribers");
        informationText.setText(videoObject.getDescription());
        categoryText.setText(videoObject.getCategory());
        String dateFormatted = null;
        try {
            Date date = inputDateFormat.parse(videoObject.getPublishedDate());
            dateFormatted = outputDateFormat.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        dateAddedText.setText(dateFormatted);
        applyTabColors(playerSettings.getColors());
    }

    /**
     * Wraps the option labels for the row popup.
     */
    public final ArrayAdapter<String> createOptionAdapter(String[] options) {
        return new OptionArrayAdapter(this, this, android.R.layout.simple_list_item_1, options);
    }

    public final void bindRelatedList(View root) {
        relatedListView = (ListView) root.findViewById(R.id.lv_related);
        relatedAdapter = new VideoQueueAdapter(appContext);
        relatedListView.setAdapter(relatedAdapter);
        relatedListView.setOnItemClickListener(new RelatedItemListener(this));
    }

    /**
     * Tints the main buttons, both bars and their thumbs with the theme colour, then refreshes the
     * repeat and shuffle icons that depend on it.
     */
    public final void applyThemeColors() {
        ColorScheme colorTheme = playerSettings.getColors();
        playPauseButton.setColorFilter(colorTheme.getColor());
        prevButton.setColorFilter(colorTheme.getColor());
        nextButton.setColorFilter(colorTheme.getColor());
        AppUtils.setSeekBarColor(seekBar, colorTheme.getColor());
        AppUtils.setSeekBarColor(seekBar2, colorTheme.getColor());
        seekBar.getThumb().setColorFilter(colorTheme.getColor(), PorterDuff.Mode.SRC_ATOP);
        seekBar2.getThumb().setColorFilter(colorTheme.getColor(), PorterDuff.Mode.SRC_ATOP);
        qualityButton.setTextColor(colorTheme.getColor());
        addPlaylistButton.setColorFilter(colorTheme.getColor());
        updateRepeatShuffleIcons();
    }

    @Override
    public void onSecondaryHardwareEvent() {
    }

    @Override
    public void onHardwareEvent() {
        if (playerSettings.getFloatEnabled() > 0) {
            playerSettings.setActivityRunning(true);
            playerSettings.setFloatStatus(normalMode);
            isFullScreen = false;
            playerSettings.setColorStatus(false);
            sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
            updateLayoutForMode();
        } else {
            playerSettings.setActivityRunning(true);
            playerSettings.setFloatStatus(normalMode);
            isFullScreen = false;
            playerSettings.setColorStatus(false);
            sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
            updateLayoutForMode();
            closeFloatingPlayer(playerSettings.isActivityRunning());
        }
        // The flag set at the top is cleared afterwards, so it holds only while this handler runs.
        playerSettings.setActivityRunning(false);
    }

    public void loadVideo(String videoId) {
        // The id is stored before the call so time reports from the outgoing video already fail
        // the match; id abc runs javascript:loadVideo("abc");.
        this.currentVideoId = videoId;
        this.webView.loadUrl(String.format(Locale.US, "javascript:loadVideo(\"%s\");", videoId));
    }

    public void seekToSeconds(int seconds) {
        // Locale.US keeps the number in plain ASCII digits whatever the device locale.
        this.webView.loadUrl(String.format(Locale.US, "javascript:seekTo(%d)", seconds));
    }

    public void setQuality(boolean highQuality) {
        int screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // The display width is passed as a quoted string and the flag as the literal true or
        // false.
        this.webView.loadUrl(String.format(Locale.US, "javascript:setQuality(\"%s\", %b);", screenWidth, highQuality));
    }

    public void onVideoIdChanged(String videoId) {
        loadFirstCommentPage();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    @SuppressLint("InflateParams")
    public class VideoQueueAdapter extends BaseAdapter {
        public ArrayList<VideoObject> videos;
        public Context context;
        public ColorScheme theme;
        public int selectedPosition = -1;

        public VideoQueueAdapter(Context context) {
            this.context = context;
            // The colour scheme is read once, so later theme changes do not reach an existing
            // adapter.
            theme = playerSettings.getColors();
        }

        @Override
        public int getCount() {
            return getVideos() == null ? 0 : getVideos().size();
        }

        @Override
        public Object getItem(int position) {
            return getVideos().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_video_queue_adapter, null);
                holder = new ViewHolder();
                holder.thumbImage = (ImageView) convertView.findViewById(R.id.img_thumb);
                holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
                holder.authorText = (TextView) convertView.findViewById(R.id.txt_author);
                holder.viewsText = (TextView) convertView.findViewById(R.id.txt_view);
                holder.durationText = (TextView) convertView.findViewById(R.id.txt_duration);
                holder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
                holder.optionButton = convertView.findViewById(R.id.btn_option);
                holder.dotImage = (ImageView) convertView.findViewById(R.id.img_dot);
                holder.rootView = convertView.findViewById(R.id.view_root);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (getVideos() != null && getVideos().size() > 0) {
                VideoObject videoItem = getVideos().get(position);
                holder.nameText.setText(videoItem.getTitle());
                holder.authorText.setText(videoItem.getAuthor());
                holder.dateText.setText(videoItem.getPublishedDate());
                String viewsText;
                // Counts above 1 read as views, while 0 and 1 read as view.
                if (videoItem.getViewCount() > 1L) {
                    viewsText = TimeFormatUtils.formatCount(videoItem.getViewCount()) + " views";
                } else {
                    viewsText = TimeFormatUtils.formatCount(videoItem.getViewCount()) + " view";
                }
                holder.viewsText.setText(viewsText);
                if (videoItem.getLiveBroadcastContent().contains("live")) {
                    holder.dotImage.setVisibility(View.VISIBLE);
                    holder.durationText.setText("LIVE");
                } else {
                    holder.dotImage.setVisibility(View.GONE);
                    holder.durationText.setText(TimeFormatUtils.formatSeconds(videoItem.getDuration()));
                }

                // With no thumbnail URL, any pending load for a recycled row is cancelled so an
                // image meant for an earlier row cannot arrive.
                if (!TextUtils.isEmpty(videoItem.getThumbnailUrl())) {
                    ImageAction action = ImageLoader.with(context).load(videoItem.getThumbnailUrl());
                    action.error(R.drawable.thumb_no_fill_image);
                    action.placeholder(R.drawable.thumb_no_fill_image);
                    action.into(holder.thumbImage);
                } else {
                    holder.thumbImage.setBackgroundResource(R.drawable.thumb_no_fill_image);
                    ImageLoader.cancelExistingRequest(ImageLoader.with(context), holder.thumbImage);
                    holder.thumbImage.setImageDrawable(null);
                }
                holder.optionButton.setOnClickListener(new OptionButtonListener(this, videoItem));
                if (selectedPosition == position) {
                    holder.rootView.setBackgroundColor(CompatHelper.getColor(context, R.color.divider_color));
                } else {
                    holder.rootView.setBackgroundColor(CompatHelper.getColor(context, R.color.view_content_background));
                }
            }
            return convertView;
        }

        public final void showOptionsPopup(View anchorView, VideoObject videoItem) {
            // Uses the same width rule as createPopupWindow and anchors a list of three actions
            // below the tapped button.
            String[] options = new String[]{"Add to favorite", "Add to Playlist", "Share"};
            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            PopupWindow optionPopup = new PopupWindow(context);
            optionPopup.setFocusable(true);
            optionPopup.setBackgroundDrawable(CompatHelper.getDrawable(context, R.drawable.abc_popup_background_mtrl_mult));
            if (AppUtils.isTablet(context)) {
                optionPopup.setWidth(metrics.widthPixels / 2);
            } else {
                optionPopup.setWidth((metrics.widthPixels * 2) / 3);
            }
            optionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = new ListView(context);
            listView.setDrawSelectorOnTop(true);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
            listView.setDividerHeight(0);
            listView.setAdapter(createOptionAdapter(options));
            listView.setOnItemClickListener(new OptionItemListener(this, videoItem, optionPopup));
            optionPopup.setContentView(listView);
            optionPopup.update();
            optionPopup.showAsDropDown(anchorView, -5, 0);
        }

        private class ViewHolder {
            public ImageView thumbImage;
            public View optionButton;
            public TextView nameText;
            public TextView dateText;
            public TextView authorText;
            public TextView viewsText;
            public TextView durationText;
            public ImageView dotImage;
            public View rootView;
        }

        public ArrayList<VideoObject> getVideos() {
            return videos;
        }

        public void setVideos(ArrayList<VideoObject> videos) {
            this.videos = videos;
            notifyDataSetChanged();
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }


        /**
         * Returns the first row whose id matches; an empty list or an id with no match gives 0,
         * the same as a match in the top row.
         */
        public int findPositionOf(String videoId) {
            if (getVideos().size() > 0) {
                for (int i = 0; i < getVideos().size(); i++) {
                    if (getVideos().get(i).getVideoId().equals(videoId)) {
                        return i;
                    }
                }
                return 0;
            }
            return 0;
        }
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, so they pass
     * work to the handlers rather than touching views.
     */
    private class JavaScriptBridge {
        public PlayerService playerService;

        public JavaScriptBridge(PlayerService playerService) {
            this.playerService = playerService;
        }

        @JavascriptInterface
        public boolean isPreKitKat() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
        }

        @JavascriptInterface
        public void onSizeScreen(int width, int height) {
        }

        @JavascriptInterface
        public void onPlayerReady() {
            PlayerService.this.isPlayerReady = true;
            messageHandler.sendEmptyMessage(9);
        }

        @JavascriptInterface
        public void onPlayerError(String msg) {
        }


        @JavascriptInterface
        public void onPlayerStateChanged(final int state) {
            // Forwards the page's state code as kind 7 for ProgressCallback to interpret.
            sendProgressMessage(7, state, 0);
        }

        @JavascriptInterface
        public void onCurrentTimeChanged(long currentTime, long totalTime) {
            // Reports are used only while a video is selected and is the one last sent by
            // loadVideo, which drops late updates from the previous video. A current time of 0 is
            // ignored.
            if (currentVideo != null && currentVideo.getVideoId().equals(PlayerService.this.currentVideoId)) {
                // Page times arrive in seconds and are sent as milliseconds: 12 of 200 becomes
                // 12000 and 200000.
                if (currentTime > 0L) {
                    sendProgressMessage(8, (int) currentTime * 1000, (int) totalTime * 1000);
                }
            }
        }
    }

    public class PlayerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Every navigation is loaded inside this WebView instead of being handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    class PlayerWebChromeClient extends WebChromeClient {
        public PlayerWebChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = null;
            try {
                bitmap = super.getDefaultVideoPoster();
            } catch (Exception e) {
            }
            return bitmap == null ? Bitmap.createBitmap(2, 1, Bitmap.Config.RGB_565) : bitmap;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    /**
     * Dispatches messageHandler's codes; getService can return null, and the message is then
     * dropped.
     */
    private static class PlayerHandler extends WeakServiceHandler<PlayerService> {
        public PlayerHandler(PlayerService service) {
            super(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerService service = getService();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    service.hideControls();
                    break;
                case 2:
                    service.isLoadingVideo = false;
                    break;
                case 4:
                    service.playNextVideo();
                    break;
                case 6:
                    Toast.makeText(service.appContext, "Video error. Player will auto play next video!", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    // The black cover stays until the page is ready, then the current video is
                    // loaded into it.
                    service.blackView.setVisibility(View.GONE);
                    service.loadCurrentVideo();
                    break;
                default:
                    break;
            }
        }
    }
}
