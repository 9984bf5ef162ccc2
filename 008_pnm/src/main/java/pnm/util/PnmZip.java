/*
 * Packs files into a ZIP archive behind a Swing progress dialog, and reads from archives: it
 * extracts all entries or one, tests for an entry, and loads properties, an icon or a raw stream
 * from an entry. During zip(), a private ZipProgressIndicator subscribes to the shared
 * PnmZipperObservable and is driven by plain string messages: SHOW, one PUSH_SUBSTEP per buffer
 * written, one PUSH_STEP per file, FAILURE, and finally any other string, which closes it. When
 * its dialog is disposed, it posts CLOSE_ZIP_PROGRESS_INDICATOR on the second shared observable so
 * outside listeners learn the dialog is gone. The read-side methods share getEntryByName, which
 * falls back from an exact name to a case-insensitive file-name match.
 */
package pnm.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;

import pnm.ui.PnmDialog;
import pnm.ui.progressindicator.ProgressIndicator;
import pnm.ui.progressindicator.ProgressIndicatorDefaultStep;

public class PnmZip {
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(PnmZip.class);
    /* buffer size */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Observable used to pass zipping progress messages to the ZipProgressIndicator.
     */
    public static class PnmZipperObservable extends Observable {
        private final PnmLogger LOG = PnmLogger.getPnmLogger(PnmZipperObservable.class);
        /**
         * ZipProgressIndicator.update compares these message strings ignoring case; it treats any
         * other String as the finished archive's description and closes the dialog on it.
         */
        public static final String SHOW = "Show";
        public static final String PUSH_SUBSTEP = "Push SubStep";
        public static final String PUSH_STEP = "Push Step";
        public static final String SUCCESS = "Success";
        public static final String FAILURE = "Failure";

        /**
         * setChanged must come before notifyObservers, because Observable skips notification while
         * the changed flag is clear. Observers run on the calling thread, so each message from
         * zip() updates the indicator before the next block of bytes is written.
         */
        public void sendMessage(String message) {
            LOG.enter("sendMessage", message);
            setChanged();
            notifyObservers(message);
            LOG.exit("sendMessage");
        }

    }

    /**
     * Carries news in the opposite direction to PnmZipperObservable: it tells outside observers
     * that a zip progress dialog has been disposed.
     */
    public static final class ZipProgressIndicatorObservable extends Observable {
        private final PnmLogger LOG = PnmLogger.getPnmLogger(ZipProgressIndicatorObservable.class);
        public static final String CLOSE_ZIP_PROGRESS_INDICATOR = "ZipProgressIndicatorClosed";

        // ---------------------------------------------------------------------------
        public void sendMessage(String message) {
            LOG.enter("sendMessage", message);
            setChanged();
            notifyObservers(message);
            LOG.exit("sendMessage");
        }

    }

    /**
     * used as observer to post information, that ZipProgressIndicator was closed
     */
    private static class ZipProgressIndicator extends ProgressIndicator implements Observer {

        // ---------------------------------------------------------------------------
        private final PnmLogger LOG = PnmLogger.getPnmLogger(ZipProgressIndicator.class);
        public static final String PROGRESS_INDICATOR_FAIL_MESSAGE = "Operation failed";
        /**
         * Each file gets this many substeps, and zip() sizes its read buffer as the file length
         * divided by this value, so one file produces about this many PUSH_SUBSTEP messages.
         */
        public static final int NUMBER_OF_SUBSTEPS = 40;

        // ---------------------------------------------------------------------------
        public ZipProgressIndicator(String[] archiveContent) {
            // Builds one step per path, labelled with the path's last name component, so the step
            // order follows the array order; zip() sorts the array before constructing this, so
            // the steps match the order in which files are written.
            LOG.enter("ZipProgressIndicator");

            setOperationName("Create zip file");
            for (int i = 0; i < archiveContent.length; i++) {

                String _fileName = new File(archiveContent[i]).getName();

                addOperationStep(new ProgressIndicatorDefaultStep(_fileName, NUMBER_OF_SUBSTEPS));
                // The in-progress status is overwritten on every pass, so after the loop it names
                // the last file in the array.
                setOperationStatusInProgress("Zipping " + _fileName);
            }

            // postInit is overridden below to push one progress step, so a step is already pushed
            // before zip() sends any message.
            postInit();
            LOG.exit("ZipProgressIndicator");
        }

        // ---------------------------------------------------------------------------
        @Override
        protected void disposeProgressIndicator() {
            LOG.enter("disposeProgressIndicator");

            // When no dialog object exists, nothing is disposed and no close message is posted on
            // ZIP_PROG_IND_OBSERVABLE.
            if (null != m_dlgProgressIndicator) {
                m_dlgProgressIndicator.dispose();
                PnmDialog.setDispatcher(null);
                /*
                 * information for PnmZip, that current ZipProgressIndicator was closed and user moves<br>
                 * to the next step. This function must be here (also when closed only by user), because<br>
                 * disposeProgressIndicator is called in all situations (also when closed due to internal failure)
                 */
                ZIP_PROG_IND_OBSERVABLE.sendMessage(ZipProgressIndicatorObservable.CLOSE_ZIP_PROGRESS_INDICATOR);
            }

            LOG.exit("disposeProgressIndicator");
        }

        // ---------------------------------------------------------------------------
        @Override
        public void postInit() {
            LOG.enter("postInit");

            pushProgressStep();

            LOG.exit("postInit");
        }

        // ---------------------------------------------------------------------------
        @Override
        public void update(Observable o, Object arg) {
            LOG.enter("update", o, arg);

            // react only on messages sent by PnmZipperObservable
            if (o instanceof PnmZipperObservable) {
                // The branch order matters: the final branch catches every String not matched
                // above, including the completion text that zip() sends after a successful run.
                if (arg.toString().equalsIgnoreCase(PnmZipperObservable.SHOW)) {
                    showZipProgressIndicator();
                } else if (arg.toString().equalsIgnoreCase(PnmZipperObservable.PUSH_STEP)) {
                    pushProgressStep();
                } else if (arg.toString().equalsIgnoreCase(PnmZipperObservable.PUSH_SUBSTEP)) {
                    pushProgressSubStep();
                } else if (arg.toString().equalsIgnoreCase(PnmZipperObservable.FAILURE)) {
                    setOperationStatusFailed(PROGRESS_INDICATOR_FAIL_MESSAGE);
                }
                // close ZipProgressIndicator, but ONLY when is showed<br>
                // also after closing due to internal error, ZipProgressIndicatorObservable will be informed,<br>
                // that ZipProgressIndicator was closed
                else if (arg instanceof String) {
                    closeZipProgressIndicator(arg.toString());
                }
            }

            LOG.exit("update");
        }

        // ---------------------------------------------------------------------------
        private void closeZipProgressIndicator(String arg) {
            LOG.enter("closeZipProgressIndicator", arg);

            // When zip() ran with p_bLogFile false the dialog was never shown, so no done status
            // is set and nothing is closed.
            if (isShown()) {
                // For a call zip("out.zip", …), the status reads "Zipping has been finished
                // successfully at: out.zip" followed by the OK prompt on a new line.
                setOperationStatusDone("Zipping has been finished successfully at: " + arg.toString());
                closeProgressIndicator();
            }

            LOG.exit("closeZipProgressIndicator");
        }

        // ---------------------------------------------------------------------------
        private void showZipProgressIndicator() {
            LOG.enter("showZipProgressIndicator");

            // The dialog is parented to the main application window.
            showProgressIndicator(EngineUtilities.getMainApplicationWindow());

            LOG.exit("showZipProgressIndicator");
        }

    }

    /**
     * Shared by every caller; zip() adds its own indicator as an observer for the run and removes
     * it at the end, so any observer attached at the same time receives the same messages.
     */
    private static final PnmZipperObservable ZIPPER_OBSERVABLE = new PnmZipperObservable();
    /**
     * Outside code observes this to learn when a zip progress dialog has been disposed.
     */
    private static final ZipProgressIndicatorObservable ZIP_PROG_IND_OBSERVABLE = new ZipProgressIndicatorObservable();

    // ---------------------------------------------------------------------------
    public static PnmZipperObservable getPnmZipperObservable() {
        return ZIPPER_OBSERVABLE;
    }

    // ---------------------------------------------------------------------------
    public static ZipProgressIndicatorObservable getZipProgressIndicatorObservable() {
        return ZIP_PROG_IND_OBSERVABLE;
    }

    /**
     * p_sPropertiesFileName is opened as the archive and p_sZipPath names the entry inside it,
     * resolved by getEntryByName's exact-then-file-name lookup. Returns false on any IOException;
     * when the archive or entry cannot be found, load is never reached and p_oProperties keeps
     * what it held.
     */
    public static boolean loadProperties(String p_sPropertiesFileName, String p_sZipPath, Properties p_oProperties) {
        LOG.enter("loadProperties", p_sPropertiesFileName, p_sZipPath, p_oProperties);
        boolean _bResult = true;

        try {
            InputStream _oInputStream = getInputStreamForEntry(p_sPropertiesFileName, p_sZipPath);
            p_oProperties.load(_oInputStream);
            _oInputStream.close();

        } catch (IOException _oException) {
            LOG.error("loadProperties - Couldn't load " + p_sZipPath + " from " + p_sPropertiesFileName, _oException);
            _bResult = false;
        }

        LOG.exit("loadProperties", _bResult);
        return _bResult;
    }

    /**
     * p_sIconFileName is opened as the archive and p_sZipPath names the entry; the entry is read
     * fully into memory and an ImageIcon is built from its bytes. Returns null if the archive or
     * entry cannot be read or the entry's size is unknown.
     */
    public static ImageIcon loadImageIcon(String p_sIconFileName, String p_sZipPath) {
        LOG.enter("loadImageIcon", p_sIconFileName, p_sZipPath);
        ImageIcon _oImageIcon = null;

        try {
            // The entry is resolved here only to learn its uncompressed size; the bytes are then
            // read through getInputStreamForEntry, which opens the archive again and repeats the
            // lookup.
            ZipFile _oZipFile = new ZipFile(p_sIconFileName);
            ZipEntry _oIcon = getEntryByName(_oZipFile, p_sZipPath, false);

            int _iLength = (int) _oIcon.getSize();
            // ZipEntry.getSize returns -1 when the archive does not record the size, so no buffer
            // can be sized and the icon stays null.
            if (_iLength == -1) {
                LOG.error("loadImageIcon - Couldn't determine size of: " + p_sZipPath);
            } else {
                byte[] _oIconData = new byte[_iLength];

                InputStream _oIs = getInputStreamForEntry(p_sIconFileName, p_sZipPath);
                _oIs.read(_oIconData);
                _oIs.close();
                _oImageIcon = new ImageIcon(_oIconData);
            }
        } catch (IOException _oException) {
            LOG.error("loadImageIcon - Couldn't load " + p_sZipPath + " from " + p_sIconFileName, _oException);
        }

        LOG.exit("loadImageIcon", _oImageIcon);
        return _oImageIcon;
    }

    /**
     * Runs without SHOW, so the indicator still receives every message, but
     * closeZipProgressIndicator finds it not shown and does nothing.
     */
    public static boolean zip(String p_sZipFileToBeCreated, String[] p_asFiles) {
        LOG.enter("zip", p_sZipFileToBeCreated, p_asFiles);
        boolean _bResult = zip(p_sZipFileToBeCreated, p_asFiles, false);
        LOG.exit("zip", _bResult);
        return _bResult;
    }

    /**
     * Writes each path in p_asFiles into a new archive at p_sZipFileToBeCreated and reports
     * progress to a fresh ZipProgressIndicator, which is shown only when p_bLogFile is true.
     * Returns true when every file was written and the archive closed; FileOutputStream replaces
     * any existing file at the target path.
     */
    public static boolean zip(String p_sZipFileToBeCreated, String[] p_asFiles, boolean p_bLogFile) {
        LOG.enter("zip", p_sZipFileToBeCreated, p_asFiles, p_bLogFile);

        // _bResult says whether the archive is complete. _bStatus also requires the input streams
        // to close, and only _bStatus triggers the completion message.
        boolean _bResult = false;
        boolean _bStatus = false;
        ZipOutputStream _oZipOutputStream = null;
        FileInputStream _oFileInputStream = null;
        BufferedInputStream _oBufferedInputStream = null;

        // Sorts the caller's array in place, so the caller sees the new order. Entries,
        // parent-folder entries and progress steps all follow this sorted order.
        Arrays.sort(p_asFiles);

        // Created after sorting, so its steps line up with the order in which files are written.
        ZipProgressIndicator _oZipProgressIndicator = new ZipProgressIndicator(p_asFiles);
        ZIPPER_OBSERVABLE.addObserver(_oZipProgressIndicator);

        if (p_bLogFile) {
            // SHOW is sent before any file is opened, so the dialog is up while the work runs.
            ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.SHOW);
        }

        // Holds the parent folders that already have a directory entry, so each folder is added
        // once even when several files share it.
        Vector<String> _oFilePathVector = new Vector<String>();

        try {
            // FileOutputStream creates or truncates the target. If that fails, the
            // FileNotFoundException branch below reports FAILURE and nothing is written.
            _oZipOutputStream =
                    new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(p_sZipFileToBeCreated)));

            for (int i = 0; i < p_asFiles.length; i++) {

                // The length is read before the file is opened. For a missing file, File.length
                // returns 0 and the FileInputStream opened next throws, which ends the whole run.
                long _fLength = new File(p_asFiles[i]).length();

                // open stream for file to be zipped
                _oFileInputStream = new FileInputStream(p_asFiles[i]);
                _oBufferedInputStream = new BufferedInputStream(_oFileInputStream);

                // put entries for parent folders
                String _sPathToZIPEntry = new File(p_asFiles[i]).getParent();

                // Only the immediate parent gets a directory entry: for a/b/c.txt the entry is
                // a/b/, and a/ itself is not added.
                if (null != _sPathToZIPEntry) {
                    if (false == _oFilePathVector.contains(_sPathToZIPEntry)) {
                        // The directory entry name ends with the '/' that the ZIP format uses for
                        // directories, on every platform.
                        _oZipOutputStream.putNextEntry(new ZipEntry(_sPathToZIPEntry + "/"));
                        _oZipOutputStream.closeEntry();
                        _oFilePathVector.addElement(_sPathToZIPEntry);
                    }
                }

                // The entry name is the path exactly as given, so absolute paths and platform
                // separators appear unchanged in the archive.
                _oZipOutputStream.putNextEntry(new ZipEntry(p_asFiles[i]));

                int _iBytesRead = 0;
                // initialize with file size divided by number of substeps (at least one byte)
                byte[] _aBuffer = new byte[(int) Math.max(1L, _fLength / ZipProgressIndicator.NUMBER_OF_SUBSTEPS)];

                // The loop stops when read returns -1 at end of file, so an empty file sends no
                // substep.
                while (0 < (_iBytesRead = _oBufferedInputStream.read(_aBuffer))) {
                    _oZipOutputStream.write(_aBuffer, 0, _iBytesRead);
                    ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.PUSH_SUBSTEP);
                }

                _oZipOutputStream.closeEntry();

                // The variables still point at these streams after they are closed, so the finally
                // block closes the last pair again, and closing these stream types a second time
                // has no effect.
                _oBufferedInputStream.close();
                _oFileInputStream.close();

                // push next step - means one step more from all steps (all different files to be zipped)
                ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.PUSH_STEP);
            }

            _bResult = true;
            _bStatus = true;

        } catch (FileNotFoundException eFileNotFoundException) {
            // The FileNotFoundException catch has to come first because it is a subclass of
            // IOException. Both branches report FAILURE, abandon the remaining files and leave
            // both flags false.
            if (null != _oZipProgressIndicator) {
                ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.FAILURE);
            }

            LOG.error("zip - Exception was thrown!", eFileNotFoundException);

        } catch (IOException eIOException) {
            if (null != _oZipProgressIndicator) {
                ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.FAILURE);
            }

            LOG.error("zip - Exception was thrown!", eIOException);

        } finally {
            // Closing the ZipOutputStream writes the central directory. If that fails, the archive
            // cannot be read, so both _bStatus and _bResult are cleared.
            if (null != _oZipOutputStream) {
                try {
                    _oZipOutputStream.close();
                } catch (IOException eIOException) {
                    _bStatus = false;
                    _bResult = false;

                    if (null != _oZipProgressIndicator) {
                        ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.FAILURE);
                    }

                    LOG.error("zip - Exception was thrown for oZipOutStream!", eIOException);
                }

            }
            // A failure to close an input stream clears only _bStatus. The archive is already
            // finished, so the method can still return true while the completion message is not
            // sent.
            if (null != _oBufferedInputStream) {
                try {
                    _oBufferedInputStream.close();
                } catch (IOException eIOException) {
                    _bStatus = false;

                    if (null != _oZipProgressIndicator) {
                        ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.FAILURE);
                    }

                    LOG.error("zip - Exception was thrown for oBufferedFileInStream!", eIOException);
                }
            }

            if (null != _oFileInputStream) {
                try {
                    _oFileInputStream.close();
                } catch (IOException eIOException) {
                    _bStatus = false;
                    if (null != _oZipProgressIndicator) {
                        ZIPPER_OBSERVABLE.sendMessage(PnmZipperObservable.FAILURE);
                    }

                    LOG.error("zip - Exception was thrown for oFileInStream!", eIOException);
                }
            }
        }

        // after successful zipping force user to manually close progress indicator
        if (_bStatus) {
            // This String matches none of the known messages, so update routes it to
            // closeZipProgressIndicator, which marks the dialog done and closes it only if it is
            // shown.
            ZIPPER_OBSERVABLE.sendMessage(p_sZipFileToBeCreated + "\nSelect OK button to close application.");
        }

        // set _oZipProgressIndicator dead
        ZIPPER_OBSERVABLE.deleteObserver(_oZipProgressIndicator);

        LOG.exit("zip", _bResult);
        return _bResult;
    }

    /**
     * Extracts every entry without marking files for deletion at exit. This overload is
     * synchronized on the class, but the three-argument overload it delegates to is not.
     */
    synchronized public static boolean unzip(String p_sFileToBeUnzipped, String p_sDestinationFolder) {
        LOG.enter("unzip", p_sFileToBeUnzipped, p_sDestinationFolder);
        LOG.exit("unzip");
        return unzip(p_sFileToBeUnzipped, p_sDestinationFolder, false);
    }

    /**
     * Writes one entry to p_sDestinationEntryPath. Missing parent folders of a file entry are
     * created here.
     */
    private static void unzipEntry(ZipFile p_oZipFile, ZipEntry p_oZipEntry, String p_sDestinationEntryPath,
            boolean p_bDeleteOnExit) throws IOException {
        LOG.enter("unzipEntry", p_oZipFile, p_oZipEntry, p_sDestinationEntryPath, p_bDeleteOnExit);

        // Null arguments are only logged; the method then returns normally, so a caller's success
        // flag is still set.
        if ((null != p_oZipFile) && (null != p_oZipEntry) && (null != p_sDestinationEntryPath)) {
            LOG.trace("unzipEntry - Extracting: " + p_oZipEntry.getName() + " from archive: " + p_oZipFile.getName());

            File _oExportFile = new File(p_sDestinationEntryPath);

            if (p_bDeleteOnExit) {
                // Paths are deleted in reverse order of registration, so a file registered after
                // its folder entry is removed before that folder.
                _oExportFile.deleteOnExit();
            }

            if (p_oZipEntry.isDirectory()) {
                // mkdir creates only the last level; a missing parent is created instead when a
                // file inside it is extracted.
                _oExportFile.mkdir();
            } else {
                File _oParentFolder = _oExportFile.getParentFile();
                if (null != _oParentFolder) {
                    // mkdirs covers archives that list files without their folder entries, or list
                    // the folders after the files.
                    _oParentFolder.mkdirs();
                }
                FileOutputStream _oFileOutputStream = new FileOutputStream(_oExportFile);
                BufferedOutputStream _oBufferedOutputStream = new BufferedOutputStream(_oFileOutputStream);

                // When getSize reports -1, the BUFFER_SIZE of 2048 bytes is used. Otherwise the
                // whole entry fits in one buffer; for example, a 5000-byte entry gets a 5000-byte
                // buffer.
                int _iSize = (int) p_oZipEntry.getSize();
                if (_iSize == -1) {
                    _iSize = BUFFER_SIZE;
                }

                InputStream _oMsgStream = p_oZipFile.getInputStream(p_oZipEntry);
                BufferedInputStream _oBufferedMsgStream = new BufferedInputStream(_oMsgStream);

                int _iBytesRead = 0;
                byte[] _aBuffer = new byte[_iSize];

                // The loop condition is 0 <, so a zero-byte read ends the loop. For an empty
                // entry the buffer has length 0, and reading into it returns 0 bytes.
                while (0 < (_iBytesRead = _oBufferedMsgStream.read(_aBuffer))) {
                    _oBufferedOutputStream.write(_aBuffer, 0, _iBytesRead);
                }

                // The output is flushed before it is closed so that buffered bytes reach the file.
                _oBufferedMsgStream.close();
                _oMsgStream.close();

                _oBufferedOutputStream.flush();
                _oBufferedOutputStream.close();
                _oFileOutputStream.close();
            }
        } else {
            LOG.error("unzipEntry - Entry parameters are empty!");
        }

        LOG.exit("unzipEntry");
    }

    /**
     * Extracts one entry to an exact destination path, without appending the entry name. A name
     * not in the archive still matches a file entry whose last name component is equal ignoring
     * case. Returns false if an argument is null, the archive cannot be opened, no entry matches
     * or writing fails.
     */
    public static boolean unzipFile(String p_sZipFile, String p_sZipEntry, String p_sDestinationEntryPath,
            boolean p_bDeleteOnExit) {
        LOG.enter("unzipFile", p_sZipFile, p_sZipEntry, p_sDestinationEntryPath, p_bDeleteOnExit);

        boolean _bResult = false;

        if ((null != p_sZipFile) && (null != p_sZipEntry) && (null != p_sDestinationEntryPath)) {
            ZipFile _oZipFile = null;
            try {
                _oZipFile = new ZipFile(p_sZipFile);
                ZipEntry _oZipEntry = getEntryByName(_oZipFile, p_sZipEntry, false);

                unzipEntry(_oZipFile, _oZipEntry, p_sDestinationEntryPath, p_bDeleteOnExit);
                _bResult = true;

            } catch (IOException eIOException) {
                LOG.error("unzipFile - Exception was thrown", eIOException);

            } finally {
                // The archive is closed in every case; a failure to close it is logged but does
                // not change the result.
                if (null != _oZipFile) {
                    try {
                        _oZipFile.close();
                    } catch (IOException eIOException) {
                        LOG.error("unzipFile - Exception was thrown!", eIOException);
                    }
                }
            }
        } else {
            LOG.error("unzipFile - Entry parameters were not provided!");
        }

        LOG.exit("unzipFile", _bResult);
        return _bResult;
    }

    /**
     * Extracts every entry below p_sPathToSaveUnzippedFiles by joining each entry name onto it. An
     * entry that resolves outside that folder aborts the run and returns false, and entries
     * already written before it stay on disk.
     */
    public static boolean unzip(String p_sFileToBeUnzipped, String p_sPathToSaveUnzippedFiles, boolean p_bDeleteOnExit) {
        LOG.enter("unzip", p_sFileToBeUnzipped, p_sPathToSaveUnzippedFiles, p_bDeleteOnExit);

        boolean _bResult = false;

        if ((null != p_sFileToBeUnzipped) && (null != p_sPathToSaveUnzippedFiles)) {
            ZipFile _oZipFile = null;
            try {
                _oZipFile = new ZipFile(p_sFileToBeUnzipped);

                // The base is made canonical once so each entry's canonical path can be compared
                // to it by prefix; making a path canonical resolves "..", "." and symbolic links.
                String _sBasePath = new File(p_sPathToSaveUnzippedFiles + File.separator).getCanonicalPath();

                Enumeration<?> _eZipEntries = _oZipFile.entries();
                while (_eZipEntries.hasMoreElements()) {
                    final ZipEntry _oZipEntry = (ZipEntry) _eZipEntries.nextElement();

                    String _oMsgFileToSave = p_sPathToSaveUnzippedFiles + File.separator + _oZipEntry.getName();

                    // Example: with base /data/out, entry ../etc/x resolves to /data/etc/x, which
                    // lacks the /data/out/ prefix and is rejected, while img/a.png resolves to
                    // /data/out/img/a.png and is accepted.
                    if (!isInsideFolder(_sBasePath, _oMsgFileToSave)) {
                        throw new IOException("unzip - entry " + _oZipEntry.getName()
                                + " is outside of the destination folder " + p_sPathToSaveUnzippedFiles);
                    }

                    // Entries are written in archive order; missing parent folders of a file are
                    // created when it is extracted.
                    unzipEntry(_oZipFile, _oZipEntry, _oMsgFileToSave, p_bDeleteOnExit);
                }

                _bResult = true;

            } catch (IOException eIOException) {
                LOG.error("unzip - Exception was thrown", eIOException);

            } finally {
                if (null != _oZipFile) {
                    try {
                        _oZipFile.close();
                    } catch (IOException eIOException) {
                        LOG.error("unzip - Exception was thrown!", eIOException);
                    }
                }
            }
        } else {
            LOG.error("unzip - Input parameters are empty!");
        }

        LOG.exit("unzip", _bResult);
        return _bResult;
    }

    /**
     * The trailing separator in the prefix stops sibling folders from matching by name: with base
     * /data/out, /data/outside/f does not start with /data/out/. The equality test accepts an
     * entry that resolves to the base itself, such as a ./ directory entry.
     */
    private static boolean isInsideFolder(String p_sCanonicalBase, String p_sPath) throws IOException {
        String _sTarget = new File(p_sPath).getCanonicalPath();
        String _sPrefix = p_sCanonicalBase.endsWith(File.separator) ? p_sCanonicalBase
                : p_sCanonicalBase + File.separator;
        return _sTarget.equals(p_sCanonicalBase) || _sTarget.startsWith(_sPrefix);
    }

    /**
     * Looks up the exact name first, without checking p_bIsDirectory. If that fails, it scans
     * entries in archive order for the first whose last path component equals the requested one
     * ignoring case and whose directory flag equals p_bIsDirectory. It throws IOException when
     * nothing matches or the archive is null, so it never returns null.
     */
    private static ZipEntry getEntryByName(ZipFile p_oZipFile, String p_sZipEntryName, boolean p_bIsDirectory)
            throws IOException {
        LOG.enter("getEntryByName", p_oZipFile, p_sZipEntryName, p_bIsDirectory);
        ZipEntry _oResult = null;

        if (null != p_oZipFile) {
            _oResult = p_oZipFile.getEntry(p_sZipEntryName);

            if (null == _oResult) {
                File _oFile = new File(p_sZipEntryName);

                ZipEntry _oSelectedZipEntry = null;
                // Example: a request for conf/App.properties matches an entry
                // settings/app.properties when no entry is named exactly conf/App.properties.
                String _sZipEntryNameToFind = _oFile.getName();

                Enumeration<?> _eEntries = p_oZipFile.entries();
                while (_eEntries.hasMoreElements()) {
                    _oSelectedZipEntry = (ZipEntry) _eEntries.nextElement();

                    if (null != _oSelectedZipEntry) {
                        if (_oSelectedZipEntry.isDirectory() == p_bIsDirectory) {
                            int _iResult =
                                    new File(_oSelectedZipEntry.getName()).getName()
                                            .compareToIgnoreCase(_sZipEntryNameToFind);

                            if (0 == _iResult) {
                                _oResult = _oSelectedZipEntry;
                                break;
                            }
                        }
                    }
                }

                if (null == _oResult) {
                    String _sMessage =
                            "getEntryByName" + " - " + p_sZipEntryName + " not found in " + p_oZipFile.getName();
                    LOG.error(_sMessage);
                    throw new IOException(_sMessage);
                }
            }

            LOG.exit("getEntryByName");
        } else {
            String _sMessage = "getEntryByName" + " - p_oZipFile is null!";
            LOG.error(_sMessage);
            throw new IOException(_sMessage);
        }

        return _oResult;
    }

    /**
     * True means getEntryByName found a match, which may come from the file-name fallback rather
     * than an exact name. Any IOException, from a missing archive or an absent entry, yields false
     * and is logged as a warning.
     */
    public static boolean containsEntry(String p_sZipFileName, String p_sZipEntryName, boolean p_bIsDirectory) {
        LOG.enter("containsEntry", p_sZipFileName, p_sZipEntryName, p_bIsDirectory);
        boolean _bResult = false;

        if ((null != p_sZipFileName) && (null != p_sZipEntryName)) {
            ZipFile _oZipFile = null;
            try {
                _oZipFile = new ZipFile(p_sZipFileName);
                ZipEntry _oZipEntry = getEntryByName(_oZipFile, p_sZipEntryName, p_bIsDirectory);

                if (null != _oZipEntry) {
                    _bResult = true;
                }

            } catch (IOException eException) {
                LOG.warn("containsEntry - following entry: " + p_sZipEntryName + " was not found!", eException);

            } finally {
                if (null != _oZipFile) {
                    try {
                        _oZipFile.close();
                    } catch (IOException eException) {
                        LOG.error("containsEntry - Closing ZipFile caused an error!", eException);
                    }
                }
            }
        } else {
            LOG.error("containsEntry - Either ZIP file name or ZIP entry name are empty!");
        }

        LOG.exit("containsEntry", _bResult);
        return _bResult;
    }

    /**
     * Returns a buffered stream over the entry's uncompressed bytes, and the caller closes it.
     * Errors in opening the archive or finding the entry propagate as IOException. The ZipFile
     * opened here backs the stream, so it is not closed before returning.
     */
    public static InputStream getInputStreamForEntry(String p_sZipFileName, String p_sEntry) throws IOException {
        LOG.enter("getInputStreamForEntry", p_sZipFileName, p_sEntry);

        InputStream _oInputStream = null;
        InputStream _oBufferedInputStream = null;
        ZipFile _oZipFile = null;

        _oZipFile = new ZipFile(p_sZipFileName);

        ZipEntry _oZipEntry = getEntryByName(_oZipFile, p_sEntry, false);

        _oInputStream = _oZipFile.getInputStream(_oZipEntry);
        _oBufferedInputStream = new BufferedInputStream(_oInputStream);

        LOG.exit("getInputStreamForEntry");
        return _oBufferedInputStream;
    }

}
