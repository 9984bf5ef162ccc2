package swdl.Gui;

/**
 * Holder of the File Manager's companion panels. Run inside SWDL (standAlone false) the File
 * Manager has no download panel of its own: the transfer panels of the download windows follow
 * the depot through file manager events. Run on its own it keeps a DownloadManagerPanel that the
 * File Manager refreshes after each change.
 */
public class Main
{
    /**
     * Stays null unless run standalone, so callers must check before refreshing it.
     */
    protected DownloadManagerPanel m_downloadManagerPanel = null;

    public Main(boolean standAlone)
    {
        if (standAlone)
        {
            m_downloadManagerPanel = new DownloadManagerPanel();
        }
    }

    /** @return the download panel, null inside SWDL */
    public DownloadManagerPanel getDownloadManagerPanel()
    {
        return m_downloadManagerPanel;
    }
}
