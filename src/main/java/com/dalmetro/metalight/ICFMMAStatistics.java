/*
 * Exposes one received-condition counter for the entity at getAid, with refresh and init calls.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

public interface ICFMMAStatistics {

	public CAid getAid();

	public void refresh();

	public void initStatistics();

	public Long getRxCond();

}
