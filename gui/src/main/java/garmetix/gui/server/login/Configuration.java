/*
 * Keeps a static registry of per-server login settings (server, port, language, theme), keyed by
 * the server string and persisted to a file in the user's home directory, plus a fixed list of
 * Substance look-and-feels looked up by display name. loadConfigurations creates the registry, so
 * addConfiguration and removeConfiguration have no effect until it has run. save writes the
 * registry back to the same file that loadConfigurations reads.
 */
package garmetix.gui.server.login;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.LookAndFeel;

import org.jvnet.substance.SubstanceLegacyDefaultLookAndFeel;
import org.jvnet.substance.skin.SubstanceAutumnLookAndFeel;
import org.jvnet.substance.skin.SubstanceBusinessBlackSteelLookAndFeel;
import org.jvnet.substance.skin.SubstanceBusinessBlueSteelLookAndFeel;
import org.jvnet.substance.skin.SubstanceBusinessLookAndFeel;
import org.jvnet.substance.skin.SubstanceChallengerDeepLookAndFeel;
import org.jvnet.substance.skin.SubstanceCremeCoffeeLookAndFeel;
import org.jvnet.substance.skin.SubstanceCremeLookAndFeel;
import org.jvnet.substance.skin.SubstanceEmeraldDuskLookAndFeel;
import org.jvnet.substance.skin.SubstanceMagmaLookAndFeel;
import org.jvnet.substance.skin.SubstanceMistAquaLookAndFeel;
import org.jvnet.substance.skin.SubstanceMistSilverLookAndFeel;
import org.jvnet.substance.skin.SubstanceModerateLookAndFeel;
import org.jvnet.substance.skin.SubstanceNebulaBrickWallLookAndFeel;
import org.jvnet.substance.skin.SubstanceNebulaLookAndFeel;
import org.jvnet.substance.skin.SubstanceOfficeBlue2007LookAndFeel;
import org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel;
import org.jvnet.substance.skin.SubstanceRavenGraphiteLookAndFeel;
import org.jvnet.substance.skin.SubstanceRavenLookAndFeel;
import org.jvnet.substance.skin.SubstanceSaharaLookAndFeel;

public class Configuration {
	/**
	 * Written as the file's 8-byte header and compared on load; if the header differs,
	 * loadConfigurations returns an empty list and ignores the file's records.
	 */
	private static final long serialVersionUID = 20090514003l;
	private static Vector<LookAndFeel> lookAndFeels;
	/**
	 * Keyed by server string and null until loadConfigurations runs.
	 */
	private static Hashtable<String, Configuration> configurations;
	private static File configurationFile;
	
	private String serverIP, port, language, theme;
	
	static {
		lookAndFeels = new Vector<LookAndFeel>();
		lookAndFeels.add(new SubstanceAutumnLookAndFeel());
		lookAndFeels.add(new SubstanceBusinessBlackSteelLookAndFeel());
		lookAndFeels.add(new SubstanceBusinessBlueSteelLookAndFeel());
		lookAndFeels.add(new SubstanceBusinessLookAndFeel());
		lookAndFeels.add(new SubstanceChallengerDeepLookAndFeel());
		lookAndFeels.add(new SubstanceCremeCoffeeLookAndFeel());
		lookAndFeels.add(new SubstanceCremeLookAndFeel());
		lookAndFeels.add(new SubstanceEmeraldDuskLookAndFeel());
		lookAndFeels.add(new SubstanceLegacyDefaultLookAndFeel());
		lookAndFeels.add(new SubstanceMagmaLookAndFeel());
		lookAndFeels.add(new SubstanceMistAquaLookAndFeel());
		lookAndFeels.add(new SubstanceMistSilverLookAndFeel());
		lookAndFeels.add(new SubstanceModerateLookAndFeel());
		lookAndFeels.add(new SubstanceNebulaBrickWallLookAndFeel());
		lookAndFeels.add(new SubstanceNebulaLookAndFeel());
		lookAndFeels.add(new SubstanceOfficeBlue2007LookAndFeel());
		lookAndFeels.add(new SubstanceOfficeSilver2007LookAndFeel());
		lookAndFeels.add(new SubstanceRavenGraphiteLookAndFeel());
		lookAndFeels.add(new SubstanceRavenLookAndFeel());
		lookAndFeels.add(new SubstanceSaharaLookAndFeel());

		// The file is resolved against the user.home system property.
		configurationFile = new File(System.getProperty("user.home"), "t-arenalUI.conf");
	}
	
	/**
	 * Linear search on getName; the first match in list order wins, and null is returned when no
	 * name matches.
	 */
	public static LookAndFeel getLookAndFeel(String lafName) {
		for (LookAndFeel lookAndFeel : lookAndFeels) {
			if (lookAndFeel.getName().equals(lafName)) {
				return lookAndFeel;
			}
		}
		return null;
	}
	
	public static Vector<String> getLookAndFeelStrings() {
		Vector<String> names = new Vector<String>();
		for (LookAndFeel look : lookAndFeels) {
			names.add(look.getName());
		}
		return names;
	}
	
	/**
	 * For a server already stored, copies port, language and theme into the stored object and
	 * drops the argument; otherwise adds the argument under its server string.
	 */
	public static void addConfiguration(Configuration config) {
		if (configurations != null) {
			Configuration temp = configurations.get(config.getServerIP());
			if (temp == null) {
				configurations.put(config.getServerIP(), config);
			} else {
				temp.port = config.getPort();
				temp.language = config.language;
				temp.theme = config.theme;
			}
		}
	}
	
	public static void removeConfiguration(String serverIP) {
		if (configurations != null) {
			configurations.remove(serverIP);
		}
	}
	
	/**
	 * Each call discards the current registry and rebuilds it from the file, so unsaved changes
	 * are lost. A missing or empty file yields an empty list, and the list order follows the
	 * Hashtable, not the file.
	 */
	public static LinkedList<Configuration> loadConfigurations() {
		configurations = new Hashtable<String, Configuration>();
		// read the file and populate the table with the configuration stored
		if (configurationFile.exists() && configurationFile.length() > 0) {
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(new FileInputStream(
						configurationFile));
				// readLine turns each byte into one char up to a line terminator, matching the
				// single bytes written by writeBytes in save.
				if (dis.readLong() == serialVersionUID) {
					String server, port, language, theme;
					// Reads four lines per record while bytes remain. Any exception is printed,
					// and the records stored before it are kept.
					while (dis.available() > 0) {
						// read the information
						server = dis.readLine();
						port = dis.readLine();
						language = dis.readLine();
						theme = dis.readLine();
						// A server string that appears twice keeps only its later record.
						configurations.put(server,
								new Configuration(server, port, language, theme));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return new LinkedList<Configuration>(configurations.values());
	}
	
	/**
	 * Deletes and rewrites the whole file: the header, then four lines per entry, each ending with
	 * the line.separator property. IOExceptions are swallowed, so a failed write can leave the
	 * file partial or missing.
	 */
	public static void save() {
		configurationFile.delete();
		DataOutputStream dos = null;
		try {
			configurationFile.createNewFile();
			dos = new DataOutputStream(new FileOutputStream(configurationFile));
			dos.writeLong(serialVersionUID);
			for (Configuration conf : configurations.values()) {
				// writeBytes keeps only the low byte of each char, so only single-byte text comes
				// back unchanged on load.
				dos.writeBytes(conf.serverIP + System.getProperty("line.separator"));
				dos.writeBytes(conf.port + System.getProperty("line.separator"));
				dos.writeBytes(conf.language + System.getProperty("line.separator"));
				dos.writeBytes(conf.theme + System.getProperty("line.separator"));
			}
		} catch (IOException e) {
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public Configuration(String serverIP, String port, String language, 
			String theme) {
		this.serverIP = serverIP;
		this.port = port;
		this.language = language;
		this.theme = theme;
	}

	public String getServerIP() {
		return serverIP;
	}

	public String getPort() {
		return port;
	}

	public String getLanguage() {
		return language;
	}

	public String getTheme() {
		return theme;
	}
	
	/**
	 * Index 0 to 3 selects server, port, language or theme; other indexes are ignored. Changing
	 * the server first removes the old key, and the entry stays out of the registry until
	 * addConfiguration is called again.
	 */
	public void setColumnValue(int index, Object value) {
		switch (index) {
		case 0:
			removeConfiguration(serverIP);
			serverIP = value.toString();
			break;
		case 1:
			port = value.toString();
			break;
		case 2:
			language = value.toString();
			break;
		case 3:
			theme = value.toString();
			break;
		}
	}
	
	@Override
	public String toString() {
		return getServerIP();
	}
	
	@Override
	public boolean equals(Object arg0) {
		// Two configurations are equal when their server strings match, whatever their port,
		// language or theme.
		return arg0 instanceof Configuration ?
			((Configuration)arg0).serverIP.equals(serverIP) : false;
	}
}
