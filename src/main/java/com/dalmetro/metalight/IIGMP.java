/*
 * Declares IGMP settings: enable and query permission flags, output CoS, query timing, robustness,
 * and refresh.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;

public interface IIGMP {
	public BoolYN getEnable();

	public BoolYN getAllowQuery();

	public Integer getOutputCos();

	public Integer getQueryMaxResponse();

	public Integer getQueryInterval();

	public Integer getRobustness();

	public void refresh();

}
