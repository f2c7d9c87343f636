// Stand-in for Minecraft 1.21 ClientPlayNetworkHandler (intermediary class_634): applies incoming inventory packets to the player.
package net.minecraft;

public class class_634 extends class_8673 implements class_2602 {
    private final class_310 client;
    /** The server's own record of the player's real inventory: the slots it has sent, and what the player's packets report. */
    private final class_1661 server = new class_1661();

    public class_634(class_310 client) { this.client = client; }

    /** Handles an incoming packet on the game thread. */
    public void method_99220(class_2596<class_2602> packet) { packet.method_65081(this); }

    /** The server gives the player items: slot updates for the slots they go to in its record (computed now, as the server would). */
    public void method_99221(class_1799 stack) {
        int left = stack.method_7947(), slot;
        while (left > 0 && (slot = server.method_99051(stack)) >= 0) {
            class_1799 there = server.method_5438(slot);
            int had = there.method_7960() ? 0 : there.method_7947(), count = Math.min(had + left, stack.method_7914());
            left -= count - had;
            server.method_5447(slot, stack.method_46651(count));
            method_99220(new class_99102(-2, slot, stack.method_46651(count)));
        }
    }

    /** The server follows what the player did: its record takes the player's inventory as it stands when a player packet arrives. */
    @Override protected void method_99202() {
        for (int i = 0; i < server.method_5439(); i++) server.method_5447(i, client.field_1724.method_31548().method_5438(i).method_7972());
    }

    private class_1703 menu(int syncId) {
        class_746 player = client.field_1724;
        return syncId == 0 ? player.field_7498 : player.field_7512.field_99660 == syncId ? player.field_7512 : null;
    }

    @Override public void method_99111(class_99101 packet) {
        class_1703 menu = menu(packet.syncId());
        if (menu == null) return;
        for (int i = 0; i < packet.contents().size() && i < menu.field_7761.size(); i++) menu.method_7611(i).method_7673(packet.contents().get(i));
        menu.method_34254(packet.cursor());
    }

    @Override public void method_99112(class_99102 packet) {
        if (packet.syncId() == -2) client.field_1724.method_31548().method_5447(packet.slot(), packet.stack());
        else if (menu(packet.syncId()) != null) menu(packet.syncId()).method_7611(packet.slot()).method_7673(packet.stack());
    }

    @Override public void method_99113(class_99103 packet) { client.field_1724.field_7512.method_34254(packet.stack()); }

    @Override public void method_99114(class_99104 packet) {
        if (class_1661.method_7380(packet.slot())) client.field_1724.method_31548().method_61496(packet.slot());
    }
}
