/*
 * Shows a single maintenance association (MEG) of a CFM domain in a configuration screen. It lists
 * the association's summary values, a table of its MEPs, and buttons that open edit, statistics
 * and remote-MEP dialogs or delete a MEP. setModelObject binds a CFMMaModel and fills the values
 * that come from the model once. refreshFromModel re-reads the model, rebuilds the MEP table,
 * restores the row selection and re-evaluates whether a MEP may be added. initButtonsActions wires
 * the buttons to dialogs and TL1 commands. setVersionSupport shows the statistics buttons only at
 * the required support level.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CFMDomainEditDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMAEditDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMaStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMRMepFoundDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMStatsDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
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
import javax.swing.table.DefaultTableCellRenderer;

/** This class implements a Maintenance Entities Group Container View.
 */
public class MEGView extends ConfigView
{
    /**
     * Prefix of every column key, so each key reads "MEPTable.<column>" for resource and renderer
     * lookup.
     */
    private static final String TABLE_NAME = "MEPTable";
    // Column keys
    private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + ".MEPId";
    private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + ".MEPPort";
    private static final String CFM_MEP_DIRECTION_COLUMN = TABLE_NAME + ".MEPDirection";
    private static final String CFM_MEP_PRIMARY_ID_COLUMN = TABLE_NAME + ".MEPPrimaryVid";
    private static final String CFM_MEP_RMEP_SUPPORT_COLUMN = TABLE_NAME + ".CFMRemote";
    /**
     * Not part of columns_meps; setModelObject inserts this column only when the model supports
     * color awareness.
     */
    private static final String CFM_MEP_COS_ID_COLUMN = TABLE_NAME + ".CosId";
    /**
     * Orders MAs by their name string; when either name is null it returns -1, so the first
     * argument is placed first.
     */
    private static final java.util.Comparator<Object> MA_COMPARATOR = new java.util.Comparator<Object>()
            {
                public int compare(Object o1, Object o2)
                {
                    if (((ICFMMA)o1).getStrMAName() != null && ((ICFMMA)o2).getStrMAName() != null)
                        return ((ICFMMA)o1).getStrMAName().compareTo(((ICFMMA)o2).getStrMAName());
                    else
                        return -1;
                }
                public boolean equals(Object obj) {return false;}
            };
    /**
     * Sort comparator for the MEP-id column; when either id is null it returns -1 instead of
     * comparing.
     */
    private static final java.util.Comparator<Object> MEPID_COMPARATOR = new java.util.Comparator<Object>()
            {
                public int compare(Object o1, Object o2)
                {
                    if (((ICFMMep)o1).getMEPId() != null && ((ICFMMep)o2).getMEPId() != null)
                        return ((ICFMMep)o1).getMEPId().compareTo(((ICFMMep)o2).getMEPId());
                    return -1;
                }
            
                public boolean equals(Object obj)
                {
                    return false;
                }
            };
    /**
     * Sort comparator for the primary-VID column; it compares the primary VLAN ids and returns -1
     * when either one is null.
     */
    private static final java.util.Comparator<Object> VLAN_COMPARATOR = new java.util.Comparator<Object>()
            {
                public int compare(Object o1, Object o2)
                {
                    if (((ICFMMep)o1).getMEPPrimaryVid() != null && ((ICFMMep)o2).getMEPPrimaryVid() != null)
                        return ((ICFMMep)o1).getMEPPrimaryVid().compareTo(((ICFMMep)o2).getMEPPrimaryVid());
                    return -1;
                }
            
                public boolean equals(Object obj)
                {
                    return false;
                }
            };
    /**
     * Base MEP table columns with their widths; only the id and primary-VID columns carry custom
     * comparators, and the others use the table's default ordering.
     */
    private static final EntityTable.ColumnDescriptor[] columns_meps =
                new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 70, MEPID_COMPARATOR),
                                        new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
                                        new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80),
                                        new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
                                        new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100, VLAN_COMPARATOR),
                                        new EntityTable.ColumnDescriptor(CFM_MEP_RMEP_SUPPORT_COLUMN, 100)};

    /**
     * Button components are created here, but their dialogs, commands and enable rules are set in
     * initButtonsActions and refreshFromModel.
     */
    private final DynamicButton buttonAddMep = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonConfigure = new DynamicButton();
    private final DynamicButton buttonMEPConfigure = new DynamicButton();
    private final DynamicButton buttonRMEPFound = new DynamicButton();
    private final DynamicButton buttonLevelStatistics = new DynamicButton();
    private final DynamicButton buttonMEGStatistics = new DynamicButton();
    private final DynamicButton buttonMEPStatistics = new DynamicButton();
    private final DynamicButton buttonConfigureMips = new DynamicButton();
    /**
     * These four labels are package-visible, unlike the other components; setModelObject relabels
     * the two name labels per model.
     */
    final FieldLabel labelCFMName = new FieldLabel();
    final FieldLabel labelCFMNameType = new FieldLabel();
    final FieldLabel labelMaName = new FieldLabel();
    final FieldLabel labelMaNameType = new FieldLabel();
    private final ValueLabel valueCCMSeqNum = new ValueLabel();
    private final ValueLabel valueCCMInterval = new ValueLabel();
    private final ValueLabel valueMaVlans = new ValueLabel();
    private final ValueLabel valueCFMNameType = new ValueLabel();
    private final ValueLabel valueCFMName = new ValueLabel();
    private final ValueLabel valueMaNameType = new ValueLabel();
    private final ValueLabel valueMaName = new ValueLabel();
    private final ValueLabel valueMegAid = new ValueLabel();
    private final ValueLabel valueDomainLevel = new ValueLabel();
    private final ValueLabel valueDomainMips = new ValueLabel();
    private final EntityTable tableMEPs = new EntityTable();
    private final FieldLabel labelCCMSeqNum = new FieldLabel();
    /**
     * Starts with the short interval caption; setModelObject swaps in the longer one for TL1 8.0
     * and later.
     */
    private final FieldLabel labelCCMInterval = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.CCInterval"));

    /** Creates an empty MEGView.
     */
    public MEGView()
    {
        // Registers the view under the single-MEG view type before any components are built.
        super(ConfigViewTypeSpecifier.Y7131_SINGLE_MEG);
        try
        {
            jbInit();
            // Columns are set inside the same try block, so if jbInit throws, the table is left
            // without its column set and the error is only printed.
            tableMEPs.setColumns(columns_meps);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Set the column renderers.
        tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN, new MepNameRenderer());
        tableMEPs.setColumnRenderer(CFM_MEP_RMEP_SUPPORT_COLUMN, new RMEPsRenderer());
        // Registered even when the CoS column is never added, so the renderer is ready if
        // setModelObject inserts it.
        tableMEPs.setColumnRenderer(CFM_MEP_COS_ID_COLUMN, new GlobalResourcesRenderer());
    }
  
    /**
     * Re-reads the bound model and repaints everything that can change between refreshes; it does
     * nothing when no model is bound.
     */
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        CFMMaModel maModel = (CFMMaModel)getModel();
        if (maModel == null)
            return;
        // The selection index is saved before the table data is replaced, because setting new data
        // clears it.
        int selectedRow = tableMEPs.getSelectedRow();
        // Refresh table entry data
        if (maModel != null)
            maModel.refresh();
        tableMEPs.setEntityTableData(maModel == null ? null : maModel.getTableDataMeps());
        tableMEPs.refresh();
        // A saved selection at row 0 is not restored, and the saved index is reapplied only if the
        // refreshed data still has that row.
        if(selectedRow >0 && selectedRow < tableMEPs.getRowCount())
        {
            tableMEPs.setRowSelectionInterval(selectedRow, selectedRow);
        }    
        // With no blocking condition, the add button opens the MEP dialog in ADD mode; otherwise
        // it shows the resource key from getShowError as its error.
        if (!hasError())
        {
            buttonAddMep.setDialogToInvoke(CFMMepDialogContent.class);
            buttonAddMep.setArgs("ADD");
        }
        else
            buttonAddMep.setErrorMessage(getShowError());
        // An empty VLAN list shows the localized NONE text; otherwise, for example, {10, 20} is
        // shown as "10, 20".
        Integer[] vlansList = maModel.getAssociatedVlan();
        if (vlansList.length == 0)
            valueMaVlans.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
        else
            valueMaVlans.setText(convertArrayToString(vlansList));
        // Only a null MIP list shows NONE; an empty array goes through convertArrayToString and
        // leaves the value blank.
        String[] mipsList = maModel.getAssociatedMips();
        if (mipsList == null)
            valueDomainMips.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
        else
            valueDomainMips.setText(convertArrayToString(mipsList));
    }
    
    /**
     * Binds a new model and fills the values that depend only on the MA's identity; the table data
     * is set before the null check, so a null model clears the table.
     */
    @Override
    public void setModelObject(ConfigScreenModel _model)
    {
        super.setModelObject(_model);
        CFMMaModel thisModel = (CFMMaModel)_model;
        tableMEPs.setEntityTableData(_model == null ? null : thisModel.getTableDataMeps());
        if (thisModel != null)
        {
            if (thisModel.isSupported(SupportItem.COLOR_AWARE))
            {
                // Inserts the CoS column at index 5 of the column set, only for models that report
                // color-aware support.
                tableMEPs.addColumnWithIndex(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(CFM_MEP_COS_ID_COLUMN)}, new int[] {5});
            }
            // Products on TL1 version 8.0 and later get the CCM-interval caption instead of the
            // CC-interval one.
            if(thisModel.getIProductSupport().isTl1VerSupport_8_0andUp())
                labelCCMInterval.setText(GlobalResources.getLocalString("CFMMepDialogContent.Label.CCMInterval"));
            // The title shows the domain and MA names; a domain without a name is shown as "<>".
            String domainName = thisModel.getDomainName();
            if(domainName == null || domainName.isEmpty())
            {    
                domainName = "<>";
            }
            // The inner format fills in the names first, and the result becomes the title pattern.
            // The names are quoted so the outer MessageFormat shows them literally.
            titleFormat = new MessageFormat(MessageFormat.format(GlobalResources.getLocalString("MEGView.TitleFormat.DomainMA"), CFMMaModel.quotePattern(domainName),
                                                                 CFMMaModel.quotePattern(thisModel.getMAName())));
            labelCFMName.setText(GlobalResources.getLocalString("MEGView.Label.MEGCFMName"));
            labelMaName.setText(GlobalResources.getLocalString("MEGView.Label.MEGMAName"));
            tableMEPs.clearSelection();
            // The raw domain name is shown here, not the "<>" placeholder that is used in the
            // title.
            valueCFMName.setText(thisModel.getDomainName());
            valueMaName.setText(thisModel.getMAName());
            valueMegAid.setText(thisModel.getAid());
            valueDomainLevel.setText(thisModel.getCFMDomainLevel());
            labelCCMSeqNum.setText(GlobalResources.getLocalString("MEGView.label.MEGFlCount"));
            FlCount maFlt= thisModel.getMAFlCount();
            // A null count leaves the previous text, so the "---" placeholder or an older value
            // can stay.
            if (maFlt != null)
               valueCCMSeqNum.setText(maFlt.toString());
            Integer ccmInterval= thisModel.getMACCMInterval();
            if (ccmInterval != null)
            {
                try
                {
                    // Maps the numeric interval to its TL1 enum display text; if the lookup
                    // throws, the plain number is shown instead.
                    valueCCMInterval.setText(ParseUtil.valueOfTl1Enum(CCMInterval.class, ccmInterval.toString()));           
                }
                catch (Exception e)
                {
                    valueCCMInterval.setText(ccmInterval.toString()); 
                }
            }

            String nameType = thisModel.getDomainNameType();
            // The name type is compared case-insensitively: "none" becomes the localized NONE
            // text, any casing of "string" becomes "String", and other values are shown as
            // received.
            if (AIDPrefix.NONE.toString().equalsIgnoreCase(nameType))
                valueCFMNameType.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
            else if ("String".equalsIgnoreCase(nameType))
                valueCFMNameType.setText("String");
            else
                valueCFMNameType.setText(nameType);
            String maNameType = thisModel.getMANameType();
            if ("String".equalsIgnoreCase(maNameType))
                valueMaNameType.setText("String");
            else
                valueMaNameType.setText(maNameType);
        }
    }
    
    /**
     * Returns the domain that owns the bound MA; it does not depend on the table selection.
     */
    public ICFMDomain getSelectedCFMDomain()
    {
        CFMMaModel thisModel = (CFMMaModel)getModel();
        return thisModel.getDomainParent();
    }
    
    /**
     * Returns the first selected MEP, or null when nothing is selected; the table uses single
     * selection, so at most one entity is ever selected.
     */
    public ICFMMep getSelectedCfmMEP()
    {
        if (getSelectedEntities() != null && getSelectedEntities().length > 0)
            return (ICFMMep)tableMEPs.getSelectedEntities()[0];
        return null;
    }
    
    /**
     * Returns the same MA as getSelectedCfmMA; both read it from the bound model.
     */
    public ICFMMA getCfmMa()
    {
        CFMMaModel thisModel = (CFMMaModel)getModel();
        return thisModel.getCFMMA();
    }
            
    /**
     * Delegates to the MEP table, so "selected entities" here always means selected MEPs.
     */
    public IAgentEntity[] getSelectedEntities()
    {
        return tableMEPs.getSelectedEntities();
    }

    public ICFMMA getSelectedCfmMA()
    {
        CFMMaModel thisModel = (CFMMaModel)getModel();
        return thisModel.getCFMMA();
    }
    
    /** Initialize the component by adding the panels on it. 
     */
    private void jbInit() throws Exception
    {
      // The domain group lists one label/value pair per grid row; row is incremented after each
      // pair so rows can be reordered by moving blocks.
      GroupPanel panelMegConfiguration = new GroupPanel();
      GroupPanel panelMepListBottom = new GroupPanel();
      JPanel panelMegValues = new JPanel();
      JPanel panelDomainValuesButton = new JPanel();
      JPanel panelMepButtons = new JPanel();
      JPanel panelMegButtons = new JPanel();
      JPanel panelRMepButtons = new JPanel(new FlowLayout());
      FieldLabel labelDomainLevel = new FieldLabel();
      FieldLabel labelMaVlans = new FieldLabel();
      FieldLabel labelMegAid = new FieldLabel();
      FieldLabel labelDomainMips = new FieldLabel();
      JScrollPane scrollPanelMEPs = EntityTable.createScrollPaneForEntityTable();
      FlowLayout flowLayout1 = new FlowLayout();
      GridBagLayout gridBagLayout1 = new GridBagLayout();
     
      this.setLayout( gridBagLayout1 );
      panelMegConfiguration.setLayout( new GridBagLayout() );
      panelMegValues.setLayout( new GridBagLayout() );
      panelMepListBottom.setLayout( new GridBagLayout() );
      panelDomainValuesButton.setLayout( new GridBagLayout() );
      panelMepButtons.setOpaque(false);
      panelMegButtons.setOpaque(false);
      panelRMepButtons.setOpaque(false);
      panelMegValues.setOpaque(false);
      panelDomainValuesButton.setOpaque(false);
      // flowLayout1 is shared by both button panels, so the gap and right alignment set below
      // apply to each of them.
      panelMepButtons.setLayout( flowLayout1 );
      
      panelMegButtons.setLayout(flowLayout1);
      flowLayout1.setVgap(0);
      flowLayout1.setHgap(4);
      flowLayout1.setAlignment( FlowLayout.RIGHT );
      labelCCMSeqNum.setText( GlobalResources.getLocalString("MEGView.label.MEGCCMSeqnum") );
      labelMaVlans.setText( GlobalResources.getLocalString("CFMMaView.VLANs"));   
      buttonAddMep.setText(GlobalResources.getLocalString("MEGView.Button.AddMep"));
      buttonRemove.setText(GlobalResources.getLocalString("MEGView.Button.RemoveMep"));
      buttonMEPConfigure.setText( GlobalResources.getLocalString("CFMMaView.ButtonMEPConfig") );
      buttonConfigureMips.setText(GlobalResources.getLocalString("CFMDomainView.ButtonMipsConfig"));
      buttonMEGStatistics.setText( GlobalResources.getLocalString("MEGView.Button.MEGStatistics") );
      buttonLevelStatistics.setText( GlobalResources.getLocalString("MEGView.Button.LevelStatistics") );
      buttonMEPStatistics.setText( GlobalResources.getLocalString("MEGView.Button.MEPStatistics") );
      buttonRMEPFound.setText( GlobalResources.getLocalString("MEGView.ButtonRMEP") );
      panelMegConfiguration.setTitle( GlobalResources.getLocalString("CFMDomainView.Title.CFMDomain") );
      panelMepListBottom.setTitle( GlobalResources.getLocalString("MEGView.Title.AssociatedMeps") );
      labelMegAid.setText( GlobalResources.getLocalString("MEGView.Label.MEGAid") );
      labelDomainLevel.setText( GlobalResources.getLocalString("CFMDomainView.Level") );
      labelDomainMips.setText(GlobalResources.getLocalString("CFMDomainView.Mips"));
      // The "---" placeholders stay until the model supplies a value for each field.
      valueMaVlans.setText( "---" );
      buttonConfigure.setText( GlobalResources.getLocalString("MEGView.ButtonConfigure") );
      labelCFMNameType.setText( GlobalResources.getLocalString("MEGView.Label.MEGCFMNameType") );
      labelMaNameType.setText( GlobalResources.getLocalString("MEGView.Label.MEGMANameType") );
      valueMaName.setText( "---" );
      valueMegAid.setText( "---" );
      valueDomainLevel.setText( "---" );
      valueDomainMips.setText( "---" );
      int row = 0;
      panelMegConfiguration.add( labelDomainLevel, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueDomainLevel, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;
      panelMegConfiguration.add( labelCFMNameType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueCFMNameType , new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;
      panelMegConfiguration.add( labelCFMName , new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueCFMName , new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;
      panelMegConfiguration.add( labelMaNameType , new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueMaNameType , new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;
      // From this row on, the cells have a vertical weight of 1.0, so extra height is split among
      // the lower rows of the group.
      panelMegConfiguration.add( labelMaName, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueMaName, new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;
      panelMegConfiguration.add( labelMegAid, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueMegAid, new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;      
      panelMegConfiguration.add( labelMaVlans, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));     
      panelMegConfiguration.add( valueMaVlans, new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      row++;     
      panelMegConfiguration.add( labelCCMSeqNum, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueCCMSeqNum, new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0 ) );
      row++;         
      panelMegConfiguration.add( labelCCMInterval, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueCCMInterval, new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0) );
      row++;
      panelMegConfiguration.add( labelDomainMips, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0));
      panelMegConfiguration.add( valueDomainMips, new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0));
      
      row++;
      panelMegButtons.add(buttonLevelStatistics);
      panelMegButtons.add(buttonMEGStatistics);
      panelMegButtons.add(buttonConfigureMips);
      panelMegButtons.add(buttonConfigure);
      // The MEG button row spans three grid columns and is right-aligned beneath the value rows.
      panelMegConfiguration.add(panelMegButtons, new GridBagConstraints(0, row, 3, 1, 0, 0 
              ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
      // Single selection keeps getSelectedCfmMEP and the per-MEP buttons working on exactly one
      // MEP.
      tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      scrollPanelMEPs.setViewportView(tableMEPs);
      scrollPanelMEPs.getViewport().setBackground(Color.white);
      scrollPanelMEPs.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
      panelMepListBottom.add(scrollPanelMEPs, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 5, 5, 0, 5 ), 0, 0));
    
      // Places the MEP buttons below and to the right of the table inside the associated-MEPs
      // group.
      panelMepListBottom.add( panelMepButtons, new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0
      , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
      
      panelMepButtons.add(buttonAddMep);
      panelMepButtons.add(buttonMEPConfigure);
      panelMepButtons.add(buttonRemove);
      panelMepButtons.add(buttonRMEPFound);
      panelMepButtons.add(buttonMEPStatistics);
      panelMegValues.add( panelMegConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0 ,5 ), 0, 0));
      panelMegValues.add( panelDomainValuesButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0 ,0), 0, 0));
      
      this.add(panelMegValues,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 5, 0, 0), 0, 0));
      // The MEP list is the only top-level cell with vertical weight, so it takes all extra height
      // when the view grows.
      this.add(panelMepListBottom, new GridBagConstraints(0, 7, 2, 2, 1.0, 1.0
      ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets( 0, 5, 0, 0), 0, 0));
    }

    /**
     * Deletes the selected MEP after a confirmation prompt; a MEP selection is required, since
     * getSelectedCfmMEP is dereferenced right away.
     */
    public void buttonRemove_actionPerformed(ActionEvent e)
    {
	CFMMaModel thisModel = (CFMMaModel)model;
        String selectedMepAId = getSelectedCfmMEP().getCfmMepAidName();
        // A MEP that is assigned to a port cannot be deleted.
        if (thisModel.isMepAssignedToPort((CFMAid)getSelectedCfmMEP().getCfmMEPAid()))
        {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.ErrorMsg"),selectedMepAId));
                return;
        }
        // Created before the prompt, but the window is only started when the user confirms.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement()); 
        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),selectedMepAId),
                GlobalResources.getLocalString("MEFViewForAll.Delete") +" "+ selectedMepAId ))
        {
            // Start the "Editing" process window.
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    // The MEP to delete is read again from the current selection when the
                    // background task runs, not captured when the button was clicked.
                    CFMMaModel thisModel = (CFMMaModel)getModel();
                    try
                    {
                        thisModel.deleteCfmMep((CFMAid)getSelectedCfmMEP().getAid());
                    }
                    catch (TL1ErrorException err)
                    {
                        // A TL1 failure is reported with the device's error description; other
                        // exceptions are not caught here.
                        MessageDialog.showErrorDialog(err.getTL1Error().getDescription());
                    }
                }
            }  ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }
    
    /** Converts a given object array into a string (in the form Obj1, Obj2, Obj3) separated by commas.
     */
    private String convertArrayToString(Object[] array)
    {
        // Joins the elements' toString values with ", ", so {"a", "b", "c"} gives "a, b, c" and an
        // empty array gives "".
        StringBuilder buff = new StringBuilder();
        for (int i = 0 ; i < array.length ; i++)
            if (i != 0)
                buff.append(", " + array[i].toString());
            else
                buff.append(array[i].toString());
        return buff.toString();
    }
    
    /** Check if we have a reason to disable the button with a message.
     */
    private boolean hasError()
    {
        // True when any of four conditions blocks adding a MEP: the MEP limit is reached, there is
        // no VLAN, there is no usable port, or the model forbids adding a MEP.
        CFMMaModel maModel = (CFMMaModel)model;
        return maModel.isMepReachLimit() || !hasVlan() || !hasPorts() || !canAddMEP();
    }
    
    /** Return the error to show.
     */
    private String getShowError()
    {
         // Returns resource keys, not text, checked in order: no VLAN, then no port, then no
         // permission to add. If none of these fails, the MEP-limit key is returned, matching the
         // remaining case of hasError.
         if (!hasVlan())
            return "CFMMepDialogContent.noVlansOnMEG.WarnMsg";
        else if (!hasPorts())
            return "CFMMepDialogContent.noPorts.WarnMsg";
        else if (!canAddMEP())
            return "CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
         return "CFMMaView.ErrorMSG.TooManyEntries";
    }
    
     /** Check if a CFM MEP can be created on this MA.
     */
    private boolean canAddMEP()
    {
        // Any exception from the model counts as "cannot add", which disables the add button.
        try
        {
            CFMMaModel maModel = (CFMMaModel)model;
            return maModel.canAddMEP();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /** Check if the current MA has any VLANs associated.
     */
    private boolean hasVlan()
    {
        try
        {
            CFMMaModel maModel = (CFMMaModel)model;
            Integer[] allVlans = maModel.getCFMMaVlansListArray();
            // A first VLAN id of 0 is treated as no VLAN, so {0} gives false and {10} gives true.
            if (allVlans != null && allVlans.length > 0 && allVlans[0] != 0)
                return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
   /** Check if the current MA has a tagged VLAN port that is not a MIP of the domain.
    */
    private boolean hasPorts()
    {
        try
        {
            // Exceptions while scanning are printed and counted as having no usable port.
            CFMMaModel maModel = (CFMMaModel)model;
            Integer[] allVlans = maModel.getCFMMaVlansListArray();
            if (allVlans != null)
            {
                CAid[] vlanPorts = null;
                IVLAN vlan = null;
                ICFMDomain domainParent = maModel.getDomainParent();
                // Without a parent domain, MIP membership cannot be checked, so no port counts as
                // usable.
                if (domainParent == null)
                    return false;
                // VLANs are scanned from the last to the first; the result does not depend on the
                // order, because the scan stops at the first match.
                for (int x = allVlans.length-1; x>=0; x--)
                {
                    vlan = maModel.getMetaLightNE().getIVLANSet().getVLAN(allVlans[x]);
                    if (vlan != null)
                    {
                        vlanPorts = vlan.getPorts();
                        if (vlanPorts != null)
                        {
                            for (int z=0; z<vlanPorts.length; z++)
                            { 
                                // A port counts only when it is tagged on the VLAN and is not
                                // configured as a MIP of the parent domain.
                                if (vlanPorts[z]!= null && vlan.isTagged(vlanPorts[z]) && !domainParent.isPortMip(vlanPorts[z].toString()))
                                {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /** Renderer for MEP ids
     */
    class MepNameRenderer extends DefaultTableCellRenderer
    {
        public MepNameRenderer()
        {
            super();
        }
        
        /**
         * Shows each MEP id by its toString value; a null id sets null text.
         */
        public void setValue(Object value)
        {
            setText(toString(value));
        }
    
        private String toString(Object value)
        {
            return value != null ? value.toString() : null;
        }
    }
    
    /** Renderer that shows values by their localized text.
     */
    private final static class GlobalResourcesRenderer extends DefaultTableCellRenderer
    {
        /**
         * Any casing of "none" maps to the localized NONE text; other values are looked up as
         * resource keys, and null shows as an empty cell.
         */
        protected void setValue(Object value)
        {
            if (value == null)
                setText("");
            else
            {
                if (value.toString().equalsIgnoreCase("NONE"))
                    setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                else
                    setText(GlobalResources.getLocalString(value));
            }
        }
    }
    
    /** Renderer for RMep lists
     */
    class RMEPsRenderer extends DefaultTableCellRenderer
    {
        public RMEPsRenderer()
        {
            super();
        }
        
        /**
         * Renders a remote-MEP array as a compact list of ids and sets a tooltip with the full
         * list.
         */
        public void setValue(Object value)
        {
            setText(toString(value));
        }
    
        /**
         * For ids {3, null, 7}, the loop builds "3,7," and the trailing comma is cut to give
         * "3,7". An empty array shows the localized Undefined text, and arrays whose ids are all
         * null show "".
         */
        private String toString(Object value)
        {
            //Handle null values.
            if(value != null)
            {
                if(value instanceof ICFMMepRemote[])
                {
                    ICFMMepRemote [] listRmeps = (ICFMMepRemote[])value;
                    if(listRmeps.length > 0)
                    {
                        StringBuilder builder = new StringBuilder();
                        for(ICFMMepRemote icfmMepRemote : listRmeps)
                        {
                          // Remote MEPs without an id are skipped, so only known ids appear in the
                          // cell.
                          Integer rmep = icfmMepRemote.getRemoteId();
                          if(rmep != null)
                          {
                              builder.append(rmep);
                              builder.append(",");
                          }
                            
                        }
                        // No remote MEP has an id.
                        if (builder.toString().isEmpty())
                            return "";
                        // Generate tooltip with the values.
                        setToolTipText(toolTipString(value));
                        return builder.toString().substring(0, builder.toString().length()-1);
                    }
                    else
                        return GlobalResources.getLocalString("GeneralState.Undefined");
                }
                else
                    return value.toString();
            }
            else
                return "";
        }
        
        /**
         * Builds an HTML tooltip with ", " between entries, including entries whose id is null.
         * Before entries 10, 20 and so on it adds a line break, so twelve remote MEPs show ten ids
         * on the first line and two on the second.
         */
        private String toolTipString(Object value)
        {
            //Start HTML Tooltip.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
            
            if (value != null )
            {  
                if (value instanceof ICFMMepRemote[])
                {
                    ICFMMepRemote [] listRmeps = (ICFMMepRemote[])value;
                    for(int i=0;i<listRmeps.length;i++)
                    {
                        if (i>0)
                        {
                            tooltip += ", ";
                            if (i%10 == 0)
                                //Force break line EVERY 10 RMEPs
                                tooltip += "&nbsp;&nbsp;<BR>&nbsp;"; 
                        }
                        Integer rmep = listRmeps[i].getRemoteId();
                        if(rmep != null)
                            tooltip += rmep;
                    }
                    //End HTML Tooltip.
                    return tooltip += "</FONT></BODY></HTML>";
                }
                else
                    return "";
            }
            else
                return "";
        }
    }
    
    /** Take the changes from the support object
     * @param sup The support object that concerns this view
     */
    public void setVersionSupport(MLSupport sup)
    {
      // Each statistics button gets the support level for its own checks but is visible only when
      // that level equals 3.
      buttonMEGStatistics.setSupport(sup.getCFMStatisticsSupport());
      buttonMEGStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
      buttonLevelStatistics.setSupport(sup.getCFMStatisticsSupport());
      buttonLevelStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
      buttonMEPStatistics.setSupport(sup.getCFMStatisticsSupport());
      buttonMEPStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
      buttonMEPStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
    }
    
    /** Initialize the buttons action in this page view
     * @see com.talnoTec.pcgui.view.ConfigView#initButtonsActions()
     */
    @Override
    public void initButtonsActions()
    {
      // The configure button starts disabled here; its dialog and TL1 commands are still
      // registered below.
      buttonConfigure.setEnabled(false);
      // Only the add button's command list is set here; its dialog and ADD argument, or its error
      // text, are set on each refreshFromModel.
      buttonAddMep.setTl1Commands(CFMMepDialogContent.getTl1Command());
      buttonRemove.setEntityTable(tableMEPs);
      // The remove, MEP-configure and MEP-statistics buttons are bound to the MEP table with
      // enable criterion 1, so their state follows the table selection.
      buttonRemove.setEnableCriterion(1);
      buttonRemove.setEnabledWhenEntityDisabled(false);
      // The delete handler is attached only when the user is permitted to run the DLT CFMMEP
      // command; without that permission, clicking the button does nothing.
      if(buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMEP)))
      {
          buttonRemove.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  buttonRemove_actionPerformed(e); 
              }
          }  );
      }
      buttonConfigure.setEnabledWhenEntityDisabled(false);
      buttonConfigure.setDialogToInvoke(CFMMAEditDialogContent.class);
      buttonConfigure.setTl1Commands(CFMMAEditDialogContent.getTl1Command());
      buttonMEPConfigure.setEntityTable(tableMEPs);
      buttonMEPConfigure.setEnableCriterion(1);
      buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
      buttonMEPConfigure.setDialogToInvoke(CFMMepDialogContent.class);
      buttonMEPConfigure.setTl1Commands(CFMMepDialogContent.getTl1Command());
      // The EDIT argument makes the shared MEP dialog edit the selected MEP, where the add button
      // passes ADD.
      buttonMEPConfigure.setArgs("EDIT");
      buttonRMEPFound.setEnabledWhenEntityDisabled(false);
      buttonRMEPFound.setDialogToInvoke(CFMRMepFoundDialogContent.class);
      // The level and MEG statistics buttons have no entity table, so they do not depend on a MEP
      // selection.
      buttonLevelStatistics.setDialogToInvoke(CFMStatsDialogContent.class);
      buttonMEGStatistics.setDialogToInvoke(CFMMaStatsDialogContent.class);
      buttonMEPStatistics.setEntityTable(tableMEPs);
      buttonMEPStatistics.setEnableCriterion(1);
      buttonMEPStatistics.setDialogToInvoke(CFMMepStatsDialogContent.class);
      buttonConfigureMips.setEnabledWhenEntityDisabled(false);
      // The MIP button opens the domain edit dialog, since MIPs are configured on the parent
      // domain.
      buttonConfigureMips.setDialogToInvoke(CFMDomainEditDialogContent.class);
      buttonConfigureMips.setTl1Commands(CFMDomainEditDialogContent.getTl1Command());
    }

}
