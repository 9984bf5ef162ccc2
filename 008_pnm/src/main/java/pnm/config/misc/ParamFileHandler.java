/*
 * Keeps an XML parameter file in step with the configuration windows: it writes one window's
 * current field values into a document, reads saved values back and sends them to the window as
 * events, and can build a whole file from metadata plus saved ParamData values. A file holds a
 * ConfigWindowData root with Window, Tabs and Groups elements, and each group holds either Fields
 * or a TableType with TableColumn headers and TableRow/TableFields cells. Every value is stored
 * twice, as an internal (DB form) string and an actual (UI form) string. Groups and fields are
 * walked as chains of first and next names in the metadata, live values are found by scanning the
 * instance enumerations of FieldGroup, Field and TableRow, and each save ends in writeToFile,
 * which serializes the whole document over the named file.
 */
package pnm.config.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXException;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configmetadata.DynamicTableSpec;
import pnm.config.configmetadata.TableRowValue;
import pnm.config.configmetadata.WindowTab;
import pnm.config.configmetadata.WindowType;
import pnm.config.configwindow.Field;
import pnm.config.configwindow.FieldGroup;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.Window;
import pnm.ui.PnmDialog;
import pnm.util.PnmActiveObject;
import pnm.util.PnmDocumentBuilder;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * Holds only static methods and one logger field, so all shared data lives in the metadata, window
 * and ParamData classes whose getInstances and getByKeys are queried here.
 */
public class ParamFileHandler implements Constants
{
    /**
     * Shared logger; every method brackets its work with enter and exit calls, including the early
     * returns in writeToFile, so traces show how calls nest.
     */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(ParamFileHandler.class);

    /**
     * Write the configurable fields for one window from the passed definition of a window (ie. the object of class Window)
     * to an existing (or new) parameter file.  If the file doesn't exist, then create it, if it does, then overwrite the data
     * in it for the window passed that is contained in the passed Window object.
     *
     * @param strFileName File name and path
     * @param oWin_ Object containing data loaded from the Window, in the form of a Window object.
     * @param oXmlDoc The document that receives the window data and is written to the file.
     * @return boolean indicating success or failure.
     * @see Window
     */
    public static synchronized boolean writeXMLData(String strFileName, Object oWin_, Document oXmlDoc)
    {
        // Synchronized on the class, so this method, saveAdditionalParamData and loadXmlDocument
        // never run at the same time; readXMLData, createParamFile and writeToFile are not
        // synchronized.
        LOG.enter("writeXMLData", strFileName, oWin_, oXmlDoc);
        // Starts as success and is set to false by a window in error, a missing FieldGroup, a
        // static table without live rows, a failed write or a caught exception; a window that
        // skips XML returns true with nothing written.
        boolean bReturn = true;

        Element eltRoot = null;
        try {
            File objFile = new File(strFileName);
            // The file's existence only decides where the root comes from; the file is not read
            // here, so when it exists the passed document must already hold its content and root
            // element, such as one returned by loadXmlDocument, or normalize hits a null.
            if(objFile.exists())
            {
                eltRoot = oXmlDoc.getDocumentElement();
                // Merges adjacent text nodes under the root before the Window search below.
                eltRoot.normalize();
            } else {
              // With no file yet a fresh ConfigWindowData root is attached, which needs a document
              // that has no document element, since DOM allows only one.
              eltRoot = oXmlDoc.createElement("ConfigWindowData");
              oXmlDoc.appendChild(eltRoot);
            }

            // A non-Window argument throws ClassCastException here, which the general Exception
            // handler at the end turns into a dialog and a false result.
            Window oWin = (Window)oWin_;

            // Only windows flagged with 1 for XML are written; any other flag leaves both document
            // and file untouched and still returns true.
            if (oWin.get_do_XML() == 1){
                // A window whose error flag is 1 is refused, and nothing is added to the document
                // or written to the file.
                if (oWin.get_window_has_error() != 1) {
                    String strWindowName = oWin.get_window_name();
                    LOG.trace("writeXMLData - Writing XML data for window: ", strWindowName);
                    Element eltWindow = oXmlDoc.createElement("Window");
                    eltWindow.setAttribute("internalWindowName", strWindowName);
                    // The display name is looked up in catalog 2; a null window name gives an
                    // empty attribute instead of a translator call.
                    eltWindow.setAttribute("actualWindowName", safelyTranslate(2, strWindowName));

                    //That is what we have for this window.  Now replace this node if it already exists
                    NodeList lstWindows = eltRoot.getElementsByTagName("Window");
                    Element eltFound = null;
                    // Linear search by internalWindowName; getElementsByTagName returns matching
                    // elements at any depth below the root in document order, and the loop stops
                    // at the first match because eltFound is cleared on every miss.
                    for(int i = 0; i < lstWindows.getLength() && eltFound == null; i++)
                    {
                        eltFound = (Element)lstWindows.item(i);
                        if(!strWindowName.equals(eltFound.getAttribute("internalWindowName")))
                        {
                            eltFound = null;
                        }
                    }
                    if(eltFound == null)
                    {
                        //Add in the node for this window
                        eltRoot.appendChild(eltWindow);
                    } else {
                        // Replacing keeps the window at its old position among its siblings, so
                        // rewriting one window neither reorders the file nor touches the data of
                        // other windows.
                        eltRoot.replaceChild(eltWindow, eltFound);
                    }

                    // Groups form a chain: the window type names the first UI group, each group
                    // names the next, and the walk ends when getByKeys returns null.
                    WindowType oWindowType_ = WindowType.getByKeys(strWindowName);
                    String strInitialGroup = oWindowType_.get_first_UI_group();
                    ConfigurationGroups oGroup = ConfigurationGroups.getByKeys(strInitialGroup);

                    //Loop through the groups
                    if (oGroup != null){
                        // strTabName remembers the last tab written, so a run of groups with the
                        // same tab shares one Tabs element, while a tab name seen again after a
                        // different one starts a second Tabs element.
                        String strTabName = null, strCurrTabName = null;
                        Element eltTab = null;

                        do {

                            FieldGroup oFieldGroup_;
                            FieldGroup oFieldGroup = null;

                            // The window id here, and the group and row ids further down, are
                            // compared with ==, so a live object matches only when its getter
                            // returns the very same object reference.
                            Object nWindowId = oWin.get_window_id();
                            String strGroupName = oGroup.get_group_name();
                            Enumeration oGroups_ = FieldGroup.getInstances();
                            // Scans all FieldGroup instances and keeps the first one belonging to
                            // this window with this group name.
                            while(oGroups_.hasMoreElements() && oFieldGroup == null)
                            {
                                oFieldGroup_ = (FieldGroup)oGroups_.nextElement();
                                if(oFieldGroup_.get_window_id() == nWindowId &&
                                   oFieldGroup_.get_group_name().equals(strGroupName)){
                                    oFieldGroup = oFieldGroup_;
                                }
                            }
                            if (oFieldGroup!=null){

                                // The tab name comes from the live FieldGroup here, whereas
                                // createParamFile takes it from the group metadata.
                                strCurrTabName = oFieldGroup.get_tab_name();
                                // strTabName is null for the first group, so equals returns false
                                // and the first group always opens a Tabs element.
                                if (!strCurrTabName.equals(strTabName)){
                                    //Need to write a new tab to the xml file
                                    strTabName = oFieldGroup.get_tab_name();
                                    if (strTabName != null){
                                        WindowTab oTab = WindowTab.getByKeys(strWindowName,strTabName);
                                        eltTab = oXmlDoc.createElement("Tabs");
                                        eltTab.setAttribute("internalTabName",strTabName);
                                        eltTab.setAttribute("actualTabName",safelyTranslate(3, oTab.get_tab_label_code()));
                                        eltWindow.appendChild(eltTab);
                                    }
                                }

                                Element eltGroup = oXmlDoc.createElement("Groups");
                                eltGroup.setAttribute("internalGroupName", strGroupName);
                                eltGroup.setAttribute("actualGroupName", safelyTranslate(3, oGroup.get_group_label_code()));
                                // Table type codes: 0 is a plain group of Fields, 1 is written as
                                // STATIC and any other value as DYNAMIC; readXMLData and
                                // createParamFile use the same codes, and 2 also marks tables
                                // whose empty rows are skipped.
                                int nIsATable = oGroup.get_table_type();
                                eltGroup.setAttribute("isATable",Integer.toString(nIsATable));
                                // Groups go under the current Tabs element rather than directly
                                // under the Window, so a Tabs element must exist by the time the
                                // first group is written.
                                eltTab.appendChild(eltGroup);
                                LOG.trace("writeXMLData - Wrote group ", strGroupName);

                                //Loop through the fields in the group
                                String strFieldName;
                                String strFieldValue;
                                Field oField;
                                ConfigurationFields oFields_;
                                // A group's fields form their own chain, from the group's first UI
                                // field through each field's next field name.
                                String strInitialField = oGroup.get_first_UI_field();
                                oFields_ = ConfigurationFields.getByKeys(strInitialField);

                                if (oFields_ != null){

                                    if (nIsATable == 0){
                                        do {

                                            //Look through the fields in the current Window object
                                            oField = null;
                                            // For each metadata field, looks for the live Field in
                                            // this group with the same name; oField is cleared on
                                            // each miss, so it is non-null after the loop only on
                                            // a real match.
                                            Object nGroupId = oFieldGroup.get_group_id();
                                            strFieldName = oFields_.get_field_name();
                                            Enumeration oFields = Field.getInstances();
                                            while(oFields.hasMoreElements() && oField == null)
                                            {
                                                oField = (Field)oFields.nextElement();
                                                if(oField.get_group_id() == nGroupId &&
                                                    oField.get_field_name().equals(strFieldName))
                                                {
                                                    //Found one that matches
                                                    LOG.trace("writeXMLData - Found live field object for ", strFieldName);
                                                } else {
                                                    oField = null;
                                                }
                                            }
                                            if(oField != null)
                                            {
                                                // A live field's current value wins; otherwise the
                                                // metadata default is written, so fields not shown
                                                // on screen still get a value in the file.
                                                strFieldValue = oField.get_current_value();
                                            } else {
                                                //Didn't find it in the display, use default value
                                                strFieldValue = oFields_.get_default_value();
                                                LOG.trace("writeXMLData - No Field object found for ", strFieldName, " using default (", strFieldValue, ") instead.");
                                            }

                                            // A null value becomes an empty string so both value
                                            // attributes are always present.
                                            if (strFieldValue == null){
                                                strFieldValue = new String("");
                                            }

                                            Element eltField = oXmlDoc.createElement("Fields");
                                            eltField.setAttribute("internalFieldName",strFieldName);
                                            eltField.setAttribute("actualFieldName",safelyTranslate(3, oFields_.get_field_label_code()));
                                            // The internal value is the UI value converted to DB
                                            // form by attribute type; a null type, a null value or
                                            // a null conversion result all give an empty string.
                                            String strFieldValueDB = safelyConvertUIValueToDBValue(oFields_.get_attribute_type(), strFieldValue);
                                            eltField.setAttribute("internalFieldValue",strFieldValueDB);
                                            eltField.setAttribute("actualFieldValue", strFieldValue);
                                            eltGroup.appendChild(eltField);
                                            LOG.trace("writeXMLData - Wrote field ", strFieldName,
                                                      " value ", strFieldValue);
                                            // Advance along the field chain; a null next field
                                            // ends the loop.
                                            oFields_ = ConfigurationFields.getByKeys(oFields_.get_next_field_name());
                                        } while (oFields_ != null);
                                    } else { //Must be a table and needs to be handled differently
                                        // Code 1 is written as STATIC; 2, and any other non-zero
                                        // code, as DYNAMIC.
                                        String strTableType = (nIsATable == 1) ? "STATIC" : "DYNAMIC";
                                        Element eltTableType = oXmlDoc.createElement("TableType");
                                        eltTableType.setAttribute("type", strTableType);
                                        eltGroup.appendChild(eltTableType);
                                        LOG.trace("writeXMLData - Adding table for group ", strGroupName);
                                        //Add column headers
                                        ConfigurationFields oFirstFields_ = oFields_;
                                        String strColName = null;
                                        // One TableColumn header per field in chain order, which
                                        // is also the order of the cells in every row below.
                                        do {
                                            strColName = oFields_.get_field_name();
                                            Element eltTableColumn = oXmlDoc.createElement("TableColumn");
                                            eltTableColumn.setAttribute("columnInternalName", strColName);
                                            eltTableColumn.setAttribute("actualFieldName",safelyTranslate(3, oFields_.get_field_label_code()));
                                            eltTableType.appendChild(eltTableColumn);
                                            oFields_ = ConfigurationFields.getByKeys(oFields_.get_next_field_name());
                                        } while(oFields_ != null);

                                        //Column headers done, now add data
                                        oFields_ = oFirstFields_;
                                        Object nGroupId = oFieldGroup.get_group_id();

                                        // Gathers the live TableRow objects of this window and
                                        // group in enumeration order, which becomes the row order
                                        // in the file.
                                        Vector vStaticTableRows = new Vector();
                                        Enumeration oTableRows = TableRow.getInstances();
                                        while(oTableRows.hasMoreElements()){
                                            TableRow oTableRow = (TableRow) oTableRows.nextElement();
                                            if (oTableRow.get_window_id()==nWindowId){
                                                if (oTableRow.get_group_id()==nGroupId){
                                                    vStaticTableRows.addElement(oTableRow);
                                                }
                                            }
                                        }

                                        // No live rows is normal for a dynamic table (type 2) but
                                        // a failure for any other table type; the failure skips
                                        // row output here and stops the group walk after this
                                        // group.
                                        if (vStaticTableRows.size()==0){
                                            if (nIsATable==2){
                                                LOG.trace("writeXMLData - No TableRow objects found for ", strGroupName, ".");
                                            } else {
                                                LOG.error("writeXMLData - No TableRow objects found for ", strGroupName, ", bailing out.");
                                                bReturn = false;
                                            }
                                        }

                                        if (bReturn){
                                            Enumeration oTableRows_ = vStaticTableRows.elements();
                                            while (oTableRows_.hasMoreElements()) {
                                                //Each row of the table is enumerated here
                                                TableRow oTableRow_ = (TableRow)oTableRows_.nextElement();
                                                Object nRowId = null;

                                                // Dynamic rows whose state is 0 are left out of the
                                                // file; static rows are written whatever their
                                                // state.
                                                if ((nIsATable==2)&&(oTableRow_.get_row_state()==0)){
                                                    //Avoid adding empty rows to the xml document
                                                    continue; //Jump to next row in the table
                                                } else {
                                                    Element eltTableRow = oXmlDoc.createElement("TableRow");
                                                    eltTableType.appendChild(eltTableRow);
                                                    // Each row restarts at the first column of the chain
                                                    // so every row gets the same cells in header order.
                                                    ConfigurationFields oFields = oFirstFields_;
                                                    do {
                                                        oField = null;
                                                        // Cells are matched on row id and field name only,
                                                        // not on group id.
                                                        nRowId = oTableRow_.get_row_id();
                                                        strFieldName = oFields.get_field_name();
                                                        Enumeration oFields2 = Field.getInstances();
                                                        while(oFields2.hasMoreElements() && oField == null)
                                                        {
                                                            oField = (Field)oFields2.nextElement();
                                                            if(oField.get_row_id() == nRowId &&
                                                                oField.get_field_name().equals(strFieldName))
                                                            {
                                                                //Found one that matches
                                                                LOG.trace("writeXMLData - Found live field object for row: ", nRowId, ", name ", strFieldName);
                                                            } else {
                                                                oField = null;
                                                            }
                                                        }
                                                        if(oField != null)
                                                        {
                                                            strFieldValue = oField.get_current_value();
                                                        } else {
                                                            //Didn't find it in the display, use default value
                                                            strFieldValue = oFields.get_default_value();
                                                            LOG.trace("writeXMLData - No Field object found for ", strFieldName, " using default (", strFieldValue, ") instead.");
                                                        }

                                                        if (strFieldValue == null){
                                                            strFieldValue = new String("");
                                                        }

                                                        // The columnInternalName and tableCellInternalValue
                                                        // attributes are the ones readXMLData reads back;
                                                        // the actual-name and actual-value attributes are
                                                        // for display only.
                                                        Element eltTableFields = oXmlDoc.createElement("TableFields");
                                                        eltTableFields.setAttribute("columnInternalName", strFieldName);
                                                        eltTableFields.setAttribute("columnActualName",safelyTranslate(3, oFields.get_field_label_code()));
                                                        // The cell's stored value is the UI value converted
                                                        // to DB form, empty when the type or value is null.
                                                        String strFieldValueDB = safelyConvertUIValueToDBValue(oFields.get_attribute_type(), strFieldValue);
                                                        eltTableFields.setAttribute("tableCellInternalValue", strFieldValueDB);
                                                        eltTableFields.setAttribute("tableCellActualValue",strFieldValue);
                                                        eltTableRow.appendChild(eltTableFields);
                                                        LOG.trace("writeXMLData - Adding field ", strFieldName, " value ", strFieldValue);
                                                        oFields = ConfigurationFields.getByKeys(oFields.get_next_field_name());
                                                    } while (oFields != null);
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    // A group whose first field has no metadata still appears in
                                    // the file as an empty Groups element.
                                    LOG.trace("writeXMLData - No fields found for group name ", strGroupName);
                                }
                            } else {
                                // A missing FieldGroup marks failure; the do-while condition then
                                // ends the group walk, leaving the remaining groups out of the
                                // document.
                                LOG.error("writeXMLData - Couldn't find FieldGroup object for ", oGroup.get_group_name(), ", bailing out.");
                                bReturn = false;
                            }
                            // Move to the next group in the chain; a null ends the walk.
                            oGroup = ConfigurationGroups.getByKeys(oGroup.get_next_group_name());
                        } while ((oGroup != null) && (bReturn));
                        //bReturn may get set to false if a group or its table rows were not found
                    }
                    // writeToFile is called before bReturn is tested, so the document is saved
                    // even when a group failed; the result is false if either the write or an
                    // earlier step failed.
                    bReturn = writeToFile(strFileName, oXmlDoc) && bReturn;
                } else {
                    // A window in error is logged and reported as a failure with no write.
                    LOG.error("writeXMLData - given ", oWin.get_window_name(), " has an error.");
                    bReturn = false;
                }
            } else {
                LOG.trace("writeXMLData - given ", oWin.get_window_name(), " not doing xml - ignoring");
            }

        } catch (NullPointerException npe) {
            // A null anywhere in metadata or live objects lands here: false is returned without a
            // dialog, and the document may already hold a partly built Window element.
            LOG.error("writeXMLData - Got a null pointer in writeXMLData(): ", npe);
            bReturn = false;
        } catch(Exception ex_){
            // Any other exception, such as a DOM error or a bad cast, shows the
            // problem_creating_param_file dialog before logging.
            PnmDialog.error(null,"problem_creating_param_file");
            LOG.error("writeXMLData - Problem creating param file: " + strFileName, ex_);
            bReturn = false;
        }
        LOG.exit("writeXMLData", Boolean.valueOf(bReturn));
        return(bReturn);
    }

    /** Read a parameter file and set values in the configurable fields in the passed window.  Passed window must be an
        object of class Window .
     *  @param strFileName Name and full path of file to load params from.
     *  @param oWin_ The window object to set values in.
     *  @return boolean indicating success of failure.
     *  @see Window
     */
    public static boolean readXMLData(String strFileName, Object oWin_)
    {
        // Sends saved values to the window one group, or one table row, at a time through window
        // events rather than setting fields directly.
        LOG.enter("readXMLData", strFileName, oWin_);
        // Stays true when the file cannot be read (IOException), so a missing file counts as
        // success with no values sent; parse errors, a window absent from the file and nulls give
        // false.
        boolean bReturn = true;

        Vector vLiveFields = null;
        Vector vLiveValues = null;

        // The parse and event posting run at NORM_PRIORITY - 2 (5 - 2 = 3); the finally block sets
        // NORM_PRIORITY back, not whatever priority the thread had before the call.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 2);
        try{

            File file = new File(strFileName);
            Document doc = null;
            DocumentBuilder oDocumentBuilder = PnmDocumentBuilder.getDocumentBuilder();
            // The file is parsed afresh on every call and the document is not kept.
            doc = oDocumentBuilder.parse(file);
            // Get the root element
            Element eltRoot = doc.getDocumentElement();
            NodeList lstWindows = eltRoot.getElementsByTagName("Window");
            Element eltGroup = null;
            Element eltField = null;
            String strFieldValue = null;
            // The argument must be a Window; a ClassCastException is not caught here and leaves
            // the method after the finally block runs.
            String strWindowName = ((Window)oWin_).get_window_name();
            Element eltWindow = null;
            // Takes the first Window element whose internalWindowName equals this window's name;
            // later duplicates are ignored.
            for(int i = 0; i < lstWindows.getLength() && eltWindow == null; i++)
            {
                eltWindow = (Element)lstWindows.item(i);
                String strWindowNameFromXml = eltWindow.getAttribute("internalWindowName");
                if (strWindowNameFromXml.equals(strWindowName))
                {
                  LOG.trace("readXMLData - Found ", strWindowNameFromXml);
                } else {
                  eltWindow = null;
                }
            }
            if (eltWindow != null)
            {
                // Groups elements are collected from any depth under the window, across all of its
                // Tabs.
                NodeList lstGroups = eltWindow.getElementsByTagName("Groups");
                for (int j = 0; j < lstGroups.getLength(); j++){
                    eltGroup = (Element)lstGroups.item(j);
                    String strGroupName = eltGroup.getAttribute("internalGroupName");
                    LOG.trace("readXMLData - Looking at ", strGroupName);

                    // Every live FieldGroup of this window with the group name receives the
                    // values; if several match, each gets its own event.
                    Enumeration oFieldGroups = FieldGroup.getInstances();
                    while(oFieldGroups.hasMoreElements())
                    {
                        FieldGroup oFieldGroup = (FieldGroup)oFieldGroups.nextElement();
                        if(oFieldGroup.get_window_id() == ((Window)oWin_).get_window_id() &&
                           oFieldGroup.get_group_name().equals(strGroupName))
                        {

                            // Fresh vectors for each matched group, since the previous ones were
                            // already handed to an event.
                            vLiveFields = new Vector();
                            vLiveValues = new Vector();
                            // The table type comes from current metadata, not from the isATable
                            // attribute in the file; a group in the file with no metadata causes a
                            // null pointer and a false result.
                            ConfigurationGroups oGroup = ConfigurationGroups.getByKeys(strGroupName);
                            int nTableFlag = oGroup.get_table_type();
                            if (nTableFlag==0) {
                                // Fields are read in document order into two parallel vectors, the
                                // name at index i going with the value at index i.
                                NodeList lstFields = eltGroup.getElementsByTagName("Fields");

                                for (int k = 0; k < lstFields.getLength(); k++){
                                    eltField = (Element)lstFields.item(k);
                                    vLiveFields.addElement(eltField.getAttribute("internalFieldName"));
                                    strFieldValue = eltField.getAttribute("internalFieldValue");
                                    // An empty stored value is sent as null, undoing the empty
                                    // string the writers store in place of null.
                                    if (strFieldValue.equals("")){
                                        strFieldValue = null;
                                    }
                                    vLiveValues.addElement(strFieldValue);
                                    LOG.trace("readXMLData - Added field: ", eltField.getAttribute("internalFieldName"), " = ", eltField.getAttribute("internalFieldValue"));
                                }
                                // One event per plain group, carrying all of its fields.
                                generateQueryResultToWindow(oWin_, oFieldGroup.get_group_id(), vLiveFields, vLiveValues);

                            } else {
                                //Add the table data;
                                boolean bFoundKeyField = false;
                                // bFoundKeyField is kept per group, not per row: once a cell of a
                                // key field (is_key 1) has been seen, that row and every later row
                                // of the group are sent, while rows before the first key cell are
                                // logged and dropped.
                                NodeList lstTableRows = eltGroup.getElementsByTagName("TableRow");
                                for (int n = 0; n < lstTableRows.getLength(); n++){
                                    //Each row of data is processed in this portion of code
                                    Element eltTableRow = (Element)lstTableRows.item(n);
                                    NodeList lstTableFields = eltTableRow.getElementsByTagName("TableFields");
                                    // Each row gets new vectors and its own event, so the window
                                    // receives a table one row at a time.
                                    vLiveFields = new Vector();
                                    vLiveValues = new Vector();
                                    for (int l = 0; l < lstTableFields.getLength(); l++){
                                        eltField = (Element)lstTableFields.item(l);
                                        String strFieldName_ = eltField.getAttribute("columnInternalName");
                                        if (!bFoundKeyField) {
                                            ConfigurationFields oFields = ConfigurationFields.getByKeys(strFieldName_);
                                            if (oFields != null) {
                                                if (oFields.get_is_key()==1){
                                                    //Rows get written to the window only when we find the key field.
                                                    bFoundKeyField = true;
                                                }
                                            }
                                        }
                                        vLiveFields.addElement(eltField.getAttribute("columnInternalName"));
                                        // Cell values follow the same rule as plain fields: an
                                        // empty stored value is sent as null.
                                        strFieldValue = eltField.getAttribute("tableCellInternalValue");
                                        if (strFieldValue.equals("")){
                                            strFieldValue = null;
                                        }
                                        vLiveValues.addElement(strFieldValue);
                                        LOG.trace("readXMLData - Added field: ", eltField.getAttribute("columnInternalName"), " = ", eltField.getAttribute("tableCellInternalValue"));
                                    }
                                    // Only rows at or after the first key cell reach the window.
                                    if (bFoundKeyField){
                                        generateQueryResultToWindow(oWin_, oFieldGroup.get_group_id(), vLiveFields, vLiveValues);
                                    } else {
                                        LOG.error("readXMLData - Key field not found for ", strGroupName, ", data not sent to window.");
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A window missing from the file is a failure, unlike a missing file.
                LOG.error("readXMLData - No match in xml file found for window ", strWindowName);
                bReturn = false;
            }
            LOG.trace("readXMLData - Done processing window ", strWindowName);

        } catch (IOException ioe) {

            // Logged as a missing file, but bReturn is left true.
            LOG.error("readXMLData - Parameter file not found: " + strFileName, ioe);
        } catch (SAXException ex_) {

            // A malformed file gives false; values sent before the error are not taken back.
            LOG.error("readXMLData - Problem parsing parameter file: " + strFileName, ex_);
            bReturn = false;
        } catch (NullPointerException npe) {
            LOG.error("readXMLData - Got a null pointer in readXMLData()", npe);
            bReturn = false;
        } finally {
            // Runs on every exit, including uncaught exceptions, so the thread never stays at the
            // lowered priority.
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        }
        LOG.exit("readXMLData", Boolean.valueOf(bReturn));
        return bReturn;
    }

    private static void generateQueryResultToWindow(Object oWin_, Object oParGroupId, Vector vLiveFields, Vector vLiveValues)
    {
        // Packs group id, field names and values, in that order, into a three-element array and
        // posts a win34__query_result event to the window, which must be a PnmActiveObject; the
        // vectors themselves go into the event, not copies of them.
        LOG.enter("generateQueryResultToWindow", oWin_, oParGroupId, vLiveFields, vLiveValues);
        Object[] aoArgs = new Object[3];
        aoArgs[0] = oParGroupId;
        aoArgs[1] = vLiveFields;
        aoArgs[2] = vLiveValues;

        // Notify the screen
        PnmEventDistributor.generateEvent(new PnmEvent("win34__query_result", aoArgs), (PnmActiveObject)oWin_);
        LOG.exit("generateQueryResultToWindow");
    }

    /** @param strFileName Filename and path of parameter file that will be created (or overwritten).
      * @param bFirstRun_ Flag to tell if this is the first run of PNM, if it is, then default values will be inserted into the parameter file.
      */
    public static void createParamFile(String strFileName, boolean bFirstRun_){

        LOG.enter("createParamFile", strFileName, bFirstRun_);
        // Passes true for bAllowNullValues, so fields without any value are written with empty
        // strings rather than left out.
        createParamFile(strFileName, bFirstRun_, true);
        LOG.exit("createParamFile");

    }

    /** Create a new parameter file, based on the parameters that have been saved to the db.  Default values will go in if not parameters
     *  have been stored.
     *  @param strFileName Filename and path of parameter file that will be created (or overwritten).
     *  @param bFirstRun_ boolean If true, default values will be substituted in the parameter file.
     *  @param bAllowNullValues If false, fields without an internal value are left out of the parameter file.
     */
    public static void createParamFile(String strFileName, boolean bFirstRun_, boolean bAllowNullValues)
    {
        // Builds the file from metadata and saved ParamData values only; live window contents are
        // not consulted.
        LOG.enter("createParamFile", strFileName, bFirstRun_, bAllowNullValues);

        Element eltRoot = null;
        DocumentBuilder oDocumentBuilder = PnmDocumentBuilder.getDocumentBuilder();
        // A brand new document, so whatever the target file held is replaced wholesale when it is
        // written.
        Document oXmlDoc = oDocumentBuilder.newDocument();
        try{
            eltRoot = oXmlDoc.createElement("ConfigWindowData");
            oXmlDoc.appendChild(eltRoot);

            // Walks every WindowType instance in enumeration order; each one flagged for XML gets
            // one Window element, the others only an error log line.
            Enumeration oWindowTypes = WindowType.getInstances();
            while (oWindowTypes.hasMoreElements()){ //Outer-most loop processes the windows

                WindowType oWindowType = (WindowType)oWindowTypes.nextElement();
                if (oWindowType.get_do_XML() == 1){
                    String strWindowName = oWindowType.get_window_name();
                    LOG.trace("createParamFile - Adding windowtype: ", strWindowName);

                    Element eltWindow = oXmlDoc.createElement("Window");
                    eltWindow.setAttribute("internalWindowName", strWindowName);
                    eltWindow.setAttribute("actualWindowName", safelyTranslate(2, strWindowName));

                    // Appended, never replaced, since the document starts empty.
                    eltRoot.appendChild(eltWindow);


                    String strInitialGroup = oWindowType.get_first_UI_group();
                    ConfigurationGroups oGroup = ConfigurationGroups.getByKeys(strInitialGroup);

                    //Loop through the groups
                    if (oGroup != null){
                        String strTabName = null, strCurrTabName = null;
                        Element eltTab = null;
                        do {

                            // Tabs come from group metadata; as in writeXMLData, consecutive
                            // groups with one tab name share a Tabs element, and the first group
                            // always opens one.
                            strCurrTabName = oGroup.get_tab_name();
                            if (!strCurrTabName.equals(strTabName)){
                                strTabName = oGroup.get_tab_name();

                                if (strTabName != null){
                                    WindowTab oTab = WindowTab.getByKeys(strWindowName,strTabName);
                                    eltTab = oXmlDoc.createElement("Tabs");
                                    eltTab.setAttribute("internalTabName",strTabName);
                                    eltTab.setAttribute("actualTabName",safelyTranslate(3, oTab.get_tab_label_code()));
                                    eltWindow.appendChild(eltTab);
                                }
                            }

                            String strGroupName = oGroup.get_group_name();
                            Element eltGroup = oXmlDoc.createElement("Groups");
                            eltGroup.setAttribute("internalGroupName", strGroupName);
                            eltGroup.setAttribute("actualGroupName", safelyTranslate(3, oGroup.get_group_label_code()));
                            eltGroup.setAttribute("isATable",Integer.toString(oGroup.get_table_type()));
                            eltTab.appendChild(eltGroup);
                            LOG.trace("createParamFile - Adding group ", strGroupName);

                            //Loop through the fields in the group
                            String strFieldName;
                            String strFieldValue;
                            String strFieldValueDB;
                            ParamData oParamData;
                            // nInstance numbers table rows from 1 and is declared inside the group
                            // loop, so each table starts counting afresh.
                            int nInstance = 1;
                            boolean bMoreRows = true;
                            ConfigurationFields oFields_ = null;
                            String strInitialField = oGroup.get_first_UI_field();
                            oFields_ = ConfigurationFields.getByKeys(strInitialField);

                            if (oFields_ != null){
                                if (oGroup.get_table_type() == 0){
                                    do {

                                        strFieldName = oFields_.get_field_name();

                                        strFieldValue = null;
                                        strFieldValueDB = null;

                                        int nParamDataInstanceNumber;
                                        // A plain field is looked up by its single saved instance
                                        // number; zero or several saved instances both fall back
                                        // to instance -1, e.g. ids {"4"} give 4 and ids {"1","2"}
                                        // give -1.
                                        Vector vInstanceList = ParamData.getInstanceIdsForField(strFieldName);
                                        if (vInstanceList!=null && vInstanceList.size()==1){
                                            String strInstance = (String)vInstanceList.firstElement();
                                            nParamDataInstanceNumber = Integer.parseInt(strInstance);
                                        } else {
                                            LOG.trace("createParamFile - Instance list not found in ParamData for field ", strFieldName, " using default value.");
                                            nParamDataInstanceNumber = -1;
                                        }

                                        LOG.trace("createParamFile - Looking for ParamData object for field name ", strFieldName, ", instance ", nParamDataInstanceNumber);
                                        // Value order: saved ParamData (DB value, converted to
                                        // UI), else on a first run the metadata default taken as a
                                        // UI value and converted to DB, else both stay null.
                                        oParamData = ParamData.getByKeys(strFieldName,nParamDataInstanceNumber);
                                        if (oParamData!=null){
                                            strFieldValueDB = oParamData.getFieldValue();
                                            strFieldValue = Convert.dbValToUIVal(oFields_.get_attribute_type(), strFieldValueDB);
                                            LOG.trace("createParamFile - Found param data for ", strFieldName);
                                        } else if (bFirstRun_){
                                            //No live or saved value to use, use default instead
                                            strFieldValue = oFields_.get_default_value();
                                            strFieldValueDB = Convert.uiValToDBVal(oFields_.get_attribute_type(), strFieldValue);
                                            LOG.trace("createParamFile - No param data found for ", strFieldName, " using defaults instead.");
                                        }

                                        LOG.trace("createParamFile - Adding field ", strFieldName, " values: internal=", strFieldValueDB, ", ui=", strFieldValue, ").");

                                        // A null DB value is skipped only when nulls are
                                        // disallowed; otherwise nulls become empty strings, so on
                                        // a later run an unsaved field appears with empty values.
                                        if ((strFieldValueDB == null) && (!bAllowNullValues)) {
                                          LOG.trace("createParamFile - internalFieldValue for ", strFieldName, " is null, but allowNullValues is false, so skip the param file entry.");
                                        } else {
                                          //Add the group, and write the name value pair to the file
                                          if (strFieldValueDB == null){
                                            strFieldValueDB = new String("");
                                          }
                                          if (strFieldValue == null){
                                            strFieldValue = new String("");
                                          }
                                          Element eltField = oXmlDoc.createElement("Fields");
                                          eltField.setAttribute("internalFieldName", strFieldName);
                                          eltField.setAttribute("actualFieldName", safelyTranslate(3, oFields_.get_field_label_code()));
                                          eltField.setAttribute("internalFieldValue", strFieldValueDB);
                                          eltField.setAttribute("actualFieldValue", strFieldValue);
                                          eltGroup.appendChild(eltField);
                                        }
                                        // Advance along the field chain; null ends the plain
                                        // group.
                                        oFields_ = ConfigurationFields.getByKeys(oFields_.get_next_field_name());
                                    } while (oFields_ != null);
                                } else { //Must be a table and needs to be handled differently

                                    // Same code mapping as writeXMLData: 1 is STATIC and any other
                                    // non-zero code DYNAMIC.
                                    int nTableType = oGroup.get_table_type();
                                    String strTableType = (nTableType == 1) ? "STATIC" : "DYNAMIC";

                                    Element eltTableType = oXmlDoc.createElement("TableType");
                                    eltTableType.setAttribute("type", strTableType);
                                    eltGroup.appendChild(eltTableType);
                                    LOG.trace("createParamFile - Adding table for group ", oGroup.get_group_name());
                                    //Add column headers
                                    ConfigurationFields oFirstFields_ = oFields_;
                                    String strColName = null;
                                    do {
                                        strColName = oFields_.get_field_name();
                                        Element eltTableColumn = oXmlDoc.createElement("TableColumn");
                                        eltTableColumn.setAttribute("columnInternalName", strColName);
                                        eltTableColumn.setAttribute("actualFieldName", safelyTranslate(3, oFields_.get_field_label_code()));
                                        eltTableType.appendChild(eltTableColumn);
                                        oFields_ = ConfigurationFields.getByKeys(oFields_.get_next_field_name());
                                    } while(oFields_ != null);

                                    oFields_ = oFirstFields_; //Reset to the first field
                                    // nCurrentIndex carries the computed insert-handler value
                                    // within one default row.
                                    int nCurrentIndex = 1;
                                    // Only the static case below compares against this bound; for
                                    // a static table it is the number of TableRowValue entries for
                                    // the group.
                                    int nMaxForStaticTable = getMaximumNumberOfRowsInTable(oGroup.get_group_name(), nTableType);
                                    // Each pass writes one row; the pass ends by probing whether
                                    // the next instance has saved data.
                                    do {
                                        //A dynamic table without saved rows gets the maximum number of default rows,
                                        //otherwise rows are written by the code below

                                        if (nTableType==2){

                                            //Get the parameter (record) that will tell us what rows have been saved
                                            oParamData = ParamData.getByKeys(oFields_.get_field_name(),nInstance);

                                            // The dynamic table spec supplies the
                                            // insert-op-handler column name and the number of
                                            // default rows.
                                            DynamicTableSpec oTableSpec = DynamicTableSpec.getByKeys(oGroup.get_group_name());

                                            // Only a dynamic table with no saved first row on a
                                            // first run gets default rows; with saved data, or on
                                            // a later run, control falls through to the saved-row
                                            // path below.
                                            if ((oParamData==null) && (bFirstRun_)) {
                                                //We're drawing a blank, so we'll use default values as requested
                                                String strInsertOpHandler = oTableSpec.get_insert_op_handler();

                                                // Writes get_max_num_of_rows default rows and then
                                                // leaves the row loop through the break below, so no
                                                // saved-row pass runs for this table.
                                                for(int nRowCount = 0; nRowCount < oTableSpec.get_max_num_of_rows(); nRowCount++){
                                                    //Go around loop multiple times if more than one row is to be added
                                                    //to the dynamic table for display in the window

                                                    Element eltTableRow = oXmlDoc.createElement("TableRow");
                                                    eltTableType.appendChild(eltTableRow);
                                                    do {

                                                        String strDefaultFieldValueDB = null;
                                                        String strDefaultFieldValue = null;
                                                        strFieldName = oFields_.get_field_name();
                                                        // Here the metadata default is taken as a DB value
                                                        // and converted to UI, the reverse of the
                                                        // plain-field path.
                                                        strDefaultFieldValueDB = oFields_.get_default_value();
                                                        // The insert-op-handler column gets its default plus
                                                        // the row index, e.g. a default of "10" over three
                                                        // rows gives "10", "11" and "12".
                                                        if(true == strFieldName.equals(strInsertOpHandler)){
                                                            //Make sure that the tablerow_id gets incremented
                                                            //for the next instance of the table
                                                            //that we look at
                                                            try{
                                                                nCurrentIndex = Integer.parseInt(strDefaultFieldValueDB);
                                                                nCurrentIndex += nRowCount;
                                                                strDefaultFieldValueDB = Integer.toString(nCurrentIndex);
                                                            } catch (NumberFormatException nfe) {
                                                                LOG.error("createParamFile - Dynamic table index: ", strFieldName, " is not an integer type!");
                                                                // A non-numeric or null default breaks out of the
                                                                // column loop, so that row keeps only the columns
                                                                // already written; the next row starts again at the
                                                                // first column.
                                                                break;
                                                            }
                                                        }
                                                        strDefaultFieldValue = Convert.dbValToUIVal(oFields_.get_attribute_type(), strDefaultFieldValueDB);



                                                        // The allow-nulls rule applies to default cells too:
                                                        // skipped when disallowed, empty strings otherwise.
                                                        if ((strDefaultFieldValueDB == null)&&(!bAllowNullValues)){
                                                          LOG.trace("createParamFile - internalFieldValue for ", strFieldName, " is null, but allowNullValues is false, so skip the param file entry.");
                                                        } else {
                                                          if (strDefaultFieldValueDB == null){
                                                            strDefaultFieldValueDB = new String("");
                                                          }
                                                          if (strDefaultFieldValue == null){
                                                            strDefaultFieldValue = new String("");
                                                          }
                                                          Element eltTableFields = oXmlDoc.createElement("TableFields");
                                                          eltTableFields.setAttribute("columnInternalName", strFieldName);
                                                          eltTableFields.setAttribute("columnActualName", safelyTranslate(3, oFields_.get_field_label_code()));
                                                          eltTableFields.setAttribute("tableCellInternalValue", strDefaultFieldValueDB);
                                                          eltTableFields.setAttribute("tableCellActualValue", strDefaultFieldValue);
                                                          eltTableRow.appendChild(eltTableFields);
                                                        }
                                                        oFields_ = ConfigurationFields.getByKeys(oFields_.get_next_field_name());
                                                    } while (oFields_ != null);

                                                    // Back to the first column before the next default
                                                    // row.
                                                    oFields_ = oFirstFields_;
                                                }
                                                // Leaves the row loop; the table is complete with
                                                // its default rows.
                                                break;
                                            }

                                        }

                                        // Writes the row for instance nInstance; this runs at
                                        // least once per table, so even a table with nothing saved
                                        // and a bound of zero gets one row.
                                        Element eltTableRow = oXmlDoc.createElement("TableRow");
                                        eltTableType.appendChild(eltTableRow);

                                        //Loop down the table columns for this row (instance)
                                        do {

                                            //process row by row
                                            strFieldName = oFields_.get_field_name();
                                            strFieldValue = null;
                                            strFieldValueDB = null;

                                            //Use the saved parameter instance if there is one, so the default will not overwrite
                                            //a value the user has changed
                                            oParamData = ParamData.getByKeys(strFieldName,nInstance);
                                            if (oParamData!=null){
                                                strFieldValueDB = oParamData.getFieldValue();
                                                strFieldValue = Convert.dbValToUIVal(oFields_.get_attribute_type(), strFieldValueDB);
                                                LOG.trace("createParamFile - Found param data for ", strFieldName);
                                            } else if (bFirstRun_){
                                                //No live or saved value to use, use default instead
                                                strFieldValue = getDefaultValueForTableField(oGroup.get_group_name(), strFieldName, oFields_.get_attribute_type(), nInstance,oGroup.get_table_type());
                                                strFieldValueDB = Convert.uiValToDBVal(oFields_.get_attribute_type(), strFieldValue);
                                                LOG.trace("createParamFile - No param data found for ", strFieldName, " using defaults instead.");
                                            }
                                            LOG.trace("createParamFile - Adding field ", strFieldName, " values: internal=", strFieldValueDB, ", ui=", strFieldValue, ").");

                                            // Same null rule as plain fields: skipped when nulls
                                            // are disallowed, otherwise written as empty strings.
                                            if ((strFieldValueDB == null)&&(!bAllowNullValues)){
                                              LOG.trace("createParamFile - internalFieldValue for ", strFieldName, " is null, but allowNullValues is false, so skip the param file entry.");
                                            } else {
                                              if (strFieldValueDB == null){
                                                strFieldValueDB = new String("");
                                              }
                                              if (strFieldValue == null){
                                                strFieldValue = new String("");
                                              }
                                              Element eltTableFields = oXmlDoc.createElement("TableFields");
                                              eltTableFields.setAttribute("columnInternalName", strFieldName);
                                              eltTableFields.setAttribute("columnActualName", safelyTranslate(3, oFields_.get_field_label_code()));
                                              eltTableFields.setAttribute("tableCellInternalValue", strFieldValueDB);
                                              eltTableFields.setAttribute("tableCellActualValue", strFieldValue);
                                              eltTableRow.appendChild(eltTableFields);
                                            }
                                            // Next column; null ends the row.
                                            oFields_ = ConfigurationFields.getByKeys(oFields_.get_next_field_name());
                                        } while (oFields_ != null);

                                        //Check to see if there are more rows in this table ahead for Instance+1
                                        //if yes, do nothing and come through again
                                        //If no, then quit adding rows

                                        nInstance++; //Get ready to add the next row
                                        // Back to the first column, which is also the only column
                                        // probed for the next instance.
                                        oFields_ = oFirstFields_; //Go back to the first column in the row
                                        // A saved value for the first column at the next instance
                                        // means another row follows, whatever the table type.
                                        oParamData = ParamData.getByKeys(oFields_.get_field_name(),nInstance);
                                        if (oParamData == null){
                                            switch (oGroup.get_table_type()){
                                                case (1): //STATIC
                                                    // A static table keeps writing rows without saved
                                                    // data until the predefined count is passed, e.g.
                                                    // with 3 predefined rows and nothing saved, rows 1,
                                                    // 2 and 3 are written and the probe at nInstance 4
                                                    // stops.
                                                    if (nInstance >  nMaxForStaticTable){
                                                        LOG.trace("createParamFile - Done processing static table.");
                                                        bMoreRows = false;
                                                    } else {
                                                        oFields_ = oFirstFields_;
                                                    }
                                                    break;
                                                case (2): //DYNAMIC

                                                    //Test for null will tell when the params stop being written to the file
                                                    bMoreRows = false;
                                                    LOG.trace("createParamFile - Done processing dynamic table.");

                                                    break;
                                                default:
                                                    // An unknown table type stops after its first row.
                                                    LOG.error("createParamFile - Unknown table type in createParamFile: ", Integer.valueOf(oGroup.get_table_type()));
                                                    bMoreRows = false;
                                            }
                                        }
                                    } while ((oFields_ != null) && (bMoreRows == true));
                                }
                            } else {
                                // A group whose first field has no metadata is left as an empty
                                // Groups element.
                                LOG.error("createParamFile - No ConfigurationField objects found for group name ", strGroupName);
                            }
                        // Next group in the chain; null ends this window.
                        oGroup = ConfigurationGroups.getByKeys(oGroup.get_next_group_name());
                        } while (oGroup != null);
                    } else {
                        // A window type with no first group gets an empty Window element.
                        LOG.error("createParamFile - No ConfigurationGroups objects found for ", strWindowName);
                    }
                } else {
                    // Window types not flagged for XML add nothing to the file.
                    LOG.error("createParamFile - given ", oWindowType.get_window_name(), " not doing xml!  No entries created in the param file.");
                }
            }
            // The write result is not checked; an exception anywhere before this line means no
            // file is written at all.
            writeToFile(strFileName, oXmlDoc);
        } catch(Exception ex_){
            // Any exception aborts the whole file and shows the problem_creating_param_file
            // dialog.
            LOG.error("createParamFile - Problem creating param file: " + strFileName, ex_);
            PnmDialog.error(null,"problem_creating_param_file");
        }

        LOG.exit("createParamFile");
    }

    /**
     * This method is used by config to save data from the ParamData entry for which no
     * matching ConfigurationField value exists.  Note that this only happens when a parameter
     * is added to a conf file or when multiple files are run that each use different sets
     * of parameter values.  In the "normal" case, every parameter read is remapped to a
     * config field.
     *
     * @param strFileName_ The file that will contain the additional params
     * @return boolean indicating whether the operations was successful
     */
    public static synchronized boolean saveAdditionalParamData(String strFileName_){

        // Adds in-memory ParamData entries that have no field metadata to an existing file without
        // touching its window data.
        LOG.enter("saveAdditionalParamData", strFileName_);
        boolean bSuccess = true;

        // Works only on an existing file; a missing file returns false without creating one.
        if(new File(strFileName_).exists()){
            try{
                File file = new File(strFileName_);
                Document doc = null;
                DocumentBuilder oDocumentBuilder = PnmDocumentBuilder.getDocumentBuilder();
                doc = oDocumentBuilder.parse(file);
                Element eltRoot = doc.getDocumentElement();
                eltRoot.normalize();

                Element eltData = null;
                // The first AdditionalParamData element anywhere in the file is reused; otherwise
                // one is appended to the root.
                NodeList lstData = eltRoot.getElementsByTagName("AdditionalParamData");
                if(lstData.getLength() > 0){
                    eltData = (Element)lstData.item(0);
                } else {
                    eltData = doc.createElement("AdditionalParamData");
                    eltRoot.appendChild(eltData);
                }

                ParamData oParamData = null;
                // Each in-memory ParamData whose field name has no ConfigurationFields metadata is
                // stored, with the name as both internal and actual name and the raw value as both
                // values.
                Enumeration oParamDataObjects = ParamData.getInstances();
                while(oParamDataObjects.hasMoreElements()){
                    oParamData = (ParamData)oParamDataObjects.nextElement();
                    if (ConfigurationFields.getByKeys(oParamData.getFieldName())==null){
                        LOG.trace("saveAdditionalParamData - Found a non-mapped parameter: ", oParamData.getFieldName(), ":", oParamData.getFieldValue());
                        Element eltField = doc.createElement("Fields");
                        eltField.setAttribute("internalFieldName", oParamData.getFieldName());
                        eltField.setAttribute("actualFieldName", oParamData.getFieldName());
                        eltField.setAttribute("internalFieldValue", oParamData.getFieldValue());
                        eltField.setAttribute("actualFieldValue", oParamData.getFieldValue());

                        // An earlier entry with the same internalFieldName is replaced, so with
                        // several instances of one name only the last one enumerated stays in the
                        // file.
                        NodeList lstFields = eltData.getElementsByTagName("Fields");
                        Element eltFound = null;
                        for(int i = 0; i < lstFields.getLength() && eltFound == null; i++){
                            eltFound = (Element)lstFields.item(i);
                            if(!oParamData.getFieldName().equals(eltFound.getAttribute("internalFieldName"))){
                                eltFound = null;
                            }
                        }
                        if(eltFound == null){
                            eltData.appendChild(eltField);
                        } else {
                            eltData.replaceChild(eltField, eltFound);
                        }
                    }
                }
                // Writes the whole parsed document back, so window data already in the file is
                // kept.
                bSuccess = writeToFile(strFileName_, doc);
            } catch(Exception ex_){
                LOG.error("saveAdditionalParamData - exception was thrown", ex_);
                bSuccess = false;
            }
        } else {
            bSuccess = false;
        }

        LOG.exit("saveAdditionalParamData", Boolean.valueOf(bSuccess));
        return(bSuccess);
    }

    private static int getMaximumNumberOfRowsInTable(String strGroupName_, int nTableType_){

        LOG.enter("getMaximumNumberOfRowsInTable", strGroupName_, Integer.valueOf(nTableType_));
        // Type 1 counts the TableRowValue entries of the group, e.g. four entries give 4; type 2
        // returns the first matching DynamicTableSpec's row limit; any other type, or no match,
        // returns 0.
        int nCount = 0;

        if (nTableType_==1){
            Enumeration oRows_ = TableRowValue.getInstances();
            TableRowValue oRow = null;
            while (oRows_.hasMoreElements())
            {
                oRow = (TableRowValue)oRows_.nextElement();
                if(oRow.get_group_name().equals(strGroupName_)){
                    nCount++;
                }
            }
        } else if (nTableType_==2){
            Enumeration oRows_ = DynamicTableSpec.getInstances();
            DynamicTableSpec oRow = null;
            while (oRows_.hasMoreElements())
            {
                oRow = (DynamicTableSpec)oRows_.nextElement();
                if(oRow.get_group_name().equals(strGroupName_)){
                    nCount = oRow.get_max_num_of_rows();
                    break;
                }
            }
        } else {
            LOG.error("getMaximumNumberOfRowsInTable - Unknown table type code: ", Integer.valueOf(nTableType_));
        }
        LOG.trace("getMaximumNumberOfRowsInTable - Number of rows in table contained by ", strGroupName_, " is ", Integer.valueOf(nCount));
        LOG.exit("getMaximumNumberOfRowsInTable", Integer.valueOf(nCount));
        return(nCount);
    }

    private static String getDefaultValueForTableField(String strGroupName_, String strFieldName_, String strType_, int nInstance_, int nTableType){

        // Gives a cell default in UI form for one table instance and never returns null.
        LOG.enter("getDefaultValueForTableField", strGroupName_, strFieldName_, strType_, Integer.valueOf(nInstance_), Integer.valueOf(nTableType));
        String strReturn = null;
        String strLine = null;
        // Static: finds the predefined row whose row_value_id equals the instance and reads its
        // bar-separated list as name then value, e.g. list "A|1|B|2" and field B pass tokens A, 1
        // and B, then take 2 and convert it from DB to UI form.
        if (nTableType==1){
            Enumeration oTableRows_ = TableRowValue.getInstances();

            while (oTableRows_.hasMoreElements() && strReturn == null){
                TableRowValue oRow = (TableRowValue)oTableRows_.nextElement();
                if (oRow.get_group_name().equals(strGroupName_) &&
                    oRow.get_row_value_id() == nInstance_){

                    strLine = oRow.get_row_value_list();
                    LOG.trace("getDefaultValueForTableField - Found a match, processing string: " , strLine);
                        String strToken = null;
                        StringTokenizer strTok = new StringTokenizer(strLine,"|");

                        while (strTok.hasMoreElements()&& strReturn == null){
                            strToken = strTok.nextToken();
                            if (strToken.equals(strFieldName_)){
                                strReturn = strTok.nextToken();
                                strReturn = Convert.dbValToUIVal(strType_, strReturn);
                                LOG.trace("getDefaultValueForTableField - Found default value of ", strReturn, " for field ", strFieldName_, ", instance ", Integer.valueOf(nInstance_));
                            }
                        }
                }
            }
            // No predefined row, or no entry for the field in it, falls back to the field's
            // metadata default.
            if (strReturn==null){
              strReturn = getUIDefaultValueForConfigurationField(strFieldName_, strType_);
            }
        } else if (nTableType==2){
            // Dynamic tables have no per-row defaults here, only the field's metadata default.
            strReturn = getUIDefaultValueForConfigurationField(strFieldName_, strType_);
        } else {
            LOG.error("getDefaultValueForTableField - Unknown table type: ", Integer.valueOf(nTableType));
        }

        // Any remaining null becomes an empty string, with an error logged so the gap is visible.
        if (strReturn==null){
            //There was a problem, try to return a default but save an errror message as well
            strReturn = "";
            LOG.error("getDefaultValueForTableField - Unable to determine default value for table in group ", strGroupName_, " field: ", strFieldName_, ", instance: ", Integer.valueOf(nInstance_));
        }
        LOG.exit("getDefaultValueForTableField", strReturn);
        return(strReturn);
    }

    private static String getUIDefaultValueForConfigurationField(String strFieldName_, String strColType_){

        // Returns null with an error when the field has no metadata or conversion hits a null; a
        // null default gives an empty string; otherwise the DB-form default is converted to UI
        // form using the passed type.
        LOG.enter("getUIDefaultValueForConfigurationField", strFieldName_, strColType_);
        String strReturn = null;
        ConfigurationFields oConfigField_ = ConfigurationFields.getByKeys(strFieldName_);
        if (oConfigField_ != null){
            try{
              if (oConfigField_.get_default_value() == null) {
                strReturn = "";
              } else {
                strReturn = Convert.dbValToUIVal(strColType_, oConfigField_.get_default_value());
              }
            } catch (NullPointerException npe){
                LOG.error("getUIDefaultValueForConfigurationField - Null pointer when converting field ", strFieldName_, " while getting default for table.");
            }
        } else {
            LOG.error("getUIDefaultValueForConfigurationField - Could not find ConfigurationField metadata for field name: ", strFieldName_);
        }
        LOG.exit("getUIDefaultValueForConfigurationField", strReturn);
        return(strReturn);
    }


    private static String safelyTranslate(int nCatalogCode_, String strWindowName_){
      // Used for any label key, not only window names; the catalog code is passed through
      // unchanged, callers here use 2 for window names and 3 for tab, group and field labels, and
      // a null key gives an empty string without calling the translator.
      LOG.enter("safelyTranslate", Integer.valueOf(nCatalogCode_), strWindowName_);

      String strReturn = null;
      if (strWindowName_ == null) {
        strReturn = new String("");
      } else {
        strReturn = Translator.defaultTranslate(nCatalogCode_, strWindowName_);
      }
      LOG.exit("safelyTranslate", strReturn);
      return strReturn;
    }


    private static String safelyConvertUIValueToDBValue(String strType, String strValue){
      // Always returns a non-null string: a null type or value, or a null conversion result, all
      // give an empty string.
      LOG.enter("safelyConvertUIValueToDBValue", strType, strValue);

      String strReturn = null;
      // Can not call Convert.uiValToDBVal if either value is null
      // this is a known condition and an empty DB Value should be returned

      if (strType != null && strValue != null) {
        strReturn = Convert.uiValToDBVal(strType, strValue);
        if ( strReturn == null ) {
          strReturn = new String("");
        }
      } else {
        strReturn = new String("");
      }

      LOG.trace("safelyConvertUIValueToDBValue - safelyConvertUIValueToDBValue returning ", strReturn, " for passed value: ", strValue, " of type ", strType);
      LOG.exit("safelyConvertUIValueToDBValue", strReturn);
      return strReturn;
    }

    /**
     * This function will load all default values into the ParamData object and then create a
     * new parameter file with this information.  This will destroy anything in the file passed.
     *
     * @param strParamFileName_ The param file to replace with the default values
     */
    public static void createDefaultParamFile(String strParamFileName_){

        LOG.enter("createDefaultParamFile", strParamFileName_);
        // Clearing ParamData first makes createParamFile find no saved values, so with the
        // first-run flag every field and table gets its default; the cleared data also stays gone
        // for the rest of the run.
        ParamData.removeAllInstances();
        createParamFile(strParamFileName_, true);
        LOG.exit("createDefaultParamFile");
    }

    /**
     * This function will clear the parameter file.  If the file doesn't exist, this function
     * will write an empty file.
     *
     * @param strParamFileName_ clear this parameter file
     */
    public static void clearParamFile(String strParamFileName_){

        // Overwrites the file with a document holding only an empty ConfigWindowData root; the
        // write result is not checked.
        LOG.enter("clearParamFile", strParamFileName_);
        try{
          Document oXmlDoc = null;
          DocumentBuilder oDocumentBuilder = PnmDocumentBuilder.getDocumentBuilder();
          oXmlDoc = oDocumentBuilder.newDocument();
          Element eltRoot = oXmlDoc.createElement("ConfigWindowData");
          oXmlDoc.appendChild(eltRoot);
          writeToFile(strParamFileName_, oXmlDoc);
        } catch(Exception exParam_){
          LOG.error("clearParamFile - Problem clearing param file " + strParamFileName_, exParam_);
        }
        LOG.exit("clearParamFile");
    }

    /**
     * This function will remove the parameter file passed by the calling function.  
     * All data will be lost and the file will no longer exist once this function has 
     * completed.  
     * @param strParamFileName_ The file we want removed.
     */
    public static void removeParamFile(String strParamFileName_){

        LOG.enter("removeParamFile", strParamFileName_);
        
        boolean bDeleted = false;
        File fqsParamFile;
        
        fqsParamFile = new File(strParamFileName_);
        if(fqsParamFile.exists()) {
          // The delete result is only logged; a failed delete raises nothing and the caller is not
          // told.
          bDeleted = fqsParamFile.delete();
          LOG.trace("removeParamFile - Removing parameter file: ", strParamFileName_,
                    ", success: ", Boolean.valueOf(bDeleted));
        }
        
        LOG.exit("removeParamFile");
    }       
    
    
    /** Load a XML file and return its contents in a Document object.
     *  @param strFileName Name and path of the file to load.
     *  @return The loaded XML file in a Document object.
     *  @see Document
     */
    public static synchronized Document loadXmlDocument(String strFileName){

        LOG.enter("loadXmlDocument", strFileName );
        // Returns null when the file is missing or cannot be parsed, with the reason logged
        // instead of thrown.
        Document oXmlDoc = null;
        try{
            File objFile = new File(strFileName);
            if(objFile.exists()){
                DocumentBuilder oDocumentBuilder = PnmDocumentBuilder.getDocumentBuilder();
                oXmlDoc = oDocumentBuilder.parse(objFile);
            } else {
                LOG.error("loadXmlDocument - Could't find XML file: ", strFileName);
            }
        } catch(Exception ex_){
            LOG.error("loadXmlDocument - Problem loading XML file " + strFileName, ex_);
        }
        LOG.exit("loadXmlDocument", oXmlDoc);
        return(oXmlDoc);
    }

    /** Write a XML file to disk.
     *  @param strFileName_ File name and path of the file to be saved.
     *  @param oXmlDoc_ The Document instance to write to a file.
     *  @return boolean indicating whether the file was written.
     *  @see Document
     */
    public static boolean writeToFile(String strFileName_, Document oXmlDoc_){

        LOG.enter("writeToFile", strFileName_, oXmlDoc_ );
        LSSerializer writer = null;
        LSOutput output = null;
        DOMImplementationLS factory = null;
        // Null arguments return false before any stream is opened, so the file is left as it was.
        if (strFileName_ == null){
            LOG.error("writeToFile - strFileName = null");
            LOG.exit("writeToFile");
            return false;
        }
        if (oXmlDoc_ == null){
            LOG.error("writeToFile - oXmlDoc = null");
            LOG.exit("writeToFile");
            return false;
        }
        try{
            // Gets an LS-capable DOM implementation from the registry to build a serializer and an
            // output target.
            DOMImplementationRegistry oRegistery = DOMImplementationRegistry.newInstance();
            factory = (DOMImplementationLS)oRegistery.getDOMImplementation("LS");
            writer = factory.createLSSerializer();
            // Pretty printing gives indented output; an implementation that refuses the parameter
            // throws, which the handlers below turn into false.
            writer.getDomConfig().setParameter("format-pretty-print", true);
            output = factory.createLSOutput();
            // The XML declaration and bytes use UTF-8 whatever the platform default is.
            output.setEncoding("UTF-8");
            // Opening the stream creates or truncates the file before serialization starts;
            // try-with-resources closes it on both success and failure.
            try (FileOutputStream oFileStream = new FileOutputStream(strFileName_)) {
                output.setByteStream(oFileStream);
                writer.write(oXmlDoc_, output);
            }
        } catch(LSException ex_){
            LOG.error("writeToFile - excpetion was thrown", ex_);
            return false;
        } catch(Exception ex_){
            LOG.error("writeToFile - excpetion was thrown", ex_);
            return false;
        }
        LOG.exit("writeToFile");
        return true;
    }
}
