package pnm.config.configwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import pnm.config.misc.ParamData;
import pnm.config.misc.ParamFileHandler;
import pnm.util.PnmXMLHandler;
import pnm.util.path.PathConstants;

/**
 * The configuration window cm_channel of the comparator's bundle, opened as the tree opens it
 * (update mode): it shows the values read, and its read only column DFB Capable can't be edited.
 */
public class XWindowTest
{
	/**
	 * The timeout bounds the window build and the polling loop if the window never becomes ready.
	 */
	@Test(timeout = 30000)
	public void readOnlyFieldShowsTheValueReadAndIsDisabled() throws Exception
	{
		String metadata = "stubs/devices/css-cm/metadata/";
		// The metadata must be loaded before XWindow is created, because the window is built from
		// its cm_channel entry.
		assertTrue(PnmXMLHandler.readMetaData(metadata + "cm_config_objs.properties", metadata + "cm_channel.xml"));
		// as the program's start gives them: internal frames; a shell view (none here: no menus)
		System.setProperty("global.managertype", "element");
		if (null == System.getProperty("pnm.viewname"))
		{
			System.setProperty("pnm.viewname", "none");
		}
		// A fresh temporary data directory keeps the parameter file written below apart from every
		// other run.
		System.setProperty("css.datadir", Files.createTempDirectory("cmwindow").toString());
		System.setProperty("css.cacheparams", "");
		System.setProperty("global.parameterfile", "css_params.xml");
		// This path is derived from the properties set above, so they must come first.
		String paramFile = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();
		new File(paramFile).getParentFile().mkdirs();
		// This clears parameters left by earlier tests, so the file holds only the two values
		// created here.
		ParamData.removeAllInstances();
		new ParamData("cmChannelNumber", "4", "1");
		new ParamData("cmDfbCapable", "1", "1");
		ParamFileHandler.createParamFile(paramFile, true);

		XWindow window = new XWindow(3, 1, "cm_channel", null, null, null, null, null, null, null);
		// The window reaches state 1 on its own. Polling allows up to 100 × 100 ms = 10 s before
		// the fields are read.
		for (int i = 0; i < 100 && window.get_window_state() != 1; i++)
		{
			Thread.sleep(100);
		}
		Map<String, XField> fields = new HashMap<String, XField>();
		for (Enumeration<XField> e = window.getFieldsInWindow(); e.hasMoreElements();)
		{
			XField field = e.nextElement();
			fields.put(field.get_field_name(), field);
		}
		// The ordinary field has state 1. The read only field shows the value read (1) but has
		// state 0.
		assertEquals(1, fields.get("cmChannelNumber").get_field_state());
		assertEquals("1", fields.get("cmDfbCapable").get_current_value());
		assertEquals(0, fields.get("cmDfbCapable").get_field_state());
	}
}
