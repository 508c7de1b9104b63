/*
 * Runs the transfer-market screen where the user's club either browses players on sale at other
 * clubs and bids for them, or reviews and withdraws its own pending offers. onCreate binds the
 * views and hands off to inicio, which loads the club and the sale list. A row tap either selects
 * a player, filling the name, price and amount fields, or offers to withdraw an offer. comprar
 * checks the typed amount and asks for confirmation, then procede_oferta decides the outcome and
 * writes players, teams and a ledger entry through the GlobalMethods databases. The methods share
 * lista_jugadores, the selection index indice_jugador_comprar (1000 means nothing selected), modo,
 * ordenados_por and sentido_orden, and ordena_lista re-sorts and refills the adapter after each
 * change; offer amounts are floats in millions of euros, while Equipo.dinero is compared in euros.
 */
package com.seltatra.iclubmanagerfree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements the radio-group listener itself, so onCheckedChanged receives the switch between the
 * for-sale list and the own-offers list.
 */
public class ActivityFichar extends ListActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * List modes stored in modo: TRANSFERIBLES shows players on sale and allows bidding,
     * MISOFERTAS shows players this club has offered for and lets a tap withdraw the offer.
     */
    public static final int TRANSFERIBLES = 1;
    public static final int MISOFERTAS = 2;
    /**
     * Static, so the value outlives this instance; inicio resets it to TRANSFERIBLES each time the
     * screen is created.
     */
    public static int modo = ActivityFichar.TRANSFERIBLES;

    private Equipo miequipo;
    private AdapterFichar ficharAdpater;
    public TextView jugador;
    public TextView dato_precio;
    public TextView dato_dinero;
    private EditText cantidad;
    private Button boton_demarcacion;
    private Button boton_division;
    private Button boton_edad;
    private Button boton_estado_forma;
    private Button boton_moral;
    private Button boton_media;
    private Button boton_media_efectiva;
    private Button boton_equipo;
    private Button boton_nombre;
    private Button boton_precio;
    private Button comprar;
    /**
     * Round number taken from the launch extras; procede_oferta records it in the ledger entry for
     * a completed signing.
     */
    int jornada;
    /**
     * Current sort key, one of the Constantes.ORD_ values, read by ordena_lista to choose the
     * comparator.
     */
    int ordenados_por;
    private RadioGroup radioGroup;
    private LinearLayout panel_superior;
    private Spinner unidad;
    /**
     * Text of the spinner entry last reported by its listener; comprar and procede_oferta only
     * parse the amount when it equals "m €" or "k €", otherwise the offer stays at zero.
     */
    private String unidad_seleccionada;
    /**
     * Rows behind the list view; reloads replace the reference rather than only its contents, and
     * click positions and indice_jugador_comprar index into whatever list is current.
     */
    private List<Jugador> lista_jugadores;
    /**
     * Static id of the user's club; if the launch intent has no extras it keeps whatever value an
     * earlier instance left.
     */
    public static int id_miequipo;
    public Context context;
    /**
     * When true, ordena_lista reverses the list after sorting; it starts true and each header
     * method flips it only when its key is already the active one.
     */
    private boolean sentido_orden = true;
    /**
     * Index into lista_jugadores of the player chosen for a bid, with 1000 meaning no player is
     * selected; comprar refuses to proceed while it holds 1000.
     */
    public static int indice_jugador_comprar;

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.fichar_layout);
        context = this;
        // Without extras, jornada stays 0 and id_miequipo keeps its previous static value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_miequipo = extras.getInt("id_miequipo");
            jornada = extras.getInt("jornada");
        }
        boton_nombre = (Button) findViewById(R.id.jugador_nombre);
        boton_demarcacion = (Button) findViewById(R.id.demarcacion);
        boton_estado_forma = (Button) findViewById(R.id.estado_forma);
        boton_moral = (Button) findViewById(R.id.moral);
        boton_media = (Button) findViewById(R.id.media);
        boton_media_efectiva = (Button) findViewById(R.id.media_efectiva);
        boton_equipo = (Button) findViewById(R.id.equipo);
        boton_precio = (Button) findViewById(R.id.precio);
        boton_edad = (Button) findViewById(R.id.edad);
        boton_division = (Button) findViewById(R.id.division);
        LinearLayout panel_sup = (LinearLayout) findViewById(R.id.panel_superior);
        // Two lookups of the same panel_superior id are made; this one only sets the background,
        // the field assigned later is the one used for visibility.
        panel_sup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.fondo_comprar));
        comprar = (Button) findViewById(R.id.button_hacer_oferta);
        comprar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                comprar();
            }
        });
        unidad = (Spinner) findViewById(R.id.button_unidad);
        unidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                unidad.setSelection(position);
                // Reads the same string array the spinner adapter is built from in inicio, so the
                // reported position maps directly to the unit text.
                String[] arr = getResources().getStringArray(R.array.unidades);
                unidad_seleccionada = arr[position];
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Dark background with a transparent cache hint and no divider keeps the list's scrolled
        // rows from being drawn against a default background.
        getListView().setBackgroundColor(Color.parseColor("#414141"));
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setDivider(null);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        jugador = (TextView) findViewById(R.id.jugador);
        dato_precio = (TextView) findViewById(R.id.dato_precio);
        dato_dinero = (TextView) findViewById(R.id.dato_dinero);
        cantidad = (EditText) findViewById(R.id.cantidad);
        panel_superior = (LinearLayout) findViewById(R.id.panel_superior);
        Button boton_ok = (Button) findViewById(R.id.boton_ok);
        boton_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cerrar();
            }
        });
        // All data loading is left to inicio, which runs after every view reference above has been
        // bound.
        inicio();
    }

    /**
     * Loads the club and the sale list, shows the club's money and resets mode, sort key and
     * selection; the name and price labels stay hidden until a row is tapped.
     */
    private void inicio() {
        modo = ActivityFichar.TRANSFERIBLES;
        panel_superior.setVisibility(View.VISIBLE);
        miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
        jugador.setVisibility(View.GONE);
        dato_precio.setVisibility(View.GONE);
        // Money above one million or below minus one million is shown in millions, otherwise in
        // thousands, with up to two decimals: 2,500,000 gives "2.5m €" and 750,000 gives "750k €"
        // (the decimal mark follows the default locale).
        DecimalFormat dec = new DecimalFormat("########.##");
        if ((miequipo.dinero > 1000000) || (miequipo.dinero < (-1000000))) dato_dinero.setText(String.format("%sm \u20ac", dec.format(miequipo.dinero / 1000000.0f)));
        else dato_dinero.setText(String.format("%sk \u20ac", dec.format(miequipo.dinero / 1000.0f)));
        // A negative balance switches the label to the red background.
        if (miequipo.dinero < 0.0f) dato_dinero.setBackgroundResource(R.drawable.fondo_caja_rojos);
        else dato_dinero.setBackgroundResource(R.drawable.fondo_media);
        ordenados_por = Constantes.ORD_posicion;
        // The database already returns this list ordered by position and excludes the user's own
        // club, so no initial sort is needed here.
        lista_jugadores = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados_por_demarcacion_excepto_equipo(id_miequipo);
        // Starts with no player selected, so a bid cannot be made before a row is tapped.
        indice_jugador_comprar = 1000;
        AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, getResources().getStringArray(R.array.unidades));
        adapter.setDropDownViewResource(R.layout.selector_simple);
        unidad.setAdapter(adapter);
        unidad.setSelection(0);
        comprar.setText(getResources().getString(R.string.Hacer_oferta));
        ficharAdpater = new AdapterFichar(this, lista_jugadores);
        setListAdapter(ficharAdpater);
        ficharAdpater.notifyDataSetChanged();
        // Re-enables the fichar button held statically by ActivityJornada.
        ActivityJornada.b_fichar.setEnabled(true);
    }

    private void cerrar() {
        finish();
    }

    /**
     * In TRANSFERIBLES mode the tap selects the player for a bid; in MISOFERTAS mode it asks
     * whether to withdraw the offer on that player.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Copied to a final local so the dialog's OK listener can still read the tapped position
        // after this method returns.
        final int pos = position;
        if (modo == ActivityFichar.TRANSFERIBLES) {
            indice_jugador_comprar = position;
            Jugador jug = lista_jugadores.get(position);
            DecimalFormat dec = new DecimalFormat("########.##");
            jugador.setText(String.format("%s", jug.nombre));
            // Prices are held in millions: 1.75 shows "1.75m €" with spinner entry 0, while 0.35
            // is not above 1.0, so it shows "350k €" with spinner entry 1, and the amount field is
            // filled to match.
            if (jug.precio > 1.0f) {
                dato_precio.setText(String.format("%sm \u20ac", dec.format(jug.precio)));
                cantidad.setText(String.format("%s", dec.format(jug.precio)));
                unidad.setSelection(0);
            } else {
                dato_precio.setText(String.format("%sk \u20ac", dec.format(jug.precio * 1000.0f)));
                cantidad.setText(String.format("%s", dec.format(jug.precio * 1000.0f)));
                unidad.setSelection(1);
            }
            jugador.setVisibility(View.VISIBLE);
            dato_precio.setVisibility(View.VISIBLE);
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(this.getResources().getString(R.string.Aviso));
            alertDialog.setMessage(this.getResources().getString(R.string.quieres_eliminar_la_oferta));
            // Withdrawal clears all three offer fields, saves the player, drops the row and
            // re-sorts, which also clears any selection.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Jugador jug = lista_jugadores.get(pos);
                    jug.oferta = 0;
                    jug.oferta_cantidad = 0.0f;
                    jug.id_equipo_oferta = 0;
                    GlobalMethods.jugadorDB.guardaDatosJugador(jug);
                    lista_jugadores.remove(pos);
                    ordena_lista();
                }
            });
            alertDialog.setButton2(this.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
        // Highlights the tapped row in both modes, even when the dialog is then dismissed with No.
        ficharAdpater.setSelectedPosition(position);
    }

    /**
     * Switches list mode from the radio buttons, shows or hides the bidding controls, reloads the
     * matching list from the database and re-sorts it with the current key and direction.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == radioGroup) {
            if (checkedId == R.id.button_b_1) {
                modo = ActivityFichar.TRANSFERIBLES;
            } else if (checkedId == R.id.button_b_2) {
                modo = ActivityFichar.MISOFERTAS;
            }
        }
        // The switch reads modo rather than checkedId, so an event from another group simply
        // re-applies the current mode.
        switch (modo) {
            case TRANSFERIBLES:
                panel_superior.setVisibility(View.VISIBLE);
                cantidad.setEnabled(true);
                unidad.setEnabled(true);
                comprar.setEnabled(true);
                cantidad.setVisibility(View.VISIBLE);
                unidad.setVisibility(View.VISIBLE);
                comprar.setVisibility(View.VISIBLE);
                jugador.setVisibility(View.VISIBLE);
                dato_precio.setVisibility(View.VISIBLE);
                lista_jugadores.clear();
                lista_jugadores = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados_por_demarcacion_excepto_equipo(id_miequipo);
                break;
            case MISOFERTAS:
                cantidad.setEnabled(false);
                unidad.setEnabled(false);
                comprar.setEnabled(false);
                cantidad.setVisibility(View.GONE);
                unidad.setVisibility(View.GONE);
                comprar.setVisibility(View.GONE);
                jugador.setVisibility(View.GONE);
                dato_precio.setVisibility(View.GONE);
                // Own-offers mode hides the amount, unit and bid controls, so selection and
                // bidding are only possible in TRANSFERIBLES mode.
                lista_jugadores.clear();
                lista_jugadores = GlobalMethods.jugadorDB.jugadores_con_oferta_excepto_equipo(id_miequipo);
                break;
        }
        // Besides sorting, this also clears any selected player, because indice_jugador_comprar no
        // longer refers to a row of the newly loaded list.
        ordena_lista();
    }

    /**
     * Validates the bid before asking for confirmation: it needs a selected player, non-empty text
     * and a parsed amount above zero; an empty field shows no dialog at all.
     */
    private void comprar() {
        if (indice_jugador_comprar == 1000) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getString(R.string.Aviso));
            alertDialog.setMessage(getResources().getString(R.string.Aun_no_has_seleccionado_un_jugador));
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } else {
            if (cantidad.getText().toString().length() > 0) {
                Jugador jug = lista_jugadores.get(indice_jugador_comprar);
                float oferta = 0.0f;
                try {
                    String temp = "";
                    // A comma is accepted as the decimal mark by replacing it with a dot; a
                    // millions amount is used as typed.
                    if (unidad_seleccionada.equals("m \u20ac")) {
                        temp = cantidad.getText().toString();
                        oferta = Float.parseFloat(temp.replace(",", "."));
                    }
                    if (unidad_seleccionada.equals("k \u20ac")) {
                        temp = cantidad.getText().toString();
                        // Thousands are divided by 1000 to get millions: typing 250 with "k €"
                        // gives 0.25.
                        oferta = Float.parseFloat(temp.replace(",", ".")) / 1000.0f;
                    }
                } catch (NumberFormatException nfe) {
                    oferta = 0.0f;
                }
                if (oferta <= 0.0f) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(getResources().getString(R.string.Aviso));
                    alertDialog.setMessage(getResources().getString(R.string.Introduce_una_cantidad_mayor_que_cero));
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    // The confirmation shows the amount in the unit matching its size: 0.25 is
                    // below 1.0 and is shown as "250k €", 3.2 as "3.2m €".
                    if (oferta >= 1.0f) {
                        DecimalFormat dec = new DecimalFormat("#######.##");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getResources().getString(R.string.Oferta));
                        alertDialog.setMessage(String.format("%s %s %s %sm \u20ac %s", getResources().getString(R.string.Vas_a_realizar_una_oferta_por), jug.nombre, getResources().getString(R.string.de), dec.format(oferta), getResources().getString(R.string.Estas_seguro)));
                        alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // procede_oferta parses the field again rather than receiving this
                                // value, so it relies on the text and unit still being unchanged
                                // when Si is pressed.
                                procede_oferta();
                            }
                        });
                        alertDialog.setButton2(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        DecimalFormat dec = new DecimalFormat("#######.##");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getResources().getString(R.string.Oferta));
                        alertDialog.setMessage(String.format("%s %s %s %sk \u20ac %s", getResources().getString(R.string.Vas_a_realizar_una_oferta_por), jug.nombre, getResources().getString(R.string.de), dec.format(oferta * 1000.0f), getResources().getString(R.string.Estas_seguro)));
                        alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                procede_oferta();
                            }
                        });
                        alertDialog.setButton2(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Settles a confirmed bid in order: enough money, then an offer at or above the asking price,
     * then the division gap, then the seller's squad size. Only the last success path moves money
     * and the player; a lower offer is only stored as pending on the player.
     */
    private void procede_oferta() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#####.##");
        format.setDecimalFormatSymbols(symbols);
        Jugador jug = lista_jugadores.get(indice_jugador_comprar);
        String temp = "";
        Equipo vendedor;
        int num_jugadores;
        float oferta = 0.0f;
        try {
            if (unidad_seleccionada.equals("m \u20ac")) {
                temp = cantidad.getText().toString();
                oferta = Float.parseFloat(temp.replace(",", "."));
                // A small amount is added to the parsed millions; it is included in the
                // comparisons and in what is charged, so 2.5 typed in millions charges 2,509,000.
                oferta += 0.009;
            }
            if (unidad_seleccionada.equals("k \u20ac")) {
                temp = cantidad.getText().toString();
                oferta = Float.parseFloat(temp.replace(",", ".")) / 1000.0f;
                // Same adjustment for thousands: 0.000009 million adds 9 euros, so 250 typed in
                // thousands becomes 250,009 euros.
                oferta += 0.000009;
            }
        } catch (NumberFormatException nfe) {
            oferta = 0.0f;
        }
        // For team id 7000 no team is read; a seller is built in place with the Juveniles name and
        // division 5.
        if (jug.id_equipo != 7000) vendedor = GlobalMethods.equipoDB.datosEquipo(jug.id_equipo);
        else {
            vendedor = new Equipo();
            vendedor.nombre = getResources().getString(R.string.Juveniles);
            vendedor.division = 5;
        }
        if (jug.id_equipo != 7000) num_jugadores = GlobalMethods.jugadorDB.consulta_num_jugadores(jug.id_equipo);
        else num_jugadores = 100;
        // Amounts are in millions while dinero is compared in euros, hence the factor of one
        // million.
        if (miequipo.dinero >= (oferta * 1000000)) {
            // An offer below the asking price is not rejected but stored on the player as pending,
            // in the final else branch.
            if (oferta >= jug.precio) {
                // Rejects when the buyer's division number exceeds the seller's by more than one:
                // buyer 4 and seller 2 gives 2 and is rejected, buyer 3 and seller 2 gives 1 and
                // continues.
                if ((miequipo.division - vendedor.division) > 1.0f) {
                    String message = new String();
                    // This message is built here in Spanish or English by the default locale's
                    // language, not taken from string resources like the other messages.
                    if (Locale.getDefault().getLanguage().equals("es")) message = String.format("%s ha rechazado tu oferta por %s porque el jugador no est\u00e1 dispuesto a jugar en un equipo de tu categor\u00eda", vendedor.nombre, jug.nombre);
                    else message = String.format("%s has rejected your offer for %s because the player is not willing to play for a team in your category", vendedor.nombre, jug.nombre);
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(this.getResources().getString(R.string.Oferta_rechazada));
                    alertDialog.setMessage(message);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    // The seller must have more than 14 players; with 14 or fewer the offer is
                    // cleared and a rejection is shown.
                    if (num_jugadores > 14) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(this.getResources().getString(R.string.Oferta_aceptada));
                        alertDialog.setMessage(String.format("%s %s %s", vendedor.nombre, this.getResources().getString(R.string.ha_aceptado_tu_oferta_por), jug.nombre));
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                        // The same euro amount is taken from the buyer, recorded as a ledger entry
                        // for the round and added to the seller, and both teams are saved before
                        // the player is moved.
                        miequipo.dinero -= (oferta * 1000000);
                        Asiento asi = new Asiento(this.getResources().getString(R.string.Fichaje_jugador), (oferta * 1000000), 0, 1, jornada);
                        GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
                        vendedor.dinero += (oferta * 1000000);
                        GlobalMethods.equipoDB.guardaDatosEquipo(vendedor);
                        GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
                        // Read before the player joins the club, so its size is the next free
                        // lineup index and the signing goes to the end of the squad.
                        List<Jugador> lista_jug_miequipo = GlobalMethods.jugadorDB.plantilla_ordenada(miequipo.id_eq_global);
                        // A player with lineup index below 11 leaves a gap in the seller's
                        // starting slots; a substitute takes that slot and is marked out of
                        // position (descolocado 1) unless found for the same position.
                        if (jug.id_alineacion < 11) {
                            // Substitute search falls back in three steps: same position, then any
                            // position, then any player including sanctioned ones.
                            Jugador sup = GlobalMethods.jugadorDB.busca_suplente_en_posicion(jug.id_equipo, jug.posicion);
                            if (sup != null) sup.descolocado = 0;
                            else {
                                sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera(jug.id_equipo);
                                if (sup != null) sup.descolocado = 1;
                                else {
                                    sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(jug.id_equipo);
                                    if (sup.posicion.equals(jug.posicion)) sup.descolocado = 0;
                                    else sup.descolocado = 1;
                                }
                            }
                            int id_al = sup.id_alineacion;
                            sup.id_alineacion = jug.id_alineacion;
                            GlobalMethods.jugadorDB.guardaDatosJugador(sup);
                            // Passes the slot the substitute vacated; in the else branch the sold
                            // player's own slot is passed instead.
                            GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, id_al);
                        } else GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, jug.id_alineacion);
                        jug.id_equipo = id_miequipo;
                        jug.id_alineacion = lista_jug_miequipo.size();
                        jug.oferta = 0;
                        jug.oferta_cantidad = 0.0f;
                        jug.id_equipo_oferta = 0;
                        // Clearing en_venta along with the offer fields removes the player from
                        // the sale lists that the reload below reads.
                        jug.en_venta = 0;
                        GlobalMethods.jugadorDB.guardaDatosJugador(jug);
                        // Reloads the sale list and re-sorts it, which also clears the selection
                        // that pointed at the player just bought.
                        lista_jugadores.clear();
                        lista_jugadores = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados_por_demarcacion_excepto_equipo(id_miequipo);
                        ordena_lista();
                    } else {
                        jug.oferta = 0;
                        jug.oferta_cantidad = 0.0f;
                        jug.id_equipo_oferta = 0;
                        GlobalMethods.jugadorDB.guardaDatosJugador(jug);
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(this.getResources().getString(R.string.Oferta_rechazada));
                        alertDialog.setMessage(String.format("%s %s %s %s", vendedor.nombre, this.getResources().getString(R.string.ha_rechazado_la_oferta_por), jug.nombre, this.getResources().getString(R.string.porque_no_tiene_suficientes_jugadores_en_su_plantilla)));
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                }
            } else {
                // Pending offer: flag, amount in millions and the bidding club are stored on the
                // player and a message says the seller is studying it.
                jug.oferta = 1;
                jug.oferta_cantidad = oferta;
                jug.id_equipo_oferta = id_miequipo;
                GlobalMethods.jugadorDB.guardaDatosJugador(jug);
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(this.getResources().getString(R.string.Oferta_realizada));
                alertDialog.setMessage(String.format("%s %s %s", vendedor.nombre, this.getResources().getString(R.string.esta_estudiando_la_oferta_por), jug.nombre));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getString(R.string.Aviso));
            alertDialog.setMessage(getResources().getString(R.string.No_tienes_suficiente_dinero_para_realizar_la_oferta));
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
        // Refreshes the money label after every outcome, with the same millions-or-thousands rule
        // as inicio, since only the success path changes the balance.
        DecimalFormat dec = new DecimalFormat("########.##");
        if ((miequipo.dinero > 1000000) || (miequipo.dinero < (-1000000))) dato_dinero.setText(String.format("%sm \u20ac", dec.format(miequipo.dinero / 1000000.0f)));
        else dato_dinero.setText(String.format("%sk \u20ac", dec.format(miequipo.dinero / 1000.0f)));
        if (miequipo.dinero < 0.0f) dato_dinero.setBackgroundResource(R.drawable.fondo_caja_rojos);
        else dato_dinero.setBackgroundResource(R.drawable.fondo_media);
    }

    /**
     * Header handlers share one pattern: tapping the active key again flips the direction, the
     * chosen header turns black, the rest get the table_headers color and the list is re-sorted;
     * the View argument is never read, and ordena_lista calls this one with null.
     */
    public void ordena_demarcacion(View v) {
        if (ordenados_por == Constantes.ORD_posicion) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_posicion;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.black);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Division sorting is reachable only in TRANSFERIBLES mode, since it reloads the list from the
     * database rather than sorting in memory.
     */
    public void ordena_division(View v) {
        if (modo == ActivityFichar.TRANSFERIBLES) {
            if (ordenados_por == Constantes.ORD_division) sentido_orden = (sentido_orden) ? false : true;
            ordenados_por = Constantes.ORD_division;
            boton_division.setBackgroundResource(R.color.black);
            boton_precio.setBackgroundResource(R.color.table_headers);
            boton_equipo.setBackgroundResource(R.color.table_headers);
            boton_nombre.setBackgroundResource(R.color.table_headers);
            boton_demarcacion.setBackgroundResource(R.color.table_headers);
            boton_estado_forma.setBackgroundResource(R.color.table_headers);
            boton_moral.setBackgroundResource(R.color.table_headers);
            boton_media.setBackgroundResource(R.color.table_headers);
            boton_media_efectiva.setBackgroundResource(R.color.table_headers);
            boton_edad.setBackgroundResource(R.color.table_headers);
            ordena_lista();
        }
    }

    /**
     * Name sorting uses a single key; the other in-memory sorts break ties by name.
     */
    public void ordena_nombre(View v) {
        if (ordenados_por == Constantes.ORD_nombre) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_nombre;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.black);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by asking price, with ties broken by name.
     */
    public void ordena_precio(View v) {
        if (ordenados_por == Constantes.ORD_precio) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_precio;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.black);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by the owning team's id, not its name, with ties broken by name.
     */
    public void ordena_equipo(View v) {
        if (ordenados_por == Constantes.ORD_equipo) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_equipo;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.black);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by the player's form, ties by name.
     */
    public void ordena_estado_forma(View v) {
        if (ordenados_por == Constantes.ORD_estado_forma) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_estado_forma;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.black);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by morale, ties by name.
     */
    public void ordena_moral(View v) {
        if (ordenados_por == Constantes.ORD_moral) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_moral;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.black);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by the player's media value, ties by name.
     */
    public void ordena_media(View v) {
        if (ordenados_por == Constantes.ORD_media) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_media;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.black);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by media_efectiva, ties by name.
     */
    public void ordena_media_efectiva(View v) {
        if (ordenados_por == Constantes.ORD_media_efectiva) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_media_efectiva;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.black);
        boton_edad.setBackgroundResource(R.color.table_headers);
        ordena_lista();
    }

    /**
     * Sorts by age, ties by name.
     */
    public void ordena_edad(View v) {
        if (ordenados_por == Constantes.ORD_edad) sentido_orden = (sentido_orden) ? false : true;
        ordenados_por = Constantes.ORD_edad;
        boton_division.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_equipo.setBackgroundResource(R.color.table_headers);
        boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
        boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.black);
        ordena_lista();
    }

    /**
     * Clears any selection, orders lista_jugadores by ordenados_por, reverses it when
     * sentido_orden is true, and pushes the result to the list adapter.
     */
    private void ordena_lista() {
        // Sorting moves rows, so a stored index would point at another player; the selection,
        // amount and labels are reset.
        if (indice_jugador_comprar != 1000) {
            ficharAdpater.setSelectedPosition(-1);
            indice_jugador_comprar = 1000;
            cantidad.setText("0");
            jugador.setText("");
            dato_precio.setText("");
        }
        switch (ordenados_por) {
            case Constantes.ORD_posicion:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.POSICION, Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_division:
                // Division order comes from the database query, not a comparator; it is then
                // reversed below like the other keys when sentido_orden is true.
                if (modo == ActivityFichar.TRANSFERIBLES) {
                    lista_jugadores.clear();
                    lista_jugadores = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados_por_division_excepto_equipo(id_miequipo);
                }
                else {
                    // Reached when the mode changes to MISOFERTAS while division is the key; it
                    // falls back to position order through ordena_demarcacion, which runs this
                    // method again before the outer call continues.
                    ordenados_por = Constantes.ORD_posicion;
                    ordena_demarcacion(null);
                }
                break;
            case Constantes.ORD_nombre:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_precio:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.PRECIO,Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_equipo:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.ID_EQUIPO,Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_estado_forma:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.ESTADO_FORMA,Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_moral:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.MORAL,Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_media:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.MEDIA,Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_media_efectiva:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.MEDIA_EFECTIVA,Jugador.SortParameter.NOMBRE));
                break;
            case Constantes.ORD_edad:
                Collections.sort(lista_jugadores, Jugador.getComparator(Jugador.SortParameter.EDAD,Jugador.SortParameter.NOMBRE));
                break;
            default:
                break;
        }
        // With sentido_orden true the comparator's order is reversed; the starting value true
        // means the first view is in reversed order.
        if (sentido_orden == true) {
            Collections.reverse(lista_jugadores);
        }
        // A list without an adapter gets a new AdapterFichar built on the current list.
        if (this.getListView().getAdapter() == null) {
            ficharAdpater = new AdapterFichar(this, lista_jugadores);
            setListAdapter(ficharAdpater);
        } else {
            // The sorted rows are copied into a new list before the old one is cleared, so
            // clearing does not empty the rows handed to rellena.
            List<Jugador> tempList = new ArrayList<Jugador>(lista_jugadores);
            lista_jugadores.clear();
            lista_jugadores = tempList;
            ((AdapterFichar) this.getListView().getAdapter()).rellena(lista_jugadores);
        }
    }
}
