/*
 * Declares the minimum and maximum values that an implementing mask model reports.
 */
package com.belreNex.pcgui.model.dialog;

public interface IDMTPSDMaskModel {

	double getMinValue();
	double getMaxValue();

}
