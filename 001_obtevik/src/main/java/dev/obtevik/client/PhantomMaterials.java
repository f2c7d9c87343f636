/*
 * Totals the items a phantom build needs. current multiplies each phantom block's materials by
 * quantity and adds one per decoration material, one per frame item and one per stand slot. Totals
 * are merged by item and sorted by display name, ignoring case. text turns the list into a plain
 * report, one line per item.
 */
package dev.obtevik.client;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1533;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2742;
import net.minecraft.class_2756;
import net.minecraft.class_2758;
import net.minecraft.class_2771;

@Environment(EnvType.CLIENT)
public final class PhantomMaterials {
    @Environment(EnvType.CLIENT)
    public record Entry(class_1799 stack,int count){
        /**
         * Splits count by the item's method_7914 size; for example, 130 with a size of 64 gives "2
         * stacks + 2".
         */
        public String stacks(){int size=stack.method_7914();return count/size+" stacks + "+count%size;}
    }
    private PhantomMaterials(){}
    public static int quantity(class_2680 state){
        // Rules are checked in order: field_12533 at field_12609 counts 0, field_12483 at
        // field_12560 counts 0, and field_12485 at field_12682 counts 2.
        if(state.method_28498(class_2741.field_12533)&&state.method_11654(class_2741.field_12533)==class_2756.field_12609)return 0;
        if(state.method_28498(class_2741.field_12483)&&state.method_11654(class_2741.field_12483)==class_2742.field_12560)return 0;
        if(state.method_28498(class_2741.field_12485)&&state.method_11654(class_2741.field_12485)==class_2771.field_12682)return 2;
        // Otherwise the first of these four integer properties the state has is the count; for
        // example, field_12543 at 3 gives 3. With none of them, the count is 1.
        for(class_2758 property:List.of(class_2741.field_27220,class_2741.field_12543,class_2741.field_12509,class_2741.field_12536))if(state.method_28498(property))return state.method_11654(property);
        return 1;
    }
    public static List<Entry> current(){
        Map<class_1792,Integer>amounts=new HashMap<>();
        // Every stack from materials gets the state's full quantity, so a state counting 2 adds 2
        // of each listed item.
        PhantomBlocks.snapshot().values().forEach(state->PhantomItemUse.materials(state).forEach(stack->add(amounts,stack,quantity(state))));
        for(PhantomDecorations.Preview preview:PhantomDecorations.snapshot()){
            add(amounts,preview.material(),1);
            if(preview.entity()instanceof class_1533 frame)add(amounts,frame.method_6940(),1);
            if(preview.entity()instanceof class_1531 stand)for(class_1304 slot:class_1304.values())add(amounts,stand.method_6118(slot),1);
        }
        // The new class_1799 only shows the item; the total is kept in Entry.count.
        return amounts.entrySet().stream().map(e->new Entry(new class_1799(e.getKey()),e.getValue())).sorted(Comparator.comparing(e->e.stack().method_7964().getString(),String.CASE_INSENSITIVE_ORDER)).toList();
    }
    /**
     * Skips empty stacks, field_8162 stacks and counts of 0 or less. Totals are keyed by item, so
     * stacks of the same item share one entry.
     */
    private static void add(Map<class_1792,Integer>amounts,class_1799 stack,int count){if(!stack.method_7960()&&!stack.method_31574(class_1802.field_8162)&&count>0)amounts.merge(stack.method_7909(),count,Integer::sum);}
    public static String text(List<Entry>entries){StringBuilder text=new StringBuilder("Phantom build materials\n");for(Entry entry:entries)text.append(entry.stack().method_7964().getString()).append(": ").append(entry.count()).append(" (").append(entry.stacks()).append(")\n");return text.toString();}
}
