/*
 * Holds seven int values for a pairing: its id, two team ids, two results, a jornada and a
 * division. Each value can be reached both as a public field and through a get/set pair that
 * assigns or returns it unchanged, with no validation.
 */
package com.seltatra.iclubmanagerfree;

public class Enfrentamiento {

	public int id_enfrentamiento, id_eq_casa, id_eq_fuera, resul1, resul2, id_jornada, division;
		
	
	/**
	 * ideq_casa and ideq_fuera go to the two team ids, res1 and res2 to the results, and jor and
	 * div to id_jornada and division.
	 */
	public Enfrentamiento(int id_enf, int ideq_casa, int ideq_fuera, int res1, int res2, int jor, int div){
		
		this.id_enfrentamiento = id_enf;
		this.id_eq_casa = ideq_casa;
		this.id_eq_fuera = ideq_fuera;
		this.resul1 = res1;
		this.resul2 = res2;
		this.id_jornada = jor;
		this.division = div;
	}
		
	
	public void set_id_enfrentamiento(int id_enf)
	{
		this.id_enfrentamiento = id_enf;
	}
	
	public int get_id_enfrentamiento()
	{
		return this.id_enfrentamiento;
	}
	
	public void set_id_eq_casa(int ideq_casa)
	{
		this.id_eq_casa = ideq_casa;
	}
	
	public int get_id_eq_casa()
	{
		return this.id_eq_casa;
	}
	
	public void set_id_eq_fuera(int ideq_fuera)
	{
		this.id_eq_fuera = ideq_fuera;
	}
	
	public int get_id_eq_fuera()
	{
		return this.id_eq_fuera;
	}
	
	public void set_resul1(int res1)
	{
		this.resul1 = res1;
	}
	
	public int get_resul1()
	{
		return this.resul1;
	}
	
	public void set_resul2(int res2)
	{
		this.resul2 = res2;
	}
	
	public int get_resul2()
	{
		return this.resul2;
	}

	public void set_id_jornada(int id_jor)
	{
		this.id_jornada = id_jor;
	}
	
	public int get_id_jornada()
	{
		return this.id_jornada;
	}
	
	public void set_division(int div)
	{
		this.division = div;
	}
	
	public int get_division()
	{
		return this.division;
	}

}
