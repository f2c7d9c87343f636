// Stand-in for Minecraft 1.21 AbstractDecorationEntity (intermediary class_1530): an entity hung on a block face.
package net.minecraft;

/**
 * Positions a hanging entity against its block face when it is built, derives its box from width
 * and height, and method_6888 checks the blocks behind it.
 */
public abstract class class_1530 extends class_1297 {
    protected final class_2338 field_99180;
    protected final class_2350 field_99181;

    protected class_1530(class_1299<?> type, class_1937 world, class_2338 pos, class_2350 facing) {
        super(type, world);
        field_99180 = pos;
        field_99181 = facing;
        // This runs before subclass fields are set, so width() and height() must cope with that.
        // The painting subclass positions itself again afterwards.
        method_99182();
    }

    /** Width and height in blocks, thickness 1/16. */
    protected abstract double width();
    protected abstract double height();

    /** Puts the entity flat against the block behind it, centred on the faces it covers. */
    protected void method_99182() {
        double t = 1 / 32.0;
        class_243 c = class_243.method_24953(field_99180).method_1019(new class_243(
                field_99181.method_10148() * (t - 0.5), field_99181.method_10164() * (t - 0.5), field_99181.method_10165() * (t - 0.5)));
        if (!field_99181.method_10166().method_10178()) {
            double side = width() % 2 == 0 ? 0.5 : 0, up = height() % 2 == 0 ? 0.5 : 0;
            c = c.method_1019(new class_243(-field_99181.method_10165() * side, up, field_99181.method_10148() * side));
        }
        method_33574(c);
    }

    @Override public class_238 method_5829() {
        double t = 1 / 32.0, w = width() / 2, h = height() / 2;
        double hx = field_99181.method_10148() != 0 ? t : w;
        double hy = field_99181.method_10164() != 0 ? t : field_99181.method_10166().method_10178() ? w : h;
        double hz = field_99181.method_10165() != 0 ? t : field_99181.method_10166().method_10178() ? h : w;
        double x = method_23317(), y = method_23318(), z = method_23321();
        return new class_238(x - hx, y - hy, z - hz, x + hx, y + hy, z + hz);
    }

    public class_2338 method_6896() { return field_99180; }
    public class_2350 method_5735() { return field_99181; }

    /** Every block behind the entity must be solid (not replaceable). */
    public boolean method_6888() {
        class_238 box = method_5829().method_989(-field_99181.method_10148() * 0.5, -field_99181.method_10164() * 0.5,
                -field_99181.method_10165() * 0.5);
        for (int x = (int) Math.floor(box.field_1323 + 1e-4); x <= (int) Math.floor(box.field_1320 - 1e-4); x++)
            for (int y = (int) Math.floor(box.field_1322 + 1e-4); y <= (int) Math.floor(box.field_1325 - 1e-4); y++)
                for (int z = (int) Math.floor(box.field_1321 + 1e-4); z <= (int) Math.floor(box.field_1324 - 1e-4); z++)
                    if (method_73183().method_8320(new class_2338(x, y, z)).method_45474()) return false;
        return true;
    }
}
