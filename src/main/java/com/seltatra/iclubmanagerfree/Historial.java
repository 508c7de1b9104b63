/*
 * Records one team's result for a season: record id, season number, team name, finishing position,
 * objective text, an int for whether the objective was met, and division. The constructor sets all
 * seven fields and each getter and setter touches exactly one, with no checks.
 */
package com.seltatra.iclubmanagerfree;

public class Historial {

	public int id_historial;
	public int temporada;
	public String nombre_equipo;
	public int posicion;
	public String objetivo;
	public int objetivo_cumplido;
	public int division;
	
		
	/**
	 * Arguments follow the declared field order; the team is kept by name, not by an id.
	 */
	public Historial(int id_his, int temp, String name, int pos, String obj, int obj_cump, int div){
		this.id_historial		= id_his;
		this.temporada			= temp;
		this.nombre_equipo		= name;
		this.posicion			= pos;
		this.objetivo			= obj;
		this.objetivo_cumplido	= obj_cump;
		this.division			= div;
	}
	
	public void set_id_historial(int id_his){
		this.id_historial = id_his;
	}
	
	public int get_id_historial(){
		return id_historial;
	}
	
	public void set_temporada(int temp){
		this.temporada = temp;
	}
	
	public int get_temporada(){
		return temporada;
	}
	
	public void set_nombre_equipo(String name){
		this.nombre_equipo = name;
	}
	

	public String get_nombre_equipo(){
		return nombre_equipo;
	}
	
	public void set_posicion(int pos){
		this.posicion = pos;
	}
	
	public int get_posicion(){
		return posicion;
	}
	
	public void set_objetivo(String obj){
		this.objetivo = obj;
	}
	
	public String get_objetivo(){
		return objetivo;
	}
	
	public void set_objetivo_cumplido(int obj_cump){
		this.objetivo_cumplido = obj_cump;
	}
	
	public int get_objetivo_cumplido(){
		return objetivo_cumplido;
	}
	
	public void set_division(int div){
		this.division = div;
	}
	
	public int get_division(){
		return division;
	}
	
}
