/*
 * Shows database names as rows and highlights at most one of them. The caller picks a row with
 * setSelectedPosition, which redraws the list, and getView then gives that row the selected
 * background and every other row plain grey.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// Adaptador de la lista de bases de datos de origen de una nueva partida
public class AdapterCreaNuevaPartida extends ArrayAdapter<String> {

    /**
     * -1 matches no position, so no row is highlighted until one is chosen.
     */
    private int selectedPos = -1;
    private LayoutInflater mInflater;

    private List<String> items;

    /**
     * Keeps the title view in the row's tag, so a recycled row needs no second findViewById.
     */
    class ViewHolder {
        TextView title;
    }

    public AdapterCreaNuevaPartida(Context context, int textViewResourceId, List<String> items) {
        super(context, textViewResourceId, items);

        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (v == null) {
            v = mInflater.inflate(R.layout.celda_crea_nueva_partida, null);

            holder = new ViewHolder();
            holder.title = (TextView) v.findViewById(R.id.title);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.title.setText(items.get(position));

        // Both branches set a background, so a recycled row that was highlighted loses the
        // highlight when shown at another position.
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
}
