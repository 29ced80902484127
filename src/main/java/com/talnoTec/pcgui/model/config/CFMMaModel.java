/*
 * Tree-node model for one CFM maintenance association (MA) on a network element. It holds the MA,
 * an optional cached parent domain and a table of the MA's MEPs. initAgents looks the MA up by
 * aid, caches its domain, fills the MEP table through refresh and hands the entity sets to
 * addAgent. Later agent-change events swap in the set's current MA and domain objects with the
 * same aid. Getters read through to the MA or domain with null or empty fallbacks, and labels
 * switch to a domain, MA and level form when the element reports Y.1731.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class CFMMaModel extends ConfigScreenModel implements IMultiDialogModel {

	public static final String NE_ID = "NETID";
	public static final String CFM_MEP_AID = "Aid";
	public static final String CFM_MEP_ID = "MEPId";
	public static final String CFM_MEP_PORT = "MEPPort";
	public static final String CFM_MEP_DIRECTION = "MEPDirection";
	public static final String CFM_MEP_PRIMARY_VID = "MEPPrimaryVid";
	public static final String CFM_MEP_RMEP_SUPPORT = "CFMRemote";
	public static final String CFM_MEP_COS_ID = "CosId";

	private CfmMEP cfmMep;
	private ICFMMA cfmMa;
	private EntityTableData tableDataMeps;
	private ICFMDomain cfmDomainParent;
	protected IMetaLightNE iMetaLightNE;
	/**
	 * Holds the result of the element's isY1731 check; getTreeLabelFormat and initAgents rewrite
	 * it each time they run.
	 */
	private boolean isY1371 = false;

	public CFMMaModel(ConfigViewTypeSpecifier configViewTypeSpecifier, ICFMMA newCfmMa,
			IVersionNetworkElement newNetworkElement) {
		// The element must be a VersionNetworkElement whose MetaLightNE is a MetaLightNE, or these
		// casts throw ClassCastException.
		super(configViewTypeSpecifier, (MetaLightNE) newNetworkElement.getMetaLightNE(),
				(VersionNetworkElement) newNetworkElement);
		cfmMa = newCfmMa;
		// newCfmMa is dereferenced here, so it must be non-null.
		setAid(newCfmMa.getAid());

		if (cfmMa != null && cfmMa.getStrMAName() != null) {
			// Until getTreeLabelFormat rebuilds it, the label is the quoted MA name, so quotes and
			// braces in the name print literally.
			treeLabelFormat = new MessageFormat(quotePattern(cfmMa.getStrMAName().toString()));
		}
	}

	@Override
	public void destroy() {

		cfmMa = null;
		cfmMep = null;
		tableDataMeps = null;

		super.destroy();

	}

	@Override
	public void doRefreshFromNE() {
		// Refreshes run from the domain down to the MA and then the element-wide MEP set, all
		// before the child MEPs are gathered.
		if (cfmDomainParent != null) {
			cfmDomainParent.refresh();
		}

		if (cfmMa != null) {
			cfmMa.refresh();
		}
		getMetaLightNE().getICFMMEPSet().refresh();
		ArrayList<IAgentEntity> arraysMeps = new ArrayList<IAgentEntity>();
		CFMMepModel cfmMepModel;
		for (int i = 0; i < getChildCount(); i++) {
			// Every child node must be a CFMMepModel, or the cast throws ClassCastException.
			cfmMepModel = (CFMMepModel) (DefaultMutableTreeNode) getChildAt(i);
			arraysMeps.add((IAgentEntity) cfmMepModel.getCFMMep());
		}

		metaLightNE.getICFMMEPSet().refreshTree(arraysMeps, cfmMa);

		// On Y.1731 elements, each child MEP also reloads its remote data after the tree refresh.
		if (getMetaLightNE().isY1731()) {
			for (IAgentEntity iAgentEntity : arraysMeps) {
				((ICFMMep) iAgentEntity).refreshY1731RemoteData();

			}

		}
	}

	@Override
	public String toString() {

		if (getTreeLabelFormat() != null && getTreeLabelArgs() != null) {
			return getTreeLabelFormat().format(getTreeLabelArgs());
		}

		return "";
	}

	protected void doAgentChanged(AgentChangeEvent evt) {

		if (evt.getSource() instanceof CfmMASet) {
			CfmMASet cfmMaSet = (CfmMASet) evt.getSource();
			if (cfmMa != null) {
				// If the set no longer returns an entity for this aid, the old MA object is kept.
				ICFMMA temp = (ICFMMA) cfmMaSet.getEntity(cfmMa.getAid());
				if (temp != null) {
					cfmMa = temp;
				}
			}
		}
		if (evt.getSource() instanceof CFMDomainsSet) {
			CFMDomainsSet cfmDomainSet = (CFMDomainsSet) evt.getSource();
			if (cfmDomainParent != null) {
				ICFMDomain temp = (ICFMDomain) cfmDomainSet.getEntity(cfmDomainParent.getAid());
				if (temp != null) {
					cfmDomainParent = temp;
				}
			}
		}
		// The superclass sees the event only after the MA and domain fields have been replaced.
		super.doAgentChanged(evt);
	}

	public CfmMEP getCFMMep() {
		return cfmMep;
	}

	/**
	 * Loads every MEP under this MA's aid into the table. tableDataMeps must exist, so this works
	 * only after initAgents and before clearAgents.
	 */
	public void refresh() {

		if (cfmMa != null) {

			IAgentEntity[] allMeps = getMetaLightNE().getICFMMEPSet().getAllCfmMEPPerMAAsAgent(cfmMa.getAid());
			tableDataMeps.setEntities(allMeps);

			if (getMetaLightNE().isY1731()) {
				// Remote Y.1731 data is refreshed only once the model reports isInit.
				if (isInit()) {
					for (IAgentEntity iAgentEntity : allMeps) {
						((ICFMMep) iAgentEntity).refreshY1731RemoteData();

					}

				}

			}
		}

	}

	@Override
	public void destroyAllChildren() {
		removeAllChildren();
	}

	public ICFMMA getCFMMA() {
		return cfmMa;
	}

	/**
	 * Without a cached domain this reads the MA's parent, so cfmMa must then be non-null.
	 */
	public ICFMDomain getDomainParent() {

		if (cfmDomainParent != null) {
			return cfmDomainParent;
		}

		return cfmMa.getDomainParent();
	}

	/**
	 * Takes the level from the cached domain, then from the MA's parent domain, and returns 0 when
	 * neither exists; the name getters below follow the same order but return "".
	 */
	public int getDomainLevel() {

		if (cfmDomainParent != null) {
			return cfmDomainParent.getCFMDomainLevel();
		}

		if (cfmMa != null && cfmMa.getDomainParent() != null) {
			return cfmMa.getDomainParent().getCFMDomainLevel();
		}
		return 0;
	}

	public String getDomainName() {
		if (cfmDomainParent != null) {
			return cfmDomainParent.getCFMDomainName();
		}

		if (cfmMa != null && cfmMa.getDomainParent() != null) {
			return cfmMa.getDomainParent().getCFMDomainName();
		}
		return "";
	}

	public String getDomainNameType() {
		if (cfmDomainParent != null) {
			return cfmDomainParent.getCFMDomainNameType();
		}

		if (cfmMa != null && cfmMa.getDomainParent() != null) {
			return cfmMa.getDomainParent().getCFMDomainNameType();
		}
		return "";
	}

	public Integer getMEPId() {
		// Each MEP getter returns null whenever cfmMep is null.
		return cfmMep != null ? cfmMep.getMEPId() : null;
	}

	public String getNETID() {
		return cfmMep != null ? cfmMep.getNETID() : null;
	}

	public String getMEPPort() {
		return cfmMep != null ? cfmMep.getMEPPort() : null;
	}

	public Integer getMEPPrimaryVid() {
		return cfmMep != null ? cfmMep.getMEPPrimaryVid() : null;
	}

	public CCFMDirection getMEPDirection() {
		return cfmMep != null ? cfmMep.getMEPDirection() : null;
	}

	public Integer getMACCMInterval() {
		if (cfmMa == null) {
			return null;
		}
		return cfmMa.getMACCMInterval();

	}

	public BoolYN getMACCMSeqNum() {
		if (cfmMa == null) {
			return null;
		}
		// The MA must be the concrete CfmMA class for this cast.
		return ((CfmMA) cfmMa).getMACCMSeqNum();

	}

	public String getMANameType() {
		if (cfmMa == null) {
			return "";
		}
		// Returns "" when there is no MA, where getMAType returns null.
		return ((CfmMA) cfmMa).getMAType();

	}

	public CFMAid getCfmMAAid() {
		if (cfmMa == null) {
			return null;
		}
		return (CFMAid) cfmMa.getAid();
	}

	public String getMAName() {
		if (cfmMa == null) {
			return null;
		}
		return cfmMa.getStrMAName();
	}

	public String getMAType() {
		if (cfmMa == null) {
			return null;
		}
		return cfmMa.getMAType();
	}

	public String getMAVlans() {
		if (cfmMa == null) {
			return null;
		}
		return cfmMa.getMAVlans();
	}

	public Integer[] getCFMMaVlansListArray() {
		if (cfmMa == null) {
			return null;
		}
		return cfmMa.getCFMMaVlansListArray();
	}

	public Integer[] getAssociatedVlan() {
		if (cfmMa == null) {
			return null;
		}
		return cfmMa.getAssociatedVlan();
	}

	/**
	 * Ports come only from the cached domain; this returns null without one, even if the MA has a
	 * parent domain.
	 */
	public String[] getAssociatedMips() {

		if (cfmDomainParent == null) {
			return null;
		}

		return cfmDomainParent.getAllPorts();

	}

	public FlCount getMAFlCount() {
		if (cfmMa == null) {
			return null;
		}
		return ((CfmMA) cfmMa).getMAFlCount();
	}

	public boolean canAddMEP() {
		// Any exception, including a null MA, prints its stack trace and yields false.
		try {
			return getMetaLightNE().getICFMDomainSet().canAddMEP((cfmMa.getDomainParent()));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean isMepReachLimit() {
		// True when either the per-MA MEP limit or the system-wide limit is reached; cfmMa must be
		// non-null.
		return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).isMepReachLimitPerMA(cfmMa.getAid())
				|| ((CFMDomainsSet) getMetaLightNE().getICFMDomainSet()).hasMepReachLimitSystem();
	}

	public EntityTableData getTableDataMeps() {
		return tableDataMeps;
	}

	/**
	 * Example: Y.1731 with domain "D1", MA "MA1" and level 5 gives {"D1", "MA1", 5}; an empty
	 * domain name becomes "<>". Other elements give {name}, and with no MA the array is empty.
	 */
	public Object[] getTreeLabelArgs() {

		if (cfmMa != null) {
			if (getMetaLightNE().isY1731()) {
				String domainName = getDomainName();
				if (domainName == null || domainName.isEmpty()) {

					return new Object[] { "<>", getName(), getDomainLevel() };
				}
				return new Object[] { domainName, getName(), getDomainLevel() };

			} else {
				return new Object[] { getName() };
			}
		}
		return new Object[] {};
	}

	@Override
	public MessageFormat getTreeLabelFormat() {

		String message;

		// The Y.1731 flag is re-read on each call, so the choice of pattern follows the element's
		// current state.
		isY1371 = getMetaLightNE().isY1731();
		if (isY1371) {
			message = "MEGView.TreeLabelFormat.DomainMeg";
		} else {
			message = "CFMMaView.TreeLabelFormat";
		}
		// The localized pattern is filled in right away and the result is wrapped as a new
		// MessageFormat. Quote and brace characters in the MA or domain name are quoted so they
		// stay literal, and any later call to format() reuses this fixed text.
		treeLabelFormat = new MessageFormat(quotePattern(MessageFormat.format(GlobalResources.getLocalString(message),
				getTreeLabelArgs())));

		return treeLabelFormat;
	}

	/** The text quoted so that a MessageFormat built from it shows it literally. */
	public static String quotePattern(String text) {
		// Quotes are doubled first, so the quotes added around braces are not doubled again.
		// Example: a'b{c} becomes a''b'{'c'}'.
		return text.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
	}

	@Override
	public Object[] getTitleLabelArgs() {

		if (cfmMa != null) {
			// With an empty domain name the array has two elements (aid name and level) instead of
			// three; the domain slot is dropped rather than replaced.
			if (getMetaLightNE().isY1731()) {
				String domainName = getDomainName();

				if (domainName == null || domainName.isEmpty()) {
					return new Object[] { cfmMa.getCfmMAAidName(), getDomainLevel() };
				}

				return new Object[] { domainName, cfmMa.getCfmMAAidName(), getDomainLevel() };

			} else {
				return new Object[] { cfmMa.getCfmMAAidName() };
			}

		}
		return new Object[] { "" };
	}

	public boolean isModelFor(AgentEntity ae) {

		// Compares references, while isModelFor(IAgentEntity) uses equals and throws if ent is
		// null.
		return (ae == cfmMa);
	}

	@Override
	protected void recalculateSelfStatus() {
		// This model's own status is always Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);

	}

	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// Only stores the element, cast to MetaLightNE; delete(IMetaLightNE) does the same.
		metaLightNE = (MetaLightNE) newMetaLightNE;

	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		metaLightNE = (MetaLightNE) newMetaLightNE;

	}

	public boolean performEdit() {
		return true;
	}

	public void delete() {

	}

	public void deleteCfmMep(CFMAid mepAid) throws TL1ErrorException {
		getMetaLightNE().getICFMMEPSet().deleteCfmMep(mepAid);
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		// Stores the element in iMetaLightNE, separate from the inherited metaLightNE field;
		// performEdit just returns true.
		iMetaLightNE = newMetaLightNE;
		performEdit();

	}

	@Override
	public boolean isParentOf(ConfigScreenModel model) {
		if (model instanceof CFMMepModel && model.getMetaLightNE() == getMetaLightNE()) {
			// Children are MEP models on the same element object whose parent aid equals this aid;
			// getCFMMepParent must be non-null.
			if (((CFMMepModel) model).getCFMMepParent().equals(getAid())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isModelFor(IAgentEntity ent) {

		return ent.equals(cfmMa);
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
		if (tableDataMeps != null) {
			// The table is emptied before it is dropped, so a refresh after this throws until
			// initAgents runs again.
			tableDataMeps.setEntities(null);
			tableDataMeps = null;
		}

	}

	@Override
	public void initAgents() {
		// The table is created before refresh so refresh has somewhere to put the MEPs, and the MA
		// is re-fetched by aid so the newest object is used.
		tableDataMeps = new EntityTableData();

		if (aid != null) {
			cfmMa = (ICFMMA) getMetaLightNE().getICFMMASet().getEntity(aid);
		}

		if (cfmMa != null) {
			addAgent(cfmMa);
			cfmDomainParent = cfmMa.getDomainParent();
		}
		refresh();
		isY1371 = getMetaLightNE().isY1731();
		if (isY1371) {
			// The domain set is handed to addAgent only on Y.1731 elements; the MA and MEP sets
			// always are.
			addAgent(getMetaLightNE().getICFMDomainSet());
		}
		addAgent(getMetaLightNE().getICFMMASet());
		addAgent(getMetaLightNE().getICFMMEPSet());

	}

	public String getName() {
		if (getMAName() != null) {
			return getMAName().toString();
		} else
			return "";
	}

	/**
	 * Unlike getDomainLevel, this ignores the cached domain and reads only the MA's parent.
	 */
	public Integer getCFMDomainLevel() {
		if (cfmMa != null && cfmMa.getDomainParent() != null) {
			return cfmMa.getDomainParent().getCFMDomainLevel();
		} else
			return new Integer(0);
	}

	public void setMEGDomain(ICFMDomain cfmDomain) {
		// Overrides the domain cached from the MA and also passes it to addAgent.
		cfmDomainParent = cfmDomain;
		addAgent(cfmDomainParent);

	}

	@Override
	public boolean isRefreshModel() {
		return false;
	}

	public boolean isMepAssignedToPort(CFMAid aid) {
		// Delegates to the element's MEP set, which must be a CfmMEPSet.
		return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).isMepAssignedToPort(aid);

	}

}
