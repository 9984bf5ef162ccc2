/*
 * Dispatches menu and tool bar operation names to UI actions: toggling the status bar, tool bar
 * and tooltips, tiling windows, showing the About dialog and opening help pages. Toggle state
 * lives in static flags, so every handler instance and window shares it. Help opens in one of two
 * ways: launchHelp hands a file to the Windows shell opener, while launchBrowser runs the
 * configured browser on a CommandLauncher thread that drains the process output and waits for it
 * to end.
 */
package pnm.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ToolTipManager;

import pnm.navigation.ConfigView;
import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmApplicationIfc;
import pnm.util.ReleaseVersion;
import pnm.util.Translator;

public class DefaultMenuHandler implements OperationHandlerIfc {

	/**
	 * Each flag records whether its feature is shown; all start true, so the first selection of a
	 * toggle hides the feature.
	 */
	static boolean showStatusBarCheckedFlag = true;
	static boolean showToolBarCheckedFlag = true;
	static boolean fieldHelpCheckedFlag = true;

	private static final String FILE = "DefaultMenuHandler";

	/**
	 * <pre>
	 * PURPOSE:  This method is executed, when an item from Menu or Tool Bar is selected.
	 * INPUT:    Operation name and the source which invoked this operation.
	 * OUTPUT:   NONE.
	 * RETURN:	 void
	 * </pre>
	 */
	@Override
	public void operationSelected(String operationName, Object sourceApplication) {
		// operationName must not be null: it is logged first and then fails with
		// NullPointerException at the first equals call.
		Audit.audit(102, FILE, "DefaultMenuHandler.operationSelected()" + " > "
			+ "operationName:" + operationName
			+ " sourceApplication:" + sourceApplication);

		// The checks are separate ifs, but the names are distinct, so at most one branch runs.
		// Tiling needs a UIWindow whose center component is a UINavigator, or the casts throw
		// ClassCastException.
		if (operationName.equals("Tile_Windows")) {
			((UINavigator) ((UIWindow) sourceApplication).getCenterComponent()).tileWindows();
		}

		if (operationName.equals("Show_Status_Bar")) {

			if (showStatusBarCheckedFlag) {
				((UIWindow) sourceApplication).hideStatusBar();
				showStatusBarCheckedFlag = false;
			} else {
				((UIWindow) sourceApplication).showStatusBar();
				showStatusBarCheckedFlag = true;
			}
		}

		if (operationName.equals("Show_Tool_Bar")) {

			if (showToolBarCheckedFlag) {
				((UIWindow) sourceApplication).hideToolBar();
				showToolBarCheckedFlag = false;
			} else {
				((UIWindow) sourceApplication).showToolBar();
				showToolBarCheckedFlag = true;
			}
		}

		if (operationName.equals("About")) {
			// The About dialog appears only when pnm.viewname is set and ConfigView finds an entry
			// for it; otherwise nothing happens.
			String viewName = System.getProperty("pnm.viewname");
			if (viewName != null) {
				ConfigView fields = ConfigView.getByKeys(viewName);
				if (fields != null) {
					// APPNAME, when set, overrides the configured presentation name, and the
					// chosen name is then translated.
					String name = System.getProperty("APPNAME", fields.get_presentation_name());
					name = Translator.defaultTranslate(2, name);
					String version = ReleaseVersion.getVersionNumber();
					// When the build reports "unknown" in any letter case, the version text from
					// the view configuration is shown instead.
					if (version.equalsIgnoreCase("unknown")) {
						version = fields.get_version_info();
					}

					String copyright = fields.get_copyright_info();
					copyright = Translator.defaultTranslate(2, copyright);

					String imageFile = fields.get_application_image_name();
					String iconFile = fields.get_application_icon_name();

					PnmDialog.about(sourceApplication, name, version, copyright, null, imageFile, true);
				}
			}
		}

		if (operationName.equals("Help_Topics")) {
			System.out.println("HELP TOPICS");
			if (sourceApplication instanceof PnmApplicationIfc) {
				Object point = null;
				// The file name is resolved against pnm.help.dir, which defaults to the working
				// directory. pnm.help.topics must be set, because File(parent, null) throws
				// NullPointerException. If canonicalizing fails, the raw property value is passed
				// on.
				String dir = System.getProperty("pnm.help.dir", ".");
				String file = System.getProperty("pnm.help.topics");
				try {
					file = (new File(dir, file)).getCanonicalPath();
				} catch (IOException e) {
				}
				launchHelp(file);
			} else {
				Audit.error(FILE, "Launch Browser selected with incorrect source application type.");
			}
		}
		if (operationName.equals("Device_Help")) {
			if (sourceApplication instanceof PnmApplicationIfc) {
				// The file is resolved the same way as for Help_Topics, with the name taken from
				// css.help.device.
				String dir = System.getProperty("pnm.help.dir", ".");
				String file = System.getProperty("css.help.device");
				try {
					file = (new File(dir, file)).getCanonicalPath();
				} catch (IOException e) {
				}
				System.out.println("DEVICE HELP: " + file);
				launchHelp(file);
			} else {
				Audit.error(FILE, "Launch Browser selected with incorrect source application type.");
			}
		}
		if (operationName.equals("Enable_Field_Help")) {
			// Turns Swing tooltips on or off for the whole application through the shared
			// ToolTipManager.
			if (fieldHelpCheckedFlag) {
				ToolTipManager.sharedInstance().setEnabled(false);
				fieldHelpCheckedFlag = false;
			} else {
				ToolTipManager.sharedInstance().setEnabled(true);
				fieldHelpCheckedFlag = true;
			}
		}
		if (operationName.equals("Help_on_Window")) {
			boolean valid = true;
			// The path starts as user.dir plus pnm.help.dir. For example, /opt/app with the
			// default gives /opt/app/./help, and a translated key then appends the page. For
			// window types other than 6, 5 and 3, the path stays at the help directory.
			String dir = System.getProperty("user.dir") + "/" + System.getProperty("pnm.help.dir", "./help");
			if (sourceApplication instanceof UIFindWindow) {
				// Search Dialog
				Audit.audit(101, FILE, "Creating help for Find window");
				String cls = Translator.defaultTranslate(8, "pnm.help.find");
				dir = dir + "/" + cls;
			} else if (sourceApplication instanceof UIWindow) {
				// Main Window
				if (((UIWindow) sourceApplication).getWindowType() == 6) {
					Audit.audit(101, FILE, "Creating help for Main window");
					String cls = Translator.defaultTranslate(8, "pnm.help.window");
					dir = dir + "/" + cls;
				}
				// Report Window
				else if (((UIWindow) sourceApplication).getWindowType() == 5) {
					Audit.audit(101, FILE, "Creating help for Report window");
					String cls = Translator.defaultTranslate(8, "pnm.help.report");
					dir = dir + "/" + cls;
				}
				// Internal Frame with object
				else if (((UIWindow) sourceApplication).getWindowType() == 3) {
					// Type 3 windows use the selected node: node Device looks up key
					// pnm.help.Device. A missing translation stops the launch, but a null node
					// leaves valid true, so the browser gets the bare help directory.
					String className = ((PnmApplicationIfc) sourceApplication).getSelectedNode();
					Audit.audit(101, FILE, "Creating help for: " + className);
					if (className != null) {
						String cls = Translator.defaultTranslate(8, "pnm.help." + className);
						if (cls != null) {
							dir = dir + "/" + cls;
						} else {
							valid = false;
							Audit.error(FILE, "Html help file for " + className + " not found");
						}
					} else {
						Audit.error(FILE, "Creating help failed. Selected object is null.");
					}
				}
			}
			// launch the appropriate help
			if (valid) {
				this.launchBrowser(dir);
			} else {
				Audit.error(FILE, "Launch Browser selected with incorrect source application type.");
			}
		}
		if (operationName.equals("Detailed_Help")) {
			boolean valid = true;
			// This follows Help_on_Window, except that each lookup key gets a _detail suffix, such
			// as pnm.help.find_detail.
			String dir = System.getProperty("user.dir") + "/" + System.getProperty("pnm.help.dir", "./help");
			if (sourceApplication instanceof UIFindWindow) {
				// Search Dialog
				Audit.audit(101, FILE, "Creating help for Find window detailed help");
				String cls = Translator.defaultTranslate(8, "pnm.help.find_detail");
				dir = dir + "/" + cls;
			} else if (sourceApplication instanceof UIWindow) {
				// Main Window
				if (((UIWindow) sourceApplication).getWindowType() == 6) {
					Audit.audit(101, FILE, "Creating help for Main Window detailed help");
					String cls = Translator.defaultTranslate(8, "pnm.help.window_detail");
					dir = dir + "/" + cls;
				}
				// Report Window
				else if (((UIWindow) sourceApplication).getWindowType() == 5) {
					Audit.audit(101, FILE, "Creating help for Report window");
					String cls = Translator.defaultTranslate(8, "pnm.help.report_detail");
					dir = dir + "/" + cls;
				}
				// Internal Frame with object
				else if (((UIWindow) sourceApplication).getWindowType() == 3) {
					String className = ((PnmApplicationIfc) sourceApplication).getSelectedNode();
					Audit.audit(101, FILE, "Creating help for: " + className);
					if (className != null) {
						String cls = Translator.defaultTranslate(8, "pnm.help." + className + "_detail");
						if (cls != null) {
							dir = dir + "/" + cls;
						} else {
							valid = false;
							Audit.error(FILE, "Html help file for " + className + " not found");
						}
					} else {
						Audit.error(FILE, "Creating help failed. Selected object is null.");
					}
				}
			}
			// launch the appropriate help
			if (valid) {
				this.launchBrowser(dir);
			} else {
				Audit.error(FILE, "Launch Browser selected with incorrect source application type.");
			}
		}
	}

	/**
	 * Opens the file through rundll32's FileProtocolHandler. Exceptions from canonicalizing and
	 * from exec are caught without any message.
	 */
	private static void launchHelp(String file) {
		File theFile = new File(file);
		try {
			file = theFile.getCanonicalPath();
		} catch (Exception e) {
		}
		// Existence is tested on the path as given; the canonical form is used only in the log
		// text and in the command.
		if (!theFile.exists()) {
			Audit.error(FILE, file + " Does not exist");
			PnmDialog.error(null, "help_file_not_found");
		} else {
			String browserCmd = System.getProperty("global.browser");
			String quote = "\"";
			String browser = quote + browserCmd + quote;

			try {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file);
			} catch (Exception x) {
			}
		}
	}

	/**
	 * Runs the browser named by global.browser, falling back to BROWSER, on the given path. The
	 * two-element array keeps the path a single argument even if it contains spaces. The process
	 * runs on its own thread, so this call returns without waiting for the browser.
	 */
	private void launchBrowser(String url) {
		String browserCmd = System.getProperty("global.browser", System.getProperty("BROWSER"));
		if (browserCmd != null) {
			// Verify the file can be read
			File file = new File(url);
			if (file.exists()) {
				String[] command = new String[2];
				command[0] = browserCmd;
				command[1] = url;
				Audit.audit(101, FILE, "Launching browser: " + command[0] + " " + command[1]);
				CommandLauncher scriptProcess = new CommandLauncher(command, false, false);
				scriptProcess.start();
			} else {
				PnmDialog.error(null, "help_file_not_found");
				Audit.error(FILE, "Help file not found: " + url);
			}
		} else {
			PnmDialog.error(null, "browser_undefined");
			Audit.error(FILE, "Browser property not defined.");
		}
	}

	/**
	 * Thread that runs one external command; the before and after flags choose whether info
	 * dialogs surround the run.
	 */
	class CommandLauncher extends Thread {

		private String[] commandString;
		private boolean dialogBefore = false;
		private boolean dialogAfter = false;

		CommandLauncher(String[] command, boolean before, boolean after) {
			commandString = command;
			dialogBefore = before;
			dialogAfter = after;
		}

		/**
		 * <pre>
		 * PURPOSE:  Executes the command specified the constructor when the start() method is called. 
		 * INPUT:    None.
		 * OUTPUT:   None.
		 * </pre>
		 */
		@Override
		public void run() {
			BufferedReader stdInput;

			Audit.audit(101, FILE, "executing script " + commandString[0]);
			try {
				if (dialogBefore) {
					PnmDialog.info(null, "command executing");
				}

				Process child = Runtime.getRuntime().exec(commandString);
				stdInput = new BufferedReader(new InputStreamReader(child.getInputStream()));
				// Standard output is read to end of stream and discarded, so the child cannot
				// stall on a full pipe before waitFor is reached.
				while (stdInput.readLine() != null) {
					//consume lines for command to complete
				}

				child.waitFor();
				if (dialogAfter) {
					PnmDialog.info(null, "command_completed");
				}
			} catch (IOException e) {
				PnmDialog.error(null, "command_execution_failed");
				Audit.error(FILE, "Trouble executing command: " + commandString[0] + ": " + e);
			} catch (InterruptedException e) {
				Audit.error(FILE, commandString[0] + " command interrupted: " + e);
			}
			Audit.audit(101, FILE, "completed executing script " + commandString[0]);
		}

	}
}
