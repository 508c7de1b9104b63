/*
 * Shows a list of Jugador entries as rows of index, name, position, price and average rating,
 * colouring the position label by role and highlighting one selected row. getView reuses cells
 * through a ViewHolder. rellena swaps the contents of the held list and setSelectedPosition moves
 * the highlight, and each is followed by a redraw.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterEditor extends BaseAdapter {

    /**
     * Held by reference, so rellena also changes the caller's list.
     */
    private List<Jugador> mListJugadores;
    private LayoutInflater mInflater;
    private int selectedPos = -1;
    private Context context;

    class ViewHolder {
        private TextView numero;
        private TextView txtJugador;
        private TextView txtDemarcacion;
        private TextView precio;
        private TextView txtMedia;
        private LinearLayout layout;
    }

    public AdapterEditor(Context c, List<Jugador> list) {
        mListJugadores=list;
        context=c;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return mListJugadores.size();
    }

    @Override
    public Object getItem(int position) {
        return mListJugadores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (view==null){
            view=mInflater.inflate(R.layout.celda_editor, null);
            holder = new ViewHolder();
            holder.numero=(TextView)view.findViewById(R.id.pos);
            holder.txtJugador=(TextView)view.findViewById(R.id.jugador);
            holder.txtDemarcacion=(TextView)view.findViewById(R.id.demarcacion);
            holder.precio=(TextView)view.findViewById(R.id.precio);
            holder.txtMedia=(TextView)view.findViewById(R.id.media);
            holder.layout=(LinearLayout)view.findViewById(R.id.celda_editor);

            LinearLayout celda = (LinearLayout) view.findViewById(R.id.celda_editor);
            ViewGroup.LayoutParams params = celda.getLayoutParams();
            int altura;

            altura=(int)(ActivityiClubManager.altura_layout*0.05);
            // Row height is 1.2 times five percent of altura_layout, e.g. 1000 gives 50 and then
            // 60 pixels.
            params.height = (int)(altura+altura*0.2);
            celda.setLayoutParams(params);

            view.setTag(holder);
        }

        Jugador jug = mListJugadores.get(position);

        if (jug!=null) {

            holder = (ViewHolder) view.getTag();
            holder.numero.setText(Integer.toString(position+1));
            holder.txtJugador.setText(jug.nombre);
            holder.txtDemarcacion.setText(jug.posicion);

            // Prints up to two decimals, drops trailing zeros and uses the default locale's
            // separator. Prices of at least 1 are shown in millions, e.g. 2.5 becomes 2.5m €;
            // lower ones are scaled to thousands, e.g. 0.35 becomes 350k €.
            DecimalFormat dec = new DecimalFormat("########.##");
            if (jug.precio >= 1) {
                holder.precio.setText(String.format("%sm €", dec.format(jug.precio)));
            } else {
                holder.precio.setText(String.format("%sk €", dec.format(jug.precio * 1000)));
            }

            holder.precio.setTextColor(Color.parseColor("#003309"));

            String portero = "#AA76F1";
            String defensa = "#D74440";
            String medio = "#518AFF";
            String delantero = "#1DA549";

            // The position text is compared with the localized POR, DEF, MED and DEL strings to
            // pick its colour; a value that matches none keeps whatever colour the cell already
            // had.
            if (jug.posicion.equals(context.getResources().getString(R.string.POR))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(portero));
            } else if (jug.posicion.equals(context.getResources().getString(R.string.DEF))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(defensa));
            } else if (jug.posicion.equals(context.getResources().getString(R.string.MED))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(medio));
            } else if (jug.posicion.equals(context.getResources().getString(R.string.DEL))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(delantero));
            }

            holder.txtMedia.setText(Integer.toString(jug.media));

            // The selected row gets the selected drawable and every other row is reset to the
            // normal one, so a recycled cell loses any old highlight.
            if (selectedPos == position)
                holder.layout.setBackgroundResource(R.drawable.fondo_celda_alineacion_seleccionado);
            else
                holder.layout.setBackgroundResource(R.drawable.fondo_celda_alineacion);
        }

        return view;
    }

    /**
     * Replaces the contents in place. The held list is cleared before copying, so passing that
     * same list would leave it empty.
     */
    public void rellena(List<Jugador> list) {
        mListJugadores.clear();
        mListJugadores.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A value of -1 matches no row, which clears the highlight.
     */
    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();    // inform the view of this change
    }

    public int getSelectedPosition() {
        return selectedPos;
    }
}
