/*
 * Shows a Swing progress window for one software download operation on a subsystem, with a
 * transfer panel, an install panel or both, chosen by the page option. The constructor builds a
 * progress bar for each LAN or device that carries a selected device type, and a check box for
 * each channel in a channel install, and stores each one under a string key in the transfer or
 * install table. updateWindow takes progress events whose instance id and device type code rebuild
 * that key, so the matching bar or box gets its color and value, while each non-empty message is
 * shown in a log area and kept. The window registers with DiscriminatorCtrl when it is built; when
 * the callback sees the write-progress event, printStausReport turns the bars, channel boxes and
 * saved messages into queued log events and then deregisters.
 */
package swdl.Gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import pnm.ui.GUIWindow;
import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigField;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIProgressBar;
import pnm.ui.UITextArea;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;

import swdl.Discriminator.DiscrLog;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.Discriminator.SWDLProgressLogEvent;
import swdl.ProgressLogs.SWDLLogManager;
import swdl.SystemComponents.Channel;
import swdl.SystemComponents.Device;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.Lan;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * Acts both as the window and as the DiscrStatusCbIF callback that DiscriminatorCtrl calls, so one
 * object owns the widgets and also writes the report on them.
 */
public class ProgressUpdateGuiPacket extends GUIWindow implements SwdlConstants,DiscrStatusCbIF
{

    /**
    * Serial version UID.
    */
    private static final long serialVersionUID = -4150702383384460000L;

    // Source file name used in log messages.
    // ************************************
    private static final String FILE = "ProgressUpdateGuiPacket.java";

    // Self-declared member variables
    // ******************************
    protected UIButton                      m_close;
    /**
     * Transfer message log; it is assigned only by createTransferPanel, so it stays null unless
     * the transfer panel was built, and printStausReport uses that null to skip the transfer
     * section.
     */
    protected UITextArea                    m_transferText    ;
    /**
     * Each transfer message shown in the log, kept with its prefix and trailing newline so the
     * report can replay them in arrival order.
     */
    protected Vector<String>                m_transTextMsgs   ;
    /**
     * Install message log; both install panel builders assign it, and a null value means no
     * install panel exists.
     */
    protected UITextArea                    m_installText     ;
    /**
     * Install messages in arrival order, with prefix and newline, for the install section of the
     * report.
     */
    protected Vector<String>                m_instTextMsgs    ;
    /**
     * Filled only by createTransferPanel, with keys built by makeKey from the LAN instance id and
     * the device type.
     */
    protected Hashtable<String,UIProgressBar> m_transfer        ;  // instance id:dev type -> progress bar
    /**
     * Holds two kinds of entry: progress bars keyed "instanceId:typeCode", and channel check
     * fields keyed by the bare channel instance id, with no colon. updateWindow picks the kind by
     * whether the event carries a device type code, and casts to match.
     */
    protected Hashtable<String,UIConfigField> m_install         ;  // instance id(:dev type) -> progress bar or channel check field
    
    /**
     * One record per progress bar, holding the device type display name, the bar label and its
     * table key, so the report can name each bar and look it up again in the order the bars were
     * built.
     */
    protected class ProgBarInfo{
        String  m_deviceName = null;
        String  m_pBarName = null;
        String  m_key = null;
        public ProgBarInfo(String deviceName, String pBarName, String key){
            m_deviceName = new String(deviceName);
            m_pBarName = new String(pBarName);
            m_key = new String(key);
        };
    };
    /**
     * Transfer bars in the order they were created; printStausReport walks this list rather than
     * the hashtable so the report follows panel order.
     */
    protected Vector<ProgBarInfo> tranPgBar = new Vector<ProgBarInfo>();
    /**
     * Install bars in creation order, filled by both install panel builders.
     */
    protected Vector<ProgBarInfo> instPgBar = new Vector<ProgBarInfo>();
    /**
     * Channels found during the install panel build, with no duplicates. It is later sorted by
     * descending channel id and reused by the report, so its order matches the check box order.
     */
    protected Vector<Channel>   channelsInInstall = new Vector<Channel>();
    
    /**
     * Builds the whole window at once; pgOption 1 builds transfer only, 2 install only, 3 both,
     * and any other value gives a group with no panel and no Close button.
     */
    public ProgressUpdateGuiPacket(PnmActiveObject  o,
                                   Object[]         args,
                                   int              oprId,
                                   int              pgOption,
                                   SubSystem        ss,
                                   int[]            selectedDevTypes)
    {
        super("Operation : " + oprId + " (" + ss.getZone().getZoneAlias() + " " + ss.getSsAlias() + ")", pgOption);
        // Registration happens before any panel is built, so this object can receive statusCb
        // events for as long as the window exists; printStausReport is what removes it.
        DiscrLog discrlog = new DiscrLog();
        DiscriminatorCtrl.instance().registerStatusCb(discrlog, this, null);
        
        // Site subsystems replace the default title with one that drops the zone alias.
        if (ss.getSsType() == SubSystemType.SS_SWDLSITE)
        {
            this.setWindowTitle("Operation : " + oprId + " (" + ss.getSsAlias() + ")");
        }
                  
        // Set the icon
        // ************
        setWindowIcon("sw_download_32.gif");
        
        // Intialize self-declared member variables
        // ****************************************
        m_transfer               =new Hashtable<String,UIProgressBar>();
        m_install                =new Hashtable<String,UIConfigField>();
        m_transTextMsgs          =new Vector<String>();
        m_instTextMsgs           =new Vector<String>();
        
        // Build the window
        // ****************
        UIConfigGroup       fg      =new UIConfigGroup(null);
        Vector                fVec    =new Vector();
                
        // The Close button and the window close action both send the same "DETCL" event with the
        // caller's args to the active object o, so both paths are handled alike.
        m_close   =new UIButton("Close");
        m_close.setButtonEvent(o, "DETCL", args);
        setCloseEvent("DETCL", args, o);
        
        // The choice here must match the pgOption that later progress events carry, because
        // updateWindow only writes into the panel that was built.
        switch(pgOption)
        {
            case 1:
                    // Only the transfer Panel is of interest at this point.
                    if (ss.getSsType() == SubSystemType.SS_SWDLSITE)
                    {
                        SwdlLogger.warn(FILE, "Building an " + 
                                        "Off-line Progress Update Transfer " + 
                                        "panel for devicetype " + 
                                        selectedDevTypes[0]);
                        
                    }
                    // Site and normal subsystems get the same transfer panel; only the log line
                    // differs.
                    fVec.addElement(createTransferPanel(ss, 
                                                        selectedDevTypes));
                    fg.addFields(fVec);
                    fg.addButton(m_close);
                    break;
                    
            case 2:
                    // Only the Install Panel is of interest at this point.
                
                    // There are different ways to build an install panel 
                    // depending on if it is a subsystem install or service 
                    // shop install. We need to know and build the panel 
                    // accordingly.
                    
                    if (ss.getSsType() == SubSystemType.SS_SWDLSITE)
                    {
                        SwdlLogger.warn(FILE, "Building an " + 
                                        "Off-line Progress Update Install " + 
                                        "panel for devicetype " + 
                                        selectedDevTypes[0]);
                        // Site subsystems get the simpler per-LAN install panel, with no channel
                        // check boxes and no proxy handling.
                        fVec.addElement(createSrvcShopInstallPanel(ss, 
                                                                   selectedDevTypes));
                    }
                    else
                    {
                        SwdlLogger.warn(FILE, "Building a normal " +
                                        "Subsystem Progress Update Install " +
                                        "panel");
                        fVec.addElement(createInstallPanel(ss, 
                                                           selectedDevTypes));
                    }
                    fg.addFields(fVec);
                    fg.addButton(m_close);
                    break;

            // Transfer is added before install, so it sits above it in the field group.
            case 3:
                    // Build a multistep panel: transfer and install.
                    fVec.addElement(createTransferPanel(ss, 
                                                        selectedDevTypes));
                
                    if (ss.getSsType() == SubSystemType.SS_SWDLSITE)
                    {
                        SwdlLogger.warn(FILE, "Building an " + 
                                        "Off-line Progress Update Install " + 
                                        "panel for devicetype " +
                                        selectedDevTypes[0]);
                        fVec.addElement(createSrvcShopInstallPanel(ss, 
                                                                   selectedDevTypes));
                    }
                    else
                    {
                        SwdlLogger.warn(FILE,"Building a normal " + 
                                        "Subsystem Progress Update Install "+
                                        "panel");
                        fVec.addElement(createInstallPanel(ss, 
                                                           selectedDevTypes));
                    }
                    fg.addFields(fVec);
                    fg.addButton(m_close);
                    break;
            // An unknown option leaves fVec empty and adds no Close button; the window is still
            // built with just the status bar.
            default:
                    break;
        }
                
        // Finish off the window
        // *********************

        this.addStatusBar();
        // Starts with the build time; updateWindow replaces it with the event time whenever one is
        // supplied.
        updateStatusBar("Last Update At : " +
                           new Date(System.currentTimeMillis()));
                
        this.addFieldGroup(fg);
        this.pack();
        // Pads the packed size by 30 pixels each way, for example 400x300 becomes 430x330, and
        // then fixes the size so the window can't be resized.
        Dimension d =new Dimension(getSize());
        this.setSize((int)d.getWidth()  +  30,
                           (int)d.getHeight() +  30);
        this.setResizable(false);
        this.centerWindow();

        SwdlLogger.warn(FILE, "Returning from Progress Update window " +
                        "creation method");
    }
    /**
     * Applies one progress event. Argument slots 1 to 7 hold the page option, instance id, status,
     * message, percent, device type code and time, and each is cast to the type shown; slot 0 is
     * not read.
     */
    public void updateWindow(PnmEvent evt)
    {
        Object[]      argValues =evt.getAttributeValues();
        Integer       pgOption  =(Integer)argValues[1];
        String        iId       =(String) argValues[2];
        Integer       status    =(Integer)argValues[3];
        String        message   =(String) argValues[4];
        Float         percent   =(Float)  argValues[5];
        Integer       dTypeCode =(Integer)argValues[6];
        Date          time      =(Date)   argValues[7];
        // -1 is kept when no page option is supplied, which sends the event to the default branch
        // and only logs an error.
        int            option    =-1;
                       

        if(pgOption != null)
        {
            option=pgOption.intValue();
        }
        // Prefix failure messages with asterisks, all others with a dash.
        if ((message != null) && !(message.trim().equals("")))
        {
            // The match is a case-insensitive substring, so "Transfer FAILED on lan" becomes
            // "***** Transfer FAILED on lan" and "Done" becomes "- Done". The prefixed text is
            // what gets shown and saved.
            if(message.toLowerCase().indexOf("fail") != -1)
            {
                message = "***** " + message;
            }
            else 
            {
                message = "- " + message;
            }
        }

        // Option 1 writes to the transfer widgets and option 2 to the install widgets.
        switch(option)
        {
            case 1:
                // Blank or null messages are neither shown nor saved, but the bar update below
                // still runs.
                if((message != null) && 
                   !(message.trim().equals("")))
                {
                    // Display the message in the transfer message log
                    ((JTextArea)(m_transferText.getComponent())).
                     append(message + "\n");
                    
                    // Save this message for later status report use.      
                    m_transTextMsgs.addElement(message + "\n");
                                        SwdlLogger.warn("", "PU_T: " + message);
                }
                
                // Both the instance id and the type code are needed, because the transfer key is
                // always "instanceId:typeCode".
                if((iId != null) && (dTypeCode != null))
                {
                    // Rebuilds the same key createTransferPanel used, so the event's instance id
                    // must be a LAN instance id.
                    UIProgressBar pBar= 
                        m_transfer.get(makeKey(iId, DeviceType.instance(dTypeCode)));
                    
                    if(pBar != null)
                    {
                        updateProgressBar(pBar, status, percent);
                    }
                    else
                    {
                        SwdlLogger.warn(FILE, "Could not map transfer " +
                                        "progress update message with " +
                                        "instanceId = " + iId + 
                                        " and devTypeCode = " +
                                        dTypeCode + " to a meter");
                    }
                }
                else
                {
                    SwdlLogger.warn(FILE, "Incomplete data for Transfer" +
                                    " ProgressUpdate: instanceId = " + iId + 
                                    " and devTypeCode = " + dTypeCode);
                }
				break;
            case 2:
                if((message != null) && 
                   !(message.trim().equals("")))
                {
                    // Display the message in the install message log
                    (((JTextArea)(m_installText.getComponent()))).
                                  append(message + "\n");
                    
                    // Save this message for later status report use.
                    m_instTextMsgs.addElement(message + "\n");
                                        SwdlLogger.warn("", "PU_I: " + message);
                }
                // Events with no instance id can't be matched to any widget and are only logged.
                if(iId != null)
                {
                    // A type code means a bar keyed "instanceId:typeCode"; without one, the
                    // instance id is taken as a channel and looked up under its bare id.
                    if((dTypeCode != null))
                    {
                        UIProgressBar pBar= 
                            (UIProgressBar)m_install.get(makeKey(iId, DeviceType.instance(dTypeCode)));                            
                        if(pBar != null)
                        {
                            updateProgressBar(pBar, status, percent);
                        }
                        else
                        {
                            SwdlLogger.warn(FILE, "Could not map install " +
                                            "progress update message " +
                                            "with devTypeCode = " +
                                            dTypeCode + " to a meter");
                        }
                    }
                    else
                    {
                        // The cast works because channel check fields are stored only under bare
                        // instance ids, which never hold the ":type" suffix that bar keys have.
                        UICheckField cBox=
                            (UICheckField)m_install.get(iId);
                        if(cBox != null)
                        {
                            updateCheckField(cBox, status, percent);
                        }
                        else
                        {
                            SwdlLogger.warn(FILE, "Could not map install " +
                                            "update message to a Channel " +
                                            "with instanceId = " + iId);
                        }
                    }
                }
                else
                {
                    SwdlLogger.error(FILE, "Progress update without instance Id");
                }
			break;
            default:
                    SwdlLogger.error(FILE, "Invalid progress update" + option);
                    break;
        }
        // The status bar time changes only when the event supplies one; events without a time
        // leave the earlier value.
        if(time != null)
        {
            updateStatusBar("Last Update At : " + time);
        }
    }
    /**
     * Recolors the bar from the status, then sets its value. A null percent changes only the
     * color.
     */
    protected void updateProgressBar(UIProgressBar pBar, 
                                     Integer       status,
                                     Float         percent)
    {
        setComponentColor(pBar.getComponent(), status);

        if (percent != null)
        {
            // The fraction is truncated, not rounded, so 57.9 shows as 57.
            pBar.setValue(new Integer(percent.intValue()));
        }
    }
    /**
     * Recolors a channel box and ticks it once it is reported at 100 percent with status 2.
     * Nothing here clears the tick again, so a channel stays checked after later events.
     */
    protected void updateCheckField(UICheckField cBox, 
                                    Integer      status,
                                    Float        percent)
    {            
        setComponentColor(cBox.getComponent(), status);

        // Both conditions must hold, so status 2 at 99.9 percent (intValue 99) leaves the box
        // unticked.
        if((percent != null) && (percent.intValue() == 100) &&
           (status != null) && (status.intValue() == 2))
        {            
            cBox.setValue(new Integer(1));
        }
    }
    /**
     * Maps the status code to a foreground color: 0 and 2 give green, 1 and 3 give orange, 4 gives
     * red. Null or any other code leaves the current color alone.
     */
    protected void setComponentColor(Component comp,
                                     Integer   status)
    {
        if(status != null)
        {
            // Codes 0 and 2, and 1 and 3, give the same colors, so the color alone can't tell them
            // apart; updateCheckField tests for 2 itself.
            switch(status.intValue())
            {
                case 0:
                     comp.setForeground(Color.green);
                     break;
                
                case 1:
                     comp.setForeground(Color.orange);
                     break;
                
                case 2:
                     comp.setForeground(Color.green);
                     break;
                
                case 3:
                     comp.setForeground(Color.orange);
                     break;
                
                case 4:
                     // failed - red      
                     comp.setForeground(Color.red);
				     break;
                
                // Codes outside 0 to 4 are ignored rather than reset, so the last color stays.
                default:
                     break;
            }
        }
    }
    /**
     * Builds one group per requested device type, each holding a bar for every LAN of the
     * subsystem that lists that type, and then the transfer message area. It also fills m_transfer
     * and tranPgBar.
     */
    protected UIConfigGroup createTransferPanel(SubSystem    ss,
                                                int[]   devTypes)
    {
        SwdlLogger.warn(FILE, "In createTransferPanel.");
        // Build the transfer panel
        UIConfigGroup group=new UIConfigGroup("Transfer");
        Vector       tgroups;
        
        tgroups=new Vector();
        // Requested types are processed in array order, which sets the order of the groups in the
        // panel and of the bars in the report.
        for (int i=0; i<devTypes.length; i++) {
            DeviceType dt =DeviceType.instance(devTypes[i]);
            // Type codes that DeviceType.instance can't resolve are skipped after logging, so the
            // rest still get panels.
            if (dt == null) {
                SwdlLogger.error(FILE, "No such device type : " +i);
                continue;
            }

            UIConfigGroup dtGrp=new UIConfigGroup(dt.getDisplayName());

            String stringDevType = new String(dt.getDisplayName());
            
            // Walks every LAN and every device type on it; a type listed on several LANs gets one
            // bar per LAN.
            Enumeration lans=ss.getAllLans();
            while (lans.hasMoreElements()) {
                Lan lan   =(Lan)lans.nextElement();
                Enumeration   dts   =lan.getAllDeviceTypes();
                while (dts.hasMoreElements()) {
                    DeviceType ldt=(DeviceType)dts.nextElement();
                    // DeviceType.equals decides the match, so a LAN counts only if it lists this
                    // exact type.
                    if (ldt.equals(dt)) {
                        UIProgressBar pb=new UIProgressBar(lan.getLanAlias());
                        pb.getComponent().setBackground(Color.white);
                        pb.getComponent().setForeground(Color.green);
                        dtGrp.addField(pb);
                        // The key is LAN instance id plus type code; if the same LAN listed a type
                        // twice, the later put would replace the earlier bar in the table while
                        // both stay in the panel and in tranPgBar.
                        m_transfer.put(makeKey(lan.getInstanceId(), ldt), pb);
                        ProgBarInfo info = new ProgBarInfo(stringDevType, 
                                                           lan.getLanAlias(),
                                                           makeKey(lan.getInstanceId(), ldt));
                        tranPgBar.add(info);
                        
                        SwdlLogger.warn(FILE, "Added : instanceID = " +
                                        lan.getInstanceId() + 
                                        " and devTypeid = " +
                                        ldt + " to Transfer hashtable");
                    }
                }
            }
            // tgroups is a scratch list, emptied and refilled with one element before each
            // addFields call.
            tgroups.removeAllElements();
            tgroups.addElement(dtGrp);
            group.addFields(tgroups);
        }

        // Add the transfer log panel
        m_transferText =new UITextArea("", false, false, false, "", 10000);
        ((JTextArea)m_transferText.getComponent()).setRows(15);
        ((JTextArea)m_transferText.getComponent()).setColumns(40);
        // The message area is created after all device groups, so it sits last in the transfer
        // panel.
        UIConfigGroup tgrp=new UIConfigGroup("Transfer Messages");
        tgrp.addField(m_transferText);
        tgroups.removeAllElements();
        tgroups.addElement(tgrp);
        group.addFields(tgroups);
        return(group);
    }
    
    /**
     * Builds the subsystem install panel in up to three parts: a group of bars for devices that
     * report on their own, a grid of channel check boxes, and the install message area. Each
     * requested type is handled one of three ways: a channel member whose proxy is not a channel
     * member, a channel member whose proxy is one, or a non-channel type.
     */
    protected UIConfigGroup createInstallPanel(SubSystem   ss,
                                               int[]  devTypes)
    {
        SwdlLogger.warn(FILE, "In createInstallPanel.");
        // Build the install panel.
        UIConfigGroup group=new UIConfigGroup("Install");
        UIConfigGroup dtgroup=new UIConfigGroup("Non Channel Devices");
        UIConfigGroup cgroup=new UIConfigGroup("Channels");
        // These flags decide at the end whether the non-channel group and the channel group are
        // added at all; the message area is always added.
        boolean  processingChannelDevice=false;
        boolean  processingNonChannelDevice=false;
        Vector        tgroups;
        tgroups=new Vector();
        for (int i=0; i<devTypes.length; i++) {
            DeviceType dt =DeviceType.instance(devTypes[i]);
            if (dt == null) {
                SwdlLogger.error(FILE, "No such device type : " +i);
                continue;
            }
            SwdlLogger.warn(FILE, "In createInstallPanel(). Total devicetypes:" + 
                            devTypes.length + " Currently inspecting device" + 
                            " type:" + dt.getDeviceTypeString());

            // Resolved for every type but read only in the channel member branch.
            DeviceType pdt=DeviceType.instance(dt.getProxyDeviceType());
            // Channel member types add to the channel list, and get bars only if their proxy type
            // is not itself a channel member.
            if (dt.isChannelMember()) {
                processingChannelDevice=true;
                SwdlLogger.warn(FILE, "Device " + dt.getDeviceTypeString()
                                + " is a channel member");
                Enumeration   channels=ss.getAllChannels();
                while (channels.hasMoreElements()) {
                    Channel channel=(Channel)channels.nextElement();
					System.out.println(FILE + "Currently inspecting : " +
									   channel.getChannelAlias());
                    // The channel list collects each channel that holds this type, across all
                    // requested types.
                    if (channel.containsDeviceType(dt)) {
                        SwdlLogger.warn(FILE, "Channel "+
                                        channel.getChannelAlias() + 
                                        " contains device type " + 
                                        dt.getDeviceTypeString());
                        // The contains check keeps a channel from appearing twice when several
                        // requested types live in it.
                        if (!channelsInInstall.contains(channel))
                        {
                            SwdlLogger.warn(FILE, "Adding : " +
                                            channel.getChannelAlias() +
                                            " to channels-in-install list " + 
                                            "while inspecting dev type " + 
                                            dt.getDeviceTypeString());
                            channelsInInstall.addElement(channel);
                        }
                    }
                }                    
                
                // When the proxy is also a channel member, the type gets only channel check boxes
                // and no bar group.
                if (!pdt.isChannelMember()) {
                    // the proxy of this channel member is not a channel 
                    // member itself, so its devices get their own meters

                    processingNonChannelDevice=true;
                    SwdlLogger.warn(FILE, "Proxy for " +
                                    dt.getDeviceTypeString() + 
                                    " is " + 
                                    pdt.getDeviceTypeString() + 
                                    " and is  not a channel member");
                    // Bars in this group follow the proxy type on the LANs, but they are labeled
                    // and keyed with the channel member type dt.
                    UIConfigGroup dtGrp=new UIConfigGroup(dt.getDisplayName() +
                                                          " Proxied by " + 
                                                          pdt.getDisplayName());
                    
                    Enumeration lans=ss.getAllLans();
                    SwdlLogger.warn(FILE, "Inspecting all lans for proxy " + 
                                    "devices of type " + 
                                    pdt.getDeviceTypeString());
                    while (lans.hasMoreElements()) {
                        Lan lan   =(Lan)lans.nextElement();
                        Enumeration   dts   =lan.getAllDeviceTypes();
                        
                        while (dts.hasMoreElements()) {
                            DeviceType ldt=(DeviceType)dts.nextElement();
                            if (ldt.equals(pdt)) {
                                // allInstanceReports picks between one bar per device of the proxy
                                // type and one bar for the whole LAN.
                                if (ldt.allInstanceReports()) {
                                    SwdlLogger.warn(FILE, "All instances of "+
                                                    "proxy device type " +
                                                    ldt.getDeviceTypeString()
                                                    + " report progress");
                                    // all devices of this device type report progress
                                    Enumeration devices=lan.getAllDevices();
                                    int instances=0;
                                    while (devices.hasMoreElements()) {
                                        Device device=(Device)devices.nextElement();
                                        // Devices are matched by numeric type code against the
                                        // proxy type, so only devices of the proxy type on this
                                        // LAN get bars.
                                        if (device.getDevType() ==
                                            ldt.getDeviceType()) {
                                            instances++;
                                            UIProgressBar pb=
                                                new UIProgressBar(device.
                                                                  getDevAlias());
                                            pb.getComponent().
                                              setBackground(Color.white);
                                            pb.getComponent().
                                              setForeground(Color.green);
                                            dtGrp.addField(pb);
                                            // The key uses dt, the proxied channel member type,
                                            // not the proxy type ldt, so install events for these
                                            // bars must carry the channel member's type code with
                                            // the device instance id.
                                            m_install.put(makeKey(device.
                                                                  getInstanceId(), dt), pb);
                                            
                                            ProgBarInfo info = new ProgBarInfo(dt.getDisplayName(),
                                                                               device.getDevAlias(), 
                                                                               makeKey(device.getInstanceId(), dt));
                                            instPgBar.add(info);
                                            
                                            SwdlLogger.warn(FILE, "Creating " +
                                                            "and adding "+ 
                                                            "install progress "+
                                                            "meter " +
                                                            makeKey(device.getInstanceId(), dt) +
                                                            " for instance " +
                                                            instances + 
                                                            " of device type "+
                                                            ldt.getDeviceTypeString()+
                                                            " proxying for " + 
                                                            dt.getDeviceTypeString());
                                        }
                                    }
                                } else {
                                    // lan based progress
                                    UIProgressBar pb=new UIProgressBar(lan.getLanAlias());
                                    pb.getComponent().setBackground(Color.white);
                                    pb.getComponent().setForeground(Color.green); 
                                    dtGrp.addField(pb);
                                    // Per-LAN progress here is also keyed with the proxied type dt
                                    // and the LAN instance id.
                                    m_install.put(makeKey(lan.getInstanceId(), dt), pb);
                                    
                                    ProgBarInfo info = new ProgBarInfo(dt.getDisplayName(), 
                                                                       lan.getLanAlias(), 
                                                                       makeKey(lan.getInstanceId(), dt));
                                    instPgBar.add(info);
                                    
                                    SwdlLogger.warn(FILE, "Creating and " + 
                                                    "adding install progress" +
                                                    " meter " + makeKey(lan.getInstanceId(), dt) +
                                                    "for lan " + lan.getLanAlias());
                                }
                            }
                        }
                    }
                    tgroups.removeAllElements();
                    tgroups.addElement(dtGrp);
                    dtgroup.addFields(tgroups);
                }
            } else {
                // non channel device

                processingNonChannelDevice=true;
                // A non-channel type always gets its own bar group below; if it proxies for a
                // channel member, that member's channels are also added to the channel list.
                SwdlLogger.warn(FILE, "Device " + dt.getDeviceTypeString()
                                + " is NOT a channel member");

                // -1 means the type proxies for no other type, so no channel lookup is done.
                if (dt.getDeviceTypeProxiedFor() != -1) {
                    // we have to 
                    // populate the channel info
                    DeviceType  devProxy=
                       DeviceType.instance(dt.getDeviceTypeProxiedFor());
                    SwdlLogger.warn(FILE, "Device type " + 
                                    dt.getDeviceTypeString()
                                    + " proxies for "+
                                    devProxy.getDeviceTypeString());
                    // Only a proxied type that is a channel member sets processingChannelDevice
                    // and adds channels; otherwise only the bar group is built.
                    if (devProxy.isChannelMember()) {
                        SwdlLogger.warn(FILE, "Device type being "+
                                        "proxied for is a channel member");
                        processingChannelDevice=true;
                        Enumeration   channels=ss.getAllChannels();
                        while (channels.hasMoreElements()) {
                            Channel channel=(Channel)channels.nextElement();
                            System.out.println(FILE + "Currently inspecting : "
						             	 + channel.getChannelAlias());
                            if (channel.containsDeviceType(devProxy)) {
                                SwdlLogger.warn(FILE, "Channel: "+
                                                channel.getChannelAlias() +
                                                " contains: " +
                                                devProxy.getDeviceTypeString());
                                if (!channelsInInstall.contains(channel))
                                {
                                    SwdlLogger.warn(FILE, "Added device " + 
                                                    "proxied for in channel: " +
                                                    channel.getChannelAlias()+
                                                    " while inspecting dev "+
                                                    "type " + 
                                                    dt.getDeviceTypeString());
                                    channelsInInstall.addElement(channel);
                                }
                            }
                        }                    
                    } 
                }

                // The group is added even if no LAN lists the type, which leaves an empty titled
                // group.
                UIConfigGroup dtGrp=new UIConfigGroup(dt.getDisplayName());
                Enumeration lans=ss.getAllLans();
                SwdlLogger.warn(FILE, "Inspecting all lans for devices " + 
                                "of type " + dt.getDeviceTypeString());
                while (lans.hasMoreElements()) {
                    Lan lan   =(Lan)lans.nextElement();
                    Enumeration   dts   =lan.getAllDeviceTypes();
                    while (dts.hasMoreElements()) {
                        DeviceType ldt=(DeviceType)dts.nextElement();
                        // In this branch ldt equals dt, so the keys below match events that carry
                        // this type's own code.
                        if (ldt.equals(dt)) {
                            if (ldt.allInstanceReports()) {
                                SwdlLogger.warn(FILE, "All instances of " +
                                                "device type " +
                                                ldt.getDeviceTypeString()+
                                                " report progress");
                                // all devices of this device type report progress
                                Enumeration devices=lan.getAllDevices();
                                int instances=0;
                                while (devices.hasMoreElements()) {
                                    Device device=(Device)devices.nextElement();
                                    if (device.getDevType() == 
                                        ldt.getDeviceType()) {
                                        instances++;
                                        UIProgressBar pb=
                                            new UIProgressBar(device.
                                                              getDevAlias());
                                        pb.getComponent().setBackground(Color.white);
                                        pb.getComponent().setForeground(Color.green);
                                        dtGrp.addField(pb);
                                        // Per-device keys use the device instance id, so
                                        // per-device events must send that id, not the LAN's.
                                        m_install.put(makeKey(device.
                                                              getInstanceId(), ldt), pb);
                                        
                                        ProgBarInfo info = new ProgBarInfo(ldt.getDisplayName(), device.getDevAlias(), makeKey(device.getInstanceId(), ldt));
                                        instPgBar.add(info);
                                        
                                        SwdlLogger.warn(FILE, "Creating " +
                                                        "and adding "+
                                                        "install " +
                                                        "progress meter "+
                                                        makeKey(device.
                                                                getInstanceId(),
                                                                ldt) +
                                                        " for " +
                                                        "instance " + 
                                                        instances + 
                                                        " of device type "+
                                                        ldt.getDeviceTypeString());
                                    }
                                }
                            } else {
                                // lan based progress
                                UIProgressBar pb=new UIProgressBar(lan.getLanAlias());
                                pb.getComponent().setBackground(Color.white);
                                pb.getComponent().setForeground(Color.green);
                                dtGrp.addField(pb);
                                m_install.put(makeKey(lan.getInstanceId(), ldt), pb);
                                
                                ProgBarInfo info = new ProgBarInfo(ldt.getDisplayName(), lan.getLanAlias(), makeKey(lan.getInstanceId(), ldt));
                                instPgBar.add(info);
                                
                                SwdlLogger.warn(FILE, "Creating and " + 
                                                "adding install progress" +
                                                " meter " + 
                                                makeKey(lan.getInstanceId(), ldt) +
                                                "for lan " + lan.getLanAlias());
                            }
                        }
                    }
                }
                tgroups.removeAllElements();
                tgroups.addElement(dtGrp); 
                dtgroup.addFields(tgroups);
                
            }
        }
        // Added before the channel grid, so device bars sit above the channel boxes.
        if (processingNonChannelDevice){    
            tgroups.removeAllElements();
            tgroups.addElement(dtgroup);
            group.addFields(tgroups);
        }


 
        // The channel flag alone is not enough; when no channel in the subsystem held a matching
        // type, no channel group is shown.
        if(processingChannelDevice && 
           (!channelsInInstall.isEmpty()))
        {
            // Sort the channels in the vector by descending channel id
            tgroups.removeAllElements();
            int              channelCount = channelsInInstall.size();
            boolean     hasSwapped = true;
            // A bubble sort with an early stop that puts larger channel ids first. Example with
            // ids [3,7,5]: the first pass swaps 3 and 7, then 3 and 5, giving [7,5,3]; the second
            // pass swaps nothing and the loop stops.
            for (int i = --channelCount; i > 0 && hasSwapped; i--)
            {
                hasSwapped = false;
                for(int j = 0; j < i; j++)
                {
                    Channel c1 = channelsInInstall.get(j);
                    int id1    = c1.getChannelId();
                    Channel c2 = channelsInInstall.get(j+1);
                    int id2    = c2.getChannelId();
                             
                    // Swapping when the earlier id is smaller moves larger ids forward, which
                    // gives descending order.
                    if(id1 < id2)
                    {
                        channelsInInstall.set(j, c2);
                        channelsInInstall.set(j+1, c1);
                        hasSwapped=true;
                    }
                }
            }
           
            for (int  j=0; j<channelsInInstall.size(); j++) { 
                Channel   chan =
                                 channelsInInstall.elementAt(j);
                // Boxes start unticked; only updateCheckField ticks them.
                UICheckField cBox=new UICheckField(chan.getChannelAlias(), false, false, false);
                // Stored under the bare channel instance id, which is how updateWindow and the
                // report find it.
                m_install.put(chan.getInstanceId(), cBox);
                
                SwdlLogger.warn(FILE, "Added : " +
                                chan.getInstanceId());
                tgroups.addElement(cBox);
                // Boxes are laid out three per row, so seven channels give rows of 3, 3 and 1.
                if(tgroups.size() == 3)
                {
                    // reached the max count.start another row
                    cgroup.addFields(tgroups);
                    tgroups.removeAllElements();
                }
            }
            // add the remaining partial row, if any
            if(tgroups.size() != 0)
            {
                cgroup.addFields(tgroups);
            }

            tgroups.removeAllElements();

            // Generate the group of statused for channels.
            tgroups.addElement(cgroup);
            group.addFields(tgroups);
        }

        // Generate a log panel.
        m_installText =new UITextArea("", false, false, false, "", 10000);
        (((JTextArea)m_installText.getComponent())).setRows(15);
        (((JTextArea)m_installText.getComponent())).setColumns(40);
        // The install message area is always last, after any device and channel groups.
        UIConfigGroup tgrp=new UIConfigGroup("Install Messages");
        tgrp.addField(m_installText);
        tgroups.removeAllElements();
        tgroups.addElement(tgrp);
        group.addFields(tgroups);
 
        return(group);
    }

    /**
     * Builds the install panel for site subsystems: one group per requested type with a bar for
     * each LAN that lists it, then the message area. It has no per-device bars, no proxies and no
     * channels, so channelsInInstall stays empty and the report has no channel section.
     */
    protected UIConfigGroup createSrvcShopInstallPanel(SubSystem ss,
                                                       int[]    devTypes)
    {
        SwdlLogger.warn(FILE, "In createSrvcShopInstallPanel.");
        // Build the install panel.
        UIConfigGroup group=new UIConfigGroup("Install");
        Vector        tgroups;

        tgroups=new Vector();
        for (int i=0; i<devTypes.length; i++) {
            DeviceType dt =DeviceType.instance(devTypes[i]);
            if (dt == null) {
                SwdlLogger.error(FILE, "No such device type : " +i);
                continue;
            }
            SwdlLogger.warn(FILE, "In createSrvcShopInstallPanel(). Total " +
                            "devicetypes:" +
                            devTypes.length + " Currently inspecting device " +
                            "type:" + dt.getDeviceTypeString());

            UIConfigGroup dtGrp=new UIConfigGroup(dt.getDisplayName());

            Enumeration lans=ss.getAllLans();
            SwdlLogger.warn(FILE, "Inspecting all lans for devices " + 
                            "of type " + dt.getDeviceTypeString());
            
            while (lans.hasMoreElements()) {
                Lan lan   =(Lan)lans.nextElement();
                Enumeration   dts   =lan.getAllDeviceTypes();
                while (dts.hasMoreElements()) {
                    DeviceType ldt=(DeviceType)dts.nextElement();
                    // Each LAN that lists the type gets one bar, whatever allInstanceReports says.
                    if (ldt.equals(dt)) {
                        // lan based progress
                        UIProgressBar pb=new UIProgressBar(lan.getLanAlias());
                        pb.getComponent().setBackground(Color.white);
                        pb.getComponent().setForeground(Color.green);
                        dtGrp.addField(pb);
                        
                        // Same key form as the LAN-based bars of createInstallPanel, so
                        // updateWindow handles both install panels the same way.
                        m_install.put(makeKey(lan.getInstanceId(), ldt), pb);
                        
                        ProgBarInfo info = new ProgBarInfo(dt.getDisplayName(), lan.getLanAlias(), makeKey(lan.getInstanceId(), ldt));
                        instPgBar.add(info);
                        
                        SwdlLogger.warn(FILE, "Creating and " + 
                                        "adding SrvcShopInstall progress" +
                                        " meter " + makeKey(lan.getInstanceId(), ldt) +
                                        "for lan " + lan.getLanAlias());
                    }
                }
            }
            tgroups.removeAllElements();
            tgroups.addElement(dtGrp);
            group.addFields(tgroups);
        }

        // Generate a log panel.
        m_installText =new UITextArea("", false, false, false, "", 10000);
        (((JTextArea)m_installText.getComponent())).setRows(15);
        (((JTextArea)m_installText.getComponent())).setColumns(40);
        UIConfigGroup tgrp=new UIConfigGroup("Install Messages");
        tgrp.addField(m_installText);
        tgroups.removeAllElements();
        tgroups.addElement(tgrp);
        group.addFields(tgroups);
 
        return(group);
    }
    /**
     * Joins the instance id and numeric type code with a colon; for example id "lanA" and type
     * code 12 give "lanA:12". Builders and updateWindow must use the same parts or lookups return
     * null.
     */
    protected String makeKey(String iId, 
                             DeviceType dt)
    {
        return((iId + ":" + dt.getDeviceType()));
    }
    /**
     * Runs for every event the discriminator passes to this callback, but acts only on a progress
     * log event whose extra text asks for the progress to be written to the log file.
     */
    @Override
    public void statusCb(SWDLEvent swdlevent, Object obj)
    {
        //if swdlevent is of type "Write progress to log file" then 
        if(swdlevent.getId().equals("ProgressLogEvent")&& 
           swdlevent.getAdditionalMsg().equals("Write Progress to Log File"))
        {
            System.out.println("*** ProgressUpdateGuiPacket: Got a WRITEPROGRESSTOLOGFILE event");
            printStausReport();
            // add a "Write Log File" event once the report has been queued
            SWDLProgressLogEvent event = new SWDLProgressLogEvent(null, "Write Log File");
            DiscriminatorCtrl.instance().addEvent(event);
        }
    }
    /**
     * Fixed name that identifies this callback.
     */
    @Override
    public String name()
    {
        return "ProgressUpdateGuiPacket";
    }
    /**
     * Sends the report as a sequence of single-line progress log events: a transfer section if the
     * transfer panel exists, an install section if an install panel exists, then an end marker. It
     * then deregisters the callback. The returned string is the unassigned statusReport reference,
     * so the report itself is carried only by the events.
     */
    public String printStausReport()
    {
        SwdlLogger.warn(FILE, "Starting Status Report printing to file");
        String               status=new String("");
        String               statusReport = null;

        // Transfer log
        // ------------
        try
        {
            // A null text area means that panel was never built, so its whole section, headers
            // included, is left out.
            if(m_transferText != null)
            {
                SWDLProgressLogEvent logEvent = new SWDLProgressLogEvent("******************************************* Transfer report " +
                                                                         "*************************************************\n\n",  
                                                                         "Update Single Line");
                DiscriminatorCtrl.instance().addEvent(logEvent);
    
                // Transfer Bars
                if(!tranPgBar.isEmpty())
                {
                    // Bars are reported in creation order; each line gives the bar label, the
                    // type's display name and the bar's current value followed by a percent sign.
                    int       cnt = tranPgBar.size();
                    Integer   value;
                    for(int i = 0; i < cnt; i++)
                    {
                        ProgBarInfo   info = tranPgBar.get(i);
                        // The ProgBarInfo key is the same key stored in m_transfer, so the lookup
                        // finds the bar made alongside this record.
                        JProgressBar  comp = (JProgressBar)m_transfer.
                         get(info.m_key).getComponent();
                        value = new Integer(comp.getValue());
                        status = "Progress Bar: " +
                                 info.m_pBarName + " for device: " + 
                                 info.m_deviceName + 
                                 " with value: " + value.toString()+"%\n";
                        logEvent = new SWDLProgressLogEvent(status,"Update Single Line");
                        DiscriminatorCtrl.instance().addEvent(logEvent);
                     }
                 }
                 logEvent = new SWDLProgressLogEvent("*** Transfer log:\n","Update Single Line");
                 DiscriminatorCtrl.instance().addEvent(logEvent);
                 
                 // Transfer messages
                 for (Enumeration elements=m_transTextMsgs.elements(); 
                      elements.hasMoreElements(); ) 
                 {
                     status=(String)elements.nextElement();
                     logEvent = new SWDLProgressLogEvent(status,"Update Single Line");
                     DiscriminatorCtrl.instance().addEvent(logEvent);
                 }               
            }
        
            // Install log
            // -----------
            if(m_installText != null)
            {
                // Each report line is its own event, queued in order, so the sections come out in
                // the order they are built here.
                SWDLProgressLogEvent logEvent = new SWDLProgressLogEvent("******************************************* Install report " +
                                                                         "*************************************************\n\n",
                                                                         "Update Single Line"); 
                DiscriminatorCtrl.instance().addEvent(logEvent);
            
                if(!instPgBar.isEmpty())
                {
                    // Install Bars
                    int      cnt = instPgBar.size();
                    for(int i = 0; i < cnt; i++)
                    {
                        ProgBarInfo  info = instPgBar.get(i);
                        // The cast is safe for these keys because ProgBarInfo is only made for
                        // bars, never for channel boxes.
                        JProgressBar comp = (JProgressBar)((UIProgressBar)
                                             m_install.get(info.m_key)).
                                             getComponent();
                        Integer value = new Integer(comp.getValue());
                        status = "Progress Bar: " +
                                 info.m_pBarName + " for device: " + 
                                 info.m_deviceName + 
                                 " with value: " + value.toString()+"%\n";
                        logEvent = new SWDLProgressLogEvent(status,"Update Single Line");
                        DiscriminatorCtrl.instance().addEvent(logEvent);
                     }
                 }
            
                 // Channels are listed in the sorted order used for the check box grid.
                 if(channelsInInstall.size() > 0)
                 {
                     logEvent = new SWDLProgressLogEvent("*** Channel status:\n\n","Update Single Line");
                     DiscriminatorCtrl.instance().addEvent(logEvent);

                     // channels
                     for (int  j=0; j<channelsInInstall.size(); j++)
                     {
                         Channel   chan =channelsInInstall.elementAt(j);
                         status = chan.getChannelAlias();
                         // Looked up by bare channel instance id, the same key createInstallPanel
                         // used.
                         JCheckBox cBox = (JCheckBox)((UICheckField)m_install.
                                           get(chan.getInstanceId())).
                                           getComponent();
                         String     channelStatus=new String();
                         // A ticked box, meaning a report of 100 percent with status 2, reads as
                         // completed; any other state reads as not completed.
                         if(cBox.isSelected())
                         {
                             channelStatus = "Completed!";
                         }
                         else
                         {
                             channelStatus = "*** Not Completed! ***";
                         }
                         status = "Channel: " + status + 
                                  " -> " + channelStatus + "\n";
                         logEvent = new SWDLProgressLogEvent(status,"Update Single Line");
                         DiscriminatorCtrl.instance().addEvent(logEvent);
                     }
                 }
                 logEvent = new SWDLProgressLogEvent("*** Install log:\n",
                                                     "Update Single Line");
                 DiscriminatorCtrl.instance().addEvent(logEvent);
            
                 for (Enumeration elements=m_instTextMsgs.elements(); 
                      elements.hasMoreElements(); ) 
                 {
                     status=(String)elements.nextElement();
                     logEvent = new SWDLProgressLogEvent(status,"Update Single Line");
                     DiscriminatorCtrl.instance().addEvent(logEvent);
                 }
            }
                                              
            // The end marker is queued only when every section succeeded, since an exception jumps
            // straight to the catch.
            SWDLProgressLogEvent logEvent = new SWDLProgressLogEvent("******************************************* End " +
                                                                     "of report *************************************************\n\n",
                                                                      "Update Single Line"); 
            DiscriminatorCtrl.instance().addEvent(logEvent);
            
            // Deregistering here means one report per window; later write-progress events no
            // longer reach this object.
            DiscriminatorCtrl.instance().deregisterStatusCb(this);
            SwdlLogger.warn(FILE, "Finished Status Report printing to " + 
                            "file: " + 
                            SWDLLogManager.getInstance().getLogFilename());
		    
        }
        catch(Exception e)
        {
            // Deregisters on failure too, so a failed report is not tried again; lines queued
            // before the exception stay queued.
            DiscriminatorCtrl.instance().deregisterStatusCb(this);
            SwdlLogger.warn(FILE, "Status report exception: " + e);
            System.out.println("*** ProgressUpdateGuiPacket: Status report exception: " + e);
        }
      
        // Always reached, whether the report finished or failed.
        return statusReport;
    }
}
