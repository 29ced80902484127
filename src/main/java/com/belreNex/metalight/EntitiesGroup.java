/*
 * Base for groups that push configuration to one NE's entities and connections by sending TL1
 * commands through the NE's interface. Most helpers split the given AIDs by the enabled flag of
 * the matching entity or connection: enabled ones are edited with ED and the rest are entered with
 * ENT. The delete helpers send DLT for enabled ones only. The caller's MetaLightCommand is reused,
 * with its verb and AIDs overwritten for each batch. After sending, each helper except
 * updateEthernetConnections refreshes the affected entities or connections in a finally block, so
 * local state is reloaded even when a command throws.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.mlenum.PortFacilityAid;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This is the base class for entities groups update.
 *<br> Classes derived from this class must implement
 * the <b>update()</b> method.
 *<br> This class also has the protected <b>enabled</b> flag,
 * which indicates whether the group is enabled for updating.
 */

public abstract class EntitiesGroup
{
    /**
     * Contents of the <code>MetaLightNE</code> object that keeps
     * pairs of AID types and information objects (e.g. ports) of this AID
     * type.
     */
	protected MetaLightNE ne;

    /**
     * Indicates whether a group is enabled for updating (opposite
     * of being disabled).
     */
	protected boolean enabled;

    /**
    * Constructor with a given <code>MetaLightNE</code> object,
    * which defines the NE whose interfaces are grouped.
    * @param newMetaLightNE given <code>MetaLightNE</code> object.
    * @see #setMetaLightNE(MetaLightNE)
    */
	public EntitiesGroup(MetaLightNE newMetaLightNE)
	{
		setMetaLightNE(newMetaLightNE);
	}

    /**
    * Changes the <code>MetaLightNE</code> object of the group (denoting
    * the NE whose audited interfaces belong to the group).
    * @param newMetaLightNE new <code>MetaLightNE</code> object.
    */
	public void setMetaLightNE(MetaLightNE newMetaLightNE)
	{
		ne = newMetaLightNE;
	}


    /**
    * Sets (assigns) the {@link #enabled} flag.
    */
     public void setEnabled(boolean newEnableb)
     {
		 enabled = newEnableb;
     }

    /**
    * Return the value of the {@link #enabled} flag
    */
	public boolean isEnabled()
    {
		return enabled;
    }

    /**
     *  updates the group by sending the corresponding CPEPortCmd objects to the NE of the group.
     */
    public abstract void update();

    /**
     * Uses null timeouts, so each command goes through the single-argument executeCommand.
     */
    public void updateEntities(CAid[] aids, MetaLightCommand cmd)
    {
	   updateEntities(aids, cmd, null);
    }

	/**
	 * Builds a map from each detected CPE to the enabled state of a DSx1 port on that CPE's own
	 * NE, then hands the map to this group's NE.
	 */
	public void saveCpesListDsx1PortStates(CAid[] dsx1PortAids){
        Map<IDetectedCPE, Boolean> isCpeDsx1PortEnabledList = new HashMap<>();
		if (ne.getDetectedCPEsList() != null) {

			// The i-th detected CPE is paired with the i-th AID, so the AID array must be at least
			// as long as the CPE array; an AID with indexes [1, 3] selects getIDSx1Port(1, 3).
			for (int i = 0; i < ne.getDetectedCPEsList().getDetectedCPEs().length; i++) {

				IDetectedCPE detectedCPE = ne.getDetectedCPEsList().getDetectedCPEs()[i];
				// A CPE whose TID resolves to no known NE gets no entry, so the map can hold fewer
				// entries than there are CPEs.
				if (GlobalResources.getNEByTID(detectedCPE.getDetectedCpeTid()) != null) {
					isCpeDsx1PortEnabledList.put(detectedCPE, GlobalResources.getNEByTID(detectedCPE.getDetectedCpeTid()).getMetaLightNE().getIDSx1Port(dsx1PortAids[i].getIndexes()[0],
							dsx1PortAids[i].getIndexes()[1]).isEnabled());
				}
				// This runs once per CPE, each time passing the map as filled so far.
				ne.saveCpesListDsx1PortStates(isCpeDsx1PortEnabledList);
			}
		}
	}

    /**
     * The HSL and SDU peer handling matches the overload without timeouts; the timeouts array is
     * only forwarded to executeCommand.
     */
    public void updateEntities(CAid[] aids, MetaLightCommand cmd, int[] timeouts)
    {
		ArrayList<CAid> editArray = new ArrayList<>();
		ArrayList<CAid> enterArray = new ArrayList<>();

		// DSx1 states are saved only for HSL peers, and the first AID's entity alone decides
		// whether the batch is DSx1.
		if (aids != null && aids.length > 0 && (ne.getEntity(aids[0]) instanceof DSx1Port) && ne.isHSLPeer()) {
			saveCpesListDsx1PortStates(aids);
		}
		// The loop walks backwards, so both lists come out reversed: for aids [a, b, c] with only
		// b enabled, the lists are edit [b] and enter [c, a].
		for(int i = aids.length; i-- > 0;)
		{
			// Every AID must map to an EnabledAgentEntity, or the cast throws; aids itself must
			// not be null.
			if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled)
			{
				editArray.add(aids[i]);
			}
			else
			{
				enterArray.add(aids[i]);
			}
		}
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
		CAid[] enter_aids = new CAid[enterArray.size()];
		enterArray.toArray(enter_aids);

		// updateAgentHSLPeer returns its failure instead of throwing, so the failure is held here
		// and the NE command is still sent.
		RuntimeException recievedException = null;

		try {
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				if (timeouts != null) {
					// An SDU peer also gets a copy of the command addressed by the detected SDU's
					// index string, sent before the NE's own command.
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command, timeouts);
					}

					if (ne.isHSLPeer())
						recievedException = ne.updateAgentHSLPeer(cmd);

					ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				} else {
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command);
					}
					if (ne.isHSLPeer())
						recievedException = ne.updateAgentHSLPeer(cmd);
					ne.getInterface().executeCommand(cmd.createTL1Command());
				}
			}
			if(enter_aids.length > 0)
			{
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				if (timeouts != null)
				{
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null)
					{
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command, timeouts);
					}
					if (ne.isHSLPeer()) {
						RuntimeException entException = ne.updateAgentHSLPeer(cmd);
						// Only the first HSL failure is kept; an ENT failure is dropped if the ED
						// batch already failed.
						if (recievedException == null) recievedException = entException;
					}
					ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				}
				else
				{
				   if (ne.isSDUPeer() && ne.getDetectedSDU() != null)
				   {
					 TL1Command tl1Command = cmd.createTL1Command();
					 tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
					 ne.getInterface().executeCommand(tl1Command);
				   }
					if (ne.isHSLPeer()) {
						RuntimeException entException = ne.updateAgentHSLPeer(cmd);
						if (recievedException == null) recievedException = entException;
					}
				    ne.getInterface().executeCommand(cmd.createTL1Command());
                }
			}

		}
		finally
		{
			// The refresh covers all AIDs, including ones that needed no command; a rethrow from
			// here replaces any exception the try block threw.
			ne.refreshEntities(aids);
			if (recievedException != null)
				throw recievedException;
		}
    }

    /**
     * Same ED/ENT split for connections addressed by CEthAid; it casts ne to COMetaLightNE, so it
     * works only on a CO NE.
     */
    public void updateEthConnections(CAid[] aids, MetaLightCommand cmd)
	{
		COMetaLightNE co = (COMetaLightNE) ne;
		ArrayList<CAid> editArray = new ArrayList<> ();
		ArrayList<CAid> enterArray = new ArrayList<> ();
		for(int i = aids.length; i-- > 0;)
		{
			if(((EnabledAgentEntity)co.getConnection((CEthAid)aids[i])).isEnabled)
			{
				editArray.add(aids[i]);
			}
			else
			{
				enterArray.add(aids[i]);
			}
		}
		// The CONN modifier is set once and stays on the command for both batches.
		cmd.setCommandModifier(CommandModifier.CONN);
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
		CAid[] enter_aids = new CAid[enterArray.size()];
		enterArray.toArray(enter_aids);
	  try
	  {
		  if(edit_aids.length > 0)
		  {
			  cmd.setCommandVerb(CommandVerb.ED);
			  cmd.setAID(edit_aids);
			  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
		  if(enter_aids.length > 0)
		  {
			  cmd.setCommandVerb(CommandVerb.ENT);
			  cmd.setAID(enter_aids);
			  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
	  }
      finally
	  {
		 ne.refreshConnections(aids);
	  }
	}

    /**
     * Called on the event dispatch thread, it reschedules itself on the TL1 worker and returns
     * before anything is sent.
     */
    public void updateEntities(final CAid[] aids, final MetaLightCommand cmd, final boolean flag)
    { if(SwingUtilities.isEventDispatchThread())
		{
            // run the update on the TL1 worker instead of the event dispatch thread
            ne.getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                public void run()
				{
					updateEntities(aids, cmd, flag);
                }
            });
			return;
        }
		// Only enabled entities are edited; disabled ones are skipped rather than entered, yet all
		// AIDs are still refreshed.
		ArrayList<CAid> editArray = new ArrayList<> ();
		for(int i = aids.length; i-- > 0;)
		{
			if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled)
			{
				editArray.add(aids[i]);
			}
		}
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
	  try
	  {
		  if(edit_aids.length > 0)
		  {
			  cmd.setCommandVerb(CommandVerb.ED);
			  cmd.setAID(edit_aids);
			  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
	  }
	  finally
	  {
		 ne.refreshEntities(aids);
	  }
}

	/**
	 * Sends one ED with the ETH AID type and whatever AID the command already carries, then
	 * refreshes the CO's Ethernet connection object.
	 */
	public void updateEthernetConnections(CAid[] aids, MetaLightCommand cmd)
	{
    	COMetaLightNE co = (COMetaLightNE) ne;
		try
		{
			cmd.setCommandVerb(CommandVerb.ED);
			cmd.setAIDType(AIDType.ETH);
		  	ne.getInterface().executeCommand(cmd.createTL1Command());
		}
        finally
		{
        	co.getEthernetConnection().refresh();
		}
	}

	/**
	 * Same as updateEthConnections, except that each AID must be a PortFacilityAid.
	 */
	public void updateConnections(CAid[] aids, MetaLightCommand cmd)
    {
        COMetaLightNE co = (COMetaLightNE) ne;
    	ArrayList<CAid> editArray = new ArrayList<> ();
		ArrayList<CAid> enterArray = new ArrayList<> ();
		for(int i = aids.length; i-- > 0;)
		{
            if(((EnabledAgentEntity)co.getConnection((PortFacilityAid)aids[i])).isEnabled)
			{
				editArray.add(aids[i]);
			}
			else
			{
				enterArray.add(aids[i]);
			}
		}
		cmd.setCommandModifier(CommandModifier.CONN);
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
		CAid[] enter_aids = new CAid[enterArray.size()];
		enterArray.toArray(enter_aids);
      try
	  {
		  if(edit_aids.length > 0)
		  {
			  cmd.setCommandVerb(CommandVerb.ED);
			  cmd.setAID(edit_aids);
			  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
		  if(enter_aids.length > 0)
		  {
			  cmd.setCommandVerb(CommandVerb.ENT);
			  cmd.setAID(enter_aids);
			  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
      }
      finally
	  {
		 ne.refreshConnections(aids);
      }
    }

    public void deleteEntities(CAid[] aids)
    {
     deleteEntities(aids, null);
	}

    /**
     * Deletes only the entities that are enabled. HSL failures are held and rethrown as in
     * updateEntities.
     */
    public void deleteEntities(CAid[] aids, int[] timeouts)
    {
      RuntimeException recievedException = null;
      try
	  {
		  ArrayList<CAid> aids_to_delete = new ArrayList<> ();
		  // Unlike updateEntities, DSx1 states are saved here whether or not the NE is an HSL
		  // peer.
		  if (aids != null && aids.length > 0 && (ne.getEntity(aids[0]) instanceof DSx1Port))
		  {
			  saveCpesListDsx1PortStates(aids);
		  }

		  for(int i = aids.length; i-- > 0;)
		  {
			  if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled)
			  {
				  aids_to_delete.add(aids[i]);
			  }
		  }
		  if(aids_to_delete.size() > 0)
		  {
			  // A fresh DLT command is built, so no caller state is reused.
			  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
			  CAid[] update_aids = new CAid[aids_to_delete.size()];
			  aids_to_delete.toArray(update_aids);
			  cmd.setAID(update_aids);
			  // The HSL peer result is rethrown after the refresh, as in updateEntities.
			  if(ne.isHSLPeer())
				  recievedException = ne.updateAgentHSLPeer(cmd);
			  if(timeouts != null)
				  ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
			  else
				  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
	  }
      finally
	  {
		 ne.refreshEntities(aids);
		 if (recievedException != null)
			 throw recievedException;
	  }
    }

    public void deleteConnections(CAid[] aids)
    {
      try
	  {
		  COMetaLightNE co = (COMetaLightNE) ne;
		  ArrayList<CAid> aids_to_delete = new ArrayList<> ();
		  for(int i = aids.length; i-- > 0;)
		  {
			  // Connections that are not enabled are left out of the DLT.
			  if(((EnabledAgentEntity)co.getConnection(aids[i])).isEnabled())
			  {
				  aids_to_delete.add(aids[i]);
			  }
		  }
		  if(aids_to_delete.size() > 0)
		  {
			  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
			  cmd.setCommandModifier(CommandModifier.CONN);
			  CAid[] update_aids = new CAid[aids_to_delete.size()];
			  aids_to_delete.toArray(update_aids);
			  cmd.setAID(update_aids);
              // The test counts all given AIDs, not the filtered ones: three AIDs with one enabled
              // still use the 20 * 1000 timeout.
              if(aids.length > 1)
                  ne.getInterface().executeCommand(cmd.createTL1Command(), new int[]{20 * 1000});
			  else
                  ne.getInterface().executeCommand(cmd.createTL1Command());
		  }
	  }
      finally
	  {
		 ne.refreshConnections(aids);
	  }
    }

}
