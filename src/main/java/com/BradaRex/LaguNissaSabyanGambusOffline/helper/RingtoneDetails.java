package com.BradaRex.LaguNissaSabyanGambusOffline.helper;

/**
 * One list entry: a title and its ringtoneid, the entry's index in Konstan.judul and Konstan.url.
 */
public class RingtoneDetails {

    private final int ringtoneid;
    private final String judul;

    /**
     * The id is not range-checked here; it must index Konstan.url before the entry is played or
     * saved.
     */
    public RingtoneDetails(int ringtoneid, String judul) {
        this.ringtoneid = ringtoneid;
        this.judul = judul;
    }

    public int getRingtoneid() {
        return ringtoneid;
    }

    public String getJudul() {
        return judul;
    }
}
