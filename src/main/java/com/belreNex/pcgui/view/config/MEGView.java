/*
 * Shows one MEG (a CFM maintenance association) on a configuration screen. The upper panel holds
 * its domain level, domain and MA names and name types, AID, VLANs, CCM value and MIPs, and the
 * lower panel holds its MEPs in a single-selection table. setModelObject fills the labels that
 * depend on the model and on the product's TL1 version. refreshFromModel re-reads the model,
 * reloads the MEP table, rebuilds the VLAN and MIP texts and decides whether the add-MEP button
 * opens its dialog or shows an error. initButtonsActions binds each button to its dialog class and
 * TL1 commands, and MEP removal is handled here: a port check, a confirmation, then a delete run
 * in a progress window.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMMaModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CFMDomainEditDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMAEditDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMaStatsDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepStatsDialogContent;
import com.belreNex.pcgui.view.dialog.CFMRMepFoundDialogContent;
import com.belreNex.pcgui.view.dialog.CFMStatsDialogContent;
import com.belreNex.version.MLSupport;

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

/**
 * MEGView  <br>
 * <br>
 * This view shows the configuration of a single MEG (CFM MA) together with its
 * domain information and its associated MEPs, and offers buttons for configuring
 * the MEG, the MEPs and the MIPs and for showing level, MEG and MEP statistics.
 */
public class MEGView extends ConfigView {

    /*----------------------------------- Constants ----------------------------------*/

    private static final String TABLE_NAME = "MEPTable";
    /**
     * Each column key is the table name plus a suffix, for example "MEPTable.MEPId". columns_meps
     * and the renderer set in the constructor both find columns by these keys.
     */
    private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + ".MEPId";
    private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + ".MEPPort";
    private static final String CFM_MEP_DIRECTION_COLUMN = TABLE_NAME + ".MEPDirection";
    private static final String CFM_MEP_PRIMARY_ID_COLUMN = TABLE_NAME + ".MEPPrimaryVid";

    /**
     * Orders MAs by name using String.compareTo. If either name is null it returns -1 whatever the
     * argument order, so compare(a, b) and compare(b, a) both give -1 in that case.
     */
    private static final Comparator<Object> MA_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((ICFMMA) o1).getStrMAName() == null || ((ICFMMA) o2).getStrMAName() == null) { return -1; }
            return (((ICFMMA) o1).getStrMAName().compareTo(((ICFMMA) o2).getStrMAName()));
        }

        // Returns false for every argument, including this comparator itself.
        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * The MEP table's five columns in display order, each with a width: ID 70, AID 94, port 80,
     * direction 100, primary VID 100.
     */
    private static final EntityTable.ColumnDescriptor[] columns_meps = {
            new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 70), new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
            new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80), new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
            new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100)};

    /**
     * The add mep button
     */
    private final DynamicButton buttonAddMep = new DynamicButton();
    /**
     * The remove mep button
     */
    private final DynamicButton buttonRemove = new DynamicButton();
    /**
     * Configure MEG configuration info button
     */
    private final DynamicButton buttonConfigure = new DynamicButton();
    /**
     * Configure MEP configuration info button
     */
    private final DynamicButton buttonMEPConfigure = new DynamicButton();
    /**
     * Remote MEPs found button
     */
    private final DynamicButton buttonRMEPFound = new DynamicButton();
    /**
     * View level statistics button
     */
    private final DynamicButton buttonLevelStatistics = new DynamicButton();
    /**
     * View MEG statistics button
     */
    private final DynamicButton buttonMEGStatistics = new DynamicButton();
    /**
     * View MEP statistics button
     */
    private final DynamicButton buttonMEPStatistics = new DynamicButton();
    /**
     * Configure Mips button
     */
    private final DynamicButton buttonConfigureMips = new DynamicButton();

    /**
     * These four labels are package-visible. setVersionSupport shows or hides them by TL1 version.
     * labelCFMName gets its text only in setModelObject, and only on 7.3.0-and-up products; the
     * two name-type labels get fixed texts in jbInit.
     */
    final FieldLabel labelCFMName = new FieldLabel();
    final FieldLabel labelCFMNameType = new FieldLabel();
    final FieldLabel labelMaName = new FieldLabel();
    final FieldLabel labelMaNameType = new FieldLabel();

    /**
     * Value label for CCM Sequence Count
     */
    private final ValueLabel valueCCMSeqNum = new ValueLabel();
    /**
     * Value labels for the MEG panel. jbInit sets some of them to "---", and setModelObject and
     * refreshFromModel later replace that text with model data.
     */
    private final ValueLabel valueMaVlans = new ValueLabel();
    private final ValueLabel valueCFMNameType = new ValueLabel();
    private final ValueLabel valueCFMName = new ValueLabel();
    private final ValueLabel valueMaNameType = new ValueLabel();
    private final ValueLabel valueMaName = new ValueLabel();
    private final ValueLabel valueMegAid = new ValueLabel();
    private final ValueLabel valueDomainLevel = new ValueLabel();
    private final ValueLabel valueDomainMips = new ValueLabel();
    /**
     * Single-selection MEP table. Its selection drives the remove, MEP-configure and
     * MEP-statistics buttons and getSelectedCfmMEP.
     */
    private final EntityTable tableMEPs = new EntityTable();

    /**
     * The Field label for the CCM sequence number
     */
    private final FieldLabel labelCCMSeqNum = new FieldLabel();

    /*------------------------------------ Constructor ------------------------------------*/
    /**
     * Construct view
     */
    public MEGView() {
        // The type specifier passed to ConfigView identifies this screen as the single-MEG
        // configuration view.
        super(ConfigViewTypeSpecifier.Y7131_SINGLE_MEG);

        // Layout building and column setup share one try block. If either throws, the stack trace
        // is printed and the constructor still completes, with the view only partly built.
        try {
            jbInit();
            tableMEPs.setColumns(columns_meps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The renderer is attached by column key after the columns have been defined from
        // columns_meps.
        tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN, new MepNameRenderer());
    }

    @Override
    public void refreshFromModel() {
        // The superclass refresh runs first. The cast below then needs getModel() to be a
        // CFMMaModel or null.
        super.refreshFromModel();
        CFMMaModel model = (CFMMaModel) getModel();
        // With no model there is nothing to show, so the table and the add button keep their
        // previous state.
        if (model == null) return;
        if (model != null) model.refresh();

        // Clears the selection before the rows are replaced, so the selection-driven buttons do
        // not act on a row from the previous data.
        tableMEPs.clearSelection();
        tableMEPs.setEntityTableData(model == null ? null : model.getTableDataMeps());
        tableMEPs.refresh();

        // Checks run on every refresh. With no blocking condition the add button opens the MEP
        // dialog in "ADD" mode; otherwise it gets the resource key of the first blocking reason.
        if (!hasError()) {
            buttonAddMep.setDialogToInvoke(CFMMepDialogContent.class);
            buttonAddMep.setArgs("ADD");
        } else {
            // For example, if the MA has VLANs and usable ports but the model reports the MEP
            // limit as reached, getShowError falls through to the too-many-entries key.
            buttonAddMep.setErrorMessage(getShowError());
        }

        // An empty VLAN list shows the localized NONE text. Otherwise the VLANs are joined with ",
        // ", so {100, 200} shows as "100, 200".
        Integer[] vlansList = model.getAssociatedVlan();
        if (vlansList.length == 0) {
            valueMaVlans.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
        } else {
            valueMaVlans.setText(convertArrayToString(vlansList));
        }
        // A null MIP list shows NONE. A non-null but empty array goes through convertArrayToString
        // and shows an empty string.
        String[] mipsList = model.getAssociatedMips();
        if (mipsList == null) {
            valueDomainMips.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
        } else {
            valueDomainMips.setText(convertArrayToString(mipsList));
        }
    }

    /**
     * Set value objects for this view
     * @param model the CFM model
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The superclass stores the model first. getModel() and the field model that the other
        // methods read then refer to it.
        super.setModelObject(model);
        CFMMaModel
                thisModel = (CFMMaModel) model;
        // The table is loaded even before the null check below, and a null model clears it.
        tableMEPs.setEntityTableData(model == null ? null : thisModel.getTableDataMeps());
        if (thisModel != null) {
            // The localized pattern is first formatted with the MA name. The resulting string is
            // then compiled into a new MessageFormat that becomes the inherited title format.
            titleFormat =
                    new MessageFormat(MessageFormat
                            .format(GlobalResources.getLocalString("MEGView.TitleFormat"), thisModel.getMAName()));
            // On 7.3.0-and-up products, separate CFM-name and MA-name captions are used. Older
            // products get only a single MEG-name caption, and labelCFMName keeps whatever text it
            // had.
            if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
                labelCFMName.setText(GlobalResources.getLocalString("MEGView.Label.MEGCFMName"));
                labelMaName.setText(GlobalResources.getLocalString("MEGView.Label.MEGMAName"));
            } else {
                labelMaName.setText(GlobalResources.getLocalString("MEGView.Label.MEGName"));
            }
            // Selection is cleared here too, since a new model means a different MEP list.
            tableMEPs.clearSelection();
            valueCFMName.setText(thisModel.getDomainName());
            valueMaName.setText(thisModel.getMAName());
            valueMegAid.setText(thisModel.getAid());
            valueDomainLevel.setText(thisModel.getCFMDomainLevel());
            // The last row's meaning depends on the version. From 7.3.0 it shows the MA's count
            // under a count caption; before that it shows the CCM sequence setting as Yes or No.
            if (thisModel.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
                labelCCMSeqNum.setText(GlobalResources.getLocalString("MEGView.label.MEGFlCount"));
                valueCCMSeqNum.setText(thisModel.getMAFlCount().toString());

                String nameType = thisModel.getDomainNameType();
                // The domain name type is matched case-insensitively. The NONE value shows
                // localized, any casing of "string" such as "STRING" shows as "String", and any
                // other value shows verbatim.
                if (AIDPrefix.NONE.toString().equalsIgnoreCase(nameType)) {
                    valueCFMNameType.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                } else if ("String".equalsIgnoreCase(nameType)) {
                    valueCFMNameType.setText("String");
                } else {
                    valueCFMNameType.setText(nameType);
                }

                // MA name types have no NONE case. Only "string" in any casing is normalized to
                // "String", and the rest is shown as received.
                String  maNameType = thisModel.getMANameType();
                if ( "String".equalsIgnoreCase(maNameType)){
                    valueMaNameType.setText( "String" );
                }
                else{
                    valueMaNameType.setText( maNameType );
                }
            } else {
                // For older products the flag from getMACCMSeqNum is converted to Boolean and
                // mapped to the localized Yes or No text.
                valueCCMSeqNum.setText(thisModel.getMACCMSeqNum().toBoolean().booleanValue() ? GlobalResources
                        .getLocalString("MEGView.CCM.Yes") : GlobalResources.getLocalString("MEGView.CCM.No"));
            }
        }
    }

    /**
     * @return The parent ICFMDomain of the displayed MA
     */
    public ICFMDomain getSelectedCFMDomain() {
        // Needs a model to be set, because the result of the cast is dereferenced directly.
        CFMMaModel
                thisModel = (CFMMaModel) getModel();
        return thisModel.getDomainParent();
    }

    /**
     * @return The ICfmMep for the selected items
     */
    public ICFMMep getSelectedCfmMEP() {
        // Because the table is in single-selection mode, the first selected entity is the only
        // one. With nothing selected this returns null.
        if (getSelectedEntities() != null && getSelectedEntities().length > 0) { return (ICFMMep) tableMEPs
                .getSelectedEntities()[0]; }
        return null;

    }

    /**
     * @return The ICFMMA to be displayed
     */
    public ICFMMA getCfmMa() {
        // Returns the same MA object as getSelectedCfmMA. Both read it from the current model, so
        // a model must be set.
        CFMMaModel thisModel = (CFMMaModel) getModel();
        return thisModel.getCFMMA();
    }

    /**
     * get an array of the selected entities
     * @return the selected entities
     */
    public IAgentEntity[] getSelectedEntities() {
        // Delegates to the MEP table, so "selected" always means selected rows of tableMEPs.
        return tableMEPs.getSelectedEntities();
    }

    /**
     * get the displayed MA
     * @return the ICFMMA of the model
     */
    public ICFMMA getSelectedCfmMA() {
        // There is no MA selection on this screen; the displayed MA is the model's own.
        CFMMaModel
                thisModel = (CFMMaModel) getModel();
        return thisModel.getCFMMA();
    }

    /*-------------------------------------- UI Startup Junk -------------------------*/
    private void jbInit() throws Exception {
        // Builds the static layout. A titled domain panel holds nine label/value rows and a row of
        // MEG buttons, a titled MEP panel holds the table and MEP buttons, and both are stacked
        // vertically in this view.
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

        final JScrollPane scrollPanelMEPs = EntityTable.createScrollPaneForEntityTable();

        panelRMepButtons.setOpaque(false);

        panelMegButtons.setOpaque(false);
        panelMepButtons.setOpaque(false);
        panelMegValues.setOpaque(false);
        panelDomainValuesButton.setOpaque(false);
        // One FlowLayout instance serves both button panels, so the gap and alignment settings
        // below apply to both.
        FlowLayout flowLayout1 = new FlowLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        this.setLayout(gridBagLayout1);

        panelMegConfiguration.setLayout(new GridBagLayout());
        panelMegValues.setLayout(new GridBagLayout());
        panelMepListBottom.setLayout(new GridBagLayout());
        panelDomainValuesButton.setLayout(new GridBagLayout());

        panelMepButtons.setLayout(flowLayout1);
        panelMegButtons.setLayout(flowLayout1);
        // These settings come after setLayout but take effect because both panels hold this same
        // layout object: buttons right-aligned, 4 pixels apart, with no vertical gap.
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        flowLayout1.setAlignment(FlowLayout.RIGHT);

        // Default caption for the last row. setModelObject replaces it with the count caption on
        // 7.3.0-and-up products.
        labelCCMSeqNum.setText(GlobalResources.getLocalString("MEGView.label.MEGCCMSeqnum"));
        labelMaVlans.setText(GlobalResources.getLocalString("CFMMaView.VLANs"));

        buttonAddMep.setText(GlobalResources.getLocalString("MEGView.Button.AddMep"));
        buttonRemove.setText(GlobalResources.getLocalString("MEGView.Button.RemoveMep"));
        buttonMEPConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonMEPConfig"));
        buttonConfigureMips.setText(GlobalResources.getLocalString("CFMDomainView.ButtonMipsConfig"));
        buttonMEGStatistics.setText(GlobalResources.getLocalString("MEGView.Button.MEGStatistics"));
        buttonLevelStatistics.setText(GlobalResources.getLocalString("MEGView.Button.LevelStatistics"));
        buttonMEPStatistics.setText(GlobalResources.getLocalString("MEGView.Button.MEPStatistics"));
        buttonRMEPFound.setText(GlobalResources.getLocalString("MEGView.ButtonRMEP"));

        panelMegConfiguration.setTitle(GlobalResources.getLocalString("CFMDomainView.Title.CFMDomain"));
        panelMepListBottom.setTitle(GlobalResources.getLocalString("MEGView.Title.AssociatedMeps"));

        labelMegAid.setText(GlobalResources.getLocalString("MEGView.Label.MEGAid"));
        labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainView.Level"));
        labelDomainMips.setText(GlobalResources.getLocalString("CFMDomainView.Mips"));

        // "---" is the placeholder until a model is applied. The MIPs and VLANs placeholders are
        // replaced on refresh.
        valueMaVlans.setText("---");
        buttonConfigure.setText(GlobalResources.getLocalString("MEGView.ButtonConfigure"));
        labelCFMNameType.setText(GlobalResources.getLocalString("MEGView.Label.MEGCFMNameType"));
        labelMaNameType.setText(GlobalResources.getLocalString("MEGView.Label.MEGMANameType"));

        valueMaName.setText("---");
        valueMegAid.setText("---");
        valueDomainLevel.setText("---");
        valueDomainMips.setText("---");

        // row advances after each label/value pair, so the pairs land in rows 0 to 8 and the MEG
        // buttons in row 9.
        int row = 0;
        // Labels go in column 0 with a 19-pixel left inset and no horizontal weight. Values go in
        // column 1 with weight 1.0, so the value column takes the extra width.
        panelMegConfiguration.add(labelDomainLevel,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueDomainLevel,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelCFMNameType,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueCFMNameType,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelCFMName,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueCFMName,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelMaNameType,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueMaNameType,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         0.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        // From the MA name row down, the rows have vertical weight 1.0, so any extra height in the
        // domain panel is shared among those lower rows rather than the first four.
        panelMegConfiguration.add(labelMaName,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueMaName,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelMegAid,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueMegAid,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelMaVlans,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueMaVlans,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelCCMSeqNum,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueCCMSeqNum,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;
        panelMegConfiguration.add(labelDomainMips,
                                  new GridBagConstraints(0,
                                                         row,
                                                         1,
                                                         1,
                                                         0.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 19, 0, 0),
                                                         0,
                                                         0));
        panelMegConfiguration.add(valueDomainMips,
                                  new GridBagConstraints(1,
                                                         row,
                                                         1,
                                                         1,
                                                         1.0,
                                                         1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));
        row++;

        panelMegButtons.add(buttonLevelStatistics);
        panelMegButtons.add(buttonMEGStatistics);
        panelMegButtons.add(buttonConfigureMips);
        panelMegButtons.add(buttonConfigure);

        // The MEG button row spans three columns and fills its cell, and the right-aligned flow
        // layout pushes the buttons to the right edge.
        panelMegConfiguration.add(panelMegButtons,
                                  new GridBagConstraints(0,
                                                         row,
                                                         3,
                                                         1,
                                                         0.0,
                                                         0.0,
                                                         GridBagConstraints.EAST,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(3, 5, 0, 0),
                                                         0,
                                                         0));

        // Single selection is what lets getSelectedCfmMEP and the remove handler take only the
        // first selected entity.
        tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The table sits in a scroll pane with a white viewport and a one-pixel border whose
        // colour comes from the UI resources.
        scrollPanelMEPs.setViewportView(tableMEPs);
        scrollPanelMEPs.getViewport().setBackground(Color.white);
        scrollPanelMEPs.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                                                                 1));

        // The scroll pane spans two columns with weight 1.0 in both directions, so the table
        // absorbs all spare space in the MEP panel.
        panelMepListBottom.add(scrollPanelMEPs,
                               new GridBagConstraints(0,
                                                      0,
                                                      2,
                                                      1,
                                                      1.0,
                                                      1.0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(5, 5, 0, 5),
                                                      0,
                                                      0));
        // The MEP buttons sit in column 1, row 3, anchored bottom-right. Rows 1 and 2 are empty,
        // so the buttons appear directly below the table.
        panelMepListBottom.add(panelMepButtons,
                               new GridBagConstraints(1,
                                                      3,
                                                      1,
                                                      1,
                                                      1.0,
                                                      0.0,
                                                      GridBagConstraints.SOUTHEAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 0, 0, 0),
                                                      0,
                                                      0));
        panelMepButtons.add(buttonAddMep);
        panelMepButtons.add(buttonMEPConfigure);
        panelMepButtons.add(buttonRemove);
        panelMepButtons.add(buttonRMEPFound);
        panelMepButtons.add(buttonMEPStatistics);
        // The domain panel stretches horizontally at the top of the values panel.
        panelMegValues.add(panelMegConfiguration,
                           new GridBagConstraints(0,
                                                  0,
                                                  1,
                                                  1,
                                                  1.0,
                                                  0.0,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 0, 0, 5),
                                                  0,
                                                  0));
        panelMegValues.add(panelDomainValuesButton,
                           new GridBagConstraints(0,
                                                  1,
                                                  1,
                                                  1,
                                                  1.0,
                                                  0.0,
                                                  GridBagConstraints.EAST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 0, 0, 0),
                                                  0,
                                                  0));
        // The values block has no vertical weight, so it keeps its preferred height at the top of
        // the view.
        this.add(panelMegValues,
                 new GridBagConstraints(0,
                                        0,
                                        1,
                                        1,
                                        1.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 5, 0, 0),
                                        0,
                                        0));
        // The MEP panel is placed at row 7 with vertical weight 1.0. Rows 1 to 6 are empty, so it
        // sits directly below the values block and takes the remaining height.
        this.add(panelMepListBottom,
                 new GridBagConstraints(0,
                                        7,
                                        2,
                                        2,
                                        1.0,
                                        1.0,
                                        GridBagConstraints.NORTH,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 5, 0, 0),
                                        0,
                                        0));

    }

    /**
     * Runs only if the DLT CFMMEP permission check in initButtonsActions succeeded, and the button
     * is enabled only with a MEP selected. It assumes a selection exists and does not check for
     * one.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        CFMMaModel
                thisModel = (CFMMaModel) model;
        // The AID name is read once and used in both the error text and the confirmation text.
        String selectedMepAId = getSelectedCfmMEP().getCfmMepAidName();

        // A MEP that the model reports as assigned to a port is not deleted; an error dialog
        // naming it is shown and the method returns.
        if (thisModel.isMepAssignedToPort((CFMAid) getSelectedCfmMEP().getCfmMEPAid())) {

            MessageDialog.showErrorDialog(MessageFormat
                    .format(GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.ErrorMsg"),
                            selectedMepAId));
            return;
        }
        // The progress window is created for the network element before the confirmation, and is
        // started only if the user confirms.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

        // The warning dialog returns true on confirmation. Its title is the localized delete word
        // followed by the MEP's AID name.
        if (MessageDialog.showStandAloneWarningDialog(MessageFormat
                .format(GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.WarnMsg"), selectedMepAId),
                                                      GlobalResources.getLocalString("MEFViewForAll.Delete") + " " +
                                                              selectedMepAId)) {
            // Deletion runs inside the process window with the editing message, over the top-level
            // frame.
            processWindow.start(new Runnable() {
                public void run() {
                    // Inside the task the model and the selected MEP are read again rather than
                    // taken from the outer variables.
                    CFMMaModel model = (CFMMaModel) getModel();

                    try {
                        model.deleteCfmMep((CFMAid) getSelectedCfmMEP().getAid());
                    } catch (TL1ErrorException e) {
                        // A TL1 failure is reported with the error description from the network
                        // element. Other exceptions are not caught here.
                        MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }

    }

    /**
     * Joins the elements' toString values with ", " and no trailing separator, so [3, 7, 9]
     * becomes "3, 7, 9" and an empty array becomes "".
     */
    private String convertArrayToString(Object[] array) {
        StringBuilder buff = new StringBuilder();

        for (int i = 0; i < array.length; i++) {
            if (i != 0) {
                buff.append(", " + array[i].toString());
            } else {

                buff.append(array[i].toString());
            }
        }

        return buff.toString();
    }

    @Override
    public void setVersionSupport(MLSupport sup) {
        // Each statistics button receives the CFM statistics support level, and it is visible only
        // when that level equals 3.
        buttonMEGStatistics.setSupport(sup.getCFMStatisticsSupport());
        buttonMEGStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
        buttonLevelStatistics.setSupport(sup.getCFMStatisticsSupport());
        buttonLevelStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
        buttonMEPStatistics.setSupport(sup.getCFMStatisticsSupport());
        buttonMEPStatistics.setVisible(sup.getCFMStatisticsSupport() == 3);
        // The CFM name and the two name-type rows follow the 7.3.0-and-up support level. Label and
        // value are set separately, and each is visible only when the level equals 3.
        labelCFMName.setSupport(sup.getVerSupport_7_3_0AndUpSupport());
        valueCFMName.setSupport(sup.getVerSupport_7_3_0AndUpSupport());
        valueCFMName.setVisible(sup.getVerSupport_7_3_0AndUpSupport() == 3);
        labelCFMName.setVisible(sup.getVerSupport_7_3_0AndUpSupport() == 3);
        labelCFMNameType.setSupport(sup.getVerSupport_7_3_0AndUpSupport());
        labelCFMNameType.setVisible(sup.getVerSupport_7_3_0AndUpSupport() == 3);
        valueCFMNameType.setSupport(sup.getVerSupport_7_3_0AndUpSupport());
        labelMaNameType.setSupport(sup.getVerSupport_7_3_0AndUpSupport());
        labelMaNameType.setVisible(sup.getVerSupport_7_3_0AndUpSupport() == 3);
        valueMaNameType.setSupport(sup.getVerSupport_7_3_0AndUpSupport());
        valueMaNameType.setVisible(sup.getVerSupport_7_3_0AndUpSupport() == 3);
        valueCFMNameType.setVisible(sup.getVerSupport_7_3_0AndUpSupport() == 3);
        // The MEP statistics visibility is set again with the same condition as above, so the
        // result is unchanged.
        buttonMEPStatistics
                .setVisible(sup.getCFMStatisticsSupport() == 3);
    }

    @Override
    public void initButtonsActions() {
        // The MEG configure button starts disabled. Its dialog and TL1 commands are bound below.
        buttonConfigure.setEnabled(false);
        // Only the add button's commands are set here. Its dialog or error message depends on the
        // model and is set in refreshFromModel.
        buttonAddMep.setTl1Commands(CFMMepDialogContent.getTl1Command());

        // The remove button follows the MEP table: it is enabled only with a non-empty selection
        // and stays disabled when the entity is disabled.
        buttonRemove.setEntityTable(tableMEPs);
        buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        // The click handler is attached only if the user holds permission for the delete-MEP TL1
        // command; otherwise clicking does nothing.
        if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMEP))) {
            buttonRemove.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonRemove_actionPerformed(e);
                }
            });
        }

        // Opens the MA edit dialog, gated by that dialog's TL1 commands.
        buttonConfigure.setEnabledWhenEntityDisabled(false);
        buttonConfigure.setDialogToInvoke(CFMMAEditDialogContent.class);
        buttonConfigure.setTl1Commands(CFMMAEditDialogContent.getTl1Command());

        // MEP configure reuses the add dialog class with the "EDIT" argument and needs a selected
        // MEP.
        buttonMEPConfigure.setEntityTable(tableMEPs);
        buttonMEPConfigure.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
        buttonMEPConfigure.setDialogToInvoke(CFMMepDialogContent.class);
        buttonMEPConfigure.setTl1Commands(CFMMepDialogContent.getTl1Command());
        buttonMEPConfigure.setArgs("EDIT");

        // Opens the remote-MEP dialog and has no table or permission criterion.
        buttonRMEPFound.setEnabledWhenEntityDisabled(false);
        buttonRMEPFound.setDialogToInvoke(CFMRMepFoundDialogContent.class);

        // The level and MEG statistics buttons need no selection. Their visibility comes from
        // setVersionSupport.
        buttonLevelStatistics.setDialogToInvoke(CFMStatsDialogContent.class);
        buttonMEGStatistics.setDialogToInvoke(CFMMaStatsDialogContent.class);

        // MEP statistics needs a selected MEP but, unlike the other MEP buttons, sets no rule for
        // disabled entities.
        buttonMEPStatistics.setEntityTable(tableMEPs);
        buttonMEPStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonMEPStatistics.setDialogToInvoke(CFMMepStatsDialogContent.class);

        // The MIP button edits the parent domain, using the domain edit dialog and its TL1
        // commands.
        buttonConfigureMips.setEnabledWhenEntityDisabled(false);
        buttonConfigureMips.setDialogToInvoke(CFMDomainEditDialogContent.class);
        buttonConfigureMips.setTl1Commands(CFMDomainEditDialogContent.getTl1Command());
    }

    /**
     * table renderer
     */
    class MepNameRenderer extends DefaultTableCellRenderer {

        /**
         * Configure Component
         * @param value The value
         */
        public void setValue(Object value) {
            // Shows the cell value's toString text in the MEP ID column.
            setText(toString(value));
        }

        /**
         * Null values map to null text rather than the string "null".
         */
        private String toString(Object value) {
            if (value != null) { return value.toString(); }
            return null;
        }
    }

    /**
     * Blocks adding a MEP when the model reports the MEP limit reached, the MA has no VLAN, no
     * VLAN has a usable tagged port, or the model forbids MEPs. Evaluation stops at the first true
     * condition.
     */
    private boolean hasError() {
        CFMMaModel
                model = (CFMMaModel) this.model;
        return (model.isMepReachLimit()) || (!hasVlan()) || (!hasPorts()) || (canAddMEP() == false);
    }

    /**
     * Returns a resource key, not text. The checks run in priority order, VLANs, then ports, then
     * MIP conflict; the MEP-limit key is the fallback when all three pass.
     */
    private String getShowError() {
        if (!hasVlan()) {
            return "CFMMepDialogContent.noVlansOnMEG.WarnMsg";
        } else if (!hasPorts()) {
            return "CFMMepDialogContent.noPorts.WarnMsg";
        } else if (!canAddMEP()) {
            return "CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
        } else {
            return "CFMMaView.ErrorMSG.TooManyEntries";
        }
    }

    /**
     * Any exception from the model counts as "cannot add", which makes hasError true.
     */
    private boolean canAddMEP() {
        try {
            CFMMaModel
                    model = (CFMMaModel) this.model;
            return model.canAddMEP();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the first VLAN entry is examined. For example, [0, 20] counts as no VLAN and [20, 0]
     * counts as having one.
     */
    private boolean hasVlan() {
        try {
            CFMMaModel
                    model = (CFMMaModel) this.model;
            Integer[] allVlans = model.getCFMMaVlansListArray();

            // Null, empty, or a first entry of 0 all mean no VLAN; any exception also yields
            // false.
            if (allVlans == null || allVlans.length <= 0 || allVlans[0] == 0) { return false; }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }

    /**
     * @return true if one of the MA's VLANs has a tagged port that is not a MIP
     */
    private boolean hasPorts() {
        // The VLAN list is scanned last to first, and each VLAN is looked up in the network
        // element's VLAN set. VLANs not found there are skipped.
        try {
            CFMMaModel
                    model = (CFMMaModel) this.model;
            Integer[] allVlans = model.getCFMMaVlansListArray();
            if (allVlans != null) {
                for (int x = allVlans.length - 1; x >= 0; x--) {
                    IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(allVlans[x]);
                    if (vlan != null) {
                        CAid[] vlanPorts = vlan.getPorts();
                        if (vlanPorts != null) {
                            for (int z = 0; z < vlanPorts.length; z++) {
                                // A port counts only if it is non-null and tagged on that VLAN.
                                // Untagged ports are ignored.
                                if ((vlanPorts[z] != null) && (vlan.isTagged(vlanPorts[z]))) {
                                    ICFMDomain domainParent = model.getDomainParent();
                                    // The port is checked against the parent domain's MIPs by its
                                    // string form. For example, a VLAN whose only tagged port is a
                                    // MIP gives no match, and the scan moves on to the next VLAN.
                                    boolean isPortMip = (domainParent.isPortMip(vlanPorts[z].toString()));
                                    if (isPortMip == false) {
                                        return true;
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // Reached when no VLAN has a tagged non-MIP port, including when the VLAN list is
            // null.
            return false;
        } catch (Exception e) {
            // Failures such as a missing domain parent are printed and treated as having no ports.
            e.printStackTrace();
            return false;

        }
    }

}
