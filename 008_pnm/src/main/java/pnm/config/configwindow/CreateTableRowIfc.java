/*
 * Contract for building an ArrayList of new-row data from column and selected-row lists, and for
 * setting a JLabel indicator.
 */
package pnm.config.configwindow;

import java.util.ArrayList;

import javax.swing.JLabel;

public abstract interface CreateTableRowIfc
{
public abstract  ArrayList getRowCreationData(ValidateCreateTableRowIfc validateCreateTableRow,
                                   ArrayList columnData, ArrayList selectedRowUDAData);

public abstract  void setIndicator(JLabel label, int isValid);
}
