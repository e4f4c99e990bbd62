package com.BradaRex.LaguNissaSabyanGambusOffline.helper;

import android.os.AsyncTask;

import com.BradaRex.LaguNissaSabyanGambusOffline.Konstan;

/**
 * Makes one RingtoneDetails per Konstan title, in order, in the background, and hands them to the
 * listener on the main thread.
 */
public class LoadRingtonThread extends AsyncTask<String, Void, RingtoneDetails[]> {

    private final ResultLoadListner listener;

    public LoadRingtonThread(ResultLoadListner listener) {
        this.listener = listener;
    }

    /**
     * The params are ignored; the entries come only from Konstan.judul.
     */
    @Override
    protected RingtoneDetails[] doInBackground(String... params) {
        RingtoneDetails[] hasil = new RingtoneDetails[Konstan.judul.length];
        for (int i = 0; i < hasil.length; i++) {
            // i is both the title's index and the ringtoneid, so Konstan.judul and Konstan.url
            // must stay in the same order.
            hasil[i] = new RingtoneDetails(i, Konstan.judul[i]);
        }
        return hasil;
    }

    @Override
    protected void onPostExecute(RingtoneDetails[] hasil) {
        // AsyncTask runs this on the main thread, so the listener may touch views.
        listener.onResultLoad(hasil);
    }
}
