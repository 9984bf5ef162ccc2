/*
 * Keeps operating-system file locks on named files for the life of the process, with the file path
 * as the key in a shared map from name to FileLock. lockResource blocks until it owns a lock,
 * tryLockResource takes one only if it is free, and unlock releases a lock and drops its map
 * entry. isResourceLocked probes whether a file is locked elsewhere by taking a lock and releasing
 * it at once. getInstance creates the single instance, whose constructor builds the map and
 * registers cleanUp as an exit hook that releases every held lock at shutdown.
 */
package pnm.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ResourceLocker {
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(ResourceLocker.class);
    private static ResourceLocker m_oInstance = null;
    /**
     * Static, but only the constructor creates it, so it stays null until getInstance has run
     * once; unlock and cleanUp check for that case. Access goes through
     * Collections.synchronizedMap, and the TreeMap keeps keys sorted.
     */
    private static Map<String, FileLock> c_mapResources = null;

    // ---------------------------------------------------------------------------

    private ResourceLocker () {
        LOG.enter("ResourceLocker");

        c_mapResources = Collections.synchronizedMap(new TreeMap<String, FileLock> ());
        // Registered each time the constructor runs, which getInstance does only while no instance
        // exists.
        ExitHookHandler.getInstance().pushBack(new ExitHookHandler.ExitCommand() {
            @Override
            public void exit() {
                LOG.enter("exit");

                cleanUp();

                LOG.exit("exit");
            }
        });

        LOG.exit("ResourceLocker");
    }

    // ---------------------------------------------------------------------------

    public static ResourceLocker getInstance() {
        LOG.enter("getInstance");

        // Created lazily on the first call; later calls return the same object.
        if (null == m_oInstance) {
            m_oInstance = new ResourceLocker();
        }

        LOG.exit("getInstance", m_oInstance);
        return m_oInstance;
    }

    // ---------------------------------------------------------------------------

    public RandomAccessFile lockResource(String p_sResouceName) {
        LOG.enter("lockResource", p_sResouceName);

        RandomAccessFile _oLockedFile = null;

        // Returns null without touching the file when the name is null or empty or is already held
        // in the map. Otherwise the file is opened read-write, which creates it if it is missing.
        if ((null != p_sResouceName) && (0 < p_sResouceName.length()) && (false == c_mapResources.containsKey(p_sResouceName))) {
            File _oFile = new File(p_sResouceName);

            FileChannel _oChannel = null;
            FileLock _oLock = null;

            try {
                _oLockedFile = new RandomAccessFile(_oFile, "rw");
                _oChannel = _oLockedFile.getChannel();

                try {
                    // FileChannel.lock blocks until no other program holds a conflicting lock, so
                    // this call can wait indefinitely.
                    _oLock = _oChannel.lock();
                } catch (IOException eIOException) {
                    LOG.error("isLocked - locking resource failed!", eIOException);
                } finally {
                    // On failure the channel and file are closed and null is returned. On success
                    // the RandomAccessFile stays open and is returned, because closing its channel
                    // would release the lock kept in the map.
                    if (null == _oLock) {
                        _oChannel.close();
                        _oLockedFile.close();
                        _oLockedFile = null;
                    } else {
                        c_mapResources.put(p_sResouceName, _oLock);
                    }
                }
            } catch (FileNotFoundException eIOException) {
                LOG.warn("isLocked - lock was released on resource", eIOException);
            } catch (IOException eIOException) {
                LOG.warn("isLocked - exception was thrown while lock was checked", eIOException);
            }
        }

        LOG.exit("lockResource", _oLockedFile);
        return _oLockedFile;
    }

    // ---------------------------------------------------------------------------

    public boolean unlock(String p_sLockResource) {
        LOG.enter("unlock", p_sLockResource);

        // Returns true for a null, empty or unknown name, and false only when release or close
        // throws; the map entry is removed either way.
        boolean _bReturn = true;

        if ((null != c_mapResources) && (null != p_sLockResource) && (0 < p_sLockResource.length())) {
            FileLock _oFileLock = null;

            if (null != (_oFileLock = c_mapResources.get(p_sLockResource))) {
                try {
                    // A lock that is already invalid, or sits on a closed channel, is simply
                    // dropped from the map.
                    if ((true == _oFileLock.isValid()) && (true == _oFileLock.channel().isOpen())) {
                        _oFileLock.release();
                        _oFileLock.channel().close();
                    }
                } catch (IOException eIOException) {
                    LOG.error("unlockConnection - exception was thrown while lock was released", eIOException);
                    _bReturn = false;
                }

                c_mapResources.remove(p_sLockResource);
            }
        }

        LOG.exit("unlock", _bReturn);
        return _bReturn;
    }

    // ---------------------------------------------------------------------------

    public boolean tryLockResource(String p_sResouceName) {
        LOG.enter("tryLockResource", p_sResouceName);

        // Starts as true, so a null or empty name, or one already held here, returns true; only a
        // failed tryLock returns false.
        boolean _bNotAlreadyLocked = true;

        if ((null != p_sResouceName) && (0 < p_sResouceName.length()) && (false == c_mapResources.containsKey(p_sResouceName))) {
            FileLock _oLock = isLocked(new File(p_sResouceName));

            if (null != _oLock) {
                // The lock is kept, so the file stays locked until unlock or cleanUp releases it.
                c_mapResources.put(p_sResouceName, _oLock);
            } else {
                _bNotAlreadyLocked = false;
            }
        }

        LOG.exit("tryLockResource", _bNotAlreadyLocked);
        return _bNotAlreadyLocked;
    }

    // ---------------------------------------------------------------------------

    public boolean isResourceLocked(String p_sLockResource) {
        LOG.enter("isResourceLocked", p_sLockResource);

        // A name already held in the map returns false. Otherwise, a lock obtained by isLocked
        // means no other program held the file, so it is released at once and false is returned;
        // the result stays true only when no lock can be taken.
        boolean _bResult = true;

        if (false == c_mapResources.containsKey(p_sLockResource)) {
            FileLock _oFileLock = isLocked(new File(p_sLockResource));

            if (null != _oFileLock) {
                try {
                    if (_oFileLock.isValid()) {
                        _oFileLock.release();
                        _oFileLock.channel().close();
                    }

                    _bResult = false;
                } catch (IOException eIOException) {
                    LOG.error("isResourceLocked - excpetion was thrown while connection was locked", eIOException);
                    _bResult = false;
                }
            }
        } else {
            _bResult = false;
        }

        LOG.exit("isResourceLocked", _bResult);
        return _bResult;
    }

    // ---------------------------------------------------------------------------

    protected FileLock isLocked(File p_oFile) {
        // Opens the file read-write, creating it if it is missing, and tries a non-blocking lock,
        // returning the lock or null. The channel is closed only when no lock was obtained; a
        // returned lock keeps its channel open until the caller releases and closes it.
        LOG.enter("isLocked", p_oFile);

        RandomAccessFile _oLockedFile = null;
        FileChannel _oChannel = null;
        FileLock _oLock = null;

        try {
            _oLockedFile = new RandomAccessFile(p_oFile, "rw");
            _oChannel = _oLockedFile.getChannel();

            try {
                _oLock = _oChannel.tryLock();
            } catch (IOException eIOException) {
                LOG.error("isLocked - locking resource failed!", eIOException);
            } finally {
                if (null == _oLock) {
                    _oChannel.close();
                }
            }
        } catch (FileNotFoundException eIOException) {
            LOG.warn("isLocked - lock was released on resource", eIOException);
        } catch (IOException eIOException) {
            LOG.warn("isLocked - exception was thrown while lock was checked", eIOException);
        }

        LOG.exit("isLocked", _oLock);
        return _oLock;
    }

    // ---------------------------------------------------------------------------

    protected void cleanUp() {
        LOG.enter("cleanUp");

        if (null != c_mapResources) {
            // Iterating a view of a synchronizedMap must happen while holding the map's own
            // monitor; otherwise another thread could change the map during the iteration.
            synchronized (c_mapResources) {
                FileLock _oFileLock = null;
                Collection<FileLock> _oFileLocks = c_mapResources.values();

                Iterator<FileLock> _oIterator = _oFileLocks.iterator();

                while (_oIterator.hasNext()) {
                    if (null != (_oFileLock = _oIterator.next())) {
                        try {
                            if ((true == _oFileLock.isValid()) && (true == _oFileLock.channel().isOpen())) {
                                _oFileLock.release();
                                _oFileLock.channel().close();
                            }
                        } catch (IOException eIOException) {
                            LOG.error("cleanUp - lock release is not possible", eIOException);
                        }
                    }
                }

                // Clearing after the loop empties the map, including entries for locks whose
                // release failed.
                c_mapResources.clear();
            }
        }

        LOG.exit("cleanUp");
    }

    // ---------------------------------------------------------------------------

}
