/*
 * Pairs ingresos with a unit count; the empty constructor leaves both zero.
 */
package com.seltatra.iclubmanagerfree;

public class VentasObjeto {
    public float ingresos;
    public int unidades;

    public VentasObjeto(float ing, int uds){
        this.ingresos = ing;
        this.unidades = uds;
    }

    public VentasObjeto(){

    }
}
