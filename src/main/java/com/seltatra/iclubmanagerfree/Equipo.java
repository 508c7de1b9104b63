/*
 * Stores one team as a mutable record: global and local ids, name, league standing and match
 * record, goals, stadium name and capacity with per-stand and per-corner figures, money, division,
 * ticket price, a rating, tactic and objective strings, cup and crest numbers, shop count and four
 * merchandise prices. Every field is public, and each getter or setter reads or writes one field
 * directly, with no validation or derived values. Jugador.establece_parametros_precio_y_media
 * reads a team's position and division to set the rating and price of a generated player.
 */
package com.seltatra.iclubmanagerfree;

public class Equipo {

	public int id_eq_global;
	public int id_equipo;
	public String nombre;
	/**
	 * Jugador.establece_parametros_precio_y_media subtracts this value, capped at 12, from its
	 * rating bounds, so a higher number gives weaker generated players; for example 3 turns the
	 * division 1 band of 70 to 83 into 67 to 80.
	 */
	public int posicion;
	public int puntos;
	public int partidos_ganados;
	public int partidos_empatados;
	public int partidos_perdidos;
	public int goles_favor;
	public int goles_contra;
	public String nombre_estadio;
	public double	aforo;
	public float dinero;
	/**
	 * Jugador reads this as 1 to 5 to choose rating and price bands; any other value leaves a
	 * generated player's rating and price as they were.
	 */
	public int division;
	public float precio_entrada;
	public int media_estatica;
	public String tactica;
	public String objetivo;
	public int copa;
	public int escudo;
	/**
	 * Stand and corner figures are independent fields; nothing here sums them or ties them to
	 * aforo.
	 */
	public double	grada_oeste;
	public double	grada_norte;
	public double	grada_este;
	public double	grada_sur;
	public double	esquina_1;
	public double	esquina_2;
	public double	esquina_3;
	public double	esquina_4;
	public int tiendas;
	public float precio_camiseta;
	public float precio_balon;
	public float precio_bufanda;
	public float precio_bandera;
	
	/**
	 * Parameters follow the order of the field declarations and each is copied into its field as
	 * given, with no value checked or clamped, so swapping two same-typed arguments, such as the
	 * stand and corner doubles, compiles and silently misplaces data.
	 */
	public Equipo(int id_eq_glo, int id_eq, String name, int pos, int points, int pg, int pe, int pp, int
			gf, int gc, String nombre_est, double afo, float din, int div, float precio,
				int media_est, String tac, String obj, int cup, int esc,
				double g_oeste, double g_norte, double g_este, double g_sur,
				double esq_1, double esq_2, double esq_3, double esq_4, int tien,
				float p_camiseta, float p_balon, float p_bufanda, float p_bandera){
		id_eq_global         = id_eq_glo;
		id_equipo            = id_eq;
		nombre               = name;
		posicion             = pos;
		puntos               = points;
		partidos_ganados     = pg;
		partidos_empatados   = pe;
		partidos_perdidos    = pp;
		goles_favor          = gf;
		goles_contra         = gc;
		nombre_estadio       = nombre_est;
		aforo                = afo;
		dinero               = din;
		division             = div;
		precio_entrada       = precio;
		media_estatica       = media_est;
		tactica              = tac;
		objetivo             = obj;
		copa                 = cup;
		escudo               = esc;
		grada_oeste          = g_oeste;
		grada_norte          = g_norte;
		grada_este           = g_este;
		grada_sur            = g_sur;
		esquina_1            = esq_1;
		esquina_2            = esq_2;
		esquina_3            = esq_3;
		esquina_4            = esq_4;
		tiendas		         = tien;	
		precio_camiseta      = p_camiseta;
		precio_balon         = p_balon;
		precio_bufanda       = p_bufanda;
		precio_bandera       = p_bandera;
	}
	
	/**
	 * Leaves every number at zero and every String at null; callers fill the fields through the
	 * setters or directly before use.
	 */
	public Equipo(){
		
	}
	
	public void set_id_eq_global(int id){
		this.id_eq_global = id;
	}
	
	public int get_id_eq_global(){
		return id_eq_global;
	}
	
	public void set_id_equipo(int id){
		this.id_equipo = id;
	}
	
	public int get_id_equipo(){
		return id_equipo;
	}
	
	public void set_nombre(String name){
		this.nombre = name;
	}
	
	public String get_nombre(){
		return nombre;
	}
	
	public void set_posicion(int pos){
		this.posicion = pos;
	}
	
	public int get_posicion(){
		return posicion;
	}
	
	public void set_puntos(int points){
		this.puntos = points;
	}
	
	public int get_puntos(){
		return puntos;
	}
	
	public void set_partidos_ganados(int pg){
		this.partidos_ganados = pg;
	}
	
	public int get_partidos_ganados(){
		return partidos_ganados;
	}
	
	public void set_partidos_empatados(int pe){
		this.partidos_empatados = pe;
	}
	
	
	public int get_partidos_empatados(){
		return partidos_empatados;
	}
	
	
	public void set_partidos_perdidos(int pp){
		this.partidos_perdidos = pp;
	}
	
	public int get_partidos_perdidos(){
		return partidos_perdidos;
	}
	
	public void set_goles_favor(int gf){
		this.goles_favor = gf;
	}
	
	public int get_goles_favor(){
		return goles_favor;
	}
	
	public void set_goles_contra(int gc){
		this.goles_contra = gc;
	}
	
	public int get_goles_contra(){
		return goles_contra;
	}
	
	public void set_nombre_estadio(String name){
		this.nombre_estadio = name;
	}
	
	public String get_nombre_estadio(){
		return nombre_estadio;
	}
	
	public void set_aforo(double afo){
		this.aforo = afo;
	}
	
	public double get_aforo(){
		return aforo;
	}
	
	public void set_dinero(float din){
		this.dinero = din;
	}

	public float get_dinero() {
		return dinero;
	}
	
	public void set_division(int div){
		this.division = div;
	}
	
	public int get_division(){
		return division;
	}
	
	public void set_precio_entrada(float precio){
		this.precio_entrada = precio;
	}
	
	public float get_precio_entrada(){
		return precio_entrada;
	}
	
	public void set_media_estatica(int media){
		this.media_estatica = media;
	}
	
	public int get_media_estatica(){
		return media_estatica;
	}
	
	public void set_tactica(String tac){
		this.tactica	= tac;
	}
	
	public String get_tactica(){
		return tactica;
	}
	
	public void set_objetivo(String obj){
		this.objetivo = obj;
	}
	
	public String get_objetivo(){
		return objetivo;
	}
	
	public void set_copa(int cup){
		this.copa = cup;
	}
	
	public int get_copa(){
		return copa;
	}

	public void set_escudo(int esc){
		this.escudo = esc;
	}
	
	public int get_escudo(){
		return escudo;
	}
	
	public void set_grada_oeste(double g_oeste){
		this.grada_oeste = g_oeste;
	}
	
	public double get_grada_oeste(){
		return grada_oeste;
	}
	
	public void set_grada_este(double g_este){
		this.grada_este = g_este;
	}
	
	public double get_grada_este(){
		return grada_este;
	}
	
	public void set_grada_norte(double g_norte){
		this.grada_norte = g_norte;
	}
	
	public double get_grada_norte(){
		return grada_norte;
	}
	
	public void set_grada_sur(double g_sur){
		this.grada_sur = g_sur;
	}
	
	public double get_grada_sur(){
		return grada_sur;
	}
	
	public void set_esquina_1(double esq_1){
		this.esquina_1 = esq_1;
	}
	
	public double get_esquina_1(){
		return esquina_1;
	}
	
	public void set_esquina_2(double esq_2){
		this.esquina_2 = esq_2;
	}
	
	public double get_esquina_2(){
		return esquina_2;
	}
	
	public void set_esquina_3(double esq_3){
		this.esquina_3 = esq_3;
	}
	
	public double get_esquina_3(){
		return esquina_3;
	}
	
	public void set_esquina_4(double esq_4){
		this.esquina_4 = esq_4;
	}
	
	public double get_esquina_4(){
		return esquina_4;
	}
	
	public void set_tiendas(int tien){
		this.tiendas = tien;
	}
	
	public double get_tiendas(){
		return tiendas;
	}

	public void set_precio_camiseta(float p_camiseta){
		this.precio_camiseta = p_camiseta;
	}
	
	/**
	 * These price getters widen the stored float to double, which keeps the float's binary value:
	 * a price set as 2.3f comes back as 2.299999952316284, not 2.3.
	 */
	public double get_precio_camiseta(){
		return precio_camiseta;
	}
	
	public void set_precio_balon(float p_balon){
		this.precio_balon = p_balon;
	}
	
	public double get_precio_balon(){
		return precio_balon;
	}
	
	public void set_precio_bufanda(float p_bufanda){
		this.precio_bufanda = p_bufanda;
	}
	
	public double get_precio_bufanda(){
		return precio_bufanda;
	}
	
	public void set_precio_bandera(float p_bander){
		this.precio_bandera = p_bander;
	}
	
	public double get_precio_bandera(){
		return precio_bandera;
	}
}
