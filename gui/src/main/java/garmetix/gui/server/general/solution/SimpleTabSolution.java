package garmetix.gui.server.general.solution;

import java.awt.Container;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import garmetix.exception.SystemException;
import garmetix.gui.common.util.DataRemove;
import garmetix.gui.common.util.Filter;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.TransferFile;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;

/**
 * JPanel with the Solutions from a User in the Cammunix Distributed Environment.
 * JPanel con las Soluciones de un Usuario en el Entorno Distribuido Cammunix.
 *
 */

public class SimpleTabSolution extends SimpleTab {

    /**
     * Creates a new instance of the SimpleTabSolution.
     * Crea una nueva instancia de SimpleTabSolution.
     *
     * @param owner The dialog in which I am.
     *              Diálogo en que estoy.
     * @param tab The object to display.
     *            Objeto a mostrar.
     * @param jdcs The System Connection.
     *             La Conexión con el Sistema.
     * @param guiChange Allows to report changes to the rest of the Application.
     *                  Permite informar de los cambios al resto de la Aplicación.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    public SimpleTabSolution(Container owner, PanelSolutions tab,
                             SystemConnection jdcs, GUIChange guiChange, ResourceBundle language) {
        
        super(owner,tab,jdcs,guiChange,language);
        remove = new DataRemove() {
            public void execute(Vector<String> key) throws RemoteException, SystemException {
                SimpleTabSolution.this.system.getSolutionManager().removeSolutions(key);
            }
        };
    }

    /**
     * Checks permission to download Solutions.
     * Comprueba permiso para descargar Soluciones.
     *
     * @return <B>true</B> if permitted. <B>false</B> on other case.
     *         <B>true</B> si permitido. <B>false</B> en caso contrario.
     */
    public boolean canDownload() {
        return super.canShowProperties();
    }
    
    /**
     * Does not check permission to show the properties of the Solution.
     * No comprueba permiso para mostrar las propiedades de la Solución.
     * 
     * @return Always <B>false</B>
     *         Siempre <B>false</B>
     */
    public boolean canShowProperties() {
        return false;
    }
    
    /**
     * Returns the message that appears when deleting an object.
     * Devuelve el mensaje que aparece al eliminar un objeto.
     *
     * @return The delete operation confirmation message.
     *         El mensaje de confirmación de eliminar.
     */
    protected String confirmMessageDelete() {
        String message = language.getString("simpletab_solution_delete_single" );
        if(component.getSelectedElementCount() > 1) {
            message = language.getString("simpletab_solution_delete_multiple").replace("*",Integer.toString(component.getSelectedElementCount()));
        }
        return message;
    }

    /**
     * Downloads the selected Solution.
     * Descarga la Solución seleccionada.
     */
    public void download() throws RemoteException, SystemException {

        String solutionID = component.getElementAt(getPosSelectedElement()).toString();

        // Set a File Chooser.
        // Establece un File Chooser.
        JFileChooser saveDirectory = new JFileChooser(new File(System.getProperty("user.dir")));
        saveDirectory.setFileFilter(new Filter("zip",language));
        saveDirectory.setSelectedFile(new File(solutionID + ".zip"));
        saveDirectory.setDialogTitle(language.getString("simpletab_solution_filechooser_title"));
        saveDirectory.setApproveButtonText(language.getString("simpletab_solution_filechooser_button_save"));

        // Processes the Correct Result (solution has been selected)
        // Procesa el Resultado Correcto (se ha seleccionado solución).
        File outputFile = null;
        int option = saveDirectory.showSaveDialog(owner);
        if(option == JFileChooser.APPROVE_OPTION) {
            // Check the File
            // Comprueba el Fichero.
            outputFile = saveDirectory.getSelectedFile();
            if(outputFile.exists()) {
                JOptionPane.showMessageDialog(owner,language.getString("simpletab_solution_message_file_exist"),language.getString("try_exception_infor_title"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Downloads the Solution
            // Descarga la Solución.
            TransferFile.transfer(owner,system.getSolutionManager().downloadSolution(solutionID,outputFile),
                                  language.getString("simpletab_solution_progressmonitor_title"),language.getString("try_exception_error_title"));
        }
    }
}
