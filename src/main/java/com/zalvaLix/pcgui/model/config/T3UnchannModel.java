package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.DS3FormatSignal;
import com.zalvaLix.mlenum.DS3LBO;
import com.zalvaLix.mlenum.DS3LineCode;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.LpbkType;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

/**
 * The model of the unchannelized T3 port view.
 * This class does not implement anything beyond component functionality.
 * 
 */


public class T3UnchannModel extends AlarmedScreenModel{

	/** The T3 port being viewed */
	private T3Port port;

	/** the master clock or null if not available (not in CO sdu.) */
	private Clock clock;

	/**
	 * Constructor of the model of the T3 port view
	 * 
	 * @param newPort
	 *            the T3 port being viewed
	 * @param newNetworkElement
	 *            the current  {@link VersionNetworkElement}
	 */
	public T3UnchannModel(T3Port newPort, VersionNetworkElement newNetworkElement) {
		// The super constructor must run first, because it sets metaLightNE, which the CO/SDU
		// branch below reads.
		super(ConfigViewTypeSpecifier.T3UNCHANNALIZED, newPort, newNetworkElement);
		port = newPort;
		// On a CO node the model follows the master clock; on an SDU node it follows the pair's
		// connection status instead, so it can attach the CO connection listener once the CO logs
		// in.
		if(metaLightNE instanceof COMetaLightNE){
			clock = ((MetaLightNE)metaLightNE).getClock();
			clock.addAgentChangeListener(this);
		} else {
			port.getMetaLightNE().getPair().addConnectionStatusListener(this);
		}
		// Only the near-end PM mode is followed; far-end changes do not reach this model.
		port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		// The T3 connection is held by the CO, so its listener can only be attached while the CO
		// is logged in. Later logins and logouts are handled in doConnectionStatusChanged.
		if (isCOAccessible()) {
			addConnectionListener();
		}
		port.addAgentChangeListener(this);

		treeLabelFormat = MessageFormatResources.T3UnchannModel;

	}

	/** 
	 * remove external listeners from the model.
	 */
	@Override
	public void destroy() {
		// This mirrors the constructor's branch so that each listener is removed from the same
		// source it was added to. The null checks let destroy run on a partly detached NE.
		if(metaLightNE != null && metaLightNE instanceof COMetaLightNE){
			if (clock != null){
				clock.removeAgentChangeListener(this);
			}
		} else if (port.getMetaLightNE() != null && port.getMetaLightNE().getPair() != null) { 
			port.getMetaLightNE().getPair().removeConnectionStatusListener(this);
		}
		if (port.getPerformanceMonitoring() != null) {
			port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
		}
		// If the CO has logged out since the listener was added, this removal is skipped.
		if (isCOAccessible()) {
			removeConnectionListener();
		}
		port.removeAgentChangeListener(this);
		super.destroy();
	}

	
	/**
	 * Adds a listener on changes of the T3 connection in the CO side; The SDU does not hold the connections on the T3 ports. Therefore the model has to listen to the connection in the CO. Works only if the CO exists.
	 */
	private void addConnectionListener() {
		// The CO's connection is looked up using this port's aid, so that aid must be a
		// DSFacilityAid.
		if (metaLightNE.getPair().getCO() != null) {
			metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).addAgentChangeListener(this);
		}
	}

	/**
	 * Removes a listener on changes of the T3 connection in the CO side; The SDU does not hold the connections on the T3 ports. Therefore the model has to listen to the connection in the CO. Works only if the CO exists.
	 */
	private void removeConnectionListener() {
		if (metaLightNE.getPair().getCO() != null) {
			metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).removeAgentChangeListener(this);
		}
	}
	
	/**
	 * This function handles a change of the connection status of the model. There is a difference between the model at the CO side or  the SDU side. 
	 * At the SDU side this method will add or remove the listener to the T3 connection on connection status events of the remote NE.
	 * After that the super class handling of the connection status change is called. 
	 */
	@Override
	protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
		// This only applies to an SDU-side model, when a remote NE's status changes while this NE
		// is attached. Events from the local NE leave the CO connection listener as it is.
		if (!isEntityInCO() && !((TL1NEInterface)event.getSource()).isLocalNE() && metaLightNE.isAttached()) { 
			if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
				addConnectionListener();
			} else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
				removeConnectionListener();
			}
		}
		// The superclass handling runs after the listener update on every event, including ones
		// skipped above.
		super.doConnectionStatusChanged(event);
	}


	/**
	 * Refreshes the model from the NE
	 */
	@Override
	public void doRefreshFromNE() {
		port.refresh();
		if(clock != null){
			clock.refresh();
		}
		// The CO connection is refreshed only while the CO is logged in; otherwise the connection
		// cannot be reached.
		if (isCOAccessible()) {
			metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).refresh();
		}
	}

	/**
	 * Returns the type of the current T3 loopback (diagnostic) if exist or null if no loopback 
	 * @return the type of the current T3 loopback (diagnostic) if exist or null if no loopback 
	 */
	public LpbkType getLoopbackType() {
		return port.getLoopbackType();
	}

	/**
	 * Returns the Framing type of the signal
	 * @return the Framing type of the signal
	 */
	public DS3FormatSignal getFTM() {
		return port.getFTM();
	}

	/**
	 * Returns the line code of the signal
	 * @return the line code of the signal
	 */
	public DS3LineCode getLineCode() {
		return port.getLineCode();
	}

	/**
	 * Returns the LBO(Line Build Out) set. 
	 * @return the LBO(Line Build Out) set.
	 */
	public DS3LBO getLBOSet() {
		return port.getLBOSet();
	}
	
	/**
	 * Returns the DS3 type of the node's system parameters.
	 * @return the DS3 type
	 */
	public DS3Type getDS3Type() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getDS3Type();
	}

	/**
	 * Returns the kind of the clock selection option of this port
	 * @return {@link TimingReference#PRI } if the port is the primary clock source and {@link TimingReference#SEC } if the port is the secondary clock source. Otherwise it returns null.
	 */
	public TimingReference getTimingReference(){
		if(clock != null){
			// The aids are compared by reference, so this only matches when the clock holds the
			// same aid instance.
			if(clock.getPrimarySource() == port.getAid()){
				return TimingReference.PRI;
			}
			if(clock.getSecondarySource() == port.getAid()){
				return TimingReference.SEC;
			}
		}	
		return null;
	}

	/**
	 * Returns true if the port is a clock source
	 * @return true if the port is a clock source
	 */
	public boolean isTimingReferenceInUse(){
		// If the port is not a clock source, getTimingReference returns null, and that null is
		// what gets passed to isSelected.
		return clock != null && clock.isSelected(getTimingReference());
	}

	/**
	 * Returns true if the T3 port is enabled 
	 * @return true if the T3 port is enabled 
	 */
	public boolean isEnabled(){
		return port.isEnabled();
	}

	/**
	 * Returns the parameters to makeup the label of a T3 port tree node
	 * @return the parameters to makeup the label of a T3 port tree node
	 *         in this case it is {@link #port}'s aid
	 * 
	 * @see com.zalvaLix.pcgui.model.AlarmedScreenModel#getTreeLabelArgs()
	 */
	@Override
	public Object[] getTreeLabelArgs() {
		return new Object[]{port.getAid()};
	}

	/**
	 * Returns the connection priority of the connection which terminates at this T3 port.
	 * If the CO is not accessible it returns null.
	 * @return the connection priority of the connection which terminates at this T3 port
	 */
	public ConnPriority getConnPriority() {
		// This returns null while the CO is not logged in, so callers must handle a missing
		// priority.
		return (isCOAccessible()) ? (ConnPriority) metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getPriority() : null;
	}

	/**
	 * Tells if the connection which terminates at this T3 port is suspended
	 * @return true if the connection which terminates at this T3 port is suspended,
	 *         or null if the CO is not accessible
	 */	
	public Boolean getIsSuspended() {
		return (isCOAccessible()) ?  metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getIsSuspended() : null;
	}

	/**
	 * Returns the parameters which define format of the Label in the Title for the T3 area
	 * @return the parameters which define format of the Label in the Title for the T3 area
	 * in this case it is the port's aid, the active SDU's aid, the node's config and the node's TID
	 * 
	 * @see com.zalvaLix.pcgui.model.AlarmedScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{port.getAid(),((MetaLightNE)metaLightNE).getActiveSDU().getAid(),metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID()};
	}

	/**
	 * Tells if the connection to the CO (of this T3 port in its own NE or vice versa)
	 * <p> This method relates only to T3 ports, and it must satisfy two assumptions:
	 * 	(1)	ONLY ISDU may connect to COSDU. (2)	_Each_ ISDU connects _only_ to one COSDU
	 * @return true iff the connection to the CO (of this T3 port in its own NE or vice versa) is accessible
	 */
	public boolean isCOAccessible() {
		// Returns false when the pair has no CO or when the CO is not LOGGED_IN.
		return (metaLightNE.getPair().getCO() != null) ? metaLightNE.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN : false;
	}

	/**
	 * Tells if the entity of this model is in the CO SDU. 
	 * <p> This method relates only to T3 ports, and it must satisfy two assumptions:
	 * 	(1)	ONLY ISDU may connect to COSDU. (2)	_Each_ ISDU connects _only_ to one COSDU.
	 *  @return true iff the entity is in the CO SDU.
	 */
	public boolean isEntityInCO() {
		return (metaLightNE instanceof COMetaLightNE);
	}

	/**
	 * Returns the TID of the peer T3 port (if exists) 
	 * @return the TID of the peer T3 port (if exists) 
	 * 
	 */
	public String getPeerTID() {
		// This always returns null, whether or not the peer is accessible.
		if (isPeerAccessible()) { 

		}
		return null;  
	}

	/**
	 * Returns the DS3 type of the peer (if exists) 
	 * @return the DS3 type of the peer (if exists) 
	 */
	public DS3Type getPeerDS3Type() {
		if (isPeerAccessible()) {
			return  (DS3Type) metaLightNE.getPair().getPeer(metaLightNE).getISystemParams().getDS3Type();
		}
		return null;  
	}

	/**
	 * Returns the aid of the peer T3 port (if exists) 
	 * @return The aid of the peer T3 port (if exists) 
	 */
	public CAid getPeerAID() {
		// This returns the model's own aid field, not a value read from the peer.
		return aid;
	}

	/**
	 * Returns true if the T3 port have a connection and it's enabled
	 * @return true if the T3 port have a connection and it's enabled
	 */
	public boolean isConnectionDefined() {        
		// The peer accessibility check guards a lookup in the CO's connections, which assumes the
		// pair has a CO.
		return (isPeerAccessible()) ? metaLightNE.getPair().getCO().getConnection((DSFacilityAid)aid).isEnabled(): false;
	}
	
	/**
	 * Returns the performance monitoring associated with the port this model represent.
	 */
	public PerformanceMonitoring getPM(){
		return port.getPerformanceMonitoring();
	}

}
