/*
 * Builds the rows of the scorers table. Each row shows a rank, player name, team, crest, matches
 * played, and either total goals or goals per match. getView inflates celda_goleadores once per
 * recyclable row, caches its children in a ViewHolder tag and sets the row height to 5% of
 * ActivityiClubManager.altura_layout. Two static fields are read on every bind:
 * ActivityGoleadores.modo picks the figure in the goals column, and nombre_miequipo picks which
 * names are drawn in blue. The list is shown in the order it was given.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterGoleadores extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; no method here replaces its contents.
     */
    private List<Goleador> mListGoleador; 
    private LayoutInflater mInflater;
    private int selectedPos = -1;
    
    public AdapterGoleadores(Context c, List<Goleador> list) {
        mListGoleador = list;
        context = c;
        mInflater = LayoutInflater.from(c);  
    }

    
    @Override
    public int getCount() {
        return mListGoleador.size();  //returns total of items in the list
    }

    
    @Override
    public Object getItem(int position) {
        return mListGoleador.get(position);
    }

    
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of one inflated celda_goleadores row.
     */
    class ViewHolder {
        private TextView txtPosicion;
        private TextView txtNombre;
        private TextView txtEquipo;
        private TextView txtPartidosJugados;
        private TextView txtGoles;
        private ImageView escudo;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View view = convertView;
        ViewHolder holder;
        // Only new rows are inflated and sized; recycled rows already carry their holder in the
        // tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.celda_goleadores,null);

                holder = new ViewHolder();
                holder.txtPosicion = (TextView) view.findViewById(R.id.pos);
                holder.txtNombre = (TextView) view.findViewById(R.id.jugador);
                holder.txtEquipo = (TextView) view.findViewById(R.id.equipo);
                holder.txtPartidosJugados = (TextView) view.findViewById(R.id.pj);
                holder.txtGoles = (TextView) view.findViewById(R.id.goles);
                holder.escudo = (ImageView) view.findViewById(R.id.escudo);
    
                //Ajuste altura celda
                LinearLayout celda = (LinearLayout) view.findViewById(R.id.celda_goleadores);
                ViewGroup.LayoutParams params = celda.getLayoutParams();
                // 5% of altura_layout, truncated to int: 1000 gives a height of 50.
                params.height=(int)((float)ActivityiClubManager.altura_layout*0.05);
                celda.setLayoutParams(params);
        
                view.setTag(holder);
            
        }
        
        Goleador goleador = mListGoleador.get(position);

        if(goleador!= null)
        {
            holder = (ViewHolder)  view.getTag();
            // The rank is the list index plus one, so the list must already be in ranking order.
            holder.txtPosicion.setText(Integer.toString(position+1));
            holder.txtNombre.setText(goleador.nombre);
            holder.txtEquipo.setText(goleador.equipo);

            // GOLEADORES mode shows get_goles(). The other mode divides goles by partidos_jugados
            // as floats, with up to two decimals: 7 goals in 3 matches prints "2.33".
            if (ActivityGoleadores.modo==ActivityGoleadores.GOLEADORES) {
                holder.txtGoles.setText(Integer.toString(goleador.get_goles()));
          
            }
            else {
                DecimalFormat dec = new DecimalFormat("#####.##");
                holder.txtGoles.setText(String.format("%s", dec.format((float) goleador.goles / (float) goleador.partidos_jugados)));
            }
      
            holder.txtPartidosJugados.setText(Integer.toString(goleador.get_partidos_jugados()));

            // When no drawable is named "escudo" plus the crest value, getIdentifier returns 0 and
            // the image is left unchanged.
            int imageID = context.getResources().getIdentifier("drawable/escudo"+goleador.escudo ,"drawable",context.getPackageName());
      
            if (imageID != 0)
            {
                holder.escudo.setImageDrawable(context.getResources().getDrawable(imageID));
            }
    
    
            // Both branches set a colour because a recycled row may still have blue from a
            // previous team.
            if(goleador.equipo.equals(ActivityGoleadores.nombre_miequipo)) {
                holder.txtNombre.setTextColor(Color.BLUE);
            }
            else {
                holder.txtNombre.setTextColor(Color.BLACK);
            }
    
    
            holder.txtGoles.setTextColor(Color.BLUE);
    
            String color = "#f0f0f0";
            String fondo_oscuro = "#D6D6D6";
    
            // Backgrounds are reapplied on every bind; the goals column uses the darker shade.
            holder.txtPosicion.setBackgroundColor(Color.parseColor(color));
            holder.txtNombre.setBackgroundColor(Color.parseColor(color));
            holder.txtEquipo.setBackgroundColor(Color.parseColor(color));
            holder.txtPartidosJugados.setBackgroundColor(Color.parseColor(color));
            holder.txtGoles.setBackgroundColor(Color.parseColor(fondo_oscuro));
      
        }
        return view;
    }

    /**
     * Stores the index and calls notifyDataSetChanged so the ListView binds its rows again.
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
