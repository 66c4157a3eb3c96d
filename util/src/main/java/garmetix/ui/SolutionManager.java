package garmetix.ui;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.solution.Solution;
import garmetix.exception.SystemException;
import garmetix.ui.transfer.FilesDownloader;

/**
 * Remote manager of the solutions.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface SolutionManager extends Remote {

    Vector<Solution> getAllSolutions() throws RemoteException, SystemException;

    void removeSolutions(Vector<String> names) throws RemoteException, SystemException;

    /**
     * @param name Name of the solution
     * @param outputFile Local file the solution is written into
     * @return The downloader that writes it.
     */
    FilesDownloader downloadSolution(String name, File outputFile) throws RemoteException, SystemException;
}
