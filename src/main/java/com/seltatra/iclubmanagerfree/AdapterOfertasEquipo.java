/*
 * Shows a list of teams for offers, one row per Equipo with name, division, objective and crest,
 * and highlights the row at the selected position. getView inflates celda_ofertas_equipo only for
 * new rows, sizes them from ActivityiClubManager.altura_layout and keeps the looked-up views in a
 * ViewHolder tag for recycled rows. Selection lives in selectedPos: setSelectedPosition stores it
 * and forces a rebind, and each bind compares the row's position with it to choose the highlight
 * or plain colour.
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

public class AdapterOfertasEquipo  extends BaseAdapter
{	
	//************************************************************************************************* 
	// Atributos
	//************************************************************************************************* 
	private LayoutInflater mInflater;
	/**
	 * The caller's list is held directly, not copied.
	 */
	private List<Equipo> mListEquipo;
	private Context context;
	/**
	 * -1 means nothing selected, so every row is drawn with the plain background.
	 */
	private int selectedPos = -1; 

	//************************************************************************************************* 
	// Constructor del adapter
	//************************************************************************************************* 	
	public AdapterOfertasEquipo(Context c, List<Equipo> list)
	{			
		mListEquipo = list;
		context = c;
		mInflater = LayoutInflater.from(c);
	}

	//************************************************************************************************* 
	// Devuelve el número de items en la lista del Adapter
	//************************************************************************************************* 
	public int getCount()
	{			
		return mListEquipo.size();
	}

	//************************************************************************************************* 
	// Devuelve el item correspondiente a la fila 'position' en la lista del Adapter
	//************************************************************************************************* 
	public Object getItem(int position)
	{			
		return mListEquipo.get(position);
	}

	//************************************************************************************************* 
	// Devuelve la posicion en la lista del Adapter
	//************************************************************************************************* 
	public long getItemId(int position)
	{			
		// The position doubles as the row id.
		return position;
	}

	//************************************************************************************************* 
	// Devuelve la vista del item de la lista del Adapter (convertView) de la posicion 'position'
	//************************************************************************************************* 
	public View getView(int position, View convertView, ViewGroup parent) 
	{			
		ViewHolder holder;
		if (convertView == null) 
		{
			// Atachamos el layout con las celdas
			convertView = mInflater.inflate(R.layout.celda_ofertas_equipo, null);

			// Obtenemos los objetos
			holder = new ViewHolder();
			holder.txtNombre = (TextView) convertView.findViewById(R.id.equipo);			
			holder.txtObjetivo = (TextView) convertView.findViewById(R.id.objetivo);
			holder.txtDivision = (TextView) convertView.findViewById(R.id.division);		
			holder.escudo = (ImageView) convertView.findViewById(R.id.escudo);
			holder.fondo_escudo = (LinearLayout) convertView.findViewById(R.id.layout_fondo_escudo);

			// Modificamos el alto de las celdas
			LinearLayout celda = (LinearLayout)convertView.findViewById(R.id.celda_ofertas_equipo); 
			ViewGroup.LayoutParams params = celda.getLayoutParams();	
			// 1.2 times the truncated 5% of altura_layout, truncated again: for 800, 40 + 0.2*40 =
			// 48.
			params.height = (int)((int)(ActivityiClubManager.altura_layout*0.05) + 0.2*(int)(ActivityiClubManager.altura_layout*0.05));
			celda.setLayoutParams(params);

			// Seleccionamos el TAG
			convertView.setTag(holder);
		}

		Equipo equipo = mListEquipo.get(position);
		// A null element leaves the row as inflated or as last bound.
		if (equipo != null)
		{						
			// Obtenemos el TAG
			holder = (ViewHolder) convertView.getTag();

			// Asignamos valores a los objetos
			holder.txtNombre.setText(equipo.get_nombre());		
			holder.txtDivision.setText(String.valueOf(equipo.get_division()));
			holder.txtObjetivo.setText(equipo.get_objetivo());

			// The crest name is the team's escudo value appended to drawable/escudo; when no
			// drawable matches, getIdentifier gives 0 and the image from the row's last bind
			// stays.
			int cod_imagen = context.getResources().getIdentifier("drawable/escudo"+ equipo.escudo, "drawable", context.getPackageName());
			if (cod_imagen != 0)
			{
				holder.escudo.setImageDrawable(context.getResources().getDrawable(cod_imagen));
			}
			
			// Both branches repaint all four backgrounds, so a recycled row never carries a
			// highlight into a position that is not selected.
			if (selectedPos == position)
			{
				holder.txtNombre.setBackgroundColor(Color.parseColor("#D6E2F3"));
				holder.txtObjetivo.setBackgroundColor(Color.parseColor("#D6E2F3"));
				holder.txtDivision.setBackgroundColor(Color.parseColor("#D6E2F3"));
				holder.fondo_escudo.setBackgroundColor(Color.parseColor("#D6E2F3"));
			}
			else
			{
				holder.txtNombre.setBackgroundColor(Color.parseColor("#f0f0f0"));
				holder.txtObjetivo.setBackgroundColor(Color.parseColor("#f0f0f0"));
				holder.txtDivision.setBackgroundColor(Color.parseColor("#f0f0f0"));
				holder.fondo_escudo.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}
		}
		return convertView;
	}

	//************************************************************************************************* 
	// Actualiza la posicion seleccionada y resetea la anterior
	//************************************************************************************************* 
	public void setSelectedPosition(int pos) 
	{ 								
		// No range check; the rebind lets the previously selected row lose its highlight and the
		// new one gain it.
		selectedPos = pos; 								
		notifyDataSetChanged(); 
	}

	//************************************************************************************************* 
	// Devuelve la posicion seleccionada
	//************************************************************************************************* 
	public int getSelectedPosition() 
	{ 								
		// -1 until a selection is made.
		return selectedPos; 
	}			

	//************************************************************************************************* 
	// Clase ViewHolder
	//************************************************************************************************* 
	class ViewHolder
	{
		/**
		 * Child views of one row, found once at inflation and reused on every bind.
		 */
		private TextView txtNombre;
		private TextView txtObjetivo;
		private TextView txtDivision;
		private ImageView escudo;	
		private LinearLayout fondo_escudo;
	}
}
