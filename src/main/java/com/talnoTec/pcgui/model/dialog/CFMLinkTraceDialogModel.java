package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMLinkTraceEntry;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.Egress_Ingress;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.talnoTec.metalight.CFMLinkTrace;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

/**
 * Main model for CFMLinkTraceDialogModel. Handles the calls to the agent.
 */
public class CFMLinkTraceDialogModel extends DialogModel {
	/**
	 * Set only when initFromView gets a CFMMepView; with any other view it stays null and the
	 * getters below return their fallback values.
	 */
	protected ICFMMep cfmMep;

	/**
	 * Kept only to build a CFMRemoteListModel, which takes the screen model, the MEP and its NE.
	 */
	private ConfigScreenModel parentModel; // for the CFMRemoteListModel we need the ConfigScreenModel

	/**
	 * Implements method initFromView of DialogModel. Assigns the CFMMep and it's
	 * link trace to this model. Subscribing it as a listener. Configuring the
	 * ConfigScreenModel.
	 * 
	 * @param view This DialogModel's DialogView.
	 */

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Any other view type leaves cfmMep null, so later calls that do not check it, such as
		// updateAgent, cancel and dispose, would throw NullPointerException.
		if (view instanceof CFMMepView) {
			cfmMep = ((CFMMepView) view).getCFMMep();
			parentModel = view.getModel();
			// The model listens to both the MEP and its link trace object; dispose must remove
			// both registrations, in the same pairing.
			cfmMep.addAgentChangeListener(this);
			cfmMep.getCFMLinkTrace().addAgentChangeListener(this);
		}
	}

	/**
	 * Get the CFMAID.
	 * 
	 * @return The CFMAid for the relevant CFMMep.
	 */
	public CFMAid getCfmAID() {
		if (cfmMep != null) {
			return (CFMAid) cfmMep.getCfmMEPAid();
		}
		return null;
	}

	/**
	 * Get the CFMMep.
	 * 
	 * @return The CFMMep.
	 */
	public ICFMMep getCfmMEP() {
		return cfmMep;
	}

	/**
	 * Get the NE TID.
	 * 
	 * @return The TID of the NE the CFMMep belongs to.
	 */
	public String getNETID() {
		// Has no null check, unlike the getters around it; this needs a CFMMep view to have been
		// bound.
		return cfmMep.getNETid();
	}

	/**
	 * Creates an CFMRemoteListModel with the CFMMep and relevant MetaLightNE.
	 */
	public CFMRemoteListModel createCFMRemoteModel() {
		// The NE is looked up again by the MEP's TID instead of reusing the inherited ne field.
		return new CFMRemoteListModel(parentModel, cfmMep, GlobalResources.getNEByTID(cfmMep.getNETid()));
	}

	/**
	 * Set the CFMMep link trace destination MAC address.
	 * 
	 * @param value The desired link trace destination MAC.
	 */
	public void setCfmLTraceDest(String value) {
		if (cfmMep != null) {
			cfmMep.getCFMLinkTrace().setLinkTraceDest(value);
		}
	}

	/**
	 * Set the link trace timeout.
	 * 
	 * @param value The desired timeout to set.
	 */
	public void setCfmLTraceTimeOut(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLinkTrace().setLinkTraceTimeout(value);
		}
	}

	/**
	 * Set the CFMMep link trace TTL.
	 * 
	 * @param value The desired link trace TTL to set.
	 */
	public void setCfmLTraceLTraceTTL(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLinkTrace().setLinkTraceTTL(value);
		}
	}

	/**
	 * Set the CFMMep link trace SequenceID.
	 * 
	 * @param value The desired link trace SequenceID to set.
	 */
	public void setCfmLTraceSeqId(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLinkTrace().setLinkTraceSeqId(value);
		}
	}

	/**
	 * Gets the CFMMep link trace destination MAC address
	 * 
	 * @return if there is a CFMMep return CFMMep link trace destination MAC
	 *         otherwise returns null.
	 */
	public String getCfmLTraceDest() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkTraceDest();
		}
		return null;
	}

	/**
	 * Gets the link trace TTL.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace TTL otherwise returns a
	 *         default value of 64.
	 */
	public Integer getCfmLTraceTTL() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkTraceTTL();
		}
		// Fallback value shown when no MEP is bound; the link trace object is not involved.
		return new Integer(64);
	}

	/**
	 * Gets the link trace timeout.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace timeout
	 *         otherwise returns a default value of 15.
	 */
	public Integer getCfmLTraceLTraceTimeout() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkTraceTimeout();
		}
		return new Integer(15);
	}

	/**
	 * Gets the link trace SequenceID.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace SequenceID otherwise
	 *         returns a default value of 1.
	 */
	public Integer getCfmLTraceSeqId() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkTraceSeqId();
		}
		return new Integer(1);
	}

	/**
	 * Gets the link trace error count.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace error count otherwise
	 *         returns a default value of 0.
	 */

	public Integer getCfmLTraceErrCount() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkTraceErrCount();
		}
		return new Integer(0);
	}

	/**
	 * Gets the link trace status.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace status otherwise
	 *         returns a default status of IDLE.
	 */
	public LinkTraceStatus getCfmLTraceStatus() {
		// Starts at IDLE so that a missing MEP or a null status from the link trace both show as
		// IDLE instead of null.
		LinkTraceStatus status = LinkTraceStatus.IDLE;
		// The status getter is called twice, so a value that changes between the two calls can
		// still be returned as null.
		if (cfmMep != null && cfmMep.getCFMLinkTrace().getLinkTraceStatus() != null)
			status = cfmMep.getCFMLinkTrace().getLinkTraceStatus();
		return status;

	}

	/**
	 * Gets the link trace Egress ID.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace Egress ID otherwise
	 *         returns an empty String.
	 */

	public String getCfmLTraceEgressId() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkEgressId();
		}
		return "";
	}

	/**
	 * Gets the link trace Time Stamp.
	 * 
	 * @return if there is a CFMMep return CFMMep link trace Time Stamp otherwise
	 *         returns an empty String.
	 */

	public String getCfmLTimeStamp() {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getLinkTraceTimeStamp();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace index of a line on the table.
	 * 
	 * @return if there is a CFMMep link trace index of a line on the table
	 *         otherwise returns a default value of 0.
	 */
	public Integer getLRepTraceLineIndex(int cfmLTraceLine) {
		if (cfmMep != null) {
			// The null check covers only the MEP; an out-of-range line index or a missing entry is
			// passed straight to getCFMLinkTraceEntry with no guard. The same holds for every
			// per-line getter below.
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getEntryIndex();
		}
		// The fallback values for table lines (0, 1, "", NO, FRWDB, default Ingress or Egress) are
		// only placeholders for the case where no MEP is bound.
		return new Integer(0);
	}

	/**
	 * Gets the CFMMep link trace SequenceID on the table.
	 * 
	 * @return if there is a CFMMep link trace SequenceID otherwise returns a
	 *         default value of 1.
	 */
	public Integer getLRepTraceSeqId(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceSeqId();
		}
		return new Integer(1);
	}

	/**
	 * Gets the CFMMep link trace TTL on the table.
	 * 
	 * @return if there is a CFMMep link trace TTL otherwise returns a default value
	 *         of 1.
	 */
	public Integer getLRepTraceTTL(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceTTL();
		}
		return new Integer(1);
	}

	/**
	 * Gets the CFMMep link trace RxFlag on the table.
	 * 
	 * @return if there is a CFMMep link trace RxFlag otherwise returns a default
	 *         value of 0.
	 */
	public Integer getLRepTraceRxFlag(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceRxFlag();
		}
		return new Integer(0);
	}


	/**
	 * Gets the CFMMep link trace Terminal MEP on the table.
	 * 
	 * @return if there is a CFMMep link trace Terminal MEP otherwise returns a
	 *         default value of BoolYN.NO.
	 */
	public BoolYN getLRepTraceTerminalMep(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceTerminalMep();
		}
		return BoolYN.NO;
	}

	/**
	 * Gets the CFMMep link trace Egress ID on the table.
	 * 
	 * @return if there is a CFMMep link trace Egress ID otherwise returns an
	 *         empty string.
	 */
	public String getLRepTraceEgrId(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceEgrId();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Next Egress ID on the table.
	 * 
	 * @return if there is a CFMMep link trace Next Egress ID otherwise returns an
	 *         empty string.
	 */
	public String getLRepTraceNextEgrId(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceNextEgrId();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace relay on the table.
	 * 
	 * @return if there is a CFMMep link trace relay otherwise returns a default
	 *         value LinkTraceRelay.FRWDB.
	 */
	public LinkTraceRelay getLRepTraceRelay(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceRelay();
		}
		return LinkTraceRelay.FRWDB;
	}

	/**
	 * Gets the CFMMep link trace Chassis ID type on the table.
	 * 
	 * @return if there is a CFMMep link trace Chassis ID type otherwise returns a
	 *         default value of 0.
	 */
	public Integer getLRepTraceChsIdType(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceChsIdType();
		}
		return new Integer(0);
	}

	/**
	 * Gets the CFMMep link trace Chassis ID on the table.
	 * 
	 * @return if there is a CFMMep link trace Chassis ID otherwise returns an empty
	 *         string.
	 */
	public String getLRepTraceChsId(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceChsId();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace management address type on the table.
	 * 
	 * @return if there is a CFMMep link trace management address type otherwise
	 *         returns an empty string.
	 */
	public String getLRepTraceAddType(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceAddType();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace management address on the table.
	 * 
	 * @return if there is a CFMMep link trace management address otherwise returns
	 *         an empty string.
	 */
	public String getLRepTraceManAdd(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceManAdd();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Ingress on the table.
	 * 
	 * @return if there is a CFMMep link trace Ingress otherwise returns a default
	 *         value of Egress_Ingress.getDefaultValue().
	 */
	public Egress_Ingress getLRepTraceIngress(int cfmLTraceLine) {
		if (cfmMep != null) {
			// The cast is needed because the entry returns the value as a more general type.
			return (Egress_Ingress) cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceIngress();
		}
		return (Egress_Ingress) Egress_Ingress.getDefaultValue();
	}

	/**
	 * Gets the CFMMep link trace ingress MAC address on the table.
	 * 
	 * @return if there is a CFMMep link trace ingress MAC address otherwise returns
	 *         an empty string.
	 */
	public String getLRepTraceIngrMac(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceIngrMac();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Ingress Port ID type on the table.
	 * 
	 * @return if there is a CFMMep link trace Ingress Port ID type otherwise
	 *         returns an empty string.
	 */
	public String getLRepTraceIngPortIdType(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceIngPortIdType();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace ingress Port ID on table.
	 * 
	 * @return if there is a CFMMep link trace ingress Port ID otherwise returns an
	 *         empty string.
	 */
	public String getLRepTraceIngPortId(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceIngPortId();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Egress on the table.
	 * 
	 * @return if there is a CFMMep link trace Egress otherwise returns a default
	 *         value of Egress_Ingress.getDefaultValue().
	 */
	public Egress_Ingress getLRepTraceEgr(int cfmLTraceLine) {
		if (cfmMep != null) {
			return (Egress_Ingress) cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceEgr();
		}
		return (Egress_Ingress) Egress_Ingress.getDefaultValue();
	}

	/**
	 * Gets the CFMMep link trace Egress MAC address on the table.
	 * 
	 * @return if there is a CFMMep link trace Egress MAC address otherwise returns
	 *         an empty string.
	 */

	public String getLRepTraceEgrMac(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceEgrMac();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Egress Port ID type on the table.
	 * 
	 * @return if there is a CFMMep link trace Egress Port ID type otherwise returns
	 *         an empty string.
	 */

	public String getLRepTraceEgrPortIdType(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceEgrPortIdType();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Egress Port ID on table.
	 * 
	 * @return if there is a CFMMep link trace Egress Port ID otherwise returns an
	 *         empty string.
	 */

	public String getLRepTraceEgrPortId(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceEgrPortId();
		}
		return "";
	}

	/**
	 * Gets the CFMMep link trace Organisation TLV on the table.
	 * 
	 * @return if there is a CFMMep link trace Organisation TLV otherwise returns a
	 *         default value of 0.
	 */
	public Integer getLRepTraceOrgTlv(int cfmLTraceLine) {
		if (cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(cfmLTraceLine).getLRepTraceOrgTlv();
		}
		return new Integer(0);
	}


	/**
	 * Sends given Values to the NE Agent. The Values changed are dependent on the
	 * user changes.
	 */
	public void updateAgent() {
		// Sends whatever values the setters above placed on the link trace object; the setters
		// alone do not contact the agent.
		cfmMep.getCFMLinkTrace().updateAgent();
	}

	/**
	 * Releases the link trace, if the NE is still available.
	 */
	public void cancel() {
		// The trace is released only while the NE pair still holds a network element; a
		// disconnected NE is skipped so no call is sent to an agent that is gone.
		if (cfmMep.getAgentEntity().getIMetaLightNE().getMetaLightPair().getNetworkElement() != null) {
			cfmMep.getCFMLinkTrace().releaseLinkTrace();
		}
	}

	/**
	 * Call to activate on NE agent
	 * 
	 * @return true
	 */
	@Override
	public boolean performEdit() {
		// Always returns true, whatever the outcome of activation, which arrives through the
		// agent-change listeners.
		cfmMep.getCFMLinkTrace().activateLinkTrace();
		return true;
	}

	/**
	 * Marks the link trace for data retrieval and requests the link trace data
	 * from the NE agent.
	 * 
	 * @return true
	 */
	public boolean getLinkTraceData() {
		((CFMLinkTrace) (cfmMep.getCFMLinkTrace())).setRtrvData(true);
		// The retrieve flag is set before the request so that isRtrvData already reports true when
		// the resulting agent change arrives. The cast assumes the concrete CFMLinkTrace class.
		cfmMep.getCFMLinkTrace().getLinkTraceData();
		return true;
	}

	/**
	 * Requests the link trace report data from the NE agent.
	 */
	public void getLinkTraceReportData() {
		cfmMep.getCFMLinkTrace().getLinkTraceReportData();

	}

	/**
	 * @return true if a retrieve command was issued.
	 */
	public boolean isRtrvData() {
		// Holds the same cast assumption as getLinkTraceData.
		return ((CFMLinkTrace) cfmMep.getCFMLinkTrace()).isRtrvData();
	}

	/**
	 * Returns the link trace report entries to the view.
	 * 
	 * @return an array of ICFMLinkTraceEntry
	 */

	public ICFMLinkTraceEntry[] getLinkTraceReportEntry() {

		// Returns the entries held by the link trace object; the per-line getters above index into
		// this same set.
		return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntries();

	}

	/**
	 * Implements getTitleParams of DialogModel.
	 * 
	 * @return An array of Objects for title parameters.
	 */
	@Override
	public Object[] getTitleParams() {
		// Uses the inherited ne field, while createCFMRemoteModel looks the NE up by TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}

	/**
	 * Gets the MetaLightNE.
	 * 
	 * @return The MetaLightNE.
	 */
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * Implements method dispose of DialogModel. Removes itself from the listener
	 * lists of the CFMMep and its link trace.
	 */
	@Override
	public void dispose() {
		// Removes the same two registrations added in initFromView; it throws if no CFMMep view
		// was ever bound.
		cfmMep.removeAgentChangeListener(this);
		cfmMep.getCFMLinkTrace().removeAgentChangeListener(this);
	}

}
