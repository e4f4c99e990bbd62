/*
 * Reads a file from the app's audio asset folder and decrypts it with AES, using a Base64-encoded
 * key supplied at construction, returning the plain bytes.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DeskripsiAsset {

    private String key = "";
    private Context context;

    public DeskripsiAsset(Context context, String key) {
        this.context       = context;
        this.key            = key;
    }


    /**
     * synchronized, so concurrent callers on one instance decrypt one at a time. Returns null when
     * reading or decrypting fails, including a wrong key or a padding error, after printing the
     * stack trace.
     */
    public synchronized byte[] getByte(String nama) {
        SecretKeySpec sks = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), 0, Base64.decode(key, Base64.DEFAULT).length, "AES");

        Cipher cipher = null;

        try{
            InputStream inputStream = context.getAssets().open("audio/"+nama);
            // The buffer is sized from available() and filled by a single read call before
            // decryption.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);

            buffer = cipher.doFinal(buffer);

           return buffer;

        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | InvalidKeyException | IOException | BadPaddingException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
