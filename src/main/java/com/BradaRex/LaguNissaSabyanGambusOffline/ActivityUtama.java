/*
 * Lists ringtones in a ListView and plays the tapped one, with banner and interstitial ads around
 * it. onCreate builds the shared list and adapter, wires the ads, then starts LoadRingtonThread
 * with this activity as its listener. onResultLoad appends each delivered RingtoneDetails and
 * refreshes the adapter. A tap creates a RingtonePlayer for that item, whose onTaskStart and
 * onTaskCompleted callbacks show and hide the stop button; onActivityResult writes
 * SettingDialog.filePath into a picked contact as its custom ringtone.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.BradaRex.LaguNissaSabyanGambusOffline.helper.ListAdapter;
import com.BradaRex.LaguNissaSabyanGambusOffline.helper.LoadRingtonThread;
import com.BradaRex.LaguNissaSabyanGambusOffline.helper.ResultLoadListner;
import com.BradaRex.LaguNissaSabyanGambusOffline.helper.RingtoneDetails;
import com.BradaRex.LaguNissaSabyanGambusOffline.helper.RingtonePlayer;
import com.BradaRex.LaguNissaSabyanGambusOffline.helper.SettingDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtama extends AppCompatActivity implements ResultLoadListner, AdapterView.OnItemClickListener, RingtonePlayer.OnTaskCompleted, View.OnClickListener {

    /**
     * Static, so other classes can read the loaded items; every onCreate replaces it with a new
     * empty list, and the adapter is built on that same list, so appends show up after
     * notifyDataSetChanged.
     */
    public static List<RingtoneDetails> ringtons;
    final Context  context = this;
    private ListAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdRequest requestIklan;
    private ImageView stop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        setContentView(R.layout.utama_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before setAdapter below, because it creates the adapter the ListView receives;
        // without it the ListView would get a null adapter.
        initialiseVariables();

        requestIklan = new AdRequest.Builder().build();
        final LinearLayout linearLayout = findViewById(R.id.banner_smart);
        // The AdMob banner is put into the layout only once it has loaded; if it fails, a StartApp
        // Banner takes the container's place instead.
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        adView.loadAd(requestIklan);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                linearLayout.removeAllViews();
                linearLayout.addView(new Banner(getApplicationContext()));
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                super.onAdLoaded();
            }
        });

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(requestIklan);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close and each failed load, so a fresh ad can be ready for
                // the next back press.
                interstitialAd.loadAd(requestIklan);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd.loadAd(requestIklan);
            }
        });

        ListView listView = findViewById(R.id.main_grid_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        stop= findViewById(R.id.stop);
        stop.setOnClickListener(this);
        // This activity implements ResultLoadListner and is passed in here; its onResultLoad is
        // where delivered items are appended.
        new LoadRingtonThread(this).execute("");

    }




    public void initialiseVariables() {
        ringtons = new ArrayList<RingtoneDetails>();
        adapter = new ListAdapter(this, ringtons);
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial when one is ready, otherwise lets StartApp handle the press;
        // either way the default back handling runs afterwards and closes this screen.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }else {
            StartAppAd.onBackPressed(this);
        }

        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Stops playback through RingtonePlayer's static method, so no reference to the player
        // created in onItemClick is kept.
        RingtonePlayer.stopPlaying();
        stop.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes ringtons, the list the adapter was built on; this activity receives the
        // player's start and completion callbacks.
        RingtonePlayer p = new RingtonePlayer(ringtons.get(position).getRingtoneid(), this);
        p.startPlaying();
    }

    @Override
    public void onResultLoad(RingtoneDetails... rdarray) {
        for (RingtoneDetails rd : rdarray) {
            ringtons.add(rd);
            // Notifies once per appended item, so a batch of three items triggers three refreshes.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Contact picked: assign the selected ringtone to it
        if (requestCode == 9000 && resultCode == RESULT_OK) {
            try {

                // Get the Uri to the Contact.
                Uri uri = data.getData();
                // This last path segment of the picked contact's Uri is what gets written below as
                // raw_contact_id.
                String lookupKey = uri.getLastPathSegment();
                String[] projection = { //These are the columns we want to extract from the database
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                };
                Cursor contact = getContentResolver().query(
                        uri, projection, null, null, null);
                // Reads only the first row; its _ID builds the Contacts URI that the update
                // targets, and the cursor is closed before the write.
                contact.moveToFirst();
                String contactID = contact.getString(contact
                        .getColumnIndexOrThrow(
                                ContactsContract.Contacts._ID));
                String displayName = contact.getString(contact
                        .getColumnIndexOrThrow(
                                ContactsContract.Contacts.DISPLAY_NAME));
                Uri contactUri = Uri
                        .withAppendedPath(
                                ContactsContract.Contacts.CONTENT_URI,
                                contactID);
                contact.close();
                ContentValues values = new ContentValues();
                values.put("raw_contact_id", lookupKey);
                values.put("custom_ringtone", SettingDialog.filePath);
                getContentResolver().update(contactUri, values, null, null);

                Toast.makeText(this, "Ringtone assigned to: " + displayName, Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                // Any exception in the lookup or update, for example a null data Intent or an
                // empty cursor, is shown as a toast with its message rather than ending the
                // activity.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onTaskCompleted() {
        // RingtonePlayer reports that playback has ended, so the stop button is hidden again.
        stop.setVisibility(View.GONE);
    }

    @Override
    public void onTaskStart() {
        // Playback has begun, so the stop button becomes available.
        stop.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home goes through onBackPressed so the same interstitial handling applies.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
