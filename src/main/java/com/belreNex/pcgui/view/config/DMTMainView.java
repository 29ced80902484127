/*
 * Builds and fills a Swing summary screen that shows how many DMT templates and profiles of each
 * kind are still free, in four titled group panels, each with a link button. The constructor lays
 * out every label, panel and button once through jbInit, so later calls only change texts and link
 * targets. setModelObject points each link button at the model class of the screen it opens, and
 * refreshFromModel copies the free counts from a DMTMainModel into the plain count labels.
 * refreshFromModel casts the shared model field, so the model handed to this view has to be a
 * DMTMainModel or null.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTMainModel;
import com.belreNex.pcgui.model.config.DMTQualityMgmtProfilesModel;
import com.belreNex.pcgui.model.config.DMTRateProfilesModel;
import com.belreNex.pcgui.model.config.DMTSpectralProfilesModel;
import com.belreNex.pcgui.model.config.DMTTemplatesModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Summary view whose components are all final fields created once, so the layout built in jbInit
 * stays bound to the same label objects that refreshFromModel later updates.
 */
public class DMTMainView extends ConfigView {

	/**
	 * Titled group panels; each one gets its own GridBagLayout, so rows inside each panel count
	 * from 0 on their own.
	 */
	private final GroupPanel panelTemplates = new GroupPanel();
	private final GroupPanel panelServiceProfiles = new GroupPanel();
	private final GroupPanel panelSpectralProfiles = new GroupPanel();
	private final GroupPanel panelQulityMgmtProfiles = new GroupPanel();

	/**
	 * Link buttons whose navigation targets are set only in setModelObject, not in the
	 * constructor.
	 */
	private final LinkButton buttonLinkTemplates = new LinkButton();
	private final LinkButton buttonLinkServiceProfiles = new LinkButton();
	private final LinkButton buttonLinkSpectralProfiles = new LinkButton();
	private final LinkButton buttonLinkQulityMgmtProfiles = new LinkButton();

	/**
	 * Caption text for this label and labelServiceProfilesFree is set in jbInit, while the
	 * captions below get their text when the field is created.
	 */
	private final DialogBoldLabel labelTemplatesFree = new DialogBoldLabel();
	private final DialogPlainLabel labelTemplatesFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelServiceProfilesFree = new DialogBoldLabel();
	private final DialogPlainLabel labelServiceProfilesFreeCount = new DialogPlainLabel();

	/**
	 * Each bold caption is paired with the plain label after it, which receives the matching free
	 * count in refreshFromModel.
	 */
	private final DialogBoldLabel labelLineSpectrumProfileFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.LineSpectrumProfileFree"));
	private final DialogPlainLabel labelLineSpectrumProfileFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelModeSpcPSDProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.ModeSpcPSDProfilesFree"));
	private final DialogPlainLabel labelModeSpcPSDProfilesFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelDPBOProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.DPBOProfilesFree"));
	private final DialogPlainLabel labelDPBOProfilesFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelUPBOProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.UPBOProfilesFree"));
	private final DialogPlainLabel labelUPBOProfilesFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelRFIFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.RFIProfilesFree"));
	private final DialogPlainLabel labelRFIFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelSNRMarginFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.SNRMarginFree"));
	private final DialogPlainLabel labelSNRMarginFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelInpDelayProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.InpDelayProfilesFree"));
	private final DialogPlainLabel labelInpDelayProfilesFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelIMPProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.IMPProfilesFree"));
	private final DialogPlainLabel labelIMPProfilesFreeCount = new DialogPlainLabel();

	/**
	 * Passes the DMT_MAIN type to the base view and builds the title pattern from a localized
	 * string. An exception from jbInit is printed and then swallowed, so the view can end up only
	 * partly laid out instead of failing to construct.
	 */
	public DMTMainView() {
		super(ConfigViewTypeSpecifier.DMT_MAIN);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTMainView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The base class stores the model first. A null model returns early and leaves the link
	 * targets as they were. Each call sets the same four targets again, so calling it more than
	 * once is harmless.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if (model == null)
			return;
		buttonLinkServiceProfiles.setNavigateToView(DMTRateProfilesModel.class);
		buttonLinkSpectralProfiles.setNavigateToView(DMTSpectralProfilesModel.class);
		buttonLinkQulityMgmtProfiles.setNavigateToView(DMTQualityMgmtProfilesModel.class);
		buttonLinkTemplates.setNavigateToView(DMTTemplatesModel.class);

	}

	/**
	 * The base refresh runs first. Casting null does not throw, so the null check after the cast
	 * still catches a missing model. A model of any other type throws ClassCastException at the
	 * cast.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		DMTMainModel model = (DMTMainModel) this.model;
		if (model == null) {
			return;
		}

		// Each getter value goes straight into its count label. No formatting is done here, so the
		// text shown is whatever the model returns.
		labelTemplatesFreeCount.setText(model.getFreeTemplates());
		labelServiceProfilesFreeCount.setText(model.getFreeServicesProfiles());
		labelLineSpectrumProfileFreeCount.setText(model.getFreeDMTLineSpecProfiles());
		labelModeSpcPSDProfilesFreeCount.setText(model.getFreeDMTModeSpecProfiles());
		labelDPBOProfilesFreeCount.setText(model.getFreeDMTDPBOProfiles());
		labelUPBOProfilesFreeCount.setText(model.getFreeDMTUPBOProfiles());
		labelRFIFreeCount.setText(model.getFreeDMTRfiProfiles());
		labelSNRMarginFreeCount.setText(model.getFreeDMTSNRMarginProfiles());
		labelInpDelayProfilesFreeCount.setText(model.getFreeDMTInpDelayProfiles());
		labelIMPProfilesFreeCount.setText(model.getFreeDMTINMProfiles());

	
	}

	/**
	 * Builds the whole component tree once. Every panel uses a three-column grid: caption in
	 * column 0, count in column 1, and a link button in column 2 on the last row only.
	 */
	private void jbInit() throws Exception {

		JPanel panelFrame = new JPanel();
		// Bottom filler; it is the only child of this view with weighty 1.0, so it takes up all
		// spare height and keeps the group panels packed at the top.
		JPanel p_dummy = new JPanel();

		GridBagLayout mainLayout = new GridBagLayout();
		// The view itself uses a GridBagLayout: one column of full-width panels, stacked by row.
		setLayout(mainLayout);

		// panel with frame*****************************************************
		panelFrame.setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelFrame.setOpaque(false);
		panelFrame.setLayout(new BorderLayout());
		
		panelTemplates.setLayout(new GridBagLayout());
		panelServiceProfiles.setLayout(new GridBagLayout());
		panelSpectralProfiles.setLayout(new GridBagLayout());
		panelQulityMgmtProfiles.setLayout(new GridBagLayout());

		// Made non-opaque so the view's background shows through the empty filler area.
		p_dummy.setOpaque(false);

		panelTemplates.setTitle(GlobalResources.getLocalString("DMTMainView.TemplatesPanelTitle"));
		panelServiceProfiles.setTitle(GlobalResources.getLocalString("DMTMainView.ModemRateProfilesPanelTitle"));
		panelSpectralProfiles.setTitle(GlobalResources.getLocalString("DMTMainView.SpectralProfilesPanelTitle"));
		panelQulityMgmtProfiles.setTitle(GlobalResources.getLocalString("DMTMainView.QulityMgmtProfilesPanelTitle"));

		buttonLinkTemplates.setText(GlobalResources.getLocalString("DMTMainView.Link.Templates"));
		buttonLinkServiceProfiles.setText(GlobalResources.getLocalString("DMTMainView.Link.ServiceProfiles"));
		buttonLinkSpectralProfiles.setText(GlobalResources.getLocalString("DMTMainView.Link.SpectralProfiles"));
		buttonLinkQulityMgmtProfiles.setText(GlobalResources.getLocalString("DMTMainView.Link.QulityMgmtProfiles"));

		labelTemplatesFree.setText(GlobalResources.getLocalString("DMTMainView.label.TemplatesFree"));
		labelServiceProfilesFree.setText(GlobalResources.getLocalString("DMTMainView.label.ServiceProfilesFree"));

		// Templates
		int row = 0;
		// Captions get a left inset of 19 and weightx 0.0, so column 0 keeps its preferred width.
		// Counts and links have weightx 1.0, so spare width is split between columns 1 and 2.
		panelTemplates.add(labelTemplatesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelTemplates.add(labelTemplatesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// SOUTHEAST anchoring with a right inset of 10 places the link at the bottom-right corner
		// of its cell.
		panelTemplates.add(buttonLinkTemplates, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		// service profiles
		row = 0;
		panelServiceProfiles.add(labelServiceProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelServiceProfiles.add(labelServiceProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelServiceProfiles.add(buttonLinkServiceProfiles, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		// quality management profiles
		row = 0;
		panelQulityMgmtProfiles.add(labelSNRMarginFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelQulityMgmtProfiles.add(labelSNRMarginFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// Each row++ moves to the next caption/count pair in the same panel.
		row++;
		panelQulityMgmtProfiles.add(labelInpDelayProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelQulityMgmtProfiles.add(labelInpDelayProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		row++;
		panelQulityMgmtProfiles.add(labelIMPProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelQulityMgmtProfiles.add(labelIMPProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The link button shares the last row (row 2) of this panel with the IMP pair.
		panelQulityMgmtProfiles.add(buttonLinkQulityMgmtProfiles, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		// spectral profiles
		row = 0;

		panelSpectralProfiles.add(labelLineSpectrumProfileFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelLineSpectrumProfileFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		row++;
		panelSpectralProfiles.add(labelModeSpcPSDProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelModeSpcPSDProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		row++;
		panelSpectralProfiles.add(labelDPBOProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelDPBOProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		row++;
		panelSpectralProfiles.add(labelUPBOProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelUPBOProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		row++;
		panelSpectralProfiles.add(labelRFIFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelRFIFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelSpectralProfiles.add(buttonLinkSpectralProfiles, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		// The on-screen order is service profiles, spectral, quality management, then templates,
		// which differs from the field order. gridwidth 0 equals GridBagConstraints.REMAINDER, so
		// each panel fills the rest of its row. HORIZONTAL fill stretches it to the full width,
		// and the top inset of 5 spaces the panels apart.
		row = 0;
		add(panelServiceProfiles, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		row++;
		add(panelSpectralProfiles, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		row++;

		add(panelQulityMgmtProfiles, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		row++;
		add(panelTemplates, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		row++;
		// Same constraints as the panels except weighty 1.0, which hands this filler all leftover
		// vertical space (see the filler note above).
		add(p_dummy, new GridBagConstraints(0, row, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		
		

	}

}
