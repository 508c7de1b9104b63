/*
 * Shows income entries followed by expense entries as one list, mapping positions below the income
 * count to mListIngresos and the rest to mListGastos. getView adds an Ingresos header above the
 * first row and a Gastos header at the first expense row. It formats amounts in thousands or
 * millions and tints the last row of each block. rellena switches to new lists and redraws.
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

public class AdapterCaja extends BaseAdapter {

	/**
	 * Both lists share one index range: incomes occupy 0 to size−1 and expenses follow them.
	 */
	private List<Asiento> mListIngresos, mListGastos; 
	private LayoutInflater mInflater;
	private Context context;

	private int selectedPos = -1;

	public AdapterCaja(Context c, List<Asiento> list_ingresos, List<Asiento> list_gastos) {
		super();
		this.mListIngresos = list_ingresos;
		this.mListGastos = list_gastos;
		this.context = c;
		this.mInflater = LayoutInflater.from(c);
	}
 
	public int getCount() {
		return mListIngresos.size() + mListGastos.size();
	}

	public Object getItem(int position) {
		// With 3 incomes, position 4 maps to expense index 1.
		if (position<mListIngresos.size())
			return mListIngresos.get(position);
		else
			return mListGastos.get(position-mListIngresos.size());
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.celda_caja, null);

			final ViewHolder holder = new ViewHolder();
			holder.concepto = (TextView) view.findViewById(R.id.concepto);
			holder.cantidad = (TextView) view.findViewById(R.id.cantidad);
			holder.cabecera = (TextView) view.findViewById(R.id.cabecera);
							
			//Modificamos el tamaño de las celdas
			LinearLayout celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
			// Uses the same height rule as the lineup rows: 5% of altura_layout plus a fifth.
			ViewGroup.LayoutParams parametros = celda.getLayoutParams();
			int altura = (int) (ActivityiClubManager.altura_layout*0.05);
		    parametros.height = (int) (altura + (altura*0.2));
	        celda.setLayoutParams(parametros);
			
			view.setTag(holder);
		}
		Asiento asiento;
		if (position<mListIngresos.size())
			asiento = mListIngresos.get(position);
		else
			asiento = mListGastos.get(position-mListIngresos.size());
		
		if (asiento != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			String color = "#F0F1F5";
			String color_gasto = "#F3A9A9";
			String color_ingreso = "#A9D5B1";
			
			if (position==0){
				holder.cabecera.setVisibility(View.VISIBLE);
				holder.cabecera.setText(context.getResources().getString(R.string.Ingresos));
				holder.cabecera.setClickable(false);
			}
			else if (position==mListIngresos.size()){
				holder.cabecera.setVisibility(View.VISIBLE);
				holder.cabecera.setText(context.getResources().getString(R.string.Gastos));
				holder.cabecera.setClickable(false);
			}
			else{
				holder.cabecera.setVisibility(View.GONE);
			}
			
			holder.concepto.setText(asiento.concepto);
			// Amounts above 1,000,000 are shown in millions and all others in thousands, with up
			// to two decimals and the default locale's separator. For example, 2,500,000 gives
			// "2.5m €", 750,000 gives "750k €", and exactly 1,000,000 gives "1000k €".
			DecimalFormat dec = new DecimalFormat("#########.##");
			if (asiento.cantidad>1000000)
				holder.cantidad.setText(String.format("%sm €", dec.format(asiento.cantidad/1000000.0f)));
			else
				holder.cantidad.setText(String.format("%sk €", dec.format(asiento.cantidad/1000.0f)));
			
			// Only the final row of each block is tinted, green for incomes and red for expenses.
			// All other rows get the neutral colour, which also resets recycled rows.
			if (position==mListIngresos.size()-1){
				holder.concepto.setBackgroundColor(Color.parseColor(color_ingreso));
				holder.cantidad.setBackgroundColor(Color.parseColor(color_ingreso));
			}
			else if (position==mListIngresos.size()+mListGastos.size()-1){
				holder.concepto.setBackgroundColor(Color.parseColor(color_gasto));
				holder.cantidad.setBackgroundColor(Color.parseColor(color_gasto));
			}
				
			else{
				holder.concepto.setBackgroundColor(Color.parseColor(color));
				holder.cantidad.setBackgroundColor(Color.parseColor(color));
			}
		}
		return view;
	}
	
	class ViewHolder {
		private TextView concepto;
		private TextView cantidad;
		private TextView cabecera;
	}
	
	/**
	 * The old lists are cleared before the fields are pointed at the new ones, so the lists the
	 * adapter held before end up empty for any other holder.
	 */
	public void rellena(List<Asiento> list_ingresos, List<Asiento> list_gastos) {
		mListIngresos.clear();
       	mListIngresos = list_ingresos;
       	mListGastos.clear();
       	mListGastos = list_gastos;
		notifyDataSetChanged();
	}
	
	// MÉTODOS USADOS PARA DIFERENCIAR Y SELECCIONAR LA CELDA SELECCIONADA PARA INTERCAMBIOS
    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }
 
    public int getSelectedPosition(){
        return selectedPos;
    }
}
