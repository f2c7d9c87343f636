// Stand-in for Forge Event: base of bus events, with cancelling.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
    public boolean isCanceled() { return canceled; }
}
