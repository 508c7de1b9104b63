/*
 * Builds the player rows of the make-an-offer list. Each row shows a name, a coloured position,
 * form, morale, average, effective average and age, plus one status icon and, for injuries, the
 * weeks out. getView inflates celda_hacer_oferta once per recyclable row, caches its children in a
 * ViewHolder tag and sets the row height to 5% of ActivityiClubManager.altura_layout. The row at
 * selectedPos gets a highlighted background. setSelectedPosition and rellena change that state and
 * call notifyDataSetChanged so visible rows are bound again.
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

import java.util.List;

public class AdapterHacerOferta extends BaseAdapter {

    /**
     * -1 means no row is highlighted.
     */
    private int selectedPos = -1;
    private Context context;
    /**
     * Kept by reference, so rellena rewrites the caller's list too.
     */
    private List<Jugador> mListJugadores; 
    private LayoutInflater mInflater;
  

    
    public AdapterHacerOferta(Context c, List<Jugador> list) {
        mListJugadores = list;
        context = c;
        mInflater = LayoutInflater.from(c);  
    }

    
    @Override
    public int getCount() {
        return mListJugadores.size();  //returns total of items in the list
    }

    
    @Override
    public Object getItem(int position) {
        return mListJugadores.get(position);
    }

    
    @Override
    public long getItemId(int position) {
        return position;
    }

    
    /**
     * Caches the child views of one inflated celda_hacer_oferta row.
     */
    class ViewHolder {
        private TextView txtJugador;
        private TextView txtDemarcacion;
        private TextView txtEstadoForma;
        private TextView txtMoral;
        private TextView txtMedia;
        private TextView txtMediaEfectiva;
        private TextView txtEdad;
        private TextView semanas_lesion;
        private ImageView icono;
        private LinearLayout layout;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Inflation, caching and sizing happen only for new rows; recycled rows reuse the holder
        // in their tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.celda_hacer_oferta,null);

            holder = new ViewHolder();
            holder.txtJugador = (TextView) view.findViewById(R.id.jugador);
            holder.txtDemarcacion = (TextView) view.findViewById(R.id.demarcacion);
            holder.txtEstadoForma = (TextView) view.findViewById(R.id.estado_forma);
            holder.txtMoral = (TextView) view.findViewById(R.id.moral);
            holder.txtMedia = (TextView) view.findViewById(R.id.media);
            holder.txtMediaEfectiva = (TextView) view.findViewById(R.id.media_efectiva);
            holder.txtEdad = (TextView) view.findViewById(R.id.edad);
            holder.icono = (ImageView) view.findViewById(R.id.icono);
            holder.semanas_lesion = (TextView) view.findViewById(R.id.semanas_lesion);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
        

            //Ajuste altura celda
            LinearLayout celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
            ViewGroup.LayoutParams params = celda.getLayoutParams();
            // The height is 5% of altura_layout, truncated: 1000 gives 50.
            params.height=(int)((float)ActivityiClubManager.altura_layout*0.05);
            celda.setLayoutParams(params);

            view.setTag(holder);
        }

        //Obtenemos datos del jugador para mostrarlos
        Jugador jug = mListJugadores.get(position);

        if(jug !=  null)
        {
            // Read from the tag so fresh and recycled rows share one binding path.
            holder = (ViewHolder)  view.getTag();
            holder.txtJugador.setText(jug.nombre);
            holder.txtDemarcacion.setText(jug.posicion);
            holder.txtMediaEfectiva.setTextColor(Color.BLUE);
            holder.txtEdad.setText(Integer.toString(jug.edad));
            holder.txtEdad.setTextColor(Color.parseColor("#7600AD"));

            // Hidden first so a recycled row does not keep the last player's icon or weeks; each
            // check below can make them visible again.
            holder.semanas_lesion.setVisibility(View.GONE);
            holder.icono.setVisibility(View.GONE);
    
            // The four checks run in order and all write the same icon, so a later match replaces
            // an earlier image. The first three require lesion 0, so an injured player only ever
            // shows the injury icon.
            if (jug.roja==1 && jug.lesion==0)
            {
                int imageID = context.getResources().getIdentifier("drawable/roja" ,"drawable",context.getPackageName());
      
                if (imageID != 0)
                {
                    holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
                }
                holder.icono.setVisibility(View.VISIBLE);
            }
  
            // A player with both roja and doble_amarilla equal to 1 ends up with the double-yellow
            // image.
            if (jug.doble_amarilla==1 && jug.lesion==0)
            {
                int imageID = context.getResources().getIdentifier("drawable/doble_amarilla" ,"drawable",context.getPackageName());
      
                if (imageID != 0)
                {
                    holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
                }
                holder.icono.setVisibility(View.VISIBLE);
            }

            // Five or more yellows, e.g. amarilla 5, show the accumulation image only without a
            // double yellow. With roja 1 and amarilla 5, this image replaces the red card.
            if (jug.amarilla>4 && jug.lesion==0 && jug.doble_amarilla==0)
            {
                int imageID = context.getResources().getIdentifier("drawable/acumulacion" ,"drawable",context.getPackageName());
      
                if (imageID != 0)
                {
                    holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
                }
                holder.icono.setVisibility(View.VISIBLE);
            }
    
    
            // Shows the injury image and the weeks with a leading space: lesion 3 prints " 3".
            if (jug.lesion > 0) {
                int imageID = context.getResources().getIdentifier("drawable/lesion" ,"drawable",context.getPackageName());
      
                if (imageID != 0)
                {
                    holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
                }
                holder.semanas_lesion.setText(String.format(" %d",jug.lesion));
                holder.semanas_lesion.setVisibility(View.VISIBLE);
                holder.icono.setVisibility(View.VISIBLE);
            }

            String portero = "#AA76F1";
            String defensa = "#D74440";
            String medio = "#518AFF";
            String delantero = "#1DA549";

            //Color de la demarcacion
            if(jug.posicion.equals(context.getResources().getString(R.string.POR))) {
                // Matched against the localized position strings; a value matching none keeps the
                // colour it had before.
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

            holder.txtEstadoForma.setText(Integer.toString(jug.estado_forma));
            holder.txtEstadoForma.setTextColor(Color.DKGRAY);
            holder.txtMoral.setText(Integer.toString(jug.moral));
            holder.txtMoral.setTextColor(Color.DKGRAY);
            holder.txtMedia.setText(Integer.toString(jug.media));
            holder.txtMediaEfectiva.setText(Integer.toString(jug.media_efectiva));

            

            // Set in both branches so a recycled row loses an old highlight when it is no longer
            // the selected one.
            if (selectedPos == position  ) {
                //Poner fondo de jugador seleccionado
                holder.layout.setBackgroundResource(R.drawable.fondo_celda_hacer_oferta_seleccionado);
            } else {
                //Poner fondo de celda normal
                holder.layout.setBackgroundResource(R.drawable.fondo_celda_hacer_oferta);
            }
        }       
        return view;
    }

    public void rellena(List<Jugador> list) {
        // Clears before adding, so the argument must not be the list this adapter holds.
        mListJugadores.clear();
        mListJugadores.addAll(list);
        notifyDataSetChanged(); // Notify the ListView to refresh its data
    }
    /**
     * Stores the index and asks the ListView to redraw, so the highlight moves to the new row.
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
