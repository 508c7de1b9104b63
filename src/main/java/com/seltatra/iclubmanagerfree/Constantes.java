/*
 * Holds shared integer codes and string identifiers as compile-time constants in an abstract class
 * that has no other members, so callers read them statically and never instantiate it. Codes from
 * different groups reuse the same values, so the meaning of a number depends on the group the
 * calling code expects.
 */
package com.seltatra.iclubmanagerfree;

public abstract class Constantes {

	// Segmentos del estadio a ampliar
	public static final int GradaOeste = 1;
	public static final int GradaNorte = 2;
	public static final int GradaEste = 3;
	public static final int GradaSur = 4;
	public static final int Esquina1 = 5;
	public static final int Esquina2 = 6;
	public static final int Esquina3 = 7;
	public static final int Esquina4 = 8;
	public static final int Tiendas = 9;

	// Mejoras del estadio en el siguiente orden
	public static final int MejoraGradaOeste = 10;
	public static final int MejoraGradaNorte = 11;
	public static final int MejoraGradaEste = 12;
	public static final int MejoraGradaSur = 13;
	public static final int MejoraEsquina1 = 14;
	public static final int MejoraEsquina2 = 15;
	public static final int MejoraEsquina3 = 16;
	public static final int MejoraEsquina4 = 17;
	public static final int MejoraTiendas = 18;

	// Remodelaciones del estadio
	public static final int Remodela4000 = 1;
	public static final int Remodela8000 = 2;
	public static final int Remodela12000 = 3;

	// Criterios de ordenación
	public static final int ORD_id_alineacion = 0;
	public static final int ORD_precio = 1;
	public static final int ORD_ficha = 2;
	public static final int ORD_contrato = 3;
	public static final int ORD_posicion = 4;
	public static final int ORD_nombre = 5;
	public static final int ORD_estado_forma = 6;
	public static final int ORD_moral = 7;
	public static final int ORD_media = 8;
	public static final int ORD_media_efectiva = 9;
	public static final int ORD_oferta = 10;
	public static final int ORD_entrenando = 11;
	public static final int ORD_en_venta = 12;
	public static final int ORD_edad = 13;
	public static final int ORD_division = 14;
	public static final int ORD_equipo = 15;
	public static final int ORD_duracion = 16;

	// Fragmentos de la clave pública
	public static final String part2KeyString = "hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQ";
	public static final String part3KeyString = "8vNYOAibSDnmooktHJQobqoHQlXHjxQBTs";

    // Productos In-App Billing
    public static final String SKU_VersionCompleta = "version_completa";
    public static final String SKU_AumentarPresupuesto10m = "aumentar_presupuesto_10m";
    public static final String SKU_AumentarPresupuesto50m = "aumentar_presupuesto_50m";
    public static final String SKU_AumentarPresupuesto100m = "aumentar_presupuesto_100m";
    public static final String SKU_AumentarPresupuesto1000m = "aumentar_presupuesto_1000m";

    public static final String SKU_AumentarNivelManager1 = "aumentar_nivel_manager_1";
    public static final String SKU_AumentarNivelManager2 = "aumentar_nivel_manager_2";
    public static final String SKU_AumentarNivelManager3 = "aumentar_nivel_manager_3";
    public static final String SKU_AumentarNivelManagerMaximo = "aumentar_nivel_manager_maximo";

    public static final String SKU_AumentarConfianza1 = "aumentar_confianza_1";
    public static final String SKU_AumentarConfianza2 = "aumentar_confianza_2";
    public static final String SKU_AumentarConfianza3 = "aumentar_confianza_3";
}
