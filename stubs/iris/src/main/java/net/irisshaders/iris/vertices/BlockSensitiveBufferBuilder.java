// Stand-in for Iris BlockSensitiveBufferBuilder: buffers that tag the following vertices with a block material id.
package net.irisshaders.iris.vertices;

public interface BlockSensitiveBufferBuilder {
	void beginBlock(int id, byte renderType, byte lightValue, int x, int y, int z);

	void endBlock();
}
