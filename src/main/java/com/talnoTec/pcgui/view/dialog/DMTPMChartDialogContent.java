/*
 * Lets the user pick a performance-monitoring counter type, a direction and a time period (current
 * 15 minutes, current day, or a typed date and time), then fills a chart and profile labels from a
 * DMTPMChartDialogModel. The constructor builds the whole layout through jbInit before any model
 * exists. setModelObject then attaches the model, registers this frame for agent change events and
 * copies the model's state into the controls. Refresh and View PM validate the inputs, then run
 * three steps in order inside a ProcessWindow: write the controls into the model, refresh the
 * model, and redraw the chart. Closing goes through the parent view, and dispose unregisters and
 * disposes the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.util.SwingUtil;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.mlenum.DMTINPEquivalent;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.Chart;
import com.talnoTec.pcgui.comp.ChartPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.MavFrame;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTPMChartDialogModel;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.PMKey;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.text.MaskFormatter;

/**
 * Needs setModelObject before any refresh, profile or chart code runs, because those paths read
 * the model without a null check; only getAid and dispose guard against a missing model.
 */
public class DMTPMChartDialogContent extends MavFrame implements AgentChangeListener {
    /**
     * Created in the constructor before jbInit, because createGraphPanel adds this pane to the
     * layout and reads its chart to set the series colors.
     */
    private final ChartPane chartPane;
    /**
     * Starts disabled in getButtonPanel and is enabled only by the View PM button in the
     * configuration panel, not by Refresh.
     */
    final DynamicButton btnSaveGraph = new DynamicButton();
    /**
     * Sits above the chart and shows NO_DATA_MESSAGE after a refresh when the model reports no
     * data; otherwise refreshChartSource sets it to empty text.
     */
    final DialogBoldLabel lblNoteNoData = new DialogBoldLabel();

    /**
     * jbInit replaces this with the return value of createGraphPanel, which configures and returns
     * this same instance, so the field still points at the panel on screen.
     */
    private SubGroupPanel graphPanel = new SubGroupPanel();

    /**
     * Null until setModelObject, and null again after dispose.
     */
    private DMTPMChartDialogModel model;
    private final MLPView parentView;
    private DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);

    private static final String BOTH_DIRECTION   = GlobalResources.getLocalString("DMTPMChartDialogContent.Location.Both");
    private static final String LINE_SEPARATOR   = "\n";
    private static final String VALUE_REGAX      = ", ";
    private static final String NO_DATA_MESSAGE  = GlobalResources.getLocalString("DMTPMChartDialogContent.Note.NoData");
    /**
     * getLocationStr maps FEND to this downstream text and NEND to the upstream text. The same
     * strings are used as chart series labels and as colorsMap keys, so a series gets its color
     * only while both come from getLocationStr.
     */
    private static final String DOWNSTREAM_DIRECTION = DMTDirection.DS.toString();
    private static final String UPSTREAM_DIRECTION   = DMTDirection.US.toString();

    /**
     * Maps the downstream text to blue and the upstream text to red; filled in createGraphPanel
     * and handed to the chart.
     */
    private Map<String, Color> colorsMap = new HashMap<String, Color>();
    private static File previousSelectedFile;

    /**
     * Holds the Location values ALL, FEND and NEND, shown with direction text by a custom
     * renderer; saveConfiguration and refreshChartSource cast its selection to Location.
     */
    private DialogComboBox comboLocation = new DialogComboBox();
    /**
     * Holds the counter types PMKey.INM_IAT and PMKey.INM_INPEQ; saveConfiguration takes the
     * selection only when it is a PMKey.
     */
    private final DialogComboBox comboCounterType = new DialogComboBox();

    /**
     * The label text shows an example date, and its enabled state follows rbManualDate through
     * checkAvailability, as does the time label below.
     */
    private final DialogPlainLabel lblDate = new DialogPlainLabel(); // Enabled & disabled
    private final DialogPlainLabel lblTime = new DialogPlainLabel();  // Enabled & disabled

    /**
     * The three buttons share one ButtonGroup. In saveConfiguration the selected button decides
     * between the model's 15-minute period, its one-day period, or the manual date and time.
     */
    private final DialogRadioButton rbCurrent15Min = new DialogRadioButton();
    private final DialogRadioButton rbCurrentDay = new DialogRadioButton();
    private final DialogRadioButton rbManualDate = new DialogRadioButton();

    /**
     * Created in createConfigPanel with a two digits, slash, two digits mask; tf_time uses two
     * digits, colon, two digits.
     */
    private JFormattedTextField tf_date;
    private JFormattedTextField tf_time;

    /**
     * Filled by initProfileDetails and placed by getProfileDetailsPanel, the Ds labels into the
     * downstream panel and the Us labels into the upstream panel.
     */
    final DialogPlainLabel lblDsTimeOffsetVal = new DialogPlainLabel();
    final DialogPlainLabel lblDsTimeStepVal = new DialogPlainLabel();
    final DialogPlainLabel lblDsClusterContVal =new DialogPlainLabel();
    final DialogPlainLabel lblDsEquINPModeVal = new DialogPlainLabel();
    final DialogPlainLabel lblUsTimeOffsetVal = new DialogPlainLabel();
    final DialogPlainLabel lblUsTimeStepVal = new DialogPlainLabel();
    final DialogPlainLabel lblUsClusterContVal = new DialogPlainLabel();
    final DialogPlainLabel lblUsEquINPModeVal = new DialogPlainLabel();
    /**
     * The counter type last applied: set from the model's default key in getFromModel and
     * overwritten by saveConfiguration. refreshChartSource uses its text as the X axis title, so
     * it must be set before the chart is refreshed.
     */
    private PMKey pmKey;
    private static final Dimension NORMAL_SIZE = new Dimension(690, 670);

    /**
     * Adds Save, Refresh and Close in that order. Close goes through closeDialog so the parent
     * view handles the teardown, and Refresh calls performRefresh without enabling Save.
     */
    private JPanel getButtonPanel() {
        JPanel panel = new JPanel();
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
            public void actionPerformed(ActionEvent e)
            {
                performRefresh();
            }
        });

        btnSaveGraph.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Button.SaveGraph"));
        btnSaveGraph.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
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
     * Hands the closing to the parent view together with the current aid, which is null when no
     * model is attached.
     */
    private void closeDialog() {
        parentView.closePMChartDialog(getAid());
    }

    /**
     * Stores the parent before jbInit, because the close handlers call it. If building the layout
     * throws, the stack trace is printed and the frame keeps whatever was built up to that point.
     */
    public DMTPMChartDialogContent(MLPView parentView) {
        this.parentView = parentView;
        chartPane = new ChartPane(this, 9, false);

        try {
            jbInit();
            pack();
            setLocationRelativeTo(GlobalResources.getComTopFrame());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public CAid getAid() {
        if (model != null) {
            return model.getAid();
        }
        return null;
    }

    /**
     * With a model, the aid's text fills argument {0} of the TitleFormat resource; without one,
     * the plain title resource is used.
     */
    public void setFrameTitle() {
        String title  = "";
        if (getAid() != null) {
            title = MessageFormat.format(
                    GlobalResources.getLocalString("DMTPMChartDialogContent.TitleFormat"),
                    getAid().toString());
        } else {
            title = GlobalResources.getLocalString("DMTPMChartDialogContent.Title");
        }
        setTitle(title);
    }

    /**
     * Reads the four inter-arrival and INP settings for each direction from the model and shows a
     * null value as empty text, so missing settings leave blank labels.
     */
    private void initProfileDetails(){
        Integer dsTimeOffset = model.getDsInterArrivaleTimeOffset();
        Integer usTimeOffset = model.getUsInterArrivaleTimeOffset();
        Integer dsTimeStep  = model.getDsInterArrivaleTimeStep();
        Integer usTimeStep  = model.getUsInterArrivaleTimeStep();
        Integer dsCluster  = model.getDsClusterContinuation();
        Integer usCluster  = model.getUsClusterContinuation();
        DMTINPEquivalent dsMode = model.getDsEquivalentINPMode();
        DMTINPEquivalent usMode = model.getUsEquivalentINPMode();

        lblDsTimeOffsetVal.setText( dsTimeOffset != null ? dsTimeOffset : "");
        lblUsTimeOffsetVal.setText( usTimeOffset != null ? usTimeOffset : "");
        lblDsTimeStepVal.setText( dsTimeStep != null ? dsTimeStep : "");
        lblUsTimeStepVal.setText( usTimeStep != null ? usTimeStep : "");
        lblDsClusterContVal.setText( dsCluster != null ? dsCluster : "");
        lblUsClusterContVal.setText( usCluster != null ? usCluster : "");
        lblDsEquINPModeVal.setText( dsMode != null ? dsMode :"");
        lblUsEquINPModeVal.setText( usMode != null ? usMode : "");

    }
    /**
     * Copies the model's state into the controls and the chart. Only MIN_15 and DAY_1 select a
     * radio button; any other period leaves the current selection as it is. Both the counter combo
     * and pmKey take the model's default key, so a chart refresh has an X title even before the
     * user applies a selection.
     */
    public void getFromModel() {
        initProfileDetails();
        chartPane.setMinXValue(-1);
        chartPane.setMaxXValue(model.getMaxValue());
        TimePer timePer = model.getTimePer();
        if(TimePer.MIN_15.equals(timePer)) {
            rbCurrent15Min.setSelected(true);
        } else if(TimePer.DAY_1.equals(timePer)) {
            rbCurrentDay.setSelected(true);
        }

        Location location = model.getLocation();
        comboLocation.setSelectedItem(location);

        comboCounterType.setSelectedItem(model.getDefaultPmKey());
        setFrameTitle();
        pmKey = model.getDefaultPmKey();

        JCDefaultDataSource source = model.getDataSource();

        if (source != null) {
            Chart chart = chartPane.getChart();
            String[] seriesLabels = null;
            // ALL gives two series labelled downstream then upstream, in that order; FEND gives
            // only the downstream label, and NEND only the upstream label.
            if (Location.ALL.equals(location) ) {
                seriesLabels = new String[]{getLocationStr(Location.FEND),getLocationStr(Location.NEND)};
            } else {
                seriesLabels = new String[]{getLocationStr(location)};
            }
            source.setSeriesLabels(seriesLabels);
            chart.setDataSource(source);
            chart.repaint();
        }
    }

    /**
     * Does nothing if checkFormat rejects the inputs. The steps inside the runnable are ordered:
     * saveConfiguration must write the selections before model.performRefresh uses them, and
     * refreshChartSource reads the data that the refresh produced.
     */
    public void performRefresh(){
        if (checkFormat()) {
            ProcessWindow processWindow = new ProcessWindow(this, false);
            processWindow.start(new Runnable() {
                public void run() {
                    saveConfiguration();
                    model.performRefresh();
                    refreshChartSource();
                }
            }, ProcessWindow.PREPARING_MSG, this);
        }
    }

    /**
     * Only the manual-date button enables the date and time fields and labels; with either
     * current-period button, or none, they are disabled.
     */
    private void checkAvailability(){
        boolean enabled = rbManualDate.isSelected();
        lblDate.setEnabled(enabled);
        tf_date.setEnabled(enabled);
        lblTime.setEnabled(enabled);
        tf_time.setEnabled(enabled);
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The cast requires a DMTPMChartDialogModel. The listener is registered before getFromModel
     * fills the controls, and getFromModel depends on the field that was just set.
     */
    public void setModelObject(DialogModel model) {
        this.model = (DMTPMChartDialogModel) model;
        model.addAgentListener(this);
        getFromModel();
    }

    /**
     * Unregisters the listener before the model is disposed and cleared, so agentChanged does not
     * run against a null model afterwards; a second call skips the model steps.
     */
    public void dispose() {
        super.dispose();
        if (model != null) {
            model.removeAgentListener(this);
            model.dispose();
            model = null;
        }
    }

    /**
     * Fills both combos with addItem, so building this panel twice would add duplicate entries;
     * jbInit calls it once. It ends with checkAvailability so the date fields start disabled while
     * no radio button is selected.
     */
    private SubGroupPanel createConfigPanel() {
        SubGroupPanel configPanel = new SubGroupPanel();
        configPanel.setTitle(GlobalResources.getLocalString("DMTPMChartDialogContent.Title.Configuration"));

        DialogBoldLabel lblCounterType = new DialogBoldLabel();
        lblCounterType.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterType"));
        comboCounterType.addItem(PMKey.INM_IAT);
        comboCounterType.addItem(PMKey.INM_INPEQ);

        DialogBoldLabel labelLocation = new DialogBoldLabel(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Label.Direction"));
        comboLocation.addItem(Location.ALL);
        comboLocation.addItem(Location.FEND);
        comboLocation.addItem(Location.NEND);

        // Shows the direction text from getLocationStr instead of the enum name; a value that is
        // not a Location, such as null when nothing is selected, is shown as empty text.
        ListCellRenderer locationRenderer = new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)  {
                JLabel label = (JLabel) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
                String text = "";
                if (value instanceof Location) {
                    Location location = (Location)value;
                    text = getLocationStr(location);
                }
                label.setText(text);
                return label;
            }
        };
        comboLocation.setRenderer(locationRenderer);
        comboLocation.setSelectedItem(Location.ALL);

        ButtonGroup buttonGroupDate = new ButtonGroup();

        DialogBoldLabel lblDateTime = new DialogBoldLabel();
        lblDateTime.setText(GlobalResources.getLocalString("PMInitDialogContent.DateAndTime"));
        Calendar cal = GlobalResources.getCalendar(new Date());
        // Rounds the current minute down to a quarter hour for the example text, for example 10:37
        // becomes 10:30, since 37 / 15 * 15 = 30 in integer arithmetic.
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
        Date currDate = cal.getTime();
        String dateExample = GlobalResources.formatDate(currDate);
        String[] split = dateExample.split("/");
        // Pads a single-digit first field with a zero so the example has the two-digit shape the
        // mask expects, for example 5/14 becomes 05/14.
        if (split[0].length() == 1) {
            dateExample = "0" + dateExample;
        }
        lblDate.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), dateExample));
        String timeExample = GlobalResources.formatShortTime(currDate);
        lblTime.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), timeExample));
        rbCurrent15Min.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.RadioButton.Current15Min"));
        rbCurrentDay.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.RadioButton.Current1Day"));
        rbManualDate.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate"));

        // Each item listener fires on both selection and deselection; checkAvailability reads only
        // rbManualDate, so the repeated calls leave the same result.
        rbCurrent15Min.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                checkAvailability();
            }
        });

        rbCurrentDay.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                checkAvailability();
            }
        });

        rbManualDate.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                checkAvailability();
            }
        });

        try {
            MaskFormatter maskDate = new MaskFormatter("##/##");
            tf_date = new JFormattedTextField(maskDate);
            MaskFormatter maskTime = new MaskFormatter("##:##");
            tf_time = new JFormattedTextField(maskTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        tf_date.setColumns(5);
        tf_time.setColumns(5);

        // The group allows at most one selection. None is selected until getFromModel or the user
        // picks one.
        buttonGroupDate.add(rbCurrent15Min);
        buttonGroupDate.add(rbCurrentDay);
        buttonGroupDate.add(rbManualDate);

        JPanel panelCurrentDate = new JPanel(new GridBagLayout());
        panelCurrentDate.setOpaque(false);

        panelCurrentDate.add(rbCurrent15Min, new GridBagConstraints(0, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelCurrentDate.add(rbCurrentDay, new GridBagConstraints(1, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));

        JPanel panelManualDate = new JPanel(new GridBagLayout());
        panelManualDate.setOpaque(false);

        panelManualDate.add(rbManualDate, new GridBagConstraints(0, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelManualDate.add(lblDate, new GridBagConstraints(1, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
        panelManualDate.add(tf_date, new GridBagConstraints(2, 0, 1, 1, 0, 0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelManualDate.add(lblTime, new GridBagConstraints(3, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelManualDate.add(tf_time, new GridBagConstraints(4, 0, 1, 1, 1.0, 0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // View PM enables Save and then runs the same checked refresh as the Refresh button.
        DynamicButton btnStart = new DynamicButton();
        btnStart.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Button.ViewPM"));
        btnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSaveGraph.setEnabled(true);
                performRefresh();
            }
        });


        Insets labelInsets = new Insets(4, 10, 0, 5);
        Insets valueInsets = new Insets(4, 15, 0, 5);
        // Rows from top to bottom: counter type, direction, the two current-period buttons, and
        // the manual date row, with View PM placed in column 2 of that last row.
        int row = 0;
        configPanel.add(lblCounterType, new GridBagConstraints(0, row, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        configPanel.add(comboCounterType, new GridBagConstraints(1, row, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        row++;
        configPanel.add(labelLocation, new GridBagConstraints(0, row, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        configPanel.add(comboLocation, new GridBagConstraints(1, row, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        row++;
        configPanel.add(lblDateTime, new GridBagConstraints(0, row, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        configPanel.add(panelCurrentDate, new GridBagConstraints(1, row, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        row++;
        configPanel.add(panelManualDate, new GridBagConstraints(1, row, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 15, 1, 55), 0, 0));
        configPanel.add(btnStart, new GridBagConstraints(2, row, 1, 1, 1, 1,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, labelInsets, 0, 0));
        checkAvailability();

        return configPanel;
    }

    /**
     * Places the downstream panel in column 0 and the upstream panel in column 1, each built from
     * that direction's four value labels.
     */
    public SubGroupPanel getProfileDetailsPanel(){
        SubGroupPanel profileDetails = new SubGroupPanel();
        profileDetails.setOpaque(false);
        profileDetails.setTitle(GlobalResources.getLocalString("DMTPMChartDialogContent.Title.ProfileDetails"));
        profileDetails.setLayout(new GridBagLayout());
        JPanel downstreamPanel = getProfileDataPanel(DMTDirection.DS, lblDsTimeOffsetVal, lblDsTimeStepVal,
                                                     lblDsClusterContVal, lblDsEquINPModeVal);
        JPanel upstreamPanel = getProfileDataPanel(DMTDirection.US, lblUsTimeOffsetVal, lblUsTimeStepVal,
                lblUsClusterContVal, lblUsEquINPModeVal);

        profileDetails.add(downstreamPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        profileDetails.add(upstreamPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        return profileDetails;
    }

    /**
     * Builds four label and value rows. The value labels are passed in rather than created here,
     * so initProfileDetails can update the same instances later.
     */
    public SubGroupPanel getProfileDataPanel(DMTDirection direction, DialogPlainLabel lblTimeOffsetVal,
                                             DialogPlainLabel lblTimeStepVal,
                                             DialogPlainLabel lblClusterContVal,  DialogPlainLabel lblEquINPModeVal){
        SubGroupPanel panel = new SubGroupPanel();
        panel.setOpaque(false);
        panel.setTitle(direction.toString());
        panel.setLayout(new GridBagLayout());

        DialogBoldLabel lblTimeOffset = new DialogBoldLabel();
        DialogBoldLabel lblTimeStep = new DialogBoldLabel();
        DialogBoldLabel lblClusterCont = new DialogBoldLabel();
        DialogBoldLabel lblEquINPMode = new DialogBoldLabel();

        lblTimeOffset.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Label.InterArrivaleTimeOffset"));
        lblTimeStep.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Label.InterArrivaleTimeStep"));
        lblClusterCont.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Label.ClusterContinuation"));
        lblEquINPMode.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Label.EquivalentINPMode"));

        int row = 0;
        Insets insetsLabal = new Insets( 3, 5, 0, 0);
        Insets insetsValue = new Insets(3, 10, 0, 5);

        panel.add(lblTimeOffset, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsLabal, 0, 0));
        panel.add(lblTimeOffsetVal,  new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;
        panel.add(lblTimeStep, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsLabal, 0, 0));
        panel.add(lblTimeStepVal,  new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;
        panel.add(lblClusterCont, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsLabal, 0, 0));
        panel.add(lblClusterContVal,  new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;
        panel.add(lblEquINPMode, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insetsLabal, 0, 0));
        panel.add(lblEquINPModeVal,  new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                      GridBagConstraints.NONE, insetsValue, 0, 0));
        return panel;

    }


    private void saveGraph() {
    }

    /**
     * Puts the no-data note in row 0 and the chart in row 1, where the chart fills the remaining
     * space; the color map is set only when the pane returns a chart.
     */
    private SubGroupPanel createGraphPanel() {
        graphPanel.setOpaque(false);
        graphPanel.setTitle(GlobalResources.getLocalString("DMTPMChartDialogContent.Title.Chart"));
        graphPanel.setLayout(new GridBagLayout());

        GridBagConstraints grBagConstraints =
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);

        graphPanel.add(lblNoteNoData, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 2), 0, 0));
        grBagConstraints.gridy = 1;
        graphPanel.add(chartPane, grBagConstraints);

        // The keys must equal the series labels that getFromModel and refreshChartSource set, and
        // both sides come from getLocationStr.
        colorsMap.put(getLocationStr(Location.FEND), Color.BLUE);
        colorsMap.put(getLocationStr(Location.NEND), Color.RED);
        Chart chart = chartPane.getChart();
        if(chart != null) {
            chart.setColorsMap(colorsMap);
        }
        return graphPanel;
    }

    /**
     * Routes the window close button through closeDialog, as the Close button does, then stacks
     * the configuration, chart, profile details and button panels from top to bottom.
     */
    private void jbInit() throws Exception {
        setLayout(new GridBagLayout());
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }
        });

        Insets insets = new Insets(3, 5, 0, 5);

        int row = 0;

        add(createConfigPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        row++;
        graphPanel = createGraphPanel();
        add(graphPanel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, insets, 0, 0));
        row++;
        add(getProfileDetailsPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, insets, 0, 0));
        row++;
        add(getButtonPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, insets, 0, 0));
        SwingUtil.preventMinimize(this, NORMAL_SIZE);
    }

    /**
     * Called from the ProcessWindow runnable after checkFormat has passed. Location and counter
     * type are written first, then either a current period or a manual date.
     */
    private void saveConfiguration() {
        Location location = ((Location)comboLocation.getSelectedItem());
        model.setLocation(location);

        Object obj = comboCounterType.getSelectedItem();
        if(obj != null && obj instanceof PMKey) {
            pmKey = (PMKey)obj;
            model.setPmKey(pmKey);
        }

        if(rbCurrent15Min.isSelected()) {
            model.setTimePer(TimePer.MIN_15);
            model.setCurrentDate(true);
        } else if(rbCurrentDay.isSelected()) {
            model.setTimePer(TimePer.DAY_1);
            model.setCurrentDate(true);
        } else { //manual
            try {
                // The manual date is the date's milliseconds plus the time's milliseconds plus the
                // default zone's raw offset, which excludes daylight saving; for example, a raw
                // offset of +2 hours adds 7,200,000 ms.
                long dateMs = GlobalResources.parseDate(tf_date.getText().trim()).getTime();
                // The same " AM" marker is appended as in checkFormat, so the parse sees the text
                // that was validated.
                long timeMs = GlobalResources.parseShortTime(tf_time.getText().trim() + " AM").getTime();
                model.setDate(new Date(dateMs + timeMs  + TimeZone.getDefault().getRawOffset()));
                model.setCurrentDate(false);
            } catch (Exception e) {
                // Should not happen, the format was checked before
                throw new InternalSoftwareException("Failed to parse date", e);
            }
        }
    }

    /**
     * NEND gives the upstream text and FEND the downstream text; any other value, including ALL
     * and null, gives the text for both directions.
     */
    public String getLocationStr(Location location) {
        if(Location.NEND.equals(location)) {
            return UPSTREAM_DIRECTION;
        } else if(Location.FEND.equals(location)) {
            return DOWNSTREAM_DIRECTION;
        } else {
            return BOTH_DIRECTION;
        }
    }

    /**
     * Runs after model.performRefresh. If the model has no data source, the chart is left as it
     * was, but the no-data note is still updated from the model. The series labels follow the same
     * rule as getFromModel, but use the location currently selected in the combo.
     */
    public void refreshChartSource() {
        JCDefaultDataSource source = model.getDataSource();
        if (source != null) {
            model.refreshChartSource();
            Chart chart = chartPane.getChart();
            Location location = ((Location)comboLocation.getSelectedItem());
            String[] seriesLabels = null;
            if (Location.ALL.equals(location) ) {
                seriesLabels = new String[]{getLocationStr(Location.FEND),getLocationStr(Location.NEND)};
            } else {
                seriesLabels = new String[]{getLocationStr(location)};

            }
            source.setSeriesLabels(seriesLabels);
            chart.setDataSource(source);
            // The X title is the counter type's text, and the Y title is cleared on each refresh.
            chart.setXTitle(pmKey.toString());
            chart.setYTitle("");
            chart.repaint();
        }
        if(model.isNoData()) {
            lblNoteNoData.setText(NO_DATA_MESSAGE);
        } else {
            lblNoteNoData.setText("");
        }
    }

    /**
     * Checks the inputs only in manual mode; the current 15-minute and current-day choices always
     * pass. The checks run in this order: empty date, empty time, date format, time format, then
     * the quarter-hour rule. The first failure shows an error on this frame and returns false.
     */
    private boolean checkFormat() {
        if (rbManualDate.isSelected()) {
            if (tf_date.getText().trim().length() == 0) {
                MessageDialog.showErrorDialogOnJFrame(this, GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.EmptyDate"));
                return false;
            }
            if (tf_time.getText().trim().length() == 0) {
                MessageDialog.showErrorDialogOnJFrame(this, GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.EmptyTime"));
                return false;
            }

            if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {
                MessageDialog.showErrorDialogOnJFrame(this, GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.DateFormat"));
                tf_date.requestFocus();
                return false;
            }
            // A fixed " AM" is appended so the entered time matches the short time format used by
            // the check and the parse. This string is used only to validate the input and to test
            // the minute; saveConfiguration appends the same marker before it parses.
            String time = tf_time.getText().trim() + " AM";

            // The error message suggests the current time rounded down to a quarter hour as a
            // valid example.
            if (!GlobalResources.checkTimeShortFormat(time)) {
                Calendar cal = GlobalResources.getCalendar(new Date());
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
                Date currDate = cal.getTime();

                MessageDialog.showErrorDialogOnJFrame(this, MessageFormat.format(GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.TimeFormat"), GlobalResources.formatShortTime(currDate)));
                tf_time.requestFocus();
                return false;
            }
            try {

                Calendar tf_cal = GlobalResources.getCalendar(GlobalResources.parseShortTime(time));
                // The minute must be a multiple of 15. For 10:37, 37 % 15 = 7, so the entry is
                // rejected and 10:30 is suggested, since 37 / 15 * 15 = 30; 10:45 passes.
                if (tf_cal.get(Calendar.MINUTE) % 15 == 0) {
                    return true;
                } else {
                    tf_cal.set(Calendar.MINUTE, tf_cal.get(Calendar.MINUTE) / 15 * 15);

                    MessageDialog.showErrorDialogOnJFrame(this, MessageFormat.format(GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.TimeInQuarter")
                            , GlobalResources.formatShortTime(tf_cal.getTime())));

                    tf_time.requestFocus();
                    return false;
                }
            } catch (Exception e) {
                // A parse exception is printed, and the method then falls through to return true.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Closes through the parent only when the model reports that it was destroyed. It reads the
     * model without a null check, which holds as long as the listener is removed before dispose
     * clears the model.
     */
    public void agentChanged(AgentChangeEvent evt) {
        if (model.isDestroyed()) {
            closeDialog();
        }
    }

}
