/*
 * Represents a player as a mutable record and adds two behaviours.
 * establece_parametros_precio_y_media rolls a random rating and a price for this player from an
 * Equipo's position and division, and getComparator builds a Comparator that orders players by a
 * caller-chosen list of fields. The constructors differ in how much they fill: the full one sets
 * all twenty-four fields, the no-argument one zeroes numbers and empties strings, and the shorter
 * ones set only a subset, leaving the rest at Java defaults.
 */
package com.seltatra.iclubmanagerfree;

import java.util.Comparator;
import java.util.Random;

public class Jugador {


    /**
     * Each constant names the field a comparator compares; the order they are passed to
     * getComparator sets their priority, with NOMBRE and POSICION comparing strings and the rest
     * numbers.
     */
    public enum SortParameter {
        POSICION, NOMBRE, PRECIO, ID_EQUIPO, ESTADO_FORMA, MORAL, MEDIA, MEDIA_EFECTIVA, EDAD, OFERTA, EN_VENTA, ID_ALINEACION,
        ENTRENANDO
    }


    public int id_jugador;
    public String nombre;
    public String posicion;
    public int media;
    public int moral;
    public int estado_forma;
    public int media_efectiva;
    public float precio;
    public int id_alineacion;
    public int id_equipo;
    public int goles;
    public int lesion;
    public int en_venta;
    public int oferta;
    public float oferta_cantidad;
    public int id_equipo_oferta;
    public int entrenando;
    public int partidos_jugados;
    public int roja;
    public int amarilla;
    public int doble_amarilla;
    public String pais;
    public int descolocado;
    public int edad;

    /**
     * Argument order puts the team id before the lineup id, the reverse of the field order and of
     * the shorter constructors, so arguments must be passed by this signature and not by field
     * order.
     */
    public Jugador(int id_jug, String name, String pos, int m, int mo, int ef, int me, float price,
                   int id_eq, int id_al, int goals, int les, int sale, int ofer, float ofer_can, int id_ofer,
                   int trainning, int pj, int roj, int ama, int d_ama, String country, int desc, int age) {
        this.id_jugador			= id_jug;
        this.nombre				= name;
        this.posicion			= pos;
        this.media				= m;
        this.moral				= mo;
        this.estado_forma		= ef;
        this.media_efectiva		= me;
        this.precio				= price;
        this.id_alineacion		= id_al;
        this.id_equipo			= id_eq;
        this.goles				= goals;
        this.lesion				= les;
        this.en_venta			= sale;
        this.oferta				= ofer;
        this.oferta_cantidad	= ofer_can;
        this.id_equipo_oferta	= id_ofer;
        this.entrenando			= trainning;
        this.partidos_jugados	= pj;
        this.roja				= roj;
        this.amarilla			= ama;
        this.doble_amarilla		= d_ama;
        this.pais				= country;
        this.descolocado		= desc;
        this.edad				= age;
    }

    /**
     * Sets only team and goals; nombre, posicion and pais stay null, so such an object must not be
     * sorted by NOMBRE or POSICION, since String.compareTo on a null field throws
     * NullPointerException.
     */
    public Jugador(int id_eq, int goals) {
        this.id_equipo 	= id_eq;
        this.goles		= goals;
    }

    /**
     * Sets strings to empty rather than null, so these objects can be sorted by NOMBRE or POSICION
     * straight away.
     */
    public Jugador() {
        this.id_jugador			= 0;
        this.nombre				= "";
        this.posicion			= "";
        this.media				= 0;
        this.moral				= 0;
        this.estado_forma		= 0;
        this.media_efectiva		= 0;
        this.precio				= 0;
        this.id_alineacion		= 0;
        this.id_equipo			= 0;
        this.goles				= 0;
        this.lesion				= 0;
        this.en_venta			= 0;
        this.oferta				= 0;
        this.oferta_cantidad	= 0;
        this.id_equipo_oferta	= 0;
        this.entrenando			= 0;
        this.partidos_jugados	= 0;
        this.roja				= 0;
        this.amarilla			= 0;
        this.doble_amarilla		= 0;
        this.pais				= "";
        this.descolocado		= 0;
        this.edad				= 0;
    }

    /**
     * Sets the identity, lineup, injury and displacement fields only; ratings, price and cards
     * stay zero and pais stays null.
     */
    public Jugador(int id_jug, String name, String pos, int id_al, int id_eq,
                   int les, int desc) {
        this.id_jugador			= id_jug;
        this.nombre				= name;
        this.posicion			= pos;
        this.id_alineacion		= id_al;
        this.id_equipo			= id_eq;
        this.lesion				= les;
        this.descolocado		= desc;
    }


    /**
     * Same as the seven-argument form plus the three card counts, which come in red, yellow,
     * double-yellow order before desc.
     */
    public Jugador(int id_jug, String name, String pos, int id_al, int id_eq,
                   int les, int roj, int ama, int dama, int desc) {
        this.id_jugador			= id_jug;
        this.nombre				= name;
        this.posicion			= pos;
        this.id_alineacion		= id_al;
        this.id_equipo			= id_eq;
        this.lesion				= les;
        this.descolocado		= desc;
        this.roja				= roj;
        this.amarilla			= ama;
        this.doble_amarilla		= dama;
    }

    public void set_id_jugador(int id) {
        this.id_jugador = id;
    }

    public int get_id_jugador() {
        return id_jugador;
    }

    public void set_nombre(String name) {
        this.nombre = name;
    }

    public String get_nombre() {
        return nombre;
    }

    public void set_posicion(String pos) {
        this.posicion = pos;
    }

    public String get_posicion() {
        return posicion;
    }

    public void set_media(int m) {
        this.media = m;
    }

    public int get_media() {
        return media;
    }

    public void set_moral(int mo) {
        this.moral = mo;
    }

    public int get_moral() {
        return moral;
    }

    public void set_estado_forma(int ef) {
        this.estado_forma = ef;
    }

    public int get_estado_forma() {
        return estado_forma;
    }

    public void set_media_efectiva(int me) {
        this.media_efectiva = me;
    }

    public int get_media_efectiva() {
        return media_efectiva;
    }

    public void set_precio(float price) {
        this.precio = price;
    }

    public float get_precio() {
        return precio;
    }

    public void set_id_alineacion(int id) {
        this.id_alineacion = id;
    }

    public int get_id_alineacion() {
        return id_alineacion;
    }

    public void set_id_equipo(int id) {
        this.id_equipo = id;
    }

    public int get_id_equipo() {
        return id_equipo;
    }

    public void set_goles(int goals) {
        this.goles = goals;
    }

    public int get_goles() {
        return goles;
    }

    public void set_lesion(int les) {
        this.lesion = les;
    }

    public int get_lesion() {
        return lesion;
    }

    public void set_en_venta(int on_sale) {
        this.en_venta = on_sale;
    }

    public int get_en_venta() {
        return en_venta;
    }

    public void set_oferta(int offer) {
        this.oferta = offer;
    }

    public int get_oferta() {
        return oferta;
    }

    public void set_oferta_cantidad(float ofer_cant) {
        this.oferta_cantidad = ofer_cant;
    }

    public float get_oferta_cantidad() {
        return oferta_cantidad;
    }

    public void set_id_equipo_oferta(int id_eq_oferta) {
        this.id_equipo_oferta = id_eq_oferta;
    }

    public int get_id_equipo_oferta() {
        return id_equipo_oferta;
    }

    public void set_entrenando(int training) {
        this.entrenando = training;
    }

    public int get_entrenando() {
        return entrenando;
    }

    public void set_partidos_jugados(int pj) {
        this.partidos_jugados = pj;
    }

    public int get_partidos_jugados() {
        return partidos_jugados;
    }

    public void set_roja(int red) {
        this.roja = red;
    }

    public int get_roja() {
        return roja;
    }

    public void set_amarilla(int ama) {
        this.amarilla = ama;
    }

    public int get_amarilla() {
        return amarilla;
    }

    public void set_doble_amarilla(int d_ama) {
        this.doble_amarilla = d_ama;
    }

    public int get_doble_amarilla() {
        return doble_amarilla;
    }

    public void set_pais(String country) {
        this.pais = country;
    }

    public String get_pais() {
        return pais;
    }

    public void set_descolocado(int des) {
        this.descolocado = des;
    }

    public int get_descolocado() {
        return descolocado;
    }

    public void set_edad(int age) {
        this.edad = age;
    }

    public int get_edad() {
        return edad;
    }


    /**
     * Draws a rating within a 14-value band and a price that grows with how far the rating sits
     * above the band's floor. Only the band for equipo's division is used; the other four are
     * computed and discarded, and divisions outside 1 to 5 change nothing.
     */
    public void establece_parametros_precio_y_media(Equipo equipo) {

        // Seeded from System.nanoTime, so each call gives a different draw and results cannot be
        // replayed.
        Random rn = new Random(System.nanoTime());

        // Top rating per division before adjustment; each band spans 13 below its top, so division
        // 1 starts at 70 to 83.
        int max_media_1 = 83;
        int max_media_2 = 73;
        int max_media_3 = 66;
        int max_media_4 = 60;
        int max_media_5 = 50;

        int descuento_por_posicion = equipo.get_posicion();

        // Capping at 12 stops a low-placed team from pushing the bands further down: position 20
        // lowers them by 12 just like position 12, giving division 5 a band of 25 to 38.
        if (descuento_por_posicion > 12)
            descuento_por_posicion = 12;

        max_media_1 -= descuento_por_posicion;
        max_media_2 -= descuento_por_posicion;
        max_media_3 -= descuento_por_posicion;
        max_media_4 -= descuento_por_posicion;
        max_media_5 -= descuento_por_posicion;

        int min_media_1 = max_media_1 - 13;
        int min_media_2 = max_media_2 - 13;
        int min_media_3 = max_media_3 - 13;
        int min_media_4 = max_media_4 - 13;
        int min_media_5 = max_media_5 - 13;

        // 5% chance of a standout player with a higher rating range
        int jug_se_sale = rn.nextInt(100);

        // nextInt(100) returns 0 to 99, so values 0 to 4 take this branch. Both ends shift up by
        // 15 so the band keeps its width; with position 3 the division 1 band of 67 to 80 becomes
        // 82 to 95.
        if (jug_se_sale < 5) {
            min_media_1 += 15;
            min_media_2 += 15;
            min_media_3 += 15;
            min_media_4 += 15;
            min_media_5 += 15;
            max_media_1 += 15;
            max_media_2 += 15;
            max_media_3 += 15;
            max_media_4 += 15;
            max_media_5 += 15;

            // With a non-negative position the highest shifted top is 83 + 15 = 98, so these caps
            // at 99 only take effect when the position is negative.
            if (max_media_1 > 99)
                max_media_1 = 99;
            if (max_media_2 > 99)
                max_media_2 = 99;
            if (max_media_3 > 99)
                max_media_3 = 99;
            if (max_media_4 > 99)
                max_media_4 = 99;
            if (max_media_5 > 99)
                max_media_5 = 99;
        }

        // Declared float so the sums below are computed in floating point and the division by 1000
        // keeps fractions.
        float valor;

        switch (equipo.get_division()) {

            case 1:
                // Rating is uniform over min to max inclusive, hence the + 1 in the bound. Price
                // is a random base of 1000 to 2500 plus 2000 per rating point above the floor,
                // divided by 1000: floor + 5 with base 1200 gives (1200 + 10000) / 1000 = 11.2,
                // and the full range is 1.0 to 28.5.
                this.set_media(rn.nextInt(max_media_1 - min_media_1 + 1) + min_media_1);
                valor = rn.nextInt(1501) + 1000;
                this.set_precio(((valor + ((this.get_media() - min_media_1) * 2000)) / 1000));
                break;
            // Divisions 2 to 5 use the same formula with smaller bases and per-point steps, giving
            // price ranges of 0.7 to 14.7, 0.4 to 6.3, 0.2 to 1.9 and 0.05 to 0.8 respectively.
            case 2:
                this.set_media(rn.nextInt(max_media_2 - min_media_2 + 1) + min_media_2);
                valor = rn.nextInt(1001) + 700;
                this.set_precio(((valor + ((this.get_media() - min_media_2) * 1000)) / 1000));
                break;
            case 3:
                this.set_media(rn.nextInt(max_media_3 - min_media_3 + 1) + min_media_3);
                valor = rn.nextInt(701) + 400;
                this.set_precio(((valor + ((this.get_media() - min_media_3) * 400)) / 1000));
                break;
            case 4:
                this.set_media(rn.nextInt(max_media_4 - min_media_4 + 1) + min_media_4);
                valor = rn.nextInt(401) + 200;
                this.set_precio(((valor + ((this.get_media() - min_media_4) * 100)) / 1000));
                break;
            case 5:
                this.set_media(rn.nextInt(max_media_5 - min_media_5 + 1) + min_media_5);
                valor = rn.nextInt(101) + 50;
                this.set_precio(((valor + ((this.get_media() - min_media_5) * 50)) / 1000));
                break;
            // Any other division ends up here and leaves media and precio untouched.
            default:
                break;
        }

        return;
    }


    /**
     * Parameters are applied in the order given and each sorts ascending; calling with none yields
     * a comparator that reports every pair as equal.
     */
    public static Comparator<Jugador> getComparator(SortParameter... sortParameters) {
        return new comparaJugadores(sortParameters);
    }

    private static class comparaJugadores implements Comparator<Jugador> {

        /**
         * Priority list, tried from first to last on every comparison.
         */
        private SortParameter[] parameters;

        private comparaJugadores(SortParameter[] parameters) {
            this.parameters = parameters;
        }

        /**
         * Walks the parameters and returns the first non-zero difference, falling through to 0
         * only when all match. For example with (MEDIA, EDAD), ratings 70 and 70 tie and ages 24
         * and 28 give -4, so the younger player sorts first.
         */
        public int compare(Jugador jug1, Jugador jug2) {

            int comparison;
            for (SortParameter parameter : parameters) {
                switch (parameter) {
                    case POSICION:
                        comparison = jug1.posicion.compareTo(jug2.posicion);
                        if (comparison != 0) return comparison;
                        break;
                    case NOMBRE:
                        comparison = jug1.nombre.compareTo(jug2.nombre);
                        if (comparison != 0) return comparison;
                        break;
                    case PRECIO:
                        // Prices are floats, so they are scaled by a million before the int cast;
                        // 1.5 against 1.25 gives 250000, while gaps below a millionth truncate to
                        // 0 and pass to the next parameter.
                        comparison = (int) (jug1.precio * 1000000 - jug2.precio * 1000000);
                        if (comparison != 0) return comparison;
                        break;
                    case ID_EQUIPO:
                        comparison = jug1.id_equipo - jug2.id_equipo;
                        if (comparison != 0) return comparison;
                        break;
                    case ESTADO_FORMA:
                        comparison = jug1.estado_forma - jug2.estado_forma;
                        if (comparison != 0) return comparison;
                        break;
                    case MORAL:
                        comparison = jug1.moral - jug2.moral;
                        if (comparison != 0) return comparison;
                        break;
                    case MEDIA:
                        comparison = jug1.media - jug2.media;
                        if (comparison != 0) return comparison;
                        break;
                    case MEDIA_EFECTIVA:
                        comparison = jug1.media_efectiva - jug2.media_efectiva;
                        if (comparison != 0) return comparison;
                        break;
                    case EDAD:
                        comparison = jug1.edad - jug2.edad;
                        if (comparison != 0) return comparison;
                        break;
                    case OFERTA:
                        comparison = jug1.oferta - jug2.oferta;
                        if (comparison != 0) return comparison;
                        break;
                    case EN_VENTA:
                        comparison = jug1.en_venta - jug2.en_venta;
                        if (comparison != 0) return comparison;
                        break;
                    case ID_ALINEACION:
                        comparison = jug1.id_alineacion - jug2.id_alineacion;
                        if (comparison != 0) return comparison;
                        break;
                    case ENTRENANDO:
                        comparison = jug1.entrenando - jug2.entrenando;
                        if (comparison != 0) return comparison;
                        break;
                    default:
                        break;
                }
            }
            return 0;
        }
    }
}
