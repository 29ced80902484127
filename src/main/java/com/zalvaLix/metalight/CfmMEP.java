/*
 * Models one CFM maintenance endpoint (MEP) on a network element and keeps it in step with the
 * device over TL1. The constructor binds a reflective property map, creates loopback and
 * link-trace helpers, and registers with the autonomous dispatcher. From then on, accept filters
 * incoming autonomous messages and notifyNewAutonomous refreshes alarms, plus the whole entity for
 * edits made elsewhere. refresh, the remote-MEP reads and the state commands all run their TL1
 * traffic on the NE's TL1 worker thread, and refresh applies results on the Swing event thread.
 * Parent domain and MA AIDs are not stored; they are derived each time by splitting the MEP AID
 * name on dashes.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.CFMDomainProperty;
import com.zalvaLix.formatter.properties100e.CFMMEPProperty;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * this class represent an CFM MEP. This class includes all the properties of a CFM MEP, all the agent entity functions that required and
 * operations that the user can perform on the CFM MEP.
 */
public class CfmMEP extends AlarmedAgentEntity implements ICFMMep, AutonomousClient, IAlarmedAgentEntity {
	// the remote CFM MEPs of this CFM MEP
	private transient ArrayList<EnabledAgentEntity> idToCfmRMEP = new ArrayList<EnabledAgentEntity>();

	/**
	 * Shared by every instance and rebuilt by init on each construction. getProperties hands it to
	 * applyProperties, which writes response values straight into the bound fields.
	 */
	private static Map<Property, AccessibleObject> prop;

	/**
	 * Created in the constructor from the MEP AID; getLoopbackData and getLinkTraceData delegate
	 * to these helpers.
	 */
	private CFMLoopback cfmLoopback;

	private CFMLinkTrace cfmLinkTrace;

	/**
	 * The AID object drives hashCode and equals, while its string form is what the property map
	 * writes and what getIdxFromCFMMEPName parses.
	 */
	private CFMAid cfmMepAid;
	private String cfmMepAidName;

	/**
	 * These fields are filled reflectively by applyProperties. The setTl1 setters do not assign
	 * them; they hand the field and value to addSetCall.
	 */
	private Integer alowestPrio;
	private Integer ahighestPrio;
	private CCFMLowestAlarm lowestAlarmPri;
	private BoolYN cciState;
	private Integer cosPrio;
	private CCFMDirection direction;
	private Integer mepId;
	private String port;
	private Integer primaryVid;

	/**
	 * Of this group, init binds only mepRdi and mepErrmac to response properties.
	 */
	private BoolYN mepRdi;
	private BoolYN mepErrmac;
	private BoolYN mepRMepCCM;
	private BoolYN mepErrCCM;
	private Integer mepLbrCount;

	/**
	 * Captured once in the constructor from the NE's TID.
	 */
	private String neTid;

	/**
	 * this method initialize this CFM MEP as TL1Property.
	 */
	private void init() {
		// A new map replaces the static one, so the most recent construction's binding is what
		// every instance sees.
		prop = new HashMap<Property, AccessibleObject>();
		try {
			// SST is bound to the inherited sstField rather than looked up by name, because
			// getDeclaredField below only sees fields declared on this class.
			prop.put(Property.SST, sstField);

			associateProperty(prop, CFMMEPProperty.CFMMEP_AID, "cfmMepAidName");
			associateProperty(prop, CFMMEPProperty.LOWESTALARMPRI, "lowestAlarmPri");
			associateProperty(prop, CFMMEPProperty.CCI_STATE, "cciState");
			associateProperty(prop, CFMMEPProperty.COSPRIO, "cosPrio");
			associateProperty(prop, CFMMEPProperty.DIRECTION, "direction");
			associateProperty(prop, CFMMEPProperty.ID, "mepId");
			associateProperty(prop, CFMMEPProperty.PORT, "port");
			associateProperty(prop, CFMMEPProperty.PRIMARY_VID, "primaryVid");

			associateProperty(prop, CFMMEPProperty.ALOWESTPRIO, "alowestPrio");
			associateProperty(prop, CFMMEPProperty.ALHIGHESTPRIO, "ahighestPrio");
			associateProperty(prop, CFMMEPProperty.RDI, "mepRdi");
			associateProperty(prop, CFMMEPProperty.ERRMAC, "mepErrmac");

		} catch (NoSuchFieldException exc) {
			// Raised when a name string above no longer matches a declared field. The
			// constructor's catch then prints it and skips the rest of construction, so the AID,
			// TID and helpers stay null.
			throw new InternalSoftwareException("One of the CFM MA fields not found");
		}
	}

	/**
	 * associate a field of this object with a property of the object in a entity
	 * 
	 * @param map
	 *            map the represents the relationship between the entity and the CFM
	 * @param prop
	 *            property that want to be associated
	 * @param fieldName
	 *            field name
	 * @throws NoSuchFieldException
	 *             exception that produce when field does not found
	 */
	private static void associateProperty(Map<Property, AccessibleObject> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		// The lookup is by exact name on this class only, so renaming a field requires updating
		// its string in init. setAccessible is needed because the fields are private.
		AccessibleObject acessObj = CfmMEP.class.getDeclaredField(fieldName);
		acessObj.setAccessible(true);
		map.put(prop, acessObj);
	}

	/**
	 * constructor for MEP entity.
	 * 
	 * @param ne
	 *            the Network element
	 * @param mepAid
	 *            the AID of MEP
	 * @param isRefresh
	 *            true if refresh activate
	 */
	public CfmMEP(MetaLightNE ne, CFMAid mepAid, boolean isRefresh) {
		// Every step after super runs inside one catch that prints and swallows failures, so a
		// failed step leaves a partly initialised MEP. init must run before any refresh applies
		// properties.
		super(mepAid, ne);
		try {
			isEnabled = true; // as long as this agent entity exists, it is enabled
			init();
			cfmMepAid = mepAid;
			cfmMepAidName = mepAid.toString();
			neTid = ne.getTID();
			cfmLoopback = new CFMLoopback(cfmMepAid, ne);
			cfmLinkTrace = new CFMLinkTrace(cfmMepAid, ne);
			if (isRefresh) {
				// Only requested refreshes reload alarm provisioning at construction time.
				getAlarmProvisioining().refresh();
			}
			// Registers this object so the dispatcher calls accept and notifyNewAutonomous;
			// destroy removes it again.
			getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Every accepted message refreshes alarms first. A full refresh follows only for a DBCHG
		// whose command mentions CFMMEP (case-insensitive) and contains the ED verb
		// (case-sensitive).
		refreshAlarms();
		if ((msg.getReport().equals(AutonomousReport.DBCHG)) && ((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))
				.toString().toUpperCase().indexOf(CommandModifier.CFMMEP.toString().toUpperCase()) >= 0))
			if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString()))
				refresh();

	}

	/**
	 * this method check if the cfmMEP accept the autonomous message.
	 * 
	 * @param msg
	 *            the autonomous message
	 * @return true if accept.
	 */
	@Override
	public boolean accept(TL1Autonomous msg) {
		// Messages from other network elements are rejected outright, because the SID must equal
		// this NE's TID.
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			// A CFM MEP event is accepted only when its EVT_AID equals this MEP's AID. An event
			// for another MEP falls through to the DBCHG test, fails it, and ends up false.
			if ((msg.getReport() == AutonomousReport.EVT_CFMMEP))
				if ((msg.getLine().getProperty(FaultProperty.EVT_AID)).equals(getAid().toString()))
					return true;

			// Any DBCHG whose command mentions RMEP is accepted whatever its AID. A CFMMEP DBCHG
			// must name this AID, be an edit, and not come from this same user over this same
			// link.
			if ((msg.getReport().equals(AutonomousReport.DBCHG)))
				if (((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().toUpperCase()
						.indexOf(CommandModifier.RMEP.toString().toUpperCase()) >= 0))
					return true;
				else if (((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().toUpperCase()
						.indexOf(CommandModifier.CFMMEP.toString().toUpperCase()) >= 0)) {

					// The AID is compared as a whole string, so a DBCHG listing several AIDs does
					// not match.
					String aid = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
					if (aid.equals(getAid().toString())) {
						boolean sameUserWithSameLinkId = false;
						try {

							// If anything in this block throws, sameUserWithSameLinkId stays false
							// and the edit counts as foreign, so it is accepted.
							String user = ne.getPair().getUser(ne);

							String linkId = null;

							try {
								// If the session's CID cannot be read, linkId stays null and the
								// same-link test below can never be true.
								linkId = ne.getISession().getCID();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							String dbchuser = (msg.getLine().getPropertyValue(LogProperty.DBCHG_USERID)) != null ?
									(String) msg.getLine().getPropertyValue(LogProperty.DBCHG_USERID) :null;
							String dbchLinkId = (msg.getLine().getPropertyValue(LogProperty.DBCHG_LINKID)) != null ?
									(String) msg.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) :null;

							// With remote access, only the part of the reported link id before the
							// first dash is compared; for example "12-3" becomes "12". A null link
							// id here throws, which the outer catch absorbs.
							if (ne.isRemoteAccess()) {
								StringTokenizer strtok = new StringTokenizer(dbchLinkId, "-");
								if (strtok.countTokens() >= 1)
									dbchLinkId = strtok.nextToken();

							}

							// All four checks must hold. A missing user id or link id in the
							// message makes the edit count as coming from elsewhere.
							sameUserWithSameLinkId = dbchuser != null && dbchuser.equals(user) && dbchLinkId != null && dbchLinkId.equals(linkId);

						} catch (Exception e) {
							e.printStackTrace();
						}

						if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString())) {
							if (!sameUserWithSameLinkId)
								return true;
						}
					}
				}
		}

		// Reached for other NEs, unrelated report types, other AIDs, and edits made by this same
		// user and link.
		return false;
	}

	@Override
	public void refresh(final boolean refreshAlarms) {
		// On the event thread, the call reposts itself to the TL1 worker so the blocking TL1
		// exchange never freezes the UI. The worker then takes the else branch.
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh(refreshAlarms);
				}
			});
		} else {
			final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
			TL1Response resp1 = null;
			// Conditions are retrieved for the whole CFM_MEP AID type, and only when the MEP still
			// exists. An empty response therefore leaves alarmsResp null in the first branch
			// below.
			if (refreshAlarms && response.getLines().length > 0) {
				MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(AIDType.CFM_MEP);
				resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
			}
			final TL1Response alarmsResp = resp1;

			try {
				// invokeAndWait applies the results on the event thread and blocks until they are
				// done, so the set-level update at the end sees the new state.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// An empty response means the device no longer reports this MEP: it is
						// disabled, its properties are cleared and events are fired.
						if (response.getLines().length == 0) {
							updateEnabledState(false);
							clearProperties();
							refreshAlarms(alarmsResp);
							manageEvents();
						} else {
							// applyProperties returns true when a field value changed, and only
							// then is the entity marked changed.
							if (response.getLines()[0].applyProperties(CfmMEP.this, CfmMEP.this.getProperties()))
								entityChanged = true;
							updateEnabledState(true);
							applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST));
							if (refreshAlarms) {
								refreshAlarms(alarmsResp);
							}
							manageEvents();
						}
					}
				});
			} catch (Exception exc) {
				// Exceptions from the event-thread work, including interruption, go to ExcHandler
				// instead of propagating.
				new ExcHandler().handle(exc);
			}

			// The MEP set is flagged changed and told to fire events after every refresh,
			// whichever branch ran.
			getMetaLightNE().getCFMMEPSet().entityChanged = true;
			getMetaLightNE().getCFMMEPSet().manageEvents();
		}
	}

	@Override
	public void destroy() {
		// Each link is null-checked so destroy still works when the NE or its interface is already
		// gone.
		if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	public String getNETID() {
		return neTid;
	}

	@Override
	public CFMAid getCfmMEPAid() {
		return cfmMepAid;
	}

	@Override
	public ICFMMA getMAParent() {
		// The MA is looked up by an AID rebuilt from the first three indexes of the MEP name;
		// getCFMMAParent does the same lookup.
		ICFMMA temp = getMetaLightNE().getCfmMASet().getCfmMA(getMAParentAid());
		return temp;
	}

	@Override
	public ICFMMA getCFMMAParent() {

		ICFMMA temp = getMetaLightNE().getCfmMASet().getCfmMA(getMAParentAid());
		return temp;
	}

	/**
	 * return the string represent the CFMMEP aid
	 * 
	 * @return string represent the aid
	 */
	public String getCfmMepAidName() {
		return this.cfmMepAidName;
	}

	@Override
	public void setCfmMEPAid(CAid aid) {
		// The cast requires aid to be a CFMAid, otherwise it throws ClassCastException. Unlike the
		// other setters, this one also updates both local fields at once, which changes hashCode
		// and equals.
		this.cfmMepAid = (CFMAid) aid;
		this.cfmMepAidName = aid.toString();
		this.addSetCall(this.getField("cfmMepAidName"), aid.toString());
	}

	@Override
	public void setTl1CfmMEPId(Integer id) {
		// The value goes only to addSetCall; getMEPId keeps its old value until properties are
		// applied again.
		this.addSetCall(this.getField("mepId"), id);
	}

	@Override
	public void setTl1CfmMEPLowestPrio(Integer value) {
		this.addSetCall(this.getField("alowestPrio"), value);
	}

	@Override
	public void setTl1CfmMepLowestAlarm(StringEnumeration value) {
		this.addSetCall(this.getField("lowestAlarmPri"), value);

	}

	@Override
	public void setTl1CfmMEPPrimaryVID(Integer value) {
		this.addSetCall(this.getField("primaryVid"), value);
	}

	@Override
	public void setTl1CfmMEPCCIState(BoolYN value) {
		this.addSetCall(this.getField("cciState"), value);
	}

	@Override
	public void setTl1CfmMEPCosPrio(Integer value) {
		this.addSetCall(this.getField("cosPrio"), value);
	}

	@Override
	public void setTl1CfmMEPDirection(StringEnumeration value) {
		this.addSetCall(this.getField("direction"), value);

	}

	@Override
	public void setTl1CfmMEPPort(String value) {
		this.addSetCall(this.getField("port"), value);
	}

	@Override
	public CCFMLowestAlarm getLowestAlarm() {
		return lowestAlarmPri;
	}

	@Override
	public Integer getMEPLowestPrio() {
		return alowestPrio;
	}

	@Override
	public Integer getMEPHighestPrio() {
		return ahighestPrio;
	}

	@Override
	public BoolYN getMEPCCIState() {
		return cciState;
	}

	@Override
	public Integer getMEPCosPrio() {
		return cosPrio;
	}

	@Override
	public CCFMDirection getMEPDirection() {
		return direction;
	}

	@Override
	public Integer getMEPId() {
		return mepId;
	}

	@Override
	public String getMEPPort() {

		return port;
	}

	@Override
	public Integer getMEPPrimaryVid() {
		return primaryVid;
	}

	@Override
	public BoolYN getMEPRdi() {
		return mepRdi;
	}

	@Override
	public BoolYN getMEPErrMAC() {
		return mepErrmac;
	}

	@Override
	public BoolYN getMEPRMepCCM() {
		return mepRMepCCM;
	}

	@Override
	public BoolYN getMEPErrCCM() {
		return mepErrCCM;
	}

	@Override
	public Integer getMEPLbrCount() {
		return mepLbrCount;
	}

	@Override
	public CFMLoopback getCFMLoopback() {
		return cfmLoopback;
	}

	@Override
	public void getLoopbackData() {

		// Delegates to the helper built in the constructor.
		getCFMLoopback().getLoopbackData();
	}

	@Override
	public CFMLinkTrace getCFMLinkTrace() {

		return cfmLinkTrace;
	}

	@Override
	public void getLinkTraceData() {

		getCFMLinkTrace().getLinkTraceData();
	}

	@Override
	public void delete() {
		try {
			// Sends a DLT command for this AID. Only a successful send marks the entity
			// inaccessible and fires the accessibility event; a TL1 error skips both and is
			// reported through ExcHandler.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMEP);
			cmd.setProperty(CFMMEPProperty.CFMMEP_AID, cfmMepAidName);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			setAccessble(false);
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		} catch (TL1ErrorException e) {
			new ExcHandler().exceptionParser(e);

		}
	}

	@Override
	public ICFMMepRemote[] getCFMRemote() {
		// toArray with a sized array works because addCfmRMepToMap only ever adds CFMMepRemote
		// objects.
		ICFMMepRemote[] cfmRemotes = new ICFMMepRemote[idToCfmRMEP.size()];
		return idToCfmRMEP.toArray(cfmRemotes);
	}

	public CAgentEntity[] getCFMRemoteAsAgentEntity() {
		CAgentEntity[] cfmRemotes = new CAgentEntity[idToCfmRMEP.size()];
		return idToCfmRMEP.toArray(cfmRemotes);
	}

	public void getCFMRemoteData() {
		// Reposts itself to the TL1 worker when called on the event thread, like refresh.
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					getCFMRemoteData();
				}
			});
		} else {
			try {
				// The list is cleared before the command is sent, so a failure leaves it empty or
				// partly rebuilt.
				idToCfmRMEP.clear();
				CFMMepRemote cfmRMEP = null;
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMRMEP);
				cmd.setAidWithoutChangeModifier(getAid());
				TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				if (resp != null)
					for (int i = 0; i < resp.getLines().length; i++) {
						String remoteID = (String) resp.getLines()[i].getPropertyValue(CFMDomainProperty.CFMDOMAIN_ID);
						// A CFMDOMAIN_ID that is not numeric throws NumberFormatException. The
						// catch below absorbs it and drops the remaining lines.
						Integer remID = new Integer(remoteID);
						cfmRMEP = new CFMMepRemote((CFMAid) getAid(), remID, getMetaLightNE());
						resp.getLines()[i].applyProperties(cfmRMEP, cfmRMEP.getProperties());
						addCfmRMepToMap((CFMAid) getAid(), cfmRMEP);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * add CFMMepRemote object to the list of remote MEPs.
	 * 
	 * @param cfmMEPAid
	 *            the cfm MEP AID that look for.
	 * @param cfmRMEP
	 *            the CFMMepRemote object.
	 */
	private void addCfmRMepToMap(CFMAid cfmMEPAid, CFMMepRemote cfmRMEP) {
		// The list is transient, so it is null after default deserialization; adds are then
		// skipped.
		if (idToCfmRMEP == null)
			return;
		synchronized (this) {
			// contains relies on CFMMepRemote's equals to skip duplicates within the list.
			if (!(idToCfmRMEP.contains(cfmRMEP))) {
				idToCfmRMEP.add(cfmRMEP);
			}

		}
	}

	/**
	 * return the remote domain according to the domain aid.
	 * 
	 * @param cfmMEPAid
	 *            the MEP AId
	 * @return the remote domain object.
	 */
	public CFMDomain getCFMRMEP(CFMAid cfmMEPAid) {

		// Returns the first entry whose AID string equals the given AID's string, skipping entries
		// without an AID, and returns null when there is no match.
		for (int i = 0; i < idToCfmRMEP.size(); i++) {
			if (((CFMDomain) idToCfmRMEP.get(i)).getAid() == null)
				continue; // protect from npe situation

			if (((CFMDomain) idToCfmRMEP.get(i)).getAid().toString().equals(cfmMEPAid.toString())) {
				return (CFMDomain) idToCfmRMEP.get(i);
			}
		}
		return null;
	}

	@Override
	protected void doUpdateAgent() {
		super.doUpdateAgent();
	}

	@Override
	public boolean isDomainParent(ICFMDomain domain) {
		// Compares the first two indexes. For example, a name of the form P-1-2-3-4 parses to
		// {1,2,3,4}, so a domain with indexes {1,2} is its parent.
		int[] domainIdx = domain.getAid().getIndexes();
		int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
		if ((domainIdx[0] == mepIdx[0]) && (domainIdx[1] == mepIdx[1]))
			return true;
		return false;
	}

	/**
	 * check if the MA is parent
	 * 
	 * @param ma
	 *            the MA object
	 * @return true if MA is parent
	 */
	public boolean isMAParent(CfmMA ma) {
		int[] maIdx = ma.getAid().getIndexes();
		int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
		// Same as isDomainParent plus the MA index; for P-1-2-3-4 the MA must have indexes
		// {1,2,3}.
		if ((maIdx[0] == mepIdx[0]) && (maIdx[1] == mepIdx[1]) && (maIdx[2] == mepIdx[2]))
			return true;
		return false;
	}

	public CAid getDomainParent() {
		int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
		// Built from the first two parsed indexes with the domain prefix. A name that fails to
		// parse gives indexes 0 and 0.
		CFMAid temp = new CFMAid(AIDType.CFM_DOMAIN, mepIdx[0], mepIdx[1]);
		temp.setPrefix(AIDPrefix.CFM_DOMAIN);
		return temp;
	}

	public CAid getMAParentAid() {
		int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
		CFMAid temp = new CFMAid(AIDType.CFM_MA, mepIdx[0], mepIdx[1], mepIdx[2]);
		temp.setPrefix(AIDPrefix.CFM_MA);

		return temp;
	}

	@Override
	public boolean isPortMep(CAid maAid, String port) {
		// True when any MEP of the given MA, this one included, has the given port, compared
		// ignoring case.
		ICFMMep allMeps[] = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(maAid);

		if (allMeps != null) {
			for (int i = 0; i < allMeps.length; i++)
				if (allMeps[i].getMEPPort().equalsIgnoreCase(port))
					return true;
		}
		return false;
	}

	/**
	 * static method that return the indexes of the CFM MEP aid location according to
	 * the CFM aid
	 * 
	 * @param cfmAid
	 *            the CFM MEP aid
	 * @return array that contain the indexes.
	 */
	public static int[] getIdxFromCFMMEPName(String cfmAid) {
		StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
		String cfmStr = "";
		String cfmIndexNum = "";
		String cfmLevelNum = "";
		String cfmMaIdx = "";
		String cfmMepIdx = "";
		// Only a name of exactly five dash-separated tokens is parsed, and the first token is
		// skipped. Any other count leaves every index 0; for example, "P-1-2" yields {0,0,0,0}.
		if (stToken.countTokens() == 5) {
			cfmStr = stToken.nextToken();
			cfmIndexNum = stToken.nextToken();
			cfmLevelNum = stToken.nextToken();
			cfmMaIdx = stToken.nextToken();
			cfmMepIdx = stToken.nextToken();
		}
		int[] cfmIdx = new int[4];
		// Each non-empty token must be an integer, otherwise parseInt throws NumberFormatException
		// to the caller.
		if (!(cfmIndexNum.equals("")))
			cfmIdx[0] = Integer.parseInt(cfmIndexNum);
		if (!(cfmLevelNum.equals("")))
			cfmIdx[1] = Integer.parseInt(cfmLevelNum);
		if (!(cfmMaIdx.equals("")))
			cfmIdx[2] = Integer.parseInt(cfmMaIdx);
		if (!(cfmMepIdx.equals("")))
			cfmIdx[3] = Integer.parseInt(cfmMepIdx);
		return cfmIdx;
	}

	@Override
	public void initCFMRMep() throws TL1ErrorException {
		// Called on the event thread, this returns at once and any TL1 error surfaces on the
		// worker, not to the caller.
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initCFMRMep();
				}
			});
		} else {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMRMEP);
			command.setAidWithoutChangeModifier(getAid());
			try {
				// The error is rethrown, but finally still refreshes so the view reflects whatever
				// the device now holds.
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (TL1ErrorException e) {
				throw e;
			} finally {
				refresh();
			}
		}
	}

	public void initCFMRMep(final String key) throws TL1ErrorException {
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initCFMRMep(key);
				}
			});
		} else {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMRMEP);
			command.setAidWithoutChangeModifier(getAid());
			try {
				// key is the TID of the NE to send through; the AID stays this MEP's. If no such
				// NE or pair exists, nothing is sent and nothing is refreshed.
				IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
				if (verNetwork != null && verNetwork.getPairModel().getPair() != null)
					verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (TL1ErrorException e) {
				throw e;
			}
		}
	}

	@Override
	public void suspendedCFMRMep() {
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					suspendedCFMRMep();
				}
			});
		} else {
			// Sends RMV for this MEP. Errors are reported through ExcHandler rather than thrown,
			// and the refresh always follows.
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RMV, CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (TL1ErrorException e) {
				(new ExcHandler()).exceptionParser(e);
			} finally {
				refresh();
			}
		}
	}

	public void suspendedCFMRMep(final String key) {
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					suspendedCFMRMep(key);
				}
			});
		} else {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RMV, CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try {
				// As with initCFMRMep(key), the command goes through the NE found by TID, and
				// there is no refresh afterwards.
				IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
				if (verNetwork != null && verNetwork.getPairModel().getPair() != null)
					verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (TL1ErrorException e) {
				(new ExcHandler()).exceptionParser(e);
			}
		}
	}

	@Override
	public void resumeCFMRMep() {
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					resumeCFMRMep();
				}
			});
		} else {
			// Sends RST for this MEP and always refreshes, even after a reported error.
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RST, CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (TL1ErrorException e) {
				(new ExcHandler()).exceptionParser(e);
			} finally {
				refresh();
			}
		}
	}

	public void resumeCFMRMep(final String key) {
		if (SwingUtilities.isEventDispatchThread()) {

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					resumeCFMRMep(key);
				}
			});
		} else {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RST, CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try {
				// Nothing is sent when the TID matches no NE or the NE has no pair.
				IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
				if (verNetwork != null && verNetwork.getPairModel().getPair() != null)
					verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (TL1ErrorException e) {
				(new ExcHandler()).exceptionParser(e);
			}
		}
	}

	@Override
	public Map<Property, AccessibleObject> getProperties() {
		// Returns the shared static map that init built most recently.
		return prop;
	}

	@Override
	public boolean isEnabled() {
		// Returns true without consulting the state that updateEnabledState records.
		return true;
	}

	@Override
	public String getSST() {
		return "";
	}

	@Override
	public Class<String> getSSTClass() {
		// Matches getSST, which always returns a String.
		return String.class;
	}

	@Override
	public int hashCode() {
		// Hash and equality depend only on cfmMepAid, so two objects for the same AID are equal.
		// Changing the AID through setCfmMEPAid while the object sits in a hash-based collection
		// makes it unfindable there.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cfmMepAid == null) ? 0 : cfmMepAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so a subclass instance never equals a CfmMEP.
		if (getClass() != obj.getClass())
			return false;
		CfmMEP other = (CfmMEP) obj;
		if (cfmMepAid == null) {
			if (other.cfmMepAid != null)
				return false;
		} else if (!cfmMepAid.equals(other.cfmMepAid))
			return false;
		return true;
	}

	@Override
	public CAgentEntity getAgentEntity() {
		return this;
	}

	/**
	 * Calls are accepted and change nothing on this entity.
	 */
	@Override
	public void setTl1CfmMEPFDMonitor(BoolYN fdMonitor) {

	}

	@Override
	public void setTl1CfmMEPFLMonitor(BoolYN fdMonitor) {

	}

	@Override
	public void refreshY1731RemoteData() {

	}

	/**
	 * Remote MEP entries enter the list only through getCFMRemoteData, never through this method.
	 */
	@Override
	public void addRMep(String remoteAid, Integer remoteId) {

	}

	@Override
	public void deleteRemoteMep(String cfmRMEPAid) {

	}

	@Override
	public void deleteAllRemotesMep() {

	}
}
