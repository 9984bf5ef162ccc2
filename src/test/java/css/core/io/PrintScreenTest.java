/*
 * Builds the report text from a parsed window data document and checks its exact layout.
 */
package css.core.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import pnm.util.PnmDocumentBuilder;

/**
 * File > Report: the text of the report made from the parameter data the windows write.
 */
public class PrintScreenTest
{
   @Test
   public void reportListsFieldsAndTableRowsOfEachWindow() throws Exception
   {
      String xml = "<ConfigWindowData><Window actualWindowName=\"Site\"><Tab actualTabName=\"General\">"
            + "<Group actualGroupName=\"Identity\"><Fields actualFieldName=\"Name\" actualFieldValue=\"CM1\"/></Group>"
            + "<Group actualGroupName=\"Channels\"><TableRow><TableFields columnActualName=\"Number\" tableCellActualValue=\"7\"/>"
            + "</TableRow></Group></Tab></Window></ConfigWindowData>";
      String report = PrintScreen.buildReport(PnmDocumentBuilder.getDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
      // Each level indents two more spaces: window, tab, group, then fields as name: value. A
      // table row is numbered from 1, with its cells indented under it, and a blank line ends the
      // window.
      assertEquals("Site\n  General\n    Identity\n      Name: CM1\n    Channels\n      1\n        Number: 7\n\n", report);
   }
}
