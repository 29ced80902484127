package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.GMTOffset;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.Date;

/**
 * Dialog model for setting a node's date and GMT offset. It can also be applied to several nodes
 * through IMultiDialogModel.
 */
public class AdjustTimeDialogModel extends DialogModel implements IMultiDialogModel{

    private transient ISystemDate systemDate;

    // The rest of the variables, are set externally from the UI
    private transient Date date;
    private transient GMTOffset gmtOffset;
	protected IMetaLightNE iMetaLightNE;

    public AdjustTimeDialogModel()
    {
    }

    @Override
    public void initFromView( ConfigView view )
    {
        super.initFromView( view );
        
        systemDate = ne.getSystemDate();        
        // The cached values (date, and where the NE has them time zone and SNTP auto sync, which the
        // getters below read) are reloaded from the node so the dialog starts with current data.
        systemDate.refreshAllCommands(); // Just make sure the values are synchronized
    } // initFromView
    
	/*
	 * Takes the node and its system date from the given network element.
	 * @param tag the dialog's network element.
	 */
	public void initFromDialog(IVersionNetworkElement tag)
	{
		if (tag != null)
		{
			ne = (MetaLightNE)tag.getPairModel().getAttached();
			
			systemDate = ne.getSystemDate();        
	        systemDate.refreshAllCommands(); // Just make sure the values are synchronized
		}
	} // initFromDialog
	
	 public boolean needsInitialization()
	 {
		 return true;
	 }

    /**
     * Refresh date & gmt offset, for the new dialog.
     */
    public void performRefresh()
    {
        systemDate.refresh();
    } // performRefresh
    
    public Date getDate()
    {
        return systemDate.getDate();
    }
    
    public GMTOffset getGMTOffset()
    {
        return GMTOffset.valueOf( systemDate.getGMTOffsetStr() );
    }
    
    public BoolYN getAutoSync()
    {
        return BoolYN.valueOf( systemDate.getAutoSyncStr() );
    }
    
    public void setParameters( Date newDate, GMTOffset newGMTOffset )
    {
        date = newDate;
        gmtOffset = newGMTOffset;
    }
    
    /**
     * Perform the actual configuration change to the node.
     */
    public boolean performEdit()
    {
		return performEdit( ne );
    }

	public boolean performEdit(IMetaLightNE mNE)
	{
		if( mNE.getIProductSupport().isSupported( SupportItem.TIMEZONE ) ) 
		{
			// The time zone is sent before the date, and only when the product supports time
			// zones. gmtOffset must already be set.
			systemDate.setGMTOffset( gmtOffset.toString() );
			systemDate.doUpdateTimeZone();
		}
		
		// The date is written only when SNTP is unsupported or auto-sync is off. A null auto-sync
		// value counts as off.
		if ((!mNE.getIProductSupport().isSupported( SupportItem.SNTP )) || (!getSystemDateAutoSync() ) ) 
		{
			systemDate.setDate( date );
			systemDate.doUpdateDate();
		}
		return true;
	}
    
    private boolean getSystemDateAutoSync()
    {    	
    	if (systemDate.getAutoSyncStr() == null)
    		return false;
    	
    	return (BoolYN.valueOf( systemDate.getAutoSyncStr() ).booleanValue());
    }
    
    /**
     * Get the dialog's title's parameters.
     */
    public Object[] getTitleParams()
    {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }



	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		// ne is replaced only for MetaLightNE instances. systemDate always comes from the given
		// node.
		if(metaLightNE instanceof MetaLightNE)
    		ne = (MetaLightNE) metaLightNE;
		
		// use the given node's system date
		systemDate = metaLightNE.getISystemDate();
		
		performEdit(metaLightNE);
	}



	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE= newMetaLightNE;
		// The edit runs against the given node and its own system date.
		systemDate = newMetaLightNE.getISystemDate();
		performEdit(newMetaLightNE);
	}
} // class AdjustTimeDialogModel
