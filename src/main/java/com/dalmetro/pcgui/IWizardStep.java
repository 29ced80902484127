/*
 * Declares what one step of a wizard must answer: its neighbouring steps and their IDs, file, tree
 * and dialog names, flags for which subtrees and CPE options apply, whether entities are filtered,
 * an entry check against an IPairModel, and a Swing tree node built from an IVersionNetworkElement
 * in full or compact form.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.model.IPairModel;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IWizardStep {

	public boolean isEntityLinkEnable();

	public IWizardStep getPrev();

	public IWizardStep getNext();

	public String getID();

	public String getHSLCondition();

	public String getNodeType();

	public ArrayList getSpecList();

	public String getNextID();

	public boolean isCOSubtree();

	public boolean isCPESubtree();

	public boolean isAttachedSubtree();

	public boolean isFinishCPEFile();

	public boolean isCpeChangeDisable();

	public boolean isFirst();

	public boolean isLast();

	public boolean isPeerSubtree();

	public boolean requrePeer();

	public String getFileName();

	public boolean checkEnterCondition(IPairModel model);

	public DefaultMutableTreeNode getModel(
			IVersionNetworkElement typeHeaderElement, boolean compact);

	public String getPreviousDialog();

	public String getAfterDialog();

	public boolean isDialog();

	public boolean isKeepCPE();

	public String getTree();

	public String getSupportedNEModel();

	public boolean isSubFiltered(String subelement);

	public boolean isFiltered(String anEnentity);

	public boolean isMultiPoint();

	public boolean isCPEEnabled();

}
