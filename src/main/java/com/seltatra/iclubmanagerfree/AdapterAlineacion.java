/*
 * Binds a list of Jugador objects to lineup rows: positions 0–10 are the starting eleven and
 * positions from 11 on are substitutes, each block opened by a header. For a starter, the row's
 * band colour comes from its formation slot, worked out from the static counts in
 * ActivityAlineacion. A starter whose posicion differs from that slot is flagged descolocado, has
 * media_efectiva recomputed, and is saved through GlobalMethods.jugadorDB while the row is being
 * drawn. The static ActivityAlineacion.modo switches the numeric columns between condition figures
 * and season statistics. setSelectedPosition marks a row for swapping and triggers a redraw that
 * applies the highlight.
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

public class AdapterAlineacion extends BaseAdapter {

	/**
	 * The list is held by reference, and rellena empties and refills this same list, so a list
	 * passed to the constructor changes as well.
	 */
	private List<Jugador> mListJugadores;
	private LayoutInflater mInflater;
	private Context context;
	
	// Added varible to keep the selected position
    private int selectedPos = -1;
    private int altura = 0;
	
	public AdapterAlineacion(Context c, List<Jugador> list) {
		super();
		this.mListJugadores = list;
		this.context = c;
		this.mInflater = LayoutInflater.from(c);
	}
 
	public int getCount() {
		return mListJugadores.size();
	}

	public Object getItem(int position) {
		return mListJugadores.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated and wired only when no recycled view is passed in; otherwise the
	 * ViewHolder stored in the tag is reused. Because of this, every visible field below must be
	 * set or reset on each call, or a recycled row keeps another player's data.
	 */
	public View getView(int position, View convertView, ViewGroup parents) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.celda_alineacion, null);

			final ViewHolder holder = new ViewHolder();
			holder.txtNumero = (TextView) view.findViewById(R.id.pos);
			holder.banda = (TextView) view.findViewById(R.id.banda);
			holder.txtJugador = (TextView) view.findViewById(R.id.jugador);
			holder.txtDemarcacion = (TextView) view.findViewById(R.id.demarcacion);
			holder.txtEstadoForma = (TextView) view.findViewById(R.id.estado_forma);
			holder.txtMoral = (TextView) view.findViewById(R.id.moral);
			holder.txtMedia = (TextView) view.findViewById(R.id.media);
			holder.txtMediaEfectiva = (TextView) view.findViewById(R.id.media_efectiva);
			holder.icono = (ImageView) view.findViewById(R.id.icono);
			holder.descolocado = (ImageView)view.findViewById(R.id.descolocado);
			holder.semanas_lesion = (TextView) view.findViewById(R.id.semanas_lesion);
			holder.cabecera = (TextView) view.findViewById(R.id.cabecera);
			holder.layout = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
							
			//Modificamos el tamaño de las celdas
			LinearLayout celda = (LinearLayout) view.findViewById(R.id.layout_fondo_jugador);
			// The row height is 5% of ActivityiClubManager.altura_layout plus a fifth of that. For
			// 1000 px this gives 50, then 50 + 10 = 60 px.
			ViewGroup.LayoutParams parametros = celda.getLayoutParams();
	        int altura = (int) (ActivityiClubManager.altura_layout*0.05);
	   	    parametros.height = (int) (altura + (altura*0.2));
	        celda.setLayoutParams(parametros);
			
			view.setTag(holder);
		}
		// A null entry leaves the row exactly as it was inflated or last bound.
		Jugador jug = mListJugadores.get(position);
		
		if (jug != null) {
			 
			ViewHolder holder = (ViewHolder) view.getTag();
			String color_primera = "#AA76F1";
			String color_segunda = "#D74440";
			String color_tercera = "#518AFF";
			String color_cuarta = "#1DA549";
			
			// Headers sit above row 0 (starters) and row 11 (substitutes). Every other row hides
			// the header, which also clears one left on a recycled view.
			if (position==0){
				holder.cabecera.setVisibility(View.VISIBLE);
				holder.cabecera.setText(context.getResources().getString(R.string.Titulares));
				holder.cabecera.setClickable(false);
			}
			else if (position==11){
				holder.cabecera.setVisibility(View.VISIBLE);
				holder.cabecera.setText(context.getResources().getString(R.string.Suplentes));
				holder.cabecera.setClickable(false);
			}
			else{
				holder.cabecera.setVisibility(View.GONE);
			}
			
			// The displayed number is 1-based, so position 0 shows 1.
			holder.txtNumero.setText(Integer.toString(position+1));
			holder.txtJugador.setText(jug.nombre);
			holder.txtDemarcacion.setText(jug.posicion);
			// In the statistics mode this colour is replaced again further down, once the age is
			// written into the same view.
			if (ActivityAlineacion.modo==ActivityAlineacion.EQUIPO) holder.txtMediaEfectiva.setTextColor(Color.BLUE);
			else holder.txtMediaEfectiva.setTextColor(Color.BLACK);
			
			// The three status views are reset first, because a recycled row may still show
			// another player's icons or injury weeks.
			holder.descolocado.setVisibility(View.GONE);
			holder.semanas_lesion.setVisibility(View.GONE);
			holder.icono.setVisibility(View.GONE);
			
			// These checks share one icono, so each later match replaces the image set by an
			// earlier one. Double yellow replaces red, accumulation (more than four yellows)
			// applies only without a double yellow, and injury excludes all the others.
			if (jug.roja == 1 && jug.lesion == 0) {
				// getIdentifier returns 0 when no drawable has that name. In that case the image
				// is left unchanged, but the icon view is still made visible.
				int imageID = context.getResources().getIdentifier("drawable/roja", "drawable", context.getPackageName());
			    if (imageID != 0) holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
			    holder.icono.setVisibility(View.VISIBLE);
			}
			if (jug.doble_amarilla == 1 && jug.lesion == 0) {
				int imageID = context.getResources().getIdentifier("drawable/doble_amarilla", "drawable", context.getPackageName());
			    if (imageID != 0) holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
			    holder.icono.setVisibility(View.VISIBLE);
			}
			if (jug.amarilla>4 && jug.lesion == 0 && jug.doble_amarilla == 0) {			
				int imageID = context.getResources().getIdentifier("drawable/acumulacion", "drawable", context.getPackageName());
			    if (imageID != 0) holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
			    holder.icono.setVisibility(View.VISIBLE);
			}
			if (jug.lesion > 0) {
				int imageID = context.getResources().getIdentifier("drawable/lesion", "drawable", context.getPackageName());
			    if (imageID != 0) holder.icono.setImageDrawable(context.getResources().getDrawable(imageID));
			    // The injury weeks appear beside the icon; for example, lesion 3 shows " 3".
			    holder.semanas_lesion.setText(String.format(" %d", jug.lesion));
			    holder.semanas_lesion.setVisibility(View.VISIBLE);
			    holder.icono.setVisibility(View.VISIBLE);
			}
			
			// Only starters get a formation band and the misplacement check. Slots follow
			// ActivityAlineacion.num_def, num_med and num_del in that order. With 4, 4 and 2, row
			// 0 is the goalkeeper, rows 1–4 are defence, rows 5–8 midfield and rows 9–10 attack.
			if (position<11){
				
				if (position==0){
					holder.banda.setBackgroundColor(Color.parseColor(color_primera));					
					// A player whose posicion string differs from the slot is marked descolocado
					// and saved on every render of this row. A correctly placed player is saved
					// only when an earlier flag has to be cleared.
					if (!jug.posicion.equals(context.getResources().getString(R.string.POR))){
						jug.descolocado = 1;
						// The effective average is 20% form plus 20% morale plus 60% average,
						// minus 4 when misplaced, truncated to int. Form 80, morale 70 and average
						// 75 give 16 + 14 + 45 − 4 = 71.
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						int imageID = context.getResources().getIdentifier("drawable/descolocado", "drawable", context.getPackageName());
					    if (imageID != 0) holder.descolocado.setImageDrawable(context.getResources().getDrawable(imageID));
						holder.descolocado.setVisibility(View.VISIBLE);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
					else if (jug.descolocado==1){
						// The player is back in the right slot, so the flag is dropped and the
						// value is recomputed without the 4-point penalty (75 in the example
						// above).
						jug.descolocado=0;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
				}
				else if (position>0 && position<=ActivityAlineacion.num_def){

					// Defence slots are rows 1 to num_def; the test against DEF mirrors the
					// goalkeeper case.
					holder.banda.setBackgroundColor(Color.parseColor(color_segunda));
					if (!jug.posicion.equals(context.getResources().getString(R.string.DEF))){
						jug.descolocado = 1;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						int imageID = context.getResources().getIdentifier("drawable/descolocado", "drawable", context.getPackageName());
					    if (imageID != 0) holder.descolocado.setImageDrawable(context.getResources().getDrawable(imageID));					    
						holder.descolocado.setVisibility(View.VISIBLE);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
					else if (jug.descolocado==1){
						jug.descolocado=0;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
				}
				else if (position>ActivityAlineacion.num_def && position<=ActivityAlineacion.num_med+ActivityAlineacion.num_def){
					// Midfield slots follow straight after the defenders and are tested against
					// MED.
					holder.banda.setBackgroundColor(Color.parseColor(color_tercera));
					if (!jug.posicion.equals(context.getResources().getString(R.string.MED))){
						jug.descolocado = 1;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						int imageID = context.getResources().getIdentifier("drawable/descolocado", "drawable", context.getPackageName());
					    if (imageID != 0) holder.descolocado.setImageDrawable(context.getResources().getDrawable(imageID));
						holder.descolocado.setVisibility(View.VISIBLE);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
					else if (jug.descolocado==1){
						jug.descolocado=0;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
				}
				else if (position>ActivityAlineacion.num_med+ActivityAlineacion.num_def && position<=ActivityAlineacion.num_med+ActivityAlineacion.num_def+ActivityAlineacion.num_del){
					// Attack slots come last among the starters and are tested against DEL.
					holder.banda.setBackgroundColor(Color.parseColor(color_cuarta));
					if (!jug.posicion.equals(context.getResources().getString(R.string.DEL))){
						jug.descolocado = 1;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						int imageID = context.getResources().getIdentifier("drawable/descolocado", "drawable", context.getPackageName());
					    if (imageID != 0) holder.descolocado.setImageDrawable(context.getResources().getDrawable(imageID));
						holder.descolocado.setVisibility(View.VISIBLE);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
					else if (jug.descolocado==1){
						jug.descolocado=0;
						jug.media_efectiva = (int) (jug.estado_forma*0.2 + jug.moral*0.2 + jug.media*0.6 - jug.descolocado*4);
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
					}
				}
			}
			else{
				// Substitutes get a transparent band, which clears any colour left by a recycled
				// starter row.
				holder.banda.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// The position label uses the same four colours as the bands, so a player whose label
			// colour differs from the band colour is visibly out of place.
			if (jug.posicion.equals(context.getResources().getString(R.string.POR))) {
				holder.txtDemarcacion.setTextColor(Color.parseColor(color_primera));
			}
			else if (jug.posicion.equals(context.getResources().getString(R.string.DEF))){
				holder.txtDemarcacion.setTextColor(Color.parseColor(color_segunda));
			}
			else if (jug.posicion.equals(context.getResources().getString(R.string.MED))){
				holder.txtDemarcacion.setTextColor(Color.parseColor(color_tercera));
			}
			else if (jug.posicion.equals(context.getResources().getString(R.string.DEL))){
				holder.txtDemarcacion.setTextColor(Color.parseColor(color_cuarta));
			}
			
			// EQUIPO mode shows form, morale, average and effective average. The other mode reuses
			// the same four views for matches played, goals, average and age.
			if (ActivityAlineacion.modo==ActivityAlineacion.EQUIPO){
				holder.txtEstadoForma.setText(java.lang.Integer.toString(jug.estado_forma));
				holder.txtEstadoForma.setTextColor(Color.DKGRAY);
				holder.txtMoral.setText(java.lang.Integer.toString(jug.moral));
				holder.txtMoral.setTextColor(Color.DKGRAY);
				holder.txtMedia.setText(java.lang.Integer.toString(jug.media));
				holder.txtMediaEfectiva.setText(java.lang.Integer.toString(jug.media_efectiva));
			}
			else{
				holder.txtEstadoForma.setText(java.lang.Integer.toString(jug.partidos_jugados));
				holder.txtEstadoForma.setTextColor(Color.DKGRAY);
				holder.txtMoral.setText(java.lang.Integer.toString(jug.goles));
				holder.txtMoral.setTextColor(Color.DKGRAY);
				holder.txtMedia.setText(java.lang.Integer.toString(jug.media));
				holder.txtMediaEfectiva.setText(java.lang.Integer.toString(jug.edad));
				holder.txtMediaEfectiva.setTextColor(Color.parseColor("#7600AD"));
			}
			// The highlight is drawn only while ActivityAlineacion.seleccionado_cambio is not 100;
			// at 100 the selected row looks like every other row.
			if(selectedPos == position){
				if (ActivityAlineacion.seleccionado_cambio!=100) holder.layout.setBackgroundResource(R.drawable.fondo_celda_alineacion_seleccionado);
				else holder.layout.setBackgroundResource(R.drawable.fondo_celda_alineacion);
			}
			else{
				holder.layout.setBackgroundResource(R.drawable.fondo_celda_alineacion);
			}
		}
		return view;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		private TextView txtNumero;
		private TextView banda;
		private TextView txtJugador;
		private TextView txtDemarcacion;
		private TextView txtEstadoForma;
		private TextView txtMoral;
		private TextView txtMedia;
		private TextView txtMediaEfectiva;
		private TextView cabecera;
		private ImageView icono;
		private ImageView descolocado;
		private TextView semanas_lesion;	
		private LinearLayout layout;
	}
	
	/**
	 * Copies the new players into the existing list instead of swapping the reference, then
	 * redraws the rows.
	 */
	public void rellena(List<Jugador> list) {
		mListJugadores.clear();
       	mListJugadores.addAll(list);
		notifyDataSetChanged();
	}
	
	// MÉTODOS USADOS PARA DIFERENCIAR Y SELECCIONAR LA CELDA SELECCIONADA PARA INTERCAMBIOS
    public void setSelectedPosition(int pos){
        // Stores the row to highlight, which starts at -1 and so matches no row, then redraws so
        // that getView applies the background.
        selectedPos = pos;
        notifyDataSetChanged();
    }
 
    public int getSelectedPosition(){
        return selectedPos;
    }
}
