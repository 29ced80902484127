/*
 * Mutable holder for one queue's settings, identified by the CAid given at construction, with a
 * queue number, a shaper size and two size values kept as text.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CAid;

public class EthPortQClusterProfile{

	private CAid aid;
	private Integer queueNumer;
	private Integer shapeSize;
	private String cirSize;
	private String cirEirSize;
	
	public CAid getAid() {
		return aid;
	}

	public void setAid(CAid aid) {
		this.aid = aid;
	}
	
	public Integer getQueueNumer() {
		return queueNumer;
	}

	public void setQueueNumer(Integer queueNumer) {
		this.queueNumer = queueNumer;
	}

	public Integer getShapeSize() {
		return shapeSize;
	}

	public void setShapeSize(Integer shapeSize) {
		this.shapeSize = shapeSize;
	}

	public String getCirSize() {
		return cirSize;
	}

	public void setCirSize(String cirSize) {
		this.cirSize = cirSize;
	}

	public String getCirEirSize() {
		return cirEirSize;
	}

	public void setCirEirSize(String cirEirSize) {
		this.cirEirSize = cirEirSize;
	}


	/**
	 * Only the aid is set here; the other fields stay null until their setters run, so their
	 * getters may return null.
	 */
	public EthPortQClusterProfile(CAid aid) {
		super();
		this.aid = aid;
	}

}
