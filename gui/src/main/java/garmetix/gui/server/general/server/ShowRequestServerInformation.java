package garmetix.gui.server.general.server;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import garmetix.gui.server.general.ShowInformation;
import garmetix.ui.SystemConnection;

/**
 * Muestra la informacion de un servidor de las peticiones.
 * Se llena al mostrarse y con el boton de actualizar.
 */
public class ShowRequestServerInformation extends ShowInformation
{
    private String ip;

    public ShowRequestServerInformation(ResourceBundle language, SystemConnection system, JFrame parent, String ip) {
        super(language, system, parent, language.getString("panel_show_serverrequest_info_title")+" "+ip, true);

        this.ip=ip;
    } // ShowRequestServerInformation

    @Override
    protected void fillTextArea() throws Exception {
        Vector<String> infor=system.getRootServerManager().getRequestServerInformation(ip);

        // With no information, a single message line is shown instead, indented by one space.
        if(infor.isEmpty())
            infor.add(" "+language.getString("panel_show_serverrequest_info_empty"));

        // apendamos los elementos del vector en una misma cadena
        StringBuffer sb=new StringBuffer();
        // A separator goes before each line, and two are added after the last. For ["a", "b"] the
        // text is "\na\nb\n\n".
        for(String line : infor)
            { sb.append(System.getProperty("line.separator"));
              sb.append(line); }
        sb.append(System.getProperty("line.separator"));
        sb.append(System.getProperty("line.separator"));
        jTextArea.setText(sb.toString());
    } // fillTextArea

    /**
     * Antes de mostrarse se llena con la informacion del servidor
     * (como el boton de actualizar, que muestra los errores).
     */
    @Override
    public void setVisible(boolean visible) {
        // Without an IP, the window is never shown.
        if(visible && ip==null)
            return;
        if(visible)
            jButtonUpdate.getActionListeners()[0].actionPerformed(null);
        super.setVisible(visible);
    } // setVisible
} // ShowRequestServerInformation
