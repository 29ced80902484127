/*
 * Shows and resets the statistics counters of the service selected in a ServiceView or a
 * ServiceSDU4xxView. initFromView takes that service's id and statistics object and refreshes it
 * at once; the getters then read the cached counters, performRefresh reloads them, and performEdit
 * calls initStatistics on them. With no selection, stats stays null, so the getters and both
 * actions need a selected service.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IServiceStatistics;
import com.belreNex.metalight.Service;
import com.belreNex.metalight.ServiceSDU4xx;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ServiceSDU4xxView;
import com.belreNex.pcgui.view.config.ServiceView;

public class ServiceStatisticsDialogModel extends DialogModel 
{
	protected IServiceStatistics stats;
	private String serviceId;
			
	
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// The plain service view is tested first; any other view type leaves stats and serviceId
		// unset.
		if(view instanceof ServiceView )
		{
			if((((ServiceView)view).getSelectedEntities()!= null)&&((((ServiceView)view).getSelectedEntities()).length!=0))
	 		{	
			Service service=(((ServiceView)view).getSelectedService());
			serviceId = service.getServiceId();
			stats = service.getServiceStatistics();
			stats.refresh();
	 		}
		}
		else if(view instanceof ServiceSDU4xxView )
		{
			if((((ServiceSDU4xxView)view).getSelectedEntities()!= null)&&
			(((ServiceSDU4xxView)view).getSelectedEntities()).length!=0)
			{
				ServiceSDU4xx serviceSDU4xx = ((ServiceSDU4xxView)view).getSelectedService();
				serviceId = serviceSDU4xx.getServiceId();
				stats = serviceSDU4xx.getServiceStatistics();
				stats.refresh();
			}
		}
	}
		
	/**
	 * Runs only the base initialization, without reading a selection or statistics.
	 */
	protected void init(ConfigView view) 
	{
		super.initFromView(view);
		
	}
    

	public boolean needsInitialization() 
	{
	    return true;

	}

    
    
	public Long getRFramesDropp()
	{
		return stats.getRFramesDropp();
	}
	
	public Long getRByteDropp()
	{
		return stats.getRByteDropp();
	}
	
	public Long getYGFramesDropp()
	{
		return stats.getYGFramesDropp();
	}
	
	public Long getYGByteDropp()
	{
		return stats.getYGByteDropp();
	}
	
	public Long getYGFramePass()
	{
		return stats.getYGFramePass();
	}
	
	public Long getYGBytePass()
	{
		return stats.getYGBytePass();
	}

	public Long getFromHslRxBytes() {
		return stats.getFromHslRxBytes();
	}

	public Long getFromHslRxFrames()  {
		return stats.getFromHslRxFrames();
	}
	
	public boolean performEdit() 
	{
		stats.initStatistics();
		return true;
	}
	
	public void performRefresh() 
	{
		stats.refresh();
	}		

	public Object[] getTitleParams() 
	{
	    // The service id is the only title parameter, and the inner title uses it too.
	    return new Object[] {serviceId};
	}
    
    
	public Object[] getInnerTitleParams() 
	{
	    return new Object[] {serviceId};
	}	
	
}
