package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

public class RuleExtendedML6xxDialogContent extends DialogContent {
    
    private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
    private final JPanel panelGroupExternalBasic = new JPanel();
    private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL3new = new DialogSubGroupPanel();
    private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton(); // Classification order option.
    private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton(); // Classification order option.
    
    private final DialogPlainLabel labelPort = new DialogPlainLabel();          // External port number.
    private final DialogComboBox comboPort = new DialogComboBox();             // External port number.
    private final DialogComboBox comboL3Template = new DialogComboBox();       // Indicates the version of the frame L3 (IPv4 or IPv6).
    private final DialogPlainLabel labelExtCos = new DialogPlainLabel();        // CoS value configured for external port.
    private final DialogComboBox comboExtCos = new DialogComboBox();           // CoS value configured for external port.
    private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();// CoS value mask configured for external port.
    private final DialogComboBox comboExtCosMask = new DialogComboBox();       // CoS value mask configured for external port.
    private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();// VID value mask configured for external port.
    private final DialogPlainLabel labelExtVid = new DialogPlainLabel();        // VID value configured for external port.
    private final DialogComboBox comboExtVid = new DialogComboBox();           // VID value configured for external port.
    private final DialogComboBox comboExtVidMask = new DialogComboBox();       // VID value mask configured for external port.
    private final DialogPlainLabel labelExtTagType =  new DialogPlainLabel();   // External tag type.
    private final DialogTextField textFieldExtTagType =  new DialogTextField(); // External tag type.
    private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();  //  CheckBox Any value.
    private final DialogPlainLabel labelIntCos = new DialogPlainLabel();       // Internal tag CoS.
    private final DialogComboBox comboIntCos = new DialogComboBox();            // Internal tag CoS.
    private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();    // Internal tag Cos Mask.
    private final DialogComboBox comboIntCosMask = new DialogComboBox();       // Internal tag Cos Mask.
    private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();    // Internal tag VID Mask.
    private final DialogComboBox comboIntVidMask = new DialogComboBox();       // Internal tag VID Mask.
    private final DialogPlainLabel labelIntVid = new DialogPlainLabel();        // Internal tag Value.
    private final DialogTextField textFieldIntVid = new DialogTextField();      // Internal tag Value.
    private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();  //  CheckBox Any value.
    private final DialogPlainLabel labelIntTagType = new DialogPlainLabel();    // Internal tag Type.
    private final MultiValueCheckBox checkBoxIntTagTypeAny = new MultiValueCheckBox();   // CheckBox Any value.
    private final DialogTextField textFieldIntTagType = new DialogTextField();  // Internal tag Type.
    private final DialogPlainLabel labelDestMac = new DialogPlainLabel();       // Layer 2 destination MAC.
    private final DialogTextField textFieldDestMac = new DialogTextField();     // Layer 2 destination MAC.
    private final DialogPlainLabel labelDestMacMask = new DialogPlainLabel();   // Layer 2 destination MAC Mask.
    private final DialogTextField textFieldDestMacMask = new DialogTextField(); // Layer 2 destination MAC Mask.
    private final DialogPlainLabel labelSrcMac = new DialogPlainLabel();        // Layer 2 source MAC.
    private final DialogTextField textFieldSrcMac = new DialogTextField();      // Layer 2 source MAC.
    private final DialogPlainLabel labelSrcMacMask = new DialogPlainLabel();    // Layer 2 source MAC Mask.
    private final DialogTextField textFieldSrcMacMask = new DialogTextField();  // Layer 2 source MAC Mask.
    private final DialogPlainLabel labelIpTos = new DialogPlainLabel();         // Layer 3 IP TOS or TC field.
    private final DialogComboBox comboIpTos = new DialogComboBox();             // Layer 3 IP TOS or TC field.
    private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();     // Layer 3 IP TOS or TC field Mask.
    private final DialogComboBox comboIpTosMask = new DialogComboBox();         // Layer 3 IP TOS or TC field Mask.
    private final DialogPlainLabel labelIpDest = new DialogPlainLabel();        // Layer 3 destination IP.
    private final DialogTextField textFieldIpDest = new DialogTextField();      // Layer 3 destination IP.
    private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();    // Layer 3 destination IP Mask.
    private final DialogTextField textFieldIpDestMask = new DialogTextField();  // Layer 3 destination IP Mask.
    private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();         // Layer 3 source IP.
    private final DialogTextField textFieldIpSrc = new DialogTextField();       // Layer 3 source IP.
    private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();     // Layer 3 source IP Mask.
    private final DialogTextField textFieldIpSrcMask = new DialogTextField();   // Layer 3 source IP Mask.
    private final DialogPlainLabel labelTransport = new DialogPlainLabel();         // Transport field.
    private final DialogComboBox comboTransport = new DialogComboBox();            // Transport field.
    private final DialogPlainLabel noteTransport = new DialogPlainLabel();     // Transport field description.
    private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();  // Transport field mask.
    private final DialogComboBox comboTransportMask = new DialogComboBox();     // Transport field mask.
    private final DialogPlainLabel labelECId = new DialogPlainLabel();          // EC Id combo box.
    private final DialogComboBox comboECId = new DialogComboBox();              // EC Id combo box.
    private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();           // DSCP Tos explanation

    /**
     * Moves the external-tag widgets into panelGroupExternalComplex as a single row, one grid
     * column per component. It first empties panelGroupExternalBasic, so any widgets the basic
     * layout had taken are released before they are re-added here.
     */
    private void initExtComplexPanelGroup() {
        
        // Uses a snapshot array because removing children while walking the live container would
        // shift the indexes. If the panel is empty the loop does nothing.
        Component[] comps = panelGroupExternalBasic.getComponents();
        for(Component component : comps)
            panelGroupExternalBasic.remove(component);
        
        // The preferred size is 21 wide by 60 high, in that order. The height is larger than the
        // width, so the field is tall and narrow.
        textFieldExtTagType.setPreferredSize(new Dimension(21, 60));
        // Restores the complex-layout caption, because initExtBasicPanelGroup replaces it with the
        // ExtCosFromBasic text.
        labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCos"));
        // This one constraints object is reused for every add, and gridx is bumped after each
        // component. GridBagLayout copies the constraints when a component is added, so changing
        // the object afterwards does not move components already placed.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0);
        panelGroupExternalComplex.add(labelExtTagType, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(checkBoxExtTagTypeAny, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(textFieldExtTagType, grids);
        grids.gridx++;
        grids.insets = new Insets(2,5,0,0);
        panelGroupExternalComplex.add(labelExtCos, grids);
        grids.gridx++;
        grids.insets = new Insets(2,5,0,0);
        panelGroupExternalComplex.add(comboExtCos, grids);
        grids.gridx++;
        grids.insets = new Insets(2,5,0,0);
        panelGroupExternalComplex.add(labelExtCosBitsMask, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(comboExtCosMask, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(labelExtVid, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(comboExtVid, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(labelExtVidBitsMask, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(comboExtVidMask, grids);
    }
    
    /**
     * Builds the reduced external layout. The CoS and VID widgets, the port selector and the IP
     * TOS widgets are taken out of their complex panels and re-added to panelGroupExternalBasic,
     * because a Swing component can belong to only one container at a time.
     */
    private void initExtBasicPanelGroup() {
        
        // Removing a component that is not in the container has no effect, so this method can run
        // whether or not the complex layout was built first.
        panelGroupExternalComplex.remove(labelExtCos);
        panelGroupExternalComplex.remove(comboExtCos);
        panelGroupExternalComplex.remove(labelExtCosBitsMask);
        panelGroupExternalComplex.remove(comboExtCosMask);
        panelGroupExternalComplex.remove(labelExtVid);
        panelGroupExternalComplex.remove(comboExtVid);
        panelGroupExternalComplex.remove(labelExtVidBitsMask);
        panelGroupExternalComplex.remove(comboExtVidMask);
        
        panelComplexFilters.remove(labelPort);
        panelComplexFilters.remove(comboPort);
        
        panelGroupL3.remove(labelIpTos);
        panelGroupL3.remove(comboIpTos);
        panelGroupL3.remove(labelIpTosMask);
        panelGroupL3.remove(comboIpTosMask);
        panelGroupL3.remove(labelDscpTosNote);

        // These captions switch to the basic-mode text. initExtComplexPanelGroup and
        // initL3NewGroupPanel set them back to their own keys.
        labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosFromBasic"));
        labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTosFromBasic"));
        
        // Labels get no right inset and values get a 5-pixel right inset. This keeps each value
        // visually separated from the label that follows it in the row.
        Insets insetsLabels = new Insets(2, 5, 0, 0);//top,left,bottom,right
        Insets insetsValues = new Insets(2, 5, 0, 5);//top,left,bottom,right
        
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsLabels, 0, 0);
        
        //Row 1.
        panelGroupExternalBasic.add(labelPort, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboPort, grids);

        //Row 2.
        grids.gridx = 0;
        // weightx is dropped to 0 from row 2 on, so only the first row's components and
        // labelIpTosMask onward take up extra horizontal space.
        grids.gridy++;
        grids.insets = insetsLabels;
        grids.weightx = 0;
        panelGroupExternalBasic.add(labelExtVid, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboExtVid, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        panelGroupExternalBasic.add(labelExtVidBitsMask, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        panelGroupExternalBasic.add(comboExtVidMask, grids);
        
        //Row 3.
        grids.gridy++;
        // Each classification-order radio button spans the two columns used by the label and combo
        // in the rows above, so the CoS and TOS groups start at column 2.
        grids.gridwidth = 2;
        grids.gridx = 0;
        panelGroupExternalBasic.add(radioButtonByL2, grids);
        // Skips the two columns occupied by the radio button.
        grids.gridx+=2;
        grids.insets = insetsLabels;
        grids.gridwidth = 1;
        panelGroupExternalBasic.add(labelExtCos, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboExtCos, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        panelGroupExternalBasic.add(labelExtCosBitsMask, grids);
        grids.gridx++;
        panelGroupExternalBasic.add(comboExtCosMask, grids);
        
        //Row 4.
        grids.gridx = 0;
        grids.gridy++;
        grids.gridwidth = 2;
        // The insets still hold insetsLabels from row 3, so the radio button lines up with
        // radioButtonByL2.
        panelGroupExternalBasic.add(radioButtonByL3, grids);
        grids.gridx+=2;
        grids.gridwidth = 1;
        panelGroupExternalBasic.add(labelIpTos, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboIpTos, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        // Only this row and the note after it carry horizontal weight. That pushes the remaining
        // width toward the right of the panel instead of spreading it between the left-hand
        // columns.
        grids.weightx = 1.0;
        panelGroupExternalBasic.add(labelIpTosMask, grids);
        grids.gridx++;
        panelGroupExternalBasic.add(comboIpTosMask, grids);
        
        // DSCP/ToS note.
        grids.gridx += 2;
        grids.insets = new Insets(0, 10, 0, 0);
        grids.fill = GridBagConstraints.BOTH;
        grids.anchor = GridBagConstraints.CENTER;
        grids.gridwidth = 4;
        grids.gridheight = 2;
        panelGroupExternalBasic.add(labelDscpTosNote, grids);
    }
    
    /**
     * Builds the internal-tag panel with all widgets in one row. The label for the internal tag
     * type is disabled here.
     */
    private void initInternalGroupPanel() {
        labelIntTagType.setEnabled(false);
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0);
        
        // panelInt holds the components of the Internal Tag in one row.
        JPanel panelInt = new JPanel();
        panelInt.setOpaque(false);
        panelInt.setLayout(new GridBagLayout());
        // Second panel, prepared but not filled here.
        JPanel panelNewInt = new JPanel();
        panelNewInt.setOpaque(false);
        panelNewInt.setLayout(new GridBagLayout());
        
        // Fill panelInt with the Internal Tag components.
        panelInt.add(labelIntTagType, grids);
        grids.gridx++;
        panelInt.add(checkBoxIntTagTypeAny, grids);
        grids.gridx++;
        panelInt.add(textFieldIntTagType, grids);
        grids.gridx++;
        panelInt.add(labelIntCos, grids);
        grids.gridx++;
        panelInt.add(comboIntCos, grids);
        grids.gridx++;
        panelInt.add(labelIntCosMask, grids);
        grids.gridx++;
        panelInt.add(comboIntCosMask, grids);
        grids.gridx++;
        panelInt.add(labelIntVid, grids);
        grids.gridx++;
        panelInt.add(checkBoxIntVidAny, grids);
        grids.gridx++;
        panelInt.add(textFieldIntVid, grids);
        grids.gridx++;
        panelInt.add(labelIntVidMask, grids);
        grids.gridx++;
        panelInt.add(comboIntVidMask, grids);
        
        // Fill panelGroupInternal with the JPanel containing the Components of Internal Tag.
        panelGroupInternal.add(panelInt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        
    }
    
    /**
     * L2 grid: column 0 holds the labels, column 1 the values, and columns 2 and 3 the mask label
     * and mask field. Only the value columns carry weightx, so extra width goes to them.
     */
    private void initL2GroupPanel() {
        
        // Row 0 is EC Id, row 1 is destination MAC, and row 2 is source MAC.
        int rowCount = 0;
        
        panelGroupL2.add(labelECId, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(comboECId, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        rowCount++;
        
        panelGroupL2.add(labelDestMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldDestMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
        panelGroupL2.add(labelDestMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldDestMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
        rowCount++;
        
        panelGroupL2.add(labelSrcMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldSrcMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
        panelGroupL2.add(labelSrcMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldSrcMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
    }
    
    // Initializes the new L3 group to enter Source and Destination entries.
    private void initL3NewGroupPanel() {
        // Remove the components that in this configuration are not needed.
        panelGroupExternalBasic.remove(labelIpTos);
        panelGroupExternalBasic.remove(comboIpTos);
        panelGroupExternalBasic.remove(labelIpTosMask);
        panelGroupExternalBasic.remove(comboIpTosMask);
        panelGroupExternalBasic.remove(labelDscpTosNote);
  
            // Set translatable labels.
            if(((L3Template) comboL3Template.getSelectedItem()) != null
                    && (((L3Template) comboL3Template.getSelectedItem()).toString()).equalsIgnoreCase(L3Template.IPV4.toString())) {
                    labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV4"));
                    labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskDec"));
                    labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV4"));
                    labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskDec"));
            } else {
                    labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6New"));
                    labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
                    labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV6New"));
                    labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
            }
            // Restores the regular TOS caption, replacing the IpTosFromBasic text set by the basic
            // layout.
            labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTos"));
            
            labelIpDestNote.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6.Note"));
            labelDscpTosNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.DscpTosNoteNew"));

        // Arrange the L3 group components.
        int rowCount = 1;
        panelGroupL3new.add(labelIpTos, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(comboIpTos, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelIpTosMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1, 3, 0, 0), 0, 0));
        panelGroupL3new.add(comboIpTosMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
          // The note sits in columns 4 to 7 next to the TOS controls, spanning 4 columns to match
          // the 8-column width used by the rows below.
          panelGroupL3new.add(labelDscpTosNote, new GridBagConstraints(4, rowCount, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        // This constraints object is built and then discarded. It has no effect on the layout.
        new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(1, 10, 0, 0), 0, 0);

        rowCount++;
        // The note about IPv6 destinations spans all 8 columns and has its own row above the
        // address fields.
        panelGroupL3new.add(labelIpDestNote, new GridBagConstraints(0, rowCount, 8, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(1,3,0,0), 0, 0));
        
        rowCount++;
        panelGroupL3new.add(labelIpDest, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        // The address field spans columns 1 to 3 and the mask field spans columns 5 and 6. This
        // lets them stretch horizontally while the labels keep their natural width.
        panelGroupL3new.add(textFieldIpDest, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelIpDestMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,6,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpDestMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(1,3,0,3), 0, 0));
        
        rowCount++;
        panelGroupL3new.add(labelIpSrc, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpSrc, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelIpSrcMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,6,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpSrcMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1, 3, 0, 3), 0, 0));
        
        // Transport field.
        rowCount++;
        panelGroupL3new.add(labelTransport, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(comboTransport, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelTransportMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(comboTransportMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        // The transport note spans 2 rows. No component is placed in the row below it, so it only
        // reserves space at the bottom.
        panelGroupL3new.add(noteTransport, new GridBagConstraints(4, rowCount, 3, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0,6,0,0), 0, 0));
        
        // Set visible this new group and hide the old.
        panelGroupL3new.setVisible(true);
        panelGroupL3.setVisible(false);
    }
}
