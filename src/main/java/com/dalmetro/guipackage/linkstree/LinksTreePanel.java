/*
 * Shows network elements as Link nodes in a LinksJTree, inside a scroll pane with a
 * SearchTreePanel filter bar above it. It keeps three things in step: the tree, the stored element
 * records in NEPersistencyManager and the NetworkElement registry in NeMng. Most operations find a
 * node by a string key, which is an IP, a name or the form "tid (ip)". They then change or remove
 * the node's Link, write the change through NEPersistencyManager and pass it on to the matching
 * NetworkElement. Many menu actions work on the tree's current selection, and getNetworkElement
 * creates a NetworkElement in NeMng on demand from a link's connection parameters. The panel also
 * runs group edits and actions over a multi-selection, and it can lock the tree behind a glass
 * pane.
 */
package com.dalmetro.guipackage.linkstree;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.connection.AutoDisconnectManager;
import com.dalmetro.guipackage.Link;
import com.dalmetro.guipackage.comp.CMessageDialog;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.SessionStatusDialog;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.tree.FilterCriteria;
import com.dalmetro.pcgui.comp.tree.SearchTreePanel;
import com.dalmetro.tl1.AutoConnManagerExecutor;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.NEPersistencyManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupTree;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiAction;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Registers itself with the TopFrame for connection status events, and serves as the IGroupTree
 * that group dialogs use to act on all selected elements.
 */
public class LinksTreePanel extends JPanel implements ConnectionStatusListener, IGroupTree
{
  /**
   * Created by initPanel, which the constructor runs before building the search panel or adding
   * the scroller, because both need this tree.
   */
  private LinksJTree linksJTree;
  /**
   * Holds the tree. setSensitive moves it between this panel's centre and the content pane of
   * root, so it always sits in exactly one of the two.
   */
  private JScrollPane scroller;
  /**
   * The frame passed to the constructor. It is used to switch views and tabs and as the parent of
   * warning and error dialogs.
   */
  private final TopFrame mainPanel;
  /**
   * Cursor that the drag source listener shows while a drag enters or moves over a target.
   */
  private Cursor mDragCursor;
    /**
     * Private root pane. Only its glass pane and content pane are used, to cover the tree while
     * the panel is insensitive.
     */
    private JRootPane root = new JRootPane();
    /**
     * Makes setSensitive(false) add the beeping mouse listener to the glass pane only once.
     * Without it, every disable would stack another listener and a click would beep several times.
     */
    private boolean firstTime = true;


    public LinksJTree getTree()
    {
        return linksJTree;
    }

    /**
     * Filter bar placed above the tree. Each add method calls reloadModel on it so that new nodes
     * can be found by search.
     */
    private SearchTreePanel searchPanel;

  /**
   * Order matters here. The panel registers for status events, then initPanel creates the tree and
   * scroller, and only then are the key listener, the selection listener, the search panel and the
   * layout attached to that tree.
   */
  public LinksTreePanel( TopFrame newMainPanel )
  {
    super();
    mainPanel = newMainPanel;
      mainPanel.addConnectionStatusListener(this);

    initPanel();

    // switches the view when the selection is moved with the up/down arrow keys
    AWTEventListener awtEventListener = new
        AWTEventListener()
    {
      // Receives every key event in the application, not just this tree's. It acts only on an up
      // or down arrow release whose source is a LinksJTree, and then shows either the selected
      // element's view or the default view.
      public void eventDispatched( AWTEvent e )
      {
        NetworkElement networkElement = GlobalResources.getSelectedNetworkElement() ;
        // The cast always holds, because the listener is registered with KEY_EVENT_MASK alone.
        KeyEvent evt = ( KeyEvent )e;
        if ( evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_UP)
          return;

        // Reacting to KEY_RELEASED only means the view switches once per key stroke, after the
        // tree has already moved its selection.
        if (evt.getSource() instanceof LinksJTree && evt.getID() == KeyEvent.KEY_RELEASED)
        {
            if (networkElement == null)
            {
                mainPanel.switchToDefaultView();
            }else{
                // Only an element that is LOGGED_IN or VER_TRYING_TO_CONNECT gets its own view.
                // Any other status, like a null global selection, falls back to the default view.
                if (networkElement.getConnectionManager().getConnectionViewStatus().equals(NEConnectionViewStatus.LOGGED_IN) ||
                        networkElement.getConnectionManager().getConnectionViewStatus().equals(NEConnectionViewStatus.VER_TRYING_TO_CONNECT))
                {
                    // The node comes from the tree's own selection, while the status check above
                    // used the globally selected NetworkElement.
                    DefaultMutableTreeNode node = ( DefaultMutableTreeNode )linksJTree.getLastSelectedPathComponent();
                    mainPanel.switchNode((Link)node.getUserObject());
                }else{
                    mainPanel.switchToDefaultView();
                }
            }
        }
      }
    };

    // This is an application-wide toolkit listener, so the source check inside eventDispatched is
    // what limits it to this tree.
    Toolkit.getDefaultToolkit().addAWTEventListener( awtEventListener, AWTEvent.KEY_EVENT_MASK );

    // Hooks ThisTreeSelectionListener to the tree through TreeSelectionDelay instead of adding it
    // to the tree directly.
    TreeSelectionDelay.configureTree( linksJTree, new ThisTreeSelectionListener() );

    setLayout( new BorderLayout( 5, 5 ) );
    setBackground( UIResources.getColorResource("TL1Command.Window.BG") );

      // The search panel is built over the same tree instance it filters, and can match on IP
      // address, HSL and TID.
      searchPanel = new SearchTreePanel(  linksJTree);

      searchPanel.requestFocus();
      searchPanel.setLabelFindVisible(false);
      searchPanel.addCriterais(FilterCriteria.IP_ADDRESS,FilterCriteria.HSL,FilterCriteria.TID);
      searchPanel.setArraysButtonsVisible(false);
      add(searchPanel,BorderLayout.NORTH);

      // The scroller created in initPanel goes in the centre. setSensitive later swaps it out with
      // the root pane and back again.
      add( scroller, BorderLayout.CENTER );
  }


  public DefaultMutableTreeNode[] getSelectedNodes()
  {
    return linksJTree.getSelectedNodes();
  }

  /**
   * Returns the selected node at the given position in top-to-bottom row order. For selected rows
   * {5, 2, 9}, sorting gives {2, 5, 9}, so position 1 yields the node on row 5. The position must
   * be less than the number of selected rows.
   */
  public DefaultMutableTreeNode getSelectedNode( int cuurentNode )

  {
      int[] selected = getSelectionRows();

      // The rows are sorted so that the position counts in visual order, whatever order the
      // selection model reports them in.
      Arrays.sort(selected);

      TreePath treePath = linksJTree.getPathForRow(selected[cuurentNode]);

      return (DefaultMutableTreeNode) treePath.getLastPathComponent()  ;
  }

  public int[] getSelectionRows(  )
  {
    return linksJTree.getSelectionRows();
  }


  public DefaultMutableTreeNode findNode( String pattern )
  {
    return linksJTree.findNode( pattern );
  }

  public boolean isNodeChild(String parentIP, String childIP)
  {
      return linksJTree.isNodeChild(parentIP , childIP);
  }

  /**
   * Builds the tree and its scroller, hides the root handles and selects row 0, which is the root.
   */
  private void initPanel(  )
  {
    linksJTree = new LinksJTree( this );
    initScroller();

    linksJTree.setShowsRootHandles( false );
    linksJTree.setSelectionRow( 0 );
  }

  private void initScroller( )
  {
    scroller = new JScrollPane( linksJTree );
    // The preferred size is 170 by 170. The minimum keeps the width but lets the height shrink to
    // 60.
    scroller.setPreferredSize( new Dimension( 170, 170 ) );
    scroller.setMinimumSize( new Dimension( 170, 60 ) );
  }


 /**
  * Renames a plain element. The node found by elementKey gets newIp as both its IP and its name,
  * so from then on it is found under newIp. The store is updated under the old name. Returns the
  * element's NetworkElement, which is found before the rename, or null when no Link node matches.
  */
 private NetworkElement updateNewIpInNetworkElement( String elementKey,String newIp)
  {
   DefaultMutableTreeNode node = linksJTree.findNode( elementKey );
   if (isLinkCanBeChecked(node))
   {
       Link link = (Link) node.getUserObject();
       String oldName = link.getName() ;
       // NeMng is keyed by link name, so the lookup has to happen before setName replaces that
       // name.
       NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName()) ;

       link.setIP(newIp);
       link.setName(newIp);

       // The stored record is located by the old name and overwritten with the link's current
       // parameters, which now carry the new IP.
       changeNameInDB (oldName, link.getConnectionParameters());

       linksJTree.repaint();

       return networkElementThatChanged ;
   }
   return null ;
  }

    /**
     * Changes only the TID inside the connection parameters. The link name, and so the tree key
     * and NeMng key, stay the same, and the record is rewritten under that unchanged name.
     */
    public NetworkElement updateNewTidInNetworkElement( String elementKey,String newTid)
  {
   DefaultMutableTreeNode node = linksJTree.findNode( elementKey );
   if (isLinkCanBeChecked(node))
   {
       Link link = (Link) node.getUserObject();
       String oldName = link.getName() ;
       NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName()) ;

       link.getConnectionParameters().setTid(newTid);
       changeNameInDB (oldName, link.getConnectionParameters());
       linksJTree.repaint();
       return networkElementThatChanged ;
   }
   return null ;
  }

    /**
     * Sets the TID and renames the link to the form "tid (key)". With TID T2 and key K the name
     * becomes "T2 (K)". The record is then persisted under the previous name.
     */
    public NetworkElement updateNewTidML40CpeInNetworkElement( String elementKey,String newTid)
    {
        DefaultMutableTreeNode node = linksJTree.findNode( elementKey );
        if (isLinkCanBeChecked(node))
        {
            Link link = (Link) node.getUserObject();
            String oldName = link.getName() ;
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName()) ;

            link.getConnectionParameters().setTid(newTid);

            link.setName(newTid + " (" + elementKey + ")");
            changeNameInDB (oldName, link.getConnectionParameters());
            linksJTree.repaint();
            return networkElementThatChanged ;

        }
        return null ;
    }

    /**
     * Changes nothing in the link or the store. It only retitles the element's frame to
     * elementKey. The element must already be registered in NeMng, because its frame is used
     * without a null check.
     */
    public NetworkElement updateStatusML40CpeInNetworkElement( String elementKey)
    {
        DefaultMutableTreeNode node = linksJTree.findNode( elementKey );
        if (isLinkCanBeChecked(node))
        {
            Link link = (Link) node.getUserObject();
            String oldName = link.getName() ;
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName()) ;

            networkElementThatChanged.getTopFrame().setTitle(elementKey);
            linksJTree.repaint();
            return networkElementThatChanged ;

        }
        return null ;
    }

    /**
     * Third-party elements are keyed "tid (ip)", so both parts are needed to find the node. After
     * the change the name is "tid (newIp)" and the record is rewritten under the old name. The
     * tree is not repainted here.
     */
    private NetworkElement updateNewIp3rdPartyInNetworkElement(String tid, String elementKey, String newIp)
    {
        DefaultMutableTreeNode node = linksJTree.findNode(tid + " (" + elementKey + ")");
        if (isLinkCanBeChecked(node))
        {
            Link link = (Link) node.getUserObject();
            String oldName = link.getName() ;
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName()) ;

            link.setIP(newIp);
            link.setName(tid + " (" + newIp + ")");

            changeNameInDB (oldName, link.getConnectionParameters());

            return networkElementThatChanged ;

        }
        return null ;
    }



    /**
     * Like the third-party variant, it rebuilds the name as "tid (newIp)" and persists it. It also
     * sets the element's frame title to the new name, so the registered element must exist.
     */
    private NetworkElement updateNewIpML40CpeInNetworkElement(String tid, String elementKey, String newIp)
    {
        DefaultMutableTreeNode node = linksJTree.findNode(tid + " (" + elementKey + ")");
        if (isLinkCanBeChecked(node))
        {
            Link link = (Link) node.getUserObject();
            String oldName = link.getName() ;
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName()) ;

            link.setIP(newIp);
            link.setName(tid + " (" + newIp + ")");

            changeNameInDB (oldName, link.getConnectionParameters());
            networkElementThatChanged.getTopFrame().setTitle(link.getName());
            return networkElementThatChanged ;

        }
        return null ;
    }

    /**
     * The element is searched only beneath the node found by parentKey, so the same key under
     * another parent is not affected. Only the Link's URL changes; nothing is persisted here.
     */
    private NetworkElement updateNewURLInNetworkElement( String oldURL, String newURL,String parentKey,String elementKey)
  {
   DefaultMutableTreeNode parentNode = linksJTree.findNode( parentKey );
   DefaultMutableTreeNode node = linksJTree.findNode(parentNode,elementKey);

   if (isLinkCanBeChecked(node))
   {
       NetworkElement networkElementThatChanged = null;
       Link link = (Link) node.getUserObject();
       networkElementThatChanged = NeMng.getInstance().getNe(link.getName());

       link.setURL(newURL);

       return networkElementThatChanged ;

   }
   return null ;
  }






  /**
   * Renames the node keyed by tid to the given IP, then turns its NetworkElement into an attached
   * element at that IP, keeping the element's current HSL peer.
   */
  public void setNewIpFromEmpty( String tid,String newIp)
  {
    NetworkElement networkElementThatChanged =  updateNewIpInNetworkElement(tid, newIp);
    if (networkElementThatChanged != null)
    {
        networkElementThatChanged.changeToAttachedNetworkElement(newIp, networkElementThatChanged.getHslPeer());
    }

  }

  /**
   * Updates the tree node and the store first, then passes the new IP to the NetworkElement.
   * Nothing happens when no Link node has oldIP as its key.
   */
  public void changeIP( String oldIP,String newIp)
  {
      NetworkElement networkElementThatChanged = updateNewIpInNetworkElement(oldIP,newIp) ;
      if (networkElementThatChanged != null)
      {
          networkElementThatChanged.changeIP(newIp);
      }
  }

    /**
     * Overload for third-party elements, whose tree key combines tid and IP.
     */
    public void changeIP( String tid, String oldIP, String newIp)
    {
        NetworkElement networkElementThatChanged = updateNewIp3rdPartyInNetworkElement( tid, oldIP,newIp) ;
        if (networkElementThatChanged != null)
        {
            networkElementThatChanged.changeIP(newIp);
        }
    }

    /**
     * Variant for ML40 CPE elements. The tree name and frame title are rebuilt from tid and the
     * new IP before the element itself is told.
     */
    public void changeML40CpeIP( String tid, String oldIP, String newIp)
    {
        NetworkElement networkElementThatChanged = updateNewIpML40CpeInNetworkElement( tid, oldIP,newIp) ;
        if (networkElementThatChanged != null)
        {
            networkElementThatChanged.changeIP(newIp);
        }
    }

    /**
     * The node is found by ip beneath the parentKey node. The element is told the new URL only
     * when such a Link node exists.
     */
    public void changeURL( String oldURL, String newURL,String parentKey,String ip)
    {
        NetworkElement networkElementThatChanged = updateNewURLInNetworkElement(oldURL,newURL,parentKey,ip) ;
        if (networkElementThatChanged != null)
        {
            networkElementThatChanged.changeURL(newURL);
        }
    }

    public boolean isChildOfRootByKey( String key)
    {
        return linksJTree.isNodeChildOfRootByKey(key);
    }

    /**
     * Every add method reloads the search model afterwards, because otherwise a filter typed
     * earlier would not see the new node.
     */
    public void addElementToTree(String parentId, Link linkElement)
  {
    linksJTree.addElementToTree( parentId, linkElement );
    reloadFilter();
  }

    private void reloadFilter() {
        searchPanel.reloadModel();
    }

    /**
     * Wraps the parameters in a new Link before adding it under parentId.
     */
    public void addElementToTree(String parentId, ConnectionParameters cp)
    {
      linksJTree.addElementToTree( parentId, new Link( cp) );
      reloadFilter();
    }

    public void add3RdPartyElementToTree(String parentId, Link linkElement)
    {
        linksJTree.add3RdPartyElementToTree(parentId, linkElement);
        reloadFilter();
    }

    public void addML40CpeElementToTree(String parentId, Link linkElement)
    {
        linksJTree.addML40CpeElementToTree(parentId, linkElement);
        reloadFilter();
    }

  public void addElementToTree(  Link linkElement )
  {
    addElementToTree( "", linkElement );
  }

    /**
     * Rewrites the stored record found by oldName with the given parameters. It is used after
     * renames so that the old record does not stay behind under a stale name.
     */
    public void changeNameInDB( String oldName, ConnectionParameters connectionParameters)
     {
         NEPersistencyManager.getInstance().updateNE(oldName, connectionParameters);
     }

    public void addElementToDB( ConnectionParameters connectionParameters)
     {
         NEPersistencyManager.getInstance().addNE(connectionParameters);
     }

    /**
     * Update the elements  links in db - only for children of the Root(CO)
     */
    public void updateElementInDB( ConnectionParameters cp)
    {
        // The record is addressed by the IP address here, whereas changeNameInDB addresses it by
        // name.
        if (linksJTree.isNodeChildOfRootByKey(cp.getName()))
            NEPersistencyManager.getInstance().updateNE(cp.getIp_address(), cp);
    }

    private void removeElementFromDB( ConnectionParameters cp)
    {
        NEPersistencyManager.getInstance().removeNE(cp);
    }

    /**
     * Deletes the selected element's record. It does nothing without a selection and expects the
     * node's user object to be a Link.
     */
    private void removeSelectedElementFromDB( )
     {
         DefaultMutableTreeNode currentNode = getSelectedNode();
         if( currentNode == null )
              return;
         removeElementFromDB(  ((Link)currentNode.getUserObject()).getConnectionParameters( ));
     }

  /**
   * Copies the NetworkElement's severity onto the link. getNetworkElement may first create that
   * element from the link's parameters.
   */
  void setSeverityForLink( Link link )
  {
    link.setSeverity( getNetworkElement(link).getSeverity() );
  }

  /************************************************************************
   *
   *
   *  O T H E R    E V E N T s  S E C T I O N
   *
   *
   ************************************************************************/

  /**
   * when using "delay"  we don't actually do the work here, but
   * let the timer thread do the final work when the timer expires.
   **/
  class ThisTreeSelectionListener implements TreeSelectionListener
  {
    /**
     * Fetches the current selection through getSelectedNode and returns when nothing is selected.
     */
    public void valueChanged( TreeSelectionEvent e )
    {
      DefaultMutableTreeNode node = getSelectedNode(  );

      if ( node == null )
      {
        return;
      }
    }
  }


  /**
   * Package-private access to the frame given to the constructor.
   */
  TopFrame getTopFrame()
  {
    return mainPanel;
  }

  public boolean canAddChildToRoot(  )
  {
    return linksJTree.canAddChildToRoot(  );
  }

  /**
   * Compares by identity, so it is true only when the selected node is the very root object held
   * by the tree.
   */
  public boolean isRootNodeSelected(  )
  {
    //true if the selected node is the root node
    return getSelectedNode(  ) == ( linksJTree.getRootNode(  ) );
  }


  /***************************************************************************
   *
   *
   * L I N K S T R E E P A N E L    -   P U B L I C     I N T E R F A C E
   *
   *
   ***************************************************************************/

  public DefaultMutableTreeNode getSelectedNode(  )
  {
    return linksJTree.getSelectedNode(  );
  }

  /**
   * The first child of the root is the first element in the tree. Returns null when the root has
   * no children.
   */
  public DefaultMutableTreeNode getFirstElementNode( )
    {
        if (getRootNode().getChildCount() > 0 )
            return (DefaultMutableTreeNode )getRootNode().getChildAt(0);
        return null ;
    }

  public DefaultMutableTreeNode getRootNode(  )
  {
    return linksJTree.getRootNode(  );
  }

  public int getCountNE(  )
  {
    return linksJTree.getCountNE(  );
  }


  public void treeChanged( TreeChangeEvent event )
  {
    linksJTree.treeChanged( event );
  }

    /**
     * Disconnects the element without checking its status. A failed disconnect is logged and not
     * rethrown, so the record and the tree node are still removed, in that order.
     */
    public void removeRemoteToEmptyIp( String ipToRemove)
    {
        DebugUtil.println("LinksTreePanel#removeRemoteToEmptyIp " + ipToRemove);
        DefaultMutableTreeNode node = linksJTree.findNode(ipToRemove);

        if (node != null)
        {
            Link link = (Link) node.getUserObject() ;
            try
            {
                // getNetworkElement may create the element just so it can be disconnected.
                getNetworkElement(link).initiatedDisconnect( );
            }
            catch (Exception exp)
            {
                DebugUtil.printStackTrace(exp , DebugUtil.MEDIUM);
                System.err.println( "removeRemoteToEmptyIp " + ipToRemove + " " + exp.getMessage() );
            }
            removeElementFromDB(link.getConnectionParameters() );

            removeNodeFromParent( node );

        }
    }


    /**
     * Unlike removeRemoteToEmptyIp, it disconnects only while the link is trying to connect or is
     * logged in. Then it removes the record and the node, even if the disconnect threw.
     */
    public void removeNodeByIP( String ipToRemove )
    {
        DefaultMutableTreeNode node = linksJTree.findNode( ipToRemove );
        DebugUtil.println("LinksTreePanel#removeNodeByIP " + ipToRemove);
        if( node != null )
        {
            Link link = (Link) node.getUserObject() ;
            try
            {
                if( link.getConnectionViewStatus().equals( NEConnectionViewStatus.VER_TRYING_TO_CONNECT ) ||
                    link.getConnectionViewStatus().equals( NEConnectionViewStatus.LOGGED_IN ) )
                {
                    getNetworkElement(link).initiatedDisconnect( );
                }
            }
            catch (Exception exp)
            {
                DebugUtil.printStackTrace( exp, DebugUtil.MEDIUM );
                System.err.println( "removeNodeByIP " + ipToRemove + " " + exp.getMessage() );
            }
            removeElementFromDB( link.getConnectionParameters() );
            removeNodeFromParent(node);
        }
    }

    /**
     * Removes the node only when port matches the link's HSL peer, ignoring case. For example,
     * port "a1" matches a peer of "A1". port must not be null.
     */
    public void removeNodeByIPAndPort(String ipToRemove, String port)
    {
        DebugUtil.println("LinksTreePanel#removeNodeByIPAndPort " + ipToRemove + " " + port);
        DefaultMutableTreeNode node =  linksJTree.findNode( ipToRemove );

        if( node != null )
        {
            Link link = (Link) node.getUserObject() ;

            if ( port.equalsIgnoreCase(link.getHslPeer()))
            {


                try
                {
                    if( link.getConnectionViewStatus().equals( NEConnectionViewStatus.VER_TRYING_TO_CONNECT ) ||
                        link.getConnectionViewStatus().equals( NEConnectionViewStatus.LOGGED_IN ) )
                    {
                        getNetworkElement(link).initiatedDisconnect( );
                    }
                }
                catch (Exception exp)
                {
                    DebugUtil.printStackTrace( exp,DebugUtil.MEDIUM );
                    System.err.println( "removeNodeByIP " + ipToRemove + " " + exp.getMessage() );
                }
                removeElementFromDB( link.getConnectionParameters() );
                removeNodeFromParent(node);
            }
        }
    }

    /**
     * Third-party nodes are keyed "tid (ip)". No disconnect is attempted; only the record and the
     * tree node are removed.
     */
    public void removeNode3RdPartyByIP(String tid, String ipToRemove )
    {
        DefaultMutableTreeNode node =  linksJTree.findNode( tid + " (" + ipToRemove + ")" );

        if( node != null )
        {
            Link link = (Link) node.getUserObject() ;
            removeElementFromDB( link.getConnectionParameters() );
            removeNodeFromParent(node);
        }
    }

    /**
     * Same key form and steps as the third-party removal: record first, then node, with no
     * disconnect.
     */
    public void removeNodeML40CpeByIP(String tid, String ipToRemove )
    {
        DefaultMutableTreeNode node =  linksJTree.findNode( tid + " (" + ipToRemove + ")" );

        if( node != null )
        {
            Link link = (Link) node.getUserObject() ;
            removeElementFromDB( link.getConnectionParameters() );
            removeNodeFromParent(node);
        }
    }

    /**
     * The node is looked up by ipToRemove alone. The record and the node are removed with no
     * disconnect.
     */
    public void removeNodeTinetCpeByIP(String tid, String hslToConnect, String ipToRemove )
    {
        DefaultMutableTreeNode node =  linksJTree.findNode( ipToRemove );

        if( node != null )
        {
            Link link = (Link) node.getUserObject() ;
            removeElementFromDB( link.getConnectionParameters() );
            removeNodeFromParent(node);
        }
    }



    /**
     * Removes the node from the tree only. The stored record and the NeMng entry are left as they
     * are.
     */
    public void removeNodeFromParent( DefaultMutableTreeNode removedNode ){
        DebugUtil.println("LinksTreePanel#removeNodeFromParent " + removedNode);
        linksJTree.removeNodeFromParent( removedNode );
    }

  /***************************************************************************
   *
   *
   * L i n k s J T r e e   -   P R I V A T E    D R A G    M E T H O D S
   *
   *
   **************************************************************************/

  private class TreeSourceListener implements DragSourceListener
  {
    public void dragDropEnd( DragSourceDropEvent e )
    {
    }

    /**
     * While the drag is over a target, the custom drag cursor is shown. dragExit swaps it for the
     * standard no-drop copy cursor.
     */
    public void dragEnter( DragSourceDragEvent e )
    {
      DragSourceContext context = e.getDragSourceContext(  );
      context.setCursor( mDragCursor );
    }

    public void dragExit( DragSourceEvent e )
    {
      DragSourceContext context = e.getDragSourceContext(  );
      context.setCursor( DragSource.DefaultCopyNoDrop );
    }

    public void dragOver( DragSourceDragEvent e )
    {
      DragSourceContext context = e.getDragSourceContext(  );
      context.setCursor( mDragCursor );
    }

    public void dropActionChanged( DragSourceDragEvent e )
    {
    }
  }


  /***************************************************************************
   *
   *
   * L i n k s T r e e P a n e l   -   A C T I O N   M E N U S   M E T H O D S
   *
   *
   **************************************************************************/
  public void addElement(  )
  {
    // The shared login dialog is primed with its defaults for adding an element before it is
    // shown.
    LoginDialog.getInstance().loadDefParametersForAdd();
    LoginDialog.getInstance().setVisible( true );
  }

  /**
   * Asks the user for confirmation first and changes nothing if the warning dialog is declined.
   */
  public void deleteSelectedElement(  )
  {

    boolean ifYes = CMessageDialog.showWarningDialog(
            mainPanel, GlobalResources.getLocalString(
            "LinkTreePanel.WarnMSG.NetworkWillDelete" ) );

    if ( !ifYes )
      return;

    // removeAllChildren runs first, while the node is still selected; then the node is removed
    // from the tree.
    removeAllChildren();
    // Runs after removeAllChildren, which looks up the same selected node, so the selection must
    // not change between the two calls.
    linksJTree.removeSelectedNodeFromTree();
  }

    /**
     * Acts only on direct children of the root, and removes the node only when its NetworkElement
     * reports that it should be removed.
     */
    public void removeTheParentNode( DefaultMutableTreeNode parentDisconnectedNode)
    {
        if (linksJTree.isNodeChildOfRoot(parentDisconnectedNode))
        {
            Link link = (Link) parentDisconnectedNode.getUserObject();
            if (getNetworkElement(link).shouldBeRemoved())
                linksJTree.removeNodeFromParent(parentDisconnectedNode);
        }

    }

    public void disconnectSelectedElement(  )
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();
        if( currentNode == null )
             return;
        Link link = (Link)currentNode.getUserObject() ;

        this.disconnectElement(link);
    }


    /**
     * A logged-in link disconnects through its NetworkElement, and any other link through its
     * connection manager directly. Then the link's alarms are cleared by name. For the first
     * element, the physical tab is shown and the search text is cleared as well.
     */
    private void disconnectElement(Link link)
    {
        if( link.isLinkLoggedIn() ){
            getNetworkElement(link).initiatedDisconnect( );
        }else{
            getNetworkElement(link).getConnectionManager().disconnect( ) ;
        }
      AlarmsManager.getInstance().clearAlarms(link.getName() ) ;
      if (link.isLinkFirstElement() )
      {
           mainPanel.selectPhysicalTab();
            searchPanel.clearTxtSearchField();
      }
  }

    /**
     * ML40 CPE links go to configureSelectedML40Cpe, and every other link goes to the third-party
     * configuration.
     */
    public void configureSelected()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return;

        Link link = (Link)currentNode.getUserObject();

        if (link.isLinkML40Cpe())
        {
            configureSelectedML40Cpe();
        }else{
            configureSelected3RdParty();
        }

    }

    /**
     * The configuration runs on the parent element's NetworkElement, given the selected child's
     * IP. The parent comes from getMyParent and must be a Link.
     */
    public void configureSelected3RdParty()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return;

        Link link = (Link)currentNode.getUserObject();
        Link linkCO = (Link) getMyParent();
        getNetworkElement(linkCO).configure3RdParty(link.getIP());

    }

    /**
     * Like the third-party case, the parent element configures the selected CPE by its IP.
     */
    public void configureSelectedML40Cpe()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return;

        Link link = (Link)currentNode.getUserObject();
        Link linkCO = (Link) getMyParent();
        getNetworkElement(linkCO).configureML40Cpe(link.getIP());

    }

   /**
    * The user object path runs from the root to the selected node, and the entry second from the
    * end is the parent's object. For a path [root, CO, child], the length is 3 and entry 1, the CO
    * link, is returned. A direct child of the root has a path of length 2 and gets null, not the
    * root object.
    */
   public Object getMyParent()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return null;

        if (currentNode.getUserObjectPath().length-2 > 0)
        {
            Object myParent = currentNode.getUserObjectPath()[currentNode.getUserObjectPath().length-2];
            return myParent;
        }
        return null;
    }


    /**
     * Ignores a null node or a non-Link user object; otherwise it disconnects the link with
     * disconnectElement.
     */
    public void disconnectNode( DefaultMutableTreeNode removedNode)
     {
         if (removedNode != null)
             if ( removedNode.getUserObject() instanceof Link  )
                    disconnectElement((Link)removedNode.getUserObject());
     }

    /**
     * Same steps as deleteSelectedElement, without the confirmation dialog.
     */
    public void deleteElement(  )
    {
    removeAllChildren();
    linksJTree.removeSelectedNodeFromTree();
  }

  /**
   * Only a selected Link that is logged in asks its NetworkElement to remove its children. Any
   * other selection is left unchanged.
   */
  public void removeAllChildren()
  {
      DefaultMutableTreeNode currentNode = getSelectedNode();
      if( currentNode == null )
          return;
      if ( !(currentNode.getUserObject() instanceof Link) )
          return;
      Link link = (Link)currentNode.getUserObject() ;
      if ( link.isLinkLoggedIn() )
      {
         getNetworkElement(link).removeAllChildren( );
      }
  }

  /**
   * Forwards to the tree to get its second CO node.
   */
  public DefaultMutableTreeNode getSecondCO() {
    return linksJTree.getSecondCO();
}

  /**
   * Handles an element's disconnect. If the element is one side of a dual SDU pair that uses a
   * serial connection, the second CO is disconnected too, unless it is this same element. Then the
   * autoconnection threads are stopped and cleared, and the children of the disconnected node are
   * disconnected.
   */
  public void nodeDisconnected( String key )
  {
      DebugUtil.println("nodeDisconnected " + key, DebugUtil.MEDIUM);
      DefaultMutableTreeNode disconnectedNode = linksJTree.findNode( key );
      // The manager is created before any disconnect, so it holds the node as found under key at
      // entry.
      AutoDisconnectManager  autoDisconnectManager = new AutoDisconnectManager(this, disconnectedNode);


      // The checks are evaluated left to right and stop at the first false one, so each later
      // lookup runs only once the earlier parts are known to be non-null.
      if (key != null && NeMng.getInstance().getNe( key ) != null && NeMng.getInstance().getNe( key ).getVerNetworkElement() != null &&
           NeMng.getInstance().getNe( key ).getVerNetworkElement().getMetaLightNE() != null && NeMng.getInstance().getNe( key ).getVerNetworkElement().getMetaLightNE().isDualSDU() &&
           NeMng.getInstance().getNe( key ).getVerNetworkElement().getMetaLightNE().getPair().isSerialConnection() &&
           getSecondCO() != null && !getSecondCO().getUserObject().toString().equals( key ))

      {

          disconnectNode(getSecondCO());

      }


      //Shut down currently running threads that have been used for autoconnection
      AutoConnManagerExecutor.getInstance().shutdownExecutorAutoConnManager();
      // The executor's state is cleared after it has been shut down.
      AutoConnManagerExecutor.getInstance().clearExecutorAutoConnManager();

      // Children are disconnected only after autoconnection has been stopped above.
      autoDisconnectManager.disconnetChildren();

      System.gc();
  }

    /**
     * Returns null for a null link. When the link has a name that is not yet registered and it has
     * connection parameters, an element is created in NeMng first. Without parameters the final
     * lookup can still return null.
     */
    public NetworkElement getNetworkElement(Link link)
    {
        if(link != null)
        {
            //creates the Ne on demand from the link's connection parameters
            if (link.getName() != null && NeMng.getInstance().getNe( link.getName() ) == null && link.getConnectionParameters() != null)
            {
                NeMng.getInstance().createNe(link.getName(), link.getConnectionParameters());
            }

            return NeMng.getInstance().getNe(link.getName());
        }

        return null;
    }


    public void connectElement(){
        // isFirstChild is true when the selected node sits directly under the root.
        openLoginDialogWindow( getSelectedNode(), linksJTree.isNodeChildOfRoot(getSelectedNode())  );

    }

    /**
     * Marks the selected element as COM_TRYING_TO_CONNECT right away. The login itself is queued
     * on the element's TL1 worker, which reapplies the captured parameters and runs doOK. This
     * requires a selected Link whose element is already registered in NeMng.
     */
    public void autoLoginElement()
    {
        String name = ((Link)getSelectedNode().getUserObject()).getName() ;
        NetworkElement networkElement = NeMng.getInstance().getNe(name);

        networkElement.getConnectionManager( ).setConnectionViewStatus( NEConnectionViewStatus.COM_TRYING_TO_CONNECT );
        ConnectionParameters cp = networkElement.getConnectionParameters() ;

        networkElement.getTL1Worker().invokeLater(new Runnable()
                                                {
                                                    public void run() {

                                                        networkElement.getConnectionManager().setConnectionParameters( cp );
                                                        networkElement.getLoginDialogLogic().doOK(networkElement.getConnectionParameters(),true,networkElement) ;
                                                    }
                                                });
    }

    /**
     * If no node has the IP yet, the method creates telnet parameters whose name and IP are both
     * newIPToLogin, adds them under parentIP and looks the node up again. The login dialog opens
     * only if the node can try to log in.
     */
    public void connectToElementWithIP(String parentIP, String newIPToLogin){
        DebugUtil.println("connectToElementWithIP parentIP is: " + parentIP + " newIPToLogin " + newIPToLogin);

        DefaultMutableTreeNode newNode = linksJTree.findNode( newIPToLogin );
        if (newNode == null){
            ConnectionParameters cp = new ConnectionParameters();
            cp.setIp_address(newIPToLogin);
            cp.setName(newIPToLogin);
            cp.setTelnet(true);
            addElementToTree( parentIP, new Link( cp ) );
            newNode = linksJTree.findNode( newIPToLogin );
        }
        openLoginDialogWindow( newNode, false  );
    }



    /**
     * Removes the given node from the tree only. A null node is ignored.
     */
    public void deleteElement(DefaultMutableTreeNode element)
    {
        if (element == null)
            return;

        DebugUtil.println("LinksTreePanel#deleteElement " + element);
        linksJTree.removeNodeFromParent(element);
    }


    /**
     * Walks the root's children from the last to the first, because each removal shifts the later
     * indices down. With 3 children it removes index 2, then 1, then 0. Afterwards the NeMng map
     * is emptied; stored records are kept.
     */
    public void removeAllChilds()
    {
        for (int i = linksJTree.getRootNode().getChildCount( )-1 ; i >= 0 ; i-- )
        {
            DefaultMutableTreeNode child = ( DefaultMutableTreeNode ) linksJTree.getRootNode().getChildAt( i );
            removeNodeFromParent(child);

        }

        if( !NeMng.getInstance().getAllNes().isEmpty())
            NeMng.getInstance().removeAllNesFromMap();
    }

    /**
     * The loop count is fixed at the start and each pass removes the current first child, so with
     * 3 sub-children it removes index 0 three times. The first CO itself goes last. The root must
     * have at least one child.
     */
    public void remoevFirstCoWithChilds()
    {
        DefaultMutableTreeNode child = ( DefaultMutableTreeNode ) linksJTree.getRootNode().getChildAt( 0 );

        for (int i = child.getChildCount( )-1 ; i >= 0 ; i-- )
        {
            DefaultMutableTreeNode subChild = ( DefaultMutableTreeNode ) child.getChildAt( 0 );
            removeNodeFromParent(subChild);

        }
        removeNodeFromParent(child);

    }

    /**
     * Check if the element with the given IP is trying to connect
     * @param ip String
     * @return boolean
     */
    public boolean isIPTryingToConnect(String ip)
    {
        DefaultMutableTreeNode node = linksJTree.findNode( ip );
        if (isLinkCanBeChecked(node))
        {
            Link link = (Link) node.getUserObject();
            return link.isLinkTryingToConnect();
        }

        return false;
    }

    /**
     * Check if the user can try to login the selected node
     * @param node DefaultMutableTreeNode
     * @return boolean
     */
    private boolean isNodeCanTryToLogin(DefaultMutableTreeNode node)
    {
       if ( isLinkCanBeChecked(node))
       {
            Link link = (Link) node.getUserObject();
            return link.isLinkNotConnected() || link.isLinkRemote() ;
       }
       return false;
    }

    /**
     * Check if the IP that has been changed to already exists in another node of the tree
     * @param ipToCheck String
     * @return boolean
     */
    public boolean isIPAlreadyExists( String sourceIP,String ipToCheck )
    {
        if (linksJTree.findNode(ipToCheck) == null)
            return false;
        if (linksJTree.findNode(ipToCheck).equals(linksJTree.findNode(sourceIP)))
            return false;
            return true;
    }


     /**
     * Check if the link of the defined ip is logged in
     * @param ip String
     * @return boolean
     */
    public boolean isIPLinkLoggedIn(String ip)
    {
        DefaultMutableTreeNode node = linksJTree.findNode( ip );
        if (isLinkCanBeChecked(node))
        {
            Link link = (Link) node.getUserObject();
            return link.isLinkLoggedIn();
        }
        return false;
    }

    /**
     * Guard used before every cast of a user object to Link. It rejects null nodes and non-Link
     * objects such as a plain root.
     */
    private boolean isLinkCanBeChecked(DefaultMutableTreeNode node)
    {
        if (node == null)
            return false;

        if (!(node.getUserObject() instanceof com.dalmetro.guipackage.Link))
            return false;

        return true;
    }

    /**
     * The login dialog loads its saved parameters first, then the link's parameters with the
     * first-child flag, and is then shown.
     */
    private void openLoginDialogWindow(DefaultMutableTreeNode node, boolean isFirstChild)
    {

        if (isNodeCanTryToLogin(node))
        {
            Link link = (Link) node.getUserObject();
            LoginDialog.getInstance().loadParameters();
            LoginDialog.getInstance().loadDefParametersForConnect( link.getConnectionParameters(),   isFirstChild) ;
            LoginDialog.getInstance().setVisible( true );
        }
    }


    /**
     * Searches breadth-first from the root and returns the first Link whose name equals the
     * element's key, ignoring case. It returns null when none matches or when any exception is
     * thrown during the walk.
     */
    public Link getLinkByNetworkElement(NetworkElement networkElement)
    {
        try
        {

            DefaultMutableTreeNode nextNode = linksJTree.getRootNode() ;
            Enumeration nodeChildren=nextNode.breadthFirstEnumeration() ;
		    while (nodeChildren.hasMoreElements())
            {
                   nextNode=(DefaultMutableTreeNode)nodeChildren.nextElement() ;
                   if (nextNode.getUserObject() instanceof Link)
                   {
                       Link link = (Link)nextNode.getUserObject() ;
                       if (link.getName().equalsIgnoreCase(networkElement.getKey()))
                           return link;
                   }
            }
            return null;
        }
        catch(Exception e)
        {
            return null;
        }
    }





    public NetworkElement getElementByKey(String key)
    {
        return NeMng.getInstance().getNe(key);
    }







  /****************************************************************************
   *
   * L i n k s T r e e P a n e l   - T R E E   S E A R C H    M E T H O D S
   *
   ****************************************************************************/
  public void navigateToElementInTree( String name )
  {
    linksJTree.navigateToElementInTree( name );
  }


    /**
     * Looks up the parent link for the changed element and logs the event. The tree itself is not
     * changed here.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        String message = "";
        Link parentNode = linksJTree.findParentNodeByKey(event.getNetworkElement().getKey() );
                if (linksJTree != null || event != null || event.getNetworkElement() != null)
            DebugUtil.println("LinksTrrePanel connectionStatusChanged: " + event.getNetworkElement().getKey() + " " + event.toString());
    }


    /**
     * True for an empty tree. Otherwise the NetworkElement of the first root child decides, and
     * that child must hold a Link.
     */
    public boolean isFirstElementCO()
    {
        DefaultMutableTreeNode firstNode = null ;

        if (getRootNode().getChildCount() > 0)
        {
            firstNode = (DefaultMutableTreeNode) getRootNode().getChildAt(0);
            Link link = (Link) firstNode.getUserObject();
            return getNetworkElement(link).isFirstElementCO() ;
        }
        return true;
    }

    public void statusDialogShow()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return;
        Link link = (Link)currentNode.getUserObject() ;

        SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(link);
        sessionStatusDialog.showDialog();

    }

    /**
     * Wizard mode turns the tree insensitive, and leaving wizard mode turns it sensitive again.
     */
    public void setWizardMode(boolean mode)
  {
        setSensitive(!mode);
  }

    /**
     * To disable, the scroller moves into the root pane's content pane, the root pane takes its
     * place in this panel, and the visible glass pane beeps on mouse presses so they do not reach
     * the tree. Enabling undoes those steps and puts the scroller back in the centre. Calls are
     * expected to alternate between false and true.
     */
    public void setSensitive(boolean sensitive)
    {
        if(!sensitive)
        {
            if (firstTime)
            {
                root.getGlassPane().addMouseListener( new MouseAdapter()
                {
                    public void mousePressed(MouseEvent e)
                    {
                        Toolkit.getDefaultToolkit().beep();
                    }
                });
                firstTime = false;

            }
            // Added without a constraint, so BorderLayout places the root pane in the centre where
            // the scroller was.
            add(root);
            remove(scroller);
            root.setOpaque(false);
            root.getContentPane().add(scroller);
            root.getGlassPane().setVisible(true);
        }else{
            root.getContentPane().remove(scroller) ;
            remove(root);
            add( scroller, BorderLayout.CENTER );
            root.getGlassPane().setVisible(false);
        }
    }


    /**
     * Every node holding a Link passes a mouse click to its NetworkElement, which may first be
     * created through getNetworkElement.
     */
    public void sendMouseClickToNetworkELements()
    {
        DefaultMutableTreeNode[] selectedNodes = linksJTree.getAllNodes( );
        if( selectedNodes != null )
        {
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                if (selectedNodes[i].getUserObject() instanceof Link)
                     getNetworkElement( (Link) selectedNodes[i].getUserObject() ).mouseClicked();
            }
        }
    }

    public void sendMouseClickToCOElements()
    {
        DefaultMutableTreeNode[] selectedNodes = linksJTree.getAllNodes( );
        if( selectedNodes != null )
        {
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                if (selectedNodes[0].getUserObject() instanceof Link)
                    getNetworkElement( (Link) selectedNodes[0].getUserObject() ).mouseClicked();
            }
        }
    }

    /**
     * Selecting row 0 selects the root, and the tree's selection listeners fire as usual.
     */
    public void sendMouseClickToRoot( )
    {
        linksJTree.setSelectionRow(0);
    }



    public DefaultMutableTreeNode[] getAllElementsOnTree() {
        return linksJTree.getAllNodes();
    }

    public int getElementsCountOnTree() {
        return linksJTree.getAllNodes().length ;
    }


    /**
     * After confirmation, the first element is given an SDU disconnect when it is not the selected
     * element. The selected element's node, keyed by its name, is then renamed to its IP and
     * attached, and dual SDU is switched off. The root must have at least one child.
     */
    public void connectElementWithDestroyFirst()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();
        if( currentNode == null )
            return;

        boolean ifYes = CMessageDialog.showWarningDialog(
                                mainPanel, GlobalResources.getLocalString("LinkTreePanel.WarnMSG.NetworkWillDisconnect" ));

        if ( !ifYes )
          return;

        Link firstNe =  ((Link)((DefaultMutableTreeNode) linksJTree.getRootNode().getFirstChild()).getUserObject());

        Link link = (Link)currentNode.getUserObject() ;

        if (!firstNe.getName().equals(link.getName()))
        {
            getNetworkElement(firstNe).initiatedSDUDisconnect();
        }

        setNewIpFromEmpty(getNetworkElement(link).getConnectionParameters().getName(), getNetworkElement(link).getConnectionParameters().getIp_address());
        getNetworkElement(link).setDualSDU(false);

    }

    public boolean isSelectedNodeSDU()
    {
        return linksJTree.isSelectedNodeSDU();
    }


    /**
     * Starts a separate Java process for the selected element, passing its IP and stored user and
     * password. The argument array goes straight to exec, so values with spaces stay single
     * arguments, while the joined string is only printed. A null value becomes the text "null". A
     * failed launch shows an error dialog.
     */
    public void launchNewMAV() {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return;

        if ( !(currentNode.getUserObject() instanceof Link) )
            return;

        Link link = (Link)currentNode.getUserObject() ;

        String ip = link.getIP() ;
        String user = link.getConnectionParameters().getAtt_user() ;
        String password = link.getConnectionParameters().getAtt_pass() ;

        String lib = ".\\lib\\mindTerm.jar;.\\lib\\jcchartds.jar;.\\lib\\crimson.jar;.\\lib\\jaxp.jar;.\\lib\\jcchartjb.jar;.\\lib\\jcchart.jar;" +

                ".\\lib\\crimson.jar;.\\lib\\comm.jar;.\\lib\\jh.jar;.\\lib\\sax2.jar;.\\lib\\CWBC-DSKB-411.jar;" +

                ".\\lib\\jakarta-oro-2.0.4.jar;.\\lib\\xerces.jar;.\\lib\\jmousewheel.jar;" ;

        String startMetaAssistCommand = ".\\jre\\bin\\javaw.exe -classpath " + lib + " -mx50m -ms50m -jar .\\lib\\pcgui_comm.jar outtofile "  +
                                        " -exctofile -IP " + ip +
                                        " -LOCAL_UID " + user +
                                        " -LOCAL_PID " + password +
                                        " -EMS_LAUNCH Y" ;
        String[] startMetaAssistArgs = { ".\\jre\\bin\\javaw.exe", "-classpath", lib, "-mx50m", "-ms50m",
                                         "-jar", ".\\lib\\pcgui_comm.jar", "outtofile",
                                         "-exctofile", "-IP", String.valueOf(ip),
                                         "-LOCAL_UID", String.valueOf(user),
                                         "-LOCAL_PID", String.valueOf(password),
                                         "-EMS_LAUNCH", "Y" };
        // the password is masked in the printed command
        System.out.println("launchNewMAV startMetaAssistCommand "
                + startMetaAssistCommand.replace(" -LOCAL_PID " + password, " -LOCAL_PID ****")) ;

                try
                {
                    Runtime.getRuntime().exec(startMetaAssistArgs);
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                    MessageDialog.appendMessageToErrorDialog(
                                                              mainPanel,
                                                              GlobalResources.getLocalString( "ErrorMessage.InvokeNewMAV" ) );
                }
    }


    /**
     * A third-party CPE opens its stored URL, and an ML40 CPE opens its IP as the address. Other
     * element types open nothing.
     */
    public void browseURL()
    {
        DefaultMutableTreeNode currentNode = getSelectedNode();

        if( currentNode == null )
            return;

        if ( !(currentNode.getUserObject() instanceof Link) )
            return;

        Link link = (Link)currentNode.getUserObject() ;

        if (link.getConnectionParameters().isCpe3rdParty() )
            BrowserControl.displayURL(link.getURL() );
        else if (link.getConnectionParameters().isML40Cpe() )
            BrowserControl.displayURL(link.getIP() );


    }

    /**
     * Edits each selected element whose version object supports group operations and skips the
     * rest. A GroupException on one element is recorded and the loop goes on, so one error dialog
     * lists every failure at the end. Every selected node must hold a Link.
     */
    @Override
    public void performEditAllSelected(IMultiDialogModel multiDialogModel)
    {
        DefaultMutableTreeNode[] selectedNodes = linksJTree.getSelectedNodes();
        boolean hadError = false;
        StringBuffer errorMessage = new StringBuffer("") ;
        if( selectedNodes!=null )
        {
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                DefaultMutableTreeNode currentNode = selectedNodes[i];
                Link link = (Link)currentNode.getUserObject() ;
                if ( getNetworkElement(link).getVerNetworkElement() instanceof IGroupVersionNetworkElement )
                {
                    try
                    {
                        IGroupVersionNetworkElement verNetworkElement = (IGroupVersionNetworkElement)getNetworkElement(link).getVerNetworkElement();
                        verNetworkElement.performEdit(multiDialogModel);
                    }
                    catch (GroupException gex)
                    {
                        hadError = true;
                        gex.printStackTrace();
                        errorMessage.append(link.toString());
                        errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));

                        if ( null != gex.getMessage() )
                        {
                            errorMessage.append(" - ");
                            errorMessage.append(gex.getMessage());
                        }


                    }
                }
            }
        }

        if ( hadError )
        {
            MessageDialog.appendMessageToErrorDialog(mainPanel, errorMessage.toString());
        }
    }

    /**
     * Finds the group-capable selected element with the lowest TL1 version. The first parsed
     * version seeds the minimum, so versions 3.1, 2.5 and 4.0 give the element at 2.5. Elements
     * without a version string are skipped, and the result is null when none qualifies.
     */
    public IVersionNetworkElement getLowestIVersionNetworkElement()
    {
        DefaultMutableTreeNode[] selectedNodes = linksJTree.getSelectedNodes();

        IVersionNetworkElement verNetworkElementLowest = null ;
        if( selectedNodes!=null )
        {
            double tl1Ver = 0;
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                DefaultMutableTreeNode currentNode = selectedNodes[i];
                Link link = (Link)currentNode.getUserObject() ;
                if (getNetworkElement(link).getVerNetworkElement() instanceof IGroupVersionNetworkElement) {
                    IVersionNetworkElement verNetworkElement = getNetworkElement(link).getVerNetworkElement();
                    IMetaLightNE metaLightNE = verNetworkElement.getAttached();

                    if( metaLightNE.getIProductSupport().getTl1Ver() != null )
                    {
                        // The version string is parsed as a double, so a non-numeric value throws
                        // NumberFormatException to the caller.
                        double dTl1Ver = new Double(metaLightNE.getIProductSupport().getTl1Ver());

                        if (tl1Ver == 0) {

                            tl1Ver = dTl1Ver;
                            verNetworkElementLowest = verNetworkElement;
                        }

                        if (dTl1Ver < tl1Ver) {
                            tl1Ver = dTl1Ver;
                            verNetworkElementLowest = verNetworkElement;
                        }
                    }

                }
            }
        }

        return verNetworkElementLowest;
    }

    /**
     * Collects each selected element's model, leaving null where an element is not group-capable,
     * then compares each neighbouring pair by value. The result is true only for two or more
     * selected elements that all share one model; a single selection gives false.
     */
    public boolean isSelectedNodesSameNEModel(IMultiDialogModel multiDialogModel)
    {
        DefaultMutableTreeNode[] selectedNodes = linksJTree.getSelectedNodes();

        if( selectedNodes!=null )
        {
            NEModel[] neModelsList = new NEModel[selectedNodes.length];
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                DefaultMutableTreeNode currentNode = selectedNodes[i];
                Link link = (Link)currentNode.getUserObject() ;

                if ( getNetworkElement(link).getVerNetworkElement() instanceof IGroupVersionNetworkElement )
                {
                    IGroupVersionNetworkElement verNetworkElement = (IGroupVersionNetworkElement)getNetworkElement(link).getVerNetworkElement();

                    neModelsList[i] = verNetworkElement.getAttached().getModel();
                }
            }
            for (int i = 1; i < selectedNodes.length; i++)
            {
                // An entry stays null when the element is not group-capable, and such an entry
                // makes the result false.
                if ( neModelsList[i-1] == null || neModelsList[i] == null ||
                     !neModelsList[i-1].getValue().equals(neModelsList[i].getValue()) )
                {
                    return false;
                }
            }
            if (selectedNodes.length > 1)
                return true;
        }
        return false;
    }

    /**
     * Each group-capable element is checked with its major version against tl1Rev, and the first
     * one that fails, or any exception, gives false. Elements that are not group-capable are
     * ignored, so an empty or null selection gives true.
     */
    public boolean isSelectedNodesVersionHigher(double tl1Rev)
    {
         DefaultMutableTreeNode[] selectedNodes = linksJTree.getSelectedNodes();

        if( selectedNodes!=null )
        {
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                DefaultMutableTreeNode currentNode = selectedNodes[i];
                Link link = (Link)currentNode.getUserObject() ;
                boolean isOneLower = false;
                try
                {
                    if (getNetworkElement(link).getVerNetworkElement() instanceof IGroupVersionNetworkElement)
                    {
                        IGroupVersionNetworkElement verNetworkElement = (IGroupVersionNetworkElement) getNetworkElement(link).getVerNetworkElement();
                        isOneLower = verNetworkElement.getAttached().isTl1VerSupportandUp(String.valueOf(verNetworkElement.getAttached().getIProductSupport().getMajorVersion()), tl1Rev);
                        if (!isOneLower) {
                            return false;
                        }
                    }
                }
                catch (Exception e ){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Runs the action on each group-capable selected element. Each GroupException adds the link, a
     * localized message and the exception text to the report, separated by newlines. The report is
     * shown once, only if anything failed, and nothing is shown when the selection is null.
     */
    @Override
    public void performActionOnAllSelected(IMultiAction action)
    {
        DefaultMutableTreeNode[] selectedNodes = linksJTree.getSelectedNodes();

        if( selectedNodes!=null )
        {
            StringBuffer errorMessage = new StringBuffer();
            for (int i = 0 ; i < selectedNodes.length ; i++)
            {
                DefaultMutableTreeNode currentNode = selectedNodes[i];
                Link link = (Link)currentNode.getUserObject() ;

                if ( getNetworkElement(link).getVerNetworkElement() instanceof IGroupVersionNetworkElement )
                {
                    IGroupVersionNetworkElement verNetworkElement = (IGroupVersionNetworkElement)getNetworkElement(link).getVerNetworkElement();

                    try {
                        verNetworkElement.performAction(action);
                    }
                    catch (GroupException gex)
                    {
                        errorMessage.append(link.toString());
                        errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));

                        if ( null != gex.getMessage() )
                        {
                            errorMessage.append("-\n");
                            errorMessage.append("\t" + gex.getMessage());
                        }
                        errorMessage.append("\n\n");
                    }
                }
            }

            if (errorMessage.length() != 0)
            {
                MessageDialog.showErrorDialog(errorMessage);

            }
        }
    }

    public SearchTreePanel getSearchPanel() {
      return searchPanel;
  }

}
