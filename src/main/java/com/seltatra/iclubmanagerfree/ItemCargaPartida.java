package com.seltatra.iclubmanagerfree;

// Elemento de las listas de partidas guardadas y de bases de datos del editor
public class ItemCargaPartida {

	private String title;

	/**
	 * The title is the name shown in the list row.
	 */
	public ItemCargaPartida(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
