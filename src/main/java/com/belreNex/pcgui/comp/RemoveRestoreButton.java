/*
 * A button whose text switches between the localized suspend and resume strings based on the tree
 * status in the containing config view's model. Each refresh also sets the dialog to open and the
 * TL1 commands for the entity's AID type.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.view.dialog.RemoveRestoreDialogContent;

public class RemoveRestoreButton extends DynamicButton {

	private String restoreText = GlobalResources
			.getLocalString("RemoveRestoreDialogContent.Resume");

	private String removeText = GlobalResources
			.getLocalString("RemoveRestoreDialogContent.Suspend");

	public RemoveRestoreButton() {
		super();
		// Until the first refresh, the button shows the suspend text.
		setText(removeText);
	}

	@Override
	public void refresh() {
		super.refresh();
		// The resume text appears only when a view exists and its status equals Maintenance. A
		// missing view or a null status gives the suspend text.
		if ((containingConfigView != null)
				&& (containingConfigView.getModel().getTreeStatus() != null)
				&& (containingConfigView.getModel().getTreeStatus()
						.equals(AgentEntityStatus.Maintenance)))
			// Was removed and need to restore by remove dialog
			setText(restoreText);
		else
			setText(removeText);
		setDialogToInvoke(RemoveRestoreDialogContent.class);
		// Stays null when there is no view or no AID, and getTl1Commands then receives null.
		AIDType aidType = null;
		if (containingConfigView != null
				&& containingConfigView.getModel().getAid() != null)
			aidType = containingConfigView.getModel().getAid().getAIDType();
		setTl1Commands(RemoveRestoreDialogContent.getTl1Commands(aidType));
	}

	public String getRestoreText() {
		return restoreText;
	}

	public String getRemoveText() {
		return removeText;
	}

}
