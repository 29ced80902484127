/*
 * Cancels a software copy in progress on the element and refreshes its progress state.
 * initFromView records the cancel-download flag from either release view type, and the dialog may
 * always be skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.SWReleaseMLView;
import com.zalvaLix.pcgui.view.config.SWReleaseView;

public class SWCancelDialogModel extends DialogModel
{

	private boolean showWarningMessage;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalvaLix.pcgui.model.DialogModel#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		ne.getCopyRevProgress().cancelSW();
		// Refresh runs after cancel so the progress object reports the state that follows the
		// cancellation.
		ne.getCopyRevProgress().refresh();

		return true;
	}

	public boolean isShowWarningMessage()
	{
		return !showWarningMessage;
	}

	@Override
	public boolean canBeSkipped()
	{
		return true;
	}

	@Override
	public void initFromView(ConfigView view)
	{

		super.initFromView(view);

		if(view instanceof SWReleaseView)
		{
			// Views of any other type leave the flag at its default of false.
			showWarningMessage = (((SWReleaseView) view).isCancelDownload());
		}
		else if(view instanceof SWReleaseMLView)
		{
			showWarningMessage = (((SWReleaseMLView) view).isCancelDownload());
		}
	}

}
