/*
 * Shows an editor screen for one stored phantom block position, with three tabs: block state
 * properties, container slots, and the text of one side of a sign. Each rebuild reads the current
 * state from PhantomBlocks again, so tab and page buttons only update fields and call
 * method_41843. Every edit goes through change, which runs it inside PhantomHistory.edit. The
 * static setItem and setSign do the actual writes against PhantomBlockEntities. Each tick closes
 * the screen once the world differs, the player is gone, phantom mode is off or the block is no
 * longer visible.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1263;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2509;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2769;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_8242;

/** Editor for a phantom block's state properties, container contents and sign text. */
@Environment(EnvType.CLIENT)
public final class PhantomBlockScreen extends class_437 {
	/**
	 * Chooses the sign face being edited: FRONT maps to method_49843(true) and the "front_text"
	 * key, BACK to false and "back_text".
	 */
	public enum SignTextSlot { FRONT, BACK }
	private final class_1937 world;
	private final class_2338 pos;
	private final class_437 parent;
	/**
	 * 0 is block state, 1 is contents, 2 is sign; the constructor picks 1 or 2 from the entity
	 * type, otherwise it stays 0.
	 */
	private int tab;
	/**
	 * Zero-based page on the current tab, clamped again in properties and contents because the
	 * page count can shrink between rebuilds.
	 */
	private int page;
	/**
	 * Container slot picked by a slot button; it starts at 0 and survives page changes, so Set and
	 * Clear act on slot 0 until another slot is picked.
	 */
	private int selected;
	/**
	 * Parallel with itemSlots: entry i of each belongs to the same slot button, and render pairs
	 * them to draw the slot's item over its button.
	 */
	private final List<class_4185> itemButtons=new ArrayList<>();
	private final List<Integer> itemSlots=new ArrayList<>();
	private String status="Phantom data only • sneak-right-click to place against blocks.";
	/**
	 * Working copy of the four sign lines, filled in sign() and updated by each text field's
	 * listener; the save button passes it to setSign.
	 */
	private final List<String> lines=new ArrayList<>();
	/**
	 * left and span are recomputed on each init, e.g. width 300 gives span 284 and left 8, while
	 * width 800 caps span at 390 and gives left 205.
	 */
	private int left;
	private int span;
	private SignTextSlot signSide=SignTextSlot.FRONT;

	/**
	 * The tab is chosen once here; when no state is stored at pos, tab stays 0.
	 */
	public PhantomBlockScreen(class_1937 world,class_2338 pos,class_437 parent){
		super(class_2561.method_43470("Phantom block"));
		this.world=world;
		this.pos=pos.method_10062();
		this.parent=parent;
		class_2680 state=PhantomBlocks.get(pos);
		if(state!=null){
			var entity=PhantomBlockEntities.get(world,pos,state);
			tab=entity instanceof class_1263?1:entity instanceof class_2625?2:0;
		}
	}
	/**
	 * Registers the button through method_37063 and returns it, so callers can set field_22763 in
	 * the same expression.
	 */
	private class_4185 button(String text,int x,int y,int width,Runnable action){
		return method_37063(class_4185.method_46430(class_2561.method_43470(text),b->action.run()).method_46434(x,y,width,20).method_46431());
	}
	/**
	 * Looks the state up on each call, so a removed block yields null instead of an entity for the
	 * old state.
	 */
	private class_2586 entity(){
		var state=PhantomBlocks.get(pos);
		return state==null?null:PhantomBlockEntities.get(world,pos,state);
	}

	/**
	 * Runs on every rebuild, hence the cleared slot lists; with no stored state nothing is added,
	 * not even Done.
	 */
	@Override protected void method_25426(){
		span=Math.min(390,field_22789-16);left=(field_22789-span)/2;
		itemButtons.clear();itemSlots.clear();
		var state=PhantomBlocks.get(pos);
		if(state==null)return;
		var entity=entity();int tabWidth=span/3;
		// A tab's button is disabled while that tab is open, except the sign button, which stays
		// enabled so a second press flips the side: on tab 2 with FRONT it switches to BACK.
		button("Block state",left,52,tabWidth-4,()->{tab=0;page=0;method_41843();}).field_22763=tab!=0;
		button("Contents",left+tabWidth,52,tabWidth-4,()->{tab=1;page=0;method_41843();}).field_22763=entity instanceof class_1263&&tab!=1;
		button("Sign: "+signSide.name(),left+tabWidth*2,52,tabWidth-4,()->{if(tab==2)signSide=signSide==SignTextSlot.FRONT?SignTextSlot.BACK:SignTextSlot.FRONT;tab=2;page=0;method_41843();}).field_22763=entity instanceof class_2625;
		// A tab of 1 or 2 whose entity no longer has the matching type builds no body at all.
		if(tab==0)properties(state);
		else if(tab==1&&entity instanceof class_1263 container)contents(container);
		else if(tab==2&&entity instanceof class_2625 sign)sign(sign);
		button("Done",left+span-70,field_22790-27,70,this::method_25419);
	}

	private void properties(class_2680 state){
		// Sorting by method_11899, the name shown on each button, keeps the order stable across
		// rebuilds.
		List<class_2769<?>> list=state.method_28501().stream().sorted(Comparator.comparing(class_2769::method_11899)).toList();
		// Rows fill the height left after 157 pixels: at height 300 that is (300-157)/24 = 5 rows;
		// with 12 properties the last page is (12-1)/5 = 2.
		int rows=Math.max(1,(field_22790-157)/24);page=Math.min(page,Math.max(0,(list.size()-1)/rows));
		for(int row=0;row<rows;row++){
			int index=page*rows+row;if(index>=list.size())break;class_2769<?> property=list.get(index);
			// The action reads the stored state again at click time, so it cycles from the latest
			// value rather than from the captured state. Three properties stay disabled: two
			// class_2741 constants, and class_2244.field_11177 on class_2244 blocks.
			button(property.method_11899()+": "+state.method_11654(property),left,82+24*row,span-4,()->change("Change block property",()->PhantomUse.set(world,pos,PhantomBlocks.get(pos).method_28493(property)))).field_22763=property!=class_2741.field_12533&&property!=class_2741.field_12483&&!(state.method_26204() instanceof class_2244&&property==class_2244.field_11177);
		}
		// Ceiling division, e.g. 12 properties at 5 rows gives (12+4)/5 = 3 pages.
		navigation((list.size()+rows-1)/rows);
	}

	private void navigation(int pages){
		// With 0 pages (no properties) both buttons stay disabled.
		button("Previous",left,field_22790-56,span/3-4,()->{page--;method_41843();}).field_22763=page>0;
		button("Next",left+span/3,field_22790-56,span/3-4,()->{page++;method_41843();}).field_22763=page+1<pages;
	}

	private void contents(class_1263 container){
		// At most 3 rows of 9 slots: height 240 gives min(3, 80/20) = 3 rows and 27 slots per
		// page; a 54-slot container then ends on page 53/27 = 1. x centres the 180-pixel grid.
		int visibleRows=Math.max(1,Math.min(3,(field_22790-160)/20));int perPage=visibleRows*9;page=Math.min(page,Math.max(0,(container.method_5439()-1)/perPage));int x=field_22789/2-90;
		// Each button captures its own slot. The break only ends the column loop, but later rows
		// start past the size too and add nothing.
		for(int row=0;row<visibleRows;row++)for(int column=0;column<9;column++){int slot=page*perPage+row*9+column;if(slot>=container.method_5439())break;itemSlots.add(slot);itemButtons.add(button("",x+column*20,82+row*20,20,()->{selected=slot;status="Selected slot "+(slot+1)+". Set it from your held phantom item.";}));}
		// The > button is enabled while slots remain past this page, e.g. 27 slots on page 0 gives
		// 27 < 27, which is false.
		int y=82+visibleRows*20+4;button("<",left,y,24,()->{page--;method_41843();}).field_22763=page>0;button(">",left+28,y,24,()->{page++;method_41843();}).field_22763=(page+1)*perPage<container.method_5439();
		button("Set slot from held item",left,field_22790-56,span*2/3-4,()->change("Set phantom container slot",()->setItem(world,pos,selected,PhantomUse.held(field_22787))));
		button("Clear slot",left+span*2/3,field_22790-56,span/3-4,()->change("Clear phantom container slot",()->setItem(world,pos,selected,class_1799.field_8037)));
	}
	/**
	 * Throws IllegalArgumentException when the block is gone, its entity is not a class_1263, or
	 * the slot is out of range; change shows that message as status.
	 */
	public static void setItem(class_1937 world,class_2338 pos,int slot,class_1799 item){
		class_2680 state=PhantomBlocks.get(pos);if(state==null)throw new IllegalArgumentException("This phantom block no longer exists.");
		class_2586 entity=PhantomBlockEntities.get(world,pos,state);if(!(entity instanceof class_1263 container)||slot<0||slot>=container.method_5439())throw new IllegalArgumentException("Invalid local container slot.");
		// The entity's world is set to null for the write and restored in finally, even when the
		// write throws; the stack is stored as a method_7972 copy of the given item.
		entity.method_31662(null);try{container.method_5447(slot,item.method_7972());}finally{entity.method_31662(world);}
	}
	private void sign(class_2625 sign){
		// The fields below index rows 0 to 3, so this expects at least four lines from the chosen
		// side.
		lines.clear();for(var line:sign.method_49843(signSide==SignTextSlot.FRONT).method_49877(false))lines.add(line.getString());
		// Each field is capped at 90 characters, and its listener writes into lines at the index
		// captured for that row.
		for(int row=0;row<4;row++){int index=row;class_342 field=method_37063(new class_342(field_22793,left,78+row*21,span-4,20,class_2561.method_43470("Sign line "+(row+1))));field.method_1880(90);field.method_1852(lines.get(row));field.method_1863(value->lines.set(index,value));}
		button("Save text / apply held dye or ink",left,field_22790-56,span-4,()->change("Edit phantom sign",()->setSign(world,pos,signSide,lines,PhantomUse.held(field_22787))));
	}
	public static void setSign(class_1937 world,class_2338 pos,SignTextSlot side,List<String> lines,class_1799 held){
		class_2680 state=PhantomBlocks.get(pos);if(state==null)throw new IllegalArgumentException("This phantom sign no longer exists.");
		if(!(PhantomBlockEntities.get(world,pos,state) instanceof class_2625 sign))throw new IllegalArgumentException("Not a phantom sign.");
		// The text is immutable: each method_49857 returns a new value, so signText must be
		// reassigned on every row.
		var signText=sign.method_49843(side==SignTextSlot.FRONT);for(int row=0;row<4;row++)signText=signText.method_49857(row,class_2561.method_43470(lines.get(row)));
		// A dye item recolours the text; field_28410 sets the glow flag true and field_8794 sets
		// it false, and any other item leaves both unchanged.
		if(held.method_7909() instanceof class_1769 dye)signText=signText.method_49862(dye.method_7802());
		if(held.method_31574(class_1802.field_28410))signText=signText.method_49867(true);else if(held.method_31574(class_1802.field_8794))signText=signText.method_49867(false);
		// Only the chosen side's key is replaced in the entity's saved data, encoded through the
		// registry-aware codec; a failed encode throws from getOrThrow.
		var nbt=sign.method_38242(world.method_30349());nbt.method_10566(side==SignTextSlot.FRONT?"front_text":"back_text",class_8242.field_43298.encodeStart(world.method_30349().method_57093(class_2509.field_11560),signText).getOrThrow());
		// A new entity is built from that data and handed to PhantomBlockEntities.restore, rather
		// than changing the existing sign in place.
		var replacement=class_2586.method_11005(pos,state,nbt,world.method_30349());if(!(replacement instanceof class_2625))throw new IllegalArgumentException("Cannot update phantom sign.");replacement.method_31662(world);PhantomBlockEntities.restore(pos,replacement);
	}
	/**
	 * Does nothing when the client world is not this screen's world or phantom mode is off. On
	 * success it sets the status and rebuilds; on an exception only the status changes.
	 */
	private void change(String label,PhantomHistory.Edit action){
		if(field_22787.field_1687!=world||!PhantomMode.isActive())return;
		try{PhantomHistory.edit(world,label,action);status=label+" saved.";method_41843();}
		catch(Exception error){status="Could not edit: "+error.getMessage();}
	}
	/**
	 * Closes to no screen rather than to parent, unlike method_25419.
	 */
	@Override public void method_25393(){if(field_22787.field_1687!=world||field_22787.field_1724==null||!PhantomMode.isActive()||PhantomBlocks.visible(pos)==null)field_22787.method_29970(null);}
	@Override public void method_25419(){field_22787.method_29970(parent);}
	@Override public boolean method_25421(){return false;}
	/**
	 * The title falls back to field_22785 once the block is gone. Status is wrapped to the width
	 * minus 16, and super draws the buttons before the slot overlays, so items and highlight
	 * appear on top.
	 */
	@Override public void method_25394(class_332 context,int mouseX,int mouseY,float delta){
		class_2680 state=PhantomBlocks.get(pos);
		context.method_27534(field_22793,state==null?field_22785:state.method_26204().method_9518(),field_22789/2,14,0xFFFFFFFF);context.method_25300(field_22793,"Phantom block at "+pos.method_23854(),field_22789/2,32,0xFF80D8FF);
		context.method_25300(field_22793,field_22793.method_27523(status,field_22789-16),field_22789/2,field_22790-72,0xFFCCCCCC);super.method_25394(context,mouseX,mouseY,delta);
		// Marks the selected slot with a translucent square and shows a tooltip only for a hovered
		// slot that is not empty.
		if(tab==1&&entity() instanceof class_1263 container)for(int index=0;index<itemButtons.size();index++){var button=itemButtons.get(index);int slot=itemSlots.get(index);var item=container.method_5438(slot);if(slot==selected)context.method_25294(button.method_46426(),button.method_46427(),button.method_46426()+20,button.method_46427()+20,0x8080D8FF);context.method_51445(item,button.method_46426()+2,button.method_46427()+2);if(button.method_25405(mouseX,mouseY)&&!item.method_7960())context.method_51446(field_22793,item,mouseX,mouseY);}
		if(tab==0&&state!=null&&state.method_28501().isEmpty())context.method_25300(field_22793,"This block has no editable state properties.",field_22789/2,94,0xFFCCCCCC);
	}
}
