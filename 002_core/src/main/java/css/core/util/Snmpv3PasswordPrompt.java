package css.core.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * Modal prompt for the SNMPv3 credentials of a connection: user, security level and the
 * authentication and privacy passwords.
 */
public class Snmpv3PasswordPrompt extends JDialog implements CssConstants
{
   private static final long serialVersionUID = 1L;

   private static final CssLogger LOG = CssLogger.getCssLogger(Snmpv3PasswordPrompt.class);

   /** Status of the result: OK pressed. */
   private static final int STATUS_OK = 0;

   /** Status of the result: cancelled. */
   private static final int STATUS_CANCEL = 1;

   private final JComboBox<String> m_userCombo = new JComboBox<String>(SNMPV3_USERS);
   private final JComboBox<String> m_secLevelCombo = new JComboBox<String>(SECURITY_LEVELS);
   private final JPasswordField m_authPassFld = new JPasswordField(20);
   private final JPasswordField m_privPassFld = new JPasswordField(20);
   private final JButton m_okBtn = new JButton(Translator.defaultTranslate(0, "OK"));
   private final JButton m_cancelBtn = new JButton(Translator.defaultTranslate(0, "Cancel"));

   /** The status of the prompt. */
   private int m_nStatus = STATUS_CANCEL;

   /**
    * Builds the prompt.
    * @param sUser The user shown first.
    * @param sSecLevel The security level shown first.
    * @param sMessage A message shown above the fields; empty for none.
    * @param bUserChangeable True when the user may pick another user.
    */
   private Snmpv3PasswordPrompt(String sUser, String sSecLevel, String sMessage, boolean bUserChangeable)
   {
      // Modal, so setVisible(true) in display blocks until the prompt closes.
      super(EngineUtilities.getMainApplicationWindow(), Translator.defaultTranslate(2, "snmpv3_credentials"), true);
      // A window close leaves m_nStatus at its initial STATUS_CANCEL, so it counts as a cancel.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // A value not in the list leaves a non-editable combo on its current entry.
      m_userCombo.setSelectedItem(sUser);
      // A disabled combo still reports its selected user to display.
      m_userCombo.setEnabled(bUserChangeable);
      m_secLevelCombo.setSelectedItem(sSecLevel);

      // Four label and field pairs, one per row.
      JPanel fields = new JPanel(new GridLayout(4, 2, 5, 5));
      fields.add(new JLabel(Translator.defaultTranslate(3, "snmpv3_user")));
      fields.add(m_userCombo);
      fields.add(new JLabel(Translator.defaultTranslate(3, "snmpv3_security_level")));
      fields.add(m_secLevelCombo);
      fields.add(new JLabel(Translator.defaultTranslate(3, "snmpv3_authentication_password")));
      fields.add(m_authPassFld);
      fields.add(new JLabel(Translator.defaultTranslate(3, "snmpv3_privacy_password")));
      fields.add(m_privPassFld);
      fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      JPanel buttons = new JPanel();
      buttons.add(m_okBtn);
      buttons.add(m_cancelBtn);

      if ((null != sMessage) && (sMessage.length() > 0))
      {
         JLabel messageLbl = new JLabel(Translator.defaultTranslate(0, sMessage));
         messageLbl.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
         getContentPane().add(messageLbl, BorderLayout.NORTH);
      }
      getContentPane().add(fields, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);

      // Added after the initial selection, so that selection fires nothing; the
      // updatePasswordFields call below sets the starting state.
      m_secLevelCombo.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            updatePasswordFields();
         }
      });
      m_okBtn.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            m_nStatus = STATUS_OK;
            closeSnmpv3PasswordPrompt();
         }
      });
      m_cancelBtn.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            m_nStatus = STATUS_CANCEL;
            closeSnmpv3PasswordPrompt();
         }
      });
      // Enter presses OK.
      getRootPane().setDefaultButton(m_okBtn);
      updatePasswordFields();
      pack();
      setLocationRelativeTo(getOwner());
   }

   /**
    * Asks for the SNMPv3 credentials and waits for the user.
    * @param sUser The user shown first.
    * @param sSecLevel The security level shown first (NoAuthNoPriv, AuthNoPriv, AuthPriv).
    * @param sMessage A message shown above the fields; empty for none.
    * @param bUserChangeable True when the user may pick another user.
    * @return [Integer status (0 OK, else cancelled), String user, byte[] authentication
    *         password, byte[] privacy password, String security level].
    */
   public static Vector<Object> display(String sUser, String sSecLevel, String sMessage, boolean bUserChangeable)
   {
      LOG.enter("display", sUser, sSecLevel, sMessage, Boolean.valueOf(bUserChangeable));
      Snmpv3PasswordPrompt prompt = new Snmpv3PasswordPrompt(sUser, sSecLevel, sMessage, bUserChangeable);
      // Blocks here until OK, Cancel or a window close.
      prompt.setVisible(true);
      Vector<Object> result = new Vector<Object>(5);
      result.add(Integer.valueOf(prompt.m_nStatus));
      // The components can still be read after dispose.
      result.add(prompt.m_userCombo.getSelectedItem());
      // Callers index the result by position: status, user, authentication, privacy, security
      // level.
      result.add(toBytes(prompt.m_authPassFld.getPassword()));
      result.add(toBytes(prompt.m_privPassFld.getPassword()));
      result.add(prompt.m_secLevelCombo.getSelectedItem());
      // The char arrays from getPassword were wiped by toBytes. The returned byte arrays belong to
      // the caller, who can wipe them with Snmpv3Utils.clearArray.
      prompt.m_authPassFld.setText("");
      prompt.m_privPassFld.setText("");
      LOG.exit("display", result.get(0));
      return result;
   }

   /**
    * Closes the prompt.
    */
   public void closeSnmpv3PasswordPrompt()
   {
      setVisible(false);
      dispose();
   }

   /**
    * Enables or disables all controls of the prompt (disabled while a connection is tried).
    * @param bEnable True to enable.
    */
   public void grayUngrayAll(boolean bEnable)
   {
      // The user combo is left as the constructor set it.
      m_secLevelCombo.setEnabled(bEnable);
      m_okBtn.setEnabled(bEnable);
      m_cancelBtn.setEnabled(bEnable);
      // Re-enabling goes through updatePasswordFields, so only the fields the level needs come
      // back.
      if (bEnable)
      {
         updatePasswordFields();
      }
      else
      {
         m_authPassFld.setEnabled(false);
         m_privPassFld.setEnabled(false);
      }
   }

   /**
    * Enables the password fields the chosen security level needs.
    */
   private void updatePasswordFields()
   {
      // Index 0 enables no password, 1 the authentication one, 2 and up both; this follows the
      // order of SECURITY_LEVELS. No selection (-1) disables both.
      int nLevel = m_secLevelCombo.getSelectedIndex();
      m_authPassFld.setEnabled(nLevel >= 1);
      m_privPassFld.setEnabled(nLevel >= 2);
   }

   /**
    * The UTF-8 bytes of a password; the chars are wiped.
    */
   private static byte[] toBytes(char[] password)
   {
      // The buffer may have spare capacity, so remaining() gives the true length, e.g. "é" encodes
      // to 2 bytes.
      ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
      byte[] bytes = new byte[buffer.remaining()];
      buffer.get(bytes);
      Arrays.fill(password, '\0');
      // Wipes the encoder's backing array, spare capacity included; a buffer without an array is
      // not wiped.
      if (buffer.hasArray())
      {
         Arrays.fill(buffer.array(), (byte) 0);
      }
      return bytes;
   }
}
