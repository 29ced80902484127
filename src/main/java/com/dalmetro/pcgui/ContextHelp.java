package com.dalmetro.pcgui;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

/**
 * this class manages the context help -
 * it allows to display context sensitive help
 * 
 */
public class ContextHelp {
	
    private HelpSet      hs;
    private HelpBroker   hb;
	
	public ContextHelp(){
	}
	
	/**
	 * Loads the help set on the first call and reuses the broker afterwards. Returns false only
	 * when the help set cannot be loaded.
	 */
	public boolean ShowHelp(String strTopic, String strHelpSet) {
		if (hb == null){
			ClassLoader urlLoader = this.getClass().getClassLoader();
			try {
				URL helpsetURL = HelpSet.findHelpSet(urlLoader,strHelpSet);
				hs = new HelpSet(urlLoader, helpsetURL);
			} catch (Exception ee) {
                // the main helpset cannot be opened
                ee.printStackTrace();
                // hb stays null here, so the next call tries to load the help set again.
                return false;
            }
        	hb = hs.createHelpBroker();
        }
        hb.setCurrentID(strTopic);
        hb.setDisplayed(true);
        return true;
    }

}
