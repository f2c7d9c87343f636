/*
 * Keeps the phantom block states of one world in a static insertion-ordered map, plus an index
 * from chunk-section key to the positions in that section, so ray casts can test only nearby
 * blocks. Nearly all methods are synchronized on the class, and every change drops the cached
 * read-only snapshot and notifies PhantomModels. bindWorld resets the other phantom subsystems and
 * empties the store whenever the world differs. A block counts as hidden when its real position is
 * not loaded or holds something other than air or a class_2404; visible and raycast skip hidden
 * blocks.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4076;

/** Client-local store of phantom block states, indexed by chunk section. */
@Environment(EnvType.CLIENT)
public final class PhantomBlocks {
	/**
	 * Insertion order is kept so that snapshot copies blocks in the order they were placed.
	 */
	private static final Map<class_2338,class_2680> BLOCKS=new LinkedHashMap<>();
	/**
	 * State used by put(pos); every put(pos,state) also makes its state the new selection.
	 * selected() and select are not synchronized.
	 */
	private static class_2680 selected=class_2246.field_10340.method_9564();
	private static class_1937 previewWorld;
	/**
	 * Cached read-only copy of BLOCKS; null means it must be rebuilt on the next snapshot() call.
	 */
	private static Map<class_2338,class_2680> snapshot;
	/**
	 * Section sets are removed when they become empty in remove; in put, the set ignores a
	 * position that is already present.
	 */
	private static final Map<Long,Set<class_2338>> sections=new HashMap<>();
	private static void changed(class_2338 pos){snapshot=null;PhantomModels.changed(pos);}
	private static void cleared(){snapshot=null;sections.clear();PhantomModels.viewChanged();}
	private PhantomBlocks(){}

	/**
	 * Does nothing for the same world; the previous world, null on the first bind, goes to
	 * PhantomAutosave.leaving before anything is cleared.
	 */
	public static synchronized void bindWorld(class_1937 world){
		if(previewWorld!=world){PhantomAutosave.leaving(previewWorld);PhantomHotbar.reset();PhantomHistory.reset();PhantomEdits.reset();PhantomGuide.reset();PhantomSupplies.reset();PhantomUse.reset();PhantomFastPlace.resetGesture();BLOCKS.clear();cleared();PhantomModels.invalidate();PhantomDecorations.clear();PhantomBlockEntities.clear();previewWorld=world;}
	}
	public static synchronized Map<class_2338,class_2680> snapshot(){if(snapshot==null)snapshot=Collections.unmodifiableMap(new LinkedHashMap<>(BLOCKS));return snapshot;}
	public static synchronized boolean isBoundTo(class_1937 world){return previewWorld==world;}
	public static synchronized boolean contains(class_2338 pos){return BLOCKS.containsKey(pos);}

	public static synchronized class_2680 get(class_2338 pos){return BLOCKS.get(pos);}
	public static synchronized void put(class_2338 pos){put(pos,selected);}
	/**
	 * The entity is updated first. The section index and change notice happen only when the stored
	 * reference differs, so putting the same state object again only updates selected.
	 */
	public static synchronized void put(class_2338 pos,class_2680 state){
		PhantomBlockEntities.updateState(pos,state);
		class_2338 key=pos.method_10062();class_2680 old=BLOCKS.put(key,state);
		if(old!=state){
			sections.computeIfAbsent(class_4076.method_33706(key),k->new HashSet<>()).add(key);
			changed(key);
		}selected=state;
	}
	/**
	 * The entity is removed even when no block is stored; the method returns false in that case.
	 */
	public static synchronized boolean remove(class_2338 pos){PhantomBlockEntities.remove(pos);if(BLOCKS.remove(pos)==null)return false;long section=class_4076.method_33706(pos);Set<class_2338> set=sections.get(section);if(set!=null){set.remove(pos);if(set.isEmpty())sections.remove(section);}changed(pos);return true;}
	public static synchronized void clear(){BLOCKS.clear();cleared();PhantomDecorations.clear();PhantomBlockEntities.clear();}
	/**
	 * The real block is read inside a PhantomWorld.read(null) scope that try-with-resources
	 * closes.
	 */
	public static synchronized boolean isHidden(class_2338 pos){
		if(previewWorld==null||!BLOCKS.containsKey(pos))return false;
		try(PhantomWorld ignored=PhantomWorld.read(null)){
			if(!previewWorld.method_22340(pos))return true;
			class_2680 real=previewWorld.method_8320(pos);return !real.method_26215()&&!(real.method_26204() instanceof class_2404);
		}
	}
	public static synchronized class_2680 visible(class_2338 pos){return isHidden(pos)?null:BLOCKS.get(pos);}
	public static class_2680 selected(){return selected;}
	public static void select(class_2680 state){selected=state;}

	/**
	 * With no world, each candidate is tested against a plain unit cube.
	 */
	public static synchronized class_3965 raycast(class_243 start,class_243 end){
		return raycast(start,end,null,class_3726.method_16194());
	}

	public static synchronized class_3965 raycast(class_243 start,class_243 end,class_1922 world,class_3726 context){
		class_3965 nearest=null;double nearestDistance=Double.MAX_VALUE;
		// The range is in section coordinates, padded by one section on each side, so a ray inside
		// one section checks 3x3x3 = 27 sections.
		int minX=class_4076.method_42615(Math.min(start.field_1352,end.field_1352))-1;
		int maxX=class_4076.method_42615(Math.max(start.field_1352,end.field_1352))+1;
		int minY=class_4076.method_42615(Math.min(start.field_1351,end.field_1351))-1;
		int maxY=class_4076.method_42615(Math.max(start.field_1351,end.field_1351))+1;
		int minZ=class_4076.method_42615(Math.min(start.field_1350,end.field_1350))-1;
		int maxZ=class_4076.method_42615(Math.max(start.field_1350,end.field_1350))+1;
		long volume=(long)(maxX-minX+1)*(maxY-minY+1)*(maxZ-minZ+1);
		Collection<class_2338> candidates;
		// Above 4096 sections, or when the product overflows to a negative value, every stored
		// block is scanned instead.
		if(volume<=4096&&volume>=0){
			ArrayList<class_2338> local=new ArrayList<>();
			for(int x=minX;x<=maxX;x++)for(int y=minY;y<=maxY;y++)for(int z=minZ;z<=maxZ;z++){Set<class_2338> set=sections.get(class_4076.method_18685(x,y,z));if(set!=null)local.addAll(set);}
			candidates=local;
		}else candidates=BLOCKS.keySet();
		for(class_2338 pos:candidates){
			if(isHidden(pos))continue;
			class_238 unit=new class_238(0.0,0.0,0.0,1.0,1.0,1.0);
			// With a world, the stored state's method_26172 shape replaces the cube. method_1025
			// gives the distance used only to keep the nearest hit.
			class_3965 result=world==null?class_238.method_1010(List.of(unit),start,end,pos):BLOCKS.get(pos).method_26172(world,pos,context).method_1092(start,end,pos);
			if(result==null)continue;double distance=start.method_1025(result.method_17784());
			if(distance<nearestDistance){nearest=result;nearestDistance=distance;}
		}
		return nearest;
	}
}
