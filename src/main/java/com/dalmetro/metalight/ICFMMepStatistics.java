/*
 * Lists Long receive and transmit counters per CFM message type (CCM, LBM, LBR, LTM, LTR, DMM,
 * DMR) for one CFMAid, with refresh and initStatistics calls.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CFMAid;

public interface ICFMMepStatistics {

	public CFMAid getCfmAID();

	public void refresh();

	public void initStatistics();

	public Long getRxCcm();

	public Long getRxCcmWRdi();

	public Long getRxLbm();

	public Long getRxLbr();

	public Long getRxLtm();

	public Long getRxLtr();

	public Long getRxDmm();

	public Long getRxDmr();

	public Long getRxCond();

	public Long getTxCcm();

	public Long getTxCcmWRdi();

	public Long getTxLbm();

	public Long getTxLbr();

	public Long getTxLtm();

	public Long getTxLtr();

	public Long getTxDmm();

	public Long getTxDmr();

}
