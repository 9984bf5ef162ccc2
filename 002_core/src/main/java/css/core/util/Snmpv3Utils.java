package css.core.util;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import css.core.appservices.cs.ci.ConnectionInterface;

import pnm.util.PnmSnmp;
import pnm.util.Translator;

/**
 * Helpers of the SNMPv3 connection: wiping passwords, octet-string forms of addresses and
 * error texts.
 */
public class Snmpv3Utils
{
   private static final CssLogger LOG = CssLogger.getCssLogger(Snmpv3Utils.class);

   /**
    * Overwrites a password with zeros.
    * @param array The password bytes; null is left alone.
    */
   public static void clearArray(byte[] array)
   {
      if (null != array)
      {
         Arrays.fill(array, (byte) 0);
      }
   }

   /**
    * Turns a dotted IPv4 address into the octet-string form SNMP values take: two hex digits a
    * byte, e.g. "192.168.1.1" gives "C0 A8 01 01".
    * @param sIpAddress The dotted address.
    * @param nSpaces The number of blanks between the bytes.
    * @return The octet string, or null when the address is not a dotted IPv4 address.
    */
   public static String convertToOctetString(String sIpAddress, int nSpaces)
   {
      LOG.enter("convertToOctetString", sIpAddress, Integer.valueOf(nSpaces));
      String sResult = null;
      // Null gives an empty array and fails the length test. The -1 keeps empty parts, so "1.2.3."
      // has four parts and the empty one fails parseInt.
      String[] parts = (null == sIpAddress) ? new String[0] : sIpAddress.trim().split("\\.", -1);
      if (4 == parts.length)
      {
         StringBuilder sb = new StringBuilder();
         try
         {
            for (int i = 0; i < parts.length; i++)
            {
               // Parts are trimmed, so " 10" is accepted, and "010" reads as 10.
               int nByte = Integer.parseInt(parts[i].trim());
               if ((nByte < 0) || (nByte > 255))
               {
                  // Out-of-range bytes go to the same catch as non-numbers, so both give null.
                  throw new NumberFormatException(parts[i]);
               }
               // Blanks go only between bytes, never at either end. nSpaces 0 or less gives
               // "C0A80101".
               for (int j = 0; (i > 0) && (j < nSpaces); j++)
               {
                  sb.append(' ');
               }
               // Always two uppercase digits, e.g. 1 gives "01".
               sb.append(String.format("%02X", Integer.valueOf(nByte)));
            }
            sResult = sb.toString();
         }
         catch (NumberFormatException e)
         {
            LOG.warn("Not an IPv4 address: " + sIpAddress);
         }
      }
      LOG.exit("convertToOctetString", sResult);
      return sResult;
   }

   /**
    * Turns the bytes of an octet string into text, as the octet values of the device are read.
    * @param bytes The bytes.
    * @return The text.
    */
   public static String convertBytesToString(byte[] bytes)
   {
      // Decodes with the platform default charset, so non-ASCII bytes can read differently from
      // one platform to another.
      return new String(bytes);
   }

   /**
    * The error text of a failed SNMPv3 connection: the translated message, followed by the
    * SNMPv3 reason when the error is an SNMPv3 report.
    * @param sMessageKey The message key.
    * @param nError The error of the failed step.
    * @param usmUserEntry The USM user of the attempt (not part of the text).
    * @param snmpEngine The SNMP engine of the attempt (not part of the text).
    * @param bAppendCode True to add the error number as well.
    * @return The text to show.
    */
   public static String prepareErrorMessage(String sMessageKey, int nError, Object usmUserEntry, Object snmpEngine, boolean bAppendCode)
   {
      LOG.enter("prepareErrorMessage", sMessageKey, Integer.valueOf(nError), usmUserEntry, snmpEngine, Boolean.valueOf(bAppendCode));
      String sText = Translator.defaultTranslate(0, sMessageKey);
      String sReason = null;
      // Only these six report errors add a reason line; any other error gets the message alone.
      switch (nError)
      {
         case PnmSnmp.SNMP_ERR_UNSUPPORTED_SEC_LEV:
            sReason = "snmpv3_unsupported_security_level";
            break;
         case PnmSnmp.SNMP_ERR_NOT_IN_TIME_WINDOW:
            sReason = "snmpv3_not_in_time_window";
            break;
         case PnmSnmp.SNMP_ERR_UNKNOWN_USER_NAME:
            sReason = "snmpv3_unknown_user_name";
            break;
         case PnmSnmp.SNMP_ERR_UNKNOWN_ENGINE_ID:
            sReason = "snmpv3_unknown_engine_id";
            break;
         case PnmSnmp.SNMP_ERR_WRONG_DIGEST:
            sReason = "snmpv3_wrong_digest";
            break;
         case PnmSnmp.SNMP_ERR_DECRYPTION_ERROR:
            sReason = "snmpv3_decryption_error";
            break;
         default:
            break;
      }
      if (null != sReason)
      {
         // Example: "message\nreason (5)". The code follows the reason on the same line.
         sText += "\n" + Translator.defaultTranslate(0, sReason);
      }
      if (bAppendCode)
      {
         sText += " (" + nError + ")";
      }
      LOG.exit("prepareErrorMessage", sText);
      return sText;
   }

   /**
    * Shows a "please wait" box for some seconds while a connection winds down (a cancelled serial
    * attempt ends its exchange with the device), then frees the link and closes the box.
    */
   public static class InformationScreenThread extends Thread
   {
      /** How long the box stays, in seconds. */
      private final int m_nSeconds;

      /** The box. */
      private final InformationScreen m_screen;

      /** The connection interface that winds down. */
      private final ConnectionInterface m_connectionIfc;

      /** The message. */
      private final String m_sMessage;

      /**
       * @param nSeconds How long the box stays, in seconds.
       * @param screen The box.
       * @param connectionIfc The connection interface that winds down.
       * @param sMessage The message.
       */
      public InformationScreenThread(int nSeconds, InformationScreen screen, ConnectionInterface connectionIfc, String sMessage)
      {
         super("InformationScreenThread");
         m_nSeconds = nSeconds;
         m_screen = screen;
         m_connectionIfc = connectionIfc;
         m_sMessage = sMessage;
      }

      @Override
      public void run()
      {
         LOG.enter("run", m_connectionIfc);
         // Swing components are touched only on the event thread, so both show and close are
         // queued through invokeLater. Their order is kept.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               m_screen.showMessage(m_sMessage);
            }
         });
         try
         {
            // Multiplying as long keeps large second counts from overflowing int. nSeconds must
            // not be negative, since Thread.sleep rejects negative times.
            Thread.sleep(m_nSeconds * 1000L);
         }
         catch (InterruptedException e)
         {
            // An interrupt only shortens the wait; the link is still freed and the box still
            // closed.
            LOG.warn("Information screen wait interrupted.");
         }
         if (null != m_connectionIfc)
         {
            // Runs on this thread after the wait, not on the event thread.
            m_connectionIfc.cancel();
         }
         // Queued only after cancel returns, so the box stays up until the link is freed.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               m_screen.closeScreen();
            }
         });
         LOG.exit("run");
      }
   }
}
