package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IClock;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.HSLProperty;
import com.talnoTec.formatter.properties.HSLSModeProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EFacilityAid;
import com.talnoTec.mlenum.ExtClkAid;
import com.talnoTec.mlenum.PortFacilityAid;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.mlenum.SpectralModes;
import com.talnoTec.pcgui.GlobalResources;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class COMetaLightNE extends MetaLightNE implements ICOMetaLightNE {
    /**
     * System clock on this NE.
     */
    private COClock clock;
    
    /**
     * Holds <code>Connection</code> object for each HSL.
     */
    Map<Object,Connection> connections;
    
    /**
     * Holds <code>ETH-1</code> <code>Connection</code> object.
     */
    private Connection ethConnection;
    
    /**
     * holds Smodes of HSL
     */
    private SpectralModes spectralMode; 
    /**
     * Holds Custom SMODE
     */
    private String customSModeName;
    /**
     * Creates a new <code>MetaLightNE</code> and initializes internal objects 
     * with default values.
     * @param i_face	interface to the SDU.
     * @param pair	the <code>MetaLightPair</code> that this NE represents.
     * @param mlVer	Version of this meta light NE
     * @param rev	firmware revision of the SW on the SDU 's 
     * 			<code>NetworkElement</code> card.
     * @param features	features of the SDU.
     * @param sduCType	type of the NE card in this SDU
	 * @param Tl1Ver TL-1 Version
	 * @param hslDensity is this is this meta-light of L1 or L2 density
     */
    public COMetaLightNE(TL1NEInterface i_face, MetaLightPair pair, MLVersion mlVer, String rev, String features,
                         CardType sduCType, String Tl1Ver,Integer hslDensity){
    	super(i_face, pair, mlVer, rev, features, sduCType,Tl1Ver,hslDensity);
    }
    
    /**
     * gets rid of all clock resources
     */
    @Override
    protected void destroyClock() {
    	// The clock is only created when SYS_CLK is supported, so it is only cleared under the
    	// same condition.
    	if (getProductSupport().isSupported(SupportItem.SYS_CLK)) {
	        clock = null;
    	}
     }

	/**
	 * destroy all entities that refer to a single card on the SDU.
	 * this is used when a card is removed from the SDU to remove 
	 * all thefacilities that were defined for that card.
	 */
    @Override
	public void destroyEnabledEntities() {
		// Every HSL connection is destroyed before the map is cleared, so no Connection stays
		// alive after its card is removed.
		if (connections != null) {
			Iterator iter = connections.keySet().iterator();
			while (iter.hasNext()) {
				connections.get(iter.next()).destroy();
			}
		}
		// The ETH-1 connection lives outside the map and must be destroyed and dropped on its own.
		if (ethConnection != null) {
			ethConnection.destroy();
			ethConnection = null;
		}
		if (connections != null) {
			connections.clear();
		}
		// Spectral modes are cleared so the next initEntities reads them again from the NE.
		if(spectralMode != null) {
			spectralMode = null; 
		}
	}	
    
    /**
     * Create all SDU objects. This include creating all logically endpoints (managed controller 
     * and SDU.
     */
    @Override
    protected void initEntities() {
        // HSL entities are registered before updateSmodes runs, and connections are keyed by
        // CEthAid so the getConnection lookups find them.
        super.initEntities();
        if (! getProductSupport().isMLNotSupportL1()) {
            int firstHsl = getFirstIndexOfHSL();
            int hslCount = getHSLCount();
            // The upper bound is a count, not a last index, so with firstHsl 5 and count 8 this
            // creates HSL 5 to 8.
            for (int i = firstHsl; i <= hslCount; i++) {
                aidToEntity.put(HSLAid.HSL(i), createHSL(i));
            }
        }
        updateSmodes();
        connections = new HashMap<> ();
		if (getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
	         int firstHsl = getFirstIndexOfHSL();
	         // The connection loop is bounded by the CPE count, not the HSL count, so there is one
	         // connection per CPE index starting at the first HSL index.
	         int hslCount = getCPECount();
	         for (int i = firstHsl; i <= hslCount; i++) {
				CEthAid ethAid = CEthAid.Hsl(i);
				connections.put(ethAid, new Connection(ethAid, this));
	        }
	        ethConnection = new Connection(CEthAid.Eth(1), this);
		}
		// The clock is null when SYS_CLK is unsupported; getClock, getIClock and refreshClock all
		// have to allow for that.
		if (getProductSupport().isSupported(SupportItem.SYS_CLK)) {
    		clock = createClock();
    	}
        // Either support item enables external clocks, which are created as EXTCLK(1) up to
        // getExternlaClockCount().
        if(getProductSupport().isSupported(SupportItem.EXT_CLK) || getProductSupport().isSupported(SupportItem.EXTERNAL_CLOCK)){
            for (int i = 1; i <= getExternlaClockCount(); i++) {
                aidToEntity.put(ExtClkAid.EXTCLK(i), createExternalClock(i));
            }
        } 
    }        

    @Override
    protected void initRefreshEntities() {
    	super.initRefreshEntities();
    	alarmedEntitiesForRefresh.add(AIDType.HSL);
    	// The clock is only added to the refresh list when it exists, so no null entry is added.
    	if (getProductSupport().isSupported(SupportItem.SYS_CLK)) {
        	configurableEntitiesForRefresh.add(clock);
    	}
        if(getProductSupport().isSupported(SupportItem.EXT_CLK) || getProductSupport().isSupported(SupportItem.EXTERNAL_CLOCK)){
            alarmedEntitiesForRefresh.add(AIDType.EXTCLK);
        }
    }

    @Override
    protected void refreshProgressMonitors() {
    	super.refreshProgressMonitors();
		refreshHslProgress();
	}

    /**
     * Get the HSL with the specified index (slot).
     * @param idx	index of the HSL card. Starts from 1 or from 5 on L5 density
     * MetaLights, regardless of the density.
     * @return	the <code> HSL </code> for the specified index.
     */
    @Override
    public HSL getHSL(int idx) {
        // The result is null when entities are not initialized yet or the index has no HSL.
        if (aidToEntity != null && aidToEntity.get(HSLAid.HSL(idx)) != null){
        	return (COHSL)aidToEntity.get(HSLAid.HSL(idx)); 
        }
        return null;
    }
    
    /**
     * Get the HSL interface with the specified index (slot).
     * @param idx	index of the HSL card. Can starts from 1 or from 5 on L5 density
     * MetaLights, regardless of the density.
     * @return	the <code> IHSL </code> for the specified index.
     */
    @Override
    public IHSL getIHSL(int idx) {
        // Unlike getHSL, this does not check aidToEntity for null, so it must only be called after
        // initEntities.
        if (aidToEntity.get(HSLAid.HSL(idx)) != null){
        	return (COHSL)aidToEntity.get(HSLAid.HSL(idx)); 
        }
        return null;
    }
    
    @Override
    public ILAG getILAG(int idx) {
        if (aidToEntity.get(CEthAid.Lag(idx)) != null){
        	return (ILAG)aidToEntity.get(CEthAid.Lag(idx)); 
        }
        return null;
    }
    
    /**
     * Get the clock of this ne.
     * @return the clock object of this ne.
     */
    @Override
    public Clock getClock(){
        return clock;
    }
    
    @Override
    public IClock getIClock(){
        return clock;
    }
    
    /**
     * Get the <code>Connection</code> object for the specified HSL.
     * @param aid	<code>HSLAid</code> for the HSL for which the connection
     * is requested.
     * @return	the <code>Connection</code> object for the specified HSL.
     */
    public IConnection getConnection(DSFacilityAid aid) {
    	return connections.get(aid);
	}
    
    /**
     * Get the <code>Connection</code> object for the specified HSL.
     * @param aid	<code>HSLAid</code> for the HSL for which the connection
     * is requested.
     * @return	the <code>Connection</code> object for the specified HSL.
     */
    public IConnection getConnection(EFacilityAid aid) {
    	return connections.get(aid);
    }
    /**
     * Get the <code>Connection</code> object for the specified HSL.
     * @param aid	<code>HSLAid</code> for the HSL for which the connection
     * is requested.
     * @return	the <code>Connection</code> object for the specified HSL.
     */
    public IConnection getConnection(PortFacilityAid aid) {
    	return connections.get(aid);
    }
    /**
     * Get the <code>Connection</code> object for the specified HSL.
     * @param aid	<code>HSLAid</code> for the HSL for which the connection
     * is requested.
     * @return	the <code>Connection</code> object for the specified HSL.
     */
    @Override
    public IConnection getConnection(StringEnumeration aid) {
    	return connections.get(aid);
    }

    /**
     * Get the <code>Connection</code> object for the specified HSL.
     * @param aid	<code>HSLAid</code> for the HSL for which the connection
     * is requested.
     * @return	the <code>Connection</code> object for the specified HSL.
     */
    @Override
    public IConnection getConnection(CAid aid) {
    	return connections.get(aid);
    }
    
    /**
     * Get the Ethrent Connection.
     */
    @Override
    public IConnection getEthernetConnection() {
    	return ethConnection;
    }

    /**
     * handle DBCHG for system clock changes.
     * @param message	DBCHG autonomous message.
     */

    @Override
    public void refreshClock(TL1Autonomous message) {
    	        // The system clock takes precedence; the CES clock only receives the DBCHG when
    	        // there is no system clock.
    	        if(clock != null){
    	        clock.handleDBCHG(message);
    	        }
    		    else if(getCesClock() != null){
    		    	getCesClock().handleDBCHG(message);
    		    }
    }
    
    @Override
    public void refreshHslProgress() {
    	
		// The TL1 command blocks, so a call on the Swing event thread is re-posted to the TL1
		// worker and this call returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().
				getNetworkElement().getTL1Worker().
				invokeLater(new Runnable() {
					public void run() {
						refreshHslProgress();
					}
				}); 
			return;
		}
    	
		final MetaLightCommand cmd = 
			new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL);

		final TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
		
		COHSL hsl = null;
		
		// Lines are walked from last to first; a line without an HSL aid, or for an HSL that is
		// not created, is skipped.
		for (int i = resp.getLines().length; i-- > 0;) {		
			HSLAid aid = (HSLAid) resp.getLines()[i].getPropertyValue(HSLProperty.ENTITY_VER);
			if (aid == null) continue;
			hsl = (COHSL) getHSL(aid.getIndexes()[0]);
			if (hsl == null) continue;
			// Events are raised only when applying the line actually changed a calibration
			// property.
			if (resp.getLines()[i].applyProperties(hsl.getCalibrationProgress(), 
					hsl.getCalibrationProgress().getProperties())){
				hsl.entityChanged = true;
				hsl.manageEvents();
			}
		}	
	}

    /**
     * refres enable entities.
     */
    @Override
    public void refreshEnabledEntities() {
    }    
    
    @Override
	public void refreshConnections(CAid[] aids) {
	}
  
    /*
     * Create an HSL objects with the specified level. This method should be 
     * called once for each psossible level (slot) .
     * @param level	level (slot) of the HSL to create.
     * @return a new <code> HSL </code> object for the specified level.
     */
    protected COHSL createHSL(int level) {
        return new COHSL(level, this);
    }    

    /*
     * Create a LAG objects with the specified id. 
     * @param id	id of the LAG  to create.
     * @return a new <code> LAG </code> object for the specified id.
     */
    @Override
    protected LAG createLAG(int id) {
        return new LAG(id, this);
    }    

    
    /**
     * Create a new <code>Connection</code> object for the specified source
     * HSL. This method should be called once per each possible HSL on the 
     * SDU.
     * @param src	source HSL of the connection.
     * @return a new <code>Connection</code> object for the source HSL.
     */
    protected Connection createConnection(PortFacilityAid src) {
    	return new Connection(src,this);
    }

    
    /**
     * create a clock object and return it.  the type of clock created is 
     * determined by the type of system.
     * @return the new clock object created.
     */
    protected COClock createClock() {
    	return new COClock(this);
    }

	@Override
	public int getExternlaClockCount() {
		// When only clock A is supported there is one external clock; otherwise there are two.
		if (getProductSupport().isSupported(SupportItem.EXT_CLOCK_A_ONLY)) {
			return 1;
		} else {
			return 2;
		}
	}
	
	
	public ExternalClock getExternalClock(int idx) {
    	return (ExternalClock)getEntity(ExtClkAid.EXTCLK(idx));
    }
	
	@Override
	public IExteranlClock getIExternalClock(int idx){
		return (IExteranlClock)getEntity(ExtClkAid.EXTCLK(idx));
	}

	public ExternalClock createExternalClock(int clockIdx) {
        return new ExternalClock(clockIdx,this);
    }

	/**
	 * Get available spectral modes for this HSL.
	 * 
	 */
	public void updateSmodes() {
    	try {
            // Without FUTURE_SMODES, spectralMode stays null, so callers of getSpectralMode and
            // the custom-mode helpers must allow for null.
            if (!isSupported(SupportItem.FUTURE_SMODES)) {
                return;
            }	
		    // Like refreshHslProgress, this moves off the event thread because it blocks on a TL1
		    // command.
		    if (SwingUtilities.isEventDispatchThread()) {
		       getMetaLightPair().
		       		getNetworkElement().getTL1Worker().
		       		invokeLater(new Runnable() {
		       			public void run() {
		       				updateSmodes();
		       			}
		       		}); 
		       return;
		    }	
			MetaLightCommand cmd =  
				new MetaLightCommand(CommandVerb.RTRV,
						CommandModifier.FEAT,
						CommandModifier.SMODE);
			TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
			if(spectralMode != null) {
				spectralMode = null;
			}
			spectralMode = new SpectralModes();
			
			// MODES holds the modes as one '&'-separated string, for example "AB1&CD2" gives two
			// entries.
			String modes = (String) resp.getLines()[0].getPropertyValue(HSLProperty.MODES);
			
			Tokenizer t = new Tokenizer(modes, "&");
			String [] smodes = new String[t.countTokens()];
			for(int i = t.countTokens(); i-- > 0; ) {
				smodes[i] = t.getTokenAt(i);
			}
			t = null;
			// The modes are sorted in descending order by their first two characters, with nulls
			// last, so list positions follow that order and not the order of the response.
			Arrays.sort(smodes, SMODE_COMPARATOR);
			spectralMode.clearSpectralMode();
			for(int i = 0 ;i<smodes.length; i++) {
				if(smodes[i] != null) {
					// From TL1 6.8.0 on, modes carry a looked-up description; the flag passed is
					// true only for 6.8.0 and 6.9.0.
					if (getProductSupport().isTl1VerSupport_6_8_0andUp()) {
						if( getProductSupport().isTl1VerSupport_6_8_0()
							|| getProductSupport().isTl1VerSupport_6_9_0()) {
							spectralMode.setModeTBD(i, SpectralMode.valueOf(smodes[i], SpectralMode.getDescriptionByValue(smodes[i], true)));
						}
						else {
							spectralMode.setModeTBD(i, SpectralMode.valueOf(smodes[i], SpectralMode.getDescriptionByValue(smodes[i], false)));
						}
					}
					else {
						spectralMode.setModeTBD(i, SpectralMode.valueOf(smodes[i]));
					}
				}
			}
			// The custom name is read only after the list is built, because it replaces the
			// generic CUSTOM entry in that list.
			if (getProductSupport().isSupported(SupportItem.CUSTOM_SMODE)) {
				updateCustomModeName();
			}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
		}
	}
	
	private void updateCustomModeName() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().
	       		getNetworkElement().getTL1Worker().
	       		invokeLater(new Runnable() {
	       			public void run() {
	       				updateCustomModeName();
	       			}
	       		}); 
	       return;
	    }
		TL1Response resp;
		MetaLightCommand cmd =  
				new MetaLightCommand(CommandVerb.RTRV,
						CommandModifier.SMODE,CommandModifier.CUSTOM);
		resp = getInterface().executeCommand(cmd.createTL1Command());
		if(resp != null) {	
			if (resp.getLines().length >= 1) {
				customSModeName = (String)resp.getLines()[0].getPropertyValue(HSLSModeProperty.CUSTOM_SMODE_NAME);
				if(customSModeName != null && !customSModeName.equals("")) {
					// The bound includes getSModeListSize() itself, so index 0 up to the size are
					// all checked.
					for(int i=0;i<=spectralMode.getSModeListSize();i++) {
						if(spectralMode.getModeTBD(i) != null && spectralMode.getModeTBD(i).equals(SpectralMode.CUSTOM)) {
							// The generic CUSTOM entry is replaced with one named after the NE's
							// custom mode, with a localized description.
							spectralMode.setModeTBD(i, new SpectralMode(customSModeName,MessageFormat.format(GlobalResources.getLocalString("HSLInit.SMode.Custom"), customSModeName)));
							spectralMode.removeModeTBD(SpectralMode.CUSTOM);
						}
					}
				}
			}
		}
	}
	
	SpectralMode getCustomeSpectralMode() {
		// If no entry matches the custom name, the generic CUSTOM mode is returned.
		for(int i=0;i<=spectralMode.getSModeListSize();i++) {
			if(spectralMode.getModeTBD(i) != null && ((String)spectralMode.getModeTBD(i).getValue()).equalsIgnoreCase(customSModeName)) {
				return spectralMode.getModeTBD(i);
			}
		}
		return SpectralMode.CUSTOM;
	}
	
	boolean isSpectralModeCustome(String spectralMode) {
		// This throws if spectralMode is null; the match ignores case, and a null customSModeName
		// gives false.
		if(spectralMode.equalsIgnoreCase(customSModeName)) {
			return true;
		}
		return false;
		
	}
	
	/**
	 * Only the first two characters are compared, so every non-null string must have at least two
	 * characters or substring throws.
	 */
	public static final Comparator<Object> SMODE_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			if ((String) o1 == null && (String) o2 == null) {
				return 0;
			}
			if ((String) o1 != null && (String) o2 == null) {
				return -1;
			}
			if ((String) o1 == null && (String) o2 != null) {
				return 1;
			}
			// The arguments are swapped to give descending order.
			return ((String)o2).substring(0, 2).compareTo(((String)o1).substring(0, 2));	
		}
	};

    public SpectralModes getSpectralMode() {
		return spectralMode;
	}

    @Override
    public void handleLocalUserDBCHG(TL1Autonomous message){
        // A DBCHG caused by a custom SMODE command reloads the mode list before the base handling
        // runs.
        if (cutomSModeDbChange(message)) {
            updateSmodes();
        }
        super.handleLocalUserDBCHG(message);
    }
    
    @Override
    public void handleRemoteUserDBCHG(TL1Autonomous message) {
        if (cutomSModeDbChange(message)) {
            updateSmodes();
        }
        super.handleRemoteUserDBCHG(message);
    }
    
    private boolean cutomSModeDbChange(TL1Autonomous message) {
        // Both keywords must appear after position 0, since indexOf returns 0 for the verb
        // position; the upper-casing makes the match ignore case.
        String cmd = ((String)message.getLine().
        		getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        if ((cmd.indexOf(CommandModifier.CUSTOM.toString()) > 0) && 
        		(cmd.indexOf(CommandModifier.SMODE.toString()) > 0)) {
            return true;
        }
        return false;
    }

	@Override
	public int getCPEPortAlarmCount(int port) {
		return 0;
	}

	@Override
	public IAlarmCondition getCPEPortConditionAt(int port, int con) {
		return null;
	}

	@Override
	public IMEFSet getIMEFSet() {
		return super.getMEFSet();
	}

	@Override
	public IHSL getIHSL() {
		return null;
	}

	@Override
	public void registerExtraRefreshEntity(IAgentEntity entity) {
	}

	public boolean isNeCO() {
		boolean isCO = false;
		int firstHsl = getFirstIndexOfHSL();
		int hslCount = getHSLCount();
		// Every HSL index must resolve to an entity here; a missing one throws. Any HSL whose site
		// is STU-C marks this NE as CO.
		for (int i = firstHsl; i <= hslCount; i++) {
			IHSL hsl = getIHSL(i);
			if(hsl.getSite() != null){
				if (hsl.getSite().getValue().equals(Site.STU_C.getValue())) {
					isCO = true;
				}
			}
		}
		return isCO;
	}

	@Override
	public IDetectedCPE getNeByHsl(CAid hslAid) {
		return null;
	}
	
    
}
