/*
 * Builds the rows of the signing-market list. Each row shows a player's name, position, form,
 * morale, average, effective average and age, plus the club, its division and crest, and a money
 * figure. getView inflates celda_fichar once per recyclable row, caches the children in a
 * ViewHolder tag and sets the row height from ActivityiClubManager.altura_layout. Club data is
 * read from GlobalMethods.equipoDB each time a row is bound. The static ActivityFichar.modo
 * decides whether the asking price or the offer amount is shown, and whether the selected row gets
 * a highlighted background.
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

public class AdapterFichar extends BaseAdapter {

    /**
     * -1 until setSelectedPosition is called; getView compares it with each row's position to pick
     * the background.
     */
    private int selectedPos = -1;
    private Context context;
    /**
     * Kept by reference, so rellena edits the caller's list as well.
     */
    private List<Jugador> mListJugadores; 
    private LayoutInflater mInflater;

    
    public AdapterFichar(Context c, List<Jugador> list) {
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
        // Ids equal positions, so they do not follow a player across rellena.
        return position;
    }
    
    /**
     * Caches the child views of one inflated celda_fichar row.
     */
    class ViewHolder {
        private TextView txtNumero;
        private TextView txtJugador;
        private TextView Equipo;
        private TextView Division;
        private TextView txtDemarcacion;
        private TextView txtEstadoForma;
        private TextView txtMoral;
        private TextView txtMedia;
        private TextView txtMediaEfectiva;
        private TextView txtEdad;
        private TextView Precio;
        private ImageView escudo;
        private LinearLayout layout;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View view = convertView;
        ViewHolder holder;
        // Only for a new row: inflate it, cache its children and size it. A recycled row goes
        // straight to binding.
        if (view == null) {
            view = mInflater.inflate(R.layout.celda_fichar,null);

                holder = new ViewHolder();
                holder.txtNumero = (TextView) view.findViewById(R.id.pos);
                holder.txtJugador = (TextView) view.findViewById(R.id.jugador);
                holder.Equipo = (TextView) view.findViewById(R.id.equipo);
                holder.Division = (TextView) view.findViewById(R.id.division);
                holder.txtDemarcacion = (TextView) view.findViewById(R.id.demarcacion);
                holder.txtEstadoForma = (TextView) view.findViewById(R.id.estado_forma);
                holder.txtMoral = (TextView) view.findViewById(R.id.moral);
                holder.txtMedia = (TextView) view.findViewById(R.id.media);
                holder.txtMediaEfectiva = (TextView) view.findViewById(R.id.media_efectiva);
                holder.txtEdad = (TextView) view.findViewById(R.id.edad);
                holder.Precio = (TextView) view.findViewById(R.id.precio);
                holder.layout = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
                holder.escudo = (ImageView) view.findViewById(R.id.escudo);
    
                //Ajuste altura celda
                LinearLayout celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
                ViewGroup.LayoutParams params = celda.getLayoutParams();
                // The height is 10% of altura_layout, truncated: 1000 gives 100 and 1234 gives
                // 123.
                params.height=(int)((float)ActivityiClubManager.altura_layout*0.1);
      
                celda.setLayoutParams(params);
                view.setTag(holder);
            
        }
        
        Jugador jug = mListJugadores.get(position);

        if(jug!= null)
        {
            // Taken from the tag so fresh and recycled rows bind through the same path.
            holder = (ViewHolder)  view.getTag();
            holder.txtJugador.setText(jug.nombre);
            holder.txtDemarcacion.setText(jug.posicion);
            holder.txtEstadoForma.setText(Integer.toString(jug.estado_forma));
            holder.txtEstadoForma.setTextColor(Color.DKGRAY);
            holder.txtMoral.setText(Integer.toString(jug.moral));
            holder.txtMoral.setTextColor(Color.DKGRAY);
            holder.txtMedia.setText(Integer.toString(jug.media));
            holder.txtMediaEfectiva.setText(Integer.toString(jug.media_efectiva));
            holder.txtEdad.setText(Integer.toString(jug.edad));

            // Id 7000 is never looked up. Its row shows the Juveniles label, "-" as the division
            // and the star_juvenil image, while any other id reads its club from equipoDB.
            if (jug.id_equipo!=7000) {
                Equipo eq = GlobalMethods.equipoDB.datosEquipo(jug.id_equipo);
                holder.Equipo.setText(eq.nombre);
                // Joins the localized Division label and the number, e.g. division 2 gives the
                // label followed by " 2".
                holder.Division.setText(String.format("%s %d", context.getResources().getString(R.string.Division), eq.division));

                // The crest drawable name is "escudo" followed by eq.escudo. getIdentifier returns
                // 0 when no drawable has that name, and the image is then left as it was.
                int imageID = context.getResources().getIdentifier("drawable/escudo"+eq.escudo ,"drawable",context.getPackageName());
      
                if (imageID != 0)
                {
                    holder.escudo.setImageDrawable(context.getResources().getDrawable(imageID));
                }
            } else
            {
                holder.Equipo.setText(context.getResources().getString(R.string.Juveniles));
                holder.Division.setText("-");
        
                int imageID = context.getResources().getIdentifier("drawable/star_juvenil" ,"drawable",context.getPackageName());
      
                if (imageID != 0)
                {
                    holder.escudo.setImageDrawable(context.getResources().getDrawable(imageID));
                }
            }

            //Precio del jugador
            DecimalFormat dec = new DecimalFormat("######.##");

            // The figure is printed in millions when it is 1.0 or more, and times 1000 as
            // thousands below that. The format keeps at most two decimals and drops trailing
            // zeros, so precio 2.5 gives "2.5m €" and 0.75 gives "750k €". Outside TRANSFERIBLES
            // mode the same rule applies to oferta_cantidad, with the "Of.: " prefix.
            if (ActivityFichar.modo==ActivityFichar.TRANSFERIBLES) {
                if (jug.precio>=1.0f) {
                    holder.Precio.setText(String.format("%sm €", dec.format(jug.precio)));
                }
                else {
                    holder.Precio.setText(String.format("%sk €", dec.format(jug.precio*1000f)));
                }
            }
            else {
                if (jug.oferta_cantidad>=1.0f) {
                    holder.Precio.setText(String.format("Of.: %sm €", dec.format(jug.oferta_cantidad)));
                }
                else {
                    holder.Precio.setText(String.format("Of.: %sk €", dec.format(jug.oferta_cantidad*1000f)));
                }
            }
    
             
            // Runs after the price text is set, so a player with en_venta 0 shows "?" in either
            // mode.
            if (jug.en_venta==0) {
                holder.Precio.setText("?");
            }



            holder.txtEstadoForma.setTextColor(Color.DKGRAY);
            holder.txtMoral.setTextColor(Color.DKGRAY);
            holder.txtMediaEfectiva.setTextColor(Color.BLUE);
            holder.txtEdad.setTextColor(Color.parseColor("#7600AD"));
            holder.Precio.setTextColor(Color.parseColor("#003309"));

            String portero = "#AA76F1";
            String defensa = "#D74440";
            String medio = "#518AFF";
            String delantero = "#1DA549";

            // Matched against the localized POR, DEF, MED and DEL strings; a position matching
            // none keeps its previous colour.
            if(jug.posicion.equals(context.getResources().getString(R.string.POR))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(portero));
            }
            else if(jug.posicion.equals(context.getResources().getString(R.string.DEF))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(defensa));
            }
            else if(jug.posicion.equals(context.getResources().getString(R.string.MED))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(medio));
            }
            else if(jug.posicion.equals(context.getResources().getString(R.string.DEL))) {
                holder.txtDemarcacion.setTextColor(Color.parseColor(delantero));
            }
    
            // Only in TRANSFERIBLES mode does the selected row get the highlighted background. In
            // the other mode it looks like every other row.
            if (selectedPos == position  ) {
                if (ActivityFichar.modo==ActivityFichar.TRANSFERIBLES) {
                    holder.layout.setBackgroundResource(R.drawable.fondo_celda_comprar_seleccionado);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.fondo_celda_comprar);
                }
            }
            else {
                //Poner fondo de celda normal
                holder.layout.setBackgroundResource(R.drawable.fondo_celda_comprar);
            }
        }
        return view;
    }



    // Replace the contents of the ListView
    public void rellena(List<Jugador> list) {
        // Clears before adding, so passing the adapter's own list object would leave it empty.
        mListJugadores.clear();
        mListJugadores.addAll(list);
        notifyDataSetChanged(); // Notify the ListView to refresh its data
    }
    /**
     * Stores the index and asks the ListView to bind visible rows again.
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
