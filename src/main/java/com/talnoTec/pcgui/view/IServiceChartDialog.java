/*
 * Exposes a chart dialog's series count and its chart labels to callers.
 */
package com.talnoTec.pcgui.view;

public interface IServiceChartDialog
{
	public int getNumSeries();
	public String[] getChartLabels();
}
