/*
 * Holds shared app state and the track catalogue: parallel title and asset-name arrays indexed by
 * the same position.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

public class Konstan {
    /**
     * Counts PlayerActivity screens opened since the last interstitial request; PlayerActivity
     * increments it and resets it to 0.
     */
    public static int hitungAds = 0;
    /**
     * Base64 text that DeskripsiAsset decodes into its AES key; PlayerActivity passes it in for
     * every track.
     */
    public static String keyDeskripsi = "6gzrwF/ZXdLvcRkkb9SIoA==";

    public static String[] judul = {
            "Ahmad Ya Habibi","Albi Nadak","Deen Aassalam","Isyfalana","Kun Anta","Law Kana Bainanal Habib","Mayjuz","Kadukal Mayas","Qomarun","Rohman Ya Rohman","Roqqot Aina","Ya Asyiqol Musthofa","Ya Habibal Qolbi","Ya Jamalu","Ya Maulana","Ya Munyanti","Ya Toybah","Ya Wahishni",
    };

    /**
     * Must keep the same length and order as judul: PlayerActivity bounds positions by
     * judul.length but loads url[posisi].
     */
    public static String[] url = {
            "ahmad-ya-habibi.mp3","albi-nadak.mp3","deen-aassalam.mp3","isyfalana.mp3","kun-anta.mp3","law-kana-bainanal-habib.mp3","mayjuz.mp3","qadukal-mayas.mp3","qomarun.mp3","rohman-ya-rohman.mp3","roqqot-aina.mp3","ya-asyiqol-musthofa.mp3","ya-habibal-qolbi.mp3","ya-jamalu.mp3","ya-maulana.mp3","ya-munyanti.mp3","ya-toybah.mp3","ya-wahishni.mp3",
    };
}
