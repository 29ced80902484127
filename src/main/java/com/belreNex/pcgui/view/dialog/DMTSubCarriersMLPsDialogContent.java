/*
 * Shows a Swing frame where the user picks a direction, any of eight MLP-1-n check boxes and a
 * graph type, then charts the model's per-sub-carrier data and can export it as CSV files.
 * setModelObject ticks the boxes that match the model's aids and calls getFromModel, which writes
 * the box state back to the model and binds chart sources. Start, Refresh and the two x-axis radio
 * buttons each run saveConfiguration and then performRefresh inside a ProcessWindow. Agent change
 * events from the model reach agentChanged, which updates the no-data note only after the started
 * flag has been set. Closing is routed to the parent MLPListView.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.TimeDateUtil;
import com.belreNex.metalight.MLPDMTSegData;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.Chart;
import com.belreNex.pcgui.comp.ChartPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.GraphType;
import com.belreNex.pcgui.comp.MavFrame;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTSubCarriersMLPsDialogModel;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.FileUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DMTSubCarriersMLPsDialogContent extends MavFrame implements AgentChangeListener
{
    private static final long serialVersionUID = 8223942117864298235L;
    private final ChartPane chartPane;
    /**
     * Lists the GraphType values. Picking one only changes which x-axis radio buttons are visible;
     * the model receives the choice only when saveGraphType runs.
     */
    private final DialogComboBox comboGraphType = new DialogComboBox(GraphType.class,
            true);
    /**
     * Starts disabled and is enabled only by startGraph, so export is offered after Start has been
     * pressed at least once.
     */
    final DynamicButton btnSaveGraph = new DynamicButton();
    /**
     * Empty until agentChanged finds sub-types without data. It then names them through
     * NO_DATA_MESSAGE.
     */
    final DialogBoldLabel lblNoteNoData = new DialogBoldLabel();

    private SubGroupPanel graphPanel = new SubGroupPanel();
    private DMTSubCarriersMLPsDialogModel model;
    private EnumerationButtonGroup rbGroup = new EnumerationButtonGroup();
    private EnumerationRadioButton rb_scIdx = new EnumerationRadioButton();
    private EnumerationRadioButton rb_FreqId = new EnumerationRadioButton();
    private EnumerationButtonGroup rbGroupDirection = new EnumerationButtonGroup();
    private EnumerationRadioButton rb_dsDirection = new EnumerationRadioButton();
    private EnumerationRadioButton rb_usDirection = new EnumerationRadioButton();
    /**
     * The eight boxes are built in jbInit with the texts MLP-1-1 to MLP-1-8. saveMLPs parses those
     * texts back into aids, and setModelObject matches aids against them, so the text is the only
     * link between a box and its aid.
     */
    private MultiValueCheckBox[] cbxMLPs = new MultiValueCheckBox[8];

    private final MLPListView parentView;
    /**
     * Holds the graph type the charts are currently bound to. saveGraphType compares it with the
     * combo selection to decide whether the charts must be rebuilt.
     */
    private GraphType graphType;
    private DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM,
            com.dalmetro.pcgui.GlobalResources.getSystemLocale());
    private final String DOWNSTREAM_DIRECTION = DMTDirection.DS.toString();
    private final String UPSTREAM_DIRECTION = DMTDirection.US.toString();
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Separates the index from the value on each exported CSV row, for example "12.0, -3.5".
     */
    private static final String VALUE_REGAX = ", ";
    private final String NO_DATA_MESSAGE = GlobalResources
            .getLocalString("DMTSubCarriersDialogContent.Note.NoDate");
    /**
     * Padded with a space on each side. agentChanged relies on this when it trims the trailing
     * separator.
     */
    private final String NO_DATA_MESSAGE_SEPARATOR = " " + GlobalResources
            .getLocalString("DMTSubCarriersDialogContent.Note.NoDateSeparator") + " ";
    /**
     * Remembered after each save so the next file chooser opens at the last chosen file.
     */
    private File previousSelectedFile;
    /**
     * Stays false until Start, Refresh or an x-axis radio change runs. Until then agentChanged
     * ignores model events.
     */
    private boolean started = false;
    private final Dimension NORMAL_SIZE = new Dimension(680, 570);

    /**
     * Builds the Save Graph, Refresh and Close row. Refresh differs from Start in that it sends
     * the command (performRefresh(true)), skips the x-scale reset and leaves the save button's
     * state alone.
     */
    private JPanel getButtonPanel()
    {
        JPanel panel = new JPanel(new FlowLayout());
        panel.setOpaque(false);
        DynamicButton btnClose = new DynamicButton();
        DynamicButton btnRefresh = new DynamicButton();

        btnClose.setText(GlobalResources.getLocalString("Button.Close"));
        btnClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeDialog();
            }
        });

        btnRefresh.setText(GlobalResources.getLocalString("Button.Refresh"));
        btnRefresh.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                ProcessWindow processWindow = new ProcessWindow(
                        DMTSubCarriersMLPsDialogContent.this, false);
                processWindow.start(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Set before saving the configuration so the model events this refresh
                        // triggers are no longer ignored by agentChanged.
                        started = true;
                        saveConfiguration();
                        performRefresh(true);
                    }
                }, ProcessWindow.PREPARING_MSG, DMTSubCarriersMLPsDialogContent.this);
            }
        });

        btnSaveGraph.setText(
                GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.SaveGraph"));

        btnSaveGraph.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                saveGraph();
            }
        });
        btnSaveGraph.setEnabled(false);

        panel.add(btnSaveGraph);
        panel.add(btnRefresh);
        panel.add(btnClose);
        return panel;
    }

    /**
     * Every close path (the Close button, the window-closing event and a failure in getFromModel)
     * ends here. The parent view decides how the frame is torn down.
     */
    private void closeDialog()
    {
        parentView.closeSubCarriersDialog();
    }

    /**
     * The chart pane is created before jbInit because createGraphPanel places it and sets its x
     * title. Any exception during layout is printed and the frame is still returned.
     */
    public DMTSubCarriersMLPsDialogContent(MLPListView parentView)
    {
        this.parentView = parentView;
        this.chartPane = new ChartPane(this, SwingConstants.HORIZONTAL);

        try
        {
            jbInit();
            pack();
            this.setLocationRelativeTo(GlobalResources.getComTopFrame());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setFrameTitle()
    {
        String title = "";
        title = GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title");
        this.setTitle(title);
    }

    /**
     * Pushes the check-box state into the model with saveMLPs, sizes the x axis from the model and
     * binds chart sources for the model's graph type. If any step throws, the dialog is closed
     * rather than shown half-initialised.
     */
    public void getFromModel()
    {
        try
        {
            setFrameTitle();
            saveMLPs();
            chartPane.setMaxXValue(model.getMaxXValue());
            chartPane.setDefaultXScaleValues();
            setGraphPanelTitle();

            graphType = model.getGraphType();
            // Also fires the combo's action listener, which updates x-axis radio visibility to
            // match the model's type.
            comboGraphType.setSelectedItem(graphType);

            asignDataSource(true);
        } catch (Exception e)
        {
            e.printStackTrace();
            closeDialog();
        }
    }

    /**
     * Binds one chart per sub-type of graphType.getListType(). Index 0 reuses the pane's main
     * chart; later indexes use extra charts. When typeChanged is true, the model rebuilds its
     * sources and old extra charts are deleted, so each extra chart is added anew. For a type with
     * three sub-types that means two addChart calls, then charts 0 to 2 each receive the source
     * for their sub-type. A sub-type with no source leaves its chart untouched.
     */
    private void asignDataSource(boolean typeChanged)
    {
        if (typeChanged)
        {
            model.createDataSource();
            chartPane.deleteExtraCharts();
        }

        List<GraphType> listTypes = graphType.getListType();
        for (int i = 0; i < listTypes.size(); i++)
        {
            GraphType type = listTypes.get(i);

            DMTSubCarriersMLPsDialogModel.DMTSegChartSource chartModel = model.getChartDataSource(type);
            if (chartModel != null)
            {
                Chart chart = null;
                if (i == 0)
                {
                    chart = chartPane.getChart();
                } else
                {
                    // Without a type change the extra charts from the previous binding are reused,
                    // so none is added here.
                    if (typeChanged)
                    {
                        chartPane.addChart(SwingConstants.HORIZONTAL);
                    }
                    chart = chartPane.getChartAt(i);
                }
                if (chart != null)
                {
                    // Series labels are the text of each selected aid, in the order the model
                    // returns them, one label per series.
                    CAid[] aids = model.getDMTMlpsSelectedAid();
                    String[] lbls = new String[aids.length];
                    int index = 0;
                    for (CAid cAid : aids)
                    {
                        lbls[index] = cAid.toString();
                        index++;
                    }

                    chartModel.setSeriesLabels(lbls);
                    chart.setDataSource(chartModel);
                    // A hidden radio means the type offers no frequency axis, so the sub-carrier
                    // index title is forced regardless of which button is selected.
                    if (!rb_scIdx.isVisible())
                    {
                        chart.setXTitle(GlobalResources
                                .getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
                    } else
                    {
                        if (rb_scIdx.isSelected())
                        {
                            chart.setXTitle(rb_scIdx.getText());
                        } else if (rb_FreqId.isSelected())
                        {
                            chart.setXTitle(rb_FreqId.getText());
                        }
                    }
                }
            }
        }
        // Runs once after all charts are bound, so a zoom on the x scale survives the rebinding.
        chartPane.restoreZoomInXScale();
    }

    /**
     * Asks the model to refresh, with or without sending the command. agentChanged is called here
     * by hand only for plain graph types when no command is sent. In every other case the no-data
     * note changes only when an agent change event arrives.
     */
    public void performRefresh(boolean sendTl1Cmd)
    {
        model.performRefresh(sendTl1Cmd);
        if (!(graphType.isCombination() || graphType.isFilter()) && !sendTl1Cmd)
        {
            agentChanged(null);
        }

    }

    public boolean isRefreshEnabled()
    {
        return true;
    }

    /**
     * Expects a DMTSubCarriersMLPsDialogModel; any other DialogModel fails the cast. Boxes are
     * ticked before getFromModel because its saveMLPs call replaces the model's aid list with the
     * ticked boxes. An aid whose text matches no box (compared ignoring case) is therefore dropped
     * from the model.
     */
    public void setModelObject(DialogModel model)
    {
        this.model = (DMTSubCarriersMLPsDialogModel) model;
        model.addAgentListener(this);
        List<CAid> mlpsAid = this.model.getMlpsAid();
        int length = mlpsAid.size();
        for (int i = 0; i < length; i++)
        {
            for (int j = 0; j < cbxMLPs.length; j++)
            {
                if (mlpsAid.get(i).toString().equalsIgnoreCase(cbxMLPs[j].getText()))
                {
                    cbxMLPs[j].setSelected(true);
                }
            }

        }
        this.getFromModel();
    }

    /**
     * release model and all resources
     */
    @Override
    public void dispose()
    {
        // The model is released and the field set to null only if a model was attached, so a
        // second dispose call skips this block.
        super.dispose();
        if (model != null)
        {
            model.removeAgents();
            model.removeAgentListener(this);
            model.dispose();
            model = null;
        }
    }

    private SubGroupPanel createConfigPanel()
    {
        GridBagConstraints grBagConstraints = new GridBagConstraints();
        grBagConstraints.anchor = GridBagConstraints.WEST;
        grBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        grBagConstraints.weightx = 1.0;

        SubGroupPanel configPanel = new SubGroupPanel();
        configPanel.setTitle(GlobalResources
                .getLocalString("DMTSubCarriersDialogContent.Title.Configuration"));
        configPanel.setLayout(new GridBagLayout());

        comboGraphType.setMinimumSize(new Dimension(195, 21));
        comboGraphType.setPreferredSize(new Dimension(195, 21));
        comboGraphType.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                Object obj = comboGraphType.getSelectedItem();
                if (obj != null)
                {
                    GraphType graphType = (GraphType) comboGraphType.getSelectedItem();
                    // Both radio buttons share one condition, so they are always shown or hidden
                    // together. The condition is that the type supports a frequency axis or the
                    // product support check passes.
                    rb_FreqId.setVisible(graphType.isSupportFreqTone()
                            || model.getProductSupport().isTl1VerSupport_7_1_4andUp());
                    rb_scIdx.setVisible(graphType.isSupportFreqTone()
                            || model.getProductSupport().isTl1VerSupport_7_1_4andUp());
                }

            }
        });

        DialogBoldLabel lblFilter = new DialogBoldLabel();
        lblFilter.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Label.Filter"));
        DynamicButton btnStart = new DynamicButton();
        btnStart.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.Start"));

        // Start runs startGraph inside a ProcessWindow, which shows PREPARING_MSG with this frame
        // as owner.
        btnStart.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ProcessWindow processWindow = new ProcessWindow(
                        DMTSubCarriersMLPsDialogContent.this, false);
                processWindow.start(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startGraph();
                    }
                }, ProcessWindow.PREPARING_MSG, DMTSubCarriersMLPsDialogContent.this);
            }
        });
        rb_scIdx.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                rb_scIdx_actionPerformed(e);
            }
        });

        rb_FreqId.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                rb_FreqId_actionPerformed(e);
            }
        });
        JPanel mlpsPanel = new JPanel();
        mlpsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        mlpsPanel.setOpaque(false);
        // Adds all eight boxes to one left-flowing row, in index order.
        for (int i = 0; i < cbxMLPs.length; i++)
        {
            mlpsPanel.add(cbxMLPs[i]);
        }

        Insets labelInsets = new Insets(5, 10, 5, 0);
        Insets valueInsets = new Insets(5, 5, 5, 0);
        // Row 0 holds the direction buttons, row 1 the MLP boxes across five columns, and row 2
        // the filter combo, the two x-axis buttons and Start.
        int row = 0;
        configPanel.add(rb_dsDirection,
                new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 0, 0));
        configPanel.add(rb_usDirection,
                new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 0, 0));

        row++;
        configPanel.add(mlpsPanel,
                new GridBagConstraints(0, row, 5, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));

        row++;
        configPanel.add(lblFilter,
                new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 0, 0));
        // The negative left inset pulls the combo 20 pixels toward the filter label.
        configPanel.add(comboGraphType,
                new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, -20, 5, 0), 0, 0));
        configPanel.add(rb_scIdx,
                new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 0, 0));
        configPanel.add(rb_FreqId,
                new GridBagConstraints(3, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 0, 0));
        configPanel.add(btnStart,
                new GridBagConstraints(4, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_END,
                        GridBagConstraints.NONE, labelInsets, 0, 0));

        return configPanel;
    }

    /**
     * Any state other than downstream selected, including neither button selected, is saved as
     * upstream.
     */
    protected void saveDirection()
    {
        DMTDirection direction = rb_dsDirection.isSelected() ? DMTDirection.DS : DMTDirection.US;
        model.setDirection(direction);
    }

    /**
     * Writes a header formatted with the aid and the current date, then, for each sub-type of the
     * current graph type, its name followed by its data block. The direction comes from the radio
     * buttons at the moment of saving, not from the model. A runtime exception anywhere gives "",
     * which saveGraph treats as nothing to write.
     */
    private String getDataForExport(CAid aid)
    {
        try
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(MessageFormat.format(
                    GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Title"),
                    aid.toString(), TimeDateUtil.getDate()));
            stringBuilder.append(LINE_SEPARATOR);

            DMTDirection direction = rb_dsDirection.isSelected() ? DMTDirection.DS
                    : DMTDirection.US;
            for (GraphType subType : graphType.getListType())
            {
                stringBuilder.append(subType.getName());
                stringBuilder.append(LINE_SEPARATOR);
                stringBuilder.append(getGraphData(subType, direction, aid));
                stringBuilder.append(LINE_SEPARATOR);
            }
            return stringBuilder.toString();
        } catch (RuntimeException e)
        {
            DebugUtil.printStackTrace(e, 1);
            return "";
        }
    }

    /**
     * Writes a direction line, then one "index, value" row per data point. A null value array
     * yields only the direction line, and any runtime exception, such as one from a null index
     * array, yields "".
     */
    private String getGraphData(GraphType type, DMTDirection direction, CAid aid)
    {
        try
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(MessageFormat.format(
                    GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Stream"),
                    direction));
            stringBuilder.append(LINE_SEPARATOR);
            double[] indexArr = model.getIndexesArr(type, direction, aid);

            double[] valuesArr = model.getDataArr(type, direction, aid);

            if (valuesArr != null)
            {
                if (valuesArr.length > 0)
                {
                    // Every element of the value array is exported, from index 0. A
                    // row is written only when the index array also has that position, so a
                    // shorter index array cuts the file short instead of throwing.
                    for (int i = 0; i < valuesArr.length; i++)
                    {
                        if (i < indexArr.length)
                        {
                            stringBuilder.append(indexArr[i]).append(VALUE_REGAX);
                            // Double.MAX_VALUE in the data is written as the model's getMaxValue()
                            // instead of the raw double.
                            if (valuesArr[i] == Double.MAX_VALUE)
                            {
                                stringBuilder.append(DMTSubCarriersMLPsDialogModel.getMaxValue());
                            } else
                            {
                                stringBuilder.append(valuesArr[i]);
                            }
                            stringBuilder.append(LINE_SEPARATOR);
                        }
                    }
                }
            }
            return stringBuilder.toString();
        } catch (RuntimeException e)
        {
            DebugUtil.printStackTrace(e, 1);
            return "";
        }
    }

    /**
     * Writes one CSV per segment-data entry of the model next to the chosen file. The name is
     * built by removing ".csv" from the chosen name and appending "_" plus the aid and ".csv":
     * choosing report.csv with an aid whose text is A writes report_A.csv. Entries whose export
     * text is empty are skipped without counting as failures. Each aid whose save returns false is
     * listed in the failure message; if none failed, success is shown.
     */
    private void saveGraph()
    {
        File file = FileUtil
                .chooseFile(this,
                        GlobalResources
                                .getLocalString("DMTSubCarriersDialogContent.Title.SaveFile"),
                        FileUtil.FileFilter.CSV, previousSelectedFile);
        if (file != null)
        {
            previousSelectedFile = file;
            List<MLPDMTSegData> listSegData = model.getListSegData();
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            for (MLPDMTSegData segData : listSegData)
            {
                String tempFileName = file.getName();
                String fileNameOrg = tempFileName.replace(".csv", "");
                String actFileName = fileNameOrg + "_" + segData.getAid();
                String newFile = new File(file.getParentFile(), actFileName).getPath();

                File tmpFile = new File(newFile + ".csv");

                String data = getDataForExport(segData.getAid());
                if (data != null && !"".equals(data))
                {
                    if (!FileUtil.saveInFile(tmpFile, data, true))
                    {
                        buffer.append(segData.getAid().toString());
                        if (i < listSegData.size() - 1)
                        {
                            buffer.append(", ");
                        }
                        i++;
                    }
                }
            }
            if (buffer.toString().isEmpty())
            {
                MessageDialog.showNotificationOnJFrame(this, GlobalResources
                        .getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveSuccess"));
            } else
            {
                MessageDialog.showNotificationOnJFrame(this, MessageFormat.format(
                        GlobalResources.getLocalString(
                                "DMTSubCarriersDialogContent.NotificationMsg.SaveFailed"),
                        buffer.toString()));
            }

        }
    }

    /**
     * Row 0 holds the no-data note at its natural size, and row 1 holds the chart pane, which
     * fills the remaining space both ways.
     */
    private SubGroupPanel createGraphPanel()
    {
        SubGroupPanel graphPanel = new SubGroupPanel();
        graphPanel.setOpaque(false);
        graphPanel.setTitle(
                GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Details"));
        // Gives the main chart the sub-carrier index title, matching the index radio button that
        // jbInit selects by default.
        chartPane.getChart()
                .setXTitle(GlobalResources
                        .getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
        graphPanel.setLayout(new GridBagLayout());
        GridBagConstraints grBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);
        graphPanel.add(lblNoteNoData,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(5, 0, 0, 2), 0, 0));

        grBagConstraints.gridy = 1;
        graphPanel.add(chartPane, grBagConstraints);

        return graphPanel;
    }

    /**
     * Sets up defaults (index axis and downstream selected) and creates the eight check boxes
     * before createConfigPanel runs, because that method adds the boxes to its panel. The content
     * is stacked as configuration, graph and button rows.
     */
    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());

        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }
        });

        rb_scIdx.setText(GlobalResources
                .getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
        rb_FreqId.setText(GlobalResources
                .getLocalString("DMTSubCarriersDialogContent.Title.XValues.Freqidx"));
        rb_scIdx.setSelected(true);
        rbGroup.add(rb_scIdx);
        rbGroup.add(rb_FreqId);

        rb_dsDirection.setText(DOWNSTREAM_DIRECTION);
        rb_usDirection.setText(UPSTREAM_DIRECTION);
        rbGroupDirection.add(rb_dsDirection);
        rbGroupDirection.add(rb_usDirection);
        rb_dsDirection.setSelected(true);

        // Counts from 1 so the texts read MLP-1-1 to MLP-1-8 while filling slots 0 to 7.
        for (int i = 1; i <= cbxMLPs.length; i++)
        {
            cbxMLPs[i - 1] = new MultiValueCheckBox();
            cbxMLPs[i - 1].setText("MLP-1-" + i);
            cbxMLPs[i - 1].setName("MLP-1-" + i);
        }

        Insets insets = new Insets(5, 7, 0, 7);
        int row = 0;
        getContentPane().add(createConfigPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        row++;

        graphPanel = createGraphPanel();
        getContentPane().add(graphPanel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        row++;

        getContentPane().add(getButtonPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, insets, 0, 0));

        SwingUtil.preventMinimize(this, NORMAL_SIZE);
    }

    private void setGraphPanelTitle()
    {
        String title = GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Graph.Details");
        graphPanel.setTitle(title);
        graphPanel.repaint();
    }

    /**
     * Orders the two setters so the minimum is not set while it is at or above the chart's current
     * maximum. With a current max of 10 and a new range of 20 to 40, the max is set to 40 first,
     * then the min to 20. With a current max of 50, the min is set first.
     */
    public void setYValues(int minY, int maxY)
    {
        Chart chart = chartPane.getChart();

        if (chart.getMaxY() <= minY)
        {
            chart.setMaxY(maxY);
            chart.setMinY(minY);
        } else
        {
            chart.setMinY(minY);
            chart.setMaxY(maxY);
        }
    }

    /**
     * Graph type is saved last because saveGraphType rebinds the charts, and the rebind must come
     * after the direction and aid list are written to the model.
     */
    private void saveConfiguration()
    {
        saveDirection();
        saveMLPs();
        saveGraphType();
    }

    /**
     * Converts each ticked box's text to an MLPAid, in box order, and replaces the model's aid
     * list. With no box ticked, the model receives an empty list.
     */
    private void saveMLPs()
    {
        List<CAid> selectAids = new ArrayList<>();
        for (int i = 0; i < cbxMLPs.length; i++)
        {
            if (cbxMLPs[i].isSelected())
            {
                selectAids.add(MLPAid.valueOf(this.getClass().getPackage(), cbxMLPs[i].getText()));
            }
        }
        model.setMLPsAid(selectAids);
    }

    /**
     * Resets the x scale and zoom before refreshing without sending the command. It also sets
     * started, so later model events update the note, and enables export.
     */
    private void startGraph()
    {

        chartPane.setDefaultXScaleValues();
        chartPane.restoreZoomInXScale();
        started = true;
        btnSaveGraph.setEnabled(true);
        saveConfiguration();

        performRefresh(false);
    }

    /**
     * Ignores a null or non-GraphType selection. When the type differs from the bound one, the
     * charts are rebuilt and each chart i gets sub-type i's name as its y title. An unchanged type
     * only re-applies sources and labels to the existing charts.
     */
    private void saveGraphType()
    {
        Object obj = comboGraphType.getSelectedItem();
        if ((obj != null) && (obj instanceof GraphType))
        {
            GraphType newGraphType = (GraphType) obj;
            model.setGraphType(newGraphType);

            boolean typeChanged = !(graphType.equals(newGraphType));

            graphType = newGraphType;
            asignDataSource(typeChanged);

            if (typeChanged)
            {
                List<GraphType> listTypes = graphType.getListType();
                for (int i = 0; i < listTypes.size(); i++)
                {
                    GraphType type = listTypes.get(i);

                    Chart chart = chartPane.getChartAt(i);
                    if (chart != null)
                    {
                        chart.setYTitle(type.getName());
                    }

                }
            }
        }

    }

    /**
     * Does nothing until started is set. After that it refreshes the chart sources and lists every
     * sub-type the model reports as having no data, or clears the note when all sub-types have
     * data. The event argument is not read, so performRefresh can pass null.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt)
    {

        if (started)
        {
            model.refreshChartSource();

            StringBuilder stringBuilder = new StringBuilder();
            for (GraphType subType : graphType.getListType())
            {
                if (model.isNoData(subType))
                {
                    stringBuilder.append(subType.getName()).append(NO_DATA_MESSAGE_SEPARATOR);
                }
            }

            if (stringBuilder.length() > 0)
            {
                // The end index is exclusive, so the separator's last character, a space, is kept.
                // The trim() below then removes it, leaving for example "A X B" from "A X B X ".
                stringBuilder.delete(
                        stringBuilder.length() - NO_DATA_MESSAGE_SEPARATOR.length(),
                        stringBuilder.length() - 1); //Remove last separator

                lblNoteNoData.setText(MessageFormat.format(NO_DATA_MESSAGE,
                        stringBuilder.toString().trim()));
            } else
            {
                lblNoteNoData.setText("");
            }

        }
    }

    /**
     * Acts only when the button becomes selected. It switches the model to frequency tones,
     * resizes the x axis for the new maximum and refreshes with the command sent. The chart
     * reference is taken before the ProcessWindow starts, so only the main chart gets the new
     * title here.
     */
    private void rb_FreqId_actionPerformed(ActionEvent e)
    {
        final Chart chart = chartPane.getChart();
        if (rb_FreqId.isSelected())
        {
            ProcessWindow processWindow = new ProcessWindow(this, false);
            processWindow.start(new Runnable()
            {
                @Override
                public void run()
                {
                    started = true;
                    saveConfiguration();
                    model.setFreqTone(rb_FreqId.isSelected());
                    chartPane.setMaxXValue(model.getMaxXValue());
                    chartPane.setDefaultXScaleValues();

                    chart.setXTitle(rb_FreqId.getText());
                    performRefresh(true);
                }
            }, ProcessWindow.PREPARING_MSG, this);
        }
    }

    /**
     * Mirrors the frequency handler: selecting the index button turns frequency tones off, resizes
     * the x axis from the model and refreshes with the command sent.
     */
    private void rb_scIdx_actionPerformed(ActionEvent e)
    {
        final Chart chart = chartPane.getChart();
        if (rb_scIdx.isSelected())
        {
            ProcessWindow processWindow = new ProcessWindow(this, false);
            processWindow.start(new Runnable()
            {
                @Override
                public void run()
                {
                    started = true;
                    saveConfiguration();
                    model.setFreqTone(!rb_scIdx.isSelected());
                    chartPane.setMaxXValue(model.getMaxXValue());
                    chartPane.setDefaultXScaleValues();

                    chart.setXTitle(rb_scIdx.getText());
                    performRefresh(true);
                }
            }, ProcessWindow.PREPARING_MSG, this);
        }
    }

}
