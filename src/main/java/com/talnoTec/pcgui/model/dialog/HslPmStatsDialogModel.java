/*
 * Shows the error-second counters of one high speed link and can reset them. initFromView sets up
 * the base model through init, takes the link from the screen model, obtains its PM statistics and
 * refreshes them. The counter getters then read those statistics. performEdit resets the counters,
 * performRefresh reloads them, and dispose asks the link to destroy its statistics before the
 * reference is dropped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.HslPmStatistics;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class HslPmStatsDialogModel extends DialogModel {
	
	private HSL hsl;
	protected HslPmStatistics stats;
	
	@Override
	public void initFromView(ConfigView view)
	{
	  init(view);
	  
	  ConfigScreenModel model = view.getModel();
	  hsl = (HSL) ((AlarmedScreenModel)model).getEntity();
      stats = hsl.getHslPmStatistics();
      stats.refresh();
	}

	/**
	 * This is protected, so a subclass can replace the base initialization while initFromView
	 * still does the statistics setup.
	 */
	protected void init(ConfigView view)
	{
	  super.initFromView(view);
	}
	
	@Override
	public boolean needsInitialization()
	{
	  return true;
	}
	public Long getEsCounter(){
		return stats.getEsCounter();
	}
	public Long getSesCounter(){
		return stats.getSesCounter();
	}
	public Long getUasCounter(){
		return stats.getUasCounter();
	}
	
	@Override
	public boolean performEdit()
	{
	  stats.initStatistics();
	  return true;
	}
	
	@Override
	public void performRefresh() 
	{
	    stats.refresh();
	}
	
	@Override
	public Object[] getTitleParams()
	{
	    // The first parameter is the localized string found under the key
	    // "AIDPrefix.<prefix>.Single", built from the statistics AID prefix.
	    return new Object[]{GlobalResources.getLocalString("AIDPrefix." + stats.getAid().getPrefix() + ".Single"),stats.getAid(),ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public void dispose() {
		// The statistics are destroyed through the link while hsl is still set; reversing these
		// two lines would call destroy on null.
		hsl.destroyHslPmStatistics();
		hsl = null;
		super.dispose();
	}
}
