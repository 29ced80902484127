package com.dalmetro.util;

/**
 * One row of the stored NE list: the address the NE is reached by and its TID. Two rows are the
 * same NE when their addresses are equal.
 */
public class NEPersistency {

	private String ipAddress;

	private String tid;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	/**
	 * The TID plays no part. Unlike IPAddress, the case of the address counts, so "FE80::1" and
	 * "fe80::1" are two NEs.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NEPersistency))
			return false;
		String other = ((NEPersistency) obj).ipAddress;
		return ipAddress == null ? other == null : ipAddress.equals(other);
	}

	@Override
	public int hashCode() {
		return ipAddress == null ? 0 : ipAddress.hashCode();
	}

}
