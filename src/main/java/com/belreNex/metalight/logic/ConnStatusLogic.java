/*
 * Classifies a connection status text into a ConnStatus value by searching it for the localized
 * display string of each constant here. A text holding an ACTIVE or PARTIAL string together with
 * the IDLE string is treated as idle. Otherwise ACTIVE, PARTIAL, SUSPENDED, MGMTO and IDLE are
 * tried in that order, and the first one found decides.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.pcgui.GlobalResources;

public class ConnStatusLogic extends StringEnumeration
{
	/**
	 * Ranks the states from IDLE at 0 up to ACTIVE at 4.
	 */
	private int level;

	public static final ConnStatusLogic ACTIVE     = new ConnStatusLogic(4, "ACTIVE");
	public static final ConnStatusLogic PARTIAL    = new ConnStatusLogic(3, "PARTIAL");
	public static final ConnStatusLogic SUSPENDED  = new ConnStatusLogic(2, "SUSPENDED");
	public static final ConnStatusLogic MGMTO      = new ConnStatusLogic(1, "MGMTO");
	public static final ConnStatusLogic IDLE       = new ConnStatusLogic(0, "IDLE");

	private ConnStatusLogic(int level, String value)
	{
		super(value);
		this.level = level;
	}
	
	public static ConnStatusLogic valueOf(String value)
	{
		return (ConnStatusLogic)getByValue(value, ConnStatusLogic.class);
	}

	/**
	 * status must be non-null; null is returned when none of the localized strings occurs in it.
	 */
	public static ConnStatus getConnStatus( String status )
	{
        // Example: a text containing both the localized ACTIVE string and the localized IDLE
        // string returns IDLE here, not ACTIVE below.
        if(( status.indexOf(GlobalResources.getLocalString( ACTIVE  )) != -1 ) ||
           ( status.indexOf( GlobalResources.getLocalString(PARTIAL)) != -1)){
            if( status.indexOf( GlobalResources.getLocalString( IDLE ) ) != -1 ){
                    return  ConnStatus.IDLE;
            }
        }
        
        if(status.indexOf(GlobalResources.getLocalString( ACTIVE ) ) != -1  ){
           return ConnStatus.ACTIVE;
        }

        if(  status.indexOf(GlobalResources.getLocalString( PARTIAL ) ) != -1  ){
           return ConnStatus.PARTIAL;
        }

        if( status.indexOf(GlobalResources.getLocalString( SUSPENDED )) != -1 ){
           return ConnStatus.SUSPENDED;
        }

        if( status.indexOf( GlobalResources.getLocalString( MGMTO ) ) != -1  ){
           return ConnStatus.SUSPENDED;
        }

        if( status.indexOf( GlobalResources.getLocalString( IDLE ) ) != -1  ){
           return ConnStatus.IDLE;
        }
        
        return null;
	}
}
