/*
 * Declares the report calls that CSVOperationLog and HTMLOperationLog implement: open the log,
 * write a tree table, single lines, titles and two-column tables, then close it and get a String
 * back.
 */
package swdl.ProgressLogs;

import java.util.Hashtable;

import swdl.TreeTableGUI.ValidationModel;

public interface OperationLogIF {

    public boolean openLogFile();
    public void writeTreeTable(ValidationModel model);
    public void writeSingleLine(String line);
    public void writeTitle(String title);
    public void writeLevelTwoTitle(String title);
    public void write2ColTable(String header1, String header2, Hashtable table);
    public String closeLogFile();

}
