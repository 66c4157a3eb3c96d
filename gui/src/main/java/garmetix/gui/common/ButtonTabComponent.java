package garmetix.gui.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Title component of a tab: the title of the tab and a small button that
 * closes it. The tab is removed from its JTabbedPane, whose change listener
 * updates the menus of the main window.
 */
public class ButtonTabComponent extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Tabbed pane of the tab */
    private final JTabbedPane pane;

    /**
     * Constructor.
     * @param pane Tabbed pane of the tab; its title is read from the pane
     */
    public ButtonTabComponent(JTabbedPane pane) {
        // Zero gaps keep the title and the button tight inside the tab.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // The null check can only run after super(), but it still fails here rather than on the
        // first paint.
        if (pane == null) {
            throw new NullPointerException("pane");
        }
        this.pane = pane;
        initComponents();
    }

    /**
     * Title label and close button.
     */
    private void initComponents() {
        // Not opaque, so the background of the tab shows through.
        setOpaque(false);

        // The label reads the title of its tab from the pane.
        JLabel jLabelTitle = new JLabel() {

            private static final long serialVersionUID = 1L;

            @Override
            public String getText() {
                // The title is looked up on every call, so a later setTitleAt shows without
                // updating the label. The index is -1 while this component is not, or no longer, a
                // tab component of the pane.
                int index = pane.indexOfTabComponent(ButtonTabComponent.this);
                return index != -1 ? pane.getTitleAt(index) : null;
            }
        };
        // Five pixels between the title and the close button.
        jLabelTitle.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(jLabelTitle);
        add(new JButtonClose());
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }

    /**
     * Removes the tab of this component from the pane.
     */
    private void closeTab() {
        // The index is looked up at click time because tab positions shift when other tabs are
        // added or closed.
        int index = pane.indexOfTabComponent(this);
        if (index != -1) {
            pane.remove(index);
        }
    }

    /**
     * Small flat button painted with a cross.
     */
    private class JButtonClose extends JButton implements ActionListener {

        private static final long serialVersionUID = 1L;

        /** Side of the button */
        private static final int SIZE = 15;
        /** Margin of the cross */
        private static final int DELTA = 4;

        /**
         * Constructor.
         */
        JButtonClose() {
            setPreferredSize(new Dimension(SIZE, SIZE));
            // Basic UI: the button keeps it when the look and feel changes.
            setUI(new BasicButtonUI());
            setContentAreaFilled(false);
            setBorderPainted(false);
            // Not focusable, so clicking the cross does not take the focus from the tab content.
            setFocusable(false);
            // Needed for isRollover() in paintComponent to turn the cross red.
            setRolloverEnabled(true);
            addActionListener(this);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            closeTab();
        }

        /** The button keeps its basic UI. */
        @Override
        public void updateUI() {
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Drawing on a copy keeps the translate and the stroke off the caller's Graphics. The
            // copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (getModel().isPressed()) {
                // The cross moves one pixel while pressed, so the button looks pushed.
                g2.translate(1, 1);
            }
            g2.setStroke(new BasicStroke(2));
            g2.setColor(getModel().isRollover() ? Color.RED : Color.DARK_GRAY);
            // With SIZE 15 and DELTA 4, the first stroke runs from (4,4) to (10,10).
            g2.drawLine(DELTA, DELTA, getWidth() - DELTA - 1, getHeight() - DELTA - 1);
            g2.drawLine(getWidth() - DELTA - 1, DELTA, DELTA, getHeight() - DELTA - 1);
            g2.dispose();
        }
    }
}
