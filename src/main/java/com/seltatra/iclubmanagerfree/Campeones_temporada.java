/*
 * Holds one season's record: season number, league and cup winner names, top scorer and goalkeeper
 * names with their teams, a goal count and a float goalkeeper index. Fields are public and also
 * reachable through get_/set_ pairs, so both routes change the same object.
 */
package com.seltatra.iclubmanagerfree;

public class Campeones_temporada 
{
	/***
	 * Clase "Campeones_temporada"
	 */
	
	// Declaración
	public int temporada;
	public String campeon_liga;
	public String campeon_copa;
	public String max_goleador;
	public String max_portero;	
	public String equipo_goleador;
	public String equipo_portero;
	public int goles_goleador;
	public float indice_portero;
	
	/**
	 * The only constructor, so all nine values must be supplied at creation. Six String parameters
	 * sit side by side, so swapping two of them still compiles and stores names in the wrong
	 * fields. The order is season, league, cup, scorer, goalkeeper, scorer's team, goalkeeper's
	 * team, goals, index.
	 */
	public Campeones_temporada(int temp, String camp_liga, String camp_copa, String max_gol, String max_por, String eq_goleador, String eq_portero, int gol_gol, float ind_por)
	{		
		temporada = temp;
		campeon_liga = camp_liga;
		campeon_copa = camp_copa;
		max_goleador = max_gol;
		max_portero = max_por;		
		equipo_goleador = eq_goleador;
		equipo_portero = eq_portero;
		goles_goleador = gol_gol;
		indice_portero = ind_por;
	}
		
	public void set_temporada(int temp)
	{
		this.temporada = temp;
	}
	
	public int get_temporada()
	{
		return temporada;
	}
	
	public void set_campeon_liga(String camp_liga)
	{
		this.campeon_liga = camp_liga;
	}
	
	public String get_campeon_liga()
	{
		return campeon_liga;
	}
	
	public void set_campeon_copa(String camp_copa)
	{
		this.campeon_copa = camp_copa;
	}
	
	public String get_campeon_copa()
	{
		return campeon_copa;
	}
	
	public void set_max_goleador(String max_gol)
	{
		this.max_goleador = max_gol;
	}
	
	public String get_max_goleador()
	{
		return max_goleador;
	}
	
	public void set_max_portero(String max_por)
	{
		this.max_portero = max_por;
	}
	
	public String get_max_portero()
	{
		return max_portero;
	}
		
	public void set_equipo_goleador(String equipo_gol)
	{
		this.equipo_goleador = equipo_gol;
	}
	
	public String get_equipo_goleador()
	{
		return equipo_goleador;
	}
	
	public void set_equipo_portero(String equipo_por)
	{
		this.equipo_portero = equipo_por;
	}
	
	public String get_equipo_portero()
	{
		return equipo_portero;
	}
	
	public void set_goles_goleador(int goles_gol)
	{
		this.goles_goleador = goles_gol;
	}
	
	public int get_goles_goleador()
	{
		return goles_goleador;
	}
	
	public void set_indice_portero(float indice_por)
	{
		this.indice_portero = indice_por;
	}
	
	public float get_indice_portero()
	{
		return indice_portero;
	}
}
