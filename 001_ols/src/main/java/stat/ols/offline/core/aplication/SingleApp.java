package stat.ols.offline.core.aplication;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

/**
 * Za zadanie ma monitorowac czy nie odpalono na raz dwua pliki
 */
public class SingleApp {

    /**
     * Lock refresh period in milliseconds. A lock older than two periods counts as stale.
     */
    private final static int DELAY = 5000;
    private static volatile SingleApp instance = null;
    private static Window parentWindow;

    public static SingleApp getInstance() {
        if (instance == null) {
            synchronized (SingleApp.class) {
                if (instance == null) {
                    instance = new SingleApp();
                }
            }
        }
        return instance;
    }

    private SingleApp() {
    }

    public Window getParentWindow() {
        return parentWindow;
    }

    public void setParentWindow(Window parentWindow) {
        SingleApp.parentWindow = parentWindow;
    }

    public void deleteLock() {
        File lockFile = new File(Directories.getStartupDir() + "/.lock");
        lockFile.delete();
    }

    /**
     * Creates the lock file and starts a daemon thread that touches it every DELAY ms while the
     * process runs.
     */
    public void createLock() throws IOException {
        File lockFile = new File(Directories.getStartupDir() + "/.lock");
        lockFile.createNewFile();
        new updateLock(lockFile, DELAY);
    }

    public boolean isLocked() {
        File lockFile = new File(Directories.getStartupDir() + "/.lock");
        // The lock counts only if it was refreshed within two DELAY periods, so a refresh that is
        // a little late still counts and a lock left behind after a crash expires after about 10
        // seconds.
        if (lockFile.exists() && lockFile.lastModified() + 2 * DELAY >= System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    private class updateLock extends Thread {

        private int delay;
        private File lockFile;

        public updateLock(File lockFile, int delay) {
            this.lockFile = lockFile;
            this.delay = delay;
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            while (true) {
                lockFile.setLastModified(System.currentTimeMillis());
                try {
                    sleep(DELAY);
                } catch (InterruptedException ex) {
                    lockFile.delete();
                }
            }
        }
    }
}
