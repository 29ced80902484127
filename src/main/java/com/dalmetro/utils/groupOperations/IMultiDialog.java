/*
 * Single callback with no arguments or result, performMultiEdit.
 */
package com.dalmetro.utils.groupOperations;

public interface IMultiDialog {

	public void performMultiEdit();

}
