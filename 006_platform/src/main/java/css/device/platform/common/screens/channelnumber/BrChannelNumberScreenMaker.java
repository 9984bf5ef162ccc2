/*
 * Configures BrChannelNumber through three rule tables inherited from ChannelNumberScreenMaker,
 * whose rows are tied together by the integer ids 101 to 104. The command handler table names each
 * id's results and their types. The listener table binds each id to the "INI" entry or to the
 * m_okBtn button. The updater table names the method that receives each id's result. Id 102 yields
 * two Integer[] values, matching getDeviceMode, and id 103 yields a single Integer, matching
 * updateChannelNumber.
 */
package css.device.platform.common.screens.channelnumber;

import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

/** 
 * Screen maker for BrChannelNumber
 *
 */
public class BrChannelNumberScreenMaker 
    extends ChannelNumberScreenMaker implements CssConstants {

  // ============ CLASS VARIABLES ============================================
  /** File name for audit information */
  private static final String FILE = "BrChannelNumberScreenMaker";

  /**
   * Constructor for BrChannelNumberScreenMaker
   *
   */
  public BrChannelNumberScreenMaker() {
    // Set external and updater information
    m_gui = (ScreenInterface) new BrChannelNumber();
    // Each row holds an id, result names, result types and a further code, and id 104 declares no
    // results. These names and types line up with the parameters of the updater method listed
    // under the same id below. In the listener table the ok button appears for ids 102, 103 and
    // 104 in that order, and only the 103 row names userRequest and getChannelNumber.
    m_cmdHandlerRulesTable = new Object[][]
                                       {{new Integer(101), 
                                         new String[]{"channelNumber"},
                                         new String[]{"Integer[]"},
                                         new Integer(1006)},
                                        {new Integer(102),
                                         new String[]{"deviceMode", "instanceId"},
                                         new String[]{"Integer[]", "Integer[]"},
                                         new Integer(1006)},
                                        {new Integer(103),
                                         new String[]{"channelNumber"},
                                         new String[]{"Integer"},
                                         new Integer(2016)},
                                        {new Integer(104),
                                         null, null, new Integer(2014)}};

    // Set GUI/external event information
    m_guiListenerRulesTable = new Object[][]
                                         {{"INI", new Integer(101), null, null, null, null},
                                          {"m_okBtn", new Integer(102), 
                                           null,
                                           null,
                                           null, 
                                           new Boolean(true)},
                                          {"m_okBtn", new Integer(103), 
                                           new Boolean(true), 
                                           "userRequest", 
                                           "getChannelNumber", 
                                           new Boolean(true)},
                                          {"m_okBtn", new Integer(104), null, null, null, null}};

    // Set screen updater information
    m_guiUpdaterRulesTable = new Object[][]
                                        {{new Integer(101), "updateCurrentChannelNumber",  new String[]{"-1"}},
                                         {new Integer(102), "getDeviceMode",  new String[]{"-1"}},
                                         {new Integer(103), "updateChannelNumber",  new String[]{"-1"}},
                                         {new Integer(104), "updateResetDependencies",  new String[]{"-2"}}};

  } // BrChannelNumberScreenMaker

} // BrChannelNumberScreenMaker
