/*
 * Works out what using a held item on a phantom block would turn it into, writes that result into
 * the phantom block store, and lists the items needed to build a given state. preview tries a
 * fixed series of rules and returns a Change, or null when the item does nothing. apply reads the
 * visible phantom state, calls preview, then commit. commit either writes both halves of a
 * class_2323 pair or hands off to commitSingleOrChest, which may also change the paired chest
 * half. A sound plays only after a successful commit. materials is used separately to count build
 * materials.
 */
package dev.obtevik.client;

import dev.obtevik.mixin.client.AxeStrippablesAccessor;
import dev.obtevik.mixin.client.ShovelFlattenablesAccessor;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11582;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1821;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2272;
import net.minecraft.class_2275;
import net.minecraft.class_2276;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2362;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_2756;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3737;
import net.minecraft.class_5540;
import net.minecraft.class_5544;
import net.minecraft.class_5545;
import net.minecraft.class_5556;
import net.minecraft.class_5953;
import net.minecraft.class_5955;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class PhantomItemUse {
    /**
     * The resulting state, the sound to play for it, and copperTransform, which
     * commitSingleOrChest reads to decide whether a paired chest half changes too.
     */
    @Environment(EnvType.CLIENT)
    public record Change(class_2680 state, class_3414 sound, boolean copperTransform) {}
    private PhantomItemUse() {
    }
    /**
     * Shorthand for a Change with copperTransform false; only the two axe results at the end of
     * the class_1743 branch set it to true.
     */
    private static Change change(class_2680 s, class_3414 e){return new Change(s,e,false);}
    // Not every candle has a candle cake variant.
    private static class_2680 candleCake(class_5544 candle){try{return class_5545.method_31632(candle);}catch(NullPointerException ignored){return null;}}
    /**
     * Makes no changes itself and returns the first matching rule, so order matters: the
     * class_2362 and class_2275 branches return null when nothing matches, which means the waxing
     * and tool rules never run for those blocks. apply and commitSingleOrChest both call it.
     */
    public static Change preview(class_1937 world, class_2338 pos, class_2680 state, class_1799 stack, class_2350 clickedFace, class_2350 playerFacing) {
        if (state.method_26204() instanceof class_2362 pot) {
            // An empty pot (method_16231 is field_10124) takes a class_1747 item by scanning every
            // block in class_7923.field_41175 for a class_2362 holding that item's block. An empty
            // stack on a filled pot gives field_10495's default state.
            if (pot.method_16231() == class_2246.field_10124 && stack.method_7909() instanceof class_1747 potItem) {
                for (class_2248 b : class_7923.field_41175) {
                    if (b instanceof class_2362 p && p.method_16231() == potItem.method_7711())
                        return change(b.method_9564(), b.method_9564().method_26231().method_10598());
                }
            } else if (pot.method_16231() != class_2246.field_10124 && stack.method_7960())
                return change(class_2246.field_10495.method_9564(), state.method_26231().method_10598());
            // Any other item on a class_2362 block gives no change and skips the rest of preview.
            return null;
        }
        // Only a class_2272 whose field_10739 is 0 accepts a class_5544 candle. candleCake returns
        // null for candles without a cake form, and preview then falls through to the later rules.
        if (state.method_26204() instanceof class_2272 && state.method_11654(class_2272.field_10739) == 0 && stack.method_7909() instanceof class_1747 candleItem && candleItem.method_7711() instanceof class_5544 candle) {
            class_2680 cake=candleCake(candle);
            if(cake!=null)return change(cake,class_3417.field_26947);
        }
        if (state.method_26204() instanceof class_2275) {
            // Each of these items maps the class_2275 block to a fixed result; the field_27097 and
            // field_27878 results are set to level 3 of field_27206.
            if (stack.method_31574(class_1802.field_8705)) return change(class_2246.field_27097.method_9564().method_11657(class_5556.field_27206, 3), class_3417.field_14834);
            if (stack.method_31574(class_1802.field_8187)) return change(class_2246.field_27098.method_9564(), class_3417.field_15010);
            if (stack.method_31574(class_1802.field_27876)) return change(class_2246.field_27878.method_9564().method_11657(class_5556.field_27206, 3), class_3417.field_27847);
            // field_8550 only applies when method_32766 accepts the current state. The sound
            // depends on the block: field_27098 gives field_15202, field_27878 gives field_27846,
            // and anything else gives field_15126.
            if (stack.method_31574(class_1802.field_8550) && ((class_2275) state.method_26204()).method_32766(state)) return change(class_2246.field_10593.method_9564(),state.method_27852(class_2246.field_27098)?class_3417.field_15202:state.method_27852(class_2246.field_27878)?class_3417.field_27846:class_3417.field_15126);
            // Takes one level off: level 3 becomes 2, and level 1 becomes field_10593 instead of
            // 0.
            if (stack.method_31574(class_1802.field_8469) && state.method_27852(class_2246.field_27097)) {
                int amount = state.method_11654(class_5556.field_27206);
                return change(amount == 1 ? class_2246.field_10593.method_9564() : state.method_11657(class_5556.field_27206, amount - 1), class_3417.field_14779);
            }
            class_1844 potion = stack.method_58694(class_9334.field_49651);
            // The stack counts only when its class_1844 component matches class_1847.field_8991.
            // It turns field_10593 into field_27097 at its default state, or steps field_27206
            // with method_28493 while the level is below 3.
            if (stack.method_31574(class_1802.field_8574) && potion != null && potion.method_57401(class_1847.field_8991)) {
                if (state.method_27852(class_2246.field_10593)) return change(class_2246.field_27097.method_9564(), class_3417.field_14826);
                if (state.method_27852(class_2246.field_27097) && state.method_11654(class_5556.field_27206) < 3) return change(state.method_28493(class_5556.field_27206), class_3417.field_14826);
            }
            // An unmatched class_2275 block ends preview here, as in the class_2362 branch.
            return null;
        }
        // Applies only to class_3737 blocks that have field_12508. This branch has no final
        // return, so unmatched cases go on to the waxing and tool rules.
        if (state.method_26204() instanceof class_3737 && state.method_28498(class_2741.field_12508)) {
            boolean waterlogged = state.method_11654(class_2741.field_12508);
            if (stack.method_31574(class_1802.field_8705) && !waterlogged) {
                class_2680 filled = state.method_11657(class_2741.field_12508, true);
                // A class_5540 block filled this way also has field_12548 set to false.
                if (filled.method_26204() instanceof class_5540) filled = filled.method_11657(class_2741.field_12548, false);
                return change(filled, class_3417.field_14834);
            }
            if (stack.method_31574(class_1802.field_8550) && waterlogged)
                return change(state.method_11657(class_2741.field_12508, false), class_3417.field_15126);
        }
        // An empty Optional from method_34720 lets the field_20414 stack fall through to the later
        // rules.
        if (stack.method_31574(class_1802.field_20414)) {
            Optional<class_2680> waxed = class_5953.method_34720(state);
            if (waxed.isPresent()) return change(waxed.get(), class_3417.field_29543);
        }
        // The new field_10147 faces the clicked face, or, when that face lies on axis field_11052,
        // the opposite of playerFacing.
        if (state.method_27852(class_2246.field_46282) && stack.method_31574(class_1802.field_8868))
            return change(class_2246.field_10147.method_9564().method_11657(class_2276.field_10748, clickedFace.method_10166()==class_2350.class_2351.field_11052?playerFacing.method_10153():clickedFace), class_3417.field_14619);
        // For a class_1743 item, three lookups run in order: the strippables map, then
        // method_34735, then the field_29561 map. The first hit wins.
        if (stack.method_7909() instanceof class_1743) {
            class_2248 axeBlock=AxeStrippablesAccessor.obteVik$strippables().get(state.method_26204());
            if (axeBlock != null) return change(axeBlock.method_34725(state), class_3417.field_14675);
            Optional<class_2680> deoxidized = class_5955.method_34735(state);
            // Only these two results set copperTransform to true.
            if (deoxidized.isPresent()) return new Change(deoxidized.get(), class_3417.field_29541, true);
            class_2248 waxScraped = class_5953.field_29561.get().get(state.method_26204());
            if (waxScraped != null) return new Change(waxScraped.method_34725(state), class_3417.field_29542, true);
        }
        // Clicks on the field_11033 face are ignored. The map lookup and the read of the block
        // above pos run inside a PhantomWorld.read scope, which the try-with-resources closes on
        // exit. A flattenable block converts only when method_26215 holds above it.
        if (clickedFace!=class_2350.field_11033&&stack.method_7909() instanceof class_1821) {
            try (var ignored = PhantomWorld.read(world)) {
                class_2680 flatState = ShovelFlattenablesAccessor.obteVik$flattenables().get(state.method_26204());
                if(flatState!=null&&world.method_8320(pos.method_10084()).method_26215())return change(flatState, class_3417.field_14616);
            }
        }
        // field_28685 converts whatever is above it. The other blocks need method_26215 above pos:
        // field_10253 becomes field_10566, while field_10219, field_10194 and field_10566 become
        // field_10362.
        if(clickedFace!=class_2350.field_11033&&stack.method_7909() instanceof class_1794){
            if(state.method_27852(class_2246.field_28685))
                return change(class_2246.field_10566.method_9564(),class_3417.field_14846);
            try(var ignored=PhantomWorld.read(world)){
                if(world.method_8320(pos.method_10084()).method_26215()){
                    if(state.method_27852(class_2246.field_10253))
                        return change(class_2246.field_10566.method_9564(),class_3417.field_14846);
                    if(state.method_27852(class_2246.field_10219)||state.method_27852(class_2246.field_10194)||state.method_27852(class_2246.field_10566))
                        return change(class_2246.field_10362.method_9564(),class_3417.field_14846);
                }
            }
        }
        // No rule matched.
        return null;
    }
    /**
     * Returns false when pos has no visible phantom state or no rule applies. Returns true once a
     * rule matches, even if commit refuses the change; in that case nothing is written and no
     * sound plays.
     */
    public static boolean apply(class_1937 world,class_2338 pos,class_1799 stack,class_2350 clickedFace,class_2350 playerFacing){
        class_2680 before=PhantomBlocks.visible(pos);
        if(before==null)return false;
        Change changed=preview(world,pos,before,stack,clickedFace,playerFacing);
        if(changed==null)return false;
        if(!commit(world,pos,before,changed,stack,clickedFace,playerFacing))return true;
        // The sound plays at the block's centre, and only on a class_638 world.
        if(world instanceof class_638 client)client.method_8486(pos.method_10263()+0.5,pos.method_10264()+0.5,pos.method_10260()+0.5,changed.sound(),class_3419.field_15245,1,1,false);
        return true;
    }
    private static boolean commit(class_1937 world,class_2338 pos,class_2680 before,Change changed,class_1799 stack,class_2350 clickedFace,class_2350 playerFacing){
        // Takes the two-part path only when both the old and new states are class_2323 with
        // different blocks. The partner is below pos when field_10946 is field_12609, and above
        // otherwise.
        if(before.method_26204() instanceof class_2323&&changed.state().method_26204() instanceof class_2323&&before.method_26204()!=changed.state().method_26204()){
            class_2338 part=before.method_11654(class_2323.field_10946)==class_2756.field_12609?pos.method_10074():pos.method_10084();
            class_2680 other=PhantomBlocks.visible(part);
            // If the partner is not visible or is a different block, nothing is written and commit
            // returns false.
            if(other==null||other.method_26204()!=before.method_26204())return false;
            PhantomBlocks.put(pos,changed.state());
            // The partner is rebuilt with method_34725 from its own state. Both halves are written
            // before one refresh covers the two positions.
            PhantomBlocks.put(part,changed.state().method_26204().method_34725(other));
            PhantomPlacement.refresh(world,Set.of(pos,part));
        }else commitSingleOrChest(world,pos,before,changed,stack,clickedFace,playerFacing);
        return true;
    }
    private static void commitSingleOrChest(class_1937 world,class_2338 pos,class_2680 before,Change changed,class_1799 stack,class_2350 clickedFace,class_2350 playerFacing){
        // Waxing and copper changes on a double chest also apply to its other half.
        class_2338 otherPos=(stack.method_31574(class_1802.field_20414)||changed.copperTransform())&&before.method_26204() instanceof class_11582&&before.method_11654(class_2281.field_10770)!=class_2745.field_12569?class_2281.method_72581(pos,before):null;
        class_2680 other=otherPos==null?null:PhantomBlocks.visible(otherPos);
        // The partner is previewed with the same stack and faces. If it is not visible or preview
        // returns null, only pos changes, through PhantomUse.set.
        Change otherChange=other==null?null:preview(world,otherPos,other,stack,clickedFace,playerFacing);
        if(otherChange!=null){
            // Both halves are written, then refreshed together in one call.
            PhantomBlocks.put(pos,changed.state());
            PhantomBlocks.put(otherPos,otherChange.state());
            PhantomPlacement.refresh(world,Set.of(pos,otherPos));
        }else PhantomUse.set(world,pos,changed.state());
    }
    /**
     * Lists one stack per item kind needed for the state; PhantomMaterials.quantity supplies the
     * multiplier. A class_2362 needs field_8074, plus its held block's item unless the pot is
     * empty.
     */
    public static List<class_1799> materials(class_2680 state) {
        if (state.method_26204() instanceof class_2362 pot)
            return pot.method_16231() == class_2246.field_10124 ? List.of(new class_1799(class_1802.field_8074)) : List.of(new class_1799(class_1802.field_8074), new class_1799(pot.method_16231().method_8389()));
        if(state.method_26204() instanceof class_5545){
            // Scans registered blocks for the class_5544 whose candleCake block is this one; the
            // result is field_17534 plus that candle's item. If none matches, the block's own item
            // is used.
            for(class_2248 b:class_7923.field_41175)if(b instanceof class_5544 candle&&candleCake(candle)!=null&&candleCake(candle).method_26204()==state.method_26204())return List.of(new class_1799(class_1802.field_17534),new class_1799(candle.method_8389()));
        }
        return List.of(new class_1799(state.method_26204().method_8389()));
    }
}
