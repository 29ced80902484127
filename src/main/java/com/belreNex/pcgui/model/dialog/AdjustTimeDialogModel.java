/*
 * Edits a network element's system date and time zone through its system-date object. The init
 * methods bind that object, either from the view's element or from the element attached to a
 * version pair, and refresh its commands. The dialog then stores the chosen date and offset with
 * setParameters, and performEdit writes them back. Group operations run the same edit through
 * initAndPerformEdit, which first rebinds the system date to the passed element. setParameters has
 * to run before any edit, because performEdit reads the stored offset and date.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.Date;

public class AdjustTimeDialogModel extends DialogModel implements IMultiDialogModel {




    /**
     * Transient, so these three fields are left out of Java serialization; systemDate is bound
     * again by the init methods.
     */
    private transient ISystemDate systemDate;
    private transient Date date;
    private transient GMTOffset gmtOffset;
    
    /**
     * When true, an element with SNTP auto-sync on keeps its clock, and only its time zone is
     * written.
     */
    private boolean isSingleSelection;

    public AdjustTimeDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
    	super.initFromView(view);
        this.systemDate = ne.getSystemDate();
        systemDate.refreshAllCommands();
    }
    
    @Override
    public void initFromDialog(IVersionNetworkElement ver) { 
    	if (ver != null) {
    		// Points ne at the element attached to the version's pair model; a null version leaves
    		// the model unchanged.
    		ne = (MetaLightNE) ver.getPairModel().getAttached();       
            this.systemDate=ne.getSystemDate();
            systemDate.refreshAllCommands();
    	}
    	
    }


    @Override
    public boolean needsInitialization() {
        return true;
    }


    @Override
    public void performRefresh() {
    	systemDate.refresh();
    }
    
    
    public Date getDate() {        
        return systemDate.getDate();
    }

    public GMTOffset getGMTOffset() {        
        return (GMTOffset)systemDate.getGMTOffset();
    }
    
    public BoolYN getAutoSync() {
        return BoolYN.valueOf(systemDate.getAutoSyncStr());
    }
    
    public void setParameters(Date newDate, GMTOffset newGMTOffset) {
       date = newDate;
       gmtOffset = newGMTOffset;
    }

    public void setSingleSelection(boolean isSingleSelection) {
     	this.isSingleSelection=isSingleSelection;
     }


    @Override
    public boolean performEdit() {
        return performEdit(ne);
    }
    
    public boolean performEdit(IMetaLightNE mNE) {
    	// The time zone goes first, sent as the offset's TL1 value, and only when the product
    	// supports TIMEZONE.
    	if (mNE.getIProductSupport().isSupported(SupportItem.TIMEZONE)) {
			systemDate.setGMTOffset(gmtOffset.getTl1value());			
			systemDate.doUpdateTimeZone();
		}
    	// The date is skipped only when SNTP is supported, auto-sync is on and the selection is
    	// single; in group edits the date is always written.
    	if (!(mNE.getIProductSupport().isSupported(SupportItem.SNTP) && 
				getSystemDateAutoSync() && isSingleSelection)) {
				// if systemDateAutoSync is enabled there is no use in updating sys-date, 
				//since this value will be overwritten by NE(SNTP) 
				systemDate.setDate(date);
				systemDate.doUpdateDate();
    	}
		return true;
	}
    
    private boolean getSystemDateAutoSync() {
		// A missing auto-sync value counts as off, so the date is then written.
		if (systemDate.getAutoSyncStr()==null) return false;
		return BoolYN.valueOf(systemDate.getAutoSyncStr()).booleanValue(); 
	}


	@Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
	
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) { 
		// ne changes only for the concrete MetaLightNE type; otherwise the old ne stays while the
		// system date comes from the passed element.
		if (metaLightNE instanceof MetaLightNE) 
			ne = (MetaLightNE)metaLightNE;
        systemDate=metaLightNE.getISystemDate();
		performEdit(metaLightNE);
	}
	
	/**
	 * Stores the element and edits its own system date.
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;			
		systemDate=newMetaLightNE.getISystemDate();
		performEdit(newMetaLightNE);
	}
	
	protected IMetaLightNE iMetaLightNE;

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}


}
