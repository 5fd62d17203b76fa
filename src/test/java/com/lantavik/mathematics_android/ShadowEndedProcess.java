package com.lantavik.mathematics_android;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/** Ends the crash handler where the device would end the process, so System.exit never runs in the test JVM. */
@Implements(Process.class)
public class ShadowEndedProcess extends ShadowProcess {

    static class Ended extends RuntimeException {
    }

    @Implementation
    protected static void killProcess(int pid) {
        // Throwing unwinds the crash handler here, so nothing after killProcess runs, System.exit
        // included.
        throw new Ended();
    }
}
