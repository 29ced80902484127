/*
 * Base Swing panel for configuration screens that mirrors a ConfigScreenModel. setModelObject
 * attaches the view to the model as its agent listener and marks the model showing. Agent-change
 * and connection-status events then refresh each DynamicButton found beneath the panel and lay the
 * panel out again. Those buttons are gathered by walking the component tree in addNotify, so a
 * refresh reaches nothing until the panel has joined a displayable hierarchy.
 */
package com.dalmetro.pcgui.view;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.ConfigScreenFactory;
import com.dalmetro.pcgui.ConfigViewTypeSpecifier;
import com.dalmetro.pcgui.comp.DynamicButton;
import com.dalmetro.pcgui.comp.FieldLabel;
import com.dalmetro.pcgui.comp.ValueLabel;
import com.dalmetro.pcgui.model.ConfigScreenModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ConfigView extends JPanel implements AgentChangeListener, ConnectionStatusListener {

    protected MessageFormat treeLabelFormat;

    protected MessageFormat titleFormat;

    private ConfigViewTypeSpecifier type;

    private ArrayList<DynamicButton> buttons;

    protected ConfigScreenModel model;

    public ConfigView(ConfigViewTypeSpecifier type) {
        this.type = type;
        setOpaque(false);

        // Registers the new view with the shared factory under its type before the remaining
        // fields are set; the no-argument constructor passes a null type here.
        ConfigScreenFactory.getInstance().putConfigView(type, this);

        // Tree labels show the first argument as is, while the default title appends " View", so
        // formatting with "Port" gives "Port View".
        treeLabelFormat = new MessageFormat("{0}");
        // set default title format
        titleFormat = new MessageFormat("{0} View");

        buttons = new ArrayList<>();
    }

    public ConfigView() {
        this(null);
    }

    public void unregisterExtraRefreshEntitites() {
        model.unregisterExtraRefreshEntities();
    }

    public void registerExtraRefreshEntities() {
        model.registerExtraRefreshEntities();
    }

    /**
     * Asks each collected DynamicButton to refresh itself, walking the list from the end; the list
     * is empty until addNotify has run.
     */
    public void refreshFromModel() {
        int i = buttons.size();
        while (i-- > 0) {
            buttons.get(i).refresh();
        }
    }

    public ConfigViewTypeSpecifier getType() {
        return type;
    }

    /**
     * perform refresh directive from the NE.
     */
    public void doRefreshFromNE() {
        // The model must already be set; it is refreshed from the NE first so that the buttons
        // read current values, then validate lays the panel out again.
        model.doRefreshFromNE();
        refreshFromModel();
        validate();
    }

    /**
     * return the model associated with this view
     */
    public ConfigScreenModel getModel() {
        return model;
    }

    /**
     * sets the model for this view
     */
    public void setModelObject(ConfigScreenModel model) {
        // Switching models detaches the old one and marks it not showing, so only the attached
        // model reports changes to this view; passing the same model again does nothing.
        if (this.model != model) {
            if (this.model != null) {
                this.model.removeAgentListener(this);
                this.model.setIsShowing(false);
            }
            this.model = model;
            if (this.model != null) {
                this.model = model;
                // Removing before adding keeps the view from being registered twice on the new
                // model.
                this.model.removeAgentListener(this);
                this.model.addAgentListener(this);
                this.model.setIsShowing(true);
            }
        }
    }

    /**
     * this is called when the model reports an agent change
     */
    public void agentChanged(AgentChangeEvent evt) {
        refreshFromModel();
        validate();
    }

    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        // Connection events can arrive while no model is attached, and this guard skips the
        // refresh then.
        if (model != null) {
            refreshFromModel();
            validate();
        }
    }

    public MessageFormat getTreeLabelFormat() {
        return treeLabelFormat;
    }

    public MessageFormat getTitleFormat() {
        return titleFormat;
    }

    public void addNotify() {
        super.addNotify();
        findDynamicButtons(this);
    }

    /**
     * A DynamicButton is recorded without searching inside it; any other container is searched
     * recursively.
     */
    private void findDynamicButtons(Container c) {
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if (comp instanceof DynamicButton) {
                buttons.add((DynamicButton)comp);
            } else if (comp instanceof Container) {
                findDynamicButtons((Container)comp);
            }
        }
    }

    /**
     * Enables or disables every FieldLabel and ValueLabel at any depth under c, without searching
     * inside those labels.
     */
    public static void setAllFieldLabelsEnabled(boolean b, Container c) {
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if (comp instanceof FieldLabel || comp instanceof ValueLabel) {
                comp.setEnabled(b);
            } else if (comp instanceof Container) {
                setAllFieldLabelsEnabled(b, (Container)comp);
            }
        }
    }

    /**
     * Puts the same text on every ValueLabel at any depth under c.
     */
    public static void setAllValueLabelsText(String s, Container c) {
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if (comp instanceof ValueLabel) {
                 ((ValueLabel)comp).setText(s);
            } else if (comp instanceof Container) {
                setAllValueLabelsText(s, (Container)comp);
            }
        }
    }

    public void setVersionSupport(MLSupport ver) {
    }
    
    /*
     *  Override by screen (view) that need the cancel button in the
     *  active frame. Meaning that this screen (view) contains process that
     *  user may need to cancel.
     */
    public boolean useProcessWindowWithCancelButton(){
        return false;
    }
    
    public boolean canChangeTitle(){
        return true;
    }

}
