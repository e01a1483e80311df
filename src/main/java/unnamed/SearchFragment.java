/*
 * Search screen with two faces: a tabbed pager of video, playlist and channel result fragments,
 * and an artist tag cloud in the country view. onCreateView runs setupViews, which wires the tags,
 * pager and theme, marks the fragment ready, runs an empty search and registers a colour-style
 * receiver; only then does it build the loading dialog. Once ready, each query fans out to all
 * three tabs. Showing the country view may load one interstitial from the provider chosen in
 * AppPreferences, with the loading dialog shown meanwhile. The ad listener classes are built with
 * this fragment, and static accessors expose its activity, ads and dialog handling.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchFragment extends Fragment {

  public View countryView;
  public Activity activity;
  public View searchView;
  public ViewPager viewPager;
  public AppPreferences settings;
  public VideoListFragment videoFragment;
  public PlaylistListFragment playlistFragment;
  public ChannelFragment channelFragment;
  public SearchPagerAdapter pagerAdapter;
  public TabLayout tabLayout;
  public View tabDivider;
  /**
   * Set at the end of setupViews. search, showSearch and showCountry do nothing before then,
   * because the views and tab fragments do not exist yet.
   */
  public boolean ready = false;
  /**
   * Tracks which view is showing, so showSearch only toggles visibility while the search view is
   * hidden.
   */
  public boolean searchVisible = false;
  public ArrayList<String> artistNames;
  public InterstitialAd facebookInterstitial;
  public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
  public AlertDialog loadingDialog;
  public int[] tagColors = new int[] {
          -9380924, -20133, -26726, -7482794, -8139009, -5730843, -3568155,
          -7477854, -8085926, -9380963, -40607, -10388481
  };

  /**
   * Semicolon-separated artist names that splitArtistNames turns into tag entries. Entries are not
   * trimmed, so a space after a semicolon stays part of the name.
   */
  public String artistsText = "A boogie wit da Hoodie;Ayo;Adele;Ariana Grande;Alessia Cara;Amine;Arcade Fire;A$AP Ferg;Aaron Watson;Andrew McMahon in th...;All Time Low;Alex Da Kid;Alt - J;Audioslave;Bruno Mars;Big Sean;Brett Young;Blake Shelton;Brett Eldredge;Black bear;Brantley Gilbert;Brad Paisley;Brothers Osborne;Bryson Tiller;Billy Currington;Bastille;Bleachers;Blink - 182;The Chainsmokers;Chris Stapleton;Childish Gambino;Calvin Harris;Chris Brown;Chris Lane;Chris Janson;Carly Pearce;Charlie Puth;Chance the Rapper;Cage the Elephant;Drake;DJ Khaled;Dustin Lynch;Dylan Scott;Darius Rucker;Dierks Bentley;Dan + Shay;Demi Lovato;DJ Snake;D.R.A.M.;Devin Dawson;Drake White;The Dirty Heads;Dua Lipa;Ed Sheeran;Eric Church;Easton Corbin;Eminem;Electric Light Orche...;Empire of the Sun;Evanescence;Electric Guest;Elvis Presley;Elton John;Elevation Worship;Enrique Iglesias;Elle King;Eagles;Future;Florida Georgia Line;French Montana;Future;Fitz & the Tantrums;Foo Fighters;Fall Out Boy;Foster the People;Five Finger Death Punch;Fleetwood Mac;Future & Young Thug;Florence + the Machine;Fifth Harmony;Frank Ocean;Gucci Mane;Garth Brooks;Gorillaz;G - Eazy;GoldLink;Green Day;Granger Smith;Greta Van Fleet;Ghost;gnash;George Michael;Grace VanderWaal;Grateful Dead;Grouplove;Halsey;Highly Suspect;Harry Styles;High Valley;Hailee Steinfeld;HAIM;The Head and the Heart;Hollywood Undead;Hellyeah;Halestorm;Hey Violet;Hunter Hayes;Hillsong United;Imagine Dragons;I Prevail;Incubus;In this Moment;Iron & Wine;The Isley Brother &...;J.Cole;Jon Pardi;Jason Aldean;John Mayer;James Arthur;Judah & the Lion;Jay - Z;John Legend;Justin Moore;Josh Turner;Junia Michaels;Jon Bellion;Justin Timberlake;Justin Bieber;Kendrick Lamar;Khalid;Kodak Black;Keith Urban;Kane Brown;Kenny Chesney;Kyle;Kelsea Ballerini;Kaleo;Kip Moore;The Killers;Kings of Leon;Kesha;Katy Perry;Lil Uzi Vert;Linkin Park;Like Combs;The Lumineers;Logic;Luke Bryan;Little Big Town;Lana Del Rey;Lady Antebellum;Luis Fonsi;Lady Gaga;LANco;Lil Wayne;Lord Huron;Migos;Metallica;Miranda Lambert;Maren Morris;Maroon 5;Meek Mill;Machine Gun Kelly;Midland;Michael Ray;Morgan Waallen;Major Lazer;Marian Hill;Macklemore;MISSIO;Nill Horan;Needtobreathe;NF;Nicki Minaj;Nothing More;Nav;Nickelback;NAV;Noah Cyrus;The Natinal;Nine Inch Nails;Neil Diamond;Nick Drake;Nebu Kiniza;Old Dominion;Original Broadway Cast;Ocean Park Standoff;Ozuna;Offset;OK Go;ODESZA;Oh Wonder;One OK Rock;Of Mice & Men;Overkill;OneRepublic;Old 97's;Post Malone;Playboi Carti;Portugal.The Man;Pentatonix;Paramore;Papa Roach;PnB Rock;Panic!At the Disco;P!nk;PartyNextDoor;Prince;Parmalee;Phoenix;Prince and the Revol...;Queens of the Stone Age;Queen;Quality Control; Rae Sremmurd;Rihanna;The Revivalists;Russ;Rag'n' Bone Man;Rascal Flatts;Russell Dickerson;Rob $tone;Rise Against;Roya Blood;Red Hot Chili Peppers;RaeLynn;Reba McEntire;The Rolling Stones;Soundtrack;Sam Hunt;Shawn Mendes;SZA;Sound Track;Sia;Sam Smith;Scotty McCreery;Sir Sly;Skillet;Shinedown;Stone Sour;Starset;Soundgarden;Twnenty One Pilots;Thomas Rhett;Travis Scott;Taylor Swift;Tom Petty;Tee Grizzley;Tim McGraw;Theory of a Deadman;Trent Harmon;Tay - K;Tom Petty & the Hear...;Thirty Seconds to Mars;Trey Songz;Train;U2;Unspoken;Ugly Gold;The Used;Upchurch;Usher;Vance Joy;Volbeat;Vince Guaraldi Trio;Vince Staples;Van Morrison;Vic Mensa;Veil of Maya;The Weeknd;Weezer;Walker Hayes;Walk the Moon;Wisin;Wiz Khailifa;Wham!;Wale;William Michael Morgan;The War on Drugs;Wille Nelson;Wu - Tang;Warren Zevon;Welshly Arms;XXXTENTACION;X Ambassadors; The xx; Yo Gotti;Yfn Lucci;Young Thug;Young M;YoungBoy Never Broke...;Young Dolph;YBN Nahmir;The Youngbloods;YG;Yelawolf;Young the Giant;Young Jeezy;Zach Williams;Zac Brown Bland;Zedd;Zay Hilfigerrr;ZAYN;Zaza Larsson;ZZ Ward";

  public Random random = new Random();
  /**
   * Registered by registerColorReceiver during setup and unregistered in onDestroy, so those two
   * calls must stay paired.
   */
  public BroadcastReceiver colorReceiver = new ColorStyleReceiver(this);

  public static Activity activityOf(SearchFragment fragment) {
    return fragment.activity;
  }

  public static void applyThemeOf(SearchFragment fragment) {
    fragment.applyTheme();
  }

  public static void hideLoadingOf(SearchFragment fragment) {
    fragment.hideLoading();
  }

  public static InterstitialAd facebookInterstitialOf(SearchFragment fragment) {
    return fragment.facebookInterstitial;
  }

  public static com.google.android.gms.ads.InterstitialAd adMobInterstitialOf(SearchFragment fragment) {
    return fragment.adMobInterstitial;
  }

  /**
   * Requests an ad only when none is loaded or in flight, so repeated calls do not stack requests.
   */
  public final void requestAdMobAd() {
    if (!adMobInterstitial.isLoaded()) {
      if (!adMobInterstitial.isLoading()) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("5505BC2231AB107ADE148F0463315F45")
                .addTestDevice("2F8B27387DD0ACBC48B47ABCB0508AF5").build();
        adMobInterstitial.loadAd(adRequest);
      }
    }
  }

  /**
   * Initialises the Mobile Ads SDK, then creates a fresh interstitial with the resource unit id
   * and a listener bound to this fragment before requesting it.
   */
  public final void loadAdMob() {
    showLoading();
    MobileAds.initialize(activity, getString(R.string.admob_app_id));
    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
    adMobInterstitial.setAdUnitId(getString(R.string.admob_unitid_intertistial));
    adMobInterstitial.setAdListener(new AdmobInterstitialListener(this));
    requestAdMobAd();
  }

  /**
   * Picks the provider from getShowIntersBackSearch: 0 uses StartApp, 1 uses Facebook and 2 uses
   * AdMob. Any other value loads nothing and shows no dialog.
   */
  public final void loadAdByType() {
    if (settings.getShowIntersBackSearch() == 0) {
      showLoading();
      loadStartAppAd();
    } else if (settings.getShowIntersBackSearch() == 1){
      showLoading();
      loadFacebookAd();
    }else if (settings.getShowIntersBackSearch() == 2){
      showLoading();
      loadAdMob();
    }
  }

  public final void loadFacebookAd() {

    // Destroys the previous interstitial before replacing it, so only one instance is held at a
    // time.
    if (facebookInterstitial != null){
      facebookInterstitial.destroy();
      facebookInterstitial = null;
    }
    facebookInterstitial = new InterstitialAd(activity, settings.getFbInt());

    // Set listeners for the Interstitial Ad
    facebookInterstitial.setAdListener(new FacebookInterstitialListener(this));

    // Load a new interstitial ad
    facebookInterstitial.loadAd();
  }

  public final void loadStartAppAd() {
    // Initialises StartApp with its automatic interstitial and splash turned off. The listener
    // receives both this fragment and the ad instance it loads.
    StartAppSDK.init(activity, getString(R.string.startapp_app_id), false);
    StartAppAd.disableAutoInterstitial();
    StartAppAd.disableSplash();
    StartAppAd startAppAd = new StartAppAd(activity);
    startAppAd.loadAd(new StartAppAdListener(this, startAppAd));
  }

  /**
   * The dialog is non-cancelable, so the user cannot dismiss it while an ad loads. The transparent
   * window background leaves only the inflated layout visible.
   */
  public final void buildLoadingDialog() {
    View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.view_dialog_loading, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setCancelable(false);
    builder.setView(dialogLayout);
    loadingDialog = builder.create();
    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  public final void registerColorReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE");
    activity.registerReceiver(colorReceiver, filter);
  }

  public boolean isSearchEnabled() {
    return true;
  }

  /**
   * Sends the same query to each of the three tab fragments; calls made before ready are dropped.
   */
  public void search(String query) {
    if (ready) {
      videoFragment.search(query);
      playlistFragment.search(query);
      channelFragment.search(query);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // setupViews runs before buildLoadingDialog, so loadingDialog is still null during setup;
    // showLoading and hideLoading both check for that.
    View view = inflater.inflate(R.layout.view_fragment_search, container, false);
    setupViews(view);
    buildLoadingDialog();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerColorReceiver in setupViews. The dialog is also dismissed and the
    // Facebook interstitial destroyed, so neither outlives the fragment.
    activity.unregisterReceiver(colorReceiver);
    hideLoading();
    if (facebookInterstitial != null) {
      facebookInterstitial.destroy();
    }
  }

  public void setupViews(View view) {
    // activity must be set first, because settings, the tag inflater and applyTheme all use it.
    this.activity = getActivity();
    settings = new AppPreferences(activity);
    searchView = view.findViewById(R.id.view_search);
    countryView = view.findViewById(R.id.view_country);
    setupTagLayout(view);
    setupViewPager(view);
    applyTheme();
    // ready flips only after the pager fragments exist, so the empty search that follows reaches
    // all three tabs.
    ready = true;
    search("");
    registerColorReceiver();
  }

  public final void setupViewPager(View view) {
    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
    List<Fragment> list = new ArrayList<Fragment>();
    videoFragment = new VideoListFragment();
    playlistFragment = new PlaylistListFragment();
    channelFragment = new ChannelFragment();
    list.add(videoFragment);
    list.add(playlistFragment);
    list.add(channelFragment);

    List<String> titles = new ArrayList<String>();
    titles.add("Video");
    titles.add("Playlist");
    titles.add("Channel");
    // Titles must stay in the same order as the fragment list, since setData receives the two
    // lists side by side.
    pagerAdapter.setData(list, titles);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    // With the limit equal to the page count (3), every tab fragment stays created off-screen, so
    // search can update tabs the user has not opened.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    tabLayout.setupWithViewPager(viewPager, false);
    tabDivider = view.findViewById(R.id.view_tab_divider);
  }

  /**
   * Loads an ad only while the stored counter is 0 and then sets it to 1, so later calls load
   * nothing while the counter stays 1.
   */
  public final void maybeLoadAds() {
    if (settings.getCountAdsBackSearch() == 0) {
      loadAdByType();
      settings.setCountAdsBackSearch(1);
    }
  }

  public void showSearch() {
    if (ready && !searchVisible) {
      searchVisible = true;
      searchView.setVisibility(View.VISIBLE);
      countryView.setVisibility(View.GONE);
    }
  }

  /**
   * Unlike showSearch, this runs on every call once the fragment is ready, even if the country
   * view is already showing, and each call goes through maybeLoadAds.
   */
  public void showCountry() {
    if (ready) {
      searchVisible = false;
      searchView.setVisibility(View.GONE);
      countryView.setVisibility(View.VISIBLE);
      maybeLoadAds();
    }
  }

  public final void showLoading() {
    if (loadingDialog != null) {
      loadingDialog.show();
    }
  }

  public final void setupTagLayout(View view) {
    // Must run before the adapter is built, because the adapter is given artistNames when it is
    // constructed.
    splitArtistNames();
    final TagFlowLayout tagFlowLayout=(TagFlowLayout) view.findViewById(R.id.tag_flow_layout);
    LayoutInflater inflater = LayoutInflater.from(activity);
    ArtistTagAdapter tagAdapter= new ArtistTagAdapter(this, artistNames, inflater, tagFlowLayout);
    tagFlowLayout.setAdapter(tagAdapter);
    tagFlowLayout.setOnTagClickListener(new TagClickListener(this, tagAdapter));
  }

  /**
   * Uses the scheme's primary colour for the divider and tab indicator, while the tab strip
   * background stays white. It reads tabDivider and tabLayout, so setupViewPager must have run
   * first.
   */
  public final void applyTheme() {
    ColorScheme cs = settings.getColors();
    tabDivider.setBackgroundColor(cs.getPrimaryColor());
    tabLayout.setSelectedTabIndicatorColor(cs.getPrimaryColor());
    tabLayout.setBackgroundColor(CompatHelper.getColor(activity,R.color.white));
  }

  public final void splitArtistNames() {
    artistNames = new ArrayList<String>();
    // For example, "Adele;Sia" gives two names, kept in written order with any duplicates.
    String[] names = artistsText.split(";");
    for(int i=0; i<names.length; i++) {
      artistNames.add(names[i]);
    }
  }

  /**
   * The artist string is passed unchanged as the "artists" extra to VideoByArtistsActivity.
   */
  public void openArtistVideos(String artists) {
    Intent intent = new Intent(activity, VideoByArtistsActivity.class);
    intent.putExtra("artists", artists);
    activity.startActivity(intent);
  }

  /**
   * Dismisses the dialog only while it is showing, so repeated calls and calls before the dialog
   * exists do nothing.
   */
  public final void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }
}
