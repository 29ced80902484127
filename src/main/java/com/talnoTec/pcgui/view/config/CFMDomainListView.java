/*
 * Displays a single-selection table of CFM domains or, when the bound model reports Y.1731 mode,
 * of maintenance associations (MAs) with their parent domain. Above the table sits an Ethernet OAM
 * configuration group, and below it a row of new, edit, delete and statistics buttons. The
 * constructor builds the layout with the domain columns. setModelObject binds a model and rewires
 * the delete button. refreshFromModel switches the column set when the mode changes and reloads
 * rows, while setVersionSupport and initButtonsActions decide button visibility and the dialogs
 * the buttons open. Deletions are confirmed, then run inside a ProcessWindow against the model's
 * network element.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMDomainListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CFMMAEditDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMaStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.EthernetServiceOAMConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class CFMDomainListView extends ConfigView {

    /**
     * Column ids double as localisation keys and as the keys that jbInit uses to attach cell
     * renderers, so a renamed id must also be renamed in those setColumnRenderer calls.
     */
    private static final String TABLE_NAME = "CFMDomainTable";
    private static final String CFM_DOMAIN_NAME_COLUMN = "CFMDomainTable.CFMDomainName";
    private static final String CFM_DOMAIN_LEVEL_COLUMN = "CFMDomainTable.CFMDomainLevel";
    private static final String CFM_DOMAIN_AID_COLUMN = "CFMDomainTable.CFMDomainAID";
    private static final String MEG_AID_COLUMN = "CFMDomainTable.CfmMAAid";
    private static final String MEG_DOMAIN_NAME_COLUMN = "CFMDomainTable.MEGDomainName";
    private static final String MEG_NAME_COLUMN = "CFMDomainTable.StrMAName";
    private static final String MEG_VLAN_COLUMN = "CFMDomainTable.MAVlans";
    private static final String MEG_CCM_SEQNUM_COLUMN = "CFMDomainTable.MACCMSeqNum";
    private static final String MEG_CCM_INTERVAL_COLUMN = "CFMDomainTable.MACCMInterval";
    private static final String MEG_FLCOUNT_COLUMN = "CFMDomainTable.MAFlCount";

    /**
     * All four comparators cast blindly, so each must only be attached to a column whose rows are
     * of the matching entity type. equals always returns false, so no two comparator instances are
     * ever treated as equal.
     */
    private static final Comparator<Object> CFM_DOMAIN_NAME_COMPARATOR = new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            return ((ICFMDomain)obj1).getCFMDomainName().toString().compareTo(((ICFMDomain)obj2).getCFMDomainName().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Casts to ICFMMA, so it is attached only to the MEG name column of y1731Columns, whose rows
     * are MAs.
     */
    private static final Comparator<Object> CFM_MA_NAME_COMPARATOR = new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            return ((ICFMMA)obj1).getStrMAName().toString().compareTo(((ICFMMA)obj2).getStrMAName().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Sorts MAs by the name of the domain each belongs to; used by the domain-name column that
     * refreshFromModel inserts in Y.1731 mode.
     */
    private static final Comparator<Object> MEG_DOMAIN_NAME_COMPARATOR = new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            return ((ICFMMA)obj1).getDomainParent().getCFMDomainName().toString().compareTo(((ICFMMA)obj2).getDomainParent().getCFMDomainName().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Shared by both layouts: it picks the domain or MA branch from the type of the first argument
     * alone, so it assumes both rows in a comparison are of the same type.
     */
    private static final Comparator<Object> CFM_AID_COMPARATOR = new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            if(obj1 instanceof ICFMDomain)
                return ((ICFMDomain)obj1).getCfmDomainAid().toString().compareTo(((ICFMDomain)obj2).getCfmDomainAid().toString());
            else
                return ((ICFMMA)obj1).getCfmMAAidName().compareTo(((ICFMMA)obj2).getCfmMAAidName());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    

    /**
     * Domain layout: AID, name and level. The constructor and the non-Y.1731 branch of
     * refreshFromModel install it.
     */
    private static final EntityTable.ColumnDescriptor[] columns = { 
            new EntityTable.ColumnDescriptor(CFM_DOMAIN_AID_COLUMN, 100, CFM_AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(CFM_DOMAIN_NAME_COLUMN, 176, CFM_DOMAIN_NAME_COMPARATOR), 
            new EntityTable.ColumnDescriptor(CFM_DOMAIN_LEVEL_COLUMN, 80) 
    };
    
    /**
     * Base Y.1731 layout of five columns, which refreshFromModel then extends with domain name, FL
     * count and CCM interval.
     */
    private static final EntityTable.ColumnDescriptor[] y1731Columns = { 
        new EntityTable.ColumnDescriptor(CFM_DOMAIN_LEVEL_COLUMN, 51), 
        new EntityTable.ColumnDescriptor(MEG_NAME_COLUMN, 91, CFM_MA_NAME_COMPARATOR),
        new EntityTable.ColumnDescriptor(MEG_AID_COLUMN, 73, CFM_AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(MEG_VLAN_COLUMN, 56),
        new EntityTable.ColumnDescriptor(MEG_CCM_SEQNUM_COLUMN, 114) 
    };

    private final DynamicButton buttonNew = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    /**
     * Remembers the listener currently on buttonRemove so setModelObject can detach it before
     * attaching one bound to the new model.
     */
    private ActionListener buttonRemoveListener;
    private final DynamicButton buttonEdit = new DynamicButton();
    private final DynamicButton buttonLevelStatistics = new DynamicButton();
    private final DynamicButton buttonMEGStatistics = new DynamicButton();
    private final EntityTable table = new EntityTable();
    /**
     * Besides holding the table, its title records which column layout is installed;
     * refreshFromModel compares against it to decide whether to switch.
     */
    final GroupPanel panelGroupTable = new GroupPanel();
    final GroupPanel panelGroupConfig = new GroupPanel();

    private final DialogPlainLabel valueConfigEthOAM = new DialogPlainLabel();

    private final DynamicButton buttonConfig = new DynamicButton();
    

    /**
     * Builds the components, printing any layout exception rather than propagating it, then starts
     * with the domain column set until a Y.1731 model is refreshed in.
     */
    public CFMDomainListView() {
        super(ConfigViewTypeSpecifier.CFM_DOMAIN_LIST);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        table.setColumns(columns);
    }

    /**
     * A null model clears the table data; the cast to CFMDomainListModel yields null in that case
     * without failing. The new remove listener captures this model, so its Y.1731 check reflects
     * the model bound here.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        final CFMDomainListModel thisModel = ((CFMDomainListModel) model);
        
        table.setEntityTableData(model == null ? null : thisModel.getTableData());
        table.refresh();
        table.repaint();
        // The listener of the previous model is replaced, so one click runs one delete flow.
        if (buttonRemoveListener != null)
            buttonRemove.removeActionListener(buttonRemoveListener);
        buttonRemoveListener = new ActionListener(){
            public void actionPerformed(ActionEvent e) 
            {
                // Permission is checked against both the domain and the MA delete commands before
                // either flow may start.
                if(buttonRemove.checkPermission(
                        Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.CFM),
                        Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.CFMMA))){
                    if(thisModel.isY1731())
                        buttonRemoveMeg_actionPerformed(e);
                    else
                        buttonRemove_actionPerformed(e);
                }
            }
        };
        buttonRemove.addActionListener(buttonRemoveListener);
    }
    
    /**
     * Each group or statistics button is shown only when its support level equals 3.
     * refreshFromModel can later set buttonMEGStatistics visible or hidden again by mode.
     */
    public void setVersionSupport(MLSupport support) {
        panelGroupConfig.setSupport(support.getCFMT1731Support());
        panelGroupConfig.setVisible(support.getCFMT1731Support() == 3);
        
        buttonLevelStatistics.setSupport(support.getCFMStatisticsSupport());
        buttonLevelStatistics.setVisible(support.getCFMStatisticsSupport() == 3);
        
        buttonMEGStatistics.setSupport(support.getCFMStatisticsSupport());
        buttonMEGStatistics.setVisible(support.getCFMStatisticsSupport() == 3);
    }    


    /**
     * Returns early with no model. Otherwise it installs the column set matching the model's mode,
     * but only when the panel title shows the other mode, so repeated refreshes in one mode leave
     * columns and sorting as they are. It then updates the button texts and commands, reloads the
     * rows and the Ethernet OAM label.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        if (model == null) 
            return;
        final CFMDomainListModel model = (CFMDomainListModel)this.model;
        if(model.isY1731() && !panelGroupTable.getTitle().equals(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.MEGs"))){
            // Extends the five base Y.1731 columns with domain name, FL count and CCM interval
            // columns at the given positions, then sorts by MEG AID by default.
            table.setColumns(y1731Columns);
            table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(MEG_DOMAIN_NAME_COLUMN, 98, MEG_DOMAIN_NAME_COMPARATOR)},new int[]{1});
            table.editColumnsWithIndex(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(MEG_FLCOUNT_COLUMN, 114)},new int[]{5});
            table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(MEG_CCM_INTERVAL_COLUMN, 103)},new int[]{6});
            table.setDefaultSortingColumn(MEG_AID_COLUMN);
            table.repaint();
            panelGroupTable.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.MEGs"));
            buttonEdit.setVisible(true);
            // On products supporting TL1 7.1.2 and up, MEG statistics is shown only in Y.1731 mode
            // and hidden in domain mode.
            if(model.getIProductSupport().isTl1VerSupport_7_1_2andUp())
                buttonMEGStatistics.setVisible(true);
            
        }else if(!model.isY1731() && !panelGroupTable.getTitle().equals(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.Domains"))){
            table.setColumns(columns);
            table.setDefaultSortingColumn(CFM_DOMAIN_AID_COLUMN);
            table.repaint();
            panelGroupTable.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.Domains"));
            buttonEdit.setVisible(false);
            if(model.getIProductSupport().isTl1VerSupport_7_1_2andUp())
                buttonMEGStatistics.setVisible(false);
        }
        
        // Button labels and the new button's TL1 commands and action come from the model,
        // overriding the defaults set in jbInit.
        buttonNew.setText(model.getStringNewButton());
        buttonRemove.setText(model.getStringRemoveButton());
        buttonNew.setTl1Commands(model.getTl1ActionCommand());
        buttonNew.setActionCommand(model.getNewButtonActionCommand());

        table.setEntityTableData(model.getTableData());
        table.refresh();
        table.repaint();
        
        // A listener is registered on every call. For a settled, non-empty selection it defers a
        // re-check to the event queue, and if the selection has emptied by then, delete is
        // disabled.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()
                        && table.getSelectedEntities().length != 0) {
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run() {
                            if (table.getSelectedEntities().length == 0)
                                buttonRemove.setEnabled(false);                                
                        }
                    });
                }
            }
        });

        // LOAD DATA TO SCREEN OBJECTS
        if (model.isSupported(SupportItem.Y1731))
            valueConfigEthOAM.setText(GlobalResources.getLocalString(model.getEthOam()));
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * Returns null when nothing is selected or when the first selected row is not a domain, as in
     * the MA layout.
     */
    public ICFMDomain getSelectedCFMDomain() {
        if(table.getSelectedEntities().length > 0 && table.getSelectedEntities()[0] instanceof ICFMDomain)
            return (ICFMDomain)table.getSelectedEntities()[0];
        else
            return null;
    }

    /**
     * Casts the first selected row to ICFMMA without a type check, so callers use it only when the
     * table holds MA rows; it returns null when nothing is selected.
     */
    public ICFMMA getSelectedCFMMA() {
        if(table.getSelectedEntities().length > 0)
            return (ICFMMA)table.getSelectedEntities()[0];
        else
            return null;
    }

    /**
     * Lays out three rows on a GridBagLayout: the OAM config group on row 0, the table group on
     * row 1 taking all extra height, and the right-aligned button strip on row 2 in column 1. It
     * also fixes single selection and attaches the per-column renderers.
     */
    private void jbInit() throws Exception {
        JPanel panelSysConfiguration = new JPanel();
        JPanel panelSysConfigButtons = new JPanel();
        JPanel panelButtons = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        DialogBoldLabel labelConfigEthOAM = new DialogBoldLabel(
                GlobalResources.getLocalString("CFMDomainListView.Label.ethOam"));

        // Build the screen objects

        this.setLayout(gridBagLayout1);
        panelGroupConfig.setOpaque(false);
        panelGroupConfig.setLayout(new GridBagLayout());
        
        panelGroupTable.setOpaque(false);
        panelGroupTable.setLayout(new GridBagLayout());
        
        panelSysConfiguration.setOpaque(false);
        panelSysConfiguration.setLayout(new GridBagLayout());
        panelSysConfigButtons.setOpaque(false);
        panelSysConfigButtons.setLayout(new FlowLayout());
        
        panelGroupConfig.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupConfig"));
        buttonConfig.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonConfigure"));
        buttonLevelStatistics.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonLevelStatistics"));
        buttonMEGStatistics.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonMEGStatistics"));
        
        panelSysConfiguration.add(labelConfigEthOAM, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelSysConfiguration.add(valueConfigEthOAM, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

        panelSysConfigButtons.add(buttonConfig);
        
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        // The viewport is painted white so the area below the last row matches the table, inside a
        // one-pixel frame whose colour comes from UI resources.
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        
        panelGroupTable.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        
        panelGroupConfig.add(panelSysConfiguration, new GridBagConstraints(0, 0, 6, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelGroupConfig.add(panelSysConfigButtons, new GridBagConstraints(0, 3, 1, 1, 1.0,
                1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        this.add(panelGroupConfig, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        
        this.add(panelGroupTable, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons, new GridBagConstraints(1,2,1,1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 160, 0));
        buttonNew.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonNew"));
        buttonRemove.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonDelete"));
        panelButtons.add(buttonNew);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);
        panelButtons.add(buttonLevelStatistics);
        panelButtons.add(buttonMEGStatistics);
        
        buttonEdit.setText(GlobalResources.getLocalString("CFMDomainListView.Button.EditMEG"));

        // Only one row may be selected, so the getSelected* methods look only at index 0.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Renderers are attached by column id before any column set holding those ids is
        // installed.
        table.setColumnRenderer("CFMDomainTable.MAVlans", new VlansPerNeRenderer());
        table.setColumnRenderer("CFMDomainTable.StrMAName", new CoulumnsToolTipRenderer());
        table.setColumnRenderer("CFMDomainTable.MACCMSeqNum", new CCMSeqNumRenderer());
        table.setColumnRenderer("CFMDomainTable.MAFlCount", new FlCountRenderer());
        table.setColumnRenderer("CFMDomainTable.MACCMInterval", new CCMIntervalRenderer());
        
        jScrollPane1.setViewportView(table);
    }
    
    /**
     * Expects a domain row to be selected; getSelectedCFMDomain would return null otherwise. The
     * confirmation names the domain by AID, with its name in brackets when the name is not blank.
     * For example, AID "D-1" with name "core" gives "D-1 (core)", and a blank name gives just
     * "D-1".
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        ICFMDomain selectedDomain = getSelectedCFMDomain();
        String temp = selectedDomain.getCFMDomainName();
        StringBuilder domainAid = new StringBuilder(selectedDomain.getCfmDomainAidName());
        
        if(temp != null && !"".equals(temp.trim()))
            domainAid.append(" (").append(temp).append(")");
        
        String warning = MessageFormat.format(GlobalResources.getLocalString("CFMDomainListView.WarnMsgDeleteAll"), domainAid.toString());
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warning)) {
            ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
            // The runnable re-reads the model and the selection, because either may have changed
            // or been cleared by the time it runs, and it quietly stops if either is gone.
            processWindow.start(new Runnable() {
                public void run() {
                    CFMDomainListModel thisModel = (CFMDomainListModel) getModel();
                    if(thisModel == null)
                        return;
                    
                    ICFMDomain domain = getSelectedCFMDomain();
                    if(domain == null)
                        return;
                    
                    try {
                        thisModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
                    }
                    catch (TL1ErrorException err) {
                        MessageDialog.showErrorDialog(err.getTL1Error().getDescription());
                    } catch (Exception err) {
                        err.printStackTrace();
                        new ExcHandler().handle(err);
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    /**
     * Refuses to delete an MA that still has MEPs assigned to ports, showing the MA name and the
     * MEP list returned by the model. Only a null or empty string lets the delete go ahead.
     */
    public void buttonRemoveMeg_actionPerformed(ActionEvent e) {
        final CFMDomainListModel thisModel = (CFMDomainListModel) this.model;
        String meps = thisModel.getMepAssignedToPort((CFMAid)getSelectedCFMMA().getCfmMAAid()); 
        if(meps != null && !meps.isEmpty()){
            MessageDialog.showErrorDialog(MessageFormat.format(
                    GlobalResources.getLocalString("CFMDomainListView.DeleteCfmMEPDialogContent.ErrorMsg"),
                   getSelectedCFMMA().getStrMAName(), meps));
            return;
        }
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), MessageFormat.format(GlobalResources.getLocalString("CFMDomainListView.MEG.WarnMsgDeleteAll"),getSelectedCFMMA().getStrMAName()))) {
            ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
            processWindow.start(new Runnable() {
                public void run() {
                    CFMDomainListModel thisModel = (CFMDomainListModel) getModel();
                    if(thisModel == null)
                        return;
                    // Domain and MA are both read from the current selection inside the runnable.
                    // The parent is read first, so an empty selection at this point fails on the
                    // dereference before the null check is reached.
                    final ICFMDomain domain = getSelectedCFMMA().getDomainParent();
                    final ICFMMA ma = getSelectedCFMMA();
                    
                    if(domain == null || ma == null)
                        return;
                    try {
                        // When other MAs remain on the domain, only the MA is deleted. When it is
                        // the last one, the MA is deleted with the opposite flag and its parent
                        // domain is then deleted as well.
                        if(!thisModel.isLastMaOnDomain(ma))
                            thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(ma.getAid(), true);
                        else{
                            thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(ma.getAid(), false);
                            thisModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
                        }
                        
                    }
                    catch (TL1ErrorException err) {
                    	MessageDialog.showErrorDialog(err.getTL1Error().getErrorDescription());
                    } catch (Exception err) {
                            new ExcHandler().handle(err);
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }
    
    /**
     * Shows a VLAN list stored as "&"-separated text as a comma-separated list in both the cell
     * and its tooltip. For example, "10&20&30" becomes "10, 20, 30". Values that are not strings
     * show as empty text.
     */
    class VlansPerNeRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            setText(toString(value));
            setToolTipText(toString(value));
        }
        
        private String toString(Object value) {

            StringBuffer buff = new StringBuffer();
            if(value != null) {
                if(value instanceof String) { 
                    String[] vids = ((String)value).split("&"); 
                    if(vids != null) {
                        for(int i = 0; i < vids.length; i++)
                            buff.append(vids[i] + ", ");
                    }
                }
                // Drops the trailing ", " left by the loop; with no parts collected it falls
                // through to the empty result.
                if(buff.length() != 0)
                    return buff.toString().substring(0, buff.toString().length() - 2);
            }

            return "";
        }
    }
    
    /**
     * Prefixes text and tooltip with a space. A null value gives empty text with a one-space
     * tooltip.
     */
    class CoulumnsToolTipRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if(value == null) {
                setText(""); 
                setToolTipText(" "); 
            }else{
                setText(" " + value); 
                setToolTipText(" " + value);
            }
        }
    }
    
    /**
     * With no model the title is an empty format. Otherwise the format key depends on whether the
     * product supports Y.1731, not on the model's current mode.
     */
    @Override
    public MessageFormat getTitleFormat() { 
        if (model == null) 
            return new MessageFormat("");
        
        if (model.getIProductSupport().isSupported(SupportItem.Y1731))
            return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.Y1731.TitleFormat"));
        return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TitleFormat"));
    }
    
    /**
     * Casts the cell value to BoolYN: YES shows the localised "yes" text, and any other value the
     * "no" text.
     */
    class CCMSeqNumRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if(value == null) {
                setText(""); 
                return;
            }
            setText(BoolYN.YES.equals((BoolYN)value) ? 
                    GlobalResources.getLocalString("MEGView.CCM.Yes") : 
                        GlobalResources.getLocalString("MEGView.CCM.No"));
        }
    }
    
    class FlCountRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if(value == null) {
                setText(""); 
                return;
            }
            setText(value.toString());
        }
    }
    
    /**
     * Shows the CCM interval as the parsed CCMInterval's text. If parsing throws for any reason,
     * it falls back to the raw value's text, so unknown values still display.
     */
    class CCMIntervalRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if(value == null) {
                setText(""); 
                return;
            }
            try{
            setText(ParseUtil.valueOfTl1Enum(CCMInterval.class,value.toString()).toString());
            }catch(Exception e){
                setText(value.toString());
            }
        }
    }

    /**
     * Binds the selection-dependent buttons to the table with enable criterion 1, and sets the
     * dialog each button opens. Edit and Configure also get the TL1 commands of their dialogs.
     * Configure stays usable even when the entity is disabled.
     */
    public void initButtonsActions() {
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        
        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        
        buttonLevelStatistics.setEntityTable(table);
        buttonLevelStatistics.setEnableCriterion(1);
        
        buttonMEGStatistics.setEntityTable(table);
        buttonMEGStatistics.setEnableCriterion(1);
        
        buttonConfig.setEnabledWhenEntityDisabled(true);
        buttonConfig.setDialogToInvoke(EthernetServiceOAMConfigDialogContent.class);
        buttonConfig.setTl1Commands(EthernetServiceOAMConfigDialogContent.getTl1Command());
        
        buttonEdit.setDialogToInvoke(CFMMAEditDialogContent.class);
        buttonEdit.setTl1Commands(CFMMAEditDialogContent.getTl1Command());
        
        // The two statistics buttons get only a dialog class, with no TL1 commands attached here.
        buttonLevelStatistics.setDialogToInvoke(CFMStatsDialogContent.class);
        
        buttonMEGStatistics.setDialogToInvoke(CFMMaStatsDialogContent.class);
    }
}
