/*
 * Stand-in for the NetBeans MIDP component of this name, which no registry serves: holds the
 * Executable that a WaitScreen runs.
 */
package org.netbeans.microedition.util;

public class SimpleCancellableTask {

    private Executable executable;

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }

    /** Runs the executable; what it throws reaches the caller. */
    public void run() throws Exception {
        executable.execute();
    }
}
