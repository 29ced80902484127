/*
 * Dialog model that cancels a software download and then refreshes the copy-revision progress.
 * initFromView records, from either release view, whether a download cancel is in progress, and
 * the warning getter reports the opposite of that flag.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SWReleaseMLView;
import com.talnoTec.pcgui.view.config.SWReleaseView;

public class SWCancelDialogModel  extends DialogModel
{
	
    private boolean showWarningMessage;
    
	public SWCancelDialogModel()
	{
		super();
	}
	
	@Override
	public boolean performEdit() {
		// Cancel runs before refresh so that the refreshed progress reflects the cancel.
		ne.getCopyRevProgress().cancelSW(); 
		ne.getCopyRevProgress().refresh();
		return true;
	}
	public boolean isShowWarningMessage() {
		return !showWarningMessage;
	}
	@Override
	public boolean canBeSkipped()
	{
		
		// This dialog may be skipped in every case.
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if(view instanceof SWReleaseView) {
			SWReleaseView swview=(SWReleaseView)view;
			// Other view types leave the flag false, so the warning getter then returns true.
			showWarningMessage=swview.isCancelDownload();
		}
		else if (view instanceof SWReleaseMLView){
			SWReleaseMLView swview=(SWReleaseMLView)view;
			showWarningMessage=swview.isCancelDownload();
		}
	}

}
