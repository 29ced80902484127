package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;

/**
 * A remote MEP seen by a local MEP, holding its state, RDI, chassis id and management address
 * values.
 */
public interface ICFMMepRemote {
	/**
	 *
	 * @return the AID
	 */
	public CAid getAid();

	/**
	 *
	 * @return the remotePortState
	 */
	public StringEnumeration getRemoteState();

	/**
	 *
	 * @return the remoteportState
	 */
	public StringEnumeration getRemotePortStateTLV();

	/**
	 *
	 * @return the remoteIFStateTlv
	 */
	public StringEnumeration getRemoteIFStateTlv();

	/**
	 *
	 * @return the remoteFltToKTime
	 */
	public Integer getRemoteFltToKTime();

	/**
	 *
	 * @return the remoteRDI
	 */
	public BoolYN getRemoteRDI();

	/**
	 *
	 * @return the remoteCHSType
	 */
	public Integer getRemoteCHSType();

	/**
	 *
	 * @return the remoteCHSID
	 */
	public String getRemoteCHSID();

	/**
	 *
	 * @return the remoteManAddType
	 */
	public String getRemoteManAddType();

	/**
	 *
	 * @return the remoteMACAddress
	 */
	public String getRemoteMACAddress();

	/**
	 *
	 * @return the remoteManAdd
	 */
	public String getRemoteManAdd();

	/**
	 *
	 * @return Aid string {@link CFMAid} or {@link CPathAid}
	 */
	public String getRemoteMepAIDStr();

	/**
	 * delete remote Mep
	 *
	 * @throws TL1ErrorException
	 */
	public void delete() throws TL1ErrorException;

	/**
	 * Return remote Mep Id
	 *
	 * @return MEP id
	 */
	public Integer getRemoteId();
}
