/*
 * Builds and fills a read-only dialog page showing a DSL line's transmission state,
 * electrical-length figures, spectral mask settings and per-direction power values. jbInit lays
 * out three titled sub-panels in a GridBag grid. setModelObject and setVersionSupport then decide
 * which rows are visible. getFromModel copies the model's values into the value labels, scaling
 * tenth-unit integers and converting lengths to feet and meters. The model must be set through
 * setModelObject before getFromModel runs, because both cast the inherited model field to
 * DMTMLPSpectralDetailsDialogModel.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.mlenum.DMTActVectorMode;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTMLPSpectralDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DMTPSDShape;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * One page of a control dialog. It owns every label as a final field and reads all of its data
 * from the model held by DialogContent.
 */
public class DMTMLPSpectralDetailsDialogContent extends DialogContent
{
	/**
	 * Shared by all instances and used for every numeric string on this page. The "{0, number}"
	 * pattern uses the locale's default number format, so fractions are kept rather than cut off:
	 * for example 125 * 0.1 gives "12.5", and 1234 gives "1,234" in an English locale.
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}");

	/**
	 * Top panel holding the label/value rows for state, vector mode, profile and the
	 * electrical-length figures.
	 */
	private final SubGroupPanel	panelCommonStatus 	 = new SubGroupPanel();

	/**
	 * Each DialogBoldLabel below is a caption in column 0, paired with the ValueLabel that holds
	 * its data in column 1.
	 */
	private final DialogBoldLabel labelTransSystemState 		= new DialogBoldLabel();
	private final ValueLabel 	  valueTransSystemState		= new ValueLabel();
	private final DialogBoldLabel labelActivectorMode			= new DialogBoldLabel();
	private final ValueLabel 	  valueActivectorMode		= new ValueLabel();
		
	private final DialogBoldLabel labelVdsl2Profile 			= new DialogBoldLabel();
	private final ValueLabel 	  valueVdsl2Profile 		= new ValueLabel();

	/**
	 * Electrical-length rows. labelEWL is retitled at runtime, and the row under labelEWLUS is
	 * shown only in some modes; see setModelObject and setVersionSupport.
	 */
	private final DialogBoldLabel labelEWL 				= new DialogBoldLabel();
	private final ValueLabel 	  valueEWL 				= new ValueLabel();
	private final DialogBoldLabel labelEWLUS			= new DialogBoldLabel();
	/**
	 * Despite its name, getFromModel fills this label from the model's upstream getLineIl100KUs
	 * value, shown beside labelEWLUS.
	 */
	private final ValueLabel 	  valueIl300KUS			= new ValueLabel();
	private final DialogBoldLabel labelEWLByDB			= new DialogBoldLabel();
	private final DialogBoldLabel labelEWLByDistance 	= new DialogBoldLabel();
	private final ValueLabel 	  valueEWLByDB 			= new ValueLabel();
	/**
	 * Holds the feet/meters text built by calculateEWLDistance, or the raw value when that value
	 * is zero.
	 */
	private final ValueLabel 	  valueEWLByDistanceHz 	= new ValueLabel();

	/**
	 * Forced electrical length, shown as a tenth-unit value with a MHz suffix.
	 */
	private final DialogBoldLabel labelForcedEL 		= new DialogBoldLabel();
	private final ValueLabel 	  valueForcedEL 		= new ValueLabel();

	/**
	 * Column headers for the power panel; column 1 holds downstream and column 2 holds upstream.
	 */
	private final DialogBoldLabel labelDownStreamDetails 		= new DialogBoldLabel();
	private final DialogBoldLabel labelUpStreamDetails   		= new DialogBoldLabel();

	/**
	 * Spectral panel. setSpectralDetailsFieldsEnabled shows either the PSD shape and US0 rows or
	 * the custom US PSD row, never both groups at once.
	 */
	private final SubGroupPanel	  panelSpectralDetails 			= new SubGroupPanel();
	private final DialogBoldLabel labelPSDShape 					= new DialogBoldLabel();
	private final ValueLabel 	  valuePSDShape 					= new ValueLabel();
	private final DialogBoldLabel labelCustomPsd 					= new DialogBoldLabel();
	private final ValueLabel 	  valueCustomPsd 					= new ValueLabel();

	/**
	 * Shown for VDSL lines; it receives the same mask string that valueCustomUsPsdUsPsd receives
	 * for other lines.
	 */
	private final DialogBoldLabel labelUsoAllowed 					= new DialogBoldLabel();
	private final ValueLabel 	  valueUsoPsdMaskSelected 			= new ValueLabel();
	private final DialogBoldLabel labelCustomUsPsdUsPsd 			= new DialogBoldLabel();
	private final ValueLabel 	  valueCustomUsPsdUsPsd 			= new ValueLabel();

	/**
	 * Power panel with one row per quantity and one DialogPlainLabelMeasUnit each for the US and
	 * DS directions, all built with the same arguments and dBm unit.
	 */
	private final SubGroupPanel	  panelPowerDetails 	= new SubGroupPanel();
	private final DialogBoldLabel labelAverageLinePSD			= new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit	valueAverageLinePSDUS 	= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );
	private final DialogPlainLabelMeasUnit	valueAverageLinePSDDS 	= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );

	private final DialogBoldLabel labelMaxNominalATP					= new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit	valueMaxNominalATPUS 	= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );
	private final DialogPlainLabelMeasUnit	valueMaxNominalATPDS 	= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );

	private final DialogBoldLabel labelActualNominalATP					= new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit	valueActualNominalATPUS 	= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );
	private final DialogPlainLabelMeasUnit	valueActualNominalATPDS 	= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );

	private final DialogBoldLabel labelMaxAggrRXPower					= new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit	valueMaxAggrRXPowerUS 		= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );
	private final DialogPlainLabelMeasUnit	valueMaxAggrRXPowerDS 		= new DialogPlainLabelMeasUnit(5, 0.1, 1, MeasurementUnit.DBM );

	/**
	 * Divisors used by calculateEWLDistance: the length value divided by one of these and
	 * multiplied by 1000 gives feet. ADSL-side lines use the first and VDSL lines the second.
	 */
	private double H_03MHz_1kft_ADSL = -4.403;
	private double H_1MHz_1kft_VDSL = -7.813;
	
	/**
	 * Builds the whole component tree at once. Layout exceptions are printed and swallowed, so the
	 * constructor always returns, though the page may be only partly built.
	 */
	public DMTMLPSpectralDetailsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the localized captions, places the rows of the common status panel, delegates the other
	 * two panels to their builders, and then stacks all three panels vertically in this component.
	 */
	public void jbInit() throws Exception
	{
		// Non-opaque so the dialog background shows through; the sub-panels below are set the same
		// way.
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());

		panelSpectralDetails.setTitle(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.TitlePanel.SpectralDetails"));
		panelCommonStatus.setTitle(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.TitlePanel.CommonStatus"));
		labelDownStreamDetails.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.Downstream"));
		labelUpStreamDetails.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.Upstream"));

		panelCommonStatus.setOpaque(false);
		panelSpectralDetails.setOpaque(false);
		panelCommonStatus.setOpaque(false);
		panelPowerDetails.setOpaque(false);

		panelSpectralDetails.setLayout(new GridBagLayout());
		panelCommonStatus.setLayout(new GridBagLayout());
		panelPowerDetails.setLayout(new GridBagLayout());

		labelTransSystemState.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActEnaTransmiisionSystem"));
		labelActivectorMode.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActivectorMode"));
		labelVdsl2Profile.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActEnaVDSL2Profile"));
		labelEWL.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWL"));
		labelEWLUS.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLBBAUS"));
		labelEWLByDB.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLByDB"));
		labelEWLByDistance.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLByDistance"));
		labelForcedEL.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ForcedEL"));

		labelPSDShape.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.PsdShape"));
		labelCustomPsd.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.CustomPsd"));
		labelUsoAllowed.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.Uso"));
		labelCustomUsPsdUsPsd.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.CustomUsPsd"));

		labelAverageLinePSD.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.AverageLinePSD"));
		labelMaxNominalATP.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.MaxNominalATP"));
		labelActualNominalATP.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActualNominalATP"));
		labelMaxAggrRXPower.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.MaxAggrRXPower"));

		// Every row uses the same pattern: the caption sits at gridx 0 with a 9 px left inset, and
		// the value sits at gridx 1 with a 5 px inset and weightx 1, so extra width goes to the
		// value column.
		int row = 0;
		panelCommonStatus.add(labelTransSystemState, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		// This value spans two columns and fills BOTH, unlike most values, so long state text can
		// use the full row width. The distance and forced-length values below are laid out the
		// same way.
		panelCommonStatus.add(valueTransSystemState, new GridBagConstraints(1, row, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelActivectorMode, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueActivectorMode, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelVdsl2Profile, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueVdsl2Profile, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelEWL, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueEWL, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelEWLUS, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueIl300KUS, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelEWLByDB, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueEWLByDB, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelEWLByDistance, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueEWLByDistanceHz, new GridBagConstraints(1, row, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
		++row;
		panelCommonStatus.add(labelForcedEL, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelCommonStatus.add(valueForcedEL, new GridBagConstraints(1, row, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));

		// Both builders must run before the panels are added below, so that the panels are filled
		// when they are placed.
		createSpectralDetailsPanel();

		createPowerDetailsPanel();

		int rowMain = 0;
		// The first two panels span three columns; all three get weighty 1, so extra height is
		// split among them.
		add(panelCommonStatus,		new GridBagConstraints(0, rowMain, 3, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
		++rowMain;
		add(panelSpectralDetails,	new GridBagConstraints(0, rowMain, 3, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		++rowMain;
		add(panelPowerDetails,		new GridBagConstraints(0, rowMain, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

		// close button
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));

		// The page only displays data, so the OK button is hidden and only the cancel button,
		// relabelled Close, remains.
		setOkButtonVisible(false);

	}

	/**
	 * Fills the spectral panel with four caption/value rows in fixed order. Their visibility is
	 * changed later by setSpectralDetailsFieldsEnabled.
	 */
	private void createSpectralDetailsPanel()
	{
		int row = 0;
		panelSpectralDetails.add(labelPSDShape, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelSpectralDetails.add(valuePSDShape, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelSpectralDetails.add(labelCustomPsd, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelSpectralDetails.add(valueCustomPsd, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelSpectralDetails.add(labelUsoAllowed, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelSpectralDetails.add(valueUsoPsdMaskSelected, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelSpectralDetails.add(labelCustomUsPsdUsPsd, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelSpectralDetails.add(valueCustomUsPsdUsPsd, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
	}

	/**
	 * Builds a three-column grid: captions in column 0, downstream values in column 1 and upstream
	 * values in column 2. Row 0 holds only the direction headers. Each value must go in the column
	 * matching its header, or the DS and US figures would appear swapped.
	 */
	private void createPowerDetailsPanel()
	{
		int row = 0;
		panelPowerDetails.setTitle(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.TitlePanel.PowerDetails"));
		panelPowerDetails.add(labelDownStreamDetails, new GridBagConstraints(1, row, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 3, 0), 0, 0));
		panelPowerDetails.add(labelUpStreamDetails, new GridBagConstraints(2, row, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 3, 0), 0, 0));
		
		row++;
		panelPowerDetails.add(labelMaxNominalATP, new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelPowerDetails.add(valueMaxNominalATPDS, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelPowerDetails.add(valueMaxNominalATPUS, new GridBagConstraints(2, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		row++;
		panelPowerDetails.add(labelActualNominalATP, new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelPowerDetails.add(valueActualNominalATPDS, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelPowerDetails.add(valueActualNominalATPUS, new GridBagConstraints(2, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		row++;
		panelPowerDetails.add(labelAverageLinePSD, new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelPowerDetails.add(valueAverageLinePSDDS, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelPowerDetails.add(valueAverageLinePSDUS, new GridBagConstraints(2, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		row++;
		panelPowerDetails.add(labelMaxAggrRXPower, new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelPowerDetails.add(valueMaxAggrRXPowerDS, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelPowerDetails.add(valueMaxAggrRXPowerUS, new GridBagConstraints(2, row, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * Runs when a model is attached. It switches captions and row visibility by technology and BBA
	 * state before any data is shown.
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		// super must run first: the cast below reads the inherited model field that this call
		// assigns, not the parameter.
		super.setModelObject(model);
		DMTMLPSpectralDetailsDialogModel myModel = (DMTMLPSpectralDetailsDialogModel) this.model;

		labelEWLUS.setVisible(false);
		valueIl300KUS.setVisible(false);

		// Only for non-VDSL lines with BBA enabled, the EWL row is retitled as the downstream
		// figure and the upstream row appears. In every other case the upstream row stays hidden
		// and the default caption is restored.
		if (!myModel.isVDSLTechnology() && myModel.isBBAEnabled())
		{
			labelEWL.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLBBADS"));
			labelEWLUS.setVisible(true);
			valueIl300KUS.setVisible(true);
		}
		else
		{
			labelEWLUS.setVisible(false);
			valueIl300KUS.setVisible(false);
			labelEWL.setText(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWL"));
		}
		
		// Distance, dB and forced-length rows apply only to VDSL, so they are hidden for any other
		// technology.
		if (!myModel.isVDSLTechnology()){
			labelEWLByDistance.setVisible(false);
			valueEWLByDistanceHz.setVisible(false);
			labelEWLByDB.setVisible(false);
			valueEWLByDB.setVisible(false);
			labelForcedEL.setVisible(false);
			valueForcedEL.setVisible(false);
		}
	}

	/**
	 * Copies model values into every value label. While calibration runs, each field shows the
	 * in-progress text instead. Otherwise each missing value becomes the not-applicable text, and
	 * scaled integers are converted as they are copied.
	 */
	@Override
	public void getFromModel()
	{
		DMTMLPSpectralDetailsDialogModel myModel = (DMTMLPSpectralDetailsDialogModel) model;

		// Calibration overrides all other display logic; none of the model's line values are read
		// in this branch.
		if (myModel.isHSLCalibrating())
		{
			valueTransSystemState.setText(IN_PROGRESS);
			valueActivectorMode.setText(IN_PROGRESS);
			valueVdsl2Profile.setText(IN_PROGRESS);
			valueEWL.setText(IN_PROGRESS);
			valueIl300KUS.setText(IN_PROGRESS);
			valueEWLByDistanceHz.setText(IN_PROGRESS);
			valueEWLByDB.setText(IN_PROGRESS);
			valueForcedEL.setText(IN_PROGRESS);

			valuePSDShape.setText(IN_PROGRESS);
			valueUsoPsdMaskSelected.setText(IN_PROGRESS);

			valueCustomUsPsdUsPsd.setText(IN_PROGRESS);
			valueCustomPsd.setText(IN_PROGRESS);

			valueAverageLinePSDDS.setText(IN_PROGRESS);
			valueActualNominalATPUS.setText(IN_PROGRESS);
			valueActualNominalATPDS.setText(IN_PROGRESS);

			valueMaxAggrRXPowerDS.setText(IN_PROGRESS);
			valueMaxAggrRXPowerUS.setText(IN_PROGRESS);

			valueMaxNominalATPDS.setText(IN_PROGRESS);
			valueMaxNominalATPUS.setText(IN_PROGRESS);

		}
		else
		{
			// transSystemState is kept in a local variable because the custom PSD check further
			// down also needs it to be non-null.
			DMTXTSE transSystemState = myModel.getDmtLineAXts();
			valueTransSystemState.setText(transSystemState == null ? NOT_APPLICABELE : transSystemState);
			DMTActVectorMode actVectorMode = myModel.getDmtActVectorMode();
			valueActivectorMode.setText(actVectorMode == null ? NOT_APPLICABELE : actVectorMode);

			String actVdsl2Profile = myModel.getLineAProfile();
			if (actVdsl2Profile != null)
			{
				// Ampersands in the profile list become commas and the result is lowercased, so
				// "X&Y" is shown as "x,y".
				actVdsl2Profile = actVdsl2Profile.replace("&", ",");
			}
			valueVdsl2Profile.setText(actVdsl2Profile == null ? NOT_APPLICABELE : actVdsl2Profile.toLowerCase());

			// A stored value of 0 is shown as-is in both fields. Any other value is shown as a
			// converted distance and as a tenth-unit number, and null gives not-applicable in
			// both.
			Integer upboEWLLength = myModel.getLineUpboEWLLength();
			StringBuilder builder = new StringBuilder();
			
			if (upboEWLLength != null)
			{
				if (upboEWLLength == 0)
				{
					valueEWLByDB.setText(upboEWLLength);
					valueEWLByDistanceHz.setText(upboEWLLength);
				}
				else
				{	
					// For example, a stored 200 on VDSL becomes 20.0, and calculateEWLDistance
					// turns it into 2559 ft and 779 m.
					valueEWLByDistanceHz.setText(calculateEWLDistance(upboEWLLength));
					
					builder = new StringBuilder();
					String format = "";
					// The MHz unit is added only for VDSL. Otherwise format stays empty and the
					// text ends in a bare space; for example, 100 gives "10 ".
					if(myModel.isVDSLTechnology())
						format= GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLMhz");
					builder.append(integerFormat.format(new Object[] { upboEWLLength * 0.1}));
					builder.append(" ");
					builder.append(format);
					valueEWLByDB.setText(builder.toString());
				}
			}
			else
			{	
				valueEWLByDistanceHz.setText(NOT_APPLICABELE);
				valueEWLByDB.setText(NOT_APPLICABELE);
			}

			// With product support for this TL1 level and BBA on, both EWL rows show tenth-unit
			// model values, and a null value counts as 0. Otherwise only the downstream row is
			// filled, from getLineEWL treated as feet.
			if(myModel.getProductSupport().isTl1VerSupport_7_1_4andUp() && myModel.isBBAEnabled())
			{
				builder = new StringBuilder();
				GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLKhz");
				Integer iL100Uk = myModel.getLineIl100KUs();

				if(iL100Uk == null)
					iL100Uk = 0;
				// For example, 57 becomes 5.7 and is shown as "5.7" without a unit.
				builder.append(integerFormat.format(new Object[] { iL100Uk * 0.1}));
				valueIl300KUS.setText(builder.toString());
				
				builder = new StringBuilder();
				Integer iL300Uk = myModel.getLineIl300KDs();
				if(iL300Uk == null)
					iL300Uk = 0;				
				builder.append(integerFormat.format(new Object[] { iL300Uk * 0.1}));
				// The downstream value goes into the main EWL row, whose caption setModelObject
				// switched to the downstream text for this case.
				valueEWL.setText(builder.toString());
			}
			else
			valueEWL.setText(calculateEWLMetersFeet(myModel.getLineEWL()));

			// The forced value is scaled by 0.1 and always gets the MHz unit, whatever the
			// technology; for example, 120 gives "12 " followed by the unit text. Null gives
			// not-applicable.
			Integer forceUpbo = myModel.getDMTUPBOUpbokL();
			builder = new StringBuilder();
			if (forceUpbo != null)
			{
				String format = "";
				format = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLMhz");
				builder.append(integerFormat.format(new Object[] { forceUpbo * 0.1}));
				builder.append(" ");
				builder.append(format);
				valueForcedEL.setText(builder.toString());
			}
			else if (forceUpbo == null)
			{
				valueForcedEL.setText(NOT_APPLICABELE);
			}
			else
			{
				valueForcedEL.setText(forceUpbo);
			}

			// The same mask string feeds a different row depending on technology: the US0 row for
			// VDSL, and the custom US PSD row otherwise.
			String psdMaskSelected = myModel.getLineAus0MaskDisable();

			if (myModel.isVDSLTechnology())
			{
				try
				{
					// Rows are switched before any value is set, so even if a later call throws,
					// the right rows are still shown for this technology.
					setSpectralDetailsFieldsEnabled(true);
					DMTPSDShape psdShape = myModel.getLineAPsdShape();
					if (psdShape != null)
					{
						 // The class mask and limit mask are joined with " -" into a single line
						 // of text.
						 valuePSDShape.setText(psdShape.getClassMask() + " -" + psdShape.getLimitMask());
					}
					else
					{
						valuePSDShape.setText(NOT_APPLICABELE);
					}

					// An empty or null mask leaves this label unchanged from its last value,
					// because no else branch resets it.
					if (psdMaskSelected != null && !psdMaskSelected.equals(""))
					{
						valueUsoPsdMaskSelected.setText(psdMaskSelected);
					}

				}
				catch (Exception e)
				{ }
			}
			else
			{
				try
				{
					// In this branch any exception falls back to not-applicable, so the custom US
					// PSD row always ends up with some text.
					setSpectralDetailsFieldsEnabled(false);
					if (psdMaskSelected != null && !psdMaskSelected.equals(""))
					{
						valueCustomUsPsdUsPsd.setText(psdMaskSelected);
					}
					else
					{
						valueCustomUsPsdUsPsd.setText(NOT_APPLICABELE);
					}
				}
				catch (Exception e)
				{
					valueCustomUsPsdUsPsd.setText(NOT_APPLICABELE); 
				} 

			}
			
			// A custom PSD link is shown only on this product model, and only when the profile id
			// is non-empty and a transmission state is known. The tooltip then gives the active
			// mode profile name; in every other case the text becomes not-applicable and the
			// tooltip is cleared.
			if (model.getIProductSupport().isModel700CO() )
			{
				String customMaskModeProfile = myModel.getCustomMaskModeProfileAid();
				if (customMaskModeProfile != null && !"".equals(customMaskModeProfile) && transSystemState != null)
				{
					valueCustomPsd.setText(MessageFormat.format(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.MoreInfo") , customMaskModeProfile));
					valueCustomPsd.setToolTipText(myModel.getActiveModeProfileName());
				}
				else
				{
					valueCustomPsd.setText(NOT_APPLICABELE);
					valueCustomPsd.setToolTipText(null);
				}
			}
			else
			{
				valueCustomPsd.setText(NOT_APPLICABELE);
				valueCustomPsd.setToolTipText(null);
			}

			Integer linsPsdUS = myModel.getLineAPsdUs();
			Integer linsPsdDS = myModel.getLineAPsdDs();

			// These values go straight to the unit labels, which apply their own scaling and
			// formatting; they are not checked for null here, unlike the maximum values below.
			valueAverageLinePSDUS.setValue(linsPsdUS);
			valueAverageLinePSDDS.setValue(linsPsdDS);

			Integer lineActualATPUS = myModel.getLineAATpUs();
			Integer lineActualATPDS = myModel.getLineAATpDs();

			valueActualNominalATPUS.setValue(lineActualATPUS);
			valueActualNominalATPDS.setValue(lineActualATPDS);

			// Each maximum value falls back to the not-applicable text when null; otherwise the
			// unit label formats the raw integer. The maxAtpd variable is reused for all three
			// reads.
			Integer maxAtpd = myModel.getMaxATPDS();
			if (maxAtpd == null)
			{
				valueMaxNominalATPDS.setText(NOT_APPLICABELE);
			}
			else
			{
				valueMaxNominalATPDS.setValue(maxAtpd);
			}
			maxAtpd = myModel.getMaxATPUS();
			if (maxAtpd == null)
			{
				valueMaxNominalATPUS.setText(NOT_APPLICABELE);
			}
			else
			{
				valueMaxNominalATPUS.setValue(maxAtpd);
			}
			
			// Downstream aggregate receive power is always not-applicable; only the upstream value
			// is read from the model.
			valueMaxAggrRXPowerDS.setText(NOT_APPLICABELE);
			maxAtpd = myModel.getMaxRXAggregatePowerUS(); 
			if (maxAtpd == null)
			{
				valueMaxAggrRXPowerUS.setText(NOT_APPLICABELE);
			}
			else
			{
				valueMaxAggrRXPowerUS.setValue(maxAtpd);
			}
			
			
		}
	}

	/**
	 * Turns a tenth-unit length into a "feet / meters" string using the localized pattern. Feet
	 * come from dividing by the technology's divisor, multiplying by 1000, truncating and taking
	 * the absolute value. Meters are feet divided by 3.281 and truncated. Null input returns
	 * not-applicable straight away.
	 */
	private String calculateEWLDistance(Integer ewlCal)
	{
		if(ewlCal == null) 
			return NOT_APPLICABELE;
		// The technology flag decides which divisor is used; the model has to be set for this to
		// work.
		DMTMLPSpectralDetailsDialogModel myModel = (DMTMLPSpectralDetailsDialogModel) model;
		Double ewlLength = ewlCal * 0.1;
		StringBuilder builder = new StringBuilder();
		String pattern = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EwlFeetMeters");
		Integer feet;
		if (myModel.isVDSLTechnology())
		{
			// For example, ewlCal 200 gives 20.0 / -7.813 * 1000 = -2559.8, truncated to -2559 and
			// then made positive as 2559 ft.
			feet = Math.abs((int) (ewlLength / H_1MHz_1kft_VDSL * 1000));
		}
		else
		{
			// The multiply by 1000 comes before the int cast. For example, ewlCal=100 gives
			// 10/-4.403*1000 = -2271.2, which becomes -2271, then 2271 ft and 692 m.
			feet = Math.abs((int) (ewlLength / H_03MHz_1kft_ADSL * 1000));
		}
		
		// Meters are truncated toward zero, not rounded: 2559 / 3.281 = 779.9, which becomes 779.
		Integer meters = new Integer((int) ((feet) / 3.281));
		
		String formatFeet = integerFormat.format(new Object[] { feet });
		String formatMeters = integerFormat.format(new Object[] { meters });
		
		builder.append(MessageFormat.format(pattern, formatFeet,
				GlobalResources.getLocalString(MeasurementUnit.FEET), formatMeters,
				GlobalResources.getLocalString(MeasurementUnit.METERS)));
		// A scaled length of exactly zero returns the not-applicable text instead of "0 ft / 0 m".
		if (ewlLength == 0 || ewlLength == null)
		{
			return NOT_APPLICABELE;
		}
		
		return builder.toString();
	}

	/**
	 * Treats the input directly as feet, with no scaling. For example, 1000 gives 1000 ft and 1000
	 * / 3.281 = 304.8, truncated to 304 m. Null and 0 both give not-applicable.
	 */
	private String calculateEWLMetersFeet(Integer ewlCal)
	{
		if (ewlCal== null || ewlCal == 0)
		{
			return NOT_APPLICABELE;
		}

		StringBuilder builder = new StringBuilder();
		String pattern = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EwlFeetMeters");
		Integer feet = ewlCal;
		Integer meters = new Integer((int) ((ewlCal) / 3.281));
		String formatFeet = integerFormat.format(new Object[] { feet });

		String formatMeters = integerFormat.format(new Object[] { meters });

		builder.append(MessageFormat.format(pattern, formatFeet,
				GlobalResources.getLocalString(MeasurementUnit.FEET), formatMeters,
				GlobalResources.getLocalString(MeasurementUnit.METERS)));
		return builder.toString();
	}
	/**
	 * true shows the PSD shape and US0 rows and hides the custom US PSD row; false does the
	 * reverse, so exactly one group is visible.
	 */
	private void setSpectralDetailsFieldsEnabled(boolean enabled)
	{
		labelPSDShape.setVisible(enabled);
		valuePSDShape.setVisible(enabled);
		labelUsoAllowed.setVisible(enabled);
		valueUsoPsdMaskSelected.setVisible(enabled);

		labelCustomUsPsdUsPsd.setVisible(!enabled);
		valueCustomUsPsdUsPsd.setVisible(!enabled);
		
	}
	/**
	 * Sets visibility and support level of the upstream EWL row and the distance row from the
	 * product's TL1 version code. The US row is visible only when the code is 3. The distance row
	 * is visible only when the code is 1, and its support is set to 1 when the code is 3 and to 3
	 * otherwise. setModelObject also changes visibility of some of these rows, so whichever of the
	 * two runs last decides what is shown.
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
		labelEWLUS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		labelEWLUS.setSupport(ver.isTl1VerSupport_7_1_4andUp());
		valueIl300KUS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueIl300KUS.setSupport(ver.isTl1VerSupport_7_1_4andUp());
		
		labelEWLByDistance.setSupport( ver.isTl1VerSupport_7_1_4andUp()==3 ? 1 : 3);
		labelEWLByDistance.setVisible( ver.isTl1VerSupport_7_1_4andUp()==1);
		valueEWLByDistanceHz.setSupport (ver.isTl1VerSupport_7_1_4andUp()==3 ? 1 : 3);
		valueEWLByDistanceHz.setVisible( ver.isTl1VerSupport_7_1_4andUp()==1);

	}

	/**
	 * Names the model type that setModelObject and getFromModel cast to; a model of any other
	 * class would fail those casts.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return DMTMLPSpectralDetailsDialogModel.class;
	}

	
	
} //end DMTMLPSpectralDetailsDialogContent
