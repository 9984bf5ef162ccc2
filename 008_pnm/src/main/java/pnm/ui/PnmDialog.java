/*
 * Static helpers that show confirmations, information, warnings, errors and an about box, all with
 * text passed through Translator.defaultTranslate with mode 0. Two class-wide settings decide
 * where each message goes: the batch-mode flag and an optional dispatcher. In batch mode nothing
 * is shown, and every message is written to the log as an error. Otherwise info, warning and error
 * go to the dispatcher if one is set, and to a JOptionPane dialog if not. confirm and about always
 * build Swing dialogs unless batch mode is on.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import pnm.config.misc.Constants;
import pnm.util.PnmLogger;
import pnm.util.Translator;

public class PnmDialog implements
    Constants
{
  /**
   * Class-wide logger that records entry and exit for each public method, and records the messages
   * that batch mode suppresses.
   */
  private final static PnmLogger LOG = PnmLogger.getPnmLogger(PnmDialog.class);
  /**
   * Set by setBatchMode and cleared by setGUIMode. While true, confirm answers false, the three
   * message methods only log, and no dialog is opened except by about.
   */
  private static boolean c_batchMode = false;
  /**
   * When this is non-null and batch mode is off, info, warning and error hand their translated
   * text here instead of opening a dialog. confirm and about never use it.
   */
  private static PnmDialogDispatcher c_oDispatcher = null;

  /**
   * Returns true only when the user presses OK. Cancel or closing the dialog gives false.
   * window_id is cast to Component, so any other non-null type throws ClassCastException. A null
   * owner is accepted by JOptionPane.
   */
  public static boolean confirm(Object window_id,
      String message)
  {
    LOG.enter("confirm", window_id, message);
    // With no user to ask in batch mode, the answer defaults to false and the question is logged
    // so it is not lost.
    if (c_batchMode == true)
    {
      LOG.error("confirm - Cannot Confirm: " + Translator.defaultTranslate(0,message));
      LOG.exit("confirm", false);
      return false;
    }
    // Exit is logged before the dialog opens, because the result only exists once the modal dialog
    // returns.
    LOG.exit("confirm");
    // OK_CANCEL_OPTION returns OK_OPTION on OK, and JOptionPane defines OK_OPTION and YES_OPTION
    // as the same value (0), so this comparison detects OK.
    return JOptionPane.showConfirmDialog((Component)window_id,
        Translator.defaultTranslate(0,message),
        Translator.defaultTranslate(0,"Confirmation"),
        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION;
  }

  /**
   * Precedence is batch mode first, then the dispatcher, then a modal dialog. Being static
   * synchronized, this method shares the class lock with warning, error and setDispatcher, so
   * while a modal dialog is open those calls from other threads wait until it closes.
   */
  public synchronized static void info(Object window_id,
      String message)
  {
    LOG.enter("info", window_id, message);
    if (c_batchMode == true) 
    {
      LOG.error("info - Information: " + Translator.defaultTranslate(0,message));
    }
    else if (null != c_oDispatcher)
    {
      // The dispatcher receives text that is already translated, not the raw key.
      c_oDispatcher.dispatchInfo(Translator.defaultTranslate(0,message));
    }
    else
    {
      JOptionPane.showMessageDialog((Component)window_id,Translator.defaultTranslate(0,message),
          Translator.defaultTranslate(0,"Information"),JOptionPane.INFORMATION_MESSAGE);
    }
    LOG.exit("info");
  }

  /**
   * Follows the same batch, dispatcher, dialog order as info, using a warning icon and title.
   */
  public synchronized static void warning(Object window_id,
      String message)
  {
    LOG.enter("warning", window_id, message);
    if (c_batchMode == true) 
    {
      LOG.error("warning - " + Translator.defaultTranslate(0,message));
    }
    else if (null != c_oDispatcher)
    {
      c_oDispatcher.dispatchWarning(Translator.defaultTranslate(0,message));
    }
    else
    {
      JOptionPane.showMessageDialog((Component)window_id,
          Translator.defaultTranslate(0,message),
          Translator.defaultTranslate(0,"Warning"),
          JOptionPane.WARNING_MESSAGE);
    }
    LOG.exit("warning");
  }

  /**
   * Follows the same batch, dispatcher, dialog order as info, using an error icon and title. In
   * batch mode the message is logged at error level, just as the other message kinds are.
   */
  public synchronized static void error(Object window_id,
      String message)
  {
    LOG.enter("error", window_id, message);
    if (c_batchMode == true) 
    {
      LOG.error("error - " + Translator.defaultTranslate(0,message));
    }
    else if (null != c_oDispatcher)
    {
      c_oDispatcher.dispatchError(Translator.defaultTranslate(0,message));
    }
    else
    {
      JOptionPane.showMessageDialog((Component)window_id,
          Translator.defaultTranslate(0,message),
          Translator.defaultTranslate(0,"Error"),
          JOptionPane.ERROR_MESSAGE);
    }
    LOG.exit("error");
  }

  /**
   * Builds the about dialog: a header holding the enlarged name and the OK button, the windowTitle
   * text, two or three legal rows, a logo scaled to match that block, a translated legal notice,
   * and a fixed logo at the bottom. frame must be a Frame or null. If bModal is true, the method
   * returns only after the dialog is closed.
   */
  public static void about(Object frame,
      String appName,
      String windowTitle,
      String copyright,
      String disclaimer,
      String pathToImage,
      boolean bModal)
  {
    LOG.enter("about",frame,appName,windowTitle,copyright,disclaimer,pathToImage,bModal);
    final JDialog dialog = new JDialog((Frame) frame,
        Translator.defaultTranslate(0,"about")+" "+appName,bModal);
    // The logo loaded here is scaled and used further down, once the height of the text block is
    // known.
    ImageIcon logo     = ImageFactory.getImage(pathToImage);
    JLabel    motLogo  = new JLabel(UIConstants.MOTOROLA_LOGO,SwingConstants.CENTER);

    // Title panel
    JPanel title_panel = new JPanel();
    title_panel.setLayout(new GridLayout(1,1));
    JPanel text_panel = new JPanel();
    text_panel.setLayout(new GridLayout(1,1));

    // The surrounding spaces keep the text off the panel edges. The same padding is used on the
    // information rows.
    JLabel title = new JLabel(" " + appName + " ",SwingConstants.LEFT);
    // Doubles the default label size, for example 12 pt to 24 pt.
    title.setFont(new Font(title.getFont().getName(),
        Font.PLAIN,
        title.getFont().getSize()*2));

    // A read-only text area with the panel's background, so windowTitle reads like a label but can
    // still hold line breaks.
    JTextArea claim = new JTextArea(windowTitle);
    claim.setBackground(title_panel.getBackground());
    // Takes the font family from the title label and the claim's own size plus 4, for example 12
    // to 16.
    claim.setFont(new Font(title.getFont().getName(),
        Font.PLAIN,
        claim.getFont().getSize()+4));
    claim.setEditable(false);

    title_panel.add(title);
    text_panel.add(claim);

    // Ok Panel
    JPanel ok_panel = new JPanel();
    JButton close   = new JButton(Translator.defaultTranslate(0,"ok"));
    // Only the OK button or closing the window ends the dialog. Dispose also frees its native
    // resources.
    close.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        dialog.dispose();
      }});
    ok_panel.add(close);

    // Header panel
    JPanel header = new JPanel();
    header.setLayout(new BorderLayout());
    header.add(title_panel,BorderLayout.CENTER);
    header.add(ok_panel,BorderLayout.EAST);

    JPanel information_panel = new JPanel();
    // Three rows are always reserved. The disclaimer row is filled only when the disclaimer is
    // neither null nor empty, and otherwise the third cell stays blank.
    information_panel.setLayout(new GridLayout(3,1));
    information_panel.add(new JLabel(" " + Translator.defaultTranslate(0,"copyright") 
        + ": " + copyright + " Example Company ",SwingConstants.LEFT));
    information_panel.add(new JLabel(" " + Translator.defaultTranslate(0,"all_rights") + " ",
        SwingConstants.LEFT));
    if ((disclaimer != null)&&!disclaimer.equals(""))
      information_panel.add(new JLabel(" " + disclaimer,SwingConstants.LEFT));

    // Information box
    Box information_box = new Box(1);
    information_box.add(header);
    information_box.add(text_panel);
    information_box.add(information_panel);

    JPanel logo_panel = new JPanel();

    // The preferred height is read before pack and used as the logo width. Passing -1 as the
    // height keeps the aspect ratio. For example, a block 120 px tall turns a 300x150 logo into
    // 120x60.
    int iSize = information_box.getPreferredSize().height;
    ImageIcon logoimage = new ImageIcon(logo.getImage().getScaledInstance(iSize,-1,Image.SCALE_SMOOTH));
    JLabel logoLabel = new JLabel(logoimage,SwingConstants.CENTER);
    logo_panel.add(logoLabel);
    logo_panel.add(information_box);

    JPanel legal_panel = new JPanel();
    legal_panel.setBorder(new EtchedBorder());
    JTextArea legal = new JTextArea(Translator.defaultTranslate(0,"legal_warning"));
    // The text area is disabled rather than just made non-editable, so it takes no focus or
    // selection. The disabled text colour is reset to the system text colour to keep the notice
    // readable.
    legal.setEnabled(false);
    legal.setDisabledTextColor(SystemColor.textText);
    legal.setBackground(title_panel.getBackground());
    // Uses the label's default font family and size in plain style, so the notice matches ordinary
    // label text.
    legal.setFont(new Font(logoLabel.getFont().getName(),
        Font.PLAIN,
        logoLabel.getFont().getSize()));
    legal_panel.add(legal);

    JPanel main_panel = new JPanel();
    main_panel.setLayout(new BorderLayout());
    main_panel.add(logo_panel,BorderLayout.NORTH);
    main_panel.add(legal_panel,BorderLayout.CENTER);
    main_panel.add(motLogo,BorderLayout.SOUTH);

    dialog.getContentPane().add(main_panel);
    dialog.setResizable(false);

    // The dialog is packed first because its size is only known after pack. It is then centred on
    // the screen size held in UIConstants. For example, a 1280x1024 screen and a 400x300 dialog
    // give the location (440, 362).
    dialog.pack();
    dialog.setLocation(((UIConstants.SCREEN_WIDTH  / 2) 
        - (dialog.getSize().width  / 2)), 
        ((UIConstants.SCREEN_HEIGHT / 2) 
            - (dialog.getSize().height / 2)));
    // For a modal dialog, this blocks until OK disposes it. For a non-modal one, it returns at
    // once and the exit log follows immediately.
    dialog.show();
    LOG.exit("about");
  }

  /**
   * Turns on batch mode for every later message call. Calls already showing a dialog are not
   * affected.
   */
  static public void setBatchMode()
  {
    LOG.enter("setBatchMode");
    c_batchMode = true;
    LOG.exit("setBatchMode");
  }

  /**
   * Turns batch mode off, so messages go to the dispatcher or to dialogs again.
   */
  static public void setGUIMode()
  {
    LOG.enter("setGUIMode");
    c_batchMode = false;
    LOG.exit("setGUIMode");
  }
  /**
   * May return null, which means dialogs are in use.
   */
  static public PnmDialogDispatcher getDispatcher()
  {
    LOG.enter("getDispatcher");
    LOG.exit("getDispatcher");
    return c_oDispatcher;
  }
  /**
   * Passing null restores dialog display. The class lock makes the swap wait for any info, warning
   * or error call that is in progress.
   */
  static public synchronized void setDispatcher(PnmDialogDispatcher oDispatcher)
  {
    LOG.enter("setDispatcher", oDispatcher);
    PnmDialog.c_oDispatcher = oDispatcher;
    LOG.exit("setDispatcher");
  }
}
