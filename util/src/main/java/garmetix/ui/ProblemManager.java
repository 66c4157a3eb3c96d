package garmetix.ui;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.problem.Problem;
import garmetix.exception.CurrentOperationException;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;
import garmetix.ui.transfer.FilesUploader;

/**
 * Remote manager of the problems.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface ProblemManager extends Remote {

    /**
     * @return Every problem (administrator), or the problems the user may use.
     */
    Vector<Problem> getAllProblems() throws RemoteException, InvalidSessionException;

    /**
     * @return The problems the user uploaded.
     */
    Vector<Problem> getProblemsManagement() throws RemoteException, SystemException;

    /**
     * Problems are picked by access key, the value Problem.equals compares. getAllProblems,
     * getInterpretedXMLOfProblem and executeProblem declare narrower exceptions than the rest.
     */
    Problem getProblem(String keyAccess) throws RemoteException, SystemException;

    /**
     * Adds a problem; its files are sent with the uploader returned.
     * @param problem The problem
     * @param nicks Users that may use it
     * @param algorithm Solving algorithm
     * @param dataManager Data manager
     * @param xml XML descriptor, may be null
     * @param classAndJarFiles .class or .jar files needed, may be null
     * @param filesExecution Files the data manager needs, may be null
     */
    FilesUploader addProblem(Problem problem, Vector<String> nicks, File algorithm, File dataManager, File xml,
            File[] classAndJarFiles, File[] filesExecution) throws RemoteException, SystemException;

    /**
     * Several problems go in one call, picked by key.
     */
    void removeProblems(Vector<String> keys) throws RemoteException, SystemException;

    /**
     * One problem to many users: a key and a list of nicks.
     */
    void addProblemToUsers(String keyAccess, Vector<String> nicks) throws RemoteException, SystemException;

    void removeProblemToUsers(String keyAccess, Vector<String> nicks) throws RemoteException, SystemException;

    /**
     * Many problems to one user, the mirror of the pair above: a nick and a list of keys.
     */
    void addProblemsToUser(String nick, Vector<String> keys) throws RemoteException, SystemException;

    void removeProblemsToUser(String nick, Vector<String> keys) throws RemoteException, SystemException;

    /**
     * @return The files the problem's XML descriptor asks for, each as {"File" or "GroupFile", description,
     * name, extension}, or null when it asks for none.
     */
    Vector<Vector<String>> getInterpretedXMLOfProblem(String keyAccess)
            throws RemoteException, InvalidSessionException, CurrentOperationException;

    /**
     * Executes a problem; its data files are sent with the uploader returned.
     */
    FilesUploader executeProblem(String keyAccess, File[] dataFiles)
            throws RemoteException, InvalidSessionException, CurrentOperationException;
}
