package com.pelnetec.mbhitech.rummysahara.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pelnetec.mbhitech.rummysahara.R;

/**
 * Spinner adapter whose rows (selected and drop-down) use spinner_item; getItem(pos) is the label.
 */
public class CustomSpinnerAdaper extends ArrayAdapter<String> {

    public CustomSpinnerAdaper(Context context, String[] items) {
        super(context, R.layout.spinner_item, R.id.spinner_textView, items);
        setDropDownViewResource(R.layout.spinner_item);
    }
}
