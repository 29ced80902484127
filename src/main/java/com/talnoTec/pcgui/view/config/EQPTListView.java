/*
 * Shows the equipment cards of a network element in a filterable table, with buttons to configure,
 * restart, protection-switch, protection-lock and inventory them. Each table selection runs four
 * check methods, and each returns either null or a message key. The button for each check then
 * gets its dialog and commands on null, or the error message otherwise. setModelObject binds the
 * model, filter panel and column renderers. On a dual SDU system with an SDU mate it also starts a
 * background loop that refreshes the detected SDU's PFUs every 10 seconds until destroy stops it.
 * setVersionSupport shows or hides buttons and picks the selection mode from support levels.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLE;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MLxx;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.SFP;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.renderer.GlobalResourcesRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EQPTListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.EQPTConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.InitMLUDialogContent;
import com.talnoTec.pcgui.view.dialog.InitSDUDialogContent;
import com.talnoTec.pcgui.view.dialog.MLUConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ProtLockDialogContent;
import com.talnoTec.pcgui.view.dialog.ProtSwitchDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.List;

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
 * User interface for the equipment configuration.
 */
public class EQPTListView extends ConfigView implements Runnable {
	// column keys
	private static final String TABLE_NAME = "EQPTListTable";
	/**
	 * Each key is the table name plus a suffix, e.g. AID_COLUMN is "EQPTListTable.Aid"; the same
	 * strings name columns in the columns array and in setColumnRenderer.
	 */
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	/**
	 * The state column's key ends in ".Enabled"; setModelObject gives it either StateRenderer or
	 * the primary state renderer.
	 */
	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String CTYPECONF_PROPERTY = TABLE_NAME + ".CTypeConfig";
	private static final String CTYPEINV_PROPERTY = TABLE_NAME + ".InventoryCType";
	private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
	private static final String SWVER_COLUMN = TABLE_NAME + ".SWVersion";

	// the columns of the cards table
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 46),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 65),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 79),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 116),
		new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 88),
		new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 109),
		new EntityTable.ColumnDescriptor(SWVER_COLUMN, 75)
	};

	// dynamic buttons
	private final DynamicButton b_config = new DynamicButton();
	/**
	 * Like b_config, these buttons get either a dialog or an error message each time the selection
	 * changes.
	 */
	private final DynamicButton b_restart = new DynamicButton();
	private final DynamicButton b_protSW = new DynamicButton();
	private final DynamicButton b_protLock = new DynamicButton();
	private final DynamicButton b_inventory = new DynamicButton();
	/**
	 * Link to the peer or attached element's equipment list; refreshFromModel sets its navigate
	 * command.
	 */
	private final LinkButton b_viewpeer = new LinkButton();
	private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	private final EntityTable table = new EntityTable();
	/**
	 * Text is set only while some MLU in the table has entered fake modems; refreshFromModel hides
	 * the label when the text is empty.
	 */
	private final NoteLabel note_fakemlu = new NoteLabel(3, 30);
	/**
	 * Polled by the loop in run; startThread sets it before starting the thread and stopThread
	 * clears it.
	 */
	private boolean isRunning = false;

	/**
	 * Typed view of the inherited model, assigned in setModelObject; the selection listener and
	 * StateRenderer use it for the detected-SDU PFU lookups.
	 */
	private EQPTListModel eqptListModel;
	/**
	 * Filters rows by AID, state and alarmed status; it is bound to the model in setModelObject.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.AID, FilterKey.STATE, FilterKey.ALARMED);

	/**
	 * Creates a new EQPTListView control.
	 */
	public EQPTListView() {
		// Registers this view as the equipment-list config view type.
		super(ConfigViewTypeSpecifier.EQUIPMENTLIST);

		// initalize the MessageFormats
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
		// Default title format; getTitleFormat replaces it once a model with an element is
		// present.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));

		// set up the Alarms column renderer:
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);

		// A layout failure is only printed, so construction goes on and the table still gets its
		// columns and selection listener.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// add columns after custom Renderers are set
		table.setColumns(columns);
		// Recomputes every action button each time the selection settles.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate drag events are skipped, and nothing runs before a model is set,
				// because the checks dereference model.
				if (!e.getValueIsAdjusting() && model != null) {
					IAgentEntity[] entities = table.getSelectedEntities();
					// An empty selection leaves the buttons in their previous state.
					if (entities.length != 0) {
						// All four checks run first; a null result lets the matching button invoke
						// its dialog.
						String confError = checkConfig(entities);
						String protLockError = checkProtLock(entities);
						String protSWError = checkProtSwitch(entities);
						String restartError = checkRestart(entities);
						// The dialog is chosen from the first selected entity only: SFP, PFU and
						// MLE use the equipment config dialog. Any other type reaching here uses
						// the MLU config dialog.
						if (confError == null) {
							if (entities[0] instanceof SFP) {
								b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
								b_config.setArgs(EQPTConfigDialogContent.class.getName());
								b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
							} else if (entities[0] instanceof PFU) {
								// On a dual SDU system with an SDU mate, a PFU that the detected
								// SDU uses cannot be configured, and its alarms cannot be
								// provisioned.
								if (model.getMetaLightNE().isDualSDU() && model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()) {
									boolean ispfuInSecondSDU = eqptListModel.isPFUInDetectedSDU(entities[0].getAid());
									if (ispfuInSecondSDU) {
										b_config.setEnabled(false);
										b_alarms.setEnabled(false);
									} else {
										b_config.setEnabled(true);
										b_alarms.setEnabled(true);
									}
								}
								b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
								b_config.setArgs(EQPTConfigDialogContent.class.getName());
								b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
							} else if (entities[0] instanceof MLE) {
								b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
								b_config.setArgs(EQPTConfigDialogContent.class.getName());
								b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
							} else {
								b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
								b_config.setArgs(MLUConfigDialogContent.class.getName());
								b_config.setTl1Commands(MLUConfigDialogContent.getTl1Command());
							}
						} else {
							// The message key is kept on the button in place of a dialog.
							b_config.setErrorMessage(confError);
						}
						if (restartError == null) {
							// checkRestart passes only an MLU or an SDU, so the else branch
							// handles the SDU.
							if (entities[0] instanceof MLU) {
								b_restart.setDialogToInvoke(InitMLUDialogContent.class);
								b_restart.setTl1Commands(InitMLUDialogContent.getTl1Command());
							} else {
								b_restart.setDialogToInvoke(InitSDUDialogContent.class);
								b_restart.setTl1Commands(InitSDUDialogContent.getTl1Command());
							}
						} else {
							b_restart.setErrorMessage(restartError);
						}
						if (protLockError == null) {
							b_protLock.setDialogToInvoke(ProtLockDialogContent.class);
							b_protLock.setTl1Commands(ProtLockDialogContent.getTl1Command());
						} else {
							b_protLock.setErrorMessage(protLockError);
						}
						if (protSWError == null) {
							b_protSW.setDialogToInvoke(ProtSwitchDialogContent.class);
							b_protSW.setTl1Commands(ProtSwitchDialogContent.getTl1Command());
						} else {
							b_protSW.setErrorMessage(protSWError);
						}
						// For a single MLU the lock button's label becomes "release" when the card
						// is locked; with several selected, the label stays as it was.
						if (entities.length == 1 && entities[0] instanceof MLU) {
							b_protLock.setText(
									MLUStatus.isLocked((MLU)entities[0]) ?
									GlobalResources.getLocalString("EQPTListView.b_ReleaseProtLock") :
									GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
						}
					}
				}
			}
		});
	}

	/**
	 * Checks if configuring the selected entities is allowed.
	 * 
	 * @return <code>null</code> if the selected entities may be configured, an
	 * error message otherwise
	 */
	private String checkConfig(IAgentEntity[] entities) {
		// This loop returns on the first entity that is not an MLU, so its verdict settles the
		// whole selection. An SFP is configurable only while its Ethernet port is disabled. MLE
		// needs MLE16E support, and PFU is always accepted, but these three only when they lead the
		// selection. MLxx and SDU cards are always refused.
		// Any other non-MLU card is refused with a message that depends on SFP support and on how
		// many cards are selected.
		for (int i = 0; i < entities.length; i++) {
			// SFP, MLE and PFU are accepted only at index 0; later in the selection they fall
			// through to the refusing branches below.
			if (i == 0 && entities[i] instanceof SFP) {
				if (((SFP) entities[i]).getEthernetPort().isEnabled()) {
					return "EQPTList.ErrorMsg.Config.EthEnabled";
				}
				return null;
			} else if (i == 0 && model.getMetaLightNE().isSupported(SupportItem.MLE16E_CARD) && entities[i] instanceof MLE) {
				return null;
			} else if (i == 0 && entities[i] instanceof PFU) {
				return null;
			} else if (entities[i] instanceof MLxx || entities[i] instanceof SDU) {
				return "EQPTList.ErrorMsg.Config.WrongCardMLxx";
			} else if (!(entities[i] instanceof MLU)) {
				if (!((EQPTListModel) model).getMetaLightNE().isSupported(SupportItem.SFP_CARD)) {
					return entities.length == 1 ?
						"EQPTList.ErrorMsg.Config.WrongCardWithoutSFP" :
						"EQPTList.ErrorMsg.Config.WrongCardsWithoutSFP";
				} else {
					return entities.length == 1 ?
						"EQPTList.ErrorMsg.Config.WrongCard" :
						"EQPTList.ErrorMsg.Config.WrongCards";
				}
			}
		}
		// Every entity here is an MLU, since any other type returned inside the loop, so the MLU
		// casts below hold. With MLU protection on, the MLU(4) card is refused.
		if (((EQPTListModel) model).getMLUProt() == BoolYN.YES) {
			for (int i = 0; i < entities.length; i++) {
				if (((MLU) entities[i]).getAid() == EQPTAid.MLU(4)) {
					return "EQPTList.ErrorMsg.Config.ProtectionCard";
				}
			}
		}
		// One locked MLU anywhere in the selection refuses the whole selection.
		for (int i = 0; i < entities.length; i++) {
			if (MLUStatus.isLocked((MLU) entities[i])) {
				return "EQPTList.ErrorMsg.Config.LockedCard";
			}
		}
		// For each MLU in order, the qualified-modem rule is tested before the slot-3 rule, and
		// the first hit returns. Example: MLU1 without modems plus MLU3, on an element with
		// FORMATER_PROPERTY_2_1 but no MLU_CARD_SINGLE, gives MLU3InML210.
		for (int i = 0; i < entities.length; i++) {
			if (((EQPTListModel)model).hasQualifiedModems((MLU) entities[i])) {
				return entities.length == 1 ?
					"EQPTList.ErrorMsg.Config.HasQualifiedModems.Single" :
					"EQPTList.ErrorMsg.Config.HasQualifiedModems.Multiple";
			} else if(model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_2_1) && !model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_SINGLE) && ((MLU)entities[i]).getSlotNumber()==3){ 
				return "EQPTList.ErrorMsg.Config.MLU3InML210"; 
			} 
		}
		return null;
	}

	/**
	 * Checks if a restart of the selected entities is allowed.
	 * 
	 * @return <code>null</code> if the selected entities may be restarted, an
	 * error message otherwise
	 */
	private String checkRestart(IAgentEntity[] entities) {
		// Only a single card can be restarted; the message key depends on whether single SDU cards
		// are supported.
		if (entities.length > 1) {
			return !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ?
				"EQPTList.ErrorMsg.Restart.MultiSelection210" : "EQPTList.ErrorMsg.Restart.MultiSelection";
		}
		// The entity is cast to Card, so every selectable entity must be a Card.
		Card card = (Card) entities[0];
		// An MLU must be enabled and equipped to be restarted.
		if (card instanceof MLU) {
			if (!card.isEnabled()) {
				return "EQPTList.ErrorMsg.Restart.DeletedMLU";
			} else if (MLUStatus.isUnequipped(((MLU) card))) {
				return "EQPTList.ErrorMsg.Restart.UnequippedMLU";
			}
		} else if (card instanceof SDU && !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE)) {
			if (!card.isEnabled()) {
				return "EQPTList.ErrorMsg.Restart.DeletedSDU";
			} else if (SDUStatus.getSDUStatus(((SDU) card)).isUnequipped()) {
				return "EQPTList.ErrorMsg.Restart.UnequippedSDU";
			}
		} else {
			return !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ?
				"EQPTList.ErrorMsg.Restart.WrongCard210" : "EQPTList.ErrorMsg.Restart.WrongCard";
		}
		return null;
	}

    /**
     * Checks if protecting or releasing the protection lock of the selected entity is allowed. 
     * @return <code>null</code> if the selected entity may be locked or releas locked, an
	 * error message otherwise
     */  
    private String checkProtLock(IAgentEntity[] entities) {
		// The first entity decides the request: unlocked means lock, locked means release. Every
		// entity must match that request.
		for(int i=0;i<entities.length;i++){			
			// Any non-MLU refuses the selection, with a singular or plural key.
			if(!(entities[i] instanceof MLU))
				return entities.length==1?
					"EQPTList.ErrorMsg.ProtLock.WrongCard":
					"EQPTList.ErrorMsg.ProtLock.WrongCards";
			// Lock request: each MLU must be active and not yet locked.
			if(!MLUStatus.isLocked((MLU)entities[0])){
				if(!MLUStatus.isActive((MLU)entities[i]) && !MLUStatus.isLocked((MLU)entities[i])){
					return entities.length==1?
							"EQPTList.ErrorMsg.ProtLock.MLUNotActive":
							"EQPTList.ErrorMsg.ProtLock.MLUsNotActive";
				}
				if(MLUStatus.isLocked((MLU)entities[i])){
					return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyLocked";
				}
			}
			// Release request: each MLU must be locked. Example: MLU1 locked with MLU2 unlocked
			// returns MLUAlreadyReleased at index 1.
			if(MLUStatus.isLocked((MLU)entities[0]) && !MLUStatus.isLocked((MLU)entities[i]))
				return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyReleased";		
		}
		return null;
    }

    /**
     * Checks if a protection switch of the selected entities is allowed. 
     * @return <code>null</code> if the selected entities may be switched, an
	 * error message otherwise
     */  
    private String checkProtSwitch(IAgentEntity[] entities) {
    	// Without SDU or MLU protection support, every selection is accepted.
    	if(model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT) || model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_PROT)) {
    		if(entities.length > 1)
    			return "EQPTList.ErrorMsg.ProtSW.MultiSelection";
    		Card card = (Card)entities[0];
    		// This local shadows the inherited model field with its typed form.
    		EQPTListModel model = (EQPTListModel)this.model;
    		// An MLU needs MLU protection on, must be active and unlocked, and, unless it is in
    		// slot 4, needs the MLU in slot 4 unlocked.
    		if(card instanceof MLU) {
    			if(model.getMLUProt() != BoolYN.YES)
    				return "EQPTList.ErrorMsg.ProtSW.MLUProtOff";
    			else if(!MLUStatus.isActive((MLU)card))
    				return "EQPTList.ErrorMsg.ProtSW.MLUNotActive";
    			else if(MLUStatus.isLocked((MLU)card))
    				return "EQPTList.ErrorMsg.ProtSW.MLULocked";
    			else if(((MLU)card).getSlotNumber() != 4 && MLUStatus.isLocked((MLU)model.getMetaLightNE().getIMLU(4)))
    				return "EQPTList.ErrorMsg.ProtSW.MLU4Locked";
    		} else if(card instanceof SDU) {
    			// An SDU needs SDU protection on and must be active, and the standby SDU status
    			// must be STANDBY.
    			if(model.getSDUProt() != BoolYN.YES)
    				return "EQPTList.ErrorMsg.ProtSW.NOSDUProt";
    			else if(!((SDU)card).isActive())
    				return "EQPTList.ErrorMsg.ProtSW.NotActiveSDU";
    			else if(model.getStandBySDUStatus() != SDUStatus.STANDBY)
    				return "EQPTList.ErrorMsg.ProtSW.NoStandBySDU";
    		} else
    			return "EQPTList.ErrorMsg.ProtSW.WrongCard";
    	}
		return null;
    }

	/**
	 * Sets the Node Model wrapped into a EQPTListModel.
	 * 
	 * If param 'model' is null, the table data is cleared and no renderers
	 * are set.
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The superclass stores the model; the typed field below is read from it.
		super.setModelObject(model);
        eqptListModel = (EQPTListModel)this.model;
        // A null model clears the table data.
        table.setEntityTableData(model == null ? null : ((EQPTListModel)model).getTableData());
		if (model != null) {
			this.filterPanel.setModel(model);
			this.filterPanel.setOwnerView(this);
			// Only a dual SDU system with an SDU mate needs the PFU-aware state renderer and the
			// refresh loop.
			if(model.getMetaLightNE().isDualSDU() && model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()) {
				table.setColumnRenderer(STATE_COLUMN, new StateRenderer());
				startThread();
			}
			else
				table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
			// These renderers are installed on each non-null model.
			table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());
			table.setColumnRenderer(CTYPECONF_PROPERTY, new GlobalResourcesRenderer());
		}
	}

	/**
	 * Sets Version Support.
	 * 
	 * @param support the Software Version Support descriptor
	 */
	public void setVersionSupport(MLSupport support) {
		// A support level of 3 makes a button visible. The protection switch uses the higher of
		// the MLU and SDU levels, so MLU 3 with SDU 0 shows it.
		b_protSW.setSupport(Math.max(
				support.getMLUProtSupport(),
				support.getSDUProtSupport()));
		b_protSW.setVisible(Math.max(
				support.getMLUProtSupport(),
				support.getSDUProtSupport()) == 3);
		// The protection lock applies to MLUs only, so it follows just the MLU protection level.
		b_protLock.setSupport(support.getMLUProtSupport());
		b_protLock.setVisible(support.getMLUProtSupport() == 3);
		b_viewpeer.setSupport(support.getRtAsPeerSupport());
		b_viewpeer.setVisible(support.getRtAsPeerSupport() == 3);
		// Multi-row selection exists only at SDU protection level 3; otherwise the checks always
		// see one entity.
		table.setSelectionMode(
				support.getSDUProtSupport() == 3 ?
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
				ListSelectionModel.SINGLE_SELECTION);
		// Restart is hidden when MLxx card support is at level 3.
		if((support.getMlxxCardSupport() == 3))
			b_restart.setVisible(false);
		else
			b_restart.setVisible(true);
	}

	/**
	 * Refreshes the GUI from the model.
	 */
	public void refreshFromModel(){
		// The table is refreshed before the scan, so the scan sees the current rows.
		super.refreshFromModel();
		table.refresh();
		// Reset first so the note clears when no MLU has fake modems; the scan stops at the first
		// MLU that has them.
		note_fakemlu.setText("");
		for (int i = 0; i<table.getEntityTableData().getEntityCount(); i++) {
			IAgentEntity ent = table.getEntityTableData().getEntityAt(i);
			if (ent instanceof MLU && ((MLU) ent).hasEnteredFakeModems()) {
				note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
				break;
			}
		}
		// Visibility follows whether the scan set a text.
		if (note_fakemlu.getText().equals("")) {
			note_fakemlu.setVisible(false);
		} else {
			note_fakemlu.setVisible(true);
		}
		b_viewpeer.setEnabled(b_viewpeer.isEnabled());//refreshing
		if (b_viewpeer.isEnabled()) {
			// Navigates to "peer" when this element is attached and to "attached" otherwise,
			// naming the equipment list model as target.
			b_viewpeer.setActionCommand("navigate:"
					+ (model.getMetaLightNE().isAttached() ? "peer" : "attached")
					+ ":com.talnoTec.pcgui.model.config.EQPTListModel");
		}
		b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));
	}

	/**
	 * Gets an array of the selected Cards.
	 * 
	 * @return  an array of <code>IAgentEntity</code> items.
	 */
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Stacks components in a grid bag: filter panel in row 0, table in rows 1–2 across two columns
	 * taking all extra space, button panel in row 3, peer link in row 4 and the note in row 5.
	 */
	private void  jbInit() throws Exception {
		JPanel jPanel1 = new JPanel();
		BorderLayout borderLayout2 = new BorderLayout();

		// panel for the buttons config, restart, protSW...
		JPanel jPanel2 = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();

		// scroll pane for the cards table
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);

		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jPanel1.setOpaque(false); // toggle off to show background between JScrollPane elements
		jPanel1.setLayout(borderLayout2);

		//dynamic buttons text
		b_config.setText(GlobalResources.getLocalString("EQPTListView.b_config"));
		b_restart.setText(GlobalResources.getLocalString("EQPTListView.b_restart"));
		b_protSW.setText(GlobalResources.getLocalString("EQPTListView.b_ProtSW"));
		b_protLock.setText(GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
		b_inventory.setText(GlobalResources.getLocalString("EQPTListView.b_Inventory"));
		// The inventory button opens its dialog by class name through the action command rather
		// than through a check.
		b_inventory.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.InventoryListDialogContent");

		jPanel2.setOpaque(false); // toggle off to show background between JScrollPane elements
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);

		jScrollPane1.setViewportView(table);

		// Grid row counter; each add claims the next row.
		int index = 0;
		// filter panel
		this.add(filterPanel, new GridBagConstraints(0, index++, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));

		// cards table
		this.add(jScrollPane1, new GridBagConstraints(0, index, 2, 2, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// Skips both rows that the table spans.
		index+=2;

		// panel for the bottom buttons config, restart, protSW...
		this.add(jPanel2,
				new GridBagConstraints(0, index++, 1, 1, 1.0, 0.0 ,GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));

		// The peer link sits at the left, below the button panel.
		this.add(b_viewpeer,new GridBagConstraints(0, index++, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 9, 4, 2), 0, 0));

		// The note spans both columns, like the table.
		this.add(note_fakemlu,new GridBagConstraints(0, index++, 2, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(1, 9, 4, 2), 0, 0));

		// buttons for jPanel2
		jPanel2.add(b_protLock);
		jPanel2.add(b_protSW);
		jPanel2.add(b_inventory);
		jPanel2.add(b_restart);
		jPanel2.add(b_alarms);
		jPanel2.add(b_config);
	}

	/**
	 * Returns a proper <code>MessageFormat</code> to be used for 
	 * displaying the content on the title bar.
	 */
	public MessageFormat getTitleFormat() {
		// A new format is built on each call: the plain key when MLxx cards are supported, the
		// "WithCards" key otherwise; without a model or element the superclass format is used.
		if (model != null && model.getMetaLightNE() != null) {
			if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
				return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));
			} else {
				return  new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormatWithCards"));
			}
		} else {
			return super.getTitleFormat();
		}
	}

	/**
	 * Returns a proper <code>MessageFormat</code> to be used for 
	 * displaying the content on the tree label.
	 */
	public MessageFormat getTreeLabelFormat() {
		// Chosen by the same MLxx support rule as the title format.
		if (model != null && model.getMetaLightNE()!= null) {
			if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
				return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
			} else {
				return  new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
			}
		} else {
			return super.getTreeLabelFormat();
		}
	}

	/**
	 * Each call starts a new thread running run.
	 */
	public synchronized void startThread() {
		Thread thread = new Thread(this);
		// The flag is set before start, so the first loop test sees it true.
		isRunning = true;
		thread.start();
	}

	/**
	 * The thread is not interrupted, so it leaves the loop only after its current sleep.
	 */
	public synchronized void stopThread() {
		isRunning = false;
	}

	/**
	 * Refreshes the detected SDU's PFUs, then sleeps 10 seconds, until the flag is cleared.
	 */
	public void run() {
		while (isRunning) {
			((EQPTListModel)model).refreshDetectedSDUPFU();
			// An interrupt only cuts the sleep short; the loop then rechecks the flag.
			try {
				Thread.sleep(10000); // 10 sec  	
			} catch (InterruptedException e) { }
		}
	}

	/**
	 * Stops the refresh thread and releases the table data.
	 */
	@Override
	public void destroy() {
		// Stops the refresh loop before the superclass tears down and the table data is released.
		stopThread();
		super.destroy();
		table.setEntityTableData(null);
	}

	/**
	 * Cell renderer for the state column on a dual SDU system. A disabled PFU
	 * that is used by the detected SDU is shown with that SDU.
	 * 
	 * @see EntityTable#primaryStateRenderer
	 */
	private final class StateRenderer extends DefaultTableCellRenderer {
		/**
		 * The cell value is not used; the row's card is read from the model's table data by
		 * rowIndex.
		 */
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			// Note that Swing renderers cannot be 100% reused, so we must initialize everything...
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			// Selected cells use the selection color; others are reset to white, since the
			// renderer component is reused.
			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			// The card's AID decides whether the detected SDU uses the PFU.
			Card pfuModel = (Card)eqptListModel.getTableData().getEntityAt(rowIndex);
			boolean ispfuInSecondSDU = eqptListModel.isPFUInDetectedSDU(pfuModel.getAid());
			setText(toString(pfuModel,ispfuInSecondSDU));
			return this;
		}

		/**
		 * An enabled PFU shows Enabled. A disabled PFU shows the detected SDU's AID in a formatted
		 * message when that SDU uses it, and Disabled otherwise. A card that is not a PFU gets an
		 * empty string.
		 */
		private String toString(Object value, boolean ispfuInSecondSDU) {
			if (value != null) {
				if (value instanceof PFU) {
					if(((PFU)value).isEnabled()) {
						return GlobalResources.getLocalString("PrimaryState.Enabled");
					}
					else {
						if (ispfuInSecondSDU) {
							return MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUIsBeenUsed"), ((PFU) value).getMetaLightNE().getDetectedSDU().getSDUAid());
						}
						else {
							return GlobalResources.getLocalString("PrimaryState.Disabled");
						}
					}
				} else if (value == null) {
					return "";
				} else if (value instanceof Boolean) {
					return ((Boolean) value).booleanValue() ?
						GlobalResources.getLocalString("PrimaryState.Enabled") :
						GlobalResources.getLocalString("PrimaryState.Disabled");
				}
			}
			return "";
		}
	}

	/**
	 * Gives the superclass this view's filter panel.
	 */
	@Override
	protected FilterPanel getFilterPanel() {
		return this.filterPanel;
	}

	/**
	 * Row count as the table currently shows it.
	 */
	@Override
	protected int getTableRowCount() {
		return this.table.getRowCount();
	}

	/**
	 * Binds the buttons to the table and sets their enabling rules.
	 */
	@Override
	public void initButtonsActions() {
		// Binds the selection buttons to the table. Config and restart stay disabled in read-only
		// mode, while peer link and inventory stay enabled there.
		this.b_config.setEntityTable(this.table);
		this.b_config.setEnabledOnReadOnly(false);
		this.b_config.setEnableCriterion(1);
		this.b_config.setEnabledWhenEntityDisabled(true);
		this.b_restart.setEnabledOnReadOnly(false);
		this.b_restart.setEntityTable(this.table);
		this.b_restart.setEnableCriterion(1);
		this.b_restart.setEnabledWhenEntityDisabled(true);
		this.b_alarms.setEntityTable(this.table);
		this.b_alarms.setEnableCriterion(1);
		this.b_alarms.setEnabledWhenEntityDisabled(true);
		this.b_protSW.setEntityTable(this.table);
		this.b_protSW.setEnableCriterion(1);
		this.b_protSW.setEnabledWhenEntityDisabled(true);
		this.b_protLock.setEntityTable(this.table);
		this.b_protLock.setEnableCriterion(1);
		this.b_protLock.setEnabledWhenEntityDisabled(true);
		this.b_viewpeer.setEnabledOnReadOnly(true);
		this.b_inventory.setEnabledOnReadOnly(true);
	}

	/**
	 * A very specialized cell renderer for MLU status list. For the non-list
	 * status the usual toString() is taken.
	 */
	private final class StatusRenderer extends DefaultTableCellRenderer {
		/**
		 * The rendered text also serves as the tooltip.
		 */
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			// Note that Swing renderers cannot be 100% reused, so we must initialize everything...
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			String temp = toString(value);
			setText(temp);
			setToolTipText(temp);
			return this;
		}

		/**
		 * A status list becomes its localized entries joined by commas without spaces, e.g. two
		 * statuses give "a,b". A single CardStatus is localized, any other value uses toString,
		 * and null gives "".
		 */
		private String toString(Object value) {
			if (value != null) {
				if (value instanceof List) {
					List<MLUStatus> listStatus = (List<MLUStatus>)value;
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < listStatus.size(); i++) {
						if (i != 0) {
							builder.append(",");
						}
						builder.append(GlobalResources.getLocalString(listStatus.get(i)));
					}
					return builder.toString();
				} else if (value instanceof CardStatus) {
					return GlobalResources.getLocalString(value);
				} else return value.toString();
			}
			return "";
		}
	}

}
