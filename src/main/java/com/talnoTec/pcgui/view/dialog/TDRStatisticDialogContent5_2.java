/*
 * Shows a TDR statistics chart whose data, units, velocity factor and hybrid setting are held in a
 * TDRStatisticDialogModel5_2, and lets the user change those settings and zoom the distance axis.
 * getFromModel attaches the chart data, fills the unit and hybrid combos and then fits the axes
 * with setDefaultScaleValues; without a data source it marks the dialog as skipped instead. The
 * Update Graph, Zoom, Default and combo actions write input into the model or the zoom fields and
 * then re-scale. X bounds are widened to grid steps chosen by getNumSpacing, and the Y range comes
 * from the model's values inside that window, scaled by 0.9 or 1.1. The minXValue and maxXValue
 * fields carry the current zoom across unit and hybrid changes, and both being zero means the
 * default view.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.pcgui.UIResources;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.TDRStatisticDialogModel5_2;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TDRStatisticDialogContent5_2 extends DialogContent {

	/**
	 * Zoom bounds typed by the user. setXValues reads them, setMeasurmentUnits rewrites them in
	 * the current unit, and setDefaultScaleValues clears both.
	 */
	private final DialogTextField jTextField4 = new DialogTextField();
	private final DialogTextField jTextField5 = new DialogTextField();

	private final TDRStripChart chart = new TDRStripChart();

	/**
	 * Holds the feet and meter labels from the model; its action converts any active zoom to the
	 * chosen unit.
	 */
	private final JComboBox measurmentCombo = new JComboBox();
	private final DialogTextField velocityFactorValue = new DialogTextField();

	/**
	 * Unit labels from the model, assigned only in getFromModel. updateXValueTitle and
	 * setMeasurmentUnits compare against them, so those need getFromModel to have run with a data
	 * source.
	 */
	private String Measurement_Meter;
	private String Measurement_Feet;

	/**
	 * Set when the model has no chart data, after which isOperationAvailable returns false.
	 */
	private boolean skipDialog = false;

	/**
	 * Localized labels that serve both as hybrid combo items and as the values setHybridMode
	 * compares against.
	 */
	private static final String hybridOn = GlobalResources
			.getLocalString("TDRStatisticDialogContent.On");

	private static final String hybridOff = GlobalResources
			.getLocalString("TDRStatisticDialogContent.Off");

	/**
	 * Current zoom window in the displayed unit. Both being zero means no zoom is active, which
	 * makes unit and hybrid changes fall back to setDefaultScaleValues.
	 */
	private double minXValue = 0;

	private double maxXValue = 0;
	/**
	 * Factors that setYValues uses to push each Y bound away from the data: 1.1 grows a bound's
	 * magnitude and 0.9 shrinks it.
	 */
	private final static double ENLARGE_SCALE_VALUE = 1.1;
	private final static double DICRESE_SCALE_VALUE = 0.9;
	private final JComboBox hybridComboBox = new JComboBox();

	/**
	 * Errors thrown by jbInit are printed, not rethrown, so construction always completes.
	 */
	public TDRStatisticDialogContent5_2(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to the model. Every action calls this after changing settings and before
	 * repainting the chart.
	 */
	public void refresh() {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		if (model != null)
			model.refresh();
	}

	@Override
	public Action[] getActions() {
		// The only button is Close, which runs the owning dialog's cancel action.
		Action CLOSE_ACTION = new AbstractAction(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Button.Close")) {
			public void actionPerformed(ActionEvent evt) {
				controlDialog.CANCEL_ACTION.actionPerformed(evt);
			}
		};

		Action[] actions = { CLOSE_ACTION };

		return actions;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return TDRStatisticDialogModel5_2.class;
	}

	/**
	 * Fits the Y axis to the model's lowest and highest Y values between minX and maxX, widened by
	 * setYValues. It does nothing while no model is set.
	 */
	public void setAutoscaling(double minX, double maxX) {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		if (model != null) {
			setYValues(model.getMinYBetwwenX(minX, maxX),
					model.getMaxYBetwwenX(minX, maxX));
		}
	}

	@Override
	public void getFromModel() {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		// A null data source means there is nothing to plot. The else branch flags the dialog as
		// skipped in both this view and the model, and leaves the widgets unfilled.
		ChartDataModel chartModel = model.getDataSource();
		if (chartModel != null) {
			chart.setDataSource(chartModel);
			velocityFactorValue.setText(String.valueOf(model
					.getVelocityFactor()));
			Measurement_Meter = model.getMeasurmentMeterMode();
			Measurement_Feet = model.getMeasurmentFeetMode();
			String storedMode = model.getMeasurementMode();
			measurmentCombo.addItem(Measurement_Feet);
			measurmentCombo.addItem(Measurement_Meter);
			// Adding the first item selects it, so the stored unit is selected again afterwards.
			measurmentCombo.setSelectedItem(storedMode);

			initHybridMode();
			// Runs last, so the axes are fitted after the unit labels and hybrid selection have
			// been set from the model.
			setDefaultScaleValues();
		} else {
			skipDialog = true;
			model.setSkipDialog(skipDialog);
			return;

		}
	}

	/**
	 * Any label other than the Off label switches hybrid mode on, and mode must not be null.
	 */
	public void setHybridMode(String mode) {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		if (mode.equals(hybridOff)) {
			model.setHybridMode(false);
			return;
		}
		model.setHybridMode(true);
	}

	/**
	 * Selects the combo item matching the model's flag; both labels were added in jbInit, so each
	 * value of the flag has an item.
	 */
	public void initHybridMode() {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		if (model.getHybridMode()) {
			hybridComboBox.setSelectedItem(hybridOn);
		} else {
			hybridComboBox.setSelectedItem(hybridOff);
		}
	}

	// Axis grid step for the given displayed distance range
	public int getNumSpacing(double distance) {
		// Steps by range: above 30 and below 100 gives 5, then below 300 gives 10, below 940 gives
		// 50, below 2400 gives 100, below 3000 gives 200, and above 3000 gives 500. For example, a
		// range of 450 gets a step of 50, while a range of 30 or less gets 0.
		if (distance > 30 && distance < 100) {
			return 5;
		} else if (distance >= 100 && distance < 300) {
			return 10;
		} else if (distance >= 300 && distance < 940) {
			return 50;
		} else if (distance >= 940 && distance < 2400) {
			return 100;
		} else if (distance >= 2400 && distance < 3000) {
			return 200;
		} else if (distance > 3000) {
			return 500;
		}
		return 0;
	}

	/**
	 * Keeps xValue when it is already a multiple of the step other than the step itself; otherwise
	 * it adds one whole step without snapping to a multiple. With distance 450 the step is 50, so
	 * 450 stays 450 and 430 becomes 480. A zero step makes xValue % 0 NaN, so the else branch
	 * returns xValue unchanged.
	 */
	public double updateMaxXValue(double xValue, double distance) {
		int numSpacing = getNumSpacing(distance);
		if (xValue % numSpacing == 0 && xValue != numSpacing) {
			return xValue;
		} else {
			return xValue + numSpacing;
		}
	}

	/**
	 * Mirror of updateMaxXValue for the lower end. With min 120 and max 420, the distance 300
	 * gives a step of 50; 120 is not a multiple, so the axis starts at 70, whereas a min of 150
	 * would stay.
	 */
	public double updateMinXValue(double xValue, double distance) {
		int numSpacing = getNumSpacing(distance);
		if (xValue % numSpacing == 0 && xValue != numSpacing) {
			return xValue;
		} else {
			return xValue - numSpacing;
		}
	}

	/**
	 * Compound assignment on the int bounds truncates toward zero after scaling. Both negative:
	 * -20 and -10 become -22 and -9. Both positive: 7 and 15 become 6 and 16. Spanning zero: -5
	 * and 40 become -5 and 44.
	 */
	public void setYValues(int minY, int maxY) {

		if (maxY < 0) {
			minY *= ENLARGE_SCALE_VALUE;
			maxY *= DICRESE_SCALE_VALUE;
		} else if (minY > 0) {
			minY *= DICRESE_SCALE_VALUE;
			maxY *= ENLARGE_SCALE_VALUE;
		} else {
			minY *= ENLARGE_SCALE_VALUE;
			maxY *= ENLARGE_SCALE_VALUE;
		}

		// When the new range lies wholly above the current one, the max is raised first so the
		// axis never holds a min greater than its max; otherwise the min is set first.
		if (chart.getMaxY() < minY) {
			chart.setMaxY(maxY);
			chart.setMinY(minY);
		} else {
			chart.setMinY(minY);
			chart.setMaxY(maxY);
		}

	}

	/**
	 * Restores the unzoomed view. X runs from 0 to the model's largest X plus grid rounding, using
	 * the model's X span as the distance for the step, and Y is fitted to the model's overall Y
	 * extremes. Clearing the text boxes and zeroing both zoom fields marks that no zoom is active.
	 */
	public void setDefaultScaleValues() {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		model.refreshXValues();
		int maxY = model.getMaxYValue();
		setYValues(model.getMinYValue(), maxY);
		// These locals shadow the zoom fields of the same name; the fields themselves are reset
		// separately below.
		int minXValue = model.getMinXValue();
		int maxXValue = model.getMaxXValue();
		chart.setMinX(0);
		chart.setMaxX(updateMaxXValue(maxXValue, (maxXValue - minXValue)));
		
		jTextField4.setText("");
		jTextField5.setText("");
		this.minXValue = 0;
		this.maxXValue = 0;
	}

	public String getTitleFormat() {
		return GlobalResources
				.getLocalString("TDRStatisticDialogContent.TitleFormat");
	}

	public boolean isOperationAvailable() {
		return (!skipDialog);
	}

	public String getDenyReason() {
		return GlobalResources
				.getLocalString("TDRStatisticDialogContent.DenyReason");
	}

	/**
	 * Runs from the unit combo and after an accepted velocity factor. The model's mode changes
	 * only when the selection differs from it, and that same flag decides whether the stored zoom
	 * bounds are converted. With no zoom, the default scale is rebuilt instead; the axis title is
	 * refreshed in both cases.
	 */
	private void setMeasurmentUnits() {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		if (model != null) {
			boolean needToUpdate = (!((String) measurmentCombo
					.getSelectedItem()).equals(model.getMeasurementMode())) ? true
					: false;
			if (needToUpdate) {
				model.setMeasurmentMode((String) measurmentCombo
						.getSelectedItem());
			}

			if (minXValue == 0 && maxXValue == 0) {
				setDefaultScaleValues();
			} else {
				if (needToUpdate) {
					// The model's mode was just set from the combo, so it names the new unit here
					// and the conversion runs from the old one.
					if ((Measurement_Meter)
							.equals(model.getMeasurementMode())) {
						minXValue = model.feetsToMeters(minXValue);
						maxXValue = model.feetsToMeters(maxXValue);
					} else {
						minXValue = model.metersToFeets(minXValue);
						maxXValue = model.metersToFeets(maxXValue);
					}
				}
				setMinMaxXValues(minXValue, maxXValue);
				// The text boxes show the converted bounds truncated to integers, while minXValue
				// and maxXValue keep their fractional values.
				jTextField4.setText(String.valueOf((int) minXValue));
				jTextField5.setText(String.valueOf((int) maxXValue));
			}
			updateXValueTitle();
		}
	}

	public void refreshXValues() {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		model.refreshXValues();
	}

	/**
	 * Accepts only values above 0 and at most 1, such as 0.66; 0, negatives and 1.2 get the range
	 * message. Text that fails to parse, including an empty field or a lone '.', reaches the catch
	 * and gets the incorrect-value message. On any failure the model is left unchanged and false
	 * makes Update Graph skip the unit and title refresh.
	 */
	private boolean setVelocityFactor() {
		String value = velocityFactorValue.getText();
		if (value == null) {
			MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
					GlobalResources
							.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMissed"));
			return false;
		}

		try {
			double newVelocityFactor = Double.valueOf(value);
			if (newVelocityFactor > 1 || newVelocityFactor <= 0) {
				MessageDialog
						.showErrorDialog(
								GlobalResources.getComTopFrame(),
								GlobalResources
										.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMinMax"));
				return false;
			}

			TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
			if (model != null) {
				model.setVelocityFactor(newVelocityFactor);
			}

		} catch (Exception e) {
			MessageDialog
					.showErrorDialog(
							GlobalResources.getComTopFrame(),
							GlobalResources
									.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorIncorrect"));
			return false;
		}
		return true;
	}

	/**
	 * Builds the X title from the velocity factor text as it stands in the field, plus the unit
	 * label; any selection other than the meter label is titled as feet.
	 */
	private void updateXValueTitle() {
		String newTitle = "";
		newTitle = "Distance for Velocity Factor of "
				+ velocityFactorValue.getText();
		if (Measurement_Meter.equals((String) measurmentCombo
				.getSelectedItem())) {
			newTitle += " in " + Measurement_Meter;
		} else {
			newTitle += " in " + Measurement_Feet;
		}
		chart.setXTitle(newTitle);
	}

	/**
	 * Widens the requested window to grid steps, using its own span as the distance, and orders
	 * the X axis updates as setYValues does. It then autoscales Y to the widened window. Example:
	 * 120 to 420 gives distance 300 and step 50, so the axis becomes 70 to 470.
	 */
	private void setMinMaxXValues(double min, double max) {
		TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2) this.model;
		if (model != null) {
			double updatedMinValue = updateMinXValue(min, max - min);
			double updatedMaxValue = updateMaxXValue(max, max - min);
			if (chart.getMaxX() < updatedMinValue) {
				chart.setMaxX(updatedMaxValue);
				chart.setMinX(updatedMinValue);
			} else {
				chart.setMinX(updatedMinValue);
				chart.setMaxX(updatedMaxValue);
			}
			setAutoscaling(updatedMinValue, updatedMaxValue);
		}
	}

	/**
	 * The zoom boxes accept only digits and '-', so empty text or input like '1-2' fails to parse
	 * and reaches the catch. A min above or equal to the max is refused. Valid bounds are stored
	 * before setMinMaxXValues so later unit or hybrid changes can re-apply them.
	 */
	private boolean setXValues() {
		String minValue = jTextField4.getText();
		String maxValue = jTextField5.getText();

		if (minValue == null) {
			MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
					GlobalResources
							.getLocalString("TDRStatisticDialogContent.Error.XValueMinMissed"));
			return false;
		}

		if (maxValue == null) {
			MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
					GlobalResources
							.getLocalString("TDRStatisticDialogContent.Error.XValueMaxMissed"));
			return false;
		}

		try {
			double newMinValue = Double.valueOf(minValue);
			double newMaxValue = Double.valueOf(maxValue);
			if (newMinValue > newMaxValue) {
				MessageDialog
						.showErrorDialog(
								GlobalResources.getComTopFrame(),
								GlobalResources
										.getLocalString("TDRStatisticDialogContent.Error.XValueMinMax"));
				return false;
			}
			if (newMinValue == newMaxValue) {
				MessageDialog
						.showErrorDialog(
								GlobalResources
										.getLocalString("TDRStatisticDialogContent.Error.XValueSameMinMax"));
				return false;
			}

			minXValue = newMinValue;
			maxXValue = newMaxValue;

			setMinMaxXValues(newMinValue, newMaxValue);

		} catch (Exception e) {
			MessageDialog
					.showErrorDialog(
							GlobalResources.getComTopFrame(),
							GlobalResources
									.getLocalString("TDRStatisticDialogContent.Error.XValueIncorrect"));
			return false;
		}
		return true;
	}

	/**
	 * Creates the controls and wires their actions. The chart sits top left across two columns,
	 * the control panel below it, and the short and open sample legend to the right.
	 */
	private void jbInit() {

		JLabel jLabel1 = new JLabel();
		JButton zoomInButton = new JButton();
		JLabel fromLabel = new JLabel();
		JButton UpdateGraphButton = new JButton();
		JButton defaultButton = new JButton();
		JPanel jPanel2 = new JPanel();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		JLabel measurmentLabel = new JLabel();
		JLabel velocityFactorLabel = new JLabel();
		JLabel toLabel = new JLabel();
		JLabel hybridLabel = new JLabel();
		JPanel jPanel1 = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel l_short = new JLabel();
		JLabel l_shortText = new JLabel();
		JLabel l_open = new JLabel();
		JLabel l_openText = new JLabel();
		JLabel l_title = new JLabel();

		this.setLayout(new GridBagLayout());
		jPanel2.setLayout(gridBagLayout3);
		jPanel1.setOpaque(false);
		velocityFactorLabel
				.setText(GlobalResources
						.getLocalString("TDRStatisticDialogContent.Label.VelocityFactor"));
		// A unit change converts any zoom first, then refreshes the model before repainting.
		measurmentCombo.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				setMeasurmentUnits();
				refresh();
				chart.repaint();
			}
		});
		measurmentLabel
				.setText(GlobalResources
						.getLocalString("TDRStatisticDialogContent.Label.MeasurementUnits"));
		// Units and title are applied only after the velocity factor is accepted, while refresh
		// and repaint happen either way.
		UpdateGraphButton.setAction(new AbstractAction(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Button.UpdateGraph")) {
			public void actionPerformed(ActionEvent evt) {
				if (setVelocityFactor()) {
					setMeasurmentUnits();
				}
				refresh();
				chart.repaint();

			}
		});
		jPanel2.setOpaque(false);
		chart.setBackground(Color.white);
		chart.setOpaque(false);
		jLabel1.setText(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Label.ZoomIn"));
		// The result is ignored because setXValues has already shown any error message itself.
		zoomInButton.setAction(new AbstractAction(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Button.Zoom")) {
			public void actionPerformed(ActionEvent evt) {

				setXValues();

			}
		});
		fromLabel.setText(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Label.From"));
		defaultButton.setAction(new AbstractAction(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Button.Default")) {
			public void actionPerformed(ActionEvent evt) {
				setDefaultScaleValues();
			}
		});
		toLabel.setText(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Label.To"));
		hybridLabel.setText(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Label.Hybrid"));
		hybridComboBox.addItem(hybridOn);
		hybridComboBox.addItem(hybridOff);
		// Toggling hybrid mode re-applies the stored zoom window, or the default view when none is
		// set, so the Y range is recomputed from the model after the mode changes.
		hybridComboBox.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				setHybridMode((String) hybridComboBox.getSelectedItem());
				if (minXValue == 0 && maxXValue == 0) {
					setDefaultScaleValues();
				} else {
					setMinMaxXValues(minXValue, maxXValue);
				}
				refresh();
				chart.repaint();
			}
		});
		((TL1StringDocument) jTextField4.getDocument())
				.setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5',
						'6', '7', '8', '9', '-' });
		jTextField4.setColumns(6);
		((TL1StringDocument) jTextField5.getDocument())
				.setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5',
						'6', '7', '8', '9', '-' });
		jTextField5.setColumns(6);
		((TL1StringDocument) velocityFactorValue.getDocument())
				.setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5',
						'6', '7', '8', '9', '-', '.' });
		velocityFactorValue.setColumns(6);
		((TL1StringDocument) velocityFactorValue.getDocument()).setMaxLength(6);
		jPanel1.setLayout(gridBagLayout1);
		l_short.setMaximumSize(new Dimension(0, 0));
		l_short.setMinimumSize(new Dimension(160, 160));
		l_short.setPreferredSize(new Dimension(160, 160));
		l_short.setVerticalAlignment(SwingConstants.TOP);
		l_short.setVerticalTextPosition(SwingConstants.TOP);
		l_short.setIcon(UIResources.ICON_TDR_SHORT);
		l_open.setIcon(UIResources.ICON_TDR_OPEN);
		l_shortText
				.setText(GlobalResources
						.getLocalString("TDRStatisticDialogContent.Label.ShortSample"));
		l_openText
				.setText(GlobalResources
						.getLocalString("TDRStatisticDialogContent.Label.OpenSample"));
		l_title.setFont(new java.awt.Font("Tahoma", 1, 12));
		l_title.setText(GlobalResources
				.getLocalString("TDRStatisticDialogContent.Label.Title"));

		// The internal padding of 100 adds to the chart's minimum width and height, and BOTH fill
		// lets it grow with its cell.
		add(chart, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						5, 2, 0, 0), 100, 100));
		add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						2, 2, 2, 2), 0, 0));
		add(jPanel1, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		jPanel1.add(l_shortText, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(l_short, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(2, 5, 5, 5), 0, 0));
		jPanel2.add(measurmentCombo, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 2, 5, 2), 0, 0));
		jPanel2.add(measurmentLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 2, 5, 2), 0, 0));
		jPanel2.add(velocityFactorValue, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 66, 0));
		jPanel2.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 2, 5, 2), 0, 0));
		jPanel2.add(velocityFactorLabel, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.VERTICAL, new Insets(4, 4, 6, 0), 0, 0));
		jPanel2.add(UpdateGraphButton, new GridBagConstraints(2, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 2, 5, 2), 0, 0));
		jPanel2.add(zoomInButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 2, 5, 2), 0, 0));
		jPanel2.add(defaultButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(toLabel, new GridBagConstraints(2, 3, 1, 1, 40.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
				new Insets(5, 2, 5, 2), 10, 0));
		jPanel2.add(fromLabel, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 2), 0, 0));
		jPanel2.add(hybridLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						2, 5, 2), 0, 0));
		jPanel2.add(hybridComboBox, new GridBagConstraints(3, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 2, 5, 2), 0, 0));
		jPanel2.add(jTextField4, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 40, 5, 2), 0, 0));
		jPanel2.add(jTextField5, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 25, 5, 2), 0, 0));
		jPanel1.add(l_openText, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(l_open, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(l_title, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						2, 5, 2, 5), 0, 0));
	}

	/**
	 * Panel around a JClass JCChart with one data view. The dialog reaches the axes only through
	 * these setters, so Y bounds are whole numbers while X bounds may be fractional.
	 */
	public class TDRStripChart extends JPanel {

		private JCChart chart;

		public TDRStripChart() {
			Color tan = new Color(226, 196, 156);
			Color lightTan = new Color(255, 226, 186);
			// Points equal to Double.MAX_VALUE are treated by the chart as holes and are not
			// plotted.
			double HOLE_VALUE = Double.MAX_VALUE;

			this.setLayout(new BorderLayout());

			this.setPreferredSize(new Dimension(300, 300));
			this.setForeground(Color.black);
			chart = new JCChart(0);
			chart.getDataView(0).setHoleValue(HOLE_VALUE);
			chart.setAllowUserChanges(true);
			JCAxis xaxis = chart.getDataView(0).getXAxis();
			// Both axes start at zero until the dialog sets real bounds from the model.
			xaxis.setMin(0.0);
			xaxis.setGridVisible(true);

			JCAxis yaxis = chart.getDataView(0).getYAxis();
			yaxis.setGridVisible(true);
			yaxis.setMin(0);

			this.setBackground(Color.lightGray);
			this.setForeground(java.awt.Color.black);
			this.setOpaque(true);
			chart.setBackground(Color.lightGray);
			chart.setForeground(java.awt.Color.black);
			chart.setOpaque(true);
			chart.getChartArea().setBackground(tan);
			chart.getChartArea().setForeground(java.awt.Color.black);
			chart.getChartArea().setOpaque(true);
			chart.getChartArea().getPlotArea().setBackground(lightTan);
			yaxis.getGridStyle().getLineStyle().setColor(java.awt.Color.black);

			JCAxisTitle title1 = new JCAxisTitle(
					GlobalResources
							.getLocalString("TDRStatisticDialogContent.dB"));
			title1.setFont(new Font("Helvetica", Font.BOLD, 11));
			yaxis.setTitle(title1);
			title1.setPlacement(18);
			chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
			chart.setFont(new Font("Helvetica", Font.PLAIN, 12));

			this.add("Center", chart);
			chart.getDataView(0).getXAxis().setVisible(true);

		}

		public void setDataSource(ChartDataModel chartDataModel) {
			chart.getDataView(0).setDataSource(chartDataModel);
		}

		public void setMaxY(int newMaxY) {
			chart.getDataView(0).getYAxis().setMax(newMaxY);
		}

		public double getMaxY() {
			return chart.getDataView(0).getYAxis().getMax();
		}

		public void setMaxX(double newMaxX) {
			chart.getDataView(0).getXAxis().setMax(newMaxX);
		}

		public void setMinX(double newMinX) {
			chart.getDataView(0).getXAxis().setMin(newMinX);
		}

		public void setMinY(int num) {
			chart.getDataView(0).getYAxis().setMin(num);
		}

		public double getMaxX() {
			return chart.getDataView(0).getXAxis().getMax();
		}

		/**
		 * Each call replaces the whole X title object rather than editing its text.
		 */
		public void setXTitle(String title) {
			JCAxisTitle newTitle = new JCAxisTitle(title);
			chart.getDataView(0).getXAxis().setTitle(newTitle);
		}

	}

}
