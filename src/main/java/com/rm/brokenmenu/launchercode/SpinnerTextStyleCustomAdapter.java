/*
 * Adapter for a spinner of font file names. Each row, closed or open, is one inflated layout whose
 * text view shows the name up to its last dot, set in a typeface loaded from assets/fonts under
 * the full name. getDropDownView reuses getView, so the open list and the chosen item look the
 * same.
 */
package com.rm.brokenmenu.launchercode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rm.brokenmenu.launcher.free.R;

import java.util.ArrayList;

/**
 * Shows each text style's name, without its file ending, in that style's font from assets/fonts.
 */
public class SpinnerTextStyleCustomAdapter extends ArrayAdapter<String> {
    private final int layout;
    private final Resources resources;

    public SpinnerTextStyleCustomAdapter(Context context, int layout, ArrayList<String> styles, Resources resources) {
        super(context, layout, styles);
        this.layout = layout;
        this.resources = resources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        TextView text = (TextView) row.findViewById(R.id.textviewspinnertextstyle);
        String style = getItem(position);
        // The name must contain a dot, because lastIndexOf returns -1 without one; "Roboto.ttf"
        // shows as "Roboto".
        text.setText(style.substring(0, style.lastIndexOf('.')));
        // A new Typeface is created from the asset on every call, recycled rows included.
        text.setTypeface(Typeface.createFromAsset(resources.getAssets(), "fonts/" + style));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
