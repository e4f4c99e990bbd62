/*
 * Plays one bundled track chosen by the "posisi" extra: its asset is decrypted to a temporary file
 * and fed to a MediaPlayer, with a seek bar and elapsed and total time labels. Moving to the
 * previous or next track starts a fresh PlayerActivity with the new position and finishes this
 * one, rather than switching sources in place. Each start bumps the shared Konstan.hitungAds
 * counter, and an interstitial is requested only when the counter reaches the configured
 * threshold. A Handler loop refreshes progress once a second while playing.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PlayerActivity extends AppCompatActivity {

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageView btnPlayPause, btnNext, btnPrev;
    private TextView txtJudul, txtCurrent, txtMax;
    private SeekBar seekBar;
    private final Handler handler = new Handler();
    Runnable progressUpdate;
    private int posisi;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prev() puts a "kode" extra and next() does not, so a backward move uses the right-hand
        // fade animations and every other start uses the plain fades.
        if (getIntent().getStringExtra("kode") == null ){
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }else {
            overridePendingTransition(R.anim.fade_in_right,R.anim.fade_out_right);
        }


        setContentView(R.layout.activity_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0, the first track; the value indexes both Konstan.judul and Konstan.url.
        posisi = getIntent().getIntExtra("posisi",0);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        txtCurrent = findViewById(R.id.txtCurrent);
        txtMax = findViewById(R.id.txtMax);
        txtJudul = findViewById(R.id.txtJudulLagu);
        seekBar = findViewById(R.id.seekbarPlayer);

        // At the end the track rewinds and stays paused instead of advancing; the progress loop
        // then stops by itself, since the player is no longer playing.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            btnPlayPause.setImageResource(R.drawable.i_play);
            seekBar.setProgress(0);
        });

        txtJudul.setText(Konstan.judul[posisi]);

        btnNext.setOnClickListener(v -> next());
        btnPrev.setOnClickListener(v -> prev());
        btnPlayPause.setOnClickListener(v -> playPause());

        putarSuara(Konstan.url[posisi]);

        // putarSuara has already started playback, so this call finds the player playing and
        // begins the once-per-second loop.
        startPlayProgressUpdater();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress values are milliseconds, because putarSuara sets the bar's max to
                    // the duration.
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and always resumes on release, even
                // if it was paused before the drag.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                play();
            }
        });

        LinearLayout wadahAds = findViewById(R.id.wadahAds);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        final AdRequest requestIklan = new AdRequest.Builder().build();
        adView.loadAd(requestIklan);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                wadahAds.removeAllViews();
                wadahAds.addView(adView);
            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        Konstan.hitungAds++;

        // Example with a threshold of 3: the first two screens only count, and the third resets
        // the counter to 0 and requests an ad, which can be shown when the user next changes
        // track.
        if (Konstan.hitungAds >= Integer.parseInt(getString(R.string.tampil_interstitial_tiap_slide))){
            Konstan.hitungAds = 0;
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }


    }

    private void prev() {

        if (posisi == 0){
            Toast.makeText(this, "Sudah berada di ujung playlist!", Toast.LENGTH_SHORT).show();
        }else {
            mediaPlayer.pause();
            posisi--;

            // If the interstitial is ready, the new screen is opened from its close callback,
            // which reads posisi after it was already changed above.
            if (interstitialAd.isLoaded()){
                interstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                        intent.putExtra("posisi", posisi);
                        intent.putExtra("kode", "serahdah");
                        startActivity(intent);
                        finish();

                    }
                });
                interstitialAd.show();

            }else {
                // With no ad loaded, the new screen opens at once; the StartApp ad shows only when
                // the counter is 0, which after this screen's own increment means this screen
                // reset it.
                Intent intent = new Intent(this, PlayerActivity.class);
                intent.putExtra("posisi", posisi);
                intent.putExtra("kode", "serahdah");
                startActivity(intent);
                finish();

                if (Konstan.hitungAds == 0) StartAppAd.showAd(getApplicationContext());

            }


        }
    }

    private void next() {

        // The last valid index is judul.length-1; at either end only a toast is shown and playback
        // continues.
        if (posisi == Konstan.judul.length-1){
            Toast.makeText(this, "Sudah berada di ujung playlist!", Toast.LENGTH_SHORT).show();
        }else {
            mediaPlayer.pause();
            posisi++;

            if (interstitialAd.isLoaded()){
                interstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                        intent.putExtra("posisi", posisi);
                        startActivity(intent);
                        finish();
                    }
                });
                interstitialAd.show();

            }else {
                // Same as prev() but without "kode", so the next screen uses the plain fades.
                Intent intent = new Intent(this, PlayerActivity.class);
                intent.putExtra("posisi", posisi);
                startActivity(intent);
                finish();

                if (Konstan.hitungAds == 0) StartAppAd.showAd(getApplicationContext());

            }



        }

    }

    private void playPause() {
        if (mediaPlayer.isPlaying()){
            pause();
        }else {
            play();
        }
    }

    /**
     * Restarts the progress loop, which ends itself whenever it finds the player stopped.
     */
    private void play(){
        mediaPlayer.start();
        startPlayProgressUpdater();
        btnPlayPause.setImageResource(R.drawable.i_pause);
    }

    private void pause() {
        mediaPlayer.pause();
        btnPlayPause.setImageResource(R.drawable.i_play);
    }

    private void startPlayProgressUpdater() {
        // Runs at once on each call, then schedules itself every 1000 ms while playing; a call
        // that finds the player not playing pauses it and schedules nothing, so play() has to
        // restart the loop.
        seekBar.setProgress(mediaPlayer.getCurrentPosition());

        if (mediaPlayer.isPlaying()){

            progressUpdate = () -> {

                int maxDurationInSeconds = mediaPlayer.getDuration() / 1000;
                // Example: a 245300 ms duration gives 245 s, so 245 % 3600 / 60 = 4 minutes and
                // 245 % 60 = 5 seconds, shown as 04:05; whole hours are dropped by the % 3600.
                int maxMinutes = maxDurationInSeconds % 3600 / 60;
                int maxSeconds = maxDurationInSeconds % 60;
                String sDuration = String.format("%02d:%02d", maxMinutes, maxSeconds);

                int currentPositionInSeconds = mediaPlayer.getCurrentPosition() / 1000;
                int currentMinutes = currentPositionInSeconds % 3600 / 60;
                int currentSeconds = currentPositionInSeconds % 60;
                String durasi = String.format("%02d:%02d", currentMinutes, currentSeconds);

                txtMax.setText(sDuration);
                txtCurrent.setText(durasi);

                startPlayProgressUpdater();

            };

            handler.postDelayed(progressUpdate,1000);
        }else {
            mediaPlayer.pause();
        }
    }

    private void putarSuara(String url) {
        DeskripsiAsset deskripsiAsset = new DeskripsiAsset(PlayerActivity.this, Konstan.keyDeskripsi);

        try {
            // The decrypted bytes are written to a cache file and handed to the player as a file
            // descriptor; reset clears any previous source, and the stream is closed and the file
            // deleted before prepare runs.
            File temp = File.createTempFile("temp","mp3",getCacheDir());
            temp.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(temp);
            fos.write(deskripsiAsset.getByte(url));
            fos.close();

            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(temp);
            mediaPlayer.setDataSource(fis.getFD());
            fis.close();
            temp.delete();
            mediaPlayer.prepare();
            // Sets the bar's range to the duration in milliseconds, so progress maps directly to
            // getCurrentPosition().
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.start();
            btnPlayPause.setImageResource(R.drawable.i_pause);

        } catch (IOException e) {
            // On an IOException the track never starts and the button keeps its previous icon.
            e.printStackTrace();
        }




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending progress updates are removed before release, so the loop never calls into a
        // released player.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super; the player is released later, in onDestroy.
        mediaPlayer.pause();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){

            case android.R.id.home:
                onBackPressed();
                return true;

        }


        return super.onOptionsItemSelected(item);
    }
}
