/*
 * Guards against two running instances by keeping a three-line lock file (user name, start time in
 * milliseconds, random number) in the log directory. One in-memory lock is built when the class
 * loads. checkLock reads the file into _fileLock and compares it with that lock through diff,
 * writing the file itself on the first call when none exists. releaseLock deletes the file only
 * when that comparison gives LOCK_EQUAL, while deleteLock and createLock delete or overwrite it
 * unconditionally.
 */
package swdl.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Singleton object to handle application instance locking, using a file-lock
 * mechanism. A lock (user, time, random value) is generated when the
 * application is started. When the storeLock() method is invoked, the data
 * of the lock is written out to the lock-file. When the checkLock() method is
 * invoked, the lock-file is read and compared with the application's lock;
 * on the first call the lock-file is created if it does not exist.
 */
 public class AppLock {

  protected static String _lockPath = ApplParams.instance().getLogPath()
      + "lock";

  public static final int LOCK_NOT_PRESENT = 1;

  public static final int LOCK_EQUAL = 2;

  public static final int LOCK_SAMEUSER = 3;

  public static final int LOCK_OTHERUSER = 4;

  /**
   * Indexed directly by the LOCK_ constants, which start at 1, so slot 0 is never printed for a
   * result of diff.
   */
  protected static final String[] LOCK_STATE_STR = { "", "LOCK_NOT_PRESENT",
      "LOCK_EQUAL", "LOCK_SAMEUSER", "LOCK_OTHERUSER" };

  protected static boolean _debugOn = ApplParams.instance().checkDebugFlag(
      128);

  /**
   * Built once at class load, so its time and random value identify this process for its whole
   * run.
   */
  protected static AppLock _lock = new AppLock();

  protected static AppLock _fileLock = null;

  protected String _user = null;

  protected long _time = 0;

  protected double _rand = 0.0;

  protected boolean _exists = false;

  /**
   * Only the first checkLock call may create the lock file; later calls just compare, so a file
   * deleted after startup gives LOCK_NOT_PRESENT.
   */
  protected static boolean _checkLockCalled = false;

  protected AppLock() {
    _exists = true;

    _user = System.getProperty("user.name");
    _time = (new Date()).getTime();
    _rand = Math.random();
  }

  /**
   * Any read or parse failure, including a missing or truncated file, yields a lock with _exists
   * false.
   */
  protected AppLock(String path) {
    if (_debugOn) {
      SWDLLog.log("AppLock creating from path " + path);
    }

    try {
      BufferedReader lReader = new BufferedReader(new FileReader(path));

      // Fields read before a failure stay set even though _exists ends false; diff ignores them in
      // that case.
      _exists = true;

      _user = lReader.readLine();
      // The line order must match storeLock: user, then time, then random value.
      _time = Long.parseLong(lReader.readLine());
      Double d = new Double(lReader.readLine());
      _rand = d.doubleValue();

      lReader.close();

    } catch (FileNotFoundException ex) {
      _exists = false;
    } catch (IOException ex2) {
      SWDLLog
          .logError(" AppLock( path ), IOException while reading lock-file : "
              + ex2.getMessage());
      _exists = false;

    } catch (NumberFormatException | NullPointerException ex3) {
      SWDLLog.logError("AppLock( path ), NumberFormatException while "
          + "reading lock-file : " + ex3.getMessage());
      _exists = false;
    } finally {
      if (_debugOn) {
        SWDLLog.log("AppLock created from path " + path + SWDLLog.LINESEP
            + printFmt("\t\t"));
      }
    }
  }

  public static int checkLock() {
    int res;

    _fileLock = new AppLock(_lockPath);

    // When the first call finds a file, diff classifies it; e.g. the same user with a different
    // time gives LOCK_SAMEUSER.
    if (!_checkLockCalled) {
      if (_fileLock._exists) {
        res = _lock.diff(_fileLock);
      } else {
        _lock.storeLock();
        // Reported as equal even when storeLock could not open the file and wrote nothing.
        res = LOCK_EQUAL;
      }

      _checkLockCalled = true;
    } else {
      res = _lock.diff(_fileLock);
    }

    if (_debugOn) {
      SWDLLog.log("Util.AppLock.checkLock() returns : " + LOCK_STATE_STR[res]);
    }

    return res;
  }

  public static AppLock getFileLock() {
    return _fileLock;
  }

  public static AppLock getLock() {
    return _lock;
  }

  public static void releaseLock() {
    if (_debugOn) {
      SWDLLog.log("Util.AppLock.releaseLock() entry ");
    }

    // checkLock rereads the file, so the delete happens only while the file still holds this
    // process's user, time and random value; if releaseLock is the first checkLock caller, the
    // file is written and then deleted.
    if (checkLock() == LOCK_EQUAL) {
      if (!(new File(_lockPath)).delete()) {
        SWDLLog.logError(" Failed to delete file-lock : " + _lockPath);
      }
    } else {
      SWDLLog
          .log(" Util.AppLock.releaseLock(), not lock owner, leaving file-lock");
    }

    if (_debugOn) {
      SWDLLog.log("Util.AppLock.releaseLock() exit ");
    }
  }

  public String getUser() {
    return _user;
  }

  public Date getDate() {
    return new Date(_time);
  }

  public String printFmt(String prefix) {
    StringBuffer buff = new StringBuffer(prefix);

    if (_exists) {
      buff.append(" user : ");
      buff.append(_user);
      buff.append(SWDLLog.LINESEP);

      buff.append(prefix);
      buff.append(" time : ");
      buff.append(_time);

      buff.append("\t");
      // conv time to calendar date
      SimpleDateFormat sdf = new SimpleDateFormat(ApplParams.instance()
          .getLogDateFormat());
      // Formats straight into buff after the raw millisecond value, using the application's log
      // date pattern in the local time zone.
      sdf.setTimeZone(TimeZone.getDefault());
      sdf.format(new Date(_time), buff, new FieldPosition(0));

      buff.append(SWDLLog.LINESEP);

      buff.append(prefix);
      buff.append(" rand : ");
      buff.append(_rand);
    } else {
      buff.append(" Exists : false ");
    }

    return buff.toString();
  }

  protected void storeLock() {
    if (_debugOn) {
      SWDLLog.log("Util.AppLock.storeLock() entry ");
    }

    PrintWriter lWriter = null;

    try {
      // FileWriter truncates an existing file, so this overwrites any lock already there; if it
      // cannot be opened, nothing is written and the method returns.
      lWriter = new PrintWriter(new FileWriter(_lockPath));
    } catch (IOException ex) {
      SWDLLog
          .logError("Util.AppLock.storeLock() got exception when creating "
              + "filewriter : " + ex.getMessage());
      return;
    }

    lWriter.println(_user);
    lWriter.println(_time);
    lWriter.println(_rand);

    lWriter.close();

    if (_debugOn) {
      SWDLLog.log("Util.AppLock.storeLock() exit ");
    }
  }

  protected int diff(AppLock oLock) {
    int res;

    if (oLock._exists) {
      // User is compared first, then time and random value; only all three matching gives
      // LOCK_EQUAL, and any same-user difference gives LOCK_SAMEUSER.
      if (_user.equals(oLock._user)) {
        if (_time == oLock._time) {
          if (_rand == oLock._rand) {
            res = LOCK_EQUAL;
          } else {
            res = LOCK_SAMEUSER;
          }
        } else {
          res = LOCK_SAMEUSER;
        }
      } else {
        res = LOCK_OTHERUSER;
      }
    } else {
      res = LOCK_NOT_PRESENT;
    }

    if (_debugOn) {
      SWDLLog.log("Util.AppLock.diff() returns : " + LOCK_STATE_STR[res]);
    }

    return res;
  }

  public static void deleteLock() {
    // Deletes without checking ownership, unlike releaseLock.
    if (!(new File(_lockPath)).delete()) {
      SWDLLog.logError(" Failed to delete file-lock : " + _lockPath);
    }
  }

  public static void createLock() {
    _lock.storeLock();
  }

  /**
   * This method is needed primarily to display the lock file's user and date
   * information. If more information is added to the file this method should be
   * updated to provide meaningful values for the user.
   */
  public static String printLockFile() {
    StringBuffer buff = new StringBuffer();
    // Only the first two lines are shown, the date being the stored milliseconds rendered by
    // Date.toString; a missing file leaves an empty result.
    try (FileReader fread = new FileReader(_lockPath);
        BufferedReader lReader = new BufferedReader(fread)) {
      buff.append("User: ");
      buff.append(lReader.readLine());
      buff.append(SWDLLog.LINESEP);
      buff.append("Date: ");
      Long longDate = Long.valueOf(lReader.readLine());
      buff.append((new Date(longDate.longValue())).toString());
    } catch (FileNotFoundException ex) {
      SWDLLog.logError("FileNotFoundException while reading lock-file: "
          + ex.getMessage());
    } catch (IOException ex2) {
      SWDLLog.logError("IOException while reading lock-file: "
          + ex2.getMessage());
    }
    return buff.toString();
  }
}
