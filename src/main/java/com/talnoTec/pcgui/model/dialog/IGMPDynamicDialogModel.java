/*
 * Lists the network element's dynamic IGMP multicast forwarding entries and filters them. The
 * table is built from every entry in the forwarding database, either after initFromView or after
 * initFromDialog switches to the network element attached to a version's pair model.
 * performRefresh reloads the database and rebuilds the table. The three-argument lookup filters
 * the database's entries by IP, VLAN and port, and a null criterion matches everything.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.metalight.IGMPMcastForwardDB.IGMPForwardEntry;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class IGMPDynamicDialogModel extends DialogModel 
{
    public static final String IP = "IP";
    public static final String PORT = "Ports";
    public static final String VLAN = "VID";
    public static final String MAC = "Mac";
    public static final String TYPE = "Type";
	
	private EntityTableData tableData;

	public IGMPDynamicDialogModel() 
	{
		
	}

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		
		initEntityTableData();
	}
	
	public void initFromDialog( IVersionNetworkElement ver)
	{
	    if( ver!=null)
	    {
	        // With a null version nothing happens, and the previous network element and table stay
	        // in use.
	        ne = (MetaLightNE) ver.getPairModel().getAttached();
	        initEntityTableData();
	    }
	}
	
	@Override
	public boolean needsInitialization()
	{
	  return true;
	}
	
	@Override
	public boolean performEdit() 
	{
		return true;
	}

	@Override
	public void performRefresh()	
	{		
	    // The database is refreshed first so that the rebuilt table holds the new entries; in the
	    // other order the table would show the old data.
	    ne.getIGMPMcastForwardDB().refresh();
	    initEntityTableData();
	}

	public boolean isRefreshEnabled()	{
	    return true;
	}

	/**
	 * Passing null for all three criteria asks for every entry; the table is replaced, not
	 * updated.
	 */
	public void initEntityTableData()
	{
		// Get all the Dynamic entries
        tableData = new EntityTableData(ne.getIGMPMcastForwardDB().getAllMcastForwardEntry(null, null, null));
	}

	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	public void clearDynamicForwardEntries()
	{	
		ne.getIGMPMcastForwardDB().clearMcastForwardEntries();
	}

	/**
	 * Filtering by IP and port is left to the database's own lookup, and no VLAN criterion is
	 * passed.
	 */
	public IGMPForwardEntry[] getDynamicForwardEntry(IPAddress ip, CEthAid port)
	{
		IGMPForwardEntry[] entry=ne.getIGMPMcastForwardDB().getAllMcastForwardEntry(ip, port, null);
		
		return entry;
	}
	
	public IGMPForwardEntry[] getDynamicForwardEntry(IPAddress ip, CEthAid port, Integer vlan)
	{
		// The list stays empty, and an empty array is returned, when the network element or its
		// forwarding database is null.
		IGMPForwardEntry[] entries=null;		
		ArrayList<IGMPForwardEntry> entriesList=new ArrayList<IGMPMcastForwardDB.IGMPForwardEntry>();
		
		if( getMetaLightNE()!=null && getMetaLightNE().getIGMPMcastForwardDB()!=null)
		{
			entries= getMetaLightNE().getIGMPMcastForwardDB().getMcastForwardEntries();
			// The port's string must appear in the port list's string form as a whole token. For
			// example, a port whose string is "1" does not match an entry whose ports contain only "11".
			Pattern portToken = (port==null) ? null : Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(port.toString()) + "(?![A-Za-z0-9])");
		
			for (int i=0; i<entries.length; i++)
			{
			    boolean isEqual=true;
				IGMPForwardEntry entry = entries[i];
				if (ip!=null && !ip.equals(entry.getIP()))
					 isEqual=false;
					
				// Both VIDs are compared as int, so an entry with a null VID throws
				// NullPointerException here when a VLAN filter is given.
				if(vlan!=null && vlan.intValue()!=entry.getVID().intValue())
					isEqual=false;
	       		
				// An entry with no port list is kept even when a port is given. For example, ip
				// null, vlan 10 and port "1" keep an entry with VID 10 and ports "1,3", drop one
				// with ports "11", and keep one whose ports are null.
				if(port!=null && entry.getPorts()!=null && !portToken.matcher(entry.getPorts()).find()) 
       				isEqual=false;
					
				if(isEqual)
					entriesList.add(entry);
			}
		}		
		
		// Copies the matches into an array of exactly the right size, so callers get a zero-length
		// array rather than null when nothing matches.
		IGMPForwardEntry[] allEntries=new IGMPForwardEntry[entriesList.size()];
		entriesList.toArray(allEntries);
		return allEntries;
	}

	public IVLAN[] getAllVlans()
	{
        return ne.getVLANSet().getVLANs();
	}

	/**
	 * Returning the Title parameters
	 * @return Title parameters
	 */
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getTID()};
	}
}
