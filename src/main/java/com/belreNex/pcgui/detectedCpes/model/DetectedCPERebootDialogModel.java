package com.belreNex.pcgui.detectedCpes.model;

import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.belreNex.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model for rebooting a detected CPE
 */
public class DetectedCPERebootDialogModel extends AbstractSystemRebootDialogModel {
    private DetectedCPE detectedCPE;

/**
* return if detectedCPE is Downloading
* @return true if detectedCPE is Downloading 
*/
    public boolean isDownloading() {
        // With no selected CPE, every state query answers true, so the dialog treats the CPE as
        // busy.
        if (detectedCPE != null){
        	return detectedCPE.isDownloading();
        }else
        	return true;
    }
/**
 * return if detectedCPE invoked
 * @return true if detectedCPE invoked or false
 */
    public boolean isInvoked() {
    	if (detectedCPE != null){
        	return detectedCPE.isInvoked();
        }else
        	return true;
    }
/**
 * Check if the detectedCPE is restoring
 * @return true if detectedCPE is restoring
 */
    public boolean isRestoring() {
        if (detectedCPE != null){
        	return detectedCPE.isRestoring();
        }else
        	return true;
    }
/**
 * check if the detectedCPE is invoking
 * @return true if detectedCPE is invoking
 */
    public boolean isInvoking() {
    	if (detectedCPE != null){
        	return detectedCPE.isInvoking();
        }else
        	return true;
    }
/**
 * get the selected detectedCPE from the view
 * @param view
 */
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
    }
    
    public boolean performEdit() {
        if(detectedCPE != null){
        	// Returns true even when no CPE is selected and nothing was sent.
        	detectedCPE.sendRebootToAgent(phase);
        }
        return true;
    }
    
    public boolean performCancelSoftware() {
        if(detectedCPE != null){
        	detectedCPE.sendCancelSoftware();
        }
        return true;
    }
    
    public boolean performInitSFPMitop() {
        if(detectedCPE != null){
        	detectedCPE.sendInitSFP();
        }
        return true;
    }
    
    /**
     * check if the CPE TL1 version is at least 7.05
     * @return true if the CPE supports Mitop SFP
     */
    public boolean isCpeSupportMitopSFP() {
        if(detectedCPE != null){
            String tl1Ver = detectedCPE.getDetectedCpeTl1Version();
            if (tl1Ver == null)
                return false;
            // The TL1 version is compared as a decimal number, so 7.05 or higher passes, while 7.1
            // is read as 7.10 and also passes.
            double tl1VerDoub = 0;
            try {
        		tl1VerDoub = Double.parseDouble(tl1Ver);
        	}catch (NumberFormatException e)
        	{
        		// A version string that is not numeric counts as unsupported.
        		e.printStackTrace();
        		return false;
        	}
            if(tl1VerDoub >= 7.05) {
            	return true;
            }
            else {
            	return false;
            }
        }
        else {
        	return false;
        }
    }
    
    


    /** get the title params
     * @return the HSL Aid
     */
    public  Object[] getTitleParams() {
        // Assumes a CPE was selected; with none selected this throws.
        return new Object[] {detectedCPE.getHslAid().toString()};
    }


}
