/*
 * Keeps the table of detected CPEs for the software auto-download view. The constructor subscribes
 * to the detected-CPE list, to the copy-software progress and to the NE pair's connection status,
 * then builds the rows with setEntities. Agent changes and filterEntities rebuild the rows, and
 * connection status changes trigger a refresh of the CPE list. destroy removes those listeners,
 * and the listeners on each CPE, in reverse. The rows hold only non-null CPEs that toDisplay
 * returns false for.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A model for software auto download for all the CPEsList
 */
public class SWDownloadForCPEsListModel extends ConfigScreenModel implements ConnectionStatusListener
{
    public static String CPE_PARTNUMBER_PROPERTY = "CpePartNumber";
    public static String AUTO_SW_FILENAME_PROPERTY = "AutoSwFile";
    public static String CPE_CURRENT_SW_PROPERTY = "DetectedCpeSwVersion";
    public static String CPE_ALARMS_PROPERTY = "DetectedCpeAlarm";
    /**
     * Set once in the constructor. setEntities, getFilterObjects, isInProgress and doRefreshFromNE
     * dereference it without a null check.
     */
    private IDetectedCPEsList detectedCPEsList;
    private EntityTableData tableData;
    /**
     * Rows from the last setEntities call; never null once the constructor has run.
     */
    private AgentEntity[] entities;

    public SWDownloadForCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.SWML_DOWNLOADFORCPES, newMetaLightNE, newNetworkElement);
        this.detectedCPEsList = getMetaLightNE().getIDetectedCPEsList();
        this.detectedCPEsList.addAgentChangeListener(this);
        ((MetaLightNE) metaLightNE).getCopySWProgress().addAgentChangeListener(this);
        // Running setEntities here means tableData and entities exist before initAgents or any
        // event.
        setEntities();
        metaLightNE.getPair().addConnectionStatusListener(this);
    }

    public void startOverSWOnCPE(ArrayList<CAid> aids)
    {
        // Copies the AIDs in list order into the array that initSwCPE expects; an empty list gives
        // an empty array.
        CAid[] aidsArr = new CAid[aids.size()];
        aids.toArray(aidsArr);
        ((MetaLightNE) getMetaLightNE()).getCopySWProgress().initSwCPE(aidsArr);
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // Rows are rebuilt only while an NE is attached, but the base handling runs in either
        // case.
        if (metaLightNE != null) {
            setEntities();
        }
        super.doAgentChanged(evt);
    }



    @Override
    protected void destroy()
    {
        if (detectedCPEsList != null) {
            // Detaches this model from every CPE currently in the list, the same objects that
            // setEntities registers as agents.
            IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
            for (int i = 0; i < listOfDetectedCPEs.length; i++)
                listOfDetectedCPEs[i].removeAgentChangeListener(this);
            detectedCPEsList.removeAgentChangeListener(this);
        }
        if (((MetaLightNE) metaLightNE).getCopySWProgress() != null)
            ((MetaLightNE) metaLightNE).getCopySWProgress().removeAgentChangeListener(this);

        // Swaps in an empty table instead of null, so getTableData still returns an object after
        // destroy.
        tableData = new EntityTableData(null);
        if (metaLightNE != null && metaLightNE.getPair() != null)
            metaLightNE.getPair().removeConnectionStatusListener(this);
        super.destroy();
    }

    @Override
    protected void recalculateSelfStatus()
    {
        // The status is updated only while logged in; otherwise the previous status stays. A
        // missing auto-SW state counts as NO and therefore gives Inaccessible.
        if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            BoolYN autoSwState = ((MetaLightNE) metaLightNE).getCopySWProgress().getAutoSwState();
            if (autoSwState == null)
                autoSwState = BoolYN.NO;
            if (autoSwState.booleanValue())
                setSelfStatus(AgentEntityStatus.Accessible);
            else
                setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }

    @Override
    public void doRefreshFromNE()
    {
        detectedCPEsList.refresh();
    }


    @Override
    public Object[] getTitleLabelArgs()
    {
        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};

    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    @Override
    public void clearAgents()
    {
        // Mirrors initAgents: the top-frame listener and the system-params agent are removed as a
        // pair.
        GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);

        removeAgent(getMetaLightNE().getISystemParams());
    }

    @Override
    public void initAgents()
    {
        GlobalResources.getComTopFrame().addConnectionStatusListener(this);

        addAgent(getMetaLightNE().getISystemParams());
    }

    @Override
    public MessageFormat getTreeLabelFormat()
    {
        return new MessageFormat(GlobalResources.getLocalString("SWDownloadForCPEsListView.TreeLabelFormat"));
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
        super.connectionStatusChanged(event);
        // Every connection status change refreshes the detected-CPE list from the NE after the
        // base handling.
        doRefreshFromNE();
    }

    public void setEntities()
    {
        IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
        ArrayList<IDetectedCPE> ret = new ArrayList<IDetectedCPE>();
        for (int i = 0; i < listOfDetectedCPEs.length; i++) {
            // A CPE becomes a row when it is non-null and toDisplay returns false for it. The
            // remove-then-add pair registers the CPE as an agent again on each rebuild.
            if (listOfDetectedCPEs[i] != null && !toDisplay(listOfDetectedCPEs[i])) {
                removeAgent((IAgentEntity) listOfDetectedCPEs[i]);
                ret.add(listOfDetectedCPEs[i]);
                addAgent((IAgentEntity) listOfDetectedCPEs[i]);
            }
        }
        entities = new AgentEntity[ret.size()];
        ret.toArray(entities);

        // Created on the first call, which is the one from the constructor; later calls reuse the
        // same table.
        if (tableData == null)
            tableData = new EntityTableData();
        tableData.setEntities(entities);
    }

    @Override
    public int filterEntities()
    {
        setEntities();
        // Returns the number of displayed rows after a rebuild, not the size of the full CPE list.
        return entities.length;

    }

    @Override
    public Object[] getFilterObjects(FilterKey key)
    {
        // Only the MODEL key yields values: the distinct card models of the non-null CPEs in
        // first-seen order, so models A, B, A give [A, B]. Any other key gives an empty array.
        if (FilterKey.MODEL == key) {
            IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
            List<NEModel> aidsList = new ArrayList<NEModel>();
            for (int i = 0; i < listOfDetectedCPEs.length; i++) {
                if (listOfDetectedCPEs[i] != null) {
                    NEModel model = listOfDetectedCPEs[i].getDetectedCpeCardModel();
                    if (!aidsList.contains(model))
                        aidsList.add(model);
                }
            }
            Object[] aids = new Object[aidsList.size()];
            aidsList.toArray(aids);
            return aids;
        }
        return new Object[0];

    }

    public boolean isInProgress()
    {
        IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
        // Scans the whole CPE list, not just the displayed rows, and returns true at the first
        // non-null CPE that is in progress.
        for (int i = 0; i < listOfDetectedCPEs.length; i++)
            if (listOfDetectedCPEs[i] != null && listOfDetectedCPEs[i].isInProgress())
                return true;
        return false;
    }
}
