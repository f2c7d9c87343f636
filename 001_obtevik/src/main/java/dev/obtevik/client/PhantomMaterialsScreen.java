/*
 * Shows the phantom build's materials as Need / Have / Missing rows, with Have taken from
 * PhantomSupplies.available. Each button that changes state calls method_41843, which reruns
 * method_25426 to reload entries and supplies, re-clamp the page and re-add the buttons. page is
 * the only value kept across these rebuilds. Closing returns to parent.
 */
package dev.obtevik.client;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class PhantomMaterialsScreen extends class_437 {
    private List<PhantomMaterials.Entry> entries=List.of();
    private int page, rows; private class_437 parent;
    private Map<class_1792,Integer> available=Map.of();
    public PhantomMaterialsScreen(){super(class_2561.method_43470("Phantom Build Materials"));}
    public PhantomMaterialsScreen(class_437 parent){this();this.parent=parent;}
    /**
     * With the no-argument constructor, parent stays null.
     */
    @Override public void method_25419(){field_22787.method_29970(parent);}

    @Override protected void method_25426(){
        entries=PhantomMaterials.current();
        available=PhantomSupplies.available(field_22787);
        // rows is how many 22-pixel rows fit below 140 pixels of header and footer, at least 1; a
        // height of 360 gives 10. page is then clamped to the last page, so 25 entries at 10 rows
        // allow pages 0 to 2.
        rows=Math.max(1,(field_22790-140)/22);page=Math.min(page,Math.max(0,(entries.size()-1)/rows));
        int center=field_22789/2;
        // Rebuilding after the toggle re-reads available under the new mode.
        method_37063(class_4185.method_46430(class_2561.method_43470("Known nearby containers: "+(PhantomSupplies.nearby()?"ON":"OFF")),b->{PhantomSupplies.toggleNearby();method_41843();}).method_46434(center-155,42,220,20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Refresh"),b->method_41843()).method_46434(center+70,42,85,20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Previous"),b->{if(page>0){page--;method_41843();}}).method_46434(center-155,field_22790-48,75,20).method_46431());
        // Moves forward only while entries remain past the current page.
        method_37063(class_4185.method_46430(class_2561.method_43470("Next"),b->{if((page+1)*rows<entries.size()){page++;method_41843();}}).method_46434(center-75,field_22790-48,75,20).method_46431());
        // checklistText covers every entry, not just the current page.
        method_37063(class_4185.method_46430(class_2561.method_43470("Copy list"),b->field_22787.field_1774.method_1455(checklistText())).method_46434(center+5,field_22790-48,75,20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"),b->method_25419()).method_46434(center+85,field_22790-48,70,20).method_46431());
    }
    @Override public void method_25394(class_332 gui,int mouseX,int mouseY,float delta){
        gui.method_27534(field_22793,field_22785,field_22789/2,14,0xffffffff);
        int total=entries.stream().mapToInt(PhantomMaterials.Entry::count).sum();
        gui.method_25300(field_22793,entries.size()+" material types • "+total+" items",field_22789/2,30,0xff80d8ff);
        // The list spans up to 210 pixels on each side of the centre and stays at least 8 pixels
        // from the screen edges.
        int left=Math.max(8,field_22789/2-210),right=Math.min(field_22789-8,field_22789/2+210);
        if(entries.isEmpty())gui.method_25300(field_22793,"Your phantom build is empty.",field_22789/2,85,0xffffffff);
        for(int row=0;row<rows;row++){
            int index=page*rows+row;if(index>=entries.size())break;
            PhantomMaterials.Entry entry=entries.get(index);int y=72+row*22;
            gui.method_25294(left,y,right,y+21,0xb0202830);
            gui.method_51445(entry.stack(),left+3,y+2);
            // missing is need minus have, floored at 0: need 130 and have 100 give 30. The amount
            // is drawn in the green colour only when nothing is missing.
            int have=available.getOrDefault(entry.stack().method_7909(),0),missing=Math.max(0,entry.count()-have);
            String amount=entry.count()+" / "+have+" / "+missing;
            int amountWidth=field_22793.method_1727(amount);
            // The name is trimmed to the width left after the icon, the amount text and padding,
            // but never below 10 pixels.
            String name=field_22793.method_27523(entry.stack().method_7964().getString(),Math.max(10,right-left-30-amountWidth-8));
            gui.method_25303(field_22793,name,left+25,y+7,0xffffffff);
            gui.method_25303(field_22793,amount,right-amountWidth-4,y+7,missing==0?0xff80ff9c:0xff80d8ff);
            // Hovering anywhere on the row shows the item's tooltip.
            if(mouseX>=left&&mouseX<right&&mouseY>=y&&mouseY<y+21)gui.method_51446(field_22793,entry.stack(),mouseX,mouseY);
        }
        // Page count rounds up: 25 entries at 10 rows gives 3 pages, and an empty list still shows
        // 1.
        gui.method_25300(field_22793,"Page "+(page+1)+" / "+Math.max(1,(entries.size()+rows-1)/rows),field_22789/2,field_22790-66,0xffcccccc);
        gui.method_25303(field_22793,"Need / Have / Missing",Math.max(8,field_22789/2-210),64,0xffcccccc);
        gui.method_25300(field_22793,field_22793.method_27523(PhantomSupplies.nearby()?"Nearby counts: opened containers within 16 blocks; last known contents.":"Counts use your real inventory, including while in phantom mode.",field_22789-16),field_22789/2,field_22790-20,0xffcccccc);
        super.method_25394(gui,mouseX,mouseY,delta);
    }
    @Override public boolean method_25421(){return false;}

    /**
     * Uses the same Need / Have / Missing numbers as the rows, one line per entry.
     */
    private String checklistText(){StringBuilder text=new StringBuilder("Phantom materials: Need / Have / Missing\n");for(PhantomMaterials.Entry entry:entries){int have=available.getOrDefault(entry.stack().method_7909(),0);text.append(entry.stack().method_7964().getString()).append(": ").append(entry.count()).append(" / ").append(have).append(" / ").append(Math.max(0,entry.count()-have)).append("\n");}return text.toString();}
}
