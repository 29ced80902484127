/*
 * Exposes the lower and upper bounds of a numeric range as doubles.
 */
package com.talnoTec.pcgui.model.dialog;

public interface IDMTPSDMaskModel
{
	public double getMinValue();
	public double getMaxValue();
}
