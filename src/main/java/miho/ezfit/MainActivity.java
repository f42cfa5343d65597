/*
 * Runs the app's single screen: a right-hand drawer plus one fragment container whose content is
 * swapped between calendar, date, exercise, food, profile and chart fragments. onCreate reads the
 * premium flag, locale and defaults, runs createMainActivity (settings, theme, screen size), and
 * queues the calendar display and drawer setup as AsyncTasks. The navigation methods here set
 * i_fragment before calling displayFragment, and BACK_ACTION maps that code to the parent screen.
 * Free users get an interstitial ad on each displayFragment call, with an in-app dialog as a
 * fallback that is throttled by a time column in the ezfitapp table. Static state in Settings
 * (currentFragment, isPremiumVersion, app_set, mainActivity) is shared with the fragments.
 */
package miho.ezfit;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Process;
import android.os.RemoteException;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import miho.ezfit.adapterMenuRight.NavDrawerListAdapter;
import miho.ezfit.billing.EZFitBilling;
import miho.ezfit.model.App_set;
import miho.ezfit.model.Exercise;
import miho.ezfit.model.NavDrawerItem;
import miho.ezfit.model.Training;
import miho.ezfit.providers.EZFit_ContentProvider;
import miho.ezfit.utilities.EZFitCSVFileReader;
import miho.ezfit.utilities.ExportDatabaseToCSV;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;
import miho.ezfit.utilities.EZFit_Types;

public class MainActivity extends AppCompatActivity {
	/**
	 * Filled from getVersionInfo() in onCreate, which runs before createMainActivity assigns
	 * versionInfo, so at that point it receives versionInfo's initial value.
	 */
	private String buildVersion="";
	/**
	 * Assigned from Settings.getBuildVersion in createMainActivity and returned as it stands by
	 * getVersionInfo.
	 */
	private String versionInfo="";
	public DrawerLayout mDrawerLayout;
	private NavDrawerListAdapter adapter;
	private RelativeLayout loadingPanel;
	private ListView mDrawerList;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons,navMenuIcons_c;
	private ArrayList<NavDrawerItem> navDrawerItems;
	public AddExerciseFragment addExerciseFragment;
	public CalendarActivityFragment calendarActivityFragment;
	public DateActivityFragment dateActivityFragment;
	public CopyFoodFragment copyFoodFragment;
	public CopyTrainingFragment copyTrainingFragment;
	public AddValuesExerciseFragment addValuesExerciseFragment;
	public AddExerciseListFragment addExerciseListFragment;
	public AddTopExerciseFragment addTopExerciseFragment;
	public AddFoodFragment addFoodFragment;
	public AddFoodListFragment addFoodListFragment;
	public ValuesExerciseListFragment valuesExerciseListFragment;
	public AddTrainingFragment addTrainingFragment;
	public MyProfileActivityFragment myProfileActivityFragment;
	public ChartFragment anyChartFragment;
	/**
	 * Day offset from the CALENDAR_ACTUAL_DAY intent extra, default 0, passed to the calendar
	 * fragment's arguments.
	 */
	public int calendar_actual_day = 0;
	/**
	 * EZFit_Types code of the screen on show; BACK_ACTION reads it to choose the previous screen,
	 * so each navigation method sets it before swapping fragments.
	 */
	public int i_fragment = EZFit_Types.F_TOP;
	/**
	 * Remembered by MyProfileFragment so that Back from the profile returns to the date screen
	 * when true and to the calendar when false.
	 */
	private boolean toDateActivityFragment = false;
	/**
	 * Replaced with a new instance on each showInterstitialAd call; the listener reads this field
	 * to show the loaded ad.
	 */
	private InterstitialAd mInterstitialAd;
	private ImageView imgBlindrAd;

	private EZFitBilling ezfitBilling;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The billing helper is created and the premium flag is read before the layout, so
		// Settings.isPremiumVersion is already known when the ad SDK check below runs.
		this.ezfitBilling = new EZFitBilling(this);
		queryPremiumVersion();
		// If inflating the layout throws IllegalStateException, onCreate returns here and no
		// views, fragments, drawer or settings are set up.
		try {
			setContentView(R.layout.fragment_activity_work_initial);
		}catch (IllegalStateException e){
			return;
		}
		// On API 24 and higher the first locale of the configuration supplies
		// Settings.localeLanguage; on older versions that field is left as Settings already holds
		// it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			LocaleList currentLocales = getResources().getConfiguration().getLocales();
			Locale primaryLocale = currentLocales.get(0);
			Settings.localeLanguage = primaryLocale.getLanguage();
		}
		Settings.setDefault(this);

		// The calendar fragment is created only on a fresh start; after recreation from saved
		// state the field stays null, and displayCalendarActivityFragment then neither shows nor
		// adds anything.
		if (savedInstanceState == null) {
			calendarActivityFragment = CalendarActivityFragment.newInstance(null, null);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		buildVersion=getVersionInfo();

		imgBlindrAd = (ImageView) findViewById(R.id.imgBlindrAd);
		imgBlindrAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toBlindr();
			}
		});

		ImageView imageViewAnyChart = (ImageView) findViewById(R.id.imageViewAnyChart);
		imageViewAnyChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anyChartExercisesList();
			}
		});

		// Reaches the provider in this process through getLocalContentProvider and casts it to
		// EZFit_ContentProvider to run updateTableStructure directly, which relies on the provider
		// living in the app's own process.
		if(Settings.updateDbStructure){
			ContentResolver contentResolver = getContentResolver();
			ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_APP);
			EZFit_ContentProvider ezFit_contentProvider = (EZFit_ContentProvider)client.getLocalContentProvider();
			ezFit_contentProvider.updateTableStructure();
		}

		Intent intent = getIntent();
		// refreshMainActivity sends this extra as false; only a true value clears
		// Settings.fromStart.
		boolean fromSetColorTheme = intent.getBooleanExtra("fromSetColorTheme",false);
		if(fromSetColorTheme){
			Settings.fromStart=false;
		}
		calendar_actual_day = intent.getIntExtra("CALENDAR_ACTUAL_DAY",0);
		// The Mobile Ads SDK is initialised only for free users; the completion listener is empty,
		// so nothing here waits for it.
		if (!Settings.isPremiumVersion) {
			// Initialize the Mobile Ads SDK.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {

				}
			});
		}

		// StartInitRightMenu defers initRightMenu to onPostExecute on the main thread, so it runs
		// after onCreate returns; StartCalendarActivityFragment commits its transaction from a
		// background thread, which may overlap createMainActivity.
		new StartCalendarActivityFragment().execute();
		new StartInitRightMenu().execute();
		createMainActivity();
	}

	/**
	 * Opens the address held in the blindr_url string resource with an ACTION_VIEW intent; used by
	 * the banner image and the dialog in showBlindrInterstitialAd.
	 */
	private void toBlindr(){
		String url = getResources().getString(R.string.blindr_url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Runs displayCalendarActivityFragment in doInBackground with the day read from the intent;
	 * the returned string is ignored.
	 */
	private class StartCalendarActivityFragment extends AsyncTask<Void,Void,String> {
		public StartCalendarActivityFragment(){}
		@Override
		protected String doInBackground(Void... voids) {
			displayCalendarActivityFragment(calendar_actual_day);
			return "";
		}
		@Override
		protected void onPostExecute(String s) {
		}
	}

	/**
	 * Does no background work; it exists so initRightMenu runs in onPostExecute on the main thread
	 * after the current work finishes.
	 */
	private class StartInitRightMenu extends AsyncTask<Void,Void,String>{
		public StartInitRightMenu(){}
		@Override
		protected String doInBackground(Void... voids) {
			return "";
		}
		@Override
		protected void onPostExecute(String s) {
			initRightMenu();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored premium marker each time the screen resumes; queryPremiumVersion can
		// only set the flag to true, never clear it.
		queryPremiumVersion();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	private String getVersionInfo(){

		return versionInfo;
	}

	/**
	 * Chooses the free or premium label from Settings.isPremiumVersion; activatePremiumVersion
	 * writes this text into drawer row 6.
	 */
	public String getVersionText(){
		String version_text;
		if(!Settings.isPremiumVersion){
			version_text = getResources().getString(R.string.free_version);
		}else{
			version_text = getResources().getString(R.string.premium_version);
		}
		return version_text;
	}
	
	/**
	 * If the calendar fragment is already added, it gets new arguments (START 0 and the day) and
	 * is shown; if it exists but is not added, it is added under tag CAF with its current
	 * arguments; if it is null, an empty transaction is committed.
	 */
	protected void displayCalendarActivityFragment(int calendar_actual_day) {
		i_fragment=EZFit_Types.F_TOP;
		FragmentManager fragmentManager = getSupportFragmentManager();
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    
	    Bundle args = new Bundle();
	    args.putInt("START", 0);
	    args.putInt("CALENDAR_ACTUAL_DAY", calendar_actual_day);
	    
	    boolean isAdded = false;
	    if(calendarActivityFragment!=null){
	    	isAdded = calendarActivityFragment.isAdded();
	    }
	    if(calendarActivityFragment!=null && isAdded){
	    	calendarActivityFragment.setArguments(args);
	    	fragmentTransaction.show(calendarActivityFragment);
	    }else{
		    if(calendarActivityFragment!=null && !isAdded){
			    fragmentTransaction.add(R.id.fragment_list, calendarActivityFragment, "CAF");
		    }
		}
	    
	    fragmentTransaction.commit();
	}

	/**
	 * Swaps the container to nextFragment in one transaction and records it as
	 * Settings.currentFragment. A null nextFragment returns at once with no change;
	 * previousFragment is removed only when it is currently added.
	 */
	public void displayFragment(Fragment nextFragment, Fragment previousFragment){
		if(nextFragment==null){
			return;
		}
		FragmentTransaction fragmentTransaction;
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		boolean isAdded = false;
		if(previousFragment!=null){
			isAdded = previousFragment.isAdded();
		}
		if(previousFragment!=null && isAdded){
			fragmentTransaction.remove(previousFragment);
		}
		// A fresh BlankFragment is put in the container and then replaced by nextFragment within
		// the same commit.
		Fragment currentFragment = BlankFragment.newInstance("", "");
		fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fadeout);
		fragmentTransaction.replace(R.id.fragment_list, currentFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.fragment_list, nextFragment);
		fragmentTransaction.detach(nextFragment);
		fragmentTransaction.attach(nextFragment);
		// commitAllowingStateLoss lets the swap go through after the activity state has been saved
		// instead of throwing, at the cost of that state possibly not being restored.
		fragmentTransaction.commitAllowingStateLoss();
		// Set at once although the transaction runs later, so showBlindrInterstitialAd and the
		// next navigation call treat nextFragment as the screen on show.
		Settings.currentFragment=nextFragment;
		// Free users trigger an interstitial load on every fragment swap, including Back
		// navigation.
		if(!Settings.isPremiumVersion){
			showInterstitialAd();
		}
	}

	/**
	 * Builds a new DateActivityFragment for sel_date on each call and swaps it in place of the
	 * calendar.
	 */
	public void displayDateActivityFragment(String sel_date) {
		i_fragment=EZFit_Types.F_DATE;
		dateActivityFragment = DateActivityFragment.newInstance(sel_date,null);
		displayFragment(dateActivityFragment, calendarActivityFragment);
	}
	
	/**
	 * Stores version, display density and screen size in Settings before showWorkMA, because
	 * startWork reads Settings.screen_sizeX to size the fragment container.
	 */
	public void createMainActivity(){
	    versionInfo=Settings.getBuildVersion(this);
	    Settings.density = getApplicationContext().getResources().getDisplayMetrics().density;
	    Settings.setScreen_sens(getWindowManager().getDefaultDisplay());
	    Settings.setScreen_sizeXY(getWindowManager().getDefaultDisplay());
	    showWorkMA();
	}

	public void RetrieveValueForSkuDetails() {
		ezfitBilling.RetrieveValueForSkuDetails();
	}
	
	/**
	 * Permission requests are asynchronous, so startWork runs at once without waiting for the
	 * user's answer.
	 */
	public void showWorkMA(){
		hideKeyboard();
		setPermission();
		startWork();
	}

	/**
	 * Requests each missing permission on its own with a separate request code;
	 * onRequestPermissionsResult then asks again for the next one in the order GET_ACCOUNTS,
	 * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE if it is still missing.
	 */
	public void setPermission() {
		if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.GET_ACCOUNTS}, Settings.GET_ACCOUNTS);
		}
		if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, Settings.READ_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, Settings.WRITE_EXTERNAL_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == Settings.GET_ACCOUNTS){
			if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.READ_EXTERNAL_STORAGE}, Settings.READ_EXTERNAL_STORAGE);
			}
		}else if(requestCode == Settings.READ_EXTERNAL_STORAGE){
			if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Settings.WRITE_EXTERNAL_STORAGE);
			}
		}
	}

	/**
	 * Loads drawer titles and the two icon arrays, finds the list view and builds the drawer
	 * toggle, then creates the adapter from navDrawerItems.
	 */
	private void initRightMenu(){
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons_c = getResources().obtainTypedArray(R.array.nav_drawer_icons_c);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		// setRightMenu attaches a click listener to mDrawerList, so the list view has to be looked
		// up before this call.
		setRightMenu();
		// The item list survives repeated calls; only when it is null or empty is it seeded with
		// the single header item at index 0 in white.
		if(navDrawerItems==null || navDrawerItems.isEmpty()){
			navDrawerItems = new ArrayList<NavDrawerItem>();
			navDrawerItems.add(new NavDrawerItem(0, navMenuTitles[0], navMenuIcons.getResourceId(0, -1), navMenuIcons_c.getResourceId(0, -1), ContextCompat.getColor(getApplicationContext(), R.color.white),false));
		}
		// The typed arrays are recycled after their resource ids are read and must not be used
		// after this.
		navMenuIcons.recycle();
		navMenuIcons_c.recycle();
		adapter = new NavDrawerListAdapter(this,getApplicationContext(),getApplicationContext().getResources().getString(R.string.app_name_full), navDrawerItems);
		mDrawerList.setAdapter(adapter);
	}
	
	/**
	 * Creates the drawer toggle: opening hides the keyboard and refreshes counters, closing and
	 * opening both invalidate the options menu and re-layout the list, and sliding refreshes
	 * counters.
	 */
	private void setRightMenu(){
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name, R.string.app_name) {
		    @Override
			public void onDrawerClosed(View view) {
		    	invalidateOptionsMenu();
		    	mDrawerList.requestLayout();
		    }
		    @Override
			public void onDrawerOpened(View drawerView) {
		    	hideKeyboard();
		    	showAdapterCounters();
		    	invalidateOptionsMenu();
                mDrawerList.requestLayout();
		    }
		    @Override
			public void onDrawerSlide(View drawerView,
					float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				showAdapterCounters();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
		setEnabledMenu(true);
	}
	
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * false locks the drawer closed so it cannot be swiped open; true unlocks it.
	 */
	public void setEnabledMenu(boolean in) {
		if (!in){
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}else{
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
	
	private class SlideMenuClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	}

	/**
	 * getCurrentFocus() returns null when no view has focus, and the resulting
	 * NullPointerException is swallowed; the soft input mode is still set to always hidden, so the
	 * keyboard also stays down for later focus.
	 */
	public void hideKeyboard(){
		try{
		    InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(NullPointerException e){
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void showAdapterCounters(){	}

	/**
	 * Writes t_version into the header item's count value and into the title TextView at index
	 * row; returns early when there is no adapter, no items or no titles. titles.get(row) throws
	 * if there are fewer than row+1 titles, and activatePremiumVersion passes 6.
	 */
	private void showAdapterCounters(int row,String t_version){
		if(adapter==null || adapter.isEmpty()){
			return;
		}
		NavDrawerItem header = (NavDrawerItem)adapter.getItem(0);
		header.setCountValue(t_version);
		ArrayList<TextView> titles = adapter.getTitles();
		if(titles==null || titles.isEmpty()){
			return;
		}
		final TextView textView_ver=titles.get(row);
		textView_ver.setText(t_version);
	}
	
	/**
	 * Applies stored settings to the screen: weight unit flags, theme flag, status bar colour and
	 * container width, then publishes this activity in Settings.mainActivity and sets up the logo.
	 */
	private void startWork() {
		readStatusChceckBoxFromDB();
		// Settings.app_set was just loaded by readStatusChceckBoxFromDB, so this repeats the
		// metric mapping already taken from the cursor; codes other than METRIC and IMPERIAL leave
		// both flags as they were.
		switch (Settings.app_set.getApp_metricField()) {
        case EZFit_Types.METRIC:
       	Settings.isCheckBoxSettingWeightASelected=true;
       	Settings.isCheckBoxSettingWeightBSelected=false;
			break;
        case EZFit_Types.IMPERIAL:
       	Settings.isCheckBoxSettingWeightASelected=false;
       	Settings.isCheckBoxSettingWeightBSelected=true;
			break;
		 default:
				break;
      }
		// The theme is stored as text; parseBoolean gives true only for "true" in any case, and
		// false for anything else, including null.
		Settings.isCheckBoxColor_thSelected = Boolean.parseBoolean(Settings.app_set.getApp_themeField());
		// A true theme flag uses the calendar_theme colour for the status bar, false uses
		// menu_top; the colour is applied only on API 21 and higher.
		int colorBG = Settings.isCheckBoxColor_thSelected ?
				ContextCompat.getColor(getApplicationContext(),R.color.calendar_theme) :
				ContextCompat.getColor(getApplicationContext(),R.color.menu_top);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	       	Window window = getWindow();
	       	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	       	window.setStatusBarColor(colorBG);
	    }
		FrameLayout fragment_list = (FrameLayout)findViewById(R.id.fragment_list);
		// an even screen width is widened by one dp
        int width = Settings.screen_sizeX%2==0 ? Settings.screen_sizeX+Settings.dpToPx(1) : Settings.screen_sizeX;
        // Example: a screen_sizeX of 1080 is even, so the container gets 1080 plus one dp in
        // pixels; a width of 1081 is kept as it is.
        fragment_list.getLayoutParams().width=width;
        Settings.mainActivity = this;
		setImageViewEZFit();
	}

	public void selectTheme(){
		updateThemeDB();
	}

	/**
	 * Stores the theme flag as the text "true" or "false", then recreates the activity so that
	 * startWork applies the new colours.
	 */
	private void updateThemeDB(){
		ContentValues values = new ContentValues();
		values.put("theme",""+Settings.isCheckBoxColor_thSelected);
		updateAppColumn(values);
		refreshMainActivity();
	}

	/**
	 * Queries every row of the app table; each row overwrites the theme and unit flags, so the
	 * last row wins. new Integer throws NumberFormatException when the metric text is not a
	 * number. Afterwards the full App_set is loaded into Settings.
	 */
	public void readStatusChceckBoxFromDB(){
		ContentResolver contentResolver = null;
		int metric = 0;
		Cursor cursor = null;
		try {
			contentResolver = getContentResolver();
			String[] projection = null;
			String selection = null;
			String[] selectionArgs = null;
			String sortOrder = null;
			cursor = contentResolver.query(Table.CONTENT_URI_APP,projection,selection,selectionArgs,sortOrder);
			if (cursor.moveToFirst()) {
					do {
						Settings.isCheckBoxColor_thSelected = new Boolean(cursor.getString(cursor.getColumnIndex("theme")));
						metric = new Integer(cursor.getString(cursor.getColumnIndex("metric")));
						switch (metric) {
					      case EZFit_Types.METRIC:
					     	Settings.isCheckBoxSettingWeightASelected=true;
					     	Settings.isCheckBoxSettingWeightBSelected=false;
								break;
					      case EZFit_Types.IMPERIAL:
					     	Settings.isCheckBoxSettingWeightASelected=false;
					     	Settings.isCheckBoxSettingWeightBSelected=true;
								break;
						 default:
								break;
					      }
					} while (cursor.moveToNext());
			}
			readDataFromApp_set(contentResolver);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (contentResolver != null) {
				// After each access the in-process provider is reached through a client and shut
				// down; every database helper in this class ends this way.
				ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_APP);
				ContentProvider contentProvider = client.getLocalContentProvider();
				if (contentProvider != null) {
					contentProvider.shutdown();
				}
			}
		}
	}

	/**
	 * Builds an App_set from the resolver; on RemoteException the trace is printed and the partly
	 * filled object is still stored in Settings.app_set.
	 */
	private void readDataFromApp_set(ContentResolver contentResolver){
	    App_set app_set = null;
	    try{
        app_set = new App_set();
				app_set.readData(contentResolver);
	    } catch (RemoteException e) {
	        e.printStackTrace();
	    }
	    Settings.app_set=app_set;
	}

	/**
	 * Updates every row of the app table (no selection) and reloads Settings.app_set only when at
	 * least one row changed.
	 */
	private void updateAppColumn(ContentValues values){
		ContentResolver contentResolver = null;
		try {
			contentResolver = getContentResolver();
			if (contentResolver.update(Table.CONTENT_URI_APP,values,null,null)>0) {
				readDataFromApp_set(contentResolver);
			}
		} finally {
			if (contentResolver != null) {
				ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_APP);
				ContentProvider contentProvider = client.getLocalContentProvider();
				if (contentProvider != null) {
					contentProvider.shutdown();
				}
			}
		}
	}

	/**
	 * Starts a new MainActivity with fromSetColorTheme false and finishes this one, so onCreate
	 * and startWork run again with the stored settings.
	 */
	public void refreshMainActivity(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("fromSetColorTheme",false);
		startActivity(intent);
		finish();
	}

	/**
	 * Uses mDrawerList and mDrawerLayout, so initRightMenu must have run first.
	 */
	public void closeMenu(){
		mDrawerList.requestLayout();
		mDrawerLayout.closeDrawer(Gravity.RIGHT);
	}
	
	/**
	 * Wrapped in runOnUiThread so background tasks can call it; the panel is looked up again on
	 * each call.
	 */
	public void startAnimatedCircle() {
		runOnUiThread(new Runnable() {
		    public void run() {
	    	loadingPanel= (RelativeLayout)findViewById(R.id.loadingPanelWorkMain);
		    loadingPanel.setVisibility(View.VISIBLE);
		    }
		});
	}
	
	public void stopAnimatedCircle() {
		runOnUiThread(new Runnable() {
		    public void run() {
	    	loadingPanel= (RelativeLayout)findViewById(R.id.loadingPanelWorkMain);
		    loadingPanel.setVisibility(View.GONE);
		    }
		});
	}

	/**
	 * The Handler is created inside runOnUiThread, so it posts to the main looper; a delay of 0
	 * still defers showing the panel until the current main-thread message has finished.
	 */
	public void waitCircleStart() {
		runOnUiThread(new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startAnimatedCircle();
					}
				}, 0);
			}
		});
	}

	/**
	 * Hides the loading panel 3000 ms after the call.
	 */
	public void waitCircleStop() {
		runOnUiThread(new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						stopAnimatedCircle();
					}
				}, 3000);
			}
		});
	}
	
	/**
	 * Lowers its thread priority, looks up the banner and builds the request, then hands listener
	 * setup and loadAd to the main thread. A loaded banner hides the fallback image; a failed load
	 * shows the image and hides the banner.
	 */
	public class StartLoadAdTask extends AsyncTask<Void,Void,String>{
		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected String doInBackground(Void... params) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
	         Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

			final AdView adView = (AdView) findViewById(R.id.adView);
			final AdRequest adRequest = new AdRequest.Builder().build();
			runOnUiThread(new Runnable(){ public void run(){
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					imgBlindrAd.setVisibility(View.GONE);
					adView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					LinearLayout linearLayoutGoogleAd = (LinearLayout) findViewById(R.id.linearLayoutGoogleAd);
					imgBlindrAd.setVisibility(View.VISIBLE);
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdClosed() {
				}
			});
				adView.loadAd(adRequest);
	    	}});

			return "";
		}
	}

	/**
	 * Clears Settings.fromStart in the background, then starts StartLoadAdTask from onPostExecute
	 * on the main thread; startGoogleAd is the entry point.
	 */
	private class StartGoogleAdInitTask extends AsyncTask<Void,Void,String>{
		public StartGoogleAdInitTask(){}

		@Override
		protected void onPostExecute(String result) {
			new StartLoadAdTask().execute();
		}

		@Override
		protected String doInBackground(Void... params) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
	        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			if(Settings.fromStart){
				Settings.fromStart=false;
			}
	        return "";
		}
		
	}
	
	/**
	 * Hands this activity and the given context to ExportDatabaseToCSV and starts it.
	 */
	public void ExportContacts(Context context){
		ExportDatabaseToCSV exportDatabaseToCSV = new ExportDatabaseToCSV(this,context);
		exportDatabaseToCSV.execute();
	}

	/**
	 * The context argument is not used; the CSV read dialog gets this activity in both of its
	 * parameters.
	 */
	public void ImportContacts(Context context){
		EZFitCSVFileReader.openDialogToReadCSV(this,this);
	}

	/**
	 * Drawer command codes: 1 calendar, 2 exercises, 3 foods, 0 profile returning to the calendar,
	 * 100 profile returning to the date screen, 4 export, 5 import. Each one closes the drawer
	 * afterwards; any other code does nothing, and v is not read.
	 */
	public void setCmdStart(View v, int _cmdstart){
        switch(_cmdstart)
        {
	        case 1 : {
	        	MyCalendarFragment(this);
	        	closeMenu();
	        	break;
	        }
	        case 2 : {
	        	MyExercisesFragment(this);
	        	closeMenu();
	        	break;
	        }
	        case 3 : {
	        	MyFoodsFragment(this);
	        	closeMenu();
	        	break;
	        }
	        case 0 : {
					MyProfileFragment(this, false);
					closeMenu();
	        	break;
	        }
	        case 100 : {
				MyProfileFragment(this, true);
	        	closeMenu();
	        	break;
	        }
	        case 4 : {
	        	ExportContacts(this);
	        	closeMenu();
	        	break;
	        }
	        case 5 : {
	        	ImportContacts(this);
	        	closeMenu();
	        	break;
	        }
        }
    }

	public void startGoogleAd(){
		new StartGoogleAdInitTask().execute();
	}

	/**
	 * Loads a new interstitial on each call. On load, the time column is stamped and the ad is
	 * shown; on failure, the in-app dialog is shown only if the throttle interval has passed.
	 */
	private void showInterstitialAd(){
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstit_ad_unit_id));
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// force=true records the current time even if the interval has not passed, so
				// after a shown interstitial the fallback dialog waits a full
				// Settings.timeToBlindrAdd.
				updateTimeDB(true);
				mInterstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if(isTimeToShowBlinrAd()){
					showBlindrInterstitialAd();
				}
			}

			@Override
			public void onAdClosed() {
			}
		});
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}

	/**
	 * Shows a full-screen dialog built with the context of Settings.currentFragment, so that
	 * fragment has to be attached when the ad fails. The close area appears after a delay; tapping
	 * it cancels the dialog, and tapping the image cancels it and opens the link.
	 */
	public void showBlindrInterstitialAd(){
		Context context = Settings.currentFragment.getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout v_blindr_ad = (LinearLayout) getLayoutInflater().inflate(R.layout.blindr_interstitial_ad, null);
		LinearLayout id_ll_blindr_close = (LinearLayout) v_blindr_ad.findViewById(R.id.id_ll_blindr_close);
		LinearLayout ll_blindr_img = (LinearLayout) v_blindr_ad.findViewById(R.id.ll_blindr_img);
		builder.setCancelable(true);
		builder.setView(v_blindr_ad);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.blindr_interstitial_ad_shape);
		// Given in seconds: visibleAfterDelay turns 2 into 2000 ms.
		int delay = 2;
		visibleAfterDelay(delay,id_ll_blindr_close);
		id_ll_blindr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		ll_blindr_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				toBlindr();
			}
		});
	}

	/**
	 * Converts seconds to milliseconds and makes the view visible after that delay through a
	 * main-looper Handler.
	 */
	private void visibleAfterDelay(int sec, LinearLayout id_ll_blindr_close){
		final int milliseconds = sec * 1000;
		runOnUiThread(new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						id_ll_blindr_close.setVisibility(View.VISIBLE);
					}
				}, milliseconds);
			}
		});
	}

	/**
	 * Delegates to updateTimeDB(false), which also writes the current time when it returns true,
	 * so a passing check uses up the slot.
	 */
	private boolean isTimeToShowBlinrAd(){
		return updateTimeDB(false);
	}

	/**
	 * Compares now with the stored time. Example: with timeToBlindrAdd at 60000 and the last stamp
	 * 50000 ms ago, nothing is written and false is returned; at 70000 ms ago, now is stored and
	 * true is returned. A stored 0 makes the difference the whole epoch time, so the first check
	 * passes.
	 */
	private boolean updateTimeDB(boolean force){
		Calendar cal = Calendar.getInstance();
		long mills = cal.getTimeInMillis();
		long lastTime = readEZFitAppColumnTimeFromDB();
		boolean time_to_add = false;
		if(mills-lastTime>=Settings.timeToBlindrAdd || force){
			time_to_add = true;
			ContentValues values = new ContentValues();
			values.put("time",mills);
			updateEZFitAppColumnTime(values);
		}
		return time_to_add;
	}

	/**
	 * Writes the values into every row of the ezfitapp table.
	 */
	private void updateEZFitAppColumnTime(ContentValues values) {
		ContentResolver contentResolver = null;
		try {
			contentResolver = getContentResolver();
			contentResolver.update(Table.CONTENT_URI_EZFITAPP,values,null,null);
		} finally {
			if (contentResolver != null) {
				ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_EZFITAPP);
				ContentProvider contentProvider = client.getLocalContentProvider();
				if (contentProvider != null) {
					contentProvider.shutdown();
				}
			}
		}
	}

	/**
	 * Clicking the menu icon hides the keyboard, refreshes counters and opens the right drawer,
	 * which needs mDrawerLayout from setRightMenu.
	 */
	public void setImageViewRightMenu() {
		ImageView multiView = (ImageView) findViewById(R.id.imageViewMenu);
		if(Settings.isCheckBoxColor_thSelected){
			multiView.setImageBitmap(Settings.decodeResource(getResources(), R.drawable.icon_menu1_3));
		}else{
			multiView.setImageBitmap(Settings.decodeResource(getResources(), R.drawable.icon_menu1_3));
		}
		multiView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				showAdapterCounters();
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
	}

	/**
	 * Clicking the logo resets Settings.selDate to today and reopens a fresh calendar;
	 * MyCalendarFragment ignores its context argument, so both branches do the same.
	 */
	private void setImageViewEZFit() {
		ImageView multiView = (ImageView) findViewById(R.id.imgEZFit);
		if(Settings.isCheckBoxColor_thSelected){
			multiView.setImageBitmap(Settings.decodeResource(getResources(), R.mipmap.ezfit_logo_menu));
		}else{
			multiView.setImageBitmap(Settings.decodeResource(getResources(), R.mipmap.ezfit_logo_menu));
		}
		multiView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				Settings.selDate = Settings.getCurrentDate();
				if(i_fragment!=EZFit_Types.F_TOP){
					MyCalendarFragment(MainActivity.this);
				}else{
					MyCalendarFragment(getApplicationContext());
				}
			}
		});
	}

	/**
	 * Back is always consumed through BACK_ACTION, which returns true; other keys go to the
	 * default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			return BACK_ACTION();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * An open drawer is closed first; on the top screen the app exits; otherwise the current code
	 * picks the parent screen and i_fragment is updated before displayFragment. It reads the
	 * fragment fields set by forward navigation, such as addFoodFragment, and dereferences some of
	 * them.
	 */
	private boolean BACK_ACTION() {
		if(mDrawerLayout!=null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
			closeMenu();
		}else if(i_fragment==EZFit_Types.F_TOP){
			closeApp();
		}else if(i_fragment==EZFit_Types.F_DATE){
			i_fragment = EZFit_Types.F_TOP;
			displayFragment(calendarActivityFragment, dateActivityFragment);
		}else if(i_fragment==EZFit_Types.F_FOOD){
			// A blank selDate sends Back to the calendar; a non-blank value or null returns to the
			// date screen.
			if(Settings.selDate!=null && Settings.selDate.trim().equals("")){
				i_fragment = EZFit_Types.F_TOP;
				displayFragment(calendarActivityFragment, Settings.currentFragment);
			}else{
				i_fragment = EZFit_Types.F_DATE;
				displayFragment(dateActivityFragment, addFoodListFragment);
			}
		}else if(i_fragment==EZFit_Types.F_ADDFOOD){
			String addFoodFragmentParam;
			addFoodFragmentParam = addFoodFragment.getmParam1();
			// The prefix is read from the untrimmed text: "DF1" returns to the date screen, while
			// " DF" passes the trimmed length test but its first two chars are " D", so it goes to
			// the food list.
			if(addFoodFragmentParam!=null && addFoodFragmentParam.trim().length()>=2 && addFoodFragmentParam.substring(0, 2).equals("DF")){
				i_fragment = EZFit_Types.F_DATE;
				displayFragment(dateActivityFragment, addFoodFragment);
			}else{
				i_fragment = EZFit_Types.F_FOOD;
				displayFragment(addFoodListFragment, addFoodFragment);
			}
		}else if(i_fragment==EZFit_Types.F_ADDTRAINING){
			i_fragment = EZFit_Types.F_DATE;
			displayFragment(dateActivityFragment, addExerciseListFragment);
		}else if(i_fragment==EZFit_Types.F_COPYTRAINING){
			i_fragment = EZFit_Types.F_DATE;
			displayFragment(dateActivityFragment, addExerciseListFragment);
		}else if(i_fragment==EZFit_Types.F_COPYFOOD){
			i_fragment = EZFit_Types.F_DATE;
			displayFragment(dateActivityFragment, copyFoodFragment);
		}else if(i_fragment==EZFit_Types.F_ADDEXERCISE){
			String addExerciseFragmentParam;
			addExerciseFragmentParam = addExerciseFragment.getmParam1();
			// Prefix "DE" returns to the exercise list, "TE" to the top exercise screen, and
			// anything else, including null, to the exercise list with addTrainingFragment as the
			// fragment to remove.
			if(addExerciseFragmentParam!=null && addExerciseFragmentParam.trim().length()>=2 && addExerciseFragmentParam.substring(0, 2).equals("DE")){
				i_fragment = EZFit_Types.F_EXERCISE;
				displayFragment(addExerciseListFragment, addExerciseFragment);
			}else if(addExerciseFragmentParam!=null && addExerciseFragmentParam.trim().length()>=2 && addExerciseFragmentParam.substring(0, 2).equals("TE")){
				i_fragment = EZFit_Types.F_TOPEXERCISE;
				displayFragment(addTopExerciseFragment, addExerciseFragment);
			}else{
				i_fragment = EZFit_Types.F_EXERCISE;
					displayFragment(addExerciseListFragment, addTrainingFragment);
			}
		}else if(i_fragment==EZFit_Types.F_EXERCISE){
			// Same rule as for food: a blank selDate goes back to the calendar, otherwise to the
			// top exercise screen.
			if(Settings.selDate!=null && Settings.selDate.trim().equals("")){
				i_fragment = EZFit_Types.F_TOP;
				displayFragment(calendarActivityFragment, Settings.currentFragment);
			}else{
				i_fragment = EZFit_Types.F_TOPEXERCISE;
				displayFragment(addTopExerciseFragment, addExerciseListFragment);
			}
		}else if(i_fragment==EZFit_Types.F_TOPEXERCISE){
			i_fragment = EZFit_Types.F_DATE;
			displayFragment(dateActivityFragment, addTopExerciseFragment);
		}else if(i_fragment==EZFit_Types.F_VALUESEXERCISE){
			i_fragment = EZFit_Types.F_TOPEXERCISE;
			displayFragment(addTopExerciseFragment, valuesExerciseListFragment);
		}else if(i_fragment==EZFit_Types.F_ADDVALUESEXERCISE){
			i_fragment = EZFit_Types.F_VALUESEXERCISE;
			displayFragment(valuesExerciseListFragment, addValuesExerciseFragment);
		}else if(i_fragment==EZFit_Types.F_ANYCHART){
			i_fragment = EZFit_Types.F_TOP;
			displayFragment(calendarActivityFragment, anyChartFragment);
		}else if(i_fragment==EZFit_Types.F_PROFILE){
			if(toDateActivityFragment){
				i_fragment = EZFit_Types.F_DATE;
				displayFragment(dateActivityFragment, myProfileActivityFragment);
			}else{
				i_fragment = EZFit_Types.F_TOP;
				displayFragment(calendarActivityFragment, myProfileActivityFragment);
			}
		}
		return true;
	}
	
	/**
	 * System.exit ends the process after finish, so static Settings values start over on the next
	 * launch.
	 */
	public void closeApp() {
		finish();
		System.exit(0);
	}

	/**
	 * Stores the unit code as text, reloads Settings.app_set through updateAppColumn, and
	 * refreshes the weight fields of the value fragments that exist.
	 */
	public void updateAppTableMetricWeight(int metric){
		ContentValues values = new ContentValues();
		values.put("metric",""+metric);
		updateAppColumn(values);
		if(addValuesExerciseFragment!=null){
			addValuesExerciseFragment.setWeightEditText();
		}
		if(valuesExerciseListFragment!=null){
			valuesExerciseListFragment.setWeightLabel();
		}
	}

	/**
	 * Creates a new exercise list with an empty Training and chart mode off; the context argument
	 * is not used.
	 */
	public void MyExercisesFragment(Context context) {
		i_fragment = EZFit_Types.F_EXERCISE;
		addExerciseListFragment = AddExerciseListFragment.newInstance("", new Training(), false);
		displayFragment(addExerciseListFragment, Settings.currentFragment);
	}

	public void MyFoodsFragment(Context context) {
		i_fragment = EZFit_Types.F_FOOD;
		addFoodListFragment = AddFoodListFragment.newInstance("","");
		displayFragment(addFoodListFragment, Settings.currentFragment);
	}

	/**
	 * Replaces calendarActivityFragment with a new instance on each call, so later Back navigation
	 * returns to this instance.
	 */
	public void MyCalendarFragment(Context context) {
		i_fragment=EZFit_Types.F_TOP;
		calendarActivityFragment = CalendarActivityFragment.newInstance("","");
		displayFragment(calendarActivityFragment, Settings.currentFragment);
	}

	/**
	 * Stores the flag that BACK_ACTION uses for the profile screen, then shows a new profile
	 * fragment built with the same flag.
	 */
	public void MyProfileFragment(Context context, boolean toDateActivityFragment) {
			this.toDateActivityFragment = toDateActivityFragment;
		i_fragment=EZFit_Types.F_PROFILE;
		myProfileActivityFragment = MyProfileActivityFragment.newInstance( toDateActivityFragment, "");
		displayFragment(myProfileActivityFragment, Settings.currentFragment);
	}

	/**
	 * Same as MyExercisesFragment but with chart mode on, so the list is used to pick an exercise
	 * for anyChartForSelectedExercise.
	 */
	private void anyChartExercisesList(){
		i_fragment = EZFit_Types.F_EXERCISE;
		addExerciseListFragment = AddExerciseListFragment.newInstance("", new Training(), true);
		displayFragment(addExerciseListFragment, Settings.currentFragment);
	}

	public void anyChartForSelectedExercise(Exercise exercise){
		i_fragment=EZFit_Types.F_ANYCHART;
		anyChartFragment = ChartFragment.newInstance(exercise, "");
		displayFragment(anyChartFragment, Settings.currentFragment);
	}

	/**
	 * The flag is set before MyCalendarFragment, so that swap already skips the interstitial;
	 * updateVipDB then persists the marker that queryPremiumVersion checks on later starts.
	 */
	public void activatePremiumVersion() {
		Settings.isPremiumVersion=true;
		showAdapterCounters(6,getVersionText());
		MyCalendarFragment(this);
		updateVipDB();
	}

	/**
	 * Builds the encoded text from the fixed prefix, the encoded account and Settings.ezfit_vip,
	 * and compares it with the stored ezfit column; a match sets premium, a mismatch leaves the
	 * flag unchanged. Because the text depends on the first e-mail account, a device with a
	 * different first account does not match.
	 */
	private void queryPremiumVersion(){
		String ezfit = readEZFitAppColumnFromDB();
		String query = Settings.encodeToBase64("ezfit_premium" + getAccount() + Settings.ezfit_vip);
		if(query.equals(ezfit)){
			Settings.isPremiumVersion=true;
		}
	}

	/**
	 * Returns the encoded e-mail address of the first device account that has one, or the encoded empty string.
	 */
	private String getAccount(){
		String account = "";
		ArrayList<String> accounts = new ArrayList<>();
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts2 = AccountManager.get(this).getAccounts();
		// Only account names matching Patterns.EMAIL_ADDRESS are kept, in the order AccountManager
		// returns them.
		for (Account account2 : accounts2) {
			if (emailPattern.matcher(account2.name).matches()) {
				String possibleEmail = account2.name;
				accounts.add(possibleEmail);
			}
		}
		if(!accounts.isEmpty()){
			account = accounts.get(0);
		}
		String serial_number_string = account;
		// Settings.codeString is applied even when no account matched and the name is empty.
		account = Settings.codeString(serial_number_string);
		return account;
	}

	/**
	 * Builds the same text that queryPremiumVersion compares against, so the stored value matches
	 * later checks as long as the first e-mail account stays the same.
	 */
	private void updateVipDB(){
		String query = "ezfit_premium" + getAccount() + Settings.ezfit_vip;
		String encodeToBase64 = Settings.encodeToBase64(query);
		ContentValues values = new ContentValues();
		values.put("ezfit",encodeToBase64);
		updateEZFitAppColumn(values);
	}

	/**
	 * Writes the values into every row of the ezfitapp table.
	 */
	private void updateEZFitAppColumn(ContentValues values) {
		ContentResolver contentResolver = null;
		try {
			contentResolver = getContentResolver();
			contentResolver.update(Table.CONTENT_URI_EZFITAPP,values,null,null);
		} finally {
			if (contentResolver != null) {
				ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_EZFITAPP);
				ContentProvider contentProvider = client.getLocalContentProvider();
				if (contentProvider != null) {
					contentProvider.shutdown();
				}
			}
		}
	}

	/**
	 * Returns the ezfit column of the last row read, or an empty string when the table has no
	 * rows.
	 */
	private String readEZFitAppColumnFromDB() {
		ContentResolver contentResolver = null;
		String ezfit = "";
		Cursor cursor = null;
		try {
			contentResolver = getContentResolver();
			String[] projection = null;
			String selection = null;
			String[] selectionArgs = null;
			String sortOrder = null;
			cursor = contentResolver.query(Table.CONTENT_URI_EZFITAPP,projection,selection,selectionArgs,sortOrder);
			if (cursor.moveToFirst()) {
				do {
					ezfit = cursor.getString(cursor.getColumnIndex("ezfit"));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (contentResolver != null) {
				ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_EZFITAPP);
				ContentProvider contentProvider = client.getLocalContentProvider();
				if (contentProvider != null) {
					contentProvider.shutdown();
				}
			}
		}
		return ezfit;
	}

	/**
	 * Makes sure the time column exists, adding it through alterTableField when missing, and
	 * returns 0 if it still cannot be found; otherwise returns the time of the last row read, or 0
	 * when there are no rows.
	 */
	private long readEZFitAppColumnTimeFromDB() {
		ContentResolver contentResolver = getContentResolver();
		ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_EZFITAPP);
		// The cast relies on the provider running in this process, as in onCreate.
		EZFit_ContentProvider ezFit_contentProvider = (EZFit_ContentProvider)client.getLocalContentProvider();
		boolean isFieldExist = ezFit_contentProvider.isFieldExist("ezfitapp","time");
		if(!isFieldExist){
			isFieldExist = ezFit_contentProvider.alterTableField("ezfitapp","time");
		}
		if(!isFieldExist){
			return 0;
		}
		ContentResolver contentResolver1 = null;
		long time = 0;
		Cursor cursor = null;
		try {
			contentResolver1 = getContentResolver();
			String[] projection = null;
			String selection = null;
			String[] selectionArgs = null;
			String sortOrder = null;
			cursor = contentResolver1.query(Table.CONTENT_URI_EZFITAPP,projection,selection,selectionArgs,sortOrder);
			if (cursor.moveToFirst()) {
				do {
					time = cursor.getLong(cursor.getColumnIndex("time"));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (contentResolver1 != null) {
				ContentProviderClient client1 = contentResolver1.acquireContentProviderClient(Table.CONTENT_URI_EZFITAPP);
				ContentProvider contentProvider = client1.getLocalContentProvider();
				if (contentProvider != null) {
					contentProvider.shutdown();
				}
			}
		}
		return time;
	}
}
