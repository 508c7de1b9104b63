/*
 * Feeds one list that shows three kinds of rows, switched by the static ActivityManager.modo: club
 * history entries in HISTORIAL mode, league and cup champions per season in CAMPEONES mode, and
 * top scorer and goalkeeper per season in any other mode. getCount, getItem and getView all read
 * modo on each call, so the history list backs only HISTORIAL while the champions list backs both
 * other modes. Every row inflates celda_manager, which holds all three sections; getView shows the
 * section for the current mode and hides the other two. rellena swaps in new lists and asks the
 * list to redraw, and row height is set only when a row is inflated, from the mode at that moment.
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

public class AdapterManager extends BaseAdapter
{
	//************************************************************************************************* 
	// Atributos
	//************************************************************************************************* 	
	private LayoutInflater mInflater;
	/**
	 * Read only when modo is HISTORIAL.
	 */
	private List<Historial> mListHistorial;
	/**
	 * Read in every mode other than HISTORIAL; each Campeones_temporada supplies both the
	 * champions section and the players section.
	 */
	private List<Campeones_temporada> mListCampeones;	
	private Context context;
	/**
	 * -1 means none; read and written only by the private selection methods below.
	 */
	private int selectedPos = -1; 

	//************************************************************************************************* 
	// Constructor del adapter
	//************************************************************************************************* 	
	public AdapterManager(Context c, List<Historial> list_historial, List<Campeones_temporada> list_campeones)
	{			
		mListHistorial = list_historial;
		mListCampeones = list_campeones;
		context = c;
		mInflater = LayoutInflater.from(c);
	}

	//************************************************************************************************* 
	// Devuelve el número de items en la lista del Adapter
	//************************************************************************************************* 	
	public int getCount()
	{	
		// The count must come from the same list getView reads for this mode, otherwise positions
		// would index past the end of the other list.
		if (ActivityManager.modo == ActivityManager.HISTORIAL) return mListHistorial.size();
		else return mListCampeones.size();
	}

	//************************************************************************************************* 
	// Devuelve el item correspondiente a la fila 'position' en la lista del Adapter
	//************************************************************************************************* 	
	public Object getItem(int position)
	{	
		// Returns a Historial or a Campeones_temporada depending on modo, so a caller has to check
		// modo before casting.
		if (ActivityManager.modo == ActivityManager.HISTORIAL) return mListHistorial.get(position);
		else return mListCampeones.get(position);
	}

	//************************************************************************************************* 
	// Devuelve la posicion en la lista del Adapter
	//************************************************************************************************* 
	public long getItemId(int position)
	{			
		return position;
	}

	//************************************************************************************************* 
	// Devuelve la vista del item de la lista del Adapter (convertView) de la posicion 'position'
	//************************************************************************************************* 
	public View getView(int position, View convertView, ViewGroup parent) 
	{			
		ViewHolder holder;
		// The holder collects the views of all three sections so one recycled row can show
		// whichever section the mode needs.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.celda_manager, null);			

			holder = new ViewHolder();	
			holder.temporada1 = (TextView) convertView.findViewById(R.id.temporada1);
			holder.equipo = (TextView) convertView.findViewById(R.id.equipo);
			holder.division = (TextView) convertView.findViewById(R.id.division);
			holder.posicion = (TextView) convertView.findViewById(R.id.posicion);
			holder.objetivo = (TextView) convertView.findViewById(R.id.objetivo);
			holder.objetivo_cumplido = (TextView) convertView.findViewById(R.id.objetivo_cumplido);
			
			holder.temporada2 = (TextView) convertView.findViewById(R.id.temporada2);
			holder.campeon_liga = (TextView) convertView.findViewById(R.id.campeon_liga);
			holder.campeon_copa = (TextView) convertView.findViewById(R.id.campeon_copa);
			
			holder.temporada3 = (TextView) convertView.findViewById(R.id.temporada3);
			holder.goleador = (TextView) convertView.findViewById(R.id.goleador);
			holder.equipo_jug1 = (TextView) convertView.findViewById(R.id.equipo_jug1);
			holder.goles1 = (TextView) convertView.findViewById(R.id.goles1);
			holder.portero = (TextView) convertView.findViewById(R.id.portero);
			holder.equipo_jug2 = (TextView) convertView.findViewById(R.id.equipo_jug2);
			holder.goles2 = (TextView) convertView.findViewById(R.id.goles2);
			
			holder.historial = (LinearLayout) convertView.findViewById(R.id.celda_historial);
			holder.campeones = (LinearLayout) convertView.findViewById(R.id.celda_campeones);
			holder.jugadores = (LinearLayout) convertView.findViewById(R.id.celda_jugadores);

			// Modificamos el alto de las celdas
			if (ActivityManager.modo == ActivityManager.HISTORIAL)
			{
				// Heights are set only here, at inflation, from the mode at that moment: 5% of
				// altura_layout for history and champions rows, 10% for players rows; with
				// altura_layout 1230 that is 61.5 truncated to 61, or 123.
				LinearLayout celda1 = (LinearLayout)convertView.findViewById(R.id.celda_historial); 
				ViewGroup.LayoutParams params = celda1.getLayoutParams();
				params.height = (int)(ActivityiClubManager.altura_layout*0.05);			
				celda1.setLayoutParams(params);
			}
			else if (ActivityManager.modo == ActivityManager.CAMPEONES)
			{
				LinearLayout celda2 = (LinearLayout)convertView.findViewById(R.id.celda_campeones); 
				ViewGroup.LayoutParams params = celda2.getLayoutParams();
				params.height = (int)(ActivityiClubManager.altura_layout*0.05);			
				celda2.setLayoutParams(params);
			}
			else
			{
				LinearLayout celda3 = (LinearLayout)convertView.findViewById(R.id.celda_jugadores); 
				ViewGroup.LayoutParams params = celda3.getLayoutParams();
				params.height = (int)(ActivityiClubManager.altura_layout*0.1);			
				celda3.setLayoutParams(params);
			}
			
			convertView.setTag(holder);
		}

		// Only one of hist and camp is filled for the current mode, so at most one binding block
		// below runs; a null list element leaves both null and the row as last bound.
		Historial hist = null;
		Campeones_temporada camp = null;
		
		if (ActivityManager.modo == ActivityManager.HISTORIAL) hist = mListHistorial.get(position);
		else camp = mListCampeones.get(position);

		if (hist != null)
		{
			holder = (ViewHolder) convertView.getTag();
			
			// Visibility is reset on every bind because a recycled row may last have shown a
			// different section.
			holder.historial.setVisibility(LinearLayout.VISIBLE);
			holder.campeones.setVisibility(LinearLayout.GONE);
			holder.jugadores.setVisibility(LinearLayout.GONE);
			
			holder.temporada1.setText(Integer.toString(hist.temporada));
			holder.equipo.setText(hist.nombre_equipo);
			holder.division.setText(Integer.toString(hist.division));
			// For the row whose season equals ActivityManager.temporada_actual, position and goal
			// result show a dash instead of the stored values.
			if (hist.temporada == ActivityManager.temporada_actual) holder.posicion.setText("-");
			else holder.posicion.setText(Integer.toString(hist.posicion));
			holder.objetivo.setText(hist.objetivo);
			if (hist.temporada == ActivityManager.temporada_actual) holder.objetivo_cumplido.setText("-");
			else
			{
				// 1 counts as met and shows the localized yes string; any other value shows the
				// literal No.
				if (hist.objetivo_cumplido == 1) holder.objetivo_cumplido.setText(context.getResources().getString(R.string.Si));
				else holder.objetivo_cumplido.setText("No");
			}
			
			// Backgrounds are set on every bind, overriding whatever a recycled row had.
			String color = "#F0F1F5";
			holder.temporada1.setBackgroundColor(Color.parseColor(color));
			holder.equipo.setBackgroundColor(Color.parseColor(color));
			holder.division.setBackgroundColor(Color.parseColor(color));
			holder.posicion.setBackgroundColor(Color.parseColor(color));
			holder.objetivo.setBackgroundColor(Color.parseColor(color));
			holder.objetivo_cumplido.setBackgroundColor(Color.parseColor(color));
		}

		if (camp != null)
		{
			holder = (ViewHolder) convertView.getTag();
			
			// camp is bound two ways: CAMPEONES shows league and cup winners, any other
			// non-HISTORIAL mode shows the scorer and goalkeeper section.
			if (ActivityManager.modo == ActivityManager.CAMPEONES)
			{
				holder.historial.setVisibility(LinearLayout.GONE);
				holder.campeones.setVisibility(LinearLayout.VISIBLE);
				holder.jugadores.setVisibility(LinearLayout.GONE);
			
				holder.temporada2.setText(Integer.toString(camp.temporada));			
				holder.campeon_liga.setText(camp.campeon_liga);	
				holder.campeon_copa.setText(camp.campeon_copa);	
				
				String color = "#F0F1F5";
				holder.temporada2.setBackgroundColor(Color.parseColor(color));
				holder.campeon_copa.setBackgroundColor(Color.parseColor(color));
				holder.campeon_liga.setBackgroundColor(Color.parseColor(color));
			}
			else
			{
				// Up to two decimals with no trailing zeros, using the default locale's separator:
				// 1.256 shows as 1.26 and 3.0 as 3.
				DecimalFormat dec = new DecimalFormat("######.##");
				
				holder.historial.setVisibility(LinearLayout.GONE);
				holder.campeones.setVisibility(LinearLayout.GONE);
				holder.jugadores.setVisibility(LinearLayout.VISIBLE);
				
				holder.temporada3.setText(Integer.toString(camp.temporada));
				holder.goleador.setText(camp.max_goleador);
				holder.equipo_jug1.setText(camp.equipo_goleador);
				holder.goles1.setText(Integer.toString(camp.goles_goleador));
				holder.portero.setText(camp.max_portero);
				holder.equipo_jug2.setText(camp.equipo_portero);
				// The %s format passes the already formatted text through unchanged.
				holder.goles2.setText(String.format("%s", dec.format(camp.indice_portero)));
				
				String color = "#F0F1F5";
				holder.temporada3.setBackgroundColor(Color.parseColor(color));
				holder.goleador.setBackgroundColor(Color.parseColor(color));
				holder.equipo_jug1.setBackgroundColor(Color.parseColor(color));
				holder.goles1.setBackgroundColor(Color.parseColor(color));
				holder.portero.setBackgroundColor(Color.parseColor(color));
				holder.equipo_jug2.setBackgroundColor(Color.parseColor(color));
				holder.goles2.setBackgroundColor(Color.parseColor(color));
			}
		}
		return convertView;
	}

	//************************************************************************************************* 
	// Actualiza el adapter y lo vuelve a rellenar con los nuevos valores
	//************************************************************************************************* 	
	public void rellena(List<Historial> list_historial, List<Campeones_temporada> list_campeones)
	{
		// The old lists are cleared before the references are replaced; as the adapter holds the
		// caller's lists, this empties them for the caller too, and passing the same instance
		// already held leaves the adapter with an empty list.
		mListHistorial.clear();
		mListHistorial = list_historial;
		mListCampeones.clear();
		mListCampeones = list_campeones;
		// Redraw so getCount and getView read the new lists under the current modo.
		notifyDataSetChanged(); 
	}

	//************************************************************************************************* 
	// Actualiza la posicion seleccionada y resetea la anterior
	//************************************************************************************************* 
	private void setSelectedPosition(int pos) 
	{ 								
		// Stores the index without a range check and makes the list rebind its visible rows.
		selectedPos = pos; 								
		notifyDataSetChanged(); 
	}

	//************************************************************************************************* 
	// Devuelve la posicion seleccionada
	//************************************************************************************************* 
	private int getSelectedPosition() 
	{ 								
		return selectedPos; 
	}			

	//************************************************************************************************* 
	// Clase ViewHolder
	//************************************************************************************************* 
	class ViewHolder
	{
		/**
		 * History section: season, team, division, final position, objective and whether it was
		 * met.
		 */
		private TextView temporada1;
		private TextView equipo;
		private TextView division;
		private TextView posicion;
		private TextView objetivo;
		private TextView objetivo_cumplido;
		
		/**
		 * Champions section: season, league winner and cup winner.
		 */
		private TextView temporada2;
		private TextView campeon_liga;
		private TextView campeon_copa;
		
		/**
		 * Players section: season, top scorer with team and goals, goalkeeper with team and index.
		 */
		private TextView temporada3;
		private TextView goleador;
		private TextView equipo_jug1;
		private TextView goles1;
		private TextView portero;
		private TextView equipo_jug2;
		private TextView goles2;
		
		/**
		 * The three section containers whose visibility getView toggles by mode.
		 */
		private LinearLayout historial;
		private LinearLayout campeones;
		private LinearLayout jugadores;
	}
}
