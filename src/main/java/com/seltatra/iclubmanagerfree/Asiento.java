/*
 * Mutable holder for a concept text, a float amount and int ingreso, gasto and jornada values. The
 * fields are public, so direct access and the get_/set_ pairs read and write the same state.
 */
package com.seltatra.iclubmanagerfree;

public class Asiento 
{
	/***
	 * Clase "Asiento" con campos para ingresos y gastos y cantidad
	 */
	
	// Declaración
	public String concepto;
	public float cantidad;
	public int ingreso;
	public int gasto;
	public int jornada;
	
	/**
	 * Leaves concepto null and every number zero until a setter or a field write fills them.
	 */
	public Asiento()
	{		
	}
	
	public Asiento(String concep, float cant, int ing, int gas, int jor)
	{		
		concepto = concep;
		cantidad = cant;
		ingreso = ing;
		gasto = gas;
		jornada = jor;
	}
	
	public void set_concepto(String concep)
	{
		this.concepto = concep;
	}
	
	public String get_concepto()
	{
		return concepto;
	}
	
	public void set_cantidad(float cant)
	{
		this.cantidad = cant;
	}
	
	public float get_cantidad()
	{
		return cantidad;
	}
	
	public void set_ingreso(int ing)
	{
		this.ingreso = ing;
	}
	
	public int get_ingreso()
	{
		return ingreso;
	}
	
	public void set_gasto(int gas)
	{
		this.gasto = gas;
	}
	
	public int get_gasto()
	{
		return gasto;
	}
	
	public void set_jornada(int jor)
	{
		this.jornada = jor;
	}
	
	public int get_jornada()
	{
		return jornada;
	}
}
