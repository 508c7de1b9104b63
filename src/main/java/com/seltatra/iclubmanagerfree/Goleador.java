/*
 * Holds one scorer entry: player name, team name, goal count, matches played and crest number, set
 * by the constructor and changed only through the plain setters; no method derives or checks any
 * value.
 */
package com.seltatra.iclubmanagerfree;

public class Goleador {
	
	public String nombre;
	public String equipo;
	public int goles;
	public int partidos_jugados;
	public int escudo;
	
	public Goleador(String name, String eq, int goals, int pj, int esc){
		this.nombre				= name;
		this.equipo				= eq;
		this.goles				= goals;
		this.partidos_jugados	= pj;
		this.escudo				= esc;
	}
	
	public void set_nombre(String name){
		this.nombre = name;
	}
	
	public String get_nombre(){
		return this.nombre;
	}
	
	public void set_equipo(String eq){
		this.equipo = eq;
	}
	
	public String get_equipo(){
		return this.equipo;
	}
	
	public void set_goles(int goals){
		this.goles = goals;
	}
	
	public int get_goles(){
		return this.goles;
	}
	
	public void set_partidos_jugados(int pj){
		this.partidos_jugados = pj;
	}
	
	public int get_partidos_jugados(){
		return this.partidos_jugados;
	}
	
	public void set_escudo(int esc){
		this.escudo = esc;
	}
	
	public int get_escudo(){
		return this.escudo;
	}

}
