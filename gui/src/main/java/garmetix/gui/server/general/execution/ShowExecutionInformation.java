/*
 * Dialog that shows either the status lines or the error lines of one execution, as chosen by the
 * status flag given to the constructor. When fillTextArea runs, it asks the execution manager for
 * that execution's list and writes it into the inherited text area.
 */
package garmetix.gui.server.general.execution;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import garmetix.gui.server.general.ShowInformation;
import garmetix.ui.SystemConnection;

/**
 * file: ShowExecutionInformation.java
 */
public class ShowExecutionInformation extends ShowInformation
{    
    private long executionID;
    private boolean status; // si es true, se muestra el status, sino se muestran los errores

    public ShowExecutionInformation(ResourceBundle language, SystemConnection system, JFrame parent, long exeID, boolean status) {
        // The title is the localized title, a space and the ID, so ID 42 gives "<title> 42".
        super(language, system, parent, language.getString("panel_show_execution_info_title")+" "+exeID, true);

        this.status=status;
        this.executionID=exeID;
    } // ShowExecutionInformation

    @Override
    protected void fillTextArea() throws Exception {
        String keyMessage=null;
        Vector infor=null;
        
        if(status){
            keyMessage="panel_show_execution_info_status";
            infor=system.getExecutionManager().getExecutionStatus(executionID);
        } else {
            keyMessage="panel_show_execution_info_errors";
            infor=system.getExecutionManager().getExecutionErrors(executionID);
        } // if else

        // An empty list gets a single localized placeholder, with a leading space, added to the
        // returned vector itself.
        if(infor.isEmpty())
            infor.add(" "+language.getString(keyMessage));
        
        // apendamos los elementos del vector en una misma cadena
        StringBuffer sb=new StringBuffer();
        // Each entry follows a line separator, and two more close the text, so entries a and b
        // give "\na\nb\n\n".
        for(int j=0; j<infor.size(); j++)
            { sb.append(System.getProperty("line.separator"));
              sb.append(infor.get(j)+""); }
        sb.append(System.getProperty("line.separator"));
        sb.append(System.getProperty("line.separator"));
        jTextArea.setText(sb.toString());
    } // fillTextArea
} // ShowExecutionInformation
