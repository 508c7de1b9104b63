/*
 * Holds one manager's state as sixteen public fields, from id_manager and nombre through the
 * obras, copa and credito values to confianza. Each field has one get_ and one set_ method that
 * reads it or overwrites it with no checks. Because the fields are public, direct writes and the
 * setters reach the same storage, and either way a change is seen by every holder of the same
 * instance.
 */
package com.seltatra.iclubmanagerfree;

public class Manager {
    public int id_manager;
    public String nombre;
    public int nivel;
    public int id_equipo_global;
    public int indice_jornada;
    public int indice_temporada;
    public int semanas_obras;
    /**
     * mi_gasto_obra, coste_entrenamiento and coste_credito_semana are the only float fields. The
     * others are int or String.
     */
    public float mi_gasto_obra;
    public int grado_obra;
    public float coste_entrenamiento;
    /**
     * jugando_copa is an int rather than a boolean, so any int value can be stored here; nothing
     * in this class limits it.
     */
    public int jugando_copa;
    public int fase_copa;
    /**
     * mensajes is a single String, so set_mensajes replaces the whole text rather than appending
     * to it.
     */
    public String mensajes;
    public int semanas_credito;
    public float coste_credito_semana;
    public int confianza;

    /**
     * Copies the sixteen arguments into the fields by position, in declaration order. Many
     * neighbouring parameters share the int or float type, so swapping two of them at a call site
     * still compiles and quietly stores values in the wrong fields.
     */
    public Manager(int id_man, String name, int level, int id_global, int indice_jor, int indice_temp, int sem_obras, float gasto_obra, int grado, float cost_train, int jug_copa, int f_copa, String mens, int sem_cred, float cost_cred, int conf) {
        this.id_manager = id_man;
        this.nombre = name;
        this.nivel = level;
        this.id_equipo_global = id_global;
        this.indice_jornada = indice_jor;
        this.indice_temporada = indice_temp;
        this.semanas_obras = sem_obras;
        this.mi_gasto_obra = gasto_obra;
        this.grado_obra = grado;
        this.coste_entrenamiento = cost_train;
        this.jugando_copa = jug_copa;
        this.fase_copa = f_copa;
        this.mensajes = mens;
        this.semanas_credito = sem_cred;
        this.coste_credito_semana = cost_cred;
        this.confianza = conf;
    }

    /**
     * Like every setter here, this stores the value exactly as given, with no range check, so zero
     * or negative values are kept.
     */
    public void set_id_manager(int id_man) {
        this.id_manager = id_man;
    }

    public int get_id_manager() {
        return this.id_manager;
    }

    public void set_nombre(String name) {
        this.nombre = name;
    }

    public String get_nombre() {
        return this.nombre;
    }

    public void set_nivel(int level) {
        this.nivel = level;
    }

    public int get_nivel() {
        return this.nivel;
    }

    public void set_id_equipo_global(int id_eq_global) {
        this.id_equipo_global = id_eq_global;
    }

    public int get_id_equipo_global() {
        return this.id_equipo_global;
    }

    public void set_indice_jornada(int ind_jor) {
        this.indice_jornada = ind_jor;
    }

    public int get_indice_jornada() {
        return this.indice_jornada;
    }

    public void set_indice_temporada(int ind_temp) {
        this.indice_temporada = ind_temp;
    }

    public int get_indice_temporada() {
        return this.indice_temporada;
    }

    public void set_semanas_obras(int sema) {
        this.semanas_obras = sema;
    }

    public int get_semanas_obras() {
        return this.semanas_obras;
    }

    public void set_mi_gasto_obra(float mi_gasto) {
        this.mi_gasto_obra = mi_gasto;
    }

    public float get_mi_gasto_obra() {
        return this.mi_gasto_obra;
    }

    public void set_grado_obra(int grado) { this.grado_obra = grado; }

    public int get_grado_obra() {
        return this.grado_obra;
    }

    public void set_coste_entrenamiento(float cost_train) {
        this.coste_entrenamiento = cost_train;
    }

    public float get_coste_entrenamiento() {
        return this.coste_entrenamiento;
    }

    public void set_jugando_copa(int jug_copa) {
        this.jugando_copa = jug_copa;
    }

    public int get_jugando_copa() {
        return this.jugando_copa;
    }

    public void set_fase_copa(int fase) {
        this.fase_copa = fase;
    }

    public int get_fase_copa() {
        return this.fase_copa;
    }

    public void set_mensajes(String msg) {
        this.mensajes = msg;
    }

    public String get_mensajes() {
        return this.mensajes;
    }

    public void set_semanas_credito(int sem_cred) {
        this.semanas_credito = sem_cred;
    }

    public int get_semanas_credito() {
        return this.semanas_credito;
    }

    public void set_coste_credito_semana(float cost_cred) {
        this.coste_credito_semana = cost_cred;
    }

    public float get_coste_credito_semana() {
        return this.coste_credito_semana;
    }

    public void set_confianza(int conf) {
        this.confianza = conf;
    }

    public int get_confianza() {
        return this.confianza;
    }
}
