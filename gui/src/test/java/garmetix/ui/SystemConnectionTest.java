/*
 * Logs in through a StandIn started once for the class and closed after it, checking that an
 * administrator gets the Administrator privilege and can read its own user, and that a wrong
 * password and the disabled user sleeper are both refused.
 */
package garmetix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import garmetix.StandIn;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.SystemException;

/**
 * Login through SystemConnection against the stand-in.
 */
public class SystemConnectionTest {

    private static StandIn server;

    @BeforeClass
    public static void start() throws Exception {
        server = new StandIn();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void administratorLogsIn() throws Exception {
        SystemConnection system = server.login("admin", "admin123");
        assertEquals(UserPrivilege.Administrator, system.getUserAuthentication().getUserPrivilege());
        assertEquals("admin", system.getUserManager().getUser("admin").getNick());
    }

    @Test
    public void wrongPasswordAndDisabledUserAreRefused() throws Exception {
        // Each pair must throw SystemException; reaching fail means that login was accepted.
        for (String[] login : new String[][] {{"admin", "wrong123"}, {"sleeper", "sleeper123"}}) {
            try {
                server.login(login[0], login[1]);
                fail("login of " + login[0] + " accepted");
            } catch (SystemException e) {
                // Only a non-empty message is required, so the two refusals may word it
                // differently.
                assertEquals(false, e.getMessage().isEmpty());
            }
        }
    }
}
