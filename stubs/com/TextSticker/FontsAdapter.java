/*
 * Stand-in for the font chooser's list adapter of the com.TextSticker module, which no registry
 * serves (../shared/BUILD.md): one row a font, its name written in that font.
 */
package com.TextSticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontsAdapter extends ArrayAdapter<String> {
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
        this.fontProvider = fontProvider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(fontProvider.getTypeface(getItem(position)));
        return row;
    }
}
