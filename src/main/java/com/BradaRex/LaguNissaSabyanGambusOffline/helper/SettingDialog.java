package com.BradaRex.LaguNissaSabyanGambusOffline.helper;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;

import com.BradaRex.LaguNissaSabyanGambusOffline.DeskripsiAsset;
import com.BradaRex.LaguNissaSabyanGambusOffline.Konstan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Dialog for one list entry: saves its decrypted track to a file of the app's, keeps that file's
 * path in filePath and opens the contact picker (request 9000); the activity's onActivityResult
 * assigns the file to the picked contact.
 */
public class SettingDialog {

    /**
     * Static so that the activity's onActivityResult can read it after the picker returns; each
     * later save overwrites it.
     */
    public static String filePath;
    private final Activity activity;
    private final RingtoneDetails rd;

    public SettingDialog(Activity activity, RingtoneDetails rd) {
        this.activity = activity;
        this.rd = rd;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(rd.getJudul())
                .setPositiveButton("Set as contact ringtone", (dialog, which) -> setContactRingtone())
                .setNegativeButton("Cancel", (dialog, which) -> {})
                .show();
    }

    private void setContactRingtone() {
        // Named after the entry's asset, so saving the same entry again overwrites the file.
        File file = new File(activity.getFilesDir(), Konstan.url[rd.getRingtoneid()]);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(new DeskripsiAsset(activity, Konstan.keyDeskripsi).getByte(Konstan.url[rd.getRingtoneid()]));
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, the picker does not open and filePath keeps its earlier value.
            return;
        }
        filePath = file.getAbsolutePath();
        // The activity's onActivityResult must check this same request code, 9000.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 9000);
    }
}
