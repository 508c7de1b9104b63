/*
 * Shows a list of Jugador objects, one cell per player with rank, name, position, form, morale,
 * average, age, effective average, price, an offer label and a button whose background follows
 * en_venta. A cell is inflated only when no recycled view is given. At that point its child views
 * are cached in a ViewHolder tag and its height is fixed from ActivityiClubManager.altura_layout.
 * Recycled cells are only rebound. rellena replaces the contents of the list held since
 * construction and redraws.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterVender extends BaseAdapter 
{
    private LayoutInflater mInflater;    
    private List<Jugador> mListJugadores;
  	private Context context;
  	/**
  	 * Written by setSelectedPosition and read by getSelectedPosition; getView does not consult it.
  	 */
  	private int selectedPos = -1;

  	
  	// Constructors
	public AdapterVender(Context c, List<Jugador> list) 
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
   			view = mInflater.inflate(R.layout.celda_vender, null);			        
	                   	    
   		    holder = new ViewHolder();	    
   		    holder.txtNumero = (TextView) view.findViewById(R.id.pos);
   		    holder.txtJugador = (TextView) view.findViewById(R.id.jugador);
   		    holder.txtDemarcacion = (TextView) view.findViewById(R.id.demarcacion);
   		    holder.txtEstadoForma = (TextView) view.findViewById(R.id.estado_forma);
   		    holder.txtMoral = (TextView) view.findViewById(R.id.moral);
   		    holder.txtMedia = (TextView) view.findViewById(R.id.media);
   		    holder.txtEdad = (TextView) view.findViewById(R.id.edad);   		   
   		    holder.txtMediaEfectiva = (TextView) view.findViewById(R.id.media_efectiva);
   		    holder.Oferta = (TextView) view.findViewById(R.id.oferta);
   		    holder.Precio = (TextView) view.findViewById(R.id.precio);
   		    holder.boton = (Button) view.findViewById(R.id.en_venta);
			holder.layout = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador); 			  
	
   		    celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador); 			  
   		    params = celda.getLayoutParams();
   			// Height is a tenth of altura_layout, truncated by the cast: 1000 gives 100 and 1005
   			// also gives 100. Recycled cells keep the height set here.
   			altura = (int) ((ActivityiClubManager.altura_layout) * 0.1);
   			params.height = (altura);
   			celda.setLayoutParams(params);   			
   		    
   		    view.setTag(holder);
   		}
   		
   		Jugador jug = mListJugadores.get(position);
   		if (jug != null) 
   		{ 
   			holder = (ViewHolder) view.getTag();   			
  
   			// The shown number is one-based, so position 0 displays "1".
   			holder.txtNumero.setText(Integer.toString(position + 1));   		    
   		    holder.txtJugador.setText(jug.nombre);  
   		    holder.txtDemarcacion.setText(jug.posicion);
   		    holder.txtEstadoForma.setText(Integer.toString(jug.estado_forma));  
   		    holder.txtEstadoForma.setTextColor(Color.DKGRAY);
   		    holder.txtMedia.setText(Integer.toString(jug.media));
   		    holder.txtMoral.setText(Integer.toString(jug.moral));
   		    holder.txtMoral.setTextColor(Color.DKGRAY);
   		    holder.txtMediaEfectiva.setText(Integer.toString(jug.media_efectiva));
   		    holder.txtMediaEfectiva.setTextColor(Color.BLUE);
   		    holder.txtEdad.setText(Integer.toString(jug.edad));
   		    holder.txtEdad.setTextColor(Color.parseColor("#7600AD"));
			
			// The pattern keeps up to two decimals and drops trailing zeros, so 2.50 prints "2.5"
			// and 3.0 prints "3".
			DecimalFormat dec = new DecimalFormat("######.##");
			// Prices from 1 upward are shown in millions. Smaller ones are multiplied by 1000 and
			// shown in thousands: 2.5 gives "2.5m €" and 0.75 gives "750k €".
			if (jug.precio >= 1)
				holder.Precio.setText(String.format("%sm €", dec.format(jug.precio)));
			else
				holder.Precio.setText(String.format("%sk €", dec.format(jug.precio*1000)));
			holder.Precio.setTextColor(Color.parseColor("#003309"));
					  
			// Only an oferta of exactly 1 shows the label. Any other value clears the text, so a
			// recycled cell drops an earlier player's label.
			if (jug.oferta == 1)
			{
				holder.Oferta.setText(context.getResources().getString(R.string.OFERTA));
				holder.Oferta.setTextColor(Color.BLUE);
			}
			else
			{
				holder.Oferta.setText("");						
			}  	 
			
			final String portero = "#AA76F1";			
			final String defensa = "#D74440";		
			final String medio = "#518AFF";			
			final String delantero = "#1DA549";	
			// posicion is compared with the localized POR, DEF, MED and DEL strings. A value
			// matching none of them keeps the text color the cell already had.
			if (jug.posicion.equals(context.getResources().getString(R.string.POR)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(portero));
			else if (jug.posicion.equals(context.getResources().getString(R.string.DEF)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(defensa));
			else if (jug.posicion.equals(context.getResources().getString(R.string.MED)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(medio));
			else if (jug.posicion.equals(context.getResources().getString(R.string.DEL)))
				holder.txtDemarcacion.setTextColor(Color.parseColor(delantero));
				
			// Only en_venta equal to 1 gets the on drawable; every other value gets the off
			// drawable.
			if (jug.en_venta == 1)
				holder.boton.setBackgroundResource(R.drawable.entrenando_on);
			else
			holder.boton.setBackgroundResource(R.drawable.entrenando_off);				  
																						
   		}
   		    		
   		return view;
   	}   

    /**
     * Works on the list reference given to the constructor, so the caller's list is emptied and
     * refilled too before the views are told to redraw.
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
		private TextView txtJugador;
		private TextView txtDemarcacion;
		private TextView txtEstadoForma;
		private TextView txtMoral;
		private TextView txtMedia;
		private TextView txtEdad;
		private TextView txtMediaEfectiva;
		private TextView Oferta;
		private TextView Precio;
		private Button boton;
		private LinearLayout layout;		
	}

}
