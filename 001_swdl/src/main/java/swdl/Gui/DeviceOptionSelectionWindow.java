package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import pnm.ui.GUIWindow;
import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigGroup;
import pnm.ui.UILabelField;
import pnm.ui.UIMenuItem;
import pnm.util.PnmActiveObject;

import swdl.SystemComponents.SWApplicationInfo;
import swdl.Util.SwdlConstants;

/**
 * Single device wizard page: shows the device found at the IP address and lets the user choose
 * to upgrade or to convert its software application, as far as the device allows either.
 */
public class DeviceOptionSelectionWindow
         extends GUIWindow
         implements SwdlConstants,
                    ActionListener
{
  private UIButton m_exit;
  private UIButton m_back;
  private UIButton m_returnToMain;
  private UIButton m_continue;
  private UICheckField m_upgrade;
  private UICheckField m_convert;

  public DeviceOptionSelectionWindow( PnmActiveObject listener, Object[] eventArgs, SWApplicationInfo info)
  {
     super( DEVOP_WINDOW_NAME );
     setWindowIcon("sw_download_32.gif");
     createGUIWindow(listener, eventArgs, info);
  }

  public void createGUIWindow(PnmActiveObject listener, Object[] eventArgs, SWApplicationInfo info)
  {
     m_exit = new UIButton("Exit");
     m_exit.setButtonEvent(listener, DEVOP_EXIT_BUTTON, eventArgs);
     m_returnToMain = new UIButton("Return To Main");
     m_returnToMain.setButtonEvent(listener, DEVOP_RET_MAIN_BUTTON, eventArgs);
     m_back = new UIButton("< Back");
     m_back.setButtonEvent(listener, DEVOP_BACK_BUTTON, eventArgs);
     m_continue = new UIButton("Continue >");
     m_continue.setButtonEvent(listener, DEVOP_CONT_BUTTON, eventArgs);

     UIConfigGroup group = new UIConfigGroup(null);
     group.setPreferredGridSize(100, 100);

     UIConfigGroup g0 = new UIConfigGroup(DEVOP_INFO_GROUP_NAME);
     g0.addField(new UILabelField("Device Type", true, SWApplicationInfo.getSWAppType().getDisplayName()));
     g0.addField(new UILabelField("IP Address", true, info.getIP()));
     g0.addField(new UILabelField("Software Version", true, info.get_SW_version_string()));

     UIConfigGroup g1 = new UIConfigGroup(DEVOP_GROUP_NAME);
     m_upgrade = new UICheckField(UPGRADE_CHBOX_NAME, info.upgrade_sw() || info.proxied_sw_upgrade(), false, false);
     m_convert = new UICheckField(CONVERT_CHBOX_NAME, info.convert_sw(), false, false);
     g1.addField(m_upgrade);
     g1.addField(m_convert);

     addStatusBar();

     Vector fieldVector = new Vector();
     fieldVector.addElement(g0);
     fieldVector.addElement(g1);
     group.addFields(fieldVector);
     addPulldownMenu("File", "");
     addPulldownMenu("Help", "");
     UIMenuItem exit = new UIMenuItem("Exit");
     addPulldownMenuItem("File", exit, "        ");
     exit.setButtonEvent(listener, DEVOP_EXIT_BUTTON, eventArgs);
     UIMenuItem help = new UIMenuItem("Help");
     addPulldownMenuItem("Help", help, "        ");
     help.setButtonEvent(listener, "HELP", eventArgs);
     UIMenuItem about = new UIMenuItem("About");
     addPulldownMenuItem("Help", about, "        ");
     about.setButtonEvent(listener, "ABOUT", eventArgs);

     group.addButton(m_back);
     group.addButton(m_continue);
     group.addButton(m_returnToMain);
     group.addButton(m_exit);
     addFieldGroup(group);

     centerWindow();
     setSize(500, 330);
     setResizable(false);
     showWindow();

     ((JCheckBox) m_upgrade.getComponent()).addActionListener(this);
     ((JCheckBox) m_convert.getComponent()).addActionListener(this);

     setCloseEvent( DEVOP_EXIT_BUTTON, eventArgs, listener );
     // Continue stays disabled until one option is selected.
     m_continue.setEnabled(false);
  }

  /** The two options exclude each other; Continue is enabled while one is selected. */
  public void actionPerformed(ActionEvent e)
  {
     JCheckBox upgrade = (JCheckBox) m_upgrade.getComponent();
     JCheckBox convert = (JCheckBox) m_convert.getComponent();
     if (e.getSource() == upgrade && upgrade.isSelected())
     {
        convert.setSelected(false);
     }
     if (e.getSource() == convert && convert.isSelected())
     {
        upgrade.setSelected(false);
     }
     m_continue.setEnabled(upgrade.isSelected() || convert.isSelected());
  }

  /**
   * @return the chosen option as SWApplicationInfo.SW_OPTION_UPGRADE or SW_OPTION_CONVERT,
   *         SW_OPTION_NONE when none is selected
   */
  public int getCheckedBox()
  {
     if (((JCheckBox) m_upgrade.getComponent()).isSelected())
     {
        return SWApplicationInfo.SW_OPTION_UPGRADE;
     }
     if (((JCheckBox) m_convert.getComponent()).isSelected())
     {
        return SWApplicationInfo.SW_OPTION_CONVERT;
     }
     return SWApplicationInfo.SW_OPTION_NONE;
  }

  public void killWindow()
  {
     dispose();
  }
}
