// Stand-in for Minecraft 1.21.11's ClientPacketListener (class_634): plain; here the client's end is wired to the server player's connection.
package net.minecraft;

public class class_634 {
    private final class_3244 server;

    public class_634(class_3244 server) {
        this.server = server;
    }

    public class_3244 server() {
        return server;
    }
}
