package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.jcalendar.JCalendarCombo;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds the HSL configuration form on GridBagLayout. Several widgets share one grid cell and are
 * spread apart only by left insets, so their pixel offsets depend on each other.
 */
public class HSLConfigDialogContent extends InnerDialogContent{
	private DialogBoldLabel l_interleaver = new DialogBoldLabel();
	private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);
	private DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel l_sealing = new DialogBoldLabel();
	private DialogBoldLabel l_lnkid = new DialogBoldLabel();
	private DialogTextField tf_lnkid = new DialogTextField();
	private DialogComboBox cb_site = new DialogComboBox(Site.class);
	private DialogBoldLabel l_site = new DialogBoldLabel();
	private DialogTextField tf_lowbw = new DialogTextField();
	private DialogBoldLabel l_kbpsLowBW = new DialogBoldLabel();
	private JLabel l_lowbwRange = new JLabel();
	private DialogComboBox autoCalibrationComboBox = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();
	private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
	private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel repeaterLabel = new DialogBoldLabel();
	private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
	private final FieldLabel l_llcfTrght = new FieldLabel();
	private final DialogTextField tf_llcfTrght = new DialogTextField();
	private DialogBoldLabel l_kbps3 = new DialogBoldLabel();
	private final JLabel l_llcfTrghtRange = new JLabel();
	private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
	private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);
	private final EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
	private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();
	private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();
	private final DialogTextField tf_restoreBwTh = new DialogTextField();
	private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();
	private final JLabel l_restoreBwTh = new JLabel();
	private final DialogSubGroupPanel p_restoreBw = new DialogSubGroupPanel();
	private final JPanel p_thresholdBW = new JPanel();
	private final JPanel p_timeBW = new JPanel();
	private final DialogComboBox cb_restoreBwDay = new DialogComboBox(DSTDay.class);
	private final JLabel l_restoreBwTimeAt = new JLabel();
	private final JLabel l_restoreBwTimeFormat = new JLabel();
	private final JPanel p_restoreBwTime = new JPanel();
	private final DialogTextField tf_restoreBwHours = new DialogTextField();
	private final DialogTextField tf_restoreBwMinutes = new DialogTextField();
	private final DialogBoldLabel l_thresholdBWTitle = new DialogBoldLabel();
	private final DialogBoldLabel l_timeBWTitle = new DialogBoldLabel();
	JCalendarCombo jCalendarRestoreBwTime = new JCalendarCombo(2, true);
	private final EnumerationButtonGroup group_bwTime = new EnumerationButtonGroup();
	private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_restoreBwTime = new EnumerationRadioButton();
	private final DialogPlainLabel l_restoreBwTime = new DialogPlainLabel();
	private final DialogSubGroupPanel p_restoreBw2 = new DialogSubGroupPanel();
	private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();
	private final JPanel p_thresholdBW2 = new JPanel();
	private final JPanel p_timeBW2 = new JPanel();
	private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_noTriggerBwTh2 = new EnumerationRadioButton();
	private final DialogBoldLabel l_thresholdBW2Title = new DialogBoldLabel();
	private final DialogBoldLabel l_timeBW2Title = new DialogBoldLabel();
	private final EnumerationButtonGroup group_bw2 = new EnumerationButtonGroup();
	private final DialogPlainLabel l_restoreBwImm = new DialogPlainLabel();
	private final DialogTextField tf_restoreBwTh2 = new DialogTextField();
	private final DialogBoldLabel l_kbpsBWth2nd = new DialogBoldLabel();
	private final DialogPlainLabel l_restoreBwTh2 = new DialogPlainLabel();
	private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
	private final DialogPlainLabel labellowBwThDSRange = new DialogPlainLabel();

	/**
	 * Order matters. Texts, button groups and sub-panel layouts are set before anything is added,
	 * and `row` is bumped only after a full grid row is placed. Listeners are attached last, so no
	 * handler fires while the form is still being filled in.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		CustomScrollPane scroll = new CustomScrollPane();
		l_interleaver.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Interleaver"));
		l_lnkid.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Lnkid"));
		l_site.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Site"));
		autoCalibrationLabel.setText(GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib"));
		l_kbpsLowBW.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		repeaterLabel.setText(GlobalResources.getLocalString("COHSLView.Repeater"));
		b_fromFile.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Button.AddFromFile"));
		l_llcfTrght.setText(GlobalResources.getLocalString("HSLConfigDialogContent.llcftrgth"));
		// The six-column width and the `IntegerDocument(6)` argument are kept equal, so the
		// visible width matches the document's limit.
		tf_llcfTrght.setColumns(6);
		tf_llcfTrght.setDocument(new IntegerDocument(6));
		l_kbps2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		l_kbps3.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		l_kbpsBWth2nd.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		rb_noTriggerBwTh.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.NoTrigger"));
		rb_restoreBwTh.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh"));
		rb_restoreBwImm.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.Immediately"));
		rb_restoreBwTime.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.Time"));
		l_restoreBwTime.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.Time"));
		l_restoreBwTimeAt.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTime"));
		cb_BBA.setText(GlobalResources.getLocalString("HSLConfigDialogContent.cb.BBA"));
		cb_quarentine.setText(GlobalResources.getLocalString("HSLConfigDialogContent.cbx.Quarantine"));
		l_restoreBwTimeFormat.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTime.Format"));
		l_thresholdBWTitle.setText(GlobalResources.getLocalString("HSLConfigDialogContent.ThresholdBWTitle"));
		l_timeBWTitle.setText(GlobalResources.getLocalString("HSLConfigDialogContent.TimeBWTitle"));
		cbSaveConfiguration.setText(GlobalResources.getLocalString("HSLConfigDialogContent.SaveConfiguration"));
		textNoteTemplate.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Note.LoadedTemplate"));
		// The title is only spaces. This keeps the titled border's top band without any text.
		// `cb_isRestoreBw2` is then pulled up into that band by its negative top inset, so the
		// checkbox acts as the group's title.
		p_restoreBw2.setTitle("                                                                                     ");
		labelDpboEsel.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.DPBOEsel"));
		labelDpboProfile.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.DPBOProfile"));
		rb_noTriggerBwTh2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.NoTrigger2"));
		rb_restoreBwTh2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh2"));
		cb_lowBwThDS.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowBWThDS"));
		cb_lowBwThUS.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowBWThUS"));
		cb_isRestoreBw2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CheckBox.RestoreBw2"));
		rb_restoreBwTh2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh2"));
		l_thresholdBW2Title.setText(GlobalResources.getLocalString("HSLConfigDialogContent.ThresholdBWTitle"));
		l_timeBW2Title.setText(GlobalResources.getLocalString("HSLConfigDialogContent.TimeBWTitle"));
		l_restoreBwImm.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.Immediately"));
		l_hscarierset.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.hscarierset"));
		l_ahscarierset.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.ahscarierset"));
		l_efmmode.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.efmmode"));
		// Each `EnumerationButtonGroup` makes its two radio buttons mutually exclusive. There are
		// three independent pairs: threshold trigger, restore timing, and the second threshold
		// group.
		group_bw.add(rb_noTriggerBwTh);
		group_bw.add(rb_restoreBwTh);
		group_bwTime.add(rb_restoreBwImm);
		group_bwTime.add(rb_restoreBwTime);
		group_bw2.add(rb_restoreBwTh2);
		group_bw2.add(rb_noTriggerBwTh2);
		tf_restoreBwTh.setColumns(6);
		// All option checkboxes start cleared. State from the device is expected to be applied
		// after construction.
		cb_isRestoreBw.setSelected(false);
		// Two columns are enough for a two-digit hour or minute.
		tf_restoreBwHours.setColumns(2);
		tf_restoreBwMinutes.setColumns(2);
		// Minutes are fixed at "00" and disabled, so only the hour can be edited in the restore
		// time.
		tf_restoreBwMinutes.setText("00");
		tf_restoreBwMinutes.setEnabled(false);
		tf_lowbw.setColumns(6);
		cb_lowbw.setText(GlobalResources.getLocalString("HSLConfigDialogContent.LowBw"));
		cb_lowbw.setSelected(false);
		cb_llcfTrght.setText(GlobalResources.getLocalString("HSLConfigDialogContent.llcftrgth"));
		cb_llcfTrght.setSelected(false);
		ch_snmpAlias.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CheckBox.Alias"));
		cb_isRestoreBw2.setSelected(false);
		tf_restoreBwTh2.setColumns(6);
		panelLongDescr.setLayout(gridBagLayout1);
		panelLongDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));
		// The scroll pane's minimum and preferred sizes are both 532x65 and match the text area,
		// so GridBagLayout neither shrinks nor grows the description box.
		scroll.setPreferredSize(new Dimension(532, 65));
		scroll.setMinimumSize(new Dimension(532, 65));
		scroll.setOpaque(false);
		scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setViewportView(ta_LongDescr);
		scroll.getViewport().setOpaque(false);
		ta_LongDescr.setMaximumSize(new Dimension(532, 65));
		ta_LongDescr.setMinimumSize(new Dimension(532, 65));
		ta_LongDescr.setPreferredSize(new Dimension(532, 65));
		// The text wraps lines at the 65-column width instead of scrolling horizontally.
		ta_LongDescr.setColumns(65);
		ta_LongDescr.setLineWrap(true);
		ta_LongDescr.setRows(22);
		ta_LongDescr.setAutoscrolls(true);
		setLayout(new GridBagLayout());
		p_restoreBw.setLayout(new GridBagLayout());
		p_thresholdBW.setLayout(new GridBagLayout());
		p_timeBW.setLayout(new GridBagLayout());
		p_restoreBw2.setLayout(new GridBagLayout());
		p_thresholdBW2.setLayout(new GridBagLayout());
		p_timeBW2.setLayout(new GridBagLayout());
		p_restoreBw.setOpaque(false);
		p_thresholdBW.setOpaque(false);
		p_timeBW.setOpaque(false);
		p_restoreBw2.setOpaque(false);
		p_thresholdBW2.setOpaque(false);
		p_timeBW2.setOpaque(false);
		p_restoreBwTime.setOpaque(false);
		p_restoreBwTime.add(tf_restoreBwHours);
		p_restoreBwTime.add(new JLabel(":"));
		p_restoreBwTime.add(tf_restoreBwMinutes);
		jCalendarRestoreBwTime.setMinimumSize(new Dimension(110, 21));
		tf_ahscarierset.setEnabled(false);
		tf_ahscarierset.setEditable(false);
		// "Every day" is inserted at index 0, ahead of the `DSTDay` items. Every enum entry
		// therefore sits one index higher than its position in the combo's own enum list.
		cb_restoreBwDay.insertItemAt(GlobalResources.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"), 0);    
		l_sealing.setText(GlobalResources.getLocalString("HSLConfigDialogContent.SealCurr"));
		int row=0;
		// Column 0 holds labels or checkboxes and column 1 holds the value widget. A span of 2
		// lets a combo extend into the stretch column.
		add(l_interleaver,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_interleaver,new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		// `jLabel2` in column 2 has weightx 1.0, so it absorbs extra width and keeps columns 0 and
		// 1 left-aligned.
		add(jLabel2,    new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 100), 0, 0));
		row++;
		add(l_sealing,new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_sealing,new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(l_site,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_site,new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(l_lnkid,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(tf_lnkid,new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(ch_snmpAlias,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		row++;
		add(repeaterLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		add(repeaterComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		// shares its cell with repeaterComboBox
		add(cofedrepnComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		row++;
		add(cb_lowbw, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		add(tf_lowbw, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		// This shares column 1 with `tf_lowbw`. The 95 px left inset places it just after the
		// 6-column text field, so widening the field makes it overlap this label. The range label
		// below sits at 135 px for the same reason.
		add(l_kbpsLowBW, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,95,0,0), 0, 0));
		add(l_lowbwRange, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		row++;
		add(cb_llcfTrght, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		add(tf_llcfTrght, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		// These follow the same shared-cell scheme as the low-bandwidth row: the field starts at 5
		// px, "kbps" at 95 px and the range label at 135 px, all in column 1.
		add(l_kbps3, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,95,0,0), 0, 0));
		add(l_llcfTrghtRange, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		row++;
		add(autoCalibrationLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(autoCalibrationComboBox, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		row++;
		add(labelDpboProfile, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		add(cb_DpboProfile, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		row++;
		add(cb_BBA,        new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
		                GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		row++;
		add(l_hscarierset, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(cb_hscarierset, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                // `labelDpboEsel` and `tf_DpboEsel` use the same cells as `l_hscarierset` and
                // `cb_hscarierset` in this row. If both pairs are visible at once, they overlap.
                add(labelDpboEsel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                        add(tf_DpboEsel, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                        // The range label shares the cell with `tf_DpboEsel` and is offset 75 px
                        // to the right of it.
                        add(labelDpboEselRange, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,75,0,0), 0, 0));
		row++;
		add(l_ahscarierset, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(tf_ahscarierset, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                // `cb_lowBwThDS` and its field occupy the same cells as the `l_ahscarierset` pair
                // placed just above.
                add(cb_lowBwThDS, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                        add(tf_lowBwThDS, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                        // The 185 px inset puts the range text to the right of the threshold field
                        // in the same cell.
                        add(labellowBwThDSRange, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,185,0,0), 0, 0));
		row++;
		add(cb_lowBwThUS, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(tf_lowBwThUS, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                // The weightx of 1.0 makes this cell take the row's spare horizontal space, so the
                // narrower widgets to its left stay packed.
                add(labellowBwThUSRange, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,185,0,0), 0, 0));
		// The EFM mode pair reuses the cells of the upstream low-bandwidth threshold pair in this
		// row.
		add(l_efmmode, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(cb_efmmode, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));

		row++;
		add(cb_quarentine, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		row++;
		p_thresholdBW.add(l_thresholdBWTitle, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_thresholdBW.add(rb_noTriggerBwTh, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,85,3,0), 0, 0));
		p_thresholdBW.add(rb_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		// The whole threshold row shares grid cell (0,2). The radio button sits at 85 px, the
		// field at 220 px, "kbps" at 305 px and the range text at 335 px. Changing one offset
		// means re-spacing the others.
		p_thresholdBW.add(tf_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,220,0,0), 0, 0));
		p_thresholdBW.add(l_kbps2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(5,305,0,0), 0, 0));
		p_thresholdBW.add(l_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(5,335,0,0), 0, 0));


		p_timeBW.add(l_timeBWTitle, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_timeBW.add(rb_restoreBwImm, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		p_timeBW.add(rb_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		// The time row is one shared cell, (0,2). The label is at 95 px, the day combo at 185 px,
		// "at" at 285 px, the hh:mm panel at 305 px and the format hint at 405 px.
		p_timeBW.add(l_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,95,0,0), 0, 0));
		p_timeBW.add(cb_restoreBwDay, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,185,0,0), 0, 0));
		p_timeBW.add(l_restoreBwTimeAt, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,285,0,0), 0, 0));
		p_timeBW.add(p_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,305,0,0), 0, 0));
		p_timeBW.add(l_restoreBwTimeFormat, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,405,0,0), 0, 0));

		// The -19 top inset pulls the checkbox up into the group's border line, where it acts as
		// the group heading.
		p_restoreBw.add(cb_isRestoreBw, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(-19,6,0,0), 0, 0));
		p_restoreBw.add(p_thresholdBW, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		p_restoreBw.add(p_timeBW, new GridBagConstraints(0, 2, 1, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

		p_thresholdBW2.add(l_thresholdBW2Title, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_thresholdBW2.add(rb_noTriggerBwTh2, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,3,0), 0, 0));
		p_thresholdBW2.add(rb_restoreBwTh2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		// This mirrors the offsets of the first threshold row, so the two groups line up
		// vertically.
		p_thresholdBW2.add(tf_restoreBwTh2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,220,0,0), 0, 0));
		p_thresholdBW2.add(l_kbpsBWth2nd, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,305,0,0), 0, 0));
		p_thresholdBW2.add(l_restoreBwTh2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,335,0,0), 0, 0));

		p_timeBW2.add(l_timeBW2Title, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_timeBW2.add(l_restoreBwImm, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,96,0,0), 0, 0));


		// The -18 top inset lifts the checkbox onto the border title line kept by the blank title
		// above. If the title is removed, the checkbox will overlap the first row instead.
		p_restoreBw2.add(cb_isRestoreBw2, new GridBagConstraints(0, 0, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(-18,6,0,0), 0, 0));
		p_restoreBw2.add(p_thresholdBW2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		p_restoreBw2.add(p_timeBW2, new GridBagConstraints(0, 2, 1, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));


		// The restore-bandwidth groups and the rows below them span all three columns, so they are
		// not squeezed into the label column.
		add(p_restoreBw,  new GridBagConstraints(0, row, 3, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
		row++;
		add(p_restoreBw2, new GridBagConstraints(0, row, 3, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
		row++;
		add(panelLongDescr,  new GridBagConstraints(0, row, 3, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10,0,5,0), 0, 0));
		row++;
		add(cbSaveConfiguration,   new GridBagConstraints(0, row, 3, 1, 0,1.0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(3,2,3,0), 0, 0));

		row++;
		// This is the only main-grid cell filled BOTH ways, so the template note can stretch over
		// its whole area.
		add(textNoteTemplate,   new GridBagConstraints(0, row, 3, 1, 0,1.0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(3,2,3,0), 0, 0));

		panelLongDescr.add(scroll,    new GridBagConstraints(0, 0, 2, 1, 0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		// The 435 px left inset right-aligns the button under the 532 px wide description box.
		panelLongDescr.add(b_fromFile,        new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,435,0,0), 0, 0));

		b_fromFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doBrowse(evt);
			}
		});


		// Toggling the second restore checkbox refreshes the state of its dependent controls.
		cb_isRestoreBw2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cbThresholdBW2StateChanged();
			}
		});

		// When BBA is selected, the DPBO Esel field is disabled. It is re-enabled as soon as BBA
		// is cleared.
		cb_BBA.addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent evt) {
				tf_DpboEsel.setEnabled(!cb_BBA.isSelected());
                        }
                });

		// Every change of the carrier-set selection is routed to `hsToneChange`. The EFM mode
		// combo below is routed to `efmModeChange`.
		cb_hscarierset.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                hsToneChange(evt);
                        }
                });


		cb_efmmode.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                efmModeChange(evt);
                        }
                });

	}
}
