/*
 * Robolectric tests of the song list screen ActivityUtama and the helpers behind it: the list
 * filled from Konstan.judul, playback from a row tap and the stop button, the contact ringtone
 * flow through SettingDialog and ContactsProvider, and DeskripsiAsset decryption. siapkanHost
 * makes background loads run inline and records each new MediaPlayer in player; bukaDaftar, idle,
 * baris and lagu are static so PlayerActivityTest reuses them.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BradaRex.LaguNissaSabyanGambusOffline.helper.SettingDialog;
import com.android.providers.contacts.ContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtamaTest {

    /** The media player that the code under test created last. */
    static MediaPlayer player;

    @Before
    public void siapkan() {
        siapkanHost();
    }

    /** Runs background loads in place and gives every track 245 s of media. */
    static void siapkanHost() {
        // doInBackground then runs on the calling thread, but onPostExecute is still posted to the
        // main looper, which is why bukaDaftar idles after setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MediaInfo(245000, 0): every data source lasts 245000 ms, shown as 04:05, and prepares
        // with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(245000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    @After
    public void bersihkan() {
        // Puts back the default executor so the inline one does not carry over into other tests.
        ShadowPausedAsyncTask.reset();
    }

    static ActivityUtama bukaDaftar() {
        ActivityUtama activity = Robolectric.setupActivity(ActivityUtama.class);
        idle(Duration.ZERO);
        return activity;
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static View baris(Activity activity, int posisi) {
        ListView list = activity.findViewById(R.id.main_grid_view);
        // With a null convertView the adapter inflates a fresh row, so its buttons carry listeners
        // for exactly this position.
        return list.getAdapter().getView(posisi, null, list);
    }

    /**
     * The expected bytes of a track, decrypted the same way the app does, to compare with what was
     * played or saved.
     */
    static byte[] lagu(int posisi) {
        return new DeskripsiAsset(RuntimeEnvironment.getApplication(), Konstan.keyDeskripsi).getByte(Konstan.url[posisi]);
    }

    @Test
    public void listShowsEveryTitleInOrder() {
        ActivityUtama activity = bukaDaftar();
        ListView list = activity.findViewById(R.id.main_grid_view);
        assertEquals(Konstan.judul.length, list.getAdapter().getCount());
        for (int i = 0; i < Konstan.judul.length; i++) {
            assertEquals(Konstan.judul[i], ((TextView) baris(activity, i).findViewById(R.id.txtJudul)).getText().toString());
        }
    }

    @Test
    public void tapPlaysTheEntryUntilItCompletes() throws Exception {
        ActivityUtama activity = bukaDaftar();
        ListView list = activity.findViewById(R.id.main_grid_view);
        View stop = activity.findViewById(R.id.stop);
        assertEquals(View.GONE, stop.getVisibility());
        // The player is handed the cache file's descriptor; what the file holds then is what plays.
        byte[][] diputar = new byte[1][];
        // The provider runs inside setDataSource, before RingtonePlayer deletes its temp file, so
        // the cache holds exactly that one file and its bytes are what the player got.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File[] cache = activity.getCacheDir().listFiles();
            assertEquals(1, cache.length);
            try {
                diputar[0] = Files.readAllBytes(cache[0].toPath());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(245000, 0);
        });

        // Item 2 is clicked, so the played bytes must be those of track 2.
        list.performItemClick(list, 2, 2);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertArrayEquals(lagu(2), diputar[0]);

        // 246 s passes the 245 s track, so completion fires and the stop button hides again.
        idle(Duration.ofSeconds(246));
        assertEquals(View.GONE, stop.getVisibility());
    }

    @Test
    public void stopButtonStopsPlayback() {
        ActivityUtama activity = bukaDaftar();
        ListView list = activity.findViewById(R.id.main_grid_view);
        list.performItemClick(list, 0, 0);
        ShadowMediaPlayer shadow = shadowOf(player);

        activity.findViewById(R.id.stop).performClick();
        // stopPlaying calls stop and then release, which leaves the player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertEquals(View.GONE, activity.findViewById(R.id.stop).getVisibility());
    }

    @Test
    public void backLeavesTheList() {
        ActivityUtama activity = bukaDaftar();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** From a row's control through the dialog and the picker to the contact that comes back. */
    private static ActivityUtama pickContact(Uri contact) {
        ActivityUtama activity = bukaDaftar();
        // Row 3's btnSetel opens the dialog; its positive button writes the track and starts the
        // contact picker, whose result is fed back to onActivityResult below.
        baris(activity, 3).findViewById(R.id.btnSetel).performClick();
        MenuActivityTest.klik(DialogInterface.BUTTON_POSITIVE);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        return activity;
    }

    private static String ringtoneOf(Uri contact) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(contact, new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            // Callers pass an existing contact, so the cursor has one row; a contact with no
            // CUSTOM_RINGTONE yields null.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void contactRingtoneIsAssignedToThePickedContact() throws Exception {
        // Registered under ContactsContract.AUTHORITY so the resolver routes contact URIs to it;
        // the first insert returns the URI ending in id 1.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues budi = new ContentValues();
        budi.put(ContactsContract.Contacts.DISPLAY_NAME, "Budi");
        budi.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        Uri contact = resolver.insert(ContactsContract.Contacts.CONTENT_URI, budi);

        pickContact(contact);
        // The contact's ringtone is the saved file's path, and that file holds decrypted track 3.
        assertEquals(SettingDialog.filePath, ringtoneOf(contact));
        assertArrayEquals(lagu(3), Files.readAllBytes(new File(SettingDialog.filePath).toPath()));
        assertEquals("Ringtone assigned to: Budi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAnUnknownContactShowsTheError() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri budi = resolver.insert(ContactsContract.Contacts.CONTENT_URI, new ContentValues());

        // Only id 1 exists, so id 99 matches nothing: the app must report something other than
        // success and leave the existing contact's ringtone null.
        pickContact(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "99"));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast != null && !toast.startsWith("Ringtone assigned"));
        assertNull(ringtoneOf(budi));
    }

    @Test
    public void decryptsAssetsAndFailsWithNull() {
        byte[] mp3 = lagu(0);
        // An MP3 frame header starts with eleven set bits, so the first byte is 0xFF and the top
        // three bits of the second are set.
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE0, mp3[1] & 0xE0);

        Context context = RuntimeEnvironment.getApplication();
        // getByte returns null both for an asset that does not exist and for a key other than
        // Konstan.keyDeskripsi.
        assertNull(new DeskripsiAsset(context, Konstan.keyDeskripsi).getByte("missing.mp3"));
        assertNull(new DeskripsiAsset(context, "AAAAAAAAAAAAAAAAAAAAAA==").getByte(Konstan.url[0]));
    }
}
