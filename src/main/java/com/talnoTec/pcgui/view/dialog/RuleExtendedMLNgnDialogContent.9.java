package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import javax.swing.JPanel;

public class RuleExtendedMLNgnDialogContent extends DialogContent
{
	// Define group panels
	private final DialogSubGroupPanel	panelGroupTemplate			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupExternalComplex	= new DialogSubGroupPanel();
	private final JPanel	panelGroupExternalBasic		= new JPanel();
	private final DialogSubGroupPanel	panelGroupInternal			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupL2				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupBehavior			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupL3				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupL3new				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupL4				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelGroupL4new				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelComplexFilters			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	panelBasicFilters			= new DialogSubGroupPanel();
	
	private final EnumerationRadioButton radioButtonByL2			= new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3			= new EnumerationRadioButton();

	private final DialogPlainLabel				labelRuleId					= new DialogPlainLabel();
	private final DialogComboBox				comboRuleId					= new DialogComboBox();
	private final DialogPlainLabel				labelDescription			= new DialogPlainLabel();
	private final DialogTextField				textFieldDescription		= new DialogTextField();
	private final DialogPlainLabel				labelPort					= new DialogPlainLabel();
	private final DialogPlainLabel				labelL2Template				= new DialogPlainLabel();
	private final DialogComboBox				comboL2Template				= new DialogComboBox();
	private final DialogPlainLabel				labelL3Template				= new DialogPlainLabel();
	private final DialogComboBox				comboL3Template				= new DialogComboBox();
	private final DialogPlainLabel				labelPassToMetter			= new DialogPlainLabel();
	private final DialogComboBox       			comboExtCos 			    = new DialogComboBox();
	private final DialogPlainLabel				labelExtCosBitsMask			= new DialogPlainLabel();
	private final DialogPlainLabel				labelExtVidBitsMask		 	= new DialogPlainLabel();
	
	private final DialogPlainLabel				labelExtVid					= new DialogPlainLabel();
	private final MultiValueCheckBox            checkBoxExtVidAny			= new MultiValueCheckBox();
	
	private final DialogPlainLabel				labelIntCos					= new DialogPlainLabel();
	private final DialogPlainLabel				labelIntCosMask				= new DialogPlainLabel();
	private final DialogPlainLabel				labelIntVidMask				= new DialogPlainLabel();
	private final DialogPlainLabel				labelIntVid					= new DialogPlainLabel();
	private final MultiValueCheckBox            checkBoxIntVidAny			= new MultiValueCheckBox();
	
	private final DialogPlainLabel				labelDestMac				= new DialogPlainLabel();
	private final DialogPlainLabel 				labelDestMacMask			= new DialogPlainLabel();
	private final DialogPlainLabel				labelSrcMac					= new DialogPlainLabel();
	private final DialogPlainLabel 				labelSrcMacMask				= new DialogPlainLabel();
	private final DialogPlainLabel				labelIpTosMask				= new DialogPlainLabel();
	private final DialogPlainLabel				labelIpDest					= new DialogPlainLabel();
	private final DialogPlainLabel 				labelIpDestMask				= new DialogPlainLabel();
	private final DialogPlainLabel				labelIpSrc					= new DialogPlainLabel();
	private final DialogPlainLabel 				labelIpSrcMask				= new DialogPlainLabel();

	private final DialogPlainLabel				labelTransport      = new DialogPlainLabel();
	private final DialogPlainLabel				noteTransport      = new DialogPlainLabel();
	private final DialogPlainLabel				labelTransportMask  = new DialogPlainLabel();
	
	private final DialogPlainLabel				labelProtDest 				= new DialogPlainLabel();
	private final DialogPlainLabel				noteProtDest 				= new DialogPlainLabel();
	private final DialogPlainLabel 				labelProtDestMask 			= new DialogPlainLabel();

	private final DialogPlainLabel				labelProtSrc     	        = new DialogPlainLabel();
	private final DialogPlainLabel				noteProtSrc     	        = new DialogPlainLabel();
	private final DialogPlainLabel 				labelProtSrcMask	        = new DialogPlainLabel();
	
	private final DialogPlainLabel 				labelProtSrcCustMask	    = new DialogPlainLabel();
	
	
	private final DialogPlainLabel				labelNewExtTagVid		= new DialogPlainLabel();
	private final DialogPlainLabel				labelNewIntTagVid		= new DialogPlainLabel();
	private final DialogPlainLabel				labelNewIntTagCos		= new DialogPlainLabel();
	
	private DialogNoteLabel               		labelNote               = new DialogNoteLabel();
	private DialogNoteLabel               		labelDscpTosNote        = new DialogNoteLabel();
	
	private final DialogPlainLabel 				labelWellKnownDestMask	= new DialogPlainLabel();
	private final DialogPlainLabel				labelProtDestCustMask 				= new DialogPlainLabel();

	/**
	 * Initialize components with values from resource bundles
	 */
	private void setLabelsResources()
	{
		// The copy panel title and paste label are built from one pattern key filled with the rule
		// noun. The translated word is then kept in one place.
		panelCopy.setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"), GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));
		labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));

		
		// Many keys below come from the RuleExtendedML6xxDialogContent bundle. This dialog reuses
		// that wording, so editing those entries changes both dialogs.
		radioButtonByL2.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL2"));
		radioButtonByL3.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL3"));
		
		labelNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.Note"));
		labelDscpTosNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.DscpTosNote"));

		// Dialog labels
		labelRuleId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RuleId"));
		labelDescription.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Description"));
		labelPort.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RxPort"));
		labelL2Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L2Template"));
		labelL3Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L3Template"));
		labelPassToMetter.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PassToMetter"));
		labelExtVidBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVidMask"));
		labelExtCosBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosMask"));
		labelExtVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVid"));
		labelIntCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCos"));
		labelIntCosMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCosMask"));
		labelIntVidMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVidMask"));
		labelIntVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVid"));
		labelDestMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMac"));
		labelDestMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMacMask"));
		labelSrcMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMac"));
		labelSrcMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMacMask"));
		// Both "any" check boxes take their text from the AIDPrefix.ANY key. This keeps them
		// consistent with how "any" is shown elsewhere.
		checkBoxIntVidAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
		checkBoxExtVidAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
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
		
		// The well-known and custom port mask labels, and the source custom mask label below, all
		// use the ProtDestMask text. They show the same caption as the destination mask.
		labelWellKnownDestMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));
		labelProtDestCustMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));
		
		labelProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrc"));
		labelProtSrcMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrcMask"));
		labelProtSrcCustMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));

		noteProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtDest"));
		noteProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtSrc"));
		

		// Panel titles
		panelGroupTemplate.setTitle(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.PanelTemplateTitle"));
		panelGroupExternalComplex.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelExternalTitle.Advance"));
		panelGroupInternal.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelInternalTitle"));
		panelGroupL2.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL2Title"));
		// panelGroupExternalBasic is a plain JPanel with no title. It is made transparent so the
		// dialog background shows through, as with the sub-group panels.
		panelGroupExternalBasic.setOpaque(false);

		panelGroupBehavior.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Behavior"));
		panelGroupL3.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
		// The L3 and L3new panels share a title, as do L4 and L4new. Only one panel of each pair
		// is meant to be in view for a given layout.
		panelGroupL3new.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
		
		panelGroupL4.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL4Title"));
		panelGroupL4new.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL4Title"));

		panelComplexFilters.setTitle(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.PanelComplexFilters"));
		panelBasicFilters.setTitle(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.PanelBasicFilters"));

		// These captions come from table column keys, which carry no colon, so one is appended to
		// match the other dialog labels.
		labelNewExtTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newexttagvid") + ":");
		labelNewIntTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagvid") + ":");
		labelNewIntTagCos.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagcos") + ":");
		
	}
	
	
	/**
	 * Initialize Behavior panel
	 */
	private void initGeneralPanel()
	{

		// The new-tag controls start disabled. They only become editable once a VLAN modification
		// is chosen elsewhere. comboboxNewExtTagVid is disabled twice, which has no further
		// effect.
		comboNewIntTagCos.setEnabled(false);
		comboboxNewExtTagVid.setEnabled(false);
		txtNewIntTagVid.setEnabled(false);
		labelNewIntTagCos.setEnabled(false);
		labelNewIntTagVid.setEnabled(false);
		comboboxNewExtTagVid.setEnabled(false);
		labelNewExtTagVid.setEnabled(false);
		
		JPanel panelVlanModificationValues = new JPanel();
		panelVlanModificationValues.setLayout(new GridBagLayout());
		JPanel panelVlanModificationAll = new JPanel();
		panelVlanModificationAll.setLayout(new GridBagLayout());
		panelVlanModificationAll.setOpaque(false);
		panelVlanModificationValues.setOpaque(false);
		
		
		int rowGeneralLocation=0;
		int	rowCount					= 0;
		
		// The grid starts at gridy 0, and the increment below puts the first row of new-tag values
		// at row 1. Only this one row is used inside panelVlanModificationValues.
		GridBagConstraints grids	= new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		grids.gridx=0;
		grids.gridy++;
		grids.insets = new Insets(2,7,2,0);
		grids.weightx=0;
		grids.fill = GridBagConstraints.NONE;
		// Each row alternates between a label with weight 0 and no fill, and a value control with
		// weight 1. The value controls take up the spare width while the labels keep their natural
		// size.
		panelVlanModificationValues.add(labelNewExtTagVid, 	 				grids);
		grids.weightx=1;
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelVlanModificationValues.add(comboboxNewExtTagVid, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,3,0);
		grids.weightx=0;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		panelVlanModificationValues.add(labelNewIntTagVid, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,3,0);
		grids.weightx=1;
		grids.gridwidth = 1;
		panelVlanModificationValues.add(txtNewIntTagVid, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,3,0);
		grids.weightx=0;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		panelVlanModificationValues.add(labelNewIntTagCos, 	 				grids);
		grids.gridx++;
		grids.weightx=1;
		panelVlanModificationValues.add(comboNewIntTagCos, 	 				grids);
		// The values panel is wrapped in panelVlanModificationAll at row 1 with horizontal fill,
		// so it stretches to the full width of the behaviour group.
		panelVlanModificationAll.add(panelVlanModificationValues, 	 				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,  0, 	0, 0), 0, 0));		
		// Restart the constraints for the behaviour group at row rowGeneralLocation, which is 0.
		// Row 0 holds the rule id and description, and row 1 holds meter, initial colour and VLAN
		// modification.
		grids = new GridBagConstraints(0, rowGeneralLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		panelGroupBehavior.add(labelRuleId, 	 				grids);
		grids.gridx++;
		panelGroupBehavior.add(comboRuleId, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,0,0);
		grids.weightx=0;
		panelGroupBehavior.add(labelDescription, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,0,0 );
		grids.weightx=1;
		grids.gridwidth = 1;
		// The description field fills both ways and takes the spare width of row 0.
		grids.fill = GridBagConstraints.BOTH;
		panelGroupBehavior.add(textFieldDescription, 					grids);
		grids.gridx=0;
		grids.gridy++;
		grids.insets = new Insets(2,5,2,0);
		grids.weightx=0;
		grids.fill = GridBagConstraints.NONE;
		panelGroupBehavior.add(labelPassToMetter, 	 				grids);
		grids.gridx++;
		grids.weightx=1;
		panelGroupBehavior.add(comboPassToMeter, 					grids);
		grids.gridx++;
		grids.weightx=0;
		grids.insets = new Insets(2,5,2,0);
		panelGroupBehavior.add(labelExtInitColor, 					grids);
		grids.gridx++;
		grids.weightx=1;
		grids.insets = new Insets(2,5,2,0);
	    panelGroupBehavior.add(comboExtInitColor, 					grids);
	    grids.gridx++;
	    grids.weightx=0;
	    grids.insets = new Insets(2,5,2,0);
		panelGroupBehavior.add(labelVlanModification, 					grids);
		grids.gridx++;
		grids.weightx=1;
		grids.insets = new Insets(2,5,2,0);
		panelGroupBehavior.add(comboVlanModification, 					grids);
		// The VLAN modification sub-panel sits below the first two rows. It spans all 6 columns
		// used by row 1 and two rows in height, so it lines up under the meter, colour and
		// modification controls.
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx=1;
		grids.gridwidth = 6;
		grids.gridheight = 2;
		grids.insets = new Insets(2,0,2,0);
		grids.fill = GridBagConstraints.BOTH;
		panelGroupBehavior.add(panelVlanModificationAll, 					grids);
		

				
		// Panel Template
		panelGroupTemplate.add(labelL2Template,				new GridBagConstraints(0, 0, 1, 1, 0.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));
		panelGroupTemplate.add(comboL2Template, 	 		new GridBagConstraints(1, 0, 1, 1, 1.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));
		panelGroupTemplate.add(labelL3Template, 	 		new GridBagConstraints(2, 0, 1, 1, 0.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));		
		panelGroupTemplate.add(comboL3Template,				new GridBagConstraints(3, 0, 1, 1, 1.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));
	}
	
	
	
	/**
	 * Initialize External Complex Panel Group
	 */
	private void initExtComplexPanelGroup()
	{
		// Empty the basic external panel before filling the complex one. Some controls, such as
		// comboExtCos and labelExtVid, may also sit in the basic layout, and a Swing component can
		// have only one parent. Clearing first means nothing stays behind in the panel that is not
		// shown.
		Component[] comps = panelGroupExternalBasic.getComponents();
        for (Component component : comps) {
            panelGroupExternalBasic.remove(component);
        }
        
        // labelExtCos is relabelled here rather than in setLabelsResources, so the complex layout
        // always shows this caption after the panel is rebuilt, whatever the basic layout last
        // set.
        labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCos"));
        
        // Every cell in this group gets weightx 1.0, so spare width is spread across all columns.
        // This keeps the DEI, CoS and VID controls evenly spaced. Row 0 holds the DEI pair, and
        // row 1 holds CoS, CoS mask, VID, the "any" box, the VID value and the VID mask.
        GridBagConstraints grids			= new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		panelGroupExternalComplex.add(labelExtTagDei,				    grids);
		grids.gridx++;
		panelGroupExternalComplex.add(comboExtTagDei,				    grids);
		
		// Start a new row at column 0 for the CoS and VID controls.
		grids.gridx = 0;
		grids.gridy++;
		panelGroupExternalComplex.add(labelExtCos,				    grids);
		grids.gridx++;
		grids.insets = new Insets(2, 5, 0, 0);
		panelGroupExternalComplex.add(comboExtCos,					grids);
		grids.gridx ++ ;
		grids.insets = new Insets(2,5,0,0 );
		panelGroupExternalComplex.add(labelExtCosBitsMask,				grids);
		grids.gridx++;
		panelGroupExternalComplex.add(comboExtCosMask, grids);
		grids.gridx++;
		panelGroupExternalComplex.add(labelExtVid,				    grids);
		grids.gridx++;
		panelGroupExternalComplex.add(checkBoxExtVidAny,			grids);
		grids.gridx++;
		panelGroupExternalComplex.add(textFieldExtVid,			    grids);
		grids.gridx++;
		panelGroupExternalComplex.add(labelExtVidBitsMask,	        grids);
		grids.gridx++;
		panelGroupExternalComplex.add(comboExtVidMask,				grids);
	}
}
