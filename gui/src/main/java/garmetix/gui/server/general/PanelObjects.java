package garmetix.gui.server.general;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import garmetix.ui.SystemConnection;

/**
 * The parent class objects, loaded from the system.
 */
public abstract class PanelObjects extends JPanel implements TabContent {

    /** Objects content */
    protected TabContent component;
    /**Информация паке локализации*/
    protected ResourceBundle language;
    /** system */
    protected SystemConnection system;
    /** Status Line */
    protected JLabel jLabelStatus;
    /** Scroll */
    protected JScrollPane jScrollPaneCenter;

    /**
     * Конструктор.
     * @param content Objects content
     * @param system SystemConnection
     * @param lang Объект локализации
     */
    public PanelObjects(TabContent content, SystemConnection system, ResourceBundle lang) {
        this.component = content;
        this.system = system;
        this.language = lang;
        // Must run before the next line, because it creates jScrollPaneCenter. A subclass
        // overriding initComponents runs before its own fields are initialised and must still
        // create the scroll pane.
        initComponents();
        // The content must also be a Component, or this cast throws ClassCastException.
        jScrollPaneCenter.setViewportView((Component)content);
    }

    /**
     * Initialization of the form.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void initComponents() {
        jScrollPaneCenter = new JScrollPane();
        jLabelStatus = new JLabel();

        jLabelStatus.setText("");
        jLabelStatus.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 1));

        // The numbers 506 and 297 are preferred sizes. Short.MAX_VALUE lets the scroll pane and
        // status line grow with the panel, and the status label keeps its own height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPaneCenter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
                    .addComponent(jLabelStatus, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneCenter, javax.swing.GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelStatus))
        );
    }

    @Override
    public void populate() throws Exception{
        // Empties the content first so that populate starts from nothing each time it is called.
        component.clean();
        component.populate();

        // The status line is toString() followed by the count: "Objects 12" when toString returns
        // "Objects" and twelve elements are loaded.
        jLabelStatus.setText(toString() + " " + component.getElementsCount());
    }

    @Override
    public void clean() {
        component.clean();
    }

    @Override
    public void clearSelection() {
        component.clearSelection();
    }

    @Override
    public void changeSelection(int row, boolean ad) {
        component.changeSelection(row, ad);
    }

    @Override
    public void addObject(Object object) {
        component.addObject(object);
        // The count changes here and in removeObject, so the status line is rebuilt. updateObject
        // keeps the count and leaves it alone.
        jLabelStatus.setText(toString() + " " + component.getElementsCount());
    }

    @Override
    public void updateObject(Object object, int row) {
        component.updateObject(object, row);
    }

    @Override
    public void removeObject(int row) {
        component.removeObject(row);
        jLabelStatus.setText(toString() + " " + component.getElementsCount());
    }

    /**
     * @return you can delete.
     */
    public boolean canDelete(){
        // Deletion works on one or more selected elements.
        return component.getSelectedElementCount() > 0;
    }

    /**
     * @return you can show the object properties.
     */
    public boolean canShowProperties(){
        // Properties can be shown only when exactly one element is selected.
        return component.getSelectedElementCount() == 1;
    }

    @Override
    public int getElementsCount() {
        return component.getElementsCount();
    }

    @Override
    public int getSelectedElementCount() {
        return component.getSelectedElementCount();
    }

    @Override
    public Object getElementAt(int index) {
        return component.getElementAt(index);
    }

    @Override
    public Object getSelectedElements() {
        return component.getSelectedElements();
    }
}
