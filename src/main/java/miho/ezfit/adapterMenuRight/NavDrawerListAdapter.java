/*
 * Builds the navigation drawer's top list entry, which holds the whole menu: an app-name header, a
 * round settings image, a close icon, three settings checkboxes, a version line that can carry a
 * buy-premium link, and the menu rows. getView inflates that layout for position 0 and collects
 * its rows, icons, titles and counters into parallel slot lists kept in fields. resetArray and the
 * public getters then work on the widgets of the most recently inflated menu. Each time position 0
 * is bound, taps on rows, icons and titles go to MainActivity.setCmdStart with a slot index, and
 * taps on the app name or round image go to resetArray. The checkboxes write static flags in
 * Settings and call MainActivity to apply the theme or the weight units.
 */
package miho.ezfit.adapterMenuRight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import miho.ezfit.MainActivity;
import miho.ezfit.R;
import miho.ezfit.model.NavDrawerItem;
import miho.ezfit.utilities.ImageView.RoundImage;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.EZFit_Types;

/**
 * The slot lists are shared by every getView call. Slot order is 0 MyProfile, 1 Calendar, 2
 * Exercises, 3 Foods, 4 Exp, 5 Imp, 6 Color_th, 7 Effect, except in titles, which puts the version
 * line at 6 and Color_th at 7.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private MainActivity ma;
    private Context context;
    private String myAppName;
    private ArrayList<NavDrawerItem> navDrawerItems;

    /**
     * Plain icon per slot; resetArray makes every entry visible.
     */
    private ArrayList<ImageView> imgIcons;
    /**
     * Alternate icon per slot, paired by index with imgIcons; resetArray sets every entry to GONE.
     */
    private ArrayList<ImageView> imgIcon_cs;

    /**
     * Same slot order as mRows for indexes 0 to 5 only, which is why the title listeners cover
     * just that range.
     */
    private ArrayList<TextView> titles;

    /**
     * Seven entries, with no Effect slot, so index 7 is out of range here.
     */
    private ArrayList<TextView> counts;
    /**
     * resetArray never touches these; callers reach them only through getCountsValues.
     */
    private ArrayList<TextView> countsValues;

    /**
     * Row containers by slot; they get the default background in resetArray and click listeners in
     * getView.
     */
    private ArrayList<LinearLayout> mRows;

    private CheckBox checkBoxColor_th;

    private CheckBox checkBoxSettingWeightA;
    private CheckBox checkBoxSettingWeightB;

    /**
     * Kept as a field as well as in the holder, so the app-name view survives a recycled top view.
     */
    private TextView txtMyAppName;

    private String buildVersion;


    /**
     * Only stores references. The slot lists start empty and fill when position 0 is first
     * inflated, so the getters return empty lists before that.
     */
    public NavDrawerListAdapter(MainActivity ma, Context context, String myAppName, ArrayList<NavDrawerItem> navDrawerItems){
        this.ma = ma;
        this.context = context;
        this.myAppName = myAppName;
        this.navDrawerItems = navDrawerItems;

        imgIcons = new ArrayList<>();
        imgIcon_cs = new ArrayList<>();
        titles = new ArrayList<>();
        counts = new ArrayList<>();
        countsValues = new ArrayList<>();
        mRows = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The count comes from the item list, but only position 0 is given content by getView.
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int i) {
        return navDrawerItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids follow list order rather than the items.
        return i;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View getView(int position, View itemView, ViewGroup parent) {
        // All lookups and slot collection happen only when no recycled view is offered. A recycled
        // top view skips to the binding block below and reuses its tag.
        if (itemView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder = new ViewHolder();
            // Position 0 gets the layout that holds the whole menu, not a single row.
            if (position == 0) {
                itemView = mInflater.inflate(R.layout.drawer_list_item_top, parent, false);
                // A new top view replaces the rows of any earlier one in the slot lists.
                mRows.clear();
                imgIcons.clear();
                imgIcon_cs.clear();
                titles.clear();
                counts.clear();
                countsValues.clear();

                holder.linearLayoutRoundUser = (LinearLayout) itemView.findViewById(R.id.linearLayoutRoundUser);
                txtMyAppName = (TextView) itemView.findViewById(R.id.my_app_name);
                holder.imageViewRoundUser = (ImageView) itemView.findViewById(R.id.imageViewRoundUser);


                // The close icon only asks MainActivity to close the menu; no adapter state
                // changes.
                ImageView imgMenuClose = (ImageView) itemView.findViewById(R.id.iconMenuClose);
                imgMenuClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ma.closeMenu();
                    }
                });


                /*  SETTINGS BLOCK */
                checkBoxColor_th = (CheckBox) itemView.findViewById(R.id.checkBoxSettingColor_th);
                checkBoxSettingWeightA = (CheckBox) itemView.findViewById(R.id.checkBoxSettingWeightA);
                checkBoxSettingWeightB = (CheckBox) itemView.findViewById(R.id.checkBoxSettingWeightB);


                // Runs before setCheckBox so the boxes take their initial state from Settings
                // after this call. Both run before any listener is attached, so that initial
                // setChecked does not trigger selectTheme.
                ma.readStatusChceckBoxFromDB();
                setCheckBox();

                // The flag mirrors the box state, so it follows both user taps and programmatic
                // setChecked calls, and each change reapplies the theme.
                checkBoxColor_th.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) Settings.isCheckBoxColor_thSelected = true;
                        else Settings.isCheckBoxColor_thSelected = false;
                        ma.selectTheme();
                    }
                });

                // A and B act as a pair: a click on one sets its flag, keeps its box checked, clears
                // the other flag and unchecks the other box. setChecked does not trigger the other
                // box's click listener. A stores 1 through updateAppTableMetricWeight.
                checkBoxSettingWeightA.setOnClickListener(new View.OnClickListener() {
                    // A click listener, not a checked-change listener. A tap on an already checked
                    // box toggles it off, and this handler then checks it again.
                    @Override
                    public void onClick(View v) {
                        Settings.isCheckBoxSettingWeightASelected = true;
                        Settings.isCheckBoxSettingWeightBSelected = false;

                        checkBoxSettingWeightA.setChecked(true);
                        checkBoxSettingWeightB.setChecked(false);
                        ma.updateAppTableMetricWeight(EZFit_Types.METRIC);
                    }
                });

                checkBoxSettingWeightB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Settings.isCheckBoxSettingWeightASelected = false;
                        Settings.isCheckBoxSettingWeightBSelected = true;

                        checkBoxSettingWeightB.setChecked(true);
                        checkBoxSettingWeightA.setChecked(false);
                        ma.updateAppTableMetricWeight(EZFit_Types.IMPERIAL);
                    }
                });

                /*  MAIN VIEWS BLOCK */
                holder.titleVersion = (TextView) itemView.findViewById(R.id.titleVersion);
                // This plain version text stays when Settings.isPremiumVersion is true; otherwise
                // it is replaced below.
                holder.titleVersion.setText(ma.getVersionText());


                String text = "";
                // A tap on the spanned buy text calls RetrieveValueForSkuDetails. updateDrawState
                // turns off the link underline that ClickableSpan would otherwise draw.
                final ClickableSpan clickableSpan = new ClickableSpan() {


                    //ClickableSpan
                    @Override
                    public void onClick(final View textView) {
                        ma.RetrieveValueForSkuDetails();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };


                // Builds "<version> - <buy text>" and styles only the part after the separator.
                if (!Settings.isPremiumVersion) {
                    // SPANNABLE makes getText return a Spannable, which the cast two lines down
                    // depends on. Html.fromHtml parses the joined string first, so the offsets
                    // below are taken on the rendered text.
                    holder.titleVersion.setText(Html.fromHtml(ma.getVersionText() + " - " + context.getResources().getString(R.string.buy_premium_version), null, null), TextView.BufferType.SPANNABLE);
                    // Without a LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan.
                    holder.titleVersion.setMovementMethod(LinkMovementMethod.getInstance());
                    Spannable spans = (Spannable) holder.titleVersion.getText();
                    // start is where the buy text begins and end is the first " - ". For example,
                    // "Ver - Buy" gives end = 3 and start = 6, so the separator is colored over 3
                    // to 6 and the link covers 6 to 9. indexOf finds the first match, so a " - "
                    // inside the version text would move end there.
                    Integer start = spans.toString().indexOf(context.getResources().getString(R.string.buy_premium_version));
                    Integer end = spans.toString().indexOf(" - ");

                    // If the buy text is not found after HTML rendering, start is -1 and no span
                    // is added, but the movement method stays set.
                    if (start >= 0) {
                        // The link runs from the buy text to the end of the line, and so covers
                        // any text after it as well.
                        spans.setSpan(clickableSpan, start, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spans.setSpan(new StyleSpan(Typeface.NORMAL), start, spans.length(), 0);
                        spans.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), end, end + 3, 0);
                        spans.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), start, spans.length(), 0);
                        spans.setSpan(new UnderlineSpan(), start, spans.length(), 0);
                    }
                }


                // created array list of all LinearLayout rows of menu

                holder.mRowMyProfile = (LinearLayout) itemView.findViewById(R.id.mrowMyProfile);
                holder.mRowCalendar = (LinearLayout) itemView.findViewById(R.id.mrowCalendar);
                holder.mRowExp = (LinearLayout) itemView.findViewById(R.id.mrowExp);
                holder.mRowImp = (LinearLayout) itemView.findViewById(R.id.mrowImp);
                holder.mRowColor_th = (LinearLayout) itemView.findViewById(R.id.mrowColor_th);
                holder.mRowExercises = (LinearLayout) itemView.findViewById(R.id.mrowExercises);
                holder.mRowFoods = (LinearLayout) itemView.findViewById(R.id.mrowFoods);


                // Plain icons: the ones resetArray shows.
                holder.imageIconMyProfile = (ImageView) itemView.findViewById(R.id.iconMyProfile);
                holder.imageIconCalendar = (ImageView) itemView.findViewById(R.id.iconCalendar);
                holder.imageIconExp = (ImageView) itemView.findViewById(R.id.iconExp);
                holder.imageIconImp = (ImageView) itemView.findViewById(R.id.iconImp);
                holder.imageIconColor_th = (ImageView) itemView.findViewById(R.id.iconColor_th);
                holder.imageIconExercises = (ImageView) itemView.findViewById(R.id.iconExercises);
                holder.imageIconFoods = (ImageView) itemView.findViewById(R.id.iconFoods);


                // The _c icons are the alternates that resetArray hides with GONE, paired by slot
                // with the plain icons.
                holder.imageIconMyProfile_c = (ImageView) itemView.findViewById(R.id.iconMyProfile_c);
                holder.imageIconCalendar_c = (ImageView) itemView.findViewById(R.id.iconCalendar_c);
                holder.imageIconExp_c = (ImageView) itemView.findViewById(R.id.iconExp_c);
                holder.imageIconImp_c = (ImageView) itemView.findViewById(R.id.iconImp_c);
                holder.imageIconColor_th_c = (ImageView) itemView.findViewById(R.id.iconColor_th_c);
                holder.imageIconExercises_c = (ImageView) itemView.findViewById(R.id.iconExercises_c);
                holder.imageIconFoods_c = (ImageView) itemView.findViewById(R.id.iconFoods_c);

                holder.titleMyProfile = (TextView) itemView.findViewById(R.id.titleMyProfile);
                holder.titleCalendar = (TextView) itemView.findViewById(R.id.titleCalendar);
                holder.titleExp = (TextView) itemView.findViewById(R.id.titleExp);
                holder.titleImp = (TextView) itemView.findViewById(R.id.titleImp);
                holder.titleColor_th = (TextView) itemView.findViewById(R.id.titleColor_th);
                holder.titleExercises = (TextView) itemView.findViewById(R.id.titleExercises);
                holder.titleFoods = (TextView) itemView.findViewById(R.id.titleFoods);

                // Counters: resetArray makes them INVISIBLE, which keeps their space in the row
                // layout.
                holder.counterMyProfile = (TextView) itemView.findViewById(R.id.counterMyProfile);
                holder.counterCalendar = (TextView) itemView.findViewById(R.id.counterCalendar);
                holder.counterExp = (TextView) itemView.findViewById(R.id.counterExp);
                holder.counterImp = (TextView) itemView.findViewById(R.id.counterImp);
                holder.counterColor_th = (TextView) itemView.findViewById(R.id.counterColor_th);
                holder.counterExercises = (TextView) itemView.findViewById(R.id.counterExercises);
                holder.counterFoods = (TextView) itemView.findViewById(R.id.counterFoods);

                // Counter values: collected into countsValues only; the reset does not touch them.
                holder.counterValueMyProfile = (TextView) itemView.findViewById(R.id.counterValueMyProfile);
                holder.counterValueCalendar = (TextView) itemView.findViewById(R.id.counterValueCalendar);
                holder.counterValueExp = (TextView) itemView.findViewById(R.id.counterValueExp);
                holder.counterValueImp = (TextView) itemView.findViewById(R.id.counterValueImp);
                holder.counterValueColor_th = (TextView) itemView.findViewById(R.id.counterValueColor_th);
                holder.counterValueExercises = (TextView) itemView.findViewById(R.id.counterValueExercises);
                holder.counterValueFoods = (TextView) itemView.findViewById(R.id.counterValueFoods);

                // The binding block reads the app-name view from the holder, so a recycled top
                // view still finds it.
                holder.txtMyAppName = txtMyAppName;

                // These lists are cleared above, so they follow the slot order of the newest top
                // view. mRowEffect is never looked up, so slot 7 holds null here, as it does in
                // imgIcons and imgIcon_cs.
                mRows.add(holder.mRowMyProfile);
                mRows.add(holder.mRowCalendar);
                mRows.add(holder.mRowExercises);
                mRows.add(holder.mRowFoods);
                mRows.add(holder.mRowExp);
                mRows.add(holder.mRowImp);
                mRows.add(holder.mRowColor_th);
                mRows.add(holder.mRowEffect);

                imgIcons.add(holder.imageIconMyProfile);
                imgIcons.add(holder.imageIconCalendar);
                imgIcons.add(holder.imageIconExercises);
                imgIcons.add(holder.imageIconFoods);
                imgIcons.add(holder.imageIconExp);
                imgIcons.add(holder.imageIconImp);
                imgIcons.add(holder.imageIconColor_th);
                imgIcons.add(holder.imageIconEffect);

                imgIcon_cs.add(holder.imageIconMyProfile_c);
                imgIcon_cs.add(holder.imageIconCalendar_c);
                imgIcon_cs.add(holder.imageIconExercises_c);
                imgIcon_cs.add(holder.imageIconFoods_c);
                imgIcon_cs.add(holder.imageIconExp_c);
                imgIcon_cs.add(holder.imageIconImp_c);
                imgIcon_cs.add(holder.imageIconColor_th_c);
                imgIcon_cs.add(holder.imageIconEffect_c);

                titles.add(holder.titleMyProfile);
                titles.add(holder.titleCalendar);
                titles.add(holder.titleExercises);
                titles.add(holder.titleFoods);
                titles.add(holder.titleExp);
                titles.add(holder.titleImp);
                // Index 6 is the version line, so from here on titles no longer lines up with the
                // other slot lists.
                titles.add(holder.titleVersion);
                titles.add(holder.titleColor_th);

                // Color_th ends this list at index 6; there is no eighth counter.
                counts.add(holder.counterMyProfile);
                counts.add(holder.counterCalendar);
                counts.add(holder.counterExercises);
                counts.add(holder.counterFoods);
                counts.add(holder.counterExp);
                counts.add(holder.counterImp);
                counts.add(holder.counterColor_th);

                countsValues.add(holder.counterValueMyProfile);
                countsValues.add(holder.counterValueCalendar);
                countsValues.add(holder.counterValueExercises);
                countsValues.add(holder.counterValueFoods);
                countsValues.add(holder.counterValueExp);
                countsValues.add(holder.counterValueImp);
                countsValues.add(holder.counterValueColor_th);

                // The holder rides on the view's tag so later binds of a recycled top view skip
                // every findViewById call.
                itemView.setTag(holder);
            }
        }


        // Runs for both a fresh and a recycled view; the tag is the only link from the view back
        // to its widgets.
        final ViewHolder holder = (ViewHolder) itemView.getTag();


        // Runs on every bind of position 0, not just on inflation. setOnClickListener replaces the
        // earlier listener, so repeated binds do not stack handlers.
        if (position==0) {

            // The image gets its bitmap again on every bind, since updateRoundUser decodes and
            // resizes it each time.
            if (holder.imageViewRoundUser != null) {
                holder.imageViewRoundUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetArray();
                    }
                });
                updateRoundUser(holder.imageViewRoundUser);
            }

            if (holder.txtMyAppName != null) {
                if (myAppName.startsWith("\u2706 ")) myAppName = myAppName.substring(2);
                holder.txtMyAppName.setText(myAppName);
                holder.txtMyAppName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetArray();
                    }
                });

            }


            // created for list of LinearLayout with listener of clicking

            int count = 0;

            // Walks the shared lists rather than the holder, so listeners land on the widgets of
            // the most recently inflated top view. Slots 0 to 5 get a listener; slot 6 (Color_th)
            // and the null slot 7 get none. Tapping the Foods row, for example, calls
            // setCmdStart(view, 3).
            for(LinearLayout mRow : mRows) {
                // The loop counter changes each pass, so each listener captures its own final copy
                // of the slot index.
                final int finalCount = count;

                if (mRow != null && (count==0 || count==1 || count==2 || count==3 || count==4 || count==5)) {
                    mRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(finalCount==0 || finalCount==1 || finalCount==2 || finalCount==3 || finalCount==4 || finalCount==5) {
                                ma.setCmdStart(view, finalCount);
                            }
                            else {
                                resetArray();
                                mRow.setBackgroundColor(ContextCompat.getColor(context, R.color.menu_right_bkg_ezfit));
                                titles.get(finalCount + 1).setTypeface(null, Typeface.NORMAL);
                                imgIcons.get(finalCount).setVisibility(View.VISIBLE);
                                imgIcon_cs.get(finalCount).setVisibility(View.GONE);
                                counts.get(finalCount).setVisibility(View.INVISIBLE);
                                ma.setCmdStart(view, finalCount);
                            }
                        }
                    });
                }
                count++;
            }

            int countIcons = 0;

            // Same slot range as the rows, so tapping a plain icon sends the same index as tapping
            // its row.
            for(ImageView icon : imgIcons) {
                final int finalCount = countIcons;
                final ImageView finalIcon = icon;

                if(icon!=null && (countIcons==0 || countIcons==1 || countIcons==2 || countIcons==3 || countIcons==4 || countIcons==5)) {
                    finalIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if(finalCount==0 || finalCount==1 || finalCount==2 || finalCount==3 || finalCount==4 || finalCount==5) {
                                ma.setCmdStart(view, finalCount);
                            }
                            else {
                                resetArray();

                                mRows.get(finalCount).setBackgroundColor(ContextCompat.getColor(context, R.color.menu_right_bkg_ezfit));
                                titles.get(finalCount + 1).setTypeface(null, Typeface.NORMAL);
                                finalIcon.setVisibility(View.VISIBLE);
                                imgIcon_cs.get(finalCount).setVisibility(View.GONE);
                                counts.get(finalCount).setVisibility(View.INVISIBLE);

                                ma.setCmdStart(view, finalCount);
                            }
                        }
                    });
                }
                countIcons++;
            }

            int countICon_cs = 0;

            // The alternate icons also send their slot index, so a tap gives the same result
            // whichever icon of the pair is showing.
            for(ImageView icon_c : imgIcon_cs) {
                final int finalCount = countICon_cs;
                final ImageView finalIcon = icon_c;

                if(icon_c!=null && (countICon_cs==0 || countICon_cs==1 || countICon_cs==2 || countICon_cs==3 || countICon_cs==4 || countICon_cs==5)) {
                    finalIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if(finalCount==0 || finalCount==1 || finalCount==2 || finalCount==3 || finalCount==4 || finalCount==5) {
                                ma.setCmdStart(view, finalCount);
                            }
                            else {
                                resetArray();

                                mRows.get(finalCount).setBackgroundColor(ContextCompat.getColor(context, R.color.menu_right_bkg_ezfit));
                                titles.get(finalCount + 1).setTypeface(null, Typeface.NORMAL);
                                finalIcon.setVisibility(View.GONE);
                                imgIcons.get(finalCount).setVisibility(View.VISIBLE);
                                counts.get(finalCount).setVisibility(View.INVISIBLE);

                                ma.setCmdStart(view, finalCount);
                            }
                        }
                    });
                }
                countICon_cs++;
            }

            int countTitle = 0;

            // Only title indexes 1 to 5 get a listener. In that range the title index matches the
            // slot index in mRows: titleFoods at 3 sends 3, like the Foods row. Title 0
            // (MyProfile) gets none, and title 6, the version line, is handled by its span.
            for(TextView title : titles) {
                final int finalCount = countTitle;
                final TextView txtTitle = title;

                if(txtTitle!=null && (countTitle==1 || countTitle==2 || countTitle==3 || countTitle==4 || countTitle==5)) {
                    txtTitle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if(finalCount==1 || finalCount==2 || finalCount==3 || finalCount==4 || finalCount==5) {
                                ma.setCmdStart(view, finalCount);
                            }
                            else {
                                resetArray();

                                if(txtTitle!=null) txtTitle.setTypeface(null, Typeface.NORMAL);
                                if(finalCount>0) mRows.get(finalCount-1).setBackgroundColor(ContextCompat.getColor(context, R.color.menu_right_bkg_ezfit));
                                if(finalCount>0) imgIcons.get(finalCount-1).setVisibility(View.VISIBLE);
                                if(finalCount>0) imgIcon_cs.get(finalCount-1).setVisibility(View.GONE);
                                if(finalCount>0) counts.get(finalCount-1).setVisibility(View.INVISIBLE);


                                ma.setCmdStart(view, finalCount);
                            }
                        }
                    });
                }
                countTitle++;
            }

      }
      // For position 0 this is the whole menu layout. A recycled view comes back with fresh
      // listeners but without new lookups.
      return itemView;
    }

    /**
     * Caches the top layout's widgets. Only the fields assigned in getView hold views; the Effect
     * fields and the unassigned counters stay null.
     */
    static class ViewHolder {
        TextView txtMyAppName;

        ImageView imageViewRoundUser;
        LinearLayout linearLayoutRoundUser;

        LinearLayout mRowMyProfile = null;
        LinearLayout mRowCalendar = null;
        LinearLayout mRowExp = null;
        LinearLayout mRowImp = null;
        LinearLayout mRowColor_th = null;
        LinearLayout mRowEffect = null;
        LinearLayout mRowExercises = null;
        LinearLayout mRowFoods = null;

        ImageView imageIconMyProfile;
        ImageView imageIconCalendar;
        ImageView imageIconExp;
        ImageView imageIconImp;
        ImageView imageIconColor_th;
        ImageView imageIconEffect;
        ImageView imageIconExercises;
        ImageView imageIconFoods;

        ImageView imageIconMyProfile_c;
        ImageView imageIconCalendar_c;
        ImageView imageIconExp_c;
        ImageView imageIconImp_c;
        ImageView imageIconColor_th_c;
        ImageView imageIconEffect_c;
        ImageView imageIconExercises_c;
        ImageView imageIconFoods_c;

        TextView titleMyProfile;
        TextView titleCalendar;
        TextView titleExp;
        TextView titleImp;
        TextView titleColor_th;
        TextView titleEffect;
        TextView titleExercises;
        TextView titleFoods;
        TextView titleVersion;


        TextView counterValueMyProfile;
        TextView counterValueCalendar;
        TextView counterValueExp;
        TextView counterValueImp;
        TextView counterValueColor_th;
        TextView counterValueEffect_1;
        TextView counterValueEffect_2;
        TextView counterValueEffect_3;
        TextView counterValueExercises;
        TextView counterValueFoods;

        TextView counterMyProfile;
        TextView counterCalendar;
        TextView counterExp;
        TextView counterImp;
        TextView counterColor_th;
        TextView counterEffect;
        TextView counterExercises;
        TextView counterFoods;
    }

    /**
     * Copies the three Settings flags into the boxes as they stand. Nothing here keeps A and B
     * exclusive; the pairing is kept only by their click handlers.
     */
    private void setCheckBox() {
        checkBoxColor_th.setChecked(Settings.isCheckBoxColor_thSelected);
        checkBoxSettingWeightA.setChecked(Settings.isCheckBoxSettingWeightASelected);
        checkBoxSettingWeightB.setChecked(Settings.isCheckBoxSettingWeightBSelected);
    }

    /**
     * Decodes the settings drawable through Settings, crops it to a square, and resizes it to
     * Settings.imgRoundOtherUserHead on both sides. It then wraps the result in a RoundImage
     * drawable for the header image.
     */
    private void updateRoundUser(ImageView imageViewRoundUser) {
        Resources resources = context.getResources();
        Bitmap image = Settings.decodeResource(resources, R.drawable.setting);
        image = Settings.getSquareBitmap(image);
        image = Settings.resizeBitmap(image, Settings.imgRoundOtherUserHead, Settings.imgRoundOtherUserHead, 0);

        Drawable imageDrawable = new RoundImage(image);
        imageViewRoundUser.setImageDrawable(imageDrawable);
    }

    /**
     * Returns the field itself, not a copy, so callers see the list emptied and refilled whenever
     * a new top view is inflated.
     */
    public ArrayList<ImageView> getImgIcons() {
        return imgIcons;
    }

    public ArrayList<ImageView> getImgIcon_cs() {
        return imgIcon_cs;
    }

    public ArrayList<TextView> getTitles() {
        return titles;
    }

    public ArrayList<TextView> getCounts() {
        return counts;
    }

    /**
     * Same live list as the other getters; it is the only way to reach the counter values.
     */
    public ArrayList<TextView> getCountsValues() { return countsValues; }

    /**
     * Puts every collected widget back in its default state: default row background, plain icon
     * shown, alternate icon GONE, normal typeface, counters INVISIBLE. Null entries such as slot 7
     * are skipped. It acts on whichever top view filled the lists last.
     */
    public void resetArray() {
        for (LinearLayout lrow : mRows) {
            if(lrow!=null) lrow.setBackgroundColor(ContextCompat.getColor(context, R.color.menu_right_bkg_ezfit));
        }
        for (ImageView iicon : imgIcons) {
            if(iicon!=null) iicon.setVisibility(View.VISIBLE);
        }
        for (ImageView iicon_c : imgIcon_cs) {
            if(iicon_c!=null) iicon_c.setVisibility(View.GONE);
        }
        for (TextView ititle : titles) {
            if(ititle!=null) ititle.setTypeface(null, Typeface.NORMAL);
        }
        for (TextView icount : counts) {
            if(icount!=null) icount.setVisibility(View.INVISIBLE);
        }
    }
}
