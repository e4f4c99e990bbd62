/*
 * Binds each RingtoneDetails to a baris_lagu row: the title goes into txtJudul, btnBuka starts
 * PlayerActivity with the entry's ringtoneid as the int extra "posisi", and btnSetel opens a
 * SettingDialog for the entry.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BradaRex.LaguNissaSabyanGambusOffline.PlayerActivity;
import com.BradaRex.LaguNissaSabyanGambusOffline.R;

import java.util.List;

/**
 * Rows of the song list: the title, a control that opens the entry in PlayerActivity and one that
 * opens its SettingDialog.
 */
public class ListAdapter extends ArrayAdapter<RingtoneDetails> {

    public ListAdapter(Context context, List<RingtoneDetails> ringtons) {
        super(context, R.layout.baris_lagu, ringtons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its click listeners are replaced below, so they
        // always act on the entry now at this position.
        View baris = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.baris_lagu, parent, false);
        RingtoneDetails rd = getItem(position);

        ((TextView) baris.findViewById(R.id.txtJudul)).setText(rd.getJudul());
        baris.findViewById(R.id.btnBuka).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlayerActivity.class);
            intent.putExtra("posisi", rd.getRingtoneid());
            getContext().startActivity(intent);
        });
        // The cast requires the adapter's context to be an Activity, since SettingDialog uses it
        // to start the contact picker.
        baris.findViewById(R.id.btnSetel).setOnClickListener(v ->
                new SettingDialog((Activity) getContext(), rd).show());
        return baris;
    }
}
