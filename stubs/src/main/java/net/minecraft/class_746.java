// Stand-in for Minecraft 1.16.5's class_746 (ClientPlayerEntity): the player this client controls.
// Its keyboard input (class_743) is read each tick and sets whether it sneaks; what it says goes
// to its network handler.
package net.minecraft;

public class class_746 extends class_742 {

    /** networkHandler */
    public final class_634 field_3944;
    /** input */
    public final class_744 field_3913;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.field_3944 = networkHandler;
        this.field_3913 = new class_743(client.field_1690);
    }

    /** sendChatMessage: a message or a "/command" */
    public void method_3142(String message) { field_3944.sentChat.add(message); }

    /** dropSelectedItem: one of the selected stack (or all of it) leaves the inventory */
    public boolean method_3133(boolean entireStack) {
        // Only the stack shrinks here; the real dropSelectedItem also sends a drop packet to the
        // server.
        class_1799 stack = field_7514.method_7391();
        if (stack.method_7960()) return false;
        stack.method_7934(entireStack ? stack.method_7947() : 1);
        return true;
    }

    @Override
    public void method_7277(class_1297 target) { class_310.method_1551().field_1713.method_3051(target, class_2398.field_11205); }

    @Override
    public void method_5773() {
        super.method_5773();
        field_3913.method_3129(method_5715());
        method_5660(field_3913.field_3903);
    }
}
