/*
 * Builds a scrolling Swing list of the software components in the local depot. The constructor
 * fills it once, and each call to refresh rebuilds the whole list from the depot.
 */
package swdl.Gui;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SWRepository.SWRepos;

/**
 * List of the software components of the local depot that can be downloaded, as
 * "label (version)"; refresh() reads the depot again.
 */
@SuppressWarnings("serial")
public class DownloadManagerPanel extends JPanel
{
    protected JList<String> m_list = new JList<String>();

    public DownloadManagerPanel()
    {
        super(new BorderLayout());
        add(new JScrollPane(m_list), BorderLayout.CENTER);
        refresh();
    }

    public void refresh()
    {
        Vector<String> items = new Vector<String>();
        SWDepot depot = SWRepos.instance().getLocalDepot();
        // When there is no local depot, an empty enumeration is used, so the list is emptied
        // instead of failing.
        Enumeration e = depot == null ? new Vector().elements() : depot.getSWComponents().elements();
        while (e.hasMoreElements())
        {
            SWComponent c = (SWComponent) e.nextElement();
            items.addElement(c.getNmaVerComponentName() + " (" + c.getNmaVersionString() + ")");
        }
        // setListData replaces the whole list model, so entries from an earlier refresh do not
        // linger.
        m_list.setListData(items);
    }
}
