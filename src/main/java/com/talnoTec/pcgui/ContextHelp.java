/*
 * Shows a JavaHelp topic. The named help set is loaded once through this class's loader, and its
 * HelpBroker is reused on later calls. If loading throws, the method returns false and leaves hb
 * null, so the next call tries again.
 */
package com.talnoTec.pcgui;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

public class ContextHelp 
{
	private HelpBroker hb;
	
	public boolean ShowHelp(String strTopic,String strHelpSet)
	{
		if (hb == null )
		{
			ClassLoader cl = getClass().getClassLoader();
			HelpSet hs;
		    try
		    {
		    	URL url = HelpSet.findHelpSet(cl, strHelpSet);
		        hs = new HelpSet(cl, url); 
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    	return false;
		    }
		    hb = hs.createHelpBroker();
		}
		hb.setCurrentID(strTopic);
		hb.setDisplayed(true);
		return true;
	}
}
