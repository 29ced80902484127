package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class RuleExtendedML6xxDialogContent extends DialogContent {
    
    private final DialogSubGroupPanel panelGroupTemplate                          = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupExternalComplex                   = new DialogSubGroupPanel();
    private final JPanel              panelGroupExternalBasic                     = new JPanel();
    private final DialogSubGroupPanel panelGroupInternal                          = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL2                                = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupBehavior                          = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL3                                = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL4                                = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelComplexFilters                         = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelBasicFilters                           = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL3new                   = new DialogSubGroupPanel();
    private final EnumerationRadioButton radioButtonByL2                          = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonByL3                          = new EnumerationRadioButton();
    private final DialogPlainLabel    labelRuleId                                 = new DialogPlainLabel();
    private final DialogPlainLabel    labelDescription                            = new DialogPlainLabel();
    private final DialogPlainLabel    labelPort                                   = new DialogPlainLabel();
    private final DialogPlainLabel    labelServiceId                              = new DialogPlainLabel();
    private final DialogPlainLabel    labelL2Template                             = new DialogPlainLabel();
    private final DialogPlainLabel    labelL3Template                             = new DialogPlainLabel();
    private final DialogPlainLabel    labelEncaptemplate                          = new DialogPlainLabel();
    
    private final DialogPlainLabel    labelPassToMetter                           = new DialogPlainLabel();
    private final DialogPlainLabel    labelMarking                                = new DialogPlainLabel();
    private final DialogPlainLabel    labelExtCosBitsMask                         = new DialogPlainLabel();
    private final DialogPlainLabel    labelExtVidBitsMask                         = new DialogPlainLabel();
    private final DialogPlainLabel    labelExtVid                                 = new DialogPlainLabel();
    private final DialogPlainLabel    labelExtTagType                             = new DialogPlainLabel();
    private final MultiValueCheckBox  checkBoxExtTagTypeAny                       = new MultiValueCheckBox();
    
    private final DialogPlainLabel    labelIntCos                                 = new DialogPlainLabel();
    private final DialogPlainLabel    labelIntCosMask                             = new DialogPlainLabel();
    private final DialogPlainLabel    labelIntVidMask                             = new DialogPlainLabel();
    private final DialogPlainLabel    labelIntVid                                 = new DialogPlainLabel();
    private final MultiValueCheckBox  checkBoxIntVidAny                           = new MultiValueCheckBox();
    private final DialogPlainLabel    labelIntTagType                             = new DialogPlainLabel();
    private final MultiValueCheckBox  checkBoxIntTagTypeAny                       = new MultiValueCheckBox();

    private final DialogPlainLabel    labelDestMac                                = new DialogPlainLabel();
    private final DialogPlainLabel    labelDestMacMask                            = new DialogPlainLabel();
    private final DialogPlainLabel    labelSrcMac                                 = new DialogPlainLabel();
    private final DialogPlainLabel    labelSrcMacMask                             = new DialogPlainLabel();
    
    private final DialogPlainLabel    labelIpTosMask                              = new DialogPlainLabel();
    private final DialogPlainLabel    labelIpDest                                 = new DialogPlainLabel();
    private final DialogPlainLabel    labelIpDestMask                             = new DialogPlainLabel();
    private final DialogPlainLabel    labelIpSrc                                  = new DialogPlainLabel();
    private final DialogPlainLabel    labelIpSrcMask                              = new DialogPlainLabel();
    
    private final DialogPlainLabel    labelTransport                              = new DialogPlainLabel();
    private final DialogPlainLabel    noteTransport                               = new DialogPlainLabel();
    private final DialogPlainLabel    labelTransportMask                          = new DialogPlainLabel();
    private final DialogPlainLabel    labelProtDest                               = new DialogPlainLabel();
    private final DialogPlainLabel    noteProtDest                                = new DialogPlainLabel();
    private final DialogPlainLabel    labelProtDestMask                           = new DialogPlainLabel();
    private final DialogPlainLabel    labelProtSrc                                = new DialogPlainLabel();
    private final DialogPlainLabel    noteProtSrc                                 = new DialogPlainLabel();
    private final DialogPlainLabel    labelProtSrcMask                            = new DialogPlainLabel();
    private final DialogPlainLabel     labelECId          = new DialogPlainLabel();

    private final DialogRadioButton                        rbNoModificationVlan        = new DialogRadioButton();
    private final DialogRadioButton                        rbOverwriteExt              = new DialogRadioButton();
    private final DialogRadioButton                        rbOverwriteExtAndInt        = new DialogRadioButton();
    private final DialogPlainLabel                    labelNewExtTagVid           = new DialogPlainLabel();
    private final DialogPlainLabel                     labelNewIntTagVid           = new DialogPlainLabel();
    private final DialogPlainLabel                     labelNewIntTagType          = new DialogPlainLabel();

    /**
     * Sets every caption from the localized resources and groups the three VLAN modification radio
     * buttons. This only sets text and grouping, so it adds nothing to a panel.
     */
    private void setLabelsResources() {
        // MessageFormat fills the copy-rule caption into the generic "copy from" pattern, so the
        // panel title and the paste label name the same source.
        panelCopy.setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"), GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));
        labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));
        radioButtonByL2.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL2"));
        radioButtonByL3.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL3"));
        labelNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.Note"));
        labelDscpTosNote.setText(GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.Label.DscpTosNote"));
        labelRuleId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RuleId"));
        labelDescription.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Description"));
        labelServiceId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ServiceId"));
        labelPort.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RxPort"));
        labelL2Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L2Template"));
        labelL3Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L3Template"));
        labelEncaptemplate.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Encaptemplate"));
        
        labelPassToMetter.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PassToMetter"));
        labelMarking.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Marking"));

        labelExtVidBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVidMask"));
        labelExtCosBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosMask"));
        labelExtVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVid"));
        labelExtTagType.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtTagType"));
        // Both tag type "Any" captions end in " 0x"; the internal VID "Any" caption at line 126
        // does not.
        checkBoxExtTagTypeAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY) + " 0x");

        labelIntCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCos"));
        labelIntCosMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCosMask"));
        labelIntVidMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVidMask"));
        labelIntVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVid"));
        labelIntTagType.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntTagType"));

        labelDestMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMac"));
        labelDestMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMacMask"));
        labelSrcMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMac"));
        labelSrcMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMacMask"));

        checkBoxIntVidAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
        checkBoxIntTagTypeAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY) + " 0x");

        labelIpTosMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTosMask"));
        labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpDestV4"));
        labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpDestMaskDec"));
        labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpSrcV4"));
        labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpSrcMaskDec"));

        labelTransport.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Transport"));
        labelTransportMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.TransportMask"));
        noteTransport.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteTransport"));
        labelProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDest"));
        labelProtDestMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));
        labelProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrc"));
        labelProtSrcMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrcMask"));
        noteProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtDest"));
        noteProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtSrc"));

        // Each titled group panel gets its caption here. The basic external panel is a plain
        // JPanel with no title and is only made transparent.
        panelGroupTemplate.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelTemplateTitle"));
        
        panelGroupExternalComplex.setTitle(GlobalResources.getLocalString(
                "RuleExtendedML6xxDialogContent.PanelExternalTitle.Advance"));
        panelGroupInternal.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelInternalTitle"));
        panelGroupL2.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL2Title"));
        panelGroupExternalBasic.setOpaque(false);
        panelGroupBehavior.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Behavior"));
        panelGroupL3.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
        // The two L3 panels use the same resource key, so they show the same title.
        panelGroupL3new.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
        panelGroupL4.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL4Title"));
        panelComplexFilters.setTitle(GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.PanelComplexFilters"));
        panelBasicFilters.setTitle(GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.PanelBasicFilters"));
        labelECId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.label.ECID"));
        
        /*MODIFICATION VLAN PARAMS*/
        ButtonGroup buttonGroupModificationVlan = new ButtonGroup();
        // Adding the three buttons to one ButtonGroup means selecting one deselects the others, so
        // at most one VLAN action is chosen.
        buttonGroupModificationVlan.add(rbNoModificationVlan);
        buttonGroupModificationVlan.add(rbOverwriteExt);
        buttonGroupModificationVlan.add(rbOverwriteExtAndInt);
        
        // Button captions come from the VLANAction constants, so each button reads like the action
        // it stands for.
        rbNoModificationVlan.setText(GlobalResources.getLocalString(VLANAction.NONE));
        rbOverwriteExt.setText(GlobalResources.getLocalString(VLANAction.S));
        rbOverwriteExtAndInt.setText(GlobalResources.getLocalString(VLANAction.D));
        labelNewExtTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newexttagvid")+":");
        labelNewIntTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagvid")+":");
        labelNewIntTagType.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagtype")+":");
        labelNewIntTagCos.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagcos")+":");
        /*END MODIFICATION VLAN PARAMS*/
    }
    
    /**
     * Builds the behavior panel, including the embedded VLAN modification block, and the one-row
     * template panel.
     */
    private void initGeneralPanel() {
        /*INITIALIZATIONS*/
        comboNewIntTagCos.setEnabled(false);
        txtNewIntTagType.setEnabled(false);
        txtNewIntTagVid.setEnabled(false);
        labelNewIntTagCos.setEnabled(false);
        labelIntTagType.setEnabled(false);
        labelNewIntTagVid.setEnabled(false);
        txtNewExtTagVid.setEnabled(false);
        labelNewExtTagVid.setEnabled(false);
        /*END INITIALIZATIONS*/
        
        /*VLAN MODIFICATION SET*/
        JPanel panelVlanModification      = new JPanel();
        // A FlowLayout places the radio buttons left to right in the order they are added.
        panelVlanModification.setLayout(new FlowLayout());
        JPanel panelVlanModificationValues  = new JPanel();
        panelVlanModificationValues.setLayout(new GridBagLayout());
        
        // This outer panel stacks the radio row (gridy 0) above the value row (gridy 1).
        JPanel panelVlanModificationAll = new JPanel();
        panelVlanModificationAll.setLayout(new GridBagLayout());
        
        // These panels are transparent so the group panel background shows through.
        panelVlanModificationAll.setOpaque(false);
        panelVlanModificationValues.setOpaque(false);
        panelVlanModification.setOpaque(false);
        
        int rowGeneralLocation             = 0;
        int rowCount = 0;
        // FlowLayout takes no constraints, so the order of the three add calls alone sets the
        // button order. GridBagLayout copies constraints when a component is added, so one
        // GridBagConstraints object can be reused and changed between adds.
        GridBagConstraints grids         = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);

        panelVlanModification.add(rbNoModificationVlan,    grids);
        panelVlanModification.add(rbOverwriteExt,grids);
        panelVlanModification.add(rbOverwriteExtAndInt,grids);
        
        // The value row sits at gridy 1 of its own panel. The four label/field pairs fill columns
        // 0 to 7: labels get weightx 0 and fields get weightx 1, so only the fields share any
        // extra width.
        grids.gridx = 0;
        grids.gridy++;
        grids.insets                   = new Insets(2, 7, 2, 0);
        grids.weightx                  = 0.0;
        grids.fill                    = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewExtTagVid,grids);
        grids.weightx                 = 1.0;
        grids.gridx++;
        panelVlanModificationValues.add(txtNewExtTagVid,grids);
        
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewIntTagType,grids);
        grids.gridx++;
        grids.weightx                  = 1.0;
        panelVlanModificationValues.add(txtNewIntTagType,grids);
        
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewIntTagVid,grids);
        grids.gridx += 1;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 1.0;
        grids.gridwidth                = 1;
        panelVlanModificationValues.add(txtNewIntTagVid,grids);
        
        grids.gridx += 1;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewIntTagCos,grids);
        grids.gridx += 1;
        grids.weightx                  = 1.0;
        panelVlanModificationValues.add(comboNewIntTagCos,grids);
        
        // The radio row keeps its preferred size and is anchored west. The value row below it is
        // filled horizontally so its fields can stretch.
        panelVlanModificationAll.add(panelVlanModification, new GridBagConstraints(0, 
                                                                                   0, 
                                                                                   1, 
                                                                                   1, 
                                                                                   1.0, 
                                                                                   0.0,
                                                                                   GridBagConstraints.WEST, 
                                                                                   GridBagConstraints.NONE, 
                                                                                   new Insets(2, 0, 0, 0),
                                                                                   0, 
                                                                                   0));
        
        panelVlanModificationAll.add(panelVlanModificationValues,
                                             new GridBagConstraints(0, 
                                                                    1, 
                                                                    1, 
                                                                    1, 
                                                                    1.0, 
                                                                    0.0,
                                                                    GridBagConstraints.WEST, 
                                                                    GridBagConstraints.HORIZONTAL, 
                                                                    new Insets(2, 0, 0, 0),
                                                                    0, 
                                                                    0));
        /*END VLAN MODIFICATION SET*/
        
        grids         = new GridBagConstraints(0, rowGeneralLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        // Row 0 holds rule id, description and service id as label/control pairs in columns 0 to
        // 5. Only the description field and service combo stretch and fill.
        panelGroupBehavior.add(labelRuleId, grids);
        grids.gridx++;
        panelGroupBehavior.add(comboRuleId, grids);
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 0.0;
        
        panelGroupBehavior.add(labelDescription, grids);
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 1.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.BOTH;
        panelGroupBehavior.add(textFieldDescription, grids);
        grids.gridx++;

        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelGroupBehavior.add(labelServiceId, grids);
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 1.0;
        grids.fill                     = GridBagConstraints.BOTH;
        panelGroupBehavior.add(comboServiceId, grids);
        // Move to the next row at column 0.
        grids.gridx = 0;
        grids.gridy++;

        
        // Row 1 has two label/combo pairs. Fill is NONE here, so the combos get extra cell width
        // but do not grow into it.
        grids.insets                   = new Insets(2, 5, 2, 0);
        grids.weightx                  = 0.0;
        grids.fill                     = GridBagConstraints.NONE;
        panelGroupBehavior.add(labelPassToMetter, grids);
        grids.gridx++;
        grids.weightx                  = 1.0;
        panelGroupBehavior.add(comboPassToMeter, grids);
        grids.gridx++;
        grids.weightx                  = 0.0;
        grids.insets                   = new Insets(2, 5, 2, 0);
        panelGroupBehavior.add(labelMarking, grids);
        grids.gridx++;
        grids.weightx                  = 1.0;
        grids.insets                   = new Insets(2, 5, 2, 0);
        panelGroupBehavior.add(comboMarking, grids);
        
        // The VLAN block spans all six columns used by the rows above and two rows in height, and
        // fills its cell in both directions. Adding more columns to those rows requires widening
        // gridwidth here too.
        grids.gridy++;
        grids.gridx = 0;
        grids.weightx = 1;
        grids.gridwidth = 6;
        grids.gridheight = 2;
        grids.insets                   = new Insets(2, 0, 2, 0);
        grids.fill                    = GridBagConstraints.BOTH;
        panelGroupBehavior.add(panelVlanModificationAll, grids);
        // The template panel is a single row of three label/combo pairs in columns 0 to 5. The
        // combos have weightx 1 but fill NONE, so they stay at their preferred size within wider
        // cells.
        panelGroupTemplate.add(labelL2Template,
                               new GridBagConstraints(0, 
                                                      0, 
                                                      1, 
                                                      1, 
                                                      0.0, 
                                                      0.0, 
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, 
                                                      new Insets(2, 5, 0, 0), 
                                                      0, 
                                                      0));
        panelGroupTemplate.add(comboL2Template, new GridBagConstraints(1, 
                                                                       0, 
                                                                       1, 
                                                                       1, 
                                                                       1.0, 
                                                                       0.0, 
                                                                       GridBagConstraints.WEST, 
                                                                       GridBagConstraints.NONE, 
                                                                       new Insets(2, 5, 0, 0), 
                                                                       0, 
                                                                       0));
        
        panelGroupTemplate.add(labelL3Template,
                               new GridBagConstraints(2, 
                                                      0, 
                                                      1, 
                                                      1, 
                                                      0.0, 
                                                      0.0, 
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, 
                                                      new Insets(2, 5, 0, 0), 
                                                      0, 
                                                      0));
        panelGroupTemplate.add(comboL3Template, new GridBagConstraints(3, 
                                                                       0, 
                                                                       1, 
                                                                       1, 
                                                                       1.0, 
                                                                       0.0, 
                                                                       GridBagConstraints.WEST, 
                                                                       GridBagConstraints.NONE, 
                                                                       new Insets(2, 5, 0, 0), 
                                                                       0, 
                                                                       0));

        panelGroupTemplate.add(labelEncaptemplate,
                               new GridBagConstraints(4, 
                                                      0, 
                                                      1, 
                                                      1, 
                                                      0.0, 
                                                      0.0, 
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, 
                                                      new Insets(2, 5, 0, 0), 
                                                      0, 
                                                      0));
        panelGroupTemplate.add(comboEncaptemplate, new GridBagConstraints(5, 
                                                                       0, 
                                                                       1, 
                                                                       1, 
                                                                       1.0, 
                                                                       0.0, 
                                                                       GridBagConstraints.WEST, 
                                                                       GridBagConstraints.NONE, 
                                                                       new Insets(2, 5, 0, 0), 
                                                                       0, 
                                                                       0));
        
    }

}
