package garmetix.gui.common.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import garmetix.exception.SystemException;

/**
 * The implementation of the action to be carried out by a ‘button’.
 * Error handling and further action.
 */
public class ActionPerfomedImpl implements ActionListener {

    /** Main owner context */
    private Component owner;
    /** Action */
    private ActionPerfomed action;
    /**
     * Must contain the keys "try_exception_infor_title" and "actionperfomed_message_failed". A
     * missing key makes getString throw from inside the handler.
     */
    private ResourceBundle language;

    /**
     * Конструктор.
     * @param action Action
     * @param owner Main owner context
     */
    public ActionPerfomedImpl(ActionPerfomed action, Component owner, ResourceBundle language) {
        this.owner = owner;
        this.action = action;
        this.language = language;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            action.action();
        }catch (SystemException exc) {
            JOptionPane.showMessageDialog(owner, exc.getMessage(),
                    language.getString("try_exception_infor_title"), JOptionPane.INFORMATION_MESSAGE);
        }catch (Exception exc) {
            exc.printStackTrace();
            JOptionPane.showMessageDialog(owner, language.getString("actionperfomed_message_failed"),
                    language.getString("try_exception_infor_title"), JOptionPane.INFORMATION_MESSAGE);
        }finally {
            // Runs after success or failure, so an owner implementing DoNextActionPerformed always
            // gets its follow-up call.
            if(owner instanceof DoNextActionPerformed)
                ((DoNextActionPerformed) owner).nextActionPerformed();
        }
    }


}
