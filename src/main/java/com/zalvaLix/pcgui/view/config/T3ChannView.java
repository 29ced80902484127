package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;

import java.text.MessageFormat;

/**
 * View of a channelized T3 port: the port is shown as the unchannelized view shows it; its T1
 * channels and their connections have their own list view below it.
 */
public class T3ChannView extends T3UnchannView {

    /**
     * The formats are set after super() so that they replace the unchannelized view's tree label
     * and title.
     */
    public T3ChannView() {
        super();
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3ChannView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("T3ChannView.TitleFormat"));
    }

    @Override
    public ConfigViewTypeSpecifier getType() {
        // This type is what marks the view as channelized to its callers.
        return ConfigViewTypeSpecifier.T3CHANNALIZED;
    }
}
