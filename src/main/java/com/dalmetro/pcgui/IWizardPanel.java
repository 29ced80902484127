package com.dalmetro.pcgui;

/**
 * This panel shows the current step of a wizard and moves between steps.
 */
public interface IWizardPanel
{

    /**
     * @param step
     */
    public abstract void setCurrentWizardStep(IWizardStep step);

    /**
     * @param container
     */
    public abstract void setCurrentWizard(IWizard container);

    /**
     * @param classNameWizard
     */
    public abstract void setCurrentWizardName(String classNameWizard);

    public abstract void initHtmlViewer();

    /**
     * @param b
     */
    public abstract void setModeCurrentlyChanged(boolean b);

    /**
     * @param step
     * @param back
     */
    public abstract void navigateTo(IWizardStep step, boolean back);

    /**
     * Set the wizard to handle nested start / stop CPE.
     */
    public abstract void setNestedCPEMode();

    /**
     * @param keep
     */
    public abstract void setKeepedCPE(boolean keep);

    /**
     * Returns the step being shown now.
     */
    public abstract IWizardStep getCurrentContent();

    /**
     * @return the current wizard.
     */
    public abstract IWizard getCurrentWizard();

    /**
     * @return the current wizard name.
     */
    public abstract String getWizardName();

    /**
     * @param wizardPanelFrom
     */
    public abstract void readStepInfoFromPanel(IWizardPanel wizardPanelFrom);

}
