/*
 * Shows the network element's cards in a table and ties the buttons below it to the current
 * selection. When a selection settles, the listener runs four check methods. Each returns null or
 * an error resource key, and the listener turns each result into a button's action command: an
 * invokedialog: string naming dialog content classes, or showerror: followed by the key.
 * setModelObject binds the table to the model's data. On a dual-SDU system with an SDU mate it
 * also installs StateRenderer and starts a thread that calls refreshDetectedSDUPFU every ten
 * seconds until stop() or destroy(). setVersionSupport adjusts button support, visibility and the
 * table's selection mode, and refreshFromModel redraws the table, the fake-modem note and the peer
 * button.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MLxx;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.SDU;
import com.zalvaLix.metalight.SFP;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.metalight.logic.SDUStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.NoteLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.EQPTListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Runnable is implemented for the polling thread made in start(); run() refuses any other calling
 * thread.
 */
public class EQPTListView extends ConfigView implements Runnable
{
	// labels for table columns
	private static final String TABLE_NAME              = "EQPTListTable";
	/**
	 * Column keys share the table-name prefix; the same strings are passed to setColumnRenderer to
	 * pick a column, as done for the alarms and state columns.
	 */
	private static final String AID_COLUMN              = TABLE_NAME + ".Aid";
	private static final String ALARMS_COLUMN           = TABLE_NAME + ".Alarms";
	private static final String STATE_COLUMN            = TABLE_NAME + ".Enabled";
	private static final String CTYPECONF_PROPERTY      = TABLE_NAME + ".CTypeConfig";
	private static final String CTYPEINV_PROPERTY       = TABLE_NAME + ".CTypeInventory";
	private static final String STATUS_COLUMN           = TABLE_NAME + ".Status";
	private static final String SWVER_COLUMN            = TABLE_NAME + ".SWVersion";

	/**
	 * Passed to table.setColumns in the constructor, so this array order is the column order
	 * EntityTable receives.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] 
													  { new EntityTable.ColumnDescriptor(AID_COLUMN, 46),
														new EntityTable.ColumnDescriptor(STATE_COLUMN, 65),
														new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 79),
														new EntityTable.ColumnDescriptor(STATUS_COLUMN, 116),
														new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 88),
														new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 102),
														new EntityTable.ColumnDescriptor(SWVER_COLUMN, 83),
													  };

	/**
	 * b_config, b_restart, b_protSW and b_protLock get new action commands from the selection
	 * listener each time a selection finishes.
	 */
	private final DynamicButton b_config     = new DynamicButton();
	private final DynamicButton b_restart    = new DynamicButton();
	private final DynamicButton b_protSW     = new DynamicButton();          // button "ProtSW"
	private final DynamicButton b_protLock   = new DynamicButton();          // button "ProtLock"

	/**
	 * b_inventory keeps the fixed dialog command set in jbInit; b_viewpeer gets its command in
	 * refreshFromModel.
	 */
	private final DynamicButton b_inventory  = new DynamicButton();
	private final LinkButton    b_viewpeer   = new LinkButton();
	private final AlarmProvisioningButton    b_alarms   = new AlarmProvisioningButton();

	private final EntityTable   table        = new EntityTable();

	/**
	 * Shown only while some MLU in the table has entered fake modems; refreshFromModel sets its
	 * text and visibility.
	 */
	private final NoteLabel note_fakemlu = new NoteLabel(3, 30);
    /**
     * Polling thread; non-null while polling should run, and compared with the current thread in
     * run().
     */
    private Thread thread =null;
    /**
     * Same object as the inherited model, cast once in setModelObject; the listener and
     * StateRenderer use it for the detected-SDU PFU lookup.
     */
    private EQPTListModel eqptListModel;
	/**
	 * Loop flag for run(); start() sets it true and stop() sets it false.
	 */
	private boolean isRunning=false;

	public EQPTListView()
	{
		super(ConfigViewTypeSpecifier.EQUIPMENTLIST);

		// When a model with a network element is set, getTitleFormat and getTreeLabelFormat build
		// their own formats; otherwise they defer to the superclass.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
		titleFormat     = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		try
		{
			// A layout failure is printed, and construction goes on with whatever jbInit
			// completed.
			jbInit();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
        
		// setup table
		table.setColumns(columns);

		// Rebuilds the selection-bound buttons' commands once the user finishes selecting; events
		// that are still adjusting, and events with no model, are ignored.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
		{ public void valueChanged(ListSelectionEvent e) 
			{
				if(!e.getValueIsAdjusting() && model != null) // select finished
				{
					IAgentEntity[] entities = table.getSelectedEntities();
					// An empty selection leaves the previous commands in place.
					if (entities.length==0) return;
					// All four checks run on every selection, each returning null when its action
					// is allowed, or else the key of the first rule broken.
					String confError = checkConfig(entities);
					String protLockError = checkProtLock(entities);
					String protSWError = checkProtSwitch(entities);
					String restartError = checkRestart(entities);

					// The dialog depends on the first entity's type. A null from checkConfig means
					// either the first entity is an SFP or PFU, or every entity is an MLU, so the
					// final branch only ever sees MLUs.
					if (confError == null)
					{
						// code to start the card config dialog
						if (entities[0] instanceof SFP)
						{
							b_config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.EQPTConfigDialogContent");
						}
						else if (entities[0] instanceof PFU)
						{
							// Only on a dual-SDU system with an SDU mate are b_config and b_alarms
							// switched by the detected-SDU check; elsewhere this listener leaves
							// their enabled state alone.
							if(((MetaLightNE)model.getMetaLightNE()).getProductSupport().isSupportedDualSDU()&&
								((MetaLightNE)model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue()&&
								((MetaLightNE)model.getMetaLightNE()).getSystemParams().hasSDUMate().booleanValue())
							{
								// Only the first entity's aid is checked, so in a multiple
								// selection the first PFU decides both buttons.
								boolean ispfuInSecondSDU = eqptListModel.isPFUInDetectedSDU((Aid) entities[0].getAid());
								if(ispfuInSecondSDU)// a PFU used by the detected SDU cannot be configured
								{
									b_config.setEnabled(false);
									b_alarms.setEnabled(false);
								}
								else
								{
									b_config.setEnabled(true);
									b_alarms.setEnabled(true);
									
								}
							}
							b_config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.EQPTConfigDialogContent");
						}
						else             // MLU selected
						{
							b_config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.MLUConfigDialogContent");
						}
					}
					else
					{
						// Instead of a dialog command, the config button gets showerror: plus the
						// key returned by checkConfig.
						b_config.setActionCommand("showerror:" + confError);
					}

					// set the remaining buttons' actions          
					b_restart.setActionCommand((restartError==null) ? (entities[0] instanceof MLU ? "invokedialog:com.zalvaLix.pcgui.view.dialog.InitMLUDialogContent" : "invokedialog:com.zalvaLix.pcgui.view.dialog.InitSDUDialogContent") : "showerror:" + restartError);

					// Like restart above, each command is either the dialog for its action or
					// showerror: with the check's key; restart picks the MLU or SDU init dialog
					// from the first entity's type.
					b_protLock.setActionCommand((protLockError==null) ? "invokedialog:com.zalvaLix.pcgui.view.dialog.ProtLockDialogContent" : "showerror:" + protLockError);

					b_protSW.setActionCommand((protSWError==null) ? "invokedialog:com.zalvaLix.pcgui.view.dialog.ProtSwitchDialogContent" : "showerror:" + protSWError);

					// For a single MLU, the lock button reads as release when that MLU is locked,
					// matching checkProtLock, which treats a locked first MLU as a release; for
					// other selections the label stays as it was.
					if(entities.length==1 && (entities[0]) instanceof MLU)
					{
						b_protLock.setText(MLUStatus.isLocked((MLU)entities[0]) ? GlobalResources.getLocalString("EQPTListView.b_ReleaseProtLock") : GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
					}
				}
			}
		} ); 

		// Each selection-bound button gets the table, the same enable criterion and the same
		// disabled-entity setting; the listener may still switch b_config and b_alarms off
		// directly for PFUs of the detected SDU.
		b_config.setEntityTable(table);
		b_config.setEnableCriterion(1);
		b_config.setEnabledWhenEntityDisabled(true);
		b_restart.setEntityTable(table);
		b_restart.setEnableCriterion(1);
		b_restart.setEnabledWhenEntityDisabled(true);
		b_alarms.setEntityTable(table);
		b_alarms.setEnableCriterion(1);
		b_alarms.setEnabledWhenEntityDisabled(true);		
		b_protSW.setEntityTable(table);
		b_protSW.setEnableCriterion(1);
		b_protSW.setEnabledWhenEntityDisabled(true);
		b_protLock.setEntityTable(table);
		b_protLock.setEnableCriterion(1);
		b_protLock.setEnabledWhenEntityDisabled(true);

		// Unlike the selection-bound buttons, these two are set enabled-on-read-only.
		b_viewpeer.setEnabledOnReadOnly(true);
		b_inventory.setEnabledOnReadOnly(true);
	}

	/**
	 * Returns null when the selection can be configured, else the key of the first rule broken, in
	 * this order: card type, MLU 4 under MLU protection, locked MLUs, MLUs with qualified modems,
	 * and slot 3 when FORMATER_PROPERTY_2_1 is supported without MLU_CARD_SINGLE. Example: for two
	 * MLUs where the second is locked and the first has qualified modems, the result is
	 * LockedCard, because every entity is checked for a lock before any is checked for modems.
	 */
	private String checkConfig(IAgentEntity[] entities)
	{
		for (int i=0; i<entities.length; i++)
		{
			if (i == 0 && entities[i] instanceof SFP)
			{
				// An SFP or PFU first in the selection decides the result and returns here; a
				// later SFP or PFU is treated as a wrong card.
				return (((SFP)entities[i]).getEthernetPort().isEnabled()) ? "EQPTList.ErrorMsg.Config.EthEnabled" : null;
			}
			else if (i == 0 && entities[i] instanceof PFU)
			{
				return null;
			}
			else if (entities[i] instanceof MLxx)
			{
				// An MLxx in any position stops the check with its own key, unless an SFP or PFU
				// came first.
				return "EQPTList.ErrorMsg.Config.WrongCardMLxx";
			}
			else if (!(entities[i] instanceof MLU))
			{
				// For any other non-MLU card, the key depends on SFP card support and on selection
				// size; for example, two cards without SFP support give WrongCardsWithoutSFP.
				return ((EQPTListModel)model).getMetaLightNE().isSupported(SupportItem.SFP_CARD) ?
						(entities.length == 1 ? "EQPTList.ErrorMsg.Config.WrongCard" : 
												"EQPTList.ErrorMsg.Config.WrongCards") :
						(entities.length == 1 ? "EQPTList.ErrorMsg.Config.WrongCardWithoutSFP" : 
												"EQPTList.ErrorMsg.Config.WrongCardsWithoutSFP");
			}
		}
                        
		// From here on every entity is an MLU, so the casts below hold. With MLU protection on, a
		// selection that contains MLU 4 is refused.
		if (((EQPTListModel)model).getMLUProt() == BoolYN.YES)
			for (int i=0; i<entities.length; i++)
			{
				if (((MLU)entities[i]).getAid() == EQPTAid.MLU(4))
				{
					return "EQPTList.ErrorMsg.Config.ProtectionCard";
				}
			}
		for (int i=0; i<entities.length; i++)
		{
			if (MLUStatus.isLocked((MLU)entities[i]))
			{
				return "EQPTList.ErrorMsg.Config.LockedCard";
			}
		}

		for (int i=0; i<entities.length; i++)
		{
			
			// For each MLU the modem rule is tested before the slot rule, so an MLU in slot 3 with
			// qualified modems reports the modem key.
			if(((EQPTListModel)model).hasQualifiedModems((MLU)entities[i]))
			{
				return (entities.length==1)?"EQPTList.ErrorMsg.Config.HasQualifiedModems.Single":"EQPTList.ErrorMsg.Config.HasQualifiedModems.Multiple";
			}
			if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.FORMATER_PROPERTY_2_1) && !((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.MLU_CARD_SINGLE))
			{
				if (((MLU)entities[i]).getSlotNumber()==3)
				{
					return "EQPTList.ErrorMsg.Config.MLU3InML210";
				}
			}
		}

		return null;
	}

	/**
	 * Allows only a single enabled, equipped MLU, or a single enabled, equipped SDU when the
	 * element lacks SDU_CARD_SINGLE support. When SDU_CARD_SINGLE is unsupported, the
	 * multi-selection and other-card keys use their 210 variants.
	 */
	private String checkRestart(IAgentEntity[] entities)
	{        
		if (entities.length > 1)
		{
			return (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.SDU_CARD_SINGLE)) ? "EQPTList.ErrorMsg.Restart.MultiSelection" : "EQPTList.ErrorMsg.Restart.MultiSelection210";
		}
		else
		{
			Card card = (Card)entities[0];

			if	(card instanceof MLU)
			{
				if (!card.isEnabled())
				{
					return "EQPTList.ErrorMsg.Restart.DeletedMLU";
				}
				else if (MLUStatus.isUnequipped((MLU)card))
				{
					return "EQPTList.ErrorMsg.Restart.UnequippedMLU";
				}
				return null;
			}
			else if (card instanceof SDU)
			{
				// With SDU_CARD_SINGLE support an SDU can't be restarted at all; this is checked
				// before its enabled or equipped state.
				if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.SDU_CARD_SINGLE))
				{
					return "EQPTList.ErrorMsg.Restart.WrongCard";
				}
				if (!card.isEnabled())
				{
					return "EQPTList.ErrorMsg.Restart.DeletedSDU";
				}
				else if (SDUStatus.getSDUStatus((SDU)card).isUnequipped())
				{
					return "EQPTList.ErrorMsg.Restart.UnequippedSDU";
				}
				return null;
			}
			else
			{
				return (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.SDU_CARD_SINGLE)) ? "EQPTList.ErrorMsg.Restart.WrongCard" : "EQPTList.ErrorMsg.Restart.WrongCard210";
			}
		}
	}

	/**
	 * The first entity decides lock versus release. If it is unlocked, every MLU must be active
	 * and unlocked; if it is locked, every MLU must be locked. Example: locked MLU 1 then unlocked
	 * MLU 2 passes index 0 and returns MLUAlreadyReleased at index 1. Any non-MLU returns a
	 * wrong-card key before the MLU casts are reached.
	 */
	private String checkProtLock(IAgentEntity[] entities)
	{
		for (int i=0; i<entities.length; i++)
		{
			if (!(entities[i] instanceof MLU))
			{
				return entities.length == 1 ? "EQPTList.ErrorMsg.ProtLock.WrongCard" : "EQPTList.ErrorMsg.ProtLock.WrongCards";
			}
			else if (! MLUStatus.isLocked((MLU)entities[0]))
			{
				// A locked MLU skips the active test and falls to the next branch, which reports
				// MLUAlreadyLocked.
				if (!MLUStatus.isActive((MLU)entities[i]) && !MLUStatus.isLocked((MLU)entities[i]))
				{
					return entities.length == 1 ? "EQPTList.ErrorMsg.ProtLock.MLUNotActive" : "EQPTList.ErrorMsg.ProtLock.MLUsNotActive";
				}
				else  if (MLUStatus.isLocked((MLU)entities[i]))
				{
					return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyLocked";
				}
			}
			// Reached for each MLU; it is always false when the first MLU is unlocked.
			if (MLUStatus.isLocked((MLU)entities[0]) && !MLUStatus.isLocked((MLU)entities[i]))
			{
				return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyReleased";
			}
		}
		return null;
	}

	/**
	 * Only checked when the element supports SDU or MLU protection; without either, it returns
	 * null for any selection, so the dialog command is set. Otherwise exactly one MLU or SDU is
	 * required.
	 */
	private String checkProtSwitch(IAgentEntity[] entities)
	{
		if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.SDU_CARD_PROT) || ((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.MLU_CARD_PROT))
		{
			if (entities.length > 1)
			{
				return "EQPTList.ErrorMsg.ProtSW.MultiSelection";
			}
			else
			{
				Card card = (Card)entities[0];

				// This local shadows the inherited model field for the rest of the block.
				EQPTListModel model = (EQPTListModel)this.model;
                
                if (card instanceof MLU)
                {
                	// MLU rules, in order: MLU protection on, the MLU active, the MLU not locked,
                	// and for any slot other than 4, MLU 4 itself not locked.
                	if (model.getMLUProt() != BoolYN.YES)
                	{
                		return "EQPTList.ErrorMsg.ProtSW.MLUProtOff";
                	}
                	else if (!MLUStatus.isActive((MLU)card))
                	{
                		return "EQPTList.ErrorMsg.ProtSW.MLUNotActive";
                	}
                	else if (MLUStatus.isLocked((MLU)card))
                	{
                		return "EQPTList.ErrorMsg.ProtSW.MLULocked";
                	}
                	else if (((MLU)card).getSlotNumber() != 4 && MLUStatus.isLocked(((MetaLightNE)model.getMetaLightNE()).getMLU(4)))
                	{
                		return "EQPTList.ErrorMsg.ProtSW.MLU4Locked";
                	}
                }
                else if (card instanceof SDU)
                {
                	// SDU rules: SDU protection on, this SDU active, and the model's standby SDU
                	// status exactly STANDBY.
                	if (model.getSDUProt() != BoolYN.YES)
                	{
                		return "EQPTList.ErrorMsg.ProtSW.NOSDUProt";
                	}
                	else if (!((SDU)card).isActive())
                	{
                		return "EQPTList.ErrorMsg.ProtSW.NotActiveSDU";
                	}
                	else if (model.getStandBySDUStatus() != SDUStatus.STANDBY)
                	{
                		return "EQPTList.ErrorMsg.ProtSW.NoStandBySDU";
                	}
                }
                else
                {
                	return "EQPTList.ErrorMsg.ProtSW.WrongCard";
                }
			}
		}
		return null;
	}


	/**
	 * Binding null clears the table data and skips the renderer choice and the polling.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The cached reference is renewed even when model is null, so the listener and the
		// renderer always read the model just set.
		eqptListModel=(EQPTListModel)this.model;
		table.setEntityTableData(model == null ? null : ((EQPTListModel)model).getTableData());
		if (model!=null)
		{
			// Same dual-SDU condition as in the selection listener; only then do the state column
			// and the background poll track PFUs used by the detected SDU.
			if(((MetaLightNE)model.getMetaLightNE()).getProductSupport().isSupportedDualSDU()&&
				((MetaLightNE)model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue()&&
				((MetaLightNE)model.getMetaLightNE()).getSystemParams().hasSDUMate().booleanValue())
			{
				table.setColumnRenderer(STATE_COLUMN, new StateRenderer());
				// start() does nothing while a polling thread exists, so repeated calls don't add
				// threads.
				start();// poll the detected SDU's PFUs in a dual SDU setup
			}
			else
			 table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		}

	}

	public void setVersionSupport(MLSupport support)
	{
		// The protection-switch button takes the higher of the MLU and SDU protection support
		// values, as checkProtSwitch serves both card types; for example, MLU 2 and SDU 3 give 3.
		b_protSW.setSupport(Math.max(support.getMLUProtSupport(), support.getSDUProtSupport()));
		b_protLock.setSupport(support.getMLUProtSupport());
		b_viewpeer.setSupport(support.getRtAsPeerSupport());
		// Only a peer support value of exactly 3 shows the peer button, and only an SDU protection
		// value of 3 allows multiple-interval selection; any other value forces single selection.
		b_viewpeer.setVisible(support.getRtAsPeerSupport()==3?true:false);
		table.setSelectionMode(support.getSDUProtSupport()==3?ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:ListSelectionModel.SINGLE_SELECTION);
		// Restart is hidden only when MLxx card support is 3.
		if (support.getMlxxCardSupport() == 3)
		{
			b_restart.setVisible(false);
		}
		else
		{
			b_restart.setVisible(true);
		}
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		table.refresh();
        // The text is cleared first, so the note disappears once no MLU has fake modems; the loop
        // stops at the first MLU that has them.
        note_fakemlu.setText("");
        for (int i=0; i<table.getEntityTableData().getEntityCount(); i++)
       {
            IAgentEntity ent = table.getEntityTableData().getEntityAt(i);
            if ((ent instanceof MLU) && ((MLU)ent).hasEnteredFakeModems())
            {
                note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
                break;
            }
        }                       

        if (note_fakemlu.getText().equals(""))
            note_fakemlu.setVisible(false);
        else
            note_fakemlu.setVisible(true);

        // This never turns the peer button on: it stays enabled only if it was already enabled and
        // the peer is accessible.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled()&&model.isPeerAccessible());
        if(b_viewpeer.isEnabled())
        {
            // An attached element navigates to its peer, and any other to its attached element.
            b_viewpeer.setActionCommand("navigate:" + (((MetaLightNE)model.getMetaLightNE()).isAttached() ? "peer" : "attached") + ":com.zalvaLix.pcgui.model.config.EQPTListModel" );
        }

        b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));
	}

	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}

	// renders the state column, showing PFUs used by the detected SDU
	private final class StateRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Ignores the cell value and looks up the entity by row index in the model's table data,
		 * then shows PFU state, including the detected-SDU case. DefaultTableCellRenderer returns
		 * itself, so lbl and this are the same label.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{

			JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			if(isSelected)
			{
				// Sets the selection background on the table itself as well as on this cell.
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else
			{
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

			Card pfuModel =(Card) eqptListModel.getTableData().getEntityAt(rowIndex);
			// The model is queried for each painted row, while run() asks the model to refresh the
			// detected SDU's PFUs every ten seconds.
			boolean ispfuInSecondSDU =eqptListModel.isPFUInDetectedSDU(pfuModel.getAid());
			setText(toString(pfuModel,ispfuInSecondSDU));
			return this;
		}
		/**
		 * An enabled PFU reads Enabled. A disabled PFU shows a message with the detected SDU's aid
		 * when that SDU uses it, and Disabled otherwise. A Boolean maps to the same two labels.
		 * Since the caller passes a Card, MLU and other non-PFU rows get an empty state cell.
		 */
		private  String toString(Object value,boolean ispfuInSecondSDU)
		{
			if (value!=null)
			{
				if(value instanceof PFU)
				{
					if(((PFU)value).isEnabled())
					{
						return GlobalResources.getLocalString("PrimaryState.Enabled");			
					}
					else
					{
						if(ispfuInSecondSDU)
						{
							// Formatted with the detected SDU's aid as its only argument.
							return MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUIsBeenUsed"), ((PFU)value).getMetaLightNE().getDetectedSDU().getSDUAid());
						}
						else
						{
							return GlobalResources.getLocalString("PrimaryState.Disabled");
						}
					}
				}
				else if(value==null)
				{
					return "";
				}
				else if (value instanceof Boolean)
				{
					return  ((Boolean)value) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled");
				}		
			}
			return "";
		}		

	}
    
	/**
	 * Builds a GridBag grid: the table's scroll pane spans two columns over rows 0 and 1 and takes
	 * all extra space, the button panel sits right-aligned in row 2, the peer button left in row
	 * 3, and the fake-modem note in row 4.
	 */
	private void jbInit() throws Exception
	{
		JPanel jPanel1 = new JPanel();
		BorderLayout borderLayout2 = new BorderLayout();
		JPanel jPanel2 = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createLineBorder(
							UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);
		b_config.setText(GlobalResources.getLocalString("EQPTListView.b_config"));
		b_restart.setText(GlobalResources.getLocalString("EQPTListView.b_restart"));

		b_protSW.setText(GlobalResources.getLocalString("EQPTListView.b_ProtSW"));
		b_protLock.setText(GlobalResources.getLocalString("EQPTListView.b_ProtLock"));

		b_inventory.setText(GlobalResources.getLocalString("EQPTListView.b_Inventory"));
		b_inventory.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.InventoryListDialogContent");

		jPanel2.setOpaque(false);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		jScrollPane1.setViewportView(table);

		int index = 0;
		add(jScrollPane1, new GridBagConstraints(0, index, 2, 2, 1.0, 1.0
							, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// index tracks the next free grid row: 2 after the two-row table.
		index += 2;
		add(jPanel2, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
						, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		++index;
		add(b_viewpeer, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 2), 0, 0));
		++index;
		add(note_fakemlu, new GridBagConstraints(0, index, 2, 1, 0.0, 0.0
						  , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(1, 9, 4, 2), 0, 0));

		// FlowLayout places the buttons left to right in the order added, so b_config ends up
		// rightmost.
		jPanel2.add(b_protLock); 
		jPanel2.add(b_protSW); 
		jPanel2.add(b_inventory); 
		jPanel2.add(b_restart);
		jPanel2.add(b_alarms);
		jPanel2.add(b_config);

	}

	/**
	 * Without a model or network element this defers to the superclass. Otherwise an element
	 * supporting MLxx cards gets the plain title key and any other gets the WithCards key, built
	 * anew on each call.
	 */
	public MessageFormat getTitleFormat()
	{
		if (model != null && ((MetaLightNE)this.model.getMetaLightNE()) != null)
		{
			if (((MetaLightNE)this.model.getMetaLightNE()).isSupported(SupportItem.MLxx_CARD))
			{
				return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));
			}
			else
			{
				return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormatWithCards"));
			}
		}
		else
		{
			return super.getTitleFormat();
		}
	}

	/**
	 * Makes the same choice as getTitleFormat, for the tree label keys.
	 */
	public MessageFormat getTreeLabelFormat()
	{
		if (model != null && ((MetaLightNE)this.model.getMetaLightNE()) != null)
		{
			if (((MetaLightNE)this.model.getMetaLightNE()).isSupported(SupportItem.MLxx_CARD))
			{
				return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
			}
			else
			{
				return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
			}
		}
		else
		{
			return super.getTreeLabelFormat();
		}
	}

	/**
	 * Synchronized with stop() so the thread field and the flag change together; a call while a
	 * thread exists does nothing.
	 */
	public synchronized void start()
	{
		if (thread == null) {
			isRunning = true;
			thread = new Thread(this);
			thread.start();
		}
	}
        
	/**
	 * Does not interrupt the thread: run() sees the cleared flag only after its current refresh
	 * and up to ten seconds of sleep, and then returns.
	 */
	public synchronized void stop()
	{
		isRunning = false;
		if (thread != null) {
			thread = null;
		}
	}

	public void run()
	{
        // Only the thread created in start() may run the loop; a direct call from any other thread
        // throws.
        if (Thread.currentThread() != thread) {
            throw new RuntimeException("Can't call run from there!");
        }
        // Each pass asks the model to refresh the detected SDU's PFUs, then sleeps 10000 ms; an
        // interrupt only ends the sleep early, and the flag is checked again.
        while (isRunning) {
			((EQPTListModel)model).refreshDetectedSDUPFU();
			try
			{
				Thread.sleep(10000);
			}
			catch (InterruptedException ex)
			{   
			}
        }
	}
	/**
	 * Polling is stopped before the superclass teardown, and the table's data is released last.
	 */
	public void destroy()
	{
		stop();
		super.destroy();       
		table.setEntityTableData(null);
	}
}
