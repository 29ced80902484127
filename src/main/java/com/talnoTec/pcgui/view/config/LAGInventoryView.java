/*
 * Shows a read-only summary of one LAG's configuration as label/value pairs in two side-by-side
 * grid columns. The constructor builds the layout once through jbInit. refreshFromModel then fills
 * the value texts from the LAGModel and shows or hides rows by the network element's feature
 * support. setVersionSupport sets support levels and visibility from an MLSupport, where level 3
 * means shown. Both methods set the visibility of the priority and VLAN map pairs, so whichever of
 * them runs last decides those rows.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.LAGModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.logic.EthPriorityLogic;
import com.talnoTec.pcgui.view.logic.RedRenderer;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** LAG Inventory configuration View class */
public class LAGInventoryView extends AlarmedConfigView {

    // =============
    // Class Members
    // =============
    // First column
    private final JPanel panelDetailsLeft = new JPanel();
    /**
     * State pair, first row of the left column; refreshFromModel keeps labelState enabled and
     * always writes valueState.
     */
    private final FieldLabel labelState = new FieldLabel();
    private final ValueLabel valueState = new ValueLabel();

    private final JPanel panelConfigurationLeft = new JPanel();
    private final JPanel panelConfigurationRight = new JPanel();
    // Configuration
    private final FieldLabel labelMode = new FieldLabel();
    private final FieldLabel labelPriority = new FieldLabel();
    private final ValueLabel valueMode = new ValueLabel();
    private final ValueLabel valuePriority = new ValueLabel();
    private final FieldLabel labelFlowControl = new FieldLabel();
    private final FieldLabel labelLlcf = new FieldLabel();
    private final ValueLabel valueLlcf = new ValueLabel();
    private final FieldLabel labelLlcfTrigger = new FieldLabel();
    private final ValueLabel valueLlcfTrigger = new ValueLabel();
    private final FlowLayout flowLayoutButtonsConfig = new FlowLayout();
    private final FieldLabel labelBalance = new FieldLabel();
    private final ValueLabel valueBalance = new ValueLabel();
    private final FieldLabel labelWred = new FieldLabel();
    private final ValueLabel valueWred = new ValueLabel();
    private final FieldLabel labelEthLearning = new FieldLabel();
    private final ValueLabel valueEthLearning = new ValueLabel();
    private final FieldLabel labelEthIfalias = new FieldLabel();
    private final ValueLabel valueEthIfalias = new ValueLabel();
    private final FieldLabel labelPvidCOS = new FieldLabel();
    private final ValueLabel valuePvidCOS = new ValueLabel();
    /**
     * Unlike the other labels, these four field labels get their text here at field initialisation
     * rather than in jbInit.
     */
    private FieldLabel labelVlanMap = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
    private ValueLabel valueVlanMap = new ValueLabel();
    private FieldLabel labelOuterTagTagType = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
    private ValueLabel valueOuterTagTagType = new ValueLabel();
    private FieldLabel labelInnerTagTagType = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.InnerTagTagType"));
    private ValueLabel valueInnerTagTagType = new ValueLabel();
    private FieldLabel labelCmByDei = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.CmByDei"));
    private ValueLabel valueCmByDei = new ValueLabel();

    /**
     * Holds the values panel and the buttons panel; jbInit adds it to this view at grid row 0.
     */
    final JPanel panelConfiguration = new JPanel();

    /**
     * Creates a new LAGInventoryView object.
     */
    public LAGInventoryView() {
        // treeLabelFormat and titleFormat are inherited fields, filled from localized format
        // strings.
        super(ConfigViewTypeSpecifier.LAG);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("LAGView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("LAGView.TitleFormat"));

        // A failure in jbInit is only printed, so the view is still constructed, possibly with a
        // partly built layout.
        try {
            jbInit ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    // ------------------------------------------------------------
    // ConfigView and SimpleConfigView Abstract Implementation
    // ------------------------------------------------------------
    /**
     * Refresh the GUI components from the model
     */
    @Override
    public void refreshFromModel () {
        super.refreshFromModel ();

        // The cast requires the model to be a LAGModel; any other model type throws
        // ClassCastException here.
        LAGModel myModel = (LAGModel) getModel ();
        // Used for the WRED and eth learning rows; the balance and priority rows below repeat the
        // same SDU4xx query.
        boolean isSDU4xxCard = myModel.getMetaLightNE().getIProductSupport().isSDU4xx();

        // An enabled LAG gets its values filled. A disabled one has all field labels disabled and
        // all value labels blanked, after which the state text is written again below.
        if (myModel.isEnabled ())
        {
            AlarmedConfigView.setAllFieldLabelsEnabled (true, this);

            // set value for IFALIAS;supported by specific devices
            if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS))
            {
                // Written only when the NE supports IFALIAS; otherwise the label keeps its
                // previous text, such as the "---" set in jbInit.
                valueEthIfalias.setText(myModel.getIfalias());
            }

            // The mode value from the model is used as a resource key, not shown directly.
            valueMode.setText(GlobalResources.getLocalString(myModel.getMode()));

            // The priority text is derived from the LAG identifier and from whether the product
            // supports L2PRIO.
            valuePriority.setText(EthPriorityLogic.getPriority(myModel.getLAG(), myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO)));

            // Only BoolYN.YES gives the On text; NO and also null give Off, since this is a plain
            // reference comparison.
            valueLlcf.setText(myModel.getLLCF () == BoolYN.YES ? GlobalResources.getLocalString(
                    "SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

            valueBalance.setText(myModel.getBalance ());

            valueWred.setText(RedRenderer.getRedRenderer(myModel.getWred(), false));
            if(myModel.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE))
            {
                // A null VLAN translation setting shows blank; otherwise booleanValue picks the
                // Apply or NotApply text.
                BoolYN obj = myModel.getVlanTrans();
                if (obj == null) valueVlanMap.setText("");
                else valueVlanMap.setText(obj.booleanValue()
                        ? GlobalResources.getLocalString("Button.Apply")
                        : GlobalResources.getLocalString("Button.NotApply"));
                
                // Shown as "id (type)": an id of 2 with type text T gives "2 (T)". A null id
                // blanks the row whatever the type, and a null type with an id prints the word
                // null through string concatenation.
                Integer tagId = myModel.getOuterTagId();
                String tagType = myModel.getOuterTagValue();
                if(tagId == null)
                    valueOuterTagTagType.setText("");
                else valueOuterTagTagType.setText(tagId + " (" +tagType +")");
                
                // The same locals are reused for the inner tag with the same formatting rule.
                tagId = myModel.getInnerTagId();
                tagType = myModel.getInnerTagTagType();
                if(tagId == null)
                    valueInnerTagTagType.setText("");
                else valueInnerTagTagType.setText(tagId + " (" +tagType +")");
            }
        }
        else
        {
            // This blanks every value label, state included, which is why the state text is
            // written after this branch.
            AlarmedConfigView.setAllFieldLabelsEnabled (false, this);
            AlarmedConfigView.setAllValueLabelsText ("", this);
        }

        // the state label stays enabled even when the LAG is disabled
        labelState.setEnabled (true);

        // Suspended is shown only when MAINT_WARNING is supported and maintenance is TRUE. The
        // null check stops unboxing a null Boolean, and any other case falls back to Enabled or
        // Disabled.
        if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)
                && (myModel.isMaintenance () != null && myModel.isMaintenance ()))
        {
            valueState.setText (GlobalResources.getLocalString ("PrimaryState.Suspended"));
        }
        else
        {
            valueState.setText (myModel.isEnabled () ? GlobalResources.getLocalString ("PrimaryState.Enabled") : GlobalResources
                    .getLocalString ("PrimaryState.Disabled"));
        }

        // This block sits outside the enabled check, so it writes the trigger text even for a
        // disabled LAG.
        if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER))
        {

            // Null or NONE in any letter case gives no text; the tooltip is set only in the other
            // branch.
            if (myModel.getLlcfTrigger() == null || myModel.getLlcfTrigger().equalsIgnoreCase("NONE"))
            {
                valueLlcfTrigger.setText(null);
            }
            else
            {
                String ports = myModel.getLlcfTrigger();
                // Port separators are turned into commas, so "P1&P2" becomes "P1,P2" for both the
                // text and the tooltip.
                ports = ports.replace("&", ",");
                valueLlcfTrigger.setText(ports);
                valueLlcfTrigger.setToolTipText(ports);
            }
        }
        // Also outside the enabled check; the learning value from the model is used as a resource
        // key.
        if (myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT))
        {
            valueEthLearning.setText(GlobalResources.getLocalString(myModel.getEthLearning()));
        }

        // For an HSL prefix the mode and flow control labels are hidden; other prefixes show them.
        boolean isHSLView = myModel.getAid ().getPrefix ().equals (AIDPrefix.HSL);
        labelMode.setVisible (!isHSLView);
        valueMode.setVisible (!isHSLView);
        labelFlowControl.setVisible (!isHSLView);

        // The LLCF pair shows only when LLCF is supported and the LLCF trigger is not; its value
        // stays enabled whenever LLCF is supported.
        labelLlcf.setVisible (isLLCFSupported () && !isLLCFtriggerSupported());
        valueLlcf.setVisible (isLLCFSupported () && !isLLCFtriggerSupported());
        valueLlcf.setEnabled (isLLCFSupported ());

        // The WRED pair needs RED support and a non-SDU4xx card for visibility and for enabled
        // state alike.
        labelWred.setVisible (isWredSupported () && !isSDU4xxCard);
        valueWred.setVisible (isWredSupported () && !isSDU4xxCard);
        valueWred.setEnabled (isWredSupported () && !isSDU4xxCard);

        // The trigger pair is hidden here in every case, and its enabled state only follows
        // trigger support.
        labelLlcfTrigger.setVisible (false);
        valueLlcfTrigger.setVisible (false);
        valueLlcfTrigger.setEnabled (isLLCFtriggerSupported ());

        labelEthLearning.setVisible (isEthLearningSupported() && !isSDU4xxCard);
        valueEthLearning.setVisible (isEthLearningSupported() && !isSDU4xxCard);
        valueEthLearning.setEnabled (isEthLearningSupported() && !isSDU4xxCard);

        // Balance and priority are hidden on SDU4xx. When this runs after setVersionSupport, it
        // can override the priority visibility that method chose.
        labelBalance.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());
        valueBalance.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());

        labelPriority.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());
        valuePriority.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());

        // The text is filled only with MGMTCOS support; visibility comes from setVersionSupport.
        if(myModel.isSupported(SupportItem.MGMTCOS))
           valuePvidCOS.setText(myModel.getPvidCOS());
        // Color-aware CM uses the same null-blank and Apply/NotApply mapping as the VLAN map.
        if(myModel.isSupported(SupportItem.COLOR_AWARE)) {
            BoolYN cmByDei = myModel.getCmByDei();   
            if (cmByDei == null) valueCmByDei.setText("");
            else valueCmByDei.setText(cmByDei.booleanValue()
                    ? GlobalResources.getLocalString("Button.Apply")
                    : GlobalResources.getLocalString("Button.NotApply"));
        }
        // For the 69xxES and 69xxE models the VLAN map pair is hidden, even if setVersionSupport
        // showed it; the outer and inner tag rows are left as they are.
        if(myModel.getMetaLightNE().getIProductSupport().isModel69xxES() || myModel.getMetaLightNE().getIProductSupport().isModel69xxE()) {
            labelVlanMap.setVisible (false);
            valueVlanMap.setVisible (false);
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // Adds nothing to the inherited behaviour.
        super.setModelObject(model);
    }

    // support level 3 means the feature is supported
    @Override
    public void setVersionSupport (MLSupport ver) {
        // The raw support level goes to setSupport, while visibility is just a test against 3.
        labelEthIfalias.setSupport (ver.getIfaliasSupport ());
        labelEthIfalias.setVisible (ver.getIfaliasSupport () == 3);
        valueEthIfalias.setSupport (ver.getIfaliasSupport ());
        valueEthIfalias.setVisible (ver.getIfaliasSupport () == 3);

        labelPvidCOS.setSupport (ver.getMgmtCOSSupport ());
        labelPvidCOS.setVisible (ver.getMgmtCOSSupport () == 3);
        valuePvidCOS.setSupport (ver.getMgmtCOSSupport ());
        valuePvidCOS.setVisible (ver.getMgmtCOSSupport () == 3);
        
     // if MGMTCOS is supported , qcluster profile should not be visible 
  		int qclluster=ver.getQClusterProfileSupport();
  		// The priority support level is inverted: a qCluster level of 3 gives 1, and any other
  		// level gives 3. Visibility follows MGMTCOS instead; for example, MGMTCOS at 2 shows
  		// priority and at 3 hides it.
  		labelPriority.setSupport (qclluster==3 ? 1 : 3);
  		labelPriority.setVisible (ver.getMgmtCOSSupport () != 3);
  		valuePriority.setSupport (qclluster==3 ? 1 : 3);
  		valuePriority.setVisible (ver.getMgmtCOSSupport () != 3);
        
  		// One tag-types support level drives the VLAN map, outer tag and inner tag rows together.
  		int isSupporttagType = ver.getTagTypesFewBridgeSupport();
        labelVlanMap.setVisible(isSupporttagType == 3);
        labelVlanMap.setSupport(isSupporttagType);
        valueVlanMap.setVisible(isSupporttagType == 3);
        valueVlanMap.setSupport(isSupporttagType);
  		
        labelOuterTagTagType.setVisible(isSupporttagType == 3);
        labelOuterTagTagType.setSupport(isSupporttagType);
        valueOuterTagTagType.setVisible(isSupporttagType == 3);
        valueOuterTagTagType.setSupport(isSupporttagType);
        
        labelInnerTagTagType.setVisible(isSupporttagType == 3);
        labelInnerTagTagType.setSupport(isSupporttagType);
        valueInnerTagTagType.setVisible(isSupporttagType == 3);
        valueInnerTagTagType.setSupport(isSupporttagType);  
        
        // The color-aware level drives the CM-by-DEI pair in the same way, shown only at level 3.
        int cmByDeiSupport = ver.getColorAwareSupport();
        labelCmByDei.setSupport(cmByDeiSupport);
        valueCmByDei.setSupport(cmByDeiSupport);
        labelCmByDei.setVisible(cmByDeiSupport == 3);
        valueCmByDei.setVisible(cmByDeiSupport == 3);
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */
    private void jbInit ()
            throws Exception {
        // The main layout holds a single cell, panelConfiguration, anchored north-west and
        // stretched horizontally with weights of 1.0.
        GridBagLayout gridBagLayoutMain = new GridBagLayout ();
        JLabel labelDummyConfig = new JLabel ();
        setLayout (gridBagLayoutMain);

        // -----------
        // panelConfiguration
        // -----------
        panelConfiguration.setOpaque (false);
        panelConfiguration.setLayout (new GridBagLayout ());

        labelState.setText (GlobalResources.getLocalString ("LAGView.State"));
        // "---" is a placeholder that stays until refreshFromModel writes real values.
        valueState.setText ("---");

        labelMode.setText (GlobalResources.getLocalString ("LAGView.Mode"));

        labelPriority.setText (GlobalResources.getLocalString ("LAGView.Priority"));

        labelFlowControl.setText (GlobalResources.getLocalString ("LAGView.FlowControl"));

        labelLlcf.setText (GlobalResources.getLocalString ("LAGView.LLCF"));
        labelLlcfTrigger.setText (GlobalResources.getLocalString ("LAGView.LlcfTrigger"));
        labelWred.setText (GlobalResources.getLocalString ("LAGView.Wred"));

        valueMode.setText ("---");

        valuePriority.setText ("---");

        valueLlcf.setText ("---");
        valueLlcfTrigger.setText ("---");

        valueWred.setText ("---");

        labelEthLearning.setText (GlobalResources.getLocalString ("LAGView.EthLearning"));
        valueEthLearning.setText ("---");

        // Gaps for the buttons panel's flow layout; nothing is added to that panel in this class.
        flowLayoutButtonsConfig.setHgap (4);
        flowLayoutButtonsConfig.setVgap (0);

        labelBalance.setText (GlobalResources.getLocalString ("LAGView.Balance"));

        labelEthIfalias.setText (GlobalResources.getLocalString ("EthernetPortView.IfaliasHsl"));
        labelPvidCOS.setText (GlobalResources.getLocalString ("EthernetPortView.PvidCOS"));

        labelDummyConfig.setText (" ");

        // The configuration panel goes into row 0 of the main layout.
        int panelsRow = 0;
        initPanelConfiguration (panelsRow);
        add (panelConfiguration, new GridBagConstraints (0, panelsRow, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets (2, 0, 0, 0), 0, 0));
    }

    /**
     * panelConfiguration initialization
     *
     * @param panelsRow
     */
    private void initPanelConfiguration (int panelsRow) {
        // The values panel uses a default GridLayout, which lays children in one row with equal
        // widths and ignores the GridBagConstraints passed with them. The left and right column
        // panels therefore split the width evenly.
        JPanel panelConfigurationButtons = new JPanel ();
        JPanel panelConfigurationValues = new JPanel ();
        GridBagLayout layoutConfigLeft = new GridBagLayout ();
        GridBagLayout layoutConfigRight = new GridBagLayout ();

        panelConfigurationValues.setLayout (new GridLayout ());
        panelConfigurationLeft.setLayout (layoutConfigLeft);
        panelConfigurationRight.setLayout (layoutConfigRight);
        panelConfigurationButtons.setLayout (flowLayoutButtonsConfig);
        panelConfigurationButtons.setOpaque (false);
        panelConfigurationRight.setOpaque (false);
        panelConfigurationValues.setOpaque (false);
        panelConfigurationLeft.setOpaque (false);
        // Position all members
        panelConfiguration.add (panelConfigurationValues, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0));
        // The buttons panel sits under the values, anchored south-east, with no stretching.
        panelConfiguration.add (panelConfigurationButtons, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets (5, 0, 0, -1), 0, 0));
        panelConfigurationValues.add (panelConfigurationLeft, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0));
        panelConfigurationValues.add (panelConfigurationRight, new GridBagConstraints (1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0));
        // Position subPanel member
        initPanelConfigurationLeft ();
        // The left column is filled first, then the right; each column has its own GridBagLayout,
        // so their row numbers are independent.
        initPanelConfigurationRight ();
    }

    /**
     * panelConfigurationRight initialization
     */
    private void initPanelConfigurationRight () {
        // Right column rows are 0 balance, 1 WRED, 2 priority, 3 LLCF or trigger and 4 eth
        // learning. They are added out of order, but gridy alone fixes their place.
        panelConfigurationRight.add (labelBalance, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0));
        panelConfigurationRight.add (valueBalance, new GridBagConstraints (1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 5, 0, 0), 0, 0));
        panelConfigurationRight.add (labelWred, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0));
        panelConfigurationRight.add (valueWred, new GridBagConstraints (1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 5, 0, 0), 0, 0));
        // Eth learning has its own row 4, below the LLCF row. Both the WRED and eth learning pairs
        // are visible only when their feature is supported and the card is not SDU4xx.
        panelConfigurationRight.add (labelEthLearning, new GridBagConstraints (0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0));
        panelConfigurationRight.add (valueEthLearning, new GridBagConstraints (1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 5, 0, 0), 0, 0));
        
        // The priority label carries weighty 1.0, so row 2 takes any extra vertical space in the
        // right column.
        panelConfigurationRight.add (labelPriority, new GridBagConstraints (0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0));
        panelConfigurationRight.add (valuePriority, new GridBagConstraints (1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 5, 0, 0), 0, 0));
        panelConfigurationRight.add (labelLlcf, new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0));
        panelConfigurationRight.add (valueLlcf, new GridBagConstraints (1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 5, 0, 0), 0, 0));
        
        // The trigger pair takes the same cells as the LLCF pair. Because refreshFromModel hides
        // the trigger pair and shows LLCF only without trigger support, the two are never visible
        // there together.
        panelConfigurationRight.add (labelLlcfTrigger, new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0));
        panelConfigurationRight.add (valueLlcfTrigger, new GridBagConstraints (1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 5, 0, 0), 0, 0));
    }

    /**
     * panelConfigurationLeft initialization
     */
    private void initPanelConfigurationLeft () {
        // One constraints object is reused for every pair, which works because GridBagLayout keeps
        // its own copy of the constraints on each add. Rows run from state at 0 down to inner tag
        // at 7, with labels in column 0 and values in column 1.
        GridBagConstraints gridBag = new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets (3, 19, 0, 0), 0, 0);
        panelConfigurationLeft.add (labelState, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueState, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        panelConfigurationLeft.add (labelMode, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueMode, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        panelConfigurationLeft.add (labelEthIfalias, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueEthIfalias, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        panelConfigurationLeft.add (labelPvidCOS, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valuePvidCOS, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        panelConfigurationLeft.add (labelCmByDei, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueCmByDei, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        // weighty stays at 1.0 for this row and the two after it, since the object is reused, so
        // the VLAN map and tag rows share the extra vertical space.
        gridBag.weighty = 1.0;
        panelConfigurationLeft.add (labelVlanMap, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueVlanMap, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        panelConfigurationLeft.add (labelOuterTagTagType, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueOuterTagTagType, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.insets = new Insets (3, 19, 0, 0);
        panelConfigurationLeft.add (labelInnerTagTagType, gridBag);
        gridBag.gridx++;
        gridBag.insets = new Insets (3, 5, 0, 0);
        panelConfigurationLeft.add (valueInnerTagTagType, gridBag);
    }

    /**
     * This view has no button actions.
     */
    @Override
    public void initButtonsActions () {
    }

    @Override
    public MessageFormat getTitleFormat () {
        // With no model, the inherited title format is returned; otherwise a fresh format is built
        // from the key the constructor used.
        if (model == null) {
            return super.getTitleFormat ();
        }

        return new MessageFormat (GlobalResources.getLocalString ("LAGView.TitleFormat"));
    }

    /**
     * Assumes the model is a LAGModel whose identifier is a CEthAid; otherwise the cast throws.
     */
    public CEthAid getSelectedLAG() {
        LAGModel model = (LAGModel) getModel();
        return (CEthAid) model.getAid();
    }

    // ---------------------------
    // Feature support checks
    // ---------------------------
    private boolean isLLCFSupported () {
        // Each feature check returns false when no model is set, and otherwise asks the NE whether
        // the feature is supported.
        LAGModel model = (LAGModel) this.model;
        if (model == null)
            return false;
        return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF);
    }

    private boolean isWredSupported() {
        LAGModel model = (LAGModel) this.model;
        if (model == null) {
            return false;
        }
        return model.getMetaLightNE().isSupported(SupportItem.ETH_RED);
    }

    private boolean isLLCFtriggerSupported() {
        LAGModel model = (LAGModel) this.model;
        if (model == null)
            return false;
        return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER);
    }

    private boolean isEthLearningSupported() {
        LAGModel model = (LAGModel) this.model;
        if (model == null) {
            return false;
        }
        return model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT);
    }

    @Override
    public void destroy () {
        super.destroy ();
        // After the inherited teardown, the alarms table is detached from its container.
        super.getAlarmsTable ().setContainer (null);
    }

}
