package com.BradaRex.LaguNissaSabyanGambusOffline.helper;

/**
 * Receives the entries that LoadRingtonThread loads, on the main thread.
 */
public interface ResultLoadListner {
    /**
     * All entries arrive at once as one array, in Konstan.judul order.
     */
    void onResultLoad(RingtoneDetails... rdarray);
}
