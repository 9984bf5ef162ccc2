/*
 * Searches the fields of each loaded XWindow for typed text and lists the matches in a non-modal
 * dialog. buildService builds the dialog once and calls initialize, which clears the list and the
 * text field and shows the dialog. initialize alone reopens it, so buildService must run first or
 * m_window is null. Pressing Enter in the text field and clicking the button both reach
 * actionPerformed, which hands the trimmed, lowercased text to find. find rewrites m_results.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * Find Device Fields: searches the configuration windows of the loaded metadata for fields
 * whose label or name holds the text typed, and lists each match with its window.
 */
public class FindMaker implements ActionListener
{
	private static final CssLogger LOG = CssLogger.getCssLogger(FindMaker.class);

	private JDialog m_window = null;
	private final JTextField m_searchField = new JTextField(24);
	private final JButton m_findBtn = new JButton("Find Now");
	/**
	 * The JList built in buildService shows this model, so each change find makes appears at once.
	 */
	private final DefaultListModel m_results = new DefaultListModel();

	public FindMaker()
	{
	}

	public void buildService()
	{
		LOG.enter("buildService");
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), "Find Device Fields", false);
		JPanel top = new JPanel();
		top.add(new JLabel("Find"));
		top.add(m_searchField);
		top.add(m_findBtn);
		m_findBtn.addActionListener(this);
		m_searchField.addActionListener(this);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(top, BorderLayout.NORTH);
		m_window.getContentPane().add(new JScrollPane(new JList(m_results)), BorderLayout.CENTER);
		m_window.setSize(480, 360);
		m_window.setLocationRelativeTo(EngineUtilities.getMainApplicationWindow());
		initialize();
		LOG.exit("buildService");
	}

	public void initialize()
	{
		m_results.clear();
		m_searchField.setText("");
		m_window.setVisible(true);
		m_searchField.requestFocus();
	}

	public void actionPerformed(ActionEvent e)
	{
		// The search text and each label and name are lowercased, so the match ignores case.
		// Trimming means text of only spaces counts as empty and just clears the list.
		find(m_searchField.getText().trim().toLowerCase());
	}

	/**
	 * Lists "window: field" for each field of the loaded windows that matches.
	 */
	private void find(String text)
	{
		m_results.clear();
		if (text.length() == 0)
		{
			return;
		}
		Enumeration windows = Window.getInstances();
		while (windows != null && windows.hasMoreElements())
		{
			Object window = windows.nextElement();
			if (!(window instanceof XWindow))
			{
				continue;
			}
			XWindow xWindow = (XWindow) window;
			Enumeration<XField> fields = xWindow.getFieldsInWindow();
			while (fields != null && fields.hasMoreElements())
			{
				XField field = fields.nextElement();
				String label = field.get_field_label_code() == null ? "" : Translator.defaultTranslate(3, field.get_field_label_code());
				String name = field.get_field_name() == null ? "" : field.get_field_name();
				// A substring of either the translated label or the raw name matches. For example,
				// with text "addr" a field named "IpAddress" with no label code matches. It is
				// listed as its window name, a colon and "IpAddress", because the name stands in
				// when the label is empty.
				if (label.toLowerCase().indexOf(text) >= 0 || name.toLowerCase().indexOf(text) >= 0)
				{
					m_results.addElement(xWindow.get_window_name() + ": " + (label.length() > 0 ? label : name));
				}
			}
		}
		if (m_results.isEmpty())
		{
			// This line appears only when a non-empty search matched nothing. An empty search
			// leaves the list blank.
			m_results.addElement("No field found");
		}
	}
}
