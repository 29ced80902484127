/*
 * A button whose label switches between the localized Resume and Suspend texts by the tree status
 * of its containing config view. Its action command invokes the RemoveRestoreDialogContent dialog.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.pcgui.GlobalResources;

public class RemoveRestoreButton extends DynamicButton {
    private String restoreText;
    private String removeText;

    public RemoveRestoreButton() {
	restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
	removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
	setText(removeText);
    }

    public void refresh() {
	super.refresh();
	// This runs after super.refresh. Status Maintenance shows the Resume text, and any other
	// status shows Suspend.
	if (containingConfigView.getModel().getTreeStatus().equals(AgentEntityStatus.Maintenance)) setText(restoreText);
	else setText(removeText);
	setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.RemoveRestoreDialogContent");
    }
}
