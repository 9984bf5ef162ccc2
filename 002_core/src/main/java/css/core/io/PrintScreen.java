package css.core.io;

import java.awt.Font;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.PnmDocumentBuilder;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * Report of the loaded configuration: the current values of every configuration window (tables
 * row by row), printed or written to a text file, as the user chooses.
 */
public class PrintScreen implements CssConstants
{
   private static final CssLogger LOG = CssLogger.getCssLogger(PrintScreen.class);

   /** File in the temporary folder the current values are saved to for the report. */
   private static final String REPORT_DATA_FILE = "report_params.xml";

   /**
    * Builds the report of the current configuration and prints or saves it.
    */
   public PrintScreen()
   {
      LOG.enter("PrintScreen");
      Object window = EngineUtilities.getMainApplicationWindow();
      // Plain concatenation, so any separator has to come from the text of CSS_TEMPDIR_CHAIN.
      String sDataFile = PathConstants.CSS_TEMPDIR_CHAIN.toString() + REPORT_DATA_FILE;
      String sReport = null;
      try
      {
         // The windows add their values to this file; without windows it stays an empty report.
         EngineUtilities.createDefaultParamFile(sDataFile);
         // The report is built only when the windows' data was saved; false leaves sReport null
         // and leads to the error dialog.
         if (EngineUtilities.saveConfigWindowData(sDataFile))
         {
            sReport = buildReport(PnmDocumentBuilder.getDocumentBuilder().parse(new File(sDataFile)));
         }
      }
      catch (Exception e)
      {
         // Any failure in saving or parsing ends in the error dialog below; the constructor does
         // not throw.
         LOG.error("Unable to read the configuration for the report.", e);
      }
      // Deleted whether or not the report was built, so no data is left over for the next report.
      new File(sDataFile).delete();
      if (null == sReport)
      {
         PnmDialog.error(window, "unable_to_create_report");
      }
      else
      {
         // The option order fixes the choices: 0 prints, 1 saves. Cancel (2) and closing the
         // dialog (-1) do nothing.
         Object[] options = { Translator.defaultTranslate(0, "Print"), Translator.defaultTranslate(0, "Save_To_File"), Translator.defaultTranslate(0, "Cancel") };
         int nChoice = JOptionPane.showOptionDialog((java.awt.Component) window, Translator.defaultTranslate(0, "report_print_or_save"), Translator.defaultTranslate(2, "report"),
               JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
         if (0 == nChoice)
         {
            print(sReport);
         }
         else if (1 == nChoice)
         {
            save(sReport, window);
         }
      }
      LOG.exit("PrintScreen");
   }

   /**
    * The report text: window, tab and group headings, then "field: value" lines; table rows
    * as "column: value" lines under a row number.
    * @param document The parameter data (ConfigWindowData).
    * @return The report.
    */
   static String buildReport(Document document)
   {
      StringBuilder report = new StringBuilder();
      // Window elements are found at any depth, in document order.
      NodeList windows = document.getDocumentElement().getElementsByTagName("Window");
      for (int w = 0; w < windows.getLength(); w++)
      {
         Element window = (Element) windows.item(w);
         report.append(window.getAttribute("actualWindowName")).append('\n');
         // Tabs and groups are taken from the direct children only; the instanceof test skips text
         // nodes such as whitespace between elements.
         for (Node tab = window.getFirstChild(); null != tab; tab = tab.getNextSibling())
         {
            if (tab instanceof Element)
            {
               report.append("  ").append(((Element) tab).getAttribute("actualTabName")).append('\n');
               for (Node group = tab.getFirstChild(); null != group; group = group.getNextSibling())
               {
                  if (group instanceof Element)
                  {
                     appendGroup(report, (Element) group);
                  }
               }
            }
         }
         report.append('\n');
      }
      return report.toString();
   }

   /**
    * Adds a group: its fields, or the rows of its table.
    */
   private static void appendGroup(StringBuilder report, Element group)
   {
      report.append("    ").append(group.getAttribute("actualGroupName")).append('\n');
      // Fields are searched at any depth below the group.
      NodeList fields = group.getElementsByTagName(FIELDS_TAG);
      for (int f = 0; f < fields.getLength(); f++)
      {
         Element field = (Element) fields.item(f);
         report.append("      ").append(field.getAttribute("actualFieldName")).append(": ").append(field.getAttribute("actualFieldValue")).append('\n');
      }
      NodeList rows = group.getElementsByTagName(TABLE_ROW_TAG);
      for (int r = 0; r < rows.getLength(); r++)
      {
         // Rows are numbered from 1 in the report.
         report.append("      ").append(r + 1).append('\n');
         NodeList cells = ((Element) rows.item(r)).getElementsByTagName(TABLE_FIELDS_TAG);
         for (int c = 0; c < cells.getLength(); c++)
         {
            Element cell = (Element) cells.item(c);
            report.append("        ").append(cell.getAttribute("columnActualName")).append(": ").append(cell.getAttribute("tableCellActualValue")).append('\n');
         }
      }
   }

   /**
    * Prints the report through the printer dialog.
    */
   private static void print(String sReport)
   {
      JTextArea text = new JTextArea(sReport);
      // A monospaced font keeps the indentation of the report lined up on paper.
      text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
      try
      {
         // Shows the printer dialog. Cancelling it returns false and raises no error.
         text.print();
      }
      catch (PrinterException e)
      {
         LOG.error("Unable to print the report.", e);
         PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_print_report");
      }
   }

   /**
    * Writes the report to a text file the user picks.
    */
   private static void save(String sReport, Object window)
   {
      JFileChooser chooser = new JFileChooser();
      // Anything but approval writes nothing.
      if (JFileChooser.APPROVE_OPTION == chooser.showSaveDialog((java.awt.Component) window))
      {
         // An existing file is overwritten without asking. The writer is closed even when the
         // write fails.
         try (FileWriter writer = new FileWriter(chooser.getSelectedFile()))
         {
            writer.write(sReport);
         }
         catch (IOException e)
         {
            LOG.error("Unable to save the report.", e);
            PnmDialog.error(window, "unable_to_save_report");
         }
      }
   }
}
