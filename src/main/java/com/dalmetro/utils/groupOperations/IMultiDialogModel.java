/*
 * Dialog model that edits or deletes a given IMetaLightNE, with two edit variants.
 */
package com.dalmetro.utils.groupOperations;

public interface IMultiDialogModel {

	public void initAndPerformEdit(IMetaLightNE ne);

	public void delete(IMetaLightNE ne);

	public void initAndPerformEditIMetalighNE(IMetaLightNE ne);

}
