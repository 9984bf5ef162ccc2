/*
 * Modal dialog that asks, for each given table attribute, for a starting index, a row count and an
 * index step, and returns the user's choice. getRowCreationData checks its inputs and caches each
 * attribute's data type, attribute object and translated status text. displayScreen then builds
 * one panel per attribute and blocks while the modal dialog is shown. Each caret change in a field
 * re-runs validateIndexes, which hands the per-attribute widget rows to the external validator and
 * stores either the validity flag with the index, count and step, or an error text. The Create and
 * Cancel buttons and the window close write the outcome into m_listResult, which
 * getRowCreationData returns once the dialog is hidden.
 */
package pnm.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pnm.config.configwindow.CreateTableRowIfc;
import pnm.config.configwindow.ValidateCreateTableRowIfc;
import pnm.config.core.AttributeType;
import pnm.config.core.IntegerAttributeType;
import pnm.config.core.StringAttributeType;
import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.GridBagLayoutAdder;
import pnm.util.Translator;

/**
 * Dialog for entering the index data of table row(s) to be created.
 */
public final class UICreateTableRow extends JDialog implements CreateTableRowIfc, Constants {

	private static final long serialVersionUID = 0L;
    
	/**
     * used in audit messages
     */
	public static final String FILE="UICreateTableRow.java";

	private static final String STARTING_INDEX="Starting index";
	private static final String NUMBER_OF_ROWS="Number of rows";
	private static final String INDEX_STEP="Index step";
	private static final String DEFAULT_NUMBER_OF_ROWS="1";
	private static final String DEFAULT_INDEX_STEP="1";

	private static final int INTEGER_FIELD_WIDTH=40;
	private static final int TEXT_FIELD_WIDTH=120;
	private static final int BUTTON_WIDTH=90;
	
	private static final String CREATE_BUTTON="Create";
	private static final String CANCEL_BUTTON="Cancel";

	/**
	 * Indicator codes for setIndicator; only these two are mapped to icons.
	 */
	private static final int ERROR_INDICATOR=2;
	private static final int CLEAR_INDICATOR=0;

	private static final String STARTING_INDEX_TOOLTIP="Starting index.";
	private static final String NUMBER_OF_ROWS_TOOLTIP="Number of rows.";
	private static final String INDEX_STEP_TOOLTIP="Index step.";
	private static final String CREATE_BUTTON_TOOLTIP="Create row(s).";
	private static final String CANCEL_BUTTON_TOOLTIP="Cancel row(s) creation.";

	private static final String NUMBER_OF_ROWS_MESSAGE="Enter number of rows to be created.";
	private static final String INDEX_STEP_MESSAGE="Enter step between rows.";
	private static final String CREATE_BUTTON_MESSAGE="Creates row(s).";
	private static final String CANCEL_BUTTON_MESSAGE="Cancels row(s) creation.";

	/**
	 * Size of the list the validator must return: a validity Boolean first, then the index, row
	 * count and step Integers, then an error String at position four.
	 */
	public static final int VALIDATION_LIST_LENGTH=5;

	/**
	 * First element of the result list: 1 when the dialog was cancelled or closed, 2 when Create
	 * was accepted.
	 */
	public static final int USER_CANCELED=1;
	public static final int USER_CREATE=2;
	
	private JButton m_butCreate=null;
	private JButton m_butCancel=null;
	private UIStatusBar m_voStatusBar=null;

	/**
	 * Cleared when any attribute is not an integer; every row-count and step field is then made
	 * read-only.
	 */
	private boolean m_bIsMultiRowCreationAllowed=true;
	/**
	 * Set by the last validation that got as far as reading its flag; it starts true, so Create is
	 * blocked only after a validation has reported false.
	 */
	private boolean m_bIsDataValid=true;

	/**
	 * Data type code per attribute, 1 for integer and 4 for string, indexed like the title list.
	 */
	private int[] m_tabDataType=null;
	
	/**
	 * Attribute objects looked up by attribute name, one per title, handed to the validator.
	 */
	private Object[] m_tabAttributes=null;

	private String[] m_tabStatusMessages=null;

	/**
	 * One list per attribute with seven entries in order: the data type Integer, then an indicator
	 * label and a text field each for starting index, row count and step.
	 */
	private ArrayList m_listIndexesGroup=new ArrayList();
	/**
	 * Filled by the button and window handlers and returned to the caller of getRowCreationData.
	 */
	private ArrayList m_listResult=new ArrayList();

	private UIStatusBarListener m_oStatusBarListener=null;

	private ValidateCreateTableRowIfc m_oValidateCreateTableRowIfc=null;
	
	private Listener m_oListener=null;
	/**
	 * Error text from the last failed validation, shown when Create is pressed while the data is
	 * invalid.
	 */
	private String m_sError=null;
	
	/**
	 * Values from the last successful validation, copied into the result on Create; they stay -1
	 * until a validation succeeds.
	 */
	private int m_nIndex=-1;
	private int m_nIndexStep=-1;
	private int m_nNumberOfRows=-1;

	public UICreateTableRow(JFrame parent) {

		// The true flag makes the dialog modal, so setVisible(true) in displayScreen blocks until
		// the dialog is hidden.
		super(parent,true);

		Audit.audit(10,FILE,"Enter UICreateTableRow()");

		Audit.audit(10,FILE,"Exit UICreateTableRow()");

	}

	/**
	 * Returns null when an argument is null, the two lists differ in size, or an attribute is not
	 * an AttributeType of type 1 or 4 with a name that resolves; otherwise it shows the dialog and
	 * returns m_listResult, e.g. [2, 10, 3, 5] for Create with start 10, three rows and step 5, or
	 * [1] for Cancel.
	 */
	public ArrayList getRowCreationData(ValidateCreateTableRowIfc oValidateCreateTableRowIfc,
																			ArrayList listTitles,
																			ArrayList listAttributes) {

		Audit.audit(10,FILE,"Enter getRowCreationData()");

		ArrayList listResult=null;
		
		// The single-pass loop lets each parameter check leave with break and fall through to
		// return the still-null result.
		do {
			
			if(null==oValidateCreateTableRowIfc) {
	
				Audit.error(FILE,"Invalid parameters");
	
				break;
	
			}
	
			if(null==listTitles) {
	
				Audit.error(FILE,"Invalid parameters");
	
				break;
	
			}
	
			if(null==listAttributes) {
	
				Audit.error(FILE,"Invalid parameters");
	
				break;
	
			}

			if(listTitles.size()!=listAttributes.size()) {
	
				Audit.error(FILE,"Invalid parameters");
	
				break;
	
			}

			m_oValidateCreateTableRowIfc=oValidateCreateTableRowIfc;

			// These three arrays run parallel to listTitles and listAttributes; displayScreen and
			// validateIndexes index them by the same position.
			m_tabDataType=new int[listTitles.size()];
			m_tabAttributes=new Object[listTitles.size()];
			m_tabStatusMessages=new String[listTitles.size()];

			for(int i=0;i<listAttributes.size();i++) {
				
					Object objAttribute=listAttributes.get(i);
			
					if(objAttribute instanceof AttributeType) {
						
						AttributeType oAttributeType=(AttributeType)objAttribute;
						
						m_tabDataType[i]=oAttributeType.get_data_type();
						
						// only integer (1) and string (4) attributes are supported
						if(1!=m_tabDataType[i] && 4!=m_tabDataType[i]) { 
							
							Audit.error(FILE,"Invalid data type");
				
							return null;
							
						}
						
						String sTmp=oAttributeType.get_attribute_type();
						
						if(null==sTmp) {
							
							Audit.error(FILE,"Invalid attribute name");
				
							return null;
							
						}
						
						switch(m_tabDataType[i]) {
							
							case 1:
								
								// sTmp is the lookup key; a miss aborts the whole call with null
								// before any dialog is shown.
								m_tabAttributes[i]=IntegerAttributeType.getByKeys(sTmp);
								
								if(null==m_tabAttributes[i]) {
									
									Audit.error(FILE,"Error integer attribute is null");
									
									return null;
									
								}
								
								break;
								
							case 4:
	
								m_tabAttributes[i]=StringAttributeType.getByKeys(sTmp);
								
								if(null==m_tabAttributes[i]) {
									
									Audit.error(FILE,"Error string attribute is null");
									
									return null;
									
								}
								
								break;
								
							default:
				
								Audit.error(FILE,"Invalid data type");
								
								return null;
						
						}

						// One string attribute is enough to disable multi-row creation for every
						// panel, because displayScreen reads the flag only after this loop has
						// finished.
						if(m_tabDataType[i]!=1) {

							m_bIsMultiRowCreationAllowed=false;

						}
						
					} 
					else {
				
						Audit.error(FILE,"Not an instance of AttributeType");

						return null;
				
					}
		
					Object objTitle=listTitles.get(i);
						
					if(objTitle instanceof String) {
						
						
						// The title is translated through bundle 7, STATUS_TEXT_BUNDLE, and later
						// registered as the status bar text of that attribute's starting-index
						// field.
						m_tabStatusMessages[i]=Translator.defaultTranslate(7 /*status text bundle*/,(String)objTitle);
						
					} 
					else {
				
						Audit.error(FILE,"Not an instance of String");

						return null;
				
					}

			}
	
			// Blocks here until Create, Cancel or the window close hides the dialog.
			displayScreen(listTitles);

			Audit.audit(10,FILE,"Exit getRowCreationData()");
		
			listResult=m_listResult;
			
		}
		while(false/*warning elimination*/);

		return listResult;

	}

	/**
	 * Lays out one panel per title, wires the listeners, runs a first validation on the default
	 * field contents, centers the dialog and shows it modally.
	 */
	private void displayScreen(ArrayList listTitles) {

		Audit.audit(10,FILE,"Enter displayScreen()");

		String sTitle=null;
		JPanel pane=null;
		ArrayList listRow=null;
		JLabel labIndicator=null;
		JTextField pFunctionField=null;
		JTextField pTmpTextField=null;
		int w=-1;
		
		setTitle("Create Row(s)");
		setResizable(false);
		
		getContentPane().setLayout(new GridBagLayout());

		m_oListener=new Listener();
		
		m_voStatusBar=new UIStatusBar();
		
	    GridBagLayoutAdder.add(getContentPane(),m_voStatusBar,0,3,
		        				1.0,1.0,1,listTitles.size(),
		        				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,0,0,0,0,0,0);

		m_oStatusBarListener=new UIStatusBarListener(m_voStatusBar);

		for(int i=0;i<listTitles.size();i++) {
			
			sTitle=(String)listTitles.get(i);

			// Panel titles use bundle 3, FIELD_BUNDLE, unlike the status texts, which use bundle
			// 7.
			sTitle=Translator.defaultTranslate(3/*fields bundle*/,sTitle);

			pane=new JPanel();
			pane.setLayout(new GridBagLayout());

			pane.setBorder(BorderFactory.createTitledBorder(null/* standard border */
															, sTitle /*border title*/
															, TitledBorder.DEFAULT_JUSTIFICATION /*title justification*/
															, TitledBorder.DEFAULT_POSITION /*title position*/
															, new Font("Tahoma",Font.PLAIN,11) /*font of the title*/
															, new Color(0,70,213))/*color of the title*/);

			listRow=new ArrayList();
			
			listRow.add(new Integer(m_tabDataType[i]));

			// Integer attributes get the narrow width (40) and string attributes the wide one
			// (120), for all three fields of the panel.
			if(m_tabDataType[i]==1) {

				w=INTEGER_FIELD_WIDTH;

			}
			else {

				w=TEXT_FIELD_WIDTH;

			}
			
			labIndicator=new JLabel();
			setIndicator(labIndicator,CLEAR_INDICATOR);
			
			listRow.add(labIndicator);
		    
		    GridBagLayoutAdder.add(pane,labIndicator,0,0,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,0,0,0);
			
			GridBagLayoutAdder.add(pane,new JLabel(STARTING_INDEX),1,0,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,0,0,0);
			
			pFunctionField=new JTextField();

    		Dimension pReferenceWidthTextField=pFunctionField.getPreferredSize();

    		// Only the width is overridden; the height stays the field's own preferred height.
    		pReferenceWidthTextField.width=w;

    		pFunctionField.setPreferredSize(pReferenceWidthTextField);

			m_oStatusBarListener.registerComponent(pFunctionField,m_tabStatusMessages[i]);
			
			pFunctionField.setToolTipText(STARTING_INDEX_TOOLTIP);

			if(m_tabDataType[i]==1) {

				// Integer attributes get the integer-only Document, so any insertion that would
				// leave unparsable text is dropped.
				pFunctionField.setDocument(new Document());
	
			}

			// Registering the caret listener makes every edit or caret move re-run validation.
			pFunctionField.addCaretListener(m_oListener);

			listRow.add(pFunctionField);

		    GridBagLayoutAdder.add(pane,pFunctionField,2,0,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,5,0,0);
			
			labIndicator=new JLabel();
			setIndicator(labIndicator,CLEAR_INDICATOR);
			
			listRow.add(labIndicator);
		    
		    GridBagLayoutAdder.add(pane,labIndicator,0,1,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,0,0,0);

		    GridBagLayoutAdder.add(pane,new JLabel(NUMBER_OF_ROWS),1,1,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,0,0,0);

			pTmpTextField=new JTextField();

    		pReferenceWidthTextField=pTmpTextField.getPreferredSize();

    		pReferenceWidthTextField.width=w;

    		pTmpTextField.setPreferredSize(pReferenceWidthTextField);

    		// With multi-row creation off, the count keeps its default of 1 but cannot be edited.
    		if(false==m_bIsMultiRowCreationAllowed) {
    			
    			pTmpTextField.setEditable(false);
    			
    		}

			m_oStatusBarListener.registerComponent(pTmpTextField,NUMBER_OF_ROWS_MESSAGE);
			
			pTmpTextField.setToolTipText(NUMBER_OF_ROWS_TOOLTIP);

			if(m_tabDataType[i]==1) {

				pTmpTextField.setDocument(new Document());
	
			}

			// setText runs after setDocument, so the default lands in the document actually used;
			// "1" passes the integer check.
			pTmpTextField.setText(DEFAULT_NUMBER_OF_ROWS);

			pTmpTextField.addCaretListener(m_oListener);

			listRow.add(pTmpTextField);
			
		    GridBagLayoutAdder.add(pane,pTmpTextField,2,1,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,5,0,0);
			
			labIndicator=new JLabel();
			setIndicator(labIndicator,CLEAR_INDICATOR);
			
			listRow.add(labIndicator);
		    
		    GridBagLayoutAdder.add(pane,labIndicator,0,2,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,0,0,0);

		    GridBagLayoutAdder.add(pane,new JLabel(INDEX_STEP),1,2,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,5,5,5,0,0,0);
			
			pTmpTextField=new JTextField();

    		pReferenceWidthTextField=pTmpTextField.getPreferredSize();

    		pReferenceWidthTextField.width=w;

    		pTmpTextField.setPreferredSize(pReferenceWidthTextField);

    		if(false==m_bIsMultiRowCreationAllowed) {
    			
    			pTmpTextField.setText("");
    			pTmpTextField.setEditable(false);
    			
    		}
    		
			m_oStatusBarListener.registerComponent(pTmpTextField,INDEX_STEP_MESSAGE);
			
			pTmpTextField.setToolTipText(INDEX_STEP_TOOLTIP);

			if(m_tabDataType[i]==1) {

				pTmpTextField.setDocument(new Document());
	
			}

			pTmpTextField.setText(DEFAULT_INDEX_STEP);

			pTmpTextField.addCaretListener(m_oListener);

			listRow.add(pTmpTextField);
			
		    GridBagLayoutAdder.add(pane,pTmpTextField,2,2,1.0,1.0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,5,5,5,5,0,0);

			GridBagLayoutAdder.add(getContentPane(),pane,i,0,1.0,1.0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,5,5,5,5,0,0);

			m_listIndexesGroup.add(listRow);

		}
		
		pane=new JPanel();
		pane.setLayout(new GridBagLayout());

		m_butCreate=new JButton(CREATE_BUTTON);
		
		Dimension pReferenceWidthButton=m_butCreate.getPreferredSize();
		
		pReferenceWidthButton.width=BUTTON_WIDTH;
		
		m_butCreate.setPreferredSize(pReferenceWidthButton);
		
		m_oStatusBarListener.registerComponent(m_butCreate,CREATE_BUTTON_MESSAGE);

		m_butCreate.setToolTipText(CREATE_BUTTON_TOOLTIP);
		m_butCreate.addActionListener(m_oListener);

	    GridBagLayoutAdder.add(pane,m_butCreate,0,0,1.0,1.0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,5,5,5,5,0,0);
		
		m_butCancel=new JButton(CANCEL_BUTTON);
		
		pReferenceWidthButton=m_butCancel.getPreferredSize();
		
		pReferenceWidthButton.width=BUTTON_WIDTH;
		
		m_butCancel.setPreferredSize(pReferenceWidthButton);
		
		m_oStatusBarListener.registerComponent(m_butCancel,CANCEL_BUTTON_MESSAGE);

		m_butCancel.setToolTipText(CANCEL_BUTTON_TOOLTIP);
		m_butCancel.addActionListener(m_oListener);
		
	    GridBagLayoutAdder.add(pane,m_butCancel,1,0,1.0,1.0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,5,5,5,5,0,0);
		
		GridBagLayoutAdder.add(getContentPane(),pane,0,2,1.0,1.0,1,listTitles.size(),GridBagConstraints.CENTER,GridBagConstraints.NONE,5,5,5,5,0,0);

        /*
         * add window listener
         */
        addWindowListener(new WindowAdapter() {
        	
            // Closing through the title bar is recorded the same way as pressing Cancel.
            public void windowClosing(WindowEvent e) {

            	m_listResult.add(new Integer(USER_CANCELED));
            	
            	setVisible(false);

            }
            
        });

        // Pressing Enter in a field triggers Create through the root pane's default button.
        getRootPane().setDefaultButton(m_butCreate);
        
        // pack must come before the centering code, which reads the packed size with getSize.
        pack();

        // Validation runs once before showing, so m_bIsDataValid and m_sError match the default
        // contents even if Create is pressed without typing.
        validateIndexes();

		w=Toolkit.getDefaultToolkit().getScreenSize().width;
		
		int h=Toolkit.getDefaultToolkit().getScreenSize().height;

		// Centers the dialog: on a 1920x1080 screen a 400x300 dialog lands at (760, 390).
		int x=w/2 - this.getSize().width/2;
            
		int y=h/2 - this.getSize().height/2;

		this.setLocation(x,y);

		// Because the dialog is modal, this returns only after a handler calls setVisible(false).
		setVisible(true);

        Audit.audit(10,FILE,"Exit displayScreen()");

	}

	/**
	 * Asks the validator about the current widget rows, passing this dialog as CreateTableRowIfc,
	 * and unpacks its five-element answer into the fields. A null answer, a wrong length or an
	 * unexpected element type is logged and leaves the earlier values in place.
	 */
	private void validateIndexes() {
		
        Audit.audit(10,FILE,"Enter validateIndexes()");

		int i=0;
		
		Object objValidationItem=null;

		ArrayList listValidationResult=null;
		
		listValidationResult=m_oValidateCreateTableRowIfc.validateIndexes(this/*CreateTableRowIfc*/,
																		m_listIndexesGroup/*indexes data group*/,
																		m_tabAttributes/*attribute types*/);

		if(null==listValidationResult) {

			Audit.error(FILE,"Validation failed.");
			
			return;
			
		}

		if(listValidationResult.size()!=VALIDATION_LIST_LENGTH) {

			Audit.error(FILE,"Validation failed.");
			
			return;
			
		}
		
		objValidationItem=listValidationResult.get(i);

		if(objValidationItem instanceof Boolean) {
			
			m_bIsDataValid=((Boolean)objValidationItem).booleanValue();

		} 
		else {
	
			Audit.error(FILE,"Not an instance of Boolean.");
			
			return;

		}
		
		// On success, positions one to three hold the start index, the row count and the step.
		if(m_bIsDataValid) {
		
			i++;
			
			objValidationItem=listValidationResult.get(i);

			if(objValidationItem instanceof Integer) {
				
				m_nIndex=((Integer)objValidationItem).intValue();

			} 
			else {
		
				Audit.error(FILE,"Not an instance of Integer.");

				return;
				
			}

			i++;
			
			objValidationItem=listValidationResult.get(i);

			if(objValidationItem instanceof Integer) {
				
				m_nNumberOfRows=((Integer)objValidationItem).intValue();

			} 
			else {
		
				Audit.error(FILE,"Not an instance of Integer.");

				return;
				
			}

			i++;
			
			objValidationItem=listValidationResult.get(i);

			if(objValidationItem instanceof Integer) {
				
				m_nIndexStep=((Integer)objValidationItem).intValue();

			} 
			else {
		
				Audit.error(FILE,"Not an instance of Integer.");

				return;
				
			}

		}
		else {
			
			// On failure, positions one to three are skipped and the error text is read from
			// position four, the last of the five.
			i+=4;
			
			objValidationItem=listValidationResult.get(i);

			if(objValidationItem instanceof String) {
				
				m_sError=(String)objValidationItem;

			} 
			else {
		
				Audit.error(FILE,"Not an instance of String.");

				return;
				
			}
			
		}
		
        Audit.audit(10,FILE,"Exit validateIndexes()");

	}
	
	/**
	 * Appends start index, row count and step after the USER_CREATE marker that the caller has
	 * already added.
	 */
	private void prepareCreationData(ArrayList listCreationResults) {
		
        Audit.audit(10,FILE,"Enter prepareCreationData()");
        
        listCreationResults.add(new Integer(m_nIndex));

       	listCreationResults.add(new Integer(m_nNumberOfRows));

       	listCreationResults.add(new Integer(m_nIndexStep));

        Audit.audit(10,FILE,"Exit prepareCreationData()");

	}

	/**
	 * Public, so code holding the indicator labels from the widget rows can set them. Only
	 * CLEAR_INDICATOR (0) and ERROR_INDICATOR (2) change the icon; any other code is logged and
	 * the label is left as is.
	 */
	public void setIndicator(JLabel pLabel, int indicator) {

		Audit.audit(10,FILE,"Enter setIndicator()");

		switch (indicator) {
        
			case CLEAR_INDICATOR:
			case ERROR_INDICATOR:

				pLabel.setIcon(UIConfigGroup.getIndicator(indicator));
				
				break;
				
			default:
				
				Audit.error(FILE,"Ops should not get here");
				
				break;
			
		}

		Audit.audit(10,FILE,"Exit setIndicator()");

	}

	/**
	 * Shared by both buttons and by every text field in the dialog.
	 */
	private class Listener implements ActionListener, CaretListener {

		public void actionPerformed(ActionEvent e) {
			
			Object src = e.getSource();
			
			if(src==m_butCancel) {
				
            	m_listResult.add(new Integer(USER_CANCELED));
				
				setVisible(false);
				
			}
			else if(src==m_butCreate) {
				
				// Create with invalid data shows m_sError over the main application window and
				// leaves this dialog open.
				if(m_bIsDataValid) {
				
	            	m_listResult.add(new Integer(USER_CREATE));
	            	
	            	prepareCreationData(m_listResult);
				
					setVisible(false);
					
				}
				else {
					
					PnmDialog.error(EngineUtilities.getMainApplicationWindow() /*parent*/,m_sError);
					
				}
				
			}
			
		}

		public void caretUpdate(CaretEvent e) {
		
			validateIndexes();
			
		}

	}
	
	/**
	 * Document accepting only text that parses as an integer.
	 */
	private class Document extends PlainDocument {

		private static final long serialVersionUID = 0L;

	    /**
	     * Inserts only if the whole resulting text parses as an int. For example, adding "a" at
	     * offset 2 of "12" gives "12a" and is dropped, while adding "3" gives "123" and is kept. A
	     * lone "-" does not parse, so a sign cannot be typed into an empty field, and values
	     * beyond the int range are refused.
	     */
	    public void insertString(int i, String s, AttributeSet attributeset) throws BadLocationException {
	    
	    	String sTmp=null;

	    	StringBuffer oStringBuffer=new StringBuffer().append(getText(0,getLength()));
	    	
	    	oStringBuffer.insert(i,s);
	    	
	    	sTmp=oStringBuffer.toString();

	    	try {
	    	
	    		// The parsed value is discarded; only whether parsing throws matters.
	    		Integer.parseInt(sTmp);
	    		
	    	}
	    	catch(NumberFormatException oNumberFormatException) {

				Audit.error(FILE,"Encountered not allowed character");

				return;
	    	
	    	}

	        super.insertString(i, s, attributeset);
	    
	    }

	}

}
