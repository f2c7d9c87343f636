// Stand-in for Minecraft 1.21 ScheduledTickView (intermediary class_10225): makes scheduled block/fluid ticks and gives the tick schedulers.
package net.minecraft;

public interface class_10225 {
    <T> class_6760<T> method_39284(class_2338 pos, T type, int delay, class_1953 priority);
    <T> class_6760<T> method_39283(class_2338 pos, T type, int delay);
    class_6756<class_2248> method_8397();
    class_6756<class_3611> method_8405();
}
