/*
 * Provides a DynamicButton whose label and commands follow the model of its containing config
 * view. Until the first refresh it shows the localized suspend text. After that, refresh shows the
 * resume text when the tree status is Maintenance, and the suspend text otherwise. It then targets
 * RemoveRestoreDialogContent and takes its TL1 commands for the model's AID type.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.dialog.RemoveRestoreDialogContent;

public class RemoveRestoreButton extends DynamicButton {

    private static final long serialVersionUID = 5086671494638573072L;

    private String restoreText=GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
    private String removeText=GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");

    public RemoveRestoreButton() {
        setText(removeText);
    }

    @Override
	public void refresh() {
        super.refresh();
        // The null checks run before equals, so a missing view or an unset status selects the
        // suspend text instead of failing.
        if ((this.containingConfigView != null)&&
                (this.containingConfigView.getModel().getTreeStatus()!=null)&&
                (this.containingConfigView.getModel().getTreeStatus().equals(AgentEntityStatus.Maintenance))){
            setText(restoreText);
        }else{
            setText(removeText);
        }
        setDialogToInvoke(RemoveRestoreDialogContent.class);
        // This stays null when there is no containing view or no AID, and that null is passed to
        // getTl1Commands.
        AIDType aidType=null;
        if((this.containingConfigView != null)&&(this.containingConfigView.getModel().getAid()!=null))
            aidType=this.containingConfigView.getModel().getAid().getAIDType();
        setTl1Commands(RemoveRestoreDialogContent.getTl1Commands(aidType));
    }

    public String getRestoreText() {
        return restoreText;
    }

    public String getRemoveText() {
        return removeText;
    }
}
