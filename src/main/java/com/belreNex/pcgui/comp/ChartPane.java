package com.belreNex.pcgui.comp;

import com.dalmetro.util.BrowserControl;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * 
 *	This class contains charts and an area for selecting Xmin,Xmax of the charts
 * 
 */
public class ChartPane extends JPanel
{
	/**
	 * Holds chartPanel, which lays the charts out side by side in one row; the horizontal bar
	 * appears only when they no longer fit.
	 */
	final CustomScrollPane scrollPane = new CustomScrollPane();
	
	private final Component parent;
	
	private static final int DEFAULT_X_MIN_VALUE = 0;
	private static final int DEFAULT_X_MAX_VALUE = 200;
	
	/**
	 * Default x range. It is used by setDefaultXScaleValues and by restoreZoomInXScale to tell
	 * whether a zoom is active.
	 */
	private int minXValue = DEFAULT_X_MIN_VALUE;
	private int maxXValue = DEFAULT_X_MAX_VALUE;
	
	/**
	 * Last accepted zoom range. It starts equal to the default range, so restoreZoomInXScale
	 * treats "equal to the default" as "no zoom set".
	 */
	private double zoomInMinXValue = minXValue;
	private double zoomInMaxXValue = maxXValue;
	
	private DialogTextField minXTextField = new DialogTextField();
	private final DialogTextField maxXTextField = new DialogTextField();
	
	private Chart chart;
	
	private JPanel zoomInPane;
	private JPanel chartPanel = new JPanel();

	private boolean showZoomInPane = true;
	
	/**
	 * Shared constraints for every chart cell. addChart bumps gridx in place, so the next chart
	 * goes into the next column, and deleteExtraCharts resets it to 0.
	 */
	private GridBagConstraints gbConstraints = new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH
			,new Insets(0,0,8,0),0,0);
	
	private List<Chart> chartList = new ArrayList<Chart>();
	
	/**
	 * Constructor - create new charts by specified type
	 * @param parent
	 * @param chartType
	 */
	public ChartPane(Component parent,int chartType)
	{
		// The delegated constructor has already built this.chart, so the type can only be set
		// after that call.
		this(parent);
		this.chart.setChartType(chartType);
	}

	/**
	 * Constructor - create new charts
	 * @param parent
	 */
	public ChartPane(Component parent)
	{
		this.parent = parent;
		this.chart = new Chart();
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
	 * Constructor - create new charts with or without the zoom in pane
	 * @param parent
	 * @param chartType
	 * @param showZoomInPane - true to show the zoom in pane
	 */
	public ChartPane(Component parent,int chartType,boolean showZoomInPane)
	{
		this.parent = parent;
		this.showZoomInPane = showZoomInPane;
		this.chart = new Chart();
		this.chart.setChartType(chartType);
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
	 * Constructor - create new charts with or without the zoom in pane
	 * @param parent
	 * @param showZoomInPane - true to show the zoom in pane
	 */
	public ChartPane(Component parent,boolean showZoomInPane)
	{
		this.parent = parent;
		this.showZoomInPane = showZoomInPane;
		this.chart = new Chart();
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.scrollPane.setOpaque(false);
		this.scrollPane.getViewport().setOpaque(false);
		scrollPane.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scrollPane.setHorizontalScrollBarPolicy(CustomScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(null);
		chartPanel.setLayout(new GridBagLayout());

		Dimension dimension = null;
		// Fixed viewport size: 370x320 off Windows and 320x280 on Windows. Preferred, minimum and
		// maximum are all set to it, so the layout never stretches the pane.
		if (!BrowserControl.isWindowsPlatform())
		{
			dimension = new Dimension(370, 320);
		}
		else
		{
			dimension = new Dimension(320, 280);
		}

		scrollPane.setPreferredSize(dimension);
		scrollPane.setMinimumSize(dimension);
		scrollPane.setMaximumSize(dimension);
		chartPanel.setOpaque(false);

		// The first chart is always index 0 of chartList, which deleteExtraCharts and getChartAt
		// rely on.
		chartList.add(chart);
		
		setChartSize(this.chart);
		chartPanel.add(this.chart,gbConstraints);
		scrollPane.setViewportView(chartPanel);
		
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);
		this.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 2, 0, 2), 0, 0));
		// The zoom pane is only built when the flag was set before jbInit runs. Otherwise
		// zoomInPane stays null.
		if(showZoomInPane)
		{
			createZoomInPane();
			this.add(zoomInPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 5, 2, 5), 0, 0));
		}
	}

	private void setChartSize(Chart chart)
	{
	}

	/**
	 * Add new chart of specified type
	 * @param chartType
	 */
	public void addChart(int chartType)
	{
		Chart newChart = new Chart(chartType);
		chartList.add(newChart);
		setChartSize(newChart);
		// Columns only ever grow here. After deleteExtraCharts resets gridx to 0, the next added
		// chart takes column 1 again.
		gbConstraints.gridx++;
		chartPanel.add(newChart,gbConstraints);
		chartPanel.repaint();
		// Re-sets the view so the scroll pane picks up the wider panel.
		scrollPane.setViewportView(this.chartPanel);
	}
	
	private void createZoomInPane() throws Exception
	{
		zoomInPane = new JPanel();
		zoomInPane.setOpaque(false);
		zoomInPane.setLayout(new GridBagLayout());
				
		DialogBoldLabel zoomInLabel = new DialogBoldLabel();
		DialogBoldLabel fromLabel = new DialogBoldLabel();
		DialogBoldLabel toLabel = new DialogBoldLabel();
			
		DynamicButton zoomInButton = new DynamicButton();
		DynamicButton defaultButton = new DynamicButton();
			
		zoomInButton.setText(GlobalResources.getLocalString("ChartPane.Button.Zoom"));
		defaultButton.setText(GlobalResources.getLocalString("ChartPane.Button.Default"));
			
		zoomInLabel.setText(GlobalResources.getLocalString("ChartPane.Label.ZoomInXScale"));
		fromLabel.setText(GlobalResources.getLocalString("ChartPane.Label.From"));
		toLabel.setText(GlobalResources.getLocalString("ChartPane.Label.To"));
			
		zoomInButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setXScaleValues();
			}
		});
			
		defaultButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setDefaultXScaleValues();
			}
		});
		
		// A weightx of 0 keeps every control at its natural width. The fields and buttons are
		// placed left to right in columns 0 to 6.
		GridBagConstraints grBagConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE,new Insets(5, 2, 0, 2), 0, 0);
		grBagConstraints.gridx = 0;
		zoomInPane.add(zoomInLabel, grBagConstraints);
		grBagConstraints.gridx = 1;
		zoomInPane.add(fromLabel,grBagConstraints);
		grBagConstraints.gridx = 2;
		zoomInPane.add(minXTextField, grBagConstraints);
		grBagConstraints.gridx = 3;
		zoomInPane.add(toLabel, grBagConstraints);
		grBagConstraints.gridx = 4;
		zoomInPane.add(maxXTextField, grBagConstraints);
		grBagConstraints.gridx = 5;
		zoomInPane.add(zoomInButton, grBagConstraints);
		grBagConstraints.gridx = 6;
		zoomInPane.add(defaultButton, grBagConstraints);
	}
	
	private void provideMessageError(String message)
	{
		MessageDialog.showErrorDialog(parent, message);
	}
	
	/**
	 * Reapply the last zoomed-in x scale, or the default scale if no zoom was set
	 */
	public void restoreZoomInXScale()
	{
		// Both values equal to the defaults means no zoom was applied, or it was reset. In that
		// case the text fields are also cleared.
		if(zoomInMinXValue == minXValue && zoomInMaxXValue == maxXValue)
		{
			setDefaultXScaleValues();
		}
		else
		{
			setMinMaxXValues(zoomInMinXValue,zoomInMaxXValue);
		}
	}
	
	/**
	 * Reads the two text fields and applies them as a zoom to all charts. On any failure it shows
	 * an error dialog and returns false, leaving the stored zoom unchanged. For example, "10" and
	 * "50" zoom to 10..50, "50" and "10" is rejected, and "5" and "5" is rejected as an equal
	 * pair.
	 */
	private boolean setXScaleValues() 
	{
		String minValue = minXTextField.getText();
		String maxValue = maxXTextField.getText();
		if (minValue != null && !"".equals(minValue))
		{
			if (maxValue != null && !"".equals(maxValue))
			{
				try
				{
					// A non-numeric entry throws NumberFormatException, which the catch below
					// reports as an incorrect value.
					double newMinValue = Double.valueOf(minValue);
					double newMaxValue = Double.valueOf(maxValue);
					if (newMinValue > newMaxValue)
					{
						provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueMinMax"));
						return false;
					}
					if(newMinValue == newMaxValue)
					{
						provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueSameMinMax"));
						return false;
					}
					// The zoom is stored only after validation, so restoreZoomInXScale never
					// reapplies a rejected range.
					zoomInMinXValue = newMinValue;
					zoomInMaxXValue = newMaxValue;

					setMinMaxXValues(zoomInMinXValue,zoomInMaxXValue);

					return true;
				}
				catch (Exception e)
				{
					provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueIncorrect"));
					return false;
				}
			}
			else
			{
				provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueMaxMissed"));
				return false;
			}
		}
		else
		{
			provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueMinMissed"));
			return false;
		}
	}
	
	/**
	 * Set MinX MaxX to all charts
	 * @param min - the minimum x value
	 * @param max - the maximum x value
	 */
	public void setMinMaxXValues(double min,double max)
	{
	    for (Chart chartTemp : chartList)
		{
	        if (chartTemp != null)
	        {
	            // The order of the setter calls depends on where the new range lies. If it starts
	            // at or above the current max (e.g. max 200, new range 300..400), max is raised
	            // first so min never passes max in between. Otherwise min goes first.
	            if (chartTemp.getMaxX() <= min)
	            {
	                chartTemp.setMaxX(max);
	                chartTemp.setMinX(min);
	            }
	            else
	            {
	                chartTemp.setMinX(min);
	                chartTemp.setMaxX(max);
	            }
	        }
		}
	}
	
	/**
	 * Set default x values to charts,x clear the text fields
	 */
	public void setDefaultXScaleValues() 
	{
	    for (Chart chartTemp : chartList)
		{
	        if (chartTemp != null)
	        {
	            // The charts reset to minXValue and maxXValue, which callers may have changed
	            // through setMinXValue and setMaxXValue.
	            chartTemp.setMinX(minXValue);
	            chartTemp.setMaxX(maxXValue);
	        }
	    }
		zoomInMinXValue = minXValue;
		zoomInMaxXValue = maxXValue;
		
		minXTextField.setText("");
		maxXTextField.setText("");
	}
	
	/**
	 * Set the maximum Xvalue
	 * @param maxXValue
	 */
	public void setMaxXValue(int maxXValue)
	{
		if(zoomInMinXValue == minXValue && zoomInMaxXValue == this.maxXValue)
		{
			zoomInMaxXValue = maxXValue;
		}
		this.maxXValue = maxXValue;
	}

	/**
	 * Set the min Xvalue as text field
	 * @param minXTextField
	 */
	public void setMinXTextField(DialogTextField minXTextField)
	{
		this.minXTextField = minXTextField;
	}

	/**
	 * Get the current chart
	 * @return the chart
	 */
	public Chart getChart()
	{
		return chart;
	}

	/**
	 * Remove the extra charts,leave only the first one
	 */
	public void deleteExtraCharts()
	{
		if (this.chartList.size() > 1)
		{
			// Index 0 is this.chart, which is removed and re-added separately below with gridx 0.
			for (int i = 1; i < this.chartList.size(); i++)
			{
				chartPanel.remove(this.chartList.get(i));
			}
			this.chartList.clear();
			this.chartPanel.remove(this.chart);
			this.gbConstraints.gridx = 0;
			this.chartPanel.add(chart, gbConstraints);
			this.chartList.add(chart);
			this.chartPanel.repaint();
			scrollPane.setViewportView(chartPanel);
		}
	}
	
	/**
	 * Get a chart from the list of charts by index
	 * @param index 
	 * @return the chart
	 */
	public Chart getChartAt(int index)
	{
		// A negative index is not guarded and throws from List.get.
		return index < this.chartList.size() ? this.chartList.get(index) : null;
	}

	/**
	 * Set if to show the Zoom In Pane
	 * @param showZoomInPane - true for show the Zoom in Pane 
	 */
	public void setShowZoomInPane(boolean showZoomInPane)
	{
		// This only removes an existing pane. Setting the flag to true afterwards does not build
		// or add one.
		this.showZoomInPane = showZoomInPane;
		
		if(this.zoomInPane != null)
		{
			this.remove(this.zoomInPane);
			this.repaint();
		}
	}

	/**
	 * Set the min X value
	 * @param minValue
	 */
	public void setMinXValue(int minValue)
	{
		if(zoomInMinXValue == minXValue && zoomInMaxXValue == maxXValue)
		{
			zoomInMinXValue = minValue;
		}
		this.minXValue = minValue;
		
	}
}
