/*
 * Writes a DTD and an error log into a per-test temporary folder, parses the log with
 * ErrorLogsDataHandler and loads the result into a StatusReportTableModel. Column names come from
 * the Col elements, the header from Head, and each E element is one row split on the delimiter.
 * ErrorLogUtility then reads the same DTD to turn a fault code into its text.
 */
package css.device.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A device error log and its DTD: parsed into the report table; fault codes translated.
 */
public class ErrorLogParsingTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * The folder rule deletes the file after each test.
     */
    private File write(String name, String text) throws Exception
    {
        File file = new File(m_folder.getRoot(), name);
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void errorLogFillsTheReportTable() throws Exception
    {
        // Both the log's &E1234; reference and the fault code 1234 resolve to the entity E1234.
        File dtd = write("log.dtd",
            "<!ELEMENT Log (Head, Col+, E*)>\n<!ATTLIST Log delim CDATA #IMPLIED>\n"
            + "<!ELEMENT Head (#PCDATA)>\n<!ELEMENT Col EMPTY>\n"
            + "<!ATTLIST Col name CDATA #REQUIRED type CDATA #IMPLIED>\n<!ELEMENT E (#PCDATA)>\n"
            + "<!ENTITY E1234 \"Power_supply_failed\">\n");
        // The delim attribute splits each E on ';' into the two columns, and the first row's
        // description is the expanded entity.
        File log = write("errorlog.xml",
            "<?xml version=\"1.0\"?>\n<!DOCTYPE Log SYSTEM \"log.dtd\">\n<Log delim=\";\">"
            + "<Head>Station 1</Head><Col name=\"Occurrence Time\" type=\"time\"/><Col name=\"Description\"/>"
            + "<E>10:00;&E1234;</E><E>10:05;Fan failed</E></Log>");

        ErrorLogsDataHandler handler = new ErrorLogsDataHandler();
        // Zero is a successful parse; the DTD name is read from the DOCTYPE system id.
        assertEquals(0, handler.parseErrorLogFile(log.getPath()));
        assertEquals("log.dtd", handler.getDtdFileNameFromErrorLog(log.getPath()));
        StatusReportTableModel model = StatusReportTableModel.setTableNewValues(handler.getParsedTableData());
        model.setHeaderInfo(handler.getHeaderInfo());

        assertArrayEquals(new String[] { "Occurrence Time", "Description" }, model.getColumsArray());
        assertEquals(2, model.getRowCount());
        assertEquals("Power_supply_failed", model.getValueAt(0, 1));
        assertEquals("10:05", model.getValueAt(1, 0));
        assertEquals("Station 1", model.getHeaderInfo());
        assertEquals(0, StatusReportTableModel.clearTable(model).getRowCount());

        ErrorLogUtility faults = new ErrorLogUtility();
        assertEquals(0, faults.isFileExist(dtd.getPath()));
        assertEquals("Power_supply_failed", faults.getErrorCode("1234"));
        // isFileExist gives 0 for an existing DTD and -1 for a missing one.
        assertEquals(-1, faults.isFileExist(new File(m_folder.getRoot(), "none.dtd").getPath()));
    }

    @Test
    public void secondParseKeepsOnlyItsOwnHeader() throws Exception
    {
        write("log.dtd", "<!ELEMENT Log (Head, Col+, E*)>\n<!ELEMENT Head (#PCDATA)>\n<!ELEMENT Col EMPTY>\n"
            + "<!ATTLIST Col name CDATA #REQUIRED>\n<!ELEMENT E (#PCDATA)>\n");
        File log = write("errorlog.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE Log SYSTEM \"log.dtd\">\n"
            + "<Log><Head>Station 1</Head><Col name=\"A\"/><E>one</E></Log>");
        ErrorLogsDataHandler handler = new ErrorLogsDataHandler();
        assertEquals(0, handler.parseErrorLogFile(log.getPath()));
        // A second parse of the same file must not add the header a second time.
        assertEquals(0, handler.parseErrorLogFile(log.getPath()));
        assertEquals("Station 1", handler.getHeaderInfo());
    }

    @Test
    public void rowWithTooFewValuesFailsTheParse() throws Exception
    {
        write("log.dtd", "<!ELEMENT Log (Col+, E*)>\n<!ELEMENT Col EMPTY>\n"
            + "<!ATTLIST Col name CDATA #REQUIRED>\n<!ELEMENT E (#PCDATA)>\n");
        File log = write("errorlog.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE Log SYSTEM \"log.dtd\">\n"
            + "<Log><Col name=\"A\"/><Col name=\"B\"/><E>only</E></Log>");
        // Two columns but only one value in the row make the parse return -2.
        assertEquals(-2, new ErrorLogsDataHandler().parseErrorLogFile(log.getPath()));
    }
}
