/*
 * Renders a league table in which each Equipo becomes a row with rank, name, crest and stats,
 * tinted by rank and by the static division in ActivityClasificacion. getView builds or reuses a
 * cell through a ViewHolder, fills the text, then picks one colour through an if/else chain: the
 * division 1 leader, rows 18 to 20 outside division 5, the top three outside division 1, and
 * otherwise a per-division switch. ActivityJornada.indice_jornada and
 * ActivityClasificacion.id_miequipo are also read at draw time, so a change to either shows only
 * after the list redraws.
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

public class AdapterClasificacion extends BaseAdapter {

    /**
     * The caller's list, held by reference; count, items and ids all come from it.
     */
    private List<Equipo> mListEquipo;
    private LayoutInflater mInflater;
    private int selectedPos = -1;
    private Context context;

    /**
     * Caches a cell's child views so a recycled cell skips the findViewById lookups; it is stored
     * as the cell's tag.
     */
    class ViewHolder {
        private TextView txtPosicion;
        private TextView txtNombre;
        private TextView txtPuntos;
        private TextView txtPartidosJugados;
        private TextView txtPartidos_ganados;
        private TextView txtPartidos_empatados;
        private TextView txtPartidos_perdidos;
        private TextView txtGoles_favor;
        private TextView txtGoles_contra;
        private TextView txtObjetivo;
        private ImageView escudo;
        private LinearLayout fondo_escudo;
    }

    public AdapterClasificacion(Context c, List<Equipo> list) {
        mListEquipo=list;
        context=c;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return mListEquipo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListEquipo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        String color;

        // Only a freshly inflated cell gets its holder built and its height set; a recycled cell
        // already has both.
        if (view==null){
            view=mInflater.inflate(R.layout.celda_clasificacion, null);
            holder = new ViewHolder();
            holder.txtPosicion=(TextView)view.findViewById(R.id.pos);
            holder.txtNombre=(TextView)view.findViewById(R.id.equipo);
            holder.txtPuntos=(TextView)view.findViewById(R.id.pts);
            holder.txtPartidosJugados=(TextView)view.findViewById(R.id.pj);
            holder.txtPartidos_ganados=(TextView)view.findViewById(R.id.pg);
            holder.txtPartidos_empatados=(TextView)view.findViewById(R.id.pe);
            holder.txtPartidos_perdidos=(TextView)view.findViewById(R.id.pp);
            holder.txtGoles_favor=(TextView)view.findViewById(R.id.gf);
            holder.txtGoles_contra=(TextView)view.findViewById(R.id.gc);
            holder.txtObjetivo=(TextView)view.findViewById(R.id.objetivo);
            holder.escudo=(ImageView)view.findViewById(R.id.escudo);
            holder.fondo_escudo=(LinearLayout)view.findViewById(R.id.layout_fondo_escudo);

            LinearLayout celda = (LinearLayout) view.findViewById(R.id.celda_clasificacion);
            ViewGroup.LayoutParams params = celda.getLayoutParams();
            int altura;

            // Row height is 1.2 times five percent of the shared layout height: altura_layout 1000
            // gives altura 50 and a 60 pixel row.
            altura=(int)(ActivityiClubManager.altura_layout*0.05);
            params.height = (int)(altura+altura*0.2);
            celda.setLayoutParams(params);

            view.setTag(holder);
        }

        Equipo equipo = mListEquipo.get(position);

        // A null entry leaves the cell as inflated or as it was last drawn.
        if (equipo!=null) {

            holder=(ViewHolder) view.getTag();
            // The rank shown is position plus one, so the list must already be in table order.
            holder.txtPosicion.setText(Integer.toString(position + 1));
            holder.txtNombre.setText(equipo.nombre);
            holder.txtPuntos.setText(Integer.toString(equipo.get_puntos()));
            // Games played is not stored; it is summed from wins, draws and losses, e.g. 10 + 5 +
            // 3 gives 18.
            holder.txtPartidosJugados.setText(Integer.toString(equipo.get_partidos_ganados() + equipo.get_partidos_empatados() + equipo.get_partidos_perdidos()));
            holder.txtPartidos_ganados.setText(Integer.toString(equipo.get_partidos_ganados()));
            holder.txtPartidos_empatados.setText(Integer.toString(equipo.get_partidos_empatados()));
            holder.txtPartidos_perdidos.setText(Integer.toString(equipo.get_partidos_perdidos()));
            holder.txtGoles_favor.setText(Integer.toString(equipo.get_goles_favor()));
            holder.txtGoles_contra.setText(Integer.toString(equipo.get_goles_contra()));

            // The crest is looked up by name, the prefix escudo followed by the team's escudo
            // value; getIdentifier returns 0 when no drawable has that name, and then no image is
            // set.
            int imageID = context.getResources().getIdentifier("drawable/escudo"+equipo.escudo,"drawable",context.getPackageName());

            if (imageID!=0)
                holder.escudo.setImageDrawable(context.getResources().getDrawable(imageID));

            // When indice_jornada is 1, the objective text takes the place of the stats columns,
            // which are hidden.
            if (ActivityJornada.indice_jornada==1) {

                holder.txtObjetivo.setText(equipo.objetivo);

                holder.txtObjetivo.setVisibility(TextView.VISIBLE);

                holder.txtPuntos.setVisibility(TextView.GONE);
                holder.txtPartidosJugados.setVisibility(TextView.GONE);
                holder.txtPartidos_ganados.setVisibility(TextView.GONE);
                holder.txtPartidos_empatados.setVisibility(TextView.GONE);
                holder.txtPartidos_perdidos.setVisibility(TextView.GONE);
                holder.txtGoles_favor.setVisibility(TextView.GONE);
                holder.txtGoles_contra.setVisibility(TextView.GONE);
            }

            // Points are always blue; the name is blue only for the team whose id_eq_global equals
            // id_miequipo and black otherwise, which also resets recycled cells.
            holder.txtPuntos.setTextColor(Color.BLUE);

            if (equipo.id_eq_global==ActivityClasificacion.id_miequipo)
                holder.txtNombre.setTextColor(Color.BLUE);
            else
                holder.txtNombre.setTextColor(Color.BLACK);

            // Only the first matching branch colours a row. The division 1 leader is tested first;
            // the third test excludes division 1, so rows 2 and 3 of division 1 fall through to
            // the switch.
            if (position==0 && ActivityClasificacion.division==1) {

                color="#90b7e3";

                holder.txtPosicion.setBackgroundColor(Color.parseColor(color));
                holder.txtNombre.setBackgroundColor(Color.parseColor(color));
                holder.txtPuntos.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidosJugados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_ganados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_empatados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_perdidos.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_favor.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_contra.setBackgroundColor(Color.parseColor(color));
                holder.txtObjetivo.setBackgroundColor(Color.parseColor(color));
                holder.fondo_escudo.setBackgroundColor(Color.parseColor(color));
            }
            else if ((position==17 || position==18 || position==19) && ActivityClasificacion.division!=5) {

                color="#ffa8a9";

                holder.txtPosicion.setBackgroundColor(Color.parseColor(color));
                holder.txtNombre.setBackgroundColor(Color.parseColor(color));
                holder.txtPuntos.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidosJugados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_ganados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_empatados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_perdidos.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_favor.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_contra.setBackgroundColor(Color.parseColor(color));
                holder.txtObjetivo.setBackgroundColor(Color.parseColor(color));
                holder.fondo_escudo.setBackgroundColor(Color.parseColor(color));
            }
            else if ((position==0 || position==1 || position==2) && ActivityClasificacion.division!=1) {
                color="#9fdac0";

                holder.txtPosicion.setBackgroundColor(Color.parseColor(color));
                holder.txtNombre.setBackgroundColor(Color.parseColor(color));
                holder.txtPuntos.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidosJugados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_ganados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_empatados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_perdidos.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_favor.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_contra.setBackgroundColor(Color.parseColor(color));
                holder.txtObjetivo.setBackgroundColor(Color.parseColor(color));
                holder.fondo_escudo.setBackgroundColor(Color.parseColor(color));
            }
            else {
                // The remaining rows are coloured by division and rank, where rank is position
                // plus one. Division 1 gives rows 2 to 6 the high-zone colour, rows 7 to 14 the
                // mid colour and 15 to 17 the permanence colour; divisions 2 to 5 use the mid
                // colour for 4 to 14 and permanence for 15 to 17, and division 5 adds its own
                // colour for 18 to 20. For example, division 5 at position 18 is row 19 and takes
                // descenso_5.
                color=new String();
                String zona_tranquila="#f0f0f0";
                String zona_alta="#eeeeff";
                String permanencia="#fcf1f5";
                String descenso_5="#fce7eb";

                switch (ActivityClasificacion.division) {

                    case 1: if (position+1>=2 && position+1<=6)
                        color=zona_alta;
                        if (position+1>=7 && position+1<=14)
                            color=zona_tranquila;
                        if (position+1>=15 && position+1<=17)
                            color=permanencia;
                        break;

                    case 2: if (position+1>=4 && position+1<=14)
                        color=zona_tranquila;
                        if (position+1>=15 && position+1<=17)
                            color=permanencia;
                        break;

                    case 3: if (position+1>=4 && position+1<=14)
                        color=zona_tranquila;
                        if (position+1>=15 && position+1<=17)
                            color=permanencia;
                        break;

                    case 4: if (position+1>=4 && position+1<=14)
                        color=zona_tranquila;
                        if (position+1>=15 && position+1<=17)
                            color=permanencia;
                        break;

                    case 5: if (position+1>=4 && position+1<=14)
                        color=zona_tranquila;
                        if (position+1>=15 && position+1<=17)
                            color=permanencia;
                        if (position+1>=18 && position+1<=20)
                            color=descenso_5;
                        break;
                }

                // Every column and the crest background get the same colour so the row reads as
                // one band.
                holder.txtPosicion.setBackgroundColor(Color.parseColor(color));
                holder.txtNombre.setBackgroundColor(Color.parseColor(color));
                holder.txtPuntos.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidosJugados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_ganados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_empatados.setBackgroundColor(Color.parseColor(color));
                holder.txtPartidos_perdidos.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_favor.setBackgroundColor(Color.parseColor(color));
                holder.txtGoles_contra.setBackgroundColor(Color.parseColor(color));
                holder.txtObjetivo.setBackgroundColor(Color.parseColor(color));
                holder.fondo_escudo.setBackgroundColor(Color.parseColor(color));
            }

            if (ActivityClasificacion.division==4 && position==3) {

            }
        }

        return view;
    }

    /**
     * Stores the index and asks the list to redraw.
     */
    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();    // inform the view of this change
    }

    public int getSelectedPosition() {
        return selectedPos;
    }
}
