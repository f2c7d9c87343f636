/*
 * Tracks light emission for phantom blocks in the current client level and tells that level's
 * class_3562 engine which sections and positions to recheck. update rebuilds the source map from
 * PhantomBlocks.snapshot and compares it with the previous map and section set. emission answers
 * lookups for the tracked level only. reset clears every field.
 */
package dev.obtevik.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1922;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_3562;
import net.minecraft.class_4076;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class PhantomLighting {
    private static volatile class_638 world;
    /**
     * Replaced with a fresh immutable map on each update and never modified, so emission always
     * reads a complete map.
     */
    private static volatile Map<class_2338,Integer>sources=Map.of();
    private static int ticks;
    private static Set<class_4076>sections=Set.of();
    private PhantomLighting(){}
    /**
     * Any other view, or any position not in sources, gives 0.
     */
    public static int emission(class_1922 view,class_2338 pos){return view==world?sources.getOrDefault(pos,0):0;}
    public static void update(class_638 level){
        // A new level drops all stored state, so positions from the old level never answer
        // emission for the new one.
        if(world!=level){sources=Map.of();sections=Set.of();world=level;ticks=0;}
        if(level==null)return;
        Map<class_2338,Integer>next=new HashMap<>();
        // Only states with method_26213 above 0 that PhantomGuide.render accepts become sources.
        // While hidden, next stays empty, so every previous source counts as changed.
        if(PhantomView.isVisible())PhantomBlocks.snapshot().forEach((pos,state)->{if(state.method_26213()>0&&PhantomGuide.render(pos))next.put(pos,state.method_26213());});
        Map<class_2338,Integer>previous=sources;sources=Map.copyOf(next);
        class_3562 light=level.method_22336().method_15562(class_1944.field_9282);Set<class_4076>nextSections=new HashSet<>();
        for(class_2338 pos:next.keySet())if(level.method_22340(pos))nextSections.add(class_4076.method_18682(pos));
        // Every 20 ticks all lit sections and sources are refreshed, not only the changed ones.
        boolean refresh=++ticks%20==0;
        // A section not present last update is passed false. On every 20th update all current
        // sections are passed again, for example when ticks goes from 19 to 20.
        for(class_4076 section:nextSections)if(refresh||!sections.contains(section))light.method_15551(section,false);
        // A section that no longer holds a source gets e true if its base position is not loaded,
        // or if the chunk section at base's y reports method_38292.
        for(class_4076 section:sections)if(!nextSections.contains(section)){class_2338 base=section.method_19767();boolean e=!level.method_22340(base)||level.method_8500(base).method_38259(level.method_31602(base.method_10264())).method_38292();light.method_15551(section,e);}
        sections=Set.copyOf(nextSections);
        Set<class_2338>changed=new HashSet<>(previous.keySet());changed.addAll(next.keySet());
        // Positions in either map are queued with method_15513 when their emission differs (a
        // missing entry counts as null), or on a refresh update, provided they are loaded.
        for(class_2338 pos:changed)if(refresh||!Objects.equals(previous.get(pos),next.get(pos)))if(level.method_22340(pos))light.method_15513(pos);
    }
    public static void reset(){world=null;sources=Map.of();sections=Set.of();ticks=0;}
}
