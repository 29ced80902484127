/*
 * Binds a link trace dialog to the link trace object of a CFM MEP taken from a CFMMepView.
 * initFromView captures the MEP and the view's model and registers this model as an agent change
 * listener on both the MEP and its link trace; dispose removes both registrations. Setters write
 * dialog values into the link trace object, and getters read them back or return fixed defaults
 * when no MEP is bound. Per-row getters read one reply entry by index. performEdit starts the
 * trace, getLinkTraceData and getLinkTraceReportData request results, and cancel releases the
 * trace.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMLinkTraceEntry;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.Egress_Ingress;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.belreNex.metalight.CFMLinkTrace;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;

public class CFMLinkTraceDialogModel extends DialogModel {
	
	
	/**
	 * Set only when initFromView receives a CFMMepView, otherwise null. Most getters and setters
	 * check it, but getNETID, updateAgent, cancel, performEdit, the data methods and dispose
	 * dereference it directly, so they need a CFMMepView to have been bound first.
	 */
	protected ICFMMep cfmMep;
	/**
	 * The model of the view passed to initFromView. It is handed on as the parent of the remote
	 * list model built in createCFMRemoteModel.
	 */
	private ConfigScreenModel parentModel;


	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// Only a CFMMepView can supply a MEP. For any other view the fields stay unset and the
		// guarded getters return their defaults.
		if(view instanceof CFMMepView) {
			cfmMep = ((CFMMepView)view).getCFMMep();
			this.parentModel = view.getModel();
			// Listening on both the MEP and its link trace object lets changes to either reach
			// this dialog. dispose removes exactly these two registrations, so the two places must
			// stay paired.
			cfmMep.addAgentChangeListener(this);
			cfmMep.getCFMLinkTrace().addAgentChangeListener(this);
		}
	}
	
	/**
	 * @return MEP Aid
	 * */
	public CFMAid getCfmAID() {
		if(cfmMep!=null)
			return (CFMAid)cfmMep.getCfmMEPAid();
		else
			return null;
	}
	
	public ICFMMep getCfmMEP() {
		return cfmMep;
	}
	
	public String getNETID() {
		return cfmMep.getNETid();
	}
	
	/**
	 * @return An Inner Dialog Model of type CFMRemoteListModel
	 * */
	public CFMRemoteListModel createCFMRemoteModel() {
		// Builds a remote list model for the same MEP, looking up the network element by the MEP's
		// TID through GlobalResources. It uses parentModel, so initFromView must have run with a
		// CFMMepView.
		return new CFMRemoteListModel(parentModel, cfmMep, GlobalResources.getNEByTID(cfmMep.getNETid()));
	}

	/**
	 * Each setter writes straight into the MEP's link trace object and does nothing when no MEP is
	 * bound.
	 */
	public void setCfmLTraceDest(String value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLinkTrace().setLinkTraceDest(value);
		}
	}
	
	public void setCfmLTraceTimeOut(Integer value) {
		if(cfmMep != null) {
			cfmMep.getCFMLinkTrace().setLinkTraceTimeout(value);
		}
	}
	
	public void setCfmLTraceLTraceTTL(Integer value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLinkTrace().setLinkTraceTTL(value);
		}
	}
	
	public void setCfmLTraceSeqId(Integer value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLinkTrace().setLinkTraceSeqId(value);
		}
	}
	
	public String getCfmLTraceDest() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkTraceDest();
		}
		return null;
	}

	public Integer getCfmLTraceTTL() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkTraceTTL();
		}
		// Unbound defaults for the trace parameters are TTL 64, timeout 15, sequence id 1 and
		// error count 0.
		return new Integer(64);
	}
	
	public Integer getCfmLTraceLTraceTimeout() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkTraceTimeout();
		}
		return new Integer(15);
	}

	public Integer getCfmLTraceSeqId() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkTraceSeqId();
		}
		return new Integer(1);
	}
	
	
	public Integer getCfmLTraceErrCount() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkTraceErrCount();
		}
		return new Integer(0);
	}
	
	
	public LinkTraceStatus getCfmLTraceStatus() {
		// IDLE covers two cases, no MEP and a link trace that reports a null status, so this
		// getter never returns null.
		LinkTraceStatus status = LinkTraceStatus.IDLE;
		 if(cfmMep != null && cfmMep.getCFMLinkTrace().getLinkTraceStatus() != null) {
			 status = cfmMep.getCFMLinkTrace().getLinkTraceStatus();
		 }
		 return status;
	}
	
	
	public String getCfmLTraceEgressId() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkEgressId();
		}
		return "";
	}
	
	public String getCfmLTimeStamp() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getLinkTraceTimeStamp();
		}
		return "";
	}
	
	 /**
	  * The per-row getters pass rLine to getCFMLinkTraceEntry on each call. With no MEP they
	  * return a fixed default without using rLine: index 0, sequence id 1, TTL 1, flags 0, NO,
	  * FRWDB, the enum default or an empty string.
	  */
	 public Integer  getLRepTraceLineIndex(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getEntryIndex();
		}
		return new Integer(0);
	 }
	 
	 public Integer  getLRepTraceSeqId(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceSeqId();
		}
		return new Integer(1);
	 }
	 
	 public Integer getLRepTraceTTL(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceTTL();
		}
		return new Integer(1);
	 }
	 
	 public Integer getLRepTraceRxFlag(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceRxFlag();
		}
		return new Integer(0);
	 }
	 
	 public BoolYN  getLRepTraceTerminalMep(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceTerminalMep();
		}
		return BoolYN.NO;
	 }
	 
	 /**LinkTrace EgressId Hex string*/
	 public String getLRepTraceEgrId(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceEgrId();
		}
		return "";
	 }
	 
	 /**LinkTrace Next EgressId Hex string*/
	 public String getLRepTraceNextEgrId(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceNextEgrId();
		}
		return "";
	 }
	 
	 /**
	  * LinkTrace Relay action, FRWDB when no MEP is set
	  */
	 public LinkTraceRelay getLRepTraceRelay(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceRelay();
		}
		return LinkTraceRelay.FRWDB;
	 }
	 
	 public Integer  getLRepTraceChsIdType(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceChsIdType();
		}
		return new Integer(0);
	 }
	 
	 /** LinkTrace Chs Id Hex string */
	 public String getLRepTraceChsId(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceChsId();
		}
		return "";
	 }
	 
	 
	 public String getLRepTraceAddType(int rLine) {
		 if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceAddType();
		}
		return "";
	 }
	 
	 
	public String getLRepTraceManAdd(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceManAdd();
		}
		return "";
	 }
	
	
	
	public Egress_Ingress getLRepTraceIngress(int rLine) {
		if(cfmMep != null) {
			return (Egress_Ingress )cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceIngress();
		}
		// The unbound default comes from Egress_Ingress.getDefaultValue(), cast to the enum type
		// as in the bound branch.
		return (Egress_Ingress) Egress_Ingress.getDefaultValue();
	}
	
	
	public String getLRepTraceIngrMac(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceIngrMac();
		}
		return "";
	}
	
	public String getLRepTraceIngPortIdType(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceIngPortIdType();
		}
		return "";
	}
	
	public String getLRepTraceIngPortId(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceIngPortId();
		}
		return "";
	}
	
	
	public Egress_Ingress getLRepTraceEgr(int rLine) {
		if(cfmMep != null) {
			return (Egress_Ingress) cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceEgr();
		}
		return (Egress_Ingress) Egress_Ingress.getDefaultValue();
	}
	
	
	public String getLRepTraceEgrMac(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceEgrMac();
		}
		return "";
	}
	
	public String getLRepTraceEgrPortIdType(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceEgrPortIdType();
		}
		return "";
	}
	
	public String getLRepTraceEgrPortId(int rLine) {
		if(cfmMep != null) {
			return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceEgrPortId();
		}
		return "";
	}
	 
	 public Integer  getLRepTraceOrgTlv(int rLine) {
		 if(cfmMep != null) {
			 return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(rLine).getLRepTraceOrgTlv();
		}
		return new Integer(0);
	 }
	
	
	/**
	 * update the cfm LinkTrace parameters
	 * */
	public void updateAgent() {
		// Delegates to the link trace object, which holds the values written by the setters above.
		cfmMep.getCFMLinkTrace().updateAgent();
		
	}
	
	public void cancel() {
		// The check walks from the MEP's agent entity to its node pair and guards only a missing
		// network element; cfmMep itself is not checked.
		if (cfmMep.getAgentEntity().getIMetaLightNE().getMetaLightPair().getNetworkElement()!=null){ //No good reason to continue since node not connected 
			cfmMep.getCFMLinkTrace().releaseLinkTrace();
		}
	}
	
	/**Run Link Trace*/
	@Override
	public boolean performEdit() {
		// Always reports success; the result of activating the trace is not inspected.
		cfmMep.getCFMLinkTrace().activateLinkTrace();
		return true;
	}
	
	/**Retrieve Link Trace data */
	public boolean getLinkTraceData() {
		((CFMLinkTrace)cfmMep.getCFMLinkTrace()).setRtrvData(true);
		// The retrieval flag raised just above, on the concrete CFMLinkTrace (the cast requires
		// that class), is the one isRtrvData reads back.
		cfmMep.getCFMLinkTrace().getLinkTraceData();
		return true;
	}
	
	
	/*Polling CFMLinktrace data*/
	public void getLinkTraceReportData() {
		cfmMep.getCFMLinkTrace().getLinkTraceReportData();
	}
	
	
	public boolean isRtrvData() {
		return ((CFMLinkTrace)cfmMep.getCFMLinkTrace()).isRtrvData();
	}
	
	
	
	/*Returns the cfm LinkTrace entries for printing results*/
	public ICFMLinkTraceEntry[] getLinkTraceReportEntry() {
		// Returns the whole reply array for printing, while the per-row getters above read from
		// the same link trace one index at a time.
		return	cfmMep.getCFMLinkTrace().getCFMLinkTraceEntries();
		
	}

	/**
	 * The first title argument is the node configuration of the inherited ne, followed by an empty
	 * placeholder.
	 */
	@Override
	public Object[] getTitleParams() {
		// nodeName,
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	
	
	@Override 
	public void dispose() {
		// Undoes both registrations made in initFromView. A second call, or a call after
		// initFromView got a non-MEP view, depends on cfmMep being set.
		cfmMep.removeAgentChangeListener(this);
		cfmMep.getCFMLinkTrace().removeAgentChangeListener(this);
	}
}
