/*
 * Cancels an in-progress software transfer on the element, then refreshes its progress. At init it
 * records whether the originating release view reports a cancel-download state; either of the two
 * release view types can supply it.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SWReleaseMLView;
import com.belreNex.pcgui.view.config.SWReleaseView;

public class SWCancelDialogModel extends DialogModel{
	private boolean showWarningMessage;
	
	@Override
	public boolean performEdit(){
		ne.getCopyRevProgress().cancelSW();
		ne.getCopyRevProgress().refresh();
		return true;
	}
	
	public boolean isShowWarningMessage(){
		// Returns the inverse of the recorded flag. It is true when the view did not report
		// cancel-download, or when the view was of neither release type.
		return !showWarningMessage;
	}
	
	@Override
	public boolean canBeSkipped(){
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		if (view instanceof SWReleaseView)
			showWarningMessage = ((SWReleaseView)view).isCancelDownload();
		else if (view instanceof SWReleaseMLView)
			showWarningMessage = ((SWReleaseMLView)view).isCancelDownload();
	}
}
