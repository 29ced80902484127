/*
 * Builds and runs a Swing dialog page for editing a management VLAN on a CO side, an RT side and
 * the port rows the VLAN covers. The constructor creates every row widget and calls jbInit() for
 * the layout. setVersionSupport() then hides rows the element lacks, and setModelObject() sets
 * titles and adds row listeners. getFromModel() copies the VLAN into the widgets and locks rows
 * the model marks as fixed. The validation methods check the VID fields in a shared order, and
 * performEdit() writes the widgets back into the EditMgmtVLANDialogModel as '&'-joined port lists
 * before the model's own performEdit() runs.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditMgmtVLANDialogContent extends DialogContent{

	/**
	 * Placeholder put into the port combo when the model has no CO port. Every check against it
	 * uses != (reference comparison), so only this exact String instance counts as "no selection".
	 */
	private static final String NULL_SELECTION_OBJECT=" ";

	/**
	 * The CO VID field gets a plain IntegerDocument and the RT VID field a RedToBlackDocument,
	 * both 4 digits wide; the constructor installs them.
	 */
	private final DialogTextField tf_vidCO = new DialogTextField();
	private final DialogTextField tf_vidRT = new DialogTextField();
	private final DialogTextField tf_nameCO = new DialogTextField();
	/**
	 * Starts with the ETH ports from CEthAid.getEthPorts(). The constructor then puts NONE at
	 * index 0 and ALL at the end.
	 */
	private final DialogComboBox cb_portCO = new DialogComboBox(CEthAid.getEthPorts());
	/**
	 * Only the combo's item listener sets this box's enabled state. performEdit() turns it into
	 * the CO tag value, inverted: checked gives BoolYN.NO.
	 */
	private final MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
	private final DialogTextField tf_nameRT = new DialogTextField();
	private final MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
	private final MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
	/**
	 * Chooses whether the side that is not local is also written. performEdit(), hasInputErrors(),
	 * setFocusOnErrorField(), getInputErrorMessage() and needWarning() all test it.
	 */
	private final MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
	
	/**
	 * p_port holds the ETH and GBE rows, and p_ports lays it out beside the CPE scroll pane.
	 * setVersionSupport() adds both into p_ports.
	 */
	private final DialogSubGroupPanel p_port = new DialogSubGroupPanel();
	private final JPanel p_cpe = new JPanel();
	private final JPanel p_ports = new JPanel();
	
	/**
	 * Ten ETH rows, where slot i stands for CEthAid.Eth(i+1). Each row has a member check box plus
	 * tagged and untagged radio buttons, and the two buttons of a row share that row's
	 * EnumerationButtonGroup.
	 */
	private final MultiValueCheckBox ch_port[]=new MultiValueCheckBox[10];
	private final EnumerationRadioButton ch_port_untagged[]=new EnumerationRadioButton[10];
	private final EnumerationRadioButton ch_port_tagged[]=new EnumerationRadioButton[10];
	private final EnumerationButtonGroup portGroup[]=new EnumerationButtonGroup[10];
	
	/**
	 * A single GBE row, slot 0 = CEthAid.GBE(1), built like the ETH rows.
	 */
	private final MultiValueCheckBox ch_gbe[]=new MultiValueCheckBox[1];
	private final EnumerationRadioButton ch_gbe_untagged[]=new EnumerationRadioButton[1];
	private final EnumerationRadioButton ch_gbe_tagged[]=new EnumerationRadioButton[1];
	private final EnumerationButtonGroup GBEGroup[]=new EnumerationButtonGroup[1];
	
	/**
	 * 128 CPE rows, where slot i stands for CEthAid.Hsl(i+1). setVersionSupport() shows only as
	 * many rows as the element reports.
	 */
	private final MultiValueCheckBox ch_cpe[]=new MultiValueCheckBox[128];
	private final EnumerationRadioButton ch_cpe_tagged[]=new EnumerationRadioButton[128];
	private final EnumerationRadioButton ch_cpe_untagged[]=new EnumerationRadioButton[128];
	private final EnumerationButtonGroup CPEGroup[]=new EnumerationButtonGroup[128];
	
	/**
	 * These two are fields because setVersionSupport() hides them when GBE rows are hidden.
	 */
	private final DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
	private final DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();
	
	/**
	 * Scroll pane around p_cpe. setModelObject() casts its border to TitledBorder, so the border
	 * set in jbInit() must stay a TitledBorder.
	 */
	private final CustomScrollPane scroll = new CustomScrollPane();

	public EditMgmtVLANDialogContent(ControlDialog newControlDialog) {
		
		super(newControlDialog);

		Document vidDocCO = new IntegerDocument(4);
		Document vidDocRT = new RedToBlackDocument(4);
		Document nameDocCO = new TL1StringDocument(16);
		Document nameDocRT = new TL1StringDocument(16);

		// Every array slot has to be filled before jbInit() runs, because jbInit() adds each slot
		// to a panel and sets labels on it.
		for(int i=0;i<10;i++){
			ch_port[i]=new MultiValueCheckBox();
			ch_port_untagged[i]=new EnumerationRadioButton();
			ch_port_tagged[i]=new EnumerationRadioButton();
			portGroup[i]=new EnumerationButtonGroup();
		}
		
		for(int i=0;i<1;i++){
			ch_gbe[i]=new MultiValueCheckBox();
			ch_gbe_untagged[i]=new EnumerationRadioButton();
			ch_gbe_tagged[i]=new EnumerationRadioButton();
			GBEGroup[i]=new EnumerationButtonGroup();
		}
		for(int i=0;i<128;i++){
			ch_cpe[i]=new MultiValueCheckBox();
			ch_cpe_tagged[i]=new EnumerationRadioButton();
			ch_cpe_untagged[i]=new EnumerationRadioButton();
			CPEGroup[i]=new EnumerationButtonGroup();
		}

		// A layout failure is only printed, so construction still finishes and the combo setup
		// below still runs.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ALL is appended first and NONE is then inserted at index 0. The combo therefore lists
		// NONE first, then the ETH ports, then ALL.
		cb_portCO.addItem(CEthAid.ALL());

		cb_portCO.insertItemAt(CEthAid.NONE(), 0);

		tf_nameCO.setDocument(nameDocCO);
		tf_nameRT.setDocument(nameDocRT);
		tf_vidCO.setDocument(vidDocCO);
		tf_vidRT.setDocument(vidDocRT);

		// Decides the CO untagged box for each newly selected port. Deselection events are
		// ignored, so only the new item counts.
		cb_portCO.addItemListener(
				new ItemListener(){
					public void itemStateChanged(ItemEvent evt){
						if (evt.getStateChange() == ItemEvent.SELECTED){

							// The placeholder and null both fall to the else branch, which clears
							// and disables the box. The model check below only skips the update
							// while no model is set yet.
							if(evt.getItem()!=NULL_SELECTION_OBJECT&&evt.getItem()!=null){
								if(model!=null){
									EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) EditMgmtVLANDialogContent.this.model;

									// If the model reports the item as untagged on CO but not as
									// the selected untagged CO port, the box is forced off and
									// locked.
									if(!model.isSelectedPortUntaggedCO((Aid)evt.getItem())&&model.isUntaggedCO((Aid)evt.getItem())){
										ch_portUntaggedCO.setSelected(false);
										ch_portUntaggedCO.setEnabled(false);
									}else if(evt.getItem()==model.getPortCO()){
										ch_portUntaggedCO.setSelected(model.isSelectedPortUntaggedCO((Aid)evt.getItem()));
										ch_portUntaggedCO.setEnabled(true);
									}else{
										ch_portUntaggedCO.setSelected(false);
										ch_portUntaggedCO.setEnabled(true);
									}
								}
							}
							else{
								ch_portUntaggedCO.setSelected(false);
								ch_portUntaggedCO.setEnabled(false);
							}			
						}
					}
				}
		);
	}


	/**
	 * Hides widgets the element cannot use and attaches the port panels. It reads
	 * model.getMetaLightNE(), so a model must be set before this call.
	 */
	@Override
	public void setVersionSupport(MLSupport sup){

		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) EditMgmtVLANDialogContent.this.model;		



		// ETH 2 leaves the CO combo only when the support flag equals 1 and the model is on the CO
		// side.
		if(sup.getEth2Support()==1
				&&model.isCO()
		){
			cb_portCO.removeItem(CEthAid.Eth(2));
		}

		// Every CPE row is hidden first, then slots below getCPECount() are shown again. For
		// example, a count of 24 shows slots 0 to 23 (HSL 1 to 24). Any count of 128 or more shows
		// all rows.
		for(int i=0;i<128;i++){
			ch_cpe[i].setVisible(false);
			ch_cpe_tagged[i].setVisible(false);
			ch_cpe_untagged[i].setVisible(false);
		}

		int maxCpes=model.getMetaLightNE().getCPECount();

		for(int i=0;i<128;i++){
			if(i<maxCpes){
				ch_cpe[i].setVisible(true);
				ch_cpe_tagged[i].setVisible(true);
				ch_cpe_untagged[i].setVisible(true);
			}
		}


		// Same hide-then-show for the ETH rows. A port count of 4 leaves slots 0 to 3 (ETH 1 to 4)
		// visible.
		for(int i=0;i<10;i++){
			ch_port[i].setVisible(false);
			ch_port_tagged[i].setVisible(false);
			ch_port_untagged[i].setVisible(false);
		}

		int maxPorts=model.getMetaLightNE().getEthPortCount();

		for(int i=0;i<10;i++){
			if(i<maxPorts){
				ch_port[i].setVisible(true);
				ch_port_tagged[i].setVisible(true);
				ch_port_untagged[i].setVisible(true);
			}
		}

		// A flag value of 1 hides the GBE row and its two header labels. Any other value leaves
		// them as built.
		if(sup.getGbeSupport()==1){
			for(int i=0;i<1;i++){
				ch_gbe[i].setVisible(false);
				ch_gbe_untagged[i].setVisible(false);
				ch_gbe_tagged[i].setVisible(false);
			}
			l_gbeTagged.setVisible(false);
			l_gbeUntagged.setVisible(false);
		}


		// p_port and the scroll pane are added to p_ports here and not in jbInit(). The panels
		// only appear once this method has run.
		p_cpe.setVisible(true);
		p_ports.add(p_port,null);
		p_ports.add(scroll,null);
	}


	/**
	 * Creates and places all widgets. Locals used only for layout stay in this method; widgets
	 * that other methods read are fields.
	 */
	private void jbInit() throws Exception {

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
		this.setMinimumSize(new Dimension(630, 480));
		this.setPreferredSize(new Dimension(630, 480));

		p_cpe.setLayout(gridBagLayout5);


		// The border text set here is replaced in setModelObject(). Font and colour come from the
		// shared dialog sub-group resources.
		scroll.setBorder(
				new TitledBorder(
						BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
						"Title",
						TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_JUSTIFICATION,
						UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
						UIResources.getColorResource("Dialog.SubGroupTitle.FG")
				)
		);
		scroll.setOpaque(false);
		scroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		p_cpe.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		scroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scroll.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));

		// p_cpe becomes the viewport content, so the 128 CPE rows scroll while the ETH and GBE
		// rows do not.
		scroll.setViewportView(p_cpe);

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

		// Each row label is the AID's toString(). performEdit() copies these label texts straight
		// into the ports and uports strings, so the labels must stay in that AID form.
		for(int i=0;i<10;i++){
			ch_port[i].setText(CEthAid.Eth(i+1).toString());
		}

		for(int i=0;i<1;i++){
			ch_gbe[i].setText(CEthAid.GBE(i+1).toString());
		}

		// The main panel has two rows. Row 0 holds the general fields and takes no extra height.
		// Row 1 holds p_ports, which takes all the spare width and height.
		this.add(p_general,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.add(p_ports,    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// The general grid puts the VID at row 0, the name at row 2 and the COLAN items at row 3.
		// The COLAN value sits in column 1 and its untagged box in column 2.
		p_general.add(l_vidCO,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(tf_vidCO,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(l_nameCO,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(tf_nameCO,      new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		p_general.add(l_colanCO,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		p_general.add(ch_colanUntaggedCO,  new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		p_general.add(v_colanCO,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// In p_port, row 0 holds the tagged and untagged headers, grid rows 1 to 10 hold ETH slots
		// 0 to 9, and row 11 holds the GBE row.
		p_port.add(l_portTagged,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

		p_port.add(l_portUntagged,new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

		for(int i=0;i<10;i++){
			p_port.add(ch_port[i],new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

			p_port.add(ch_port_tagged[i],new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

			p_port.add(ch_port_untagged[i],new GridBagConstraints(2, i+1, 1, 1, 1.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			// Putting both radio buttons of a row in one group lets getFromModel() pick untagged
			// over its default of tagged by selecting the untagged button.
			portGroup[i].add(ch_port_tagged[i]);
			portGroup[i].add(ch_port_untagged[i]);
		}

		for(int i=0;i<1;i++){

			p_port.add(ch_gbe[i],new GridBagConstraints(0, 10+i+1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

			p_port.add(ch_gbe_tagged[i],new GridBagConstraints(1, 10+i+1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

			p_port.add(ch_gbe_untagged[i],new GridBagConstraints(2, 10+i+1, 1, 1, 1.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			GBEGroup[i].add(ch_gbe_tagged[i]);
			GBEGroup[i].add(ch_gbe_untagged[i]);
		}

		// The filler label at row 12 has weighty 1.0, so it takes the spare height and keeps the
		// port rows packed at the top.
		p_port.add(dummyPort,new GridBagConstraints(0, 12, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		// p_cpe uses the same column plan as p_port. Row 0 is the header and CPE slot i sits on
		// grid row i+1.
		p_cpe.add(l_cpeTagged,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

		p_cpe.add(l_cpeUntagged,new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
		for(int i=0;i<128;i++){
			p_cpe.add(ch_cpe[i],new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

			p_cpe.add(ch_cpe_tagged[i],new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

			p_cpe.add(ch_cpe_untagged[i],new GridBagConstraints(2, i+1, 1, 1, 1.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

			CPEGroup[i].add(ch_cpe_tagged[i]);
			CPEGroup[i].add(ch_cpe_untagged[i]);

		}

		
		p_cpe.add(dummyPort1,new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
	}



	/**
	 * Refreshes every widget from the model in a fixed order: reset defaults, mark member ports,
	 * mark untagged ports, lock fixed rows, apply the permission check, label the CPE rows, then
	 * load the CO and RT fields.
	 */
	@Override
	public void getFromModel() {

		controlDialog.setResizable(true);

		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;

		// Defaults: each ETH and GBE row shows tagged with both buttons disabled. The ports loop
		// below enables the buttons only for member ports.
		for(int i = 0;i<10;i++){
			ch_port_untagged[i].setEnabled(false);
			ch_port_tagged[i].setEnabled(false);
			ch_port_tagged[i].setSelected(true);
		}
		for(int i = 0;i<1;i++){
			ch_gbe_untagged[i].setEnabled(false);
			ch_gbe_tagged[i].setEnabled(false);
			ch_gbe_tagged[i].setSelected(true);
		}
		// CPE check boxes are re-enabled here because an earlier refresh or the listeners may have
		// disabled them.
		for(int i = 0;i<128;i++){
			ch_cpe[i].setEnabled(true);
			ch_cpe_tagged[i].setSelected(true);
			ch_cpe_untagged[i].setEnabled(false);
			ch_cpe_tagged[i].setEnabled(false);
		}
		tf_vidCO.setText(model.getVIDCO().toString());

		ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());

		// The first AID index picks the slot, minus one. For example, an ETH AID with index 3
		// checks ch_port[2]. ETH indexes must fall in 1 to 10, GBE in 1 and HSL in 1 to 128, or
		// the array access throws.
		int size = model.getPorts().length;
		Aid[] ports = (Aid[])model.getPorts();
		for (int i = 0; i < size; i++) {
			if(ports[i].getPrefix()==AIDPrefix.ETH){
				ch_port[ports[i].getIndexes()[0]-1].setSelected(true);
				ch_port_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				ch_port_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
			}else if(ports[i].getPrefix()==AIDPrefix.GBE){
				ch_gbe[ports[i].getIndexes()[0]-1].setSelected(true);
				ch_gbe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				ch_gbe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
			}else if(ports[i].getPrefix()==AIDPrefix.HSL){
				ch_cpe[ports[i].getIndexes()[0]-1].setSelected(true);
				ch_cpe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				ch_cpe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
			}
		}

		// Untagged ports only pick the untagged radio button. The membership boxes were already
		// set by the ports loop.
		size = model.getUports().length;
		Aid[] uports = (Aid[])model.getUports();
		for (int i = 0; i < size; i++) {
			if(uports[i].getPrefix()==AIDPrefix.ETH){
				ch_port_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}else if(uports[i].getPrefix()==AIDPrefix.GBE){
				ch_gbe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}else if(uports[i].getPrefix()==AIDPrefix.HSL){
				ch_cpe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}
		}

		// A port the model lists as an untagged port but not as untagged gets its untagged choice
		// cleared and disabled.
		for(int i = 0;i<10;i++){
			if(model.isContainsUport(CEthAid.Eth(i+1))&&!model.isUntagged(CEthAid.Eth(i+1))){
				ch_port_untagged[i].setSelected(false);
				ch_port_untagged[i].setEnabled(false);
			}
		}
		for(int i = 0;i<1;i++){
			if(model.isContainsUport(CEthAid.GBE(i+1))&&!model.isUntagged(CEthAid.GBE(i+1))){
				ch_gbe_untagged[i].setSelected(false);
				ch_gbe_untagged[i].setEnabled(false);
			}
		}
		// CPE rows also get locked whole when the model reports the HSL as a service port. Tagged
		// is forced on and the member box is disabled, so performEdit() leaves that row out.
		for(int i = 0;i<128;i++){
			if(model.isContainsUport(CEthAid.Hsl(i+1))&&!model.isUntagged(CEthAid.Hsl(i+1))){
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_tagged[i].setSelected(true);
			}
			if(model.isContainsSport(CEthAid.Hsl(i+1))){
				ch_cpe_tagged[i].setSelected(true);
				ch_cpe[i].setEnabled(false);
			}
		}
		// When the user lacks permission for these commands, every port row, the local VID and the
		// COLAN untagged box are all disabled. Because performEdit() skips disabled rows, the ports
		// and uports strings then come out empty.
		if(!model.isTl1CommandPermmited(this.getTl1OperationConmmands())){
			for (int i = 0; i < 10; i++) {
				ch_port[i].setEnabled(false);
				ch_port_untagged[i].setEnabled(false);
				ch_port_tagged[i].setEnabled(false);
			}
			for (int i = 0; i < 1; i++) {
				ch_gbe[i].setEnabled(false);
				ch_gbe_untagged[i].setEnabled(false);
				ch_gbe_tagged[i].setEnabled(false);
			}
			for (int i = 0; i < 128; i++) {
				ch_cpe[i].setEnabled(false);
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_tagged[i].setEnabled(false);
			}
			tf_vidCO.setEnabled(false);
			ch_colanUntaggedCO.setEnabled(false);
		}

		int count = 0;
		// Labels are assigned from HSL 1 up to 128, filling slots 0 to 127, so each slot matches
		// the AID index the rows above are selected by.
		for(int i=1;i<=128;i++){
			ch_cpe[count].setText(CEthAid.Hsl(i).toString());
			count++;
		}
		// These run last, so the CO and RT text fields end with the values from
		// getCODataFromModel() and getRTDataFromModel().
		getCODataFromModel();
		getRTDataFromModel();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EditMgmtVLANDialogModel.class;
	}

	/**
	 * Clearing the combo first makes the later setSelectedItem a real change. The combo listener
	 * then fires SELECTED even when the model port equals the previous selection. If getVlanCo()
	 * is null, the combo stays empty.
	 */
	private void getCODataFromModel() {

		cb_portCO.setSelectedItem(null);

		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if(model.getVlanCo()!=null){
			tf_vidCO.setText(model.getVIDCO().toString());
			tf_nameCO.setText(model.getNameCO());
			CAid port = model.getPortCO();
			cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : port);
			ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
		}
	}

	/**
	 * Fills the RT VID, name and COLAN box only when the model has an RT VLAN. Otherwise the
	 * fields keep their earlier contents.
	 */
	private void getRTDataFromModel() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if(model.getVlanRt()!=null){
			tf_vidRT.setText(model.getVIDRT().toString());
			tf_nameRT.setText(model.getNameRT());
			ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
		}
	}

	/**
	 * Writes the widgets into the model, then hands off to the model's performEdit() and returns
	 * its result.
	 */
	@Override
	public boolean performEdit() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		// Because && binds tighter than ||, this reads isCO() || (!isCO() && applyPeer). CO fields
		// are written on the CO side, or on the RT side when apply-to-peer is checked.
		if(model.isCO()||!model.isCO()&&ch_applyPeer.isSelected()){
			// new Integer throws NumberFormatException on empty or non-numeric text. The VID field
			// must already hold digits when this runs.
			model.setVIDCO(new Integer(tf_vidCO.getText()));
			model.setNameCO(tf_nameCO.getText());
			// The placeholder and null both become a null CO port. Any other item is cast to Aid.
			model.setPortCO(cb_portCO.getSelectedItem()!=NULL_SELECTION_OBJECT&&cb_portCO.getSelectedItem()!=null?(Aid)cb_portCO.getSelectedItem():null);			
			// Choosing NONE clears the CO tag to null. Any other port gets NO when the untagged
			// box is checked and YES otherwise.
			if(cb_portCO.getSelectedItem()!=CEthAid.NONE()){
				model.setTagCO(ch_portUntaggedCO.isSelected()?BoolYN.NO:BoolYN.YES);
			}else{
				model.setTagCO(null);
			}

			model.setCOLANTagCO(ch_colanUntaggedCO.isSelected()?BoolYN.NO:BoolYN.YES);	
		}
		// Mirror condition for RT: written on the RT side, or on the CO side when apply-to-peer is
		// checked.
		if(!model.isCO()||model.isCO()&&ch_applyPeer.isSelected()){
			model.setVIDRT(new Integer(tf_vidRT.getText()));
			model.setCOLANTagRT(ch_colanUntaggedRT.isSelected()?BoolYN.NO:BoolYN.YES);
		}

		// Rows are visited in ETH, GBE, CPE order, and only rows that are both checked and enabled
		// count. For example, ETH rows labelled A and B with only B untagged give ports "A&B" and
		// uports "B".
		String ports="";
		String uports="";
		for(int i = 0;i<10;i++){
			if(ch_port[i].isSelected()&&ch_port[i].isEnabled()){
				if(ports.equals("")){
					ports+=ch_port[i].getText();
				}else{
					ports+="&" + ch_port[i].getText();
				}
				// The untagged test re-checks the member box's enabled state, so a row counts in
				// uports only if it already passed the ports test.
				if(ch_port_untagged[i].isSelected()&&ch_port[i].isEnabled()){
					if(uports.equals("")){
						uports+=ch_port[i].getText();
					}else{
						uports+="&" + ch_port[i].getText();
					}
				}
			}
		}
		for(int i = 0;i<1;i++){
			if(ch_gbe[i].isSelected()&&ch_gbe[i].isEnabled()){
				if(ports.equals("")){
					ports+=ch_gbe[i].getText();
				}else{
					ports+="&" + ch_gbe[i].getText();
				}
				if(ch_gbe_untagged[i].isSelected()&&ch_gbe[i].isEnabled()){
					if(uports.equals("")){
						uports+=ch_gbe[i].getText();
					}else{
						uports+="&" + ch_gbe[i].getText();
					}
				}
			}
		}
		// CPE rows locked by getFromModel() as service ports are disabled, so this test leaves
		// them out.
		for(int i = 0;i<128;i++){
			if(ch_cpe[i].isSelected()&&ch_cpe[i].isEnabled()){
				if(ports.equals("")){
					ports+=ch_cpe[i].getText();
				}else{
					ports+="&" + ch_cpe[i].getText();
				}
				if(ch_cpe_untagged[i].isSelected()&&ch_cpe[i].isEnabled()){
					if(uports.equals("")){
						uports+=ch_cpe[i].getText();
					}else{
						uports+="&" + ch_cpe[i].getText();
					}
				}
			}
		}
		// Both lists are passed on even when empty, which happens when no enabled row is checked.
		model.setPorts(ports);
		model.setUports(uports);

		return model.performEdit();
	}

	/**
	 * Chooses which COLAN box to compare with the model's stored value, by attachment and side.
	 * Attached CO, or unattached RT with apply-to-peer, compares the CO box. Attached RT, or
	 * unattached CO with apply-to-peer, compares the RT box. Any other case needs no warning.
	 */
	@Override
	public boolean needWarning() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if(model.isAttached()&&model.isCO()||!model.isAttached()&&(!model.isCO()&&ch_applyPeer.isSelected())){
			return ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO();
		}else if(model.isAttached()&&!model.isCO()||!model.isAttached()&&(model.isCO()&&ch_applyPeer.isSelected())){
			return ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT();
		}
		return false;
	}


	/**
	 * The same text is returned whichever COLAN box caused needWarning() to return true.
	 */
	@Override
	public String getWarningMessage() {
		return ( GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag"));
	}

	/**
	 * Checks each VID that performEdit() would write. It must agree with setFocusOnErrorField()
	 * and getInputErrorMessage(), which repeat the same tests in the same order.
	 */
	@Override
	public boolean hasInputErrors() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		boolean ret = false;
		if(model.isCO()||!model.isCO()&&ch_applyPeer.isSelected()){
			String vid_str = tf_vidCO.getText();
			int vid = 0;
			// The || short-circuits, so the text is only parsed when it is non-empty, and vid is
			// assigned inside the expression. For example, "0" and "4095" both fail the 1 to 4094
			// range, while "100" goes on to the existsInCO() lookup.
			ret = ((vid_str.length() == 0)
					|| ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094)
					|| model.existsInCO(new Integer(vid)));
		}
		if(!model.isCO()||model.isCO()&&ch_applyPeer.isSelected()){
			String vid_str = tf_vidRT.getText();
			int vid = 0;
			// The RT result is ORed in, so an earlier CO error is kept.
			ret = ret || ((vid_str.length() == 0)
					|| ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094)
					|| model.existsInRT(new Integer(vid)));
		}
		// With apply-to-peer checked, both VID fields must hold the same text. For example, "100"
		// and "0100" count as different.
		if(ch_applyPeer.isSelected()&&!tf_vidCO.getText().equals(tf_vidRT.getText())){
			ret = true;
		}
		return ret;
	}

	/**
	 * Focuses the first field that fails, following the order of hasInputErrors(): CO VID, then RT
	 * VID, then a mismatch.
	 */
	@Override
	public void setFocusOnErrorField() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if(model.isCO()||!model.isCO()&&ch_applyPeer.isSelected()){
			String vid_str = tf_vidCO.getText();
			int vid = 0;
			if((vid_str.length() == 0)
					|| ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094)
					|| model.existsInCO(new Integer(vid))){
				tf_vidCO.requestFocus();
				return;
			}
		}
		if(!model.isCO()||model.isCO()&&ch_applyPeer.isSelected()){
			String vid_str = tf_vidRT.getText();
			int vid = 0;
			if((vid_str.length() == 0)
					|| ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094)
					|| model.existsInRT(new Integer(vid))){
				tf_vidRT.requestFocus();
				return;
			}
		}
		// On a mismatch the field that is not local is painted red and focused. That is the RT
		// field on the CO side and the CO field otherwise.
		if(ch_applyPeer.isSelected()&&!tf_vidCO.getText().equals(tf_vidRT.getText())){
			if(model.isCO()){
				tf_vidRT.setForeground(Color.red);
				tf_vidRT.requestFocus();
			}else{
				tf_vidCO.setForeground(Color.red);
				tf_vidCO.requestFocus();
			}
		}
	}

	/**
	 * Returns the message for the first failure in the same order. Within each side the order is
	 * missing, then out of range, then already used.
	 */
	@Override
	public String getInputErrorMessage() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

		String vid_str = null;

		if(model.isCO()||!model.isCO()&&ch_applyPeer.isSelected()){
			vid_str = tf_vidCO.getText();
			if (vid_str.length() == 0)
				return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID"));

			int vid = Integer.parseInt(vid_str);
			if ((vid < 1) || (vid > 4094))
				return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID"));
			if (model.existsInCO(new Integer(vid)))
				return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"));
		}
		if(!model.isCO()||model.isCO()&&ch_applyPeer.isSelected()){
			vid_str = tf_vidRT.getText();
			if (vid_str.length() == 0)
				return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID"));

			int vid = Integer.parseInt(vid_str);
			if ((vid < 1) || (vid > 4094))
				return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID"));
			if (model.existsInRT(new Integer(vid)))
				return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"));
		}
		if(ch_applyPeer.isSelected()&&!tf_vidCO.getText().equals(tf_vidRT.getText())){
			return (GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs"));
		}

		// With no error found here, the base class message is returned.
		return (super.getInputErrorMessage());
	}

	/**
	 * Integer document that paints the VID fields red while the local and peer VIDs differ.
	 */
	private class RedToBlackDocument extends IntegerDocument{

		/**
		 * Only tf_vidRT gets this document, so the colours below are recomputed only when the RT
		 * field's text changes.
		 */
		RedToBlackDocument(int digits){
			super(digits);
		}
		/**
		 * The compare runs after the insert, so it sees the new RT text. For example, with CO
		 * "10", typing "10" into RT turns both fields black, and typing "1" leaves the field that
		 * is not local red.
		 */
		@Override
		public void insertString(int offset,String str, AttributeSet attributeSet) throws BadLocationException {
			super.insertString(offset, str, attributeSet);

			if(!tf_vidCO.getText().equals(tf_vidRT.getText())){
				if(model.isCO()){
					tf_vidRT.setForeground(Color.red);
				}else{
					tf_vidCO.setForeground(Color.red);
				}
			}else{
				tf_vidCO.setForeground(Color.black);
				tf_vidRT.setForeground(Color.black);
			}
		}

		/**
		 * Deletions repeat the same compare after super.remove(), so clearing a digit can turn the
		 * fields red again.
		 */
		@Override
		public void remove(int offs, int len) throws BadLocationException {
			super.remove(offs, len);

			if(!tf_vidCO.getText().equals(tf_vidRT.getText())){
				if(model.isCO()){
					tf_vidRT.setForeground(Color.red);
				}else{
					tf_vidCO.setForeground(Color.red);
				}
			}else{
				tf_vidCO.setForeground(Color.black);
				tf_vidRT.setForeground(Color.black);
			}
		}
	}


	/**
	 * Binds the model, starts the wait for any refresh, sets the panel titles and adds the row
	 * listeners. Each call adds another set of listeners to the same rows.
	 */
	@Override
	public void setModelObject(DialogModel newModel) {


		super.setModelObject(newModel);

		final EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)EditMgmtVLANDialogContent.this.model;

		// The process window is tied to the network element of the model's pair, and the content
		// panel is passed as its parent.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(
				new Runnable() {

					@Override
					public void run() {
						// Checks every 100 ms and keeps the content hidden while the model reports
						// a refresh in progress. It becomes visible once the refresh ends, or at
						// once if none is running. An interrupt is printed and the loop continues.
						while (model.isRefreshInProgress()) {
							EditMgmtVLANDialogContent.this.setVisible(false);

							try {
								Thread.sleep(100);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}									
						}
						EditMgmtVLANDialogContent.this.setVisible(true);
					}

				},
				GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
				EditMgmtVLANDialogContent.this,
				0
		);

		// The ETH/GBE panel title and the CPE border title come in two resource sets. The choice
		// depends on whether the model supports MLxx_CARD.
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			p_port.setTitle(
					GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50")
			);
			((TitledBorder)scroll.getBorder()).setTitle(
					GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50")
			);
		}
		else {
			p_port.setTitle(
					GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000")
			);
			((TitledBorder)scroll.getBorder()).setTitle(
					GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000")
			);
		}

		// Each ETH member box enables its radio buttons when checked and disables them when
		// cleared. The model-based locks are then applied again, so a user toggle cannot unlock
		// them.
		for(int i=0;i<10;i++){
			final int j=i;
			ch_port[i].addItemListener(
					new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent evt){
							if(evt.getStateChange()==ItemEvent.SELECTED){
								ch_port_untagged[j].setEnabled(true);
								ch_port_tagged[j].setEnabled(true);
							}else {
								ch_port_untagged[j].setEnabled(false);
								ch_port_tagged[j].setEnabled(false);
							}
							if(model.isContainsUport(CEthAid.Eth(j+1))&&!model.isUntagged(CEthAid.Eth(j+1))){
								ch_port_tagged[j].setSelected(true);
								ch_port_untagged[j].setEnabled(false);
							}
							// A service port is forced to tagged and its member box disabled.
							// Later toggles of that row are then blocked.
							if(model.isContainsSport(CEthAid.Eth(j+1))){
								ch_port_tagged[j].setSelected(true);
								ch_port[j].setEnabled(false);
							}
						}
					}
			);

		}
		// CPE listeners only change the radio buttons while the member box is enabled. Rows locked
		// as service ports or by the permission check keep their button states.
		for(int i=0;i<128;i++){
			final int j=i;
			ch_cpe[i].addItemListener(
					new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent evt){
							if(evt.getStateChange()==ItemEvent.SELECTED){
								if(ch_cpe[j].isEnabled()){
									ch_cpe_untagged[j].setEnabled(true);
									ch_cpe_tagged[j].setEnabled(true);
								}
							}else {
								if(ch_cpe[j].isEnabled()){
									ch_cpe_untagged[j].setEnabled(false);
									ch_cpe_tagged[j].setEnabled(false);
								}
							}
							if(model.isContainsUport(CEthAid.Hsl(j+1))&&!model.isUntagged(CEthAid.Hsl(j+1))){
								ch_cpe_tagged[j].setSelected(true);
								ch_cpe_untagged[j].setEnabled(false);
							}
							if(model.isContainsSport(CEthAid.Hsl(j+1))){
								ch_cpe_tagged[j].setSelected(true);
								ch_cpe[j].setEnabled(false);
							}

						}
					}
			);

		}
		// The GBE listener applies the enable/disable toggle and the untagged lock, but has no
		// service-port check.
		for(int i=0;i<1;i++){
			final int j=i;
			ch_gbe[i].addItemListener(
					new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent evt){
							if(evt.getStateChange()==ItemEvent.SELECTED){
								ch_gbe_untagged[j].setEnabled(true);
								ch_gbe_tagged[j].setEnabled(true);
							}else {
								ch_gbe_untagged[j].setEnabled(false);
								ch_gbe_tagged[j].setEnabled(false);
							}
							if(model.isContainsUport(CEthAid.GBE(j+1))&&!model.isUntagged(CEthAid.GBE(j+1))){
								ch_gbe_tagged[j].setSelected(true);
								ch_gbe_untagged[j].setEnabled(false);
							}
						}
					}
			);

		}
	}

	/**
	 * Users with privilege R get the view title format. Every other privilege gets the base class
	 * format.
	 */
	@Override
	public String getTitleFormat() {
		if(this.model.getMetaLightNE().getSession().getPrivilege()==UserPrivilege.R)
			return (GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat"));
		else
			return super.getTitleFormat();
	}

	/**
	 * The ENT and ED VLAN MGMT commands returned here are what getFromModel() checks permission
	 * against before it locks all port rows.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT)};
	}

}
