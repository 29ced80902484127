/*
 * Builds a row of filter controls, one label plus a text field or combo box per FilterKey, and
 * feeds each user change into a FilterListener model that re-filters and reports a row count. The
 * constructor only lays out blank placeholder labels; the real controls are built when setModel
 * runs jbInit, so a model must be set before the filters do anything. Each control gets an
 * UpdateFilter that stores the new value in the model, calls filterEntities, shows the returned
 * count beside the row-count label and refreshes an owner ConfigView. toDisplay separately checks
 * an entity against the model's filter map through reflective getters.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FilterPanel extends JPanel implements MLSupportable {

	/**
	 * Contract the panel drives: jbInit reads getFilterMap, getFilterObjects and getFilter to fill
	 * the controls, and UpdateFilter calls setFilterData then filterEntities, whose return value
	 * is shown as the row count.
	 */
	public interface FilterListener {
		int filterEntities();

		void setFilterData(FilterKey filterIndex, Object value);

		void removeFilterKey(FilterKey filterKey);

		Object getFilter(FilterKey filterKey);

		Map<FilterKey, Object> getFilterMap();

		boolean toDisplay(Object entity);

		Object[] getFilterObjects(FilterKey filterKey);
		
	}

	/**
	 * Listener bound to one FilterKey; it serves combo boxes through actionPerformed and text
	 * fields through keyPressed.
	 */
	class UpdateFilter implements ActionListener, KeyListener {

		private final FilterKey filterKey;

		public UpdateFilter(FilterKey filterKey) {
			this.filterKey = filterKey;
		}

		/**
		 * Does nothing until setModel has supplied a model; only an owner that is a ConfigView is
		 * asked to refresh after the count is shown.
		 */
		private void updateTable(Object selectedItem) {
			if (model != null) {
				model.setFilterData(filterKey, selectedItem);
				int sumRows = model.filterEntities();
				valueSum.setText(sumRows);
				if ( ownerView instanceof ConfigView) {
					((ConfigView)ownerView).refreshFromModel();
				}

			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Events from any other source are ignored; the selected item is passed on as is,
			// including the ALL entry when one was inserted.
			if (e.getSource() instanceof DialogComboBox) {
				DialogComboBox comboBox = (DialogComboBox) e.getSource();
				updateTable(comboBox.getSelectedItem());
			}
		}

		@Override
		public void keyPressed(KeyEvent e) {
			
			// keyPressed fires before the field's text changes, so each branch works out the text
			// the field is about to hold and filters on that.
			if (e.getSource() instanceof DialogTextField) {
				
				DialogTextField textFiled = (DialogTextField) e.getSource();

				// Backspace, Clear and Delete all drop the last character whatever the caret
				// position, e.g. "abc" becomes "ab"; a one-character or empty text becomes ""
				// because length - 1 is not above zero.
				if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_CLEAR || e.getKeyCode() == KeyEvent.VK_DELETE ) {
					String text = textFiled.getText();
					if (text.length() - 1 > 0 ) {
						text = text.substring(0, text.length() - 1);
					} else {
						text = "";
					}
					updateTable(text);

				} else if  ( ( e.getKeyCode() == KeyEvent.VK_ENTER || e.isAltDown() ) &&  textFiled.getText().isEmpty()  ) {
					
					// Enter, or any key with Alt held, on an empty field clears the filter by
					// sending the empty string.
					updateTable("");
				
				} else if ( ( e.getKeyCode() == KeyEvent.VK_ENTER || e.isAltDown() ) && ! textFiled.getText().isEmpty()) {
					
					// With text present, Enter or Alt submits the current text with surrounding
					// spaces trimmed; no other branch trims.
					updateTable(textFiled.getText().trim());
					
				} else {
					// Any other key that types a printable character is appended as the next
					// character, e.g. "ab" plus 'c' gives "abc".
					char keyChar = e.getKeyChar();
					// Undefined and control characters, such as arrow keys or Tab, leave the
					// filter untouched.
					if (keyChar != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(keyChar)) {
						String text = textFiled.getText() + keyChar;
						updateTable(text);
					}
				}
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {

		}

		@Override
		public void keyTyped(KeyEvent e) {
			
		}
	}

	/**
	 * Caption for the count; jbInit places it and valueSum after the last filter.
	 */
	private DialogBoldLabel labelSum = new DialogBoldLabel(GlobalResources.getLocalString("FilterPanel.Label.RowCount"));
	private final DialogPlainLabel valueSum = new DialogPlainLabel();
	
	
	FilterKey[] filterKeys;
	private FilterListener model;

	/**
	 * Maps each key to the text field or combo box jbInit built for it; a later put for the same
	 * key replaces the earlier one.
	 */
	private Map<FilterKey, JComponent> filterCompMap = new HashMap<FilterKey, JComponent>();
	
	/**
	 * Default 3; paint draws nothing while it is 1, and setSupport changes it.
	 */
	private int supportType = 3;

	/**
	 * Resource-key prefix for filter labels: a key's label is looked up as the FilterKey class's
	 * full name, a dot, then its label name.
	 */
	private final String prefix= FilterKey.class.getName()+".";

	/**
	 * Untyped owner; updateTable refreshes it only when it is a ConfigView.
	 */
	private Object ownerView;
	
	

	/**
	 * Only records the keys and adds placeholders; layout exceptions are printed, not thrown, so
	 * construction still completes.
	 */
	public FilterPanel(FilterKey... keys) {
		try {
			this.filterKeys = keys;
			jbInitDump();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Puts one blank bold label per key in columns 0 to n-1 with zero horizontal weight, so the
	 * row occupies space before any model exists.
	 */
	public void jbInitDump() {

		setOpaque(false);
		setLayout(new GridBagLayout());

		Insets insetsLabels = new Insets(7, 2, 0, 0);
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insetsLabels, 0, 0);

		for (int i = 0; i < filterKeys.length; i++) {
			DialogBoldLabel label = new DialogBoldLabel("      ");
			gridBag.gridx = i;
			gridBag.insets = insetsLabels;
			gridBag.weightx = .0d;
			add(label, gridBag);
		}
	}

	public void setRowCountVisible(boolean isVisible) {
		labelSum.setVisible(isVisible);
		valueSum.setVisible(isVisible);
	}

	public void refreshRowCount(int rowCount) {
		valueSum.setText(rowCount);
	}

	/**
	 * Called from setModel and needs a non-null model. Walks filterKeys left to right, advancing
	 * gridx on the shared constraints, then appends the row-count label and value after the last
	 * filter.
	 */
	void jbInit() throws Exception {
		setOpaque(false);
		setLayout(new GridBagLayout());

		Insets insetsLabels = new Insets(6, 5, 0, 0);
		Insets insetsLabelNote = new Insets(6, 5, 0, 0);
		Insets insetsValues = new Insets(2, 3, 0, 0);
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insetsLabels, 0, 0);

		Map<FilterKey, Object> filterMap = model.getFilterMap();

		for (int i = 0; i < filterKeys.length; i++) {
			DialogComboBox comboBox;
			FilterKey key = filterKeys[i];

			DialogBoldLabel label = new DialogBoldLabel(GlobalResources.getLocalString( prefix + key.getLabelName()));
			gridBag.insets = insetsLabels;
			gridBag.weightx = .0d;

			add(label, gridBag);

			// Free-text keys span three columns: label at x, field at x+1, and gridx ends at x+3,
			// leaving x+2 empty.
			if (key.isFreeText()) {
				new DialogBoldLabel();
				DialogTextField textField = new DialogTextField();
				gridBag.gridx++;
				gridBag.insets = insetsValues;
				gridBag.weightx = 1;
				textField.setMaximumSize(new Dimension(65, 19));
				textField.setSize(new Dimension(65, 19));
				textField.setMinimumSize(new Dimension(65, 19));
				add(textField, gridBag);
				gridBag.gridx++;
				gridBag.insets = insetsLabelNote;
				gridBag.gridx++;
				// A missing or empty filter map leaves the field as created; a stored value is
				// shown through its toString.
				if (filterMap != null && !filterMap.isEmpty()) {
					Object objTemp = filterMap.get(key);
					if (objTemp != null && !objTemp.toString().isEmpty()) {
						textField.setText(objTemp.toString());
					} else {
						textField.setText("");
					}
				}
				filterCompMap.put(key, textField);
				textField.addKeyListener(new UpdateFilter(key));

			} else {
				// Items come from the key's class enum; else, for an enum-typed key, from the
				// model's objects when there are any, falling back to the enum type; else only
				// from the model's objects.
				if (key.getClassEnum() != null) {
					comboBox = new DialogComboBox(key.getClassEnum());
				} else if (key.getEnumType() != null) {
					Object[] obj = model.getFilterObjects(key);
					if (obj.length > 0) {
						comboBox = new DialogComboBox(obj);
					} else {
						comboBox = new DialogComboBox(key.getEnumType());
					}

				} else {
					comboBox = new DialogComboBox();
					comboBox.setItems(model.getFilterObjects(key));

				}
				// Combo keys span two columns, label at x and box at x+1. fill is never reset, so
				// every cell added after the first combo, including the row-count cells, also
				// stretches horizontally.
				gridBag.weightx = 1;
				gridBag.gridx++;
				gridBag.insets = insetsValues;
				gridBag.fill = GridBagConstraints.HORIZONTAL;
				add(comboBox, gridBag);
				comboBox.setMaximumSize(new Dimension(65, 19));
				comboBox.setSize(new Dimension(65, 19));
				comboBox.setMinimumSize(new Dimension(65, 19));
				gridBag.gridx++;

				// Preselects the stored value before the listener is attached below.
				if (filterMap != null && !filterMap.isEmpty()) {
					Object obj = filterMap.get(key);
					if (obj != null) {
						comboBox.setSelectedItem(obj);
					}
				}
				filterCompMap.put(key, comboBox);

				// ALL is inserted at index 0 after the stored value is chosen, so it becomes the
				// first item for the fallback below.
				if (key.isNeedAllPrefix()) {
					comboBox.insertItemAt(AIDPrefix.ALL, 0);
				}

				comboBox.addActionListener(new UpdateFilter(key));

				// Only ALARMED, STATUS and STATE get a custom renderer; other keys keep the combo
				// box's own.
				DefaultListCellRenderer renderer = createFilterRenderer(key);
				if (renderer != null) {
					comboBox.setRenderer(renderer);
				}

				// The model's current filter overrides the map value chosen above; with none, the
				// first item is chosen, e.g. ALL when it was inserted. This runs after the
				// listener is attached.
				Object selectedValue = model.getFilter(key);
				if (selectedValue != null) {
					comboBox.setSelectedItem(selectedValue);
				} else if (comboBox.getItemCount() > 0) {
					comboBox.setSelectedIndex(0);
				}
				
			}

		}

		// The row-count label sits north-east in the column after the last filter; the value goes
		// one column further right and takes the remaining weight.
		gridBag.anchor = GridBagConstraints.NORTHEAST;
		gridBag.insets = insetsLabels;
		add(labelSum, gridBag);

		gridBag.insets = insetsLabelNote;
		gridBag.gridx++;
		gridBag.weightx = 1d;
		gridBag.insets = new Insets(6, 0, 0, 1);
		add(valueSum, gridBag);
	}

	@Override
	public void doEnable(boolean b) {

		super.setEnabled(b);

	}

	/**
	 * Skips painting the panel and its children entirely while supportType is 1.
	 */
	@Override
	public void paint(Graphics graph) {

		if (supportType != 1) {
			super.paint(graph);
		}
	}

	/**
	 * Stores the level for paint and passes the panel and the same value to MLSupportUtil.
	 */
	@Override
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);

	}

	/**
	 * Opens a 600 by 150 frame at (100, 100) holding an empty GroupPanel.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new GroupPanel());
		frame.setBounds(100, 100, 600, 150);
		frame.setVisible(true);
	}

	public FilterListener getModel() {
		return model;
	}

	/**
	 * Each call runs jbInit, which builds the real controls from this model; exceptions are
	 * printed and swallowed.
	 */
	public void setModel(FilterListener model) {
		this.model = model;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts the filter-map entries the entity satisfies and returns true when that count differs
	 * from the entry count, e.g. two filters with one satisfied give 1 != 2 and true, while an
	 * empty map gives 0 == 0 and false. Needs a model whose getFilterMap is not null.
	 */
	public boolean toDisplay(Object entity) {

		Object ret = null;

		Class<?> entityClass = entity.getClass();

		int isFilter = 0;

		/* get the filters values  from table filter */
		Map<FilterKey, Object> filterMap = model.getFilterMap();
		int ketIndex = filterMap.keySet().size();

		Iterator<FilterKey> keys = filterMap.keySet().iterator();

		while (keys.hasNext()) {

			FilterKey key = keys.next();
			Object value = filterMap.get(key);
			
			// An AIDPrefix value, such as ALL, counts as satisfied without reading the entity.
			if (value instanceof AIDPrefix) {
				isFilter++;
				continue;
			} else {
				Method method = null;
				
				/* convert the filter entityColumn and try to find the java Getter 'is' or 'get' */
				try {
					// Looks for a public no-argument getter named "is" then "get" plus the key's
					// entity column, on the entity's class and then up its superclasses; a failed
					// "get" lookup on a superclass throws InternalSoftwareException.
					method = entityClass.getMethod("is" + key.getEntityColumn());
				} catch (NoSuchMethodException exe) {
					Class<?> superclass = entity.getClass().getSuperclass();
					boolean notFound = true;
					while (superclass != null && notFound == true) {
						try {
							method = superclass.getMethod("is" + key.getEntityColumn());
						} catch (NoSuchMethodException e) {
							//ignore
						}
						if (method != null) {
							notFound = false;
						} else {
							superclass = superclass.getSuperclass();
						}
					}

					if (notFound) {
						/* couldn't find method Is* so we look for Get* */
						try {
							method = entityClass.getMethod("get" + key.getEntityColumn());
						} catch (NoSuchMethodException ex1) {
							superclass = entity.getClass().getSuperclass();
							notFound = true;
							while (superclass != null && notFound == true) {
								try {
									method = superclass.getMethod("get" + key.getEntityColumn());
								} catch (NoSuchMethodException e) {
									throw new InternalSoftwareException("could not fine method to retrieve key '" + key.getEntityColumn() +"'");

								}
								if (method != null) {
									notFound = false;
								} else {
									superclass = superclass.getSuperclass();
								}
							}
						}
					}
				}

		 /* try to retrieve the relevant data from entity data*/
				try {
					// Equal values satisfy; a CAid result also satisfies when its text equals the
					// value ignoring case or contains the value's upper-cased text, e.g. value
					// "ab" matches CAid text containing "AB"; a null result satisfies only a
					// Boolean.FALSE filter.
					ret = method.invoke(entity);
					if (ret != null) {
						if (value.equals(ret)) {
							isFilter++;
						} else if (ret instanceof CAid
								&& (ret.toString().equalsIgnoreCase(value.toString()) || ret.toString().contains(value.toString().toUpperCase()))) {
							isFilter++;
						}

					} else {
						if (value instanceof Boolean && value.equals(Boolean.FALSE)){
							isFilter++;
						}
					}

				} catch (Exception e) {
					throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
				}

			}
		}
		
		return isFilter != ketIndex;
	}


	/**
	 * Every other key returns null, which jbInit treats as keeping the default renderer.
	 */
	public static DefaultListCellRenderer createFilterRenderer(FilterKey key) {
		switch (key) {
		case ALARMED:
			return new BoolYesNoListCellRenderer("HasAlarmRenderer.Alarmed","HasAlarmRenderer.NotAlarmed");
		case STATUS:
			return new BoolYesNoListCellRenderer("YesNoRenderer.Up","YesNoRenderer.Down");
		case STATE:
			return new BoolYesNoListCellRenderer("YesNoRenderer.Enabled","YesNoRenderer.Disabled");
		}
		return null;
	}


	public Object getOwnerView() {
		return ownerView;
	}


	public void setOwnerView(Object parent) {
		this.ownerView = parent;
		
	}
}
