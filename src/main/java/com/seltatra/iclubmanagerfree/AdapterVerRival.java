/*
 * Shows the rival squad from a list of Jugador objects as cells with rank, name, position, form,
 * morale, average, effective average, a status icon and a colored band. The band color comes from
 * the row index and the static num_def, num_med and num_del counts in ActivityVerRival, not from
 * the player's own position. The status icon comes from the card and injury fields, with later
 * checks overriding earlier ones. New cells are inflated once, sized from
 * ActivityiClubManager.altura_layout and cached through a ViewHolder tag. rellena swaps the list
 * contents.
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

public class AdapterVerRival extends BaseAdapter 
{
    private LayoutInflater mInflater;    
    private List<Jugador> mListJugadores;
  	private Context context;
  	private int selectedPos = -1;
  	
  	// Constructors
  	public AdapterVerRival(Context c, List<Jugador> list) 
  	{
  		this.mListJugadores = list;
  		this.context = c;
  		mInflater = LayoutInflater.from(c);  		
  	}
  	
  	
  	// Override methods
  	@Override
  	public int getCount()  
  	{
  		return mListJugadores.size();
  	}

  	@Override
  	public Object getItem(int position)  
  	{
  		return mListJugadores.get(position);
  	}

  	@Override
    public long getItemId(int position)  
  	{
  		return position;
  	}

  	
   	@Override
   	public View getView(int position, View convertView, ViewGroup parent) 
   	{
   		ViewHolder holder;
   		View view = convertView;
   		LinearLayout celda;
   		ViewGroup.LayoutParams params;
   		int altura;
   		
   		if (view == null) 
   		{
   			view = mInflater.inflate(R.layout.celda_verrival, null);			        
	                   	    
   		    holder = new ViewHolder();	    
   		    holder.txtNumero = (TextView) view.findViewById(R.id.pos);  
   		    holder.banda = (TextView) view.findViewById(R.id.banda);  
   		    holder.txtJugador = (TextView) view.findViewById(R.id.jugador);
   		    holder.txtDemarcacion = (TextView) view.findViewById(R.id.demarcacion);
   		    holder.txtEstadoForma = (TextView) view.findViewById(R.id.estado_forma);
   		    holder.txtMoral = (TextView) view.findViewById(R.id.moral);
   		    holder.txtMedia = (TextView) view.findViewById(R.id.media);   		   
   		    holder.txtMediaEfectiva = (TextView) view.findViewById(R.id.media_efectiva);
			holder.icono = (ImageView) view.findViewById(R.id.icono);
			holder.descolocado = (ImageView) view.findViewById(R.id.descolocado);
			holder.semanas_lesion = (TextView) view.findViewById(R.id.semanas_lesion);
			holder.layout = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);

			celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
			/***
			 * Set the layout dinamically depending on screen height
			 */
			params = celda.getLayoutParams();
			// Height is 5% of altura_layout plus a further 20% of that, truncated at each step:
			// 1000 gives 50, then 50 + 10 = 60.
			altura = (int) ((ActivityiClubManager.altura_layout) * 0.05);
			altura += (int) (altura * 0.20);
			params.height = (altura);
			celda.setLayoutParams(params);
   		    
   		    view.setTag(holder);
   		}
   		
   		Jugador jug = mListJugadores.get(position);
   		if (jug != null) 
   		{ 
   			holder = (ViewHolder) view.getTag();   			
   		    
   		    holder.txtNumero.setText(Integer.toString(position + 1));
   		    holder.txtJugador.setText(jug.nombre);
   		    holder.txtDemarcacion.setText(jug.posicion);
   		    holder.txtMediaEfectiva.setTextColor(Color.BLUE);

			// All optional markers are hidden first because a recycled cell may still show the
			// previous player's icon or injury weeks.
			holder.descolocado.setVisibility(View.GONE);
			holder.semanas_lesion.setVisibility(View.GONE);
			holder.icono.setVisibility(View.GONE);

			// Red card and double yellow show only for a player who is not injured. When both
			// flags are 1, the double-yellow image set next replaces the red one.
			if ((jug.roja == 1) && (jug.lesion == 0))
			{
				int imageID = context.getResources().getIdentifier("drawable/roja", "drawable", context.getPackageName());
				if (imageID != 0)
					holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
				holder.icono.setVisibility(View.VISIBLE);
			}

			if ((jug.doble_amarilla == 1) && (jug.lesion == 0))
			{
				int imageID = context.getResources().getIdentifier("drawable/doble_amarilla", "drawable", context.getPackageName());
				if (imageID != 0)
					holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
				holder.icono.setVisibility(View.VISIBLE);
			}

			// More than four yellows (five or more) shows the accumulation icon unless a double
			// yellow is flagged or the player is injured. It also overwrites a red-card image set
			// above.
			if ((jug.amarilla > 4) && (jug.lesion == 0) && (jug.doble_amarilla == 0))
			{
				int imageID = context.getResources().getIdentifier("drawable/acumulacion", "drawable", context.getPackageName());
				if (imageID != 0)
					holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
				holder.icono.setVisibility(View.VISIBLE);
			}

			// Checked last, so an injury always wins the icon. The weeks count is shown beside it,
			// e.g. lesion 3 shows "3 ".
			if (jug.lesion > 0)
			{
				int imageID = context.getResources().getIdentifier("drawable/lesion", "drawable", context.getPackageName());
				if (imageID != 0)
					holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
				holder.semanas_lesion.setText(String.format("%d ", jug.lesion));
				holder.semanas_lesion.setVisibility(View.VISIBLE);
				holder.icono.setVisibility(View.VISIBLE);
			}

			final String portero = "#AA76F1";
			final String defensa = "#D74440";
			final String medio = "#518AFF";
			final String delantero = "#1DA549";
			// Only the first eleven rows get a band color, chosen by index ranges built from the
			// formation counts. With num_def 4, num_med 4 and num_del 2, row 0 is goalkeeper, rows
			// 1–4 defence, rows 5–8 midfield and rows 9–10 attack. Later rows are transparent.
			if (position < 11)
			{
				if (position == 0)
					holder.banda.setBackgroundColor(Color.parseColor(portero));
				else if ((position > 0) && (position <= ActivityVerRival.num_def))
					holder.banda.setBackgroundColor(Color.parseColor(defensa));
				else if ((position > ActivityVerRival.num_def) && (position <= ActivityVerRival.num_med+ActivityVerRival.num_def))
					holder.banda.setBackgroundColor(Color.parseColor(medio));
				else if ((position > ActivityVerRival.num_med+ActivityVerRival.num_def) && (position <= ActivityVerRival.num_med+ActivityVerRival.num_def+ActivityVerRival.num_del))
					holder.banda.setBackgroundColor(Color.parseColor(delantero));
			}
			else
				holder.banda.setBackgroundColor(Color.TRANSPARENT);
			// Text color follows the player's own position string rather than the row index, so
			// band and text can differ for a player placed in another block.
			if (jug.posicion.equals(context.getResources().getString(R.string.POR)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(portero));
			else if (jug.posicion.equals(context.getResources().getString(R.string.DEF)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(defensa));
			else if (jug.posicion.equals(context.getResources().getString(R.string.MED)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(medio));
			else if (jug.posicion.equals(context.getResources().getString(R.string.DEL)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(delantero));

			holder.txtEstadoForma.setText(Integer.toString(jug.estado_forma));
			holder.txtMoral.setText(Integer.toString(jug.moral));
			holder.txtMedia.setText(Integer.toString(jug.media));
			holder.txtMediaEfectiva.setText(Integer.toString(jug.media_efectiva));
			// The background is reapplied on every bind, not only when the cell is inflated.
			holder.layout.setBackgroundResource(R.drawable.fondo_celda_alineacion);
			
   		}
   		    		
   		return view;
   	}
   	
    /**
     * Empties and refills the list given to the constructor, so the caller sees the same change,
     * then redraws.
     */
    public void rellena(List<Jugador> listJugadores)
    {
    	mListJugadores.clear();
    	mListJugadores.addAll(listJugadores);
    	
    	notifyDataSetChanged();
    }
    
    public void setSelectedPosition(int pos)
    {
        selectedPos = pos;        
        notifyDataSetChanged();
    }
   
    public int getSelectedPosition()
    {
        return selectedPos;
    }
	
   	// Clase para maximizar el View   	
	class ViewHolder
	{
		private TextView txtNumero;
		private TextView banda;
		private TextView txtJugador;
		private TextView txtDemarcacion;
		private TextView txtEstadoForma;
		private TextView txtMoral;
		private TextView txtMedia;
		private TextView txtMediaEfectiva;
		private ImageView icono;
		private ImageView descolocado;
		private TextView semanas_lesion;
		private LinearLayout layout;		
	}


	
}
