/*
 * Builds and drives the edit panel for a DMT line spectrum profile, with one group each for VDSL2,
 * ADSL2+ and ADSL2, each switched on by a title checkbox. getFromModel copies the
 * DMTLineSpectrumProfileDialogModel into the widgets. performEdit writes them back as an
 * '&'-joined transmit-mode string plus lists of mode-spec profile AIDs and VDSL2 band profiles,
 * then returns the model's own performEdit result. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField repeat one set of checks on the mode-spec selections, and the two renderers
 * grey out entries those checks reject. The static methods supply the TL1 command names for add,
 * edit and delete.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.mlenum.DMTVDSL2Profiles;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.DMTProfileDetailsFactory;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.DMTLineSpectrumProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTPSDShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Relies on the parent for model, aidAndNamePanel, comboProfileAid, txtDescription and
 * PANELAID_INSETS. The constructor builds every widget before returning, and getFromModel and
 * performEdit read and write those widgets directly, so they assume construction has finished.
 */
public class DMTLineSpectrumProfileDialogContent extends DMTParentProfileDialogContent
{
	/**
	 * Group box for VDSL2. cbxVdsl2 is set as its title, and toggling that checkbox switches the
	 * state of everything inside through cbxVdsl2_itemStateChanged.
	 */
	private final DialogSubGroupPanel panelVdsl2Panel = new DialogSubGroupPanel();
	private MultiValueCheckBox cbxVdsl2 = new MultiValueCheckBox( true );
	/**
	 * Annex A and B share radioButtonGroup, so at most one is on. Annex A starts selected and is
	 * selected again whenever VDSL2 is unchecked. Validation and rendering compare the visible
	 * text of these buttons with a PSD shape class mask, so the localized labels must match those
	 * mask strings.
	 */
	private DialogRadioButton rb_VdslAnnexA = new DialogRadioButton( false );
	private DialogRadioButton rb_VdslAnnexB = new DialogRadioButton( false );
	private ButtonGroup radioButtonGroup = new ButtonGroup();
	private DialogBoldLabel labelProfiles = new DialogBoldLabel();
	
	/**
	 * Each priority pairs a band-profile combo (comboVDSL2ProfilesN) with a mode-spec combo
	 * (comboVDSL2ModeProfileN). While the band profile is NONE, the matching mode-spec combo is
	 * held at NONE and disabled by the listeners set up in addToCombo.
	 */
	private DialogBoldLabel  labelProfile1stPriority = new DialogBoldLabel();
	private DialogComboBox comboVDSL2ModeProfile1 = new DialogComboBox();
	private DialogComboBox comboVDSL2Profiles1 = new DialogComboBox();
	
	private DialogBoldLabel  labelProfile2stPriority = new DialogBoldLabel();
	private DialogComboBox comboVDSL2ModeProfile2 = new DialogComboBox();
	private DialogComboBox comboVDSL2Profiles2 = new DialogComboBox();
	
	private DialogBoldLabel  labelProfile3stPriority = new DialogBoldLabel();
	private DialogComboBox comboVDSL2ModeProfile3 = new DialogComboBox();
	private DialogComboBox comboVDSL2Profiles3 = new DialogComboBox();
	
	/**
	 * Group box for ADSL2, titled by cbxAdsl2. Its Annex A and M boxes map to the two ADSL2
	 * transmit-mode values in performEdit and are cleared whenever the group is unchecked.
	 */
	private final DialogSubGroupPanel panelAdsl2Panel = new DialogSubGroupPanel();
	private MultiValueCheckBox cbxAdsl2 = new MultiValueCheckBox( true );
	private MultiValueCheckBox cbx_Adsl2AnnexM = new MultiValueCheckBox();
	private MultiValueCheckBox cbx_Adsl2AnnexA = new MultiValueCheckBox();
	private DialogComboBox comboADSL2ModeProfile = new DialogComboBox();
	
	/**
	 * Group box for ADSL2+, titled by cbxAdsl2Plus. Its four annex boxes map to the four ADSL2+
	 * transmit-mode values in performEdit and are all cleared when the group is unchecked.
	 */
	private final DialogSubGroupPanel panelAdsl2PlusPanel = new DialogSubGroupPanel();
	private MultiValueCheckBox cbxAdsl2Plus = new MultiValueCheckBox( true );
	private MultiValueCheckBox cbx_Adsl2PlusAnnexJ = new MultiValueCheckBox();
	private MultiValueCheckBox cbx_Adsl2PlusAnnexM = new MultiValueCheckBox();
	private MultiValueCheckBox cbx_Adsl2PlusAnnexA = new MultiValueCheckBox();
	private MultiValueCheckBox cbx_Adsl2PlusAnnexB = new MultiValueCheckBox();
	private DialogComboBox comboADSL2PLUSModeProfile = new DialogComboBox();
	
	/**
	 * Localized placeholder that fills every mode-spec combo when the model has no mode-spec
	 * profiles. It is a String, not a profile entry, so validation skips it and performEdit treats
	 * it like NONE.
	 */
	private final static String NOT_AVAILABLE =
	        GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.NotAvailable");
	/**
	 * Stays false until getFromModel has filled the widgets. Until then preventTechnolgySelection
	 * resets selections silently instead of showing an error dialog.
	 */
	private boolean isDataLoaded = false;

	/**
	 * Lays out the panel first, then fills the band-profile combos and hooks their listeners. An
	 * exception in either step is printed, and construction still completes with whatever was
	 * built.
	 */
	public DMTLineSpectrumProfileDialogContent(final ControlDialog newControlDialog, String[] names)
	{
	    super(newControlDialog, names);
		try
		{
			jbInit();
			addToCombo();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception
	{
	    // Shared outer insets for the three technology groups. The notes and the AID panel use
	    // their own insets.
	    Insets insets = new Insets(5,5,2,5);
		setLayout(new GridBagLayout());
		DialogNoteLabel lblNoteOrder = new DialogNoteLabel();
		DialogNoteLabel lblNoteMutilpleSelection = new DialogNoteLabel();
  lblNoteOrder.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Note.VDSLFirst"));
  lblNoteMutilpleSelection.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Note.MultiLine"));
      
		int row = 0;
		
		// The three item listeners are registered before the groups are built and before the
		// closing setSelected(false) calls, so any item event those calls raise reaches the
		// handlers and sets the group contents to match.
		cbxVdsl2.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				cbxVdsl2_itemStateChanged();
			}
		});
		
		cbxAdsl2Plus.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				cbxAdsl2Plus_itemStateChanged();
			}
		});
		
		cbxAdsl2.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				cbxAdsl2_itemStateChanged();
			}
		});
		row = 0;
		// All rows span two columns. The three technology groups get weighty 1.0 and the notes
		// 0.0, so extra height is shared among the groups while the notes keep their natural
		// height.
		add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, PANELAID_INSETS, 0, 0) );
		++row;
		add(getVDSL2Panel(), new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0) );
		++row;
		add(getADSL2PLUSPanel(), new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0) );
		++row;
		add(getADSL2Panel(), new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0) );
		++row;
		add(lblNoteOrder, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,5,2,0), 0, 0) );
		// The row index is advanced twice, leaving one grid row empty between the two notes. An
		// empty GridBagLayout row takes no height, so this only changes grid indices.
		++row;
		++row;
		add(lblNoteMutilpleSelection, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,5,2,0), 0, 0) );
		
		// Starts with all three technologies unchecked. getFromModel later ticks only those the
		// model reports, and hasInputErrors rejects the panel while all three stay unchecked.
		cbxAdsl2Plus.setSelected(false);
		cbxAdsl2.setSelected(false);
		cbxVdsl2.setSelected(false);
	}
	
	/**
	 * Gives each band-profile combo the same list: NONE at index 0, then the seven VDSL2 band
	 * profiles in the same order. NONE is stored as the AIDPrefix constant itself, which
	 * getProfileValue and the listeners compare against.
	 */
	private void addToCombo()
	{
		comboVDSL2Profiles1.addItem(AIDPrefix.NONE);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8A);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8B);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8C);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8D);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE12A);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE12B);
		comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE17A);
		
		comboVDSL2Profiles2.addItem(AIDPrefix.NONE);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8A);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8B);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8C);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8D);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE12A);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE12B);
		comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE17A);
		
		comboVDSL2Profiles3.addItem(AIDPrefix.NONE);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8A);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8B);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8C);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8D);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE12A);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE12B);
		comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE17A);
		
		// Attached only after the items are added, so filling the combo does not run it. Choosing
		// NONE forces the paired mode-spec combo to NONE and disables it, while any real profile
		// re-enables it and keeps its current choice. The listeners for priorities 2 and 3 repeat
		// this for their own pair.
		comboVDSL2Profiles1.addActionListener( new ActionListener()
		{
		
            public void actionPerformed(ActionEvent e) {
                boolean isNoneSelected =
                    AIDPrefix.NONE.equals(comboVDSL2Profiles1.getSelectedItem());
                if (isNoneSelected)
                {
                    comboVDSL2ModeProfile1.setSelectedItem(AIDPrefix.NONE);
                }
                comboVDSL2ModeProfile1.setEnabled(!isNoneSelected);
            }
        } );
		
		comboVDSL2Profiles2.addActionListener( new ActionListener()
        {
        
            public void actionPerformed(ActionEvent e) {
                boolean isNoneSelected =
                    AIDPrefix.NONE.equals(comboVDSL2Profiles2.getSelectedItem());
                if (isNoneSelected)
                {
                    comboVDSL2ModeProfile2.setSelectedItem(AIDPrefix.NONE);
                }
                comboVDSL2ModeProfile2.setEnabled(!isNoneSelected);
            }
        } );
		
		comboVDSL2Profiles3.addActionListener( new ActionListener()
        {
        
            public void actionPerformed(ActionEvent e) {
                boolean isNoneSelected =
                    AIDPrefix.NONE.equals(comboVDSL2Profiles3.getSelectedItem());
                if (isNoneSelected)
                {
                    comboVDSL2ModeProfile3.setSelectedItem(AIDPrefix.NONE);
                }
                comboVDSL2ModeProfile3.setEnabled(!isNoneSelected);
            }
        } );
	}

	private DialogSubGroupPanel getVDSL2Panel()
	{
		// radioButtonPanel holds the annex radio buttons, and panelProfiles holds the three
		// priority rows in a four-column grid.
		JPanel radioButtonPanel = new JPanel();
		JPanel panelProfiles = new JPanel();
		DialogPlainLabel lblVDSL2PSDProfile1 = new DialogPlainLabel();
		DialogPlainLabel lblVDSL2PSDProfile2 = new DialogPlainLabel();
		DialogPlainLabel lblVDSL2PSDProfile3 = new DialogPlainLabel();
		
		radioButtonPanel.setOpaque(false);
    	FlowLayout flowLayout = new FlowLayout();
    	flowLayout.setAlignment(FlowLayout.LEFT);
    	radioButtonPanel.setLayout(flowLayout);
    	
    	panelProfiles.setOpaque(false);
    	panelProfiles.setLayout(new GridBagLayout());

    	radioButtonPanel.add(rb_VdslAnnexA);
    	radioButtonPanel.add(rb_VdslAnnexB);
    	
    	radioButtonGroup.add(rb_VdslAnnexA);
    	radioButtonGroup.add(rb_VdslAnnexB);
    	// Annex A is the default, so the button group always has one member selected from here on.
    	rb_VdslAnnexA.setSelected(true);
		
		cbxVdsl2.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.VDSL2Allowed"));
		rb_VdslAnnexA.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.RadioButton.AnnexA"));
		rb_VdslAnnexB.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.RadioButton.AnnexB"));
		labelProfiles.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2ProfilesAllowed"));
		labelProfile1stPriority.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2Profiles1St"));
		labelProfile2stPriority.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2Profiles2nd"));
		labelProfile3stPriority.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2Profiles3rd"));
		lblVDSL2PSDProfile1.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
		lblVDSL2PSDProfile2.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
		lblVDSL2PSDProfile3.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
	    
	    
		panelVdsl2Panel.setOpaque(false);
		panelVdsl2Panel.setLayout(new GridBagLayout());
		panelVdsl2Panel.setComponentTitle(cbxVdsl2);
		Insets insets = new Insets(5,5,2,0);
		// The negative left inset (-70) pulls each combo leftwards into the space of the column
		// before it, placing it close to its label.
		Insets insetsPrio = new Insets(5,-70,2,0);
		int row = 0;
		panelVdsl2Panel.add(radioButtonPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0) );
		++row;
		panelVdsl2Panel.add(labelProfiles, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		++row;
		panelVdsl2Panel.add(panelProfiles, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0) );
		// Columns in each priority row: 0 priority label, 1 band-profile combo, 2 mode-spec label,
		// 3 mode-spec combo.
		int rowProfile = 0;
		panelProfiles.add(labelProfile1stPriority, new GridBagConstraints(0, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelProfiles.add(comboVDSL2Profiles1, new GridBagConstraints(1, rowProfile, 1, 1, 0.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0) );
		panelProfiles.add(lblVDSL2PSDProfile1, new GridBagConstraints(2, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelProfiles.add(comboVDSL2ModeProfile1, new GridBagConstraints(3, rowProfile, 2, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0) );
		++rowProfile;
		panelProfiles.add(labelProfile2stPriority, new GridBagConstraints(0, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelProfiles.add(comboVDSL2Profiles2, new GridBagConstraints(1, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0) );
		panelProfiles.add(lblVDSL2PSDProfile2, new GridBagConstraints(2, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelProfiles.add(comboVDSL2ModeProfile2, new GridBagConstraints(3, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0) );
		++rowProfile;
		panelProfiles.add(labelProfile3stPriority, new GridBagConstraints(0, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelProfiles.add(comboVDSL2Profiles3, new GridBagConstraints(1, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0) );
		panelProfiles.add(lblVDSL2PSDProfile3, new GridBagConstraints(2, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelProfiles.add(comboVDSL2ModeProfile3, new GridBagConstraints(3, rowProfile, 1, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0) );
		
		// Minimum, maximum and preferred size are all 120x21, so the mode-spec combos ask for the
		// same width whatever entries they hold. The band-profile combos are sized the same way at
		// 50x21 below.
		comboVDSL2ModeProfile1.setMaximumSize(new Dimension(120,21));
		comboVDSL2ModeProfile2.setMaximumSize(new Dimension(120,21));
		comboVDSL2ModeProfile3.setMaximumSize(new Dimension(120,21));
		comboVDSL2ModeProfile1.setMinimumSize(new Dimension(120,21));
		comboVDSL2ModeProfile2.setMinimumSize(new Dimension(120,21));
		comboVDSL2ModeProfile3.setMinimumSize(new Dimension(120,21));
		comboVDSL2ModeProfile1.setPreferredSize(new Dimension(120,21));
		comboVDSL2ModeProfile2.setPreferredSize(new Dimension(120,21));
		comboVDSL2ModeProfile3.setPreferredSize(new Dimension(120,21));
		// Each mode-spec combo gets its own renderer instance. The renderer reads the annex radio
		// buttons at paint time, so changing the annex changes which entries are greyed on the
		// next repaint.
		comboVDSL2ModeProfile1.setRenderer(new VdslModeProfileComboBoxRenderer());
		comboVDSL2ModeProfile2.setRenderer(new VdslModeProfileComboBoxRenderer());
		comboVDSL2ModeProfile3.setRenderer(new VdslModeProfileComboBoxRenderer());
		
		comboVDSL2Profiles1.setMaximumSize(new Dimension(50,21));
		comboVDSL2Profiles2.setMaximumSize(new Dimension(50,21));
		comboVDSL2Profiles3.setMaximumSize(new Dimension(50,21));
		comboVDSL2Profiles1.setMinimumSize(new Dimension(50,21));
		comboVDSL2Profiles2.setMinimumSize(new Dimension(50,21));
		comboVDSL2Profiles3.setMinimumSize(new Dimension(50,21));
		comboVDSL2Profiles1.setPreferredSize(new Dimension(50,21));
		comboVDSL2Profiles2.setPreferredSize(new Dimension(50,21));
		comboVDSL2Profiles3.setPreferredSize(new Dimension(50,21));
		
		return panelVdsl2Panel;
	}
	
	/**
	 * Resets source to noneItem whenever it holds anything else. The mode argument only feeds the
	 * error text. After getFromModel has run, it also shows an error dialog naming the rejected
	 * item and the mode.
	 */
	protected void preventTechnolgySelection(DialogComboBox source, Object noneItem, DMTXTSMode mode)
	{
	    boolean isAllowed = false;
	    // TL1 value of the mode. It becomes the second format argument of the error message.
	    final String modeStr = mode.getTl1value();
	    
        if (!isAllowed)
        {
            Object selectedObj = source.getSelectedItem();
            // A selection already equal to noneItem needs no reset and no message.
            if (!noneItem.equals(selectedObj))
            {
                // Before the first load, and after buttonPasteApply_action clears the flag, the
                // reset happens without a dialog.
                if (isDataLoaded)
                {
                    String selectedObjStr = "";
                    try
                    {
                        // Localized name of the selected item. If the lookup throws, the item's
                        // toString is shown instead.
                        selectedObjStr = GlobalResources.getLocalString(selectedObj);
                    }
                    catch (Exception e)
                    {
                        selectedObjStr = selectedObj.toString();
                    }
                    
                    // The pattern gets the item name as argument {0} and the mode's TL1 value as
                    // {1}.
                    String errorMsg = MessageFormat.format(
                        GlobalResources.getLocalString(
                            "DMTLineSpectrumProfileDialogContent." +
                            "ErrorMsg.CannotSelectTechnology"),
                            selectedObjStr, modeStr);
                    MessageDialog.showErrorDialog(errorMsg);
                }
                // noneItem is added first if missing, so the following setSelectedItem has a
                // listed item to select.
                if(!source.isItemExists(noneItem))
                {
                    source.addItem(noneItem);
                }
                source.setSelectedItem(noneItem);
            }
        }
	}

	private DialogSubGroupPanel getADSL2Panel()
	{
		DialogPlainLabel lblADSL2PSDProfile = new DialogPlainLabel();
		lblADSL2PSDProfile.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
		// The ADSL renderer greys every entry whose mode is not ADSL2X. The size hints pin this
		// combo at 120x21, like the VDSL2 mode-spec combos.
		comboADSL2ModeProfile.setRenderer(new AdslModeProfileComboBoxRenderer());
		comboADSL2ModeProfile.setMaximumSize(new Dimension(120,21));
		comboADSL2ModeProfile.setMinimumSize(new Dimension(120,21));
		comboADSL2ModeProfile.setPreferredSize(new Dimension(120,21));
		
		cbxAdsl2.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.ADSL2Allowed"));
	    cbx_Adsl2AnnexM.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexM"));
	    cbx_Adsl2AnnexA.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexA"));
	    panelAdsl2Panel.setOpaque(false);
	    panelAdsl2Panel.setLayout(new GridBagLayout());
	    panelAdsl2Panel.setComponentTitle(cbxAdsl2);
		Insets insets = new Insets(5,5,2,0);
		Insets insetsValue = new Insets(5,160,2,0);
		int row = 0;
		// Annex M sits in column 0 behind a 175-pixel left inset. Annex A in column 1 uses a
		// negative left inset (-90), which pulls it back towards Annex M.
		panelAdsl2Panel.add(cbx_Adsl2AnnexM, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,175,2,0), 0, 0) );
		insets = new Insets(5,-90,2,0);
		
	    panelAdsl2Panel.add(cbx_Adsl2AnnexA, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
	    ++row;
	    insets = new Insets(5,5,2,0);
	    panelAdsl2Panel.add(lblADSL2PSDProfile, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
	    // The label and the combo share column 0 of the second row. The combo spans four columns
	    // and its 160-pixel left inset places it to the right of the label text.
	    panelAdsl2Panel.add(comboADSL2ModeProfile, new GridBagConstraints(0, row, 4, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0) );
	    return panelAdsl2Panel;
	}

	private DialogSubGroupPanel getADSL2PLUSPanel()
	{
		DialogPlainLabel lblADSL2PSDProfile = new DialogPlainLabel();
		lblADSL2PSDProfile.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
		comboADSL2PLUSModeProfile.setRenderer(new AdslModeProfileComboBoxRenderer());
		comboADSL2PLUSModeProfile.setMaximumSize(new Dimension(120,21));
		comboADSL2PLUSModeProfile.setMinimumSize(new Dimension(120,21));
		comboADSL2PLUSModeProfile.setPreferredSize(new Dimension(120,21));
		
		cbxAdsl2Plus.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.ADSL2PlusAllowed"));
		cbx_Adsl2PlusAnnexM.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexM"));
		cbx_Adsl2PlusAnnexA.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexA"));
		cbx_Adsl2PlusAnnexB.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexB"));
		cbx_Adsl2PlusAnnexJ.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexJ"));
		
		JPanel panelAnnex = new JPanel();
		panelAnnex.setLayout(new GridBagLayout());
		panelAdsl2PlusPanel.setOpaque(false);
		panelAdsl2PlusPanel.setLayout(new GridBagLayout());
		panelAdsl2PlusPanel.setComponentTitle(cbxAdsl2Plus);
		Insets insets = new Insets(5,0,2,0);
		Insets insetsValue = new Insets(5,150,2,0);
		int row = 0;
		// On screen the annexes read J, M, A, B from left to right. performEdit writes them in the
		// order A, B, J, M.
		panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexJ, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,30,2,0), 0, 0) );
		panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexM, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,-50,2,0), 0, 0) );
		panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexA, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexB, new GridBagConstraints(3, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		++row;
		panelAdsl2PlusPanel.add(lblADSL2PSDProfile, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		// As in the ADSL2 group, label and combo share column 0, and the 150-pixel left inset
		// moves the combo past the label.
		panelAdsl2PlusPanel.add(comboADSL2PLUSModeProfile, new GridBagConstraints(0, row, 4, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0) );
		return panelAdsl2PlusPanel;
	}

	public void getFromModel()
	{
		// The parent loads first, so model holds this dialog's DMTLineSpectrumProfileDialogModel
		// before the cast below.
		super.getFromModel();
        
		DMTLineSpectrumProfileDialogModel myModel = (DMTLineSpectrumProfileDialogModel)model;
		// A technology is ticked only when the model reports a non-null value for it. Ticking
		// fires the group's item handler, which enables that group before its annexes are restored
		// below.
		if (myModel.getVDSL2Technolgy() != null)
		{
			cbxVdsl2.setSelected(true);
		}
		
		if (myModel.getADSL2Technolgy() != null)
		{
			cbxAdsl2.setSelected(true);
		}
		
		if (myModel.getADSL2PLUSTechnolgy() != null)
		{
			cbxAdsl2Plus.setSelected(true);
		}
		
		// xtseMode is the '&'-joined transmit-mode string that performEdit writes. Each annex is
		// restored by a substring test for its TL1 value.
		String xtseMode = myModel.getXtse();
		
		if (myModel.getVDSL2Technolgy() != null)
		{
		    // VDSL2 allows only one annex: if the string holds both values, Annex A wins because
		    // it is tested first.
		    if (xtseMode.contains(DMTXTSE.VDSL2_A_NA.getTl1value()))
            {
                    rb_VdslAnnexA.setSelected(true);
            }
            else if (xtseMode.contains(DMTXTSE.VDSL2_B_EU.getTl1value()))
            {
                rb_VdslAnnexB.setSelected(true);
            }
		}
		
		if (myModel.getADSL2Technolgy() != null)
		{
		    // The ADSL2 and ADSL2+ annexes are independent checkboxes, so every matching value is
		    // ticked.
		    if (xtseMode.contains(DMTXTSE.ADSL2_A_POTS_NOVLP.getTl1value()))
            {
                cbx_Adsl2AnnexA.setSelected(true);
            }
            if (xtseMode.contains(DMTXTSE.ADSL2_M_POTS_NOVLP.getTl1value()))
            {
                    cbx_Adsl2AnnexM.setSelected(true);
            }
		}
		
		if (myModel.getADSL2PLUSTechnolgy() != null)
		{
		    if (xtseMode.contains(DMTXTSE.ADSL2_PLUS_A_POTS_NOVLP.getTl1value()))
            {
                    cbx_Adsl2PlusAnnexA.setSelected(true);
            }
            if (xtseMode.contains(DMTXTSE.ADSL2_PLUS_B_ISDN_NOVLP.getTl1value()))
            {
                    cbx_Adsl2PlusAnnexB.setSelected(true);
            }
            if (xtseMode.contains(DMTXTSE.ADSL2_PLUS_M_POTS_NOVLP.getTl1value()))
            {
                    cbx_Adsl2PlusAnnexM.setSelected(true);
            }
            if (xtseMode.contains(DMTXTSE.ADSL2PLUS_J_ALLDIGITAL_NOVLP.getTl1value()))
            {
                    cbx_Adsl2PlusAnnexJ.setSelected(true);
            }
		}
		
		// The three mode-spec combos are emptied and refilled on every load: NONE first, then
		// every mode-spec entry from the model, in list order, in each combo.
		comboVDSL2ModeProfile1.removeAllItems();
		comboVDSL2ModeProfile2.removeAllItems();
		comboVDSL2ModeProfile3.removeAllItems();
		List<DMTModeSpecProfileEntry> vdsl2PsdProfiles = myModel.getAllProfiles();
		if (vdsl2PsdProfiles != null && vdsl2PsdProfiles.size() > 0)
		{
			comboVDSL2ModeProfile1.addItem(AIDPrefix.NONE);
			comboVDSL2ModeProfile2.addItem(AIDPrefix.NONE);
			comboVDSL2ModeProfile3.addItem(AIDPrefix.NONE);
			for (DMTModeSpecProfileEntry modeSpecProfileEntry: vdsl2PsdProfiles)
            {
			    modeSpecProfileEntry.getPsdShape();
                comboVDSL2ModeProfile1.addItem(modeSpecProfileEntry);
                comboVDSL2ModeProfile2.addItem(modeSpecProfileEntry);
                comboVDSL2ModeProfile3.addItem(modeSpecProfileEntry);
            }
		}
		else
		{
			comboVDSL2ModeProfile1.addItem(NOT_AVAILABLE);
			comboVDSL2ModeProfile2.addItem(NOT_AVAILABLE);
			comboVDSL2ModeProfile3.addItem(NOT_AVAILABLE);
		}
		
		comboADSL2ModeProfile.removeAllItems();
		comboADSL2PLUSModeProfile.removeAllItems();
		// The ADSL combos receive the same full entry list as the VDSL2 ones. Their renderer greys
		// entries of other modes instead of leaving them out.
		List<DMTModeSpecProfileEntry> adsl2PsdProfiles = myModel.getAllProfiles();
		if (adsl2PsdProfiles != null && adsl2PsdProfiles.size() > 0)
		{
			comboADSL2ModeProfile.addItem(AIDPrefix.NONE);
			comboADSL2PLUSModeProfile.addItem(AIDPrefix.NONE);
			for (DMTModeSpecProfileEntry modeSpecProfileEntry: adsl2PsdProfiles)
            {
                comboADSL2ModeProfile.addItem(modeSpecProfileEntry);
                comboADSL2PLUSModeProfile.addItem(modeSpecProfileEntry);
            }
			
			// The stored ADSL2 mode-spec entry is restored only when ADSL2 was ticked above.
			// Otherwise the combo shows NONE.
			DMTModeSpecProfileEntry modeEntry = myModel.getAdsl2ModeProfileIndex();
			if (modeEntry != null && cbxAdsl2.isSelected())
			{
				comboADSL2ModeProfile.setSelectedItem(modeEntry);
			}
			else
			{
			    comboADSL2ModeProfile.setSelectedItem(AIDPrefix.NONE);
			}
		}
		else
		{
			comboADSL2ModeProfile.addItem(NOT_AVAILABLE);
			comboADSL2PLUSModeProfile.addItem(NOT_AVAILABLE);
		}
		// The same rule for ADSL2+: the stored entry needs cbxAdsl2Plus ticked, else NONE is
		// selected.
		DMTModeSpecProfileEntry modeEntry = myModel.getAdsl2PlusModeProfileIndex();
		if (modeEntry != null && cbxAdsl2Plus.isSelected())
		{
			comboADSL2PLUSModeProfile.setSelectedItem(modeEntry);
		}
		else
		{
		    comboADSL2PLUSModeProfile.setSelectedItem(AIDPrefix.NONE);
		}
		
		// The band profiles are restored before the mode-spec combos. Selecting a band profile
		// fires the addToCombo listener, which would reset the paired mode-spec combo to NONE if
		// it ran later.
		try
		{
			String profile = myModel.getVdsl2Profile1();
			// A null profile or the text NONE in any letter case selects NONE. Any other text is
			// parsed into a DMTVDSL2Profiles constant.
			if (profile != null && !(AIDPrefix.NONE.toString().equalsIgnoreCase(profile)))
			{
				comboVDSL2Profiles1.setSelectedItem(profile != null ?
						(ParseUtil.valueOfEnum(DMTVDSL2Profiles.class, profile)) : AIDPrefix.NONE);
			}
			else
			{
			    comboVDSL2Profiles1.setSelectedItem(AIDPrefix.NONE);
			}
		}
		catch (Exception e)
		{
			comboVDSL2Profiles1.setSelectedItem(AIDPrefix.NONE);
		}
		
		try
		{
			String profile = myModel.getVdsl2Profile2();
			if (profile != null && !(AIDPrefix.NONE.toString().equalsIgnoreCase(profile)))
			{
				comboVDSL2Profiles2.setSelectedItem(profile != null ?
						(ParseUtil.valueOfEnum(DMTVDSL2Profiles.class, profile)) : AIDPrefix.NONE);
			}
			else
			{
			    comboVDSL2Profiles2.setSelectedItem(AIDPrefix.NONE);
			}
		}
		catch (Exception e)
		{
			comboVDSL2Profiles2.setSelectedItem(AIDPrefix.NONE);
		}
		
		try
		{
			// Unlike the first two priorities, the third lowercases the text before parsing it.
			String profile = myModel.getVdsl2Profile3();
			if (profile != null && !(AIDPrefix.NONE.toString().equalsIgnoreCase(profile)))
			{
				comboVDSL2Profiles3.setSelectedItem(profile != null ?
						(ParseUtil.valueOfEnum(DMTVDSL2Profiles.class, profile.toLowerCase())) : AIDPrefix.NONE);
			}
			else
			{
			    comboVDSL2Profiles3.setSelectedItem(AIDPrefix.NONE);
			}
		}
		catch (Exception e)
		{
			comboVDSL2Profiles3.setSelectedItem(AIDPrefix.NONE);
		}
		
		// The stored mode-spec entry for each priority is restored only when that priority's band
		// profile is not NONE. Otherwise the mode-spec combo stays at NONE.
		DMTModeSpecProfileEntry entry = myModel.getVdsl2ModeProfile1Index();
		if (entry != null && !comboVDSL2Profiles1.getSelectedItem().equals(AIDPrefix.NONE))
		{
			comboVDSL2ModeProfile1.setSelectedItem(myModel.getVdsl2ModeProfile1Index());
		}
		else
		{
			comboVDSL2ModeProfile1.setSelectedItem(AIDPrefix.NONE);
		}
		entry = myModel.getVdsl2ModeProfile2Index();
		if (entry != null && !comboVDSL2Profiles2.getSelectedItem().equals(AIDPrefix.NONE))
		{
			comboVDSL2ModeProfile2.setSelectedItem(myModel.getVdsl2ModeProfile2Index());
		}
		else
		{
			comboVDSL2ModeProfile2.setSelectedItem(AIDPrefix.NONE);
		}
		entry = myModel.getVdsl2ModeProfile3Index();
		if (entry != null && !comboVDSL2Profiles3.getSelectedItem().equals(AIDPrefix.NONE))
		{
			comboVDSL2ModeProfile3.setSelectedItem(myModel.getVdsl2ModeProfile3Index());
		}
		else
		{
			comboVDSL2ModeProfile3.setSelectedItem(AIDPrefix.NONE);
		}

		// From now on preventTechnolgySelection reports its resets with an error dialog.
		isDataLoaded = true;
	}

    /**
     * Names the model class the parent works with. getFromModel and performEdit cast model to this
     * type, so the two must agree.
     */
    public Class<? extends DMTParentProfileDialogModel> getModelClass()
	{
		return DMTLineSpectrumProfileDialogModel.class;
	}

	public boolean performEdit()
	{
	    // The parent's edit runs first. The result returned comes from the model's own performEdit
	    // at the end.
	    super.performEdit();
		
	    DMTLineSpectrumProfileDialogModel myModel = (DMTLineSpectrumProfileDialogModel)model;
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
		myModel.setName(txtDescription.getText());
		
		// Collects the TL1 value of each ticked annex of each ticked technology, in the order
		// VDSL2, ADSL2 (A, M), ADSL2+ (A, B, J, M), each followed by '&'.
		StringBuffer buff = new StringBuffer();
	    if (cbxVdsl2.isSelected())
	    {
	    	if (rb_VdslAnnexA.isSelected())
			{
				buff.append(DMTXTSE.VDSL2_A_NA.getTl1value());
				buff.append("&");
			}
			else
			{
				// The button group always has one annex selected, so when Annex A is off this
				// branch writes Annex B.
				buff.append(DMTXTSE.VDSL2_B_EU.getTl1value());
				buff.append("&");
			}
	    }
	    if (cbxAdsl2.isSelected())
	    {
	    	if (cbx_Adsl2AnnexA.isSelected())
			{
				buff.append(DMTXTSE.ADSL2_A_POTS_NOVLP.getTl1value());
				buff.append("&");
			}
			if (cbx_Adsl2AnnexM.isSelected())
			{
				buff.append(DMTXTSE.ADSL2_M_POTS_NOVLP.getTl1value());
				buff.append("&");
			}
	    }
	    if (cbxAdsl2Plus.isSelected())
	    {
	    	if (cbx_Adsl2PlusAnnexA.isSelected())
			{
				buff.append(DMTXTSE.ADSL2_PLUS_A_POTS_NOVLP.getTl1value());
				buff.append("&");
			}
			if (cbx_Adsl2PlusAnnexB.isSelected())
			{
				buff.append(DMTXTSE.ADSL2_PLUS_B_ISDN_NOVLP.getTl1value());
				buff.append("&");
			}
			if (cbx_Adsl2PlusAnnexJ.isSelected())
			{
				buff.append(DMTXTSE.ADSL2PLUS_J_ALLDIGITAL_NOVLP.getTl1value());
				buff.append("&");
			}
			if (cbx_Adsl2PlusAnnexM.isSelected())
			{
				buff.append(DMTXTSE.ADSL2_PLUS_M_POTS_NOVLP.getTl1value());
				buff.append("&");
			}
	    }
		// Drops the trailing '&'. For example, three values X, Y, Z give "X&Y&Z&", which becomes
		// "X&Y&Z". With nothing ticked the string stays empty.
		if (buff.length() > 0)
		{
			buff.deleteCharAt(buff.length() - 1);
		}
		myModel.setXtseMode(buff.toString());
		// Reads the three mode-spec combos in priority order. A priority with no selection is
		// skipped, so the list can be shorter than three.
		List<Object> modeProfiles = new ArrayList<Object>();
		modeProfiles.add(comboVDSL2ModeProfile1.getSelectedItem());
		modeProfiles.add(comboVDSL2ModeProfile2.getSelectedItem());
		modeProfiles.add(comboVDSL2ModeProfile3.getSelectedItem());
		
		List<String> vdslModeProfiles = new ArrayList<String>();
		
		for (Object selectedVdslModeProfile : modeProfiles)
		{
		    if (selectedVdslModeProfile != null)
		    {
		        if (selectedVdslModeProfile instanceof DMTModeSpecProfileEntry)
	            {
	            	// A real entry is stored by its profile AID. NONE and the NOT_AVAILABLE text
	            	// both fall to the else branch and are stored as the NONE string.
	            	vdslModeProfiles.add(((DMTModeSpecProfileEntry)selectedVdslModeProfile).getProfileAid());
	            }
	            else
	            {
	                vdslModeProfiles.add(AIDPrefix.NONE.toString());
	            }
		    }
		}
		
		// With VDSL2 unchecked, a NONE is appended. cbxVdsl2_itemStateChanged has already set all
		// three combos to NONE, so the trim below leaves just [NONE].
		if ((vdslModeProfiles.size() == 0) || (!cbxVdsl2.isSelected()))
		{
			vdslModeProfiles.add(AIDPrefix.NONE.toString());
		}
		
		// Trailing NONEs are removed until a real AID is met, and index 0 always stays. For
		// example, [A1, NONE, NONE] becomes [A1] and [NONE, A2, NONE] becomes [NONE, A2], so each
		// AID keeps its priority position.
		if (vdslModeProfiles.size() > 1)
		{
			for (int i = vdslModeProfiles.size() - 1; i > 0; --i)
			{
				if (vdslModeProfiles.get(i).equals(AIDPrefix.NONE.toString()))
				{
					vdslModeProfiles.remove(i);
				}
				else
				{
					i = 0;
				}
			}
		}
		
		myModel.setVdsl2ModeProfileIndex(vdslModeProfiles);
		
		// ADSL2 stores the chosen AID only when the group is ticked and a real entry is selected;
		// otherwise it stores NONE. A null selection leaves the model value untouched.
		Object selectedAdslModeProfile = comboADSL2ModeProfile.getSelectedItem();
		if (selectedAdslModeProfile != null)
		{
			if (selectedAdslModeProfile instanceof DMTModeSpecProfileEntry && cbxAdsl2.isSelected())
			{
				myModel.setAdsl2ModeProfileIndex(((DMTModeSpecProfileEntry)selectedAdslModeProfile).getProfileAid());
			}
			else
			{
				myModel.setAdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
			}
		}
		
		// The same rule for ADSL2+, using cbxAdsl2Plus and comboADSL2PLUSModeProfile.
		Object selectedAdslPlusModeProfile = comboADSL2PLUSModeProfile.getSelectedItem();
		if (selectedAdslPlusModeProfile != null)
		{
			if (selectedAdslPlusModeProfile instanceof DMTModeSpecProfileEntry && cbxAdsl2Plus.isSelected())
			{
				myModel.setAdsl2PlusModeProfileIndex(((DMTModeSpecProfileEntry)
				        selectedAdslPlusModeProfile).getProfileAid());
			}
			else
			{
				myModel.setAdsl2PlusModeProfileIndex(AIDPrefix.NONE.toString());
			}
		}
		
		// Each band-profile combo contributes one value, either the profile's TL1 value or the
		// NONE text, before the trim below.
		List<String> vdslProfiles = new ArrayList<String>();
		vdslProfiles.add(getProfileValue(comboVDSL2Profiles1.getSelectedItem()));
		vdslProfiles.add(getProfileValue(comboVDSL2Profiles2.getSelectedItem()));
		vdslProfiles.add(getProfileValue(comboVDSL2Profiles3.getSelectedItem()));
		
		if (vdslProfiles.size() > 1)
		{
			// Like the mode-profile loop above, this stops at the first real profile found from the
			// end, so positions stay aligned. Example: [8a, NONE, 17a] is kept. Index 0 is never
			// removed, so the list keeps at least one entry.
			for (int i = vdslProfiles.size() - 1; i > 0; --i)
			{
				if (vdslProfiles.get(i).equals(AIDPrefix.NONE.toString()))
				{
					vdslProfiles.remove(i);
				}
				else
				{
					i = 0;
				}
			}
		}
		if (vdslProfiles.size() == 0)
		{
			vdslProfiles.add(AIDPrefix.NONE.toString());
		}
		
		myModel.setVdsl2Profiles(vdslProfiles);
		return myModel.performEdit();
	}
	
	/**
	 * Turns a band-profile combo item into the string sent to the model. NONE comes back as its
	 * own text and any other item is cast to DMTVDSL2Profiles for its TL1 value, so the argument
	 * must be non-null and one of those two kinds.
	 */
	public String getProfileValue(Object selectedValue)
	{
	    if (!AIDPrefix.NONE.toString().equals(selectedValue.toString()))
        {
	        return ((DMTVDSL2Profiles)selectedValue).getTl1value();
        }
	    else
	    {
	        return selectedValue.toString();
	    }
	}
	
	@Override
    public void buttonPasteApply_action()
    {
        // Cleared before the parent's paste handling runs, so resets made by
        // preventTechnolgySelection during that handling show no dialog until getFromModel next
        // completes.
        isDataLoaded = false;
        super.buttonPasteApply_action();
    }

    /**
     * Reports an error when no technology is ticked, or when any combo holds a mode-spec entry its
     * group cannot use. NONE and NOT_AVAILABLE are not entries and always pass.
     * getInputErrorMessage and setFocusOnErrorField repeat these checks in the same order and must
     * change with it.
     */
    public boolean hasInputErrors()
	{
	    if ((!cbxVdsl2.isSelected()) && (!cbxAdsl2.isSelected())
                && (!cbxAdsl2Plus.isSelected()))
	    {
	        return true;
	    }
	    // A VDSL2 mode-spec entry passes only if its mode is VDSL2 and its PSD shape class mask
	    // equals, ignoring case, the text of the selected annex radio button. A missing PSD shape
	    // fails.
	    if (comboVDSL2ModeProfile1.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile1.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return true;
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return true;
                    }
                }
            }
            else
            {
                // An entry whose mode is not VDSL2, or whose mode is null, is always an error in a
                // VDSL2 mode-spec combo.
                return true;
            }
        }
        if (comboVDSL2ModeProfile2.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile2.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return true;
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return true;
                    }
                }
            }
            else
            {
                return true;
            }
        }
        if (comboVDSL2ModeProfile3.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile3.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return true;
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return true;
                    }
                }
            }
            else
            {
                return true;
            }
        }
        // The ADSL combos reject only entries whose mode is VDSL2. An entry with a null mode or
        // any other mode passes here, even though their renderer greys everything that is not
        // ADSL2X.
        if (comboADSL2ModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2ModeProfile.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                return true;
            }
        }
        if (comboADSL2PLUSModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2PLUSModeProfile.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                return true;
            }
        }
		return false;
	}

	/**
	 * Returns the message for the first failing check, in the same order as hasInputErrors, and
	 * falls back to the parent's message when every check here passes.
	 */
	public String getInputErrorMessage()
	{
	    if ((!cbxVdsl2.isSelected()) && (!cbxAdsl2.isSelected())
                && (!cbxAdsl2Plus.isSelected()))
        {
    	    return GlobalResources.getLocalString(
                "DMTLineSpectrumProfileDialogContent.ErrorMsg.NeedToCheckTransmitMode");
        }
	    // Pattern shared by every mode-spec failure. The priority-specific text fills it.
	    String errorMode =
	        GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.ModemProfileIsInvalid");
        if (comboVDSL2ModeProfile1.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile1.getSelectedItem();
            String modeError = GlobalResources.getLocalString(
                    "DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLIndex1Mode");
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        // The priority text is passed as both format arguments, so the pattern may
                        // use {0}, {1} or both.
                        return MessageFormat.format(errorMode, modeError, modeError);
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return MessageFormat.format(errorMode, modeError, modeError);
                    }
                }
            }
            else
            {
                return MessageFormat.format(errorMode, modeError, modeError);
            }
        }
        if (comboVDSL2ModeProfile2.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile2.getSelectedItem();
            String modeError = GlobalResources.getLocalString(
                    "DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLIndex2Mode");
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return MessageFormat.format(errorMode, modeError, modeError);
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return MessageFormat.format(errorMode, modeError, modeError);
                    }
                }
            }
            else
            {
                return MessageFormat.format(errorMode, modeError, modeError);
            }
        }
        if (comboVDSL2ModeProfile3.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile3.getSelectedItem();
            String modeError = GlobalResources.getLocalString(
                    "DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLIndex3Mode");
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return MessageFormat.format(errorMode, modeError, modeError);
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        return MessageFormat.format(errorMode, modeError, modeError);
                    }
                }
            }
            else
            {
                return MessageFormat.format(errorMode, modeError, modeError);
            }
        }
        if (comboADSL2ModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2ModeProfile.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                String modeError = GlobalResources.getLocalString(
                        "DMTLineSpectrumProfileDialogContent.ErrorMsg.ADSLIndexMode");
                return MessageFormat.format(errorMode, modeError, modeError);
            }
        }
        if (comboADSL2PLUSModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2PLUSModeProfile.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                String modeError = GlobalResources.getLocalString(
                        "DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLPlusIndexMode");
                return MessageFormat.format(errorMode, modeError, modeError);
            }
        }
		// Reached only when all checks above pass, so any remaining error text comes from the
		// parent.
		return super.getInputErrorMessage();
	}

	/**
	 * Requests focus for each failing control, using the same tests as hasInputErrors. No branch
	 * returns early, so with several failures every failing control gets a focus request in turn.
	 */
	public void setFocusOnErrorField()
	{
	    if ((!cbxVdsl2.isSelected()) && (!cbxAdsl2.isSelected())
                && (!cbxAdsl2Plus.isSelected()))
        {
	        cbxVdsl2.requestFocus();
        }
        if (comboVDSL2ModeProfile1.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile1.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        comboVDSL2ModeProfile1.requestFocus();
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        comboVDSL2ModeProfile1.requestFocus();
                    }
                }
            }
            else
            {
                comboVDSL2ModeProfile1.requestFocus();
            }
        }
        if (comboVDSL2ModeProfile2.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile2.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        comboVDSL2ModeProfile2.requestFocus();
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        comboVDSL2ModeProfile2.requestFocus();
                    }
                }
            }
            else
            {
                comboVDSL2ModeProfile2.requestFocus();
            }
        }
        if (comboVDSL2ModeProfile3.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile3.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                DMTPSDShape psdShape = entry.getPsdShape();
                if (rb_VdslAnnexA.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        comboVDSL2ModeProfile3.requestFocus();
                    }
                }
                else if (rb_VdslAnnexB.isSelected())
                {
                    if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                            psdShape.getClassMask())))
                    {
                        comboVDSL2ModeProfile3.requestFocus();
                    }
                }
            }
            else
            {
                comboVDSL2ModeProfile3.requestFocus();
            }
        }
        if (comboADSL2ModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2ModeProfile.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                comboADSL2ModeProfile.requestFocus();
            }
        }
        if (comboADSL2PLUSModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry)
        {
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2PLUSModeProfile.getSelectedItem();
            if (entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
            {
                comboADSL2PLUSModeProfile.requestFocus();
            }
        }
	}

	/**
	 * Hands the whole VDSL2 group and the checkbox state to SwingUtil.changeAllComponentState,
	 * then corrects the parts that need more than a plain on or off.
	 */
	private void cbxVdsl2_itemStateChanged()
    {
    	SwingUtil.changeAllComponentState(panelVdsl2Panel, cbxVdsl2.isSelected());
    	{
    	    // The title checkbox sits inside the group, so it is re-enabled after the bulk change
    	    // to keep it clickable for turning the group back on.
    	    cbxVdsl2.setEnabled( true );
			// On enable, each mode-spec combo follows its band profile again: enabled only when
			// that band profile is not NONE.
			if( cbxVdsl2.isSelected() )
            {
			    boolean isNoneSelected =
			        AIDPrefix.NONE.equals(comboVDSL2Profiles1.getSelectedItem());
			    comboVDSL2ModeProfile1.setEnabled(!isNoneSelected);
			    isNoneSelected =
			        AIDPrefix.NONE.equals(comboVDSL2Profiles2.getSelectedItem());
			    comboVDSL2ModeProfile2.setEnabled(!isNoneSelected);
			    isNoneSelected =
			        AIDPrefix.NONE.equals(comboVDSL2Profiles3.getSelectedItem());
			    comboVDSL2ModeProfile3.setEnabled(!isNoneSelected);

            }
			else
			{
			    // On disable, Annex A and all NONE selections are restored. The band-profile
			    // resets also fire the addToCombo listeners, which disable the paired mode-spec
			    // combos.
			    rb_VdslAnnexA.setSelected(true);
			    comboVDSL2Profiles1.setSelectedItem(AIDPrefix.NONE);
			    comboVDSL2Profiles2.setSelectedItem(AIDPrefix.NONE);
			    comboVDSL2Profiles3.setSelectedItem(AIDPrefix.NONE);
			    comboVDSL2ModeProfile1.setSelectedItem(AIDPrefix.NONE);
                comboVDSL2ModeProfile2.setSelectedItem(AIDPrefix.NONE);
                comboVDSL2ModeProfile3.setSelectedItem(AIDPrefix.NONE);
			}
    	  }
    }
	
	private void cbxAdsl2_itemStateChanged()
    {
        // Same pattern for ADSL2. Unchecking clears both annex boxes, and checking again does not
        // restore them.
        SwingUtil.changeAllComponentState(panelAdsl2Panel, cbxAdsl2.isSelected());
        {
            cbxAdsl2.setEnabled( true );
			if(!cbxAdsl2.isSelected())
            {
				cbx_Adsl2AnnexA.setSelected(false);
				cbx_Adsl2AnnexM.setSelected(false);
			}
            
          }
    }

	private void cbxAdsl2Plus_itemStateChanged()
	{
		// Same pattern for ADSL2+. Unchecking clears all four annex boxes.
		SwingUtil.changeAllComponentState(panelAdsl2PlusPanel, cbxAdsl2Plus.isSelected());
		{
		    cbxAdsl2Plus.setEnabled( true );
			if(!cbxAdsl2Plus.isSelected())
            {
				cbx_Adsl2PlusAnnexA.setSelected(false);
				cbx_Adsl2PlusAnnexB.setSelected(false);
			    cbx_Adsl2PlusAnnexJ.setSelected(false);
			    cbx_Adsl2PlusAnnexM.setSelected(false);
			}
          }
    }
	
	
	/**
	 * Renderer for the VDSL2 mode-spec combos. It greys entries that hasInputErrors would reject
	 * and shows a profile tooltip for the highlighted row. It is an inner class so it can read the
	 * annex radio buttons when it paints.
	 */
	protected class VdslModeProfileComboBoxRenderer extends BasicComboBoxRenderer
    {
         
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Index -1 is the closed combo's display area. The tooltip is set only while the
                // open list is drawing a row, and only when getProfileToolTipText returns
                // non-empty text.
                if (-1 < index){
                
                    Object selectedValue = list.getSelectedValue();
                    if ((null != selectedValue) &&
                        (selectedValue instanceof DMTParentProfileEntry))
                    {
                        DMTParentProfileEntry selectedEntity =
                            (DMTParentProfileEntry) selectedValue;
                        String profileAid = selectedEntity.getProfileAid();
                        String toolTip = getProfileToolTipText(profileAid);
                        if ( (toolTip != null) && !"".equals(toolTip))
                            list.setToolTipText(toolTip);

                    }
                }
            }
            else if (value instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)
            {
                // Greyed entries stay selectable. The colours only signal what the validation will
                // reject.
                DMTModeSpecProfilesSet.DMTModeSpecProfileEntry entry
                    = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)value;
                if (entry.getXtsMode() != null
                    && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString()))
                {
                    DMTPSDShape psdShape = entry.getPsdShape();
                    // The class mask is compared with the radio button's visible text, ignoring
                    // case, exactly as in hasInputErrors.
                    if (rb_VdslAnnexA.isSelected())
                    {
                        if ((psdShape == null) || (!rb_VdslAnnexA.getText().equalsIgnoreCase(
                                psdShape.getClassMask())))
                        {
                            setForeground(Color.gray);
                            setBackground(list.getBackground());
                        }
                        else
                        {
                            setBackground(list.getBackground());
                            setForeground(list.getForeground());
                        }
                    }
                    else if (rb_VdslAnnexB.isSelected())
                    {
                        if ((psdShape == null) || (!rb_VdslAnnexB.getText().equalsIgnoreCase(
                                psdShape.getClassMask())))
                        {
                            setForeground(Color.gray);
                            setBackground(list.getBackground());
                        }
                        else
                        {
                            setBackground(list.getBackground());
                            setForeground(list.getForeground());
                        }
                    }
                }
                else
                {
                    // Entries whose mode is not VDSL2, or whose mode is null, are always greyed
                    // here.
                    setForeground(Color.gray);
                    setBackground(list.getBackground());
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // NONE and other enumeration constants show their localized name. The NOT_AVAILABLE
            // string and entries show toString, and null shows as empty.
            setFont(list.getFont());
            if (value == null){
                setText("");
            }
            else if (value instanceof ObjectEnumerationType)
            {
                setText(GlobalResources.getLocalString(value));
            }
            else{
                setText(value.toString());
        }
            return this;
        }
    }
	
	/**
	 * Renderer shared by the ADSL2 and ADSL2+ mode-spec combos. Unselected entries are drawn
	 * normally only when their mode is ADSL2X. The highlighted row sets the tooltip on the
	 * renderer itself rather than on the list.
	 */
	private class AdslModeProfileComboBoxRenderer extends BasicComboBoxRenderer
    {
         
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index){
                
                    Object selectedValue = list.getSelectedValue();
                    if ((null != selectedValue) &&
                        (selectedValue instanceof DMTParentProfileEntry))
                    {
                        DMTParentProfileEntry selectedEntity =
                            (DMTParentProfileEntry) selectedValue;
                        String profileAid = selectedEntity.getProfileAid();
                        String toolTip = getProfileToolTipText(profileAid);
                        if ( (toolTip != null) && !"".equals(toolTip))
                            setToolTipText(toolTip);

                    }
                }
            }
            else if (value instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)
            {
                DMTModeSpecProfilesSet.DMTModeSpecProfileEntry entry
                    = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)value;
                // Entries with a null mode are greyed as well, since only an exact ADSL2X match
                // keeps the normal colours.
                if (entry.getXtsMode() != null
                    && DMTXTSMode.ADSL2X.toString().equals(entry.getXtsMode().toString()))
                {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                else
                {
                    setForeground(Color.gray);
                    setBackground(list.getBackground());
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            if (value == null){
                setText("");
            }
            else if (value instanceof ObjectEnumerationType)
            {
                setText(GlobalResources.getLocalString(value));
            }
            else{
                setText(value.toString());
            }
            // Copies the renderer's current tooltip onto comboADSL2ModeProfile on every paint call
            // made through this renderer.
            comboADSL2ModeProfile.setToolTipText(getToolTipText());
            return this;
        }
    }
    
    /**
     * Builds a tooltip from a profile AID. It gets the AID prefix, asks the model for the stored
     * entry, loads that entry into the details object the factory returns for the prefix, and
     * returns its tooltip. A failure at any step gives an empty string, which both renderers
     * ignore.
     */
    private String getProfileToolTipText(String profileAid)
    {
        AIDPrefix aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
        if (null != aidPrefix)
        {
            DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
            DMTParentProfileEntry entity = model.getProfileAgent(aidPrefix, profileAid);
            if (null != entity)
            {
                DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(aidPrefix);
                if (null != details)
                {
                    details.refresh(entity);
                    return details.getToolTip();
                }
            }
        }
        return "";
    }
    
    /**
     * Instance form of getTl1Command, listing every TL1 command this dialog can send.
     */
    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    }
    
    /**
     * The three TL1 commands for line spectrum profiles, always in the order enter (ENT), edit
     * (ED), delete (DLT).
     */
    public static String[] getTl1Command()
    {
        return new String [] { Tl1CommandBuilder.getCommand(
                CommandVerb.ENT, CommandModifier.DMT_LNSPECPROFILE),
                           Tl1CommandBuilder.getCommand(
                                CommandVerb.ED, CommandModifier.DMT_LNSPECPROFILE),
                           Tl1CommandBuilder.getCommand(
                                CommandVerb.DLT, CommandModifier.DMT_LNSPECPROFILE)};
    }
    
    /**
     * Picks the single TL1 command for a button. ADD gives ENT and EDIT gives ED. Any other
     * option, including null, gives DLT, because ADD.equals and EDIT.equals are simply false for
     * it.
     */
    public static String[] getTl1Commands(final ConfigView.ButtonOptions option)
    {
     	if (ConfigView.ButtonOptions.ADD.equals(option))
            return new String[] { Tl1CommandBuilder.getCommand(
        CommandVerb.ENT, CommandModifier.DMT_LNSPECPROFILE) };
        else if (ConfigView.ButtonOptions.EDIT.equals(option))
            return new String[] { Tl1CommandBuilder.getCommand(
                CommandVerb.ED, CommandModifier.DMT_LNSPECPROFILE) };
        else
            return new String[] { Tl1CommandBuilder.getCommand(
                CommandVerb.DLT, CommandModifier.DMT_LNSPECPROFILE) };
    }

}
