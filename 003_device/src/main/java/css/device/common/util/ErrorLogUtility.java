package css.device.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pnm.util.Audit;

/**
 * Turns the fault codes that a station reports into their text, from the entities of the
 * device's error-log DTD ({@code <!ENTITY name "text">}). The entity of a fault code is the one
 * whose name ends in the decimal code after its leading letters (e.g. E1234 or FAULT_1234);
 * texts use '_' between words.
 */
public class ErrorLogUtility
{
    private static final String FILE = "ErrorLogUtility";

    private static final Pattern ENTITY =
        Pattern.compile("<!ENTITY\\s+[A-Za-z_]*?(\\d+)\\s+\"([^\"]*)\"\\s*>");

    private HashMap<String, String> m_faultTexts = new HashMap<String, String>();

    /**
     * Loads the fault texts of the DTD.
     *
     * @return 0 if the DTD was read, -1 if it is missing or unreadable
     */
    public int isFileExist(String dtdName)
    {
        Audit.audit(1009, FILE, "Enter isFileExist " + dtdName);
        int status = -1;
        if (dtdName != null && new File(dtdName).isFile())
        {
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(dtdName));
                try
                {
                    m_faultTexts.clear();
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        Matcher m = ENTITY.matcher(line);
                        while (m.find())
                        {
                            m_faultTexts.put(String.valueOf(Long.parseLong(m.group(1))), m.group(2));
                        }
                    }
                    status = 0;
                }
                finally
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                Audit.audit(1002, FILE, "isFileExist: cannot read " + dtdName + ": " + e);
            }
        }
        Audit.audit(1010, FILE, "Exit isFileExist " + status);
        return status;
    }

    /**
     * @return the text of the fault code, or "Unknown_fault_<code>" if the DTD has none
     */
    public String getErrorCode(String faultCode)
    {
        String text = m_faultTexts.get(faultCode);
        return (text != null) ? text : "Unknown_fault_" + faultCode;
    }
}
