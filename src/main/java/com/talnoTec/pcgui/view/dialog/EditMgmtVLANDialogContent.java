/*
 * Provides the Swing panel for editing a management VLAN on the CO side and the RT side, along
 * with the port rows that carry it. model.isCO() picks which side is edited by default, and
 * ch_applyPeer extends validation and saving to the other side. The constructor creates every row
 * widget and then calls jbInit to lay them out. After that, setModelObject attaches the model and
 * adds the row listeners, setVersionSupport shows only the rows the element reports, and
 * getFromModel copies model state into the widgets. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField apply one shared VID rule set, and performEdit writes fields back and joins
 * the selected ports into '&'-separated strings. Most methods cast this.model, so a model must be
 * set before they run.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditMgmtVLANDialogContent extends DialogContent
{
    /**
     * Marks "no CO port". getCODataFromModel passes it when the model has no port, and both the
     * combo listener and performEdit compare it by identity (==), not equals. performEdit turns it
     * into a null port.
     */
    private static final String NULL_SELECTION_OBJECT = " ";

    /**
     * CO VID field. The constructor gives it a plain IntegerDocument(4), which limits it to four
     * digits.
     */
    private final DialogTextField tf_vidCO = new DialogTextField();
    /**
     * RT VID field. Its RedToBlackDocument recolours the VID fields after every insert or remove
     * in this field.
     */
    private final DialogTextField tf_vidRT = new DialogTextField();

    private final DialogTextField tf_nameCO = new DialogTextField();
    /**
     * CO service-port choices: the Ethernet ports from CEthAid.getEthPorts(), with NONE placed
     * first and ALL placed last by the constructor. setVersionSupport may remove Eth(2).
     */
    private final DialogComboBox cb_portCO = new DialogComboBox(CEthAid.getEthPorts());
    /**
     * Its enabled and selected state is set by the combo listener. performEdit maps selected to
     * tag NO and unselected to tag YES, except when the combo holds NONE.
     */
    private final MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();

    private final DialogTextField tf_nameRT = new DialogTextField();

    /**
     * Selected means untagged. performEdit stores the inverse as the CO COLAN tag, and needWarning
     * compares it with the model's CO flag.
     */
    private final MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
    
    /**
     * RT counterpart of the CO COLAN box. It is saved and warned about only when the RT side is in
     * scope.
     */
    private final MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
    
    /**
     * When selected, both VID fields are validated and saved, and they must hold identical text.
     */
    private final MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
    
    /**
     * Holds the 10 ETH rows and the GBE row under a header row. setModelObject sets its title.
     */
    private final DialogSubGroupPanel p_port = new DialogSubGroupPanel();
    /**
     * Holds the 128 CPE rows and is shown through the scroll pane.
     */
    private final JPanel p_cpe = new JPanel();
    /**
     * Single-row GridLayout that setVersionSupport fills with p_port and the scroll pane side by
     * side.
     */
    private final JPanel p_ports = new JPanel();
  
    /**
     * Parallel arrays: slot i holds the member box labelled CEthAid.Eth(i+1), the tagged and
     * untagged radio buttons for that port, and portGroup[i], which pairs the two radios. AID
     * indexes are 1-based, so ETH index n maps to slot n-1.
     */
    private final MultiValueCheckBox [] ch_port = new MultiValueCheckBox [10];
    private final EnumerationRadioButton [] ch_port_untagged = new EnumerationRadioButton [10];
    private final EnumerationRadioButton [] ch_port_tagged = new EnumerationRadioButton [10];
    private final EnumerationButtonGroup [] portGroup = new EnumerationButtonGroup [10];  

    /**
     * Single GBE row, where slot 0 stands for CEthAid.GBE(1). It uses the same member, tagged,
     * untagged and group layout as the ETH rows.
     */
    private final MultiValueCheckBox[] ch_gbe = new MultiValueCheckBox[1];
    private final EnumerationRadioButton[] ch_gbe_untagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] ch_gbe_tagged = new EnumerationRadioButton[1];
    private final EnumerationButtonGroup [] GBEGroup = new EnumerationButtonGroup [1]; 
    
    /**
     * 128 CPE rows. Slot i is labelled CEthAid.Hsl(i+1) in getFromModel, and HSL index n from the
     * model maps to slot n-1.
     */
    private final MultiValueCheckBox [] ch_cpe = new MultiValueCheckBox [128];
    private final EnumerationRadioButton [] ch_cpe_tagged = new EnumerationRadioButton [128];
    private final EnumerationRadioButton [] ch_cpe_untagged = new EnumerationRadioButton [128];
    private final EnumerationButtonGroup [] CPEGroup = new EnumerationButtonGroup [128];      
    
    /**
     * Kept as fields because setVersionSupport hides these GBE headers together with the GBE row.
     */
    private final DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
    private final DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();
    
    /**
     * Scrolls p_cpe. Its border is built as a TitledBorder in jbInit, because setModelObject casts
     * it back to TitledBorder to set the title.
     */
    private final CustomScrollPane scroll = new CustomScrollPane();
   
    
    /**
     * Every row array is filled before jbInit runs, because jbInit adds each element to a panel.
     * If an exception escapes jbInit, it is printed and construction continues with a partly built
     * layout.
     */
    public EditMgmtVLANDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        int i;
        Document vidDocCO = new IntegerDocument(4);
        // Only the RT field gets the recolouring document, so only typing in tf_vidRT updates the
        // red/black state.
        Document vidDocRT = new RedToBlackDocument(4);
        for (i = 0; i<10; i++)
        {
            this.ch_port[i] = new MultiValueCheckBox();
            this.ch_port_untagged[i] = new EnumerationRadioButton();
            this.ch_port_tagged[i] = new EnumerationRadioButton();
            this.portGroup[i] = new EnumerationButtonGroup();
        }
        
        for (i = 0; i<1; i++)
        {
            this.ch_gbe[i] = new MultiValueCheckBox();
            this.ch_gbe_untagged[i] = new EnumerationRadioButton();
            this.ch_gbe_tagged[i] = new EnumerationRadioButton();
            this.GBEGroup[i] = new EnumerationButtonGroup();
        }
        
        for (i = 0; i<128; i++)
        {
            this.ch_cpe[i] = new MultiValueCheckBox();
            this.ch_cpe_tagged[i] = new EnumerationRadioButton();
            this.ch_cpe_untagged[i] = new EnumerationRadioButton();
            this.CPEGroup[i] = new EnumerationButtonGroup();
        }
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // ALL is appended and NONE is inserted at index 0, so the list reads NONE, the Ethernet
        // ports, then ALL.
        cb_portCO.addItem(CEthAid.ALL());
        cb_portCO.insertItemAt(CEthAid.NONE(), 0);
        
        tf_vidCO.setDocument(vidDocCO);
        tf_vidRT.setDocument(vidDocRT);
        // Keeps the CO untagged box consistent with the chosen port. Only SELECTED events are
        // handled, so the matching DESELECTED event for the old item is ignored.
        cb_portCO.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
                    {
                        // Identity comparison: only the exact sentinel instance, or null, clears
                        // and disables the untagged box.
                        if (evt.getItem() == NULL_SELECTION_OBJECT || evt.getItem() == null)
                        {
                            ch_portUntaggedCO.setSelected(false);
                            ch_portUntaggedCO.setEnabled(false);
                        }
                        else
                        {
                            // Before setModelObject has run, the model is null and a real port
                            // selection leaves the box unchanged.
                            if (model != null)
                            {
                                EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)EditMgmtVLANDialogContent.this.model;
                                // Handles a port for which isSelectedPortUntaggedCO is false but
                                // isUntaggedCO is true. The box is cleared and locked, so it
                                // cannot be marked untagged here.
                                if (!model.isSelectedPortUntaggedCO((Aid)evt.getItem()) && model.isUntaggedCO((Aid)evt.getItem()))
                                {
                                    ch_portUntaggedCO.setSelected(false);
                                    ch_portUntaggedCO.setEnabled(false);
                                }
                                else if (evt.getItem() == model.getPortCO())
                                {
                                    ch_portUntaggedCO.setSelected(model.isSelectedPortUntaggedCO((Aid)evt.getItem()));
                                    ch_portUntaggedCO.setEnabled(true);
                                }
                                else
                                {
                                    ch_portUntaggedCO.setSelected(false);
                                    ch_portUntaggedCO.setEnabled(true);
                                }
                            }
                        }
                    }
                }
         });
    }
    
     @Override   
    public void setVersionSupport(MLSupport sup)
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        int i;
        // Eth(2) is taken out of the CO service-port list only when the element reports Eth2
        // support value 1 and this is the CO side.
        if (sup.getEth2Support() == 1 && model.isCO())
        {
            this.cb_portCO.removeItem(CEthAid.Eth(2));
        }
        for (i = 0; i<128; i++)
        {
            this.ch_cpe[i].setVisible(false);
            this.ch_cpe_tagged[i].setVisible(false);
            this.ch_cpe_untagged[i].setVisible(false);
        }
        int maxC = model.getMetaLightNE().getCPECount();
            for (i = 0; i<128; i++)
            {
                if (i<maxC)
                {
                    this.ch_cpe[i].setVisible(true);
                    this.ch_cpe_tagged[i].setVisible(true);
                    this.ch_cpe_untagged[i].setVisible(true);
                }
            }
        
        for (i = 0; i<10; i++)
        {
            this.ch_port[i].setVisible(false);
            this.ch_port_tagged[i].setVisible(false);
            this.ch_port_untagged[i].setVisible(false);
        }
        int max = model.getMetaLightNE().getEthPortCount();
        for (i = 0; i<10; i++)
        {
            if (i<max)
            {
                this.ch_port[i].setVisible(true);
                this.ch_port_tagged[i].setVisible(true);
                this.ch_port_untagged[i].setVisible(true);
            }
        }
        
        // A GBE support value of 1 hides the GBE row and its two header labels. Any other value
        // leaves them as they were.
        if (sup.getGbeSupport() == 1) {
            for (i = 0; i < 1; i++) {
                this.ch_gbe[i].setVisible(false);
                this.ch_gbe_untagged[i].setVisible(false);
                this.ch_gbe_tagged[i].setVisible(false);
            }
            this.l_gbeTagged.setVisible(false);
            this.l_gbeUntagged.setVisible(false);
        }
       
            p_cpe.setVisible(true);
        // p_ports uses a default GridLayout, which is one row, so these two end up in equal-width
        // cells with ETH/GBE on the left and CPE on the right.
        p_ports.add(p_port, null);
        p_ports.add(this.scroll, null);
    }

    /**
     * Builds the component tree. The outer panel has p_general in row 0 and p_ports in row 1, and
     * the row arrays are placed into p_port and p_cpe with their radios paired in button groups.
     * Many labels are local variables because nothing reads them after layout.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel1 = new JPanel();
        DialogSubGroupPanel p_local = new DialogSubGroupPanel();
        DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
        DialogBoldLabel l_vidCO = new DialogBoldLabel();
        DialogPlainLabel l_vidRT = new DialogPlainLabel();
        DialogBoldLabel l_nameCO = new DialogBoldLabel();
        DialogPlainLabel l_portCO = new DialogPlainLabel();
        MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
        DialogPlainLabel l_nameRT = new DialogPlainLabel();
        DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();
        MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
        DialogBoldLabel l_colanCO = new DialogBoldLabel();
        DialogPlainLabel l_colanRT = new DialogPlainLabel();
        DialogNoteLabel l_note = new DialogNoteLabel();
        DialogPlainLabel v_colanCO = new DialogPlainLabel();
        DialogPlainLabel v_colanRT = new DialogPlainLabel();
        JPanel p_paramsRT = new JPanel();
        JPanel p_paramsCO = new JPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        JPanel p_general = new JPanel();
        JLabel dummyPort = new JLabel();
        JLabel dummyPort1 = new JLabel();
        DialogBoldLabel l_portTagged = new DialogBoldLabel();
        DialogBoldLabel l_portUntagged = new DialogBoldLabel();
        DialogBoldLabel l_cpeTagged = new DialogBoldLabel();
        DialogBoldLabel l_cpeUntagged = new DialogBoldLabel();
        
        this.setLayout(gridBagLayout1);
        // Minimum and preferred size are both fixed at 630x480. getFromModel later makes the
        // dialog resizable.
        this.setMinimumSize(new Dimension(630, 480));
        this.setPreferredSize(new Dimension(630, 480));
        p_cpe.setLayout(gridBagLayout5);
        // setModelObject replaces this title and casts the border to TitledBorder, so the border
        // must remain a TitledBorder.
        this.scroll.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"), UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
        this.scroll.setOpaque(false);
        this.scroll.getViewport().setBackground (UIResources.getColorResource("Dialog.Window.BG"));
        this.p_cpe.setBackground (UIResources.getColorResource("Dialog.Window.BG"));
        this.scroll.setScrollArrowButtonsColor(UIResources.getColorResource ("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        this.scroll.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground
            (UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
        this.scroll.setViewportView(p_cpe);
        p_general.setLayout(gridBagLayout1);
        p_general.setOpaque(false);
        p_ports.setLayout(new GridLayout());
        p_ports.setOpaque(false);
        p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
        jPanel1.setOpaque(false);
        p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams"));
        p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams"));
        jPanel1.setLayout(gridBagLayout2);
        l_vidCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
        l_vidRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
        l_nameCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
        l_portCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
        ch_portUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        ch_sameValues.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.SameValues"));
        l_nameRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
        sameVLANServiceLabel.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
        ch_dummy.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
        ch_colanUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
        ch_colanUntaggedRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_note.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Note"));
        v_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
        v_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
            // The name fields start at 32 columns. getFromModel narrows them to 21 when
            // 32-character names are supported.
            tf_nameCO.setColumns(32);
            tf_nameRT.setColumns(32);
        tf_vidCO.setColumns(5);
        tf_vidRT.setColumns(5);
        p_paramsRT.setOpaque(false);
        p_paramsRT.setLayout(gridBagLayout3);
        p_paramsCO.setOpaque(false);
        p_paramsCO.setLayout(gridBagLayout4);
        ch_applyPeer.setText("Apply to peer");
        
        l_portTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
        l_portUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_gbeTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
        l_gbeUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));        
        l_cpeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        l_cpeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));  
        
        // Each ETH box's text is its AID string, and performEdit sends that text as the port
        // identifier.
        for (int i = 0; i < 10; i++)
        {
            this.ch_port[i].setText(CEthAid.Eth(i+1).toString());
        }
        
        for (int i = 0; i < 1; i++)
        {
            this.ch_gbe[i].setText(CEthAid.GBE(i+1).toString());
        }

        // Row 0 gets no vertical weight, while p_ports in row 1 has weighty 1.0 and takes all
        // spare height when the dialog is resized.
        this.add(p_general, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));    
            this.add(p_ports, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0 ,GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        // Grid rows 0, 2 and 3 are used. Column 0 holds labels, column 1 holds values, and column
        // 2 holds the COLAN untagged box.
        p_general.add(l_vidCO, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_general.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_general.add(l_nameCO, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_general.add(tf_nameCO, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_general.add(l_colanCO, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_general.add(ch_colanUntaggedCO, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_general.add(v_colanCO, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        
        // The header labels sit in row 0, columns 1 and 2, above the tagged and untagged radio
        // columns. ETH rows follow at grid rows 1..10.
        p_port.add(l_portTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

        p_port.add(l_portUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
        
        int i;    
        for (i = 0; i < 10; i++)
        {
            p_port.add(this.ch_port[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
            p_port.add(ch_port_tagged[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

            p_port.add(ch_port_untagged[i], new GridBagConstraints(2, i + 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
                        
            // Each port's tagged and untagged radios share one group, so choosing one affects only
            // that port.
            this.portGroup[i].add(ch_port_tagged[i]);
            this.portGroup[i].add(ch_port_untagged[i]);
        }
        
        for (i = 0; i < 1; i++)
        {
            // GBE row i goes at grid row 10 + i + 1, which is row 11, right after the ten ETH
            // rows.
            p_port.add(this.ch_gbe[i], new GridBagConstraints(0, i + 10 + 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
            p_port.add(ch_gbe_tagged[i], new GridBagConstraints(1, 10 + i + 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

            p_port.add(ch_gbe_untagged[i], new GridBagConstraints(2, 10 + i + 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
                        
            this.GBEGroup[i].add(ch_gbe_tagged[i]);
            this.GBEGroup[i].add(ch_gbe_untagged[i]);
        }
        
        // This empty label has weighty 1.0, so it absorbs extra height and keeps the port rows
        // packed at the top.
        p_port.add(dummyPort, new GridBagConstraints(0, 12, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        
        p_cpe.add(l_cpeTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

        p_cpe.add(l_cpeUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
        
        // CPE row i goes at grid row i + 1, below the header in row 0, with the same three-column
        // layout as the ETH rows.
        for (i = 0; i < 128; i++)
        {
            p_cpe.add(this.ch_cpe[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
            p_cpe.add(ch_cpe_tagged[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

            p_cpe.add(ch_cpe_untagged[i], new GridBagConstraints(2, i + 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
                        
            this.CPEGroup[i].add(ch_cpe_tagged[i]);
            this.CPEGroup[i].add(ch_cpe_untagged[i]);
        }
        
        // Takes the spare vertical space in p_cpe so the CPE rows stay at the top of the scroll
        // view.
        p_cpe.add(dummyPort1, new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        
   }

    /**
     * First resets every row to tagged with its radios disabled. It then marks members from
     * getPorts() and untagged ports from getUports(), and applies the model's locking rules and
     * the TL1 permission lock. Last, it labels the CPE rows, sets the name-length documents, and
     * loads the CO and RT values. The steps run in this order so that later passes can override
     * earlier ones.
     */
    public void getFromModel()
    {
        this.controlDialog.setResizable(true);
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        int i;
        for (i = 0; i<10; i++)
        {
            ch_port_untagged[i].setEnabled(false);
            ch_port_tagged[i].setEnabled(false);
            // Tagged is the default choice for every row. Later passes select untagged only for
            // ports listed in getUports().
            ch_port_tagged[i].setSelected(true);
        }
        for (i = 0; i<1; i++)
        {
            ch_gbe_untagged[i].setEnabled(false);
            ch_gbe_tagged[i].setEnabled(false);
            ch_gbe_tagged[i].setSelected(true);
        }
        
        for (i = 0; i<128; i++)
        {
            // CPE member boxes are re-enabled here, unlike ETH boxes. The isContainsSport pass
            // below can disable them again.
            ch_cpe[i].setEnabled(true);
            ch_cpe_tagged[i].setSelected(true);
            ch_cpe_untagged[i].setEnabled(false);
            ch_cpe_tagged[i].setEnabled(false);
        }
        
        // getCODataFromModel rewrites this VID when a CO VLAN exists.
        tf_vidCO.setText(model.getVIDCO().toString());
        ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
        
        // Each AID's first index is 1-based and maps to slot index-1, so ETH index 3 selects
        // ch_port[2]. Indexes must lie within 1..10 for ETH, 1..1 for GBE and 1..128 for HSL, or
        // the array access throws. AIDs with any other prefix are skipped.
        int size = model.getPorts().length;
        Aid[] ports = (Aid[])model.getPorts();
        for (i = 0; i < size; i++)
        {
        if (ports[i].getPrefix() == AIDPrefix.ETH)
        {
            // Marking a port as a member also enables its radios, so they can be edited.
            ch_port[ports[i].getIndexes()[0]-1].setSelected(true);
            ch_port_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);            
            ch_port_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
        } else if (ports[i].getPrefix() == AIDPrefix.GBE) {
            ch_gbe[ports[i].getIndexes()[0] - 1].setSelected(true);
            ch_gbe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
            ch_gbe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
        }else if (ports[i].getPrefix() == AIDPrefix.HSL)
        {
            // HSL indexes are also mapped as index-1 into the 128-slot CPE arrays, matching the
            // CPE box labels below.
            ch_cpe[ports[i].getIndexes()[0]-1].setSelected(true);
            ch_cpe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);            
            ch_cpe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
        }
        }
        
       // Runs after the member pass and only selects the untagged radio. Whether that radio is
       // enabled was settled by the member pass.
       size = model.getUports().length;
        Aid[] uports = (Aid[])model.getUports();
        for (i = 0; i < size; i++)
        {
        if (uports[i].getPrefix() == AIDPrefix.ETH)
        {
            ch_port_untagged[uports[i].getIndexes()[0]-1].setSelected(true);           
        } else if (uports[i].getPrefix() == AIDPrefix.GBE) {
            ch_gbe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
        } else if (uports[i].getPrefix() == AIDPrefix.HSL)
        {
            ch_cpe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
        }
        }
        
        
        // For an ETH port where isContainsUport is true and isUntagged is false, the untagged
        // radio is cleared and disabled, which leaves tagged as the only choice.
        for (i = 0; i < 10; i++)
        {
            if (model.isContainsUport(CEthAid.Eth(i+1)) && !model.isUntagged(CEthAid.Eth(i+1)))
            {
                ch_port_untagged[i].setSelected(false);
                ch_port_untagged[i].setEnabled(false);
            }
        }
        
        for (i = 0; i < 1; i++)
        {
            if (model.isContainsUport(CEthAid.GBE(i+1)) && !model.isUntagged(CEthAid.GBE(i+1)))
            {
                ch_gbe_untagged[i].setSelected(false);
                ch_gbe_untagged[i].setEnabled(false);
            }
        }
        
            // CPE rows apply the same untagged lock. In addition, a port for which isContainsSport
            // is true is forced to tagged and its member box is disabled, so performEdit leaves it
            // out of the port lists.
            for (i = 0; i < 128; i++)
        {
            if (model.isContainsUport(CEthAid.Hsl(i+1)) && !model.isUntagged(CEthAid.Hsl(i+1)))
            {
                ch_cpe_untagged[i].setEnabled(false);
                ch_cpe_tagged[i].setSelected(true);
            }
            if (model.isContainsSport(CEthAid.Hsl(i+1)))
            {
                ch_cpe_tagged[i].setSelected(true);
                ch_cpe[i].setEnabled(false);
            }
        }
        
       
        // Lock all port selections according to the TL1 operation commands check
       if (!model.isTl1CommandPermmited(getTl1OperationConmmands()))
       {
        for (i = 0; i < 10; i++)
        {
            ch_port[i].setEnabled(false);
            ch_port_untagged[i].setEnabled(false);            
            ch_port_tagged[i].setEnabled(false);
        }
        for (i = 0; i < 1; i++) {
            ch_gbe[i].setEnabled(false);
            ch_gbe_untagged[i].setEnabled(false);
            ch_gbe_tagged[i].setEnabled(false);
        }
                for (i = 0; i < 128; i++)
            {
                ch_cpe[i].setEnabled(false);
                ch_cpe_untagged[i].setEnabled(false);            
                ch_cpe_tagged[i].setEnabled(false);
            }
            // With the lock in place, every member box is disabled, so performEdit sends empty
            // port and untagged lists. The name field and the CO port combo stay editable.
            tf_vidCO.setEnabled(false);
            ch_colanUntaggedCO.setEnabled(false);
        }
       int count = 0;
       // Labels CPE rows from HSL 1 up to 128 inclusive, writing 128 labels into slots 0..127.
       for (i = 1; i <= 128; i++)
       {
           // This text becomes the identifier that performEdit joins into the CPE part of the port
           // list.
           ch_cpe[count].setText(CEthAid.Hsl(i).toString());
           count++;
       }
       // Picks a 32- or 16-character limit for names. setDocument replaces the field's contents,
       // so this must come before getCODataFromModel fills the names.
       if (model.isSupported(SupportItem.VLAN_NAME_SUPPORT_32)) {
            tf_nameCO.setColumns(21);
            tf_nameRT.setColumns(21);
            tf_nameCO.setDocument(new TL1StringDocument(32));
            tf_nameRT.setDocument(new TL1StringDocument(32));
        }else{
            tf_nameCO.setDocument(new TL1StringDocument(16));
            tf_nameRT.setDocument(new TL1StringDocument(16));
        }
        // CO data loads before RT data. Setting the RT VID then triggers RedToBlackDocument
        // against an already filled CO VID.
        getCODataFromModel();
        getRTDataFromModel();
      }

    public Class<? extends DialogModel> getModelClass()
    {
        return EditMgmtVLANDialogModel.class;
    }

    /**
     * Clears the combo first, so a stale port does not stay selected. If getVlanCo() is null, the
     * remaining CO fields keep whatever they already held.
     */
    private void getCODataFromModel()
    {
        cb_portCO.setSelectedItem(null);
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        if (model.getVlanCo() != null)
        {
            tf_vidCO.setText(model.getVIDCO().toString());
            tf_nameCO.setText(model.getNameCO());
            CAid port = model.getPortCO();
            // A null model port is passed as the sentinel, which the combo listener treats as "no
            // port" and answers by disabling the untagged box.
            cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : port);
            ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
        }
    }

    /**
     * Fills only VID, name and COLAN flag for the RT side, and does nothing when getVlanRt() is
     * null. setText goes through the document's remove and insertString, so the VID colours are
     * recomputed here.
     */
    private void getRTDataFromModel()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        if (model.getVlanRt() != null)
        {
            tf_vidRT.setText(model.getVIDRT().toString());
            tf_nameRT.setText(model.getNameRT());
            ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
        }
    }

    /**
     * Writes the edited values into the model and returns model.performEdit(). The CO block runs
     * when isCO() is true or the peer box is ticked. The RT block runs when isCO() is false or the
     * peer box is ticked. So with isCO() false and the box unticked, only RT values are written.
     * new Integer on an empty or non-numeric VID throws, so hasInputErrors should have returned
     * false first.
     */
    public boolean performEdit()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            model.setVIDCO(new Integer(tf_vidCO.getText()));
            model.setNameCO(tf_nameCO.getText());
            // The sentinel and null both become a null CO port in the model.
            model.setPortCO(
                cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && cb_portCO.getSelectedItem() != null ? (Aid)cb_portCO.getSelectedItem() : null);
            // Identity check against CEthAid.NONE(): choosing NONE stores no tag at all. Any other
            // selection stores YES, meaning tagged, unless the untagged box is ticked.
            if (cb_portCO.getSelectedItem() != CEthAid.NONE())
                model.setTagCO(ch_portUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
            else
                model.setTagCO(null);
            // The box means untagged, so it is stored inverted as the tag value: ticked gives NO,
            // unticked gives YES.
            model.setCOLANTagCO(ch_colanUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            // Only the VID and COLAN tag are written for the RT side.
            model.setVIDRT(new Integer(tf_vidRT.getText()));
            model.setCOLANTagRT(ch_colanUntaggedRT.isSelected() ? BoolYN.NO : BoolYN.YES);
        }
        
        String ports = "";
        String uports = "";
        int i;   
        for (i = 0; i < 10; i++)
        {
            // Only enabled, selected boxes are sent, so ports locked as service ports or by the
            // command check drop out of the list; entries are joined with '&', e.g. two ports
            // become "ETH-1&ETH-2" from their box labels.
            if (ch_port[i].isSelected() && ch_port[i].isEnabled())
            {
                if (ports.equals("")) ports+=ch_port[i].getText();
                else ports+="&" + ch_port[i].getText();            
     
                // The untagged list is built inside the member check, so it is always a subset of
                // the member list. For example, if rows 0 and 1 are members and only row 0 is
                // untagged, ports becomes label0&label1 and uports becomes label0.
                if (ch_port_untagged[i].isSelected() && ch_port[i].isEnabled())
                {
                    if (uports.equals("")) uports+=ch_port[i].getText();
                    else uports+="&" + ch_port[i].getText();
                }
            }
        }    
        
        // GBE and then CPE entries are appended to the same two strings. The final order is ETH
        // rows, the GBE row, then CPE rows, each by index.
        for (i = 0; i < 1; i++)
        {
            if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled())
            {
                if (ports.equals("")) ports+=ch_gbe[i].getText();
                else ports+="&" + ch_gbe[i].getText();            
     
                if (ch_gbe_untagged[i].isSelected() && ch_gbe[i].isEnabled())
                {
                    if (uports.equals("")) uports+=ch_gbe[i].getText();
                    else uports+="&" + ch_gbe[i].getText();
                }
            }
        }
        
        for (i = 0; i < 128; i++)
        {
            if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled())
            {
                if (ports.equals("")) ports+=ch_cpe[i].getText();
                else ports+="&" + ch_cpe[i].getText();            
     
                if (ch_cpe_untagged[i].isSelected() && ch_cpe[i].isEnabled())
                {
                    if (uports.equals("")) uports+=ch_cpe[i].getText();
                    else uports+="&" + ch_cpe[i].getText();
                }
            }
        }
        
           // Either string may be empty when no enabled member box is ticked.
           model.setPorts(ports);
           model.setUports(uports); 

        return (model.performEdit());
    }

    /**
     * Reports whether the COLAN untagged setting of the side being saved differs from the model.
     * The CO box is checked when the element is attached and this is CO, or unattached, not CO,
     * with the peer box ticked. The RT box is checked in the two mirror cases. For example,
     * attached, CO, with the model flag true and the box now unticked, returns true. When the
     * first condition holds, its result is returned and the RT box is never examined.
     */
    public boolean needWarning()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        if ((model.isAttached() && model.isCO()) || (!model.isAttached() && (!model.isCO() && ch_applyPeer.isSelected())))
            return (ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO());
        if ((model.isAttached() && !model.isCO()) ||(!model.isAttached() && (model.isCO() && ch_applyPeer.isSelected())))
            return (ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT());
        return false;
    }

    /**
     * The same localized message is returned whichever side triggered needWarning.
     */
    public String getWarningMessage()
    {
        return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag"));
    }

    /**
     * A VID must be non-empty, between 1 and 4094, and not already in use on its side, checked
     * through existsInCO or existsInRT. So "0" and "4095" fail, and "4094" passes if unused.
     * Short-circuiting means parseInt runs only on non-empty text and the existence check runs
     * only for in-range values. With the peer box ticked, the two fields are compared as raw text,
     * so "05" and "5" count as different.
     */
    public boolean hasInputErrors()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        String vid_str;
        int vid;
        boolean ret = false;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidCO.getText();
            vid = 0;
            // vid is assigned inside the condition, so the later range and existence checks use
            // the parsed value.
            ret = vid_str.length() == 0 || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094
            || model.existsInCO(new Integer(vid));
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidRT.getText();
            vid = 0;
            // Combined with ret, so an RT error is added to any CO error rather than replacing it.
            ret = ret || vid_str.length() == 0 || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094
            || model.existsInRT(new Integer(vid));
        }

        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
            ret = true;

        return (ret);
    }

    /**
     * Repeats the hasInputErrors checks in the same order and focuses the first field that fails,
     * returning immediately. A VID mismatch is flagged on the non-local field: RT when isCO() is
     * true, CO otherwise. That field is turned red and focused, matching RedToBlackDocument's
     * colouring.
     */
    public void setFocusOnErrorField()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        String vid_str;
        int vid;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidCO.getText();
            vid = 0;
            if (vid_str.length() == 0 || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094
                || model.existsInCO(new Integer(vid)))
            {
                tf_vidCO.requestFocus();
                return;
            }
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidRT.getText();
            vid = 0;
            if (vid_str.length() == 0 || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094
                || model.existsInRT(new Integer(vid)))
            {
                tf_vidRT.requestFocus();
                return;
            }
        }

        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
        {
            if (model.isCO())
            {
                tf_vidRT.setForeground(Color.red);
                tf_vidRT.requestFocus();
            }
            else
            {
                tf_vidCO.setForeground(Color.red);
                tf_vidCO.requestFocus();
            }   
        }
    }

    /**
     * Returns the message for the first failing check, in the same order as hasInputErrors:
     * missing, out-of-range, already used, then mismatched VIDs. When everything passes, it defers
     * to the superclass message.
     */
    public String getInputErrorMessage()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
        String vid_str = null;
        int vid;
        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidCO.getText();
            if (vid_str.length() == 0)
                return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID"));
            vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
                return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID"));
            if (model.existsInCO(new Integer(vid)))
                return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"));
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidRT.getText();
            if (vid_str.length() == 0)
                return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID"));
            vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
                return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID"));
            if (model.existsInRT(new Integer(vid)))
                return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"));
        }

        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
            return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs"));

        return (super.getInputErrorMessage());    
    }
    
    /**
     * Integer document that compares both VID fields after every edit. If they differ, the
     * non-local field turns red (RT when model.isCO() is true, CO otherwise). If they match, both
     * return to black. It reads the enclosing fields and model, so it assumes both exist when
     * edits happen.
     */
    private class RedToBlackDocument extends IntegerDocument 
    {
        RedToBlackDocument(int digits)
        {
            super (digits);
        }
    
        public void insertString(int offset, String str, AttributeSet attributeSet) throws BadLocationException
        {
           // The superclass runs first, so the comparison below sees the text after this insert.
           super.insertString(offset, str, attributeSet);
           if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
            {
                if (model.isCO())
                    tf_vidRT.setForeground(Color.red);
                else
                    tf_vidCO.setForeground(Color.red);
            }
            else
            {
                tf_vidCO.setForeground(Color.black);
                tf_vidRT.setForeground(Color.black);
            }
        }
            
        public void remove(int offs, int len) throws BadLocationException
        {
            // Same check after a removal, so deleting the last differing digit restores both
            // fields to black.
            super.remove (offs, len);
            if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
            {
                if (model.isCO())
                    tf_vidRT.setForeground(Color.red);
                else
                    tf_vidCO.setForeground(Color.red);
            }
            else
            {
                tf_vidCO.setForeground(Color.black);
                tf_vidRT.setForeground(Color.black);
            }
         }
    } 
    
    /**
     * Attaches the model and starts a ProcessWindow. Its task keeps this panel hidden while the
     * model refresh is in progress and shows the panel once the refresh ends. It then sets the
     * port-panel titles by card support and adds a listener to each ETH, CPE and GBE member box.
     * Each call adds another set of listeners.
     */
    @Override
    public void setModelObject(DialogModel newModel)
    {
        super.setModelObject(newModel);
        
        final EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
               processWindow.start(new Runnable(){
                
                           public void run()
                           {
                               // Polls every 100 ms. An interrupt is printed and polling continues
                               // until isRefreshInProgress() returns false.
                               while (model.isRefreshInProgress()) {
                                   setVisible(false);
                                    try
                                    {
                                        Thread.sleep(100);
                                    }
                                    catch(InterruptedException ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                               setVisible(true);
                           }
                       }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);
 
        // Both titled areas change together: p_port's title and the CPE scroll-border title come
        // from the MLxx_CARD variant or the other variant.
        if (model.isSupported(SupportItem.MLxx_CARD))
        {
            p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
            ((TitledBorder)this.scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
        }
        else
        {
            p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
            ((TitledBorder)this.scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
        }
        
        // Ticking an ETH member box enables its radios, and unticking disables them. The model
        // rules then override this: an isContainsUport-but-not-isUntagged port is forced to tagged
        // with untagged disabled, and an isContainsSport port is forced to tagged with its member
        // box disabled. setSelected calls on these boxes elsewhere also run this listener whenever
        // the state actually changes.
        for (int i = 0; i < 10; i++)
        {
            final int j = i;
            ch_port[i].addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent evt)
                    {
                        if (evt.getStateChange() == ItemEvent.SELECTED) {
                            ch_port_untagged[j].setEnabled(true);
                            ch_port_tagged[j].setEnabled(true);
                        }
                        else {
                            ch_port_untagged[j].setEnabled(false);
                            ch_port_tagged[j].setEnabled(false);   
                        }
                        if (model.isContainsUport(CEthAid.Eth(j+1)) && !model.isUntagged(CEthAid.Eth(j+1)))
                        {
                            ch_port_tagged[j].setSelected(true);
                            ch_port_untagged[j].setEnabled(false);
                        }
                        if (model.isContainsSport(CEthAid.Eth(j+1)))
                        {
                            ch_port_tagged[j].setSelected(true);
                            ch_port[j].setEnabled(false);
                        }
                    }
                });
        }
        
        // Differs from the ETH listener in one way: the radios are toggled only while the member
        // box itself is enabled. A box disabled by the isContainsSport rule therefore keeps its
        // radios' current enabled state.
        for (int i = 0; i < 128; i++)
        {
            final int j = i;
            ch_cpe[i].addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent evt)
                    {
                        if (evt.getStateChange() == ItemEvent.SELECTED) {
                            if (ch_cpe[j].isEnabled()){
                            ch_cpe_untagged[j].setEnabled(true);
                            ch_cpe_tagged[j].setEnabled(true);
                            }
                        }
                        else {
                            if (ch_cpe[j].isEnabled()){
                            ch_cpe_untagged[j].setEnabled(false);
                            ch_cpe_tagged[j].setEnabled(false);  
                            }
                        }
                        if (model.isContainsUport(CEthAid.Hsl(j+1)) && !model.isUntagged(CEthAid.Hsl(j+1)))
                        {
                            ch_cpe_tagged[j].setSelected(true);
                            ch_cpe_untagged[j].setEnabled(false);
                        }
                        if (model.isContainsSport(CEthAid.Hsl(j+1)))
                        {
                            ch_cpe_tagged[j].setSelected(true);
                            ch_cpe[j].setEnabled(false);
                        }
                    }
                });
        }
        // The GBE listener applies only the untagged lock. It has no isContainsSport rule, so the
        // GBE member box is never disabled here.
        for (int i = 0; i < 1; i++)
        {
            final int j = i;
            ch_gbe[i].addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent evt)
                    {
                        if (evt.getStateChange() == ItemEvent.SELECTED) {
                            ch_gbe_untagged[j].setEnabled(true);
                            ch_gbe_tagged[j].setEnabled(true);
                        }
                        else {
                            ch_gbe_untagged[j].setEnabled(false);
                            ch_gbe_tagged[j].setEnabled(false);   
                        }
                        if (model.isContainsUport(CEthAid.GBE(j+1)) && !model.isUntagged(CEthAid.GBE(j+1)))
                        {
                            ch_gbe_tagged[j].setSelected(true);
                            ch_gbe_untagged[j].setEnabled(false);
                        }
                    }
                });
        }
    }

    /**
     * Users with privilege R get the view-dialog title format. All other privileges use the
     * superclass format.
     */
    @Override
    public String getTitleFormat()
    {
        if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R)
            return(GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat"));
        else
            return super.getTitleFormat();
    }

    /**
     * The ENT and ED management-VLAN commands. getFromModel passes them to isTl1CommandPermmited,
     * and when that check fails it locks every port row, the CO VID and the CO COLAN box.
     */
    @Override
    public String[] getTl1OperationConmmands() {
        return new String[]
               {
                    Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT),
                    Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT)
               };
    }

}
