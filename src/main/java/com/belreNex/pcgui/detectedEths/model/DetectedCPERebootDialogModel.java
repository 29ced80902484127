package com.belreNex.pcgui.detectedEths.model;

import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.belreNex.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Reboot dialog model for a detected CPE; the CPE is taken from the list view's selection at init
 * time.
 */
public class DetectedCPERebootDialogModel extends AbstractSystemRebootDialogModel {

	/** The ETHLAN Detected Cpe; contains all data attributes. */
    private DetectedCPE detectedCPE;
    
    public DetectedCPERebootDialogModel()
    {
    }
    
    /**
     * @param view
     *          Initialization info gathered from ConfigView. 
     *          In regard to ETHLAN Detected Cpe it gets Detected Cpe.
     *
     */
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();

    }
       
    
    /**
     * Sends the reboot request for the Ethlan Detected Cpe to the Agent
     *
     * @return always true
     */
    public boolean performEdit()
    {
        // The reboot is sent with the phase chosen in the parent dialog model; true is returned
        // even when no CPE is selected.
        if (detectedCPE != null) detectedCPE.sendRebootToAgent(phase);
        return true;
    }

    public boolean performCancelSoftware()
    {
        // Cancel software is sent only if a CPE is selected, yet the result is always true.
        if (detectedCPE != null) detectedCPE.sendCancelSoftware();
        return true;
    }    
    
    
    /**
	 * check if detected cpe is downloading
	 * 
	 * @return true if downloading is current action false otherwise
	 */
    public boolean isDownloading()
    {
    	// With no CPE selected these status checks all answer true, so callers treat a missing CPE
    	// as busy.
    	if (detectedCPE != null) return detectedCPE.isDownloading();
    	return true;
    }

    /**
	 * check if detected cpe is invoked
	 * 
	 * @return true if invoked false otherwise
	 */
    public boolean isInvoked()
    {
    	if (detectedCPE != null) return detectedCPE.isInvoked();
    	return true;
    }
    
    public Object[] getTitleParams()
    {
    	// Unlike the status checks, this has no null guard on the selected CPE.
    	return new Object[]{detectedCPE.getHslAid().toString() };
    }
    
    /**
   	 * check if detected cpe is restoring
   	 * 
   	 * @return true if restoring is current action false otherwise
   	 */
       public boolean isRestoring()
       {
       	if (detectedCPE != null) return detectedCPE.isRestoring();
       	return true;
       }

       /**
      	 * check if detected cpe is invoking
      	 * 
      	 * @return true if invoking is current action false otherwise
      	 */
          public boolean isInvoking()
          {
          	if (detectedCPE != null) return detectedCPE.isInvoking();
          	return true;
          }
       
}
