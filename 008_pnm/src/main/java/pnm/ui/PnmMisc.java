package pnm.ui;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;

import pnm.config.core.Range;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/** The class manages various requests from other PNM classes to generate output.
*/
// STATIC CLASS
public class PnmMisc implements Constants {
	private static final String FILE = "PnmMisc";

/**
 * The public method <code>displayReport</code>
 * executes a native browser to display the content
 * of a given file - the report.
 *
 * @param sFile a <code>String</code> value
 *   containing the fully qualified location of the file
 *   to be displayed by the browser.
 *
 * @return an <code>Object[]</code> value where the first element
 *   is a Boolean indicating whether the browser was started.
 *   If the value is false, then an error occurred and the second
 *   element holds the text associated with the failure.
 *
 */
	public static synchronized Object [] displayReport(String sFile) {
		// Element 0 is the success flag and element 1 the error text, which stays null on success.
		Object [] retObjs = new Object[2];
		retObjs[0] = Boolean.TRUE;
		retObjs[1] = null;

		String sParam;

		// Without the global.browser system property nothing is started and the caller gets
		// "Browser not set".
		if ((sParam = System.getProperty("global.browser")) != null) {
			String [] cmd = new String[2];
			cmd[0] = sParam;
			cmd[1] = sFile;
			try {
				// Success only means the process was launched; the browser's own exit status is
				// never checked.
				Runtime.getRuntime().exec(cmd);
			}
			catch (IOException ioe) {
				Audit.error(FILE, "exec failed in displayReport"+ioe.getMessage());
				retObjs[0] = Boolean.FALSE;
				retObjs[1] = ioe.getMessage();
			}
		}
		else {
			retObjs[0] = Boolean.FALSE;
			retObjs[1] = "Browser not set";
		}

		return retObjs;
	}

public static int getMinRangeValue(String attributeType) {
	// With no matching Range this returns Integer.MAX_VALUE, so callers get a sentinel rather than
	// a bound.
	int min = Integer.MAX_VALUE;
	// scan all Range instances for the ones of the given attribute type
	Enumeration enumInstances = Range.getInstances();
	while (enumInstances.hasMoreElements()) {
		Range currRange = (Range) enumInstances.nextElement();
		// A Range with a null attribute type throws NullPointerException here.
		if (currRange.get_attribute_type().equals(attributeType)) {
			if (currRange.get_start_value() < min)
				min = currRange.get_start_value();
		}
	}
	return min;
}

public static int getMaxRangeValue(String attributeType) {
	// With no matching Range this returns Integer.MIN_VALUE, the mirror of getMinRangeValue.
	int max = Integer.MIN_VALUE;
	// scan all Range instances for the ones of the given attribute type
	Enumeration enumInstances = Range.getInstances();
	while (enumInstances.hasMoreElements()) {
		Range currRange = (Range) enumInstances.nextElement();
		if (currRange.get_attribute_type().equals(attributeType)) {
			if (currRange.get_end_value() > max)
				max = currRange.get_end_value();
		}
	}
	return max;
}

/** The method returns the precision (number of digits after the decimal point)
* of a given floating point value
*/
	public static int get_precision(double aValue, double anIncrement) {
		String sValue, sFraction;
		int iDotIndex, iPrecision = 0;
		long aLongValue;
		// An integral increment means precision is taken from the value's own fraction, e.g. value
		// 12.25 with increment 1.0 gives fraction 0.25, "0.25" and precision 2.
		if((int)anIncrement == anIncrement) {
			// The cast to int truncates toward zero, so a negative value leaves a negative
			// fraction and precision stays 0.
			aLongValue=(int)aValue;
			double aFraction = aValue - aLongValue;
			if(aFraction > 0){
				sValue = new BigDecimal(Double.toString(aValue)).subtract(BigDecimal.valueOf(aLongValue)).stripTrailingZeros().toPlainString();
				iDotIndex = sValue.indexOf(new String("."));
				if (iDotIndex != -1)
					iPrecision = sValue.length()-(iDotIndex+1);
				else // something's wrong in the input argument
					Audit.error(FILE,"The fraction part has a wrong format");
			}
			else
				iPrecision = 0;
		}
		else  {
			// A fractional increment decides precision instead, e.g. 0.05 gives "0.05" and
			// precision 2, whatever the value.
			sValue = new BigDecimal(Double.toString(anIncrement)).stripTrailingZeros().toPlainString();
			iDotIndex = sValue.indexOf(new String("."));
			if (iDotIndex != -1) {
				String sFract = sValue.substring(iDotIndex + 1);
				if (sFract.length() > 0) {
					// The digits after the dot count only when they are not all zero.
					if (new BigDecimal(sFract).signum() > 0)
						iPrecision = sFract.length();
				}
				else
					iPrecision = 0;
			} // no dot, so it's an integer number
			else
				iPrecision = 0;
		}
		return iPrecision;
	}
}
