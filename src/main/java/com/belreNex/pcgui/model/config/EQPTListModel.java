/*
 * Builds and maintains the equipment list: it gathers the NE's card entities into an array,
 * registers each as an agent, and feeds the array to an EntityTableData. setEntities runs from the
 * constructor and from filterEntities, and each run replaces the previous list. initAgents later
 * replaces the table with one that has alarm and status retrieval logic, and clearAgents empties
 * the table. Which cards appear depends on the NE's supported items, on whether the system uses
 * dual SDUs, and on each entity's toDisplay result.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BPL;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.FCM;
import com.belreNex.metalight.ML50;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MLxx;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFM;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.RLM;
import com.belreNex.metalight.SCM;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.SFP;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * This class is the ConfigScreenModel for the equipment list view.
 */
public class EQPTListModel extends ConfigScreenModel
{
	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	public static final String CTYPEINV_PROPERTY = "InventoryCType";
	public static final String STATUS_PROPERTY = "Status";
	public static final String SWVERSION_PROPERTY = "SWVersion";

	/**
	 * Snapshot of the entities from the last setEntities run, in display order; it is null only
	 * after destroy.
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * Table backing the view; it is created lazily by setEntities and replaced by initAgents.
	 */
	private EntityTableData tableData;

	/**
	 * The constructor.
	 *
	 * @param newMetaLightNE	  The associated MetaLight NE.
	 *
	 * @param newNetworkElement   The associated NE descriptor.
	 */
	public EQPTListModel(MetaLightNE newMetaLightNE,
						 VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.EQUIPMENTLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.EQPTListModel;

		// Fills entities and tableData at once, so getTableData is non-null before initAgents
		// runs.
		setEntities();
	}

	/*********
	 * Cleanup
	 */
	@Override
	protected void destroy()
	{
		if (entities != null)
		{
			for (int i = 0; i < entities.length; i++)
			{
				// Clears each slot before dropping the array, so code that still holds the array
				// no longer reaches the cards.
				entities[i] = null;
			}
		}
		entities = null;
		super.destroy();
	}

	/**
	 * Rebuilds the entity list in a fixed order that becomes the table order: SDUs, MLUs, SFPs,
	 * SCM, FCM, PFM, RLM, BPL, then PFUs, or on an MLxx NE the MLxx, SFPs, then PFUs. Only
	 * entities for which toDisplay returns false are listed, and each listed entity is also
	 * registered with addAgent.
	 */
	public void setEntities()
	{
		ArrayList<ConfigurableAgentEntity> ret = new ArrayList<ConfigurableAgentEntity>();
		MetaLightNE ne = (MetaLightNE)metaLightNE;

		// Unregisters the previous entities first, so repeated rebuilds do not leave stale agents
		// registered.
		if (entities != null && entities.length > 0)
		{
			for (int i = 0; i < entities.length; i++)
			{
				removeAgent(entities[i]);
			}
		}

		if (!metaLightNE.isSupported(SupportItem.MLxx_CARD))
		{
			// Dual-SDU layout: numbering starts at 2 and runs to getSDUCount. For example, first
			// index 2 and count 3 give SDUs 2 and 3. Any other layout ends at
			// getSDUCountForPairTree instead.
			if (metaLightNE.getIProductSupport().isSupportedDualSDU() && metaLightNE.getISystemParams().isDualSDU().booleanValue() && metaLightNE.getFirstIndexOfSDU() == 2)
			{
				for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++)
				{
					SDU sdu = ne.getSDU(i);
					if (!toDisplay(sdu))
					{
						ret.add(sdu);
						addAgent(sdu);
					}
				}
			}
			else
			{
				for (int i = metaLightNE.getFirstIndexOfSDU(); i <= ((MetaLightNE)metaLightNE).getSDUCountForPairTree(); i++)
				{
					SDU sdu = ne.getSDU(i);
					if (!toDisplay(sdu))
					{
						ret.add(sdu);
						addAgent(sdu);
					}
				}
			}

			// MLUs are skipped entirely when the product reports isMLNotSupportL1.
			if (!ne.getProductSupport().isMLNotSupportL1())
			{
				for (int i = metaLightNE.getFirstIndexOfMLU(); i <= metaLightNE.getMLUsCount(); i++)
				{
					MLU mlu = ne.getMLU(i);
					if (!toDisplay(mlu))
					{
						ret.add(mlu);
						addAgent(mlu);
					}
				}
			}

			if (metaLightNE.isSupported(SupportItem.SFP_CARD))
			{
				if (metaLightNE.getIProductSupport().isSupportedDualSDU() && metaLightNE.getISystemParams().isDualSDU().booleanValue() && metaLightNE.getFirstIndexOfSDU() == 2)
				{
					// Nested loop over SDU and SFP index. For example, 2 SDUs and 4 SFPs each make
					// 8 getSFP calls.
					for (int sdu = metaLightNE.getFirstIndexOfSDU(); sdu <= metaLightNE.getSDUCount(); sdu++)
					{
						for (int gbe = 1; gbe <= metaLightNE.getSFPCount(); gbe++)
						{
							SFP sfp = ne.getSFP(sdu, gbe);
							if (!toDisplay(sfp))
							{
								ret.add(sfp);
								addAgent(sfp);
							}
						}
					}
				}
				else
				{
					int firstSdu = metaLightNE.getFirstIndexOfSDU();
					int lastSDU = ((MetaLightNE)metaLightNE).getSDUCountForPairTree();

					for (int sdu = firstSdu; sdu <= lastSDU; sdu++)
					{
						int sfpCount = metaLightNE.getSFPCount();
						for (int gbe = 1; gbe <= sfpCount; gbe++)
						{
							SFP sfp = ne.getSFP(sdu, gbe);
							if (!toDisplay(sfp))
							{
								ret.add(sfp);
								addAgent(sfp);
							}
						}
					}
				}
			}
			if (metaLightNE.isSupported(SupportItem.SCM_CARD))
			{
				SCM scm = ne.getSCM();
				if (!toDisplay(scm))
				{
					ret.add(scm);
					addAgent(scm);
				}
			}
			if (metaLightNE.isSupported(SupportItem.FCM_CARD))
			{
				FCM fcm = ne.getFCM();
				if (!toDisplay(fcm))
				{
					ret.add(fcm);
					addAgent(fcm);
				}
			}

			if (metaLightNE.isSupported(SupportItem.PFM_CARD))
			{
				PFM pfm = ne.getPFM();
				if (!toDisplay(pfm))
				{
					ret.add(pfm);
					addAgent(pfm);
				}
			}

			if (metaLightNE.isSupported(SupportItem.RLM_CARD))
			{
				RLM rlm = ne.getRLM();
				if (!toDisplay(rlm))
				{
					ret.add(rlm);
					addAgent(rlm);
				}
			}

			BPL bpl = ne.getBPL();
			// The BPL has no support-item check; it is included whenever the NE returns one.
			if (bpl != null)
			{
				if (!toDisplay(bpl))
				{
					ret.add(bpl);
					addAgent(bpl);
				}
			}

			if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP))
			{
				int pfuCOunt = metaLightNE.getPFUCount();
				for (int i = 1; i <= pfuCOunt; i++)
				{
					PFU pfu = ne.getPFU(i);

					// PFU slots can be empty, so a null PFU is skipped before toDisplay is called.
					if (pfu != null && !toDisplay(pfu))
					{
						ret.add(pfu);
						addAgent(pfu);
					}
				}
			}

		}
		else
		{
			if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			{
				MLxx mlxx = ne.getMLxx();
				if (!toDisplay(mlxx))
				{
					ret.add(mlxx);
					addAgent(mlxx);
				}
			}

			if (metaLightNE.isSupported(SupportItem.SFP_CARD))
			{
				for (int gbe = 1; gbe <= metaLightNE.getSFPCount(); gbe++)
				{
					// An MLxx NE has only one SDU position, so the SFPs are looked up under SDU
					// index 1.
					SFP sfp = ne.getSFP(1, gbe);
					if (sfp != null)
					{
						if (!toDisplay(sfp))
						{
							ret.add(sfp);
							addAgent(sfp);
						}
					}
				}
			}
			if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP))
			{
				int pfuCount = metaLightNE.getPFUCount();
				for (int slot = 1; slot <= pfuCount; slot++)
				{
					PFU pfu = ne.getPFU(slot);
					if (pfu != null)
					{
						if (!toDisplay(pfu))
						{
							ret.add(pfu);
							addAgent(pfu);
						}
					}
				}
			}
		}



		// Sizes the array exactly to the list, so toArray fills it in place.
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);

		if (tableData == null)
		{
			tableData = new EntityTableData();
		}

		tableData.setEntities(entities);
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// The list screen has no status of its own, so it always reports Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Reloads the alarmed equipment data from the NE.
	 */
	@Override
	public void doRefreshFromNE()
	{
		// Only equipment alarms are re-read; the entity list itself is rebuilt by setEntities or
		// filterEntities.
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		return new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	public EntityTableData getTableData()
	{
		return tableData;
	}

	public BoolYN getSDUProt()
	{
		return metaLightNE.getISystemParams().getSDUProt();
	}

	public BoolYN getMLUProt()
	{
		return metaLightNE.getISystemParams().getMLUProt();
	}

	public SDUStatus getStandBySDUStatus()
	{
		// The standby SDU is the one that is not active: if SDU 1 is active, SDU 2's status is
		// returned, otherwise SDU 1's.
		return SDUStatus.getSDUStatus(((SDU)metaLightNE.getISDU(1)).isActive() ?
									  ((MetaLightNE)metaLightNE).getSDU(2) :
									  ((MetaLightNE)metaLightNE).getSDU(1));
	}

	/**
	 * Returns true at the first MLP of this MLU's slot that reports isQual, and false if none
	 * does. Every MLP of the slot, 1 to the MLP count, is checked.
	 */
	public boolean hasQualifiedModems(MLU mlu)
	{
		for (int i = 0; i < metaLightNE.getMLPCount(); i++)
		{
			if (((MLP)metaLightNE.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i + 1))).isQual())
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public MessageFormat getTreeLabelFormat()
	{
		// Builds a new MessageFormat on each call, picking the plain pattern on an MLxx NE and the
		// with-cards pattern otherwise.
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
		{
			return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
		}

		return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
	}

	/**
	 * Refresh the detected pfu in the detected SDU.
	 */
	public void refreshDetectedSDUPFU()
	{
		((MetaLightNE)getMetaLightNE()).getDetectedSDU().refreshPfu();
	}

	public boolean isPFUInDetectedSDU(CAid aid)
	{
		return ((MetaLightNE)getMetaLightNE()).getDetectedSDU().isPFUInDetectedSDU(aid);
	}

	/**
	 * Get the Previous PFU Aid of the given PFU Aid
	 * @param aid PFU Aid
	 */
	private String getPreviousAid(CAid aid)
	{
		// Uses the first AID index as the PFU number. For example, index 4 gives "PFU-3", while
		// index 1 has no predecessor and gives null.
		if (aid.getIndexes()[0] != 1)
		{
			return "PFU-" + (aid.getIndexes()[0] - 1);
		}
		return null;
	}

	@Override
	public void clearAgents()
	{
		if (tableData != null)
		{
			// Only the table is emptied; the entities array and the registered agents remain.
			tableData.setEntities(null);
		}
	}

	@Override
	public void initAgents()
	{
		// Replaces any table built by setEntities, so the retrieve logic set below applies only
		// from here on.
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic()
		{
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				// Status is chosen by type, tested in this order: MLU, then SDU or ML50, then PFU,
				// then SFP. Only an entity of none of these types reaches the slave check, so an
				// SFP on a slave NE still shows its card status.
				if (ent instanceof MLU)
				{
					return MLUStatus.getMLUStatus((MLU)ent);
				}

				if (ent instanceof SDU || ent instanceof ML50)
				{
					return SDUStatus.getSDUStatus((Card) ent);
				}

				if (ent instanceof PFU)
				{
					// A PFU in AINS shows a waiting message naming the preceding PFU; for PFU 1
					// that argument is null.
					if ((CardStatus.getCardStatus((Card)ent) != null) && CardStatus.getCardStatus((Card)ent).equals(CardStatus.AINS))
					{
						return MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"),
													getPreviousAid(ent.getAid()));
					}

					return CardStatus.getCardStatus((Card)ent);
				}

				if (ent instanceof SFP)
				{
					return CardStatus.getCardStatus((Card)ent);
				}
				else if (ent.getIMetaLightNE().isSlave())
				{
					return MessageFormat.format(GlobalResources.getLocalString("CardView.CardStatusSDUSlave"),
												((MetaLightNE)getMetaLightNE()).getDetectedSDU().getSDUAid());
				}

				return CardStatus.getCardStatus((Card)ent);
			}
		});
	}

	@Override
	public int filterEntities()
	{
		// Rebuilds the list and returns how many entities passed the filters.
		setEntities();
		return entities.length;
	}

}
