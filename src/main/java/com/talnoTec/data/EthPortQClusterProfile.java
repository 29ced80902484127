/*
 * Holds one queue entry of a port queue-cluster profile, keyed by a CAid. It carries a queue
 * number, a shape size, CIR and CIR/EIR sizes as strings, a service list and a level-1 queue
 * number, and nests level-1 entries as child instances in a list. Existence is derived: unless
 * setExist stores a flag, an entry exists when shapeSize is set. hashCode and equals both use aid,
 * the stored isExist flag, queueNumer, queueNumerLv1 and shapeSize; the string fields and the
 * child list play no part in either.
 */
package com.talnoTec.data;

import com.dalmetro.mlenum.CAid;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EthPortQClusterProfile {
	private CAid				aid;
	private Integer				queueNumer;
	private Integer				shapeSize;
	private String				cirSize;
	private String				cirEirSize;
	private String				servList;
	private Integer				queueNumerLv1;
	/**
	 * A null value here means no flag was set explicitly, so isExist() falls back on shapeSize;
	 * setExist(null) restores that fallback.
	 */
	private Boolean				isExist		= null;
	/**
	 * Stays null until addLv1QueueList or the setter fills it, so getEthPortLv1List can return
	 * null.
	 */
	private List<EthPortQClusterProfile>	ethPortLv1List;

	public EthPortQClusterProfile() {

	}

	public CAid getAid() {
		return aid;
	}

	public void setAid(final CAid aid) {
		this.aid = aid;
	}

	public EthPortQClusterProfile(final CAid aid) {
		this.aid = aid;
	}

	public Integer getQueueNumer() {
		return queueNumer;
	}

	public void setQueueNumer(final Integer queueNumer) {
		this.queueNumer = queueNumer;
	}

	public Integer getShapeSize() {
		return shapeSize;
	}

	public void setShapeSize(final Integer shapeSize) {
		this.shapeSize = shapeSize;
	}

	public String getCirSize() {
		return cirSize;
	}

	public void setCirSize(final String cirSize) {
		this.cirSize = cirSize;
	}

	public String getCirEirSize() {
		return cirEirSize;
	}

	public void setCirEirSize(final String cirEirSize) {
		this.cirEirSize = cirEirSize;
	}

	public String getServList() {
		return servList;
	}

	public void setServList(final String servList) {
		this.servList = servList;
	}

	public Integer getQueueNumerLv1() {
		return queueNumerLv1;
	}

	public void setQueueNumerLv1(final Integer queueNumerLv1) {
		this.queueNumerLv1 = queueNumerLv1;
	}

	public List<EthPortQClusterProfile> getEthPortLv1List() {
		return ethPortLv1List;
	}

	public void setEthPortLv1List(final List<EthPortQClusterProfile> ethPortLv1List) {
		this.ethPortLv1List = ethPortLv1List;
	}

	/**
	 * Creates the list on first use, so callers need not initialise it first; the same child can
	 * be added more than once.
	 */
	public void addLv1QueueList(final EthPortQClusterProfile lv1Queue) {
		if (this.ethPortLv1List == null) {
			this.ethPortLv1List = new ArrayList<EthPortQClusterProfile>();
		}
		this.ethPortLv1List.add(lv1Queue);
	}

	/**
	 * For example, a new entry with shapeSize 100 and no stored flag gives true, one with
	 * shapeSize null gives false, and after setExist(false) the result is false whatever shapeSize
	 * holds.
	 */
	public Boolean isExist() {
		return this.isExist == null ? this.shapeSize != null : this.isExist;
	}

	public void setExist(final Boolean isExist) {
		this.isExist = isExist;
	}

	/**
	 * Each null field counts as 0 and the running total is multiplied by 31 before each field is
	 * added, so entries that equals matches get the same hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.aid == null) ? 0 : this.aid.hashCode());
		result = prime * result + ((this.isExist == null) ? 0 : this.isExist.hashCode());
		result = prime * result + ((this.queueNumer == null) ? 0 : this.queueNumer.hashCode());
		result = prime * result + ((this.queueNumerLv1 == null) ? 0 : this.queueNumerLv1.hashCode());
		result = prime * result + ((this.shapeSize == null) ? 0 : this.shapeSize.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EthPortQClusterProfile other = (EthPortQClusterProfile) obj;
		if (this.aid == null) {
			if (other.aid != null) {
				return false;
			}
		} else if (!this.aid.equals(other.aid)) {
			return false;
		}
		// Compares the stored flag, not isExist(), so an entry with the flag set to true is not
		// equal to one whose existence is only derived from shapeSize.
		if (this.isExist == null) {
			if (other.isExist != null) {
				return false;
			}
		} else if (!this.isExist.equals(other.isExist)) {
			return false;
		}
		if ((this.queueNumer != null) && (other.queueNumer != null) && (this.queueNumer.intValue() == 2) && (other.queueNumer.intValue() == 2)) {
			System.out.println("EthPortQClusterProfile.equals() " + this.queueNumerLv1 + " " + other.queueNumerLv1);
		}
		// Once queue numbers match, equal level-1 numbers settle the result by shapeSize alone;
		// differing level-1 numbers fall through to the checks below, which then return false.
		if (this.queueNumer == null) {
			if (other.queueNumer != null) {
				return false;
			}
		} else {
			if (!this.queueNumer.equals(other.queueNumer)) {
				return false;
			} else if (this.queueNumer.equals(other.queueNumer)) {
				if (Objects.equals(this.queueNumerLv1, other.queueNumerLv1) && Objects.equals(this.shapeSize, other.shapeSize)) {
					return true;
				} else if (Objects.equals(this.queueNumerLv1, other.queueNumerLv1) && !Objects.equals(this.shapeSize, other.shapeSize)) {
					return false;
				}
			}
		}
		if (this.queueNumerLv1 == null) {
			if (other.queueNumerLv1 != null) {
				return false;
			}
		} else if (!this.queueNumerLv1.equals(other.queueNumerLv1)) {
			return false;
		}
		if (this.shapeSize == null) {
			if (other.shapeSize != null) {
				return false;
			}
		} else if (!this.shapeSize.equals(other.shapeSize)) {
			return false;
		}
		return true;
	}

}
