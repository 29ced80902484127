package com.dalmetro.pcgui;

/**
 * What NE discovery found out about a unit: its type, TL1 version, TID and radius timeout, as
 * read from the UDP or serial discovery reply by ConnectionManager.
 */
public class Product {

	/** Empty until discovery fills it in (a simulated NE is not discovered). */
	public String type = "";

	public String tl1Ver;

	public String tid;

	private String radiusTmo;

	public String getRadiusTmo() {
		return radiusTmo;
	}

	public void setRadiusTmo(String radiusTmo) {
		this.radiusTmo = radiusTmo;
	}
}
