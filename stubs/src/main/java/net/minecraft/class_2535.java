// Stand-in for Minecraft 1.16.5's class_2535 (ClientConnection): the stand-in world's local
// connection; open until something disconnects it, with the reason kept.
package net.minecraft;

public class class_2535 {

    private final boolean encrypted;
    /**
     * Open is judged by this being null, so disconnecting with null keeps the connection open.
     * Minecraft closes the channel regardless.
     */
    private class_2561 disconnectReason;

    public class_2535(boolean encrypted) { this.encrypted = encrypted; }

    /** isEncrypted: a local connection is not */
    public boolean method_10771() { return encrypted; }

    /** isOpen */
    public boolean method_10758() { return disconnectReason == null; }

    /** disconnect */
    public void method_10747(class_2561 reason) { disconnectReason = reason; }

    /** getDisconnectReason: null while open */
    public class_2561 method_10748() { return disconnectReason; }
}
