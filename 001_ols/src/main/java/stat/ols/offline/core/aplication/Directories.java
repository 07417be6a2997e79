/*
 * Finds the application's base directory and creates the import-backup and send-report folders
 * under it.
 */
package stat.ols.offline.core.aplication;

import java.io.File;

public class Directories {

    public static void createDirectories() {
        File file = new File(String.format("%s/imports_BACKUP/", Directories.getStartupDir()));
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(String.format("%s/raporty_wysylki/", Directories.getStartupDir()));
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Pobierz ścieżkę do folderu glownego;
     */
    public static String getStartupDir() {
        try {
            // The location of the code containing FrmMain: a jar file when packaged, or a class
            // folder otherwise.
            File location = new File(FrmMain.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            String name = location.getName();
            String path = location.getParent();
            // For "app/ols.jar" this returns "app"; a jar with no parent folder gives "". A class
            // folder, or any exception while resolving, falls back to the working directory.
            if (name.toLowerCase().endsWith(".jar")) {
                if (path == null) {
                    return "";
                }
                return path;
            } else {
                return System.getProperty("user.dir");
            }
        } catch (Exception ex) {
            return System.getProperty("user.dir");
        }
    }
}
