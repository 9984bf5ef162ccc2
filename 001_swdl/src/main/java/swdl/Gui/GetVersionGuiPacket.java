/*
 * Builds a Get Version window that collects zone, site, device type, Lan and device ID. Fetch,
 * Cancel and window close post the FETCH or GVCNCL event, with addrobj, to the given active
 * object. The device-type list offers only the family that contains the requested dev, and the Lan
 * choices are rebuilt whenever the selected type changes. The int getters parse each field's
 * current value for whoever handles the Fetch event. When install fetch bypass is enabled and
 * display is off, the window is never shown and Fetch is clicked at once.
 */
package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;

import pnm.ui.GUIWindow;
import pnm.ui.UIButton;
import pnm.ui.UIComboField;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIIntField;
import pnm.util.PnmActiveObject;

import swdl.Util.ApplParams;
import swdl.Util.SwdlConstants;

public class GetVersionGuiPacket extends GUIWindow
									implements SwdlConstants, ActionListener
{
	private static final long serialVersionUID = 6294722443787386752L;
	public UIButton m_getver;
	public UIButton m_cancel;
	public boolean m_returnSelectionFlag;
	public UIIntField zone;
	public UIIntField site;
	public UIIntField deviceId;
	public UIComboField deviceType;
	public UIComboField lan;
	
	/* Enables or bypasses user interaction with the window. */
	protected boolean m_bDisplay = true;
	/**
	 * The subsite is kept so that actionPerformed can rebuild the Lan list for types 5 and 6 after
	 * construction.
	 */
	protected int m_iSubSite;

	public GetVersionGuiPacket(PnmActiveObject obj, Object[] addrobj)
	{
		// Defaults: zone 1, site 1, subsite 0, device type 1.
		this(obj, addrobj, 1, 1, 0, 1);
	}
		
	public GetVersionGuiPacket(PnmActiveObject obj, Object[] addrobj, boolean bDisplay)
	{
		this(obj, addrobj, 1, 1, 0, 1, bDisplay);
	}
		
	public GetVersionGuiPacket(PnmActiveObject obj, Object[] addrobj, int z, int s, int ss, int dev, boolean bDisplay )
	{	
		super("Get Version");
		m_returnSelectionFlag=false;
		m_bDisplay = bDisplay;
		createWindow(obj, addrobj, z, s, ss, dev);
		
	}
	
	/**
	 * Like the other overloads this one passes dev as the device type.
	 */
	public GetVersionGuiPacket(PnmActiveObject obj, Object[] addrobj, int z, int s, int ss, int dev)
	{	
		super("Get Version");
		m_returnSelectionFlag=false;
		createWindow(obj, addrobj, z, s, ss, dev);
		
	}
	
	protected void createWindow(PnmActiveObject obj, Object[] addrobj, int z, int s, int ss, int dev)
	{
		m_iSubSite = ss;
		
		this.setWindowIcon("sw_download_32.gif");
		m_getver=new UIButton("Fetch");
		m_getver.setButtonEvent(obj, "FETCH", addrobj);
		m_cancel=new UIButton("Cancel");
		m_cancel.setButtonEvent(obj, "GVCNCL", addrobj);
		// Closing the window posts the same GVCNCL event as Cancel, so both are handled alike.
		this.setCloseEvent("GVCNCL", addrobj, obj);
		zone = new UIIntField("Zone", false, false, false, 10, String.valueOf(z), "0123456789", 7, 1);
		site = new UIIntField("Site", false, false, false, 10, String.valueOf(s), "0123456789", 1230, 1);

		lan = new UIComboField("Lan", true, false, false);

		// Multisite Base Radio: Lan 1..15 selectable
		if (dev == 0)
		{
			Vector strList = new Vector();
			Vector idList = new Vector();
			Integer sel = new Integer(1);
			for (int i = 1; i <= 15; i++)
			{
				strList.addElement(String.valueOf(i));
				idList.addElement(new Integer(i));
			}
			lan.setItems(strList, idList, sel);
			lan.setEnabled(true);
		}
		// HPD devices with a subsite use the subsite as Lan
		else if ((dev == 5 || dev == 6) && m_iSubSite != 0)
		{
			Vector strList = new Vector();
			Vector idList = new Vector();
			Integer sel = new Integer(m_iSubSite);
			strList.addElement(String.valueOf(m_iSubSite));
			idList.addElement(new Integer(m_iSubSite));
			lan.setItems(strList, idList, sel);
			lan.setEnabled(false);			
		}
		else
		{
			// Every other type, including 5 and 6 without a subsite, gets one fixed Lan choice,
			// "Prime Lan", with id 0, and the field is locked.
			Vector strList = new Vector();
			Vector idList = new Vector();
			Integer sel = new Integer(0);
			strList.addElement("Prime Lan");
			idList.addElement(new Integer(0));
			lan.setItems(strList, idList, sel);
			lan.setEnabled(false);			
		}
		
		UIConfigGroup config = new UIConfigGroup(null);
		config.setPreferredGridSize(60, 50);
		Vector strList = new Vector();
		Vector idList = new Vector();
		// dev preselects itself within its family's list. For example, dev 4 gives the choices 3
		// and 4 with 4 selected. A dev outside 0..7 leaves both lists empty.
		Integer sel = new Integer(dev);
		if (dev == 1 || dev == 2 || dev == 0)
		{
			strList.addElement("Multisite Controller");
			strList.addElement("Comparator");
			strList.addElement("Multisite Base Radio");
			idList.addElement(new Integer(1));
			idList.addElement(new Integer(2));
			idList.addElement(new Integer(0));
	
		}
		else if (dev == 3 || dev == 4)
		{
			strList.addElement("Repeater Site Controller");
			strList.addElement("Site Repeater");
			idList.addElement(new Integer(3));
			idList.addElement(new Integer(4));
		}
		else if (dev == 5 || dev == 6)
		{
			strList.addElement("HPD Site Controller");
			strList.addElement("HPD Base Radio");
			idList.addElement(new Integer(5));
			idList.addElement(new Integer(6));			
		}
		else if (dev == 7)
		{
			strList.addElement("Conventional Site Controller");
			idList.addElement(new Integer(7));			
		}
		deviceType = new UIComboField("Device Type", true, false, false);
		deviceType.setItems(strList, idList, sel);
		((JComboBox) deviceType.getComponent()).addActionListener(this);
		deviceId = new UIIntField("Device ID", true, true, false, 10, "1", "0123456789", 15, 0);
		
		// Despite its name, this Vector holds fields. The first row is zone and site; the second
		// row is type, Lan and device ID.
		Vector buttons = new Vector();
		buttons.addElement(zone);
		buttons.addElement(site);
		config.addFields(buttons);
		buttons = new Vector();
		buttons.addElement(deviceType);
		buttons.addElement(lan);
		buttons.addElement(deviceId);
		config.addFields(buttons);
		config.addButton(m_getver);
		config.addButton(m_cancel);	
		this.addFieldGroup(config);
		this.centerWindow();
		this.setResizable(false);
		
		// with the bypass enabled, a hidden window starts the fetch directly
		if (ApplParams.instance().getEnableInstallBrowseFetchBypass())
		{
			if (m_bDisplay)
				this.showWindow();
			else
				m_getver.doClick();
		}
		else
		{
			// Without the bypass, the window is always shown, and the device type can be changed
			// only when m_bDisplay is true.
			deviceType.setEnabled(m_bDisplay);
			this.showWindow();
		}
		
	}

	/**
	 * Updates the Lan choices for the selected application type.
	 */
	public void actionPerformed(ActionEvent e)
	{		
		// Maps the selected display string back to its id. For example, choosing "Multisite Base
		// Radio" yields 0, which gives Lan choices 1..15 with 1 selected and the field editable.
		int devType = deviceType.getValueFor(
				(String) ((JComboBox) deviceType.getComponent()).getSelectedItem());
		if (devType == 0)
		{
			Vector strList = new Vector();
			Vector idList = new Vector();
			Integer sel = new Integer(1);
			for (int i = 1; i <= 15; i++)
			{
				strList.addElement(String.valueOf(i));
				idList.addElement(new Integer(i));
			}
			lan.setItems(strList, idList, sel);
			lan.setEnabled(true);
		}
		else if (devType == 5 || devType == 6)
		{
			if(m_iSubSite != 0)
			{
				Vector strList = new Vector();
				Vector idList = new Vector();
				Integer sel = new Integer(m_iSubSite);
				strList.addElement(String.valueOf(m_iSubSite));
				idList.addElement(new Integer(m_iSubSite));
				lan.setItems(strList, idList, sel);
				lan.setEnabled(false);				
			}
			else
			{
				Vector strList = new Vector();
				Vector idList = new Vector();
				Integer sel = new Integer(0);
				strList.addElement("Prime Lan");
				idList.addElement(new Integer(0));
				lan.setItems(strList, idList, sel);
				lan.setEnabled(false);				
			}
		}
		else
		{
			Vector strList = new Vector();
			Vector idList = new Vector();
			Integer sel = new Integer(0);
			strList.addElement("Prime Lan");
			idList.addElement(new Integer(0));
			lan.setItems(strList, idList, sel);
			lan.setEnabled(false);			
		}
	}
	
	/**
	 * Each getter parses the field's current value as text. A value that is not a number makes new
	 * Integer throw NumberFormatException.
	 */
	public int getDeviceType() {
		return new Integer(deviceType.getValue().toString()).intValue();
	}
	
	public int getSiteId() {
		return new Integer(site.getValue().toString()).intValue();
	}
	
	public int getZoneId() {
		return new Integer(zone.getValue().toString()).intValue();
	}
	
	public int getLanId() {
		return new Integer(lan.getValue().toString()).intValue();
	}
	
	public int getDeviceId() {
		return new Integer(deviceId.getValue().toString()).intValue();
	}
}
