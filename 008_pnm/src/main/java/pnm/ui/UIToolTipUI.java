/*
 * Sizes and paints a tool tip as several lines. getPreferredSize has m_tipInfo split the tip text
 * into strs and report the widest line and the line count, and paint later draws the stored strs,
 * so paint shows only the background until a size has been computed.
 */
package pnm.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * Tool tip UI that draws the tip text wrapped over several lines.
 */

class UIToolTipUI
    extends MetalToolTipUI {
        private String[] strs;
        private int maxWidth = 0;
        private static final String FILE = "UIToolTip";
        ToolTipInfo m_tipInfo = new ToolTipInfo();
        
        public void paint(Graphics g, JComponent c) {

            FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
            Dimension size = c.getSize();
            g.setColor(c.getBackground());
                        
            g.fillRect(0,0, size.width, size.height);
            g.setColor(c.getForeground());
            
            if (strs != null) {
                
                for (int i = 0 ; i < strs.length ; i++) {
                    g.drawString(strs[i], 3, metrics.getHeight() * (i+1));
                }
            }
        }

        public Dimension getPreferredSize(JComponent c) {

            String tipText = ((JToolTip)c).getTipText();
            if (tipText == null) { tipText = ""; }

            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(c.getFont());

            this.strs = m_tipInfo.wrapToolTipText(tipText, fm);
            int tipHeight = fm.getHeight() * m_tipInfo.getTipSize();

            // The width and height get 6 and 4 pixels of padding around the measured text.
            return new Dimension(m_tipInfo.getMaxWidth() + 6 , tipHeight + 4);
    }
}
