/*
 * Shows a summary screen for DMT configuration: four titled group panels list how many free
 * templates and profiles of each kind remain, and three of them end with a link button that opens
 * the matching detail view. The constructor sets the view type and title format, then builds the
 * layout in jbInit. setModelObject gives the link buttons their target model classes.
 * refreshFromModel copies the free counts from the model into the plain count labels.
 * refreshFromModel casts the inherited model field to DMTMainModel, so a model of any other
 * ConfigScreenModel type makes it throw ClassCastException.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTMainModel;
import com.talnoTec.pcgui.model.config.DMTQualityMgmtProfilesModel;
import com.talnoTec.pcgui.model.config.DMTRateProfilesModel;
import com.talnoTec.pcgui.model.config.DMTSpectralProfilesModel;
import com.talnoTec.pcgui.model.config.DMTTemplatesModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * All components are final fields created with the instance, so captions set in field initializers
 * are looked up in GlobalResources once, at construction, and are not reloaded later.
 */
public class DMTMainView extends ConfigView {

	//-- private UI components --------------------------------------------------------------
	private final GroupPanel panelTemplates = new GroupPanel();
	/**
	 * Each group panel gets its own GridBagLayout in jbInit, so row numbers restart at 0 inside
	 * every panel.
	 */
	private final GroupPanel panelServiceProfiles = new GroupPanel();
	private final GroupPanel panelSpectralProfiles = new GroupPanel();
	private final GroupPanel panelQulityMgmtProfiles = new GroupPanel();

	/**
	 * These buttons have no target until setModelObject is called with a non-null model.
	 */
	private final LinkButton buttonLinkTemplates = new LinkButton();
	private final LinkButton buttonLinkServiceProfiles = new LinkButton();
	private final LinkButton buttonLinkSpectralProfiles = new LinkButton();
	private final LinkButton buttonLinkQulityMgmtProfiles = new LinkButton();
	
	/**
	 * Captions and counts come in pairs: a bold caption in column 0 and a plain count in column 1
	 * of the same grid row.
	 */
	private final DialogBoldLabel labelTemplatesFree = new DialogBoldLabel();
	private final DialogPlainLabel labelTemplatesFreeCount = new DialogPlainLabel();		
	
	/**
	 * The templates and service-profile captions get their text in jbInit; the captions below get
	 * it in their initializers.
	 */
	private final DialogBoldLabel    labelServiceProfilesFree = new DialogBoldLabel();
	private final DialogPlainLabel   labelServiceProfilesFreeCount = new DialogPlainLabel();		
	//-------------------------------------------------------------------------------------------
	private final DialogBoldLabel   labelLineSpectrumProfileFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.LineSpectrumProfileFree"));
	/**
	 * This count and the four after it fill rows 0 to 4 of the spectral panel.
	 */
	private final DialogPlainLabel  labelLineSpectrumProfileFreeCount = new DialogPlainLabel();		
	//-------------------------------------------------------------------------------------------
	private final DialogBoldLabel    labelModeSpcPSDProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.ModeSpcPSDProfilesFree"));
	private final DialogPlainLabel   labelModeSpcPSDProfilesFreeCount = new DialogPlainLabel();		

	private final DialogBoldLabel    labelDPBOProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.DPBOProfilesFree"));
	private final DialogPlainLabel   labelDPBOProfilesFreeCount = new DialogPlainLabel();		

	private final DialogBoldLabel    labelUPBOProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.UPBOProfilesFree"));
	private final DialogPlainLabel   labelUPBOProfilesFreeCount = new DialogPlainLabel();		

	private final DialogBoldLabel    labelRFIFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.RFIProfilesFree"));
	private final DialogPlainLabel   labelRFIFreeCount = new DialogPlainLabel();		

	/**
	 * SNR margin, INP delay and IMP labels go to the quality management panel, not the spectral
	 * panel.
	 */
	private final DialogBoldLabel    labelSNRMarginFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.SNRMarginFree"));
	private final DialogPlainLabel   labelSNRMarginFreeCount = new DialogPlainLabel();		

	private final DialogBoldLabel    labelInpDelayProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.InpDelayProfilesFree"));
	private final DialogPlainLabel   labelInpDelayProfilesFreeCount = new DialogPlainLabel();		

	private final DialogBoldLabel    labelIMPProfilesFree = new DialogBoldLabel(
			GlobalResources.getLocalString("DMTMainView.label.IMPProfilesFree"));
	private final DialogPlainLabel   labelIMPProfilesFreeCount = new DialogPlainLabel();		

	
	//-- code -------------------------------------------------------------------------------
	public DMTMainView(){
		// The DMT_MAIN specifier tells the base view which configuration screen this is.
		super(ConfigViewTypeSpecifier.DMT_MAIN);
		// titleFormat is inherited; its pattern is read from the localized string table at
		// construction.
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("DMTMainView.TitleFormat"));
		// Any exception from jbInit is printed and not rethrown, so the constructor still returns,
		// with the layout only partly built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the configurator's screen model to this view
	 * and points the link buttons at their target views.
	 * @param 	model - The configurator's screen model.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model){
		// The base class is updated first, even for null; on null the method returns early, so the
		// buttons keep any target they had before.
		super.setModelObject(model);
		if(model == null) return;
		//---------- update link buttons ----------	
		buttonLinkServiceProfiles.setNavigateToView(DMTRateProfilesModel.class);		
		// Targets are given as model classes; the service-profiles button above points at the
		// rate-profiles model.
		buttonLinkSpectralProfiles.setNavigateToView(DMTSpectralProfilesModel.class);		
		buttonLinkQulityMgmtProfiles.setNavigateToView(DMTQualityMgmtProfilesModel.class);		
		buttonLinkTemplates.setNavigateToView(DMTTemplatesModel.class);		
	}

	/**
	 * Refreshes the visual components from the model.
	 */
	@Override
	public void refreshFromModel(){
		// The base refresh runs before the counts are copied, and the cast of a null model
		// succeeds, so the null check after it is enough.
		super.refreshFromModel();
		DMTMainModel model = (DMTMainModel) this.model;
		if(model == null) return;
		// Each count label gets the boxed int from its own getter; nothing here checks the value,
		// so zero or negative counts are shown as returned.
		labelTemplatesFreeCount.setText(Integer.valueOf(model.getFreeTemplates()));		
		labelServiceProfilesFreeCount.setText(Integer.valueOf(model.getFreeServicesProfiles()));		
		labelLineSpectrumProfileFreeCount.setText(Integer.valueOf(model.getFreeDMTLineSpecProfiles()));		
		labelModeSpcPSDProfilesFreeCount.setText(Integer.valueOf(model.getFreeDMTModeSpecProfiles()));		
		labelDPBOProfilesFreeCount.setText(Integer.valueOf(model.getFreeDMTDPBOProfiles()));		
		labelUPBOProfilesFreeCount.setText(Integer.valueOf(model.getFreeDMTUPBOProfiles()));		
		labelRFIFreeCount.setText(Integer.valueOf(model.getFreeDMTRfiProfiles()));		
		labelSNRMarginFreeCount.setText(Integer.valueOf(model.getFreeDMTSNRMarginProfiles()));		
		labelInpDelayProfilesFreeCount.setText(Integer.valueOf(model.getFreeDMTInpDelayProfiles()));		
		labelIMPProfilesFreeCount.setText(Integer.valueOf(model.getFreeDMTINMProfiles()));		
	}

	//-----------------------------------------------------------------------------------------------------
	//------------------ private methods ------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------
	private void jbInit() throws Exception{
		// panelFrame gets a border and BorderLayout here but is not added to any container in this
		// method.
		JPanel panelFrame = new JPanel();
		// p_dummy is an empty filler placed in the last row of the view to take up spare height.
		JPanel p_dummy = new JPanel();
		GridBagLayout gridBagLayout = new GridBagLayout();

		// The view stacks the group panels in one column of its own GridBagLayout.
		this.setLayout(gridBagLayout);

		panelFrame.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelFrame.setOpaque(false);
		panelFrame.setLayout(new BorderLayout());
		
		// Inside each panel a row is caption, count and, on the last row only, a link button in
		// column 2.
		panelTemplates.setLayout(new GridBagLayout());
		panelServiceProfiles.setLayout(new GridBagLayout());
		panelSpectralProfiles.setLayout(new GridBagLayout());
		panelQulityMgmtProfiles.setLayout(new GridBagLayout());
				
		// Non-opaque, so the filler shows the view's background instead of painting its own.
		p_dummy.setOpaque(false);

		panelTemplates.setTitle(
				GlobalResources.getLocalString("DMTMainView.TemplatesPanelTitle"));
		panelServiceProfiles.setTitle(
				GlobalResources.getLocalString("DMTMainView.ModemRateProfilesPanelTitle"));
		panelSpectralProfiles.setTitle(
				GlobalResources.getLocalString("DMTMainView.SpectralProfilesPanelTitle"));
		panelQulityMgmtProfiles.setTitle(
				GlobalResources.getLocalString("DMTMainView.QulityMgmtProfilesPanelTitle"));
		
		buttonLinkTemplates.setText(
				GlobalResources.getLocalString("DMTMainView.Link.Templates"));
		buttonLinkServiceProfiles.setText(
				GlobalResources.getLocalString("DMTMainView.Link.ServiceProfiles"));
		buttonLinkSpectralProfiles.setText(
				GlobalResources.getLocalString("DMTMainView.Link.SpectralProfiles"));
		buttonLinkQulityMgmtProfiles.setText(
				GlobalResources.getLocalString("DMTMainView.Link.QulityMgmtProfiles"));
		
		labelTemplatesFree.setText(GlobalResources.getLocalString("DMTMainView.label.TemplatesFree"));
		labelServiceProfilesFree.setText(GlobalResources.getLocalString("DMTMainView.label.ServiceProfilesFree"));
		

		//----------------------- build panels -----------------------------------------	
		int row = 0;
		
// 		Templates
		panelTemplates.add(labelTemplatesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// Column 0 has weightx 0.0 and columns 1 and 2 have 1.0, so the caption keeps its width
		// and extra width is split between count and link.
		panelTemplates.add(labelTemplatesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// SOUTHEAST with a right inset of 10 keeps the link at the bottom right of its cell, 10
		// pixels from the panel edge.
		panelTemplates.add(buttonLinkTemplates, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
		
 		// 		Service Profiles
		row = 0;
		// Same pattern as templates: left inset 19 for the caption, 5 between columns, 3 on top of
		// each row.
		panelServiceProfiles.add(labelServiceProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelServiceProfiles.add(labelServiceProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelServiceProfiles.add(buttonLinkServiceProfiles, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
	
 		// 		Quality MGMT Profiles
		row = 0;
		// The first two quality captions anchor WEST while the third anchors NORTHWEST; with fill
		// NONE this only shifts them inside their cells.
		panelQulityMgmtProfiles.add(labelSNRMarginFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelQulityMgmtProfiles.add(labelSNRMarginFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelQulityMgmtProfiles.add(labelInpDelayProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelQulityMgmtProfiles.add(labelInpDelayProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelQulityMgmtProfiles.add(labelIMPProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelQulityMgmtProfiles.add(labelIMPProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The link shares row 2 with the last count, so it lines up with the bottom row instead of
		// getting a row of its own.
		panelQulityMgmtProfiles.add(buttonLinkQulityMgmtProfiles, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
	
 		// 		Spectral Profiles
		row = 0;
		// Spectral rows run 0 to 4: line spectrum, mode-specific PSD, DPBO, UPBO and RFI.
		panelSpectralProfiles.add(labelLineSpectrumProfileFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelLineSpectrumProfileFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row ++;
		panelSpectralProfiles.add(labelModeSpcPSDProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelModeSpcPSDProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row ++;
		panelSpectralProfiles.add(labelDPBOProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelDPBOProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));		
		row ++;
		panelSpectralProfiles.add(labelUPBOProfilesFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelUPBOProfilesFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));		
		row ++;
		panelSpectralProfiles.add(labelRFIFree, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelSpectralProfiles.add(labelRFIFreeCount, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Placed on row 4, the RFI row, so this link sits at the bottom right of the spectral
		// panel.
		panelSpectralProfiles.add(buttonLinkSpectralProfiles, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
		
		//-------------------------------------------------------------------------------------------------
		row = 0;
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each panel takes the rest of
		// its row; HORIZONTAL fill stretches it to the view's width.
		add(panelServiceProfiles, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		row ++;
		// Panel order on screen is service profiles, spectral, quality management, then templates
		// at row 3.
		add(panelSpectralProfiles, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		row ++;
		add(panelQulityMgmtProfiles, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(panelTemplates, new GridBagConstraints(0, row, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		// The filler at row 4 is the only cell with weighty 1.0, so it gets all spare height and
		// the four panels stay packed at the top, 5 pixels apart.
		add(p_dummy, new GridBagConstraints(0, row, 0, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}
}
