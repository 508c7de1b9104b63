/*
 * Builds the rows of the training list. Each row shows a player's number, name, position in a
 * per-position colour, form, morale, effective average, an injury icon and an on/off training
 * button. getView inflates celda_entrenamiento only when the ListView has no row to recycle,
 * caches the row's children in a ViewHolder kept as the view tag, and sizes the row from
 * ActivityiClubManager.altura_layout. Every later call binds one Jugador into a new or recycled
 * row, so each bind must reset everything it may have changed before. rellena and
 * setSelectedPosition change the adapter's state and call notifyDataSetChanged so visible rows are
 * bound again.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AdapterEntrenamiento extends BaseAdapter {

    /**
     * Caches the row's child views, so findViewById runs once per inflated row and not on every
     * bind.
     */
    class ViewHolder {
        private TextView txtNumero;
        private TextView txtJugador;
        private TextView txtDemarcacion;
        private TextView txtEstadoForma;
        private TextView txtMoral;
        private TextView txtMediaEfectiva;
        private Button boton;
        private ImageView lesion;
        private ImageView descolocado;
        private LinearLayout layout;
    }
    /**
     * -1 until setSelectedPosition stores a row index.
     */
    private int selectedPos = -1;
    private Context context;
    /**
     * Holds the caller's list by reference, so rellena also changes the list the caller passed in.
     */
    private List<Jugador> mListJugadores;
    private LayoutInflater mInflater;

    public AdapterEntrenamiento(Context c, List<Jugador> list) {
        mListJugadores = list;
        context = c;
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
        // The id is just the index, so a player's id shifts whenever rellena changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Only new rows are inflated and sized; a recycled convertView already carries its
        // ViewHolder in its tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.celda_entrenamiento,null);

            holder = new ViewHolder();
            holder.txtNumero = (TextView) view.findViewById(R.id.pos);
            holder.txtJugador = (TextView) view.findViewById(R.id.jugador);
            holder.txtDemarcacion = (TextView) view.findViewById(R.id.demarcacion);
            holder.txtEstadoForma = (TextView) view.findViewById(R.id.estado_forma);
            holder.txtMoral = (TextView) view.findViewById(R.id.moral);
            holder.txtMediaEfectiva = (TextView) view.findViewById(R.id.media_efectiva);
            holder.boton = (Button) view.findViewById(R.id.button_on_off);
            holder.descolocado = (ImageView) view.findViewById(R.id.descolocado);
            holder.lesion = (ImageView) view.findViewById(R.id.lesion);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
    
            //Ajuste altura celda
            LinearLayout celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
            ViewGroup.LayoutParams params = celda.getLayoutParams();
            // The height is 5% of altura_layout plus another 20%, truncated to int: for 1000 that
            // gives 50, then 50 + 10 = 60.
            params.height=(int)((float)ActivityiClubManager.altura_layout*0.05);
            params.height += params.height*0.2;
    
           
            celda.setLayoutParams(params);

            view.setTag(holder);
        }

        //Obtenemos datos del jugador
        Jugador jug = mListJugadores.get(position);

        if(jug!= null)
        {
            // Read from the tag rather than the local set while inflating, so recycled rows bind
            // the same way as new ones.
            holder = (ViewHolder)  view.getTag();
            // Rows are numbered from 1, so position 0 shows "1".
            holder.txtNumero.setText(Integer.toString(position+1));
            holder.txtJugador.setText(jug.nombre);
            holder.txtDemarcacion.setText(jug.posicion);
            // Hidden first because a recycled row may still show the last player's injury;
            // descolocado is never shown by this adapter.
            holder.descolocado.setVisibility(View.GONE);
            holder.lesion.setVisibility(View.GONE);
            
            String portero = "#AA76F1";
            String defensa = "#D74440";
            String medio = "#518AFF";
            String delantero = "#1DA549";

            //Color de la demarcacion y foto
            if (jug.lesion>0) {
                holder.lesion.setVisibility(View.VISIBLE);
            }

         
     
            // Matched against the localized POR, DEF, MED and DEL strings; a position matching
            // none of them gets no new text colour.
            if(jug.posicion.equals(context.getResources().getString(R.string.POR))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(portero));
            }
            else if(jug.posicion.equals(context.getResources().getString(R.string.DEF))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(defensa));
            }
            else if(jug.posicion.equals(context.getResources().getString(R.string.MED))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(medio));
            }
            else if( jug.posicion.equals(context.getResources().getString(R.string.DEL))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(delantero));
            }

            holder.txtEstadoForma.setText(Integer.toString(jug.estado_forma));
            holder.txtEstadoForma.setTextColor(Color.DKGRAY);
            holder.txtMoral.setText(Integer.toString(jug.moral));
            holder.txtMoral.setTextColor(Color.DKGRAY);
            holder.txtMediaEfectiva.setText(Integer.toString(jug.media_efectiva));
            holder.txtMediaEfectiva.setTextColor(Color.BLUE);

            // Only the value 1 shows the on image; any other value shows off.
            if(jug.entrenando==1) {
                holder.boton.setBackgroundResource(R.drawable.entrenando_on);

            } else {
                holder.boton.setBackgroundResource(R.drawable.entrenando_off);
            }
    
            //Poner fondo de celda
            holder.layout.setBackgroundResource(R.drawable.fondo_celda_entrenamiento);
        }
        return view;
    }

    /**
     * Replaces the held list's contents in place. The argument must be a different list object,
     * because clear runs before addAll.
     */
    public void rellena(List<Jugador> list) {
        mListJugadores.clear();
        mListJugadores.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Triggers a redraw so visible rows are rebuilt after the selection changes.
     */
    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPos;
    }
    
}
