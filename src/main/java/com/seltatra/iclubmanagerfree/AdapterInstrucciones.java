/*
 * Supplies the rows of a fixed help list: each String in the array becomes one row whose body text
 * is that string, while the row's position alone picks a header title from the string resources
 * and an icon looked up by drawable name. getView inflates celda_instrucciones once per new row,
 * sizes its header from ActivityiClubManager.altura_layout and caches the child views in a
 * ViewHolder tag, so later binds only rewrite text, title and icon. The array order must therefore
 * match the position-to-section mapping of the switch, which covers positions 0 to 14.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdapterInstrucciones extends BaseAdapter
{
	//************************************************************************************************* 
	// Atributos
	//************************************************************************************************* 	
	private LayoutInflater mInflater;
	/**
	 * Row texts in display order; the caller's array is held directly, not copied, and a null
	 * array makes getCount throw a NullPointerException.
	 */
	private String []mListInstrucciones;	
	/**
	 * Used in getView for header strings, drawable identifiers and the package name.
	 */
	private Context context;
	/**
	 * -1 means no row selected; only setSelectedPosition changes it.
	 */
	private int selectedPos = -1; 

	//************************************************************************************************* 
	// Constructor del adapter
	//************************************************************************************************* 	
	public AdapterInstrucciones(Context c, String[] list)
	{			
		mListInstrucciones = list;
		context = c;
		// Created once and reused for every new row in getView.
		mInflater = LayoutInflater.from(c);
	}

	//************************************************************************************************* 
	// Devuelve el número de items en la lista del Adapter
	//************************************************************************************************* 	
	public int getCount()
	{			
		// One row per array entry, null entries included.
		return mListInstrucciones.length;
	}

	//************************************************************************************************* 
	// Devuelve el item correspondiente a la fila 'position' en la lista del Adapter
	//************************************************************************************************* 	
	public String getItem(int position)
	{			
		// No bounds check is made, so a position outside 0 to getCount()-1 throws
		// ArrayIndexOutOfBoundsException.
		return mListInstrucciones[position];
	}

	//************************************************************************************************* 
	// Devuelve la posicion en la lista del Adapter
	//************************************************************************************************* 
	public long getItemId(int position)
	{			
		// The position doubles as the row id, so ids stay tied to a row only while the array order
		// is unchanged.
		return position;
	}

	//************************************************************************************************* 
	// Devuelve la vista del item de la lista del Adapter (convertView) de la posicion 'position'
	//************************************************************************************************* 
	public View getView(int position, View convertView, ViewGroup parent) 
	{			
		ViewHolder holder;
		// convertView is null only when the list has no recycled row to offer; then the layout is
		// inflated and its children looked up once, and recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.celda_instrucciones, null);			

			holder = new ViewHolder();	
			holder.texto = (TextView) convertView.findViewById(R.id.texto);
			holder.icono = (ImageView) convertView.findViewById(R.id.icono);	
			holder.titulo_cabecera = (TextView) convertView.findViewById(R.id.titulo_cabecera);	

			// The header strip is resized per new row so its height scales with the layout height
			// rather than a fixed dimension.
			LinearLayout celda = (LinearLayout)convertView.findViewById(R.id.cabecera); 
			ViewGroup.LayoutParams params = celda.getLayoutParams();
			// Height is 1.2 times the truncated 5% of altura_layout, truncated again: for 1230,
			// 1230*0.05 = 61.5 becomes 61, plus 0.2*61 = 12.2 gives 73.2, stored as 73.
			params.height = (int)((int)(ActivityiClubManager.altura_layout*0.05) + 0.2*(int)(ActivityiClubManager.altura_layout*0.05));
			celda.setLayoutParams(params);

			// Storing the holder lets a recycled row skip the findViewById calls above.
			convertView.setTag(holder);
		}

		String texto = mListInstrucciones[position];
		// Logs each row's text under the class name every time the row is bound.
		Log.d("AdapterInstrucciones", mListInstrucciones[position]);

		// For a null entry nothing is rebound, so the view is returned as inflated or as it was
		// last bound.
		if (texto != null)
		{
			holder = (ViewHolder) convertView.getTag();

			int cod_imagen;

			// The section is chosen purely by position: 0 is the introduction, 1 the message
			// centre and so on up to 14; a position above 14 matches no case, so title and icon
			// keep what the view last showed while the body text is still updated.
			switch (position)
			{
			case 0:
				// Titulo intro
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Introduccion));					
				// getIdentifier returns 0 when no drawable has that name, and the check below then
				// leaves the current icon in place; every case repeats this lookup with its own
				// name.
				cod_imagen = context.getResources().getIdentifier("drawable/icono_introduccion", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 1:
				// Titulo centro de mensajes
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Centro_de_mensajes));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_centromensajes", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 2:
				// Titulo Alineacion
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Alineacion));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_alineacion", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 3:
				// Titulo Entrenamiento
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Entrenamiento));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_entrenamiento", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 4:
				// Titulo Ver rival
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Ver_rival));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_ver_rival", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 5:
				// Titulo clasificacion
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Clasificacion));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_clasificacion", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 6:
				// Titulo goleadores
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Goleadores));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_goleadores", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 7:
				// Titulo calendario
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Calendario));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_calendario", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 8:
				// Titulo comprar
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Comprar));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_comprar", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 9:
				// Titulo vender
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Vender));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_vender", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 10:
				// Titulo Hacer oferta
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Hacer_oferta));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_hacero_ferta", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 11:
				// Titulo Estadio
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Estadio));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_estadio", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 12:
				// Titulo Caja
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Caja));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_caja", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 13:
				// Titulo Manager
				holder.titulo_cabecera.setText(context.getResources().getString(R.string.Manager));
				cod_imagen = context.getResources().getIdentifier("drawable/icono_manager", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			case 14:
				// Titulo Editor
				holder.titulo_cabecera.setText("Editor");
				cod_imagen = context.getResources().getIdentifier("drawable/icono_editor", "drawable", context.getPackageName());
				if (cod_imagen != 0)
				{
					holder.icono.setImageDrawable(context.getResources().getDrawable(cod_imagen));
				}
				break;
			}
			// Set after the switch so the body text is updated for every non-null entry, including
			// positions no case matches.
			holder.texto.setText(texto);
		}
		return convertView;
	}

	//************************************************************************************************* 
	// Actualiza la posicion seleccionada y resetea la anterior
	//************************************************************************************************* 
	public void setSelectedPosition(int pos) 
	{ 								
		// Any value is accepted without a range check; notifyDataSetChanged then makes the list
		// rebind its visible rows.
		selectedPos = pos; 								
		notifyDataSetChanged(); 
	}

	//************************************************************************************************* 
	// Devuelve la posicion seleccionada
	//************************************************************************************************* 
	public int getSelectedPosition() 
	{ 								
		// Stays -1 until setSelectedPosition is first called.
		return selectedPos; 
	}			

	//************************************************************************************************* 
	// Clase ViewHolder
	//************************************************************************************************* 
	class ViewHolder
	{
		/**
		 * Child views of one row, filled once at inflation and read on every later bind of that
		 * row.
		 */
		private TextView texto;
		private TextView titulo_cabecera;
		private ImageView icono;
	}
}
