/*
 * Extends the download menu bar so the Action menu offers three mutually exclusive address-source
 * choices, the clean-logs item and an SNMPv1-only toggle. Clicks on these items become named
 * events sent to the listener given in addListener. The base constructor calls createMenus, so the
 * items exist before addListener attaches this object to them. enableMenuItem and actionPerformed
 * pass anything they do not own up to the superclass.
 */
package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JRadioButtonMenuItem;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Util.SwdlConstants;

public class SwdlCentMenu extends SwdlDownloadMenu implements SwdlConstants,
        ItemListener {

    /**
     * None of these fields has an initializer, so the values that createMenus assigns during the
     * superclass constructor are not overwritten afterward.
     */
    public JRadioButtonMenuItem m_actionResetDNS;

    public JRadioButtonMenuItem m_actionLoad;

    public JRadioButtonMenuItem m_actionStandard;

    public JCheckBoxMenuItem    m_useSNMPv1;

    public SwdlCentMenu(JFrame parFrame) {

        super(parFrame);

    }

    protected void createMenus() {
        super.createMenus();
        // Grouping the radio items means selecting one clears the others, and the DNS-server
        // choice starts selected.
        ButtonGroup band = new ButtonGroup();
        m_actionLoad = new JRadioButtonMenuItem("Load DNS file");

        band.add(m_actionLoad);
        m_actionStandard = new JRadioButtonMenuItem("Use Standard ASTRO IPs");

        band.add(m_actionStandard);
        m_actionResetDNS = new JRadioButtonMenuItem("Use DNS Server");

        m_actionResetDNS.setSelected(true);
        band.add(m_actionResetDNS);
        m_useSNMPv1 = new JCheckBoxMenuItem("Use Only SNMPv1");
        // removeAll drops the items the superclass put in the Action menu, so the clean-logs item
        // built there is added back below, after a separator.
        m_actionMenu.removeAll();
        m_actionMenu.add(m_actionLoad);
        m_actionMenu.add(m_actionStandard);
        m_actionMenu.add(m_actionResetDNS);
        m_actionMenu.addSeparator();
        m_actionMenu.add(m_actionCleanLogs);
        m_actionMenu.addSeparator();
        m_actionMenu.add(m_useSNMPv1);

    }

    /**
     * Each call registers this object again on the four items, so calling it twice delivers every
     * click twice.
     */
    public void addListener(PnmActiveObject listener, Object[] attr) {
        super.addListener(listener, attr);
        m_actionLoad.addActionListener(this);
        m_actionStandard.addActionListener(this);
        m_actionResetDNS.addActionListener(this);
        m_useSNMPv1.addItemListener(this);

    }

    /**
     * Matching uses the exact label text from createMenus, and any other label, including the
     * clean-logs one, is passed up the chain.
     */
    public void enableMenuItem(String itemLabel, boolean isEnable) {
        if (itemLabel.equals("Load DNS file")) {
            m_actionLoad.setEnabled(isEnable);
        } else if (itemLabel.equals("Use Standard ASTRO IPs")) {
            m_actionStandard.setEnabled(isEnable);
        } else if (itemLabel.equals("Use DNS Server")) {
            m_actionResetDNS.setEnabled(isEnable);
        } else if (itemLabel.equals("Use Only SNMPv1")) {
            m_useSNMPv1.setEnabled(isEnable);
        } else {
            super.enableMenuItem(itemLabel, isEnable);
        }

    }

    /**
     * Every radio click sends its event with the attributes stored by addListener, even when that
     * item was already selected; other sources go to the superclass, which handles the View,
     * clean-logs, File and Help items.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == m_actionLoad) {
            PnmEventDistributor.generateEvent(new PnmEvent("LOAD_DNS", m_attr),
                    m_listener);
        } else if (source == m_actionStandard) {
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "COMPUTE_STANDARD_IP", m_attr), m_listener);
        } else if (source == m_actionResetDNS) {
            PnmEventDistributor.generateEvent(new PnmEvent("CHOOSE DNS SERVER",
                    m_attr), m_listener);
        } else {
            super.actionPerformed(e);
        }

    }

    /**
     * Item events fire on both transitions: unchecking sends DISCOVER_SNMP and checking sends
     * USE_SNMP_V1; the toggle has no action listener, so this is its only path to the listener.
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getItemSelectable() == m_useSNMPv1) {
            if (event.getStateChange() == ItemEvent.DESELECTED) {
                PnmEventDistributor.generateEvent(new PnmEvent("DISCOVER_SNMP",
                        m_attr), m_listener);
            } else {
                PnmEventDistributor.generateEvent(new PnmEvent("USE_SNMP_V1",
                        m_attr), m_listener);
            }
        }
    }
}
