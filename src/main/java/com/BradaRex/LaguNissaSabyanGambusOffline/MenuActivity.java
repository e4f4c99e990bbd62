/*
 * Start screen that initialises the StartApp SDK, shows a banner, and leads to the ringtone list
 * through an interstitial ad when one is ready. The Enter button either shows the interstitial,
 * whose close callback opens ActivityUtama, or opens ActivityUtama directly with a StartApp ad.
 * The Rate button and the back key both raise dialogs that can send the user to the app's Play
 * Store page, and the back dialog's Exit button is what closes this screen.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.gc.materialdesign.views.Button;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MenuActivity extends AppCompatActivity {

    private Button tombolEnter, tombolRate;
    private AdView bannerBesar;
    private InterstitialAd interstitialAd;
    private Context context = MenuActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialised before the layout and any ad code; the StartApp splash is turned off right
        // after.
        StartAppSDK.init(MenuActivity.this, getResources().getString(R.string.startAppId), false);
        StartAppAd.disableSplash();

        setContentView(R.layout.menu_activity);
        initKomponen();

        final AdRequest requestIklan = new AdRequest.Builder().build();
        // bannerBesar is looked up in initKomponen, so that call has to come before this one.
        bannerBesar.loadAd(requestIklan);

        interstitialAd= new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(requestIklan);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // On this path, navigation happens only here, after the ad is dismissed; the ad is
                // not reloaded after closing, so later taps take the direct path below.
                startActivity(new Intent(MenuActivity.this, ActivityUtama.class));
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retries after each failed load.
                interstitialAd.loadAd(requestIklan);
            }
        });



        tombolEnter.setOnClickListener(v->{

            // When no ad is ready, ActivityUtama opens at once and a StartApp ad is shown as well.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }else {
                startActivity(new Intent(MenuActivity.this, ActivityUtama.class));
                StartAppAd.showAd(getApplicationContext());
            }

        });

        tombolRate.setOnClickListener(v->{
            new AlertDialog.Builder(context)
                    .setTitle("Rate This App")
                    .setMessage("Thank you for using this app, we have spent a lot of time to build this app. We hope you like this app, give us rate 5 stars at Google Play Store to support us. Thank you")

                    .setPositiveButton("Rate us", (dialog, which) -> {
                        // Tries the Play Store app through a market URI first; if starting it
                        // throws, for example when no app handles that scheme, the same page opens
                        // as an https link instead. The thank-you toast appears only on the first
                        // path.
                        try {
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                            rateIntent.setData(Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
                            startActivity(rateIntent);
                            Toast.makeText(getApplicationContext(),"Thank you",Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
                            startActivity(rateIntent);
                        }
                    })

                    .setNegativeButton("Cancel", (dialog, which) -> {})
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();
        });

    }

    private void initKomponen() {
        bannerBesar   = findViewById(R.id.banner_besar);
        tombolRate = findViewById(R.id.tombolRate);
        tombolEnter = findViewById(R.id.tombolEnter);

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the screen closes only through Exit, and Rate opens
        // the store while leaving this screen open.
        new AlertDialog.Builder(context)
                .setTitle("Exit App?")
                .setMessage("If you want to exit the application? Please give five-star ratings before exiting the aplication")

                .setPositiveButton("Rate", (dialog, which) -> {
                    // Same market-then-https fallback as the Rate button.
                    try {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        rateIntent.setData(Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
                        startActivity(rateIntent);
                        Toast.makeText(getApplicationContext(),"Thank you",Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
                        startActivity(rateIntent);
                    }
                })

                .setNegativeButton("Exit", (dialog, which) -> MenuActivity.this.finish())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }
}
