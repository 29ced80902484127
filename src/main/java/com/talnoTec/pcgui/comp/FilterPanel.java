/*
 * Builds a one-row filter bar from an array of FilterKey: each key gets a bold caption and then
 * either a text field (free-text keys) or a combo box, and a row-count caption and value follow.
 * The editors are built only by jbInit, which reads the FilterListener model, so keys must be
 * given before setModel runs, and setFilterKeys rebuilds only when a model is already set. User
 * input reaches UpdateFilter, which stores the value in the model, re-runs filterEntities, shows
 * the returned count and refreshes an owning ConfigView. toDisplay checks an entity against the
 * model's filter map through reflection on its is/get methods.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.FlowLayout;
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

public class FilterPanel extends javax.swing.JPanel implements MLSupportable
{
    /**
     * Starts at 3; a value of 1 makes paint draw nothing.
     */
    private int supportType = 3;
    /**
     * Maps each key to the editor built for it; jbInit overwrites the entry for a key each time it
     * rebuilds.
     */
    private Map<FilterKey, JComponent> filterCompMap = new HashMap<FilterKey, JComponent>();
    private FilterListener model;
    /**
     * The two row-count components are single instances that every jbInit run adds again;
     * setRowCountVisible toggles both together.
     */
    private DialogBoldLabel labelSum = new DialogBoldLabel(GlobalResources.getLocalString("FilterPanel.Label.RowCount"));
    private final DialogPlainLabel valueSum = new DialogPlainLabel();
    /**
     * The array order sets the left-to-right column order of the editors.
     */
    FilterKey[] filterKeys;
    /**
     * Localization prefix: a key's caption is looked up under the FilterKey class name, a dot and
     * the key's label name.
     */
    private final String prefix = FilterKey.class.getName() + ".";
    /**
     * Typed as Object; only a ConfigView owner is refreshed after a filter change.
     */
    private Object ownerView;

    /**
     * Only stores the keys; no editor exists until setModel calls jbInit.
     */
    public FilterPanel(FilterKey... keys)
    {
        try
        {
            filterKeys = keys;
            this.setOpaque(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void jbInitDump()
    {
        this.setOpaque(false);
        this.setLayout(new FlowLayout());
        Insets insetsLabels = new Insets(7, 2, 0, 0);
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1,
            1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, insetsLabels, 0, 0);

        for(int i = 0; i < 5; i++)
        {
            gridBag.gridx = i;
            gridBag.insets = insetsLabels;
            gridBag.weightx = 0;
        }
    }

    public void setRowCountVisible (boolean isVisible)
    {
        labelSum.setVisible(isVisible);
        valueSum.setVisible(isVisible);
    }

    public FilterKey[] getFilterKeys()
    {
        return filterKeys;
    }

    /**
     * removeAll drops the old editors before jbInit adds new ones; without a model, jbInit fails
     * on the null model and the exception is only printed.
     */
    public void setFilterKeys(FilterKey[] filterKeys)
    {
        this.filterKeys = filterKeys;
        try
        {
            this.removeAll();
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void refreshRowCount (int rowCount)
    {
        valueSum.setText(rowCount);
    }

    /**
     * Each key takes two grid columns (caption, then editor), followed by the row-count caption
     * and value. With two keys, the first uses columns 0 and 1, the second 2 and 3, and the count
     * sits in 4 and 5; with none, column 0 stays empty and the count sits in 1 and 2.
     */
    void jbInit() throws Exception
    {
        this.setOpaque(false);
        this.setLayout(new GridBagLayout());
        Insets insetsLabels = new Insets(5, 5, 0, 0);
        Insets insetsValues = new Insets(2, 5, 2, 0);

        JPanel panelFilter = new JPanel();
        panelFilter.setOpaque(false);
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1,
            0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, insetsLabels, 0, 0);
        panelFilter.setLayout(new GridBagLayout());

        // Read once per rebuild; values stored here preset the editors.
        Map<FilterKey, Object> filterMap = model.getFilterMap();
        for(int i = 0; i < filterKeys.length; i++)
        {
            FilterKey key = filterKeys[i];
            DialogBoldLabel label = new DialogBoldLabel(GlobalResources.getLocalString(prefix + key.getLabelName()));
            // gridx starts at 0 for the first caption, and the previous editor left it on its own
            // column, so only later captions advance.
            if (i > 0) gridBag.gridx++;
            gridBag.insets = insetsLabels;
            gridBag.weightx = 0;
            // Reset because a text field before it set fill to HORIZONTAL.
            gridBag.fill = GridBagConstraints.NONE;
            panelFilter.add(label, gridBag);
            if (key.isFreeText())
            {
                DialogTextField textField = new DialogTextField();
                gridBag.gridx ++;
                gridBag.insets = insetsValues;
                gridBag.fill = GridBagConstraints.HORIZONTAL;
                // Both sizes come from the key, so GridBagLayout does not shrink the field below
                // the key's size.
                textField.setPreferredSize(key.getSize());
                textField.setMinimumSize(key.getSize());
                panelFilter.add(textField, gridBag);
                // Presets the field only when the map has entries; a missing value or one whose
                // text is empty leaves the field blank.
                if (filterMap != null &&  !filterMap.isEmpty())
                {
                    Object objTemp = filterMap.get(key);
                    if (objTemp != null && objTemp.toString().isEmpty() == false)
                    {
                        textField.setText(objTemp.toString());
                    }
                    else
                    {
                        textField.setText("");
                    }
                }
                filterCompMap.put(key, textField);
                // Filtering comes from key presses, not document changes, so the text sent is
                // predicted in keyPressed.
                textField.addKeyListener(new UpdateFilter(key));
            }
            else
            {
            	// The items come from the key's enum class if it has one; otherwise, for an enum
            	// type, from the model's objects, or the enum type itself when the model returns
            	// none; otherwise from the model only.
            	DialogComboBox comboBox;
                if(key.getClassEnum() != null )
                {
                    comboBox = new DialogComboBox(key.getClassEnum());
                    DefaultListCellRenderer rend = key.getRenderer();
                    if (rend != null) comboBox.setRenderer(rend);
                }
                else if(key.getEnumType() != null)
                {
                    Object[] obj = model.getFilterObjects(key);
                    if(obj.length > 0)
                    {
                        comboBox = new DialogComboBox(obj);
                        DefaultListCellRenderer rend = key.getRenderer();
                        if (rend != null) comboBox.setRenderer(rend);
                    }
                    else
                    {
                        comboBox = new DialogComboBox(key.getEnumType());
                        DefaultListCellRenderer rend = key.getRenderer();
                        if (rend != null) comboBox.setRenderer(rend);
                    }
                }
                else
                {
                    comboBox = new DialogComboBox();
                    comboBox.setItems(model.getFilterObjects(key));
                }
                gridBag.gridx ++;
                gridBag.insets = insetsValues;
                panelFilter.add(comboBox, gridBag);
                comboBox.setPreferredSize(key.getSize());
                comboBox.setMinimumSize(key.getSize());
                // This first selection happens before UpdateFilter is attached to the box.
                if (filterMap != null && !filterMap.isEmpty())
                {
                    Object obj = filterMap.get(key);
                    if(obj != null)
                    {
                        comboBox.setSelectedItem(obj);
                    }
                }
                filterCompMap.put(key, comboBox);
                // The ALL entry is inserted at index 0 after the stored selection. When the model
                // holds no value for the key, the fallback at the end selects it, and toDisplay
                // counts an AIDPrefix value as a match.
                if (key.isNeedAllPrefix())
                {
                    comboBox.insertItemAt(AIDPrefix.ALL, 0);
                }
                comboBox.addActionListener(new UpdateFilter(key));
                // Replaces any renderer set from the key above, but only for ALARMED, STATE and
                // STATUS; other keys keep theirs.
                DefaultListCellRenderer renderer = createFilterRenderer(key);
                if (renderer != null) comboBox.setRenderer(renderer);
                // The model's current filter value takes priority; otherwise the first item (ALL
                // when it was inserted) is selected.
                Object selectedValue = model.getFilter(key);
                if (selectedValue != null) comboBox.setSelectedItem(selectedValue);
                else if (comboBox.getItemCount() > 0) comboBox.setSelectedIndex(0);
            }
        }
        gridBag.gridx ++;
        gridBag.fill = GridBagConstraints.NONE;
        gridBag.insets = insetsLabels;
        panelFilter.add(labelSum, gridBag);
        gridBag.gridx ++;
        panelFilter.add(valueSum, gridBag);
        // The whole row goes into cell 0,0 of this panel with horizontal fill.
        gridBag = new GridBagConstraints(0, 0, 1, 1,
            0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, insetsLabels, 0, 0);
        this.add(panelFilter, gridBag);
    }

    @Override
    public void doEnable(boolean b)
    {
        // Only the panel itself is toggled; JPanel.setEnabled does not reach the child editors.
        super.setEnabled(b);
    }

    @Override
    public void paint(Graphics graph) {
    	if(!(supportType == 1)){
    		super.paint(graph);
    	}
    }

    public void setSupport(int supportType)
    {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }

    /**
     * The model behind the panel: it stores a value per key, applies the filters (filterEntities'
     * result is shown as the row count), and supplies combo items and preset values.
     */
    public static interface FilterListener
    {
        public int filterEntities();
        public void setFilterData(FilterKey key, Object value);
        public void removeFilterKey(FilterKey key);
        public Object getFilter(FilterKey key);
        public Map<FilterKey, Object> getFilterMap();
        public boolean toDisplay(Object entity);
        Object[] getFilterObjects(FilterKey key);
    }

    /**
     * One instance per key, serving as the combo box's action listener and the text field's key
     * listener.
     */
    class UpdateFilter implements ActionListener, KeyListener
    {
        private final FilterKey filterKey;

        public UpdateFilter(FilterKey filterKey)
        {
            this.filterKey = filterKey;
        }

        /**
         * Order matters: store the value, re-filter, show the new count, then refresh the owner.
         * Nothing happens without a model.
         */
        private void updateTable (Object selectedItem)
        {
            if(model != null)
            {
                model.setFilterData(filterKey, selectedItem);
                int sumRows = model.filterEntities();
                valueSum.setText(sumRows);
                if (ownerView instanceof ConfigView) ((ConfigView) ownerView).refreshFromModel();
            }
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if(e.getSource() instanceof DialogComboBox)
            {
                DialogComboBox comboBox = (DialogComboBox) e.getSource();
                updateTable(comboBox.getSelectedItem());
            }
        }

        @Override
        public void keyTyped(KeyEvent e)
        {
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
            if(e.getSource() instanceof DialogTextField)
            {
                DialogTextField textFiled = (DialogTextField) e.getSource();
                String text;
                // the field text does not yet include the pressed key, so predict it
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_CLEAR || e.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    text = textFiled.getText();
                    // Drops the last character whatever the caret position or selection: "abc"
                    // gives "ab", and "a" gives "" because 1 - 1 is not above 0.
                    text = (text.length() - 1 > 0 ? text.substring(0, text.length() - 1) : "");
                    updateTable(text);
                }
                else if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.isAltDown()) && textFiled.getText().isEmpty() == false)
                {
                    // Enter, or any key with Alt held, sends the current text trimmed.
                    text = textFiled.getText().trim();
                    updateTable(text);
                }
                else if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.isAltDown()) && textFiled.getText().isEmpty())
                {
                	// An empty field sends an empty string, so the key's filter is set to "".
                	text = "";
                    updateTable(text);
                }
                else
                {
                    // Any other key that types a printable char appends it. For example, "ab" plus
                    // 'c' sends "abc".
                    if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar()))
                    {
                        text = textFiled.getText() + (String.valueOf(e.getKeyChar()));
                        updateTable(text);
                    }
                }
            }
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
        }
    }

    /**
     * Opens a 600x150 demo frame holding an empty GroupPanel.
     */
    public static void main (String[] args)
    {
        JFrame frame = new JFrame();
        frame.getContentPane().add(new GroupPanel());
        frame.setBounds(100, 100, 600, 150);
        frame.setVisible(true);
    }

    public FilterListener getModel()
    {
        return model;
    }

    /**
     * Builds the editors right away; unlike setFilterKeys it does not remove existing children
     * first.
     */
    public void setModel(FilterListener model)
    {
        this.model = model;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Counts the model's filter entries that the entity matches and
     * returns true unless all of them match.
     */
    public boolean toDisplay(Object entity)
    {
        Object ret = null;
        Class<?> entityClass = entity.getClass();
        int isFilter = 0;
        Map<FilterKey, Object> filterMap = model.getFilterMap();
        // The number of filter entries; toDisplay returns false only when the match count reaches
        // it.
        int ketIndex = filterMap.keySet().size();
        for(Iterator<FilterKey> keys = filterMap.keySet().iterator(); keys.hasNext() ; )
        {
            FilterKey key = keys.next();
            Object value = filterMap.get(key);
            // An AIDPrefix value such as ALL counts as a match without calling any method on the
            // entity.
            if(value instanceof AIDPrefix)
            {
                isFilter++;
                continue;
            }
            Method method = null;
            try
            {
                // The method name is the key's entity column with "is" first and "get" second: a
                // column "Alarmed" tries isAlarmed, then getAlarmed.
                method = entityClass.getMethod("is" + key.getEntityColumn());
            }
            catch (NoSuchMethodException exc)
            {
                Class<?> superclass = entity.getClass().getSuperclass();
                boolean notFound = true;
                while(superclass != null && notFound)
                {
                    try
                    {
                        method = superclass.getMethod("is" + key.getEntityColumn());
                    }
                    catch (NoSuchMethodException e1)
                    {
                    }
                    if(method != null) notFound = false;
                    else
                    {
                        superclass = superclass.getSuperclass();
                    }
                }
                if(notFound)
                {
                    try
                    {
                        method = entityClass.getMethod("get" + key.getEntityColumn());
                    }
                    catch (NoSuchMethodException exc2)
                    {
                        superclass = entity.getClass().getSuperclass();
                        notFound = true;
                        while(superclass != null && notFound)
                        {
                            try
                            {
                                method = superclass.getMethod("get" + key.getEntityColumn());
                            }
                            catch (NoSuchMethodException e1)
                            {
                                // In the "get" search over superclasses, the first superclass that
                                // lacks the getter ends the search with this exception.
                                throw new InternalSoftwareException("could not fine method to retrieve key '" + key.getEntityColumn() + "'");
                            }
                            if(method != null) notFound = false;
                            else
                            {
                                superclass = superclass.getSuperclass();
                            }
                        }
                    }
                }
            }

            try
            {
                ret = method.invoke(entity);
                if (ret != null)
                {
                    // Equal values match. A CAid result also matches when its text equals the
                    // filter text ignoring case, or contains the filter text upper-cased: filter
                    // "ab" matches a CAid whose text contains "AB".
                    if (value.equals(ret))
                    {
                        isFilter++;
                    }
                    else if (ret instanceof CAid)
                    {
                        if (ret.toString().equalsIgnoreCase(value.toString()) || ret.toString().contains(value.toString().toUpperCase()))
                        {
                            isFilter++;
                        }
                    }
                }
                else
                {
                    // A null result matches only a filter value of Boolean.FALSE.
                    if(value instanceof Boolean)
                    {
                        if(value.equals(Boolean.FALSE))
                        {
                            isFilter++;
                        }
                    }
                }
            }
            catch (Exception exc)
            {
                // Any failure during the call, including an exception thrown by the getter, is
                // rethrown without its cause.
                throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
            }
        }

        // With three entries of which two match, 2 != 3 gives true; with all three matching it
        // gives false. An empty map gives 0 == 0, so false.
        return (isFilter != ketIndex);
    }

    /**
     * ALARMED, STATE and STATUS get yes/no renderers built from the resource keys shown; any other
     * key gets null, and jbInit then keeps the renderer it already has.
     */
    public static DefaultListCellRenderer createFilterRenderer(FilterKey key) {
        switch(key) {
            case ALARMED:
                return new BoolYesNoListCellRenderer("HasAlarmRenderer.Alarmed", "HasAlarmRenderer.NotAlarmed");
            case STATE:
                return new BoolYesNoListCellRenderer("YesNoRenderer.Enabled","YesNoRenderer.Disabled");
            case STATUS:
                return new BoolYesNoListCellRenderer("YesNoRenderer.Up", "YesNoRenderer.Down");
        }
        return null;
    }

    public Object getOwnerView()
    {
        return ownerView;
    }

    /**
     * Only a ConfigView owner is refreshed by UpdateFilter.
     */
    public void setOwnerView(Object parent)
    {
        ownerView = parent;
    }
}
