/*
 * Reads and updates the Jugadores table of a SQLite database for a football management game. Query
 * results become Jugador or Goleador objects, and match, training, injury, sanction, transfer and
 * ageing effects are applied as set-based UPDATE statements. A caller builds the adapter with a
 * Context, must call open() before any other method so that mDb is set, and calls close() when
 * done. Most reads build a SQL string with String.format under Locale.US and pass it to
 * lista_jugadores_query or jugador_query, which map columns by name. Writes that issue one
 * statement per item run inside a single transaction, and lineup slots below 11 are treated as
 * starters while slots above 10 are substitutes.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps no player data of its own beyond the open database handle, so every method reads or writes
 * the database directly and sees the latest committed state.
 */
public class DbAdapterJugador {
    /**
     * Kept only so open() can pass it to DbHelperiClub.getInstance.
     */
    private Context mContext;

    /**
     * Set by open() and closed by close(), so calling close() before open() throws a
     * NullPointerException on this field.
     */
    private DbHelperiClub mDbHelper;

    /**
     * Writable handle set by open(); every query and update in the class goes through it, so any
     * method called before open() fails on a null handle.
     */
    private SQLiteDatabase mDb;

    /**
     * Used to look up R.string.POR, the goalkeeper position text that several filters compare with
     * the posicion column; rows only match if their stored text equals that string exactly.
     */
    private Resources res;

    /**
     * Only caches the Context and its Resources; no database work happens until open().
     */
    public DbAdapterJugador(Context mContext) {
        this.res = mContext.getResources();
        this.mContext = mContext;
    }

    /**
     * Returns this so creation and opening can be chained, as in new DbAdapterJugador(ctx).open();
     * getWritableDatabase throws if the database cannot be opened for writing.
     */
    public DbAdapterJugador open() throws SQLException {
        mDbHelper = DbHelperiClub.getInstance(mContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper, not through mDb; mDb keeps its reference, so it must not be used
     * again until open() runs once more.
     */
    public void close() {
        mDbHelper.close();
    }

/*********************************************************************************************
 *********                 LISTA JUGADORES QUERY                               *************
 *
 * Metodo que convierte un cursor en una lista de jugadores.
 *
 ********************************************************************************************/
    public List <Jugador> lista_jugadores_query (String query){
        // Stays null only when rawQuery yields no cursor; a query that matches no rows returns an
        // empty list instead.
        List <Jugador> listJugadores = null;
        // No selection arguments are passed, so every value must already be written into the query
        // text.
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor != null) {
            listJugadores = new ArrayList <Jugador>();
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                // getColumnIndexOrThrow needs each of these 24 column names in the result, so any
                // custom SELECT passed in must expose them under exactly these names; the join
                // queries below alias their columns for this reason.
                int id_jugador = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                String nombre = mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"));
                String posicion = mCursor.getString(mCursor.getColumnIndexOrThrow("posicion"));
                int media = mCursor.getInt(mCursor.getColumnIndexOrThrow("media"));
                int moral = mCursor.getInt(mCursor.getColumnIndexOrThrow("moral"));
                int estado_forma = mCursor.getInt(mCursor.getColumnIndexOrThrow("estado_forma"));
                int media_efectiva = mCursor.getInt(mCursor.getColumnIndexOrThrow("media_efectiva"));
                float precio = mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio"));
                int id_equipo = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo"));
                int id_alineacion = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_alineacion"));
                int goles = mCursor.getInt(mCursor.getColumnIndexOrThrow("goles"));
                int lesion = mCursor.getInt(mCursor.getColumnIndexOrThrow("lesion"));
                int en_venta = mCursor.getInt(mCursor.getColumnIndexOrThrow("en_venta"));
                int oferta = mCursor.getInt(mCursor.getColumnIndexOrThrow("oferta"));
                float oferta_cantidad = mCursor.getFloat(mCursor.getColumnIndexOrThrow("oferta_cantidad"));
                int id_equipo_oferta = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo_oferta"));
                int entrenando = mCursor.getInt(mCursor.getColumnIndexOrThrow("entrenando"));
                int partidos_jugados = mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_jugados"));
                int roja = mCursor.getInt(mCursor.getColumnIndexOrThrow("roja"));
                int amarilla = mCursor.getInt(mCursor.getColumnIndexOrThrow("amarilla"));
                int doble_amarilla = mCursor.getInt(mCursor.getColumnIndexOrThrow("doble_amarilla"));
                String pais = mCursor.getString(mCursor.getColumnIndexOrThrow("pais"));
                int descolocado = mCursor.getInt(mCursor.getColumnIndexOrThrow("descolocado"));
                int edad = mCursor.getInt(mCursor.getColumnIndexOrThrow("edad"));
                // Argument order follows the full Jugador constructor; swapping two int arguments
                // would still compile but store values in the wrong fields.
                Jugador jugador = new Jugador (id_jugador,nombre,posicion,media,moral,estado_forma,media_efectiva,precio,id_equipo
                        ,id_alineacion,goles,lesion,en_venta,oferta,oferta_cantidad,id_equipo_oferta,entrenando,partidos_jugados
                        ,roja,amarilla,doble_amarilla,pais,descolocado,edad);
                listJugadores.add(jugador);
            }
            // Closes the cursor once every row has been copied into a Jugador, so the returned
            // list no longer depends on it.
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return listJugadores;
    }

/*****************************************************************************************
 *********                 DEVUELVE UNA LISTA CON TODA LA PLANTILLA              *********
 *
 ******************************************************************************************/
    public List <Jugador> plantilla (int equipo_id){
        // Locale.US keeps %d free of locale-specific digits so the SQL text stays valid; with no
        // ORDER BY the rows come back in whatever order SQLite chooses.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d",equipo_id);
        return lista_jugadores_query(query);
    }

    /***********************************************************************************************
     *********                 DEVUELVE UNA LISTA CON TODA LA PLANTILLA                     *********
     *********                      ORDENADOS POR ID_ALINEACION                           *********
     ************************************************************************************************/
    public List <Jugador> plantilla_ordenada (int equipo_id){
        // Ascending slot order lists the starters, whose slots are below 11, before the
        // substitutes.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY id_alineacion",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Same team filter as plantilla with the most expensive player first; the sibling plantilla
     * methods below differ only in their ORDER BY column and direction.
     */
    public List <Jugador> plantilla_ordenada_por_precio (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY precio DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Sorts by the stored position text, so the order is the alphabetical order of those strings,
     * not an on-pitch order.
     */
    public List <Jugador> plantilla_ordenada_por_posicion (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY posicion",equipo_id);
        return lista_jugadores_query(query);
    }

    /*****************************************************************************************
     *********             DEVUELVE UNA LISTA CON TODA LA PLANTILLA                  *********
     *********                ORDENADOS POR NOMBRE                                   *********
     ******************************************************************************************/
    public List <Jugador> plantilla_ordenados_por_nombre (int equipo_id){
        // Ascending with SQLite's default binary collation, so uppercase initials sort before
        // lowercase ones.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY nombre",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Best form first; players with equal form keep whatever order SQLite returns.
     */
    public List <Jugador> plantilla_ordenados_por_estado_forma (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY estado_forma DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Highest moral first.
     */
    public List <Jugador> plantilla_ordenados_por_moral (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY moral DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Highest base media first, ignoring form and moral.
     */
    public List <Jugador> plantilla_ordenados_por_media (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY media DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Highest media_efectiva first, which depends on the last time the media_efectiva update ran.
     */
    public List <Jugador> plantilla_ordenados_por_media_efectiva (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY media_efectiva DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Oldest player first.
     */
    public List <Jugador> plantilla_ordenados_por_edad (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY edad DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * oferta is compared as a number, so players flagged with 1 come before those with 0.
     */
    public List <Jugador> plantilla_ordenados_por_oferta (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY oferta DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Players listed for sale (en_venta 1) come first.
     */
    public List <Jugador> plantilla_ordenados_por_en_venta (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY en_venta DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /**
     * Players currently training (entrenando 1) come first.
     */
    public List <Jugador> plantilla_ordenados_por_entrenando (int equipo_id){
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d ORDER BY entrenando DESC",equipo_id);
        return lista_jugadores_query(query);
    }

    /******************************************************************************************
     * Metodo que carga una lista de los jugadores que conforman la alineacion titular
     * ordenados por id_alineacion para que cuadren con las posiciones de la tactica del rival.
     ******************************************************************************************/
    public List <Jugador> plantilla_ordenada_rival (int equipo_id){
        // Injured or suspended starters are not filtered out here, so the list always holds every
        // player in the slots below 11.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d AND id_alineacion<11 ORDER BY id_alineacion",equipo_id);
        return lista_jugadores_query(query);
    }

    /******************************************************************************************
     *********              JUGADORES_EN_VENTA_ORDENADOS                             *********
     ******************************************************************************************/

    public List <Jugador> jugadores_en_venta_ordenados (int equipo_id){
        // The parentheses matter: without them AND binds tighter than OR, and the query would also
        // return other teams' players that carry an offer.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d AND (en_venta=1 OR oferta=1) ORDER BY id_alineacion",equipo_id);
        return lista_jugadores_query(query);
    }

    /*****************************************************************************************
     *********                       JUGADORES_EN_VENTA                              *********
     *****************************************************************************************/

    public List <Jugador> jugadores_en_venta_ordenados_por_demarcacion_excepto_equipo (int equipo_id) {
        String query;
        // Excludes only the given team, so players of the 7000 youth pool that are flagged for
        // sale are included; sorted by position text.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY posicion", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_division_excepto_equipo(int equipo_id) {
        String query;
        // Columns are aliased one by one because the join also brings Equipos columns; qualifying
        // _id and nombre takes the player's values instead of the team's. LEFT JOIN keeps players
        // whose id_equipo matches no Equipos row, and IFNULL sorts their missing division as 5,
        // after any team in divisions 1 to 4.
        query = String.format(Locale.US, "SELECT Jugadores._id AS _id, Jugadores.nombre AS nombre, Jugadores.posicion AS posicion, " +
                "Jugadores.media AS media, Jugadores.moral AS moral, Jugadores.estado_forma AS estado_forma, Jugadores.media_efectiva AS media_efectiva, " +
                "Jugadores.precio AS precio, Jugadores.id_equipo AS id_equipo, Jugadores.id_alineacion AS id_alineacion, " +
                "Jugadores.goles AS goles, Jugadores.lesion AS lesion, Jugadores.en_venta AS en_venta, Jugadores.oferta AS oferta, " +
                "Jugadores.oferta_cantidad AS oferta_cantidad, Jugadores.id_equipo_oferta AS id_equipo_oferta, entrenando, partidos_jugados, roja, " +
                "amarilla, doble_amarilla, pais, descolocado, edad " +
                "FROM Jugadores LEFT JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Jugadores.id_equipo!=%d AND Jugadores.en_venta=1 ORDER BY IFNULL(Equipos.division,5)", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_equipo_excepto_equipo(int equipo_id) {
        String query;
        // Same column list and LEFT JOIN as the division variant; players without a matching team
        // have a NULL Equipos.nombre, which SQLite sorts before every name in ascending order.
        query = String.format(Locale.US, "SELECT Jugadores._id AS _id, Jugadores.nombre AS nombre, Jugadores.posicion AS posicion, " +
                "Jugadores.media AS media, Jugadores.moral AS moral, Jugadores.estado_forma AS estado_forma, Jugadores.media_efectiva AS media_efectiva, " +
                "Jugadores.precio AS precio, Jugadores.id_equipo AS id_equipo, Jugadores.id_alineacion AS id_alineacion, " +
                "Jugadores.goles AS goles, Jugadores.lesion AS lesion, Jugadores.en_venta AS en_venta, Jugadores.oferta AS oferta, " +
                "Jugadores.oferta_cantidad AS oferta_cantidad, Jugadores.id_equipo_oferta AS id_equipo_oferta, entrenando, partidos_jugados, roja, " +
                "amarilla, doble_amarilla, pais, descolocado, edad " +
                "FROM Jugadores LEFT JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Jugadores.id_equipo!=%d AND Jugadores.en_venta=1 ORDER BY Equipos.nombre", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_nombre_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, names A to Z.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY nombre", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_precio_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, most expensive first.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY precio DESC", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_estado_forma_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, best form first.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY estado_forma DESC", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_moral_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, highest moral first.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY moral DESC", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_media_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, highest base media first.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY media DESC", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_media_efectiva_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, highest media_efectiva first.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY media_efectiva DESC", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_en_venta_ordenados_por_edad_excepto_equipo (int equipo_id) {
        String query;
        // Other teams' players for sale, oldest first.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND en_venta=1 ORDER BY edad DESC", equipo_id);
        return lista_jugadores_query (query);
    }

    /*****************************************************************************************
     *********                     JUGADORES_NO_EN_VENTA                             *********
     *****************************************************************************************/

    public List <Jugador> jugadores_no_en_venta_ordenados_excepto_equipo (int equipo_id) {
        String query;
        // Skips the given team, the 7000 youth pool and anyone listed for sale, then sorts by
        // position text.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND id_equipo!=7000 AND en_venta=0 ORDER BY posicion", equipo_id);
        return lista_jugadores_query (query);
    }

    public List <Jugador> jugadores_lista_no_en_venta_excepto_equipo (int equipo_id, int num) {
        String query;
        // ORDER BY Random() with LIMIT draws num distinct players from the filtered set; fewer
        // come back if fewer qualify, num 0 gives an empty list, and a negative num removes the
        // limit in SQLite.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND id_equipo!=7000 AND en_venta=0 ORDER BY Random() LIMIT %d", equipo_id, num);
        return lista_jugadores_query (query);
    }

/*********************************************************************************************
 *********               JUGADORES_CON_OFERTA_EXCEPTO_EQUIPO                    *********
 ********************************************************************************************/
    public List <Jugador> jugadores_con_oferta_excepto_equipo (int equipo_id) {
        // Players of other teams whose current offer comes from equipo_id, that is bids made by
        // that team; the id fills both placeholders.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo_oferta=%d AND id_equipo!=%d AND oferta=1 ORDER BY posicion",equipo_id,equipo_id);
        return lista_jugadores_query(query);
    }

    /****************************************************************************************
     * Carga una lista de jugadores con ofertas en los que la oferta no es mi equipo
     ********************************************************************************************/

    public List <Jugador> lista_jugadores_con_oferta_no_miequipo (int equipo_id){

        // Offers between other clubs: neither the owner nor the bidder is equipo_id.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=%d AND id_equipo_oferta!=%d AND oferta=1 ORDER BY posicion",equipo_id,equipo_id);
        return lista_jugadores_query(query);
    }

/*********************************************************************************************
 * Metodo que carga un jugador  con una query
 ********************************************************************************************/
    public Jugador jugador_query (String query){
        // Stays null when no row matches, which callers use as a not-found result.
        Jugador jugador = null;
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor != null) {
            // The loop has no braces, so only the constructor call repeats; with several rows each
            // pass overwrites jugador and the last row wins. Most callers here match by _id or use
            // LIMIT 1, so normally one row is read.
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                jugador = new Jugador (mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"))
                        ,mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"))
                        ,mCursor.getString(mCursor.getColumnIndexOrThrow("posicion"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("media"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("moral"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("estado_forma"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("media_efectiva"))
                        ,mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("id_alineacion"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("goles"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("lesion"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("en_venta"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("oferta"))
                        ,mCursor.getFloat(mCursor.getColumnIndexOrThrow("oferta_cantidad"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo_oferta"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("entrenando"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_jugados"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("roja"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("amarilla"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("doble_amarilla"))
                        ,mCursor.getString(mCursor.getColumnIndexOrThrow("pais"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("descolocado"))
                        ,mCursor.getInt(mCursor.getColumnIndexOrThrow("edad")));
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return jugador;
    }

    /***********************************************************************************************
     *********                 BUSCA SUPLENTE EN POSICION CONCRETA                          *********
     *********   Esta funcion busca jugadores suplentes que esten en posicion de portero, defensa,
     *********   mediocentro o delantero segun la posicion que se pase y el id_equipo.     *********
     ***********************************************************************************************/
    public Jugador busca_suplente_en_posicion (int id_equipo_global, String pos){
        String query;
        // Only fit substitutes qualify: slot above 10, no injury weeks, no red, no double yellow
        // and fewer than 5 yellows. Ascending media_efectiva with LIMIT 1 returns the lowest-rated
        // such player, or null when none qualifies; pos must equal the stored position text.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE lesion=0 AND roja=0 AND doble_amarilla=0 AND amarilla<5 AND id_equipo=%d AND posicion='%s' AND id_alineacion > 10 ORDER BY media_efectiva LIMIT 1",
                id_equipo_global, pos);
        return jugador_query(query);
    }

    /***********************************************************************************************
     *********        BUSCA SUPLENTE CUALQUIERA NO SANCIONADO NI LESIONADO                  *********
     ***********************************************************************************************/

    public Jugador busca_suplente_cualquiera (int id_equipo_global){
        String query;
        // Same eligibility as busca_suplente_en_posicion without the position condition; Random()
        // lets repeated calls return different substitutes.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE lesion=0 AND roja=0 AND doble_amarilla=0 AND amarilla<5 AND id_equipo=%d AND id_alineacion > 10 ORDER BY Random() LIMIT 1",
                id_equipo_global);
        return jugador_query(query);
    }

    /***********************************************************************************************
     *********        BUSCA SUPLENTE CUALQUIERA INCLUSO SANCIONADO                            *********
     ***********************************************************************************************/

    public Jugador busca_suplente_cualquiera_incluso_sancionado (int id_equipo_global){
        String query;
        // Drops every fitness and card condition, so an injured or suspended substitute can be
        // returned; null only if the team has nobody above slot 10.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d AND id_alineacion > 10 ORDER BY Random() LIMIT 1",
                id_equipo_global);
        return jugador_query(query);
    }

    /***********************************************************************************************
     *********                      CALCULA_GASTO_SEMANAL_FICHAS                            *********
     ***********************************************************************************************/
    public float calcula_gasto_semanal_fichas (int id_equipo_global){
        String query;
        float gasto = 0;
        // Only the 11 highest prices of the team are fetched.
        query = String.format(Locale.US,
                "SELECT precio FROM Jugadores WHERE id_equipo=%d ORDER BY precio DESC LIMIT 11", id_equipo_global);
        Cursor mCursor = mDb.rawQuery(query,null);
        // -1.0f means no cursor was produced; a team with no players still gets a cursor and
        // returns 0.
        if (mCursor == null) {
            return -1.0f;
        } else {
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                float fichas = mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio"));
                gasto = gasto + fichas;
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            // Averages over 11: eleven prices summing 55.0 return 5.0; the divisor stays 11
            // whatever number of rows came back.
            return gasto/11;
        }
    }

    /*****************************************************************************************************
     *********                         CALCULA_MEDIA_ESTATICA                                      *********
     *****************************************************************************************************/

    public int calcula_media_estatica (int id_equipo_global) {
        String query;
        int suma = 0;
        int media = 0;
        // Uses base media, not media_efectiva, over the 15 highest-rated players regardless of
        // injuries or cards.
        query = String.format(Locale.US, "SELECT media FROM Jugadores WHERE id_equipo=%d ORDER BY media DESC LIMIT 15", id_equipo_global);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                int media_real = mCursor.getInt(mCursor.getColumnIndexOrThrow("media"));
                suma = suma + media_real;
            }
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            // Integer division by 15 truncates: any sum from 990 to 1004 gives 66.
            media = suma / 15;
            return media;
        }
    }

    /*****************************************************************************************************
     *********                         CONSULTA_NUM_JUGADORES                                      *********
     *****************************************************************************************************/

    public int consulta_num_jugadores (int id_equipo_global) {
        String query;
        int jugadores = 0;
        // Only the row count matters; the selected column is never read.
        query = String.format(Locale.US, "SELECT id_alineacion FROM Jugadores WHERE id_equipo=%d", id_equipo_global);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            // Counts by stepping through every row, so the cost grows with squad size.
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
               jugadores++;
            }
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return jugadores;
    }

    /*****************************************************************************************************
     *********                         CALCULA_MEDIA_REAL                                      *********
     *****************************************************************************************************/

    public int calcula_media_real (int id_equipo_global) {
        String query;
        int suma = 0;
        int media = 0;
        // Available starters only; the ORDER BY does not change the sum.
        query = String.format(Locale.US, "SELECT media_efectiva FROM Jugadores WHERE id_equipo=%d AND id_alineacion<11 AND lesion=0 AND roja=0 AND amarilla<5 AND doble_amarilla=0 ORDER BY id_alineacion", id_equipo_global);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                int media_real = mCursor.getInt(mCursor.getColumnIndexOrThrow("media_efectiva"));
                suma = suma + media_real;
            }
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            // Divides by 11 whether or not every starter passed the filter, so an unavailable
            // starter lowers the result: ten available starters summing 770 give 770 / 11 = 70,
            // not 77.
            media = suma / 11;
            return media;
        }
    }

    /*****************************************************************************************************
     *********                         guarda_datos_jugador                                       *********
     *****************************************************************************************************/

    public void guardaDatosJugador (Jugador jugador) {
        String query;
        // nombre and posicion are bound through ? placeholders, so quotes in a name cannot break
        // the statement, while numbers are formatted inline; Locale.US makes %f use a dot, e.g.
        // precio 12.5 becomes 12.500000. pais is not in the SET list, so its stored value is kept.
        query = String.format(Locale.US, "UPDATE Jugadores SET " +
                "nombre=?, posicion=?, media=%d, moral=%d, estado_forma=%d, " +
                "media_efectiva=%d, precio=%f, id_equipo=%d, id_alineacion=%d, " +
                "goles=%d, lesion=%d, en_venta=%d, oferta=%d, oferta_cantidad=%f, " +
                "id_equipo_oferta=%d, entrenando=%d, partidos_jugados=%d, roja=%d, " +
                "amarilla=%d, doble_amarilla=%d, descolocado=%d, edad=%d WHERE _id=%d"
                , jugador.get_media(), jugador.get_moral(), jugador.get_estado_forma(),
                jugador.get_media_efectiva(), jugador.get_precio(), jugador.get_id_equipo(), jugador.get_id_alineacion(),
                jugador.get_goles(), jugador.get_lesion(), jugador.get_en_venta(), jugador.get_oferta(), jugador.get_oferta_cantidad(),
                jugador.get_id_equipo_oferta(), jugador.get_entrenando(), jugador.get_partidos_jugados(), jugador.get_roja(),
                jugador.get_amarilla(), jugador.get_doble_amarilla(), jugador.get_descolocado(), jugador.get_edad(), jugador.get_id_jugador());
        // The Object array fills the two ? placeholders in order: name first, then position.
        mDb.execSQL(query, new Object[]{jugador.get_nombre(), jugador.get_posicion()});
    }

    /*****************************************************************************************************
     *********                         guarda_datos_jugador_sin_edad                               *********
     *****************************************************************************************************/

    public void guardaDatosJugador_sinedad (Jugador jugador) {
        String query;
        // Same as guardaDatosJugador except that edad is left out of the SET list, so this save
        // never changes the stored age.
        query = String.format(Locale.US, "UPDATE Jugadores SET " +
                        "nombre=?, posicion=?, media=%d, moral=%d, estado_forma=%d, " +
                        "media_efectiva=%d, precio=%f, id_equipo=%d, id_alineacion=%d, " +
                        "goles=%d, lesion=%d, en_venta=%d, oferta=%d, oferta_cantidad=%f, " +
                        "id_equipo_oferta=%d, entrenando=%d, partidos_jugados=%d, roja=%d, " +
                        "amarilla=%d, doble_amarilla=%d, descolocado=%d WHERE _id=%d"
                , jugador.get_media(), jugador.get_moral(), jugador.get_estado_forma(),
                jugador.get_media_efectiva(), jugador.get_precio(), jugador.get_id_equipo(), jugador.get_id_alineacion(),
                jugador.get_goles(), jugador.get_lesion(), jugador.get_en_venta(), jugador.get_oferta(), jugador.get_oferta_cantidad(),
                jugador.get_id_equipo_oferta(), jugador.get_entrenando(), jugador.get_partidos_jugados(), jugador.get_roja(),
                jugador.get_amarilla(), jugador.get_doble_amarilla(), jugador.get_descolocado(), jugador.get_id_jugador());
        mDb.execSQL(query, new Object[]{jugador.get_nombre(), jugador.get_posicion()});
    }

    /*****************************************************************************************************
     *********                         GUARDA_DATOS LISTA JUGADORES TODOS DATOS                   *********
     *****************************************************************************************************/

    public void guardaDatos_lista_jugadores_todos_datos (List<Jugador> lista_jugadores) {
        // All updates share one transaction: if any execSQL throws, endTransaction runs without
        // setTransactionSuccessful and none of the list's updates are kept.
        try {
            String query;
            mDb.beginTransaction();
            Iterator <Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()){
                Jugador jugador = iter.next();

                query = String.format(Locale.US, "UPDATE Jugadores SET " +
                                "nombre=?, posicion=?, media=%d, moral=%d, estado_forma=%d, " +
                                "media_efectiva=%d, precio=%f, id_equipo=%d, id_alineacion=%d, " +
                                "goles=%d, lesion=%d, en_venta=%d, oferta=%d, oferta_cantidad=%f, " +
                                "id_equipo_oferta=%d, entrenando=%d, partidos_jugados=%d, roja=%d, " +
                                "amarilla=%d, doble_amarilla=%d, descolocado=%d, edad=%d WHERE _id=%d"
                        , jugador.get_media(), jugador.get_moral(), jugador.get_estado_forma(),
                        jugador.get_media_efectiva(), jugador.get_precio(), jugador.get_id_equipo(), jugador.get_id_alineacion(),
                        jugador.get_goles(), jugador.get_lesion(), jugador.get_en_venta(), jugador.get_oferta(), jugador.get_oferta_cantidad(),
                        jugador.get_id_equipo_oferta(), jugador.get_entrenando(), jugador.get_partidos_jugados(), jugador.get_roja(),
                        jugador.get_amarilla(), jugador.get_doble_amarilla(), jugador.get_descolocado(), jugador.get_edad(), jugador.get_id_jugador());
                mDb.execSQL(query, new Object[]{jugador.get_nombre(), jugador.get_posicion()});
               }
            // Marks the batch for commit; the commit itself happens in endTransaction in the
            // finally block.
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            // Rethrowing keeps the failure visible to the caller while the finally block still
            // rolls the batch back.
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    /*****************************************************************************************************
     *********                         guarda_datos_jugador_moral_gana                            *********
     *****************************************************************************************************/

    public void  guardaDatos_plantilla_moral_gana (int id_equipo_global) {
        String query;
        // One UPDATE covers the whole squad. Starters gain 10 capped at 99 (85 becomes 95, 91
        // becomes 99) and substitutes gain 7 capped at 99 (90 becomes 97, 93 becomes 99); each
        // pair of WHEN branches splits at the threshold where adding would pass 99.
        query = String.format(Locale.US, "UPDATE Jugadores SET moral = CASE WHEN moral > 89 AND id_alineacion < 11 THEN 99 " +
                "WHEN moral <= 89 AND id_alineacion < 11 THEN (moral + 10) " +
                "WHEN moral > 92 AND id_alineacion > 10 THEN 99 " +
                "WHEN moral <= 92 AND id_alineacion > 10 THEN (moral + 7) END WHERE id_equipo=%d", id_equipo_global);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         guarda_datos_jugador_moral_pierde                          *********
     *****************************************************************************************************/

    public void  guardaDatos_plantilla_moral_pierde (int id_equipo_global) {
        String query;
        // Starters lose 3 and substitutes lose 4, floored at 0: a starter at 50 goes to 47 and one
        // at 2 to 0; a substitute at 10 goes to 6 and one at 3 to 0.
        query = String.format(Locale.US, "UPDATE Jugadores SET moral = CASE WHEN moral < 3 AND id_alineacion < 11 THEN 0 " +
                "WHEN moral >= 3 AND id_alineacion < 11 THEN (moral - 3) " +
                "WHEN moral < 4 AND id_alineacion > 10 THEN 0 " +
                "WHEN moral >= 4 AND id_alineacion > 10 THEN (moral - 4) END WHERE id_equipo=%d", id_equipo_global);
        mDb.execSQL(query);
    }

    public void guardaDatos_plantilla_moral_gana_lista (List <Equipo> equipos) {
        Equipo eq;
        // get(0) runs before any size check, so an empty list throws IndexOutOfBoundsException;
        // callers must pass at least one team.
        eq = equipos.get(0);
        // Single-team filter, replaced below when the list holds more than one team.
        String temp = String.format(Locale.US, "WHERE id_equipo=%d", eq.id_eq_global);
        if (equipos.size()>1) {
            // Builds an IN list one id at a time and closes the parenthesis after the last one:
            // ids 3, 8 and 12 give "WHERE id_equipo IN ( 3, 8, 12)".
            temp = "WHERE id_equipo IN (";
            for (int i = 0; i < equipos.size(); i++) {
                Equipo equip = equipos.get(i);
                if (i != (equipos.size() - 1))
                    temp = String.format(Locale.US, "%s %d,", temp, equip.id_eq_global);
                else
                    temp = String.format(Locale.US, "%s %d)", temp, equip.id_eq_global);
            }
        }
        String query;
        // Same gain rules as guardaDatos_plantilla_moral_gana, applied to every listed team in a
        // single statement.
        query = String.format(Locale.US, "UPDATE Jugadores SET moral = CASE WHEN moral > 89 AND id_alineacion < 11 THEN 99 " +
                "WHEN moral <= 89 AND id_alineacion < 11 THEN (moral + 10) " +
                "WHEN moral > 92 AND id_alineacion > 10 THEN 99 " +
                "WHEN moral <= 92 AND id_alineacion > 10 THEN (moral + 7) END %s", temp);
        mDb.execSQL(query);
    }

    public void guardaDatos_plantilla_moral_pierde_lista (List <Equipo> equipos) {
        Equipo eq;
        // Same precondition as the gain variant: the list must hold at least one team.
        eq = equipos.get(0);
        String temp = String.format(Locale.US, "WHERE id_equipo=%d", eq.id_eq_global);
        if (equipos.size()>1) {
            temp = "WHERE id_equipo IN (";
            for (int i = 0; i < equipos.size(); i++) {
                Equipo equip = equipos.get(i);
                if (i != (equipos.size() - 1))
                    temp = String.format(Locale.US, "%s %d,", temp, equip.id_eq_global);
                else
                    temp = String.format(Locale.US, "%s %d)", temp, equip.id_eq_global);
            }
        }

        String query;
        // Same loss rules as guardaDatos_plantilla_moral_pierde, applied to every listed team in a
        // single statement.
        query = String.format(Locale.US, "UPDATE Jugadores SET moral = CASE WHEN moral < 3 AND id_alineacion < 11 THEN 0 " +
                "WHEN moral >= 3 AND id_alineacion < 11 THEN (moral - 3) " +
                "WHEN moral < 4 AND id_alineacion > 10 THEN 0 " +
                "WHEN moral >= 4 AND id_alineacion > 10 THEN (moral - 4) END %s", temp);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         guarda_id_alineacion_Jugador                               *********
     *****************************************************************************************************/

    public void guarda_id_alineacion_Jugador (int id_al, int id_jug) {
        String query;
        // Sets one player's slot without checking whether a teammate already holds that slot.
        query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=%d WHERE _id=%d",
                id_al, id_jug);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         estado_de_forma_con_incremento                             *********
     *****************************************************************************************************/

    public void guardaDatos_plantilla_estado_forma () {
        String query;
        // No WHERE clause, so every player in the table changes. Starters gain 5 up to 99 (90
        // becomes 95, 94 and 97 both become 99); substitutes lose 3 down to 0 (10 becomes 7, 2
        // becomes 0).
        query = String.format(Locale.US, "UPDATE Jugadores SET estado_forma = CASE WHEN id_alineacion < 11 AND estado_forma < 95 THEN estado_forma + 5 " +
                "WHEN id_alineacion < 11 AND estado_forma >= 95 THEN 99 " +
                "WHEN id_alineacion > 10 AND estado_forma >= 3 THEN estado_forma - 3 " +
                "WHEN id_alineacion > 10 AND estado_forma < 3 THEN 0 END");
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         estado_de_forma_con_incremento_copa                        *********
     *****************************************************************************************************/

    public void guardaDatos_plantilla_estado_forma_copa (int id_equipo) {
        String query;
        // Same form rules as guardaDatos_plantilla_estado_forma, limited to one team.
        query = String.format(Locale.US, "UPDATE Jugadores SET estado_forma = CASE WHEN id_alineacion < 11 AND estado_forma < 95 THEN estado_forma + 5 " +
                "WHEN id_alineacion < 11 AND estado_forma >= 95 THEN 99 " +
                "WHEN id_alineacion > 10 AND estado_forma >= 3 THEN estado_forma - 3 " +
                "WHEN id_alineacion > 10 AND estado_forma < 3 THEN 0 END WHERE id_equipo=%d", id_equipo);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         estado_de_forma_con_incremento_entrenando                  *********
     *****************************************************************************************************/

    public void guardaDatos_plantilla_estado_forma_entrenando () {
        String query;
        // Only players with entrenando=1 and no injury change. Starters follow the match rule of
        // +5 up to 99; substitutes gain 7 instead of losing form, so 80 becomes 87, 92 becomes 99
        // and anything from 93 up becomes 99.
        query = String.format(Locale.US, "UPDATE Jugadores SET estado_forma = CASE WHEN id_alineacion < 11 AND estado_forma < 95 THEN estado_forma + 5 " +
                "WHEN id_alineacion < 11 AND estado_forma >= 95 THEN 99 " +
                "WHEN id_alineacion > 10 AND estado_forma < 93 THEN estado_forma + 7 " +
                "WHEN id_alineacion > 10 AND estado_forma >= 93 THEN 99 END WHERE entrenando=1 AND lesion=0");
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         estado_de_forma_con_incremento_entrenando_copa             *********
     *****************************************************************************************************/

    public void guardaDatos_plantilla_estado_forma_entrenando_copa (int id_equipo) {
        String query;
        // Same training rules as guardaDatos_plantilla_estado_forma_entrenando, limited to one
        // team.
        query = String.format(Locale.US, "UPDATE Jugadores SET estado_forma = CASE WHEN id_alineacion < 11 AND estado_forma < 95 THEN estado_forma + 5 " +
                "WHEN id_alineacion < 11 AND estado_forma >= 95 THEN 99 " +
                "WHEN id_alineacion > 10 AND estado_forma < 93 THEN estado_forma + 7 " +
                "WHEN id_alineacion > 10 AND estado_forma >= 93 THEN 99 END WHERE entrenando=1 AND lesion=0 AND id_equipo=%d", id_equipo);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         CALCULA_MEDIA_EFECTIVA                                     *********
     *********   Media efectiva = estado forma*0.2 + moral*0.2 + media*0.6 - 4*descolocado
     ********************************************************************************************************/

    public void guardaDatos_calcula_media_efectiva () {
        String query;
        // Example: form 80, moral 90, media 70 and descolocado 1 give 16 + 18 + 42 - 4 = 72. The
        // weights add up to 1, so a player at 75 in all three with descolocado 0 stays at 75. No
        // WHERE clause: every row is recomputed.
        query = String.format(Locale.US, "UPDATE Jugadores SET media_efectiva = (estado_forma*0.2) + (moral*0.2) + (media*0.6) - (4*descolocado)");
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     ********* Este metodo toma un id_equipo y calcula su media efectiva.                          *********
     *****************************************************************************************************/

    public void guardaDatos_calcula_media_efectiva_equipo (int id_equipo) {
        String query;
        // Same formula for one team; media_efectiva only reflects new form or moral values after
        // this or the table-wide version has run.
        query = String.format(Locale.US, "UPDATE Jugadores SET media_efectiva = (estado_forma*0.2) + (moral*0.2) + (media*0.6)- (4*descolocado) WHERE id_equipo=%d",id_equipo);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         REINICIA_TODOS_ESTADO_FORMA_MORAL                          *********
     *****************************************************************************************************/

    public void reinicia_todos_estado_forma_moral () {
        String query;
        // Resets form to 50 and moral to 85 and clears goals, matches, cards and training flags
        // for every player in the table; lesion, en_venta, oferta and edad are left as they are.
        query = String.format(Locale.US, "UPDATE Jugadores SET estado_forma=50, moral=85, goles=0, partidos_jugados=0, " +
                "roja=0, amarilla=0, doble_amarilla=0, entrenando=0");
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         INCREMENTA_GOL_JUGADOR                                     *********
     *****************************************************************************************************/

    public void incrementa_gol_jugador (int id_alineacion, int eq) {
        String query;
        // Finds the scorer by lineup slot and team rather than by _id, so nothing changes if the
        // slot is empty; goalkeepers are excluded, and if several teammates share the slot each
        // one gets the goal.
        query = String.format(Locale.US, "UPDATE Jugadores SET goles=goles+1 WHERE id_alineacion=%d AND id_equipo=%d AND posicion!='%s'",
                id_alineacion, eq, res.getString(R.string.POR));
        mDb.execSQL(query);
    }

    public void incrementa_gol_lista_jugadores (List<Jugador> lista_jugadores) {
        try {
            String query;
            // One transaction for the whole list; each Jugador only supplies its slot and team, so
            // its own _id and goles are not used here.
            mDb.beginTransaction();
            Iterator <Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()){
                Jugador jugador = iter.next();

                query = String.format(Locale.US, "UPDATE Jugadores SET goles=goles+1 WHERE id_alineacion=%d AND id_equipo=%d AND posicion!='%s'",
                        jugador.get_id_alineacion(), jugador.get_id_equipo(), res.getString(R.string.POR));
                mDb.execSQL(query);
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    /*****************************************************************************************************
     ********* Metodo que aumenta goles al portero titular cuando le marcan goles. Se pasa el id   *****
     ********* del equipo y el numero de goles encajados.                                          *****
     *****************************************************************************************************/

    public void incrementa_goles_portero (int id_equipo, int goles) {
        String query;
        // Adds the goals conceded to the slot-0 player of the team only if that player is a
        // goalkeeper; if slot 0 holds an outfield player, no row changes.
        query = String.format(Locale.US, "UPDATE Jugadores SET goles=goles+%d WHERE id_alineacion=0 AND posicion='%s' AND id_equipo=%d",
                goles, res.getString(R.string.POR), id_equipo);
        mDb.execSQL(query);
    }

    public void incrementa_gol_lista_porteros (List<Jugador> lista_jugadores) {
        try {
            String query;
            mDb.beginTransaction();
            Iterator <Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()){
                Jugador jugador = iter.next();

                // Each Jugador's goles is the amount to add, not a total: an entry with goles 2
                // and id_equipo 5 adds 2 to team 5's slot-0 goalkeeper.
                query = String.format(Locale.US, "UPDATE Jugadores SET goles=goles+%d WHERE id_alineacion=0 AND posicion='%s' AND id_equipo=%d",
                        jugador.get_goles(), res.getString(R.string.POR), jugador.get_id_equipo());
                mDb.execSQL(query);
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    /*****************************************************************************************************
     * Esta es la query universal para mostrar listas de porteros y goleadores.
     ********************************************************************************************************/

    public List <Goleador> lista_goleadores_query (String query){
        // Same convention as lista_jugadores_query: null only without a cursor, otherwise a list
        // that may be empty.
        List <Goleador> listGoleadores = null;
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor != null) {
            listGoleadores = new ArrayList <Goleador>();
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                // The query must expose nombre, equipo, goles, partidos_jugados and escudo;
                // goleadores and porteros alias the joined columns to these names.
                String nombre = mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"));
                String equipo = mCursor.getString(mCursor.getColumnIndexOrThrow("equipo"));
                int goles = mCursor.getInt(mCursor.getColumnIndexOrThrow("goles"));
                int partidos_jugados = mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_jugados"));
                int escudo = mCursor.getInt(mCursor.getColumnIndexOrThrow("escudo"));
                Goleador goleador = new Goleador (nombre,equipo,goles,partidos_jugados,escudo);
                listGoleadores.add(goleador);
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return listGoleadores;
    }


    public List <Goleador> goleadores (int division) {
        String query;
        // INNER JOIN keeps only players whose team has an Equipos row in the requested division;
        // goalkeepers and players without goals are left out, and the top scorer comes first.
        query = String.format(Locale.US, "SELECT Jugadores.nombre AS nombre, Jugadores.goles AS goles, " +
                "Jugadores.partidos_jugados AS partidos_jugados, Equipos.nombre AS equipo, Equipos.escudo AS escudo " +
                "FROM Jugadores INNER JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Equipos.division=%d AND Jugadores.posicion!='%s' AND Jugadores.goles!=0 ORDER BY Jugadores.goles DESC", division, res.getString(R.string.POR));
        return lista_goleadores_query (query);
    }

    public List <Goleador> porteros (int division, int jor) {
        String query;
        // Goalkeepers are ranked by goals conceded per match, lowest first, with float casts so 5
        // over 3 is 1.67 rather than 1. The minimum appearances are three fifths of jor,
        // truncated: jor 10 needs 6 matches, jor 4 needs 2. partidos_jugados!=0 excludes keepers
        // with no matches, whose ratio would divide by zero, when jor is below 2.
        query = String.format(Locale.US, "SELECT Jugadores.nombre AS nombre, Jugadores.goles AS goles, " +
                "Jugadores.partidos_jugados AS partidos_jugados, Equipos.nombre AS equipo, Equipos.escudo AS escudo " +
                "FROM Jugadores INNER JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Equipos.division=%d AND Jugadores.posicion='%s' AND Jugadores.partidos_jugados>=%d AND Jugadores.partidos_jugados!=0 " +
                "ORDER BY (cast(Jugadores.goles AS Float)/cast(Jugadores.partidos_jugados AS Float))", division, res.getString(R.string.POR), (jor*3)/5);
        return lista_goleadores_query (query);
    }

    /*****************************************************************************************************
     *********                         DATOS_JUGADOR_EQUIPO                                       *********
     *****************************************************************************************************/

    public Jugador datos_jugador_equipo (int id_alineacion, int eq) {
        String query;
        // Whoever holds the slot in that team; null if the slot is empty, and the last row read if
        // several players share it.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d AND id_alineacion=%d", eq, id_alineacion);
        return jugador_query(query);
    }

    /*****************************************************************************************************
     *********                         JUGADORES ENTRENANDO EQUIPO                                *********
     *****************************************************************************************************/

    public int jugadores_entrenando_equipo (int equipo_id) {
        String query;
        // Counts by stepping through the rows; -1 only when no cursor is produced.
        query = String.format(Locale.US, "SELECT _id FROM Jugadores WHERE id_equipo=%d AND entrenando=1", equipo_id);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null)
            return -1;
        else {
            int i = 0;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                i++;
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return i;
        }
    }

    /*****************************************************************************************************
     *********                         CARGA_JUGADOR_ALEATORIO_PARA_OFERTA                        *********
     *****************************************************************************************************/

    public Jugador carga_jugador_aleatorio_para_oferta (){
        String query;
        // Any player outside the 7000 youth pool, including the caller's own squad, since no team
        // is excluded.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo!=7000 ORDER BY RANDOM() LIMIT 1");
        return jugador_query(query);
    }

    /*****************************************************************************************************
     *********                         CARGA_JUGADOR_BUENO_ALEATORIO_PARA_OFERTA                  *********
     *****************************************************************************************************/

    public Jugador carga_jugador_bueno_aleatorio_para_oferta (){
        String query;
        // Aliases give jugador_query the column names it looks up, and qualifying _id and nombre
        // takes the player's values instead of the team's. A candidate needs media above 79, a
        // team whose division number is greater than 1 and a team other than 7000; INNER JOIN
        // drops players with no Equipos row.
        query = String.format(Locale.US, "SELECT Jugadores._id AS _id , Jugadores.nombre AS nombre, Jugadores.posicion AS posicion, " +
                "Jugadores.media AS media, Jugadores.moral AS moral, Jugadores.estado_forma AS estado_forma, " +
                "Jugadores.media_efectiva AS media_efectiva, Jugadores.precio AS precio, Jugadores.id_equipo AS id_equipo, " +
                "Jugadores.id_alineacion AS id_alineacion, Jugadores.goles AS goles, Jugadores.lesion AS lesion, " +
                "Jugadores.en_venta AS en_venta, Jugadores.oferta AS oferta, Jugadores.oferta_cantidad AS oferta_cantidad, " +
                "Jugadores.id_equipo_oferta AS id_equipo_oferta, Jugadores.entrenando AS entrenando, " +
                "Jugadores.partidos_jugados AS partidos_jugados, Jugadores.roja AS roja, Jugadores.amarilla AS amarilla, " +
                "Jugadores.doble_amarilla AS doble_amarilla, Jugadores.pais AS pais, Jugadores.descolocado AS descolocado, " +
                "Jugadores.edad AS edad FROM Jugadores INNER JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Jugadores.id_equipo!=7000 AND Jugadores.media>79 AND Equipos.division>1 ORDER BY RANDOM() LIMIT 1");
        return jugador_query(query);
    }

    /*****************************************************************************************************
     ********* Carga jugador por su _id cualquiera                                                        *
     *****************************************************************************************************/

    public Jugador carga_jugador (int id_jugador){
        String query;
        // Null when no player has this _id.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE _id=%d", id_jugador);
        return jugador_query(query);
    }

    /*****************************************************************************************************
     ********* Carga lista de jugadores no lesionados para asignarles una lesion de forma aleatoria.*******
     *****************************************************************************************************/

    public List <Jugador> carga_lista_jugadores_para_lesion (int limite, int div){
        List <Jugador> listJugadores = null;
        // Selects only the seven columns the reduced Jugador constructor needs. Candidates are
        // uninjured players of the division's teams who are starters or training substitutes; up
        // to limite of them are drawn at random.
        String query = String.format(Locale.US, "SELECT Jugadores._id, Jugadores.nombre, Jugadores.posicion, " +
                "Jugadores.id_equipo, Jugadores.id_alineacion, Jugadores.lesion, Jugadores.descolocado " +
                " FROM Jugadores INNER JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Equipos.division=%d AND Jugadores.lesion=0 AND (Jugadores.id_alineacion<11 OR " +
                "(Jugadores.id_alineacion>10 AND Jugadores.entrenando=1)) ORDER BY Random() LIMIT %d",div,limite);
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor != null) {
            listJugadores = new ArrayList <Jugador>();
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                int id_jugador = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                String nombre = mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"));
                String posicion = mCursor.getString(mCursor.getColumnIndexOrThrow("posicion"));
                int id_alineacion = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_alineacion"));
                int id_equipo = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo"));
                int lesion = mCursor.getInt(mCursor.getColumnIndexOrThrow("lesion"));
                int descolocado = mCursor.getInt(mCursor.getColumnIndexOrThrow("descolocado"));
                // Only these seven values are loaded, so save such objects with
                // guardaDatosJugador_lesion or guardaDatos_lista_jugadores_lesionados, which write
                // back only id_alineacion, lesion and descolocado.
                Jugador jugador = new Jugador (id_jugador,nombre, posicion, id_alineacion, id_equipo, lesion, descolocado);
                listJugadores.add(jugador);
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return listJugadores;
    }

    public List <Jugador> carga_lista_todos_jugadores_para_lesion (){
        List <Jugador> listJugadores = null;
        // Same candidate rule as carga_lista_jugadores_para_lesion, but over every player in the
        // table with no division join, random order or limit.
        String query = String.format(Locale.US, "SELECT Jugadores._id, Jugadores.nombre, Jugadores.posicion, " +
                "Jugadores.id_equipo, Jugadores.id_alineacion, Jugadores.lesion, Jugadores.descolocado " +
                " FROM Jugadores WHERE Jugadores.lesion=0 AND (Jugadores.id_alineacion<11 OR " +
                "(Jugadores.id_alineacion>10 AND Jugadores.entrenando=1))");
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor != null) {
            listJugadores = new ArrayList <Jugador>();
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                int id_jugador = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                String nombre = mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"));
                String posicion = mCursor.getString(mCursor.getColumnIndexOrThrow("posicion"));
                int id_alineacion = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_alineacion"));
                int id_equipo = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo"));
                int lesion = mCursor.getInt(mCursor.getColumnIndexOrThrow("lesion"));
                int descolocado = mCursor.getInt(mCursor.getColumnIndexOrThrow("descolocado"));
                Jugador jugador = new Jugador (id_jugador,nombre, posicion, id_alineacion, id_equipo, lesion, descolocado);
                listJugadores.add(jugador);
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return listJugadores;
    }

    public Jugador carga_jugador_para_lesion (int id_jugador){
        String query;
        // Loads the full row, unlike the reduced list loaders; null if the _id does not exist.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE _id=%d", id_jugador);
        return jugador_query (query);
    }

    /*****************************************************************************************************
     *********                         Guarda datos jugador tras asignarle una lesion             *********
     *****************************************************************************************************/

    public void guardaDatosJugador_lesion (Jugador jugador) {
        String query;
        // Writes back only slot, injury weeks and descolocado, so a partially loaded Jugador
        // cannot overwrite any other stored column.
        query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=%d, lesion=%d, descolocado=%d WHERE _id=%d"
                , jugador.get_id_alineacion(), jugador.get_lesion(), jugador.get_descolocado(), jugador.get_id_jugador());
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         Guarda lista de datos jugador tras asignarle una lesion    *********
     *****************************************************************************************************/

    public void guardaDatos_lista_jugadores_lesionados (List<Jugador> lista_jugadores) {
        try {
            String query;
            // One transaction for every injured player; if any update throws, all rows stay as
            // they were.
            mDb.beginTransaction();
            Iterator <Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()){
                Jugador jugador = iter.next();

                query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=%d, lesion=%d, descolocado=%d WHERE _id=%d"
                        , jugador.get_id_alineacion(), jugador.get_lesion(), jugador.get_descolocado(), jugador.get_id_jugador());
                mDb.execSQL(query);
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    /*****************************************************************************************************
     *********                         Carga jugador para sancion                                 *********
     *****************************************************************************************************/

    public Jugador carga_jugador_para_sancion (int id_jugador){
        String query;
        // Null unless the player is an uninjured starter with no red, no double yellow and fewer
        // than 5 yellows, so a null result also means the player is not eligible.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE _id=%d AND id_alineacion<11 AND roja=0 AND lesion=0 AND doble_amarilla=0 AND amarilla<5", id_jugador);
        return jugador_query (query);
    }

    /*****************************************************************************************************
     ********** Carga lista de jugadores para asignarles una sancion aleatoria                     ********
     *****************************************************************************************************/

    public List <Jugador> carga_lista_jugadores_para_sancion (int limite, int division){
        // Same eligibility as carga_jugador_para_sancion, limited to starters of the division's
        // teams; up to limite of them are drawn at random.
        String query = String.format(Locale.US, "SELECT Jugadores._id, Jugadores.nombre, Jugadores.posicion, " +
                "Jugadores.id_equipo, id_alineacion, lesion, roja, amarilla, doble_amarilla, descolocado " +
                " FROM Jugadores INNER JOIN Equipos ON Jugadores.id_equipo=Equipos._id " +
                "WHERE Equipos.division=%d AND Jugadores.id_alineacion<11 AND " +
                "Jugadores.roja=0 AND Jugadores.lesion=0 AND " +
                "Jugadores.doble_amarilla=0 AND Jugadores.amarilla<5 ORDER BY Random() LIMIT %d",division,limite);
        Cursor mCursor = mDb.rawQuery(query,null);
        // Returns null at once when there is no cursor, and an empty list when nobody qualifies.
        if (mCursor == null) {
            return null;
        } else {
            List<Jugador> listJugadores = new ArrayList<Jugador>();
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                int id_jugador = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                String nombre = mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"));
                String posicion = mCursor.getString(mCursor.getColumnIndexOrThrow("posicion"));
                int id_alineacion = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_alineacion"));
                int id_equipo = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo"));
                int lesion = mCursor.getInt(mCursor.getColumnIndexOrThrow("lesion"));
                int roja = mCursor.getInt(mCursor.getColumnIndexOrThrow("roja"));
                int amarilla = mCursor.getInt(mCursor.getColumnIndexOrThrow("amarilla"));
                int doble_amarilla = mCursor.getInt(mCursor.getColumnIndexOrThrow("doble_amarilla"));
                int descolocado = mCursor.getInt(mCursor.getColumnIndexOrThrow("descolocado"));
                // Ten-argument reduced constructor; these objects carry card and injury state for
                // guardaDatosJugador_sancion, which writes exactly those columns back.
                Jugador jugador = new Jugador (id_jugador,nombre, posicion, id_alineacion, id_equipo, lesion, roja, amarilla, doble_amarilla, descolocado);
                listJugadores.add(jugador);
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return listJugadores;
        }
    }

    public List <Jugador> carga_lista_todos_jugadores_para_sancion (){
        // Every eligible starter in the table, with no division, count limit or ordering.
        String query = String.format(Locale.US, "SELECT Jugadores._id, Jugadores.nombre, Jugadores.posicion, " +
                "Jugadores.id_equipo, id_alineacion, lesion, roja, amarilla, doble_amarilla, descolocado " +
                "FROM Jugadores WHERE Jugadores.id_alineacion<11 AND " +
                "Jugadores.roja=0 AND Jugadores.lesion=0 AND " +
                "Jugadores.doble_amarilla=0 AND Jugadores.amarilla<5");
        Cursor mCursor = mDb.rawQuery(query,null);
        List <Jugador> listJugadores = null;
        if (mCursor != null) {
            listJugadores = new ArrayList <Jugador>();
            for(mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                int id_jugador = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                String nombre = mCursor.getString(mCursor.getColumnIndexOrThrow("nombre"));
                String posicion = mCursor.getString(mCursor.getColumnIndexOrThrow("posicion"));
                int id_alineacion = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_alineacion"));
                int id_equipo = mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo"));
                int lesion = mCursor.getInt(mCursor.getColumnIndexOrThrow("lesion"));
                int roja = mCursor.getInt(mCursor.getColumnIndexOrThrow("roja"));
                int amarilla = mCursor.getInt(mCursor.getColumnIndexOrThrow("amarilla"));
                int doble_amarilla = mCursor.getInt(mCursor.getColumnIndexOrThrow("doble_amarilla"));
                int descolocado = mCursor.getInt(mCursor.getColumnIndexOrThrow("descolocado"));
                Jugador jugador = new Jugador (id_jugador, nombre, posicion, id_alineacion, id_equipo, lesion, roja, amarilla, doble_amarilla, descolocado);
                listJugadores.add(jugador);
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
        }
        return listJugadores;
    }

    /*****************************************************************************************************
     *********                         Guarda datos jugador tras recibir una sancion              *********
     *****************************************************************************************************/

    public void guardaDatosJugador_sancion (Jugador jugador) {
        String query;
        // Writes slot, injury, card counters and descolocado only, so objects from the sanction
        // loaders never overwrite other columns.
        query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=%d, lesion=%d, roja=%d, " +
                "amarilla=%d, doble_amarilla=%d, descolocado=%d WHERE _id=%d"
                , jugador.get_id_alineacion(), jugador.get_lesion(), jugador.get_roja(), jugador.get_amarilla(),
                jugador.get_doble_amarilla(), jugador.get_descolocado(), jugador.get_id_jugador());
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         Guarda lista de datos jugador tras recibir una sancion     *********
     *****************************************************************************************************/

    public void guardaDatos_lista_jugadores_sancionados (List<Jugador> lista_jugadores) {
        try {
            String query;
            mDb.beginTransaction();
            Iterator<Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()) {
                Jugador jugador = iter.next();

                // Reads the Jugador fields directly rather than through getters; the six columns
                // written are the same as in guardaDatosJugador_sancion.
                query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=%d, lesion=%d, roja=%d, " +
                                "amarilla=%d, doble_amarilla=%d, descolocado=%d WHERE _id=%d"
                        , jugador.id_alineacion, jugador.lesion, jugador.roja, jugador.amarilla,
                        jugador.doble_amarilla, jugador.descolocado, jugador.id_jugador);
                mDb.execSQL(query);
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    /*****************************************************************************************************
     *********                         DECREMENTA_SEMANAS_LESIONADOS                              *********
     *****************************************************************************************************/

    public void decrementa_semanas_lesionados () {
        String query;
        // Each injured player loses one week: lesion 3 becomes 2, and 1 becomes 0, after which the
        // row no longer matches.
        query = String.format(Locale.US, "UPDATE Jugadores SET lesion = lesion-1 WHERE lesion!=0");
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                         GUARDA DATOS TRAS FICHAJE                                  *********
     *****************************************************************************************************/

    public void guardaDatos_tras_fichaje (int id_equipo, int id_alin) {
        String query;
        // Closes a gap in a team's slot sequence at id_alin by shifting every higher slot down by
        // one: with id_alin 14, the players at 15 and 16 move to 14 and 15.
        query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=id_alineacion-1 WHERE id_equipo=%d AND id_alineacion > %d",
                id_equipo, id_alin);
        mDb.execSQL(query);
    }

    /*************************************************************************************************
     ********* Cuenta los jugadores de la alineacion titular lesionados o sancionados en el equipo ***
     ********* de la ID pasada.                                                                    ***
     *************************************************************************************************/

    public int jugadores_lesionados_equipo (int equipo_id) {
        String query;
        // Counts starters who cannot play: any injury weeks, a red, a double yellow, or exactly 5
        // yellows.
        query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d AND (lesion>0 OR roja=1 OR doble_amarilla=1 OR amarilla=5) AND id_alineacion<11", equipo_id);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            int i = 0;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                i++;
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return i;
        }
    }

    /***********************************************************************************************
     ********* Cuenta los jugadores lesionados en equipo concreto. ****
     ***********************************************************************************************/
    public int total_jugadores_lesionados_equipo (int equipo_id){
        String query;
        // Count(*) always returns exactly one row, so the loop reads it once; a team with no
        // injured players gives 0.
        query = String.format(Locale.US, "SELECT Count(*) AS count FROM Jugadores WHERE id_equipo=%d AND lesion>0", equipo_id);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            int count = 0;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                count = mCursor.getInt(mCursor.getColumnIndexOrThrow("count"));
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return count;
        }
    }

    /*****************************************************************************************************
     *********                         INCREMENTA_PARTIDOS_JUGADOS                                *********
     *****************************************************************************************************/

    public void incrementa_partidos_jugados () {
        String query;
        // No team filter: one call credits a match to the outfield starters of every team at once,
        // so calling it twice for a round counts two matches.
        query = String.format(Locale.US, "UPDATE Jugadores SET partidos_jugados=partidos_jugados+1 WHERE posicion!='%s' AND id_alineacion<11", res.getString(R.string.POR));
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     *********                     INCREMENTA_PARTIDOS_JUGADOS Porteros                           *********
     *****************************************************************************************************/

    public void incrementa_partidos_jugados_porteros () {
        String query;
        // Credits only the goalkeeper in slot 0 of each team, the same player
        // incrementa_goles_portero charges with goals conceded.
        query = String.format(Locale.US, "UPDATE Jugadores SET partidos_jugados=partidos_jugados+1 WHERE posicion='%s' AND id_alineacion=0", res.getString(R.string.POR));
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     ********* Este metodo coloca a 0 los campos con las tarjetas de todos los jugadores y a 0 los *******
     ********* de amarillas de los que tengan 5 o mas.                                             *******
     *****************************************************************************************************/

    public void limpia_tarjetas () {
        // Red and double-yellow flags are cleared for everyone; yellows reset only at 5 or more,
        // so 6 becomes 0 while 4 stays 4.
        String query = String.format(Locale.US, "UPDATE Jugadores SET roja=0, doble_amarilla=0, amarilla = " +
                "(CASE WHEN amarilla>4 THEN 0 ELSE amarilla END)");
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     ********* Este metodo coloca a 1 el campo entrenando de 400 jugadores aleatorios que no       *****
     ********* pertenecen al equipo pasado.                                                        *****
     *****************************************************************************************************/

    public void pone_entrenando_aleatorio (int ideq_miequipo) {
        // The subquery draws up to 400 random _id values outside the given team and sets
        // entrenando=1 on them; players already training are not reset, and the given team is
        // never touched.
        String query = String.format(Locale.US, "UPDATE Jugadores SET entrenando=1 WHERE _id IN (SELECT _id FROM Jugadores WHERE id_equipo!=%d ORDER BY Random() LIMIT 400)", ideq_miequipo);
        mDb.execSQL(query);
    }

    /*****************************************************************************************************
     ********* Comprueba si existe la columna edad y, si no hay datos, intenta crearla.            *****
     ********* Devuelve 1 si encontro datos, 0 si no y -1 si la consulta fallo.                    *****
     *****************************************************************************************************/

    public int crea_columna_edad () {
        String query = String.format(Locale.US, "SELECT edad from Jugadores ORDER BY _id LIMIT 1");
        Cursor mCursor = mDb.rawQuery(query, null);
        int existe = 0;
        if (mCursor == null) {
            return -1;
        } else {
            // LIMIT 1 means the loop runs at most once, and existe becomes 1 as soon as a row is
            // returned.
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                existe = 1;
            }
            if ((mCursor != null) && (!mCursor.isClosed())) {
                mCursor.close();
            }
            // The ALTER TABLE statement is issued only when the query returned no row, and the
            // method still returns 0 in that case.
            if (existe == 0){
                query = String.format(Locale.US, "ALTER TABLE Jugadores ADD edad INTEGER");
                mCursor = mDb.rawQuery(query, null);
            }
            return existe;
        }
    }

    public void rellena_campo_edad_Database () {
        try {
            String query;
            mDb.beginTransaction();
            // Visits _id 1 to 2500 in one transaction; ids with no row are updates that match
            // nothing.
            for (int i = 1; i <= 2500; i++) {
                Random rn = new Random(System.nanoTime());
                int minimum = 17 ;
                int range = 31 - minimum;
                // range is 31 - 17 = 14, so nextInt(15) gives 0 to 14 and edad falls in 17 to 31
                // inclusive.
                int edad = rn.nextInt(range+1) + minimum;  // Maximum inclusive
                query = String.format(Locale.US, "UPDATE Jugadores SET edad=%d WHERE _id=%d", edad, i);
                mDb.execSQL(query);
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    public void incrementa_edad (){
        String query;
        // Everyone outside the 7000 youth pool ages by one year; the pool keeps the edad given at
        // creation.
        query = String.format(Locale.US, "UPDATE Jugadores SET edad=edad+1 WHERE id_equipo!=7000");
        mDb.execSQL(query);
    }

    /**
     * Order relative to actualiza_media_por_edad matters at the media thresholds: a 21-year-old
     * with 16 matches and media 93 gains in price, but if his media is first raised to 96 he falls
     * through to ELSE and does not.
     */
    public void varia_precios_jugadores_que_cambian_media (){
        String query;
        // The first matching WHEN wins, so age over 29 is checked before playing time: a
        // 31-year-old at 10.0 drops to 8.0; a 21-year-old with 16 matches and media 80 rises to
        // 12.0, and with 10 matches and media 96 to 11.5. A young player with 15 or more matches
        // and media 95 or above keeps his price.
        query = String.format(Locale.US, "UPDATE Jugadores SET precio = CASE " +
                "WHEN edad > 29 THEN (precio - (precio*0.2)) " +
                "WHEN edad < 23 AND partidos_jugados > 14 AND media<95 THEN (precio + (precio*0.2)) "+
                "WHEN edad < 23 AND partidos_jugados<15 AND partidos_jugados>7 AND media<97 THEN (precio + (precio*0.15)) " +
                "ELSE precio END");
        mDb.execSQL(query);
    }

    public void actualiza_media_por_edad (){
        String query;
        // Over 29 with media above 27 loses 3 (60 becomes 57); under 23 with 15 or more matches
        // and media below 95 gains 3 (80 becomes 83); with 8 to 14 matches and media below 97
        // gains 1. If reinicia_todos_estado_forma_moral has already zeroed partidos_jugados, no
        // young player gains anything.
        query = String.format(Locale.US, "UPDATE Jugadores SET media = CASE " +
                "WHEN edad > 29 AND media>27 THEN (media - 3) " +
                "WHEN edad < 23 AND partidos_jugados > 14 AND media<95 THEN (media + 3) "+
                "WHEN edad < 23 AND partidos_jugados<15 AND partidos_jugados>7 AND media<97 THEN (media + 1) " +
                "ELSE media END");
        mDb.execSQL(query);
    }

    /**********************************************************************************************
     * Metodo que sirve para elegir jugadores mayores de 33 años que se vayan a retirar.
     **********************************************************************************************/
    public List<Jugador> jugadores_en_edad_de_retirarse_solo_equipo(int id_equipo){
        // Strictly older than 33, so a player aged exactly 33 is not returned.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE edad>33 AND id_equipo=%d", id_equipo);
        return lista_jugadores_query (query);
    }

    public List<Jugador> jugadores_en_edad_de_retirarse_excepto_equipo(int id_equipo){
        // Same strict edad>33 rule over every other team.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE edad>33 AND id_equipo!=%d",id_equipo);
        return lista_jugadores_query (query);
    }

    /**********************************************************************************************
     * Metodo que sirve para contar los jugadores en una plantilla con 33 años o mas.
     **********************************************************************************************/
    public int num_jugadores_en_edad_de_retirarse_equipo (int id_equipo){
        String query;
        // Uses edad>=33, so a player aged exactly 33 is counted here but not returned by the two
        // list methods above.
        query = String.format(Locale.US, "SELECT _id FROM Jugadores WHERE edad>=33 AND id_equipo=%d", id_equipo);
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            int i = 0;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                i++;
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return i;
        }
    }

    /**********************************************************************************************
     * Metodo que elimina un jugador de la base de datos por su id
     **********************************************************************************************/
    public void elimina_jugador (int id_jugador){
        // Removes the row outright; the remaining squad's slots are not renumbered here, which
        // guardaDatos_tras_fichaje does.
        String query = String.format(Locale.US, "DELETE FROM Jugadores WHERE _id=%d", id_jugador);
        mDb.execSQL(query);
    }

    /**********************************************************************************************
     * Metodo que devuelve el _id del jugador con id mayor.
     **********************************************************************************************/
    public int consulta_id_jugador_mayor () {
        String query;
        // Highest _id through descending order and LIMIT 1; -1 when the table is empty, since the
        // loop never assigns _id.
        query = String.format(Locale.US, "SELECT _id FROM Jugadores ORDER BY _id DESC LIMIT 1");
        Cursor mCursor = mDb.rawQuery(query, null);
        if (mCursor == null) {
            return -1;
        } else {
            int _id = -1;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                _id = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return _id;
        }
    }

    /***********************************************************************************************
     * Inserta una lista de jugadores en la base de datos.
     **********************************************************************************************/
    public void inserta_lista_jugadores_todos_datos(List<Jugador> lista_jugadores) {
        String query;
        try {
            mDb.beginTransaction();
            Iterator<Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()) {
                Jugador jugador = iter.next();

                // _id is not in the column list, so the object's id_jugador is not written by this
                // insert. The three ? placeholders take nombre, posicion and pais, in the order
                // they appear in VALUES.
                query = String.format(Locale.US, "INSERT INTO Jugadores(" +
                                "nombre, posicion, media, moral, estado_forma, " +
                                "media_efectiva, precio, id_equipo, id_alineacion, " +
                                "goles, lesion, en_venta, oferta, oferta_cantidad, " +
                                "id_equipo_oferta, entrenando, partidos_jugados, roja, " +
                                "amarilla, doble_amarilla, pais, descolocado, edad) " +
                                "VALUES (?, ?, %d, %d, %d, %d, %f, %d, %d, %d, %d, %d, %d, %f, %d, " +
                                "%d, %d, %d, %d, %d, ?, %d, %d)"
                        , jugador.get_media(), jugador.get_moral(), jugador.get_estado_forma(),
                        jugador.get_media_efectiva(), jugador.get_precio(), jugador.get_id_equipo(), jugador.get_id_alineacion(),
                        jugador.get_goles(), jugador.get_lesion(), jugador.get_en_venta(), jugador.get_oferta(), jugador.get_oferta_cantidad(),
                        jugador.get_id_equipo_oferta(), jugador.get_entrenando(), jugador.get_partidos_jugados(), jugador.get_roja(),
                        jugador.get_amarilla(), jugador.get_doble_amarilla(), jugador.get_descolocado(), jugador.get_edad());
                // A constraint violation on one row is logged and skipped, so the rest of the list
                // is still inserted and committed; any other SQLException reaches the outer
                // handler and rolls back the whole batch.
                try {
                    mDb.execSQL(query, new Object[]{jugador.get_nombre(), jugador.get_posicion(), jugador.get_pais()});
                } catch (SQLiteConstraintException e) {
                    Log.d("sqlite_db_jugador", "Entrada duplicada");
                }
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    /***********************************************************************************************
     * Devuelve una List juveniles con el id_equipo = 7000.
     **********************************************************************************************/
    public List <Jugador> jugadores_juveniles (int limite){
        // Random sample of up to limite players from the 7000 youth pool.
        String query = String.format(Locale.US,
                "SELECT * FROM Jugadores WHERE id_equipo=7000 ORDER BY RANDOM() LIMIT %d", limite);
        return lista_jugadores_query(query);
    }

    /***********************************************************************************************
     ********* Jugadores juveniles en venta                                                    *****
     ***********************************************************************************************/
    public List <Jugador> jugadores_juveniles_en_venta (){
        // Unlike jugadores_juveniles there is no limit or random order: every youth-pool player
        // flagged for sale.
        String query = String.format(Locale.US,
                "SELECT * FROM Jugadores WHERE id_equipo=7000 AND en_venta=1");
        return lista_jugadores_query(query);
    }

    public int num_jugadores_juveniles_existentes () {
        // Counts the 7000 pool by stepping through its rows; crea_juveniles uses this count to
        // decide how many players to add.
        String query = String.format(Locale.US, "SELECT _id FROM Jugadores WHERE id_equipo=7000");
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor == null) {
            return -1;
        } else {
            int i = 0;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                i = i + 1;
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return i;
        }
    }

/***************************************************************************************************
 * **************** METODO PARA CALCULAR NUMERO DE PORTEROS QUE TENGO EN MI PLANTILLA *************
 ******************************************************************************************************/
    public int num_porteros_equipo (int id_equipo) {
        // Compares posicion with the goalkeeper string from resources, so only players stored with
        // exactly that text are counted.
        String query = String.format(Locale.US, "SELECT _id FROM Jugadores WHERE posicion='%s' AND id_equipo=%d", res.getString(R.string.POR), id_equipo);
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor == null) {
            return -1;
        } else {
            int i = 0;
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
                i = i + 1;
            if ((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            return i;
        }
    }

/********************************************************************************************************
 * Metodo que devuelve un numero concreto N de porteros, defensas, medios o delanteros del equipo concreto
 * y que no estan  lesionados, enfermos ni sancionados.
 * *****************************************************************************************************/
    public List <Jugador> jugadores_en_posicion_no_sancionados_equipo (int id_equipo, String posicion, int cantidad){
        // Best available first: media_efectiva descending, skipping injured and suspended players;
        // posicion must equal the stored text and cantidad caps the number returned.
        String query = String.format(Locale.US, "SELECT * FROM Jugadores WHERE id_equipo=%d AND posicion='%s' AND " +
                "lesion=0 AND roja=0 AND doble_amarilla=0 AND amarilla<5 ORDER BY media_efectiva DESC LIMIT %d", id_equipo, posicion, cantidad);
        return lista_jugadores_query(query);
    }

/************************************************************************************************************
 * Guarda en la base de datos el id_alineacion y el campo descolocado de una lista de jugadores.
 * *********************************************************************************************************/
    public void guardaDatos_lista_jugadores_solo_id_alineacion (List<Jugador> lista_jugadores) {
        try {
        String query;
        mDb.beginTransaction();
        Iterator<Jugador> iter = lista_jugadores.iterator();
        while (iter.hasNext()) {
            Jugador jugador = iter.next();

            // Writes only slot and descolocado, leaving every other column as stored.
            query = String.format(Locale.US, "UPDATE Jugadores SET id_alineacion=%d, descolocado=%d WHERE _id=%d"
                    , jugador.get_id_alineacion(), jugador.get_descolocado(), jugador.get_id_jugador());
            mDb.execSQL(query);
        }
        mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
        mDb.endTransaction();
        }
    }

    public void guardaDatos_lista_jugadores_tras_importacion (List<Jugador> lista_jugadores) {
        try {
            String query;
            mDb.beginTransaction();
            Iterator <Jugador> iter = lista_jugadores.iterator();
            while (iter.hasNext()){
                Jugador jugador = iter.next();

                // Updates only the four imported fields; name and position are bound through
                // placeholders, and media and precio are formatted inline under Locale.US.
                query = String.format(Locale.US, "UPDATE Jugadores SET " +
                                "nombre=?, posicion=?, media=%d, precio=%f WHERE _id=%d"
                        , jugador.get_media(), jugador.get_precio(), jugador.get_id_jugador());
                mDb.execSQL(query, new Object[]{jugador.get_nombre(), jugador.get_posicion()});

            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            mDb.endTransaction();
        }
    }

    public float calcula_suma_precios_jugadores (int id_equipo_global){
        String query;
        float suma_precios = 0;
        // Sums the price of every player of the team.
        query = String.format(Locale.US, "SELECT precio FROM Jugadores WHERE id_equipo=%d", id_equipo_global);
        Cursor mCursor = mDb.rawQuery(query,null);
        if (mCursor == null) {
            return -1.0F;
        } else {
            for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
                float real_precio = mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio"));
                suma_precios = suma_precios + real_precio;
            }
            if((mCursor != null) && (!mCursor.isClosed()))
                mCursor.close();
            // The total is divided by 4 before returning, so prices summing 100.0 give 25.0; the
            // -1.0F no-cursor result is returned undivided.
            suma_precios=suma_precios/4;
            return suma_precios;
        }
    }

public int consulta_num_jugadores_en_pos (int id_equipo_global, String posicion) {
    String query;
    // Count(*) returns one row even when nothing matches, so a team with nobody in that position
    // gives 0.
    query = String.format(Locale.US, "SELECT Count(*) AS numero FROM Jugadores WHERE id_equipo=%d AND posicion='%s'", id_equipo_global, posicion);
    Cursor mCursor = mDb.rawQuery(query, null);
    if (mCursor == null) {
        return -1;
    } else {
        int num = 0;
        for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
            num = mCursor.getInt(mCursor.getColumnIndexOrThrow("numero"));
        if ((mCursor != null) && (!mCursor.isClosed()))
            mCursor.close();
        return num;
    }
}

    /**********************************************************************************************
     * Metodo que crea jugadores juveniles aleatorios (hasta completar un total aleatorio entre
     * 10 y 39) y los guarda en la base de datos con el id_equipo a 7000.
     **********************************************************************************************/
    public void crea_juveniles(Context context){
        NameGenerator generador = null;
        try {
            generador = new NameGenerator(context);
        } catch (Exception e){

        }

        List<Jugador> lista_juveniles = new ArrayList<Jugador>();
        // The current pool size is subtracted from a random target, so the pool only grows up to
        // that target.
        int num_juveniles_existentes = num_jugadores_juveniles_existentes();
        Random rn = new Random(System.nanoTime());
        // nextInt(30) + 10 gives a target of 10 to 39: with 12 players already in the pool and a
        // target of 25, 13 are created, and none when the pool already meets or exceeds the
        // target.
        int num_juveniles = rn.nextInt(30) + 10;
        num_juveniles = num_juveniles - num_juveniles_existentes;
        if (num_juveniles>0){
            int id_jug_mayor = consulta_id_jugador_mayor();
            for (int i=0; i<num_juveniles; i++){
                Jugador jug = new Jugador();

                // id_jugador counts up from the current highest _id;
                // inserta_lista_jugadores_todos_datos leaves it out of its column list.
                jug.id_jugador = id_jug_mayor + 1;
                jug.nombre = generador.getName();

                // nextInt(4) yields 0 to 3, one branch per position, so each of the four positions
                // is equally likely.
                int pos = rn.nextInt(4) + 0;
                switch (pos){
                    case 0:
                        jug.posicion = context.getResources().getString(R.string.POR);
                        break;
                    case 1:
                        jug.posicion = context.getString(R.string.DEF);
                        break;
                    case 2:
                        jug.posicion = context.getString(R.string.MED);
                        break;
                    case 3:
                        jug.posicion = context.getString(R.string.DEL);
                        break;
                }

                // media 55 to 70; moral and form below are each 50 to 99.
                jug.media = rn.nextInt(16) + 55;
                jug.moral = rn.nextInt(50) + 50;
                jug.estado_forma = rn.nextInt(50) + 50;
                // Same weights as the SQL media_efectiva formula without the descolocado term,
                // truncated to int: form 70, moral 80 and media 60 give 14 + 16 + 36 = 66.
                jug.media_efectiva = (int) ((jug.estado_forma*0.2) + (jug.moral*0.2) + (jug.media*0.6));
                // A random base of 200 to 599 plus 600 per point of media above 50, divided by
                // 1000: base 300 and media 60 give (300 + 6000) / 1000 = 6.3.
                float valor = rn.nextInt(400) + 200;
                float gasto_semanal = valor + (((float)jug.media-50)*600);
                jug.precio = gasto_semanal/1000;
                jug.id_equipo = 7000;
                // Slot 99 places every new pool player outside the starter range below 11.
                jug.id_alineacion = 99;
                jug.goles = 0;
                jug.lesion = 0;
                jug.en_venta = 0;
                jug.oferta = 0;
                jug.oferta_cantidad = 0;
                jug.id_equipo_oferta = 0;
                jug.entrenando = 0;
                jug.partidos_jugados = 0;
                jug.roja = 0;
                jug.amarilla = 0;
                jug.doble_amarilla = 0;
                jug.pais = "nacional";
                jug.descolocado = 0;
                // edad 15 to 19, younger than the 17 to 31 range used by
                // rellena_campo_edad_Database.
                jug.edad = rn.nextInt(5) + 15;
                id_jug_mayor++;
                lista_juveniles.add(jug);
            }
            // All new players go in through one insert transaction.
            inserta_lista_jugadores_todos_datos(lista_juveniles);
        }

    }
}
