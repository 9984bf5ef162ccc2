package swdl.Gui;

import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigGroup;
import pnm.util.PnmActiveObject;

import swdl.SystemComponents.SWApplicationInfo;

/**
 * Single device wizard page: shows the device found at the IP address and lets the user choose
 * to upgrade or to convert its software application, as far as the device allows either.
 */
public class DeviceOptionSelectionWindow
         extends WizardWindow
{
  private UIButton m_exit;
  private UIButton m_back;
  private UIButton m_returnToMain;
  private UIButton m_continue;
  private UICheckField m_upgrade;
  private UICheckField m_convert;
  private ChoicePair m_choices;

  public DeviceOptionSelectionWindow( PnmActiveObject listener, Object[] eventArgs, SWApplicationInfo info)
  {
     // Builds and shows the page from the constructor, so info must not be null here.
     super( DEVOP_WINDOW_NAME );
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

     UIConfigGroup g1 = new UIConfigGroup(DEVOP_GROUP_NAME);
     // Upgrade is offered when the device allows a standard or a proxied upgrade.
     // UpgradeOptionSelectionWindow then picks between them.
     m_upgrade = new UICheckField(UPGRADE_CHBOX_NAME, info.upgrade_sw() || info.proxied_sw_upgrade(), false, false);
     m_convert = new UICheckField(CONVERT_CHBOX_NAME, info.convert_sw(), false, false);
     g1.addField(m_upgrade);
     g1.addField(m_convert);

     showPage(listener, DEVOP_EXIT_BUTTON, eventArgs,
              new UIConfigGroup[] { createDeviceInfoGroup(DEVOP_INFO_GROUP_NAME, info), g1 },
              new UIButton[] { m_back, m_continue, m_returnToMain, m_exit }, 500, 330);
     // Built after the page is shown. It makes the boxes exclusive and keeps Continue disabled
     // until one is ticked.
     m_choices = new ChoicePair(m_upgrade, m_convert, m_continue);
  }

  /**
   * @return the chosen option as SWApplicationInfo.SW_OPTION_UPGRADE or SW_OPTION_CONVERT,
   *         SW_OPTION_NONE when none is selected
   */
  public int getCheckedBox()
  {
     // Upgrade wins if both boxes were ever ticked, since ChoicePair checks the first box first.
     return m_choices.getSelected(SWApplicationInfo.SW_OPTION_UPGRADE, SWApplicationInfo.SW_OPTION_CONVERT,
                                  SWApplicationInfo.SW_OPTION_NONE);
  }
}
