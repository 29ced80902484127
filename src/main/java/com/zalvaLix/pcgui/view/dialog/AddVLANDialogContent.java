/*
 * Builds the Swing form for adding or editing a VLAN: a single VID or a VID range, a name, an
 * optional EVC, and a membership row for each port. Each row is a checkbox plus a tagged, untagged
 * and stacked radio group, in fixed-size arrays indexed by AID number minus one. After
 * construction and layout, setModelObject attaches listeners and waits out a model refresh.
 * getFromModel and setVersionSupport then fill, hide and disable rows from AddVLANDialogModel, and
 * the update*UsedPort methods block options that clash with other VLANs. On submit, hasInputErrors
 * and getInputErrorMessage run largely parallel rule chains, and performEdit passes '&'-joined
 * port lists to the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.AddVLANDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.Document;

public final class AddVLANDialogContent extends DialogContent
{
    // member variables
    private Document nameDoc = new TL1StringDocument(VLAN.MAX_NAME_LEN);
    /**
     * Built with VLAN.MAX_NAME_LEN, the same bound as nameDoc above. The constructor installs both
     * documents on their text fields only after jbInit has run.
     */
    private Document peernameDoc = new TL1StringDocument(VLAN.MAX_NAME_LEN);
    /**
     * Set once in the constructor and read by nearly every method. It chooses between edit rules
     * (one fixed VID, the current members preselected) and add rules (range allowed, ports used
     * elsewhere blocked).
     */
    private boolean isEdit = false;

    

    //interface
    public AddVLANDialogContent(ControlDialog newControlDialog)
    {
        // Passing null keeps add mode, since the other constructor only tests a non-empty argument
        // array.
        this(newControlDialog,null);
    }

    /**
     * The optional arguments select the mode. Everything else the form needs comes later from the
     * model.
     */
    public AddVLANDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        super(newControlDialog);
        // Only a first argument equal to EDIT, ignoring case, turns on edit mode. For example
        // {"edit"} sets isEdit, while null, an empty array or {"ADD"} leaves add mode.
        if (arg!=null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT")) isEdit = true;

        // The widget arrays are declared with fixed lengths at the end of the class. Every slot
        // must be filled here before jbInit adds the rows to panels and groups, because jbInit
        // indexes these arrays directly.
        for (int i=0; i<10; i++)
        {
            checkboxPort[i] = new MultiValueCheckBox();
            radioButtonPortUntagged[i] = new EnumerationRadioButton();
            radioButtonPortTagged[i] = new EnumerationRadioButton();
            radioButtonPortStacked[i] = new EnumerationRadioButton();
            portGroup[i] = new EnumerationButtonGroup();
        }
        
        // Five LAG rows, matching the length of checkboxLAG and its radio arrays.
        for (int i=0; i<5; i++)
        {
            checkboxLAG[i] = new MultiValueCheckBox();
            radioButtonLAGUntagged[i] = new EnumerationRadioButton();
            radioButtonLAGTagged[i] = new EnumerationRadioButton();
            radioButtonLAGStacked[i] = new EnumerationRadioButton();
            lagGroup[i] = new EnumerationButtonGroup();
        }

        // A one-pass loop keeps the single GBE row in the same array shape as the other port
        // kinds, so every later loop can treat them alike.
        for (int i=0; i<1; i++)
        {
            checkboxGbe[i] = new MultiValueCheckBox();
            radioButtonGbeUntagged[i] = new EnumerationRadioButton();
            radioButtonGbeTagged[i] = new EnumerationRadioButton();
            radioButtonGbeStacked[i] = new EnumerationRadioButton();
            GBEGroup[i] = new EnumerationButtonGroup();
        }
        
        // All 128 HSL rows are created up front. setVersionSupport and
        // setVisibleHslPortsAccordingType later decide which of them are visible.
        for (int i=0; i<128; i++)
        {
            checkboxHsl[i] = new MultiValueCheckBox();
            radioButtonHslTagged[i] = new EnumerationRadioButton();
            radioButtonHslUntagged[i] = new EnumerationRadioButton();
            radioButtonHslStacked[i] = new EnumerationRadioButton(); 
            CPEGroup[i] = new EnumerationButtonGroup();
        }

        // An exception from jbInit is printed and swallowed, so the constructor still installs the
        // text documents below.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The documents replace the defaults on the already-laid-out fields. Each VID field gets
        // an IntegerDocument built with 4, and the name fields get the length-bounded TL1
        // documents.
        textFieldName.setDocument(nameDoc);
        textFieldPeerName.setDocument(peernameDoc);
        textFieldVid.setDocument(new IntegerDocument(4));
        textFieldStartVid.setDocument(new IntegerDocument(4));
        textFieldEndVid.setDocument(new IntegerDocument(4));
    }

    /**
     * Shows only the rows and columns that the device and the MLSupport values allow. Each port
     * kind is first hidden over its whole array and then re-shown up to the count the model
     * reports. The HSL untagged column is re-shown at the end when VLAN_TRAFFIC_STACK_UNTAGGED is
     * supported.
     */
    public void setVersionSupport(MLSupport sup)
    {
        // super.model must already be set, because this cast and every count below read from it.
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;

        // check on ETH2 support
        if (sup.getEth2Support()==1)
        {
            // When getEth2Support() returns 1, ETH-2 is removed from only one combo: comboboxPort
            // if the model is attached, otherwise checkboxPeerPort.
            if (model.isAttached()) comboboxPort.removeItem(CEthAid.Eth(2));
            else checkboxPeerPort.removeItem(CEthAid.Eth(2));
        }
       
        // hide the usage for all CPE
        for (int i=0; i<128; i++)
        {
            // Hiding all 128 rows first means that only the range re-shown below stays visible,
            // whatever an earlier call had shown.
            checkboxHsl[i].setVisible(false);
            radioButtonHslTagged[i].setVisible(false);
            radioButtonHslUntagged[i].setVisible(false);
            radioButtonHslStacked[i].setVisible(false);
        }
        
        
        // Get max supported cpe number
        int maxCpes = model.getMetaLightNE().getHSLCount();
        
        // show the supported CPE ports
        for (int i=(model.getMetaLightNE().getFirstIndexOfHSL() - 1 ); i<=model.getMetaLightNE().getHSLCount(); i++)
        {
            // The loop runs from getFirstIndexOfHSL()-1 to getHSLCount() inclusive, and this guard
            // keeps indexes below the count. For example, first index 3 and count 8 show rows
            // 2..7, which getFromModel labels as Hsl(3)..Hsl(8).
            if ( i < maxCpes )
            {
                checkboxHsl[i].setVisible(true);
                radioButtonHslTagged[i].setVisible(true);
                // Tagged is shown on every visible row. Stacked and untagged appear only when
                // their support value is 3, the value that the EVC lines below mark as Yes.
                radioButtonHslStacked[i].setVisible(sup.getVlanCpeStackingPortSupport() == 3);
                radioButtonHslUntagged[i].setVisible(sup.getVlanCpeUntaggedPortSupport() == 3);
            }
        }
        
        // A stacking support value of 1 hides the stacked header and every stacked button from the
        // first HSL index up to 127, even on rows made visible above.
        if (sup.getVlanCpeStackingPortSupport()==1)
        {
            labelCpeStacked.setVisible(false);
            for (int i=(model.getMetaLightNE().getFirstIndexOfHSL() - 1) ; i < 128; i++){
                radioButtonHslStacked[i].setVisible(false);
            }
        }

        // Same as the stacked case, for the untagged HSL column when its support value is 1.
        if (sup.getVlanCpeUntaggedPortSupport()==1)
        {
            labelHslUntagged.setVisible(false);
            for (int i=(model.getMetaLightNE().getFirstIndexOfHSL() - 1) ; i < 128; i++)
                radioButtonHslUntagged[i].setVisible(false);
        }

        // hide the usage for all ETH ports
         for (int i=0; i<10; i++)
         {
             // ETH rows follow the same hide-then-show pattern as the HSL rows, so a device with
             // fewer ports never keeps a stale row from an earlier call.
             checkboxPort[i].setVisible(false);
             radioButtonPortUntagged[i].setVisible(false);
             radioButtonPortTagged[i].setVisible(false);
             radioButtonPortStacked[i].setVisible(false);
         }

        // hide the usage for all LAG ports
        for (int i=0; i<5; i++)
        {
            // LAG rows are hidden here and re-shown only if getLAGSupport() returns 3.
            checkboxLAG[i].setVisible(false);
            radioButtonLAGUntagged[i].setVisible(false);
            radioButtonLAGTagged[i].setVisible(false);
            radioButtonLAGStacked[i].setVisible(false);
        }
        
        // Get max supported ETH number
        int maxPorts = model.getMetaLightNE().getEthPortCount();
        
        // Show the supported ETH ports
        for (int i=0; i<10; i++)
        {
            // For example, getEthPortCount() of 4 shows rows 0..3, labelled Eth(1)..Eth(4) by
            // jbInit. A count above 10 is capped by the loop bound.
            if ( i < maxPorts )
            {
                checkboxPort[i].setVisible(true);
                radioButtonPortUntagged[i].setVisible(true);
                radioButtonPortTagged[i].setVisible(true);
                radioButtonPortStacked[i].setVisible(true);
            }
        }
        
        // show the supported LAG ports
        if (sup.getLAGSupport() == 3)
        {
            // Get max supported LAG number
            int maxLAGs = model.getMetaLightNE().getLAGCount();
            
            // With LAG support 3, the first getLAGCount() of the five rows become visible, with
            // all three radios.
            for (int i=0; i<5; i++)
            {
                if ( i < maxLAGs )
                {
                    checkboxLAG[i].setVisible(true);
                    radioButtonLAGUntagged[i].setVisible(true);
                    radioButtonLAGTagged[i].setVisible(true);
                    radioButtonLAGStacked[i].setVisible(true);
                }
            }
        }

        // With GBE support 1, the GBE row and its three column labels are hidden. Any other value
        // leaves the GBE row as jbInit built it, visible.
        if (sup.getGbeSupport()==1)
        {
            for (int i=0; i<1; i++)
            {
                checkboxGbe[i].setVisible(false);
                radioButtonGbeUntagged[i].setVisible(false);
                radioButtonGbeTagged[i].setVisible(false);
                radioButtonGbeStacked[i].setVisible(false);
                labelGbeTagged.setVisible(false);
                labelGbeUntagged.setVisible(false);
                labelGbeStacked.setVisible(false);
            }
        }
        
        // The EVC label and combo are visible only for support value 3. setSupport receives the
        // raw value in every case.
        labelEvcAid.setVisible( sup.getEVCSupport() == 3 /* Yes */);
        labelEvcAid.setSupport( sup.getEVCSupport());
        comboEvcAid.setVisible( sup.getEVCSupport() == 3 /* Yes */);
        comboEvcAid.setSupport( sup.getEVCSupport());

        // This runs last, so with VLAN_TRAFFIC_STACK_UNTAGGED the untagged HSL header and buttons
        // come back even where the value-1 branch above hid them. It uses model.isSupported rather
        // than the MLSupport argument.
        if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {
            labelHslUntagged.setVisible(true);
            int hslCount = model.getMetaLightNE().getHSLCount();
            for (int i=(model.getMetaLightNE().getFirstIndexOfHSL() - 1) ; i < hslCount; i++)
            {
                radioButtonHslUntagged[i].setVisible(true);
            }
        }
    }

    /**
     * Builds the static layout without touching the model, so it can run from the constructor. It
     * sets texts from GlobalResources, fonts and colours from UIResources, and places every widget
     * with GridBagConstraints in a grid of rows by tag columns.
     */
    private void jbInit() throws Exception
    {
        // The same GridBagLayout object serves this panel and panelGeneral. Each component added
        // carries its own constraints.
        setLayout(gridBagLayout1);
        panelGeneral.setLayout(gridBagLayout1);
        panelGeneral.setOpaque(false);
        // A GridLayout with default arguments puts its children in one row, so panelPort and the
        // HSL scroll pane share the width equally.
        panelPorts.setLayout(new GridLayout());
        panelPorts.setOpaque(false);
        panelHsls.setLayout(gridBagLayout2);
        // setModelObject later replaces this border's title, choosing the text by MLxx_CARD
        // support. The font and colour come from the sub-group title resources.
        scrollPanelHsls.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                                   "Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                                                   UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
                                                   UIResources.getColorResource("Dialog.SubGroupTitle.FG")));

        // scroll bar look
        scrollPanelHsls.setOpaque(false);
        // The viewport, the HSL panel and the upper-right scroll corner take resource colours, so
        // the scroll area blends with the dialog background.
        scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        scrollPanelHsls.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
             
        panelPeer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));

        // The range radio button carries the Start VID caption, so textFieldStartVid needs no
        // label of its own. labelVid shares grid cell (0,0) with radioButtonSingleVid, and
        // getFromModel shows only one of them depending on isEdit.
        radioButtonSingleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
        radioButtonRangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));

        labelVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    
        labelEndVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
        radioButtonSingleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonRangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonSingleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        radioButtonRangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        labelName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
        // End VID starts disabled. rangeListener and rangeTextListener enable it when the range
        // option is chosen.
        textFieldEndVid.setEnabled(false);

        labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
        checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelPortTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelPortUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelPortStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
        labelGbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelGbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelGbeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
        labelHslTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelHslUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelCpeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
        labelLAGTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelLAGUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelLAGStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

        labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
        

        // The minimum and preferred sizes are both fixed at 640 by 480. getFromModel makes the
        // dialog resizable.
        this.setMinimumSize(new Dimension(640,480));
        this.setPreferredSize(new Dimension(640,480));
        // Single VID is selected by default, so a new form starts in single-VID mode.
        // hasInputErrors reads radioButtonRangeVid to choose which field to parse.
        buttonGroupVidGroup.add(radioButtonSingleVid);
        buttonGroupVidGroup.add(radioButtonRangeVid);
        radioButtonSingleVid.setSelected(true);

        // The checkbox texts are AID strings. addVlan joins these texts into the port lists it
        // sends to the model, so they must stay AID values rather than captions.
        checkboxColan.setText(CEthAid.COLAN().toString());

        // Row i carries Eth(i+1). Every lookup from an AID back to a row therefore subtracts one
        // from getIndexes()[0], for example ETH-3 to index 2.
        for (int i=0; i<10; i++)
        {
            checkboxPort[i].setText(CEthAid.Eth(i+1).toString());
        }
        for (int i=0; i<5; i++)
        {
            checkboxLAG[i].setText(CEthAid.Lag(i+1).toString());
        }
        for (int i=0; i<1; i++)
        {
            checkboxGbe[i].setText(CEthAid.GBE(i+1).toString());
        }

        checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
        labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
        labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
        checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));

        // The column counts set the preferred widths, and the minimum sizes below keep the fields
        // from collapsing when GridBagLayout runs short of space.
        textFieldVid.setColumns(7);
        textFieldStartVid.setColumns(7);
        textFieldEndVid.setColumns(7);
        textFieldName.setColumns(16);
        textFieldPeerName.setColumns(16);

        panelPeerContent.setLayout(gridBagLayout3);
        panelPeerContent.setOpaque(false);

        // At 80 by 21 pixels the VID fields keep room for their four digits when the dialog
        // shrinks.
        textFieldVid.setMinimumSize(new Dimension(80, 21));
        textFieldStartVid.setMinimumSize(new Dimension(80, 21));
        textFieldEndVid.setMinimumSize(new Dimension(80, 21));
        textFieldName.setMinimumSize(new Dimension(130, 21));
        
        // The EVC combo is pinned to 312 pixels by equal minimum, maximum and preferred widths, so
        // long EVC texts do not resize the form.
        comboEvcAid.setMinimumSize(new Dimension(312, 21));
        comboEvcAid.setMaximumSize(new Dimension(312, 21));
        comboEvcAid.setPreferredSize(new Dimension(312, 21));

        // panelGeneral takes only horizontal weight in row 0, and panelPorts takes all vertical
        // weight in row 1, so extra height goes to the port lists.
        add(panelGeneral,
            new GridBagConstraints(0,0,1,1,1.0,0.0,
                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0));
        add(panelPorts,
            new GridBagConstraints(0,1,1,1,0.0,1.0,
                                   GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));

        // The CO-side panel goes left and the scrolling HSL list right, inside the single-row
        // GridLayout.
        panelPorts.add(panelPort,null);
        panelPorts.add(scrollPanelHsls, null);
        scrollPanelHsls.setViewportView(panelHsls);

        // radioButtonSingleVid and labelVid occupy the same cell. They are never both visible
        // after getFromModel.
        panelGeneral.add(radioButtonSingleVid,
                         new GridBagConstraints(0,0,1,1,0.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        panelGeneral.add(labelVid,
                       new GridBagConstraints(0,0,1,1,0.0,0.0,
                                              GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        panelGeneral.add(textFieldVid,
                         new GridBagConstraints(1,0,1,1,0.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        panelGeneral.add(radioButtonRangeVid,
                         new GridBagConstraints(0,1,1,1,0.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        panelGeneral.add(textFieldStartVid,
                         new GridBagConstraints(1,1,1,1,0.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        // labelEndVid, textFieldEndVid and note all share cell (1,1) with textFieldStartVid. They
        // are placed side by side only by left insets of 110, 160 and 255 pixels.
        panelGeneral.add(labelEndVid,
                         new GridBagConstraints(1,1,1,1,1.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,110,0,0), 0,0));
        panelGeneral.add(textFieldEndVid,
                         new GridBagConstraints(1,1,1,1,1.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,160,0,0), 0,0));
        panelGeneral.add(note,
                       new GridBagConstraints(1,1,1,1,1.0,0.0,
                                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3,255,5,80), 0,0));

        panelGeneral.add(labelName,
                         new GridBagConstraints(0,2,1,1,0.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        // The name field spans 7 columns with weight 1.0, so it can extend across the width of the
        // general panel.
        panelGeneral.add(textFieldName,
                         new GridBagConstraints(1,2,7,1,1.0,0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        
        // The EVC row sits in grid row 3. setVersionSupport hides it unless EVC support is 3.
        panelGeneral.add(labelEvcAid,
                new GridBagConstraints(0,3,1,1,0.0,0.0,
                   GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        panelGeneral.add(comboEvcAid,
                new GridBagConstraints(1,3,1,1,1.0,0.0,
                   GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));

        // port stuff
        panelPort.add(labelPortTagged,
                      new GridBagConstraints(1,0,1,1,0.0,0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

        // Header row 0 names the columns: 1 tagged, 2 untagged, 3 stacked. Column 0 holds each
        // row's checkbox.
        panelPort.add(labelPortUntagged,
                      new GridBagConstraints(2,0,1,1,1.0,0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));
        
        panelPort.add(labelPortStacked,
                             new GridBagConstraints(3,0,1,1,1.0,0.0,
                                                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));

        // The COLAN row sits in grid row 1, above the ETH rows.
        panelPort.add(checkboxColan,
                      new GridBagConstraints(0,1,1,1,0.0,0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));

        panelPort.add(radioButtonColanTagged,
                      new GridBagConstraints(1,1,1,1,0.0,0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

        panelPort.add(radioButtonColanUntagged,
                      new GridBagConstraints(2,1,1,1,0.0,0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

        panelPort.add(radioButtonColanStacked,
                      new GridBagConstraints(3,1,1,1,1.0,0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));

         // One group per row ties the row's three radios together. getFromModel then selects
         // tagged as the row default.
         colanGroup.add(radioButtonColanTagged);
         colanGroup.add(radioButtonColanUntagged);
         colanGroup.add(radioButtonColanStacked);
        
        // ETH rows fill grid rows 2..11 (i+2).
        for (int i=0; i<10; i++)
        {
            panelPort.add(checkboxPort[i],
                          new GridBagConstraints(0,i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));
            
            panelPort.add(radioButtonPortTagged[i],
                          new GridBagConstraints(1,i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));
            
            panelPort.add(radioButtonPortUntagged[i],
                          new GridBagConstraints(2,i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));
            
            panelPort.add(radioButtonPortStacked[i],
                                 new GridBagConstraints(3,i+2,1,1,1.0,0.0,
                                                        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));
            // Each ETH row has its own group, so choosing a mode on one port does not affect
            // another.
            portGroup[i].add(radioButtonPortTagged[i]);
            portGroup[i].add(radioButtonPortUntagged[i]);
            portGroup[i].add(radioButtonPortStacked[i]);
        }

        
        //GBE
        for (int i=0; i<1; i++)
        {
            // GBE fills grid row 12 (10+i+2 with i=0), right after the last ETH row.
            panelPort.add(checkboxGbe[i],
                          new GridBagConstraints(0,10+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));

            panelPort.add(radioButtonGbeTagged[i],
                          new GridBagConstraints(1,10+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

            panelPort.add(radioButtonGbeUntagged[i],
                          new GridBagConstraints(2,10+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

            panelPort.add(radioButtonGbeStacked[i],
                          new GridBagConstraints(3,10+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));

            GBEGroup[i].add(radioButtonGbeTagged[i]);
            GBEGroup[i].add(radioButtonGbeUntagged[i]);
            GBEGroup[i].add(radioButtonGbeStacked[i]);
        }

        // LAG
        for (int i=0; i<5; i++)
        {
            // LAG rows fill grid rows 13..17 (11+i+2).
            panelPort.add(checkboxLAG[i],
                          new GridBagConstraints(0,11+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));

            panelPort.add(radioButtonLAGTagged[i],
                          new GridBagConstraints(1,11+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

            panelPort.add(radioButtonLAGUntagged[i],
                          new GridBagConstraints(2,11+i+2,1,1,0.0,0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

            panelPort.add(radioButtonLAGStacked[i],
                    new GridBagConstraints(3,11+i+2,1,1,1.0,0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));
            

           lagGroup[i].add(radioButtonLAGTagged[i]);
           lagGroup[i].add(radioButtonLAGUntagged[i]);
           lagGroup[i].add(radioButtonLAGStacked[i]);
        }
        
        
        // dummyPort in grid row 18 has vertical weight 1.0. It absorbs the spare height so the
        // port rows stay packed at the top.
        panelPort.add(dummyPort,
                new GridBagConstraints( 0,18,1,1,0.0,1.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));
        // cpe stuff
        panelHsls.add(labelHslTagged,
                      new GridBagConstraints(1,0,1,1,1.0,0.0,
                                             GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));
        // HSL header columns match the CO-side order: tagged, untagged, stacked.
        panelHsls.add(labelHslUntagged,
        		      new GridBagConstraints(2,0,1,1,0.0,0.0,
        		                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));
        
        panelHsls.add(labelCpeStacked,
                             new GridBagConstraints(3,0,1,1,1.0,0.0,
                                                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));
        
        

        // HSL rows fill grid rows 1..128 (i+1). The tagged button gets a 35-pixel left inset
        // against 25 for the others.
        for (int i=0; i<128; i++)
        {
            panelHsls.add(checkboxHsl[i],
                          new GridBagConstraints(0,i+1,1,1,0.0,0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));
            
            panelHsls.add(radioButtonHslTagged[i],
                          new GridBagConstraints(1,i+1,1,1,1.0,0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,35,3,0), 0,0));

            panelHsls.add(radioButtonHslUntagged[i],
                    new GridBagConstraints(2,i+1,1,1,1.0,0.0,
                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,0), 0,0));

            panelHsls.add(radioButtonHslStacked[i],
                    new GridBagConstraints(3,i+1,1,1,1.0,0.0,
                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,25,3,10), 0,0));

            CPEGroup[i].add(radioButtonHslTagged[i]);
            CPEGroup[i].add(radioButtonHslUntagged[i]);
            CPEGroup[i].add(radioButtonHslStacked[i]);
        }
        // dummyPort1 is given grid row 128, the row index that i=127 also produced above, and it
        // carries the vertical weight for the HSL panel.
        panelHsls.add(dummyPort1,
                      new GridBagConstraints(0,128,1,1,0.0,1.0,
                                             GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,3,0), 0,0));

    }

    /**
     * Installs the EVC renderer, then hands all widget setup to a ProcessWindow task. The task
     * shows or hides the VID inputs by mode, labels the HSL rows and fills the EVC list. It then
     * sets row defaults, marks current members in edit mode and applies the update*UsedPort
     * restrictions. Read-only sessions get every row disabled.
     */
    public void getFromModel()
    {
        final AddVLANDialogModel myModel = (AddVLANDialogModel)super.model;
        // The renderer keeps the model so it can look up an EVC id for each AID string shown in
        // the list.
        comboEvcAid.setRenderer(new EVCComboBoxRenderer(myModel));
        // The ProcessWindow is built for the network element of the model's pair and gets the
        // preparing message. The Runnable below holds all of getFromModel's widget work.
        ProcessWindow processWindow = new ProcessWindow(super.model.getMetaLightNE().getPair().getNetworkElement());
        
        processWindow.start(new Runnable()
        {
                public void run()
                {
        // The dialog becomes resizable here, although jbInit fixed the panel's minimum size at 640
        // by 480.
        controlDialog.setResizable(true);
    
        // Edit mode shows labelVid with textFieldVid. Add mode shows the single and range radios,
        // the start and end fields and the range-limit note instead.
        labelVid.setVisible(isEdit);
        labelEndVid.setVisible(!isEdit);
        textFieldStartVid.setVisible(!isEdit);
        textFieldEndVid.setVisible(!isEdit);
        radioButtonRangeVid.setVisible(!isEdit);
        radioButtonSingleVid.setVisible(!isEdit);
        
        note.setVisible(!isEdit);
        // label the CPE ports starting from the first HSL index
        int count = model.getMetaLightNE().getFirstIndexOfHSL();

        // Row i gets Hsl(i+1): count starts at getFirstIndexOfHSL() and i at one less. For
        // example, first index 3 labels rows 2, 3 and 4 as Hsl(3), Hsl(4) and Hsl(5). Rows below
        // that index get no text.
        for (int i=(model.getMetaLightNE().getFirstIndexOfHSL() - 1); i<128; i++)
        {
            checkboxHsl[i].setText(CEthAid.Hsl(count).toString());
            count++;
        }

        // The list is rebuilt on each pass: AIDPrefix.NONE first, then one entry per EVC AID.
        // removeAllItems keeps repeated calls from stacking duplicates.
        if( model.getProductSupport().isSupported( SupportItem.EVC))
        {
            IEVC[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEVCs();
            comboEvcAid.removeAllItems();
            comboEvcAid.addItem( AIDPrefix.NONE);
            for( int i = 0; i < allEvcs.length; i ++)
            {
                comboEvcAid.addItem( allEvcs[i].getEvcAid());
            }
        }
        
        if (isEdit)
        {
            // A null model name shows as empty text.
            textFieldName.setText(myModel.getName()!=null ? myModel.getName() : "");
            // The EVC is preselected only when the model's EVC AID differs, ignoring case, from
            // NONE's text. getEvcAid() must be non-null whenever EVC is supported.
            if( model.getProductSupport().isSupported( SupportItem.EVC) && !myModel.getEvcAid().equalsIgnoreCase( AIDPrefix.NONE.toString()))
                comboEvcAid.setSelectedItem( myModel.getEvcAid());
        }
        else
        {
            // Add mode always starts with an empty name.
            textFieldName.setText("");
        }
        // Every row starts with its radios disabled and tagged selected. The checkbox listeners
        // from setModelObject enable a row's radios when it is checked.
        radioButtonColanTagged.setEnabled(false);
        radioButtonColanUntagged.setEnabled(false);
        radioButtonColanStacked.setEnabled(false);
        radioButtonColanTagged.setSelected(true);
        
            // Each ETH row gets the same default: radios disabled, tagged selected.
            for (int i=0; i<10; i++)
            {
                radioButtonPortTagged[i].setEnabled(false);
                radioButtonPortUntagged[i].setEnabled(false);
                radioButtonPortStacked[i].setEnabled(false);
                radioButtonPortTagged[i].setSelected(true);
            }

            // For the GBE row, tagged is selected and the untagged and tagged buttons are
            // disabled. The stacked button's enabled state is left as it was.
            for (int i=0; i<1; i++)
            {
                radioButtonGbeTagged[i].setSelected(true);
                radioButtonGbeUntagged[i].setEnabled(false);
                radioButtonGbeTagged[i].setEnabled(false);
                radioButtonGbeTagged[i].setSelected(true);
            }
            
            // All 128 HSL rows get the default, whether visible or not.
            for (int i=0; i<128; i++)
            {
                radioButtonHslTagged[i].setEnabled(false);
                radioButtonHslUntagged[i].setEnabled(false);
                radioButtonHslStacked[i].setEnabled(false);
                radioButtonHslTagged[i].setSelected(true);
            }
            for (int i=0; i<5; i++)
            {
                radioButtonLAGTagged[i].setEnabled(false);
                radioButtonLAGUntagged[i].setEnabled(false);
                radioButtonLAGStacked[i].setEnabled(false);
                radioButtonLAGTagged[i].setSelected(true);
            }
            
            // In edit mode the VID is shown from the model. Start and end stay disabled, the name
            // follows isEditable(), existing members are checked and enabled, and HSL columns
            // follow the VLAN type.
            if (isEdit)
            {
                textFieldVid.setText(myModel.getVID().toString());
                // the VID can only be modified for the MGMT type
                textFieldVid.setEnabled( myModel.getType().equals( VLANType.MGMT) && myModel.isEditable());
                textFieldStartVid.setEnabled(false);
                textFieldEndVid.setEnabled(false);
                textFieldName.setEnabled( myModel.isEditable());
                // This call selects each current member's checkbox and saved mode before the
                // update*UsedPort calls below apply their restrictions.
                enablePortsComponents(true);
                setVisibleHslPortsAccordingType(myModel.getType().equals( VLANType.MGMT));
            }

            // In PPP bridge mode the stacked column is hidden on every port kind, up to the counts
            // the device reports.
            if (myModel.isBridgePppMode()){
                disableStackedPorts(myModel);
            }
                       
            // ETH ports that are LAG members are disabled after enablePortsComponents, so even a
            // port that is already a member of this VLAN gets locked.
            if (model.isSupported(SupportItem.LAG_ETH_PORTS ))
            {
                for (int i=0; i<10; i++)
                    if (checkboxPort[i].isEnabled()&& myModel.isPortLAGmember(CEthAid.Eth(i+1)))
                        checkboxPort[i].setEnabled(false);
            }
            
            //Update the Radio Buttons according to the used ports
            updateColanUsedPort();
            // These run after the defaults and the saved selections. They may still disable
            // radios, force tagged or lock a checkbox for ports that other VLANs use.
            for (int i=0; i<10; i++)
                updateEthUsedPort(i);
            for (int i=0; i<1; i++)
                updateGBEUsedPort(i);
            for (int i=0; i<128; i++)
                updateCPEUsedPort(i);
            for (int i=0; i<5; i++)
                updateLAGUsedPort(i);      
           
            // The note shows getMaxRange(). For example, a maximum of 50 fills the RangeLimitNote
            // pattern with 50.
            note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),
                                              new Object[] {new Integer(myModel.getMaxRange())}));
            
            // read-only users cannot modify the VLAN
            if (myModel.getMetaLightNE().getSession().getPrivilege()==UserPrivilege.R){
                // R privilege disables every row, including rows enabled by the steps above.
                setEnabledAll(false);
            }
            
            // For the MGMT VLAN in edit mode every stacked button is disabled. This is on top of
            // the per-port MGMT check in each update*UsedPort method.
            if (isEdit && myModel.getType()==VLANType.MGMT) setEnabledAllOnStacked(false);
            
                        // With ML50_CARD in add mode, the first HSL row is preselected, but only
                        // if the update step above left it enabled.
                        if ( myModel.isSupported(SupportItem.ML50_CARD) && !isEdit && checkboxHsl[0].isEnabled()) {
                        	checkboxHsl[0].setSelected(true);
                        }
                }
        },GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),this, 0);       
    }
    
    /**
     * Reflects the model's current members onto the form. Each entry of getPorts() gets its
     * checkbox selected and, with its three radios, set to toEnable. Entries of getUports() then
     * select untagged, and entries of getSports() select stacked. Members in neither list keep the
     * tagged default that getFromModel set. Null entries are skipped, and each AID number must fit
     * its row array.
     */
    private void enablePortsComponents(boolean toEnable){
        AddVLANDialogModel myModel = (AddVLANDialogModel)super.model;
        
        int size = myModel.getPorts().length;
        CAid[] ports = myModel.getPorts();
        for ( int i=0; i<size; i++ ) {
            if ( ports[i]!=null) {
                
                if ( ports[i].getPrefix() == AIDPrefix.COLAN ) {
                    checkboxColan.setSelected(true);
                    checkboxColan.setEnabled(toEnable);
                    radioButtonColanUntagged.setEnabled(toEnable);
                    radioButtonColanTagged.setEnabled(toEnable);
                    radioButtonColanStacked.setEnabled(toEnable);
                }
                else if ( ports[i].getPrefix() == AIDPrefix.ETH ) {
                    // The row index is the AID number minus one, for example ETH-4 to
                    // checkboxPort[3].
                    checkboxPort[ports[i].getIndexes()[0]-1].setSelected(true);
                    checkboxPort[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonPortUntagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonPortTagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonPortStacked[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                }
                else if ( ports[i].getPrefix() == AIDPrefix.GBE ) {
                    checkboxGbe[ports[i].getIndexes()[0]-1].setSelected(true);
                    checkboxGbe[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonGbeUntagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonGbeTagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonGbeStacked[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                }
                else if ( ports[i].getPrefix() == AIDPrefix.LAG ) {
                    checkboxLAG[ports[i].getIndexes()[0]-1].setSelected(true);
                    checkboxLAG[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonLAGUntagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonLAGTagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonLAGStacked[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                }
                else if ( ports[i].getPrefix() == AIDPrefix.HSL ) {
                    checkboxHsl[ports[i].getIndexes()[0]-1].setSelected(true);
                    checkboxHsl[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonHslUntagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonHslTagged[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                    radioButtonHslStacked[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
                }
            }
        }
        
        // Selecting untagged moves the row's group away from the tagged default. There is no COLAN
        // or port-kind gap in these branches.
        size = myModel.getUports().length;
        CAid[] uports = myModel.getUports();
        for ( int i=0; i<size; i++ ) {
            if ( uports[i]!=null) {
                if ( uports[i].getPrefix() == AIDPrefix.COLAN ) {
                    radioButtonColanUntagged.setSelected(true);
                }
                else if ( uports[i].getPrefix() == AIDPrefix.ETH )
                    radioButtonPortUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
                else if ( uports[i].getPrefix() == AIDPrefix.GBE ) {
                    radioButtonGbeUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
                }
                else if ( uports[i].getPrefix() == AIDPrefix.HSL ) {
                    radioButtonHslUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
                }
                else if ( uports[i].getPrefix() == AIDPrefix.LAG )
                    radioButtonLAGUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
            }
        }
        
        // Stacked members are applied last. A port listed both here and as untagged ends on
        // stacked.
        size = myModel.getSports().length;
        CAid[] sports = myModel.getSports();
        for ( int i=0; i<size; i++ ) {
            if ( sports[i]!=null) {
                if ( sports[i].getPrefix() == AIDPrefix.COLAN ) {
                    radioButtonColanStacked.setSelected(true);
                }
                else if ( sports[i].getPrefix() == AIDPrefix.ETH ) {
                    radioButtonPortStacked[sports[i].getIndexes()[0]-1].setSelected(true);
                }
                else if ( sports[i].getPrefix() == AIDPrefix.GBE ) {
                    radioButtonGbeStacked[sports[i].getIndexes()[0]-1].setSelected(true);
                }
                else if ( sports[i].getPrefix() == AIDPrefix.HSL ) {
                    radioButtonHslStacked[sports[i].getIndexes()[0]-1].setSelected(true);
                }
                else if ( sports[i].getPrefix() == AIDPrefix.LAG ) {
                    radioButtonLAGStacked[sports[i].getIndexes()[0]-1].setSelected(true);
                }
            }
        }
        
    }
    
    

    /**
     * Edit-mode HSL columns by VLAN type. Every untagged and stacked HSL button is first hidden.
     * Stacked is re-shown for non-MGMT VLANs with VLAN_CPE_STACKING_PORT, and untagged for MGMT
     * with VLAN_CPE_MGMT_UNTAGGED_PORT or for any type with VLAN_TRAFFIC_STACK_UNTAGGED. Re-shown
     * rows run from getFirstIndexOfHSL()-1 up to getCPECount()-1.
     */
    private void setVisibleHslPortsAccordingType(boolean isMgmt){
         AddVLANDialogModel myModel = (AddVLANDialogModel)super.model;
         // Without a model there are no counts to show by, so every column keeps its current
         // visibility.
         if (myModel==null) return;
         
             labelHslUntagged.setVisible(false);
             labelCpeStacked.setVisible(false);
             // first hide all the options of the cpe
             for (int i=0; i<128; i++)
             {
                 radioButtonHslUntagged[i].setVisible(false);
                 radioButtonHslStacked[i].setVisible(false);
             }

         // For a non-MGMT VLAN, only this branch can bring the stacked HSL column back.
         if (!isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
         {
             labelCpeStacked.setVisible(true);
             for (int i=(model.getMetaLightNE().getFirstIndexOfHSL() - 1) ; i < myModel.getMetaLightNE().getCPECount(); i++)
             {
                 radioButtonHslStacked[i].setVisible(true);
             }
         }
         // An MGMT VLAN also loses the stacked column on COLAN, ETH, GBE and LAG through
         // disableStackedPorts, not only on HSL.
         if ( isMgmt) 
         	//Remove Stack Buttons 
         	disableStackedPorts(myModel);
             
         
        if (isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_MGMT_UNTAGGED_PORT))
        {
            labelHslUntagged.setVisible(true);
            for (int i=(myModel.getMetaLightNE().getFirstIndexOfHSL() - 1); i<myModel.getMetaLightNE().getCPECount(); i++)
                radioButtonHslUntagged[i].setVisible(true);
        }

        // This is checked last, so VLAN_TRAFFIC_STACK_UNTAGGED shows the untagged column whatever
        // the VLAN type.
        if (myModel.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {
            labelHslUntagged.setVisible(true);
            for (int i=(myModel.getMetaLightNE().getFirstIndexOfHSL() - 1) ; i < myModel.getMetaLightNE().getCPECount(); i++)
            {
                radioButtonHslUntagged[i].setVisible(true);
            }
        }
    }
    
    /**
     * Hides, rather than disables, the stacked header labels and stacked buttons. Each loop is
     * bounded by the device count (getEthPortCount, getGBEPortCount, getCPECount, getLAGCount), so
     * each count must not exceed the length of its array. The HSL loop starts at 0, not at the
     * first HSL index.
     */
    private void disableStackedPorts(AddVLANDialogModel myModel){
      	labelPortStacked.setVisible(false);    
        labelGbeStacked.setVisible(false); 
        labelCpeStacked.setVisible(false); 
        labelLAGStacked.setVisible(false); 
        
        radioButtonColanStacked.setVisible(false); 
        // The COLAN stacked button is hidden above without any count check.
        for (int i =0; i< myModel.getMetaLightNE().getEthPortCount(); i++)
        	radioButtonPortStacked[i].setVisible(false);
        for (int i =0; i< myModel.getMetaLightNE().getGBEPortCount(); i++)
        	radioButtonGbeStacked[i].setVisible(false);
          for (int i =0; i< myModel.getMetaLightNE().getCPECount(); i++)
          	radioButtonHslStacked[i].setVisible(false);
        for (int i =0; i< myModel.getMetaLightNE().getLAGCount(); i++)
        	radioButtonLAGStacked[i].setVisible(false);
    }


    /**
     * Sets every row widget, visible or not, to one enabled state, overriding any earlier per-port
     * restriction. getFromModel uses it with false for read-only sessions.
     */
    private void setEnabledAll(boolean isEnabled){
        checkboxColan.setEnabled(isEnabled);
        radioButtonColanUntagged.setEnabled(isEnabled);
        radioButtonColanTagged.setEnabled(isEnabled);
        radioButtonColanStacked.setEnabled(isEnabled);
        for (int i=0; i<10; i++)
        {
            checkboxPort[i].setEnabled(isEnabled);
            radioButtonPortUntagged[i].setEnabled(isEnabled);
            radioButtonPortTagged[i].setEnabled(isEnabled);
            radioButtonPortStacked[i].setEnabled(isEnabled);
        }
        for (int i=0; i<1; i++)
        {
            checkboxGbe[i].setEnabled(isEnabled);
            radioButtonGbeUntagged[i].setEnabled(isEnabled);
            radioButtonGbeTagged[i].setEnabled(isEnabled);
            radioButtonGbeStacked[i].setEnabled(isEnabled);
        }
        for (int i=0; i<128; i++)
        {
            checkboxHsl[i].setEnabled(isEnabled);
            radioButtonHslUntagged[i].setEnabled(isEnabled);
            radioButtonHslTagged[i].setEnabled(isEnabled);
            radioButtonHslStacked[i].setEnabled(isEnabled);  
        }
        for (int i=0; i<5; i++)
        {
            checkboxLAG[i].setEnabled(isEnabled);
            radioButtonLAGUntagged[i].setEnabled(isEnabled);
            radioButtonLAGTagged[i].setEnabled(isEnabled);
            radioButtonLAGStacked[i].setEnabled(isEnabled);
        }
    }
    
    /**
     * Changes only the stacked buttons of every row, leaving the checkboxes and the other radios
     * alone.
     */
    private void setEnabledAllOnStacked(boolean isEnabled){
        radioButtonColanStacked.setEnabled(isEnabled);

        for (int i=0; i<10; i++)
            radioButtonPortStacked[i].setEnabled(isEnabled);
        
        for (int i=0; i<1; i++)
            radioButtonGbeStacked[i].setEnabled(isEnabled);
        
        for (int i=0; i<128; i++)
            radioButtonHslStacked[i].setEnabled(isEnabled);
        
        for (int i=0; i<5; i++)
            radioButtonLAGStacked[i].setEnabled(isEnabled);
            
    }
    
    /**
     * Every cast of super.model to AddVLANDialogModel in this class relies on the model being of
     * this type.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return AddVLANDialogModel.class;
    }
    
    /**
     * Parses the active VID text and submits through addVlan. Range mode sets setIsRange(true)
     * only for the call and resets it in finally, even if addVlan throws. addVlan's result is
     * ignored, so the method returns true whenever it completes.
     */
    public boolean performEdit()
    {
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        Integer endVid = new Integer(0);
        
        if (radioButtonSingleVid.isSelected())
        {
            // Integer.valueOf throws on empty or non-numeric text, so the input checks must have
            // passed first.
            Integer startVid = Integer.valueOf(textFieldVid.getText());
            model.setIsRange(false);
            addVlan(startVid, false);
        }
        else
        {
            Integer startVid = Integer.valueOf(textFieldStartVid.getText());
            endVid = Integer.valueOf(textFieldEndVid.getText());
            model.setIsRange(true);
            try {
                addVlan(startVid, endVid);
            }
            finally
            {
                // The finally block restores single mode on the model whatever addVlan did.
                model.setIsRange(false);
            }
        }

        return true;
    }

    /**
     * Range submission: the end VID is stored on the model, then the single-VID path runs with the
     * start VID and forceEnter false.
     */
    private boolean addVlan(Integer startVid, Integer endVid)
    {
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        
        model.setEndVID(endVid);
        return addVlan(startVid, false);
    }

    /**
     * Builds three '&'-joined AID lists from the checkbox texts, in the order COLAN, ETH, GBE,
     * HSL, LAG. ports holds every checked and enabled row, uports those with untagged selected,
     * and sports those with stacked selected. Tagged rows appear only in ports. For example, rows
     * A tagged, B untagged and C stacked give ports "A&B&C", uports "B" and sports "C". The other
     * inputs are then copied to the model before model.performEdit() runs.
     */
    private boolean addVlan(Integer vid, boolean forceEnter)
    {
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        String ports="";
        String uports="";
        String sports="";
                
        // A checked row that is disabled is left out entirely. This covers rows locked by
        // update*UsedPort, LAG members and read-only sessions.
        if (checkboxColan.isSelected() && checkboxColan.isEnabled())
        {
            if (ports.equals(""))
                ports = ports + checkboxColan.getText();
            else
                ports = ports + "&" + checkboxColan.getText();
            
            // Untagged is tested before stacked, and a tagged row adds to neither list.
            if (radioButtonColanUntagged.isSelected() && checkboxColan.isEnabled())
            {
                if (uports.equals(""))
                    uports = uports + checkboxColan.getText();
                else
                    uports = uports + "&" + checkboxColan.getText();
            } else
                if (radioButtonColanStacked.isSelected() && checkboxColan.isEnabled())
                {
                    if (sports.equals(""))
                        sports = sports + checkboxColan.getText();
                    else
                        sports = sports + "&" + checkboxColan.getText();
                } 
        }

        // check all the ports that are selected
        for (int i=0; i<10; i++)
        {
            // if one or more selected
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
            {
                // and this port is the first selected
                if (ports.equals(""))
                {
                    // The first entry gets no separator, so the lists never begin with '&'.
                    ports = ports + checkboxPort[i].getText();
                }
                // if previous port was selected add the port text to the string
                else
                {
                    ports = ports + "&" + checkboxPort[i].getText();
                }
                if (radioButtonPortUntagged[i].isSelected() && checkboxPort[i].isEnabled())
                {
                    if (uports.equals(""))
                        uports = uports + checkboxPort[i].getText();
                    else
                        uports = uports + "&" + checkboxPort[i].getText();
                } else
                    if (radioButtonPortStacked[i].isSelected() && checkboxPort[i].isEnabled())
                    {
                        if (sports.equals(""))
                            sports = sports + checkboxPort[i].getText();
                        else
                            sports = sports + "&" + checkboxPort[i].getText();
                    } 
            }
        }
        
        // GBE entries follow the ETH ones in the joined strings.
        for (int i=0; i<1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
            {
                // and this port is the first selected
                 if (ports.equals(""))
                    ports = ports + checkboxGbe[i].getText();
                 else
                     ports = ports + "&" + checkboxGbe[i].getText();
                 
                 if (radioButtonGbeUntagged[i].isSelected() && checkboxGbe[i].isEnabled())
                 {
                     if (uports.equals(""))
                         uports = uports + checkboxGbe[i].getText();
                     else
                         uports = uports + "&" + checkboxGbe[i].getText();
                 } else
                     if (radioButtonGbeStacked[i].isSelected() && checkboxGbe[i].isEnabled())
                     {
                         if (sports.equals(""))
                             sports = sports + checkboxGbe[i].getText();
                         else
                             sports = sports + "&" + checkboxGbe[i].getText();
                     } 
            }
        }

        // HSL entries use the labels set in getFromModel, for example Hsl(3) on row 2.
        for (int i=0; i<128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
            {
                // and this port is the first selected
        	     if (ports.equals(""))
                    ports = ports + checkboxHsl[i].getText();
        	     else
        	    	 ports = ports + "&" + checkboxHsl[i].getText();
                
                if (radioButtonHslUntagged[i].isSelected() && checkboxHsl[i].isEnabled())
                {
                    if (uports.equals(""))
                        uports = uports + checkboxHsl[i].getText();
                    else
                        uports = uports + "&" + checkboxHsl[i].getText();
                } else
                    if (radioButtonHslStacked[i].isSelected() && checkboxHsl[i].isEnabled())
                    {
                        if (sports.equals(""))
                            sports = sports + checkboxHsl[i].getText();
                        else
                            sports = sports + "&" + checkboxHsl[i].getText();
                    } 
            }
        }
        
        // LAG entries come last in all three strings.
        for (int i=0; i<5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
            {
                // and this port is the first selected
                if (ports.equals(""))
                    ports = ports + checkboxLAG[i].getText();
                else
                    ports = ports + "&" + checkboxLAG[i].getText();
                
                if (radioButtonLAGUntagged[i].isSelected() && checkboxLAG[i].isEnabled())
                {
                    if (uports.equals(""))
                        uports = uports + checkboxLAG[i].getText();
                    else
                        uports = uports + "&" + checkboxLAG[i].getText();
                } else
                    if (radioButtonLAGStacked[i].isSelected() && checkboxLAG[i].isEnabled())
                    {
                        if (sports.equals(""))
                            sports = sports + checkboxLAG[i].getText();
                        else
                            sports = sports + "&" + checkboxLAG[i].getText();
                    } 
            }
        }
        

        // The form state is copied onto the model. The model's own performEdit() decides the
        // outcome, and its result is returned.
        model.setVID(vid);
        model.setName(textFieldName.getText());
        model.setIsEdit(this.isEdit);
        model.setSrcAid((CEthAid)comboboxPort.getSelectedItem());
        model.setDstAid((CEthAid)comboboxDstPort.getSelectedItem());
        model.setSrcTag(BoolYN.valueOf(!checkboxUntagged.isSelected()));
        model.setPorts(ports);
        model.setUports(uports);
        model.setSports(sports);
        // forceEnter is false on every path through this class.
        model.setForceEnter(forceEnter);
        model.setLAG((CEthAid)comboboxLAG.getSelectedItem());
        // The selected EVC entry is sent as text: NONE's string or an EVC AID. The combo must have
        // a selection when EVC is supported.
        if( model.getProductSupport().isSupported( SupportItem.EVC))
            model.setEvcAid( comboEvcAid.getSelectedItem().toString());
        return model.performEdit();
    }
    
    // true if the VID, the range or the port selection is invalid
    public boolean hasInputErrors()
    {
        // Rules are tested in a fixed order, and the method returns true at the first failure. The
        // isEdit flag is pushed to the model before any model-backed rule runs.
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        boolean isRangeSelected = radioButtonRangeVid.isSelected();
        
        model.setIsEdit(this.isEdit);
        
        //check if vid\range is legal
        // Relevant only when adding a vlan or editing the mgmt vlan
        if (!isEdit ||
            (isEdit && model.getType()!=null && model.getType().equals(VLANType.MGMT)))
        {
            // For example, single VID 100 already on the local node fails. A range 10..60 with
            // getMaxRange() of 50 fails because 60-10+1 = 51 exceeds 50.
            String vidStart_str,vidEnd_str;
            int startVid = 0, endVid = 0;
            
            if (isRangeSelected)
                vidStart_str = textFieldStartVid.getText();
            else
                vidStart_str = textFieldVid.getText();

            vidEnd_str = textFieldEndVid.getText();
            
            // The length test comes first because parseInt throws on empty text. The parsed start
            // is assigned inside the condition and reused by the range test.
            if (vidStart_str.length() == 0 ||
                ( (startVid = Integer.parseInt(vidStart_str)) < VLAN.MIN_VID || startVid > VLAN.MAX_VID) ||
                (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid))))
                return true;
            
            // A range needs an end VID within VLAN.MIN_VID..VLAN.MAX_VID that is not below the
            // start, and a count, end minus start plus one, no larger than getMaxRange(). The
            // duplicate test is skipped for ranges.
            if (isRangeSelected)
                if (vidEnd_str.length() == 0 ||
                    ( (endVid = Integer.parseInt(vidEnd_str)) < VLAN.MIN_VID || endVid > VLAN.MAX_VID) ||
                    endVid < startVid || (endVid - startVid + 1) > model.getMaxRange())
                    return true;
        }
        
        // In edit mode with L2CP_TUNNEL_BY_MAC, a VLAN the model reports as assigned to an L2CP
        // MAC is refused. textFieldVid must hold digits here.
        if( isEdit && super.model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) ){
            String vidStart_str;
            int startVid = 0;
            vidStart_str = textFieldVid.getText();
            startVid = Integer.parseInt(vidStart_str);
            L2CPMAC l2CPMac = model.isVLANAssignedToL2CP(startVid);
            if (l2CPMac != null) return true;
        }
        
        // Each checked and enabled row counts once as stacked, else untagged, else tagged.
        // selectedPorts keeps the AIDs for the per-port rules that follow.
        boolean selected = false;
        boolean rangeUntaggedOrStackedSelected = false;
        
        int numOfUntaggedMembersPerVlan = 0;
        int numOfTaggedMembersPerVlan   = 0;
        int numOfStackedMembersPerVlan  = 0;
        
        // The list's AIDs are rebuilt from row indexes with CEthAid factories, not read from the
        // checkbox texts.
        ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>();
        if (checkboxColan.isSelected() && checkboxColan.isEnabled())
        {
            selected = true;
            selectedPorts.add(CEthAid.COLAN());
            // In range mode any selected row set to untagged or stacked fails. Only tagged members
            // are accepted for ranges.
            if (isRangeSelected && (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected()))
                rangeUntaggedOrStackedSelected = true;
            
            // Stacked is tested before untagged, the same priority addVlan uses.
            if (radioButtonColanStacked.isSelected())
                numOfStackedMembersPerVlan++;
            else if (radioButtonColanUntagged.isSelected())
                numOfUntaggedMembersPerVlan++;
            else
               numOfTaggedMembersPerVlan++;
        }

        // check all the ports that are selected
        for (int i=0; i<10; i++)
        {
            // if one or more selected
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
            {
                selected = true;
                // put all selected ports in a list for the next checking
                selectedPorts.add(CEthAid.Eth(i+1));
                // check if one of the selected ports is untagged or stacked
                // when range is selected.
                if (isRangeSelected && (radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected()))
                    rangeUntaggedOrStackedSelected = true;
                
                // promote the appropriate counter
                if (radioButtonPortStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonPortUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                   numOfTaggedMembersPerVlan++;
            }
        }

        for (int i=0; i<1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.GBE(i+1));
                if (isRangeSelected && (radioButtonGbeUntagged[i].isSelected() ||
                                        radioButtonGbeStacked[i].isSelected()))
                {
                    rangeUntaggedOrStackedSelected = true;
                }
                if (radioButtonGbeStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonGbeUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                   numOfTaggedMembersPerVlan++;
            }
        }
        
        for (int i=0; i<128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
            {
                selected = true;
                // Hsl(i+1) matches the label getFromModel gives row i.
                selectedPorts.add(CEthAid.Hsl(i+1));
                if (isRangeSelected && (radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected()))
                {
                    rangeUntaggedOrStackedSelected = true;
                }
                if (radioButtonHslStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonHslUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                   numOfTaggedMembersPerVlan++;
            }
        }
        for (int i=0; i<5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.Lag(i+1));
                if (isRangeSelected && (radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected()))
                    rangeUntaggedOrStackedSelected = true;
                
                if (radioButtonLAGStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonLAGUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                    numOfTaggedMembersPerVlan++;
            }
        }
        
        // An empty selection fails, and so does any untagged or stacked row in range mode.
        if (!selected) return true;  // no selection
        if (rangeUntaggedOrStackedSelected) return true;
        
        // getVlans() supplies the existing VLANs that every cross-VLAN rule below compares
        // against.
        IVLAN  [] vlans = model.getVlans();
        
        CAid [] aids = new CAid[selectedPorts.size()];
        selectedPorts.toArray(aids);

        // Stacked and untagged members cannot share a VLAN. For example, one stacked and one
        // untagged port fail.
        if (numOfStackedMembersPerVlan > 0 && ( numOfUntaggedMembersPerVlan > 0))
            return true;
        // Without TAGGED_PORTS_FOR_STACKED_VLAN, stacked members allow at most one tagged member.
        // One stacked and one tagged pass, while one stacked and two tagged fail.
        if (!model.isSupported(SupportItem.TAGGED_PORTS_FOR_STACKED_VLAN ) && numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1 )
                    return true;
        //we check if there are Port in Stack Mode in other VLAN's
        boolean isSpecialStacked =false;
        // VLAN_SPECIAL_STACK narrows which existing memberships block a stacked port in the checks
        // below.
        isSpecialStacked = model.isSupported(SupportItem.VLAN_SPECIAL_STACK);

        // Without VLAN_TRAFFIC_STACK_UNTAGGED, a port chosen as stacked must not be in any other
        // VLAN. With special stacking, only a non-MGMT VLAN blocks it, and only when the model's
        // MGMT VLAN does not hold the port as untagged.
        if ( !model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {
            if (numOfStackedMembersPerVlan > 0)
            {
                for (int j=0; j<aids.length; j++)
                {
                   if (!isStacked(aids[j])) continue;
                   for (int i=0; i<vlans.length; i++)
                   {
                       // Another VLAN is any whose VID text differs from textFieldVid, so an
                       // edited VLAN skips itself. In range mode singleListener usually leaves
                       // this field empty, so every listed VLAN counts.
                       if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                           if (!isSpecialStacked && vlans[i].isContainsPort(aids[j])
                                        || (isSpecialStacked && vlans[i].isContainsPort(aids[j]) &&
                                                ( !vlans[i].getType().equals(VLANType.MGMT) && !model.isMgmtContainsUport(aids[j]))))
                                return true;
                   }
                }
            }
        }
        else
        {// a port may be untagged on one VLAN and stacked on another
          // With VLAN_TRAFFIC_STACK_UNTAGGED, the model's appearance count for the port decides
          // instead. Without special stacking, a stacked port appearing more than once fails once
          // any VLAN with a different VID exists.
          if (numOfStackedMembersPerVlan > 0)
          {
              for (int j=0; j<aids.length; j++)
              {
                 if (!isStacked(aids[j])) continue;
                 for (int i=0; i<vlans.length; i++)
                 {
                     // The count depends only on the port, so the inner loop only needs one VLAN
                     // with a different VID to apply it.
                     int portAppearence = model.getPortAppearence(aids[j]);
                     if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                         if (!isSpecialStacked && portAppearence > 1)
                             return true;
                 }
              }
          }
        }

        // This check runs whichever branch ran above. Without special stacking, any other VLAN
        // containing a stacked port fails. With special stacking, an MGMT VLAN holding the port as
        // tagged fails.
        if (numOfStackedMembersPerVlan > 0)
        {
            for (int j=0; j<aids.length; j++)
            {
               if (!isStacked(aids[j])) continue;
               for (int i=0; i<vlans.length; i++)
               {
                   if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                       if (!isSpecialStacked && vlans[i].isContainsPort(aids[j])
                                        || (isSpecialStacked && vlans[i].isContainsPort(aids[j]) &&
                                                ( vlans[i].getType().equals(VLANType.MGMT)  && vlans[i].isTagged(aids[j]))))
                                return true;
               }
            }
        }
        
        // A port chosen as tagged here must not be stacked in another VLAN.
        if (numOfTaggedMembersPerVlan > 0)
        {
            for (int j=0; j<aids.length; j++)
            {
               if (!isTagged(aids[j])) continue;
               for (int i=0; i<vlans.length; i++)
               {
                   if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                       if (vlans[i].isStacked(aids[j]))
                       return true;
               }
            }
        }

       // With isTl1VerSupport_6_11(), an MGMT VLAN whose only selected port is HSL-1, untagged in
       // the model, returns false at once. None of the later rules run for that case.
       if (model.getProductSupport().isTl1VerSupport_6_11() &&
           VLANType.MGMT.equals(model.getType()) &&
           aids.length == 1 && aids[0].equals( CEthAid.Hsl(1)) &&
           model.isUntagged(CEthAid.Hsl(1)))
       {// a mgmt vlan untagged on HSL-1 alone is allowed
           return false;
       }
       // MLxx_CARD adds rules against mixing stacked, tagged and untagged ports across VLANs.
       if (model.isSupported(SupportItem.MLxx_CARD))
        {
            if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 0)
            {
                for (int j=0; j<aids.length; j++)
                {
                   if (!isTagged(aids[j])) continue;
                   for (int i=0; i<vlans.length; i++)
                   {
                       if (vlans[i].isContainsPort(aids[j]))
                       {
                           // The other-VLAN test groups as A || (B && C). A: editing MGMT and the
                           // VLAN's VID differs from the MGMT VLAN's. B: editing a TRFC VLAN, or
                           // adding. C: the VID text differs from textFieldVid.
                           if((isEdit && model.getType().equals(VLANType.MGMT) &&
                               !model.getMgmtVlan().getVID().equals(vlans[i].getVID())) ||
                              ((isEdit && model.getType().equals(VLANType.TRFC))|| !isEdit) &&
                               !textFieldVid.getText().equals(vlans[i].getVID().toString()))
                           {
                                // A tagged port already in another VLAN passes only if it is
                                // tagged there and that VLAN has exactly one member that is not
                                // stacked, or exactly one that is not untagged. For example, three
                                // ports with two stacked pass, while two tagged and one stacked
                                // fail.
                                if (vlans[i].isTagged(aids[j]) && vlans[i].getPorts().length == (vlans[i].getStackedPorts().length+1))
                                    continue;
                                else if (vlans[i].isTagged(aids[j]) && vlans[i].getPorts().length == (vlans[i].getUntaggedPorts().length+1))
                                    continue;      
                                else 
                                    return true;
                           }
                       }
                   }
                }
            }
            // The new VLAN is checked only when it is not one tagged member plus all untagged, or
            // one tagged plus all stacked, or when it has more than one tagged member. For
            // example, 2 untagged and 1 tagged give 3 = 2+1 and skip the check, while 2 untagged
            // and 2 tagged give 4 against 3 and are checked.
            int allPorts = numOfTaggedMembersPerVlan + numOfUntaggedMembersPerVlan + numOfStackedMembersPerVlan;
            for (int j=0; j<aids.length; j++)
            {
                // The condition does not depend on j, so either every selected port is compared or
                // none is. A port in another VLAN that mixes stacked and tagged members fails.
                if ((numOfUntaggedMembersPerVlan > 0 && (allPorts != numOfUntaggedMembersPerVlan+1)) ||
                     (numOfStackedMembersPerVlan > 0 && (allPorts != numOfStackedMembersPerVlan+1)) ||
                     (numOfTaggedMembersPerVlan >1))
                {
                   for (int i=0; i<vlans.length; i++)
                   {
                     if((isEdit && model.getType().equals(VLANType.MGMT) &&
                               !model.getMgmtVlan().getVID().equals(vlans[i].getVID())) ||
                              ((isEdit && model.getType().equals(VLANType.TRFC))|| !isEdit) &&
                               !textFieldVid.getText().equals(vlans[i].getVID().toString()))                       
                        if (vlans[i].isContainsPort(aids[j]) &&
                            (vlans[i].getStackedPorts().length > 0 && vlans[i].getTaggedPortsCount() > 0))
                                return true;
                   }
                }
            }
            // Every selected port that is not tagged must stay out of other VLANs that already
            // have stacked members.
            for (int j=0; j<aids.length; j++)
            {
               if (isTagged(aids[j])) continue;
               for (int i=0; i<vlans.length; i++)
               {
                   if((isEdit && model.getType().equals(VLANType.MGMT) &&
                               !model.getMgmtVlan().getVID().equals(vlans[i].getVID())) ||
                              ((isEdit && model.getType().equals(VLANType.TRFC))|| !isEdit) &&
                               !textFieldVid.getText().equals(vlans[i].getVID().toString()))                       
                   if (vlans[i].isContainsPort(aids[j]) && vlans[i].getStackedPorts().length > 0)
                           return true;
               }
            }
        }
       
        // Only selected COLAN and ETH ports can set this flag. GBE, HSL and LAG ports are ignored.
        boolean isVlanTagged = false;
        if (numOfTaggedMembersPerVlan > 0)
        {
            for (int j=0; j<aids.length; j++)
            {
               if (aids[j].getPrefix().equals(AIDPrefix.COLAN) || aids[j].getPrefix().equals(AIDPrefix.ETH)){
                   if (isTagged(aids[j]))
                       isVlanTagged = true;
               }
            }
        }
        // With ML50_CARD and a tag type other than 0x8100, a tagged COLAN or ETH port fails,
        // whether it is tagged here or reported tagged by the model.
        if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100") && (isVlanTagged || model.isColanTagged() || model.isEthTagged()))
            return true;
        
       
		// In PPP bridge mode, the VIDs 4093 and 4094, an L3 port in the PPP management VLAN, and
		// an L3 port that breaks the PPP layout rules all fail.
		if(model.isBridgePppMode()){
			//If VLAN's VID is defined as reserved, do not add VLAN
			if(ilegalPortsForPpp())
				return true;
			//If Interface Forwarding is Management do not allow to assign port to vlan which is L3//
			if (model.isPortL3ForPppManagementVlan(aids)) return true;
			
			if (!isPortLegalL3ForPPP(aids)) 
				return true;
		}
        
	    // With LAG_ETH_PORTS, an ETH port that is a LAG member cannot be selected, and a selected
	    // LAG needs isPortAssign(i+1) to hold.
	    if (model.isSupported(SupportItem.LAG_ETH_PORTS ))
	    {
	            for (int i=0; i<10; i++){
	                if ( checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() && model.isPortLAGmember(CEthAid.Eth(i+1)))
	                {
	                    return true;
	                }
	            }
	            for (int i=0; i<5; i++)
	            {
	                // LAG row i maps to LAG number i+1 for the model query.
	                if ((checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())&& (!model.isPortAssign( i + 1 )))
	                {
	                    return true;
	                }
	            }
	    }
	    
	    // configurable ETH tag type: the selected ports must not clash with the MGMT VLAN ports
	    if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) 
	    		&& !model.isTagType("0x8100"))
	    {
            // The MGMT VLAN must exist here, since its port list is read without a null test.
            VLAN mgmtVlan = model.getMgmtVlan();
            CAid [] aidPorts = mgmtVlan.getPorts();
            // the MGMT VLAN may not have a second tagged port
            if (isEdit && model.getType().equals(VLANType.MGMT) && numOfTaggedMembersPerVlan>1)
                return true;
            
            // With more than one tagged member, selecting any port of the MGMT VLAN fails. Ports
            // are matched by their toString text.
            if ( numOfTaggedMembersPerVlan>1 ) 
                for (int i=0; i<aidPorts.length; i++)
                    for (int j =0; j<aids.length; j++)
                        // since ports are private data members in the vlan
                        // the best I can test is the String representation.
                        if (aids[j].toString().equals(aidPorts[i].toString()))
                            return true;
            
            // This test fails whenever COLAN's untagged radio is on, without checking the COLAN
            // checkbox.
            if (radioButtonColanUntagged.isSelected())
                    return true;

            // Any checked and enabled ETH row set to untagged fails, followed by GBE and LAG rows
            // when those features are supported.
            for (int i=0; i<10; i++)
	        {
	            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
	            {
                    if (radioButtonPortUntagged[i].isSelected())
                        return true; 
	            }
	        }
	
            if (model.isSupported(SupportItem.ETH_GBE_PORTS ))
            {
                for (int i=0; i<1; i++)
                {
                    if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
                    {
                        if (radioButtonGbeUntagged[i].isSelected())
                            return true; 
                    }
                }
            }

            if (model.isSupported(SupportItem.LAG_ETH_PORTS ))
            {
                for (int i=0; i<5; i++)
                {
                    if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
                    {
                        if (radioButtonLAGUntagged[i].isSelected())
                        {                      
                            return true; 
                        }
                    }
                }
            }
	    }

	    // checkPortsInL3(aids) does not depend on z, so this fails when any HSL, any ETH or LAG
	    // row, and at least one L3-classified port are all selected together.
	    if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)){
	    	for (int i=0; i<128; i++)
            {
                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()){
                    for (int z =0 ; z< 10; z++){
                        if ( checkboxPort[z].isSelected() && checkboxPort[z].isEnabled() && checkPortsInL3(aids)){
                            return true;
                        }
                    }
                    for (int z =0 ; z< 5;z++){
                        if ( checkboxLAG[z].isSelected() && checkboxLAG[z].isEnabled() && checkPortsInL3(aids)){
                            return true;
                        }
                    }
                }
            }
	    }
	    // In edit mode with CFM, a tagged member tied to a MEP, found by isPortAssociateToMEP,
	    // fails.
	    if (model.isSupported(SupportItem.CFM) && isEdit && isPortAssociateToMEP(selectedPorts)!=null){
	    	return true;
	    }
    
	      // With either port-mirror feature, a selected port set as a mirror destination fails.
	      if ( model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) )
          {
              for (int j=0; j<aids.length; j++)
              {
                  if ( model.isAssignedAsDstMirrorPort(aids[j])){
                      return true;
                  }
              }
          }
	      
       // With CES, VID 4092 in any VID field fails.
       if ( model.isSupported(SupportItem.CES) && illegalVlanForCES()){
	    	return true;
	   }
        
        // Reaching this point means every rule above passed.
        return false;
    }
    
    /**
     * Returns the first existing member from model.getPorts() that meets three conditions: it is
     * tagged in the model's VLAN, it is still in the selection, and isPortVlanInMep reports it for
     * the node's TID and the VLAN's VID. The MEP query runs only with isTl1VerSupport_6_0andUp().
     * Returns null for an empty selection or no match.
     */
    private CAid isPortAssociateToMEP(ArrayList<CEthAid> selectedPorts){
    	AddVLANDialogModel model = (AddVLANDialogModel)super.model;
    	CAid [] existPorts = model.getPorts();
    	VLAN vlan = model.getVlan();

    	// The guard comes after getPorts() and getVlan() have already been called, so it protects
    	// only the loop.
    	if (selectedPorts==null || selectedPorts.isEmpty())
    		return null;
    	
		int indexVlan;
    	for (int i=0; i<existPorts.length; i++)
    		if (vlan.isTagged(existPorts[i])){
    			// ArrayList.indexOf compares with equals, so CEthAid equality decides whether an
    			// existing member is still selected.
    			indexVlan = selectedPorts.indexOf(existPorts[i]);
    			if (model.getProductSupport().isTl1VerSupport_6_0andUp() && indexVlan!=-1){
    				CEthAid portSelected = selectedPorts.get(indexVlan);
    				if ( model.isPortVlanInMep(model.getMetaLightNE().getTID(),vlan.getVID(), (CEthAid)existPorts[i] ))
    	    			return existPorts[i];
    			}
    			
    	}
    	return null;
    	
    }
    
    
    /**
     * Returns false only for a checked, enabled, L3-classified port when either not all visible
     * HSLs are checked and tagged, or the port's untagged radio is off. Every other port returns
     * true.
     */
    private boolean isPortL3UntaggedHslTagged(boolean allHslsTagged, CEthAid ethAid, EnumerationRadioButton untaggedRadioButton, MultiValueCheckBox checkboxPort){
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        if (checkboxPort.isSelected() && checkboxPort.isEnabled() && model.isPortL3Classification(ethAid)){
            if (!allHslsTagged) return false;
            if (!untaggedRadioButton.isSelected()) return false;
        }
        return true;
    }
    
    /**
     * If no selected port is L3-classified, the selection is legal. Otherwise every selected
     * COLAN, ETH, GBE and LAG port must pass isPortL3UntaggedHslTagged against its own row, and
     * numOfSelectedPorts must be exactly 1. For example, ETH-1 untagged alone with all visible
     * HSLs tagged passes, and adding ETH-2 fails on the count.
     */
    private boolean isPortLegalL3ForPPP(CAid [] aids){
        if (!checkPortsInL3(aids)) return true;


        boolean allHslsTagged = isAllHslsTagged();
        for (int i = 0; i< aids.length;i++)
        {
             // HSL AIDs match none of these branches and are not row-checked.
             if ( aids[i].equals((CEthAid.COLAN())) ) {
            	if(!isPortL3UntaggedHslTagged(allHslsTagged,CEthAid.COLAN(), radioButtonColanUntagged, checkboxColan))
            		return false;
            	}
             else if (aids[i].getPrefix() == AIDPrefix.ETH) {
            	// Each port is checked against its own row, found by its AID number.
            	if(!isPortL3UntaggedHslTagged(allHslsTagged,(CEthAid)aids[i], radioButtonPortUntagged[aids[i].getIndexes()[0]-1], checkboxPort[aids[i].getIndexes()[0]-1]))
            		return false;
            	}
             else if (aids[i].getPrefix() == AIDPrefix.GBE) {
            	// GBE rows are row-checked here, but numOfSelectedPorts does not count them.
            	if(!isPortL3UntaggedHslTagged(allHslsTagged,(CEthAid)aids[i], radioButtonGbeUntagged[aids[i].getIndexes()[0]-1], checkboxGbe[aids[i].getIndexes()[0]-1]))
            		return false;
            	}
             else if (aids[i].getPrefix() == AIDPrefix.LAG) {
            	if(!isPortL3UntaggedHslTagged(allHslsTagged,(CEthAid)aids[i], radioButtonLAGUntagged[aids[i].getIndexes()[0]-1], checkboxLAG[aids[i].getIndexes()[0]-1]))
            		return false;
            	}
        }
        // with an L3-classified port only one CO-side port may be selected
        if ( numOfSelectedPorts()!=1)
            return false;
        else 
            return true;
    }
    
    /**
     * True as soon as one AID is L3-classified, and false for an empty array. Each AID must be a
     * CEthAid for the cast.
     */
    private boolean checkPortsInL3(CAid [] aids){
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        for (int z=0 ; z<aids.length; z++){
            if (model.isPortL3Classification((CEthAid)aids[z])) return true;
        }
        return false;
    }
    
    /**
     * Counts checked and enabled COLAN, ETH and LAG rows only. GBE and HSL rows are not counted.
     */
    private int numOfSelectedPorts(){
        int numOfPorts=0;
        if (checkboxColan.isSelected() && checkboxColan.isEnabled())
            numOfPorts++;
        for (int i = 0; i< 10; i++)
            if ((checkboxPort[i]).isSelected() && checkboxPort[i].isEnabled())
                numOfPorts++;
        
        for (int i = 0; i< 5; i++)
             if ((checkboxLAG[i]).isSelected() && checkboxLAG[i].isEnabled())
                 numOfPorts++;
        
       return numOfPorts;
    }
    

    /**
     * Every visible HSL row must be checked and set to tagged. Hidden rows are ignored, and with
     * no visible row the result is true. isVisible reads the component's own flag, so the method
     * works before the dialog is shown.
     */
    private boolean isAllHslsTagged(){
        
        for (int i = 0; i< checkboxHsl.length; i++)
            if (checkboxHsl[i].isVisible())
                if (!checkboxHsl[i].isSelected())
                    return false;
                else
                    if (!radioButtonHslTagged[i].isSelected()) return false;
        return true;
    }

    /**
     * Tests all three VID fields whichever mode is active. Any field holding 4093 or 4094 gives
     * true. Empty fields are skipped because parseInt throws on empty text.
     */
    private boolean ilegalPortsForPpp(){
     // VIDs 4093 and 4094 are reserved in PPP bridge mode
    	
		if(!textFieldVid.getText().equals("")){
			if(Integer.parseInt(textFieldVid.getText()) == 4093)
				return true;
			if(Integer.parseInt(textFieldVid.getText()) == 4094)
				return true;
		} 
    	if(!textFieldStartVid.getText().equals("")){
			if(Integer.parseInt(textFieldStartVid.getText()) == 4093)
				return true;
			if(Integer.parseInt(textFieldStartVid.getText()) == 4094)
				return true;
		}
    	if(!textFieldEndVid.getText().equals("")){
			if(Integer.parseInt(textFieldEndVid.getText()) == 4093)
				return true;
			if(Integer.parseInt(textFieldEndVid.getText()) == 4094)
				return true;
		}
        return false;
    }

    /**
     * Same pattern as the PPP check, for VID 4092 only.
     */
    private boolean illegalVlanForCES(){
        // VID 4092 is reserved when CES is supported
           
           if(!textFieldVid.getText().equals("")){
               if(Integer.parseInt(textFieldVid.getText()) == 4092)
                   return true;
           } 
           if(!textFieldStartVid.getText().equals("")){
               if(Integer.parseInt(textFieldStartVid.getText()) == 4092)
                   return true;
           }
           if(!textFieldEndVid.getText().equals("")){
               if(Integer.parseInt(textFieldEndVid.getText()) == 4092)
                   return true;
           }
           return false;
       }
     
    /**
     * Follows hasInputErrors rule by rule but returns the localized message of the first failure,
     * or the base class message when none fails. Parameterized messages are filled with
     * MessageFormat, for example InvalidVID with VLAN.MAX_VID.
     */
    public String getInputErrorMessage()
    {
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        boolean isRangeSelected = radioButtonRangeVid.isSelected();
        String vidStart_str,vidEnd_str;


        // Both texts are read before the mode test so that every branch below can use them.
        if (isRangeSelected)
            vidStart_str = textFieldStartVid.getText();
        else
            vidStart_str = textFieldVid.getText();
        vidEnd_str = textFieldEndVid.getText();

        //check if vid\range is legal
        if (!isEdit ||
            (isEdit && model.getType()!=null && model.getType().equals(VLANType.MGMT)))
        {
            // The checks run as missing VID, start out of range, then the range rules, then the
            // duplicate check, each with its own message.
            if (vidStart_str.length() == 0)
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
    
            // This parse is safe only because the length test above rejected empty text.
            int startVid = Integer.parseInt(vidStart_str);
            
            if (startVid < VLAN.MIN_VID || startVid > VLAN.MAX_VID)
                return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Object[] {new Integer(VLAN.MAX_VID)});
            
            if (isRangeSelected)
            {
                if (vidEnd_str.length() == 0)
                    return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
                else
                {
                    int endVid = Integer.parseInt(vidEnd_str);
                    if (endVid < VLAN.MIN_VID || endVid > VLAN.MAX_VID)
                        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Object[] {new Integer(VLAN.MAX_VID)});
            
                    // Order matters for the message. A range of 20 to 10 reports
                    // ToValueHigherFromValueVID, and 10 to 70 with a maximum of 50 reports
                    // TooManyVLANs, since 61 exceeds 50.
                    if (startVid > endVid)
                        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");

                    if (endVid - startVid + 1 > model.getMaxRange())
                        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Object[] {new Integer(model.getMaxRange())});
                }
            }
            
            // As in hasInputErrors, only a single VID is checked for being already on the local
            // node.
            if (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid)))
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
        }
        
        //check L2CP MAC tagged to vlan
        if( isEdit && super.model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            int startVid = 0;
            vidStart_str = textFieldVid.getText();
            startVid = Integer.parseInt(vidStart_str);
            L2CPMAC l2CPMac = model.isVLANAssignedToL2CP(startVid);
            // The message names both the VID and the MAC string of the L2CP entry.
            if (l2CPMac != null) return MessageFormat.format(GlobalResources.getLocalString(  "AddVLANDialogContent.ErrorMsg.VlanAsL2CP"), new  Object[] {new Integer(startVid),l2CPMac.getMACAddressString()});
        }
        
        boolean selected = false;
        // The two flags split the range error by side. COLAN, ETH, GBE and LAG set the first and
        // HSL sets the second, and the first is reported first.
        boolean ethRangeUntaggedOrStackedSelected = false;
        boolean cpeRangeUntaggedOrStackedSelected = false;
        
        int numOfUntaggedMembersPerVlan = 0;
        int numOfTaggedMembersPerVlan   = 0;
        int numOfStackedMembersPerVlan  = 0;
        
        ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>();
        if (checkboxColan.isSelected() && checkboxColan.isEnabled())
        {
            selected = true;
            selectedPorts.add(CEthAid.COLAN());
            if (isRangeSelected && (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected()))
                ethRangeUntaggedOrStackedSelected = true;
            
            if (radioButtonColanStacked.isSelected())
                numOfStackedMembersPerVlan++;
            else if (radioButtonColanUntagged.isSelected())
                numOfUntaggedMembersPerVlan++;
            else
               numOfTaggedMembersPerVlan++;
        }
        
        // check all the ports that are selected

        for (int i=0; i<10; i++)
        {
            // if one or more selected
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
            {
                selected = true;
                // put all selected ports in a list for the next checking
                selectedPorts.add(CEthAid.Eth(i+1));
                // check if one of the selected ports is untagged or stacked
                // when range is selected.
                if (isRangeSelected && (radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected()))
                    ethRangeUntaggedOrStackedSelected = true;
                
                // promote the appropriate counter
                if (radioButtonPortStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonPortUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                   numOfTaggedMembersPerVlan++;
               
            }
        }

        for (int i=0; i<1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.GBE(i+1));
                if (isRangeSelected && (radioButtonGbeUntagged[i].isSelected() ||
                                        radioButtonGbeStacked[i].isSelected()))
                {
                    ethRangeUntaggedOrStackedSelected = true;
                }
                if (radioButtonGbeStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonGbeUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                   numOfTaggedMembersPerVlan++;
            }
        }
        
        for (int i=0; i<128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.Hsl(i+1));
                if (isRangeSelected && (radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected()))
                {
                    cpeRangeUntaggedOrStackedSelected = true;
                }

                if (radioButtonHslStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonHslUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                   numOfTaggedMembersPerVlan++;
            }
        }
        for (int i=0; i<5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.Lag(i+1));
                if (isRangeSelected && (radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected()))
                    ethRangeUntaggedOrStackedSelected = true;
                
                if (radioButtonLAGStacked[i].isSelected())
                    numOfStackedMembersPerVlan++;
                else if (radioButtonLAGUntagged[i].isSelected())
                    numOfUntaggedMembersPerVlan++;
                else
                    numOfTaggedMembersPerVlan++;
            }
        }
        
        if (!selected)
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected");
            
        // The message key depends on VLAN_CPE_STACKING_PORT: it names both untagged and stacked,
        // or untagged only.
        if (ethRangeUntaggedOrStackedSelected)
        {
            if(model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeStackOrUntagged");
            
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeUntagged");
        }

        // The HSL range message follows the same split by stacking support.
        if (cpeRangeUntaggedOrStackedSelected)
        {
            if(model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeStackOrUntagged");
            
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeUntagged");
        }
        
        // These match the two member-mix rules in hasInputErrors, one message each.
        if (numOfStackedMembersPerVlan > 0 && ( numOfUntaggedMembersPerVlan > 0))
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackwithUntagged");

        // For example, one stacked and two tagged ports give StackWithMoreThanOneTagged when
        // TAGGED_PORTS_FOR_STACKED_VLAN is unsupported.
        if (!model.isSupported(SupportItem.TAGGED_PORTS_FOR_STACKED_VLAN ) && numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1 )
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithMoreThanOneTagged");
        
        // check that selected ports does not exists already on this or on another VLAN
        boolean isSpecialStacked =false;
        isSpecialStacked = model.isSupported(SupportItem.VLAN_SPECIAL_STACK);
        IVLAN  [] vlans = model.getVlans();
        
        CAid [] aids = new CAid[selectedPorts.size()];
        selectedPorts.toArray(aids);
        // Every stacked-in-other-VLAN failure in this part maps to the same StackInOtherVlan
        // message.
        if ( !model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {     //we check if there are Port in Stack Mode in other VLAN's
            if (numOfStackedMembersPerVlan > 0)
            {
                for (int j=0; j<aids.length; j++)
                {
                   if (!isStacked(aids[j])) continue;
                   for (int i=0; i<vlans.length; i++)
                   {
                       
                       if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                            if (!isSpecialStacked && vlans[i].isContainsPort(aids[j])
                                             || (isSpecialStacked && vlans[i].isContainsPort(aids[j]) &&
                                                     ( !vlans[i].getType().equals(VLANType.MGMT) && !model.isMgmtContainsUport(aids[j]))))
                                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
                   }
                }
            }
        }
        else
        {  // a port may be untagged on one VLAN and stacked on another
          if (numOfStackedMembersPerVlan > 0)
          {
              for (int j=0; j<aids.length; j++)
              {
                 if (!isStacked(aids[j])) continue;
                 for (int i=0; i<vlans.length; i++)
                 {
                     int portAppearence = model.getPortAppearence(aids[j]);
                     if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                         if (!isSpecialStacked && portAppearence > 1)
                             return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
                 }
              }
          }
        }

        // Runs in both feature branches, as in hasInputErrors.
        if (numOfStackedMembersPerVlan > 0)
        {
            for (int j=0; j<aids.length; j++)
            {
               if (!isStacked(aids[j])) continue;
               for (int i=0; i<vlans.length; i++)
               {
                   if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                       if (!isSpecialStacked && vlans[i].isContainsPort(aids[j])
                                        || (isSpecialStacked && vlans[i].isContainsPort(aids[j]) &&
                                                ( vlans[i].getType().equals(VLANType.MGMT) && vlans[i].isTagged(aids[j]))))
                                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
               }
            }
        }
        
        if (numOfTaggedMembersPerVlan > 0)
        {
            for (int j=0; j<aids.length; j++)
            {
               if (!isTagged(aids[j])) continue;
               for (int i=0; i<vlans.length; i++)
               {
                   if (!textFieldVid.getText().equals(vlans[i].getVID().toString()))
                   if (vlans[i].isStacked(aids[j]))
                       return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
               }
            }
        }
        // Every MLxx_CARD cross-VLAN failure reports StackWithUntaggedInOtherVlan.
        if (model.isSupported(SupportItem.MLxx_CARD))
        {
            if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 0)
            {
                for (int j=0; j<aids.length; j++)
                {
                   if (!isTagged(aids[j])) continue;
                   for (int i=0; i<vlans.length; i++)
                   {
                       if (vlans[i].isContainsPort(aids[j]))
                       {
                           // Same A || (B && C) test for another VLAN as in hasInputErrors.
                           if((isEdit && model.getType().equals(VLANType.MGMT) &&
                               !model.getMgmtVlan().getVID().equals(vlans[i].getVID())) ||
                              ((isEdit && model.getType().equals(VLANType.TRFC))|| !isEdit) &&
                               !textFieldVid.getText().equals(vlans[i].getVID().toString()))
                           {
                                if (vlans[i].isTagged(aids[j]) && vlans[i].getPorts().length == (vlans[i].getStackedPorts().length+1))
                                    continue;
                                else if (vlans[i].isTagged(aids[j]) && vlans[i].getPorts().length == (vlans[i].getUntaggedPorts().length+1))
                                        continue;       
                                else 
                                    return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
                           }
                       }
                   }
                }
            }
            int allPorts = numOfTaggedMembersPerVlan + numOfUntaggedMembersPerVlan + numOfStackedMembersPerVlan;
            for (int j=0; j<aids.length; j++)
            {
                if ((numOfUntaggedMembersPerVlan > 0 && (allPorts != numOfUntaggedMembersPerVlan+1)) ||
                     (numOfStackedMembersPerVlan > 0 && (allPorts != numOfStackedMembersPerVlan+1)) ||
                     (numOfTaggedMembersPerVlan >1))
                {
                   for (int i=0; i<vlans.length; i++)
                   {
                     if((isEdit && model.getType().equals(VLANType.MGMT) &&
                               !model.getMgmtVlan().getVID().equals(vlans[i].getVID())) ||
                              ((isEdit && model.getType().equals(VLANType.TRFC))|| !isEdit) &&
                               !textFieldVid.getText().equals(vlans[i].getVID().toString()))                       
                        if (vlans[i].isContainsPort(aids[j]) &&
                            (vlans[i].getStackedPorts().length > 0 && vlans[i].getTaggedPortsCount() > 0))
                                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
                   }
                }
            }
            for (int j=0; j<aids.length; j++)
            {
               if (isTagged(aids[j])) continue;
               for (int i=0; i<vlans.length; i++)
               {
                   if((isEdit && model.getType().equals(VLANType.MGMT) &&
                               !model.getMgmtVlan().getVID().equals(vlans[i].getVID())) ||
                              ((isEdit && model.getType().equals(VLANType.TRFC))|| !isEdit) &&
                               !textFieldVid.getText().equals(vlans[i].getVID().toString()))                       
                   if (vlans[i].isContainsPort(aids[j]) && vlans[i].getStackedPorts().length > 0)
                           return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
               }
            }
        }
        
        boolean isVlanTagged = false;
        if (numOfTaggedMembersPerVlan > 0)
        {
            for (int j=0; j<aids.length; j++)
            {
               if (aids[j].getPrefix().equals(AIDPrefix.COLAN) || aids[j].getPrefix().equals(AIDPrefix.ETH)){
                   if (isTagged(aids[j]))
                       isVlanTagged = true;
               }
            }
            
        }
        // Reports IncomapatibleTagType under the same conditions as the ML50_CARD rule in
        // hasInputErrors.
        if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100") &&( isVlanTagged || model.isColanTagged() || model.isEthTagged()))
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.IncomapatibleTagType");
		// PPP failures get one message each: reserved VID, L3 port in the management VLAN, and an
		// L3 port that breaks the untagged and tagged-HSL rule.
		if(model.isBridgePppMode()){
			
			if(ilegalPortsForPpp())
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.IllegalPortInPPP");
			
			//If Interface Forwarding is Management do not allow to assign port to vlan which is L3//
			if (model.isPortL3ForPppManagementVlan(aids)) 
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MngmntPortInL3Classification");
			
			if (!isPortLegalL3ForPPP(aids)) 
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.L3PortNotUntaggedWithTaggedHsl");
			
		}
	    // an ETH port that is a LAG member cannot be used in a vlan, and a LAG must not be empty
	    if (model.isSupported(SupportItem.LAG_ETH_PORTS ))
	    {
            // LAG membership gives PortIsLAGmember, and a selected LAG without assigned ports
            // gives LAGisEmpty.
            for (int i=0; i<10; i++)
            {
                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() && model.isPortLAGmember(CEthAid.Eth(i+1)))
                {
                    return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.PortIsLAGmember");
                }
            }
            for (int i=0; i<5; i++)
            {
                if ((checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())&& (!model.isPortAssign( i + 1 )))
                    return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.LAGisEmpty");
            }
	    }
	    // configurable ETH tag type: the selected ports must not clash with the MGMT VLAN ports
	    if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) && !model.isTagType("0x8100"))
	    {
	        // In this message path, an MGMT edit with more than one tagged member reports MGMTvlan
	        // before the port-matching test.
	        VLAN mgmtVlan = model.getMgmtVlan();
	        CAid [] aidPorts = mgmtVlan.getPorts();
	        // the MGMT VLAN may not have a second tagged port
	        if (isEdit && model.getType().equals(VLANType.MGMT) && numOfTaggedMembersPerVlan>1)
	            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MGMTvlan");
	         
	        // Here any tagged member, not more than one, triggers the MGMT port match.
	        if ( numOfTaggedMembersPerVlan>0 ) 
	            for (int i=0; i<aidPorts.length; i++)
	                for (int j =0; j<aids.length; j++){
	                    // since ports are private data members in the vlan
	                    // the best I can test is the String representation.
	                    if (aids[j].toString().equals(aidPorts[i].toString()))
	                        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
	                }
	         
	         
             // check if untagged port used
             if (radioButtonColanUntagged.isSelected())
                 return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
             // Any checked ETH, GBE or LAG row with untagged or tagged selected reports
             // UnsupportedValue, so only stacked rows get through this block.
             for (int i=0; i<10; i++)
	        {
	                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
	                {

                     if (radioButtonPortUntagged[i].isSelected())
	                     return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                     else if (radioButtonPortTagged[i].isSelected())
	                     return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
	            }
	        }
	        
            if (model.isSupported(SupportItem.ETH_GBE_PORTS ))
            {
                for (int i=0; i<1; i++)
                {
                    if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
                    {
                        if (radioButtonGbeUntagged[i].isSelected())
                            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");  
                        else if (radioButtonGbeTagged[i].isSelected())
                            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                    }
                }
            }
          
            if (model.isSupported(SupportItem.LAG_ETH_PORTS ))
            {
                for (int i=0; i<5; i++)
                {
                    if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
                    {
                        if (radioButtonLAGUntagged[i].isSelected())
                        {                      
                            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                        } else if (radioButtonLAGTagged[i].isSelected())
                        {
                            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                        }
                    }
                }
            }
	    }
	    // Same combined HSL, CO-side and L3 condition as in hasInputErrors, reported as PortsInL3.
	    if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)){
	    	for (int i=0; i<128; i++)
            {
                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()){
                    for (int z =0 ; z< 10; z++){
                        if ( checkboxPort[z].isSelected() && checkboxPort[z].isEnabled() && checkPortsInL3(aids))
	                        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.PortsInL3");
	                }
                    for (int z =0 ; z< 5;z++){
                        if ( checkboxLAG[z].isSelected() && checkboxLAG[z].isEnabled() && checkPortsInL3(aids))
	                        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.PortsInL3");
                    }
                }
            }
	    }
	    
       // The returned AID goes into the message so the user sees which port is tied to a MEP.
       if ( model.isSupported(SupportItem.CFM) && isEdit){
		    CAid tempAid = isPortAssociateToMEP(selectedPorts);
		    if (tempAid!=null)
		    	return MessageFormat.format(
	                    GlobalResources.getLocalString("AddVLANDialogContent.ErrMsg.AssocaiteCFMMepPort"),
	                        new Object [] { tempAid.toString() });
       }
     /*******************************************************************************************
     * Verify that the vlan does not contain any destination port if the supported feature
     * PORT_MIRROR_SINGLE_2_MULTI or PORT_MIRROR_SINGLE_2_SINGLE exists
     *******************************************************************************************/    
       if ( model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) )
       {
           // The first mirror-destination port found is named in the message.
           for (int j=0; j<aids.length; j++)
           {
               if ( model.isAssignedAsDstMirrorPort(aids[j])){
                   return MessageFormat.format(
                           GlobalResources.getLocalString("AddVLANDialogContent.ErrMsg.PortMirrorDst"),
                               new Object [] { aids[j].toString() });
               }
           }
       }
       // With CES, VID 4092 in any field reports IllegalVLANForCES.
       if ( model.isSupported(SupportItem.CES) && illegalVlanForCES()){
    	   return GlobalResources.getLocalString(  "AddVLANDialogContent.ErrorMsg.IllegalVLANForCES");
		}
	    // When no local rule fails, the base class supplies the message.
	    return super.getInputErrorMessage();
    }

    // set the focus on the first field in error
    public void setFocusOnErrorField()
    {
        // Focus moves only for VID and range errors: the start or single field for a bad start,
        // the end field for a bad end or an oversized range. Unlike the other checks, the
        // existence test here also applies in range mode.
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        boolean isRangeSelected = radioButtonRangeVid.isSelected();

        //check if vid\range is legal
        // Relevant only when adding a vlan or editing the mgmt vlan
        if (!isEdit ||
            (isEdit && model.getType()!=null && model.getType().equals(VLANType.MGMT)))
        {
            String vidStart_str,vidEnd_str;
            int vidStart = 0, vidEnd = 0;
            
            if (isRangeSelected)
                vidStart_str = textFieldStartVid.getText();
            else
                vidStart_str = textFieldVid.getText();

            vidEnd_str = textFieldEndVid.getText();
            
            // For example, start text 0 is below VLAN.MIN_VID, so focus goes to the start field in
            // range mode or to textFieldVid otherwise.
            if (vidStart_str.length() == 0 ||
                                    ((vidStart = Integer.parseInt(vidStart_str)) < VLAN.MIN_VID || vidStart > VLAN.MAX_VID) ||
                                    (model.existsOnLocalNode(new Integer(vidStart))))
            {
                if (isRangeSelected)
                    textFieldStartVid.requestFocus();
                else
                    textFieldVid.requestFocus();
                return;
            }
            
            // End-field problems are checked only after the start passed, so focus goes to the
            // first field in error.
            if (isRangeSelected)
            {
                if (vidEnd_str.length() == 0 ||
                    ((vidEnd = Integer.parseInt(vidEnd_str)) < VLAN.MIN_VID || vidEnd > VLAN.MAX_VID) ||
                    (vidStart > vidEnd)
                   )
                {
                    textFieldEndVid.requestFocus();
                    return;
                }

                // For example, 10 to 70 with a maximum of 50 sends focus to the end field.
                if ((vidEnd - vidStart + 1) > model.getMaxRange())
                {
                    textFieldEndVid.requestFocus();
                    return;
                }
            }
        }

        //check for L2CP assigned to the vlan
        if( isEdit && super.model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            String vidStart_str;
            int startVid = 0;
            vidStart_str = textFieldVid.getText();
            startVid = Integer.parseInt(vidStart_str);
            // An L2CP conflict returns without moving focus.
            L2CPMAC l2CPMac = model.isVLANAssignedToL2CP(startVid);
            if (l2CPMac != null) return;
        }
        
        boolean selected = false;
        boolean rangeUntaggedOrStackedSelected = false;
        
        if (checkboxColan.isSelected() && checkboxColan.isEnabled())
        {
            selected = true;
            if (isRangeSelected && (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected()))
                rangeUntaggedOrStackedSelected = true;
        }
        for (int i=0; i<10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
            {
                selected = true;
                if (isRangeSelected && (radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected()))
                    rangeUntaggedOrStackedSelected = true;
            }
        }

        for (int i=0; i<1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
            {
                selected = true;
                if (isRangeSelected && (radioButtonGbeUntagged[i].isSelected() || radioButtonGbeStacked[i].isSelected()))
                    rangeUntaggedOrStackedSelected = true;
            }
        }
        
        for (int i=0; i<128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
            {
                selected = true;
                if (isRangeSelected && (radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected()) )
                    rangeUntaggedOrStackedSelected = true;
            }
        }

        for (int i=0; i<5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
            {
                selected = true;
                if (isRangeSelected && (radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected()))
                    rangeUntaggedOrStackedSelected = true;
            }
        }
        if (!selected) return;
        if (!rangeUntaggedOrStackedSelected) 
        {
        	if ( model.isSupported(SupportItem.CES) && illegalVlanForCES()){

				return;
			}

            return;
        }
        
    }

    /**
     * True in two cases. The first is when the peer option is checked and textFieldVid's VID
     * exists on the peer. The second is when exactly one port counts as selected, outside an MGMT
     * edit. A selected LAG counts as getEthPortsCount(i+1): a two-member LAG alone counts 2 and
     * gives no warning, while a one-member LAG alone counts 1 and warns.
     */
    public boolean needWarning()
    {
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        
        // is the vid used by the other node?
        if (checkboxApplyPeer.isSelected() &&
            model.existsOnPeerNode(new Integer(textFieldVid.getText())))
            return true;

        // check if only 1 port selected
        int count = 0;
        // Every port kind is counted, HSL included, unlike numOfSelectedPorts.
        if (checkboxColan.isSelected() && checkboxColan.isEnabled()) count++;
        for (int i=0; i<10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) count++;
        }
        for (int i=0; i<1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) count++;
        }        
        for (int i=0; i<128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) count++;
        }
        // A LAG's contribution is its ETH member count from the model, not one.
        for (int i=0; i<5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
                count+=model.getEthPortsCount(i+1) ;
        }

        // In add mode a single port always warns. In edit mode getType() is read only then,
        // through the || short-circuit.
        if (count==1 && (!isEdit || !model.getType().equals(VLANType.MGMT))) return true;

        return false;
    }

    /**
     * Same two conditions and the same counting as needWarning, each mapped to its message. When
     * neither holds, the base class message is used.
     */
    public String getWarningMessage()
    {
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;

        if (checkboxApplyPeer.isSelected() &&
            model.existsOnPeerNode(new Integer(textFieldVid.getText())))
            return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
        
        // This repeats needWarning's count so that the message matches the flag.
        int count = 0;
        if (checkboxColan.isSelected() && checkboxColan.isEnabled()) count++;
        for (int i=0; i<10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) count++;
        }
        for (int i=0; i<1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) count++;
        }        
        for (int i=0; i<128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) count++;
        }
        for (int i=0; i<5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
                count+=model.getEthPortsCount(i+1) ;
        }
        // the single port warning is not given when editing the MGMT vlan
        if (count==1 && (!isEdit || !model.getType().equals(VLANType.MGMT))) return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");
        
        // When neither warning applies, the base class decides.
        return super.getWarningMessage();
    }

    /**
     * Renders the EVC combo entries. AIDPrefix items, such as NONE, show a localized string. Any
     * other value is cast to String and shown as the AID followed by its EVC id in parentheses,
     * for example value X with id Y as X(Y).
     */
    class EVCComboBoxRenderer extends BasicComboBoxRenderer {
        AddVLANDialogModel model;
        public EVCComboBoxRenderer(AddVLANDialogModel model) {
            this.model = model;
        }
        
        /**
         * Selection colours come from the list. The tooltip is set only for selected popup rows.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Swing passes index -1 when painting the closed combo's display, so the tooltip
                // changes only for rows in the open list.
                if (-1 < index) {
                    list.setToolTipText(value.toString());
                }
            }else{
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // AIDPrefix entries get a localized string, and the null test inside this branch never
            // applies after instanceof.
            if ( value instanceof AIDPrefix){
                setText((value == null) ? "" : GlobalResources.getLocalString(value));
            }else{
                // Every other entry must be a String, such as the EVC AIDs that getFromModel adds,
                // or the cast fails.
                String evcId = model.getEVCId((String)value); 
                setText(value.toString()+"("+evcId+")");
            }
            setFont(list.getFont());
            return this;
        }
    }

    /**
     * A row counts as tagged when neither its untagged nor its stacked radio is selected. Only the
     * radios are read, not the checkbox. Unknown prefixes give false.
     */
    private boolean isTagged(CAid aid)
    {
        if (aid.getPrefix() == AIDPrefix.COLAN)
            return !radioButtonColanUntagged.isSelected() && !radioButtonColanStacked.isSelected();
        if (aid.getPrefix() == AIDPrefix.ETH)
            return !radioButtonPortUntagged[aid.getIndexes()[0]-1].isSelected() && !radioButtonPortStacked[aid.getIndexes()[0]-1].isSelected();
        if (aid.getPrefix() == AIDPrefix.GBE)
            return !radioButtonGbeUntagged[aid.getIndexes()[0]-1].isSelected() && !radioButtonGbeStacked[aid.getIndexes()[0]-1].isSelected();            
        if (aid.getPrefix() == AIDPrefix.HSL)
            return !radioButtonHslUntagged[aid.getIndexes()[0]-1].isSelected() && !radioButtonHslStacked[aid.getIndexes()[0]-1].isSelected();
        if (aid.getPrefix() == AIDPrefix.LAG)
            return !radioButtonLAGUntagged[aid.getIndexes()[0]-1].isSelected() && !radioButtonLAGStacked[aid.getIndexes()[0]-1].isSelected();
        
        return false;
    }

    /**
     * Reads only the row's stacked radio, found by AID number minus one. Unknown prefixes give
     * false.
     */
    private boolean isStacked(CAid aid)
    {
        if (aid.getPrefix() == AIDPrefix.COLAN)
            return radioButtonColanStacked.isSelected();
        if (aid.getPrefix() == AIDPrefix.ETH)
            return radioButtonPortStacked[aid.getIndexes()[0]-1].isSelected();
        if (aid.getPrefix() == AIDPrefix.GBE)
            return radioButtonGbeStacked[aid.getIndexes()[0]-1].isSelected();            
        if (aid.getPrefix() == AIDPrefix.HSL)
            return radioButtonHslStacked[aid.getIndexes()[0]-1].isSelected();
        if (aid.getPrefix() == AIDPrefix.LAG)
            return radioButtonLAGStacked[aid.getIndexes()[0]-1].isSelected();
        
        return false;
    }

    /**
     * Blanks the first String title parameter equal to the TID, ignoring case, then formats. For
     * example, parameters {"A","100"} with TID "a" become {"","100"}.
     */
    public String getTitle() {
        Object [] newTitle = model.getTitleParams();
        // if the tid == netw. element name, do not uses the netw. elem. name in the title
        for (int i = 0; i < newTitle.length;i++) {
            // Only the first match is blanked, because of the break.
            if (newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
                newTitle[i] = "";
                break;
            }
        }
        // The format comes from getTitleFormat, so the mode and VLAN type choose the pattern.
        return MessageFormat.format(getTitleFormat(),newTitle);
    }
    /**
     * return title string's format
     */
    public String getTitleFormat() {

        // A model that is not editable gets a view title, MGMT or ordinary. Otherwise the title
        // depends on add or edit and, when editing, on the VLAN type.
        if (!model.isEditable()){
            if (model!=null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
                return GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
            else
                return GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
        }
        // Add mode uses one title whatever the VLAN type.
        if (!isEdit){
            return GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.AddVLANDialogContent.TitleFormat");
        }else{
            if (model!=null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
                return GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
            else
                return GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
        }        
    }
    /**
     * After the base class stores the model, a ProcessWindow task hides this panel while the model
     * is refreshing and shows it afterwards. The method then attaches the VID listeners, sets the
     * panel titles by card type, and adds a listener to every row checkbox. Each call adds another
     * set of listeners.
     */
    public void setModelObject(DialogModel newModel)
    {
        super.setModelObject(newModel);

        final AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        ProcessWindow processWindow = new ProcessWindow(super.model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                // Each check sleeps 100 ms. An interruption is printed and the loop keeps polling.
                while(model.isRefreshInProgress())
                {
                    setVisible(false);
                    try{Thread.sleep(100);}catch(InterruptedException ex){ex.printStackTrace();}
                }
                setVisible(true);
            }
        },GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),this, 0);
        // The VID listeners are attached here rather than in jbInit, since they read isEdit and
        // the fields' current state.
        radioButtonSingleVid.addItemListener(singleListener);
        radioButtonRangeVid.addItemListener(rangeListener);
        textFieldStartVid.addFocusListener(rangeTextListener);        
        textFieldVid.addFocusListener(singleTextListener);
        
        //Changes the labels according to the type of the NE
        if (model.isSupported(SupportItem.MLxx_CARD)){
            panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
            ((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
        }else{
            panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
            ((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
        }

        // Checking COLAN enables its three radios and unchecking disables them.
        // updateColanUsedPort then reapplies the model's limits, so checking never unlocks an
        // option that another VLAN blocks.
        checkboxColan.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    radioButtonColanUntagged.setEnabled(true);
                    radioButtonColanTagged.setEnabled(true);
                    radioButtonColanStacked.setEnabled(true);
                }
                else
                {
                    radioButtonColanUntagged.setEnabled(false);
                    radioButtonColanTagged.setEnabled(false);
                    radioButtonColanStacked.setEnabled(false);
                }
                // This call must come after the enable step above, or it would be overwritten.
                updateColanUsedPort();
            }
        });
        
        // Each ETH listener works the same way, enabling its row and then reapplying
        // updateEthUsedPort.
        for (int i=0; i<10; i++){
            // The listener captures a final copy of the row index.
            final int j = i;
            checkboxPort[i].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonPortUntagged[j].setEnabled(true);
                        radioButtonPortTagged[j].setEnabled(true);
                        radioButtonPortStacked[j].setEnabled(true);
                    }
                    else
                    {
                        radioButtonPortUntagged[j].setEnabled(false);
                        radioButtonPortTagged[j].setEnabled(false);
                        radioButtonPortStacked[j].setEnabled(false);
                    }
                    updateEthUsedPort(j);
                }
            });
        }

        // The GBE listener follows the same pattern.
        for (int i=0; i<1; i++){
            final int j = i;
            checkboxGbe[i].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // Checking enables only the untagged and tagged GBE buttons, while unchecking
                    // disables all three.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonGbeUntagged[j].setEnabled(true);
                        radioButtonGbeTagged[j].setEnabled(true);
                    }
                    else
                    {
                        radioButtonGbeUntagged[j].setEnabled(false);
                        radioButtonGbeTagged[j].setEnabled(false);
                        radioButtonGbeStacked[j].setEnabled(false);
                    }
                    updateGBEUsedPort(j);
                }
            });
        }
        
        // Each HSL listener works like the others, but with an extra enabled test.
        for (int i=0; i<128; i++){
            final int j = i;
            checkboxHsl[i].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Radios change only while the HSL checkbox is enabled, so a checkbox
                        // locked by updateCPEUsedPort leaves its radios alone.
                        if (checkboxHsl[j].isEnabled())
                        {
                            radioButtonHslUntagged[j].setEnabled(true);
                            radioButtonHslTagged[j].setEnabled(true);
                            radioButtonHslStacked[j].setEnabled(true);
                        }
                    }
                    else
                    {
                        if (checkboxHsl[j].isEnabled())
                        {
                            radioButtonHslUntagged[j].setEnabled(false);
                            radioButtonHslTagged[j].setEnabled(false);
                            radioButtonHslStacked[j].setEnabled(false);
                        }
                    }                    
                    updateCPEUsedPort(j);
                }
            });
        }
        
        // The LAG listener follows the same pattern as ETH.
        for (int i=0; i<5; i++){
            final int j = i;
            checkboxLAG[i].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonLAGUntagged[j].setEnabled(true);
                        radioButtonLAGTagged[j].setEnabled(true);
                        radioButtonLAGStacked[j].setEnabled(true);
                    }
                    else
                    {
                        radioButtonLAGUntagged[j].setEnabled(false);
                        radioButtonLAGTagged[j].setEnabled(false);
                        radioButtonLAGStacked[j].setEnabled(false);
                    }
                    updateLAGUsedPort(j);
                }
            });
        }
    }
    
    //updates the CPE ports according to existing vlans
    //Enabling or Disabling radio buttons according to the type
    
    public void updateCPEUsedPort(int i){
        // Applies restrictions to HSL row i (Hsl(i+1)) from the model's other VLANs. The
        // VLAN_SPECIAL_STACK path and the plain path differ. The special path allows a port to be
        // stacked while it appears up to twice, and with VLAN_TRAFFIC_STACK_UNTAGGED it ties
        // stacked to the checkbox. An MGMT edit disables stacked last, overriding both paths.
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
        if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK)){
            if (model.isContainsUport(CEthAid.Hsl(i+1)))
            {                              
                 // The condition groups as (isEdit && !isUntagged) || !isEdit, so a port untagged
                 // elsewhere locks untagged unless it is untagged in the VLAN being edited.
                 if (isEdit && !model.isUntagged(CEthAid.Hsl(i+1))|| !isEdit)
                {
                    radioButtonHslUntagged[i].setEnabled(false);
                }
            }
            else 
            {
                // A port stacked elsewhere is forced to tagged and its checkbox locked. This
                // applies only without VLAN_TRAFFIC_STACK_UNTAGGED and outside an MGMT edit.
                if (model.isContainsSport(CEthAid.Hsl(i+1)) && !model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
                 if ((isEdit && !model.isStacked(CEthAid.Hsl(i+1))|| !isEdit) && (!isEdit || !model.getType().equals(VLANType.MGMT)))
                 {
                    radioButtonHslStacked[i].setEnabled(false);
                    radioButtonHslTagged[i].setSelected(true);
                    checkboxHsl[i].setEnabled(false);
                 }
                
            }
            
            // A VLAN the model reports as stacked disables untagged, unless editing a port that is
            // already stacked here.
            if (model.isStacked() && (!isEdit|| !model.isStacked(CEthAid.Hsl(i+1)) || !isEdit))
            {
                radioButtonHslUntagged[i].setEnabled(false);
            }
            
            // The appearance count drives the stacked button. Without an MGMT untagged membership,
            // stacked stays enabled only for count 0, or for count 1 when the port is a member of
            // this VLAN.
            int  portAppearence = model.getPortAppearence(CEthAid.Hsl(i+1));

            // A port untagged in the MGMT VLAN allows one more appearance. Stacked stays enabled
            // for count 1, or for count 2 when the port is already a member here. In add mode a
            // count of 2 or more disables it.
            if (isEdit && !model.isMgmtContainsUport(CEthAid.Hsl(i+1)) &&           //In case the port was not an Ethernet Mgmt Vlan
                ((!model.isVlanContainsPort(CEthAid.Hsl(i+1)) || portAppearence !=1) && portAppearence != 0)) //And it has an appearance on other Vlan
                radioButtonHslStacked[i].setEnabled(false);
            else if (isEdit && model.isMgmtContainsUport(CEthAid.Hsl(i+1)) &&  //In case the port was an Ethernet Mgmt vlan
                     ((!model.isVlanContainsPort(CEthAid.Hsl(i+1)) || portAppearence !=2 ) && portAppearence != 1)) //Only one more appearance is allowed
                    radioButtonHslStacked[i].setEnabled(false);
            else if (!isEdit && portAppearence >= 2)
             radioButtonHslStacked[i].setEnabled(false);
            
            // With VLAN_TRAFFIC_STACK_UNTAGGED, untagged is disabled for count 2 when the VLAN is
            // stacked and the port is not stacked here.
            if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
            {
                if (model.isStacked() && (!isEdit|| !model.isStacked(CEthAid.Hsl(i+1)) || !isEdit) && (portAppearence == 2))
                {
                    radioButtonHslUntagged[i].setEnabled(false);
                }
                else if (model.isStacked() && (!isEdit|| !model.isStacked(CEthAid.Hsl(i+1)) || !isEdit) && (portAppearence == 1)
                         || (isEdit && model.isStacked(CEthAid.Hsl(i+1))&& isEdit) || (portAppearence == 1))
                {
                }
                if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
                {// stacked can only be chosen on a selected port
                    // Stacked finally follows the checkbox, replacing the appearance-based result
                    // above for this feature.
                    radioButtonHslStacked[i].setEnabled(checkboxHsl[i].isSelected());
                }
            }
        }
        else
        {
            // On the plain path, a port untagged elsewhere loses untagged and stacked and is
            // forced to tagged.
            if (model.isContainsUport(CEthAid.Hsl(i+1)))
            {
                if (isEdit && !model.isUntagged(CEthAid.Hsl(i+1))|| !isEdit)
                {
                    radioButtonHslUntagged[i].setEnabled(false);
                    radioButtonHslStacked[i].setEnabled(false);
                    radioButtonHslTagged[i].setSelected(true);
                }
            }
            else 
            {
                // A port stacked elsewhere is forced to tagged, and its checkbox is locked unless
                // it is stacked in the VLAN being edited.
                if (model.isContainsSport(CEthAid.Hsl(i+1)))
                 if (isEdit && !model.isStacked(CEthAid.Hsl(i+1))|| !isEdit)
                {
                    radioButtonHslStacked[i].setEnabled(false);
                    radioButtonHslTagged[i].setSelected(true);
                    checkboxHsl[i].setEnabled(false);
                }
            }
            
            if (model.isStacked() && (!isEdit|| !model.isStacked(CEthAid.Hsl(i+1)) || !isEdit))
            {
                radioButtonHslUntagged[i].setEnabled(false);
            }
            
            // The plain path is stricter: in add mode any appearance disables stacked. In edit
            // mode stacked survives only for count 0, or for count 1 when the port is a member
            // here.
            int  portAppearence = model.getPortAppearence(CEthAid.Hsl(i+1));
            if (isEdit && ((!model.isVlanContainsPort(CEthAid.Hsl(i+1)) || portAppearence !=1) && portAppearence != 0))
                radioButtonHslStacked[i].setEnabled(false);
            else if (!isEdit && portAppearence >= 1)
             radioButtonHslStacked[i].setEnabled(false);
        }
        // no stacked option when editing the MGMT vlan
        if( isEdit && model.getType() == VLANType.MGMT)
            radioButtonHslStacked[i].setEnabled(false);
        
    }
    
    //updates the ETH ports according to existing vlans
    //Enabling or Disabling radio buttons according to the type
    public void updateEthUsedPort(int i){
        // Same rules as the plain HSL path for ETH row i (Eth(i+1)). The untagged lock here
        // depends on the port being stacked elsewhere, not on the VLAN being stacked. An MGMT edit
        // disables stacked last.
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
           
        // A port untagged elsewhere keeps only tagged, unless it is untagged in the VLAN being
        // edited.
        if (model.isContainsUport(CEthAid.Eth(i+1)))
        {
            if (isEdit && !model.isUntagged(CEthAid.Eth(i+1))|| !isEdit)
            {
                radioButtonPortUntagged[i].setEnabled(false);
                radioButtonPortStacked[i].setEnabled(false);
                radioButtonPortTagged[i].setSelected(true);
            }
        }
        else 
        {
            // A port stacked elsewhere is forced to tagged and its checkbox locked, which also
            // drops it from addVlan's lists.
            if (model.isContainsSport(CEthAid.Eth(i+1)))
             if (isEdit && !model.isStacked(CEthAid.Eth(i+1))|| !isEdit)
            {
                radioButtonPortStacked[i].setEnabled(false);
                radioButtonPortTagged[i].setSelected(true);
                checkboxPort[i].setEnabled(false);
            }
        }
        
        // A port stacked elsewhere also loses untagged, unless editing a port already stacked
        // here.
        if (model.isContainsSport(CEthAid.Eth(i+1)) && (!isEdit|| !model.isStacked(CEthAid.Eth(i+1)) || !isEdit))
        {
            radioButtonPortUntagged[i].setEnabled(false);
        }
        
        // For example, in add mode a count of 1 disables stacked. In edit mode, count 1 keeps
        // stacked only if the port already belongs to this VLAN.
        int  portAppearence = model.getPortAppearence(CEthAid.Eth(i+1));
        if (isEdit && ((!model.isVlanContainsPort(CEthAid.Eth(i+1)) || portAppearence !=1) && portAppearence != 0))
            radioButtonPortStacked[i].setEnabled(false);
        else if (!isEdit && portAppearence >= 1)
         radioButtonPortStacked[i].setEnabled(false);
        // no stacked option when editing the MGMT vlan
        if( isEdit && model.getType() == VLANType.MGMT)
            radioButtonPortStacked[i].setEnabled(false);
        
    }
    
    /**
     * LAG version of updateEthUsedPort with identical rules, for row i (Lag(i+1)).
     */
    public void updateLAGUsedPort(int i){
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
           
        if (model.isContainsUport(CEthAid.Lag(i+1)))
        {
            if (isEdit && !model.isUntagged(CEthAid.Lag(i+1))|| !isEdit)
            {
                radioButtonLAGUntagged[i].setEnabled(false);
                radioButtonLAGStacked[i].setEnabled(false);
                radioButtonLAGTagged[i].setSelected(true);
            }
        }
        else 
        {
            if (model.isContainsSport(CEthAid.Lag(i+1)))
             if (isEdit && !model.isStacked(CEthAid.Lag(i+1))|| !isEdit)
            {
                radioButtonLAGStacked[i].setEnabled(false);
                radioButtonLAGTagged[i].setSelected(true);
                checkboxLAG[i].setEnabled(false);
            }
        }
        
        if (model.isContainsSport(CEthAid.Lag(i+1)) && (!isEdit|| !model.isStacked(CEthAid.Lag(i+1)) || !isEdit))
        {
            radioButtonLAGUntagged[i].setEnabled(false);
        }
        
        int  portAppearence = model.getPortAppearence(CEthAid.Lag(i+1));
        if (isEdit && ((!model.isVlanContainsPort(CEthAid.Lag(i+1)) || portAppearence !=1) && portAppearence != 0))
            radioButtonLAGStacked[i].setEnabled(false);
        else if (!isEdit && portAppearence >= 1)
         radioButtonLAGStacked[i].setEnabled(false);
        // no stacked option when editing the MGMT vlan
        if ( (isEdit && model.getType() == VLANType.MGMT))
             radioButtonLAGStacked[i].setEnabled(false);
        
    }
    
    /**
     * COLAN version of the same rules, for the single COLAN row.
     */
    public void updateColanUsedPort(){
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
           
        if (model.isContainsUport(CEthAid.COLAN()))
        {
            if (isEdit && !model.isUntagged(CEthAid.COLAN())|| !isEdit)
            {
                radioButtonColanUntagged.setEnabled(false);
                radioButtonColanStacked.setEnabled(false);
                radioButtonColanTagged.setSelected(true);
            }
        }
        else 
        {
            // A COLAN port stacked elsewhere locks the COLAN checkbox outside an edit of a VLAN
            // where it is stacked.
            if (model.isContainsSport(CEthAid.COLAN()))
             if (isEdit && !model.isStacked(CEthAid.COLAN()) || (!isEdit))
            {
                radioButtonColanStacked.setEnabled(false);
                radioButtonColanTagged.setSelected(true);
                checkboxColan.setEnabled(false);
            }
        }
        
        if (model.isContainsSport(CEthAid.COLAN()) && (!isEdit || (!model.isStacked(CEthAid.COLAN()) || !isEdit)))
        {
            radioButtonColanUntagged.setEnabled(false);
        }
        
        // Stacked follows the same appearance rules as ETH: add mode blocks it for any appearance.
        int  portAppearence = model.getPortAppearence(CEthAid.COLAN());
        
        if (isEdit && ((!model.isVlanContainsPort(CEthAid.COLAN())|| portAppearence !=1) && portAppearence != 0))
            radioButtonColanStacked.setEnabled(false);
        else if (!isEdit && portAppearence >= 1)
         radioButtonColanStacked.setEnabled(false);
        // no stacked option when editing the MGMT vlan
        if ( (isEdit && model.getType() == VLANType.MGMT))
            radioButtonColanStacked.setEnabled(false);
    }
    
    /**
     * GBE version of the same rules, for row i (GBE(i+1)).
     */
    public void updateGBEUsedPort(int i){
        AddVLANDialogModel model = (AddVLANDialogModel)super.model;
           
        if (model.isContainsUport(CEthAid.GBE(i+1)))
        {
            if (isEdit && !model.isUntagged(CEthAid.GBE(i+1))|| !isEdit)
            {
                radioButtonGbeUntagged[i].setEnabled(false);
                radioButtonGbeStacked[i].setEnabled(false);
                radioButtonGbeTagged[i].setSelected(true);
            }
        }
        else 
        {
            if (model.isContainsSport(CEthAid.GBE(i+1)))
             if (isEdit && !model.isStacked(CEthAid.GBE(i+1))|| !isEdit)
            {
                radioButtonGbeStacked[i].setEnabled(false);
                radioButtonGbeTagged[i].setSelected(true);
                checkboxGbe[i].setEnabled(false);
            }
        }
        
        if (model.isContainsSport(CEthAid.GBE(i+1)) && (!isEdit|| !model.isStacked(CEthAid.GBE(i+1)) || !isEdit))
        {
            radioButtonGbeUntagged[i].setEnabled(false);
        }
        
        int  portAppearence = model.getPortAppearence(CEthAid.GBE(i+1));
        
        if (isEdit && ((!model.isVlanContainsPort(CEthAid.GBE(i+1)) || portAppearence !=1) && portAppearence != 0))
            radioButtonGbeStacked[i].setEnabled(false);
        else if (!isEdit && portAppearence >= 1)
         radioButtonGbeStacked[i].setEnabled(false);
        
        // no stacked option when editing the MGMT vlan
        if ( (isEdit && model.getType() == VLANType.MGMT))
             radioButtonGbeStacked[i].setEnabled(false);


    }

    /**
     * Returns true on every call.
     */
    public boolean skipEditWhenNoUserInput() {
        return true;
    }
    // member variables
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The titled CO-side panel that holds the COLAN, ETH, GBE and LAG rows. setModelObject sets
     * its title by card type.
     */
    DialogSubGroupPanel  panelPort = new DialogSubGroupPanel();
    JPanel panelHsls = new JPanel();
    /**
     * Scrolls the 128 HSL rows. Its TitledBorder is created in jbInit and retitled in
     * setModelObject.
     */
    CustomScrollPane scrollPanelHsls = new CustomScrollPane();
    JPanel panelGeneral = new JPanel();
    JPanel panelPorts = new JPanel();
    /**
     * When selected, a VID that already exists on the peer node triggers the peer warning.
     */
    MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
    DialogSubGroupPanel panelPeer = new DialogSubGroupPanel();
    DialogBoldLabel labelVid = new DialogBoldLabel();
    DialogTextField textFieldVid = new DialogTextField();
    
    DialogBoldLabel labelName = new DialogBoldLabel();
    DialogTextField textFieldName = new DialogTextField();
    DialogBoldLabel labelStartVid = new DialogBoldLabel();
    DialogTextField textFieldStartVid = new DialogTextField();
    DialogBoldLabel labelEndVid = new DialogBoldLabel();
    DialogTextField textFieldEndVid = new DialogTextField();
    /**
     * The two VID-mode buttons. hasInputErrors and performEdit read radioButtonRangeVid and
     * radioButtonSingleVid to pick the fields to parse.
     */
    EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
    EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
    EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();
    DialogBoldLabel labelPortTagged = new DialogBoldLabel();
    DialogBoldLabel labelPortUntagged = new DialogBoldLabel();
    DialogBoldLabel labelPortStacked = new DialogBoldLabel();
    DialogBoldLabel labelLAGTagged = new DialogBoldLabel();
    DialogBoldLabel labelLAGUntagged = new DialogBoldLabel();
    DialogBoldLabel labelLAGStacked = new DialogBoldLabel();
    DialogBoldLabel labelGbeTagged = new DialogBoldLabel();
    DialogBoldLabel labelGbeUntagged = new DialogBoldLabel();
    DialogBoldLabel labelGbeStacked = new DialogBoldLabel();
    DialogBoldLabel labelHslTagged = new DialogBoldLabel();
    DialogBoldLabel labelHslUntagged = new DialogBoldLabel();
    DialogBoldLabel labelCpeStacked = new DialogBoldLabel();
    /**
     * The single COLAN row: one checkbox, three radios and their group.
     */
    MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
    EnumerationRadioButton   radioButtonColanUntagged = new EnumerationRadioButton();
    EnumerationRadioButton   radioButtonColanTagged = new EnumerationRadioButton();
    EnumerationRadioButton   radioButtonColanStacked = new EnumerationRadioButton();
    EnumerationButtonGroup   colanGroup = new EnumerationButtonGroup();
    /**
     * Array lengths fix the row counts: 10 ETH and 5 LAG. Index i always stands for AID number
     * i+1.
     */
    MultiValueCheckBox [] checkboxPort = new MultiValueCheckBox[10];
    MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
    EnumerationRadioButton [] radioButtonPortUntagged = new EnumerationRadioButton[10];
    EnumerationRadioButton [] radioButtonPortTagged = new EnumerationRadioButton[10];
    EnumerationRadioButton [] radioButtonPortStacked = new EnumerationRadioButton[10];
    EnumerationRadioButton [] radioButtonLAGUntagged = new EnumerationRadioButton[5];
    EnumerationRadioButton [] radioButtonLAGTagged = new EnumerationRadioButton[5];
    EnumerationRadioButton [] radioButtonLAGStacked = new EnumerationRadioButton[5];
    EnumerationButtonGroup [] portGroup = new EnumerationButtonGroup[10];
    EnumerationButtonGroup [] lagGroup = new EnumerationButtonGroup[5];
    MultiValueCheckBox [] checkboxGbe = new MultiValueCheckBox[1];
    EnumerationRadioButton [] radioButtonGbeUntagged = new EnumerationRadioButton[1];
    EnumerationRadioButton [] radioButtonGbeTagged = new EnumerationRadioButton[1];
    EnumerationRadioButton [] radioButtonGbeStacked = new EnumerationRadioButton[10];
    EnumerationButtonGroup [] GBEGroup = new EnumerationButtonGroup[1];
    /**
     * 128 HSL rows. Their labels are assigned from the first HSL index in getFromModel.
     */
    MultiValueCheckBox [] checkboxHsl = new MultiValueCheckBox[128];
    EnumerationRadioButton [] radioButtonHslTagged = new EnumerationRadioButton[128];
    EnumerationRadioButton [] radioButtonHslUntagged = new EnumerationRadioButton[128];
    EnumerationRadioButton [] radioButtonHslStacked = new EnumerationRadioButton[128];
    EnumerationButtonGroup [] CPEGroup = new EnumerationButtonGroup[128];
    /**
     * Built from CEthAid's port lists. setVersionSupport may remove ETH-2 from this combo or from
     * checkboxPeerPort.
     */
    DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
    DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
    MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();
    MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();
    DialogPlainLabel labelPeerName = new DialogPlainLabel();
    DialogPlainLabel labelPeerPort = new DialogPlainLabel();
    DialogTextField textFieldPeerName = new DialogTextField();
    /**
     * A combo despite its name. portComboBoxListener copies selections into it, and
     * untaggedCheckBoxListener reads its item.
     */
    DialogComboBox checkboxPeerPort = new DialogComboBox(CEthAid.getEthPorts());
    MultiValueCheckBox checkboxPeerUntagged = new MultiValueCheckBox();
    DialogNoteLabel labelNote = new DialogNoteLabel();
    JPanel panelPeerContent = new JPanel();
    JLabel dummyPort = new JLabel();
    JLabel dummyPort1 = new JLabel();
    /**
     * Shows the range-limit text filled with getMaxRange() in getFromModel. It is visible only in
     * add mode.
     */
    DialogPlainLabel note = new DialogPlainLabel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());
    DialogPlainLabel labelDstPort = new DialogPlainLabel();
    DialogBoldLabel labelEvcAid = new DialogBoldLabel();
    /**
     * Filled in getFromModel with NONE followed by each EVC AID, and drawn by EVCComboBoxRenderer.
     */
    DialogComboBox  comboEvcAid = new DialogComboBox();
    //ItemListener
    ItemListener portComboBoxListener = new ItemListener()
    {
        // Copies the item of every event to the peer combo. A combo change fires the deselect
        // event before the select event, so the peer ends on the new item.
        public void itemStateChanged(ItemEvent e)
        {
            checkboxPeerPort.setSelectedItem(e.getItem());
        }
    };
    ItemListener untaggedCheckBoxListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            // The peer untagged box follows the event's selected state. It stays unchecked if the
            // peer port is already untagged on the peer node, and with no model that test is
            // skipped.
            boolean isAlreadyUntagged = false;
            if (model != null)
            {
                AddVLANDialogModel myModel = (AddVLANDialogModel)model;
                isAlreadyUntagged = myModel.isUntaggedOnPeerNode((CAid)checkboxPeerPort.getSelectedItem());
            }
            checkboxPeerUntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
        }
    };
    
    ItemListener singleListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            // Clears textFieldVid when single mode is deselected. In edit mode it clears the field
            // on any event.
            if (e.getStateChange() != ItemEvent.SELECTED || isEdit) 
            {
                textFieldVid.setText("");
            }
        }
    };

    ItemListener rangeListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {

            // Only add mode enables the end field on selection. Deselecting, or any event in edit
            // mode, disables it and clears both range fields. For example, switching back to
            // single empties start and end.
            if (e.getStateChange() == ItemEvent.SELECTED && !isEdit)
               textFieldEndVid.setEnabled(true);
            else 
            {
                textFieldEndVid.setEnabled(false);
                textFieldStartVid.setText("");
                textFieldEndVid.setText("");
            }
        }
    };
    
    FocusListener singleTextListener = new FocusListener()
    {
        // Focusing the VID field switches to single mode, which in turn fires rangeListener's
        // deselect branch.
        public void focusGained(FocusEvent focusEvent) {
            radioButtonSingleVid.setSelected(true);
        }

        public void focusLost(FocusEvent focusEvent) {
        }
    };
    
    FocusListener rangeTextListener = new FocusListener()
    {
        // Focusing the start field switches to range mode and enables the end field directly,
        // without waiting for rangeListener.
        public void focusGained(FocusEvent focusEvent) 
        {
            radioButtonRangeVid.setSelected(true);
            textFieldEndVid.setEnabled(true);
        }

        public void focusLost(FocusEvent focusEvent) 
        {}
    };
    
    /**
     * The layout for panelPeerContent, set in jbInit.
     */
    GridBagLayout gridBagLayout3 = new GridBagLayout();

}
