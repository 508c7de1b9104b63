/*
 * Holds one cup tie as a plain mutable record: its phase, the home and away team ids and the goals
 * of each side. The fields are public, so the get and set pairs are an optional way to reach the
 * same values.
 */
package com.seltatra.iclubmanagerfree;

public class Copa {

	// Base de datos
	public int id_enfrentamiento;	// _id
	public int id_fase;
	public int id_eq_casa;
	public int id_eq_fuera;
	public int resul1;				// goles casa
	public int resul2;				// goles fuera
	
	/**
	 * Arguments follow the field order, and none is checked, so ids and scores are stored exactly
	 * as given.
	 */
	public Copa(int id_enf, int id_fas, int ideq_casa, int ideq_fuera, int res1, int res2) {
		super();

		this.id_enfrentamiento = id_enf;
		this.id_fase = id_fas;
		this.id_eq_casa = ideq_casa;
		this.id_eq_fuera = ideq_fuera;
		this.resul1 = res1;
		this.resul2 = res2;
	}

	public void set_id_enfrentamiento(int id_enf) {
		this.id_enfrentamiento = id_enf;
	}
	
	public int get_id_enfrentamiento(){
		return this.id_enfrentamiento;
	}

	public void set_id_fase(int id_fas) {
		this.id_fase = id_fas;
	}
	
	public int get_id_fase(){
		return this.id_fase;
	}
	
	public void set_id_eq_casa(int ideq_casa){
		this.id_eq_casa = ideq_casa;
	}
	
	public int get_id_eq_casa(){
		return this.id_eq_casa;
	}
	
	public void set_id_eq_fuera(int ideq_fuera){
		this.id_eq_fuera = ideq_fuera;
	}
	
	public int get_id_eq_fuera(){
		return this.id_eq_fuera;
	}
	
	public void set_resul1(int res1){
		this.resul1 = res1;
	}
	
	public int get_resul1(){
		return this.resul1;
	}
	
	public void set_resul2(int res2){
		this.resul2 = res2;
	}
	
	public int get_resul2(){
		return this.resul2;
	}	
}
