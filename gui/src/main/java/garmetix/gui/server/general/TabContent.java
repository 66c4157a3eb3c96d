package garmetix.gui.server.general;

/**
 * Contract for the content shown inside a PanelObjects tab. PanelObjects forwards every call here
 * and builds its status line from getElementsCount. It calls clean before populate. The type
 * returned by getSelectedElements depends on the implementation.
 */
public interface TabContent {

    /**
     * Clean the object.
     */
    public void clean();

    /**
     * Clean the selection.
     */
    public void clearSelection();

    /**
     * Change the selection.
     * @param row_ Номер строки
     * @param ad Change
     */
    public void changeSelection(int row_, boolean ad);

    /**
     * Add object.
     * @param object The object to be added.
     */
    public void addObject(Object object);

    /**
     * Update the object.
     * @param object The object to update.
     * @param row_ Номер строки объекта
     */
    public void updateObject(Object object, int row_);

    /**
     * Remove the item.
     * @param row The number of the string object.
     */
    public void removeObject(int row);

    /**
     * Fill the object, previously loaded information.
     * @throws Exception возникаемый в случае возникновения непредвиденных ошибок
     */
    public void populate() throws Exception;

    /**
     * @return The number of elements.
     */
    public int getElementsCount();

    /**
     * @return The number of selected rows.
     */
    public int getSelectedElementCount();

    /**
     * @return The object to the corresponding index.
     */
    public Object getElementAt(int number);

    /**
     * @return selected item.
     */
    public Object getSelectedElements();
}
