// Stand-in for Minecraft 1.21 ClientPlayerInteractionManager (intermediary class_636): game mode, block breaking and use/interact, sent to the server.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private final class_634 network;
    private class_1934 gameMode = class_1934.field_9215;
    private class_2338 breaking;
    private float progress;
    private int cooldown, nextSyncId = 1;

    public class_636(class_310 client, class_634 network) {
        this.client = client;
        this.network = network;
    }

    public class_1934 method_2920() { return gameMode; }

    /** Sets the game mode and the player's abilities to match it. */
    public void method_2907(class_1934 mode) {
        gameMode = mode;
        if (client.field_1724 != null) mode.method_99020(client.field_1724.method_31549());
    }

    /** destroyBlock: the block becomes air, with its break sound. */
    public boolean method_99300(class_2338 pos) {
        class_1937 world = client.field_1687;
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || !world.method_99950(pos, class_2246.field_10124.method_9564())) return false;
        class_2498 sounds = state.method_26231();
        world.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sounds.method_10595(),
                class_3419.field_15245, (sounds.method_10597() + 1) / 2, sounds.method_10599() * 0.8f, false);
        return true;
    }

    /** startDestroyBlock: creative breaks at once; survival starts breaking (10 ticks of continueDestroyBlock). */
    public boolean method_99301(class_2338 pos, class_2350 side) {
        if (!client.field_1724.method_31549().field_7476) return false;
        network.method_99200(new class_2846("START_DESTROY_BLOCK", pos, side));
        breaking = null;
        if (gameMode == class_1934.field_9220) {
            cooldown = 5;
            method_99300(pos);
        } else {
            breaking = pos;
            progress = 0;
        }
        return true;
    }

    /** continueDestroyBlock: called each tick while attack is held on a block. */
    public boolean method_99302(class_2338 pos, class_2350 side) {
        if (gameMode == class_1934.field_9220) return cooldown-- > 0 || method_99301(pos, side);
        if (!pos.equals(breaking)) return method_99301(pos, side);
        progress += 0.1f;
        if (progress >= 1) {
            network.method_99200(new class_2846("STOP_DESTROY_BLOCK", pos, side));
            breaking = null;
            method_99300(pos);
        }
        return true;
    }

    /** useItemOn: opens a container's menu with its screen, else uses the held item on the block; as in the game, the packet goes out after. */
    public class_1269 method_99303(class_746 player, class_1268 hand, class_3965 hit) {
        class_1269 result = use(player, hand, hit);
        network.method_99200(new class_2885(hand, hit));
        return result;
    }

    private class_1269 use(class_746 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        if (!player.method_5715() || stack.method_7960()) {
            class_2586 entity = client.field_1687.method_8321(hit.method_17777());
            if (entity instanceof class_1263 container) {
                player.field_7512 = entity.method_11010().method_26204() instanceof class_2480
                        ? new class_1733(nextSyncId++, player.method_31548(), container)
                        : new class_1707(nextSyncId++, player.method_31548(), container);
                // The container's screen: closing it closes the menu.
                client.method_29970(new class_437(entity.method_11010().method_26204().method_9518()) {
                    @Override public boolean method_25421() { return false; }
                    @Override public void method_25419() {
                        player.method_99110();
                        super.method_25419();
                    }
                });
                return class_1269.field_99010;
            }
        }
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_99603(new class_1750(player, hand, stack, hit));
    }

    /** useItem: the held item used in the air (no item here does anything). */
    public class_1269 method_99304(class_1657 player, class_1268 hand) {
        network.method_99200(new class_2886(hand, player.method_36454(), player.method_36455()));
        return class_1269.field_5811;
    }

    /** interact: use on an entity. */
    public class_1269 method_99305(class_1657 player, class_1297 entity, class_1268 hand) {
        network.method_99200(new class_2824(entity.method_5628(), hand));
        return class_1269.field_5811;
    }
}
