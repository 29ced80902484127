/*
 * Declares a read view of Ethernet port counters keyed by AID. It covers received frame counters,
 * bytes, CRC, alignment, undersize, oversize and MACsec errors, discards, the matching transmit
 * counters, collisions, and a separate LAN and WAN set. initStatistics and refresh are declared
 * beside the getters.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

public interface IEthernetStatistics{

	public abstract void initStatistics();

	public abstract CAid getAid();

	public void refresh() ;

	/**
	 * Every counter is a boxed Long, so 64-bit values fit and null is a legal return under the
	 * signature.
	 */
	public abstract Long getRxFrames();

	public abstract Long getRxUFrames();

	public abstract Long getRxBFrames();
	
	public abstract Long getRxMFrames();

	public abstract Long getRxBytes();

	public abstract Long getRxCrcErrors();

	public abstract Long getRxAlignErrors();

	public abstract Long getRxUndersizeErrors();

	public abstract Long getRxOversizeErrors();

	public abstract Long getRxDiscards();
	public abstract Long getRxErrMacSec();
	public abstract Long getTxErrMacSec();

	public abstract Long getTxFrames();

	public abstract Long getTxUFrames();

	public abstract Long getTxBFrames();

	public abstract Long getTxMFrames();

	public abstract Long getTxBytes();

	public abstract Long getTxErrors();

	public abstract Long getTxDiscards();

	public abstract Long getCollisions();
	
	// LAN/WAN interface statistics
	public abstract Long getLANRxFrames();
	/**
	 * The LAN and WAN sets have no U, B, M or MACsec counters, and only the LAN set has a
	 * collision counter.
	 */
	public abstract Long getLANRxBytes();
	public abstract Long getLANRxCrcErrors();
	public abstract Long getLANRxAlignErrors();
	public abstract Long getLANRxUndersizeErrors();
	public abstract Long getLANRxOversizeErrors();
	public abstract Long getLANRxDiscards();
	public abstract Long getLANTxFrames();
	public abstract Long getLANTxBytes();
	public abstract Long getLANTxErrors();
	public abstract Long getLANTxDiscards();
	public abstract Long getLANCollisions();
	public abstract Long getWANRxFrames();
	public abstract Long getWANRxBytes();
	public abstract Long getWANRxCrcErrors();
	public abstract Long getWANRxAlignErrors();
	public abstract Long getWANRxUndersizeErrors();
	public abstract Long getWANRxOversizeErrors();
	public abstract Long getWANRxDiscards();
	public abstract Long getWANTxFrames();
	public abstract Long getWANTxBytes();
	public abstract Long getWANTxErrors();
	public abstract Long getWANTxDiscards();
}
