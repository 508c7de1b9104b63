/*
 * Renders league or cup fixtures depending on the static ActivityCalendario.modo, which getCount,
 * getItem and getView all read, so a change of mode shows only after notifyDataSetChanged. For
 * each row, the two teams are looked up through GlobalMethods.equipoDB. Their names, crests and
 * scores are then bound, with scores shown as "-" for matches not yet counted as played. The team
 * matching ActivityCalendario.id_miequipo is drawn in blue.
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

public class AdapterCalendario extends BaseAdapter {
	
	/**
	 * Holds the league fixtures, used when modo is LIGA.
	 */
	private List<Enfrentamiento> mListEnfrentamientos;
	/**
	 * Holds the cup ties, used in any mode other than LIGA.
	 */
	private List<Copa> mListEnfrentamientos_copa;
	private LayoutInflater mInflater;
	private Context context;
	
	// Added varible to keep the selected position
    private int selectedPos = -1;
	
	public AdapterCalendario(Context c, List<Enfrentamiento> list, List<Copa> list_copa) {
		super();
		this.mListEnfrentamientos = list;
		this.mListEnfrentamientos_copa = list_copa;
		this.context = c;
		this.mInflater = LayoutInflater.from(c);
	}
 
	/**
	 * The count follows the active mode only; the other list is ignored.
	 */
	public int getCount() {
		int count;
		if (ActivityCalendario.modo==ActivityCalendario.LIGA) count = mListEnfrentamientos.size();
		else count = mListEnfrentamientos_copa.size();
			 
		return count;
	}

	public Object getItem(int position) {
		Object obj;
		if (ActivityCalendario.modo==ActivityCalendario.LIGA) obj = mListEnfrentamientos.get(position);
		else obj = mListEnfrentamientos_copa.get(position);
		
		return obj;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.celda_calendario, null);

			final ViewHolder holder = new ViewHolder();
			holder.txtEq_casa = (TextView) view.findViewById(R.id.eq_casa);
			holder.txtResul_casa = (TextView) view.findViewById(R.id.resultado_casa);
			holder.txtEq_fuera = (TextView) view.findViewById(R.id.eq_fuera);
			holder.txtResul_fuera = (TextView) view.findViewById(R.id.resultado_fuera);
			holder.escudo_casa = (ImageView) view.findViewById(R.id.escudo_casa);
			holder.escudo_fuera = (ImageView) view.findViewById(R.id.escudo_fuera);
							
			//Modificamos el tamaño de las celdas
			LinearLayout celda = (LinearLayout) view.findViewById(R.id.celda_calendario);
			ViewGroup.LayoutParams parametros = celda.getLayoutParams();
			int altura = (int) (ActivityiClubManager.altura_layout*0.05);
			// Calendar rows are taller: 5% of altura_layout plus 40% of that. For 1000 px this
			// gives 50 + 20 = 70 px.
			parametros.height = (int) (altura + (altura*0.4));
	        celda.setLayoutParams(parametros);
			
			view.setTag(holder);
		}
		Enfrentamiento enf = null;
		Copa enf_copa = null;
		Equipo eq1 = null;
		Equipo eq2 = null;
		// League and cup entries are resolved by different lookups: league entries use
		// datosEquipoIDequipo and cup entries use datosEquipo.
		if (ActivityCalendario.modo==ActivityCalendario.LIGA){
			enf = mListEnfrentamientos.get(position);
			if (enf != null){
				eq1 = GlobalMethods.equipoDB.datosEquipoIDequipo(enf.id_eq_casa);
				eq2 = GlobalMethods.equipoDB.datosEquipoIDequipo(enf.id_eq_fuera);
			}
		}
		else{
			enf_copa = mListEnfrentamientos_copa.get(position);
			if (enf_copa != null){
				eq1 = GlobalMethods.equipoDB.datosEquipo(enf_copa.id_eq_casa);
				eq2 = GlobalMethods.equipoDB.datosEquipo(enf_copa.id_eq_fuera);
			}
		}
		
		// If either team lookup returns null, the row is returned without any binding.
		if (eq1!=null && eq2!=null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.txtEq_casa.setText(eq1.nombre);
			holder.txtEq_fuera.setText(eq2.nombre);
			if (ActivityCalendario.modo==ActivityCalendario.LIGA){
				// Rounds from the current jornada onward are treated as unplayed, so both scores
				// show "-".
				if (ActivityCalendario.jornada >= ActivityCalendario.jornada_actual) {
					holder.txtResul_fuera.setText("-");
					holder.txtResul_casa.setText("-");
				} else {
					holder.txtResul_fuera.setText(Integer.toString(enf.resul2));
					holder.txtResul_casa.setText(Integer.toString(enf.resul1));
				}
			} else {
				//Copa
				if (ActivityCalendario.fase>ActivityCalendario.fase_max || (ActivityCalendario.jugando_copa==1 && ActivityCalendario.fase==ActivityCalendario.fase_max)){
					holder.txtResul_fuera.setText("-");
					holder.txtResul_casa.setText("-");
				}
				else{
				
					// A score of 50 or more is shown minus 50 with a "(p)" mark, so 52 becomes "2
					// (p)".
					if (enf_copa.resul1 >= 50)
						holder.txtResul_casa.setText(Integer.toString(enf_copa.resul1-50)+" (p)");
					else
						holder.txtResul_casa.setText(Integer.toString(enf_copa.resul1));
					if (enf_copa.resul2 >= 50)
						holder.txtResul_fuera.setText(Integer.toString(enf_copa.resul2-50)+" (p)");
					else
						holder.txtResul_fuera.setText(Integer.toString(enf_copa.resul2));
				}
			}
			
			// The crest drawable name is "escudo" followed by the team's escudo value. If no such
			// drawable exists, the ImageView keeps its previous image.
			int imageID = context.getResources().getIdentifier("drawable/escudo"+eq1.escudo, "drawable", context.getPackageName());
		    if (imageID != 0) holder.escudo_casa.setImageDrawable(context.getResources().getDrawable(imageID));
		    
		    imageID = context.getResources().getIdentifier("drawable/escudo"+eq2.escudo, "drawable", context.getPackageName());
		    if (imageID != 0) holder.escudo_fuera.setImageDrawable(context.getResources().getDrawable(imageID));
		    
			// Setting black in the other branch matters because recycled rows would otherwise keep
			// the blue of a previous match.
			if (eq1.id_eq_global == ActivityCalendario.id_miequipo) holder.txtEq_casa.setTextColor(Color.BLUE);
			else holder.txtEq_casa.setTextColor(Color.BLACK);
			
			if (eq2.id_eq_global == ActivityCalendario.id_miequipo) holder.txtEq_fuera.setTextColor(Color.BLUE);
			else holder.txtEq_fuera.setTextColor(Color.BLACK);	
							
			// Backgrounds are set on every bind, so all four cells share the same neutral colour.
			String color = "#f0f0f0";
			holder.txtEq_casa.setBackgroundColor(Color.parseColor(color));
			holder.txtEq_fuera.setBackgroundColor(Color.parseColor(color));
			holder.txtResul_casa.setBackgroundColor(Color.parseColor(color));
			holder.txtResul_fuera.setBackgroundColor(Color.parseColor(color));
			
		}
		
		return view;
	}
	
	/**
	 * Caches the six child views of a fixture row so they are looked up once per inflated view.
	 */
	class ViewHolder {
		private TextView txtEq_casa;
		private TextView txtEq_fuera;
		private TextView txtResul_casa;
		private TextView txtResul_fuera;
		private ImageView escudo_casa;
		private ImageView escudo_fuera;
	}
	
	// MÉTODOS USADOS PARA DIFERENCIAR Y SELECCIONAR LA CELDA SELECCIONADA PARA INTERCAMBIOS
    public void setSelectedPosition(int pos){
        // Stores the chosen position and redraws the list.
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }
 
    public int getSelectedPosition(){
        return selectedPos;
    }
}
