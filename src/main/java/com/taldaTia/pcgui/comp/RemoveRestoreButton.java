/*
 * Button whose label switches between the localized resume and suspend texts according to the
 * containing view's tree status; its action command opens the remove/restore dialog content.
 */
package com.taldaTia.pcgui.comp;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.taldaTia.pcgui.GlobalResources;

public class RemoveRestoreButton extends DynamicButton {
    
    String restoreText = GlobalResources.getLocalString(
            "RemoveRestoreDialogContent.Resume");
    String removeText = GlobalResources.getLocalString(
            "RemoveRestoreDialogContent.Suspend");
    
    public RemoveRestoreButton() {
        super();
        setText(restoreText);
    }
    
    public void refresh() {
        super.refresh();
        // Maintenance status shows the resume label; any other status shows the suspend label.
        if (containingConfigView.getModel().getTreeStatus().equals(AgentEntityStatus.Maintenance)) {
            setText(restoreText);
        } else {
            setText(removeText);
        }
        setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.RemoveRestoreDialogContent");
    }
}
