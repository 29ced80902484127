/*
 * Puts a chart in the centre of a panel with a horizontal scroll bar below it, both driven by a
 * strip-chart data source held in data. Most public methods pass straight through to that source.
 * Ancestor events start the source when the chart joins a component hierarchy and stop it when it
 * leaves. The radio buttons pause or resume the source. Scrolling works both ways:
 * graphValuesChanged sizes and positions the bar from the source's sample and graph windows, and
 * moving the bar shifts the source's graph window. currentScrollValue holds the last position the
 * two sides agreed on, so each side skips work the other has already done.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ChartGeneral extends JPanel implements ItemListener,
		AdjustmentListener, AncestorListener {

	private JLabel totalPointsLabel;

	private JLabel pointsPerSecondLabel;

	private JRadioButton dataActiveRB;

	private JRadioButton dataInactiveRB;

	/**
	 * The single source behind the chart, the scroll bar and every forwarding method. It is final,
	 * so it is fixed at construction.
	 */
	private final StripChartSource data;
	private final JScrollBar scrollBar;

	/**
	 * The scroll-bar value last applied to the graph window. Both update paths compare against it
	 * to avoid moving the graph again.
	 */
	private int currentScrollValue = 0;



	public ChartGeneral(VersionNetworkElement newNetworkElement) {

		Color tan = new Color(226, 196, 156);
		Color lightTan = new Color(255, 226, 186);
		final double HOLE_VALUE = Double.MAX_VALUE;
		final double MIN_ARREN_KBPS_VALUE = 0;


		setLayout(new BorderLayout());
		this.setPreferredSize( new Dimension( 500, 500) );

		setForeground(Color.black);
		JCChart chart = new JCChart(8);

		data = null;

		chart.getDataView(0).setDataSource(data);
		chart.getDataView(0).setHoleValue(HOLE_VALUE);

		JCAxis xaxis = chart.getDataView(0).getXAxis();
		xaxis.setMin(0);
		xaxis.setMax(data.getNumberOfGraphPoints());

		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setGridVisible(true);
		yaxis.setMin(MIN_ARREN_KBPS_VALUE);
		// Calls this class's setMaxY, so the 10000 limit goes to the data source rather than
		// straight to the axis.
		setMaxY (10000);

		// A second vertical axis that derives its values from yaxis with a multiplier of 1.0, so
		// it shows the same scale in the opposite placement.
		JCAxis dupy = new JCAxis();
		dupy.getFormula().setMultiplier(1.0);
		dupy.getFormula().setOriginator(yaxis);
		dupy.setPlacement(2);
		dupy.setVertical(true);
		chart.getChartArea().setYAxis(1, dupy);

		setBackground(Color.lightGray);
		setForeground(Color.black);
		setOpaque(true);
		chart.setBackground(Color.lightGray);
		chart.setForeground(Color.black);
		chart.setOpaque(true);
		chart.getChartArea().setBackground(tan);
		chart.getChartArea().setForeground(Color.black);
		chart.getChartArea().setOpaque(true);
		chart.getChartArea().getPlotArea().setBackground(lightTan);
		yaxis.getGridStyle().getLineStyle().setColor(Color.black);

		// Series 0 is styled red and series 1 blue, so the data needs at least two series for
		// these lookups.
		chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(
				1);
		chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(
				Color.red);
		chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
		chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);

		chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(
				1);
		chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(
				Color.blue);
		chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
		chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);

		JCAxisTitle title = new JCAxisTitle("BW (Kbps)");
		title.setFont(new Font("Helvetica", Font.BOLD, 11));
		yaxis.setTitle(title);
		title.setPlacement(18);

		JCAxisTitle title1 = new JCAxisTitle("Time");
		title1.setFont(new Font("Helvetica", Font.BOLD, 11));
		xaxis.setTitle(title1);
		title1.setPlacement(32);

		chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
		chart.getChartArea().setAxisBoundingBox(true);
		chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
		chart.setFont(new Font("Helvetica", Font.PLAIN, 12));

		chart.addAncestorListener(this);
		add("Center", chart);

		// Starts with value 0 and extent 0. The maximum is then replaced by the source's sample
		// count, so the bar's range covers sample positions.
		scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
		scrollBar.addAdjustmentListener(this);
		scrollBar.setMaximum(data.getNumberOfSamplesPoints());
		add("South", scrollBar);

		data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);

		chart.getDataView(0).getXAxis().setVisible(true);
		chart.getLegend().setVisible(true);
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		Object source = evt.getSource();

		int stateChange = evt.getStateChange();

		if (stateChange == ItemEvent.SELECTED) {

			if (source == dataActiveRB) {
				data.pause(false);
			} else if (source == dataInactiveRB) {
				data.pause(true);
			}
		}
	}

	/**
	 * @see javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent)
	 */
	@Override
	public void ancestorAdded(AncestorEvent event) {

		if (data != null) {
			data.start();
		}
	}

	/**
	 * @see javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent)
	 */
	@Override
	public void ancestorRemoved(AncestorEvent event) {

		if (data != null) {
			data.stop();
		}
	}

	/**
	 * @see javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent)
	 */
	@Override
	public void ancestorMoved(AncestorEvent event) {
	}

	public void pauseData(boolean shouldPause) {
		data.pause(shouldPause);
	}

	public ChartSource getData() {
		return data;
	}

	public void run() {
		data.startDataSource();

	}

	public void stop() {
		data.stop();
	}

	public void setUpdatesPerSecond(int updatesPerSecond) {
		data.setUpdatesPerSecond(updatesPerSecond);

	}

	public int getUpdatesPerSecond() {
		return data.getUpdatesPerSecond();
	}

	public void setPointsPerUpdate(int pointsPerUpdate) {
		data.setPointsPerUpdate(pointsPerUpdate);
	}

	public int getPointsPerUpdate() {
		return data.getPointsPerUpdate();
	}

	public void setNumberOfGraphPoints(int numberOfGraphPoints) {
		data.setNumberOfGraphPoints(numberOfGraphPoints);

	}

	public int getNumberOfGraphPoints() {
		return data.getNumberOfGraphPoints();
	}

	public void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
		data.setNumberOfSamplesPoints(numberOfSamplesPoints);
	}

	public int getNumberOfSamplesPoints() {
		return data.getNumberOfSamplesPoints();
	}

	public void setScrollBack(int scrollBackSB) {
		data.setScrollBack(scrollBackSB);
	}

	public int getScrollBackPoints() {
		return data.getScrollBackPoints();
	}

	public void setScrollBackPoints(int scrollBackPoints) {
		data.setScrollBackPoints(scrollBackPoints);
	}

	public int getScrollBack() {
		return data.getScrollBack();
	}

	public void setMaxGraphX(int maxX) {
		data.setMaxGraphX(maxX);
	}

	public void setMinGraphX(int minX) {
		data.setMinGraphX(minX);
	}

	public int getMaxSampleX() {
		return data.getMaxSampleX();
	}

	public int getMinSampleX() {
		return data.getMinSampleX();
	}

	/**
	 * @return whether the data source is scrolling.
	 */
	public boolean isScrolled() {
		return data.isScrolling();
	}

	public void setTxVisible(boolean b) {
		data.setTxVisible(b);
	}

	public void setRxVisible(boolean b) {
		data.setRxVisible(b);
	}

	public void setEntity(CAgentEntity[] entity) {
		data.setEntity(entity);
	}

	/**
	 * Updates the scroll bar after the chart points have changed.
	 */
	public void graphValuesChanged() {
		updateScrollBarAccordingGraph();
	}

	/**
	 * Invoked when the value of the adjustable has changed.
	 *
	 * @param evt
	 *            java.awt.event.AdjustmentEvent
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent evt) {

		// Events from any other adjustable are ignored.
		if (evt.getSource() != scrollBar) {
			return;
		}
		updateGraphAccordingScrollBar();
	}

	/**
	 * Worked example: 1000 samples, a sample window from 100 to 600, and 200 graph points give an
	 * extent of 1000 - 500 + 200 = 700. When the source is not scrolling, the bar is simply
	 * disabled.
	 */
	private void updateScrollBarAccordingGraph() {

		if (data.isScrolling()) {
			int currentMaxScrollBarX = data.getMaxGraphX();
			int currentMinScrollBarX = data.getMinSampleX();
			int currentMaxScrollBarSampleX = data.getMaxSampleX();

			int scrollBarSampleExtent = data.getNumberOfSamplesPoints();
			int currentScrollBarExtent = data.getNumberOfGraphPoints();

			scrollBar.setEnabled(true);

			scrollBar.getModel().setExtent(
					scrollBarSampleExtent
							- (currentMaxScrollBarSampleX - currentMinScrollBarX)
							+ currentScrollBarExtent);

			if (data.getScrollBackPoints() > 0) {
				// Inverse of updateGraphAccordingScrollBar. With a graph maximum of 500, 200 graph
				// points and a minimum sample of 100, this gives 200. It is stored before
				// setValue, so the adjustment event that follows sees no difference and does not
				// move the graph back.
				currentScrollValue = currentMaxScrollBarX - currentScrollBarExtent - currentMinScrollBarX;
				scrollBar.setValue(currentScrollValue);
			}

			// Read back from the bar because the bar's range model clamps values, so the stored
			// value is the one the bar actually holds.
			currentScrollValue = scrollBar.getValue();
		} else {

			scrollBar.setEnabled(false);
		}
	}

	/**
	 * Synchronized on the panel so that the compare, the move and the store happen together.
	 * Example: with a minimum sample of 100, a bar value of 200 and 200 graph points, the graph
	 * maximum becomes 500.
	 */
	private synchronized void updateGraphAccordingScrollBar() {
		if (scrollBar.getValue() != currentScrollValue) {
			int min = data.getMinSampleX() + scrollBar.getValue();
			data.setMaxGraphX(min + data.getNumberOfGraphPoints());
			currentScrollValue = scrollBar.getValue();
		}
	}

	/**
	 * Sets the Y limit on the data source, not on the chart axis, and the constructor uses it for
	 * the starting limit.
	 */
	public void setMaxY(double newMaxY)
	{
		data.setMaxY(newMaxY);
	}
}
