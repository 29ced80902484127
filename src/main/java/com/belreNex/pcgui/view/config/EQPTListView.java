/*
 * Shows equipment cards in an entity table with a filter panel above and a row of action buttons
 * below, and fits each button to the current selection. When the selection settles, the listener
 * runs four checks over the selected entities. Each check returns an error resource key or null,
 * and the listener then gives the button either a dialog class with its TL1 command or that error
 * message. setModelObject binds an EQPTListModel that the listener, the checks and StateRenderer
 * all read through. On a dual-SDU system with an SDU mate it also starts a background loop that
 * calls refreshDetectedSDUPFU every ten seconds until stopThread or destroy clears isRunning.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MLxx;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.SFP;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.NoteLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EQPTListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.EQPTConfigDialogContent;
import com.belreNex.pcgui.view.dialog.InitMLUDialogContent;
import com.belreNex.pcgui.view.dialog.InitSDUDialogContent;
import com.belreNex.pcgui.view.dialog.MLUConfigDialogContent;
import com.belreNex.pcgui.view.dialog.ProtLockDialogContent;
import com.belreNex.pcgui.view.dialog.ProtSwitchDialogContent;
import com.belreNex.version.MLSupport;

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
 * Implements Runnable so that run can serve as the polling loop started by startThread.
 */
public class EQPTListView extends ConfigView implements Runnable {
    /**
     * Every column key is this table name plus a suffix, for example "EQPTListTable.Aid"; the same
     * keys are used to attach renderers with setColumnRenderer.
     */
    private static final String TABLE_NAME = "EQPTListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String CTYPECONF_PROPERTY = TABLE_NAME + ".CTypeConfig";
    private static final String CTYPEINV_PROPERTY = TABLE_NAME + ".InventoryCType";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String SWVER_COLUMN = TABLE_NAME + ".SWVersion";


    /**
     * The constructor passes this array to table.setColumns, so its order is the order of the
     * table's columns.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 46),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 65),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 79),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, 116),
        new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 88),
        new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 109),
        new EntityTable.ColumnDescriptor(SWVER_COLUMN, 75)
    };

    /**
     * Buttons that act on the selection are wired to the table in initButtonsActions; the
     * selection listener sets their dialog, TL1 command or error message.
     */
    private final DynamicButton b_config = new DynamicButton();
    private final DynamicButton b_restart = new DynamicButton();
    private final DynamicButton b_protSW = new DynamicButton();
    private final DynamicButton b_protLock = new DynamicButton();
    private final DynamicButton b_inventory = new DynamicButton();
    private final LinkButton b_viewpeer = new LinkButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    private final EntityTable table = new EntityTable();
    /**
     * Shown only while its text is non-empty, which refreshFromModel arranges when some MLU
     * reports entered fake modems.
     */
    private final NoteLabel note_fakemlu = new NoteLabel(3, 30);
    /**
     * Loop condition for run; startThread sets it to true and stopThread sets it to false.
     */
    private boolean isRunning= false;
    
    /**
     * The bound model already cast to EQPTListModel, so the listener and StateRenderer can call
     * isPFUInDetectedSDU and getTableData directly.
     */
    private EQPTListModel eqptListModel;
    /**
     * Filters on AID, state and alarmed flag; it receives its model and owner view in
     * setModelObject once a model is bound.
     */
    private FilterPanel filterPanel = new FilterPanel(FilterKey.AID, FilterKey.STATE, FilterKey.ALARMED);

    public EQPTListView() {
        super(ConfigViewTypeSpecifier.EQUIPMENTLIST);
        // These formats serve as defaults; getTitleFormat and getTreeLabelFormat build their own
        // once a model with an NE is present.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        // If jbInit throws, the trace is printed and construction goes on, so the view can end up
        // with a partial layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        table.setColumns(columns);

        // each button's dialog or error message depends on the selected cards
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped so that the checks run once per finished selection,
                // and they need a bound model because each check reads the NE through it.
                if (!e.getValueIsAdjusting() && model != null) {
                    IAgentEntity[] entities = table.getSelectedEntities();
                    // An empty selection leaves the buttons as they were; NONEMPTY_SELECTION, set
                    // in initButtonsActions, covers enabling in that case.
                    if (entities.length != 0) {
                        // All four checks run before any button changes, and each one sees the
                        // same selection array.
                        String confError = checkConfig(entities);
                        String protLockError = checkProtLock(entities);
                        String protSWError = checkProtSwitch(entities);
                        String restartError = checkRestart(entities);
                        if (confError == null) {
                            // Only the first entity picks the dialog. checkConfig returns null as
                            // soon as the first card is an SFP or PFU, whatever cards follow it.
                            if (entities[0] instanceof SFP) {
                                b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                                b_config.setArgs(EQPTConfigDialogContent.class.getName());
                                b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
                            } else if (entities[0] instanceof PFU) {
                                // The same dual-SDU test as in setModelObject. When it holds,
                                // config and alarms are disabled for a PFU in the detected SDU and
                                // enabled again for any other PFU.
                                if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() && model.getMetaLightNE()
                                        .getISystemParams().isDualSDU().booleanValue() && model.getMetaLightNE().getISystemParams()
                                        .hasSDUMate().booleanValue()) {
                                    boolean ispfuInSecondSDU = eqptListModel.isPFUInDetectedSDU((Aid) entities[0].getAid());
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
                            } else {
                                // Here checkConfig found every selected entity to be an MLU, so
                                // the MLU config dialog applies.
                                b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                                b_config.setArgs(MLUConfigDialogContent.class.getName());
                                b_config.setTl1Commands(MLUConfigDialogContent.getTl1Command());
                            }
                        } else {
                            b_config.setErrorMessage(confError);
                        }
                        if (restartError == null) {
                            // A null restart error means exactly one card is selected and it is
                            // either an MLU or an SDU that passed the SDU checks, so the else
                            // branch handles the SDU.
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
                        // For one MLU the button label toggles, for example "release" when that
                        // MLU is locked, to match the direction checkProtLock validated.
                        if (entities.length == 1 && entities[0] instanceof MLU) {
                            b_protLock.setText(MLUStatus.isLocked((MLU) entities[0]) ? GlobalResources.getLocalString("EQPTListView.b_ReleaseProtLock") : GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
                        }
                    }
                }
            }
        });
    }
    
    

    /**
     * Returns a resource key describing why the selected cards cannot be configured, or null when
     * they can. The first loop returns at once when the first card is an SFP or PFU, or when it
     * meets any other card that is not an MLU. Only the first selected card decides for SFP and
     * PFU, and a later SFP or PFU is treated as a wrong card, so the later casts to MLU are
     * reached only when every selected entity is an MLU.
     */
    private String checkConfig(IAgentEntity[] entities) {
        for (int i = 0; i < entities.length; i++) {
            if (i == 0 && entities[i] instanceof SFP) {
                // An SFP is configurable only while its Ethernet port is disabled.
                if (((SFP) entities[i]).getEthernetPort().isEnabled()) {
                    return "EQPTList.ErrorMsg.Config.EthEnabled";
                }
                return null;
            } else if (i == 0 && entities[i] instanceof PFU) {
                return null;
            } else if (entities[i] instanceof MLxx || entities[i] instanceof SDU) {
                return "EQPTList.ErrorMsg.Config.WrongCardMLxx";
            } else if (!(entities[i] instanceof MLU)) {
                    // The wording depends on whether the NE supports SFP cards and on whether one
                    // card or several are selected.
                    if (!((EQPTListModel) model).getMetaLightNE().isSupported(SupportItem.SFP_CARD)) {
                        return entities.length == 1 ? "EQPTList.ErrorMsg.Config.WrongCardWithoutSFP" : "EQPTList.ErrorMsg.Config.WrongCardsWithoutSFP";
                    } else {
                        return entities.length == 1 ? "EQPTList.ErrorMsg.Config.WrongCard" : "EQPTList.ErrorMsg.Config.WrongCards";
                    }
                }
            
        }
        // With MLU protection set to YES, a selection that contains the MLU whose aid is
        // EQPTAid.MLU(4) is rejected.
        if (((EQPTListModel) model).getMLUProt() == BoolYN.YES) {
            for (int i = 0; i < entities.length; i++) {
                if (((MLU) entities[i]).getAid() == EQPTAid.MLU(4)) {
                    return "EQPTList.ErrorMsg.Config.ProtectionCard";
                }
            }
        }
        // One locked MLU anywhere in the selection blocks configuration of the whole selection.
        for (int i = 0; i < entities.length; i++) {
            if (MLUStatus.isLocked((MLU) entities[i])) {
                return "EQPTList.ErrorMsg.Config.LockedCard";
            }
        }
        for (int i = 0; i < entities.length; i++) {
            // Cards are checked in order and the first hit returns. At a given card, qualified
            // modems are reported before the slot check, and slot 3 is refused only when
            // FORMATER_PROPERTY_2_1 is supported and MLU_CARD_SINGLE is not.
            if (((EQPTListModel) model).hasQualifiedModems((MLU) entities[i])) {
                return entities.length == 1 ? "EQPTList.ErrorMsg.Config.HasQualifiedModems.Single" : "EQPTList.ErrorMsg.Config.HasQualifiedModems.Multiple";
            } else if (model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_2_1) && !model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_SINGLE)) {
                if (((MLU) entities[i]).getSlotNumber() == 3) {
                    return "EQPTList.ErrorMsg.Config.MLU3InML210";
                }
            }
        }
        return null;
    }



    /**
     * Restart allows a single card only. For example, two selected cards return a MultiSelection
     * key, which has a "210" variant when SDU_CARD_SINGLE is unsupported. A single MLU must be
     * enabled and equipped. An SDU gets the same checks only when SDU_CARD_SINGLE is unsupported;
     * otherwise it falls through to the wrong-card key, as any other card type does.
     */
    private String checkRestart(IAgentEntity[] entities) {
        if (entities.length > 1) {
            return !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ? "EQPTList.ErrorMsg.Restart.MultiSelection210" : "EQPTList.ErrorMsg.Restart.MultiSelection";
        } else {
            Card card = (Card) entities[0];
            if (card instanceof MLU) {
                if (!card.isEnabled()) {
                    return "EQPTList.ErrorMsg.Restart.DeletedMLU";
                } else if (MLUStatus.isUnequipped((MLU) card)) {
                    return "EQPTList.ErrorMsg.Restart.UnequippedMLU";
                }
            } else if (card instanceof SDU && !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE)) {
                if (!card.isEnabled()) {
                    return "EQPTList.ErrorMsg.Restart.DeletedSDU";
                } else if (SDUStatus.getSDUStatus((SDU) card).isUnequipped()) {
                    return "EQPTList.ErrorMsg.Restart.UnequippedSDU";
                }
            } else {
                return !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ? "EQPTList.ErrorMsg.Restart.WrongCard210" : "EQPTList.ErrorMsg.Restart.WrongCard";
            }
        }
        return null;
    }

    
    /**
     * The first selected MLU decides which way the request goes. If it is unlocked this is a lock,
     * and every card must be active and unlocked; if it is locked this is a release, and every
     * card must be locked. For example, [locked A, unlocked B] returns MLUAlreadyReleased at B. A
     * non-MLU at any index returns the wrong-card key first.
     */
    private String checkProtLock(IAgentEntity[] entities) {
        for (int i = 0; i < entities.length; i++) {
            if (!(entities[i] instanceof MLU)) {
                return entities.length == 1 ? "EQPTList.ErrorMsg.ProtLock.WrongCard" : "EQPTList.ErrorMsg.ProtLock.WrongCards";
            } else {
                if (!MLUStatus.isLocked((MLU) entities[0])) {
                    // This condition reads the current card, not the first. An inactive unlocked
                    // card is reported as not active before the already-locked test.
                    if (!MLUStatus.isActive((MLU) entities[i]) && !MLUStatus.isLocked((MLU) entities[i])) {
                        return entities.length == 1 ? "EQPTList.ErrorMsg.ProtLock.MLUNotActive" : "EQPTList.ErrorMsg.ProtLock.MLUsNotActive";
                    }
                    if (MLUStatus.isLocked((MLU) entities[i])) {
                        return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyLocked";
                    }
                }
                if (MLUStatus.isLocked((MLU) entities[0]) && !MLUStatus.isLocked((MLU) entities[i])) {
                    return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyReleased";
                }
            }
        }
        return null;
    }

    /**
     * Returns null, which means no error, when the NE supports neither MLU nor SDU protection;
     * setVersionSupport decides whether the button is visible at all.
     */
    private String checkProtSwitch(IAgentEntity[] entities) {
        if (!model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT) && !model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_PROT)) {
            return null;
        }
        // Protection switching works on one card, so any multi-card selection is refused before
        // the card is looked at.
        if (entities.length > 1) {
            return "EQPTList.ErrorMsg.ProtSW.MultiSelection";
        }
        Card card = (Card) entities[0];
        // This local shadows the field with the cast model for the rest of the method.
        EQPTListModel model = (EQPTListModel) this.model;
        if (card instanceof MLU) {
            if (model.getMLUProt() != BoolYN.YES) {
                return "EQPTList.ErrorMsg.ProtSW.MLUProtOff";
            }
            if (!MLUStatus.isActive((MLU) card)) {
                return "EQPTList.ErrorMsg.ProtSW.MLUNotActive";
            }
            if (MLUStatus.isLocked((MLU) card)) {
                return "EQPTList.ErrorMsg.ProtSW.MLULocked";
            }
            // An MLU in a slot other than 4 can switch only if the MLU in slot 4 is not locked.
            if (((MLU) card).getSlotNumber() != 4 && MLUStatus.isLocked((MLU) model.getMetaLightNE().getIMLU(4))) {
                return "EQPTList.ErrorMsg.ProtSW.MLU4Locked";
            }
        } else if (card instanceof SDU) {
            if (model.getSDUProt() != BoolYN.YES) {
                return "EQPTList.ErrorMsg.ProtSW.NOSDUProt";
            } else if (!((SDU) card).isActive()) {
                return "EQPTList.ErrorMsg.ProtSW.NotActiveSDU";
            }
            // An SDU switch also needs the standby SDU status to be exactly SDUStatus.STANDBY.
            if (model.getStandBySDUStatus() != SDUStatus.STANDBY) {
                return "EQPTList.ErrorMsg.ProtSW.NoStandBySDU";
            }
        } else {
            return "EQPTList.ErrorMsg.ProtSW.WrongCard";
        }
        return null;
    }

    /**
     * The super call stores the model first, and eqptListModel is then taken from this.model so
     * that both fields refer to the same object.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        eqptListModel = (EQPTListModel) this.model;
        // A null model empties the table; the filter panel, renderer and thread steps below run
        // only for a non-null model.
        table.setEntityTableData(model == null ? null : ((EQPTListModel) model).getTableData());
        if (model != null) {
            filterPanel.setModel(model);
            filterPanel.setOwnerView(this);
        
            // Dual SDU must be supported by the product, enabled in the system parameters, and
            // backed by an SDU mate. Only then does the state column get StateRenderer and the
            // polling thread start.
            if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() && model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() && model.getMetaLightNE().getISystemParams()
                        .hasSDUMate().booleanValue()) {
                table.setColumnRenderer(STATE_COLUMN, new StateRenderer());
                startThread();
            } else {
                table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
            }
        }
    }

    /**
     * Each button is shown only when its support level equals 3. protSW uses the higher of the MLU
     * and SDU protection levels, so MLU 3 with SDU 1 gives max 3 and the button is visible.
     * Multiple selection is allowed only when SDU protection support is 3, and restart is hidden
     * when MLxx card support is 3.
     */
    public void setVersionSupport(MLSupport support) {
        b_protSW.setSupport(Math.max(support.getMLUProtSupport(), support.getSDUProtSupport()));
        b_protSW.setVisible(Math.max(support.getMLUProtSupport(), support.getSDUProtSupport()) == 3);
        b_protLock.setSupport(support.getMLUProtSupport());
        b_protLock.setVisible(support.getMLUProtSupport() == 3);
        b_viewpeer.setSupport(support.getRtAsPeerSupport());
        b_viewpeer.setVisible(support.getRtAsPeerSupport() == 3);
        table.setSelectionMode(support.getSDUProtSupport() != 3 ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        if (support.getMlxxCardSupport() == 3) {
            b_restart.setVisible(false);
        } else {
            b_restart.setVisible(true);
        }
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        // The note is cleared first and set again only if the loop finds an MLU with entered fake
        // modems, so it disappears once no MLU has any.
        note_fakemlu.setText("");
        for (int i = 0; i < table.getEntityTableData().getEntityCount(); i++) {
            IAgentEntity ent = table.getEntityTableData().getEntityAt(i);
            if (ent instanceof MLU) {
                if (((MLU) ent).hasEnteredFakeModems()) {
                    note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
                    // One matching MLU is enough for the note, so the scan stops at the first one.
                    break;
                }
            }
        }
        if (note_fakemlu.getText().equals("")) {
            note_fakemlu.setVisible(false);
        } else {
            note_fakemlu.setVisible(true);
        }
        b_viewpeer.setEnabled(b_viewpeer.isEnabled());
        if (b_viewpeer.isEnabled()) {
            // The navigation target is "peer" when this NE is attached and "attached" otherwise,
            // so the link always points at the other side.
            b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.belreNex.pcgui.model.config.EQPTListModel");
        }
        b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));

    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * Builds the grid: filter row 0, table rows 1 and 2 spanning two columns with all the extra
     * space, button panel row 3 aligned right, view-peer link row 4, fake-MLU note row 5.
     */
    private void jbInit() throws Exception {
        JPanel jPanel1 = new JPanel();
        BorderLayout borderLayout2 = new BorderLayout();
        JPanel jPanel2 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout2);
        b_config.setText(GlobalResources.getLocalString("EQPTListView.b_config"));
        b_restart.setText(GlobalResources.getLocalString("EQPTListView.b_restart"));
        b_protSW.setText(GlobalResources.getLocalString("EQPTListView.b_ProtSW"));
        b_protLock.setText(GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
        b_inventory.setText(GlobalResources.getLocalString("EQPTListView.b_Inventory"));
        // Inventory opens its dialog through this action command instead of a selection-driven
        // dialog, which fits its being enabled in read-only mode.
        b_inventory.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.InventoryListDialogContent");
        jPanel2.setOpaque(false);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        jScrollPane1.setViewportView(table);

        int index = 0;
        add(filterPanel,        new GridBagConstraints(0, index, 1, 1, 0.0, 0.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,  new Insets(3, 9, 0, 3),  0, 0));
        index++;
        add(jScrollPane1,       new GridBagConstraints(0, index, 2, 2, 1.0, 1.0,  GridBagConstraints.CENTER,    GridBagConstraints.BOTH,        new Insets(9, 9, 0, 3),  0, 0));
        // Advances by two because the scroll pane occupies two grid rows.
        index+=2;
        add(jPanel2,            new GridBagConstraints(0, index, 1, 1, 1.0, 0.0,  GridBagConstraints.EAST,      GridBagConstraints.NONE,        new Insets(5, 0, 4, -1), 0, 0));
        index++;

        add(b_viewpeer,         new GridBagConstraints(0, index, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST,      GridBagConstraints.NONE,        new Insets(5, 9, 4, 2),  0, 0));
        index++;

        add(note_fakemlu,       new GridBagConstraints(0, index, 2, 1, 0.0, 0.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,        new Insets(1, 9, 4, 2),  0, 0));

        // Insertion order sets the left-to-right order of the buttons in the flow panel.
        jPanel2.add(b_protLock);
        jPanel2.add(b_protSW);
        jPanel2.add(b_inventory);
        jPanel2.add(b_restart);
        jPanel2.add(b_alarms);
        jPanel2.add(b_config);
    }

    /**
     * A new format is built on every call. The plain title is used when MLxx cards are supported
     * and the "WithCards" variant otherwise; without a model or NE the superclass decides.
     */
    public MessageFormat getTitleFormat() {
        if (model != null && model.getMetaLightNE() != null) {
            if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
                return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));
            } else {
                return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormatWithCards"));
            }
        }
        return super.getTitleFormat();
    }

    public MessageFormat getTreeLabelFormat() {
        if (model != null && model.getMetaLightNE() != null) {
            if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
                return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
            } else {
                return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
            }
        }
        return super.getTreeLabelFormat();
    }
    
    /**
     * The flag is set before start so that the new thread's loop condition is already true. Every
     * call creates and starts another thread.
     */
    public synchronized void startThread(){
          Thread thread = new Thread(this);
          isRunning=true;
          thread.start();
       }
    
    /**
     * Only clears the flag; a running loop notices it after its current refresh and sleep, so it
     * can take up to ten seconds to end.
     */
    public synchronized void stopThread(){
        isRunning=false;
    }
    
    
    /**
     * Calls refreshDetectedSDUPFU, then sleeps 10000 ms, for as long as isRunning stays true. An
     * interrupt only cuts the sleep short, and the loop keeps going.
     */
    @Override
    public void run() {
       while(isRunning){
          ((EQPTListModel)model).refreshDetectedSDUPFU();
          try{Thread.sleep(10000);
          }catch(InterruptedException ex){
          }
       }
    }

    /**
     * Polling is stopped before the superclass tears down, and the table data is cleared after.
     */
    public void destroy() {
        stopThread();
        super.destroy();
        table.setEntityTableData(null);
    }
   
    /**
     * Ignores the cell value and reads the row's entity from the model's table data by rowIndex,
     * then looks up whether that PFU is in the detected SDU.
     */
    private final class StateRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (isSelected) {
                // Selected cells take the selection colour and set it on the table itself as well;
                // unselected cells are painted white.
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl .setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            } else {
                lbl.setBackground(Color.white);
            }
            this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            // Every row entity is cast to Card before its aid is passed to isPFUInDetectedSDU.
            Card pfuModel = (Card)eqptListModel.getTableData().getEntityAt(rowIndex);
            boolean ispfuInSecondSDU = eqptListModel.isPFUInDetectedSDU(pfuModel.getAid());
            setText(toString(pfuModel,ispfuInSecondSDU));
            return this;
        }

        /**
         * A PFU shows Enabled when enabled. A disabled PFU shows the "PFUIsBeenUsed" text with the
         * detected SDU's aid when it sits in that SDU, and Disabled otherwise. Any other Card
         * passed in is never a Boolean, since Boolean is final, so such rows get an empty string.
         */
        private String toString(Object value,boolean ispfuInSecondSDU) {
            if (value != null) {
                if (value instanceof PFU) {
                    if (((PFU)value).isEnabled()) {
                        return GlobalResources.getLocalString("PrimaryState.Enabled");
                    } else {
                        if (ispfuInSecondSDU)
                        return MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUIsBeenUsed"), ((PFU)value).getMetaLightNE().getDetectedSDU().getSDUAid());
                        else 
                            return GlobalResources.getLocalString("PrimaryState.Disabled");
                    }
                }
                if (value == null) {
                    return "";
                } else if (value instanceof Boolean) {
                    if ((Boolean) value) {
                        return GlobalResources.getLocalString("PrimaryState.Enabled");
                    } else {
                        return GlobalResources.getLocalString("PrimaryState.Disabled");
                    }
                }
            }
            return "";
        }
    }

    @Override
    protected FilterPanel getFilterPanel() {
        return filterPanel;
    }
    
    @Override
    protected int getTableRowCount() {
        // Count of rows as the table reports them, which can follow the filter panel.
        return table.getRowCount();
    }
    
    @Override
    public void initButtonsActions() {
        b_config.setEntityTable(table);
        b_config.setEnabledOnReadOnly(false);
        b_config.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_config.setEnabledWhenEntityDisabled(true);
        
        b_restart.setEnabledOnReadOnly(false);
        b_restart.setEntityTable(table);
        b_restart.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_restart.setEnabledWhenEntityDisabled(true);
        
        b_alarms.setEntityTable(table);
        b_alarms.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_alarms.setEnabledWhenEntityDisabled(true);

        b_protSW.setEntityTable(table);
        b_protSW.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_protSW.setEnabledWhenEntityDisabled(true);
        
        b_protLock.setEntityTable(table);
        b_protLock.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_protLock.setEnabledWhenEntityDisabled(true);
        
        b_viewpeer.setEnabledOnReadOnly(true);
        b_inventory.setEnabledOnReadOnly(true);
    }
}
