/*
 * Decrypts the asset named by Konstan.url[ringtoneid] with DeskripsiAsset, writes it to a
 * temporary cache file and plays it through that file's descriptor. The MediaPlayer is one static
 * field shared by every instance, so startPlaying first stops whatever played before, and the
 * static stopPlaying can end playback from anywhere.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline.helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.BradaRex.LaguNissaSabyanGambusOffline.DeskripsiAsset;
import com.BradaRex.LaguNissaSabyanGambusOffline.Konstan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays one list entry's decrypted track; only one plays at a time. The context that creates it is
 * its listener, told when playback starts and when it completes.
 */
public class RingtonePlayer {

    private static MediaPlayer mediaPlayer;
    private final int ringtoneid;
    private final Context context;
    private final OnTaskCompleted listener;

    public interface OnTaskCompleted {
        void onTaskCompleted();

        void onTaskStart();
    }

    public RingtonePlayer(int ringtoneid, Context context) {
        this.ringtoneid = ringtoneid;
        this.context = context;
        // The context must implement OnTaskCompleted, or construction throws ClassCastException.
        this.listener = (OnTaskCompleted) context;
    }

    public void startPlaying() {
        stopPlaying();
        DeskripsiAsset deskripsiAsset = new DeskripsiAsset(context, Konstan.keyDeskripsi);
        try {
            // MediaPlayer reads the decrypted audio through a cache file's descriptor.
            File temp = File.createTempFile("temp", "mp3", context.getCacheDir());
            temp.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(temp);
            fos.write(deskripsiAsset.getByte(Konstan.url[ringtoneid]));
            fos.close();

            mediaPlayer = new MediaPlayer();
            FileInputStream fis = new FileInputStream(temp);
            // Once setDataSource(FileDescriptor) returns, MediaPlayer no longer needs the caller's
            // descriptor, so the stream is closed and the file deleted before prepare.
            mediaPlayer.setDataSource(fis.getFD());
            fis.close();
            temp.delete();
            mediaPlayer.setOnCompletionListener(mp -> listener.onTaskCompleted());
            // prepare runs synchronously; an IOException from any step is only printed, and
            // onTaskStart is then not called.
            mediaPlayer.prepare();
            mediaPlayer.start();
            listener.onTaskStart();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
