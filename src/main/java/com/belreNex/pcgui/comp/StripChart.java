/*
 * Builds a Swing panel around a JClass chart whose single data view reads from a StripChartSource,
 * styles two series and a mirrored y axis, and puts a horizontal scroll bar underneath. The data
 * source is created first and handed this panel, and most public methods forward settings to it.
 * An ancestor listener on the chart starts the source when the chart is shown and stops it when it
 * is hidden or removed. While the source is scrolling, the scroll bar and the visible x window are
 * kept in step in both directions, with currentScrollValue recording the last position already
 * applied.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.belreNex.pcgui.VersionNetworkElement;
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

/** The StripChart is a JPanel that shows a living strip chart.
  */
public class StripChart extends JPanel implements ItemListener, AdjustmentListener,AncestorListener {
    
    private JLabel totalPointsLabel;
    private JLabel pointsPerSecondLabel;
    /**
     * Compared against the event source in itemStateChanged to choose between running and paused.
     */
    private JRadioButton dataActiveRB;
    private JRadioButton dataInactiveRB;
    
    /**
     * Source of all chart values and owner of the x window, sample range and timing settings that
     * the accessors below forward to.
     */
    private final StripChartSource data;
    private final JScrollBar scrollBar;
    /**
     * Last scroll bar value already reflected in the graph; comparing against it keeps moves made
     * by code from being replayed as user scrolls.
     */
    private int currentScrollValue =0;
        
    public StripChart(VersionNetworkElement newNetworkElement) {

        Color tan = new Color(226,196,156);
        Color lightTan = new Color(255,226,186);
        // Given to both the data source and the data view, so they agree on which value marks a
        // gap rather than a plotted point.
        double HOLE_VALUE = Double.MAX_VALUE;
        
        // Set up this panel to hold the chart and the scroll bar.
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(500, 500));
        setForeground(Color.black);

        // Initialize chart using JCChart object.
        JCChart chart = new JCChart(8);

        // Create the data source of the chart.
        data = new StripChartSource(chart,HOLE_VALUE,this);
        chart.getDataView(0).setDataSource(data);
        
        
        chart.getDataView(0).setHoleValue(HOLE_VALUE);

        // Setup the x axis from 0 to the number of graph points.
        JCAxis xaxis = chart.getDataView(0).getXAxis();
        xaxis.setMin(0);
        // The x axis starts as a window as wide as the number of graph points, for example 0 to
        // 100 for 100 points.
        xaxis.setMax(data.getNumberOfGraphPoints());
        JCAxis yaxis = chart.getDataView(0).getYAxis();
        yaxis.setGridVisible(true);

        yaxis.setMin(0.0);
        // The y maximum is set through the data source rather than on the axis, the same path the
        // public setMaxY uses.
        setMaxY(5E06);

        //set the second y axis
        JCAxis dupy = new JCAxis();
        // Make dupy's value equivalent to the default yaxis's
        // (that is, yaxis) values multiplied by 1.
        dupy.getFormula().setMultiplier(1);
        dupy.getFormula().setOriginator(yaxis);
        dupy.setPlacement(2);
        dupy.setVertical(true);
        // Installed as y axis 1, so it sits beside the default axis and follows its range through
        // the formula originator.
        chart.getChartArea().setYAxis(1,dupy);

        // Setup areas/background so there is no white or black.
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
        
        //show the markers
            chart.getDataView( 0 ).getSeries( 0 ).getStyle().getSymbolStyle().
                setShape( 1 );
        // Set the series color, width, etc.
        chart.getDataView(0).getSeries(0).getStyle().getLineStyle().
        setColor(Color.red);
        chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
        chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);
        
        //show the markers
        chart.getDataView( 0 ).getSeries( 1 ).getStyle().getSymbolStyle().
            setShape( 1 );
        // Set the series color, width, etc.
        chart.getDataView(0).getSeries(1).getStyle().getLineStyle().
                setColor(Color.blue);
        chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
        chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);

        JCAxisTitle title1 = new JCAxisTitle("BW (Kbps)");
        title1.setFont(new Font("Helvetica",Font.BOLD,11));
        yaxis.setTitle(title1);
        title1.setPlacement(18);

        JCAxisTitle title2 = new JCAxisTitle("Time");
        title2.setFont(new Font("Helvetica",Font.BOLD,11));
        xaxis.setTitle(title2);
        title2.setPlacement(32);

        chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
        chart.getChartArea().setAxisBoundingBox(true);
        chart.getChartArea().setFont(new Font("Helvetica",Font.PLAIN,12));
        chart.setFont(new Font("Helvetica",Font.PLAIN,12));
        // Registered on the chart, so the source follows the chart's own visibility and hierarchy
        // changes.
        chart.addAncestorListener(this);
        add(chart, BorderLayout.CENTER);
        //add a scroll bar
        scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0 ,0, 100);
        scrollBar.addAdjustmentListener(this);
        // The bar's range spans every stored sample; its extent is recomputed in
        // updateScrollBarAccordingGraph.
        scrollBar.setMaximum(data.getNumberOfSamplesPoints());
        add(BorderLayout.SOUTH,scrollBar);
        //set the labels to update in the panel
        data.setLabelsToUpdate(totalPointsLabel,pointsPerSecondLabel);
        
        chart.getDataView(0).getXAxis().setVisible(true);
        chart.getLegend().setVisible(true);
    }
    // Pause/restart the plot according to the selected radio button.
        public void itemStateChanged(ItemEvent evt) {
            Object source = evt.getSource();
            int stateChange = evt.getStateChange();

            if(stateChange == ItemEvent.SELECTED){
                if(source == dataActiveRB){
                    data.pause(false);
                }else if(source ==  dataInactiveRB){
                    data.pause(true);
                }
            }
        }
        
        /**
         * Runs each time the chart or one of its ancestors is shown or added, so the source can be
         * started more than once over the panel's life.
         */
        public void ancestorAdded(AncestorEvent event){
            if (data != null){
                data.start();  // kicks-off the data control thread.
            }
        }
        
        /**
         * Hiding or removing the chart or an ancestor stops the source.
         */
        public void ancestorRemoved(AncestorEvent event){
            if (data != null){
              data.stop();   // stops  the data control thread.
            }
        }
        
        public void ancestorMoved(AncestorEvent event)	{
            // We are padding an empty method since we have to implement this
            // inteface.
        }
        
    /* Activate or stop the selected Data source.
     */
    public void pauseData(boolean shouldPause){
        data.pause(shouldPause);
    }
    
    public ChartSource getData(){
        return data;
    }
    
    /**
     * Calls startDataSource, a different entry point from the start used when the chart is shown.
     */
    public void run(){
        data.startDataSource();
    }
    
    public void stop(){
        data.stop();
    }
    
    public void setUpdatesPerSecond(int updatesPerSecond){
        data.setUpdatesPerSecond(updatesPerSecond);
    }
    
    public int getUpdatesPerSecond(){
        return data.getUpdatesPerSecond();
    }
    
    public void setPointsPerUpdate(int pointsPerUpdate){
        data.setPointsPerUpdate(pointsPerUpdate);
    }
    
    public int getPointsPerUpdate(){
        return data.getPointsPerUpdate();
    }
    
    public void setNumberOfGraphPoints(int numberOfGraphPoints){
        data.setNumberOfGraphPoints(numberOfGraphPoints);
    }
    
    public int getNumberOfGraphPoints(){
        return data.getNumberOfGraphPoints();
    }
    public void setNumberOfSamplesPoints(int numberOfSamplesPoints){
        data.setNumberOfSamplesPoints(numberOfSamplesPoints);
    }
    
    public int getNumberOfSamplesPoints(){
        return data.getNumberOfSamplesPoints();
    }
    
    /**
     * scrollBack and scrollBackPoints are separate settings on the source; the points value is the
     * one updateScrollBarAccordingGraph checks.
     */
    public void setScrollBack(int scrollBackSB){
        data.setScrollBack(scrollBackSB);
    }
    
    public int getScrollBackPoints(){
        return data.getScrollBackPoints();
    }
    
    public void setScrollBackPoints(int scrollBackPoints){
        data.setScrollBackPoints(scrollBackPoints);
    }
    
    public int getScrollBack(){
        return data.getScrollBack();
    }
    
    /**
     * Also the call the scroll bar handler uses to move the visible window.
     */
    public void setMaxGraphX(int maxX){
        data.setMaxGraphX(maxX);
    }
    
    public void setMinGraphX(int minX){
        data.setMinGraphX(minX);
    }
    
    public int getMaxSampleX(){
        return data.getMaxSampleX();
    }
    
    public int getMinSampleX(){
        return data.getMinSampleX();
    }
    
    /**
     * The source's scrolling flag also decides whether the scroll bar is enabled.
     */
    public boolean isScrolled(){
        return data.isScrolling();
    }
    
    public void setTxVisible(boolean isVisible){
        data.setTxVisible(isVisible);
    }
    
    public void setRxVisible(boolean isVisible){
        data.setRxVisible(isVisible);
    }
    
    public void setEntity(CAgentEntity[] entities){
        data.setEntity(entities);
    }
    
    /**
     * The source receives this panel at construction; this public hook re-syncs the scroll bar
     * with the source's current sample range and window.
     */
    public void graphValuesChanged(){
        updateScrollBarAccordingGraph();
    }
    
    /**
     * Events from any other adjustable are ignored.
     */
    public void adjustmentValueChanged(AdjustmentEvent evt){
        if(evt.getSource() == scrollBar){
            updateGraphAccordingScrollBar();
        }
    }
    /**
     * When the source is not scrolling, the bar is only disabled and its value is left as is.
     */
    private void updateScrollBarAccordingGraph(){
        if(data.isScrolling()){
            int maxValue;
            int minX;
            int maxX;
            int numberOfSamplePoints;
            int numberOfGraphPoints;
            
            maxX = data.getMaxGraphX();
            minX= data.getMinSampleX();
            maxValue = data.getMaxSampleX();
            numberOfSamplePoints = data.getNumberOfSamplesPoints();
            numberOfGraphPoints = data.getNumberOfGraphPoints();
            scrollBar.setEnabled(true);
            
            // The thumb width is the unused sample capacity plus the visible window: with 1000
            // sample points, samples 200 to 800 and 100 graph points it is (1000 - 600) + 100 =
            // 500.
            scrollBar.getModel().setExtent((numberOfSamplePoints - 
              (maxValue - minX)) + numberOfGraphPoints);
            // With scroll-back points set, the thumb is moved to the left edge's offset from the
            // oldest sample. For example, maxGraphX 350, minSampleX 200 and 100 graph points put
            // it at 50.
            if(data.getScrollBackPoints() >  0){
                // currentScrollValue is set before setValue, so the adjustment event that setValue
                // raises finds matching values and does not move the graph again.
                currentScrollValue = maxX - minX - numberOfGraphPoints;
                scrollBar.setValue(currentScrollValue);
            }
            
            // Reads the value back because the bar's model keeps it within its range, so the value
            // recorded is the one the bar actually holds.
            currentScrollValue = scrollBar.getValue();
        }else{
            scrollBar.setEnabled(false);
        }
    }
    /**
     * Turns the thumb position into the right edge of the visible window; synchronized on this
     * panel.
     */
    private synchronized void updateGraphAccordingScrollBar(){
        int maxValue;
        if(scrollBar.getValue() != currentScrollValue){
            // With minSampleX 200, bar value 50 and 100 graph points, the window's maximum becomes
            // 200 + 50 + 100 = 350, the inverse of the scroll-back placement above.
            maxValue = data.getMinSampleX() + scrollBar.getValue();
            data.setMaxGraphX(maxValue + data.getNumberOfGraphPoints());
            currentScrollValue = scrollBar.getValue();
        }
    }

    /**
     * Routes the limit through the source instead of the y axis; the constructor uses this to
     * start at 5E06.
     */
    public void setMaxY(double newMaxY) {
        data.setMaxY(newMaxY);
    }
}
