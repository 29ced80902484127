/*
 * Shows and resets the statistics of one CFM domain. initFromView finds the domain from a
 * CFMDomainListView (the selected domain, or else the parent of the selected MA) or from a
 * MEGView's MA, refreshes the statistics and only then runs the base initialization. The getters
 * read that statistics object, performRefresh refreshes it again, and performEdit calls
 * initStatistics on it.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMStatistics;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMDomainListView;
import com.talnoTec.pcgui.view.config.MEGView;

/**
 * Dialog model for the statistics of a CFM domain.
 */
public class CFMStatsDialogModel extends DialogModel {
     
	protected ICFMStatistics stats;
	
	private boolean cpeStats = false;
    
    @Override
    public void initFromView(ConfigView configView) 
    {
		if(configView instanceof CFMDomainListView) {
	    	if( ((CFMDomainListView)configView).getSelectedCFMDomain() != null )
	    		stats = (( CFMDomain)((CFMDomainListView)configView).getSelectedCFMDomain()).getStatistics();
	    	else
	    	   stats = (( CFMDomain) ((CFMDomainListView)configView).getSelectedCFMMA().getDomainParent()).getStatistics();
		}
		else if( configView instanceof MEGView){
			stats = ((CFMDomain)((MEGView)configView).getCfmMa().getDomainParent()).getStatistics();
		}
		// Refresh runs before the base initialization so the values read afterwards are current.
		stats.refresh();
		init(configView); 
    }
    
    protected void init(ConfigView configView)
    {
    	super.initFromView(configView);
    } 
    
    public boolean isCpeStats() {
		return cpeStats;
	}

	@Override
    public boolean needsInitialization() {
    	return true;
    }
    

    
    public Long getRxNoSupp()
    {
    	return stats.getRxNoSupp();
    }

    @Override
	public boolean performEdit() {
 		stats.initStatistics();
		return true;
	}

 	
 	@Override
 	public void performRefresh(){ 
 		stats.refresh();
 	 }

 	
 	@Override
 	public Object[] getTitleParams() {
 	    return new Object[]{stats.getLevel()};
 	}
 	
    public CAid getAid() {
    	return stats.getAid();
    }

    public boolean isY1731() {
        return getMetaLightNE().isY1731();
    }
}
