/*
 * Shows the ItemCargaPartida list as text cells built from celda_carga_partida, with one row at a
 * time drawn as selected. setSelectedPosition records the chosen index and triggers a redraw, and
 * getView compares each position with it to pick the highlight drawable or the plain grey
 * background.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterCargaPartida extends ArrayAdapter<ItemCargaPartida> {

    /**
     * Starts at -1, which no position equals, so nothing is highlighted until a row is chosen.
     */
    private int selectedPos = -1;
    private LayoutInflater mInflater;

    private ArrayList<ItemCargaPartida> items;

    private ViewHolder holder;

    class ViewHolder {
        TextView title;
    }

    public AdapterCargaPartida(Context context, int textViewResourceId, ArrayList<ItemCargaPartida> items) {
        super(context, textViewResourceId, items);

        this.items = items;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v=mInflater.inflate(R.layout.celda_carga_partida, null);

            holder=new ViewHolder();
            holder.title=(TextView)v.findViewById(R.id.title);

            LinearLayout celda = (LinearLayout) v.findViewById(R.id.celda_carga_partida);
            ViewGroup.LayoutParams params = celda.getLayoutParams();
            int altura;

            // Five percent of the shared layout height, then 40 percent more: altura_layout 800
            // gives altura 40 and a 56 pixel row. Only new cells need this; recycled ones keep
            // their size.
            altura=(int)(ActivityiClubManager.altura_layout*0.05);
            params.height = (int)(altura+altura*0.4);
            celda.setLayoutParams(params);

            v.setTag(holder);
        } else {
            holder=(ViewHolder)v.getTag();
        }

        final ItemCargaPartida listViewItem=items.get(position);

        holder.title.setText(listViewItem.getTitle());

        if (selectedPos == position)
            holder.title.setBackgroundResource(R.drawable.fondo_celda_cargar_seleccionado);
        else
            holder.title.setBackgroundColor(Color.parseColor("#f0f0f0"));

        return v;
    }

    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();    // inform the view of this change
    }

    public int getSelectedPosition() {
        return selectedPos;
    }
}
