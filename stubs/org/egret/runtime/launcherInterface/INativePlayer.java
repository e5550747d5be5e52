package org.egret.runtime.launcherInterface;

/** Stand-in for the Egret engine's player interface: only the callback of a call from JS. */
public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
