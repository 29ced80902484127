/*
 * Builds a configuration screen that summarizes five kinds of DMT spectral profiles. Each kind
 * gets a titled group that shows how many profiles are in use against the maximum, plus a link
 * button to that kind's own screen. The constructor lays out the components through jbInit,
 * setModelObject points the link buttons at their targets, and refreshFromModel fills the count
 * labels from a DMTSpectralProfilesModel. Two bottom buttons either open a template dialog or,
 * after confirmation, delete all profiles inside a ProcessWindow and report TL1 errors in a
 * dialog. refreshFromModel and resetDMTSMode cast the inherited model field, so the view must hold
 * a DMTSpectralProfilesModel.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTDpboProfilesModel;
import com.talnoTec.pcgui.model.config.DMTLineSpectrumProfilesModel;
import com.talnoTec.pcgui.model.config.DMTModeSpecProfilesModel;
import com.talnoTec.pcgui.model.config.DMTRfiProfilesModel;
import com.talnoTec.pcgui.model.config.DMTSpectralProfilesModel;
import com.talnoTec.pcgui.model.config.DMTUPboProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The view type passed to the superclass fixes which configuration screen this class stands for;
 * everything else here is layout, label text and the reset action.
 */
public class DMTSpectralProfilesView extends ConfigView

{

	/**
	 * The link buttons get their caption in jbInit but their navigation target only in
	 * setModelObject, so before a model is set they point nowhere from this class.
	 */
	private final LinkButton	buttonLinkLineSpectrumProfile	= new LinkButton();
	private final LinkButton	buttonLinkModeSpcPSDProfiles	= new LinkButton();
	private final LinkButton	buttonLinkDPBOProfiles			= new LinkButton();
	private final LinkButton	buttonLinkUPBOProfiles			= new LinkButton();
	private final LinkButton	buttonLinkRFIProfiles			= new LinkButton();
	/**
	 * jbInit calls setEnabledOnReadOnly(false) on both of these, unlike the link buttons, which
	 * keep the DynamicButton default.
	 */
	private final DynamicButton	buttonLoadDMTSMode				= new DynamicButton();
	private final DynamicButton	buttonResetDMTSMode				= new DynamicButton();

	/**
	 * Each bold label holds a fixed localized caption set once in jbInit, and its plain partner
	 * beside it is rewritten on every refreshFromModel with the in-use and maximum counts.
	 */
	private final DialogBoldLabel		labelLineSpectrumProfile		= new DialogBoldLabel();
	private final DialogPlainLabel		labelLineSpectrumProfileUsed	= new DialogPlainLabel();
	private final DialogBoldLabel		labelModeSpcPSDProfiles			= new DialogBoldLabel();
	private final DialogPlainLabel		labelModeSpcPSDProfilesUsed		= new DialogPlainLabel();
	private final DialogBoldLabel		labelDPBOProfiles				= new DialogBoldLabel();
	private final DialogPlainLabel		labelDPBOProfilesUsed			= new DialogPlainLabel();
	private final DialogBoldLabel		labelUPBOProfiles				= new DialogBoldLabel();
	private final DialogPlainLabel		labelUPBOProfilesUsed			= new DialogPlainLabel();
	private final DialogBoldLabel		labelRFI						= new DialogBoldLabel();
	private final DialogPlainLabel		labelRFIUsed					= new DialogPlainLabel();

	public DMTSpectralProfilesView()

	{
		super(ConfigViewTypeSpecifier.DMT_SPECTRAL_PROFILE);

		// treeLabelFormat and titleFormat are inherited fields; this view only supplies localized
		// patterns for them, and the superclass decides what values are formatted in.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTSpectralProfilesView.TreeLabelFormat"));
		titleFormat 	= new MessageFormat(GlobalResources.getLocalString("DMTSpectralProfilesView.TitleFormat"));

		// A failure while building the layout is only printed, so the constructor still returns,
		// possibly with a partly built screen.
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}

	/**
	 * The superclass gets the model first; a null model returns early and leaves any earlier link
	 * targets in place.
	 */
	public void setModelObject(ConfigScreenModel model)

	{
		super.setModelObject(model);

		if(model == null)
			return;

		// 	update link buttons as needed
		buttonLinkLineSpectrumProfile.setNavigateToView(DMTLineSpectrumProfilesModel.class);
		// Targets are given as model classes, and LinkButton resolves each one to the screen for
		// that profile kind.
		buttonLinkModeSpcPSDProfiles.setNavigateToView(DMTModeSpecProfilesModel.class);
		buttonLinkUPBOProfiles.setNavigateToView(DMTUPboProfilesModel.class);
		buttonLinkDPBOProfiles.setNavigateToView(DMTDpboProfilesModel.class);
		buttonLinkRFIProfiles.setNavigateToView(DMTRfiProfilesModel.class);

		return;
	}

	/**
	 * All five plain labels use the same localized pattern, with the in-use count as argument 0
	 * and the maximum as argument 1. For example, a count of 3 and a maximum of 16 fill the
	 * placeholders {0} and {1} with 3 and 16 in whatever order the pattern puts them.
	 */
	public void refreshFromModel()

	{
		super.refreshFromModel();

		DMTSpectralProfilesModel model = (DMTSpectralProfilesModel)this.model;

		labelLineSpectrumProfileUsed.setText(
		MessageFormat.format(GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
				Integer.valueOf(model.getDMTLineSpecProfilesCount()), Integer.valueOf(model.getMaxDMTLineSpecProfiles())));

		labelModeSpcPSDProfilesUsed.setText(
			MessageFormat.format(GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
					Integer.valueOf(model.getDMTModeSpecProfilesCount()), Integer.valueOf(model.getMaxDMTModeSpecProfiles())));

		labelDPBOProfilesUsed.setText(
			MessageFormat.format(GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
					Integer.valueOf(model.getDMTDPBOProfilesCount()), Integer.valueOf(model.getMaxDMTDPBOProfiles())));

		labelUPBOProfilesUsed.setText(
			MessageFormat.format(GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
					Integer.valueOf(model.getDMTUPBOProfilesCount()), Integer.valueOf(model.getMaxDMTUPBOProfiles())));

		labelRFIUsed.setText(
			MessageFormat.format(GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
					Integer.valueOf(model.getDMTRfiProfilesCount()), Integer.valueOf(model.getMaxDMTRfiProfiles())));

		return;
	}

	/**
	 * Each group panel follows one grid. The caption sits at column 0 with no horizontal weight,
	 * the count at column 1 with weightx 1.0 so it takes the spare width, and the link button one
	 * row lower at column 2, anchored south-east.
	 */
	private void jbInit() throws Exception

	{
		JPanel 				p_dummy					= new JPanel();
		GroupPanel			panelLineSpectrumProfile = new GroupPanel();
		GroupPanel			panelModeSpcPSDProfiles = new GroupPanel();
		GroupPanel			panelDPBOProfiles 		= new GroupPanel();
		GroupPanel			panelUPBOProfiles 		= new GroupPanel();
		GroupPanel			panelRFIProfiles		= new GroupPanel();
		JPanel 				panelDMTSmode   		= new JPanel(new FlowLayout(FlowLayout.RIGHT));
		GridBagLayout 		gridBagLayout1 			= new GridBagLayout();

		setLayout(gridBagLayout1);
		panelLineSpectrumProfile.setLayout(new GridBagLayout());
		panelModeSpcPSDProfiles.setLayout(new GridBagLayout());
		panelUPBOProfiles.setLayout(new GridBagLayout());
		panelRFIProfiles.setLayout(new GridBagLayout());

		// Both helper panels are made non-opaque so the parent's background shows through them.
		p_dummy.setOpaque(false);
		panelDMTSmode.setOpaque(false);

		buttonLoadDMTSMode.setEnabledOnReadOnly(false);
		buttonResetDMTSMode.setEnabledOnReadOnly(false);

		panelLineSpectrumProfile.setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.LineSpectrumProfilePanelTitle"));
		panelModeSpcPSDProfiles.setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.ModeSpcPSDProfilesPanelTitle"));
		panelDPBOProfiles.setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.DPBOProfilesPanelTitle"));
		panelUPBOProfiles.setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.UPBOProfilesPanelTitle"));
		panelRFIProfiles.setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.RFIProfilesPanelTitle"));

		buttonLinkLineSpectrumProfile.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.LineSpectrumProfile"));
		buttonLinkModeSpcPSDProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.ModeSpcPSDProfiles"));
		buttonLinkDPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.DPBOProfiles"));
		buttonLinkUPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.UPBOProfiles"));
		buttonLinkRFIProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.RFIProfiles"));

		buttonLoadDMTSMode.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Button.LoadDMTSMODE"));
		buttonResetDMTSMode.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Button.ResetDMTSMODE"));

		labelLineSpectrumProfile.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.LineSpectrumProfileUsed"));
		labelModeSpcPSDProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.ModeSpcPSDProfilesUsed"));
		labelDPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.DPBOProfilesUsed"));
		labelUPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.UPBOProfilesUsed"));
		labelRFI.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.RFIProfilesUsed"));

		// The load button gets no listener here; it carries only an action command naming a dialog
		// content class, to be handled by whatever processes DynamicButton commands.
		buttonLoadDMTSMode.setActionCommand(
				"invokedialog:com.talnoTec.pcgui.view.dialog.DMTProfilesCSVTemplateDialogContent");

		// The reset button, by contrast, calls resetDMTSMode directly, which asks for confirmation
		// before anything is deleted.
		buttonResetDMTSMode.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				resetDMTSMode();
			}
		});


		panelLineSpectrumProfile.add(labelLineSpectrumProfile,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST,
					       GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelLineSpectrumProfile.add(labelLineSpectrumProfileUsed,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST,
					       GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		panelLineSpectrumProfile.add(labelLineSpectrumProfile,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST,
					       GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelLineSpectrumProfile.add(labelLineSpectrumProfileUsed,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST,
					       GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		panelLineSpectrumProfile.add(buttonLinkLineSpectrumProfile,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 10), 0, 0));

		panelModeSpcPSDProfiles.add(labelModeSpcPSDProfiles, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelModeSpcPSDProfiles.add(labelModeSpcPSDProfilesUsed, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		panelModeSpcPSDProfiles.add(buttonLinkModeSpcPSDProfiles,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 10), 0, 0));

		panelUPBOProfiles.add(buttonLinkUPBOProfiles, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		panelRFIProfiles.add(labelRFI,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(3, 19, 0, 0), 0, 0));
		panelRFIProfiles.add(labelRFIUsed, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelRFIProfiles.add(buttonLinkRFIProfiles,
				new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 10), 0, 0));

		panelDPBOProfiles.add(labelDPBOProfiles,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 19, 0, 0), 0, 0));
		panelDPBOProfiles.add(labelDPBOProfilesUsed,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));

		panelDPBOProfiles.add(buttonLinkDPBOProfiles, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		panelUPBOProfiles.add(labelUPBOProfiles,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 19, 0, 0), 0, 0));
		panelUPBOProfiles.add(labelUPBOProfilesUsed,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		panelUPBOProfiles.add(buttonLinkUPBOProfiles, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		panelDMTSmode.add(buttonLoadDMTSMode);
		panelDMTSmode.add(buttonResetDMTSMode);

		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each group panel ends its row
		// and spans the full width with horizontal fill. Rows 0 to 4 place mode-specific PSD
		// first, then line spectrum, DPBO, UPBO and RFI.
		add(panelModeSpcPSDProfiles,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 0), 0, 0));
		add(panelLineSpectrumProfile, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		add(panelDPBOProfiles, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		add(panelUPBOProfiles, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		add(panelRFIProfiles, new GridBagConstraints(0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		// The button bar sits on row 5 anchored EAST, and its FlowLayout.RIGHT also keeps the two
		// buttons at the right edge.
		add(panelDMTSmode,
				new GridBagConstraints(2, 5, 0, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));

		// The invisible filler on the last row is the only component with weighty 1.0, so it takes
		// all spare height and keeps the groups packed at the top.
		add(p_dummy,
				new GridBagConstraints(0, 6, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 0), 0, 0));

		return;
	}

	/**
	 * Nothing beyond the superclass cleanup is released, because every component here is owned by
	 * the panel hierarchy.
	 */
	public void destroy()

	{
		super.destroy();

		return;
	}



	/**
	 * Deletion runs only after the user confirms a warning dialog. The work is then handed to a
	 * ProcessWindow tied to the model's network element, and nothing else happens in this method
	 * once start returns.
	 */
	public void resetDMTSMode()

	{
		DMTSpectralProfilesModel model = (DMTSpectralProfilesModel)this.model;

		String warnMsg = GlobalResources.getLocalString("DMTSpectralProfilesView.WarnMsg.DeleteProfiles");
		
		// A false result, meaning the user declined, skips the whole block, so no ProcessWindow is
		// created and nothing is deleted.
		boolean delete = MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warnMsg);

		if (delete)
		{
			
		// The ProcessWindow is built from the network element reached through the model's meta NE
		// pair, which ties the progress display to that element.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

		processWindow.start(new Runnable()

		{
			// This runs inside the ProcessWindow under the localized editing message. Only the two
			// TL1 exception types are caught here; anything else propagates out of run.
			public void run()
			
			{
				try

				{
					// A TL1 failure becomes an error dialog rather than an exception to the
					// caller, so resetDMTSMode itself never sees whether deletion succeeded.
					model.deleteAllProfiles();
				} 
				catch (TL1MultiErrorsException e) 
				{
					// For the multi-error case the message comes from the model's stored TL1
					// error, not from the caught exception.
					MessageDialog.showErrorDialog(model.getTl1Error().toString());
				} 
				catch (TL1ErrorException e) 
				{
					// For a single error the dialog shows the description carried by the
					// exception's own TL1 error.
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
				}
	
			}		
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}
}
