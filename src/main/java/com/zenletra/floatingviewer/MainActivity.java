/*
 * Runs the main search screen. onCreate finds the search bar, content view, suggestion list and
 * search fragment, wires the listeners, fills three lists through setupList, adds an optional
 * banner, colours the bar, registers intentReceiver for four app actions and starts PlayerService.
 * The static accessors take the activity as an argument so helper classes such as the text
 * watcher, focus and clear listeners, receiver and suggestion task can read and change its fields.
 * The field query, set through setQuery, is what onEditorAction searches. Search mode is switched
 * by animating contentView's left margin between 0 and search_menu_width and by showing or hiding
 * the suggestion list, and search(...) commits a query to the fragment.
 */
package com.zenletra.floatingviewer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.ui.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.ClearSearchListener;
import unnamed.DrawerItemClickListener;
import unnamed.IntentReceiver;
import unnamed.ListAdapter;
import unnamed.MainActivityAdListener;
import unnamed.MainActivityAdListenerWrapper;
import unnamed.MarginAnimatorListener;
import unnamed.MenuDrawerListener;
import unnamed.SuggestionItemClickListener;
import unnamed.SearchFocusListener;
import unnamed.SearchFragment;
import unnamed.SearchItem;
import unnamed.SearchTextWatcher;
import unnamed.SuggestionLoadTask;

/**
 * Main screen: a search field with suggestions over the search page, a drawer with the menu and
 * the settings, an optional banner, and the receivers for the player's broadcasts.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, DialogInterface.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Text that onEditorAction searches, written only through setQuery; it starts as "" so the
     * trim() call there has a string on first use.
     */
    public String query = "";
    public EditText searchEditText;
    public View clearButton;
    public View searchBar;
    public View contentView;
    public RecyclerView suggestionList;
    public ListAdapter suggestionAdapter;
    /**
     * search() sets this to true just before its setText call, so code reading
     * isSuppressSuggestions can tell that text change apart from typing.
     */
    public boolean suppressSuggestions = false;
    public SearchFragment searchFragment;
    public AppPreferences settings;
    public View adView;
    public DrawerLayout drawerLayout;
    /**
     * Built along with the activity; onCreate registers it and onDestroy unregisters it, so each
     * instance is registered once per create and destroy pair.
     */
    public IntentReceiver intentReceiver = new IntentReceiver(this);

    public static void setQuery(MainActivity activity, String query) {
        activity.query = query;
    }

    public static String getQuery(MainActivity activity) {
        return activity.query;
    }

    public static EditText getSearchEditText(MainActivity activity) {
        return activity.searchEditText;
    }

    public static ListAdapter getSuggestionAdapter(MainActivity activity) {
        return activity.suggestionAdapter;
    }

    /**
     * Flag 0 asks the input method to show the keyboard for searchEditText with no special
     * request.
     */
    public static void showKeyboard(MainActivity activity) {
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(activity.searchEditText, 0);
    }

    public static void setSuppressSuggestions(MainActivity activity, boolean suppress) {
        activity.suppressSuggestions = suppress;
    }

    public static boolean isSuppressSuggestions(MainActivity activity) {
        return activity.suppressSuggestions;
    }

    /**
     * Search mode: the field slides over the menu button and the suggestion list shows.
     */
    public static void enterSearchMode(MainActivity activity) {
        // A margin of 0 puts the content at the left edge; leaveSearchMode and search() animate it
        // back to search_menu_width.
        activity.slideContent(0);
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves search mode and goes back to the artist tags.
     */
    public static void leaveSearchMode(MainActivity activity) {
        activity.slideContent(activity.getResources().getDimensionPixelSize(R.dimen.search_menu_width));
        activity.suggestionList.setVisibility(View.GONE);
        // The suggestions are hidden before the fragment is switched to its showCountry view.
        activity.searchFragment.showCountry();
    }

    public static View getClearButton(MainActivity activity) {
        return activity.clearButton;
    }

    public static void loadSuggestions(MainActivity activity, String query) {
        // Each call creates and starts a new SuggestionLoadTask for the given text, so quick
        // typing can start several tasks.
        new SuggestionLoadTask(activity, query).start();
    }

    public static Context getContext(MainActivity activity) {
        // The context field is set in BaseAppCompatActivity.onCreate, so this returns null if
        // called before that.
        return activity.context;
    }

    public static AppPreferences getSettings(MainActivity activity) {
        return activity.settings;
    }

    public static void showExitDialog(MainActivity activity) {
        // The positive button uses the activity itself as its listener, so pressing it runs
        // onClick(dialog, which); the negative button has a null listener and only dismisses the
        // dialog.
        new AlertDialog.Builder(activity).setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, activity).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Loads one interstitial through the search page's ad code (0 StartApp, 1 Facebook, 2 AdMob)
     * while the counter is 0, then sets it to 1.
     */
    public static void showBackPlayerAds(MainActivity activity) {
        // For example, with a counter of 0 and code 1, showLoading and loadFacebookAd run and the
        // counter becomes 1, so later calls do nothing until onCreate resets it to 0.
        if (activity.settings.getCountAdsBackPlayer() == 0) {
            if (activity.settings.getShowIntersBackPlayer() == 0) {
                activity.searchFragment.showLoading();
                activity.searchFragment.loadStartAppAd();
            } else if (activity.settings.getShowIntersBackPlayer() == 1) {
                activity.searchFragment.showLoading();
                activity.searchFragment.loadFacebookAd();
            } else if (activity.settings.getShowIntersBackPlayer() == 2) {
                // The AdMob branch does not call showLoading, unlike the other two branches.
                activity.searchFragment.loadAdMob();
            }
            // The counter is set even when the code matches no branch, so a code of 3 loads
            // nothing and still blocks later calls.
            activity.settings.setCountAdsBackPlayer(1);
        }
    }

    public static void hideAdsWhenPlaying(MainActivity activity) {
        // GONE also frees the banner's layout space; adView is only assigned in setupBanner, so
        // this needs onCreate to have run.
        activity.adView.setVisibility(View.GONE);
    }

    public static View getAdView(MainActivity activity) {
        return activity.adView;
    }

    public static View getContentView(MainActivity activity) {
        return activity.contentView;
    }

    /**
     * Commits a query. The steps run in this order: raise the flag, fill the field, slide the
     * content back, hide the suggestions and keyboard, drop focus, then show the fragment's search
     * view and search in it.
     */
    public void search(String query) {
        // Raised before setText so that the text change it causes is marked as programmatic.
        setSuppressSuggestions(this, true);
        searchEditText.setText(query);
        slideContent(getResources().getDimensionPixelSize(R.dimen.search_menu_width));
        suggestionList.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.clearFocus();
        // showSearch runs before search so the results view is the one showing when the query is
        // sent.
        searchFragment.showSearch();
        searchFragment.search(query);
    }

    /**
     * Animates from the current left margin to the target. A call made during a running animation
     * starts from wherever the margin is at that moment, for example from a width of 120 back to
     * 0.
     */
    public final void slideContent(int leftMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, leftMargin);
        // The listener gets the same params object that it updates on each frame.
        animator.addUpdateListener(new MarginAnimatorListener(this, params));
        animator.start();
    }

    @Override
    public void applyColorStyle() {
        super.applyColorStyle();
        // The parent colours the status bar; the search bar then gets the same primary colour, so
        // searchBar must be found before this runs.
        searchBar.setBackgroundColor(settings.getColors().getPrimaryColor());
    }

    /**
     * Wraps each name in a SearchItem that has only its title set, in array order. An empty array
     * gives an empty adapter, and the adapter is returned so the caller can attach its click
     * listener.
     */
    public final ListAdapter setupList(int listId, String[] names) {
        List<SearchItem> items = new ArrayList<SearchItem>();
        for (String name : names) {
            SearchItem item = new SearchItem();
            item.setTitle(name);
            items.add(item);
        }
        ListAdapter adapter = new ListAdapter();
        adapter.setItems(items);
        RecyclerView list = (RecyclerView) findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * getShowBanner: 1 Facebook banner, 2 AdMob banner, anything else none.
     */
    public final void setupBanner() {
        // adView is the container; any banner is added as its child, and a code of 0 leaves it
        // empty.
        adView = findViewById(R.id.view_banner);
        if (settings.getShowBanner() == 1) {
            // The BANNER_HEIGHT_50 banner is added with full width and wrap-content height.
            com.facebook.ads.AdView banner = new com.facebook.ads.AdView(this, settings.getFbBan(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            ((ViewGroup) adView).addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            banner.setAdListener(new MainActivityAdListener(this));
            banner.loadAd();
        } else if (settings.getShowBanner() == 2) {
            // The AdMob banner is added with the container's default layout params.
            AdView banner = new AdView(this);
            ((ViewGroup) adView).addView(banner);
            banner.setAdListener(new MainActivityAdListenerWrapper(this));
            banner.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settings = new AppPreferences(this);
        // Both ad counters go back to 0 on every create, so showBackPlayerAds can load once more
        // per creation.
        settings.setCountAdsBackSearch(0);
        settings.setCountAdsBackPlayer(0);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        searchBar = findViewById(R.id.view_search_bar);
        contentView = findViewById(R.id.view_content);
        searchEditText = (EditText) findViewById(R.id.edt_search);
        clearButton = findViewById(R.id.btn_clear);
        suggestionList = (RecyclerView) findViewById(R.id.list_suggestion);
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEditText.setOnEditorActionListener(this);
        clearButton.setOnClickListener(new ClearSearchListener(this));
        // The suggestion list starts empty; its adapter is kept so the suggestion task can fill it
        // later.
        suggestionAdapter = setupList(R.id.list_suggestion, new String[0]);
        suggestionAdapter.setOnItemClickListener(new SuggestionItemClickListener(this));
        setupList(R.id.list_drawer_menu, getResources().getStringArray(R.array.drawer_menu)).setOnItemClickListener(new MenuDrawerListener(this));
        setupList(R.id.list_drawer_settings, getResources().getStringArray(R.array.drawer_settings)).setOnItemClickListener(new DrawerItemClickListener(this));
        // Needs settings, which is set at the top of onCreate; applyColorStyle follows once
        // searchBar is found.
        setupBanner();
        applyColorStyle();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER");
        filter.addAction("action.zenletra.floatingviewer.INTENT_HIDDEN_ADS_WHEN_PLAYING");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SHOW_DIALOG_ADD_PLAYLIST");
        // INTENT_CHANGE_COLOR_STYLE is also in the base class's filter, so both receivers get that
        // action.
        registerReceiver(intentReceiver, filter);
        // Runs on every create; starting a service that is already running delivers a new start to
        // it and does not make a second instance.
        startService(new Intent(this, PlayerService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is true only between onStart and onStop, while the activity is visible.
        settings.setActivityRunning(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        settings.setActivityRunning(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(intentReceiver);
    }

    /**
     * Back first leaves the search field; with an empty query that returns to the artist tags.
     */
    @Override
    public void onBackPressed() {
        if (searchEditText.hasFocus()) {
            searchEditText.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The menu button opens the drawer.
     */
    @Override
    public void onClick(View v) {
        // Only the menu button is given this listener, so any click that arrives here opens the
        // drawer.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * The exit dialog's positive button ends the app, the player included.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_FORCE is in BaseAppCompatActivity's filter, so this activity's own actionReceiver
        // also gets it.
        sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_FORCE"));
    }

    /**
     * The keyboard's search key searches the typed text, as picking a suggestion does.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A query of only spaces trims to "" and is ignored; true is returned in every case, so
        // the editor action is always consumed.
        if (!TextUtils.isEmpty(query.trim())) {
            search(query);
        }
        return true;
    }
}
