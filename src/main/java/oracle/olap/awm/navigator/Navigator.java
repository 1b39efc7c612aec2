/*
 * Shows BaseNode trees and loads each node's children the first time it is about to expand. The
 * constructor wires four parts: icons from the nodes, lazy loading on expand, selection events
 * passed on to NavigatorListeners, and a popup menu on the platform's trigger click.
 * refreshDataObjects reloads every loaded node that lists a changed kind of data object, then
 * restores as much of the expansion under it as the new children's labels allow.
 */
package oracle.olap.awm.navigator;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The tree of the database's objects. Children are read when a node is expanded; a right click
 * shows the node's popup menu.
 */
public class Navigator extends JTree {
    private List<NavigatorListener> m_listeners = new ArrayList<NavigatorListener>();

    public Navigator(BaseNode root) {
        // With asksAllowsChildren set to true, a node counts as a leaf only when it does not allow
        // children, so an unloaded folder still shows an expand handle.
        super(new DefaultTreeModel(root, true));
        setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                // When the node has no icon, the renderer keeps the default one it just set.
                if (((BaseNode) value).getIcon() != null)
                    setIcon(((BaseNode) value).getIcon());
                return this;
            }
        });
        addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) {
                BaseNode node = (BaseNode) event.getPath().getLastPathComponent();
                // Children are read once; nodeStructureChanged must follow so the view sees them
                // before the expansion goes on.
                if (!node.isChildrenLoaded()) {
                    node.loadChildren();
                    getModel().nodeStructureChanged(node);
                }
            }

            public void treeWillCollapse(TreeExpansionEvent event) {
            }
        });
        addTreeSelectionListener(e -> {
            BaseNode node = getSelectedNode();
            // The loop runs over a copy, so a listener may add or remove listeners while being
            // told without a ConcurrentModificationException.
            for (NavigatorListener l : new ArrayList<NavigatorListener>(m_listeners))
                l.nodeSelected(node);
        });
        addMouseListener(new MouseAdapter() {
            // Some platforms report the popup trigger on press and others on release, so both
            // events go to showPopup, which checks isPopupTrigger.
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        setShowsRootHandles(true);
        // The root is loaded here and not through the expand listener.
        root.loadChildren();
        getModel().nodeStructureChanged(root);
    }

    public DefaultTreeModel getModel() {
        // The cast holds only while the model is the DefaultTreeModel the constructor installed.
        return (DefaultTreeModel) super.getModel();
    }

    public BaseNode getSelectedNode() {
        TreePath path = getSelectionPath();
        return path == null ? null : (BaseNode) path.getLastPathComponent();
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        // The clicked node is selected first, so the selection listeners see it before the menu
        // opens.
        setSelectionPath(path);
        BaseNode node = (BaseNode) path.getLastPathComponent();
        JPopupMenu menu = node.getPopupMenu(e);
        node.addDefaultItems(menu);
        // Nothing is shown when neither the node nor the default items added anything.
        if (menu.getComponentCount() > 0)
            menu.show(this, e.getX(), e.getY());
    }

    public void addNavigatorListener(NavigatorListener listener) {
        m_listeners.add(listener);
    }

    public void removeNavigatorListener(NavigatorListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Reads again the children of every loaded node that lists objects of the class.
     *
     * @param dataObjectClass the class of the data objects that changed
     * @param dataObject the changed object, or null
     */
    public void refreshDataObjects(Class dataObjectClass, Object dataObject) {
        // The matching nodes are collected first and reloaded afterwards, because reloading
        // replaces children in the tree the enumeration is still walking.
        List<BaseNode> nodes = new ArrayList<BaseNode>();
        Enumeration e = ((BaseNode) getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            BaseNode node = (BaseNode) e.nextElement();
            NodeInfo info = node.getNodeInfo();
            if (node.isChildrenLoaded() && info != null && info.listsDataObject(dataObjectClass))
                nodes.add(node);
        }
        for (BaseNode node : nodes) {
            // Reloading a node that comes earlier in breadth-first order detaches its old
            // descendants, so a collected node that no longer reaches the root is skipped.
            if (!node.isNodeAncestor((BaseNode) getModel().getRoot()))
                continue;
            // The expansion state has to be captured before the reload, since the old child nodes
            // are then thrown away; getExpandedDescendants gives null when nothing under the node
            // is expanded.
            boolean expanded = isExpanded(new TreePath(node.getPath()));
            Enumeration<TreePath> open = getExpandedDescendants(new TreePath(node.getPath()));
            node.loadChildren();
            getModel().nodeStructureChanged(node);
            if (expanded)
                expandPath(new TreePath(node.getPath()));
            while (open != null && open.hasMoreElements())
                expandAgain(node, open.nextElement());
        }
    }

    /**
     * Expands the path under the reloaded node whose labels are those of the old path, as far as
     * they are found.
     */
    private void expandAgain(BaseNode node, TreePath old) {
        // Path index i matches tree depth, so matching starts at the first component below the
        // node. Example: node at level 1 and old path root/WS/Cubes/SALES (count 4) gives i = 2
        // for Cubes and 3 for SALES.
        for (int i = node.getLevel() + 1; node != null && i < old.getPathCount(); i++) {
            expandPath(new TreePath(node.getPath()));
            BaseNode next = null;
            for (Enumeration e = node.children(); e.hasMoreElements() && next == null;) {
                BaseNode child = (BaseNode) e.nextElement();
                // Children are matched by label, and the first child with an equal label is taken.
                if (child.toString().equals(old.getPathComponent(i).toString()))
                    next = child;
            }
            // A missing label leaves node null, which ends the loop; the levels above it are
            // already expanded.
            node = next;
        }
        if (node != null)
            expandPath(new TreePath(node.getPath()));
    }
}
