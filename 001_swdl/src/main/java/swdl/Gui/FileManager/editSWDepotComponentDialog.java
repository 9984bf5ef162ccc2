package swdl.Gui.FileManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import swdl.SWDLResourceBundle;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SWRepository.SWRepos;
import swdl.SystemComponents.DeviceType;
import swdl.Util.SWDLLog;

/**
 * This is the base dialog for adding or editing one depot component. Subclasses decide how the
 * result is stored by implementing sendDataToSWDepot, usually via compileUserChoices.
 */
public abstract class editSWDepotComponentDialog extends JDialog {
        
        /**
         * Creates a modal dialog for editing the given depot component.
         * @param owner -- the owner frame
         * @param title -- the dialog title
         * @param swdepotComponent -- the component to edit, or null
         */
	public editSWDepotComponentDialog(JFrame owner, String title, SWComponent swdepotComponent) {
		super(owner, title, true);
                _localComponent = swdepotComponent;
                initialize(title);
	}
        
        /*
	 * Compute the constants for this dialog based on the current label font
	 */
	private void computeConstants(JComponent c) {
		int lng;
		 String strLabels[] = {
			c_res.getString("EDIT.Label.Dev"),
                        c_res.getString("EDIT.Label.Ver"),
                        c_res.getString("EDIT.Label.SLK"),
                        c_res.getString("EDIT.Label.Label")
	  	};
	  	int labelWidth = 0;
	  	int btnWidth = 0;
	  	
	  	String strButtons[] = {
	  		c_res.getString("EDIT.Button.Label"),
	  		c_res.getString("EDIT.Button.OK"),
	  		c_res.getString("EDIT.Button.Cancel")
	  	};
	  	try {
			// The widest label and widest button text set the column widths. For example, a widest
			// label of 120 px gives LABEL_WIDTH 130 and a widest button of 60 px gives
			// BUTTON_WIDTH 100, so the panel width is 130 + 250 + 100 + 50 = 530.
			Graphics g = c.getGraphics();
			FontMetrics fm = g.getFontMetrics();

			for (int i = 0; i < strLabels.length; i++) {
				lng = fm.stringWidth(strLabels[i]);
				if (lng > labelWidth)	labelWidth = lng;
			}//rof
			for (int i = 0; i < strButtons.length; i++) {
				lng = fm.stringWidth(strButtons[i]);
				if (lng > btnWidth)	btnWidth = lng;
			}//rof
			// A width of 0 means nothing was measured, so the default is kept instead of
			// collapsing the column.
			if (labelWidth > 0)
				LABEL_WIDTH = labelWidth + 10;

			if (btnWidth > 0)
				BUTTON_WIDTH = btnWidth + 40;

			MAINPANEL_WIDTH = LABEL_WIDTH + COMBO_BOX_WIDTH + BUTTON_WIDTH+50;

		} catch (Exception ex) {
		}//yrt
	}
        
        

 /**
  * This method is called from within the constructor to
  * initialize the form.
  */
  private void initialize(String title) {
        // The order matters: the components must exist before loading, the depot must be loaded
        // before SLK filesets and versions are read, and fillDeviceTypes fills the version list
        // before the edited component is selected in it.
        initComponents();
        setTitle(title);        
        loadSWDepot();
        loadSLKFilesets();
        fillDeviceTypes();
        applyComponentToEdit();
  }//tini
  
  private void initComponents() {//GEN-BEGIN:initComponents
        Main_Panel = new JPanel();
        Component_Panel = new JPanel();
        Version_Panel = new JPanel();
        Version_Label = new JLabel();
        Version_ComboBox = new JComboBox();
        Device_Panel = new JPanel();
        Device_Label = new JLabel();
        Device_ComboBox = new JComboBox();
        SLK_Panel = new JPanel();
        SLK_CheckBox1 = new JCheckBox();
        SLK_ComboBox1 = new JComboBox();
        Label_Panel = new JPanel();
        GenLabel_Button = new JButton();
        Label_label = new JLabel();
        Label_Textbox = new JTextField();
        Button_Panel = new JPanel();
        OK_Button = new JButton();
        Cancel_Button = new JButton();


        //
        // Top level frame
        //
        setTitle("");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitForm(e);
            }
        });


        //
        // Main Panel
        //
        Main_Panel.setLayout(new BorderLayout());

        Component_Panel.setBorder(new EtchedBorder());
        Component_Panel.setLayout(new GridLayout(4, 1, 0, 0));

        Version_Panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 15));

        Device_Panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 15));

        SLK_Panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 15));

        Label_Panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 15));

        Button_Panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));


        //
        // Device:
        //
        Device_Label.setHorizontalAlignment(SwingConstants.RIGHT);
        Device_Label.setText(c_res.getString("EDIT.Label.Dev"));
        Device_Panel.add(Device_Label);
        
        Device_ComboBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            Device_ComboBoxActionPerformed(e);
          }
        });
        
        Device_Panel.add(Device_ComboBox);        
        Component_Panel.add(Device_Panel);   
        

        //
        // Version of NMA Software
        //
        Version_Label.setHorizontalAlignment(SwingConstants.RIGHT);
        Version_Label.setText(c_res.getString("EDIT.Label.Ver"));
        Version_Panel.add(Version_Label);

        Version_Panel.add(Version_ComboBox);

        Component_Panel.add(Version_Panel);
        

        //
        // SLK - Check Box
        //
        SLK_CheckBox1.setText(c_res.getString("EDIT.Label.SLK"));
        SLK_CheckBox1.setHorizontalAlignment(SwingConstants.RIGHT);
        SLK_CheckBox1.addChangeListener(new ChangeListener() {
            private boolean wasSelected = SLK_CheckBox1.isSelected();
            public void stateChanged(ChangeEvent e) {
                if (SLK_CheckBox1.isSelected() != wasSelected) {
                    wasSelected = SLK_CheckBox1.isSelected();
                    SLK_CheckBox1StateChanged(e);
                }
            }
        });

        SLK_Panel.add(SLK_CheckBox1);

        SLK_ComboBox1.setName(c_res.getString("EDIT.Combo.SLK"));
        SLK_ComboBox1.setEnabled(false);
        SLK_Panel.add(SLK_ComboBox1);

        Component_Panel.add(SLK_Panel);


        // Automatically Generate Label
        //
        GenLabel_Button.setText(c_res.getString("EDIT.Button.Label"));
        GenLabel_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GenLabel_ButtonActionPerformed(e);
            }
        });

        Label_label.setHorizontalAlignment(SwingConstants.RIGHT);
        Label_label.setText(c_res.getString("EDIT.Label.Label"));
        Label_Panel.add(Label_label);

        Label_Panel.add(Label_Textbox);
        Label_Panel.add(GenLabel_Button);
        Component_Panel.add(Label_Panel);

        Main_Panel.add(Component_Panel, BorderLayout.CENTER);


        //
        // OK/Cancel Buttons
        //
        OK_Button.setText(c_res.getString("EDIT.Button.OK"));
        OK_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OK_ButtonActionPerformed(e);
            }
        });

        Button_Panel.add(OK_Button);

        Cancel_Button.setText(c_res.getString("EDIT.Button.Cancel"));
        Cancel_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Cancel_ButtonActionPerformed(e);
            }
        });

        Button_Panel.add(Cancel_Button);

        Main_Panel.add(Button_Panel, BorderLayout.SOUTH);

        getContentPane().add(Main_Panel, BorderLayout.CENTER);


        //
        // Additional settings found after packing
        //
        pack();
        // The label widths are measured only after the first pack(), because getGraphics returns
        // null until the dialog is displayable; if it fails, the exception is swallowed and the
        // default widths are kept.
        computeConstants(Device_Label);
        
        // Fix the size of the main panel
        Main_Panel.setMinimumSize(new Dimension(MAINPANEL_WIDTH, 230));
        Main_Panel.setPreferredSize(new Dimension(MAINPANEL_WIDTH, 230));
        
        // Fix the sizes of the labels as found after packing
        Device_Label.setMinimumSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Device_Label.setPreferredSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        // Fix the sizes of the comboboxes as found after packing
        Device_ComboBox.setMinimumSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        Device_ComboBox.setPreferredSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        
        SLK_ComboBox1.setMinimumSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        SLK_ComboBox1.setPreferredSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        
        GenLabel_Button.setMinimumSize(new Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        GenLabel_Button.setPreferredSize(new Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        
        Label_Textbox.setMinimumSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        Label_Textbox.setPreferredSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        
        Label_label.setMinimumSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Label_label.setPreferredSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        
        Version_Label.setMinimumSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Version_Label.setPreferredSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        
        Version_ComboBox.setMinimumSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        Version_ComboBox.setPreferredSize(new Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        // Fix other size anomalies
        SLK_CheckBox1.setMinimumSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        SLK_CheckBox1.setPreferredSize(new Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        // Fix the sizes of the buttons as found after packing
        OK_Button.setMinimumSize(new Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        OK_Button.setPreferredSize(new Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        Cancel_Button.setMinimumSize(new Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        Cancel_Button.setPreferredSize(new Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));

        // A second pack is needed so the fixed preferred sizes set above take effect.
        pack();
  }//GEN-END:initComponents
        
  private void OK_ButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_OK_ButtonActionPerformed
        String validateResult = validateData();
	// Identity comparison is intended: validateData returns the SUCCESSSTRING and DONOTOVERWRITE
	// constants themselves, so only those exact references match and any other string is an error
	// message to show.
	if (validateResult == SUCCESSSTRING) {
            try {
                sendDataToSWDepot();
                exitWindow();
            } catch (Exception ex) {
                SWDLLog.log("editSWDepotComponentDialog: OK_ButtonActionPerformed: SW Depot Component error " + ex.getMessage());
                FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
                                           ex.getMessage(),
                                           JOptionPane.OK_OPTION);

                // The dialog stays open after a failed save, so the version and SLK lists are
                // reloaded from the depot and the SLK choice is reapplied for the component being
                // edited.
                updateVersions();
                loadSLKFilesets();
                adjustSLKForComponent(_localComponent);
            }
	} 
        //If the user chose don't overwrite, do nothing
        else if(validateResult != DONOTOVERWRITE) {
		//The user missed some field or field has problem
		FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
						c_res.getString("EDIT.Choices.Error")+validateResult,
						JOptionPane.OK_OPTION);
	}
  }//GEN-LAST:event_OK_ButtonActionPerformed
  
  	
  	/**
	 * Verifies the user has chosen something valid and returns false on invalid case
	 * @param userFileChoice
	 * @return
	 */
	private boolean isValidChoice(String userFileChoice) {
		// The two placeholder entries come from the resource bundle, so a real device, version or
		// SLK value that matches either text is also treated as no choice.
		if(userFileChoice.equals(c_res.getString("EDIT.No.Choice.Made"))) {
                    return false;
		}
		if(userFileChoice.equals(c_res.getString("EDIT.No.Choice.Avail"))) {
                    return false;
		}
		return true;
	}
        
  	/**
	 * This validates the component before sending it to the depot
	 * 
	 * @return "Success", "Do not overwrite" or the error message
	 */
	public String validateData() {
                // The selected item is cast to String; every entry in these combo boxes is added
                // as a String, including the placeholder entries.
                if (!isValidChoice((String) Device_ComboBox.getSelectedItem())) {
                    return c_res.getString("EDIT.Missing.Dev");
                }
                if (!isValidChoice((String) Version_ComboBox.getSelectedItem())) {
                    return c_res.getString("EDIT.Missing.Ver");
                }
                if (SLK_CheckBox1.isSelected()) {
                    if (!isValidChoice((String) SLK_ComboBox1.getSelectedItem())) {
                        return c_res.getString("EDIT.Missing.SLK");
                    }
                }        
		String componentLabel = Label_Textbox.getText();        
		// An empty label is rejected before the depot lookup, so the overwrite check never runs
		// for "".
		if (componentLabel.length() == 0) {
			return c_res.getString("IMPORT.Label.Invalid");
		}
		//Check to see if the label exists in a depot - if so ask user to overwrite
                // unless it is the label of the component being edited
		if( _depot.doesLabelExist(componentLabel) &&
			 ((_localComponent == null) || (!_localComponent.getNmaVerComponentName().equals(componentLabel)))) {

                    int choice = FileManagerWindow.askUser(c_res.getString("EDIT.Overwrite.Title"),
                                                           c_res.getString("EDIT.Overwrite")+componentLabel+" "+c_res.getString("EDIT.Overwrite2"),
                                                           JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        SWDLLog.log("editSWDepotComponentDialog: validateData: label " + componentLabel + " exists in the depot and user chose to overwrite");
                        return SUCCESSSTRING;
                    } else {
                        SWDLLog.log("editSWDepotComponentDialog: validateData: label " + componentLabel + " exists in the depot and user chose not to overwrite");
                        return DONOTOVERWRITE;
                    }

                }
                return SUCCESSSTRING;
        }

        /**
         * A thrown exception keeps the dialog open and shows its message to the user; a normal
         * return closes the dialog.
         */
        protected abstract void sendDataToSWDepot() throws Exception;

        private void Cancel_ButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_Cancel_ButtonActionPerformed
      	  exitWindow();	
        }//GEN-LAST:event_Cancel_ButtonActionPerformed

  	
	/**
	 * Event for GenLabel button is clicked - this will attempt to automatically 
	 * generate a label based on the user's choices - the versions SLK
	 * 
	 * GeneratedLabel = Version Number + "_" + SLK Number, the SLK part only if the user has chosen the SLK
	 */
	private void GenLabel_ButtonActionPerformed(ActionEvent e) {
		if(e.getSource() == GenLabel_Button) {
			//Create an empty String that will be the generated label
			String generatedLabel = new String();
			//Be sure the user is using valid choices for the software version choice
			if(!isValidChoice((String)Version_ComboBox.getSelectedItem())) {
				FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
											c_res.getString("EDIT.Missing.Ver"),
											JOptionPane.OK_OPTION);
				return;//Cannot try to generate the label if the software version isn't selected 
			}
			//Otherwise, start the label with the selected version
			generatedLabel = generatedLabel.concat((String) Version_ComboBox.getItemAt(Version_ComboBox.getSelectedIndex()));
			//If the user has also selected SLK (i.e. its panel is visible and is selected)
			if(SLK_Panel.isVisible() && SLK_CheckBox1.isSelected()) {
				//This generated label will include the SLK if the user made a valid choice
				if(!isValidChoice((String)SLK_ComboBox1.getSelectedItem())) {
					FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
												c_res.getString("EDIT.Missing.SLK"),
												JOptionPane.OK_OPTION);
					return;
				}
				// For example, version "2.1" and SLK "5" give the label "2.1_5".
				generatedLabel = generatedLabel.concat("_"+SLK_ComboBox1.getItemAt(SLK_ComboBox1.getSelectedIndex()));
			}
			//Finally, we set the textfield with the generated string
			Label_Textbox.setText(generatedLabel);
		}
  	}	
  	

	/**
	 * @param e
	 */
	private void SLK_CheckBox1StateChanged(ChangeEvent e) {
		if(e.getSource() == SLK_CheckBox1) {
			updateSLKVersions();
		}
	}//GEN-LAST:event_SLK_CheckBox1StateChanged
        
        /**
	 * Loads the local depot from the SW repository
	 *
	 */
	private void loadSWDepot() {
            // Check to see if there is a local depot to load the components into
            try {
		  _depot = SWRepos.instance().getLocalDepot();
            } catch (Exception e) {
		  FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
						c_res.getString("EDIT.SWRepos")
						+e.getMessage(),
						JOptionPane.OK_OPTION);
            }//yrt
	}
        
	private void loadSLKFilesets() {
		// If the depot lookup throws, the list stays cleared and the SLK controls stay enabled; if
		// the depot could not be loaded at all, _depot is null and the resulting exception is
		// reported here.
		_slkList.clear();
		try {
		_slkList = _depot.getSLKFilesetVersions();//all SLK filesets for a depot
                // With no SLK filesets the SLK controls are disabled, so an SLK choice can never
                // be made.
                if (_slkList.isEmpty()) {
                    SLK_CheckBox1.setEnabled(false);
                    SLK_ComboBox1.setEnabled(false);
                }
		} catch(Exception e) {
			FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
										c_res.getString("EDIT.SLK.Missing")
										+e.getMessage(),
										JOptionPane.OK_OPTION);
		}//yrt
	}
        
	/**
	 * Returns true if the depot has SLK filesets
	 */
	private boolean areSLKFilesetsAvailable() {
		return !(_slkList.isEmpty());
	}
        
	private void changeSLKCheckboxState(boolean selection) { 
		SLK_CheckBox1.setSelected(selection); 
	}
	
	/**
	 * Will update the combobox slk_comboboxes with versions
	 */
	private void updateSLKVersions() {
		//If there are versions there and if the user selected SLK
		if(!_slkList.isEmpty() && SLK_CheckBox1.isSelected()) {
			SLK_ComboBox1.setEnabled(true);
			SLK_ComboBox1.removeAllItems();
			// The TreeSet sorts the filesets for display and also drops duplicates.
			TreeSet sortedSet = new TreeSet(_slkList);
			//Next iterate through the versions and add to the combo box
			Iterator i = sortedSet.iterator();
			while(i.hasNext()) {
				SLK_ComboBox1.addItem(i.next().toString());
			}
		}
		else { //Otherwise just be sure the box is disabled and removeall
			SLK_ComboBox1.setEnabled(false);
			SLK_ComboBox1.removeAllItems();
			// Even while disabled, the box holds the placeholder, so getSelectedItem is not null
			// in validateData or GenLabel.
			SLK_ComboBox1.addItem(c_res.getString("EDIT.No.Choice.Avail"));
		}
	}
        
        private void adjustSLKForComponent(SWComponent comp) {
            if(comp != null) {
             //If the component is SLK associated then deal with that...
             if(comp.isSLKAssociated()) {
                changeSLKCheckboxState(true);
                //If there are slk filesets this will return true
                if(areSLKFilesetsAvailable()) {
                    String slkVersionString = comp.getSLKVersionString();
                    // setSelectedItem leaves the previous selection unchanged when the value is
                    // not in the list, so the comparison below detects a version that is no longer
                    // in the depot.
                    SLK_ComboBox1.setSelectedItem(slkVersionString);
                    //If it is not in the drop down box
                    if(!SLK_ComboBox1.getSelectedItem().equals(slkVersionString)) {
                        //Uncheck the SLK box to indicate the version isnt available
                        changeSLKCheckboxState(false);
                        //Be sure to set the SLK version choice to undetermined 
                        // and insert above any other options
                        SLK_ComboBox1.insertItemAt(c_res.getString("EDIT.No.Choice.Made"),0);
                        SLK_ComboBox1.setSelectedIndex(0);
                    }
                    return;
                }
             }//fi slk
            // Reached when the component has no SLK association or the depot has no SLK filesets.
            changeSLKCheckboxState(false);
          }//fi comp!=null
        }

    private void Device_ComboBoxActionPerformed(ActionEvent event) {
         updateVersions();
    }
    
       /**
	 * Sets the contents of the version combo box to the available versions
	 * of this component type currently in the local depot.
	 */
	private void updateVersions() {
		String device = (String) Device_ComboBox.getSelectedItem();

		// The device is null while the combo box is being cleared or filled, since
		// addActionListener fires on those changes as well.
		if(device != null) {
			Version_ComboBox.removeAllItems();//reset
			Vector versions = new Vector();
			//Go get the number of components for the type of component
			try {
				// If the lookup throws, versions stays empty and the box falls back to the "none
				// available" entry.
				versions = _depot.getSWDLFilesetVersions(device);
			} catch (Exception e) {
				FileManagerWindow.warnUser(c_res.getString("EDIT.Error"),
									  	   c_res.getString("EDIT.Dev.Missing")
									       + device + ":\n"
									   	   + e.getMessage(),
					  	   				   JOptionPane.OK_OPTION);
			}//yrt
			if(versions.size() != 0) {
				Version_ComboBox.setEnabled(true);
				//If there are versions, add them
				Enumeration e = versions.elements();
				while(e.hasMoreElements()) {
					String version = (String) e.nextElement();
					Version_ComboBox.addItem(version);
				}//elihw
			}//fi
			else {
				Version_ComboBox.setEnabled(false);
				Version_ComboBox.addItem(c_res.getString("EDIT.No.Choice.Avail"));
			}//esle
                        
                        // If SLK is supported, set the panel
                        if (setSLKPanelVisible(device)) {
                            // Adjust the checkbox
                            changeSLKCheckboxState(false);
                        }
		}//fi
	}

  private void applyComponentToEdit() {
      if (_localComponent != null) {
            String componentLabel;
                       
            componentLabel = _localComponent.getNmaVerComponentName();
            if (componentLabel != null)
                Label_Textbox.setText(componentLabel);
            
            String deviceName = _localComponent.getDeviceType().getDisplayName();
            // Clearing the selection first ensures getSelectedItem differs from deviceName when
            // that device is not listed, and a null selection there counts as a mismatch.
            Device_ComboBox.setSelectedIndex(-1);
            Device_ComboBox.setSelectedItem(deviceName);
            if (Device_ComboBox.getSelectedItem() == null || !Device_ComboBox.getSelectedItem().equals(deviceName)) {
                // The device is not supported, so a "no choice" placeholder is put first and
                // selected to force the user to pick one.
                Device_ComboBox.insertItemAt(c_res.getString("EDIT.No.Choice.Made"),0);
                Device_ComboBox.setSelectedIndex(0);
                
                // The placeholder is added only when the version list holds real versions, not the
                // "none available" entry.
                if (isValidChoice((String) Version_ComboBox.getItemAt(0))) {
                    Version_ComboBox.insertItemAt(c_res.getString("EDIT.No.Choice.Made"),0);
                    Version_ComboBox.setSelectedIndex(0);
                }
            } else {
                  componentLabel = _localComponent.getNmaVersionString();
                  // Selecting -1 first makes a missing version show up as a mismatch rather than
                  // keeping the first version, which the device listener auto-selected.
                  Version_ComboBox.setSelectedIndex(-1);
                  Version_ComboBox.setSelectedItem(componentLabel);
                  if (Version_ComboBox.getSelectedItem() == null || !Version_ComboBox.getSelectedItem().equals(componentLabel)) {
                      // This guard avoids inserting into an empty list; a placeholder entry is
                      // never stacked on top of another one.
                      if (Version_ComboBox.getItemCount() > 0) {
                          if (isValidChoice(Version_ComboBox.getItemAt(0).toString())) {
                            Version_ComboBox.insertItemAt(c_res.getString("EDIT.No.Choice.Made"),0);
                            Version_ComboBox.setSelectedIndex(0);
                          }
                      }
                  }
              }
            // If SLK is supported, set the panel
            if (setSLKPanelVisible(deviceName)) {
                // Adjust the checkbox
                adjustSLKForComponent(_localComponent);
            }
        }
  }

  /** Closes the dialog when its window is closed */
  private void exitForm(WindowEvent e) { //GEN-FIRST:event_exitForm
        exitWindow();
  }
  
  private void exitWindow() {
	dispose();
  }
  
  private boolean setSLKPanelVisible(String deviceName) {
        // If SLK is supported, set the panel
        if (DeviceType.isSLKSupported(deviceName) == true) {
            SLK_Panel.setVisible(true);
            return true;
        } else {
            // The checkbox is cleared before the panel is hidden, because compileUserChoices reads
            // isSelected regardless of whether the panel is visible.
            SLK_CheckBox1.setSelected(false);
            SLK_Panel.setVisible(false);
            return false;
        }
  }
  
    /**
     * This builds a fresh component from the current widgets. The SLK version is set only when the
     * checkbox is ticked. The device type is not copied: the depot takes it from the fileset, and
     * New and Edit hand on the depot's entry.
     */
    public SWComponent compileUserChoices() throws Exception {
        SWComponent comp = new SWComponent();
        try {
            comp.setNmaVersionString((String) Version_ComboBox.getSelectedItem());
            comp.setNmaVerComponentName( Label_Textbox.getText());
            if(SLK_CheckBox1.isSelected()) {
                    comp.setSLKVersionString((String) SLK_ComboBox1.getSelectedItem());
            }//fi
            SWDLLog.log("editSWDepotComponentDialog: compileUserChoices: " +
            "\nBuilt component to send to the SWDepot with the values:" +
            "\nsetNmaVersionString -> " + comp.getNmaVersionString() + "\n" +
            "setNmaVerComponentName -> " + comp.getNmaVerComponentName() + "\n" +
            "setSLKVersionString -> " + comp.getSLKVersionString() + "\n");
            return comp;
        } catch (Exception ex) {
            throw ex;
        }
    }

  private void fillDeviceTypes() {
      Device_ComboBox.removeAllItems();
                          
      // Get the list of supported devices
      Enumeration e = DeviceType.getSupportingDevices().elements();
      while(e.hasMoreElements()) {
            Device_ComboBox.addItem((String)e.nextElement());
      }
      updateVersions();
  }
            
  protected SWComponent _localComponent = null;
  /**
   * This list is replaced, not refilled, by loadSLKFilesets, so it refers to whatever the depot
   * returned.
   */
  protected Vector<String> _slkList = new Vector();
  protected SWDepot _depot;
  public static final String SUCCESSSTRING = "Success";
	public static final String DONOTOVERWRITE = "Do not overwrite";
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel Main_Panel;
  private JPanel Component_Panel;
  private JPanel Version_Panel;
  private JLabel Version_Label;
  private JComboBox Version_ComboBox;
  private JPanel Device_Panel;
  private JLabel Device_Label;
  private JComboBox Device_ComboBox;
  private JPanel SLK_Panel;
  private JCheckBox SLK_CheckBox1;
  private JComboBox SLK_ComboBox1;
  private JPanel Label_Panel;
  private JButton GenLabel_Button;
  private JLabel Label_label;
  private JTextField Label_Textbox;
  private JPanel Button_Panel;
  private JButton OK_Button;
  private JButton Cancel_Button;
  // End of variables declaration//GEN-END:variables
  
	// Constants need for sizing window and the sub-divisions
	private static ResourceBundle c_res =
		SWDLResourceBundle.getResourceBundle();
        /**
         * These are defaults, overwritten once by computeConstants from the current font.
         */
        private int	LABEL_WIDTH = 140;	
	private int	COMPONENT_HEIGHT = 24;
	private int	MAINPANEL_WIDTH = 524;
        private int	COMBO_BOX_WIDTH = 250;
        private int	BUTTON_WIDTH = 80;
}
