/*
 * Reports the getRxNoSupp counter and an int level for one aid, with refresh and init calls.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

public interface ICFMStatistics {

	public CAid getAid();

	public void refresh();

	public void initStatistics();

	public Long getRxNoSupp();

	public int getLevel();

}
