/*
 * Robolectric tests of PlayerActivity, opened as a user would from a row's btnBuka. It reuses
 * ActivityUtamaTest's host set-up, so every track lasts 245 s and player is the last MediaPlayer
 * created, and checks play/pause, time labels and seeking, next and previous at the list's ends,
 * the interstitial counter, recreation and back.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import static com.BradaRex.LaguNissaSabyanGambusOffline.ActivityUtamaTest.idle;
import static com.BradaRex.LaguNissaSabyanGambusOffline.ActivityUtamaTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Before
    public void siapkan() {
        ActivityUtamaTest.siapkanHost();
        // hitungAds is a static counter that each opened player screen changes; starting it at 0
        // keeps the counts below independent of test order.
        Konstan.hitungAds = 0;
    }

    @After
    public void bersihkan() {
        ShadowPausedAsyncTask.reset();
    }

    /** Opens a track from its row's control in the list, as a user would. */
    private static PlayerActivity buka(int posisi) {
        ActivityUtama list = ActivityUtamaTest.bukaDaftar();
        ActivityUtamaTest.baris(list, posisi).findViewById(R.id.btnBuka).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The row passes the entry's ringtoneid as "posisi"; the default of -1 makes a missing
        // extra fail.
        assertEquals(posisi, intent.getIntExtra("posisi", -1));
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static int ikon(PlayerActivity activity) {
        ImageView playPause = activity.findViewById(R.id.btnPlayPause);
        // The id of the drawable resource the play/pause image was created from:
        // R.drawable.i_pause while playing, i_play while paused.
        return shadowOf(playPause.getDrawable()).getCreatedFromResId();
    }

    private static String teks(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFromItsRowPlaysAndToggles() {
        PlayerActivity activity = buka(4);
        assertEquals(Konstan.judul[4], teks(activity, R.id.txtJudulLagu));
        assertTrue(player.isPlaying());
        // The seek bar's maximum is the track's 245000 ms duration.
        assertEquals(245000, ((SeekBar) activity.findViewById(R.id.seekbarPlayer)).getMax());
        assertEquals(R.drawable.i_pause, ikon(activity));

        activity.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.i_play, ikon(activity));
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.i_pause, ikon(activity));
    }

    @Test
    public void showsTimesFollowsSeekingAndRewindsAtTheEnd() {
        PlayerActivity activity = buka(0);
        idle(Duration.ofSeconds(1));
        // 245000 ms shows as 04:05, and after 1 s of idling the current time shows 00:01.
        assertEquals("04:05", teks(activity, R.id.txtMax));
        assertEquals("00:01", teks(activity, R.id.txtCurrent));

        SeekBar seekBar = activity.findViewById(R.id.seekbarPlayer);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        // Lets the main looper run before the player's position is read.
        idle(Duration.ZERO);
        assertEquals(60000, player.getCurrentPosition());

        // From 60 s, 190 s more reaches 250 s, past the 245 s end: playback stops, the position
        // rewinds to 0 and the icon turns back to play.
        idle(Duration.ofSeconds(190));
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(R.drawable.i_play, ikon(activity));
    }

    @Test
    public void nextAndPrevMoveOneTrackButNotPastTheEnds() {
        PlayerActivity activity = buka(5);
        activity.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(6, next.getIntExtra("posisi", -1));
        // Next starts the following track without a "kode" extra and finishes this screen.
        assertNull(next.getStringExtra("kode"));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        activity.findViewById(R.id.btnPrev).performClick();
        Intent prev = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, prev.getIntExtra("posisi", -1));
        // Prev back to track 5 carries a "kode" extra, unlike Next.
        assertTrue(prev.hasExtra("kode"));

        // At the first track Prev, and at the last Next, only shows a toast: nothing starts and
        // the screen stays.
        for (int ujung : new int[]{0, Konstan.judul.length - 1}) {
            activity = buka(ujung);
            activity.findViewById(ujung == 0 ? R.id.btnPrev : R.id.btnNext).performClick();
            assertEquals("Sudah berada di ujung playlist!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void interstitialCounterResetsOnTheThirdScreen() {
        buka(0);
        // Each buka opens one player screen: the counter goes 1, 2, then back to 0 on the third.
        assertEquals(1, Konstan.hitungAds);
        buka(1);
        assertEquals(2, Konstan.hitungAds);
        buka(2);
        assertEquals(0, Konstan.hitungAds);
    }

    @Test
    public void rotatingReleasesTheOldPlayerAndStopsItsUpdates() {
        // Built straight from an intent for track 3, without going through the list.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("posisi", 3)).setup();
        MediaPlayer lama = player;
        PlayerActivity sebelum = controller.get();
        controller.recreate();
        // Recreation releases the old screen's player to END and starts a new one that plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lama).getState());
        assertTrue(player != lama && player.isPlaying());
        idle(Duration.ofSeconds(1));
        // After 1 s the old screen's max time is still 00:00, so its updates stopped, while the
        // new screen shows 04:05.
        assertEquals("00:00", teks(sebelum, R.id.txtMax));
        assertEquals("04:05", teks(controller.get(), R.id.txtMax));
    }

    @Test
    public void backPausesAndLeaves() {
        PlayerActivity activity = buka(1);
        activity.onBackPressed();
        // Back pauses the player rather than leaving it playing, and finishes the screen.
        assertFalse(player.isPlaying());
        assertTrue(activity.isFinishing());
    }
}
