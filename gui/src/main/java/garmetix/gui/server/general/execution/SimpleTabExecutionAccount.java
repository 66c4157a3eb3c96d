/*
 * Concrete execution tab that wraps a new TableExecution, created with false as its fourth
 * argument, in a PanelExecutions and hands it to SimpleTabExecution. It differs from
 * SimpleTabExecutionManagement only in that flag.
 */
package garmetix.gui.server.general.execution;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * file: SimpleTabExecutionAccount.java
 */
public class SimpleTabExecutionAccount extends SimpleTabExecution
{
    public SimpleTabExecutionAccount(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
        super(owner, new PanelExecutions(new TableExecution(jdcs, tableAction, guiChange, false, language), jdcs, language), jdcs, guiChange, language);
    } // SimpleTabExecutionAccount
} // SimpleTabExecutionAccount
