package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Screen of one card that shows its status and inventory (types, versions, part and serial number,
 * dates, CLEI, MAC address), the card's alarms and its buttons. SDUView and ML50View fill it from
 * their models.
 */
abstract class CardInventoryView extends AlarmedConfigView {

	/** The field names; each is also the last part of its resource key. */
	static final String[] FIELDS = {"Status", "CTypeConfig", "CTypeInventory", "CardSST", "FailureDesc",
		"HWVersion", "SWVersion", "BootVersion", "PartNumber", "SerialNumber", "ManufactureDate",
		"LastChangeDate", "CLEI", "MACAddr"};

	private final String resourcePrefix;
	/**
	 * labels and values run parallel to FIELDS. The widgets at index i of both arrays belong to
	 * FIELDS[i], and jbInit fills both before any refresh reads them.
	 */
	private final FieldLabel[] labels = new FieldLabel[FIELDS.length];
	private final ValueLabel[] values = new ValueLabel[FIELDS.length];
	/** The card's buttons, right-aligned under the details. */
	protected final JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));

	CardInventoryView(ConfigViewTypeSpecifier type, String resourcePrefix) {
		super(type);
		this.resourcePrefix = resourcePrefix;
		// Both formats come from resource keys built from the prefix, the same way as the field
		// labels and the details title.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(resourcePrefix + ".TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString(resourcePrefix + ".TitleFormat"));
		// jbInit runs after resourcePrefix is assigned, because every label and title it sets
		// reads a key built from that prefix.
		jbInit();
	}

	/** The model's values, one per entry of FIELDS, in that order. */
	protected abstract Object[] getValues(ConfigScreenModel model);

	/** Whether the card is enabled; a disabled card shows its status alone. */
	protected abstract boolean isCardEnabled(ConfigScreenModel model);

	private void jbInit() {
		setLayout(new GridBagLayout());
		GroupPanel panelDetails = new GroupPanel();
		panelDetails.setTitle(GlobalResources.getLocalString(resourcePrefix + ".TitleDetails"));
		panelDetails.setLayout(new GridBagLayout());
		for (int i = 0; i < FIELDS.length; i++) {
			labels[i] = new FieldLabel();
			labels[i].setText(GlobalResources.getLocalString(resourcePrefix + "." + FIELDS[i]));
			values[i] = new ValueLabel();
			// The placeholder stays until the first refreshFromModel call that has a model.
			values[i].setText("---");
			panelDetails.add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
			panelDetails.add(values[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		}
		panelButtons.setOpaque(false);
		// The button row sits at row FIELDS.length, just under the last field, and spans both the
		// label and value columns.
		panelDetails.add(panelButtons, new GridBagConstraints(0, FIELDS.length, 2, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		AlarmsTablePanel panelAlarms = getAlaramsPanel();
		panelAlarms.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
		add(panelDetails, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		add(panelAlarms, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The model must also implement AlarmsContainer. Any other model fails this cast with a
		// ClassCastException.
		getAlarmsTable().setContainer((AlarmsContainer) model);
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		ConfigScreenModel model = getModel();
		if (model == null) {
			return;
		}
		// A disabled card still shows the status row, because index 0 of FIELDS is Status.
		boolean enabled = isCardEnabled(model);
		// getValues must return at least FIELDS.length entries in FIELDS order. A shorter array
		// throws ArrayIndexOutOfBoundsException in the loop below.
		Object[] modelValues = getValues(model);
		for (int i = 0; i < FIELDS.length; i++) {
			// The status stays readable on a disabled card; every other value is cleared.
			boolean shown = enabled || i == 0;
			labels[i].setEnabled(shown);
			Object value = modelValues[i];
			// A null value shows as empty text. A String is shown as given, and any other object
			// is shown through its localized resource text.
			values[i].setText(!shown || value == null ? ""
					: value instanceof String ? (String) value : GlobalResources.getLocalString(value));
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// The alarms table is detached from the model so it stops reading a destroyed screen's
		// alarms.
		getAlarmsTable().setContainer(null);
	}
}
