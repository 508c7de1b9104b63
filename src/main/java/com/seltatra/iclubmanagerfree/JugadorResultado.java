/*
 * Records one player's line in a match result: a nombre, int values for gol, roja, doble_amarilla
 * and amarilla, and a minuto, with get_/set_ pairs over public fields. Its natural ordering sorts
 * entries by minuto, so a sorted list reads in match-time order.
 */
package com.seltatra.iclubmanagerfree;

public class JugadorResultado implements Comparable<Object> {
    public String nombre;
    public int gol;
    public int roja;
    public int doble_amarilla;
    public int amarilla;
    public int minuto;

    public JugadorResultado(String name, int goal, int roj, int d_ama, int ama, int min) {
        this.nombre = name;
        this.gol = goal;
        this.roja = roj;
        this.doble_amarilla = d_ama;
        this.amarilla = ama;
        this.minuto = min;
    }

    public void set_nombre(String name) {
        this.nombre = name;
    }

    public String get_nombre() {
        return this.nombre;
    }

    public void set_gol(int goal) {
        this.gol = goal;
    }

    public int get_gol() {
        return this.gol;
    }

    public void set_roja(int roj) {
        this.roja = roj;
    }

    public int get_roja() {
        return this.roja;
    }

    public void set_doble_amarilla(int d_ama) {
        this.doble_amarilla = d_ama;
    }

    public int get_doble_amarilla() {
        return this.doble_amarilla;
    }

    public void set_amarilla(int ama) {
        this.amarilla = ama;
    }

    public int get_amarilla() {
        return this.amarilla;
    }

    public void set_minuto(int min) {
        this.minuto = min;
    }

    public int get_minuto() { return this.minuto; }

    /**
     * Subtracts minutes for ascending order. For example, 12 against 45 gives -33, so the
     * 12th-minute entry sorts first. An argument that is not a JugadorResultado throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return this.minuto - ((JugadorResultado) another).minuto;
    }
}
