/*
 * Runs the launcher screen of a note-paper app. It shows a list of paper books and a list of the
 * chosen book's pages, and opens ColoringScreenActivity for the chosen page. onCreate sets up in a
 * fixed order: window and trial flags, then the save, settings and purchase managers, then the
 * book array, the music, the stored selection and the bound list views. The selected book and page
 * indexes are shared state; clicks, settings persistence and the drawing screen hand-off all read
 * them. Row clicks open pages or show full-version notices, and row buttons delete a saved note or
 * copy it to the photo album.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdView;
import com.pelrirel.ads.MmgAdMobListener;
import com.pelrirel.app.MmgAppSettings;
import com.pelrirel.app.MmgPlatforms;

import java.io.File;

import net.middlemind.MmgGameApi.MmgBase.MmgSound;

public class ColoringBookActivity extends Activity
{	
	/**
	 * Static handle to the live instance, assigned in onCreate. The posted runnables and dialog
	 * callbacks reach the activity through it.
	 */
	public static ColoringBookActivity cApp = null;
	public static boolean LOGGING = false;		
	public MediaPlayer menuSong;
	
	//GUI STUFF
	public final int HELP_INDEX = 1;
	public final int ZAZZLE_INDEX = -1;
	public final int LIBRARY_INDEX = 0;
	public final int CRAYON_INDEX = -1;
	
	public Context context = null;
    public Resources res = null;        
    public Handler handler = null;
    public LayoutInflater mInflater = null;
    private ListView bookList = null;
    private ListView pageList = null;
    private TextView bookTitle = null;
    private TextView pageTitle = null;
    private Button buy = null;
    
	
	//COLORING BOOKS AND MY LIBRARY STUFF    
	private ColoringBook[] books = null;
	/**
	 * Position in books of the current book. It is restored by LoadSettings, persisted by
	 * SaveSettings and reset by BookRowClick.
	 */
	private int selectedBookIdx = 0;
	private int selectedPageIdx = 0;
	/**
	 * Refers to the pageDesc array of the selected book; it is not a separate copy. It is null
	 * after BookRowClick selects a book whose type matches no branch.
	 */
	private ColoringBookPage[] pages = null;	
	public boolean musicOn = false;
	private JbcgSavesManager savMan = null;	
	private JbcgSettingsManager settMan = null;
	public JbcgPurchasesManager purchMan = null;
	
	//SCREEN STUFF	
	public DisplayMetrics dm = null;
	public WindowManager wm = null;
	
	/**
	 * Platform and edition flags. PrepAndroidAppBase recomputes showAds, freeVersion, google,
	 * amazon and rim. amzU keeps its initial value here and selects the 11-book layout in
	 * LoadStoreData.
	 */
	public boolean showAds = false, freeVersion = false, amazon = false, rim = true, google = true, amzU = false;
	public boolean coloringScreenOn = false;
	public boolean userExit = true;
	/**
	 * Shared by the loading dialog and the drawing-space dialog. Whichever was shown last is the
	 * one dismissed by HideOpeningDialog or onDestroy.
	 */
	public ProgressDialog prog = null;
		
	/**
	 * Menu item ids, used both when adding items and in the switch that handles a selection.
	 */
	public final int BUY_FULL = 0, FACEBOOK = 1, TWITTER = 2;
	public String twitter_url = "http://www.twitter.example/exampledev/";
	public String facebook_url = "http://www.facebook.example/exampledev/";
	public String full_market_url = "";
	
	//ADMOB 	
	private AdView adView = null;
	private AdLayout amzAdView = null;
	private LinearLayout adViewLayout = null;
	private LinearLayout amzAdViewLayout = null;
	private MmgAdMobListener mmgAdListener = null;
	
	//Logging Key Text
	private String logKey = "App";
	    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be set before anything posts to the handler or opens a dialog, because those
        // callbacks call back through cApp.
        cApp = ColoringBookActivity.this;                                
        net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN onCreate");
		wm = getWindowManager();
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN, 
								WindowManager.LayoutParams.FLAG_FULLSCREEN);

		musicOn = true;
		menuSong = null;
		// The order matters. PrepAndroidAppBase sets freeVersion, which LoadStoreData reads.
		// InitializeVars creates savMan and settMan, which LoadStoreData and LoadSettings use.
		// LoadSettings supplies the selected book index used on the next line. PrepAndroidApp
		// binds adapters over books and pages, so it runs last.
		PrepAndroidAppBase();
		InitializeVars();			
		LoadStoreData();
		LoadResources();
		LoadSettings();
		SetCurrentPages(books[GetSelectedBookIdx()].pageDesc);			
		PrepAndroidApp();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);		
    }

    public void SetColoringScreenOn(boolean coloringScreenOn)
    {
    	this.coloringScreenOn = coloringScreenOn;
    }
    
    public boolean GetColoringScreenOn()
    {
    	return this.coloringScreenOn;
    }
    
    public void FindFullVersion()
    {
		FullVersionClick(null);				
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = true;
	    // Ids not added by onCreateOptionsMenu fall to the default and return false, which leaves
	    // the event to the framework.
	    switch (item.getItemId()) 
	    {		    
		    case BUY_FULL:		    	
		    	FindFullVersion();		    	
		        break;
		    case FACEBOOK:
		    	// Opens the stored social-site address in whatever app handles ACTION_VIEW for it.
		    	Intent marketintent = new Intent(Intent.ACTION_VIEW);
				marketintent.setData(Uri.parse(this.facebook_url));
				startActivity(marketintent);			
		        break;	
		    case TWITTER:
		    	Intent marketintent1 = new Intent(Intent.ACTION_VIEW);
				marketintent1.setData(Uri.parse(this.twitter_url));
				startActivity(marketintent1);			
		        break;	
		    default:
		        ret = false;		    	
	    }
	    
	    return ret;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{		
	    // The items that onOptionsItemSelected handles.
	    menu.add(Menu.NONE, BUY_FULL, Menu.NONE, "Buy Full Version");
	    menu.add(Menu.NONE, FACEBOOK, Menu.NONE, "Facebook");
	    menu.add(Menu.NONE, TWITTER, Menu.NONE, "Twitter");
	    return(true);
	}
    
    /**
     * Restores the selection and flags from settMan. A missing or empty key falls back to index 0
     * or false. Index values must parse as integers, because Integer.parseInt throws on anything
     * else.
     */
    public void LoadSettings()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======FN LoadSettings");
    	
    	String val;
    	JbcgSettingsManager data = settMan;
    	this.settMan.Load();
    	
    	val = data.Find("selectedBookIdx");
    	if((val != null) && (!val.equals("")))
    	{
    		this.SetSelectedBookIdx(Integer.parseInt(val));
    	}
    	else
    	{
    		this.SetSelectedBookIdx(0);
    	}
    	
    	val = data.Find("selectedPageIdx");
    	if((val != null) && (!val.equals("")))
    	{
    		this.SetSelectedPageIdx(Integer.parseInt(val));
    	}
    	else
    	{    		
    		this.SetSelectedPageIdx(0);
    	}
    	
    	val = data.Find("coloringScreenOn");
    	// Only the exact string "true" turns the flag on; null, empty and any other text turn it
    	// off.
    	if((val != null) && (!val.equals("")) && val.equals("true"))
    	{
    		this.SetColoringScreenOn(true);
    	}
    	else
    	{    		
    		this.SetColoringScreenOn(false);
    	}
    	
    	val = data.Find("userExit");
    	if((val != null) && (!val.equals("")) && val.equals("true"))
    	{
    		this.userExit = true;
    	}
    	else
    	{    		
    		this.userExit = false;
    	}
    	
    	// When the stored book index is 3 and the coloring screen flag is set, the selection
    	// resets to book 0, page 0 and the flag is cleared. This means onResume will not reopen a
    	// page in that book.
    	if((this.GetSelectedBookIdx() == 3) && GetColoringScreenOn())
    	{
    		SetSelectedBookIdx(0);
    		SetSelectedPageIdx(0);
    		SetColoringScreenOn(false);    		
    	}    	
    	
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN Selected Book Idx: "+this.GetSelectedBookIdx());
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN Selected Page Idx: "+this.GetSelectedPageIdx());
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN Coloring Screen On: "+this.GetColoringScreenOn());
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN User Exit: "+this.userExit);
    }
    
    /**
     * Only the two index keys are rewritten here. Each key is deleted and then added with the
     * current value, and the set is saved. Called from both onPause and onDestroy.
     */
    public void SaveSettings()
    {    	
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======FN SaveSettings");
    	
    	JbcgSettingsManager data = settMan;
    	this.settMan.Load();
    	
    	data.Delete("selectedBookIdx");
    	data.Add("selectedBookIdx", this.GetSelectedBookIdx()+"");
    	
    	data.Delete("selectedPageIdx");
    	data.Add("selectedPageIdx", this.GetSelectedPageIdx()+"");    	
    	
    	data.Save();
    }
    
    /**
     * Uses a fresh manager rather than settMan and writes "0" for both indexes. The in-memory
     * selection fields are not changed.
     */
    public void ClearSettings()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN ClearSettings");
    	
    	JbcgSettingsManager data = new JbcgSettingsManager(this);
    	data.Load();    	
    	
    	data.Delete("selectedBookIdx");
    	data.Add("selectedBookIdx", "0");
    	
    	data.Delete("selectedPageIdx");
    	data.Add("selectedPageIdx", "0");
    	
    	data.Save();    	
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {         
        super.onConfigurationChanged(newConfig);        
        // Every configuration change requests landscape again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    /**
     * Frees the MediaPlayer and drops the list references. A later PrepAndroidApp would then look
     * up and bind the lists again.
     */
    public void ReleaseResources()
    {
    	if(this.menuSong != null)
    	{
    		menuSong.release();
    	}
    	menuSong = null;
    	bookList = null;
    	pageList = null;
    	return;
    }
    
    public void LoadResources()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("LoadResources");
    	// The player is created only once. After ReleaseResources nulls it, the next call builds a
    	// new one.
    	if(menuSong == null)
    	{
    		net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("LoadResources: AAA");
    		menuSong = MediaPlayer.create(this, R.raw.menu);
    		
    		// Failures while setting volume or looping are ignored, so the player may still play
    		// with default settings.
    		try
    	    {    		
    	    	menuSong.setVolume(MmgSound.volume, MmgSound.volume);
    	    	menuSong.setLooping(true);
    	    }
    	    catch(Exception e)
    	    {    	    	    	    
    	    }    		
    	}
    	return;
    }

    @Override
    public void onPause()
    {
    	super.onPause();            
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN onPause");
    	// Settings are saved before the music pauses, so the current selection is stored even if
    	// the pause throws inside StopMenuMusic's own catch.
    	SaveSettings();
    	StopMenuMusic();
    	
    	if(mmgAdListener != null)
    	{
    		mmgAdListener.Pause();
    	}
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN onResume");
    	// Resume work is handed to ColoringBookVisibilityRunner with this activity, so onResume
    	// itself returns without doing it.
    	ColoringBookVisibilityRunner cvb = new ColoringBookVisibilityRunner(this);    	
        cvb.start();    	        
    }

    public void ShowOpeningDialog()
    {    	
    	prog = new ProgressDialog(this);
    	prog.setMessage("Loading image data...");
    	prog.setTitle("Loading Data");    	    
    	prog.show();    	
    }
    
    public void HideOpeningDialog()
    {
    	if(prog != null)
		{
			prog.dismiss();
		}    	
    }
    
    /**
     * Posts three tasks to the handler created in PrepAndroidAppBase, and they run on that
     * handler's thread in post order. The stored page is reopened first, then the music starts,
     * then the loading dialog is dismissed.
     */
    public void ResumeVisibility()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("ResumeVisibility");        
    	
    	handler.post(new Runnable() {
    		public void run()
    		{
    			cApp.ProcessColoringScreenOnSetting();
    		}
    	});
    	
    	handler.post(new Runnable() {
    		public void run()
    		{
    			cApp.StartMenuMusic();
    		}
    	});
    	    	
    	handler.post(new Runnable() {
    		public void run()
    		{
    			cApp.HideOpeningDialog();
    		}
    	});
    }
    
    public void ProcessColoringScreenOnSetting()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN ProcessColoringScreenOnSetting");
    	
        // force is true, so the page reopens even when its book is locked. The dialog is hidden
        // first, because StartColoringScreenActivity replaces prog with a new dialog.
        if(this.coloringScreenOn)
        {        	
        	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("PageRowClick");
        	
        	this.HideOpeningDialog();
        	        	
        	PageRowClick(GetPage(), this.GetSelectedPageIdx(), true);
        }
        else
        {
        	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("NO PageRowClick");
        }
    	
    	return;
    }
    
    @Override
    public void onStop()
    {    
    	super.onStop();
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN onStop");
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN onStart");
    }
    
    @Override
    public void onDestroy()
    {    	
    	super.onDestroy();
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("FN onDestroy");    	    	
    	
    	// The dialog is dismissed before the activity finishes tearing down, so it does not
    	// outlive its window.
    	if(prog != null)
		{
			prog.dismiss();
		}
    	
    	if(mmgAdListener != null)
    	{
    		mmgAdListener.Destroy();
    	}
    	
    	SaveSettings();
    	
    	ReleaseResources();    	
    }
        
    public void InitializeVars()
    {
    	// Each manager loads right away. LoadStoreData reads savMan.Length and LoadSettings reads
    	// settMan, so this must run before both.
    	savMan = new JbcgSavesManager(this);
    	savMan.Load();
    	
    	settMan = new JbcgSettingsManager(this);
    	settMan.Load();
    	
    	purchMan = new JbcgPurchasesManager(this);
    	purchMan.Load();    	   	
    }
   
    public void PrepAndroidAppBase()
    {
		// The content view must be set before any findViewById call below.
		setContentView(R.layout.main);
        context = getBaseContext();
        mInflater = this.getLayoutInflater();      
		res = this.getResources();
		handler = new Handler();		
		
		// Device and package identifiers are stored lower-cased and trimmed in the shared
		// MmgAppSettings before SetAppSettings reads the string resources.
		MmgAppSettings.MAIN_MANUFACTURER = android.os.Build.MANUFACTURER.toLowerCase().trim();	 
		MmgAppSettings.MAIN_PACKAGE = this.getPackageName().toLowerCase().trim();
		MmgAppSettings.MAIN_PRODUCT = android.os.Build.PRODUCT.toLowerCase().trim();
		MmgAppSettings.MAIN_MODEL = android.os.Build.MODEL.toLowerCase().trim();
		MmgAppSettings.MAIN_DEVICE = android.os.Build.DEVICE.toLowerCase().trim();
		MmgAppSettings.MAIN_BRAND = android.os.Build.BRAND.toLowerCase().trim();
		MmgAppSettings.SetAppSettings(this.getResources(), R.string.mmgUrl, R.string.trial, R.string.googleVer, 
				R.string.amazonVer, R.string.rimVer, R.string.nookVer, R.string.googleUrl, 
				R.string.amazonUrl, R.string.rimUrlPlayBook, R.string.rimUrlZ10, 
				R.string.nookUrl, R.string.twitterUrl, R.string.facebookUrl, R.string.zazzleUrl, R.string.app_name);
		
		MmgAppSettings.GetFullVersionUrl(this);
		// The ad container is set up once. In trial mode it is shown and given a listener built
		// from both ad views and their layouts; otherwise it is hidden.
		if(adView == null)
		{
			LinearLayout parent = (LinearLayout)findViewById(R.id.mainAdVert);
			if(MmgAppSettings.TRIAL)
			{
				parent.setVisibility(View.VISIBLE);
				adView = (AdView)findViewById(R.id.ad);
				amzAdView = (AdLayout)findViewById(R.id.amzAd);
				adViewLayout = (LinearLayout)findViewById(R.id.ad_view);
				amzAdViewLayout = (LinearLayout)findViewById(R.id.amz_ad_view);
				mmgAdListener = new MmgAdMobListener(	AppConfig.AM_AD_ID, adView, 
														AppConfig.AMZ_AD_ID, amzAdView, 
														getApplicationContext(),
														adViewLayout, amzAdViewLayout);
			}
			else
			{
				parent.setVisibility(View.GONE);
			}
		}
		
		full_market_url = MmgAppSettings.GetFullVersionUrl(this);
		showAds = MmgAppSettings.TRIAL;
		freeVersion = MmgAppSettings.TRIAL;
		
		// All three platform flags are cleared first, so rim always ends false. Exactly one of
		// amazon or google is set, and only when PLATFORM matches that platform.
		google = amazon = rim = false;
		if(MmgAppSettings.PLATFORM == MmgPlatforms.AMAZON)
			amazon = true;
		else if(MmgAppSettings.PLATFORM == MmgPlatforms.GOOGLE)
			google = true;
				
		android.util.Log.i(logKey, MmgAppSettings.ToString());
    }
    
    public void PrepAndroidApp()
    {
    	// Each widget is fetched and set up only while its field is null, so repeated calls leave
    	// the bound lists alone.
    	if(bookList == null)
    	{
    		LoadBookList();    		    	
    		BindBookList();
    	}    	
    	
    	if(pageList == null)
    	{
    		LoadPageList();    		    	
    		BindPageList();
    	}
    	
    	if(buy == null)
    	{    		    		    		
    		buy = (Button)this.findViewById(R.id.fullVersion);    		
    		// The full-version button is visible only in the free edition.
    		if(freeVersion)
    		{
    			buy.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			buy.setVisibility(View.GONE);
    		}
    	}

   		if(bookTitle == null)
   		{
   			bookTitle = (TextView)this.findViewById(R.id.bookTitleText);
   		}
   		
   		if(pageTitle == null)
   		{
   			pageTitle = (TextView)this.findViewById(R.id.pageTitleText);
   		}
   		
   		if(showAds)
   		{
   			
   		}
    }
    
    /**
     * Toggles playback. The button label then names the action its next press will take, for
     * example "Music On" after the music has been turned off.
     */
    public void MusicOffClick(View view)
    {    	
    	Button button = (Button)view;
    	if(musicOn)
    	{
    		SetMusicOn(false);
    		StopMenuMusic();
    		button.setText("Music On");
    	}
    	else
    	{
    		SetMusicOn(true);
    		StartMenuMusic();
    		button.setText("Music Off");
    	}
    }
        
    public boolean GetBookLocked()
    {
    	// Indexes books with the current selection, so it throws if the stored index is outside
    	// the array.
    	return books[this.GetSelectedBookIdx()].locked;
    }
    
    public boolean GetBookLocked(int bookIdx)
    {
    	return books[bookIdx].locked;
    }
    
    public String GetBookName()
    {
    	return books[this.GetSelectedBookIdx()].bookName;
    }
    
    public String GetBookName(int bookIdx)
    {
    	return books[bookIdx].bookName;
    }
    
    public boolean GetPageLocked()
    {
    	// Reads from pages, the page array of the currently selected book, not from a book chosen
    	// by an argument.
    	return pages[this.GetSelectedPageIdx()].locked;
    }
    
    public boolean GetPageLocked(int pageIdx)
    {
    	return pages[pageIdx].locked;
    }
    
    public ColoringBook GetBook(int idx)
    {
    	return books[idx];
    }
    
    public ColoringBookPage GetPage(int bookIdx, int pageIdx)
    {
    	return GetBook(bookIdx).pageDesc[pageIdx];
    }
    
    public ColoringBook GetBook()
    {
    	// If the book array has not been built yet, it is built here before indexing.
    	if(books == null)
    	{
    		LoadStoreData();
    	}
    	return books[this.GetSelectedBookIdx()];    	
    }
    
    public ColoringBookPage GetPage()
    {
    	return pages[this.GetSelectedPageIdx()];
    } 
        
    public void LoadBookList()
    {
    	// Both lists share the same handler classes. The handlers must tell the two lists apart by
    	// their own means.
    	bookList = (ListView)this.findViewById(R.id.aList);    	
        bookList.setOnItemSelectedListener(new ListViewItemSelectedHandler());
        bookList.setOnItemClickListener(new ItemClickHandler());                	
        bookList.setDividerHeight(1);           
    }
    
    public void BindBookList()
    {    	
        this.bookList.setAdapter(new IconicAdapterBooks(this.context, R.layout.main, this.books, this.mInflater, this.res));
        this.bookList.setSelection(GetSelectedBookIdx());        
    }
    
    public void LoadPageList()
    {
		pageList = (ListView)this.findViewById(R.id.bList);   
        pageList.setOnItemSelectedListener(new ListViewItemSelectedHandler());        
        pageList.setOnItemClickListener(new ItemClickHandler());                	
        pageList.setDividerHeight(1);           
    }
    
    public void BindPageList()
    {    	
    	// Each dependency is fetched again if it is null, so this works even if the usual setup
    	// order was skipped.
    	if(this.context == null)
    	{
    		this.context = getBaseContext();  
    	}
    	
    	if(this.mInflater == null)
    	{
    		this.mInflater = this.getLayoutInflater();   
    	}
    	
    	if(this.res == null)
    	{
    		this.res = this.getResources();
    	}
    	
    	if(pageList == null)
    	{
    		LoadPageList();
    	}
    	    
    	
    	// The adapter wraps the current pages array. Code that changes pages must call this again
    	// for the list to show the change.
    	this.pageList.setAdapter(new IconicAdapterPages(this.context, R.layout.main, this.pages, this.mInflater, this.res));
        this.pageList.setSelection(GetSelectedPageIdx());        
    }
        
    public void LoadStoreData()
    {
		net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======LoadStoreData");
		// Three layouts. amzU gives 11 books with positions 2 to 10 unlocked. The free edition
		// gives 7 books with positions 2 and 3 unlocked and 4 to 6 locked. The full edition gives
		// 7 books with positions 2 to 6 unlocked. Positions 0 and 1 keep whatever lock state their
		// constructors give.
		if(amzU)
		{
			books = new ColoringBook[11];
			books[0] = new MainLibrary(this);
			books[1] = new MainHelp(this);
			books[2] = new MainColoredPaper(this);			
			books[3] = new MainLinedPaper(this);
			books[4] = new MainDecorativePaper(this);
			books[5] = new MainGrungyPaper(this);
			books[6] = new MainTexturePaper(this);	
			
			books[7] = new MainClassicFrames(this);
			books[8] = new MainColorfulFrames(this);
			books[9] = new MainFunFrames(this);
			books[10] = new MainNatureFrames(this);
			
			books[2].locked = false;							
			books[3].locked = false;							
			books[4].locked = false;
			books[5].locked = false;
			books[6].locked = false;			
			books[7].locked = false;
			books[8].locked = false;
			books[9].locked = false;
			books[10].locked = false;
		}
		else if(freeVersion)
		{
			books = new ColoringBook[7];
			books[0] = new MainLibrary(this);		
			books[1] = new MainHelp(this);
			books[2] = new MainColoredPaper(this);
			books[3] = new MainLinedPaper(this);
			books[4] = new MainDecorativePaper(this);
			books[5] = new MainGrungyPaper(this);
			books[6] = new MainTexturePaper(this);
			
			books[2].locked = false;							
			books[3].locked = false;							
			books[4].locked = true;			
			books[5].locked = true;
			books[6].locked = true;
		}
		else
		{			
			books = new ColoringBook[7];
			books[0] = new MainLibrary(this);
			books[1] = new MainHelp(this);
			books[2] = new MainColoredPaper(this);			
			books[3] = new MainLinedPaper(this);
			books[4] = new MainDecorativePaper(this);
			books[5] = new MainGrungyPaper(this);
			books[6] = new MainTexturePaper(this);
			
			books[2].locked = false;							
			books[3].locked = false;							
			books[4].locked = false;			
			books[5].locked = false;
			books[6].locked = false;
		}
		
		// Position 0 always holds a MainLibrary, so the cast holds. It is filled from the saves
		// manager, and empty is set to true only when no saves exist; PageRowClick uses empty to
		// ignore clicks.
		if(books.length > 0)
		{
			if(savMan.Length() == 0)
			{
				((MainLibrary)books[0]).LoadNoSavedPictures();
				((MainLibrary)books[0]).empty = true;
			}
			else
			{
				((MainLibrary)books[0]).LoadSavedPictures(this);
				((MainLibrary)books[0]).empty = false;
			}
		}
	}
    
    public void SetSelectedBookIdx(int idx)
    {
    	this.selectedBookIdx = idx;
    }
    
    public int GetSelectedBookIdx()
    {
    	return this.selectedBookIdx;
    }
    
    public void SetSelectedPageIdx(int idx)
    {
    	this.selectedPageIdx = idx;
    }
    
    public int GetSelectedPageIdx()
    {
    	return this.selectedPageIdx;
    }
    
    public void SetCurrentPages(ColoringBookPage[] pageDescs)
    {
    	pages = pageDescs;
    }
    
    public ColoringBookPage[] GetCurrentPages()
    {
    	return pages;
    }
  
    public boolean GetMusicOn()
    {
    	return musicOn;
    }
    
    public void SetMusicOn(boolean on)
    {
    	musicOn = on;
    }
    
    public void StartMenuMusic()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("StartMenuMusic");
    	try
	    {
    		// Starts playback only when music is enabled and not already playing. It reapplies the
    		// shared volume on each start. A null player or a wrong player state lands in the
    		// catch and is printed.
    		if(musicOn)
    		{
    			net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("StartMenuMusic: AAA");
    			if(!menuSong.isPlaying())
	    		{
	    			net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("StartMenuMusic: BBB");
	    			
	    	    	menuSong.setVolume(MmgSound.volume, MmgSound.volume);
	    	    	menuSong.start();
	    		}
    		}
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();	    
	    }
    }
    
    public void StopMenuMusic()
    {
    	try
	    {
	    	// Any failure is ignored, including a null player after ReleaseResources.
	    	if(menuSong.isPlaying())
	    	{
	    		menuSong.pause();
	    	}
	    }
	    catch(Exception e)
	    {
	    }
    }
        
    public void BookRowClick()
    {
    	this.BookRowClick(this.GetBook(), this.GetSelectedBookIdx());
    }
    
    public void BookRowClick(ColoringBook bk, int idx)
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======BookRowClick: "+bk.id+", "+bk.bookName+", "+idx);
    	// pages is cleared first. A book whose type matches none of the branches below leaves it
    	// null, and only the title changes.
    	pages = null;
    	
    	SetSelectedBookIdx(idx);
    	
    	if(books[GetSelectedBookIdx()].type.equals("book"))
    	{    		
    		pages = books[GetSelectedBookIdx()].pageDesc;    		
    		pageTitle.setText("Note Paper");
    	}
    	else if(books[GetSelectedBookIdx()].type.equals("link"))
    	{
    		if(books[GetSelectedBookIdx()].extra.equals("zazzle"))
    		{
    			pageTitle.setText("Zazzle");
    		}
    		pages = books[GetSelectedBookIdx()].pageDesc;
    	}
    	else if(books[GetSelectedBookIdx()].type.equals("info"))
    	{
    		if(books[GetSelectedBookIdx()].extra.equals("help"))
    		{
    			pageTitle.setText("Help");
    		}
    		pages = books[GetSelectedBookIdx()].pageDesc;    		
    	}
    	else if(books[GetSelectedBookIdx()].type.equals("crayons"))
    	{
    		pageTitle.setText("Crayon Packs");
    		pages = books[GetSelectedBookIdx()].pageDesc;   
    	}
    	else if(books[this.selectedBookIdx].type.equals("library"))
    	{    		
    		pageTitle.setText("My Library");
    		// The library is rebuilt from the saves store on every selection, so notes added or
    		// deleted elsewhere show up.
    		savMan.Load();
    		
    		if(savMan.Length() == 0)
    		{    	
    			((MainLibrary)books[GetSelectedBookIdx()]).LoadNoSavedPictures();    			
    		}
    		else
    		{
    			((MainLibrary)books[GetSelectedBookIdx()]).LoadSavedPictures(this);
    		}
    		pages = books[GetSelectedBookIdx()].pageDesc;
    	}
    	else    	
    	{    	
    		pageTitle.setText("Finger Notes");
    	}
    	
    	// Page selection returns to 0 for the new book before the page list is rebound and
    	// scrolled to it.
    	this.SetSelectedPageIdx(0);
    	this.RefreshBookList();
    	this.BindPageList();    	
    }
    
    public void RefreshBookList()
    {		
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======RefreshBookList");
    	// The book list is looked up again if ReleaseResources cleared it, then redrawn without a
    	// new adapter.
    	if(this.bookList == null)
    	{
    		LoadBookList();
    	}
    	
    	this.bookList.invalidate();    	
    	this.bookList.invalidateViews();
    	this.bookList.refreshDrawableState();
    }
    
    /**
     * Rebuilds the book list and adapter, reselects the current book (which reloads the library
     * pages), and then looks up the page list again.
     */
    public void RefreshBookListClick(View view)
    {
    	LoadBookList();
    	BindBookList();
    	BookRowClick();
    	LoadPageList();
    	return;
    }
    
    public void RefreshPageListClick(View view)
    {    	        
    	this.LoadPages();
    	this.LoadPageList();
    	this.BindPageList();
    	return;
    }
    
    public void LoadPages()
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======LoadPages");    	
    	pages = books[GetSelectedBookIdx()].pageDesc;    	
    }
    
    public void RefreshPageList()
    {    	
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======RefreshPageList");
    	
    	// Assumes pageList has been looked up; unlike RefreshBookList it has no null guard.
    	pageList.invalidate();
    	pageList.invalidateViews();
    	pageList.refreshDrawableState();
    }
    
    public void PageRowClick(ColoringBookPage page, int pageIdx)
    {
    	// Normal clicks pass force false, so lock checks apply.
    	this.PageRowClick(page, pageIdx, false);
    }
    
    /**
     * Records the page and marks userExit before acting. The help position does nothing. The
     * library ignores clicks while empty and otherwise opens the page when unlocked or forced. Any
     * other book shows the full-version notice when locked and not forced. Example: in the free
     * edition, book 4 is locked, so a normal click shows the notice, but the forced reopen from
     * ProcessColoringScreenOnSetting opens the page.
     */
    public void PageRowClick(ColoringBookPage page, int pageIdx, boolean force)
    {    	    	
    	cApp.SetSelectedPageIdx(pageIdx);
    	this.userExit = true;
    	
    	if(cApp.GetSelectedBookIdx() != CRAYON_INDEX)
        {        
            if(cApp.GetSelectedBookIdx() != HELP_INDEX && cApp.GetSelectedBookIdx() != CRAYON_INDEX)
            {            	            			
            	if(cApp.GetSelectedBookIdx() == LIBRARY_INDEX)
            	{            	
	            	MainLibrary ml = (MainLibrary)cApp.GetBook();
	            	if(ml.empty)
	            	{
	            		return;
	            	}
	            	
	            	if(!cApp.GetBookLocked() || force)
	            	{
		            	cApp.StartColoringScreenActivity();
	            	}
				}
	            else
	            {            	
	            	if(cApp.GetBookLocked() && !force)
	            	{            		            			            		
	            		AlertDialog alert = new AlertDialog.Builder(this).create();
			    		alert.setTitle("Notice!");	    		
			    		alert.setMessage("This feature is only available in the full version of this software.");
			    		alert.setButton("More Info", new DialogInterface.OnClickListener()
	    	    		{
	    	    			public void onClick(DialogInterface dialog, int which)
	    	    			{
	    	    				FindFullVersion();
	    	    			}
	    	    		});
	    		    	
			    		alert.setButton2("Close", new DialogInterface.OnClickListener()
	    	    		{
	    	    			public void onClick(DialogInterface dialog, int which)
	    	    			{}
	    	    		});
			    		alert.setIcon(R.drawable.icon_hdr);	        	        	        
			    		alert.show();	            		
	            	}
	            	else
	            	{            	
		            	cApp.StartColoringScreenActivity();
	            	}
	            }
            }
        }
    	else
    	{
    		AlertDialog alert;
    		
    		// This branch checks the selected page's lock. An unlocked page gets an information
    		// notice and a locked page gets the full-version notice with a More Info button.
    		if(!GetPage().locked)
    		{
    			alert = new AlertDialog.Builder(this).create();
	    		alert.setTitle("Notice!");	    		
	    		alert.setMessage("This crayon pack is already available to you.  Simply press the small crayon box on the coloring screen to flip through all the available crayon packs.");
	    		alert.setButton("Ok", new DialogInterface.OnClickListener()
	    		{
	    			public void onClick(DialogInterface dialog, int which)
	    			{}
	    		});
	    		alert.setIcon(R.drawable.icon_hdr);	        	        	        
	    		alert.show();	            		
    		}
    		else
    		{
    			alert = new AlertDialog.Builder(this).create();
	    		alert.setTitle("Notice!");	    		
	    		alert.setMessage("This crayon pack is only available in the full version of this software.");
	    		alert.setButton("More Info", new DialogInterface.OnClickListener()
	    		{
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				FindFullVersion();
	    			}
	    		});
	    	
	    		alert.setButton2("Close", new DialogInterface.OnClickListener()
	    		{
	    			public void onClick(DialogInterface dialog, int which)
	    			{}
	    		});
	    		alert.setIcon(R.drawable.icon_hdr);	        	        	        
	    		alert.show();	            		
    		}
    	}    	   
    }
    
    public void StartColoringScreenActivity()
    {    
    	// A progress dialog covers the hand-off. It stays in prog until HideOpeningDialog or
    	// onDestroy dismisses it.
    	prog = new ProgressDialog(this);
    	prog.setMessage("Preparing your drawing space...");        
    	prog.setTitle("Preparing Your Picture");
    	prog.show();    	    	
    	    	    	    	    	    
    	Intent myIntent = new Intent(this, ColoringScreenActivity.class);
    	// State reaches the next screen through static fields, not intent extras. All of them must
    	// be assigned before startActivity.
    	ColoringScreenActivity.musicOn = this.musicOn;    
		ColoringScreenActivity.bk = this.GetBook();
		ColoringScreenActivity.pg = this.GetPage();	
		
		ColoringScreenActivity.showAds = this.showAds;
		ColoringScreenActivity.freeVersion = this.freeVersion;
		ColoringScreenActivity.amazon = this.amazon;
		ColoringScreenActivity.rim = this.rim;
		ColoringScreenActivity.google = this.google;
						
		ColoringScreenActivity.selectedBookIdx = this.selectedBookIdx;
		ColoringScreenActivity.selectedPageIdx = this.selectedPageIdx;
		ColoringScreenActivity.coloringScreenOn = this.coloringScreenOn;
    	ColoringScreenActivity.userExit = this.userExit;
    	ColoringScreenActivity.currentUser = "default";
    	ColoringScreenActivity.purchMan = this.purchMan;	
	        	        
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing coloring screen in the task and clears the
		// activities above it, rather than adding another one.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
	    startActivity(myIntent);
    }
    
    public void RunDeleteRowClick(View view)
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======RunDeleteRowClick");
    	
    	final View tmpV = view;
    	AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("Question?");	    		
		alert.setMessage("Do you want to delete this note?  Once a note has been deleted it cannot be recovered.");
		alert.setButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The row view's tag must hold its ColoringBookPage. Its cleaned image name is the
				// key for the save record.
				ColoringBookPage pg = (ColoringBookPage)tmpV.getTag();
				String entryName = pg.CleanedImageName();
				
				savMan.Load();
				String res = savMan.Find(entryName);
				
				// The record is removed and the store saved before the image file is deleted. A
				// missing record skips both steps, but the toast below is still shown.
				if(res != null && !res.equals(""))
				{
					savMan.Delete(entryName);
					savMan.Save();
					
					try 
					{
						PictureSaveItem psi = new PictureSaveItem(res);
						
						File noteFile = new File(psi.fileName);
						noteFile.delete();
					} 
					catch (Exception e) 
					{
						
						e.printStackTrace();
					}
				}
				Toast.makeText(context, "Your note has been deleted.", Toast.LENGTH_LONG).show();
				
				// Reloads the library so the deleted row disappears from the lists.
				ColoringBookActivity.cApp.RefreshBookListClick(tmpV);
				savMan.Load();
			}
		});
		
		alert.setButton2("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{}
		});
		alert.setIcon(R.drawable.icon_hdr);	        	        	        
		alert.show();	            		
    }
    
    public void RunCopyRowClick(View view)
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======RunCopyRowClick");
    	
    	final View tmpV = view;
    	AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("Question?");	    		
		alert.setMessage("Do you want to copy this note to your photo album?");
		alert.setButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				ColoringBookPage pg = (ColoringBookPage)tmpV.getTag();
				String entryName = pg.CleanedImageName();
				
				savMan.Load();
				String res = savMan.Find(entryName);
				String destDir = "Finger Notes";				
				
				if(res != null && !res.equals(""))
				{
					
					try 
					{
						PictureSaveItem psi = new PictureSaveItem(res);						
						// Drops the last four characters, assumed to be the extension, and adds a
						// suffix. Example: "/n/note1.png" becomes "/n/note1_combined.png". The
						// combined image, not the base file, is copied.
						String combinedName = psi.fileName.substring(0, (psi.fileName.length() - 4))+"_combined.png";
						
						File combinedFile = new File(combinedName);
						File sdCard = Environment.getExternalStorageDirectory();
						File destFolder = new File(sdCard.getAbsolutePath() + "/" + destDir);
						// mkdir returns false without failing when the folder already exists.
						destFolder.mkdir();
						
						// Spaces in the note name become underscores. Example: "My Note" is
						// written as "My_Note.png".
						String fileName = pg.CleanedImageName().replaceAll(" ", "_")+".png";
						File destFile = new File(sdCard.getAbsolutePath() + "/" + destDir + "/" + fileName);
						PictureSaveItem.copyfile(combinedFile, destFile);
						
						// Copying the file alone is not enough. It is also registered with
						// MediaStore so it appears in the photo album. A failure is printed and
						// told to the user.
						MediaStore.Images.Media.insertImage(getContentResolver(), destFile.getAbsolutePath(),  destFile.getName(), "A KcccB image!");
						
						Toast.makeText(context, "Your note has been saved to your photo album.", Toast.LENGTH_LONG).show();
					} 
					catch (Exception e) 
					{
						
						e.printStackTrace();
						Toast.makeText(context, "I could not save your note to your photo album.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		alert.setButton2("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{}
		});
		alert.setIcon(R.drawable.icon_hdr);	        	        	        
		alert.show();	            		
    }
    
    public void FullVersionClick(View view)
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======FullVersionClick");
    	
    	// The view argument is not read, so FindFullVersion can pass null. The stored URL is
    	// replaced by a fixed market search URI on each call.
    	full_market_url = "market://search?q=pname:com.pelrirel.fnotes";
    	
    	Intent marketintent = new Intent(Intent.ACTION_VIEW);
    	marketintent.setData(Uri.parse(full_market_url));
		startActivity(marketintent);
    }
    
    public void RunEditRowClick(View view)
    {
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("======RunEditRowClick");    	
    	ColoringBookPage cbp = (ColoringBookPage)view.getTag();
    	net.middlemind.MmgGameApi.MmgBase.MmgDebug.wr("PageIndex: "+cbp.pageIndex);
    	// Reopens the note at the index the page carries itself, with normal lock checks applied.
    	this.PageRowClick(cbp, cbp.pageIndex);
    }       
}
