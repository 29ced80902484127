/*
 * Stand-in for the chart library's chart component (com.klg.jclass.chart, not served by any
 * registry), written from this project's callers: a JComponent holding a header (hidden until
 * made visible), the chart area that draws the data views, and a legend. Changes redraw it at
 * once unless the chart is batched.
 */
package com.klg.jclass.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JCChart extends JComponent {

    private static final Color[] PALETTE = {Color.red, Color.blue, Color.green.darker(), Color.orange,
            Color.magenta, Color.cyan.darker(), Color.pink, Color.gray, Color.yellow.darker(), Color.black};

    private final List<ChartDataView> views = new ArrayList<ChartDataView>();
    private final JCChartArea chartArea;
    private final JCLegend legend;
    private final JLabel header = new JLabel("", SwingConstants.CENTER);
    private final List<JCPickListener> pickListeners = new ArrayList<JCPickListener>();
    private final List<EventTrigger> triggers = new ArrayList<EventTrigger>();
    private boolean batched;
    private boolean allowUserChanges;
    private int fillColorIndex, lineColorIndex, symbolColorIndex;

    public JCChart() {
        this(0);
    }

    /** A chart whose first data view has chartType (8 area, 9 bar, other lines). */
    public JCChart(int chartType) {
        views.add(new ChartDataView(this, chartType));
        chartArea = new JCChartArea(this);
        legend = new JCLegend(this);
        setLayout(new BorderLayout());
        header.setVisible(false);
        add(header, BorderLayout.NORTH);
        add(chartArea, BorderLayout.CENTER);
        placeLegend();
    }

    public ChartDataView getDataView(int index) {
        return views.get(index);
    }

    /** Inserts a new data view of the same type as the first one at index and returns it. */
    public ChartDataView addDataView(int index) {
        ChartDataView view = new ChartDataView(this, views.get(0).getChartType());
        views.add(index, view);
        changed();
        return view;
    }

    List<ChartDataView> views() {
        return new ArrayList<ChartDataView>(views);
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    public JCLegend getLegend() {
        return legend;
    }

    /** The header, a JLabel. */
    public JComponent getHeader() {
        return header;
    }

    /** While batched, changes are not drawn; ending the batch draws them. */
    public void setBatched(boolean batched) {
        this.batched = batched;
        if (!batched) {
            update();
        }
    }

    /** Lays out and redraws the chart with the current data and settings. */
    public void update() {
        revalidate();
        repaint();
    }

    public void setAllowUserChanges(boolean allowUserChanges) {
        this.allowUserChanges = allowUserChanges;
    }

    public void addPickListener(JCPickListener listener) {
        pickListeners.add(listener);
    }

    /** Sets the trigger at index (a new last one when index is past the end). */
    public void setTrigger(int index, EventTrigger trigger) {
        if (index < triggers.size()) {
            triggers.set(index, trigger);
        } else {
            triggers.add(trigger);
        }
    }

    /** Palette entry that the fill of the first series takes; later series take the next ones. */
    public void setFillColorIndex(int index) {
        fillColorIndex = index;
    }

    public void setLineColorIndex(int index) {
        lineColorIndex = index;
    }

    public void setSymbolColorIndex(int index) {
        symbolColorIndex = index;
    }

    JCChartStyle defaultStyle(int series) {
        JCChartStyle style = new JCChartStyle(PALETTE[(lineColorIndex + series) % PALETTE.length]);
        style.setFillColor(PALETTE[(fillColorIndex + series) % PALETTE.length]);
        style.setSymbolColor(PALETTE[(symbolColorIndex + series) % PALETTE.length]);
        return style;
    }

    List<EventTrigger> triggers() {
        return triggers;
    }

    void firePick(JCDataIndex index) {
        JCPickEvent event = new JCPickEvent(this, index);
        for (JCPickListener l : new ArrayList<JCPickListener>(pickListeners)) {
            l.pick(event);
        }
    }

    void placeLegend() {
        remove(legend);
        add(legend, legend.getOrientation() == JCLegend.VERTICAL ? BorderLayout.EAST : BorderLayout.SOUTH);
        changed();
    }

    void changed() {
        if (!batched) {
            update();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
