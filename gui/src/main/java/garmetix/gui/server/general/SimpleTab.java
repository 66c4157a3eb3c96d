package garmetix.gui.server.general;

import java.awt.Component;
import java.awt.Container;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import garmetix.exception.SystemException;
import garmetix.gui.common.util.DataRemove;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Panel simple Tabs.
 */
public abstract class SimpleTab extends JPanel{

    /** Контекст владельца*/
    protected Container owner;
    /** Объект отвечающий за удаление*/
    protected DataRemove remove;
    /** Объект изменения интерфейса*/
    protected GUIChange guiChange;
    /** Содержимое вкладки */
    protected TabContent component;
    /** SystemConnection*/
    protected SystemConnection system;
    /**Информация паке локализации*/
    protected ResourceBundle language;

    /** Контейнер для основного контекста объектов*/
    protected JPanel jPanel;

    /**
     * Конструктор.
     * @param owner_ Контекст владельца.
     * @param component Содержимое вкладки
     * @param system SystemConnection
     * @param guiChange Объект изменения интерфейса
     * @param language Информация пака локализации
     */
    public SimpleTab(Container owner_, TabContent component, SystemConnection system,
            GUIChange guiChange, ResourceBundle language) {
        this.owner = owner_;
        this.system = system;
        this.component = component;
        this.guiChange = guiChange;
        this.language = language;
        initComponents();
    }

    /**
     * Заполнение вкладки, ранее загруженной информацией.
     * @throws Exception возникаемый в случае возникновения непредвиденных ошибок
     */
    public void populate() throws Exception {
        component.clean();
        component.populate();
    }

    /**
     * Clean the selection.
     */
    public void clearSelection() {
        component.clearSelection();
    }

    /**
     * Add objects to the content panel.
     * @param objects The objects to add.
     */
    public void addObjects(Vector objects){
        for(Object object : objects)
            addObject(object);
    }

    /**
     * Add an object to the content panel.
     * @param object The object to add.
     */
    public void addObject(Object object){
        component.addObject(object);
    }

    /**
     * @return Можно удалить.
     */
    public boolean canDelete(){
        return component.getSelectedElementCount() > 0;
    }

    /**
     * @return You can view the properties.
     */
    public boolean canShowProperties(){
        return component.getSelectedElementCount() == 1;
    }

    /**
     * Return the number of selected rows.
     * @return Количество выделенных объектов
     */
    public int getSelectedElementCount(){
        return component.getSelectedElementCount();
    }

    /**
     * Удаление выделенных объектов.
     * @throws RemoteException
     * @throws SystemException
     */
    public void deleteSelection() throws RemoteException, SystemException {
        if (JOptionPane.showConfirmDialog(owner, confirmMessageDelete(),
                language.getString("simpletab_confirmation_delete"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            Vector<String> keys = new Vector<String>();
            int [] selectedRows = (int[])component.getSelectedElements();
            for(int i=0;i < selectedRows.length; i++)
                keys.add(component.getElementAt(selectedRows[i]).toString());
            remove.execute(keys);
            for(int i=0; i < selectedRows.length; i++) {
                component.removeObject(selectedRows[i]-i);
            }
            if (guiChange != null)
                guiChange.change();
        }
    }

    /**
     * @return message about the removal of objects to the user.
     */
    protected abstract String confirmMessageDelete();

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initComponents() {
        jPanel = new JPanel();

        if (component != null)
            addComponent((Component)component);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * @return The row of the selected object.
     */
    public int getPosSelectedElement() {
        return ((int[])component.getSelectedElements())[0];
    }

    /**
     * Adding the content panel.
     * @param component_ The component to be added.
     */
    protected void addComponent(Component component_) {
        javax.swing.GroupLayout jPanelLayout = new javax.swing.GroupLayout(jPanel);
        jPanel.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(component_, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(component_, javax.swing.GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
