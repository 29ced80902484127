package com.belreNex.pcgui;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

public class ContextHelp {
	
    /** used to show the help (with the appropriate help file); loaded once */ 
	private HelpBroker hb;

	/** The function ShowHelp uses the Java Help API in order to open the 
	   * correct help page.
	* @param strTopic - The help page in the help file that will be opened.
	   * @param strHelpSet - The help file from which the help page will be opened.
	   */
	public boolean ShowHelp(String strTopic,String strHelpSet)
	{
		HelpSet hs;
	
		// The broker is built from the first help set requested; later calls reuse it and ignore
		// strHelpSet.
		if (hb == null) {
			ClassLoader loader = this.getClass().getClassLoader();
			
			try
			{
				// Finds the URL of the helpset file
				URL url = HelpSet.findHelpSet(loader,strHelpSet);
				hs = new HelpSet(loader, url);
				
			}
			catch ( Exception e )
			{
				e.printStackTrace();
				// A missing or unreadable help set returns false and leaves hb null, so the next
				// call tries to load it again.
				return false;
			}
	   
	   
			hb = hs.createHelpBroker();
		}
		hb.setCurrentID(strTopic);
		hb.setDisplayed(true);
		
		return true;
	}

}
