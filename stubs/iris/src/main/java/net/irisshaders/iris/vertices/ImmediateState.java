// Stand-in for Iris ImmediateState: per-thread opt-out of Iris's vertex format extension.
package net.irisshaders.iris.vertices;

public final class ImmediateState {
	public static final ThreadLocal<Boolean> skipExtension = ThreadLocal.withInitial(() -> false);
}
