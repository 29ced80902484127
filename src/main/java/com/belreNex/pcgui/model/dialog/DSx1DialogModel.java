package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.Clock;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.PweProtocol;
import com.belreNex.mlenum.PweRetiming;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**The model for the DSx1 edit dialog.
 */
public class DSx1DialogModel extends DualDialogModel{
	
	/**
	 * Minimum payload sizes by PWE protocol and retiming mode, returned by getMinPayLoadSize;
	 * CESoETH needs 24 more than CESoPSN/SAToP in both modes (26 vs 2, 38 vs 14).
	 */
	private static final int MINIMAL_PAYLOAD_CESOETH_DIFF = 26;	
	private static final int MINIMAL_PAYLOAD_CESOETH_ADAPTIVE = 38;
	private static final int MINIMAL_PAYLOAD_CESOPSN_SATOP_DIFF = 2;
	private static final int MINIMAL_PAYLOAD_CESOPSN_SATOP_ADAPTIVE = 14;
	/**
	 * Applies every edit to all selected entities at once; created in initFromView or
	 * initPeerModel, so setters before then hit a null handler.
	 */
	PortsGroup handler;
	
	
	/**Creates a new instance of the model. 
	 */
	public DSx1DialogModel(){
		
	}
	
	
	/**Returns the DSx1 port instance that this model relates to. The model must 
	 * be initialized from a view object before calling this method. If 
	 * more than one DSx1 were selected this method will return the first one
	 * @return the DSx1 instance
	 */
	public DSx1Port getEntity(){
		return (DSx1Port) entities[0];
	}
	
	
	/**Initializes the model from a view and creates the ports handler
	 * for the selected entities.
	 * @param view The view on which this model operates.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);		
		// The handler must be built after super.initFromView, which sets ne and entities.
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	@Override
	public void initPeerModel(DualDialogModel peermodel) {
		// The peer model gets its own handler over the peer NE and entities, so edits to one model
		// never reach the other's ports.
		super.initPeerModel(peermodel);
		((DSx1DialogModel) peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((DSx1DialogModel) peermodel).handler.setEntities(peermodel.getEntities());
	}

	public void setEnabled(Boolean b){
		// The handler is updated before the local flag, so a failure there leaves enabled
		// unchanged.
		handler.setEnabled(b);	
		enabled = b;
	}

	
	public boolean performEdit(){
		// Pushes every pending change in the handler to the selected ports; always reports
		// success, failures surface only as exceptions.
		handler.update();
		return true;
	}
	
	/** Gets the channels associated with the DSx1 port
	 * @return The channels associated.
	 */	
	public String getChannels(){
		if(getEntity()!=null)
			return getEntity().getChannels();
		else
			return "";
	}
	
	/** Gets the channels associated with the DSx1 port as a string
	 * showing each channel separately
	 * @return The channels associated.
	 */
	public String getChannelsAsString(){		
		if(getEntity()!=null)
			return getEntity().getChannelsAsString();
		else
			return "";
	}

	/** Sets the Line Build Out mode
	 * @param lbo The Line Build Out mode for the long haul (>655ft)
	 */
	public void setLboLong(Object lbo){
		handler.setLBO(lbo);
	}
	
	
	/** Sets the Frame Mode (Structure)
	 * @param fs The frame Mode to set
	 */
	public void setFTM(Object fs){
		handler.setFMT(fs);
	}
	
	
	/** Sets all of the ports as a line code
	 * @param lc The line code to set (according to the type of line)
	 */
	public void setLineCode(Object lc){
		handler.setLineCode(lc);
	}
	
	
	/** Sets all of the ports as a line mode
	 * @param lc The line mode to set
	 */
	public void setLineMode(Object lc){
		handler.setLineMode(lc);
	}
	

	/** Sets the Line Build Out mode
	 * @param lc The Line Build Out mode for the short haul (<655ft)
	 */
	public void setLboShort(Object lc){
		handler.setLboShort(lc);
	}

	/** Sets all of the ports Channel masks.
	 * @param lc mask for all channels together
	 */
	public void setChannels(String lc){
		handler.setChannels(lc);
	}

	
	/** Sets all of the ports Clock Only parameter.
	 * @param clocOnly The ClockOnly parameter value.
	 */
	public void setClokOnly(Object clocOnly){
		handler.setClockOnly(clocOnly);
	}

	/** Gets the Clock Only parameter.
	 * @return The ClockOnly parameter value.
	 */
	public BoolYN getClokOnly(){
		// Reads only the first selected port, even when several are selected.
		return getEntity().getClockOnly();
	}

	

	/**
	 * Call back for SSM quality level change.
	 * @param ssmql
	 */
	public void setSsmQl(SSMQLevel ssmql) {	
		handler.setSsmQl(ssmql);
	}
	

	
	/**Returns the aids of the selected DSx1 ports that are used as clock sources.
	 * The first element holds the port used as the primary reference, the second
	 * the port used as the secondary reference. An element is null if no selected
	 * port is used for that reference, or if the site is not CO.
	 * @return The PRI/SEC clock source aids
	 */
	public CAid[] getSelectedClockSources(){
		DSx1Port port;
		DSx1TimingReference tr;
		
		CAid refs[]=new CAid[2];		
		// Off a CO site both references stay null, whatever the ports' clock use.
		if (isCO()) {			
			for (int i = 0; i < entities.length; i++) {				
				port = (DSx1Port)entities[i];				
				if ((tr=usedByClock(port)) != null) {
					// Any non-PRI reference counts as secondary; if several selected ports share a
					// reference, the last one in entities wins.
					if (tr == DSx1TimingReference.PRI) {
						refs[0]= port.getAid();						
					} else {						
						refs[1]=port.getAid();
					}
				}
			}
		}
		return refs;
	}	

	/**
	 * @return Clock object of the current editing port's NE
	 */		
	public Clock getClock() {		
		return ne.getClock();
	}		
	
	/**Returns if a DSx1 is used as a clock source, and if so 
	 * whether the port is used as a primary or secondary clock
	 * source. 
	 * @return The the PRI/SEC reference type of the given DSx1 
	 * port if the port is used as a clock source, null otherwise.
	 */
	private DSx1TimingReference usedByClock(DSx1Port port) {
		CESClock clock;
		// Without a logged-in NE there is no clock data, so the port is reported as unused rather
		// than querying.
		if ((ne!=null)&&(ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN)) {
			clock = ne.getCesClock();
			return clock!=null?clock.getReferenceType(port.getAid()):null; 
		}else 
			return null;
	}
	
	/**Returns if the edited DSx1 port is used as a clock source.
	 * @return true if the port is used as a clock source, false otherwise
	 * or if the NE is not logged in.
	 */
	public boolean isUsedByClock() {
		if ((ne!=null)&&(ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN)) {
			CESClock clock = ne.getCesClock();
			// Only checks the first selected port.
			return clock!=null?clock.getReferenceType(getEntity().getAid())!=null:false; 
		}else 
			return false;
	}
		
	public Object[] getInnerTitleParams(){
		// A multiple selection has no single aid, so the title omits it and has one fewer
		// parameter.
		if (isMultiple())
			return new Object[]{ne.getTID(), getSystemDsx1Type()};
		else
			return new Object[]{ne.getTID(), this.entities[0].getAid(),getSystemDsx1Type()};
	}
	
	public Object[] getTitleParams(){
		if (isMultiple())
			return new Object[]{ne.getTID(), getSystemDsx1Type()};
		else
			return new Object[]{ne.getTID(), this.entities[0].getAid(),GlobalResources.getLocalString(getSystemDsx1Type())};
	}
	
	public DSX1TYPE getSystemDsx1Type(){
		
		// With SYS_STANDARD support the type is derived from standard plus framer; e.g. ETSI with
		// UNFRM gives E1UNF. Any other combination falls back to the stored type.
		if (isSupported(SupportItem.SYS_STANDARD)){
			if(Standard.ANSI.equals(getSystemSSMStandard()) && SSMFramer.FRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.T1F;
			if(Standard.ANSI.equals(getSystemSSMStandard()) && SSMFramer.UNFRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.T1UNF;
			if(Standard.ETSI.equals(getSystemSSMStandard()) && SSMFramer.FRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.E1F;
			if(Standard.ETSI.equals(getSystemSSMStandard()) && SSMFramer.UNFRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.E1UNF;
		}
		return ne.getSystemParams().getDsx1Type();
	}
	
	/**
	 * Returns the framer of the CES ports (DS1/E1).
	 * @return the framing type of this system
	 */
	public SSMFramer getSystemDsx1Framer(){
		return (SSMFramer) ne.getSystemParams().getDsx1Framer();	
	}
	
	public Standard getSystemSSMStandard(){
		return (Standard) ne.getSystemParams().getStandard();	
	}
	
	public PweProtocol getSystemPweProtocol(){
		return (PweProtocol) ne.getSystemParams().getPweProtocol();	
	}
	
	
	public PweRetiming getSystemPweRetiming() {		
		return (PweRetiming) ne.getSystemParams().getPweRetiming();
	}

	
	public int getCesLoadByFrames(){
		if(ne.getSystemParams().getCesLoadByFrames()!=null)
			return ne.getSystemParams().getCesLoadByFrames();
		// -1 marks that the NE reports no frame-based load.
		return -1;
	  
	}
	
	/** Gets the PWE CID associated with the DSx1 port
	 * @return The PWE CID associated.
	 */	
	public Integer getPweCid(){
		if(getEntity()!=null)
			return getEntity().getPweCid();
		else
			return null;
	}
	
	/** Sets all of the ports with PWE CID
	 * @param pweCid the PWE CID for all ports together
	 */
	public void setPweCid(String pweCid){
		handler.setPweCid(pweCid);
	}
	
	/**
	 * 
	 * @param pweCid
	 * @return return true if the CID belongs to one of the DSX1 ports
	 */
	public boolean isPWECidInUse(String pweCid){
		// Port indices on the NE are 1-based, hence i+1 and j+1. Every CES/DSx1 pair is scanned,
		// including the edited ports.
		for (int i = 0; i < ne.getCESPortCount(); i++) {
			for (int j = 0; j < ne.getDSx1PortCount(); j++) {
				// A null or empty CID is never in use; comparison is by the string form of the
				// stored Integer.
				if (ne.getIDSx1Port(i+1, j+1).getPweCid()!=null && pweCid!=null && !"".equals(pweCid))
					if (pweCid.equals(ne.getIDSx1Port(i+1, j+1).getPweCid().toString()))
						return true;
			}
		} 
		return false;	
	}
	
	//return true if current DSX is Type T1
	public boolean isTypeT1(){
		// With PWE support only the standard decides T1, so framed and unframed both count.
		if (ne.isSupported(SupportItem.PWE)){
			return Standard.ANSI.equals(getSystemSSMStandard());
		} else {
			return (DSX1TYPE.T1F.equals(getSystemDsx1Type()) ||	DSX1TYPE.T1UNF.equals(getSystemDsx1Type()));
		}
	}
	
	//return true if current DSX is Type E1
	public boolean isTypeE1(){
		if (ne.isSupported(SupportItem.PWE)){
			return Standard.ETSI.equals(getSystemSSMStandard());
		} else {
			return (DSX1TYPE.E1F.equals(getSystemDsx1Type()) ||	DSX1TYPE.E1UNF.equals(getSystemDsx1Type()));
		}
	}
	
	//return true if current DSX is Type T1F
	public boolean isTypeT1F(){
		if (!isSupported(SupportItem.PWE)){
			return DSX1TYPE.T1F.equals(getSystemDsx1Type());
		} else {
			return (SSMFramer.FRM.equals(getSystemDsx1Framer()) && Standard.ANSI.equals(getSystemSSMStandard()));
		}
	}

	//return true if current DSX is Type E1F
	public boolean isTypeE1F(){
		if (!isSupported(SupportItem.PWE)){
			return DSX1TYPE.E1F.equals(getSystemDsx1Type());
		} else {
			return (SSMFramer.FRM.equals(getSystemDsx1Framer()) && Standard.ETSI.equals(getSystemSSMStandard()));
		}
	}
		
	//return true if current DSX is Framed
	public boolean isTypeFramed(){
		if (!isSupported(SupportItem.PWE)){
			return (DSX1TYPE.E1F.equals(getSystemDsx1Type()) || DSX1TYPE.T1F.equals(getSystemDsx1Type()));
		} else {
			return (SSMFramer.FRM.equals(getSystemDsx1Framer()));
		}
	}
	
	
	public boolean isSiteCo(){
		// HSL indices run up to and including getHSLCount, starting at the NE's first index.
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			if(((COHSL)ne.getHSL(i)).getSite()!=null && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C))
				return true;
		}
		return false;
	}
	
	public int getMinPayLoadSize(){
		
		// Any protocol/retiming pair not listed, or no PWE support, falls back to 21.
		if (isSupported(SupportItem.PWE)){
			if (PweProtocol.CESOETH.equals(getSystemPweProtocol()) && PweRetiming.DIFF_ENH.equals(getSystemPweRetiming()))
				return MINIMAL_PAYLOAD_CESOETH_DIFF;
			else if (PweProtocol.CESOETH.equals(getSystemPweProtocol()) && PweRetiming.ADAPTIVE.equals(getSystemPweRetiming()))
				return MINIMAL_PAYLOAD_CESOETH_ADAPTIVE;		
			else if ((PweProtocol.CESOPSN.equals(getSystemPweProtocol()) || PweProtocol.SATOP.equals(getSystemPweProtocol())) && getSystemPweRetiming().equals(PweRetiming.DIFF_ENH))
				return MINIMAL_PAYLOAD_CESOPSN_SATOP_DIFF;
			else if ((PweProtocol.CESOPSN.equals(getSystemPweProtocol()) || PweProtocol.SATOP.equals(getSystemPweProtocol())) && getSystemPweRetiming().equals(PweRetiming.ADAPTIVE))
				return MINIMAL_PAYLOAD_CESOPSN_SATOP_ADAPTIVE;
		}
		
		return 21; 
	}
}
