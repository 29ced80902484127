/*
 * Holds one reply line of a link trace result: its position in the retrieve response, sequence id,
 * TTL, relay action, chassis and management addresses, and ingress and egress MAC and port
 * identifiers.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Map;

public interface ICFMLinkTraceEntry {
	public CAid getCFMAid();

	/**
	 * entry index in the rtrv repsonse
	 *
	 * @return
	 */
	public int getEntryIndex();

	/**
	 * Returns an Integer object, while getEntryIndex returns a primitive int, so only this index
	 * can be null.
	 */
	public Integer getLRepTraceLineIndex();

	public Integer getLRepTraceSeqId();

	public Integer getLRepTraceTTL();

	public Integer getLRepTraceRxFlag();

	public BoolYN getLRepTraceTerminalMep();

	public String getLRepTraceEgrId();

	public String getLRepTraceNextEgrId();

	/**
	 * The relay action comes back as a LinkTraceRelay value, not as a raw string.
	 */
	public LinkTraceRelay getLRepTraceRelay();

	public Integer getLRepTraceChsIdType();

	public String getLRepTraceChsId();

	public String getLRepTraceAddType();

	public String getLRepTraceManAdd();

	public StringEnumeration getLRepTraceIngress();

	public String getLRepTraceIngrMac();

	public String getLRepTraceIngPortIdType();

	public String getLRepTraceIngPortId();

	public StringEnumeration getLRepTraceEgr();

	public String getLRepTraceEgrMac();

	public String getLRepTraceEgrPortIdType();

	public String getLRepTraceEgrPortId();

	public Integer getLRepTraceOrgTlv();

	/**
	 * get the uniquereport properties for this entry, only all the fields for
	 * last report entry
	 *
	 */
	public Map getReportProperties();
}
